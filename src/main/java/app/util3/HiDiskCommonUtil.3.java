package app.util3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.UserManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.inteface.RecycledDialog;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import java.lang.reflect.Method;
import java.security.PrivilegedAction;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import app.cache2.RecentFileUtil;
import app.cloudfile.FileModel;
import app.common.CommonUtil;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.common3.LocaleUtil;
import app.common3.SharedPreferenceUtil;
import app.config.AppState;
import app.file4.PackageAliasRegistry;
import app.log3.FileLog;
import app.menu.CustomPopupMenu;
import app.recent2.RecentItemTableManager;
import app.resources.DrawableIds;
import app.resources.StringIds2;
import app.scan3.StoragePathManager;
import app.storage.paths.CloudPaths;
import app.sync.RecentDataDispatcher;
import app.ui2.LayoutUtils;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.view.NotchUtils;
import model.FileItem;

/**
 * Holds process-wide state in public static fields. Most are read and written without locking.
 * Only recycledDialog is volatile and only updateCollators is synchronized.
 */
public class HiDiskCommonUtil {
    private static final String TAG = "HiDiskCommonUtil";
    public static boolean checkedFlag = false;
    public static HashMap<String, FileModel> appInfoMap;
    public static ArrayList<String> documentExtensions = new ArrayList<>();
    public static ArrayList<String> documentMimeTypes = new ArrayList<>();
    public static ArrayList<String> documentPaths = new ArrayList<>();
    public static ArrayList<ExpadndAnimListener> animListeners = new ArrayList<>();

    public static boolean isPcMode;

    public static HashMap<FileItem.LoadSource, Collator> collatorMap;

    public static boolean isMultiWindow;

    public static boolean isRefreshing;

    public static boolean isFirstLoad;

    public static String deviceType;
    public static String currentPath;

    public static boolean initialized = false;

    public static HwBottomNavigationView bottomNavigationView;

    public static boolean isEditMode;

    public static boolean isDialogShowing;
    public static boolean isNightMode;

    public static CustomPopupMenu dialogHelper;

    public static boolean isMoving = false;

    public static List<Activity> activityStack;

    public static Locale currentLocale;

    public static boolean isFolded;

    public static ConcurrentHashMap<String, String> cacheMap;

    public static boolean compactMode;

    public static int pendingCount;

    public static boolean isEnabled;

    public static boolean isPaused = false;

    public static boolean isSplitMode;

    public static int cachedTargetSdk;

    public static volatile RecycledDialog recycledDialog;

    public static CustomPopupMenu menuHolder;

    public static boolean hasStorage;

    public static boolean isSplitModeEnabled() {
        return isSplitMode;
    }

    public static boolean isOtherAppOnTop(Context context) {
        boolean isOther = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningActivityTaskInfo = am.getRunningTasks(1);
        // Only the base activity of the single top task is compared with this package. An empty or
        // null task list reports false.
        if (runningActivityTaskInfo != null && !runningActivityTaskInfo.isEmpty()) {
            ActivityManager.RunningTaskInfo runningTaskInfo = runningActivityTaskInfo.get(0);
            ComponentName baseActivityComponentName = runningTaskInfo.baseActivity;
            String basePackageName = context.getPackageName();
            if (!TextUtils.equals(basePackageName, baseActivityComponentName.getPackageName())) {
                isOther = true;
            }
        }
        return isOther;
    }

    /**
     * report file manager file type result and reason
     * Hi event 990360007
     *
     * @param formatKey formatKey
     * @param result result
     * @param reason reason
     */
    public static void reportResultWithReason(String formatKey, int result, int reason) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale. For example, "pdf", 1,
        // 2 gives "{format:pdf,result:1,reason:2}".
        ReportUtil.reportHiEvent(990360007,
            String.format(Locale.ENGLISH, "{format:%s,result:%d,reason:%d}", formatKey, result, reason));
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void applyOrientationLock(Activity activity) {
        int rotation = NotchUtils.getDisplayRotation(activity);
        // The status bar is shown in portrait and on tablets. In landscape with fold display mode
        // 1 it is hidden only for a vertical inward fold. Otherwise it is shown only at rotation 0
        // with layout code 100.
        if (!isLandscape(activity) || isTablet()) {
            BaseCommonUtil.showStatusBar(activity);
        } else if (HwFoldScreenManagerEx.getDisplayMode() == 1) {
            if (LayoutUtils.isVerticalInwardFold()) {
                BaseCommonUtil.hideStatusBar(activity);
            } else {
                BaseCommonUtil.showStatusBar(activity);
            }
        } else {
            if (rotation == 0 && AppInfo2.getLayoutCode(activity) == 100) {
                BaseCommonUtil.showStatusBar(activity);
            } else {
                BaseCommonUtil.hideStatusBar(activity);
            }
        }
    }

