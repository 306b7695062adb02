/*
 * Collects static helpers for platform queries. User and app-twin checks come from the process
 * uid, package and network lookups go through the application context, and hidden or vendor
 * platform calls are made by reflection. Each reflective helper catches its own failures, logs
 * them and falls back to null, -1, 0, the caller's default, a plain startActivity, or doing
 * nothing. SystemPropertiesInvoke looks up the SystemProperties methods once, in its static
 * initializer, and its getters read them from static fields.
 */
package app.appctx;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;

import app.common3.AppContextHolder;
import app.storage.paths.CloudPaths;

import app.logging.DocsLogger;

import com.huawei.android.app.ActivityManagerEx;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

import device.DeviceInfo;

public class SystemUtil {
    private static final String TAG = "SystemUtil";

    /**
     * Extra of the local "permission changed" broadcast: the permission type that was granted.
     */
    public static final String GRANT_RUNTIME_PERMISSIONS = "grant_runtime_permissions";

    /**
     * Ringtone type of the second SIM card, next to RingtoneManager's TYPE_RINGTONE (1),
     * TYPE_NOTIFICATION (2) and TYPE_ALARM (4).
     */
    public static final int TYPE_RINGTONE2 = RingtoneManager.TYPE_ALARM << 1;

    /**
     * Users per uid range, and the user id of the app twin (parallel space).
     */
    private static final int PER_USER_RANGE = 100000;

    private static final int PARALLEL_SPACE_USER_ID = 128;

    private static final String BAIDU_NETDISK_PACKAGE = "com.baidu.netdisk";

    /**
     * Integer division of the uid by PER_USER_RANGE gives the user: uid 12810045 gives 128, the
     * app twin, and any uid below 100000 gives 0, the owner.
     */
    public static int myUserId() {
        return Process.myUid() / PER_USER_RANGE;
    }

    /**
     * Gives the same value as myUserId, the user this process runs in, rather than a query of the
     * foreground user.
     */
    public static int getCurrentUser() {
        return myUserId();
    }

    public static boolean isParallelSpaceId(int userId) {
        return userId == PARALLEL_SPACE_USER_ID;
    }

    public static boolean isParallelSpace(int userId) {
        return isParallelSpaceId(userId);
    }

    /**
     * Whether the app runs in the app twin (parallel space) user.
     */
    public static boolean isParallelSpace() {
        return isParallelSpaceId(myUserId());
    }

    /**
     * Whether the app runs in a private space: a user other than the owner and the app twin.
     */
    public static boolean isPrivacyUser(Context context) {
        // Only user 0 and user 128 are excluded: user 10 gives true, user 0 gives false.
        int userId = myUserId();
        return userId != 0 && !isParallelSpaceId(userId);
    }

    /**
     * True only for a non-null context while CloudPaths.isEnabled reports true.
     */
    public static boolean isSupportDalneTia(Context context) {
        return context != null && CloudPaths.isEnabled();
    }

