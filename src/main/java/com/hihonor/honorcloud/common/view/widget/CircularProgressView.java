/*
 * Draws a ring-shaped progress indicator: a full background circle, a progress arc over it, and an
 * optional bitmap centred inside. The constructor reads stroke widths, colours, an optional
 * two-colour gradient, the initial progress and the centre image from styled attributes. onMeasure
 * then computes the square arc bounds and the gradient shader that onDraw relies on, so a measure
 * pass must come before drawing. The setters change one value and call invalidate to redraw.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.resources.ColorIds;
import app.resources.DeviceUtil2;

/**
 * circular progress view
 *
 */
public class CircularProgressView extends View {
    public Paint backPaint;
    public Paint progPaint;

    /**
     * Read by onDraw as a percentage: the sweep is 360 * progress / 100, so 25 gives a 90-degree
     * arc; the value is used as given, with no clamping.
     */
    public int progress;

    /**
     * Square bounds shared by both arcs, created in onMeasure and null before the first measure.
     */
    public RectF arcRect;

    public Bitmap backImage;

    /**
     * Start and end colours for the progress shader, or null when either attribute is absent.
     */
    public int[] gradientColors; // 颜色渐变数组

    /**
     * circular progress view
     *
     * @param context
     * @param attributeSet
     */
    public CircularProgressView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * circular progress view
     *
     * @param context
     * @param attributeSet
     * @param style
     */
    public CircularProgressView(Context context, @Nullable AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, DeviceUtil2.CircularProgressView);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setStrokeWidth(typedArray.getDimension(DeviceUtil2.CircularProgressView_backWidth, 5));
        backPaint.setColor(typedArray.getColor(DeviceUtil2.CircularProgressView_backColor, getResources().getColor(ColorIds.circular_progress_bac)));

        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        progPaint.setStrokeWidth(typedArray.getDimension(DeviceUtil2.CircularProgressView_progWidth, 10));
        progPaint.setColor(typedArray.getColor(DeviceUtil2.CircularProgressView_progColor, getResources().getColor(ColorIds.circular_progress_pro)));

        // -1 marks an absent attribute; both colours must be present for the gradient to be used.
        int progGradientSColor = typedArray.getColor(DeviceUtil2.CircularProgressView_progStartColor, -1);
        int progGradientEColor = typedArray.getColor(DeviceUtil2.CircularProgressView_progFirstColor, -1);
        if (progGradientSColor != -1 && progGradientEColor != -1) {
            gradientColors = new int[]{progGradientSColor, progGradientEColor};
        } else {
            gradientColors = null;
        }

        progress = typedArray.getInteger(DeviceUtil2.CircularProgressView_progress, 0);

        Drawable drawable = typedArray.getDrawable(DeviceUtil2.CircularProgressView_backImg);
        // Only bitmap drawables are kept; any other drawable type leaves backImage null, so no
        // centre image is drawn.
        if (drawable instanceof BitmapDrawable) {
            this.backImage = ((BitmapDrawable) drawable).getBitmap();
        }

        // recycle must come after every read from the TypedArray, since the array may be reused
        // afterwards.
        typedArray.recycle();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(arcRect, 0, 360, false, backPaint);
        // Android measures angles clockwise from 3 o'clock, so 275 starts just past the top;
        // progress 50 sweeps 180 degrees from there.
        canvas.drawArc(arcRect, 275, 360 * progress / 100f, false, progPaint);

        if (backImage != null) {
            Paint backPaint = new Paint();

            // Centres the bitmap on the ring: for an arc centred at (110,110) and a 40x40 image,
            // the top-left corner lands at (90,90).
            int backPaintX = (int) arcRect.centerX() - backImage.getWidth() / 2;
            int backPaintY = (int) arcRect.centerY() - backImage.getHeight() / 2;
            canvas.drawBitmap(backImage, backPaintX, backPaintY, backPaint);

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width =
                getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int height =
                getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // Subtracts the thicker stroke from the smaller content side, so a stroke centred on the
        // arc path stays inside the content area; for example 300x200 content with widths 5 and 10
        // gives a diameter of 190.
        int diameter = (int) ((width > height ? height : width) - (backPaint.getStrokeWidth() > progPaint.getStrokeWidth() ? backPaint.getStrokeWidth() : progPaint.getStrokeWidth()));

        // Centres the square in the padded area: with width 300 and diameter 190, left is
        // paddingLeft + 55.
        int leftLocation = this.getPaddingLeft() + (width - diameter) / 2;
        int topLocation = this.getPaddingTop() + (height - diameter) / 2;
        arcRect = new RectF(leftLocation, topLocation, leftLocation + diameter, topLocation + diameter);

        // The gradient runs vertically from y 0 to the measured width, mirrored beyond that; it is
        // rebuilt on each measure and, once set, overrides the paint colour.
        if (gradientColors != null && gradientColors.length > 1) {
            LinearGradient lg = new LinearGradient(0, 0, 0,
                    this.getMeasuredWidth(), gradientColors, null,
                    Shader.TileMode.MIRROR);

            // 为painter对象设置渐变
            progPaint.setShader(lg);
        }
    }

    /**
     * Stored as given; onDraw turns it into the sweep angle on the next frame.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setBackWidth(int width) {
        this.backPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgWidth(int width) {
        this.progPaint.setStrokeWidth(width);
        invalidate();
    }
}
