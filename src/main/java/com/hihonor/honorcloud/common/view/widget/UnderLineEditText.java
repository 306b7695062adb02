/*
 * Edit text that can draw a line under its first line of text. The constructor reads text, color,
 * thickness and offset from layout attributes into fields and one Paint. onDraw draws the line
 * only after setUnderlineVisible(true), and setUnderlineColor updates both the field and the paint
 * before redrawing.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import app.resources.DeviceUtil2;

public class UnderLineEditText extends HwEditText {
    public String underlineText;
    public int underlineColor;
    public int underlineThickness;
    public int underlineOffset;
    /**
     * Starts false, so no line is drawn until setUnderlineVisible(true) is called.
     */
    public boolean underlineVisible;
    public Paint paint;

    public UnderLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public final void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, DeviceUtil2.UnderLineEditText);
        underlineText = typedArray.getString(DeviceUtil2.UnderLineEditText_underlineText);
        underlineColor = typedArray.getColor(DeviceUtil2.UnderLineEditText_underlineColor, Color.BLACK);
        // Thickness falls back to 1 px and offset to 0 when the attributes are absent; the
        // TypedArray is recycled once all values are read.
        underlineThickness = typedArray.getDimensionPixelSize(DeviceUtil2.UnderLineEditText_underlineThickness, 1);
        underlineOffset = typedArray.getDimensionPixelSize(DeviceUtil2.UnderLineEditText_underlineOffset, 0);
        typedArray.recycle();

        paint = new Paint();
        paint.setColor(underlineColor);
        paint.setStrokeWidth(underlineThickness);
        paint.setStyle(Paint.Style.FILL);
    }

    public String getUnderlineText() {
        return underlineText;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (underlineVisible) {
            // The line spans only the horizontal extent of the first laid-out line and sits
            // underlineOffset pixels below its bottom, e.g. a line bottom of 40 and an offset of 4
            // give y = 44.
            float startX = getLayout().getLineLeft(0);
            float endX = getLayout().getLineRight(0);
            float y = getLayout().getLineBottom(0) + underlineOffset;

            canvas.drawLine(startX, y, endX, y, paint);
        }
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        paint.setColor(color);
        invalidate();
    }

    public void setUnderlineVisible(boolean visible) {
        underlineVisible = visible;
        invalidate();
    }
}
