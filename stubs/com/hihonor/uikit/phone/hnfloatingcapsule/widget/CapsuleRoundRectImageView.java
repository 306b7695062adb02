/*
 * Stand-in for the UI kit capsule image view: a plain ImageView. Only the members the app calls.
 */
package com.hihonor.uikit.phone.hnfloatingcapsule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CapsuleRoundRectImageView extends ImageView {
    public CapsuleRoundRectImageView(Context context) {
        super(context);
    }

    public CapsuleRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CapsuleRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
