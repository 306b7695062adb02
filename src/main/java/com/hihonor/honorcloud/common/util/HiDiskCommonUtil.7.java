package com.hihonor.honorcloud.common.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import app.common3.SharedPreferenceUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.ui.NotchUtils;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.sp.SPConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.db.recent.RecentItemTableManager;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.observer.RecentDbDataObserver;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.CustomPopupMenu;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collection;
import java.util.Locale;

public class HiDiskCommonUtil {

    private static String lastClickTag;

    private static long mLastClickTime;

    private static Context mSearchContext;

    private static HwImageView back;

    private static long mSortType;

    private static CustomPopupMenu menu;

    private static boolean isSportSplitToolbar = false;

    public static int px2sp(Context context, float pxValue) {
        if (context == null || context.getResources() == null) {
            return 0;
        }
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest integer. For example, 32 px at scaledDensity 3 is 10.67, plus 0.5
        // gives 11.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static void isLandLayoutStyle(Context activity,
            LinearLayout passPublicLayout, LinearLayout llViewPasswordTwo,
            HwButton finishButton, HwButton cancelButton) {
        if (activity == null || passPublicLayout == null || llViewPasswordTwo == null || finishButton == null
            || cancelButton == null) {
            return;
        }

        boolean isLand = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        ViewGroup.LayoutParams passPublicLayoutParams = ViewUtil.getLayoutParams(passPublicLayout);
        passPublicLayoutParams.width = isLand ? dp2px(activity, 330): ViewGroup.LayoutParams.MATCH_PARENT;
        passPublicLayout.setLayoutParams(passPublicLayoutParams);

        // These casts need the views to sit inside LinearLayout parents. Landscape gives the panel
        // 330 dp and each button 164 dp, while portrait fills the parent.
        LinearLayout.LayoutParams llLayoutParams = (LinearLayout.LayoutParams) ViewUtil.getLayoutParams(llViewPasswordTwo);
        llLayoutParams.width = isLand ? LinearLayout.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        llViewPasswordTwo.setLayoutParams(llLayoutParams);

        LinearLayout.LayoutParams cancelLayoutParams = (LinearLayout.LayoutParams) ViewUtil.getLayoutParams(cancelButton);
        cancelLayoutParams.width = isLand ? dp2px(activity, 164): ViewGroup.LayoutParams.MATCH_PARENT;
        cancelButton.setLayoutParams(cancelLayoutParams);

        LinearLayout.LayoutParams finishLayoutParams = (LinearLayout.LayoutParams) ViewUtil.getLayoutParams(finishButton);
        finishLayoutParams.width = isLand ? dp2px(activity, 164) : ViewGroup.LayoutParams.MATCH_PARENT;
        finishButton.setLayoutParams(finishLayoutParams);

    }

    public static void setMenu(CustomPopupMenu menu) {
        HiDiskCommonUtil.menu = menu;
    }


    public static CustomPopupMenu getMenu() {
        return menu;
    }

    public static void visibleMenuItem(int id, boolean visible) {
        if (menu != null && menu.getMenu() != null) {
            MenuItem item = menu.getMenu().findItem(id);
            if (item != null) {
                item.setVisible(visible);
            }
        }
    }

    public static boolean isNullOrEmpty(String str) {
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        if (strLen == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            // Only the space character counts as blank. A tab or newline makes the string
            // non-empty.
            if (str.charAt(i) != ' ') {
                return false;
            }
        }
        return true;
    }

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * The bound is inclusive here, unlike the 500 ms check below. Both overloads share
     * mLastClickTime, so a call to one affects the next call to the other.
     */
    public static boolean isFastClick(long delta) {
        long time = System.currentTimeMillis();
        boolean isFastClick = time - mLastClickTime <= delta;
        mLastClickTime = time;
        return isFastClick;
    }

    public static boolean isFastClick(int sessionId, int rid) {
        return isFastClick(String.format(Locale.ENGLISH, "%d-%d", sessionId, rid));
    }

    /**
     * Only a repeat of the same tag, or a call where either tag is null, can count as fast.
     * Switching between two different non-null tags never does. The time is refreshed even on a
     * fast click, so taps at 0, 400 and 800 ms make both later taps fast.
     */
    public static boolean isFastClick(String tag) {
        long time = System.currentTimeMillis();
        boolean isClick = false;
        if (tag == null || lastClickTag == null || tag.equals(lastClickTag)) {
            if (time - mLastClickTime < 500L) {
                isClick = true;
                FilesLogger.i("HiDiskCommonUtil", "is fast click");
            }
        }
        lastClickTag = tag;
        mLastClickTime = time;
        return isClick;
    }

