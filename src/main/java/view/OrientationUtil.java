package view;

import android.app.Activity;
import android.provider.Settings;

/**
 * Whether the screen follows the device's rotation.
 */
public class OrientationUtil {
    /**
     * True when there is an activity and auto-rotation is switched on in the system settings.
     */
    public static boolean isRotationSupported(Activity activity) {
        return activity != null && Settings.System.getInt(activity.getContentResolver(),
            Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
