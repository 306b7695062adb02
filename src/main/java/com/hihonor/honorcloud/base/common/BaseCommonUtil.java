/*
 * Static helpers that query device state and drive platform UI: foreground-task checks, Wi-Fi and
 * internet status, user and unlock state, system-property-based device checks, file and folder
 * creation, status-bar and display-cutout changes, and intents into system settings or external
 * apps. Many methods return false, null or 0 instead of throwing when the context, a system
 * service or a reflective lookup is missing. Reflective handles for lock-pattern quality and the
 * user id are resolved once in the static initializer through getMethod. getUDID depends on
 * ContextHolder.init having run, because its privileged action loads classes through the stored
 * Context. isFastClick keeps the last click time in one static field shared by all callers.
 */
package com.hihonor.honorcloud.base.common;

import app.appctx.SystemUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.android.app.IHwActivitySplitterImplEx;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.common.util.SPUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通用类
 *
 */
public class BaseCommonUtil {
    /**
     * 荣耀旧设备获取UDID方法
     */
    private static final String UDID_CLASS_NAME = "com.hihonor.android.os.Build";

    /**
     * Set版本升级状态统计shared preferences
     */
    public static final String UPDATE_SP_FILE = "reqUpdateAppTime";

    /**
     * 获取更新时间
     */
    public static final String AUTO_CHEK_UPDATE_STRING = "update_apk_time";

    // 自动检查更新时间间隔 7天
    private static final long AUTO_CHECK_UPDATE_TIME = 7 * 24 * 60 * 60 * 1000L;

    /**
     * 刘海屏显示状态设置项
     */
    public static final String DISPLAY_NOTCH_STATUS = "display_notch_status";

    /**
     * 5G NR网络类型
     */
    public static final int NETWORK_TYPE_NR = 20;

    /**
     * 默认的包版本号1.1.0
     */
    private static final String DEFAULT_PACKAGE_VERSION_NAME = "1.1.0";
    private static final String DEFAULT_PACKAGE_VERSION_CODE = "1100";
    private static final String HONOR_APP_BRAND = "2";
    private static final String TAG = "BaseCommonUtil";

    /**
     * API level 26, the Android O release.
     */
    private static final int O_SDK_VERSION = 26;
    /**
     * Resolved in the static initializer only on API 23 and above, where the method takes a user
     * id argument; it stays null if the lookup fails.
     */
    private static Method sMethodKeyguardStoredPasswordQualityM;
    /**
     * No-argument variant, resolved only below API 23; null on API 23 and above.
     */
    private static Method sMethodKeyguardStoredPasswordQualityL;
    /**
     * UserHandle.myUserId resolved by reflection on API 23 and above; null otherwise or if the
     * lookup fails.
     */
    private static Method sMethodMyUserId;
    public static final String SDK_VERSION_META_DATA_KEY = "sync-sdk-version";
    private static final int NETWORK_TYPE_NONE = -1;
    // R版本
    private static final int R_SDK_VERSION = 30;
    // 使荣耀产品的getUDID方法可访问
    private static PrivilegedAction mPrivilegedAction = new PrivilegedAction() {
        @Override
        public Object run() {
            // Loads the build class through ContextHolder's Context and marks its getUDID method
            // accessible. When ContextHolder has not been initialised, getContext returns null and
            // the resulting NullPointerException is caught here, so the action only logs and
            // returns null.
            try {
                Class clazz = ContextHolder.getContext().getClassLoader().loadClass(UDID_CLASS_NAME);
                Method method = clazz.getDeclaredMethod("getUDID");
                method.setAccessible(true);
            } catch (Exception e) {
                Logger.i(TAG, "old phone getUDID udid err.");
            }
            return null;
        }
    };

    // 荣耀产品厂商名
    public static final String HONOR_PRODUCT = "HONOR";

    /**
     * Wall-clock time in ms of the previous isFastClick call. It starts at 0, so the first call
     * measures from the epoch and returns false for any realistic continueTime.
     */
    private static long mLastClickTime;

