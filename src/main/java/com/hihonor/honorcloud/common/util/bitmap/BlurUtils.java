/*
 * Produces bitmaps for blurred backdrops. screenShotBitmap captures the screen through SystemUtil
 * at a size scaled by a ratio and adjusted for display rotation. It falls back to a second capture
 * and then to a bundled drawable, and returns either null or a mutable ARGB_8888 bitmap. blurImage
 * runs a RenderScript intrinsic blur from one bitmap into another. rotationScreenBitmap and the
 * two rotation helpers translate Surface rotation constants into capture angles and drawing
 * transforms.
 */
package com.hihonor.honorcloud.common.util.bitmap;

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

import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.math.BigDecimal;

/**
 * BlurUtils.
 */
public class BlurUtils {
    private static final String TAG = "BlurUtils";

    /**
     * blurImage.
     *
     * @param context  context environment
     * @param input    input
     * @param bitmap   bitmap
     * @param blurSize blurSize
     * @return return blur bitmap
     */
    public static Bitmap blurImage(Context context, Bitmap input, Bitmap bitmap, int blurSize) {
        // The 1 to 25 bound matches the radius range ScriptIntrinsicBlur accepts, so invalid radii
        // are rejected with null here instead of failing inside RenderScript.
        if (context == null || input == null || bitmap == null || blurSize <= 0 || blurSize > 25) {
            Log.w(TAG, "blurImage() parameter is incorrect:" + context + "," + input + ","
                    + bitmap + "," + blurSize);
            return null;
        }
        Context applicationContext = context.getApplicationContext();
        // Uses the application context when one exists and falls back to the given context when
        // getApplicationContext returns null.
        RenderScript rtk = RenderScript.create(applicationContext != null ? applicationContext : context);
        if (rtk == null) {
            Log.w(TAG, "blurImage() mRs consturct error");
            return null;
        }
        Allocation tmpIn = Allocation.createFromBitmap(rtk, input, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        // The output allocation copies the input's type, so the target bitmap must have the same
        // width, height and config as input for copyTo to succeed.
        Allocation tmpOut = Allocation.createTyped(rtk, tmpIn.getType());
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rtk, Element.U8_4(rtk));
        blurScript.setRadius(blurSize);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        tmpOut.copyTo(bitmap);
        // Each allocation is destroyed in its own try block, so a failed destroy of one still lets
        // the other and the RenderScript context be released.
        try {
            tmpIn.destroy();
        } catch (RSInvalidStateException rsInvalidStateException) {
            FilesLogger.e(TAG, "tmpIn destroy error");
        }
        try {
            tmpOut.destroy();
        } catch (RSInvalidStateException rsInvalidStateException) {
            FilesLogger.e(TAG, "tmpOut destroy error");
        }
        rtk.destroy();
        return bitmap;
    }

