/*
 * Draws a translucent, outlined selection rectangle on top of another view. wrapTargetView takes
 * the target out of its parent and puts a FrameSelectLayout into the same slot with the target's
 * old layout params. The target is added to that layout first and this view second, so the
 * rectangle is drawn over the target. setSelectRect clamps the corners, stores them, reports them
 * to the listener and redraws. clearSelection sets every corner back to -1, which onDraw treats as
 * no selection. canToggleSelect asks the listener and answers false when there is none.
 */
package com.hihonor.honorcloud.splitmode.view.widget;

import app.view.select.FrameSelectLayout;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.resources.ColorIds;

/**
 * 创建一个在指定view上方的，用于框选的视图
 */
public class FrameSelectView extends View {

    public Paint fillPaint;

    public Paint strokePaint;

    /**
     * A corner value of -1 means no selection; onDraw draws only when all four corners are 0 or
     * more.
     */
    public float startX = -1.0f;

    public float startY = -1.0f;

    public float endX = -1.0f;

    public float endY = -1.0f;

    /**
     * Receives every clamped rectangle and answers canToggleSelect; when null, nothing is notified
     * and canToggleSelect returns false.
     */
    public FrameSelectView.OnDrawRectListener rectListener;

    public FrameSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public void wrapTargetView(View view, FrameSelectView.OnDrawRectListener listener,
                               Fragment fragment) {
        if (view == null) {
            return;
        }

        rectListener = listener;
        // Read before the view is removed so the wrapper can take over the target's original size
        // rules.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        ViewParent parent = view.getParent();

        // 将view取下来包在一个FrameSelectLayout中，框选view叠加在其上方。
        FrameSelectLayout frameSelectLayout = new FrameSelectLayout(fragment, this);
        // Without a ViewGroup parent there is no slot to swap into, so the target stays where it
        // is, although the listener has already been replaced.
        if (!(parent instanceof ViewGroup)) {
            return;
        }

        ViewGroup overlayParent = (ViewGroup) parent;
        // The index is read before removal so the wrapper takes the same place among the siblings;
        // a target at index 2 leaves a wrapper at index 2.
        int index = overlayParent.indexOfChild(view);
        overlayParent.removeView(view);
        overlayParent.addView(frameSelectLayout, index, layoutParams);
        // The target fills the wrapper, so the overlay's coordinates line up with the target's.
        view.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        frameSelectLayout.addView(view);
        // Added after the target, so it is drawn above it.
        frameSelectLayout.addView(this);
        overlayParent.invalidate();
    }

    public void setSelectRect(float startX, float startY, float endX, float endY,
        boolean selectSuccess) {
        // Negative values are clamped to 0, and the listener receives the clamped values; a drag
        // to (-5, 10) is stored and reported as (0, 10).
        if (startX < 0) {
            startX = 0;
        }
        this.startX = startX;
        if (startY < 0) {
            startY = 0;
        }
        this.startY = startY;
        if (endX < 0) {
            endX = 0;
        }
        this.endX = endX;
        if (endY < 0) {
            endY = 0;
        }
        this.endY = endY;
        if (rectListener != null) {
            rectListener.onDrawRect(startX, startY, endX, endY, selectSuccess);
        }
        invalidate();
    }

    public final void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(getContext().getColor(ColorIds.magic_color_1));
        // setAlpha runs after setColor, so the fill always uses alpha 60 out of 255 whatever the
        // colour's own alpha; the stroke keeps the colour as given.
        fillPaint.setAlpha(60);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(getContext().getColor(ColorIds.magic_color_1));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.0f);
    }

    public boolean canToggleSelect(float ispanX, float ispanY) {
        if (rectListener != null) {
            return rectListener.isCanToggleSelect(ispanX, ispanY);
        }
        return false;
    }

    /**
     * Only hides the rectangle; the listener is not told.
     */
    public void clearSelection() {
        startX = -1.0f;
        startY = -1.0f;
        endX = -1.0f;
        endY = -1.0f;
        invalidate();
    }

    public interface OnDrawRectListener {
        void onDrawRect(float startX, float startY, float endX, float endY, boolean selectSuccess);

        boolean isCanToggleSelect(float ispanX, float ispanY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!(startX >= 0 && startY >= 0 && endX >= 0 && endY >= 0)) {
            return;
        }

        // The start corner can lie on either side of the end corner, for example after a drag up
        // and left. With start (100, 80) and end (40, 20), this gives left 40, top 20, right 100
        // and bottom 80.
        float left = Math.min(startX, endX);
        float right = Math.max(startX, endX);
        float top = Math.min(startY, endY);
        float bottom = Math.max(startY, endY);
        // The fill is drawn first, so the outline is painted over its edges.
        canvas.drawRect(left, top, right, bottom, fillPaint);
        canvas.drawRect(left, top, right, bottom, strokePaint);
    }
}
