/*
 * LinearLayout that, as a NotchRotationListener, replaces its padding on each orientation
 * callback. In portrait it uses the SideModeInsetsHelper side padding on both left and right. At
 * 90 degrees it pads the left by the notch height. At 270 degrees it pads the right by the notch
 * height, but only when ScreenInsetsUtils reports the notch on the right. Top and bottom padding
 * are always zero, and the insets argument is not used.
 */
package com.huawei.appgallery.drive.docs.ui.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.cloud.util.ScreenInsetsUtils;
import app.cloud.util.SideModeInsetsHelper;
import app.cloud.util.UiUtils;

public class NotchFitLinearLayout extends LinearLayout implements NotchRotationListener {
    public Context context;

    public NotchFitLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onRotationPortrait(WindowInsets windowInsets) {
        setPadding(SideModeInsetsHelper.getSidePadding(), 0, SideModeInsetsHelper.getSidePadding(), 0);
    }

    @Override
    public void onRotation90(WindowInsets windowInsets) {
        setPadding(context != null ? UiUtils.getNotchHeight(context) : 0, 0, 0, 0);
    }

    @Override
    public void onRotation270(WindowInsets windowInsets) {
        setPadding(0, 0, context != null && ScreenInsetsUtils.isNotchOnRight(context)
                ? UiUtils.getNotchHeight(context) : 0, 0);
    }

}