    /**
     * Returns the smallest chunk, 4,000,000,000 doubled zero or more times, that is at least two
     * thirds of thresholdSize. For example, 5e9 stays at 4e9 because it is not above 6e9, while
     * 7e9 gives 8e9. Zero or negative input returns 4e9.
     */
    public static long computeChunkSize(long thresholdSize) {
        long chunkSize = 4000000000L;

        while (thresholdSize > chunkSize * 3 / 2) {
            chunkSize *= 2;
        }

        return chunkSize;
    }

    public static Drawable getAppIcon(PackageInfo packageInfo, PackageManager packageManager) {
        Drawable packageDrawable = null;
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            ApplicationInfo info = packageInfo.applicationInfo;
            packageDrawable = packageManager.getApplicationIcon(info);
        }
        return packageDrawable;
    }

    /**
     * Returns null for a null input. Otherwise returns a new bitmap of the same size, and the
     * input is not changed.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        Bitmap bitmapRound = Bitmap.createBitmap(bitmap.getWidth(),
            bitmap.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapRound);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = AppState.getScale() * 4F;

        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        // SRC_IN keeps source pixels only where the rounded rectangle was painted, so the corners
        // stay transparent in the ARGB_8888 result. The radius is 4 times the scale: a scale of 3
        // gives 12 px.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return bitmapRound;
    }

    public static boolean isHostReady() {
        return hasStorage;
    }

    public static boolean isTablet() {
        return "tablet".equals(getDevicesType());
    }

    /**
     * report file format type
     * Hi event 990360003
     *
     * @param formatKey format type
     */
    public static void reportFormat(String formatKey) {
        ReportUtil.reportHiEvent(990360003,
            String.format(Locale.ENGLISH, "{format:%s}", formatKey));
    }

    /**
     * Concurrent Map
     *
     * @param cacheMap concurrent map
     */
    public static void setCacheMap(ConcurrentHashMap<String, String> cacheMap) {
        HiDiskCommonUtil.cacheMap = cacheMap;
    }

    @SuppressLint("NewApi")
    public static void setImeActionDone(HwErrorTipTextLayout layout) {
        if (layout == null) {
            return;
        }
        TextView editText = (HwEditText) layout.getEditText();
        if (editText == null) {
            return;
        }
        // Whatever flags were set before, the edit text ends with exactly 6 as its options and no
        // other bits kept. A null layout or edit text is a no-op, and an edit text that is not an
        // HwEditText fails the cast.
        if ((editText.getImeOptions() & 0x2000000) != 0) {
            FileLog.info(TAG, "change first ImeOptions");
            editText.setImeOptions(0);
        }
        editText.setImeOptions(6);
    }

    public static Drawable getAppIconWithFallback(PackageManager packageManager, String packageName,
                                                  HashMap<String, String> aliasMap) {
        Drawable drawable = getAppIconDrawable(packageManager, packageName);
        if (drawable != null) {
            return drawable;
        }
        // The alias lookup runs only when the package's own icon is missing. The result is null
        // when neither yields an icon. aliasMap must not be null.
        return aliasMap.containsKey(packageName)
            ? getAppIconByName(packageManager, aliasMap.get(packageName)) : drawable;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        display.getMetrics(dm);
        return dm.heightPixels;
    }

    public static boolean isZhLocal() {
        // The language is compared ignoring case, so "ZH" also matches. A null language gives
        // false.
        String language = LocaleUtil.getLanguage3();
        return "zh".equalsIgnoreCase(language);
    }

    public static boolean isPcModeEnabled() {
        return isPcMode;
    }

    /**
     * report file format type and result
     * Hi event 990360005
     *
     * @param formatKey format type
     * @param resultKey result
     */
    public static void reportResult2(String formatKey, int resultKey) {
        ReportUtil.reportHiEvent(990360005,
            String.format(Locale.ENGLISH, "{format:%s,result:%d}", formatKey, resultKey));
    }

    public static void setLinearButtonWidth(HwButton executeBtn, Context context) {
        if (executeBtn == null) {
            FileLog.error(TAG, "setLinearButtonWidth BUTTON NULL");
            return;
        }
        boolean isTablet = isTablet();
        if (!isTablet) {
            int width = CommonUtil.getScreenWidth(context);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) executeBtn.getLayoutParams();
            // On phones the button is set to half the screen width, for example 1080 px gives 540.
            // Tablets keep their width. The button's layout params must be
            // LinearLayout.LayoutParams or the cast fails.
            params.width = width / 2;
            executeBtn.setLayoutParams(params);
        }
    }

    // Checks that each of the six lowest 4-bit groups holds a value of at most 5
    public static boolean isValidModeBits(long modeBits) {
        int shift = 0;
        int digitSize = 5;
        int valid = 5;
        int filePermisionNum = 4;
        while (shift <= valid) {
            long oneNum = (modeBits >> (shift * filePermisionNum)) & 0x7;
            if (oneNum > digitSize) {
                return false;
            }
            shift++;
        }
        return true;
    }

    public static Drawable getIconForPackage(String packageName) {
        if (packageName == null) {
            return null;
        }
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        return getAppIconWithFallback(packageManager, packageName,
            PackageAliasRegistry.getInstance().getAliasMap());
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        display.getMetrics(dm);
        int width = dm.widthPixels;

        return width;
    }

    public static boolean isChineseLanguage() {
        String language = LocaleUtil.getLanguage3();
        return "zh".equalsIgnoreCase(language);
    }

    public static boolean isPcCastMode() {
        Class<?> utilsClass;
        boolean isPcCastMode = false;
        // Any failure, such as the class or method not being present, is logged and reported as
        // false.
        try {
            utilsClass = Class.forName("com.hihonor.android.util.HwPCUtilsEx");
            Method method = utilsClass.getMethod("isPcCastMode");
            isPcCastMode = (boolean) method.invoke(null);
        } catch (Exception e) {
            FileLog.error(TAG, "get HwPCUtilsEx.isPcCastMode() Method Exception");
        }
        return isPcCastMode;
    }

    public static synchronized void updateCollators() {
        Locale locale = Locale.getDefault();
        // Collators are rebuilt only when the default locale's string form changes. The app-name
        // cache is cleared in the same step so names cached under the old locale are not reused.
        // collatorMap must be set before the first call.
        if (currentLocale == null || !TextUtils.equals(currentLocale.toString(), locale.toString())) {
            currentLocale = locale;
            // Each load source gets its own Collator instance, so sorts on different sources do
            // not share one Collator object.
            collatorMap.put(FileItem.LoadSource.UI, Collator.getInstance());
            collatorMap.put(FileItem.LoadSource.PRE_LOAD, Collator.getInstance());
            collatorMap.put(FileItem.LoadSource.DEFAULT, Collator.getInstance());
            RecentFileUtil.getAppNameCache().clear();
        }
    }

    public static void setAppInfoMap(HashMap<String, FileModel> appInfoMap) {
        HiDiskCommonUtil.appInfoMap = appInfoMap;
    }

    /**
     * When the external memory is mounted the following operations are processed
     * Intent.ACTION_MEDIA_MOUNTED
     *
     * @param context context
     */
    public static void onMediaMounted(Context context) {
        FileLog.info(TAG, "ACTION_MEDIA_MOUNTED:PathConstants.isMainStorageMounted():"
                + CloudPaths.isEnabled());
        // The storage path is reinitialized only while CloudPaths.isEnabled() is false.
        if (!CloudPaths.isEnabled()) {
            AbsStoragePath storagePath = StoragePathManager.getInstance().getStoragePath();
            if (storagePath != null) {
                storagePath.initStoragePath(context);
            }
        }
    }

    public static Drawable getAppIconByName(PackageManager pm, String appName) {
        if (appName == null) {
            return null;
        }

        Drawable drawable = getAppIconDrawable(pm, appName);
        return drawable;
    }

    public static int[] getRealScreenSize(Context context) {
        int[] realScreenSize = new int[2];
        if (context == null) {
            return realScreenSize;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return realScreenSize;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return realScreenSize;
        }
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // The getMetrics size is stored first, so if the reflective getRealSize call fails the
        // array still holds those values. Index 0 is width and index 1 is height. The array is {0,
        // 0} when there is no context, window manager or display.
        realScreenSize[0] = dm.widthPixels;
        realScreenSize[1] = dm.heightPixels;
        try {
            Point pt = new Point();
            Method method = Display.class.getMethod("getRealSize", Point.class);
            method.invoke(display, pt);
            realScreenSize[0] = pt.x;
            realScreenSize[1] = pt.y;
        } catch (Exception e) {
            FileLog.error(TAG, "getScreenRealHeight Exception");
        }
        return realScreenSize;
    }

    public static boolean isReleaseConfig() {
        // True only for a non-debug build with the alpha-release flag set.
        return !ConfigConstants.IS_DEBUG && ConfigConstants.IS_ALPHA_RELEASE;
    }

    public static boolean isPortrait(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static final String getAppDisplayName(String pkgName, String label, Resources res) {
        // The label is returned unchanged for a null package or resources, and for any package not
        // listed. The print packages are matched case-sensitively and only when the print check
        // passes. The other two are matched ignoring case.
        if (pkgName == null || res == null) {
            return label;
        }
        Context context = AppManager.getInstance().getContext();
        if ("com.hihonor.HnMultiScreenShot".equalsIgnoreCase(pkgName)) {
            label = res.getString(StringIds2.hidisk_screenshot_display_name);
        } else if ("com.hihonor.android.instantshare".equalsIgnoreCase(pkgName)) {
            label = res.getString(StringIds2.recent_app_honorShare);
        } else if (("com.hihonor.printassistant".equals(pkgName) ||
                "com.hihonor.printservice".equals(pkgName)) &&
                isHonorPrintEnabled(context)) {
            label = res.getString(StringIds2.hidisk_honorprint_display_name);
        } else if ("com.hihonor.hnoffice".equals(pkgName)) {
            label = res.getString(StringIds2.honor_office);
        } else {
            return label;
        }
        return label;
    }

    public static void setUserId(int currentCloneId) {
        HiDiskCommonUtil.pendingCount = currentCloneId;
    }

    public static String sanitizePath(String input, String fallbackPath) {
        if (input == null) {
            return null;
        }
        // The raw text is tested for "../" and "..\" before normalizing, so a traversal sequence
        // never reaches the normalizer or resolver and always yields fallbackPath.
        if (input.contains("../") || input.contains("..\\")) {
            return fallbackPath;
        }
        String canonicalPath = FileUtils2.normalizePath(input);
        // A path that cannot be resolved, or whose resolved form starts with a blocked prefix,
        // also yields fallbackPath. Only a resolved, unblocked path is returned, and only a null
        // input returns null.
        String realPath = PathUtils.resolveRealPath(canonicalPath);
        if (realPath != null) {
            for (String prefix : ConfigConstants.getBlockedPathPrefixes()) {
                if (realPath.startsWith(prefix)) {
                    return fallbackPath;
                }
            }
            return realPath;
        }
        return fallbackPath;
    }

    /**
     * formatted audio/video duration
     * Example: Convert 5s to 00:05 to display
     *
     * @param milliSeconds milliSeconds
     * @return String
     */
    public static String formatDuration(long milliSeconds) {
        final int millisecond = 1000;
        StringBuilder formatBuilder = new StringBuilder(10);
        // Integer division drops the sub-second part: 5999 ms becomes 5 s and shows as "00:05".
        return DateUtils.formatElapsedTime(formatBuilder, milliSeconds / millisecond);
    }

    public static int getScreenRealHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Keeps the getMetrics height when the reflective getRealSize call fails. The result is 0
        // when the context, window manager or display is missing.
        int height = dm.heightPixels;
        try {
            Point pt = new Point();
            Method method = Display.class.getMethod("getRealSize", Point.class);
            method.invoke(display, pt);
            height = pt.y;
        } catch (Exception e) {
            FileLog.error(TAG, "getScreenRealHeight Exception");
        }
        return height;
    }

    public static boolean isInEditMode() {
        return isEditMode;
    }

    public static boolean isSupportedOrientation(Activity activity) {
        int rotation = NotchUtils.getDisplayRotation(activity);
        // Only rotations 0 and 2 are accepted.
        return rotation == 0
                || rotation == 2;
    }

    public static RecentSourceListBean getOrCreateRecentBean(ArrayList<String> pathList,
                                                             RecentSourceListBean recentSourceListBean,
                                                             String appId) {
        // An existing bean is returned unchanged even if pathList or appId differ. A new one is
        // built from the arguments only when none is given.
        if (recentSourceListBean == null) {
            FileLog.error(TAG, "queryOneSourceFileList: recentSourceListBean is null");
            recentSourceListBean = new RecentSourceListBean();
            recentSourceListBean.setAppId(appId);
            recentSourceListBean.setPath(pathList);
            recentSourceListBean.setFileType(getDigitList());
            recentSourceListBean.setExtFiletype(getWildcardList());
        }
        return recentSourceListBean;
    }

    public static void setFileHandler(CustomPopupMenu dialogHelper2) {
        HiDiskCommonUtil.dialogHelper = dialogHelper2;
    }

    /**
     * When opening from another user id, return true
     *
     * @param filePath filepath
     * @param prefix prefix
     * @param userId userId
     * @return boolean
     */
    public static boolean isPathOfOtherUser(String filePath, String prefix, int userId) {
        // For userId 0 the clone user id is looked up, and it stays 0 when no context is
        // available. A path then belongs to this user if it starts with prefix + "0", or with
        // prefix + cloneId when a clone exists. For any other userId only prefix + userId counts.
        // The ids are joined to prefix as text, and filePath must not be null.
        int cloneId = 0;
        if (userId == 0) {
            Context context = AppManager.getInstance().getContext();
            if (context != null) {
                UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
                cloneId = HiDiskCommonUtil.getCloneUserId(context, userManager);
            }
            FileLog.info(TAG, "cloneId:" + cloneId);
            if (cloneId == userId) {
                if (!filePath.startsWith(prefix + userId)) {
                    FileLog.warn(TAG, "filePath 1 user id is not equal to the current user id");
                    return true;
                }
            } else {
                if (filePath.startsWith(prefix + userId)) {
                    return false;
                }
                if (!filePath.startsWith(prefix + cloneId)) {
                    FileLog.warn(TAG, "filePath 2 user id is not equal to the current user id");
                    return true;
                }
                return false;
            }
        } else {
            if (!filePath.startsWith(prefix + userId)) {
                FileLog.warn(TAG, "filePath 3 user id is not equal to the current user id");
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean isWaitingState() {
        return isEnabled;
    }

    public static int getScreenWidthPixels(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        display.getMetrics(dm);
        int screenWidthPixels = dm.widthPixels;
        return screenWidthPixels;
    }

    public static boolean isRecentLoaded() {
        return isFolded;
    }

    public static boolean isMultiWindowEnabled() {
        return isMultiWindow;
    }

    public static boolean saveIconToDb(Bitmap bitmap, String pkgName) {
        Context context = AppManager.getInstance().getContext();
        ContentValues values = new ContentValues();
        boolean saveResult = false;
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            String selections = "file_pkg=?";
            // The row is looked up by package. If a row with a non-null icon exists, it counts as
            // saved without writing. A row with a null icon is updated, and a missing row is
            // inserted. Any exception, including a missing context, leaves the result false.
            cursor = resolver.query(ConfigConstants.EXPLORER_APPINFO_URI, null, selections,
                    new String[] {pkgName}, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                if (cursor.getBlob(cursor
                        .getColumnIndex("file_icon")) != null) {
                    FileLog.info(TAG, pkgName + " Already exists");
                    saveResult = true;
                } else {
                    values.put("file_icon", HiDiskCommonUtil.bitmapToBytes(bitmap));
                    int result = context.getContentResolver().update(ConfigConstants.EXPLORER_APPINFO_URI,
                            values, "file_pkg=?", new String[] {pkgName});
                    saveResult = result == -1 ? false : true;
                }
            } else {
                values.put("file_pkg", pkgName);
                values.put("file_icon",
                        HiDiskCommonUtil.bitmapToBytes(bitmap));
                Uri uri = context.getContentResolver().insert(ConfigConstants.EXPLORER_APPINFO_URI,
                        values);
                saveResult = uri != null ? true : false;
            }
        } catch (Exception e) {
            FileLog.error(TAG, "saveIconToDb exception");
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                FileLog.error(TAG, "saveIconToDb cursor close exception");
            }
        }
        return saveResult;
    }

    public static void setMoreIcon(HwImageView moreView, Activity activityHelper) {
        if (activityHelper == null) {
            return;
        }
        Resources resources = activityHelper.getResources();
        if (resources == null) {
            return;
        }
        moreView.setImageDrawable(resources.getDrawable(DrawableIds.ic_more24_svg));
    }

    public static void cleanRecentData() {
        try {
            // The recent-table flags are set before the preference keys are removed. commit writes
            // synchronously, so the keys are gone when this returns. An exception stops the
            // remaining steps and is only logged.
            RecentItemTableManager.getInstance().resetStatus();
            RecentItemTableManager.getInstance().setCleanPending(true);
            RecentItemTableManager.getInstance().setUpdating(true);
            RecentDataDispatcher.getInstance().resetMode();
            SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(),
                    "FileManager_SP");
            if (sp != null) {
                SharedPreferences.Editor edit = sp.edit();
                edit.remove("recent_scan_time");
                edit.remove("recent_scan_count");
                edit.remove("first_enter_vision_1");
                edit.commit();
            } else {
                FileLog.error(TAG, "cleanRecentData sp null");
            }
        } catch (Exception e) {
            FileLog.error(TAG, "cleanRecentData ERROR");
        }
    }

    public static ArrayList<ExpadndAnimListener> getExpandAnimListeners() {
        return animListeners;
    }

    public static String getSecondLineMessage(int curAction, Context context, String cnt1, String cnt2, String cnt3) {
        String secondLineMessage;
        // Actions 30 and 32 share the compress message. Copy and move use only the first two
        // counts. Any unlisted action gives an empty string.
        if (curAction == 26) {
            secondLineMessage = context.getString(StringIds2.download_second_line_msg, cnt1, cnt2, cnt3);
        } else if (curAction == 27) {
            secondLineMessage = context.getString(StringIds2.copied_second_line_msg, cnt1, cnt2);
        } else if (curAction == 28) {
            secondLineMessage = context.getString(StringIds2.moved_second_line_msg, cnt1, cnt2);
        } else if (curAction == 29) {
            secondLineMessage = context.getString(StringIds2.recovered_second_line_msg, cnt1, cnt2, cnt3);
        } else if (curAction == 30) {
            secondLineMessage = context.getString(StringIds2.compress_second_line_msg, cnt1, cnt2, cnt3);
        } else if (curAction == 32) {
            secondLineMessage = context.getString(StringIds2.compress_second_line_msg, cnt1, cnt2, cnt3);
        } else if (curAction == 31) {
            secondLineMessage = context.getString(StringIds2.extract_second_line_msg, cnt1, cnt2, cnt3);
        } else {
            secondLineMessage = "";
        }
        return secondLineMessage;
    }

    public static boolean isNightModeEnabled() {
        return isNightMode;
    }

    /**
     * Null or empty is rejected. A path is refused if it starts with "./", "../" or "~/", or
     * contains "/../" anywhere. For example, "a/../b" is refused and "/sdcard/x" is accepted.
     */
    public static boolean isSafePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        String[] forbiddenPrefixes = {
            "./",     // 当前目录
            "../",    // 上级目录
            "~/",     // 用户目录
            "/../",   // 中间路径遍历
        };

        for (String prefix : forbiddenPrefixes) {
            if (path.startsWith(prefix)) {
                return false;
            }
        }

        // 检查路径中是否包含 /../
        if (path.contains("/../")) {
            return false;
        }

        return true;
    }

    public static boolean saveNickNameToDb(String pkgName, String localeLabel) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        boolean saveResult = false;
        Cursor cursor = null;
        try {
            ContentResolver cr = AppManager.getInstance().getContext()
                .getContentResolver();
            cursor = cr.query(ConfigConstants.EXPLORER_APPINFO_URI, null,
                "file_pkg=?", new String[] {pkgName}, null);
            ContentValues values = new ContentValues();
            // A missing row is inserted with the nickname. An existing row is written only when
            // its nickname is empty, so a stored nickname is never replaced. An empty package name
            // returns false before any query.
            if (cursor == null || cursor.getCount() == 0) {
                values.put("file_nike_name", localeLabel);
                values.put("file_pkg", pkgName);
                Uri uri = cr.insert(ConfigConstants.EXPLORER_APPINFO_URI, values);
                saveResult = uri != null ? true : false;
            } else {
                cursor.moveToNext();
                String localeName = cursor.getString(cursor
                    .getColumnIndex("file_nike_name"));
                if (TextUtils.isEmpty(localeName)) {
                    values.put("file_nike_name", localeLabel);
                    int uri = cr.update(ConfigConstants.EXPLORER_APPINFO_URI, values,
                        "file_pkg=?", new String[] {pkgName});
                    saveResult = uri == -1 ? false : true;
                } else {
                    saveResult = true;
                }
            }
        } catch (Exception e) {
            FileLog.error(TAG, "savePkgNameToDb exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return saveResult;
    }

    /**
     * Makes the wrapped method accessible when run, and always returns null.
     */
    public static class SetAccessibleAction2 implements PrivilegedAction {
        public Method method;

        public SetAccessibleAction2(Method method) {
            this.method = method;
        }

        @Override
        public Object run() {
            method.setAccessible(true);
            return null;
        }
    }
}
