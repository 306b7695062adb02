/*
 * A FrameLayout that sizes and places itself to match the content area of a CloudHeaderGridView.
 * Its width is the grid's measured width minus the grid's horizontal padding. Its left edge is
 * moved to the grid's left padding plus its own left padding. setGridView must be called before
 * the first measure or layout pass, because both read the grid.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FullWidthFixedViewLayout
 *
 */
public class FullWidthFixedViewLayout extends FrameLayout {
    private CloudHeaderGridView mGridView;

    /**
     * FullWidthFixedViewLayout
     *
     * @param context Context
     */
    public FullWidthFixedViewLayout(Context context) {
        super(context);
    }

    /**
     * setGridView
     *
     * @param gridView CloudHeaderGridView
     */
    public void setGridView(CloudHeaderGridView gridView) {
        mGridView = gridView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mGridView.getMeasuredWidth() - mGridView.getPaddingLeft() - mGridView.getPaddingRight();
        // Keeps the parent's measure mode and replaces only the size. For example, a 1080 px grid
        // with 24 px padding on each side gives 1032 px.
        width = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(width, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = mGridView.getPaddingLeft() + getPaddingLeft();
        if (left != l) {
            // Shifts the view sideways by the difference without another layout pass. For example,
            // l = 0 with a target left of 24 moves it 24 px to the right.
            offsetLeftAndRight(left - l);
        }
        super.onLayout(changed, l, t, r, b);
    }
}