    /**
     * screenShotBitmap.
     *
     * @param ctx    context environment
     * @param width  width
     * @param height height
     * @param ratio  ratio
     * @param rect   rect
     * @return return bitmap
     */
    public static Bitmap screenShotBitmap(Context ctx, int width, int height, float ratio, Rect rect) {
        // A null rect becomes an empty Rect, so SystemUtil always receives a non-null crop.
        Rect crop = rect;
        if (crop == null) {
            crop = new Rect();
        }
        // Obtain screen size.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getRealMetrics(metrics);
        // Scaled sizes are rounded down to even numbers; for example, 1080 by 2340 at ratio 0.25
        // gives 270 by 585, which becomes 270 by 584.
        int[] size = {(int) (metrics.widthPixels * ratio) / 2 * 2,
                (int) (metrics.heightPixels * ratio) / 2 * 2};
        int rotation = display.getRotation();
        boolean isLandScape = false;
        if (Surface.ROTATION_0 == rotation || Surface.ROTATION_180 == rotation
                || Surface.ROTATION_270 == rotation || Surface.ROTATION_90 == rotation) {
            isLandScape = true;
        }
        Bitmap bitmap;
        if (isLandScape) {
            // converseRotation turns the display rotation into the quarter-turn value passed to
            // the capture call.
            bitmap = SystemUtil.screenshot(crop, size[0], size[1], width, height, false, converseRotation(rotation));
        } else {
            bitmap = rotationScreenBitmap(crop, rotation, size, width, height);
        }
        if (bitmap == null) {
            FilesLogger.i(TAG, "the first screenShot Bitmap == null");
            if (isLandScape) {
                // The retry uses the shorter SystemUtil.screenshot overload with the raw rotation;
                // the non-landscape path swaps width and height.
                bitmap = SystemUtil.screenshot(crop, size[0], size[1], false, rotation);
            } else {
                bitmap = SystemUtil.screenshot(crop, size[1], size[0], false, rotation);
            }
        }
        if (bitmap == null) {
            FilesLogger.i(TAG, "the second screenShot Bitmap == null");
            // The bundled default background is the last resort when both captures return null.
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.screen_fp_default_bg);
        }
        if (bitmap == null) {
            FilesLogger.e(TAG, "screenShotBitmap error bitmap is null");
            return null;
        }
        Bitmap ret;
        // A bitmap that is already mutable ARGB_8888 is returned as is; otherwise it is copied
        // into that format and the original is recycled.
        if (bitmap.isMutable() && bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            ret = bitmap;
        } else {
            ret = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmap.recycle();
        }
        ret.prepareToDraw();
        return ret;
    }

    /**
     * rotationScreenBitmap.
     *
     * @param crop     crop
     * @param rotation rotation
     * @param screen   screen
     * @param width    width
     * @param height   height
     * @return return bitmap
     */
    public static Bitmap rotationScreenBitmap(Rect crop, int rotation, int[] screen, int width, int height) {
        // Captures the screen at its unrotated size and then draws that capture rotated back onto
        // a bitmap of the requested screen size.
        float angle = convertRotationToDegrees(rotation);
        float[] screenSize = {screen[0], screen[1]};
        Matrix matrix = new Matrix();
        matrix.reset();
        // Rotating the size by the negative angle gives the capture dimensions; with screen {540,
        // 1170} and ROTATION_90 the angle is 270, and the mapped point is (-1170, 540).
        matrix.preRotate(-angle);
        matrix.mapPoints(screenSize);
        // Rotation can make coordinates negative, so absolute values are taken; the example above
        // becomes a 1170 by 540 capture.
        screenSize[0] = Math.abs(screenSize[0]);
        screenSize[1] = Math.abs(screenSize[1]);
        Bitmap screenBitmap = SystemUtil.screenshot(crop, (int) screenSize[0], (int) screenSize[1],
                width, height, false, 0);
        Bitmap bitmap = Bitmap.createBitmap(screen[0], screen[1], Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        final BigDecimal erl = new BigDecimal(2);
        BigDecimal translate1 = new BigDecimal(screen[0]);
        BigDecimal translate2 = new BigDecimal(screen[1]);
        BigDecimal translate3 = new BigDecimal(-screenSize[0]);
        BigDecimal translate4 = new BigDecimal(-screenSize[1]);
        // Moves the origin to the centre of the output, rotates, then shifts back by half the
        // capture size, so the rotated capture is drawn centred.
        bitmapCanvas.translate(translate1.divide(erl).floatValue(), translate2.divide(erl).floatValue());
        bitmapCanvas.rotate(angle);
        bitmapCanvas.translate(translate3.divide(erl).floatValue(), translate4.divide(erl).floatValue());
        bitmapCanvas.drawBitmap(screenBitmap, 0, 0, null);
        screenBitmap.recycle();
        return bitmap;
    }

    private static float convertRotationToDegrees(int rotationInt) {
        BigDecimal rotation = new BigDecimal(360);

        // Returns 360 minus the rotation in degrees: ROTATION_90 gives 270 and ROTATION_180 gives
        // 180. ROTATION_0 and unknown values give 0.
        switch (rotationInt) {
            case Surface.ROTATION_90:
                return rotation.subtract(new BigDecimal(90)).floatValue();
            case Surface.ROTATION_180:
                return rotation.subtract(new BigDecimal(180)).floatValue();
            case Surface.ROTATION_270:
                return rotation.subtract(new BigDecimal(270)).floatValue();
            default:
                return 0;
        }
    }

    /**
     * converseRotation.
     *
     * @param rotationInt rotationInt
     * @return return rotate angle.
     */
    public static int converseRotation(int rotationInt) {
        // Maps ROTATION_90 to 3, ROTATION_180 to 2 and ROTATION_270 to 1, so each value counts
        // quarter turns in the opposite direction; any other input gives 0.
        int rotate = 0;
        switch (rotationInt) {
            case Surface.ROTATION_90:
                rotate = 3;
                break;
            case Surface.ROTATION_180:
                rotate = 2;
                break;
            case Surface.ROTATION_270:
                rotate = 1;
                break;
            default:
                break;
        }
        return rotate;
    }
}
