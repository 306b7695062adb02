package app.cloud.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.hihonor.android.view.DisplaySideRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.honorcloud.base.ui.SidePaddingUtil;

import app.insets.SideModeInsetsListener;

/**
 * The drive screens' name for the curved-screen side padding: the inset is kept in SidePaddingUtil,
 * so every screen pads with the one that was recorded last.
 */
public class SideModeInsetsHelper {
    /**
     * Lets the activity's window draw into the curved sides and records their inset whenever the
     * window insets are applied.
     */
    public static void applySideMode(Activity activity) {
        if (activity == null) {
            return;
        }
        SidePaddingUtil.setDisplaySideMode(activity);
        Window window = activity.getWindow();
        if (window != null) {
            window.getDecorView().setOnApplyWindowInsetsListener(new SideModeInsetsListener());
        }
    }

    public static void applyInsets(Activity activity) {
        applySideMode(activity);
    }

    /**
     * Pads the view by the side inset while the screen is upright.
     */
    public static void applyInsets(View view) {
        if (view != null) {
            SidePaddingUtil.sideViewOnApplyWindowInsets(view.getContext(), view);
        }
    }

    /**
     * Records the side safe inset: the left one when positive, else the top one in landscape.
     */
    public static void applyWindowInsets(View view, WindowInsets windowInsets) {
        DisplaySideRegionEx region = WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(windowInsets);
        Rect rect = region != null ? region.getSafeInsets() : null;
        if (rect == null) {
            return;
        }
        if (rect.left > 0) {
            SidePaddingUtil.setSideInsets(rect.left);
        } else if (view != null
                && view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            SidePaddingUtil.setSideInsets(rect.top);
        }
    }

    public static int getSidePadding() {
        return SidePaddingUtil.getSideInsets();
    }
}
