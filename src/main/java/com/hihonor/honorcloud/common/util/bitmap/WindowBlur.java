package com.hihonor.honorcloud.common.util.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hihonor.uikit.hweffect.engine.HwBlurEngine;

/**
 * Blurs the observer's base picture, or else what the activity's window shows, and hands the
 * result to the observer, which lays it under its own content (with the mask colour on top).
 * Without a base picture, a window or a laid-out view the observer gets null.
 */
public class WindowBlur {
    private static final int DOWN_SCALE = 4;
    private static final int MASK_COLOR = 0x66000000;

    private final Context context;
    private OnBlurObserver observer;
    private int blurRadius = 10;

    public WindowBlur(Context context) {
        this.context = context;
    }

    public void setOnBlurObserver(OnBlurObserver observer) {
        this.observer = observer;
    }

    public void setBlurRadius(int radius) {
        this.blurRadius = radius;
    }

    /**
     * Translucent dark layer laid over the blurred picture so text on it stays readable.
     */
    public int getMaskColor() {
        return MASK_COLOR;
    }

    /**
     * Captures the window on the main thread and reports the blurred bitmap there.
     */
    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap result = null;
            // The observer's own picture is blurred when it gives one; otherwise the window.
            Bitmap base = observer != null ? observer.getBaseBitmap() : null;
            Activity activity = findActivity(context);
            View decor = activity != null && activity.getWindow() != null
                    ? activity.getWindow().getDecorView() : null;
            if (base != null) {
                result = HwBlurEngine.blur(base, blurRadius, DOWN_SCALE);
            } else if (decor != null && decor.getWidth() > 0 && decor.getHeight() > 0) {
                Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(shot));
                result = HwBlurEngine.blur(shot, blurRadius, DOWN_SCALE);
            }
            if (observer != null) {
                observer.onBlurFinish(result);
            }
        });
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    public interface OnBlurObserver {
        /** The picture to blur (a screenshot), or null to blur the activity's window. */
        Bitmap getBaseBitmap();

        void onBlurFinish(Bitmap bitmap);
    }
}
