/*
 * Static helpers shared across the app's screens: they color action bars, status and navigation
 * bars, set the display cutout mode, measure the screen, build download-path messages and a dialog
 * that opens the path picker, format dates, compare files, and read and write a per-screen sort
 * setting. The sort setting is one long held in sInfoCache and saved under SORT_INFO in a
 * preferences file. getSortInfo loads it on first use, and setSortField updates memory before
 * disk, so later getters read the packed value without going back to preferences. Other shared
 * state sits in public static fields that callers assign directly, such as sThemeColor,
 * sPathConfig and isPadMode. Many methods return 0, false, "" or nothing for a null Context or
 * Activity instead of throwing.
 */
package app.cloud.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.appctx.AppContextHolder;
import app.appctx.SystemUtil;
import app.cloudquery.PathManager;
import constants.LongConstants;
import device.DeviceInfo;
import app.filebrowser.FileItem;
import app.insets.ActivityWindowInsetsListener;
import app.logging.DocsLogger;
import app.res3.ColorIds;
import zenrodor.res.DrawableIds;
import zenrodor.res.StringIds;

import com.huawei.appgallery.drive.docs.ui.PickPathActivity;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import huawei.widget.HwDownLoadWidget;

import app.cloudfile.FileModel;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.Collator;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 封装各种常用方法
 */
public class HiDiskCommonUtil {

    private static final String TAG = "HiDiskCommonUtil";
    /**
     * Matches a run of one or more characters in U+4E00 to U+9FA5, the common CJK unified
     * ideographs; with matches() every character of the input must fall in that range.
     */
    public static final Pattern CHINESE_PATTERN = Pattern.compile("[\u4e00-\u9fa5]+");
    /**
     * Bit 3 of a position's 4-bit sort nibble; when it is set, isSortDescending reports descending
     * order.
     */
    private static final int FROM_RIGHT_TO_LEFT = 8;
    /**
     * Preferences key under which the whole packed sort long is stored.
     */
    private static final String SORT_INFO = "allSortInfo";
    /**
     * Keeps the low two bits of a sort nibble, read by getSortOrder.
     */
    private static final int SORT_BY_MASK = 3;
    /**
     * Duration in milliseconds of the smooth scroll in scrollToTop.
     */
    private static final int SORT_DURATION = 600;
    /**
     * Packed sort settings for every position, 4 bits each; -1 means not yet loaded, which makes
     * getSortInfo read preferences.
     */
    public static long sInfoCache = -1L;
    /**
     * Cached theme color, where 0 means unset; volatile so a value written on one thread is seen
     * by readers on other threads.
     */
    public static volatile int sThemeColor = 0;
    public static FileModel sPathConfig;
    public static boolean isPadMode = false;
    /**
     * Read once at class initialization and checked by setImmersiveStatusBar.
     */
    public static final boolean IS_IMMERSIVE_SUPPORTED = DeviceInfo.isImmersiveSupported();
    public static boolean flagSet = false;

    /**
     * Looks up the platform's internal status_bar_height dimension by reflection: the field of
     * com.android.internal.R$dimen holds a resource ID, which is then resolved to a pixel size;
     * any failure is logged and yields 0.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        try {
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object object = cls.newInstance();
            int resourceID = Integer.parseInt(cls.getField("status_bar_height")
                    .get(object)
                    .toString());
            result = context.getResources()
                    .getDimensionPixelSize(resourceID);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getStatusBarHeight Exception: " + e.toString());
        }
        return result;
    }

    /**
     * Builds the reset message for the sdcard case from two parts, the display form of realPath
     * and the display form of the default download path, filled into a format string; returns ""
     * when context is null.
     */
    public static String buildSdcardPathDesc(Context context, String realPath) {
        StringBuilder sdDescBuilder = new StringBuilder();
        String pathText = PathManager.getInstance()
                .getDisplayPath(realPath);
        // Any display path starting with /storage is replaced by the localized storage disk label;
        // a null path stays null and is passed to the format as is.
        if (pathText != null && pathText.startsWith("/storage") && null != context) {
            pathText = context.getString(StringIds.zenrodor_storage_disk);
        }
        String defPath = PathManager.getInstance()
                .getDefaultDownloadPath();
        String defShowName = PathManager.getInstance()
                .getDisplayPath(defPath);
        if (null != context && null != context.getResources()) {
            sdDescBuilder.append(context.getResources()
                    .getString(StringIds.zenrodor_hidisk_reset_download_Path_sdcard,
                            pathText,
                            defShowName));
        }
        return sdDescBuilder.toString();
    }

