/*
 * Holds a capsule's title and icon, storing the icon as a Bitmap and converting to and from
 * Drawable through BitmapUtils in the icon getter and setter.
 */
package com.hihonor.honorcloud.receiver.floatball.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.hihonor.honorcloud.receiver.floatball.common.BitmapUtils;

/**
 *
 * 胶囊类
 */
public class FloatBallBean {
    // 胶囊标题
    private String mFloatBallTitle;
    // 胶囊图标
    private Bitmap mFloatBallIcon;

    public FloatBallBean(String title, Bitmap icon) {
        this.mFloatBallTitle = title;
        this.mFloatBallIcon = icon;
    }

    public String getFloatBallTitle() {
        return mFloatBallTitle;
    }

    /**
     * Resolves a string resource id to text through the given context.
     */
    public void setFloatBallTitle(Context context, int id) {
        mFloatBallTitle = context.getResources().getString(id);
    }

    public void setFloatBallTitle(String floatBallTitle) {
        mFloatBallTitle = floatBallTitle;
    }

    /**
     * Builds a new BitmapDrawable on each call, or returns null when no icon is stored.
     */
    public Drawable getFloatBallIcon() {
        return BitmapUtils.bitmap2Drawable(mFloatBallIcon);
    }

    /**
     * A null or non-bitmap drawable leaves the stored icon null, because drawable2Bitmap returns
     * null for both.
     */
    public void setFloatBallIcon(Drawable floatBallIcon) {
        if (floatBallIcon == null && mFloatBallIcon != null) {
            mFloatBallIcon = null;
            return;
        }
        mFloatBallIcon = BitmapUtils.drawable2Bitmap(floatBallIcon);
    }
}
