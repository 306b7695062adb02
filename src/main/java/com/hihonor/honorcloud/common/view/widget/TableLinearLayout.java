/*
 * LinearLayout that draws thin divider lines along its edges in onDraw. Three boolean XML
 * attributes, read once in the constructor, decide which optional edges get a line. The top and
 * right edges are always drawn, and the locale's text direction decides whether the start or the
 * end flag controls the left edge.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Locale;

import app.resources.ColorIds;
import app.resources.DimenIds;
import resources.StyleIds;

public class TableLinearLayout extends LinearLayout {
    /**
     * 分割线画笔
     */
    public Paint dividerPaint;

    /**
     * Both startBorder and endBorder, when they apply, draw on the left edge; which one applies
     * depends on whether the default locale is right-to-left.
     */
    public boolean startBorder;

    public boolean bottomBorder;

    public boolean endBorder;


    /**
     * Attributes default to false, so no optional border is drawn without them; the TypedArray is
     * recycled in finally even if a read throws.
     */
    public TableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, StyleIds.PersonalLinearLayout);
            startBorder = typedArray.getBoolean(StyleIds.PersonalLinearLayout_startLocation, false);
            endBorder = typedArray.getBoolean(StyleIds.PersonalLinearLayout_endLocation, false);
            bottomBorder = typedArray.getBoolean(StyleIds.PersonalLinearLayout_bottomLocation, false);
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
        // Colour and stroke width come from resources, and this one paint is used for every line.
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(ColorIds.magic_color_secondary));
        float width = context.getResources().getDimension(DimenIds.widget_list_divider_width);
        dividerPaint.setStrokeWidth(width);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerPaint == null) {
            return;
        }

        int weight = getWidth();
        int height = getHeight();


        // Vertical line along the right edge, drawn whatever the flags or direction.
        canvas.drawLine(weight, 0, weight, height, dividerPaint);

        // Direction comes from the default locale, not from the view's own layout direction.
        boolean isLayoutRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

        // In LTR startBorder, and in RTL endBorder, places a line on the left edge at x = 0.
        if (!isLayoutRtl && startBorder) {
            canvas.drawLine(0, 0, 0, height, dividerPaint);
        }
        if (isLayoutRtl && endBorder) {
            canvas.drawLine(0, 0, 0, height, dividerPaint);
        }

        // The top edge is always drawn; the bottom edge only when bottomBorder is set.
        canvas.drawLine(0, 0, weight, 0, dividerPaint);

        if (bottomBorder) {
            canvas.drawLine(0, height, weight, height, dividerPaint);
        }

    }
}
