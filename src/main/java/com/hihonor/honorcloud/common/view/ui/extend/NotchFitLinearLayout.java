/*
 * Resets this layout's padding whenever a rotation callback reports the orientation. In portrait
 * it applies side padding on the left and right edges. At 90 degrees it puts a status-bar-height
 * inset on the left. At 270 degrees it puts that inset on the right only when the navigation bar
 * is minimized. Each callback replaces all four padding values, so top and bottom padding are zero
 * afterwards.
 */
package com.hihonor.honorcloud.common.view.ui.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.honorcloud.base.ui.NotchRotationListener;

import app.view.NotchUtils;
import app.view.ActivityHelper;

import app.util3.UIUtil;

/**
 * LinearLayout that adjusts its padding to fit the notch on rotation
 *
 */

public class NotchFitLinearLayout extends LinearLayout implements NotchRotationListener {

    /**
     * Context kept from construction for the status-bar and navigation-bar queries; where it is
     * null, the callbacks fall back to zero padding.
     */
    public Context context;

    public NotchFitLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onRotationPortrait(WindowInsets insets) {
        setPadding(ActivityHelper.getSidePadding(), 0, ActivityHelper.getSidePadding(), 0);
    }

    @Override
    public void onRotation90(WindowInsets insets) {
        setPadding(context != null ? UIUtil.getStatusBarHeight(context) : 0, 0, 0, 0);
    }

    @Override
    public void onRotation270(WindowInsets insets) {
        setPadding(0, 0, context != null && NotchUtils.isNavigationBarMinimized(context)
            ? UIUtil.getStatusBarHeight(context) : 0, 0);
    }
}
