/*
 * Wraps a view as an image target: callers read its size, id, tag and scale mode and set a bitmap,
 * drawable or resource id, each setter returning a boolean.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.filemodel.ImageFitMode;

public interface ImageAware {
    int getHeight();

    int getId();

    ImageFitMode getScaleType();

    Object getTag();

    int getWidth();

    View getWrappedView();

    boolean isCollected();

    boolean setImageBitmap(Bitmap bitmap);

    boolean setImageDrawable(Drawable drawable);

    boolean setImageResId(int resId);
}
