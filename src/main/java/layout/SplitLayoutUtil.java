package layout;

import android.app.Activity;
import android.view.View;

import app.view.NotchUtils;
import ui.ScreenLayoutUtil;

/**
 * Landscape split layout of the pad page: keeps the containers clear of the notch side and the
 * content above the bottom navigation. Rotation 1 puts the notch on the left, rotation 3 on the
 * right.
 */
public class SplitLayoutUtil {
    /** Undoes applyPadding: no side padding. */
    public static void resetPadding(View container) {
        if (container != null) {
            container.setPadding(0, container.getPaddingTop(), 0, container.getPaddingBottom());
        }
    }

    /** Pads the container on the notch side for the given rotation. */
    public static void applyPadding(View container, int rotation, int screenHeight, Activity activity) {
        if (container == null || activity == null) {
            return;
        }
        int left = rotation == 1 ? NotchUtils.getNotchPaddingLandscape(activity) : 0;
        int right = rotation == 3 ? NotchUtils.getNotchPaddingReverseLandscape(activity) : 0;
        container.setPadding(left, container.getPaddingTop(), right, container.getPaddingBottom());
    }

    /** Lays the content out above the navigation, below the status bar. */
    public static void applyLayout(View emptyView, View content, View navigationView, int rotation,
        int screenHeight, Activity activity) {
        if (activity == null) {
            return;
        }
        ScreenLayoutUtil.adjustLayout(emptyView, content, navigationView, NotchUtils.getStatusBarHeight(activity),
            screenHeight, activity);
    }
}
