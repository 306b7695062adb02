/*
 * Sets a view's margins from the window insets so that content clears the status bar, the display
 * cutout and the bottom system bar. onApplyWindowInsets uses the rotation-aware cutout logic in
 * configViewWindowInsets when ScreenInsetsUtils reports a notch with notch display enabled.
 * Otherwise it uses the status bar height as the top margin in side mode. In each path the bottom
 * margin is the system window bottom inset, and the returned insets have their stable insets
 * consumed.
 */
package app.insets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.cloud.util.ScreenInsetsUtils;

import app.logging.DocsLogger;

public class ActivityWindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public Activity activity;
    /**
     * When false, every path sets the top margin to 0.
     */
    public boolean sideMode;

    public ActivityWindowInsetsListener(Activity activity, boolean sideMode) {
        this.activity = activity;
        this.sideMode = sideMode;
    }

    /**
     * Only RelativeLayout, FrameLayout and LinearLayout params receive the margins; other params
     * are set back unchanged, and setLayoutParams still requests a new layout.
     */
    public final void updateMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(left, top, right, bottom);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).setMargins(left, top, right, bottom);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(left, top, right, bottom);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Without an activity the margins stay as they were. For example, at rotation 3 with side mode
     * on, the status bar visible, a right cutout and a notch height of 80, the view gets left 0,
     * top 80, right 80 and bottom equal to the system bottom inset.
     */
    public final void configViewWindowInsets(View view, WindowInsets windowInsets) {
        int useTopMargin;
        if (this.activity != null) {
            int rotation = ScreenInsetsUtils.getDisplayRotation(this.activity);
            int notchHeight = ScreenInsetsUtils.getNotchHeight(this.activity);
            boolean statusBarVisible = ScreenInsetsUtils.isStatusBarVisible(this.activity);
            // useTopMargin is 1 only when the status bar is visible and side mode is on; the
            // rotation 3 branch repeats the same test inline.
            if (!statusBarVisible || !this.sideMode) {
                useTopMargin = 0;
            } else {
                useTopMargin = 1;
            }
            // Rotation 1 always puts the notch height on the left margin, whatever the cutout
            // side.
            if (1 == rotation) {
                DocsLogger.info("OriginalFileManagerWindowInsetsListener", "ROTATION_90");
                if (useTopMargin != 0) {
                    updateMargin(view, notchHeight, notchHeight, 0, windowInsets.getSystemWindowInsetBottom());
                } else {
                    updateMargin(view, notchHeight, 0, 0, windowInsets.getSystemWindowInsetBottom());
                }
            } else if (3 == rotation) {
                DocsLogger.info("OriginalFileManagerWindowInsetsListener", "ROTATION_270");
                boolean rightCutout = ScreenInsetsUtils.hasRightCutout(this.activity);
                if (!statusBarVisible || !this.sideMode) {
                    if (rightCutout) {
                        updateMargin(view, 0, 0, notchHeight, windowInsets.getSystemWindowInsetBottom());
                    } else {
                        updateMargin(view, 0, 0, 0, windowInsets.getSystemWindowInsetBottom());
                    }
                } else if (rightCutout) {
                    updateMargin(view, 0, notchHeight, notchHeight, windowInsets.getSystemWindowInsetBottom());
                } else {
                    updateMargin(view, 0, notchHeight, 0, windowInsets.getSystemWindowInsetBottom());
                }
            } else {
                DocsLogger.info("OriginalFileManagerWindowInsetsListener", "portrait");
                // In portrait, multi-window mode removes the top margin even in side mode, and
                // status bar visibility is not checked.
                if (this.activity.isInMultiWindowMode() || !this.sideMode) {
                    updateMargin(view, 0, 0, 0, windowInsets.getSystemWindowInsetBottom());
                } else {
                    updateMargin(view, 0, notchHeight, 0, windowInsets.getSystemWindowInsetBottom());
                }
            }
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        if (view == null) {
            DocsLogger.error("OriginalFileManagerWindowInsetsListener", "view is null");
            // No margin is changed for a null view, but the same consumed insets are still
            // returned.
            return windowInsets.consumeStableInsets();
        }
        if (ScreenInsetsUtils.hasNotchInScreen(this.activity) && ScreenInsetsUtils.isNotchDisplayEnabled(this.activity)) {
            configViewWindowInsets(view, windowInsets);
        } else {
            // Without an enabled notch, rotation is ignored and only side mode decides the top
            // margin.
            int statusBarHeight = ScreenInsetsUtils.getStatusBarHeight(this.activity);
            if (this.sideMode) {
                updateMargin(view, 0, statusBarHeight, 0, windowInsets.getSystemWindowInsetBottom());
            } else {
                updateMargin(view, 0, 0, 0, windowInsets.getSystemWindowInsetBottom());
            }
        }
        return windowInsets.consumeStableInsets();
    }
}
