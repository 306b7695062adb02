package com.hihonor.honorcloud.view.widget.file.fileview;

import android.graphics.RectF;

/**
 * Implement to listen to when {@link android.graphics.Matrix} is changed
 *
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when {@link android.graphics.Matrix} of {link HwImageView} has changed.
     * This could be a translate, a scale, etc.
     * @param rect new Matrix Rectangle
     */
    void onMatrixChanged(RectF rect);
}
