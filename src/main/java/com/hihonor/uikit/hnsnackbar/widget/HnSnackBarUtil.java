package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;

import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

/**
 * Widths and paddings of a snack bar on the column grid.
 */
final class HnSnackBarUtil {
    /**
     * Columns of a 12-column grid that a bar takes when a column number is set.
     */
    private static int sColumnNumber;

    private HnSnackBarUtil() {
    }

    /**
     * Keeps the column number for the bars that follow; a number above 0 turns the column width
     * on.
     */
    static boolean setColumn(int columnNumber) {
        sColumnNumber = columnNumber;
        return columnNumber > 0;
    }

    /**
     * The whole grid, the window less its margins.
     */
    static int calculateSuggestWidth(Context context) {
        return new HwColumnSystem(context).getMaxColumnWidth();
    }

    static int calculateSuggestWidth(Context context, boolean columnEnabled) {
        if (columnEnabled && sColumnNumber > 0) {
            return HwColumnSystem.getSuggestWidth(context, sColumnNumber);
        }
        return calculateSuggestWidth(context);
    }

    /**
     * Room that the content layout keeps around the bar for its shadow: none, since the platform
     * draws the shadow outside the view from its elevation.
     */
    static int getContentPaddingHorizontal(Context context) {
        return 0;
    }

    static int getContentPaddingVertical(Context context) {
        return 0;
    }
}
