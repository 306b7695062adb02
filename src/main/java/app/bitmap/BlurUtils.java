/*
 * Blurs bitmaps with RenderScript and captures the screen at a scaled size as a blur source.
 * screenShotBitmap measures the real display, scales the size and rounds it down to even numbers,
 * then captures through AppInfo2 with layer bounds. Failing that, it tries a capture without
 * layers and then a bundled image. It converts the result to a mutable ARGB_8888 bitmap when
 * needed, the format blurBitmap requires. mapRotation and getRotationAngle turn a Surface rotation
 * into the values the capture and canvas rotation expect.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSInvalidStateException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.math.BigDecimal;

import app.common3.AppInfo2;
import app.log3.FileLog;
import app.resources.DrawableIds;

public class BlurUtils {
    /**
     * @param context      still can input application object
     * @param inputBitmap  must RGB32(ARGB_8888)
     * @param outputBitmap must RGB32(ARGB_8888)
     * @param blurRadius   limit:1~ 25
     */
    public static Bitmap blurBitmap(Context context, Bitmap inputBitmap, Bitmap outputBitmap, int blurRadius) {
        // Any null argument, or a radius outside 1 to 25 (the range ScriptIntrinsicBlur accepts),
        // returns null without doing any work.
        if (context == null || inputBitmap == null || outputBitmap == null || blurRadius <= 0 || blurRadius > 25) {
            Log.w("BlurUtils", "blurImage() parameter is incorrect:" + context + "," + inputBitmap + "," + outputBitmap + "," + blurRadius);
            return null;
        }

        // Uses the application context when there is one, falling back to the given context.
        Context sysContext = context.getApplicationContext();
        RenderScript rs = RenderScript.create(sysContext != null ? sysContext : context);
        if (rs == null) {
            Log.w("BlurUtils", "blurImage() mRs consturct error");
            return null;
        }

        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        // The output allocation copies the input's type, so outputBitmap needs the same size and
        // config as inputBitmap for copyTo to succeed.
        Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);

        // Each allocation is destroyed in its own try, so a failure on the first still destroys
        // the second before the RenderScript context is released.
        try {
            tmpIn.destroy();
        } catch (RSInvalidStateException e) {
            FileLog.error("BlurUtils", "tmpIn destroy error");
        }
        try {
            tmpOut.destroy();
        } catch (RSInvalidStateException e) {
            FileLog.error("BlurUtils", "tmpOut destroy error");
        }

        rs.destroy();
        // The result is the caller's outputBitmap, filled in place.
        return outputBitmap;
    }

    /**
     * Returns the number of quarter turns that undo the display rotation: 90 gives 3, 180 gives 2,
     * 270 gives 1, and 0 or any unknown value gives 0.
     */
    public static int mapRotation(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90: {
                return 3;
            }
            case Surface.ROTATION_180: {
                return 2;
            }
            case Surface.ROTATION_270: {
                return 1;
            }
            case Surface.ROTATION_0:
            default: {
                return 0;
            }
        }
    }

    /**
     * Returns 360 minus the display rotation in degrees: 90 gives 270, 180 stays 180, 270 gives
     * 90, and 0 or unknown values give 0.
     */
    public static float getRotationAngle(int rotation) {
        BigDecimal inputBigDecimal = new BigDecimal(360f);
        BigDecimal resultBigDecimal;
        float angle;
        switch (rotation) {
            case Surface.ROTATION_90: {
                resultBigDecimal = new BigDecimal(90f);
                resultBigDecimal = inputBigDecimal.subtract(resultBigDecimal);
                angle = resultBigDecimal.floatValue();
                break;
            }
            case Surface.ROTATION_180: {
                resultBigDecimal = new BigDecimal(180f);
                resultBigDecimal = inputBigDecimal.subtract(resultBigDecimal);
                angle = resultBigDecimal.floatValue();
                break;
            }
            case Surface.ROTATION_270: {
                resultBigDecimal = new BigDecimal(270f);
                resultBigDecimal = inputBigDecimal.subtract(resultBigDecimal);
                angle = resultBigDecimal.floatValue();
                break;
            }
            case Surface.ROTATION_0:
            default: {
                angle = 0f;
                break;
            }
        }
        return angle;
    }

    public static Bitmap rotateScreenshot(Rect sourceCrop, int rotation, int[] windowWH, int minLayer, int maxLayer) {
        float angle = getRotationAngle(rotation);

        // Rotating the window size by minus the angle and taking absolute values swaps width and
        // height for quarter turns. With angle 270, a 1080x2340 window gives a 2340x1080 capture;
        // the int cast below drops any fraction left by float rounding.
        float[] points = {windowWH[0], windowWH[1]};
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.preRotate(-angle);
        matrix.mapPoints(points);
        points[0] = Math.abs(points[0]);
        points[1] = Math.abs(points[1]);

        Bitmap preBitmap = AppInfo2.takeScreenshot(sourceCrop, (int) points[0], (int) points[1],
                minLayer, maxLayer, false, 0);

        Bitmap dstBitmap = Bitmap.createBitmap(windowWH[0], windowWH[1], Bitmap.Config.ARGB_8888);

        // Centres the capture on the window-size canvas. It moves to the window centre, rotates by
        // the angle, then moves back by half the capture size so the rotated capture's centre
        // lands there.
        Canvas canvas = new Canvas(dstBitmap);
        BigDecimal two = new BigDecimal(2f);
        BigDecimal windowWidth = new BigDecimal(windowWH[0]);
        BigDecimal windowHeight = new BigDecimal(windowWH[1]);
        BigDecimal negCaptureWidth = new BigDecimal(-points[0]);
        BigDecimal negCaptureHeight = new BigDecimal(-points[1]);
        canvas.translate(windowWidth.divide(two).floatValue(), windowHeight.divide(two).floatValue());
        canvas.rotate(angle);
        canvas.translate(negCaptureWidth.divide(two).floatValue(), negCaptureHeight.divide(two).floatValue());
        canvas.drawBitmap(preBitmap, 0f, 0f, null);

        // The intermediate capture is recycled once drawn; only dstBitmap is kept.
        preBitmap.recycle();

        return dstBitmap;
    }

    public static Bitmap screenShotBitmap(Context context, int minLayer, int maxLayer, float scale, Rect rect) {
        // A null crop becomes an empty Rect before it is passed to the capture calls.
        if (rect == null) {
            rect = new Rect();
        }
        int[] windowWH = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = wm.getDefaultDisplay();
        mDisplay.getRealMetrics(metrics);
        // Scales the real display size and rounds down to an even number. At scale 0.25, a
        // 1080x2340 display gives 270x584, since 585 loses its odd pixel.
        windowWH[0] = (int) (scale * metrics.widthPixels) / 2 * 2;
        windowWH[1] = (int) (scale * metrics.heightPixels) / 2 * 2;
        // Stays true only when the display reports a value outside the four Surface rotation
        // constants. Otherwise the capture is taken directly, with mapRotation's quarter turns.
        boolean needRotateScreenshot = true;
        int rotation = mDisplay.getRotation();
        if (Surface.ROTATION_0 == rotation
                || Surface.ROTATION_180 == rotation
                || Surface.ROTATION_90 == rotation
                || Surface.ROTATION_270 == rotation) {
            needRotateScreenshot = false;
        }
        Bitmap screenShotBitmap;
        if (needRotateScreenshot) {
            screenShotBitmap = rotateScreenshot(rect, rotation, windowWH, minLayer, maxLayer);
        } else {
            screenShotBitmap = AppInfo2.takeScreenshot(rect, windowWH[0], windowWH[1], minLayer, maxLayer, false, mapRotation(rotation));
        }

        if (null == screenShotBitmap) {
            FileLog.info("BlurUtils", "the first screenShot Bitmap == null");
            if (needRotateScreenshot) {
                // On the rotated path, the no-layer capture gets width and height swapped.
                screenShotBitmap = AppInfo2.takeScreenshotNoLayers(rect, windowWH[1], windowWH[0], false, rotation);
            } else {
                screenShotBitmap = AppInfo2.takeScreenshotNoLayers(rect, windowWH[0], windowWH[1], false, rotation);
            }
        }
        if (null == screenShotBitmap) {
            FileLog.info("BlurUtils", "the second screenShot Bitmap == null");
            screenShotBitmap = BitmapFactory.decodeResource(context.getResources(),
                    DrawableIds.screen_fp_default_bg);
        }
        if (null == screenShotBitmap) {
            FileLog.error("BlurUtils", "screenShotBitmap error bitmap is null");
            return null;
        } else if (screenShotBitmap.isMutable() && Bitmap.Config.ARGB_8888 == screenShotBitmap.getConfig()) {
            screenShotBitmap.prepareToDraw();
            return screenShotBitmap;
        } else {
            Bitmap result = screenShotBitmap.copy(Bitmap.Config.ARGB_8888, true);
            screenShotBitmap.recycle();
            result.prepareToDraw();
            return result;
        }
    }
}
