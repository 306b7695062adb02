/*
 * Image helpers for the desktop capsule: conversion between Drawable and Bitmap, a full-display
 * screenshot at a given scale, and a blur that darkens its result. The screenshot path measures
 * the real display size, scales it, rounds to even sizes and orders width and height by rotation
 * before asking SurfaceControlEx for pixels. The blur path thumbnails, blurs through HwBlurEngine,
 * then paints a translucent black layer over the result.
 */
package com.hihonor.honorcloud.receiver.floatball.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.hihonor.android.screenrecorder.activities.SurfaceControlEx;
import com.hihonor.uikit.hweffect.engine.HwBlurEngine;
import com.hihonor.secure.android.common.util.LogsUtil;

/**
 *
 * 桌面胶囊图片处理类
 */
final public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Scaled sizes are rounded down to a multiple of this; e.g. 1081 × 0.5 = 540.5 → 540, and 1083
     * × 0.3 = 324.9 → 324.
     */
    private static final int BITMAP_DIVIDER = 2;

    // 图片采样大小
    private static final int BITMAP_DOWN_SCALE = 2;

    // 模糊度
    private static final int BITMAP_BLUR_RADIUS = 20;


    /**
     * Alpha out of 255 for the black overlay, about 20 percent opacity.
     */
    private static final float BLACK_TRANSPARENT = 51.0F;

    private BitmapUtils() {
    }

    /**
     * Drawable转Bitmap
     *
     * @param drawable drawable
     * @return bitmap
     */
    public static  Bitmap  drawable2Bitmap(Drawable drawable) {
        // Only BitmapDrawable can be unwrapped here; any other drawable type yields null.
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return null;
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Bitmap转Drawable
     *
     * @param bitmap bitmap
     * @return drawable
     */
    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        if (bitmap == null ) {
            return null;
        }
        return new BitmapDrawable(bitmap);
    }

    /**
     * 截屏
     *
     * @param scale 屏幕区域缩放比例
     * @param context context
     * @return Bitmap
     */
    public static Bitmap screenShotBitmap(float scale, Context context) {

        LogsUtil.i(TAG, "Begin screenshot time:" + System.currentTimeMillis());

        // Captures all layers from 0 to Integer.MAX_VALUE, passing an empty Rect as bounds.
        return screenShotBitmap(FloatBallConstants.NUM_0, Integer.MAX_VALUE, scale, new Rect(), context);
    }

    private static Bitmap screenShotBitmap(int bottomLayer, int topLayer, float scale, Rect rect, Context context) {
        if (context == null) {
            LogsUtil.e(TAG, "screenShotBitmap context is null");
            return null;
        }
        Rect bounds = new Rect();
        if (rect != null) {
            bounds = rect;
        }
        DisplayMetrics dm = new DisplayMetrics();

        // Real metrics give the full physical display size, including system bar areas.
        Display display = context.getSystemService(WindowManager.class).getDefaultDisplay();
        display.getRealMetrics(dm);
        int[] dims = new int[] {(int) (dm.widthPixels * scale) / BITMAP_DIVIDER * BITMAP_DIVIDER,
            (int) (dm.heightPixels * scale) / BITMAP_DIVIDER * BITMAP_DIVIDER};

        int rotation = display.getRotation();
        Bitmap bitmap;
        // For 90 and 270 degree rotations the scaled width and height are passed swapped.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            bitmap = SurfaceControlEx.screenshot(bounds, dims[0], dims[1], bottomLayer, topLayer, false, rotation);
        } else {
            bitmap = SurfaceControlEx.screenshot(bounds, dims[1], dims[0], bottomLayer, topLayer, false, rotation);
        }
        if (bitmap == null) {
            LogsUtil.e(TAG, "screenShotBitmap error bitmap is null");
            return null;
        }
        // The copy gives callers a mutable ARGB_8888 bitmap they can draw on; prepareToDraw starts
        // its upload before first use.
        Bitmap bm = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bm.prepareToDraw();
        return bm;
    }

    /**
     * 模糊处理Bitmap
     *
     * @param source Bitmap
     * @return Bitmap
     */
    public static Bitmap getBluredBitmap(Bitmap source) {
        if (source == null) {
            LogsUtil.e(TAG, "Get blur bitmap error.");
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();

        return doBlur(source, width, height);
    }

    private static Bitmap doBlur(Bitmap bitmap, int width, int height) {
        // The thumbnail has the source's own size, so the blur works on a scaled copy rather than
        // the caller's bitmap.
        Bitmap blurredBitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        // Radius 20 with down-scale 2.
        blurredBitmap = HwBlurEngine.blur(blurredBitmap, BITMAP_BLUR_RADIUS, BITMAP_DOWN_SCALE);
        Canvas canvas = new Canvas(blurredBitmap);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        // Draws the blurred bitmap onto its own canvas, then washes it with the 51-alpha black, so
        // the result is the blurred image darkened.
        canvas.drawBitmap(blurredBitmap, 0, 0, paint);
        canvas.save();
        canvas.drawARGB((int) BLACK_TRANSPARENT, 0, 0, 0);
        canvas.restore();

        LogsUtil.i(TAG, "End blur image time:" + System.currentTimeMillis());
        return blurredBitmap;
    }
}
