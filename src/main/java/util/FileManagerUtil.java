package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import app.res3.ColorIds;
import app.util3.CommonUtils;

/**
 * Screen state of the tablet home page that its handlers share: the side panel, the source list's
 * dirty flag and the keyboard. Written from the pad fragment's calls.
 */
public final class FileManagerUtil {
    private static volatile boolean sideVisible = true;

    private static volatile boolean sourceDataChanged;

    private static volatile boolean internalStorageVisited;

    private FileManagerUtil() {
    }

    /** A hardware keyboard is attached and not hidden. */
    public static boolean isKeyboardConnected(Context context) {
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.keyboard != Configuration.KEYBOARD_NOKEYS
            && configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    /** The navigation bar takes the page background, as the root page shows it. */
    public static void setNavigationBarColor(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().setNavigationBarColor(activity.getColor(ColorIds.hidisk_color_white_bg));
    }

    public static void setSideVisible(boolean visible) {
        sideVisible = visible;
    }

    public static void setSourceDataChanged(boolean changed) {
        sourceDataChanged = changed;
    }

    public static boolean isSourceDataChanged() {
        return sourceDataChanged;
    }

    public static void markInternalStorageVisited() {
        internalStorageVisited = true;
    }

    /** The next click counts as a first click again (see CommonUtils.isFastClick). */
    public static void resetClickState() {
        CommonUtils.lastClickedKey = "";
        CommonUtils.lastCheckTime = 0L;
    }
}
