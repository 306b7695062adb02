/*
 * Stand-in for the UI kit blur engine (com.hihonor.uikit). The vendor's live window blur is a
 * renderer feature this host lacks, so isShowHwBlur() answers false; blur() blurs a bitmap in
 * software (scaled down, box-blurred, scaled back). The platform's engine
 * (com.hihonor.android.widget.effect.engine) is the same thing; its callers use this class.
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

    public static Bitmap blur(Bitmap source, int radius, int downScale) {
        if (source == null || source.isRecycled()) {
            return source;
        }
        int scale = Math.max(1, downScale);
        int width = Math.max(1, source.getWidth() / scale);
        int height = Math.max(1, source.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Math.max(0, radius);
        boxBlur(pixels, width, height, r, true);
        boxBlur(pixels, width, height, r, false);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true)
                .copy(Bitmap.Config.ARGB_8888, true);
    }

    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        if (radius == 0) {
            return;
        }
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0;
                int red = 0;
                int green = 0;
                int blue = 0;
                int n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    n++;
                }
                pixels[horizontal ? l * width + i : i * width + l] =
                        (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }
}
