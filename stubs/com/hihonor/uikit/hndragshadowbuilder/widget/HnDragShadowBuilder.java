/*
 * Stand-in for the UI kit drag shadow (com.hihonor.uikit): a View.DragShadowBuilder that draws up
 * to three stacked thumbnails (or the dragged view) with the count of dragged items on a badge.
 */
package com.hihonor.uikit.hndragshadowbuilder.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class HnDragShadowBuilder extends View.DragShadowBuilder {
    private static final int STACK_OFFSET = 12;

    private final int mCount;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap[] mBitmaps = new Bitmap[0];

    private boolean isNeedStateIcon = true;

    /**
     * @param iconStyle 0 grid, 1 single item, 2 list: where the badge goes; drawn alike here
     */
    public HnDragShadowBuilder(Context context, View view, int count, int iconStyle) {
        super(view);
        mCount = count;
    }

    public void setNeedStateIconInInitialApp(boolean isNeed) {
        isNeedStateIcon = isNeed;
    }

    public void setMultiBitmap(Bitmap[] bitmaps) {
        mBitmaps = bitmaps == null ? new Bitmap[0] : bitmaps.clone();
    }

    public void recycleImage() {
        for (Bitmap bitmap : mBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mBitmaps = new Bitmap[0];
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);
        int extra = STACK_OFFSET * Math.max(0, bitmapCount() - 1);
        outShadowSize.set(Math.max(1, outShadowSize.x + extra), Math.max(1, outShadowSize.y + extra));
    }

    private int bitmapCount() {
        int n = 0;
        for (Bitmap bitmap : mBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        if (bitmapCount() == 0) {
            super.onDrawShadow(canvas);
        } else {
            int offset = STACK_OFFSET * (bitmapCount() - 1);
            Rect dst = new Rect(0, 0, canvas.getWidth() - offset, canvas.getHeight() - offset);
            for (int i = mBitmaps.length - 1; i >= 0; i--) {
                Bitmap bitmap = mBitmaps[i];
                if (bitmap != null && !bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, null, dst, mPaint);
                    dst.offset(STACK_OFFSET, STACK_OFFSET);
                }
            }
        }
        if (isNeedStateIcon && mCount > 1) {
            float radius = canvas.getHeight() / 8f + 8;
            mPaint.setColor(Color.RED);
            canvas.drawCircle(canvas.getWidth() - radius, radius, radius, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(radius);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(mCount), canvas.getWidth() - radius, radius * 1.35f, mPaint);
        }
    }
}
