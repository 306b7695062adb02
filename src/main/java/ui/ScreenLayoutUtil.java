package ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;

/**
 * Layout of the recent page's empty view, filter bar and bottom navigation in split mode.
 */
public class ScreenLayoutUtil {
    /** Split mode is on. */
    public static boolean isInSplitMode(Context context) {
        return context != null && LayoutUtils.splitModeEnabled;
    }

    /** The device offers the split layout. */
    public static boolean isSupportSplit(Context context) {
        return context != null && HiDiskCommonUtil.isSplitModeEnabled();
    }

    /** Width and height of the display in pixels; zeros without a context. */
    public static int[] getScreenSize(Context context) {
        if (context == null) {
            return new int[] {0, 0};
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }

    /** Undoes adjustLayout: no shift of the empty view and no bottom padding of the content. */
    public static void resetLayout(View emptyView, View content, View navigationView) {
        if (emptyView != null) {
            emptyView.setTranslationY(0);
        }
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), 0);
        }
    }

    /**
     * Keeps the content above the bottom navigation and centres the empty view in the height left
     * between the top offset and the navigation.
     */
    public static void adjustLayout(View emptyView, View content, View navigationView, int offset,
        int screenHeight, Activity activity) {
        if (activity == null) {
            return;
        }
        int navigationHeight = navigationView != null && navigationView.getVisibility() == View.VISIBLE
            ? navigationView.getHeight() : 0;
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(),
                navigationHeight);
        }
        if (emptyView != null && emptyView.getHeight() > 0) {
            int visibleHeight = screenHeight - offset - navigationHeight;
            int[] location = new int[2];
            emptyView.getLocationOnScreen(location);
            float centredTop = offset + (visibleHeight - emptyView.getHeight()) / 2f;
            emptyView.setTranslationY(centredTop - (location[1] - emptyView.getTranslationY()));
        }
    }
}
