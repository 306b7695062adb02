package com.hihonor.honorcloud.view.widget.card.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res3.DimenResourceIds;

/**
 * Lays out three children in a row: the first two share whatever width is left after the third
 * child and a reserved gap.
 */
public class WidgetChooseFileView extends LinearLayout {

    public View mfirstView;

    public View msecondView;

    public View mtrailingView;

    public WidgetChooseFileView(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Remeasures the first two children at exact widths with an unspecified height. The row height
     * is the taller child plus vertical padding, but never below the suggested minimum.
     */
    public final void measureTwoChildren(int i, int firstWidth, int secondWidth) {
        this.mfirstView.measure(View.MeasureSpec.makeMeasureSpec(firstWidth, View.MeasureSpec.EXACTLY), 0);
        this.msecondView.measure(View.MeasureSpec.makeMeasureSpec(secondWidth, View.MeasureSpec.EXACTLY), 0);
        int max = Math.max(Math.max(this.mfirstView.getMeasuredHeight(), this.msecondView.getMeasuredHeight()) + (getPaddingBottom() + getPaddingTop()), getSuggestedMinimumHeight());
        setMeasuredDimension(i, View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, i, layoutParams);
    }

    @Override
    public void onMeasure(int i, int i2) {
        View childAt = getChildAt(0);
        this.mfirstView = childAt;
        View childAt2 = getChildAt(1);
        this.msecondView = childAt2;
        View childAt3 = getChildAt(2);
        this.mtrailingView = childAt3;
        // With fewer than three children, the incoming specs are used unchanged.
        if (childAt == null || childAt2 == null || childAt3 == null) {
            setMeasuredDimension(i, i2);
            return;
        }
        int size = View.MeasureSpec.getSize(i);
        // Mode 0 is UNSPECIFIED, so the measures below report each view's natural width, not a
        // width clipped to the row.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, 0);

        this.mfirstView.measure(makeMeasureSpec, i2);
        // Forcing layout keeps the second view from reusing a cached measurement.
        this.msecondView.forceLayout();
        this.msecondView.measure(makeMeasureSpec, i2);

        int measuredWidth = this.mfirstView.getMeasuredWidth();
        int measuredWidth2 = this.msecondView.getMeasuredWidth();

        // LinearLayout measures every child here, including the trailing one, before the first two
        // widths are overridden.
        super.onMeasure(i, i2);
        int measuredWidth3 = this.mtrailingView.getMeasuredWidth();
        int defaut = (size - getPaddingStart()) - getPaddingEnd();
        int abc = defaut - measuredWidth3;
        int defaultText = getResources().getDimensionPixelSize(DimenResourceIds.default_text_available_space);
        int remainingSpace = abc - defaultText;
        // The default split is 2:1. For example, 600 px left gives 400 and 200.
        int columnOne = (remainingSpace * 2) / 3;
        int columnTwo = remainingSpace - columnOne;
        // If either view is hidden, the plain LinearLayout measurement stands.
        if (this.mfirstView.getVisibility() == View.VISIBLE &&
            this.msecondView.getVisibility() == View.VISIBLE) {
            // When they don't fit, a view narrower than its share keeps its natural width and the
            // other gets the rest. If both are wider, the 2:1 split stays.
            if (measuredWidth + measuredWidth2 > remainingSpace) {
                if (measuredWidth < columnOne || measuredWidth2 < columnTwo) {
                    if (measuredWidth < columnOne) {
                        columnOne = measuredWidth;
                        columnTwo = remainingSpace - measuredWidth;
                    } else {
                        columnOne = remainingSpace - measuredWidth2;
                        columnTwo = measuredWidth2;
                    }
                }
            } else {
                // When both fit, the first keeps its natural width and the second takes all the
                // remaining space.
                columnTwo = remainingSpace - measuredWidth;
                columnOne = measuredWidth;
            }
            measureTwoChildren(i, columnOne, columnTwo);
        }
    }
}
