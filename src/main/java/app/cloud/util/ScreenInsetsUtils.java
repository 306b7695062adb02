package app.cloud.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.hihonor.honorcloud.base.ui.NotchUtils;

/**
 * Screen inset queries for the cloud screens, read from the notch helpers in NotchUtils and the
 * window's display cutout.
 */
public class ScreenInsetsUtils {
    private ScreenInsetsUtils() {
    }

    /** Display cutouts and their insets are reported from Android 9 (P) on. */
    public static boolean isInsetsSupported(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static void applyInsetsListener(View view, Activity activity, View.OnApplyWindowInsetsListener listener) {
        View target = view != null ? view : activity.findViewById(android.R.id.content);
        if (target != null) {
            target.setOnApplyWindowInsetsListener(listener);
            target.requestApplyInsets();
        }
    }

    public static int getDisplayRotation(Context context) {
        return NotchUtils.getDisplayRotate(context);
    }

    /** The notch's height, 0 without a notch. */
    public static int getNotchHeight(Context context) {
        return NotchUtils.hasNotchInScreen(context) ? NotchUtils.getNotchSize(context)[1] : 0;
    }

    public static boolean isStatusBarVisible(Activity activity) {
        return NotchUtils.isStatusBarShow(activity);
    }

    public static int getStatusBarHeight(Context context) {
        return NotchUtils.getStatusBarHeight(context);
    }

    public static boolean hasNotchInScreen(Context context) {
        return NotchUtils.hasNotchInScreen(context);
    }

    /** True while the notch display setting is at its default (the notch area is used). */
    public static boolean isNotchDisplayEnabled(Context context) {
        return NotchUtils.getDisplayNotchStatus(context);
    }

    /** True when the window's display cutout lies on its right edge. */
    public static boolean hasRightCutout(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout != null && cutout.getSafeInsetRight() > 0;
    }

    public static boolean isNotchOnRight(Context context) {
        return context instanceof Activity && hasRightCutout((Activity) context);
    }
}
