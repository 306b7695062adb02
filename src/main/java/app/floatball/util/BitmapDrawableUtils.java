package app.floatball.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap and BitmapDrawable conversion
 */
public final class BitmapDrawableUtils {

    /**
     * bitmap to drawable
     *
     * @param bitmap bitmap
     * @return drawable
     */
    public static Drawable toDrawable(Bitmap bitmap) {
        // A null bitmap gives null, so callers must check the result.
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(bitmap);
    }

    /**
     * drawable to bitmap
     *
     * @param drawable drawable
     * @return bitmap
     */
    public static Bitmap toBitmap(Drawable drawable) {
        // Only a BitmapDrawable is unwrapped. Any other drawable type gives null and is not drawn
        // into a new bitmap.
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return null;
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }
}
