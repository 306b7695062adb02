/*
 * Stand-in for the UI kit text view: a plain TextView. Only the members the app calls.
 */
package com.hihonor.uikit.phone.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HwTextView extends TextView {
    public HwTextView(Context context) {
        super(context);
    }

    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets the kit shrink the text between the two sizes (sp) to fit; the text keeps its size
     * here.
     */
    public void setAutoTextInfo(int minSize, int step, int unit) {
    }
}