    /**
     * Same steps as buildSdcardPathDesc, but fills the general reset-download-path string; returns
     * "" when context is null.
     */
    public static String buildDownloadPathDesc(Context context, String realPath) {
        StringBuilder downloadDescBuilder = new StringBuilder();
        String pathText = PathManager.getInstance()
                .getDisplayPath(realPath);
        if (pathText != null && pathText.startsWith("/storage") && null != context) {
            pathText = context.getString(StringIds.zenrodor_storage_disk);
        }
        String defPath = PathManager.getInstance()
                .getDefaultDownloadPath();
        String defShowName = PathManager.getInstance()
                .getDisplayPath(defPath);
        if (null != context && null != context.getResources()) {
            downloadDescBuilder.append(context.getResources()
                    .getString(StringIds.zenrodor_hidisk_reset_download_Path,
                            pathText,
                            defShowName));
        }
        return downloadDescBuilder.toString();
    }

    /**
     * The OK button only dismisses, while the other button opens PickPathActivity so a new
     * download path can be chosen; failures while building or showing the dialog are logged, not
     * thrown.
     */
    public static void showResetDownPathDialog(String message, final Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setNegativeButton(StringIds.zenrodor_menu_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(StringIds.zenrodor_jump_to_down_path_selector,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The jump needs the path map from PathManager and a non-null
                            // activity; if either is missing it logs and stops after the dismiss.
                            if (PathManager.getInstance().getAllPathMap() == null || activity == null) {
                                DocsLogger.error(TAG, "attach infos or context is null");
                                return;
                            }
                            // 跳转到下载路径选择界面
                            Intent intent = new Intent(activity, PickPathActivity.class);
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setType("*/*");
                            // startActivity can throw, for example ActivityNotFoundException when
                            // nothing handles the intent; the catch keeps the exception inside the
                            // click handler.
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                DocsLogger.error(TAG,
                                        "resetDownPathDialog onClick error msg is " + e.toString());
                            }
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            DocsLogger.error(TAG, "showResetDownPathDialog error: " + e.toString());
        }
    }

