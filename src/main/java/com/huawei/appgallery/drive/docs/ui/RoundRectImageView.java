/*
 * An ImageView that clips its drawing to a rounded-rectangle path. The constructor reads the
 * corner radius and shape mode from attributes. onLayout rebuilds the path when the bounds change
 * and the radius is non-zero, and onDraw clips to the path whenever it is not empty.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Arrays;

import res.DocskitStyleIds;

@SuppressLint("AppCompatCustomView")
public class RoundRectImageView extends ImageView {

    public Path path = new Path();
    public float radius;
    public int shapeMode;

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        // The hardware layer is set before the attrs check, so it applies even when no attributes
        // are given.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, DocskitStyleIds.zenrodor_RoundRectImageView);
        radius = typedArray.getDimension(DocskitStyleIds.zenrodor_RoundRectImageView_round_radius, 0);
        // The default mode 1 takes the else branch, so every corner is rounded.
        shapeMode = typedArray.getInt(DocskitStyleIds.zenrodor_RoundRectImageView_hidisk_shape_mode, 1);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // An empty path, such as with a radius of 0, draws the image unclipped.
        if (!path.isEmpty()) {
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            float width = getMeasuredWidth();
            float height = getMeasuredHeight();
            // With a radius of 0 the path is left as it was and not rebuilt.
            if (radius != 0) {
                float[] radii = new float[8];
                // shape mode 2 rounds only the last two corners
                if (shapeMode == 2) {
                    // In addRoundRect order, indices 4–7 hold the bottom-right and bottom-left x/y
                    // pairs, so only the bottom corners round.
                    Arrays.fill(radii, 4, 8, radius);
                } else {
                    Arrays.fill(radii, radius);
                }
                path.reset();
                path.addRoundRect(new RectF(0f, 0f, width, height), radii, Path.Direction.CW);
            }
        }
    }
}
