package gridlayout;

import android.app.Activity;
import android.util.DisplayMetrics;

import app.filebrowser.IntTriplet;

/**
 * The drive grid's layout for the window's width: as many columns of at least 96 dp as fit, 8 dp
 * apart. The spec is kept until refreshLayoutConfig (after a configuration change).
 */
public final class GridLayoutHelper {
    private static final int MIN_COLUMN_WIDTH_DP = 96;
    private static final int SPACING_DP = 8;

    private static IntTriplet layoutSpec;

    private GridLayoutHelper() {
    }

    /**
     * First the column count, second the spacing across and down, third the column width, in
     * pixels; recomputed when asked to or when no spec is kept.
     */
    public static synchronized IntTriplet getGridLayoutSpec(Activity activity, boolean recompute) {
        if (layoutSpec != null && !recompute) {
            return layoutSpec;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int spacing = Math.round(SPACING_DP * metrics.density);
        int minColumnWidth = Math.round(MIN_COLUMN_WIDTH_DP * metrics.density);
        int width = metrics.widthPixels - spacing;
        int columns = Math.max(1, width / (minColumnWidth + spacing));
        IntTriplet spec = new IntTriplet();
        spec.setFirst(columns);
        spec.setSecond(spacing);
        spec.setThird(width / columns - spacing);
        layoutSpec = spec;
        return spec;
    }

    public static synchronized void refreshLayoutConfig() {
        layoutSpec = null;
    }
}
