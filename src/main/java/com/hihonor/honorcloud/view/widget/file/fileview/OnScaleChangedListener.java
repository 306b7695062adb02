package com.hihonor.honorcloud.view.widget.file.fileview;

/**
 * Callback when the {@link HwImageView} is scaled.
 * <p>Implement this to register as a callback when scale of the view has
 * changed</p>
 *
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     * @param scaleFactor scale factor
     * @param focusX focus x
     * @param focusY focus y
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
