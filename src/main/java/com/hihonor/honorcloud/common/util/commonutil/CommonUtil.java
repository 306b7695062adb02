/*
 * Static helpers for device and display queries, network checks, file-size text, directory size
 * and deletion, locating the My Files folder, drag-and-drop reporting and background notification
 * calls. Most helpers reach system services through either a caller-supplied Context or the
 * application context from AppManager. Besides constants, the class-level state is the two mobile
 * transfer flags, a shared Gson instance and a lazily created single-thread executor. Persistent
 * choices live in SharedPreferences files, wrapped by the nested NetTransfCfg, OnlineViewCfg and
 * LongClickModeCfg classes. getMyFilePath runs initMyFileDefaultPath before resolving the folder,
 * so the folder it returns usually exists.
 */
package com.hihonor.honorcloud.common.util.commonutil;

import app.log3.FileLog;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.base.common.ParseUtil;
import app.common3.SharedPreferenceUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.base.task.base.ICSingle;
import com.hihonor.honorcloud.base.task.frame.CloudTaskManager;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.HiDiskSecureScreen;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.nio.file.FileSystemException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtil {
    public static final float ALPHA_38 = 0.38f;
    public static final float ALPHA_1 = 1f;
    /**
     * Secure-settings key read by hasNotchInHonor: any non-zero value there makes that method
     * report no notch, even on notched hardware.
     */
    public static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    private static final String TAG = "CommonUtil";

    private static final String APP_LOCK_LIST = "app_lock_list";

    private static final String APP_LOCK_FUNC_STATUS = "app_lock_func_status";

    private static final int APP_LOCKED_STATUS = 1;

    private static final int STR_LENGTH = 25;

    /**
     * Tolerance for matching the float fontScale against the SCALE_* presets in getFontMode, so
     * that a stored 1.3f still matches SCALE_BIGGER_MODE despite float rounding.
     */
    private static final double TWO_FLOAT_MIN_VALUE = 0.0000001;

    /**
     * The five SCALE_* values pair in order with MODE_SMALL_TEXT_SIZE through
     * MODE_BIGGEST_TEXT_SIZE in getFontMode.
     */
    private static final float SCALE_SMALL_MODE = 0.85f;

    private static final float SCALE_DEFAULT_MODE = 1f;

    private static final float SCALE_BIG_MODE = 1.15f;

    private static final float SCALE_BIGGER_MODE = 1.3f;

    private static final float SCALE_BIGGEST_MODE = 1.45f;

    public static final int MODE_SMALL_TEXT_SIZE = 0;

    public static final int MODE_DEFAULT_TEXT_SIZE = 1;

    public static final int MODE_BIG_TEXT_SIZE = 2;

    public static final int MODE_BIGGER_TEXT_SIZE = 3;

    public static final int MODE_BIGGEST_TEXT_SIZE = 4;

    public static final int REFRESH_INTERVAL = 1000;

    public static final String STR_DOT = ".";

    public static final int KEY_BOARD_DELAY_MILLIS = 100;

    public static final int HW_COLUMN_NUMBER_TWO = 2;

    /**
     * MOBILE_NO_CHOICE
     */
    public static final int MOBILE_NO_CHOICE = 0;
    /**
     * MOBILE_USE
     */
    public static final int MOBILE_USE = 1;
    /**
     * MOBILE_NO_USE
     */
    public static final int MOBILE_NO_USE = 2;

    /**
     * One Gson instance shared by every fromJson call; Gson holds no per-call state, so concurrent
     * callers can share it.
     */
    private static final Gson GSON = new Gson();
    private static int mobileDownload;
    private static int mobileUpload;

    private CommonUtil() {
        // empty constructor
    }

    /**
     * 设置移动网络下载标志
     *
     * @param mobileDownload mobileDownload
     */
    public static void setMobileDownload(int mobileDownload) {
        // Only overwrites the static field; nothing here synchronizes it, so a value written on
        // one thread is not guaranteed to be seen at once by another.
        CommonUtil.mobileDownload = mobileDownload;
    }

    public static String getModel() {
        String model = null;
        try {
            // Reads the product model system property through reflection; if the call throws or
            // yields null, Build.MODEL is returned instead.
            model = SystemUtil.SystemPropertiesInvoke.get("ro.product.model");
        } catch (Throwable throwable) {
            FilesLogger.e(TAG, "getModel exception");
        }
        return model == null ? Build.MODEL : model;
    }

    /**
     * 判读当前机器是否支持挖孔.
     *
     * @param context 上下文.
     * @return 当前机器是否支持挖孔
     */
    public static boolean hasNotchInHonor(Context context) {
        // deviceHasNotch and isNotchEnabled are kept outside the try so the final return can
        // combine whatever was known when an exception hit.
        boolean deviceHasNotch = false;
        // 读取设置失败时保持挖孔显示为开启
        boolean isNotchEnabled = true;
        try {
            boolean ret = false;
            if (null == context) {
                FileLog.e(TAG, "context null");
                return false;
            }
            //判断设备是否支持刘海屏
            ClassLoader cl = context.getClassLoader();
            if (cl != null) {
                // Loads the vendor class through the caller's class loader and calls its static
                // hasNotchInScreen; the class object is passed as receiver only because invoke
                // needs one, and a static call ignores it.
                Class hwNotchSizeUtil = cl.loadClass("com.hihonor.android.util.HwNotchSizeUtil");
                Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                ret = (Boolean) get.invoke(hwNotchSizeUtil);
            }
            deviceHasNotch = ret;
            // A device without a notch returns at once, so the settings lookup below only runs on
            // notched hardware.
            if (!deviceHasNotch) {
                return false;
            }
            // Traces: reflection throws, so deviceHasNotch stays false and the result is false;
            // notch present and setting 0, so true; notch present and setting 1, so false; notch
            // present but the settings read throws, so isNotchEnabled stays true and the result is
            // true.
            int disalbeNotchDisPlayMode = Settings.Secure.getInt(
                    context.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
            if (disalbeNotchDisPlayMode != 0) {
                isNotchEnabled = false;
            }
        } catch (Exception e) {
            FileLog.e(TAG, "hasNotchInHonor exception");
        }
        return deviceHasNotch && isNotchEnabled;
    }

    /**
     * cavvReport
     *
     * @param message String
     */
    public static void cavvReport(String message) {
        // Nothing is announced when no current activity is recorded, because the event needs that
        // activity's class and package names.
        if (null == CommonFusionField.getCurrentActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            AccessibilityManager am = (AccessibilityManager) CommonFusionField.getCurrentActivity().
                    getSystemService(Context.ACCESSIBILITY_SERVICE);
            // Events are sent only while an accessibility service is on; the window-state-changed
            // type with the message as its text lets a screen reader speak the message.
            if (am.isEnabled()) {
                AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                event.setClassName(CommonFusionField.getCurrentActivity().getClass().getName());
                event.setPackageName(CommonFusionField.getCurrentActivity().getPackageName());
                event.getText().add(message);
                event.setAddedCount(message.length());
                am.sendAccessibilityEvent(event);
            }
        }
    }

    /**
     * 判断当前网络是否是wifi.
     *
     * @return 是否为wifi
     */
    public static boolean isWifi() {
        // Checks the type of the currently active network, so Wi-Fi that is connected but not the
        // default network gives false here.
        ConnectivityManager cm = (ConnectivityManager) AppManager.getInstance()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = cm.getActiveNetworkInfo();
        return null != wifiNetworkInfo && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断Wifi网络是否在使用并登陆成功.
     *
     * @return 是否在Wifi登陆成功
     */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppManager.getInstance()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike isWifi, this asks for the Wi-Fi network by type, so it can be true while another
        // network is the active default.
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return null != wifiNetworkInfo && wifiNetworkInfo.isConnected();
    }

    /**
     * 判断移动网络是否在使用并登陆成功.
     *
     * @return 移动网络是否在使用并登陆成功
     */
    public static boolean isMobileConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppManager.getInstance()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same per-type lookup as isWifiConnected, for cellular data.
        NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return null != mobileNetworkInfo && mobileNetworkInfo.isConnected();
    }

    /**
     * isNetWorkConnected
     *
     * @return boolean
     */
    public static boolean isNetWorkConnected() {
        try {
            boolean hasNetWorkCapability = false;
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) AppManager.getInstance().getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                Logger.e(TAG, "isNetWorkConnected:ConnectivityManager is null");
                return false;
            }
            // Only the active network counts, and only its INTERNET capability is checked; it is
            // not checked that the network has been validated. Any exception along the way yields
            // false.
            NetworkCapabilities capabilities = connectivityManager
                    .getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                hasNetWorkCapability = true;
            }
            return hasNetWorkCapability;
        } catch (Exception e) {
            Logger.e(TAG, "isNetWorkConnected error.");
            return false;
        }
    }

    /**
     * 获取屏幕显示参数.
     *
     * @param context 上下文
     * @return 屏幕显示参数
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        Context ctx = context;
        // A null context falls back to the application context, so callers without an Activity
        // still get metrics.
        if (ctx == null) {
            ctx = AppManager.getInstance().getApplicationContext();
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Metrics of the default display, so width and height follow the current rotation.
        display.getMetrics(dm);
        return dm;
    }

    /**
     * 获取屏幕宽度.
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;

    }

    /**
     * 获取分屏窗口宽度
     *
     * @param context 上下文
     * @return 窗口宽度
     */
    public static int getWindowWidth(Context context) {
        // When the activity is in the split setting mode, the window's own layout width is used;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive and fall through to the display
        // width.
        if (context instanceof Activity && BaseCommonUtil.isSettingSplit((Activity) context)) {
            int windowWidth = ((Activity) context).getWindow().getAttributes().width;
            if (windowWidth > 0) {
                return windowWidth;
            }
        }
        return getScreenWidth(context);
    }

    /**
     * 获取屏幕高度.
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * 获取实际宽度.
     *
     * @param context 上下文
     * @return 分屏状态下获取到的为系统分屏模块的正常宽度
     */
    public static int getCurrentWindowScreenWidth(Context context) {
        // Returns the shorter side of the current window bounds whatever the rotation; for a 1080
        // x 2400 window in either orientation the result is 1080.
        Rect bounds = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getCurrentWindowMetrics().getBounds();
        return Math.min(bounds.width(), bounds.height());
    }

    /**
     * 根据当前窗口值获取应用层的真实布局
     *
     * @param activity Activity
     * @return 应用层的正常宽度值
     */
    public static int getCurrentWindowRealDimension(Activity activity) {
        // In PC cast mode the default display width is used instead of the window bounds.
        if (HiDiskCommonUtil.isPcCastMode()) {
            return getScreenWidth(activity);
        }
        Rect bounds = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getCurrentWindowMetrics().getBounds();
        // Unlike getCurrentWindowScreenWidth, this returns the raw bounds width, so it changes
        // with orientation.
        return bounds.width();
    }

    /**
     * 根据当前窗口得到左侧边栏宽度
     *
     * @param context 上下文
     * @return 左侧边栏宽度
     */
    public static int getLeftWidth(Context context) {
        // getLeftWidth and getSlideLeftWidth read the same dimension resource, so both always
        // return the same value.
        return context.getResources().getDimensionPixelSize(
                com.hihonor.honorcloud.common.R.dimen.pop_window_width);
    }

    /**
     * 获取侧边滑出控件的宽度
     *
     * @param context 上下文
     * @return 宽度
     */
    public static int getSlideLeftWidth(Context context) {
        return context.getResources().getDimensionPixelSize(
                com.hihonor.honorcloud.common.R.dimen.pop_window_width);
    }

    /**
     * 获取实际高度.
     *
     * @param context 上下文
     * @return 分屏状态下获取到的为系统分屏模块的正常高度
     */
    public static int getCurrentWindowScreenHeight(Context context) {
        Rect bounds = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getCurrentWindowMetrics().getBounds();
        // Longer side of the current window bounds; paired with getCurrentWindowScreenWidth, a
        // 2400 x 1080 window gives 2400 here and 1080 there.
        return Math.max(bounds.width(), bounds.height());
    }

    /**
     * 判断是否SPREAD模式且分屏.
     *
     * @param context 上下文
     * @return 是否SPREAD模式且分屏
     */
    public static boolean isStateExpandAndMuti(Context context) {
        // 显示模式1为展开态
        boolean stateSpread =
                HwFoldScreenManagerEx.getDisplayMode() == 1;
        // The fold display mode is read before the Activity check; any non-Activity context gives
        // false.
        return (context instanceof Activity) && HiDiskCommonUtil.isInMultiWindow((Activity) context)
                && stateSpread;
    }

    /**
     * 获取应用分屏实际宽度.需要扣除分屏模块的宽度
     *
     * @param context 上下文
     * @return 分屏状态下的宽度值
     */
    public static int getAppWindowWidth(Context context) {
        // In expanded fold state with multi-window, the shorter side of the current window is
        // used; otherwise getWindowWidth decides between the split layout width and the display
        // width.
        if (isStateExpandAndMuti(context)) {
            return getCurrentWindowScreenWidth(context);
        }
        return getWindowWidth(context);
    }

    /**
     * 获取文件夹总大小
     *
     * @param filePath 文件夹路径
     * @return 文件夹总大小
     */
    public static long getFilesTotalSize(ArrayList<String> filePath) {
        // Sums regular-file lengths, recursing into directories by turning their children into a
        // new path list; for a directory holding a 10-byte file and a subfolder with a 5-byte
        // file, plus a 3-byte file, the total is 18.
        long totalSize = 0;
        if (filePath == null || filePath.isEmpty()) {
            return totalSize;
        }
        for (String tempPath : filePath) {
            // Empty or null entries and paths that no longer exist add nothing, so a stale list
            // does not stop the count.
            if (TextUtils.isEmpty(tempPath)) {
                continue;
            }
            File tempFile = new File(tempPath);
            if (!tempFile.exists()) {
                continue;
            }
            if (tempFile.isDirectory()) {
                long tempSize = 0;
                File[] childFiles = tempFile.listFiles();
                // listFiles returns null for an unreadable directory; such a directory adds 0
                // instead of failing the whole sum.
                if (null == childFiles) {
                    continue;
                }
                ArrayList<String> childPath = new ArrayList<>();
                for (File child : childFiles) {
                    childPath.add(child.getPath());
                }
                tempSize = getFilesTotalSize(childPath);
                totalSize += tempSize;
            } else if (tempFile.isFile()) {
                totalSize += tempFile.length();
            }
        }
        return totalSize;
    }

    /**
     * 清除缓存数据，缩略图目录
     */
    public static void clearTempData() {
        // The deletion runs off the calling thread on AsyncTask's shared executor and its results
        // are ignored, so the caller cannot tell when or whether the thumbnails are gone.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                delDir(CreateFileUtil.newFile(PathManager.getInstance().getNetDiskThumbnailPath()));
                delDir(CreateFileUtil.newFile(PathManager.getInstance().getNetdiskThumbnailOldPath()));
            }
        };
        AsyncTask.execute(runnable);
    }

    /**
     * 删除目录
     *
     * @param dir dir
     * @return 删除成功与否
     */
    public static boolean delDir(File dir) {
        // Returns false for null, a missing path or a plain file, and when the directory itself
        // could not be deleted. Failures inside it are only logged, and nested results are ignored.
        if (null == dir || !dir.exists() || dir.isFile()) {
            return false;
        }
        // Children are removed first because File.delete cannot remove a non-empty directory;
        // subdirectories recurse through this same method.
        File[] files = dir.listFiles();
        if (null != files) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        FilesLogger.d(TAG, " delDir ,Delete fail!");
                    }
                } else if (file.isDirectory()) {
                    delDir(file);
                }
            }
        }
        // The directory itself is deleted last; if any child survived above, this fails and false
        // is returned.
        boolean result = dir.delete();
        if (!result) {
            FilesLogger.d(TAG, " delDir ,Delete fail!");
        }
        return result;
    }

    /**
     * 显示分享列表
     *
     * @param intent   intent包含分享内容
     * @param activity activity
     */
    public static void showShareList(Intent intent, Activity activity) {
        if (activity != null) {
            try {
                // Wraps the caller's intent in the system chooser titled with the send_file
                // string; a null activity makes the call do nothing.
                Intent shareIntent = Intent.createChooser(intent,
                        activity.getString(com.hihonor.honorcloud.common.R.string.send_file));
                activity.startActivity(shareIntent);
            } catch (Exception e) {
                FilesLogger.e(TAG, "showShareList exception");
                Toast.makeText(activity, com.hihonor.honorcloud.common.R.string.unable_share,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 创建进度条不带title
     *
     * @param context  上下文
     * @param message  提示信息
     * @param listener 取消监听
     * @return 进度条
     */
    public static HnProgressDialogInterface createProcessDialogNoTitle(Context context,
                                                                       String message,
                                                                       DialogInterface.OnCancelListener listener) {
        // The dialog is configured but not shown; the caller must show and dismiss it.
        HnProgressDialogInterface processDialog = WidgetBuilder.createProgressDialog(context);
        processDialog.setSearchRequestedReturn(false);
        processDialog.setMessage(message);
        processDialog.setIndeterminate(true);
        // Cancelable by the back key but not by touching outside, so an accidental tap beside it
        // leaves the progress in view.
        processDialog.setCancelable(true);
        processDialog.setCanceledOnTouchOutside(false);
        if (null != listener) {
            processDialog.setOnCancelListener(listener);
        } else {
            // With no listener given, a no-op listener is installed so every dialog has one set.
            processDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // 进度条不需要手动取消
                }
            });
        }
        return processDialog;
    }

    /**
     * 通过反射设置对话框的mShowing状态
     *
     * @param dialog DialogInterface
     * @param showing boolean
     */
    public static void showingDialog(DialogInterface dialog, boolean showing) {
        try {
            // Looks up mShowing on the dialog's direct superclass only, so the dialog's runtime
            // class must directly extend the class that declares that field; otherwise the lookup
            // throws and only a log line results.
            Field mShowing = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            ViewUtil.setAccessible(mShowing, true);
            // Only the flag is written; the window is neither shown nor hidden by this call.
            mShowing.set(dialog, showing);
        } catch (Exception e) {
            FilesLogger.e(TAG, "showDialog exception");
        }
    }

    /**
     * 判断是否是从右往左布局
     *
     * @param context 上下文
     * @return 是否从右往左布局
     */
    public static boolean isRtl(Context context) {
        if (context == null) {
            return false;
        }
        // Matches the end of the language code against a fixed set of right-to-left languages; for
        // example "ar" gives true and "en" gives false.
        String language = context.getResources().getConfiguration()
                .locale.getLanguage();
        return language.endsWith("ar") || language.endsWith("fa")
                || language.endsWith("iw") || language.endsWith("ur")
                // ug支持从右向左布局
                || language.endsWith("ug");
    }

    /**
     * isUg
     *
     * @param context 上下文
     * @return 是否的ug
     */
    public static boolean isUg(Context context) {
        if (context == null) {
            return false;
        }
        String language = context.getResources().getConfiguration()
                .locale.getLanguage();
        // ug对应语言
        return language.endsWith("ug");
    }

    /**
     * 适配有些语言是max%1$smin后者是max%1$smin
     *
     * @param context     上下文
     * @param keyWord     关键字
     * @param minItemSize 最小值
     * @param maxItemSize 最大值
     * @return 拼接的字符串
     */
    public static String getMinToMaxString(Context context, int keyWord, int minItemSize, int maxItemSize) {
        // Swaps the two format arguments for ug; with a resource like "%1$d-%2$d", min 1 and max 9
        // give "1-9" normally and "9-1" under ug.
        if (!isUg(context)) {
            // 适配大部分语言是min%1$smax=后者是min%1$smax
            return context.getString(keyWord, minItemSize, maxItemSize);
        } else {
            // 个别语言是max%1$smin=后者是min%1$smax
            return context.getString(keyWord, maxItemSize, minItemSize);
        }
    }

    /**
     * 格式化文件大小
     *
     * @param context 上下文
     * @param size    文件大小
     * @return 格式化后文件大小
     */
    public static String formatFileSize(Context context, long size) {
        // Decimal units (1 KB = 1000 bytes), while formatSize below uses binary units (1 KB = 1024
        // bytes).
        return formatFileSize(context, size, false);
    }

    /**
     * 格式化文件大小
     *
     * @param context context
     * @param size    size
     * @return 格式化后文件大小
     */
    public static String formatSize(Context context, long size) {
        return formatFileSize(context, size, true);
    }

    /**
     * formatFileSize
     *
     * @param context      上下文
     * @param value        文件大小
     * @param isByteFormat boolean
     * @return 格式化后文件大小
     */
    public static String formatFileSize(Context context, long value, boolean isByteFormat) {
        if (context == null) {
            return null;
        }

        DecimalFormat decimalfmt = new DecimalFormat();

        // 四舍五入
        decimalfmt.setRoundingMode(RoundingMode.HALF_UP);
        // "0.##" keeps up to two decimals and drops trailing zeros, with HALF_UP rounding; 1.465
        // becomes "1.47" and 1.5 stays "1.5".
        decimalfmt.applyPattern("0.##");

        // Passing false for isDisableAddSpace lets the Urdu reordering in getSpaceNum apply to
        // this overload.
        return getSpaceNum(context, value, isByteFormat, decimalfmt, false);
    }

    private static String getSpaceNum(Context context, long value, boolean isByteFormat, DecimalFormat decimalfmt,
                                      boolean isDisableAddSpace) {
        // Scales the value by the unit at most three times, each time only while it exceeds 900,
        // and keeps the last resource id chosen; anything larger stays in GB, so 2,000,000,000,000
        // bytes at 1000 per unit reads as 2000 GB.
        float size = value;
        int sidetype = R.string.hidisk_file_size_b;

        int unit = 1024;
        if (!isByteFormat) {
            unit = 1000;
        }
        // Trace with unit 1000 and 1,500,000 bytes: above 900 so 1500 KB, above 900 so 1.5 MB, not
        // above 900 so it stops at "1.5" in the MB string. With unit 1024 the same input gives
        // 1.43 MB.
        if (size > 1024 - 124) { // 900---1024
            // Because the threshold is 900 and not the unit, 950 bytes already shows as 0.95 KB at
            // 1000 per unit or 0.93 KB at 1024.
            sidetype = R.string.hidisk_file_size_kb;
            size = size / unit;
        }
        if (size > 1024 - 124) { // 900---1024
            sidetype = R.string.hidisk_file_size_mb;
            size = size / unit;
        }
        if (size > 1024 - 124) { // 900---1024
            sidetype = R.string.hidisk_file_size_gb;
            size = size / unit;
        }

        // The number is put into the unit string resource, then formatSpaceSize drops a ".00" that
        // may follow a whole number.
        String resultNum = formatSpaceSize(context.getString(sidetype, decimalfmt.format(size)));
        String lang = Locale.getDefault().getLanguage();
        // Swahili text is wrapped in the Unicode right-to-left embedding and
        // pop-directional-formatting characters.
        if (!TextUtils.isEmpty(lang) && lang.equals("sw")) {
            // sw: 用方向控制符包裹，防止文件大小显示异常
            resultNum = "\u202B" + resultNum + "\u202C";
        }
        // Skipped when isDisableAddSpace is true, as it is for the four-argument formatFileSize.
        if (!isDisableAddSpace && lang.equalsIgnoreCase("ur")) {
            // ur: 把数值移到单位之后，并加上从右向左标记
            String signStr = resultNum.substring(0, resultNum.indexOf(" "));
            resultNum = resultNum.substring(resultNum.indexOf(" ") + 1);
            resultNum += "\u200F";
            resultNum += " " + signStr;
            resultNum = "\u200F" + resultNum;
        }
        return resultNum;
    }

    /**
     * formatFileSize
     *
     * @param context      上下文
     * @param value        文件大小
     * @param isByteFormat boolean true 1ka=1024byte false 1ka=1000byte
     * @param isHasPoint   有小数点 true  无小数点 false
     * @return 格式化后文件大小
     */
    public static String formatFileSize(Context context, long value, boolean isByteFormat, boolean isHasPoint) {
        if (context == null) {
            return null;
        }

        DecimalFormat decimalfmt = new DecimalFormat();

        // 四舍五入
        decimalfmt.setRoundingMode(RoundingMode.HALF_UP);
        // With isHasPoint false the pattern "#" rounds to a whole number, so 1.5 MB shows as "2"
        // MB under HALF_UP.
        if (isHasPoint) {
            decimalfmt.applyPattern("0.##");
        } else {
            decimalfmt.applyPattern("#");
        }
        // Passes true so the Urdu unit reordering is never applied by this overload.
        return getSpaceNum(context, value, isByteFormat, decimalfmt, true);
    }

    private static String formatSpaceSize(String size) {
        if (size == null) {
            return null;
        }
        // Matches only a whole string of digits, ".00", a space and one word, such as "12.00 MB",
        // which then becomes "12 MB"; any other text is returned unchanged.
        String pattern = "(\\d*)\\.[0][0] (\\w*)";
        Pattern pat = Pattern.compile(pattern);
        Matcher mat = pat.matcher(size);
        boolean rs = mat.matches();
        if (rs) {
            return size.replace(".00", "");
        }
        return size;
    }

    /**
     * 判断是否有更换文件类型
     *
     * @param oldName 旧文件名
     * @param newName 新文件名
     * @return 是否有更换文件类型
     */
    public static boolean hasChanageType(String oldName, String newName) {
        // 文件或者文件夹为空或者新命名文件夹时，不用进行后缀名匹配。
        if (TextUtils.isEmpty(oldName) || TextUtils.isEmpty(newName)
                || CreateFileUtil.newFile(newName).isDirectory()) {
            return false;
        }
        if (oldName.contains(STR_DOT)) {
            if (newName.contains(STR_DOT)) {
                // Compares everything from the last dot, dot included and case-sensitive; "a.txt"
                // to "b.doc" gives true, "a.txt" to "a.TXT" also gives true, and "a.txt" to "a"
                // gives false.
                return !oldName.substring(oldName.lastIndexOf("."), oldName.length())
                        .equals(newName.substring(newName.lastIndexOf("."), newName.length()));
            }
            return false;
        }
        // When the old name had no extension, adding one is not counted as a type change.
        if (newName.contains(STR_DOT)) {
            return false;
        }
        return false;
    }

    /**
     * 判断是否隐藏协议或隐私政策
     *
     * @return 是否隐藏协议或隐私政策
     */
    public static boolean isNeedHidePolicyLicense() {
        // Reads a boolean system property, defaulting to false, so the policy and license entries
        // show unless the device sets it.
        return SystemUtil.SystemPropertiesInvoke.getBoolean("msc.config.hide_license", false);
    }

    /**
     * 设置文件夹内文件总数
     *
     * @param totalSize totalSize
     * @return 文件夹内文件总数
     */
    public static String setFolderTotalCount(int totalSize) {
        StringBuilder result = new StringBuilder(64);
        // The number shown is localized by NumberUtil, while the plural form is still picked from
        // the raw int, so 1 and 1000 can pick different plural forms.
        String totalCountString = NumberUtil.getNumberFormat(totalSize);
        result.append(AppManager.getInstance().getApplicationContext().getResources()
                .getQuantityString(R.plurals.recent_file_unit, totalSize, totalCountString));
        return result.toString();
    }

    /**
     * 禁止或允许录屏
     *
     * @param window window
     * @param forbid forbid
     */
    public static void forbidOrAgreeScreenRecord(Window window, boolean forbid) {
        if (window == null) {
            FilesLogger.e(TAG, "window is null");
            return;
        }
        // Sets the vendor secure flag through HiDiskSecureScreen as well as the standard
        // FLAG_SECURE; passing false only turns off the vendor flag and leaves FLAG_SECURE as it
        // was, which clearOrAgreeScreenRecord removes.
        HiDiskSecureScreen.getInstance().setHwSecureFlag(window, forbid);
        if (forbid) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 禁止或允许录屏
     *
     * @param window window
     */
    public static void clearOrAgreeScreenRecord(Window window) {
        if (window == null) {
            FilesLogger.e(TAG, "window is null");
            return;
        }
        HiDiskSecureScreen.getInstance().setHwSecureFlag(window, false);
        // Clears both the vendor flag and FLAG_SECURE, so screenshots and recording are allowed
        // again on this window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void invokeSystemGC() {
    }

    /**
     * dip转PX.
     *
     * @param context 上下文
     * @param dipValue 值
     * @return 是否转成功
     */
    public static float dp2px(Context context, int dipValue) {
        if (null == context) {
            return 0;
        }
        Resources r = context.getResources();
        // Scales by the display density; at density 3.0, 16 dp becomes 48.0 px. A null context
        // gives 0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
    }

    /**
     * fromJson转bean
     *
     * @param json json
     * @param type type
     * @param <T>  cls
     * @return json转为bean
     * @throws JsonSyntaxException exception
     */
    public static <T> T fromJson(String json, Type type) throws JsonSyntaxException {
        // Type lets callers pass generic types such as a TypeToken's type; malformed JSON surfaces
        // as the declared JsonSyntaxException.
        return GSON.fromJson(json, type);
    }

    /**
     * App排序显示底部
     *
     * @param nameSort nameSort
     * @return 排序显示底部
     */
    public static String getSortTitle(int nameSort) {
        // 1 to 4 choose time, size, type and labels; 0 and every other value fall back to sort by
        // name.
        int nameSortId = R.string.sort_by_name;
        switch (nameSort) {
            case 1:
                nameSortId = R.string.sort_by_time;
                break;
            case 2:
                nameSortId = R.string.sort_by_size;
                break;
            case 3:
                nameSortId = R.string.sort_by_type;
                break;
            case 4:
                nameSortId = R.string.labels;
                break;
            default:
                break;
        }
        return AppManager.getInstance().getApplicationContext()
                .getString(nameSortId);
    }

    /**
     * doCavvReport
     *
     * @param activity activity
     * @param strId    strId
     */
    public static void doCavvReport(Activity activity, int strId) {
        // A null activity or missing resources skips the announcement; otherwise the string is
        // resolved and passed to cavvReport, which announces through the current activity, not
        // necessarily this one.
        Resources resources = activity == null ? null : activity.getResources();
        if (resources != null) {
            CommonUtil.cavvReport(resources.getString(strId));
        }
    }

    /**
     * getBookmarkImageSpan
     *
     * @param context context
     * @return ImageSpan
     */
    public static ImageSpan getBookmarkImageSpan(Context context) {
        // The icon is bounded to a square sized by a body-text dimension so it sits at the text's
        // height when centered in the span.
        Drawable drawable = context.getDrawable(R.drawable.ic_favourites_filled);
        int dimen = context.getResources().
                getDimensionPixelSize(R.dimen.magic10_master_body_2);
        drawable.setBounds(0, 0, dimen, dimen);
        return new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
    }

    /**
     * Judging large mode
     *
     * @return isBigMode
     */
    public static boolean isBigMode() {
        // The default density is the real LCD density, or the plain LCD density when that is
        // absent; the user-chosen dpi falls back to that default.
        int defaultDensity = SystemPropertiesEx.getInt("ro.sf.real_lcd_density",
                SystemPropertiesEx.getInt("ro.sf.lcd_density", 0));
        int scaleDensity = SystemPropertiesEx.getInt("persist.sys.dpi", defaultDensity);
        // Bigger mode means the chosen dpi exceeds the default, such as 540 against 480; with
        // neither property set both are 0 and the result is false.
        return scaleDensity > defaultDensity;
    }

    /**
     * 是大字体模式
     *
     * @param context 上下文
     * @return 是否是大字体模式
     */
    public static boolean isBigFontMode(Context context) {
        if (context == null) {
            return false;
        }
        int fontMode = getFontMode(context);
        // True only for MODE_BIGGER_TEXT_SIZE and MODE_BIGGEST_TEXT_SIZE, that is font scale 1.3
        // or 1.45.
        return fontMode >= MODE_BIGGER_TEXT_SIZE;
    }

    /**
     * 获取大字体模式
     *
     * @param context 上下文
     * @return 字体模式
     */
    public static int getFontMode(Context context) {
        int mode = MODE_DEFAULT_TEXT_SIZE;
        // Any scale that matches none of the five presets, such as 1.1 or the 0 that getFontSize
        // returns without a context, leaves the mode at MODE_DEFAULT_TEXT_SIZE.
        float scaleMode = getFontSize(context);
        if (Math.abs(scaleMode - SCALE_SMALL_MODE) <= TWO_FLOAT_MIN_VALUE) {
            /*小字体*/
            mode = MODE_SMALL_TEXT_SIZE;
        } else if (Math.abs(scaleMode - SCALE_DEFAULT_MODE) <= TWO_FLOAT_MIN_VALUE) {
            /*默认字体*/
            mode = MODE_DEFAULT_TEXT_SIZE;
        } else if (Math.abs(scaleMode - SCALE_BIG_MODE) <= TWO_FLOAT_MIN_VALUE) {
            /*大字体*/
            mode = MODE_BIG_TEXT_SIZE;
        } else if (Math.abs(scaleMode - SCALE_BIGGER_MODE) <= TWO_FLOAT_MIN_VALUE) {
            /*更大字体*/
            mode = MODE_BIGGER_TEXT_SIZE;
        } else if (Math.abs(scaleMode - SCALE_BIGGEST_MODE) <= TWO_FLOAT_MIN_VALUE) {
            /*最大字体*/
            mode = MODE_BIGGEST_TEXT_SIZE;
        }
        return mode;
    }

    /**
     * 获取大字体值
     *
     * @param context 上下文
     * @return 大字体值
     */
    private static float getFontSize(Context context) {
        // Returns 0 when context, resources or configuration is missing; getFontMode treats 0 as
        // an unmatched scale.
        float scaleMode = 0;
        if (null == context) {
            return scaleMode;
        }
        Resources resources = context.getResources();
        if (null == resources) {
            return scaleMode;
        }
        Configuration configuration = resources.getConfiguration();
        if (null == configuration) {
            return scaleMode;
        }
        scaleMode = configuration.fontScale;
        return scaleMode;
    }

    /**
     * 去除文件尾缀名
     *
     * @param originalName 原始文件名.
     * @return 文件主体名称
     */
    public static String removeSuffix(String originalName) {
        if (TextUtils.isEmpty(originalName)) {
            return "";
        }
        // Cuts at the last dot only: "a.b.txt" gives "a.b", ".hidden" gives "", and a name without
        // a dot comes back unchanged.
        int position = originalName.lastIndexOf('.');
        if (position != -1) {
            return originalName.substring(0, position);
        }
        return originalName;
    }

    /**
     * 检测是否是加密app
     *
     * @param context 上下文
     * @return 是否是加密的APP
     */
    public static boolean checkIsLockedApp(Context context) {
        if (context == null) {
            return false;
        }
        // 用于加密名单存储
        String lockListString = Settings.Secure.getString(context.getContentResolver(),
                APP_LOCK_LIST);
        if (TextUtils.isEmpty(lockListString)) {
            return false;
        }
        // 用于当前APP是否加密的判定
        int lockFuncStatus = Settings.Secure.getInt(context.getContentResolver(), APP_LOCK_FUNC_STATUS,
                0);
        // The list is semicolon-separated; appending ";" lets the last entry match as well, so
        // "com.x;com.y" with package "com.y" gives "com.x;com.y;", which contains "com.y;". The
        // lock feature status must also equal 1.
        return lockFuncStatus == APP_LOCKED_STATUS && (lockListString + ";").
                contains(context.getPackageName() + ";");
    }

    /**
     * isNoSpaceOnDevice
     *
     * @param e Exception
     * @return isNoSpaceOnDevice
     */
    public static boolean isNoSpaceOnDevice(Exception e) {
        // Matches on the exception's text, so only a FileSystemException whose toString contains
        // that exact phrase counts.
        return e instanceof FileSystemException && e.toString().contains("No space left on device");
    }

    /**
     * getRecentCardMenuMinWidth
     *
     * @param context Context
     * @return 最小宽度
     */
    public static int getRecentCardMenuMinWidth(Context context) {
        if (context == null) {
            return 0;
        }
        HwColumnSystem columnSystem = new HwColumnSystem(context);
        // The width spanned by two columns of the column grid for this context, truncated to int.
        return (int) columnSystem.getColumnWidth(HW_COLUMN_NUMBER_TWO);
    }

    /**
     * fitExpandAndMulti
     *
     * @param columnLayout HwColumnLinearLayout
     * @param context      Context
     */
    public static void fitExpandAndMulti(HwColumnLinearLayout columnLayout, Context context) {
        // 当前已经进入了分屏状态 并且是在展开态下的话 按原来的逻辑进行消化
        if (columnLayout != null && isStateExpandAndMuti(context)) {
            // Only turns on window-width mode for the layout and never turns it off; outside
            // expanded multi-window the layout keeps its current setting.
            columnLayout.setIsApplyWindowWidth(true);
        }
    }

    /**
     * getMyFilePath
     *
     * @return 我的文件夹路径
     */
    public static String getMyFilePath() {
        // Initialization first, so that a folder has usually been created before
        // getCurrentMyFilePath checks which one exists.
        initMyFileDefaultPath();
        return getCurrentMyFilePath();
    }

    /**
     * 获取当前中英文对应文件夹
     *
     * @return FilePath
     */
    private static String getCurrentMyFilePath() {
        File myFileChinesePath = new File(ConfigConstants.EMULATED_MY_FILE_CHINESE_PATH);
        // The Chinese-named folder wins whenever it exists, then the English one; only when
        // neither exists does the locale decide, and the returned path may then be missing on
        // disk.
        if (myFileChinesePath.isDirectory() && myFileChinesePath.exists()) {
            // 存在优先取第一个
            return ConfigConstants.EMULATED_MY_FILE_CHINESE_PATH;
        }
        File myFileEnglishFile = new File(ConfigConstants.EMULATED_MY_FILE_ENGLISH_PATH);
        if (myFileEnglishFile.isDirectory() && myFileEnglishFile.exists()) {
            // 如果中文不存在，则判断英文是否存在
            return ConfigConstants.EMULATED_MY_FILE_ENGLISH_PATH;
        }
        if (isChineseLanguage()) {
            return ConfigConstants.EMULATED_MY_FILE_CHINESE_PATH;
        }
        return ConfigConstants.EMULATED_MY_FILE_ENGLISH_PATH;
    }

    /**
     * 初始化我的文件夹路径
     */
    private static void initMyFileDefaultPath() {
        SharedPreferences sp = SharedPreferenceUtil.
                getSharedPreferences(AppManager.getInstance().getApplicationContext(), "myFilePathUnify");
        // Without the preferences file nothing is created and nothing is recorded, so the next
        // call tries again.
        if (sp == null) {
            return;
        }
        File chineseFile = new File(ConfigConstants.EMULATED_MY_FILE_CHINESE_PATH);
        File englishFile = new File(ConfigConstants.EMULATED_MY_FILE_ENGLISH_PATH);

        boolean hasInit = sp.getBoolean("myFilePathHasInit", false);
        // Skips work only when the flag is set and at least one folder exists; deleting both
        // folders makes the next call create the folder again.
        if ((chineseFile.exists() || englishFile.exists()) && hasInit) {
            FilesLogger.i(TAG, "my file path has init");
            return;
        }
        FilesLogger.i(TAG, "initMyFileDefaultPath start");
        // Creates only the folder for the current language; for example, a Chinese locale with
        // only the English folder present creates the Chinese folder, which getCurrentMyFilePath
        // then prefers.
        if (isChineseLanguage()) {
            if (!chineseFile.exists()) {
                boolean success = chineseFile.mkdirs();
                FilesLogger.i(TAG, "mk mkChinese success:" + success);
                // A failed mkdirs returns before the flag is saved, so the creation is retried on
                // the next call.
                if (!success) {
                    return;
                }
            }
        } else {
            if (!englishFile.exists()) {
                boolean success = englishFile.mkdirs();
                FilesLogger.i(TAG, "mk mkEnglish success:" + success);
                if (!success) {
                    return;
                }
            }
        }
        // Also reached when the locale's folder already existed, which marks the flag without
        // creating anything.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("myFilePathHasInit", true);
        editor.apply();
    }

    // 判断是否为中文
    private static boolean isChineseLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Lower-cases the language code and tests its ending, so "zh" and "ZH" both count as
        // Chinese.
        return language.
                toLowerCase(Locale.ENGLISH)
                .endsWith("zh");
    }

    /**
     * 获取MyDocuments末尾文件拼接
     *
     * @return String
     */
    public static String getDocumentSuffix() {
        // Uses the same checks in the same order as getCurrentMyFilePath and returns the label
        // matching the folder that method would pick.
        File myFileChinesePath = new File(ConfigConstants.EMULATED_MY_FILE_CHINESE_PATH);
        if (myFileChinesePath.isDirectory() && myFileChinesePath.exists()) {
            return "/ \u6211\u7684\u6587\u4ef6";
        }
        File myFileEnglishFile = new File(ConfigConstants.EMULATED_MY_FILE_ENGLISH_PATH);
        if (myFileEnglishFile.isDirectory() && myFileEnglishFile.exists()) {
            return "/ MyDocuments";
        }
        if (isChineseLanguage()) {
            return "/ \u6211\u7684\u6587\u4ef6";
        }
        return "/ MyDocuments";
    }

    /**
     * getMyFileFolderName
     *
     * @return 我的文件夹的前缀
     */
    public static String getMyFileFolderName() {
        // Decides by the configured EMULATED_MY_FILE_PATH constant rather than by what exists on
        // disk.
        if (TextUtils.equals(ConfigConstants.EMULATED_MY_FILE_PATH,
                ConfigConstants.EMULATED_MY_FILE_CHINESE_PATH)) {
            return " \u6211\u7684\u6587\u4ef6";
        }
        return " MyDocuments";
    }

    /**
     * 通知显示，异步执行
     *
     * @param notificationManager 通知管理器
     * @param id                  id
     * @param notification        通知
     */
    public static void notificationNotifyBy(final NotificationManager notificationManager, final int id,
                                            final Notification notification) {
        // Null arguments are rejected before scheduling so no empty task is queued; the call
        // returns before the notification is posted.
        if (notificationManager == null || notification == null) {
            FilesLogger.i(TAG, "notificationNotifyBy is null");
            return;
        }
        // notify runs later as a CloudTaskManager task, so this method does not block on the
        // notification service.
        CloudTaskManager.getInstance().execute(new ICSingle() {
            @Override
            public void call() {
                FilesLogger.i(TAG, "notificationNotifyBy start");
                if (notificationManager != null && notification != null) {
                    notificationManager.notify(id, notification);
                }
                FilesLogger.i(TAG, "notificationNotifyBy end");
            }
        }, false);
    }

    /**
     * 通知取消，异步执行
     *
     * @param notificationManager 通知管理器
     * @param id                  通知的id
     */
    public static void notificationCancel(final NotificationManager notificationManager, final int id) {
        // Like notificationNotifyBy, the cancel runs as a CloudTaskManager task after this method
        // has returned.
        if (notificationManager == null) {
            FilesLogger.i(TAG, "notificationManager is null");
            return;
        }
        CloudTaskManager.getInstance().execute(new ICSingle() {
            @Override
            public void call() {
                FilesLogger.i(TAG, "notificationCancel start");
                if (notificationManager != null) {
                    notificationManager.cancel(id);
                }
                FilesLogger.i(TAG, "notificationCancel end");
            }
        }, false);
    }

    /**
     * 取消全部通知，异步执行
     *
     * @param notificationManager 通知管理器
     */
    public static void notificationCancelAll(final NotificationManager notificationManager) {
        if (notificationManager == null) {
            FilesLogger.i(TAG, "notificationManager is null");
            return;
        }
        CloudTaskManager.getInstance().execute(new ICSingle() {
            @Override
            public void call() {
                FilesLogger.i(TAG, "notificationCancelAll start");
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
                FilesLogger.i(TAG, "notificationCancelAll end");
            }
        }, false);
    }

    /**
     * 从外部拖入文件时上报拖入事件
     *
     * @param selectedNum 选中数量
     * @param label       标签
     * @param path        路径
     */
    public static void reportDropFileFromOther(int selectedNum, String label, String path) {
        // The label must be non-null. Drags that started inside the app, and cast drags whose
        // label does not yet contain "windowscast end", are not reported.
        if (DragConstants.CLIP_LABEL.equals(label) || (label.contains("windowscast")
                && !label.contains("windowscast end"))) {
            return; // 应用内拖拽或投屏拖拽未结束时不上报
        }
        int type = 2;
        int strIndexOf;
        // For an ended cast drag the count comes from the text after the first "/", replacing the
        // argument; "windowscast end/5" reports 5 with type 3, while other external drops keep the
        // given count with type 2.
        if (label.contains("windowscast end")) {
            strIndexOf = label.indexOf("/");
            selectedNum = ParseUtil.parseInt(label.substring(strIndexOf + 1));
            type = 3;
        }
        // operate is read from the same report parameter set that is then filled in; an operate of
        // 0 is reported as 7.
        int operate = ReportParamManager.getInstance().getReportParam(990360078)
                .getIntParam("operate");
        int dropType = getDropPathType(path);
        ReportUtil.reportDropFile(ReportParamManager.getInstance()
                .getReportParam(990360078)
                .putParam("type", type)
                .putParam("selectednum", selectedNum)
                .putParam("operate", operate == 0 ? 7 : operate)
                .putParam("path", dropType));
    }

    /**
     * 获取拖入文件的路径类型
     *
     * @param path 路径
     * @return 类型
     */
    public static int getDropPathType(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        // Checked in order, so a path matching the My Files prefix reports 1 even if it also
        // matches the all-storage prefix; 3 is for SD card or USB storage and 0 for anything else,
        // including an empty path.
        if (path.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            return 1;
        }
        if (path.startsWith(ConfigConstants.EMULATED_ALL_PATH)) {
            return 2;
        }
        if (PathManager.getInstance().isInSdOrUdiskStorage(path)) {
            return 3;
        }
        return 0;
    }

    /**
     * 获取本次会话拖入文件的路径类型
     *
     * @param path 路径
     * @return 类型
     */
    public static int getPickPathType(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        // Same order as getDropPathType, but the third case is a path containing the Samba UI
        // root, which reports 4; there is no SD or USB case.
        if (path.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            return 1;
        }
        if (path.startsWith(ConfigConstants.EMULATED_ALL_PATH)) {
            return 2;
        }
        if (path.contains(ConfigConstants.getUiSambaRoot())) {
            return 4;
        }
        return 0;
    }

    private static final class UpDownTaskChangeExecutorHolder {
        /**
         * Holder idiom: the single-thread executor is created the first time this holder class is
         * initialized, and it runs submitted tasks one at a time in order.
         */
        private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    }

    /**
     * 格式化流量
     *
     * @param trafficOfByte 字节流量
     * @return 原样返回字节流量
     */
    public static long formatFileSize(long trafficOfByte) {
        // Returns the byte count unchanged; this one-argument overload does no formatting, unlike
        // the Context overloads.
        return trafficOfByte;
    }

    /**
     * 网络传输配置信息
     */
    public static class NetTransfCfg {
        /**
         * 满足从prompt时使用的阈值，单位为字节
         */
        public static final long PROMPT_FILE_SIZE_THRESHOLD = 100L * 1024L * 1024L;

        /**
         * 网络可用时一直提示
         */
        public static final int USE_NETWORK_ALWAYS_PROMPT = 0x111;

        /**
         * 网络可用时满足一定条件后提示
         */
        public static final int USE_NETWORK_PASS_PROMPT = 0x112;

        /**
         * 默认所有手机网络均不可使用
         */
        private static final boolean DEFAULT_AUTO_UPLOAD_USE_NETWORK = false;

        /**
         * 默认不使用移动网络进行同步
         */
        private static final boolean DEFAULT_SYNC_USING_MOBILE_NETWORK = false;

        /**
         * Every preference below is stored in this one file, including the literals used by
         * getCfgTsfUseNetWork.
         */
        private static final String CFG_FILE_NAME = "MyPrefsFile";

        // 自动上传是否可以使用流量【key值】
        private static final String AUTO_UPLOAD_USE_NETWORK = "setting_auto_network";

        // 同步是否可以使用流量【key值】
        private static final String CFG_SYNC_USING_MOBILE_NETWORK = "setting_sync_using_mobile_network";

        private static final String CFG_ITEM_USE_NETWORK = "setting_network";

        private static final String CFG_ITEM_KEY_WIFI_ONLY = "setting_wifi";
        private static final boolean CFG_ITEM_DEFAULT_VAL_WIFI_ONLY = true;

        /**
         * 设置传输使用网络时的提示方式
         *
         * @param onlyWifi USE_NETWORK_ALWAYS_PROMPT或USE_NETWORK_PASS_PROMPT
         */
        public static void setCfgTsfUseNetWork(int onlyWifi) {
            Context context = AppManager.getInstance().getApplicationContext();
            // Writes under CFG_ITEM_USE_NETWORK; getCfgTsfUseNetWork reads the same key through
            // string literals, so the two names must stay equal.
            SharedPreferenceUtil.putInt(context, CFG_FILE_NAME, CFG_ITEM_USE_NETWORK, onlyWifi);
        }

        /**
         * 设置传输是否仅支持WIFI
         *
         * @param onlyWifi true:只允许使用wifi false-允许使用移动网络
         */
        public static void setCfgTsfUseWifiOnly(boolean onlyWifi) {
            SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                    CFG_FILE_NAME, CFG_ITEM_KEY_WIFI_ONLY, onlyWifi);
        }

        /**
         * 获取传输是否仅支持WIFI
         *
         * @return 仅Wifi传输表示为true；允许移动网络传输表示为false
         */
        public static boolean getCfgTsfUseWifiOnly() {
            // A Wi-Fi-only tablet always reports true, whatever is stored; otherwise the stored
            // value is used, and an unset value reads as true.
            if (isPadWifiOnly()) {
                return true;
            }
            return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                    CFG_FILE_NAME, CFG_ITEM_KEY_WIFI_ONLY, CFG_ITEM_DEFAULT_VAL_WIFI_ONLY);
        }

        /**
         * isPadWifiOnly
         *
         * @return 判断平板是否是仅支持wifi
         */
        public static boolean isPadWifiOnly() {
            // Compares the ro.carrier system property with "wifi-only", defaulting to an empty
            // string when it is unset.
            return "wifi-only".equals(SystemUtil.SystemPropertiesInvoke.get("ro.carrier", ""));
        }

        /**
         * 判断传输任务是否支持传输,即是允许使用WIFI且能连接到wifi网络 或者 允许移动网络使用且连接移动网络
         *
         * @return 传输任务是否支持传输
         */
        public static boolean isSupportTsf() {
            Context context = AppManager.getInstance().getApplicationContext();
            // Trace: Wi-Fi-only on and only cellular connected gives false; Wi-Fi-only off and
            // cellular connected gives true. Neither branch checks whether the network reaches the
            // internet.
            if (getCfgTsfUseWifiOnly()) {
                return isWifiConnected();
            } else {
                return isWifiConnected() || isMobileConnected();
            }
        }

        /**
         * 设置网络类型
         *
         * @param isUse true:所有手机网络均可用  false:表示网络均不可用
         */
        public static void setAutoUploadUseNetwork(boolean isUse) {
            SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                    CFG_FILE_NAME, AUTO_UPLOAD_USE_NETWORK, isUse);
        }

        /**
         * 获取网络类型配置
         *
         * @return getAutoUploadUseMobile
         */
        public static boolean getAutoUploadUseMobile() {
            // Reads the same key that setAutoUploadUseNetwork writes, defaulting to false.
            return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                    CFG_FILE_NAME, AUTO_UPLOAD_USE_NETWORK, DEFAULT_AUTO_UPLOAD_USE_NETWORK);
        }

        /**
         * 获取是否使用移动网络进行同步
         *
         * @return true:使用移动网络进行同步   false:不使用移动网络进行同步
         */
        public static boolean getSyncUsingMobileNetwork() {
            return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                    CFG_FILE_NAME, CFG_SYNC_USING_MOBILE_NETWORK, DEFAULT_SYNC_USING_MOBILE_NETWORK);
        }

        /**
         * 获取网络是否可用 USE_NETWORK_ALWAYS_PROMPT网络可用时一直提示, USE_NETWORK_PASS_PROMPT
         * 网络可用时满足一定条件下才提示
         *
         * @return 网络类型，是否可用
         */
        public static int getCfgTsfUseNetWork() {
            // Defaults to USE_NETWORK_ALWAYS_PROMPT when nothing has been stored.
            return SharedPreferenceUtil.getInt(AppManager.getInstance().getApplicationContext(),
                    "MyPrefsFile", "setting_network", USE_NETWORK_ALWAYS_PROMPT);
        }

        /**
         * 设置同步是否可以使用流量
         *
         * @param isUseMobileNetwork true:允许使用移动网络进行同步  false:不允许使用移动网络进行同步
         */
        public static void setSyncUsingMobileNetwork(boolean isUseMobileNetwork) {
            SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                    CFG_FILE_NAME, CFG_SYNC_USING_MOBILE_NETWORK, isUseMobileNetwork);
        }
    }

    /**
     * 在线预览配置
     */
    public static class OnlineViewCfg {
        /**
         * 始终询问
         */
        public static final int ALWAYS_ASK = 0x111;

        /**
         * 始终在线预览
         */
        public static final int ALWAYS_VIEW_ONLINE = 0x112;

        /**
         * 始终其他APP打开
         */
        public static final int ALWAYS_OTHER_APP_OPEN = 0x113;

        private static final String CFG_FILE_NAME = "doc_online_view_way";

        private static final String CFG_ITEM_KEY_VIEW_WAYS = "online_view_way";

        /**
         * 记录用户在线预览喜好
         *
         * @param value str
         */
        public static void setCfgPreviewWay(int value) {
            SharedPreferenceUtil.putInt(AppManager.getInstance().getApplicationContext(),
                    CFG_FILE_NAME, CFG_ITEM_KEY_VIEW_WAYS, value);
        }

        /**
         * 获取在线预览方式的配置项，如果配置不存在，则默认是始终询问用户
         *
         * @return 策略值
         */
        public static int getCfgViewWay() {
            // An unset value reads as ALWAYS_ASK, so isShowDialog is true until a user choice is
            // stored.
            return SharedPreferenceUtil.getInt(AppManager.getInstance().getApplicationContext(),
                    CFG_FILE_NAME, CFG_ITEM_KEY_VIEW_WAYS, ALWAYS_ASK);
        }

        /**
         * 是否显示弹窗
         *
         * @return true 显示弹窗
         */
        public static boolean isShowDialog() {
            // Same result as isAlwaysAsk.
            return isAlwaysAsk();
        }

        /**
         * 是否始终询问
         *
         * @return 始终询问
         */
        public static boolean isAlwaysAsk() {
            return ALWAYS_ASK == getCfgViewWay();
        }

        /**
         * clear
         */
        public static void clear() {
            // Removes every key in this preferences file, so getCfgViewWay returns ALWAYS_ASK
            // again afterward.
            SharedPreferenceUtil.clear(ContextHolder.getContext(),
                    OnlineViewCfg.CFG_FILE_NAME);
        }
    }

    /**
     * 存放长按配置
     */
    public static class LongClickModeCfg {
        /**
         * 多选模式
         */
        public static final int MULTI_MODE = 0x111;

        /**
         * 单点模式
         */
        public static final int SINGLE_MODE = 0x112;

        private static final String CFG_ITEM_KEY_MODE = "long_click_mode";

        private static final String CFG_FILE_NAME = "long_click_setting";

        /**
         * 记录长按模式
         *
         * @param mode 长按模式
         */
        public static void setLongClickMode(int mode) {
            SharedPreferenceUtil.putInt(AppManager.getInstance().getApplicationContext(),
                    CFG_FILE_NAME, CFG_ITEM_KEY_MODE, mode);
        }

        /**
         * 获取长按模式，目前固定返回多选模式
         *
         * @return 多选模式
         */
        public static int getLongClickMode() {
            return MULTI_MODE;
        }
    }
}
