/*
 * Stand-in for the UI kit column grid (com.hihonor.uikit): the window width is split into 4, 8 or
 * 12 columns (by width class) with margins and gutters, and widths are counted in columns.
 */
package com.hihonor.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class HwColumnSystem {
    private static final float MARGIN_DP = 24f;

    private static final float GUTTER_DP = 24f;

    private static final int DEFAULT_COLUMN_TYPE = -1;

    private final Context mContext;

    private int mColumnType = DEFAULT_COLUMN_TYPE;

    public HwColumnSystem(Context context) {
        mContext = context;
    }

    /**
     * A column type of the kit fixes how many columns the content may take; the grid stays the
     * window's.
     */
    public void setColumnType(int columnType) {
        mColumnType = columnType;
    }

    private static int totalColumns(float widthDp) {
        if (widthDp < 600f) {
            return 4;
        }
        return widthDp < 840f ? 8 : 12;
    }

    /**
     * Width in pixels of the given number of columns with the gutters between them.
     */
    public float getColumnWidth(int count) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        float density = metrics.density;
        float widthDp = metrics.widthPixels / density;
        int total = totalColumns(widthDp);
        float column = (widthDp - 2 * MARGIN_DP - (total - 1) * GUTTER_DP) / total;
        int n = Math.max(1, Math.min(count, total));
        return (n * column + (n - 1) * GUTTER_DP) * density;
    }

    /**
     * The widest the content may be: half the grid for a pop-up (column type 10 and above), the
     * whole grid else.
     */
    public int getMaxColumnWidth() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int total = totalColumns(metrics.widthPixels / metrics.density);
        return (int) getColumnWidth(mColumnType >= 10 ? Math.max(total / 2, 2) : total);
    }

    /**
     * The narrowest the content may be: two columns.
     */
    public int getMinColumnWidth() {
        return (int) getColumnWidth(2);
    }

    /**
     * The width the kit suggests for content of the given number of columns of a 12-column grid.
     */
    public static int getSuggestWidth(Context context, int columns) {
        HwColumnSystem system = new HwColumnSystem(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int total = totalColumns(metrics.widthPixels / metrics.density);
        return (int) system.getColumnWidth(Math.max(1, columns * total / 12));
    }
}
