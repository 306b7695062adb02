/*
 * A text view that draws a horizontal line along its bottom edge after drawing its text. Whether
 * the line shows, its colour and its thickness come from XML attributes, defaulting to shown, the
 * list divider colour and 2 pixels.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.resources.ColorIds;
import app.ids.StyleableIds;

/*
  带分割线的textView
 */
public class DividerTextView extends HwTextView {
    /**
     * Stroke width equals lineHeight, so the paint draws a band of that thickness.
     */
    public Paint linePaint;
    public boolean lineShow;
    public float lineHeight;

    /**
     *构造函数
     *
     * @param context 上下文
     * @param attrs 属性设置
     */
    public DividerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.DividerTextView);
        lineShow = a.getBoolean(StyleableIds.DividerTextView_line_show, true);
        int lineColor = a.getColor(StyleableIds.DividerTextView_line_color,
            getResources().getColor(ColorIds.magic_color_list_divider));
        lineHeight = a.getDimensionPixelSize(StyleableIds.DividerTextView_line_height, 2);
        a.recycle();

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!lineShow) {
            return;
        }
        // Centring the stroke half its width above the bottom keeps the whole line inside the
        // view; for height 50 and lineHeight 2 it is drawn at y = 49, covering 48 to 50.
        float Y = getHeight() - lineHeight / 2;
        canvas.drawLine(0, Y, getWidth(), Y, linePaint);
    }

    /**
     * 设置是否显示分割线
     *
     * @param lineShow true，显示。false，不显示
     */
    public void setLineShow(boolean lineShow) {
        // Does not call invalidate, so the change shows on the next redraw.
        this.lineShow = lineShow;
    }

}
