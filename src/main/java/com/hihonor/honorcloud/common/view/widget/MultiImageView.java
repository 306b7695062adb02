package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * Album cover drawn as a small stack: two backdrop images peek out above the main image, each
 * one step narrower and fainter than the layer in front of it.
 */
public class MultiImageView extends HwImageView {
    private static final float STEP_RATIO = 0.06F;
    private static final int[] BACKDROP_ALPHA = {153, 77};

    private final Drawable[] backdrops = new Drawable[2];

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }

    public void setStackBackground(Bitmap first, Bitmap second) {
        backdrops[0] = first == null ? null : new BitmapDrawable(getResources(), first);
        backdrops[1] = second == null ? null : new BitmapDrawable(getResources(), second);
        invalidate();
    }

    public void setStackBackground(int firstResId, int secondResId) {
        backdrops[0] = firstResId == 0 ? null : getContext().getDrawable(firstResId);
        backdrops[1] = secondResId == 0 ? null : getContext().getDrawable(secondResId);
        invalidate();
    }

    /**
     * The main image takes the lower part of the view; the backdrops fill the strip above it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int step = Math.round(Math.min(width, height) * STEP_RATIO);
        for (int i = backdrops.length - 1; i >= 0; i--) {
            Drawable backdrop = backdrops[i];
            if (backdrop == null) {
                continue;
            }
            int inset = step * (i + 1);
            int top = step * (backdrops.length - 1 - i);
            backdrop.mutate().setAlpha(BACKDROP_ALPHA[i]);
            backdrop.setBounds(inset, top, width - inset, height);
            backdrop.draw(canvas);
        }
        int save = canvas.save();
        int offset = step * backdrops.length;
        canvas.translate(0, offset);
        canvas.scale(1F, height > 0 ? (height - offset) / (float) height : 1F);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
