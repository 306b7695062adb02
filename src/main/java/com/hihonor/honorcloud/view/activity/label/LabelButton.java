/*
 * Holds the display data for one label button: its name, icon drawable, padding, color and a
 * typeface code, plus a background that is set only after construction through its one setter.
 */
package com.hihonor.honorcloud.view.activity.label;

import android.graphics.drawable.Drawable;

/**
 * 按钮类
 *
 */
public class LabelButton {
    private String mButtonName;

    private Drawable mDrawable = null;

    /**
     * Stays null unless setBackGround is called, because neither constructor sets it.
     */
    private Drawable mBackGround = null;

    private int mPadding = 0;

    private int mColor = 0;

    /**
     * The four-argument constructor leaves this at -1, so getTypeFace returns -1 for buttons built
     * that way.
     */
    private int mTypeFace = -1;

    /**
     * 按钮构造函数
     */
    public LabelButton(String buttonName, Drawable drawable,
        int padding, int color) {
        this.mButtonName = buttonName;
        this.mDrawable = drawable;
        this.mPadding = padding;
        this.mColor = color;
    }

    /**
     * 按钮构造函数
     */
    public LabelButton(String buttonName, Drawable drawable,
        int padding, int color, int typeFace) {
        this.mButtonName = buttonName;
        this.mDrawable = drawable;
        this.mPadding = padding;
        this.mColor = color;
        this.mTypeFace = typeFace;
    }

    public void setBackGround(Drawable drawable) {
        mBackGround = drawable;
    }

    public String getButtonName() {
        return mButtonName;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public Drawable getBackGround() {
        return mBackGround;
    }

    public int getPadding() {
        return mPadding;
    }

    public int getColor() {
        return mColor;
    }

    public int getTypeFace() {
        return mTypeFace;
    }
}
