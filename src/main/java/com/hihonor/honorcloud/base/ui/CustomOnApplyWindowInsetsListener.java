package com.hihonor.honorcloud.base.ui;

import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;

/**
 * Hands each inset change of a notch view to its NotchRotationListener callbacks, picked by the
 * current display rotation (as NotchUtils.notifyInitOrientation does at start).
 */
public class CustomOnApplyWindowInsetsListener implements View.OnApplyWindowInsetsListener {
    private final Context context;

    public CustomOnApplyWindowInsetsListener(Context context) {
        this.context = context;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        if (view instanceof NotchRotationListener) {
            NotchRotationListener listener = (NotchRotationListener) view;
            int rotation = NotchUtils.getDisplayRotate(context);
            if (rotation == Surface.ROTATION_90) {
                listener.onRotation90(windowInsets);
            } else if (rotation == Surface.ROTATION_270) {
                listener.onRotation270(windowInsets);
            } else {
                listener.onRotationPortrait(windowInsets);
            }
        }
        return view.onApplyWindowInsets(windowInsets);
    }
}