    static {
        // Runs once at class load. getMethod returns null instead of throwing, so the method
        // fields may remain null; only a missing LockPatternUtils class is caught here.
        try {
            Class mLockPatternUtilsClass = Class.forName("com.android.internal.widget.LockPatternUtils");
            if (Build.VERSION.SDK_INT >= 23) {
                sMethodKeyguardStoredPasswordQualityM = getMethod(mLockPatternUtilsClass, "getKeyguardStoredPasswordQuality", int.class);
                sMethodMyUserId = getMethod(UserHandle.class, "myUserId");
            } else {
                sMethodKeyguardStoredPasswordQualityL = getMethod(mLockPatternUtilsClass, "getKeyguardStoredPasswordQuality");
            }
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "lockPatternUtils init failed");
        }
    }

    /**
     * 判断当前activity是否在前台
     */
    public static boolean isActivityRunningForeground(Activity activity) {
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            Logger.e(TAG, "ActivityManager is null");
            return false;
        }
        // getRunningTasks(1) asks for just the top task. Its top activity's class name is then
        // compared with the exact runtime class of the given activity, so a subclass or another
        // screen of the same app counts as background.
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        String topAct = "";
        if (taskInfoList != null) {
            ComponentName topComponentName = taskInfoList.get(0).topActivity;
            if (topComponentName != null) {
                topAct = topComponentName.getClassName();
            }
        }
        // An empty name, from missing task info or a null top component, falls through to false.
        if (!TextUtils.isEmpty(topAct)) {
            if (topAct.equals(activity.getClass().getName())) {
                Logger.d(TAG, "cloud is foreground");
                return true;
            }
        }
        Logger.d(TAG, "cloud is background");
        return false;
    }

    /**
     * 判断本应用的页面是否在前台
     */
    public static boolean isFilePickActivityRunningForeground(Activity activity) {
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            Logger.e(TAG, "ActivityManager is null");
            return false;
        }
        // The activity is used only to reach ActivityManager; the check below does not depend on
        // which activity is passed.
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        String topAct = "";
        if (taskInfoList != null) {
            ComponentName topComponentName = taskInfoList.get(0).topActivity;
            if (topComponentName != null) {
                topAct = topComponentName.getClassName();
            }
        }
        if (!TextUtils.isEmpty(topAct)) {
            // Any top activity whose class name starts with this package prefix counts as
            // foreground, not just the given activity.
            if (topAct.startsWith("com.hihonor.honorcloud")) {
                Logger.d(TAG, "cloud is foreground");
                return true;
            }
        }
        Logger.d(TAG, "cloud is background");
        return false;
    }

    /**
     * 判断是否是隐私用户
     */
    public static boolean isPrivacyUser(Context mContext) {
        return SystemUtil.isPrivacyUser(mContext);
    }

    /**
     * 获取当前系统版本号
     */
    public static String getSDKVer() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 关闭资源
     *
     * @param closeable 资源
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.e(TAG, "inputStream close exception.");
            }
        }
    }

    /**
     * 判断是否为wlan机器
     *
     * @return true/false
     */
    public static boolean isWlan() {
        // The property defaults to an empty string, so an unset property gives false; only the
        // exact string "156" returns true.
        String result = SystemUtil.SystemPropertiesInvoke.get("msc.config.optb", "");
        return "156".equals(result);
    }

    /**
     * 判断当前是否通过wifi或以太网连接
     *
     * @param context context
     * @return true/false
     */
    public static boolean isWifiActive(Context context) {
        if (context == null) {
            return false;
        }

        boolean isWifiConnected = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return isWifiConnected;
            }
            // Uses the legacy NetworkInfo API. No active network, or an active one that is neither
            // Wi-Fi nor Ethernet, returns false before isConnected is checked.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI &&
                    networkInfo.getType() != ConnectivityManager.TYPE_ETHERNET) {
                return false;
            }
            isWifiConnected = networkInfo.isConnected();
            Logger.d(TAG, "isWifiActive ,status = " + isWifiConnected);
        } catch (Exception e) {
            // Any exception leaves isWifiConnected at its initial false.
            Logger.e(TAG, "isWifiActive error.");
        }
        return isWifiConnected;
    }

    /**
     * 判断联网状态
     *
     * @param context context
     * @return true:已联网
     */
    public static boolean isNetWorkConnected(Context context) {
        if (context == null) {
            Logger.e(TAG, "isNetWorkConnected context is null");
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                Logger.e(TAG, "isNetWorkConnected:ConnectivityManager is null");
                return false;
            }

            // A null capabilities object counts as not connected. Only NET_CAPABILITY_INTERNET is
            // checked, and that capability does not mean the network has been validated.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities activeNetworkInfo = connectivityManager.getNetworkCapabilities(activeNetwork);
            return activeNetworkInfo != null && activeNetworkInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception ex) {
            Logger.e(TAG, "isNetWorkConnected error.");
        }
        return false;
    }

    /**
     * 判断快速点击
     *
     * @return true:快速点击，false:内部处理
     */
    public static boolean isFastClick() {
        // 规定的时间内只响应一次
        return isFastClick(600L);
    }

    /**
     * 判断快速点击
     *
     * @return true:快速点击，false:内部处理
     */
    public static boolean isFastClick(long continueTime) {
        // 规定的时间内只响应一次
        long time = System.currentTimeMillis();
        // A duration equal to continueTime still counts as fast. Example with 600 ms: clicks at
        // t=1000 and t=1500 give 500, so true; a next click at t=2200 gives 700, so false.
        long timeDuration = time - mLastClickTime;
        boolean isFastClick = (timeDuration <= continueTime);
        // The timestamp is updated on every call, fast or not. A steady run of clicks, each within
        // continueTime of the one before, therefore keeps returning true.
        mLastClickTime = time;
        return isFastClick;
    }

    /**
     * 查看是否处于主用户下
     *
     * @return true:主用户，false:不是主用户
     */
    public static boolean isOwnerUser() {
        // User id 0 is the system owner user; any secondary or profile user returns false.
        if (SystemUtil.myUserId() == 0) {
            //主用户
            return true;
        } else {
            //不是主用户
            return false;
        }
    }

    /**
     * 检查包名是否存在
     *
     * @param context context
     * @param pkgName 包名
     * @return true/false
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        if (context == null) {
            return false;
        }

        PackageManager pkgMgr = null;
        try {
            pkgMgr = context.getPackageManager();
            if (null == pkgMgr) {
                return false;
            }

            // Only existence matters: the returned info is discarded, and NameNotFoundException
            // means the package is not installed.
            pkgMgr.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }


    /**
     * 获取apk的包名
     *
     * @param context context
     * @param apkPath apk路径
     */
    public static String getPackageName(Context context, String apkPath) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        // Parses an APK file on disk rather than an installed package. A missing or unparsable
        // file yields a null packageInfo, and the method then returns null.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        ApplicationInfo appInfo = packageInfo != null ? packageInfo.applicationInfo : null;
        return appInfo != null ? appInfo.packageName : null;
    }

    /**
     * 创建文件
     *
     * @param path path
     * @return 文件，创建失败返回null
     */
    public static File createFile(String path) {
        File file = CreateFileUtil.newFile(path);
        // An existing path is returned at once, even if it is a directory.
        if (isFileExist(file)) {
            return file;
        }
        try {
            // A bare name such as "a.txt" has no parent, so getParent returns null and
            // createFolder fails. Null is returned in that case, and also when createNewFile
            // returns false because the file appeared in the meantime.
            String fileParentPath = file.getParent();
            if (createFolder(fileParentPath) && file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            Logger.e(TAG, "createFile error");
        }

        return null;
    }

    /**
     * 按指定路径创建文件夹
     *
     * @param path 路径
     * @return boolean
     */
    public static boolean createFolder(String path) {
        if (path == null) {
            return false;
        }
        File folder = CreateFileUtil.newFile(path);
        // Because && binds tighter than ||, this is true when the path is already a directory or
        // when mkdirs creates it along with any missing parents. A regular file at the path makes
        // mkdirs fail and gives false.
        return folder.exists() && folder.isDirectory() || folder.mkdirs();
    }

    /**
     * 判断文件是否存在。
     *
     * @param file 文件
     * @return boolean true表示存在
     */
    public static boolean isFileExist(File file) {
        if (file == null) {
            return false;
        }
        return file.exists();
    }

    /**
     * CloudService开机成功状态
     *
     * @param key key值
     */
    public static void recordBootStatus(Context context, String key, int bootStatus) {
        Logger.i(TAG, "recordBootStatus keyName=" + key);
        if (context == null) {
            return;
        }
        try {
            // Each call overwrites the previous entry for the same key with a value such as
            // "1-[yyyy-MM-dd HH:mm:ss]", formatted in the default time zone and locale.
            SharedPreferences sharedPreferences = SPUtil.getSharedPreferences(context, "boot_status", Context.MODE_PRIVATE);
            StringBuffer value = new StringBuffer();
            SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = new Date();
            date1.setTime(System.currentTimeMillis());

            value.append("").append(String.valueOf(bootStatus)).append("-").append("[").append(dateformat1.format(date1)).append("]");
            // commit writes synchronously, so the record is on disk before the method returns; any
            // failure is only logged.
            sharedPreferences.edit().putString(key, value.toString()).commit();
        } catch (Exception e) {
            Logger.e(TAG, "recordBootStatus exception");
        }
    }

    /**
     * 判断当前用户是否已解锁
     *
     * @return true已解锁，false未解锁
     */
    public static boolean isUserUnlocked(Context context) {
        try {
            if (context == null) {
                Logger.e(TAG, "isUserUnlocked context null");
                return false;
            }
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            // isUserUnlocked exists only from API 24. Below that level, and after any exception,
            // the method reports the user as unlocked.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                return um.isUserUnlocked();
            }
        } catch (Exception e) {
            Logger.e(TAG, "isUserUnlocked exception");
        }
        return true;
    }


    /**
     * 获取系统id资源
     *
     * @param name name
     * @return id
     */
    public static int getSystemIdentifier(String name) {
        int x = 0;
        Resources systemResources = Resources.getSystem();
        if (null != systemResources) {
            // Looks up an id-type resource in the framework package. getIdentifier returns 0 for
            // an unknown name, which matches the default here.
            x = systemResources.getIdentifier(name, "id", "android");
        }
        return x;
    }

    /**
     * getSystemResouses
     *
     * @param name name
     * @param type type
     * @return id
     */
    public static int getSystemResouses(String name, String type) {
        int x = 0;
        Resources systemResources = Resources.getSystem();
        if (null != systemResources) {
            // Same lookup as getSystemIdentifier, but with a caller-chosen resource type such as
            // "dimen" or "string"; 0 when not found.
            x = systemResources.getIdentifier(name, type, "android");
        }
        return x;
    }

    /**
     * hideStatusBar
     *
     * @param activity acitvity
     */
    public static void hideStatusBar(Activity activity) {
        if (activity == null) {
            Logger.e(TAG, "showStatusBar activity is null!");
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            Logger.e(TAG, "hideStatusBar window is null!");
            return;
        }
        // Both the window flag and the decor view's SYSTEM_UI_FLAG_FULLSCREEN bit are set, so the
        // status bar is hidden through both mechanisms.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideStatusBar(getDecorView(window));
    }

    /**
     * hideStatusBar
     *
     * @param view view
     */
    private static void hideStatusBar(View view) {
        if (view == null) {
            Logger.e(TAG, "hideStatusBar view is null!");
            return;
        }
        // Other system UI visibility bits are kept; only the fullscreen bit is ORed in.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
        Logger.i(TAG, "hideStatusBar");
    }

    /**
     * getDecorView
     *
     * @param window window
     * @return decorView
     */
    public static View getDecorView(Window window) {
        if (window == null) {
            Logger.e(TAG, "getDecorView window is null");
            return null;
        }
        return window.getDecorView();
    }

    /**
     * showStatusBar
     *
     * @param activity acitvity
     */
    public static void showStatusBar(Activity activity) {
        if (activity == null) {
            Logger.e(TAG, "showStatusBar activity is null!");
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            Logger.e(TAG, "showStatusBar window is null!");
            return;
        }
        // Reverses hideStatusBar: the window flag is cleared first, then the fullscreen bit is
        // cleared on the decor view.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showStatusBar(getDecorView(window));
    }

    /**
     * showStatusBar
     *
     * @param view view
     */
    private static void showStatusBar(View view) {
        if (view == null) {
            Logger.e(TAG, "showStatusBar view is null!");
            return;
        }
        // Masks out only the fullscreen bit and leaves the other visibility flags as they were.
        view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
        Logger.i(TAG, "showStatusBar");
    }

    /**
     * initIsBeta
     * 默认使用ro.build.beta的值
     * ro.build.beta = true为OpenBeta
     *
     * @return true:Beta
     */
    private static boolean initIsBeta() {
        boolean curIsBeta;

        // 默认使用ro.build.beta的值
        curIsBeta = SystemUtil.SystemPropertiesInvoke.getBoolean("ro.build.beta", false);

        // 老的Beta版本判断，兼容保留，若其中有一个为true则为true
        if (!curIsBeta) {
            // Checked only when ro.build.beta is false, so either property being true marks a beta
            // build.
            curIsBeta = SystemUtil.SystemPropertiesInvoke.getBoolean("ro.config.beta_sec_ctrl", false);
        }

        // 设置了mscw.beta.skip时不视为Beta
        if (curIsBeta) {
            // The skip property can veto beta status. Example: ro.build.beta false,
            // ro.config.beta_sec_ctrl true and skip false gives true; the same values with skip
            // true give false.
            boolean mscwBetaIsSkip = SystemUtil.SystemPropertiesInvoke.getBoolean("mscw.beta.skip", false);
            curIsBeta = !mscwBetaIsSkip;
        }
        return curIsBeta;
    }

    /**
     * 调用方法
     *
     * @param method 方法
     * @param receiver 当前
     * @param args 参数
     * @return 返回
     */
    public static Object invoke(Method method, Object receiver, Object... args) {
        try {
            // Any failure, including a null method, access errors or an exception thrown by the
            // target, is logged and returns null. Callers cannot tell that apart from a target
            // that legitimately returned null.
            return method.invoke(receiver, args);
        } catch (Exception e) {
            Logger.e(TAG, "invoke exception");
        }
        return null;
    }

    /**
     * getMethod
     *
     * @param clazz          类
     * @param name           方法
     * @param parameterTypes 参数类型
     * @return 方法
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        Method method = null;
        if (clazz == null) {
            Logger.w("", "getMethod->clazz is null, method name is " + name);
        } else {
            try {
                // Class.getMethod finds only public methods, including inherited ones. A missing
                // or non-public method is logged and yields null.
                method = clazz.getMethod(name, parameterTypes);
            } catch (Exception e) {
                Logger.e(TAG, "getMethod exception");
            }
        }
        return method;
    }

    /**
     * 旧荣耀机型获取UDID
     *
     * @return UDID
     */
    public static String getUDID() {
        String udid = null;
        try {
            // A missing class or method, or a failed invocation, leaves udid null and is only
            // logged.
            Class mClass = Class.forName(UDID_CLASS_NAME);
            if (mClass != null) {
                Method mMethod = mClass.getMethod("getUDID");
                // The privileged action runs first and relies on ContextHolder.init having been
                // called. The static getUDID is then invoked with a null receiver.
                AccessController.doPrivileged(mPrivilegedAction);
                udid = (String) mMethod.invoke(null);
            }
        } catch (Exception e) {
            Logger.i(TAG, "old phone getUDID udid err.");
        }
        return udid;
    }

    /**
     * 打开系统-应用管理-应用权限-应用详情页
     *
     * @param context       上下文
     * @param clickAutoStart true 打开所有文件访问权限页
     */
    public static void openSettingsPermissionPage(Context context, boolean clickAutoStart) {
        if (context == null) {
            return;
        }
        Intent intent;
        if(clickAutoStart){
            // With clickAutoStart, the all-files-access page for the fixed package is opened and
            // resolved inside the settings package. Otherwise its app-details page is opened
            // through an explicit settings component.
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).setData(Uri.fromParts("package", "com.hihonor.filemanager", null));
            intent.setPackage("com.android.settings");
        } else {
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", "com.hihonor.filemanager", null));
            intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
        }
        // setFlags replaces all flags, so CLEAR_TOP is the only one set before a non-Activity
        // start adds NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // From an Activity the page starts with request code 20001, so the result is delivered
            // to that activity. Other contexts must add NEW_TASK to start an activity at all.
            if (context instanceof Activity){
                ((Activity) context).startActivityForResult(intent, 20001);
            }else{
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception exception) {
            Logger.e(TAG, "Permission ViewPermission Exception");
        }
    }

    /**
     * Prefers the vendor display-id property and falls back to Build.DISPLAY when that property is
     * empty or unset.
     */
    public static String getBuildDisplay() {
        String display = SystemUtil.SystemPropertiesInvoke.get("ro.honor.build.display.id", "");
        return TextUtils.isEmpty(display) ? android.os.Build.DISPLAY : display;
    }

    /**
     * Acts only when hasNotchInHonor reports an active notch. Then it writes
     * layoutInDisplayCutoutMode by reflection and reapplies the dialog's window attributes.
     */
    public static void setCutoutMode(Context context, Dialog dialog) {
        if (hasNotchInHonor(context)) {
            if (context != null && dialog != null) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                try {
                    // If the field lookup or write fails, the exception is logged and the
                    // attributes are still reapplied, unchanged.
                    Field privateFlags = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
                    privateFlags.setInt(lp, 1);
                } catch (Exception e) {
                    Logger.e(TAG, "setCutoutMode exception");
                }
                dialog.getWindow().setAttributes(lp);
            } else {
                Logger.e(TAG, "setCutoutMode context or activity null");
            }
        }
    }

    /**
     * True only when the vendor notch utility reports a notch and the secure setting
     * display_notch_status is 0, which is also its default when absent. Any other setting value, a
     * missing class or any exception gives false.
     */
    public static boolean hasNotchInHonor(Context context) {
        boolean ret = false;
        boolean noNothingOrNotch = true;
        String hwNotchSizeUtilStr = "com.hihonor.android.util.HwNotchSizeUtil";

        try {
            if (context == null) {
                Logger.e(TAG, "context null");
                return ret;
            }

            ClassLoader classLoader = context.getClassLoader();
            Class hwNotchSizeUtil = classLoader.loadClass(hwNotchSizeUtilStr);
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is static, so the receiver argument passed to invoke is ignored.
            ret = (boolean) get.invoke(hwNotchSizeUtil);

            // 检查系统刘海显示设置
            if (ret) {
                int val = Settings.Secure.getInt(context.getContentResolver(),
                        DISPLAY_NOTCH_STATUS, 0);
                noNothingOrNotch = (val == 0);
            }

            ret = ret && noNothingOrNotch;
        } catch (Exception e) {
            Logger.e(TAG, "hasNotchInHonor exception");
        }

        return ret;
    }

    /**
     * 判断类是否存在
     *
     * @return true class exist, else not exist
     */
    public static boolean isExitOfClass(String path){
        // Class.forName also initialises a class it finds. Only ClassNotFoundException is caught,
        // so linkage or initializer errors propagate to the caller.
        try{
            Class.forName(path);
            return true;
        }catch (ClassNotFoundException e){
            return false;
        }
    }

    /**
     * 是否是pad类型
     *
     * @return true
     */
    public static boolean isPad() {
        // Only the exact property value "tablet" counts; an unset property gives an empty string
        // and false.
        String result = SystemUtil.SystemPropertiesInvoke.get("ro.build.characteristics", "");
        return "tablet".equals(result);
    }

    /**
     * 判断是否为荣耀产品
     */
    public static boolean isHonorProduct() {
        String product = SystemUtil.SystemPropertiesInvoke.get("ro.product.manufacturer", "");
        // Case-sensitive comparison of the manufacturer property with HONOR_PRODUCT.
        return HONOR_PRODUCT.equals(product);
    }

    /**
     * 是否为R版
     *
     * @return boolean
     */
    public static boolean isHonorR() {
        // Requires the manufacturer check and API level 30 or later.
        return isHonorProduct() && Build.VERSION.SDK_INT >= R_SDK_VERSION;
    }

    /**
     * 判断指定路径的类是否存在
     *
     * @return boolean
     */
    public static boolean isExistOfClass(String classPath) {
        try {
            // Like isExitOfClass, the class is initialised when found, and only
            // ClassNotFoundException maps to false.
            Class.forName(classPath);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 设置网络
     *
     * @param needNewTask true需要新任务
     */
    public static void setNet(Context context, boolean needNewTask) {
        // A non-Activity context needs needNewTask true, because starting an activity from outside
        // an activity requires FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            Logger.e(TAG, "setNet context is null");
            return;
        }
        Intent intent = new Intent();
        if (needNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }

        // API 26 and later opens wireless settings with the use_magic_ui extra. API 11 to 25 opens
        // Wi-Fi settings inside the settings package. API 10 and below targets an explicit
        // settings component with the VIEW action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
            intent.putExtra("use_magic_ui", true);
        } else {
            // 兼容旧版本的设置应用
            if (Build.VERSION.SDK_INT > 10) {
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                intent.setPackage("com.android.settings");
            } else {
                ComponentName comp = new ComponentName("com.android.settings", "android.settings.WIFI_SETTINGS");
                intent.setComponent(comp);
                intent.setAction("android.intent.action.VIEW");
            }
        }

        try {
            // Only ActivityNotFoundException is caught here; other exceptions from startActivity
            // propagate.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "startActivity: setNet failed");
        }
    }

    /**
     * 判断竖屏或者横屏
     *
     * @param context 上下文
     * @return true横屏
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        // Only ORIENTATION_LANDSCAPE gives true; portrait and undefined orientations give false.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 跳转第三方应用
     *
     * @param url url
     */
    public static void jumpThirdApp(Activity context, String url) {
        if (context == null || url == null) {
            return;
        }
        Logger.i(TAG, "jump to third app");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Only activities that declare the BROWSABLE category can match. Clearing the
            // component and selector makes resolution depend on the VIEW action and the URI alone.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // Request code -1 asks for no result. startActivityIfNeeded does not start anything
            // when the calling activity is itself the best match.
            context.startActivityIfNeeded(intent, -1);
        } catch (ActivityNotFoundException ex) {
            Logger.e(TAG, "ActivityNotFoundException:" + url);
        }
    }

    /**
     * 判断系统设置是否开启分屏应用
     *
     * @param activity activity
     * @return true 开启
     */
    public static boolean isSettingSplit(Activity activity) {
        try {
            // Throwable is caught so that a missing splitter class on a device, such as a
            // NoClassDefFoundError, yields false instead of a crash.
            return new IHwActivitySplitterImplEx(activity, true).isSplitMode();
        } catch (Throwable exception) {
            Logger.e(TAG, "isSettingSplit error");
        }
        return false;
    }
}
