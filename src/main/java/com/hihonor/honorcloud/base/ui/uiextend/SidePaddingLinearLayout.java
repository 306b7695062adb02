/*
 * LinearLayout that has ActivityHelper set up its side padding when built and reapply it each time
 * window insets arrive.
 */
package com.hihonor.honorcloud.base.ui.uiextend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.view.ActivityHelper;

public class SidePaddingLinearLayout extends LinearLayout {
    public Context context;

    public SidePaddingLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ActivityHelper.initSidePadding(this);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // Applied before delegating to super, so the usual insets handling follows the new
        // padding.
        ActivityHelper.applySidePadding(context, this);
        return super.onApplyWindowInsets(windowInsets);
    }
}
