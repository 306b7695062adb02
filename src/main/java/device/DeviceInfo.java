package device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.os.UserManager;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.common3.AppContextHolder;
import app.common3.BaseCommonUtil;

import java.io.File;
import java.util.List;

/**
 * What the device and the current window support, and a guard against double clicks.
 */
public class DeviceInfo {
    private static final long FAST_CLICK_INTERVAL = 500L;

    private static long lastClickTime;

    /**
     * True when the previous call came less than half a second ago; each call counts as a click.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isClickTooFast() {
        return isFastClick();
    }

    /**
     * Id of the framework's view id of that name (the action bar's icon1 and icon2); 0 when there
     * is none.
     */
    public static int getResourceId(String name) {
        return BaseCommonUtil.getIdResId(name);
    }

    public static int getIdentifier(String name) {
        return getResourceId(name);
    }

    /**
     * Class name of the activity on top of this app's task.
     */
    public static String getTopActivityName(Activity activity) {
        ActivityManager manager = activity.getSystemService(ActivityManager.class);
        List<ActivityManager.AppTask> tasks = manager == null ? null : manager.getAppTasks();
        if (tasks == null || tasks.isEmpty() || tasks.get(0).getTaskInfo().topActivity == null) {
            return "";
        }
        return tasks.get(0).getTaskInfo().topActivity.getClassName();
    }

    /**
     * Storage sizes count in units of 1000, as the platform shows them since Android 8.
     */
    public static boolean isDecimalUnit() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isExtended() {
        return false;
    }

    /**
     * Whether the user may not change files shared with other apps (a managed or restricted
     * profile).
     */
    public static boolean isRestricted() {
        Context context = AppContextHolder.getAppContext();
        UserManager userManager = context == null ? null : context.getSystemService(UserManager.class);
        return userManager != null && userManager.hasUserRestriction(UserManager.DISALLOW_USB_FILE_TRANSFER);
    }

    public static boolean isSplitMode() {
        Context context = AppContextHolder.getAppContext();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isSupported(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static boolean isSupportedDevice() {
        return true;
    }

    public static boolean isUserUnlocked(Activity activity) {
        UserManager userManager = activity == null ? null : activity.getSystemService(UserManager.class);
        return userManager != null && userManager.isUserUnlocked();
    }

    public static boolean isWindowModeSupported() {
        return true;
    }

    public static boolean isActionBarExSupported() {
        return false;
    }

    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Lets the content run under the status and navigation bars.
     */
    public static void applyImmersiveMode(Activity activity) {
        if (activity == null || !isImmersiveSupported()) {
            return;
        }
        Window window = activity.getWindow();
        window.setDecorFitsSystemWindows(false);
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.setSystemBarsAppearance(
                (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES ? 0 : WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }
        View decor = window.getDecorView();
        decor.requestApplyInsets();
    }

    /**
     * Lays the window out again for its new size after a rotation or resize.
     */
    public static void refreshDisplayMetrics(Activity activity) {
        if (activity != null) {
            activity.getWindow().getDecorView().requestLayout();
        }
    }

    public static boolean supportsExternalStorage() {
        return true;
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}
