package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The round progress of the copy, move and delete dialogs: a circular progress view whose ring
 * colours the dialogs set from colour resources.
 */
public class CommonCircularProgressView extends CircularProgressView {

    public CommonCircularProgressView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommonCircularProgressView(Context context, @Nullable AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    public void setBackColor(int colorRes) {
        backPaint.setColor(getContext().getColor(colorRes));
        invalidate();
    }

    public void setProgressColor(int colorRes) {
        gradientColors = null;
        progPaint.setShader(null);
        progPaint.setColor(getContext().getColor(colorRes));
        invalidate();
    }
}
