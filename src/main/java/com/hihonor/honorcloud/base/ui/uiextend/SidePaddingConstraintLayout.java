/*
 * ConstraintLayout whose side padding ActivityHelper sets up at construction and applies again on
 * every window-insets dispatch.
 */
package com.hihonor.honorcloud.base.ui.uiextend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.ActivityHelper;

public class SidePaddingConstraintLayout extends ConstraintLayout {
    public final Context context;

    public SidePaddingConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ActivityHelper.initSidePadding(this);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // Padding is applied before super, so the normal insets handling runs with it in place.
        ActivityHelper.applySidePadding(context, this);
        return super.onApplyWindowInsets(windowInsets);
    }
}
