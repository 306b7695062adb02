/*
 * Stand-in for the UI kit blur engine (com.hihonor.uikit). The vendor's live window blur is a
 * renderer feature this host lacks, so isShowHwBlur() answers false; blur() blurs a bitmap by
 * scaling it down and back up with filtering.
 */
package com.hihonor.uikit.hweffect.engine;

import android.graphics.Bitmap;
import android.view.View;

public final class HwBlurEngine {
    private static final HwBlurEngine INSTANCE = new HwBlurEngine();

    private HwBlurEngine() {
    }

    public static HwBlurEngine getInstance() {
        return INSTANCE;
    }

    public boolean isShowHwBlur() {
        return false;
    }

    public boolean isShowHwBlur(View view) {
        return false;
    }

    public static Bitmap blur(Bitmap bitmap, int radius, int downScale) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        int scale = Math.max(1, downScale) * Math.max(1, radius);
        int width = Math.max(1, bitmap.getWidth() / scale);
        int height = Math.max(1, bitmap.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
