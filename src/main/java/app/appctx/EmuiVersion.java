/*
 * Reads the ro.build.hw_emui_api_level system property, which is 0 when absent or unreadable, and
 * accepts only levels 11 and 13 to 16; it returns false first whenever UiUtils.checkHonorDevice is
 * true.
 */
package app.appctx;

import app.cloud.util.UiUtils;

public class EmuiVersion {
    public static int getEmuiApiLevel() {
        return SystemUtil.SystemPropertiesInvoke.getInt("ro.build.hw_emui_api_level", 0);
    }

    public static boolean isSupportedEmuiLevel() {
        if (UiUtils.checkHonorDevice()) {
            return false;
        }
        switch (getEmuiApiLevel()) {
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
                return true;
            default:
                return false;
        }
    }
}
