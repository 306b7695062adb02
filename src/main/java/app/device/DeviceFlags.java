/*
 * Holds device flags read from system properties at class load, plus a few mutable flags and
 * orientation checks. The final values stay fixed for the life of the process; forceFlag,
 * overrideFlag and status are plain static fields with no locking.
 */
package app.device;

import android.content.Context;

import app.appctx.SystemUtil;

public class DeviceFlags {
    public static final boolean alwaysEnabled = true;
    public static final boolean primaryEnabled = true;
    public static final boolean secondaryEnabled = true;
    public static final boolean tertiaryEnabled = true;
    /**
     * True only when the region property reads "CN", ignoring case; an unset property gives "" and
     * false.
     */
    public static final boolean chinaRegion = "CN".equalsIgnoreCase(SystemUtil.SystemPropertiesInvoke.getDefault("ro.product.locale.region", ""));
    public static final boolean omaDrmEnabled = SystemUtil.SystemPropertiesInvoke.getDefault("ro.huawei.cust.oma_drm", "false").equals("true");
    /**
     * These use get without a default and compare to "true" exactly, case included.
     */
    public static final boolean flOnlyDrm = SystemUtil.SystemPropertiesInvoke.get("ro.huawei.cust.drm.fl_only").equals("true");
    public static final boolean cleanupRemoved = SystemUtil.SystemPropertiesInvoke.get("ro.config.remove_cleanup").equals("true");
    public static boolean forceFlag = false;
    public static boolean overrideFlag = false;
    public static int status = 0;

    public static void setForceFlag(boolean flag) {
        forceFlag = flag;
    }

    public static boolean getForceFlag() {
        return forceFlag;
    }

    public static void setOverrideFlag(boolean flag) {
        overrideFlag = flag;
    }

    public static boolean getOverrideFlag() {
        return overrideFlag;
    }

    public static boolean isLandscape(Context context) {
        // 2 and 1 are Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT; an undefined
        // or square orientation makes both checks false.
        return context.getResources().getConfiguration().orientation == 2;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == 1;
    }

    public static String getStorageRoot() {
        return "/ui_storage_root";
    }
}
