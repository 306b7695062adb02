/*
 * HwButton subclass that applies a fixed auto-size text setting on every construction.
 */
package com.hihonor.honorcloud.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

/**
 * CloudAutoSizeButton
 */
public class CloudAutoSizeButton extends HwButton {
    public CloudAutoSizeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudAutoSizeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two-argument constructor also reaches this line, with defStyleAttr 0.
        setAutoTextInfo(9, 2, 2);
    }
}
