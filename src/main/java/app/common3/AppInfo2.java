package app.common3;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Process;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import app.appctx.SystemUtil;
import app.storage.paths.CloudPaths;

import device.DeviceInfo;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the app knows about the device, the user and the calling app: the platform's back handling,
 * the service and privacy states, the user space, the cloud services present, and the platform
 * calls behind them. The service mode (basic or full service) and the private spaces are vendor
 * system features; on a device without them the app runs in full service.
 */
public class AppInfo2 {
    public static final int TYPE_RINGTONE_SIM2 = SystemUtil.TYPE_RINGTONE2;

    private static final String PREF_NAME = "app_info";

    private static final String KEY_PRIVACY_CONSENT = "privacy_consent_state";

    private static final String KEY_SWITCH_SERVICE = "switch_service";

    /**
     * Privacy consent state saved by the explicit-behaviour screen: 1 refused, 2 agreed.
     */
    private static final int PRIVACY_AGREED = 2;

    private static final int UNSET = -1;

    private static Context appContext;

    /**
     * Whether back goes through OnBackInvokedCallback (Android 13 on); set at start.
     */
    private static boolean tiramisuOrLater;

    /**
     * Reads system properties (android.os.SystemProperties) under this name too.
     */
    public static class SystemPropertyReader extends SystemUtil.SystemPropertiesInvoke {
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void setTiramisuOrLater(boolean value) {
        tiramisuOrLater = value;
    }

    public static boolean isNewApi() {
        return tiramisuOrLater;
    }

    // Back and keys: from Android 13 the back callback handles back, so the old back paths stand
    // down.

    public static boolean shouldIgnoreBackPress() {
        return isNewApi();
    }

    public static boolean isBackBlocked() {
        return isNewApi();
    }

    public static boolean shouldSkipBackPress() {
        return isNewApi();
    }

    /**
     * Whether onKeyDown must consume the key without acting: the back key, when the back callback
     * handles back.
     */
    public static boolean shouldInterceptKey(int keyCode) {
        return isNewApi() && keyCode == KeyEvent.KEYCODE_BACK;
    }

    public static boolean interceptKeyDown(int keyCode) {
        return shouldInterceptKey(keyCode);
    }

    public static boolean isKeyBlocked(int keyCode) {
        return shouldInterceptKey(keyCode);
    }

    public static boolean isInterceptedKey(int keyCode) {
        return shouldInterceptKey(keyCode);
    }

    public static boolean isHandledKey(int keyCode) {
        return shouldInterceptKey(keyCode);
    }

    public static boolean isBlockedKey(int keyCode) {
        return shouldInterceptKey(keyCode);
    }

    public static boolean isConsumedKey(int keyCode) {
        return shouldInterceptKey(keyCode);
    }

    public static boolean isKeyDisabled(int keyCode) {
        return shouldInterceptKey(keyCode);
    }

    public static boolean isPassThroughKey(int keyCode) {
        return shouldInterceptKey(keyCode);
    }

    public static boolean handleKey(int keyCode, int action) {
        return shouldInterceptKey(keyCode);
    }

    public static boolean isKeyActionDisabled(int keyCode, int action) {
        return shouldInterceptKey(keyCode);
    }

    public static boolean isVolumeKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE;
    }

    public static boolean isFastClick() {
        return DeviceInfo.isFastClick();
    }

    public static boolean isFastDoubleClick() {
        return DeviceInfo.isFastClick();
    }

    // Service mode and privacy consent.

    public static boolean isServiceModeSupported(Context context) {
        return false;
    }

    public static boolean isServiceModeSupported(Activity activity) {
        return isServiceModeSupported((Context) activity);
    }

    public static boolean isBasicServiceMode() {
        return false;
    }

    public static boolean isFullServiceMode() {
        return !isBasicServiceMode();
    }

    /**
     * Restricted (managed) use, in which network shares and some settings are off.
     */
    public static boolean isRestrictedMode() {
        return DeviceInfo.isRestricted();
    }

    public static boolean isRestricted() {
        return isRestrictedMode();
    }

    public static boolean isSwitchServiceEnabled(Context context) {
        return isServiceModeSupported(context);
    }

    public static int getSwitchService() {
        return getInt(KEY_SWITCH_SERVICE);
    }

    public static void setSwitchService(int state) {
        putInt(KEY_SWITCH_SERVICE, state);
    }

    public static void setPrivacyConsentState(int state) {
        putInt(KEY_PRIVACY_CONSENT, state);
    }

    /**
     * Whether the privacy statement still waits for the user's consent.
     */
    public static boolean isPrivacyConsentRequired(Context context) {
        return getInt(KEY_PRIVACY_CONSENT) != PRIVACY_AGREED;
    }

    public static boolean hasAgreedPrivacy(Activity activity) {
        return getInt(KEY_PRIVACY_CONSENT) == PRIVACY_AGREED;
    }

    public static boolean isPrivacyEnabled() {
        return true;
    }

    public static boolean supportsThirdPartyContent(Activity activity) {
        return false;
    }

    public static boolean isSummarySupported() {
        return false;
    }

    public static boolean isEditHidden() {
        return false;
    }

    // Cloud services and the settings that show for them.

    public static boolean isCloudSupported(Context context) {
        return CloudPaths.isEnabled();
    }

    public static boolean isCloudFeatureSupported() {
        return CloudPaths.isEnabled();
    }

