package com.hihonor.honorcloud.common.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.AndroidException;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.base.common.ParseUtil;
import app.common3.SharedPreferenceUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HiDiskCommonUtil {
    //底部tab
    private static HwBottomNavigationView mBottomNavigationView;
    private static boolean myNetDiskListMoreSelect;
    //tab number
    private static int TAB_COUNT;


    //是否开始获取手机存储空间状态
    private static boolean isGetHiDiskStorage;


    private static boolean isSportSplitToolbar = false;

    private static ArrayList<ExpadndAnimListener> expadndAnimListeners = new ArrayList<>();

    private static List<Activity> list;


    public static void setActionBarGray(Activity activity, ActionBar mActionBar) {
        // In floating-window split mode the bar colors are left as they are.
        if (SplitUtils.isSplitMode) { //浮窗分屏不设置
            return;
        }
        if (mActionBar != null && activity != null) {
            // The action bar and the status bar get the same gray, so they blend into one band.
            mActionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.hidisk_action_bar_bg_gray_8_0)));
            activity.getWindow()
                    .setStatusBarColor(activity.getResources().getColor(R.color.hidisk_action_bar_bg_gray_8_0));
        }
    }


    /**
     * 是否显示底部tab
     *
     * @param activity
     * @param isShow
     * @param currentTab
     */
    public static void showBottomTab(final Activity activity, boolean isShow, int currentTab) {
        // Index 3 is read as the caller of this method, because the first entries belong to the
        // stack-capturing frames and to this method itself. The length check keeps that read in
        // bounds, and the caller is only logged in split mode.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (SplitUtils.isSplitMode && stack != null && stack.length >= 4) {
            StackTraceElement caller = stack[3];
            FilesLogger.i("HiDiskCommonUtil", "showBottomTab: className:" + caller.getClassName() + " methodName:" + caller.getMethodName() + " isShow:" + isShow + " itemCheckedIndex:" + currentTab);
        }
        // When coming from upload, the bottom tab is left untouched.
        if (ConfigConstants.isFromUpload()) {
            return;
        }
        HiDiskCommonUtil.setBottomViewStatus(isShow);
        if (!isShow) {
            if (mBottomNavigationView != null) {
                mBottomNavigationView.removeMenuItems();
            }
            int currState = User.getInstance().getCurrState();
            // States 0 and 7 always get a white navigation bar. Other states get gray only when
            // isSportSplitToolbar is set.
            if (currState == 0 || currState == 7) {
                setNavigationBarWhite(activity);
            } else if (isSportSplitToolbar) {
                setNavigationBarGray(activity);
            } else {
                setNavigationBarWhite(activity);
            }
            // This applies only on the first hide in the process; the flag is set here and never
            // cleared in this class.
            if (!myNetDiskListMoreSelect) {
                if (isSportSplitToolbar) {
                    setNavigationBarGray(activity);
                }
                myNetDiskListMoreSelect = true;
            }
        } else {
            initBottomTab(activity, currentTab);
        }
    }

    public static void initBottomTab(final Activity activity, int currentTab) {
        if (ConfigConstants.isFromUpload()) {
            return;
        }
        if (mBottomNavigationView == null) {
            return;
        }

        if (activity == null) {
            return;
        }
        // The entry count is 4 in split screen and 3 otherwise, and tabCount is the smaller of
        // TAB_COUNT and that limit. In split screen the count is replaced anyway by the icon array
        // length.
        int entryTabCount = SplitUtils.isNeedSplitScreen() ? 4 : 3;
        final int tabCount = TAB_COUNT <= entryTabCount ? TAB_COUNT : entryTabCount;

        // Existing items are removed first, so repeated calls do not stack duplicate tabs.
        mBottomNavigationView.removeMenuItems();
        Resources resource = AppManager.getInstance().getApplicationContext().getResources();
        if (resource == null) {
            return;
        }
        // Key 2 yields three entries and key 4 yields two; any other key yields an empty array.
        // Icons and texts are indexed together, so both must use the same key.
        Drawable icons[] = getBottomDrawables(resource, 2);

        String tabTexts[] = getBottomTabText(resource, 2);

        if (mBottomNavigationView != null) {
            if (activity instanceof HwBottomNavigationView.BottomNavListener) {
                mBottomNavigationView.setBottomNavListener((HwBottomNavigationView.BottomNavListener)activity);
            }
            setNavigaNavigationViewInfo(tabCount, currentTab, icons, tabTexts);
            // Three SVG animations are set, one per tab position, so they match the three entries
            // built for key 2.
            mBottomNavigationView.setSvgAnimResource(new int[]{R.drawable.anim_icsvg_hnfiles_time_filled,
                    R.drawable.anim_icsvg_hnfiles_file_filled, R.drawable.anim_icsvg_hnfiles_folder_filled});
            mBottomNavigationView.setDefaultColor(activity.getResources().getColor(R.color.magic_color_secondary));
            mBottomNavigationView.setTitleDefaultColor(activity.getResources().getColor(R.color.magic_color_text_secondary));
            mBottomNavigationView.setActiveColor(activity.getResources().getColor(R.color.magic_accent));
            mBottomNavigationView.setTitleActiveColor(activity.getResources().getColor(R.color.magic_functional_blue));
            // Tab 1 gets the plain background color; every other tab gets the card-view
            // background.
            if (currentTab == 1) {
                mBottomNavigationView.setBackgroundColor(activity.getResources().getColor(R.color.magic_color_bg));
            } else {
                mBottomNavigationView.setBackgroundColor(activity.getResources().getColor(R.color.magic_color_bg_cardview));
            }

        }
        // Split mode uses its own gray navigation bar setter.
        if (SplitUtils.isSplitMode) {
            setNavigationBarGrayInSplitMode(activity);
        } else {
            setNavigationBarGray(activity);
        }

    }

    @NonNull
    private static String[] getBottomTabText(Resources resource, int tabCount) {
        String tabTexts[] = new String[0];
        switch (tabCount) {
            case 2: {
                tabTexts = new String[] {
                        resource.getString(R.string.recent),
                        resource.getString(R.string.my_file),
                        resource.getString(R.string.hidisk_tab_browser)};
                break;
            }
            case 4: {
                tabTexts = new String[] {
                        resource.getString(R.string.recent),
                        resource.getString(R.string.hidisk_tab_browser)};
                break;
            }
        }
        return tabTexts;
    }

    @NonNull
    private static Drawable[] getBottomDrawables(Resources resource, int tabCount) {
        Drawable icons[] = new Drawable[0];
        switch (tabCount) {
            case 2: {
                icons = new Drawable[] {
                        resource.getDrawable(R.drawable.bottonbar_lately_selector),
                        resource.getDrawable(R.drawable.bottonbar_mine_selector),
                        resource.getDrawable(R.drawable.bottonbar_classify_selector) };
                break;
            }
            case 4: {
                icons = new Drawable[] {
                        resource.getDrawable(R.drawable.bottonbar_lately_selector),
                        resource.getDrawable(R.drawable.bottonbar_classify_selector) };
                break;
            }
        }
        return icons;
    }

    private static void setNavigaNavigationViewInfo(int createTabCount, int itemCheckedIndex, Drawable[] icons,
            String[] tabTexts) {
        if (mBottomNavigationView == null) {
            FilesLogger.e("HiDiskCommonUtil", "setNavigaNavigationViewInfo mBottomNavigationView is null");
            return;
        }

        if (SplitUtils.isNeedSplitScreen()) {//浮窗和分屏显示全部tab
            // In split screen every icon becomes a tab, so tabTexts must be at least as long as
            // icons. Otherwise tabTexts[index] throws ArrayIndexOutOfBoundsException.
            createTabCount = icons.length;
        }

        // createTabCount must not exceed icons.length, or icons[index] throws.
        for (int index = 0; index < createTabCount; index++) {
            Drawable drawable = icons[index];
            // The RTL direction is set on each drawable before it is added, so mirrored icons are
            // in place when the menu is built.
            if (drawable != null && CommonUtil.isRtl(AppManager.getInstance().getApplicationContext())){//设置rtl
                drawable.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            if (!mBottomNavigationView.addMenu(tabTexts[index], drawable)) {
                FilesLogger.e("HiDiskCommonUtil", "add bottomTab error");
            }
        }
        // The check item is set only when itemCheckedIndex is at most createTabCount; otherwise no
        // item is checked.
        if (itemCheckedIndex <= createTabCount) {
            setBottomViewStatus(true);
            mBottomNavigationView.setItemChecked(itemCheckedIndex);
        }
    }

    /**
     * 获取文件扩展名
     *
     * @param file 文件对象
     * @return 文件扩展名
     */
    public static String getExtension(File file) {
        if (file != null) {
            return getExtension(file.getName());
        }
        throw new IllegalArgumentException("The file is illegal argument:");
    }

    public static String getExtension(String fileName) {
        // Null or empty names throw IllegalArgumentException rather than returning "".
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("The file name is illegal argument:" + fileName);
        }
        int lastIndex = fileName.lastIndexOf(".");
        int begin = lastIndex + 1;
        // lastIndex > 0 rejects names with no dot and names whose only dot is the first character.
        // For example, ".nomedia" returns "" and "a.TXT" returns "txt". A trailing dot, as in
        // "a.", also returns "".
        if (lastIndex > 0 && fileName.length() >= begin) {
            String extension = fileName.substring(begin).toLowerCase(Locale.getDefault());

            // On device models whose name contains these strings, the listed extension is reported
            // as empty. The first check is case-sensitive; the second upper-cases the model first.
            boolean invalid =
                    (Build.MODEL.contains("U9500") || Build.MODEL.contains("U9200"))
                            && "qcp".equals(extension);
            invalid |= Build.MODEL.toUpperCase(Locale.getDefault()).contains("U9202")
                    && "asf".equals(extension);
            if (invalid) {
                return "";
            }
            return extension;
        }
        return "";
    }


    public static void addExpandListener(ExpadndAnimListener listener) {
        // Duplicates are detected with equals(), so each listener is held once.
        if (!expadndAnimListeners.contains(listener)) {
            expadndAnimListeners.add(listener);
        }
    }

    public static ArrayList<ExpadndAnimListener> getExpadndAnimListeners() {
        // The stored list itself is returned, so changes made by callers affect the registered
        // listeners.
        return expadndAnimListeners;
    }

    public static int px2dp(Context context, float pxValue) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        if (res == null) {
            return 0;
        }
        final float scale = res.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results half up. At density 3.0, 100px
        // gives 33.83, which becomes 33, and 101px gives 34.17, which becomes 34. Negative results
        // are truncated toward zero.
        return (int)(pxValue / scale + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // At density 2.75, 16dp gives 44.5, which becomes 44.
            return (int)(dpValue * scale + 0.5f);
        }
        return 0;
    }

    public static int dp2px(int dpValue) {
        return dp2px(AppManager.getInstance().getApplicationContext(), dpValue);
    }

    public static float sp2px(Context mContext, float spValue) {
        if (mContext == null) {
            return 0.0f;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                mContext.getResources().getDisplayMetrics());
    }

    public static boolean isLandScreen(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortScreen(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    public static long getTotalStorageSummary(String strUsedStorage) {
        long total = 0;
        try {
            // Null or empty input returns 0 without parsing.
            if (null != strUsedStorage && !strUsedStorage.isEmpty()) {
                long usedStorage = ParseUtil.parseLong(strUsedStorage);
                total = ceilToSdcardSize(usedStorage);
            }
        } catch (NumberFormatException numberFormatException) {
            FilesLogger.d("HiDiskCommonUtil", "getTotalStorageSummary exception");
        }

        return total;
    }

    public static String getTotalStorage() {
        long total = 0;
        FilesLogger.i("HiDiskCommonUtil", "IS_MORE_P_VERSION int = " + Build.VERSION.SDK_INT);
        try {
            StorageStatsManager storageStatsManager = (StorageStatsManager) AppManager.getInstance().getApplicationContext().getSystemService(Context.STORAGE_STATS_SERVICE);
            // UUID_DEFAULT selects the primary internal storage volume. On IOException the result
            // stays "0".
            total = storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT);
        } catch (IOException e) {//不用处理
            FilesLogger.e("HiDiskCommonUtil", "getTotalStorage  IOException");
        }
        return String.valueOf(total);
    }

    // 从4G开始按2倍递增，直到容量的1.5倍不小于已用空间
    public static long ceilToSdcardSize(long usedStorage) {
        // The start value is 4,000,000,000 bytes, using decimal units. For example, used 7e9
        // exceeds 1.5 × 4e9 = 6e9, so total becomes 8e9, and 7e9 does not exceed 12e9, so the
        // result is 8e9. Used 6e9 stays at 4e9 because the test is strictly greater. Zero or
        // negative input returns 4e9.
        long total = 4L * 1000 * 1000 * 1000;
        while (true) {
            if (usedStorage > total * 3 / 2) {
                total = total * 2;
            } else {
                break;
            }
        }

        return total;
    }



    public static boolean isGetHiDiskStroage() {
        return isGetHiDiskStorage;
    }

    public static void setGetHiDiskStorage(boolean isGetHiDiskStorage) {
        HiDiskCommonUtil.isGetHiDiskStorage = isGetHiDiskStorage;
    }

    public static String getFirmWare() {
        return BaseCommonUtil.getBuildDisplay();
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }

    /**
     * 获取apk包名
     */
    public static String getPackageName(Context context, String mApkFilePath) {
        PackageInfo info =
                context.getPackageManager().getPackageArchiveInfo(mApkFilePath, PackageManager.GET_ACTIVITIES);
        // Returns null when the archive cannot be parsed or carries no application info.
        ApplicationInfo appInfo = info != null ? info.applicationInfo : null;
        return appInfo != null ? appInfo.packageName : null;
    }


    public static int getMagicVersion() {
        int MAGIC_SDK_INT =
                SystemUtil.SystemPropertiesInvoke.getInt("ro.build.magic_api_level", 0);
        FilesLogger.i("HiDiskCommonUtil", "MAGIC_SDK_INT :" + MAGIC_SDK_INT);
        return MAGIC_SDK_INT;

    }

    public static String getPackageName() {
        // This package name is returned when the context lookup throws a RuntimeException.
        String pkg = "com.hihonor.filemanager";
        try {
            pkg = AppManager.getInstance().getApplicationContext().getPackageName();
        } catch (RuntimeException e) {
            FilesLogger.e("HiDiskCommonUtil", "getPackageName exception");
        }
        return pkg;
    }

    /**
     * 获取自身包名及版本
     */
    public static String getPackageVersionName() {
        // This value is returned when the lookup fails. PackageManager.NameNotFoundException is an
        // AndroidException, so an unknown package lands in the second catch.
        String pkgVersion = "3.2.0";
        try {
            pkgVersion = AppManager.getInstance().getApplicationContext().getPackageManager().getPackageInfo(
                    AppManager.getInstance().getApplicationContext().getPackageName(), 0).versionName;
        } catch (RuntimeException e) {
            FilesLogger.e("HiDiskCommonUtil", "getPackageVersionName exception");
        } catch (AndroidException ignore) {
            FilesLogger.e("HiDiskCommonUtil", "Get Package Label Interrupted exception");
        }
        return pkgVersion;
    }

    /**
     * 获取本地versionCode
     *
     * @return
     */
    public static String getPackageVersionCode() {
        // This code is returned when the lookup fails.
        String versionCode = "30200";
        try {
            versionCode = String.valueOf(AppManager.getInstance().getApplicationContext().getPackageManager()
                    .getPackageInfo(AppManager.getInstance().getApplicationContext().getPackageName(), 0).versionCode);
        } catch (RuntimeException e) {
            FilesLogger.e("HiDiskCommonUtil", "getPackageVersionCode RuntimeException");
        } catch (AndroidException ignore) {
            FilesLogger.e("HiDiskCommonUtil", "Get Package Label Interrupted ");
        }
        return versionCode;
    }

    public static String getPackageVersionCode(Context context, String pkg) {
        // This code is returned when the given package is not installed.
        String versionCode = "30200";
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(pkg, 0).versionCode);
        } catch (AndroidException ignore) {
            FilesLogger.e("HiDiskCommonUtil", "Get Package Label Interrupted");
        }
        return versionCode;
    }

    public static List<Activity> getList() {
        return list;
    }

    public static void setList(List<Activity> list) {
        HiDiskCommonUtil.list = list;
    }


    public static int getScreenRealHeight(Context context) {
        if (context == null)
            return 0;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null)
            return 0;
        Display display = windowManager.getDefaultDisplay();
        if (display == null)
            return 0;
        int realHeight = 0;
        boolean hasNavigation = false;
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        realHeight = dm.heightPixels;
        // The condition covers API 14 through 16. There, the hidden getRawHeight is called by
        // reflection. From 17 on, getRealSize is used, which includes system decorations. Below
        // 14, or when reflection fails, the getMetrics height is kept, and that excludes
        // decorations.
        if (Build.VERSION.SDK_INT == 14 || Build.VERSION.SDK_INT >= 15 && Build.VERSION.SDK_INT < 17) {
            hasNavigation = true;
        }
        if (hasNavigation) {
            try {
                Method mRawHeightMethod = Display.class.getMethod("getRawHeight");
                realHeight = (Integer)mRawHeightMethod.invoke(display);
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "getScreenRealHeight Exception: getRawHeight");
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                realHeight = realSize.y;
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "getScreenRealHeight Exception");
            }
        }
        return realHeight;
    }


    public static int[] getScreenRealDimension(Context context) {
        // Index 0 holds the width and index 1 the height. Both stay 0 when no context, window
        // manager or display is available.
        int[] realDimens = new int[2];
        if (context == null)
            return realDimens;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null)
            return realDimens;
        Display display = windowManager.getDefaultDisplay();
        if (display == null)
            return realDimens;
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        realDimens[0] = dm.widthPixels;
        realDimens[1] = dm.heightPixels;
        boolean hasNavigation = false;
        if (Build.VERSION.SDK_INT == 14 || Build.VERSION.SDK_INT >= 15 && Build.VERSION.SDK_INT < 17) {
            hasNavigation = true;
        }
        if (hasNavigation) {
            try {
                Method mRawHeightMethod = Display.class.getMethod("getRawWidth");
                realDimens[0] = (Integer)mRawHeightMethod.invoke(display);
                mRawHeightMethod = Display.class.getMethod("getRawHeight");
                realDimens[1] = (Integer)mRawHeightMethod.invoke(display);
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "getScreenRealHeight Exception: getRawHeight");
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                realDimens[0] = realSize.x;
                realDimens[1] = realSize.y;
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "getScreenRealHeight Exception");
            }
        }
        return realDimens;
    }


    public static int getStatusBarHeight(Context context) {
        if (context == null)
            return 0;
        int statusHeight = 0;
        Object localObject;
        try {
            // The platform's internal dimen class is read by reflection. Any failure along the
            // chain, including a missing field, is caught and gives 0.
            localObject = Class.forName("com.android.internal.R$dimen");
            Object localR = ((Class)localObject).newInstance();
            Field localField = ((Class)localObject).getField("status_bar_height");
            int j = ParseUtil.parseInt(localField.get(localR).toString());
            statusHeight = context.getResources().getDimensionPixelSize(j);
        } catch (Exception localNotFoundException) {
            FilesLogger.e("HiDiskCommonUtil", "getStatusBarHeight Exception");
        }

        return statusHeight;
    }

    /**
     * 获取navigation高度
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null)
            return 0;
        Resources resources = context.getResources();
        if (resources == null)
            return 0;
        // Returns 0 when the platform defines no config_showNavigationBar resource.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    /**
     * pad 端适配
     *
     * @param context
     * @param container
     * @param button1
     * @param button2
     */
    public static void setPadPortraitBtnStyle(Context context, LinearLayout container, HwButton button1,
            HwButton button2, int btnWidth) {
        if (context == null || container == null || button1 == null || button2 == null) {
            return;
        }
        // Layouts change only on tablets; phones keep their XML layout.
        if (!AppManager.getInstance().isTablet()) {
            return;
        }
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineLayoutParams.gravity = Gravity.CENTER;
        lineLayoutParams.bottomMargin = dp2px(context, 16);
        container.setLayoutParams(lineLayoutParams);

        // A btnWidth of 0 means the default of 164dp. Any other value is taken as pixels.
        LinearLayout.LayoutParams btnLayoutParams1 = new LinearLayout.LayoutParams((btnWidth == 0) ? dp2px(context, 164) : btnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        button1.setLayoutParams(btnLayoutParams1);

        LinearLayout.LayoutParams btnLayoutParams2 = new LinearLayout.LayoutParams((btnWidth == 0) ? dp2px(context, 164) : btnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 12dp left margin separates the second button from the first.
        btnLayoutParams2.leftMargin = dp2px(context, 12);
        button2.setLayoutParams(btnLayoutParams2);
    }

    //获取当前短边尺寸
    public static int getScreenShortSize(Context context) {
        if (context == null) return 0;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return 0;
        Display display = windowManager.getDefaultDisplay();
        if (display == null) return 0;
        display.getMetrics(metrics);
        // The side is chosen by orientation: in landscape the height is the short side, and
        // otherwise the width is. Undefined orientation therefore returns the width.
        return isLandScreen(context) ? metrics.heightPixels : metrics.widthPixels;
    }

    /**
     * pad 端适配
     *
     * @param context
     * @param container
     * @param button1
     */
    public static void setPadPortraitBtnStyle(Context context, RelativeLayout container, HwButton button1,
            int btnWidth) {
        if (context == null || container == null || button1 == null) {
            return;
        }
        if (!AppManager.getInstance().isTablet()) {
            return;
        }
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The container is pinned to the parent bottom with a 16dp margin, and the single button
        // is centered inside it.
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineLayoutParams.bottomMargin = dp2px(context, 16);
        container.setLayoutParams(lineLayoutParams);

        RelativeLayout.LayoutParams btnLayoutParams1 = new RelativeLayout.LayoutParams((btnWidth == 0) ? dp2px(context, 164) : btnWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        button1.setLayoutParams(btnLayoutParams1);

    }

    /**
     * 设置是否勾选同意
     *
     * @param isAgeeFlag
     */
    public static void setIsAgreeFlag(boolean isAgeeFlag) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(), "IsClickAgreeFlag",
                "isAgreeFlag", isAgeeFlag);
    }

}
