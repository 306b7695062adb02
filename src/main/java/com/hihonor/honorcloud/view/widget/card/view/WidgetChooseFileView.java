/*
 * Lays out three children in a row. The trailing child keeps the width the LinearLayout pass gives
 * it, and the first two share what is left. onMeasure reads the first two at their natural widths,
 * runs the normal pass, then subtracts padding, the trailing width and a reserved dimension. It
 * splits the remainder two to one, letting a narrower child take only its natural width, and
 * measureTwoChildren re-measures both at the chosen widths.
 */
package com.hihonor.honorcloud.view.widget.card.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res3.DimenResourceIds;

public class WidgetChooseFileView extends LinearLayout {

    /**
     * Children 0, 1 and 2, captured again on every onMeasure, so they only hold current views
     * after a measure pass.
     */
    public View mfirstView;

    public View msecondView;

    public View mtrailingView;

    public WidgetChooseFileView(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Measures both children at exact widths with an unspecified height, and derives the row
     * height from the taller child plus vertical padding, never below the suggested minimum
     * height.
     */
    public final void measureTwoChildren(int widthMeasureSpec, int firstWidth, int secondWidth) {
        this.mfirstView.measure(View.MeasureSpec.makeMeasureSpec(firstWidth, View.MeasureSpec.EXACTLY), 0);
        this.msecondView.measure(View.MeasureSpec.makeMeasureSpec(secondWidth, View.MeasureSpec.EXACTLY), 0);
        int max = Math.max(Math.max(this.mfirstView.getMeasuredHeight(), this.msecondView.getMeasuredHeight()) + (getPaddingBottom() + getPaddingTop()), getSuggestedMinimumHeight());
        setMeasuredDimension(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        super.addView(view, index, params);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View firstChild = getChildAt(0);
        this.mfirstView = firstChild;
        View secondChild = getChildAt(1);
        this.msecondView = secondChild;
        View trailingChild = getChildAt(2);
        this.mtrailingView = trailingChild;
        // Without all three children there is nothing to split, so the given specs are used as
        // they are.
        if (firstChild == null || secondChild == null || trailingChild == null) {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // With UNSPECIFIED, the measures below report each view's natural width, not a
        // width clipped to the row.
        int unspecifiedWidthSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.UNSPECIFIED);

        this.mfirstView.measure(unspecifiedWidthSpec, heightMeasureSpec);
        // Makes the second view measure again instead of reusing a cached result.
        this.msecondView.forceLayout();
        this.msecondView.measure(unspecifiedWidthSpec, heightMeasureSpec);

        int firstWidth = this.mfirstView.getMeasuredWidth();
        int secondWidth = this.msecondView.getMeasuredWidth();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int trailingWidth = this.mtrailingView.getMeasuredWidth();
        int contentWidth = (size - getPaddingStart()) - getPaddingEnd();
        int availableWidth = contentWidth - trailingWidth;
        int defaultText = getResources().getDimensionPixelSize(DimenResourceIds.default_text_available_space);
        int remainingSpace = availableWidth - defaultText;
        // Example: width 1000, no padding, a trailing width of 200 and a reserved 100 leave 700,
        // split into 466 and 234.
        int columnOne = (remainingSpace * 2) / 3;
        int columnTwo = remainingSpace - columnOne;
        // If either of the two is hidden, the sizes from the LinearLayout pass stand.
        if (this.mfirstView.getVisibility() == View.VISIBLE &&
            this.msecondView.getVisibility() == View.VISIBLE) {
            // Example with 700: natural widths 300 and 500 overflow, and 300 is under 466, giving
            // 300 and 400. Widths 600 and 150 give 550 and 150. Widths 600 and 300 keep 466 and
            // 234.
            if (firstWidth + secondWidth > remainingSpace) {
                if (firstWidth < columnOne || secondWidth < columnTwo) {
                    if (firstWidth < columnOne) {
                        columnOne = firstWidth;
                        columnTwo = remainingSpace - firstWidth;
                    } else {
                        columnOne = remainingSpace - secondWidth;
                        columnTwo = secondWidth;
                    }
                }
            } else {
                // Both fit, so the first view keeps its natural width and the second gets all the
                // rest.
                columnTwo = remainingSpace - firstWidth;
                columnOne = firstWidth;
            }
            measureTwoChildren(widthMeasureSpec, columnOne, columnTwo);
        }
    }
}
