package com.hihonor.honorcloud.view.widget.file.fileview;

import android.view.MotionEvent;
import android.widget.ImageView;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * The class image view utils
 *
 */
public class ImageViewUtils {

    /**
     * is support scale type
     *
     * @param scaleType ScaleType
     * @return is support scale type
     */
    public static boolean isSupportedScaleType(final ImageView.ScaleType scaleType) {
        // null counts as unsupported. MATRIX throws instead of returning false, so callers cannot
        // rely on the result alone.
        if (scaleType == null) {
            return false;
        }

        switch (scaleType) {
            case MATRIX:
                throw new IllegalStateException("Matrix scale type is not supported");
            default:
                return true;
        }
    }

    /**
     * getPointerIndex
     *
     * @param action action
     * @return getPointerIndex
     */
    public static int getPointerIndex(int action) {
        // Extracts the pointer index packed into an action. Example: a POINTER_UP action carrying
        // index 1 yields 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    /**
     * hasDrawable
     *
     * @param imageView HwImageView
     * @return hasDrawable
     */
    public static boolean hasDrawable(HwImageView imageView) {
        return imageView.getDrawable() != null;
    }
}
