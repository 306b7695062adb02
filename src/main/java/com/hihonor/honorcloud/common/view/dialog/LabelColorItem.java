package com.hihonor.honorcloud.common.view.dialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * LabelColorItem
 *
 */
public class LabelColorItem {
    /**
     * Each constructor fills only some fields. The rest keep Java defaults, so either drawable may
     * be null and the icon id may be 0.
     */
    private GradientDrawable mGradientDrawable;
    private int mIconId;
    private Drawable mDrawable;
    /**
     * Boxed so that null can mean no description was given. Only the three-argument constructor
     * and the setter assign it.
     */
    private Integer contentDescprtionId;

    /**
     * LabelColorItem
     *
     * @param gradientDrawable GradientDrawable
     * @param drawable Drawable
     * @param contentDescprtion Integer
     */
    public LabelColorItem(GradientDrawable gradientDrawable, Drawable drawable, Integer contentDescprtion) {
        mGradientDrawable = gradientDrawable;
        mDrawable = drawable;
        this.contentDescprtionId = contentDescprtion;
    }

    /**
     * LabelColorItem
     *
     * @param gradientDrawable GradientDrawable
     * @param iconId int
     */
    public LabelColorItem(GradientDrawable gradientDrawable, int iconId) {
        // The icon drawable and content description stay null with this constructor.
        mGradientDrawable = gradientDrawable;
        mIconId = iconId;
    }

    /**
     * setGradientDrawable
     *
     * @param gradientDrawable GradientDrawable
     */
    public void setGradientDrawable(GradientDrawable gradientDrawable) {
        mGradientDrawable = gradientDrawable;
    }

    /**
     * getGradientDrawable
     *
     * @return GradientDrawable
     */
    public GradientDrawable getGradientDrawable() {
        return mGradientDrawable;
    }

    /**
     * setIconId
     *
     * @param iconId int
     */
    public void setIconId(int iconId) {
        mIconId = iconId;
    }

    /**
     * getIconId
     *
     * @return int
     */
    public int getIconId() {
        return mIconId;
    }

    /**
     * setIconDrawable
     *
     * @param drawable Drawable
     */
    public void setIconDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    /**
     * getIconDrawable
     *
     * @return Drawable
     */
    public Drawable getIconDrawable() {
        return mDrawable;
    }

    /**
     * LabelColorItem
     *
     * @param gradientDrawable GradientDrawable
     */
    public LabelColorItem(GradientDrawable gradientDrawable) {
        // The icon id stays 0 and the icon drawable stays null.
        mGradientDrawable = gradientDrawable;
    }

    /**
     * LabelColorItem
     *
     * @param iconId int
     */
    public LabelColorItem(int iconId) {
        // Only the icon id is set. The gradient and icon drawable stay null.
        mIconId = iconId;
    }

    public Integer getContentdescprtion() {
        return contentDescprtionId;
    }

    public void setContentdescprtion(Integer contentDescprtion) {
        this.contentDescprtionId = contentDescprtion;
    }
}
