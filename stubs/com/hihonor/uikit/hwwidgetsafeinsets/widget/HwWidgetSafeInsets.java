/*
 * Stand-in for the UI kit helper that keeps a view clear of the display cutout
 * (com.hihonor.uikit): it takes the window insets and, when asked, pads the view by the cutout's
 * safe insets on top of its own padding.
 */
package com.hihonor.uikit.hwwidgetsafeinsets.widget;

import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public class HwWidgetSafeInsets {
    private final View mView;

    private final Rect mOriginalPadding;

    private final Rect mSafeInsets = new Rect();

    public HwWidgetSafeInsets(View view) {
        mView = view;
        mOriginalPadding = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
            view.getPaddingBottom());
    }

    public void updateWindowInsets(WindowInsets insets) {
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            mSafeInsets.setEmpty();
        } else {
            mSafeInsets.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(),
                cutout.getSafeInsetBottom());
        }
    }

    /**
     * Pads the view by the left and right safe insets (and the top one too when asked).
     */
    public void applyDisplaySafeInsets(boolean isWithTop) {
        mView.setPadding(mOriginalPadding.left + mSafeInsets.left,
            mOriginalPadding.top + (isWithTop ? mSafeInsets.top : 0),
            mOriginalPadding.right + mSafeInsets.right, mOriginalPadding.bottom);
    }
}
