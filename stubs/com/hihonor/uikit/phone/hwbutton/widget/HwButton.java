/*
 * Stand-in for the UI kit button: a plain Button. Only the members the app calls.
 */
package com.hihonor.uikit.phone.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class HwButton extends Button {
    public HwButton(Context context) {
        super(context);
    }

    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shrinks the text to fit, from its current size down to minSize, in steps of step
     * (sizes in the given TypedValue unit).
     */
    public void setAutoTextInfo(int minSize, int step, int unit) {
        android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
        int minPx = Math.round(android.util.TypedValue.applyDimension(unit, minSize, metrics));
        int stepPx = Math.max(1, Math.round(android.util.TypedValue.applyDimension(unit, step, metrics)));
        int maxPx = Math.round(getTextSize());
        if (maxPx > minPx) {
            setAutoSizeTextTypeUniformWithConfiguration(minPx, maxPx, stepPx,
                android.util.TypedValue.COMPLEX_UNIT_PX);
        }
    }
}