    /**
     * An installed-package check: getPackageInfo throws NameNotFoundException when
     * BAIDU_NETDISK_PACKAGE is absent for this user, which maps to false.
     */
    public static boolean isSupportBaiduDalneTia(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(BAIDU_NETDISK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Each step tolerates null, so no context, no ConnectivityManager or no capabilities for the
     * active network all give false. Only the INTERNET capability is tested, not whether the
     * network was validated.
     */
    public static boolean isNetworkConnected() {
        Context context = AppContextHolder.getAppContext();
        ConnectivityManager manager = context == null ? null : context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities =
            manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Whether back handling goes through OnBackInvokedCallback (Android 13 on).
     */
    public static boolean isNewBackApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static int isGetActivityWindowMode(Activity activity) {
        return getActivityWindowMode(activity);
    }

    /**
     * Starts the activity in another user (such as the app twin) where the platform allows it,
     * else in this one.
     */
    public static void startActivityAsUser(Context context, Intent intent, UserHandle user) {
        // Looked up by reflection because startActivityAsUser isn't public on Context. Any
        // failure, including an exception from the start itself that invoke wraps in
        // InvocationTargetException, is logged and the intent is started in the current user. An
        // exception from that fallback start propagates.
        try {
            Context.class.getMethod("startActivityAsUser", Intent.class, UserHandle.class)
                .invoke(context, intent, user);
        } catch (ReflectiveOperationException | RuntimeException e) {
            DocsLogger.error(TAG, "startActivityAsUser: " + e.getMessage());
            context.startActivity(intent);
        }
    }

    public static Bitmap createImageThumbnail(String path, int kind) {
        return ThumbnailUtils.createImageThumbnail(path, kind);
    }

    /**
     * Picture of the screen, for the blurred backgrounds; null where the platform gives none to
     * an app.
     */
    public static Bitmap screenshot(Rect crop, int width, int height, boolean useIdentityTransform, int rotation) {
        // Passes 0 for both layer bounds.
        return screenshot(crop, width, height, 0, 0, useIdentityTransform, rotation);
    }

    /**
     * Only the four-argument SurfaceControl.screenshot(Rect, int, int, int) is looked up, taking
     * crop, width, height and rotation; the layer bounds and useIdentityTransform are not passed
     * on. It is static, hence the null receiver.
     */
    public static Bitmap screenshot(Rect crop, int width, int height, int minLayer, int maxLayer,
        boolean useIdentityTransform, int rotation) {
        try {
            Object bitmap = Class.forName("android.view.SurfaceControl")
                .getMethod("screenshot", Rect.class, int.class, int.class, int.class)
                .invoke(null, crop, width, height, rotation);
            // A result that isn't a Bitmap, null included, gives null.
            return bitmap instanceof Bitmap ? (Bitmap) bitmap : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            DocsLogger.error(TAG, "screenshot: " + e.getMessage());
            return null;
        }
    }

    /**
     * Forces what was written to the stream onto the disk.
     */
    public static void sync(FileOutputStream stream) throws IOException {
        // Call after the last write and before close, since the descriptor of a closed stream is
        // no longer valid.
        stream.getFD().sync();
    }

    /**
     * Version of the installed app.
     */
    public static class VersionInfo {
        public static long getVersionCode() {
            Context context = AppContextHolder.getAppContext();
            if (context == null) {
                return 0L;
            }
            try {
                // getLongVersionCode puts versionCodeMajor in the upper 32 bits; a null context or
                // a missing package gives 0.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                return 0L;
            }
        }
    }

    /**
     * Returns -1 when DeviceInfo.isWindowModeSupported is false or the ActivityManagerEx call
     * fails, and otherwise the int that call returns. The method is looked up with an Activity
     * parameter, so a context that isn't an Activity makes invoke throw, which also gives -1.
     */
    public static int getActivityWindowMode(Context context) {
        if (!DeviceInfo.isWindowModeSupported()) {
            return -1;
        }
        try {
            Method method = ActivityManagerEx.class.getMethod("getActivityWindowMode", Activity.class);
            return ((Integer) method.invoke(null, context)).intValue();
        } catch (Exception e) {
            DocsLogger.error(TAG, "isGetActivityWindowMode: " + e.getMessage());
            return -1;
        }
    }

    /**
     * The method is looked up on the runtime class of the action bar, so any implementation
     * exposing setShowHideAnimationEnabled(boolean) is reached. A null action bar or a missing
     * method is logged and ignored.
     */
    public static void disableShowHideAnimation(ActionBar actionBar) {
        try {
            actionBar.getClass().getMethod("setShowHideAnimationEnabled", Boolean.TYPE).invoke(actionBar, Boolean.FALSE);
        } catch (Exception e) {
            DocsLogger.error(TAG, "isIsolated: " + e.getMessage());
        }
    }

    /**
     * Reflective access to the hidden SystemProperties class; each getter falls back when its
     * method field is null or the invoke fails.
     */
    public static class SystemPropertiesInvoke {
        public static Method getMethod;
        public static Method getDefaultMethod;
        public static Method getBooleanMethod;
        public static Method getIntMethod;
        public static Method setMethod;

        static {
            // The five lookups share one try, so the first failure leaves that method and every
            // later one null, while the earlier ones stay usable.
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                getMethod = cls.getMethod("get", String.class);
                getDefaultMethod = cls.getMethod("get", String.class, String.class);
                getBooleanMethod = cls.getMethod("getBoolean", String.class, Boolean.TYPE);
                getIntMethod = cls.getMethod("getInt", String.class, Integer.TYPE);
                setMethod = cls.getMethod("set", String.class, String.class);
            } catch (Exception e) {
                DocsLogger.error("SystemPropertiesInvoke", "init SystemProperties Method : " + e.getMessage());
            }
        }

        public static int getInt(String key, int defaultValue) {
            try {
                // Copied to a local so the null check and the invoke see the same reference. A
                // missing method or any invoke failure returns defaultValue, e.g. 0 for
                // EmuiVersion's level.
                Method method = getIntMethod;
                if (method != null) {
                    return ((Integer) method.invoke(null, key, Integer.valueOf(defaultValue))).intValue();
                }
            } catch (Exception e) {
                DocsLogger.error("SystemPropertiesInvoke", "Platform error: " + e.toString());
            }
            return defaultValue;
        }

        /**
         * Unlike the other getters, the one-argument get falls back to null rather than to a
         * default, so callers must null-check the result.
         */
        public static String get(String key) {
            try {
                Method method = getMethod;
                if (method != null) {
                    return (String) method.invoke(null, key);
                }
            } catch (Exception e) {
                DocsLogger.error("SystemPropertiesInvoke", "Platform error: " + e.toString());
            }
            return null;
        }

        public static String get(String key, String defaultValue) {
            return getDefault(key, defaultValue);
        }

        public static String getDefault(String key, String defaultValue) {
            try {
                Method method = getDefaultMethod;
                if (method != null) {
                    return (String) method.invoke(null, key, defaultValue);
                }
            } catch (Exception e) {
                DocsLogger.error("SystemPropertiesInvoke", "Platform error: " + e.toString());
            }
            return defaultValue;
        }

        public static boolean getBoolean(String key, boolean defaultValue) {
            try {
                Method method = getBooleanMethod;
                if (method != null) {
                    return ((Boolean) method.invoke(null, key, Boolean.valueOf(defaultValue))).booleanValue();
                }
            } catch (Exception e) {
                DocsLogger.error("SystemPropertiesInvoke", "Platform error: " + e.toString());
            }
            return defaultValue;
        }
    }
}
