/*
 * Three orientation callbacks, one for each case, each receiving the current WindowInsets.
 */
package com.huawei.appgallery.drive.docs.ui.extend;

import android.view.WindowInsets;

public interface NotchRotationListener {
    void onRotationPortrait(WindowInsets windowInsets);

    void onRotation90(WindowInsets windowInsets);

    void onRotation270(WindowInsets windowInsets);
}