    public static boolean isCloudEnabled(Activity activity) {
        return isCloudSupported(activity);
    }

    public static boolean isCloudServiceAvailable(Activity activity) {
        return isCloudSupported(activity);
    }

    public static boolean isMyDriveAvailable(Context context) {
        return SystemUtil.isSupportDalneTia(context);
    }

    public static boolean isBaiduNetdiskAvailable(Context context) {
        return SystemUtil.isSupportBaiduDalneTia(context);
    }

    public static boolean isICloudAvailable(Context context) {
        return false;
    }

    public static boolean hasOtherSetting(Context context) {
        return isMyDriveAvailable(context) || isBaiduNetdiskAvailable(context) || isICloudAvailable(context);
    }

    public static boolean hasCloudOtherSetting(Context context) {
        return isCloudSupported(context);
    }

    /**
     * The mobile-data switch of the cloud settings.
     */
    public static boolean isUpperSwitchShown(Context context) {
        return isCloudSupported(context);
    }

    /**
     * The cloud-space switch of the cloud settings.
     */
    public static boolean isLowerSwitchShown(Context context) {
        return isCloudSupported(context);
    }

    public static boolean isExtraSwitchShown(Context context) {
        return false;
    }

    public static boolean isExtraSwitchSupported() {
        return false;
    }

    // User space.

    public static int getUserId() {
        return SystemUtil.myUserId();
    }

    public static boolean isParallelSpace() {
        return SystemUtil.isParallelSpace();
    }

    public static boolean isParallelSpaceUser(int userId) {
        return SystemUtil.isParallelSpaceId(userId);
    }

    /**
     * Whether dragged media of this user may be taken (not from the app twin).
     */
    public static boolean isMediaAllowed() {
        return !isParallelSpace();
    }

    /**
     * Whether dragged media of the given user may be taken: only this user's own.
     */
    public static boolean isMediaAllowed(int userId) {
        return userId == getUserId();
    }

    // The calling app.

    public static int getCallerUid(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? activity.getLaunchedFromUid() : UNSET;
    }

    public static String getLaunchPackageName(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            ? activity.getLaunchedFromPackage() : activity.getCallingPackage();
    }

    public static int getPackageUid(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageUid(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return UNSET;
        }
    }

    /**
     * Whether a uid may not start other apps' components: an isolated process.
     */
    public static boolean isUidRestricted(int uid) {
        return Process.isIsolatedUid(uid);
    }

    /**
     * Whether the caller uid may start a component of the owning uid that needs the permission:
     * the owner itself and the system may; others only an exported component whose permission
     * (if any) they hold.
     */
    public static int checkPermission(String permission, int uid, int owningUid, boolean exported) {
        if (uid == Process.ROOT_UID || uid == Process.SYSTEM_UID || uid == owningUid) {
            return PackageManager.PERMISSION_GRANTED;
        }
        if (!exported) {
            return PackageManager.PERMISSION_DENIED;
        }
        if (permission == null || appContext == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        return appContext.checkPermission(permission, -1, uid);
    }

    /**
     * The activity that opens the intent by default (the user's "always" choice), or null.
     */
    public static ResolveInfo queryDefaultResolve(Intent intent, String resolvedType, int flags) {
        if (appContext == null) {
            return null;
        }
        Intent typed = new Intent(intent);
        if (resolvedType != null) {
            typed.setDataAndType(intent.getData(), resolvedType);
        }
        return appContext.getPackageManager().resolveActivity(typed, flags);
    }

    // Windows.

    public static int getWindowMode(Activity activity) {
        return SystemUtil.getActivityWindowMode(activity);
    }

    public static int getScreenState(Activity activity) {
        return getWindowMode(activity);
    }

    public static int getLayoutCode(Activity activity) {
        return getWindowMode(activity);
    }

    public static boolean isSplitScreen(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    /**
     * Whether the app has a visible activity.
     */
    public static boolean isForeground(Activity activity) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    public static void setActionBarStyle(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static void setWindowTranslucent(Window window, boolean translucent) {
        int flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        if (translucent) {
            window.addFlags(flags);
        } else {
            window.clearFlags(flags);
        }
    }

    public static ListView getListView(PreferenceFragment fragment) {
        View root = fragment.getView();
        View list = root == null ? null : root.findViewById(android.R.id.list);
        return list instanceof ListView ? (ListView) list : null;
    }

    // Platform calls under the names the older screens use.

    public static Bitmap createThumbnail(String path, int kind) {
        return SystemUtil.createImageThumbnail(path, kind);
    }

    public static Bitmap takeScreenshot(Rect crop, int width, int height, int minLayer, int maxLayer,
        boolean useIdentityTransform, int rotation) {
        return SystemUtil.screenshot(crop, width, height, minLayer, maxLayer, useIdentityTransform, rotation);
    }

    public static Bitmap takeScreenshotNoLayers(Rect crop, int width, int height, boolean useIdentityTransform,
        int rotation) {
        return SystemUtil.screenshot(crop, width, height, useIdentityTransform, rotation);
    }

    public static void sync(FileOutputStream stream) throws IOException {
        SystemUtil.sync(stream);
    }

    private static int getInt(String key) {
        return SharedPreferenceUtil.getInt(appContext, PREF_NAME, key, UNSET);
    }

    private static void putInt(String key, int value) {
        SharedPreferenceUtil.putInt(appContext, PREF_NAME, key, value);
    }
}
