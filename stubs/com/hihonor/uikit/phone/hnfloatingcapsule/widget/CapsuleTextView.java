/*
 * Stand-in for the UI kit capsule text view: a plain TextView. Only the members the app calls.
 */
package com.hihonor.uikit.phone.hnfloatingcapsule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CapsuleTextView extends TextView {
    public CapsuleTextView(Context context) {
        super(context);
    }

    public CapsuleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapsuleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
