// Stand-in for the vendor SurfaceControlEx screenshot. Capturing the screen needs the system's
// frame-buffer permission, which an app does not hold, so no bitmap is taken (null).
package com.hihonor.android.screenrecorder.activities;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class SurfaceControlEx {
    public static Bitmap screenshot(Rect sourceCrop, int width, int height, int minLayer, int maxLayer,
            boolean useIdentityTransform, int rotation) {
        return null;
    }
}