    /**
     * Width in pixels from the default display's metrics; 0 when the context, the window service
     * or the display is missing.
     */
    public static int getScreenWidth(Context context) {
        if (null == context) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Returns the full display height: getRealSize is called by reflection and overwrites the
     * metrics height, and if that call fails the metrics height, which can leave out the
     * navigation bar area, is returned instead. 0 when the context, the window service or the
     * display is missing.
     */
    public static int getScreenRealHeight(Context context) {
        if (null == context) {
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
        int heightPixels = dm.heightPixels;
        try {
            Point sizePoint = new Point();
            Method method = Display.class.getMethod("getRealSize", new Class[] {Point.class});
            method.invoke(display, sizePoint);
            heightPixels = sizePoint.y;
        } catch (RuntimeException e) {
            DocsLogger.error(TAG, "getScreenRealHeight RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error(TAG, "getScreenRealHeight Exception: " + e.toString());
        }

        return heightPixels;
    }

    // 当前语言是否为中文
    public static boolean isChineseLocale() {
        // Compares only the language code, so every Chinese region and script variant counts as
        // Chinese.
        return LocaleUtil.getLanguage2()
                .equalsIgnoreCase("zh");
    }

    public static boolean isEnglishLocale() {
        return LocaleUtil.getLanguage2()
                .equalsIgnoreCase("en");
    }

    public static void applyFullScreen(Activity activity) {
        DeviceInfo.applyImmersiveMode(activity);
    }

    // 允许内容延伸到刘海区域
    public static void setDisplayCutoutShortEdges(Activity activity) {
        // Writes layoutInDisplayCutoutMode on the window's current attributes object by
        // reflection, after a privileged action makes the field accessible. Any exception, such as
        // the field being absent, is logged at info level and leaves the mode unchanged. activity
        // must be non-null.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        try {
            Field cutoutModeField = attributes.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            AccessController.doPrivileged(new CutoutModeAction(cutoutModeField));
            cutoutModeField.set(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        } catch (Exception e) {
            DocsLogger.info(TAG, e.getMessage());
        }
    }

    // 恢复默认的刘海区域显示模式
    public static void resetDisplayCutoutMode(Activity activity) {
        // Same reflective steps as setDisplayCutoutShortEdges, writing the default cutout mode
        // instead.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        try {
            Field cutoutModeField = attributes.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            AccessController.doPrivileged(new CutoutModeAction(cutoutModeField));
            cutoutModeField.set(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
        } catch (Exception e) {
            DocsLogger.info(TAG, e.getMessage());
        }
    }

    /**
     * 设置ActionBar主题
     */
    public static void setActionBarTheme(Activity activity) {
        if (activity == null) {
            return;
        }
        // Gives the action bar background and the status bar the same gray color resource; nothing
        // changes unless the action bar, the resources and the window all exist.
        ActionBar bar = activity.getActionBar();
        Resources resources = activity.getResources();
        Window currentWindow = activity.getWindow();
        if (bar != null && resources != null && currentWindow != null) {
            bar.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                    .getColor(
                            ColorIds.zenrodor_hidisk_action_bar_bg_gray_8_0)));
            currentWindow.setStatusBarColor(resources.getColor(ColorIds.zenrodor_hidisk_action_bar_bg_gray_8_0));
        }
    }

    /**
     * Same coloring as setActionBarTheme, but on an action bar passed in; only actionBar and
     * activity are null-checked.
     */
    public static void setActionBarBackground(Activity activity, ActionBar actionBar) {
        if (actionBar == null || activity == null) {
            return;
        }

        actionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                .getColor(
                        ColorIds.zenrodor_hidisk_action_bar_bg_gray_8_0)));
        activity.getWindow()
                .setStatusBarColor(activity.getResources()
                        .getColor(ColorIds.zenrodor_hidisk_action_bar_bg_gray_8_0));
    }

    public static void clearLightNavBar(Activity activity) {
        // Runs only where UiUtils reports tint support; it clears the light navigation bar flag
        // and keeps all other system UI flags, so navigation bar icons are no longer drawn in the
        // dark style.
        if (!UiUtils.supportsHwTint()) {
            return;
        }

        if (activity == null) {
            return;
        }

        View decorView = activity.getWindow()
                .getDecorView();
        int systemUi = decorView.getSystemUiVisibility();
        systemUi &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decorView.setSystemUiVisibility(systemUi);
    }

    public static void setSplitActionBarBackground(Activity activity) {
        if (activity == null) {
            DocsLogger.info(TAG, "setSplitAppBarBackground activity is null");
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            // The drawable is resolved against the activity's theme, so theme attributes inside it
            // take that theme's values.
            Drawable drawable = activity.getResources()
                    .getDrawable(DrawableIds.zenrodor_hidisk_actionbar_split_bg, activity.getTheme());
            actionBar.setSplitBackgroundDrawable(drawable);
        }
    }

    public static void setSplitActionBarGray(Activity activity) {
        if (activity == null) {
            DocsLogger.info(TAG, "setSplitAppBarBackground activity is null");
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(activity.getResources()
                    .getColor(ColorIds.zenrodor_hidisk_navigation_bar_bg_gray)));
        }
    }

    public static void setStatusBarWhite(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow()
                .setStatusBarColor(activity.getResources()
                        .getColor(ColorIds.zenrodor_hidisk_action_bar_bg_white));
    }

    public static void setNavBarWhite(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow()
                .setNavigationBarColor(activity.getResources()
                        .getColor(ColorIds.zenrodor_hidisk_navigation_bar_bg_white));
    }

    public static void setNavBarGray(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow()
                .setNavigationBarColor(activity.getResources()
                        .getColor(ColorIds.zenrodor_hidisk_navigation_bar_bg_gray));
    }

    public static void setAboutBackground(Activity activity, View vg) {
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            return;
        }
        if (vg == null) {
            return;
        }
        vg.setBackgroundColor(resources.getColor(ColorIds.zenrodor_hidisk_color_about_backgroud));
    }

    /**
     * Lets content draw under the status bar and attaches an insets listener to statusbarBg. It is
     * skipped when insets are unsupported for this activity, when immersive mode is unsupported,
     * or when the window or decor view is missing.
     */
    public static void setImmersiveStatusBar(final Activity activity, View statusbarBg) {
        if (activity == null) {
            return;
        }
        if (!ScreenInsetsUtils.isInsetsSupported(activity) || !IS_IMMERSIVE_SUPPORTED) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // 内容延伸到状态栏区域
        decorView.setSystemUiVisibility(
                decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        ScreenInsetsUtils.applyInsetsListener(statusbarBg, activity,
                new ActivityWindowInsetsListener(activity, true));
    }

    /**
     * 获取文件类型
     */
    public static String getFileExtension(File file) {
        // A null file is rejected with IllegalArgumentException rather than returning "".
        if (file == null) {
            throw new IllegalArgumentException("The file is illegal argument:");
        }
        return getExtension(file.getName());
    }

    /**
     * 获取文件类型
     */
    public static String getExtension(String name) {
        // Returns the lowercased text after the last dot, or "" when there is no dot or the dot is
        // the first character. Example: "Photo.JPG" gives "jpg", while ".nomedia" and "README"
        // give "". Null or empty names throw IllegalArgumentException.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("The file name is illegal argument:" + name);
        }
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex > 0 && name.length() >= (dotIndex + 1)) {
            String extendName = name.substring(dotIndex + 1).toLowerCase(Locale.getDefault());
            // On device models whose name contains either string, the extension "qcp" is reported
            // as "".
            if ((Build.MODEL.contains("U9500") || Build.MODEL.contains("U9200")) && extendName
                    .equals("qcp")) {
                return "";
            }

            // Here the model name is uppercased before the check, and "asf" is reported as "" on
            // matching models.
            if (Build.MODEL.toUpperCase(Locale.getDefault()).contains("U9202") && extendName
                    .equals("asf")) {
                return "";
            }

            return extendName;
        } else {
            return "";
        }
    }

    public static boolean isEmui102(Context context) {
        if (null == context) {
            return false;
        }
        // -1 means the window mode could not be read and gives false; otherwise the result is true
        // only for the value 102.
        int windowMode = SystemUtil.getActivityWindowMode(context);
        if (windowMode == -1) {
            return false;
        } else {
            return windowMode == 102 ? true : false;
        }
    }

    /**
     * Sets the button to a quarter of the screen width in landscape on screens that are not
     * square-like, or on square-like screens when the current activity is in multi-window mode;
     * otherwise it gets half. Example: a 2000 px landscape width gives 500, and a 1080 px portrait
     * width gives 540. buttonView must be non-null and already have layout params.
     */
    public static void setButtonWidth(HwButton buttonView, Context context) {
        if (context == null) {
            DocsLogger.error(TAG, "setButtonWidthForAll context is null");
            return;
        }
        boolean isLandscape = context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int screenWidth = CommonUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = buttonView.getLayoutParams();
        if ((isLandscape && !UiUtils.isSquareLikeScreen(context))
                || (UiUtils.isSquareLikeScreen(context)
                && UiUtils.isInMultiWindowMode(ActivityStateHolder.getCurrentActivity()))) {
            layoutParams.width = screenWidth / 4;
        } else {
            layoutParams.width = screenWidth / 2;
        }
        buttonView.setLayoutParams(layoutParams);
    }

    /**
     * Without split toolbar support the flag is inverted, so setHomeEnabled(bar, true) hides the
     * home icon there; with support the flag is passed through unchanged.
     */
    public static void setHomeEnabled(ActionBar actionBar, boolean enabled) {
        if (actionBar == null) {
            return;
        }
        boolean isEnabled = true;
        if (!ActionBarExUtils.isSplitToolbarSupported()) {
            isEnabled = !enabled;
        } else {
            isEnabled = enabled;
        }
        actionBar.setDisplayShowHomeEnabled(isEnabled);
    }

    /**
     * Caps the percentage text at a quarter of the screen width, for example 270 px on a 1080 px
     * screen; buttonView must be non-null.
     */
    public static void setDownloadWidth(HwDownLoadWidget buttonView, Context context) {
        int screenWidth = CommonUtil.getScreenWidth(context);
        buttonView.getPercentage()
                .setMaxWidth(screenWidth / 4);
    }

    public static boolean isPadMode() {
        return isPadMode;
    }

    /**
     * 判断当前屏幕是否为横屏模式
     *
     * @param context Context
     * @return true if landscape else false
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Replaces only the in-memory value; nothing is written to preferences, so getSortInfo returns
     * it until setSortField saves or the process ends.
     */
    public static void setSortInfo(long sortInfo) {
        sInfoCache = sortInfo;
    }

    /**
     * Gets sort filed
     *
     * @param position sort position
     * @return sort method
     */
    public static int getSortField(int position) {
        // Position -1 has no stored slot and always reports 3.
        if (position == -1) {
            return 3;
        } else {
            // only get mode
            return (int) ((getSortInfo() >> (position * 4)) & 0xF);
        }
    }

    /**
     * Get sorted method
     *
     * @return sorted method
     */
    public static long getSortInfo() {
        // Loads once from preferences and keeps the value, so later calls return the cache; when
        // no preferences object is available, the default constant is cached instead.
        if (sInfoCache == -1) {
            SharedPreferences shared = SharedPrefsMigrator
                    .getMigratedPreferences(AppContextHolder.getContext(), "ZenroDor_sortInfo",
                            Context.MODE_PRIVATE);
            if (shared != null) {
                sInfoCache = shared.getLong(SORT_INFO, LongConstants.defaultValue);
            } else {
                sInfoCache = LongConstants.defaultValue;
            }
        }
        return sInfoCache;
    }

    /**
     * Is sort descending order
     *
     * @param position sort position
     * @return is descending order
     */
    public static boolean isSortDescending(int position) {
        // Tests bit 3 of the position's nibble: 0xA has it set and reads as descending, while 0x2
        // does not.
        return (getSortField(position) & FROM_RIGHT_TO_LEFT) == FROM_RIGHT_TO_LEFT;
    }

    /**
     * the first letter in the filename is Chinese.
     *
     * @param fileName file name
     * @return whether Chinese
     */
    public static boolean startsWithChinese(String fileName) {
        // Only the first char is tested; null or empty names give false.
        if (fileName != null && !fileName.isEmpty()) {
            return isChinese(fileName.substring(0, 1));
        }
        return false;
    }

    public static boolean isChinese(String str) {
        // matches() needs the whole string to match, so mixed input such as "中a" gives false; str
        // must be non-null.
        Matcher m = CHINESE_PATTERN.matcher(str);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    // Get the sortOrder from sortInfo
    public static int getSortOrder(int position) {
        // The result is 0 to 3: a nibble of 0xA gives 2, and position -1 gives 3.
        return getSortField(position) & SORT_BY_MASK;
    }

    public static void scrollToTop(View view) {
        if (view == null) {
            return;
        }
        // A ListView scrolls smoothly to the first row. A GridView does the same, but the scroll
        // is posted to its queue so it runs after pending layout. A RecyclerView jumps without
        // animation, and other view types are left alone.
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            listView.smoothScrollToPositionFromTop(0, 0, SORT_DURATION);
        } else if (view instanceof GridView) {
            final GridView gridView = (GridView) view;
            gridView.post(new Runnable() {
                @Override
                public void run() {
                    gridView.smoothScrollToPositionFromTop(0, 0, SORT_DURATION);
                }
            });
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        }
    }

    public static FileModel getPathConfig() {
        return sPathConfig;
    }

    public static HighlightSpanHelper createHighlighter(Context context) {
        // Uses the cached theme color when it is non-zero; otherwise it uses a functional blue
        // color from resources, which needs a non-null context.
        final int themeColor = getThemeColor(context);
        return themeColor != 0 ? new HighlightSpanHelper(themeColor) : new HighlightSpanHelper(
                context.getResources().getColor(ColorIds.emui_functional_blue));
    }

    /**
     * Default theme color
     *
     * @param context Context
     * @return theme color
     */
    public static int getThemeColor(final Context context) {
        // The result is sThemeColor in every branch, 0 until a caller assigns it; context only
        // decides which branch returns it.
        if (sThemeColor != 0) {
            return sThemeColor;
        }
        if (context == null) {
            return 0;
        }
        return sThemeColor;
    }

    /**
     * Compare file by time
     *
     * @param fileItem fileItem
     * @param otherFile fileItem
     * @param collator collator
     * @return compare result result #java.util.Comparator#compare(Object, Object)
     */
    public static int compareFilesByTime(FileItem fileItem, FileItem otherFile, Collator collator) {
        // Newer files sort first, since a larger lastModified returns -1. Equal times fall back to
        // the collator on names lowercased with English rules, with a null name treated as "".
        // Example: times 200 and 100 give -1; equal times with names "b.txt" and "A.txt" compare
        // "b.txt" with "a.txt" and give a positive value.
        long firstTime = fileItem.getLastModified();
        long secondTime = otherFile.getLastModified();

        if (firstTime > secondTime) {
            return -1;
        } else if (firstTime < secondTime) {
            return 1;
        } else {
            String firstModified = fileItem.getFileName() == null ? ""
                    : fileItem.getFileName().toLowerCase(new Locale("en"));
            String secondModified = otherFile.getFileName() != null ? otherFile.getFileName()
                    .toLowerCase(new Locale("en")) : "";
            return collator.compare(firstModified, secondModified);
        }
    }

    public static long identity(long value) {
        return value;
    }

    public static String formatDate(Date date) {
        // Chinese locales get a year-first pattern and English ones a day-first pattern; any other
        // language falls back to TimeUtils on the epoch milliseconds. date must be non-null on
        // that path.
        if (isChineseLocale()) {
            return formatDateWithPattern(date, "yyyy/MM/dd HH:mm:ss");
        }
        if (isEnglishLocale()) {
            return formatDateWithPattern(date, "dd/MM/yyyy HH:mm:ss");
        }

        return TimeUtils.formatDateTime(date.getTime());
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        String dateStr = "";
        // Only a String result is kept; any other CharSequence type yields "".
        CharSequence text = DateFormat.format(pattern, date);
        if (text instanceof String) {
            dateStr = (String) text;
        }
        return dateStr;
    }

    public static void setSortField(int position, long sortInfo) {
        // Negative positions are ignored, which also covers -1, the slot that getSortField answers
        // with 3.
        if (position < 0) {
            return;
        }

        // 1. 保存到内存
        long infoCache = getSortInfo();

        // Clears the position's 4 bits, then ORs in sortInfo shifted there, so sortInfo must fit
        // in 4 bits. Example: 0x0321 at position 1 with sortInfo 0xA becomes 0x0321 & ~0xF0 =
        // 0x0301, then | 0xA0 = 0x03A1.
        sInfoCache = (infoCache & ~(0xFL << (position * 4))) | (sortInfo << (
                position * 4));

        // 2. 保存到磁盘
        SharedPreferences shared = SharedPrefsMigrator
                .getMigratedPreferences(AppContextHolder.getContext(), "ZenroDor_sortInfo",
                        Context.MODE_PRIVATE);
        if (shared != null) {
            Editor editor = shared.edit();
            editor.putLong(SORT_INFO, sInfoCache);
            // commit writes synchronously and blocks the caller until the preferences file is
            // written.
            editor.commit();
        }
    }

    public static boolean isFlagSet() {
        return flagSet;
    }

    /**
     * Privileged action whose run makes the given field accessible so the cutout setters can write
     * it by reflection; run returns null.
     */
    public static class CutoutModeAction implements PrivilegedAction {
        public Field field;

        public CutoutModeAction(Field layoutInDisplayCutoutMode) {
            this.field = layoutInDisplayCutoutMode;
        }

        @Override
        public Object run() {
            this.field.setAccessible(true);
            return null;
        }
    }

    public static int getEmuiSdkInt() {
        // Reads an integer system property through SystemUtil with 0 as the default, and logs the
        // value on every call.
        int emuiSdkInt = SystemUtil.SystemPropertiesInvoke.getInt("ro.build.hw_emui_api_level", 0);
        DocsLogger.info(TAG, "EMUI_SDK_INT :" + emuiSdkInt);
        return emuiSdkInt;
    }
}
