/*
 * Pairs a name with a bitmap and converts between that bitmap and a Drawable through
 * BitmapDrawableUtils.
 */
package app.drive.thumb;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.floatball.util.BitmapDrawableUtils;

public class Thumbnail {
    public Bitmap bitmap;
    public String name;

    public Thumbnail(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }

    public Drawable getDrawable() {
        return BitmapDrawableUtils.toDrawable(this.bitmap);
    }

    public String getName() {
        return this.name;
    }

    /**
     * A non-null drawable is converted and stored, and so is any drawable when no bitmap is set
     * yet. A null drawable over an existing bitmap clears the bitmap to null.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable != null || this.bitmap == null) {
            this.bitmap = BitmapDrawableUtils.toBitmap(drawable);
        } else {
            this.bitmap = null;
        }
    }

    public void setName(String name) {
        this.name = name;
    }
}
