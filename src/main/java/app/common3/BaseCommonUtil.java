/*
 * Groups static Android helpers for creating files and directories, toggling the status bar,
 * checking foreground state and installed packages, opening browser and settings screens, querying
 * network and user state, and reading device values through reflection. The methods are mostly
 * independent, with a few chains: createFile uses fileExists and createDirectory, the status-bar
 * methods go through getDecorView, and isRepeatedCall delegates to checkInterval. The only shared
 * mutable state is sLastCallTime, which checkInterval reads and overwrites on every call, plus the
 * reflected Method fields filled once by the static initializer. getUdid runs sUdidAction in a
 * privileged block before invoking its reflected method. Many helpers return false or null on a
 * null argument or a caught exception instead of throwing.
 */
package app.common3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.android.app.IHwActivitySplitterImplEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.honorcloud.base.log.Logger;

import app.appctx.SystemUtil;
import app.util3.CloudPrefs;

import fileutil.FileUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BaseCommonUtil {

    /**
     * Window in milliseconds for isRepeatedCall: two calls at most 600 ms apart count as a repeat.
     */
    private static final long REPEATED_INTERVAL = 600;
    private static final String TAG = "BaseCommonUtil";

    /**
     * Time in milliseconds of the latest checkInterval call; it starts at 0, so the first call is
     * never a repeat.
     */
    public static long sLastCallTime;
    /**
     * Run inside AccessController.doPrivileged by getUdid: it loads the Build class through the
     * app context's class loader, fetches its declared getUDID method and marks it accessible; any
     * failure, including a null app context, is only logged, and the action returns null.
     */
    public static PrivilegedAction sUdidAction = new PrivilegedAction() {
        @Override
        public Object run() {
            try {
                AppContextHolder.getAppContext().getClassLoader()
                        .loadClass("com.hihonor.android.os.Build").
                        getDeclaredMethod("getUDID")
                        .setAccessible(true);
            } catch (Exception e) {
                Logger.i(TAG, "old phone getUDID udid err.");
            }
            return null;
        }
    };
    /**
     * Public methods resolved once by the static initializer below; either may be null.
     */
    public static Method lockPatternQualityMethod = null;
    public static Method myUserIdMethod = null;

    static {
        // getMethodSafe returns null for a missing method, and a missing LockPatternUtils class
        // also leaves myUserIdMethod null, because the exception leaves the try block before that
        // assignment runs.
        try {
            Class<?> lockPatternUtilsClass = Class.forName("com.android.internal.widget" +
                    ".LockPatternUtils");
            lockPatternQualityMethod = getMethodSafe(lockPatternUtilsClass,
                    "getKeyguardStoredPasswordQuality", int.class);
            myUserIdMethod = getMethodSafe(UserHandle.class, "myUserId");
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "lockPatternUtils init failed");
        }
    }

    /**
     * Returns an existing path unchanged, even if it is a directory; otherwise creates the parent
     * directories and then an empty file, returning null if the path has no parent, directory
     * creation fails, createNewFile returns false or an IOException occurs.
     */
    public static File createFile(String filePath) {
        File file = FileUtils2.getFile(filePath);
        if (fileExists(file)) {
            return file;
        }
        try {
            if (createDirectory(file.getParent())
                    && file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            Logger.e(TAG, "createFile error");
        }
        return null;
    }

    /**
     * 创建文件夹
     *
     * @param dirPath 目录名
     * @return boolean
     */
    public static boolean createDirectory(String dirPath) {
        // A null path, as getParent gives for a file with no parent, yields false.
        if (dirPath == null) {
            return false;
        }

        File file = FileUtils2.getFile(dirPath);
        // An existing non-directory falls through to mkdirs, which then returns false because the
        // path is already taken.
        if (file.exists()) {
            if (file.isDirectory()) {
                return true;
            }
        }
        return file.mkdirs();
    }

    public static boolean fileExists(File file) {
        if (file == null) {
            return false;
        }
        return file.exists();
    }

    /**
     * Null is ignored and an IOException from close is logged rather than rethrown; other
     * exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            Logger.e(TAG, "inputStream close exception.");
        }
    }

    /**
     * 获得DecorView
     * @param window activity的window
     * @return DecorView
     */
    public static View getDecorView(Window window) {
        if (window == null) {
            Logger.e(TAG, "getDecorView window is null");
            return null;
        }
        return window.getDecorView();
    }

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
        // The status bar is hidden two ways, through the window's FLAG_FULLSCREEN and the decor
        // view's SYSTEM_UI_FLAG_FULLSCREEN bit; showStatusBar undoes both.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideStatusBarView(getDecorView(window));
    }

    public static void hideStatusBarView(View decorView) {
        if (decorView == null) {
            Logger.e(TAG, "hideStatusBar view is null!");
            return;
        }

        // 隐藏状态栏
        int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // The OR keeps every other visibility bit that other code has set; only the fullscreen bit
        // changes.
        decorView.setSystemUiVisibility(option);

        Logger.i(TAG, "hideStatusBar");
    }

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
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showStatusBarView(getDecorView(window));
    }

    public static void showStatusBarView(View decorView) {
        if (decorView == null) {
            Logger.e(TAG, "showStatusBar view is null!");
            return;
        }
        // AND with the inverted flag clears only the fullscreen bit, e.g. FULLSCREEN|LAYOUT_STABLE
        // becomes LAYOUT_STABLE.
        int option = decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setSystemUiVisibility(option);
        Logger.i(TAG, "showStatusBar");
    }

    /**
     * Foreground here means the top activity of the most recent task has exactly the given
     * activity's class name, so another activity of the same app on top yields false;
     * isCloudForeground differs only in matching a fixed package-name prefix.
     */
    public static boolean isAppForeground(Activity activity) {
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.
                getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null){
            Logger.e(TAG,"ActivityManager is null");
            return false;
        }
        // Only the single top task is requested, so element 0 is that task.
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);

        String shortClassName = "";
        if (info != null) {
            ComponentName topActivity = info.get(0).topActivity;
            if (topActivity != null) {
                shortClassName = topActivity.getClassName();
            }
        }
        if (!TextUtils.isEmpty(shortClassName)) {
            if (shortClassName.equals(activity.getClass().getName())) {
                Logger.d(TAG, "cloud is foreground");
                return true;
            }
        }
        Logger.d(TAG, "cloud is background");
        return false;

    }

    public static boolean isCloudForeground(Activity activity) {
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.
                getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null){
            Logger.e(TAG,"ActivityManager is null");
            return false;
        }
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);

        String shortClassName = "";
        if (info != null) {
            ComponentName topActivity = info.get(0).topActivity;
            if (topActivity != null) {
                shortClassName = topActivity.getClassName();
            }
        }
        if (!TextUtils.isEmpty(shortClassName)) {
            // A prefix match, so any activity class under that package counts, not just the passed
            // activity.
            if (shortClassName.startsWith("com.hihonor.honorcloud")) {
                Logger.d(TAG, "cloud is foreground");
                return true;
            }
        }
        Logger.d(TAG, "cloud is background");
        return false;

    }

    /**
     * Presence is detected by getPackageInfo throwing NameNotFoundException; flags 0 requests no
     * extra package details.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return false;
            }
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openInBrowser(Activity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        Logger.i(TAG, "jump to third app");
        try {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector makes the system resolve the target only from
            // the action, URI and browsable category.
            webIntent.setComponent(null);
            webIntent.setSelector(null);
            // Request code -1 asks for no result; only ActivityNotFoundException is caught.
            activity.startActivityIfNeeded(webIntent, -1);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "ActivityNotFoundException:" + url);
        }
    }

    /**
     * Looks the name up only in the framework's android package via system resources;
     * getIdentifier gives 0 when no such resource exists, the same value returned when
     * Resources.getSystem() is null.
     */
    public static int getResourceId(String resource, String type) {
        Resources res = Resources.getSystem();
        if (res != null) {
            return res.getIdentifier(resource, type, "android");
        }
        return 0;
    }

    public static int getIdResId(String idName) {
        return getResourceId(idName, "id");
    }

    /**
     * 打开文件管理器的权限设置页面
     * @param context 上下文
     * @param isAllFilesAccess 是否打开所有文件访问权限页面，否则打开应用详情页面
     */
    public static void openFileManagerPermissionSettings(Context context, boolean isAllFilesAccess) {
        if (context == null) {
            return;
        }
        Intent intent;
        // The all-files-access screen is addressed by the settings package only, while the app
        // details screen uses an explicit settings class; both carry the same fixed package URI.
        if (isAllFilesAccess) {
            intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                    .setData(Uri.fromParts("package", "com.hihonor.filemanager", null));
            intent.setPackage("com.android.settings");
        } else {
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.fromParts("package", "com.hihonor.filemanager", null));
            intent.setClassName("com.android.settings",
                    "com.android.settings.applications.InstalledAppDetails");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // An Activity starts the screen for a result with request code 20001, which its
            // onActivityResult can match; any exception from either launch is only logged.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 20001);
            } else {
                // A non-Activity context has no task of its own, so the launch needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.e(TAG, "Permission ViewPermission Exception");
        }
    }

    public static void openWirelessSettings(Context context, boolean setNewTask) {
        if (context == null) {
            Logger.e(TAG, "setNet context is null");
            return;
        }
        final Intent intent = new Intent();
        // With setNewTask the settings screen opens in a new task and document, which a
        // non-Activity context needs to start an activity.
        if (setNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        intent.setAction("android.settings.WIRELESS_SETTINGS");
        intent.putExtra("use_magic_ui", true);
        try {
            // Only ActivityNotFoundException is caught; other exceptions from startActivity reach
            // the caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Logger.e(TAG, "startActivity: setNet failed");
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            Logger.e(TAG, "isNetWorkConnected context is null");
            return false;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                Logger.e(TAG, "isNetWorkConnected:ConnectivityManager is null");
                return false;
            }
            // Connected means the active network reports NET_CAPABILITY_INTERNET; this does not
            // check that internet access was validated, and any exception yields false.
            Network network = cm.getActiveNetwork();
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);

            return networkCapabilities != null && networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception e) {
            Logger.e(TAG, "isNetWorkConnected error.");
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager conn =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo netInfo = conn.getActiveNetworkInfo();
                // Ethernet counts as Wi-Fi here; for either type the result is the active
                // network's isConnected, and every other case, including no active network,
                // returns false.
                if (netInfo != null && (netInfo.getType() == ConnectivityManager.TYPE_WIFI
                        || netInfo.getType() == ConnectivityManager.TYPE_ETHERNET)) {
                    Logger.d(TAG, "isWifiActive ,status = " + netInfo.isConnected());
                    return netInfo.isConnected();
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "isWifiActive error.");
        }

        return false;
    }

    /**
     * 获取类的公共方法
     * @param clazz 类
     * @param methodName 方法名
     * @return Method
     */
    public static Method getMethodSafe(
            Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        // Uses getMethod, so only public methods, including inherited ones, are found; a null
        // class or any lookup exception yields null, so callers must null-check the result.
        if (clazz == null) {
            Logger.w("", "getMethod->clazz is null, method name is " + methodName);
            return null;
        }
        Method method = null;
        try {
            method = clazz.getMethod(methodName, parameterTypes);
        } catch (Exception e) {
            Logger.e(TAG, "getMethod exception");
        }

        return method;
    }

    /**
     * 记录开机状态
     * @param context 上下文
     * @param keyName 配置信息
     * @param value 状态
     */
    public static void recordBootStatus(Context context, String keyName, int value) {
        Logger.i(TAG, "recordBootStatus keyName=" + keyName);
        if (context == null) {
            return;
        }
        try {
            SharedPreferences bootStatusPref = CloudPrefs.getMovedSharedPreferences(context,
                    "boot_status",
                    Context.MODE_PRIVATE);
            StringBuffer stringBuffer = new StringBuffer();
            // The formatter uses the default time zone and locale, and a new one is built on each
            // call.
            DateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date();
            curDate.setTime(System.currentTimeMillis());
            String formatDate = sdf.format(curDate);

            // The stored value has the form value-[timestamp], e.g. value 2 becomes "2-[" plus the
            // current local time in yyyy-MM-dd HH:mm:ss form plus "]"; each call overwrites the
            // previous entry for keyName.
            StringBuffer sb = stringBuffer.append("")
                    .append(String.valueOf(value))
                    .append("-")
                    .append("[")
                    .append(formatDate)
                    .append("]");
            // commit writes synchronously and its boolean result is ignored; any exception,
            // including one from the preferences lookup, is only logged.
            bootStatusPref.edit().putString(keyName, sb.toString()).commit();
        } catch (Exception e) {
            Logger.e(TAG, "recordBootStatus exception");
        }
    }

    public static boolean isRepeatedCall() {
        return checkInterval(REPEATED_INTERVAL);
    }

    /**
     * Reports whether at most interval milliseconds have passed since the previous call and
     * records the current time in either case. Example: last call at 10000 and now 10500 gives 500
     * <= 600, so true, and sLastCallTime becomes 10500; calls spaced 500 ms apart therefore keep
     * returning true.
     */
    public static boolean checkInterval(long interval) {
        long currentTime = System.currentTimeMillis();
        boolean repeated = currentTime - sLastCallTime <= interval;
        sLastCallTime = currentTime;
        return repeated;
    }

    /**
     * A null context gives false, but an exception, such as one from a null UserManager, is logged
     * and yields true, so a failed check counts as unlocked.
     */
    public static boolean isUserUnlocked(Context context) {
        try {
            if (context == null) {
                Logger.e(TAG, "isUserUnlocked context null");
                return false;
            }
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            return userManager.isUserUnlocked();
        } catch (Exception e) {
            Logger.e(TAG, "isUserUnlocked exception");
        }
        return true;
    }

    /**
     * 获取设备Udid
     * @return Udid
     */
    public static String getUdid() {
        // Resolves the public static getUDID reflectively, runs sUdidAction in a privileged block,
        // then invokes it with a null receiver; a missing class or method, or any invocation
        // failure, returns null.
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.os.Build");
            Method method = clazz.getMethod("getUDID");
            AccessController.doPrivileged(sUdidAction);
            return (String) method.invoke(null);
        } catch (Exception e) {
            Logger.i(TAG, "old phone getUDID udid err.");
            return null;
        }
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isHonor() {
        return isHonorDevice();
    }

    public static boolean isHonorDevice() {
        // An exact, case-sensitive match on the manufacturer property; an unset property falls
        // back to the empty default and gives false.
        String productBrand = SystemPropertiesEx.get("ro.product.manufacturer", "");
        return "HONOR".equals(productBrand);
    }

    /**
     * 判断是否为默认用户
     * @return 是否为默认用户
     */
    public static boolean isDefaultUser() {
        // User id 0 is the device's primary user.
        return SystemUtil.getCurrentUser() == 0;
    }

    public static boolean isCredentialUnlocked(Context context) {
        return isUserUnlocked(context);
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isSplitMode(Activity activity) {
        try {
            // Catching Throwable also covers errors such as NoClassDefFoundError, which are then
            // reported as not split.
            return new IHwActivitySplitterImplEx(activity, true).isSplitMode();
        } catch (Throwable e) {
            Logger.e(TAG, "isSettingSplit error");
            return false;
        }
    }

    /** A restricted profile of the device's users sees no clone paths. */
    public static boolean isRestrictedUser(Context context) {
        // A null context or a missing UserManager gives false.
        UserManager userManager = context == null ? null : context.getSystemService(UserManager.class);
        return userManager != null && userManager.isRestrictedProfile();
    }

    /** Clone profiles are a platform user type from Android 12 (S) on. */
    public static boolean isCloneSupported() {
        // S is API level 31.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S;
    }
}