    public static boolean isFastClick() {
        return isFastClick(null);
    }

    public static boolean hasNotchInScreen(Context context) {
        boolean bv = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            if (classLoader != null) {
                // The class is loaded reflectively, so devices without it return false. A null
                // context also ends in the generic catch and returns false.
                Class hwNotchSizeUtilClass = classLoader.loadClass("com.hihonor.android.util.HwNotchSizeUtil");
                Method hwNotchSizeUtilMethod = hwNotchSizeUtilClass.getMethod("hasNotchInScreen");
                bv = (Boolean) hwNotchSizeUtilMethod.invoke(hwNotchSizeUtilClass);
            }
        } catch (ClassNotFoundException e) {
            FilesLogger.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            FilesLogger.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            FilesLogger.e("test", "hasNotchInScreen Exception");
        }
        return bv;
    }

    public static boolean isPad() {
        String deviceType = getDevicesType();
        return "tablet".equals(deviceType);
    }


    public static int computeUsableHeight(View view) {
        Rect rect = new Rect();
        // Height of the visible window frame, which is smaller than the window while system UI
        // covers part of it.
        view.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    public static void setActivityBg(Activity activity, int viewId) {
        if (activity == null)
            return;
        Resources resources = activity.getResources();
        View view = ViewUtil.findViewById(activity, viewId);
        if (resources != null && view != null) {
            view.setBackgroundColor(resources.getColor(R.color.magic_color_bg));
        }
    }

    public static void setFragmentBg(Activity activity, View view) {
        if (activity == null)
            return;
        Resources resources = activity.getResources();
        if (resources != null && view != null) {
            view.setBackgroundColor(resources.getColor(R.color.magic_color_bg));
        }
    }

    public static void setBarNoLine(ActionBar actionBar) {
        // Does nothing while isSportSplitToolbar is set.
        if (isSportSplitToolbar) {
            return;
        }
        if (actionBar != null) {
            int display = 0;
            try {
                Field field = ActionBar.class.getField("DISPLAY_HW_NO_SPLIT_LINE");
                display = field.getInt(null);
            } catch (NoSuchFieldException e) {
                FilesLogger.e("HiDiskCommonUtil", "NoSuchFieldException:DISPLAY_HW_NO_SPLIT_LINE");
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "reflect get split_line error");
            }
            // setDisplayOptions(int) replaces every display option bit with this value. When the
            // field is missing, display stays 0 and the current options are left as they are.
            if (display != 0) {
                actionBar.setDisplayOptions(display);
            }
        }
    }

    public static boolean isHwMultiWindow(Activity activity) {
        if (activity == null) {
            return false;
        }
        int windowMode = SystemUtil.isGetActivityWindowMode(activity);
        // -1 means the mode could not be read. The matching mode value depends on platform level:
        // 5 above API 33, 102 at or below it.
        if (windowMode == -1) {
            return false;
        }
        if (Build.VERSION.SDK_INT > 33) {
            return windowMode == 5;
        }
        return windowMode == 102;
    }

    public static boolean getTestDemo(Context context) {
        String demoValue = "";
        if (context != null) {
            demoValue = Settings.Secure.getString(context.getContentResolver(), "DemoVersion");
        }
        FilesLogger.i("HiDiskCommonUtil", "getTestDemo --> " + demoValue);
        // Settings may return null, and equals on the literal then yields false.
        return "true".equals(demoValue);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        float roundPx = 4 * CommonFusionField.getDensity();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        // The rounded rect must be drawn before SRC_IN is set. SRC_IN keeps the bitmap only where
        // the rect already painted pixels, which leaves the corners transparent. The radius is 4
        // dp, e.g. 12 px at density 3. A new bitmap is always returned.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return resultBitmap;
    }

    public static int getActionBarAndStatusBarSum(Activity activity) {
        if (activity != null) {
            int actionBarHeight = calculationActionBarHeight(activity);
            int statusBarHeight = getStatusBarHeight(activity);
            return statusBarHeight + actionBarHeight;
        }
        return 0;
    }

    public static int calculationActionBarHeight(Context context) {
        if (context == null)
            return 0;
        TypedValue typedValue = new TypedValue();
        if (context.getResources() != null
                && context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int calculationActionBarHeight(Activity context) {
        if (context == null)
            return 0;
        TypedValue typedValue = new TypedValue();
        if (context.getResources() != null
                && context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static String getFilePathRtl(Context context, String originalPath) {
        if (context == null) {
            return originalPath;
        }
        if (CommonUtil.isRtl(context)) {
            String rtlFlag = "\u200F";
            String rtlPath = rtlFlag + originalPath;
            // Puts a right-to-left mark before the path and before every slash, so "a/b" becomes
            // RLM, "a", RLM, "/b". replaceAll takes a regex, and "/" is matched literally.
            return rtlPath.replaceAll("/", rtlFlag + "/");
        } else {
            return originalPath;
        }
    }

    public static void setModeAndNotchFlag(Activity activity) {
        // activity must be non-null. This line is outside the try, so a null throws instead of
        // being logged.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Field field = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            // The field must be made accessible before it is set. Any failure, including a missing
            // field on this LayoutParams class, is only logged and leaves the mode unchanged.
            AccessController.doPrivileged(new MyPrivilegedAction(field));
            field.set(lp, 1);
        } catch (Exception e) {
            FilesLogger.i("HiDiskCommonUtil", "setModeAndNotchFlag exception");
        }
    }

    public static void setModeNoUseNotchFlag(Activity activity) {
        // Same steps as setModeAndNotchFlag, writing 0 instead of 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Field field = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            AccessController.doPrivileged(new MyPrivilegedAction(field));
            field.set(lp, 0);
        } catch (Exception e) {
            FilesLogger.i("HiDiskCommonUtil", "setModeNoUseNotchFlag exception");
        }
    }

    private static class MyPrivilegedAction implements PrivilegedAction {
        private Field mField;

        public MyPrivilegedAction(Field mField) {
            this.mField = mField;
        }

        @Override
        public Object run() {
            mField.setAccessible(true);
            return null;
        }
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                // Returns "" only when the package lookup fails. context must be non-null.
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                FilesLogger.e("HiDiskCommonUtil", "getVersionName NameNotFoundException");
            }
        }
        return versionName;
    }

    public static void openFilePath(Context context, String path, String fullPath) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
            // Targets an activity in this app's own package by explicit class name. A missing
            // activity or any other failure is logged, and nothing opens.
            safeIntent.setClassName(context.getPackageName(), "com.hihonor.honorcloud.view.activity.category.StorageActivity");
            safeIntent.addCategory(Intent.CATEGORY_DEFAULT);
            safeIntent.setType("filemanager.dir/*");
            safeIntent.putExtra("key_from", "key_from_file_detail");
            safeIntent.putExtra("key_from_detail_pre_state",
                    User.getInstance().getPreState());
            safeIntent.putExtra("key_pre_option_path",
                    User.getInstance().getOptionsPath());
            safeIntent.putExtra("curr_dir", path);
            safeIntent.putExtra("src_path", fullPath);
            context.startActivity(safeIntent);
        } catch (ActivityNotFoundException ane) {
            FilesLogger.d("HiDiskCommonUtil", "StorageActivity ActivityNotFound");
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "toStorage exception");
        }
    }

    public static void setLandStatusBar(Activity activity){
        int displayRotate = NotchUtils.getDisplayRotate(activity);
        // Tablets always show the status bar, whatever the orientation.
        if (!isLandScreen(activity) || isPad()) {     //竖屏
            BaseCommonUtil.showStatusBar(activity);

        }else {      //横屏
            // In fold display mode 1, only vertical inward-fold devices hide the bar in landscape.
            if(HwFoldScreenManagerEx.getDisplayMode() == 1){
                if(SplitUtils.isVerticalInwardFoldDevice()){
                    BaseCommonUtil.hideStatusBar(activity);
                }else {
                    BaseCommonUtil.showStatusBar(activity);
                }

            }else {
                // Otherwise landscape shows the bar only with rotation 0 and window mode 100.
                // Every other case hides it.
                if (displayRotate == Surface.ROTATION_0 && SystemUtil.isGetActivityWindowMode(activity) == 100) {    //分屏模式
                    BaseCommonUtil.showStatusBar(activity);
                }else {    //全屏模式
                    BaseCommonUtil.hideStatusBar(activity);
                }
            }
        }
    }
    /**
     * 清理最近文件数据库
     */
    public static void cleanRecentData() {
        // In-memory recent state is reset before the stored scan keys are removed, and commit
        // writes synchronously. Any exception is only logged, so a failure partway leaves the
        // later steps undone.
        try {
            RecentItemTableManager.getInstance().resetStatus();
            RecentItemTableManager.getInstance().setNeedUpdate(true);
            RecentItemTableManager.getInstance().setReset(true);
            RecentDbDataObserver.getInstance().initRecentStatus();
            SharedPreferences spf = SharedPreferenceUtil.getSharedPreferences(
                    AppManager.getInstance().getApplicationContext(), "FileManager_SP");
            if (spf != null) {
                SharedPreferences.Editor editor = spf.edit();
                editor.remove("recent_scan_time");
                editor.remove("recent_scan_count");
                editor.remove("first_enter_vision_1");
                editor.commit();
            } else {
                FilesLogger.e("HiDiskCommonUtil", "cleanRecentData sp null");
            }
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "cleanRecentData ERROR");
        }
    }

    public static void isSetProgressBackground(Activity activity, View progressView) {
        if (activity == null)
            return;
        Resources resources = activity.getResources();
        if (resources != null && progressView != null) {
            progressView.setBackgroundColor(resources.getColor(R.color.magic_white));
        }
    }

    public static String setFolderTotalCount(int totalCount) {
        StringBuilder strBuilder = new StringBuilder(64);
        Context appContext = AppManager.getInstance().getApplicationContext();
        String itemString = NumberUtil.getNumberFormat(totalCount);
        // The plural form is chosen from totalCount, while the displayed number is the
        // locale-formatted itemString. This method does not check for a null application context.
        String pString = appContext.getResources().getQuantityString(R.plurals.recent_file_unit, totalCount, itemString);
        strBuilder.append(pString);
        return strBuilder.toString();
    }
    public static String getSize(long size) {
        Context appContext = AppManager.getInstance().getApplicationContext();
        if (appContext == null) {
            return "";
        }
        // The formatted size is wrapped in the iw_ltr_arab_escape string. Without an application
        // context, "" is returned.
        return appContext.getResources().getString(R.string.iw_ltr_arab_escape,
                CommonUtil.formatFileSize(appContext, HiDiskCommonUtil.formatFileSize(size)));
    }

    public static String getCloudFileSize(long size) {
        Context appContext = AppManager.getInstance().getApplicationContext();
        if (appContext == null) {
            return "";
        }
        return appContext.getResources().getString(R.string.iw_ltr_arab_escape,
                CommonUtil.formatSize(appContext, HiDiskCommonUtil.formatFileSize(size)));
    }

    public static Context getSearchContext() {
        return mSearchContext;
    }

    public static void setSearchContext(Context mSearchContext) {
        HiDiskCommonUtil.mSearchContext = mSearchContext;
    }

    public static HwImageView getBack() {
        return back;
    }

    public static void showBack(boolean show) {
        if (back == null)
            return;
        if (show)
            back.setVisibility(View.VISIBLE);
        else
            back.setVisibility(View.GONE);
    }

    public static void setBackImagePaddingStart(int padding) {
        if (back == null)
            return;
        int backViewPadding = dp2px(AppManager.getInstance().getApplicationContext(), padding);
        back.setPaddingRelative(backViewPadding, 0, 0, 0);
    }

    /**
     * Preferences are read only while mSortType is -1. After that the cached value is returned,
     * and setSortTypeByPosition updates the cache along with what it commits.
     */
    public static long getSortType() {
        if (mSortType == -1L) {
            SharedPreferences sortInfo = SPUtil.getSharedPreferences(
                    AppManager.getInstance().getApplicationContext(), "sortInfo",
                    Context.MODE_PRIVATE);
            if (sortInfo != null) {
                // The 0xFFFFFF mask keeps six 4-bit slots, positions 0 to 5. Everything above bit
                // 23 is dropped before the value is checked and cached.
                long sortLong = sortInfo.getLong("allSortInfo", SPConfigConstants.DEFAULT_SORT_INFO) & 0xFFFFFFL; // 屏蔽高位标识位
                if (!checkFormat(sortLong)) {
                    sortLong = SPConfigConstants.DEFAULT_SORT_INFO;
                }
                mSortType = sortLong;
            } else {
                mSortType = SPConfigConstants.DEFAULT_SORT_INFO;
            }
        }
        return mSortType;
    }

    public static void setSortTypeByPosition(int position, long sortType) {
        // Positions outside 0..4 all write slot 5 (bits 20-23), which is the slot
        // getSortInfoByPosition reads for such positions.
        if (position > 4 || position < 0) {
            position = 5;
        }
        long oldAll = HiDiskCommonUtil.getSortType();
        // Clears the 4-bit slot at position*4 and ORs sortType into it. sortType is not masked, so
        // it must fit in 4 bits or it spills into the next slot. Example: position 2, sortType 0x9
        // and old value 0x123456 give 0x123956.
        mSortType = sortType << (position * 4) | oldAll & (~(0x0F << (position * 4)));

        SPUtil
                .getSharedPreferences(AppManager.getInstance().getApplicationContext(), "sortInfo",
                        Context.MODE_PRIVATE)
                .edit()
                .putLong("allSortInfo", mSortType)
                .commit();
    }

    /**
     * Returns one 4-bit slot. Position 5 returns DEFAULT_SORT_INFO whole, not a slot of it. Any
     * other out-of-range value, including 7, 8 and 9 from getSortPositionFromPath, reads slot 5 of
     * the stored value.
     */
    public static int getSortInfoByPosition(int position) {
        long tmp = 0;
        if (position > 4 || position < 0) {
            if (position == 5) {
                tmp = SPConfigConstants.DEFAULT_SORT_INFO;
            } else {
                position = 5;
                tmp = HiDiskCommonUtil.getSortType() >> position * 4;
                tmp &= 0x0F;
            }
        } else {
            tmp = HiDiskCommonUtil.getSortType() >> position * 4; // 每种文件type的sort占用4个bit位
            tmp &= 0x0F;
        }
        return (int) tmp;
    }

    public static boolean isAsc(int position) {
        int all = 0x00;
        all = HiDiskCommonUtil.getSortInfoByPosition(position);
        // Bit 0x08 of the slot marks ascending order.
        return (all & 0x08) == 0x08;
    }

    public static boolean isSortFolder(int position) {
        int all = 0x00;
        all = HiDiskCommonUtil.getSortInfoByPosition(position);
        // Bit 0x04 of the slot.
        return (all & 0x04) == 0x04;
    }

    public static boolean isShowList(int position) {
        int all = 0x00;
        all = HiDiskCommonUtil.getSortInfoByPosition(position);
        // Bit 0x01 of the slot.
        return (all & 0x01) == 0x01;
    }

    public static int getSortType(int position) {
        int all = 0x00;
        all = HiDiskCommonUtil.getSortInfoByPosition(position);
        // Low three bits of the slot. For example, slot 0xD gives 5.
        return all & 0x07;
    }

    /**
     * Null and paths under the UI storage root give -1. Otherwise the result is 7 for internal
     * storage or the clone path, 8 for SD storage and 9 for anything else. Sort lookups for 7 to 9
     * fall outside 0..4 and use slot 5.
     */
    public static int getSortPositionFromPath(String path) {
        if (path == null) {
            return -1;
        }
        int position = -1;
        if (path.startsWith(ConfigConstants.getUiStorageRoot())) {
            return -1;
        }
        String clonePath = SPUtil.getPathForClone();
        boolean cloneExist = (clonePath != null && path.startsWith(clonePath));
        if (PathManager.getInstance().isInInternalStorage(path) || cloneExist) {
            position = 7;
        } else if (PathManager.getInstance().isInSdStorage(path)) {
            position = 8;
        } else {
            position = 9;
        }
        return position;
    }

    /**
     * Each of the three blocks runs only while its flag is unset. The flag is committed with or
     * after the write it guards, so an interruption before the commit repeats that write on the
     * next call. The preferences object must be non-null.
     */
    public static void initSortSP() {
        SharedPreferences sortInfo = SPUtil.getSharedPreferences(
                AppManager.getInstance().getApplicationContext(), "sortInfo", Context.MODE_PRIVATE);
        boolean hasInit = sortInfo.getBoolean("InitSort", false);
        if (hasInit == false) { // 判断初始值是否被写过
            // 初始化
            sortInfo.edit().putLong("allSortInfo", SPConfigConstants.DEFAULT_SORT_INFO).putBoolean("InitSort", true)
                    .commit();
        }

        boolean hasInitCategoryFolder = sortInfo.getBoolean("InitCategoryFolder", false);
        if (hasInitCategoryFolder == false) { // 判断初始值是否被写过
            // 初始化
            HiDiskCommonUtil.initCategoryFolderShow(0);
            HiDiskCommonUtil.initCategoryFolderShow(2);
            sortInfo.edit().putBoolean("InitCategoryFolder", true).commit();
        }

        boolean hasInitStorageFolder = sortInfo.getBoolean("InitStorageFolder", false);
        if (hasInitStorageFolder == false) { // 判断初始值是否被写过
            // 初始化
            HiDiskCommonUtil.initStorageFolderShow(15);
            sortInfo.edit().putBoolean("InitStorageFolder", true).commit();
        }
    }
}
