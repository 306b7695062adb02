/*
 * Stand-in for the UI kit check box: a plain CheckBox. Only the members the app calls.
 */
package com.hihonor.uikit.phone.hwcheckbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class HwCheckBox extends CheckBox {
    public HwCheckBox(Context context) {
        super(context);
    }

    public HwCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the checked state; the plain check box has no animation to play, so animate only
     * says whether the kit would have shown one.
     */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }
}
