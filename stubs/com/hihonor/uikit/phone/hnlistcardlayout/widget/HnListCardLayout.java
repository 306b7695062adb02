/*
 * Stand-in for the UI kit list card layout: a plain LinearLayout. Only the members the app calls.
 */
package com.hihonor.uikit.phone.hnlistcardlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HnListCardLayout extends LinearLayout {
    private int mCardType;

    public HnListCardLayout(Context context) {
        super(context);
    }

    public HnListCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Which corners of the card this row rounds (single, top, middle, bottom); the rows here are
     * drawn alike.
     */
    public void setCardType(int cardType) {
        mCardType = cardType;
    }
}
