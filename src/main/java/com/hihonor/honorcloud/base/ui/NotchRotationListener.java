package com.hihonor.honorcloud.base.ui;

import android.view.WindowInsets;

/**
 * NotchRotationListener
 */
public interface NotchRotationListener {
    /**
     *  Rotate 0 degrees callback
     *
     * @param windowInsets windowInsets
     */
    void onRotationPortrait(WindowInsets windowInsets);

    /**
     *  Rotate 90 degrees callback
     *
     * @param windowInsets windowInsets
     */
    void onRotation90(WindowInsets windowInsets);

    /**
     * Rotate 270 degrees callback
     *
     * @param windowInsets windowInsets
     */
    void onRotation270(WindowInsets windowInsets);
}
