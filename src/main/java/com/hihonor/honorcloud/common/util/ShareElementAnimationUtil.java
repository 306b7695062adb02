/*
 * Prepares the views and windows for a search transition between two pages. createBackgroundView
 * gives an overlay view the search view's on-screen size and position and a rounded background.
 * The two apply methods set a 350 ms Fade on the end page (enter and return) and on the start page
 * (exit and reenter), with overlap turned off on both windows.
 */
package com.hihonor.honorcloud.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class ShareElementAnimationUtil {
    private static final String TAG = "ShareElementAnimationUtil";

    public static final String KEY_SHARE_ELEMENT_SEARCH_VIEW = "share_element_search_view";

    public static final String KEY_SHARE_ELEMENT_SEARCH_VIEW_OVERLAY = "share_element_search_view_overlay";

    /**
     * Gives the view's bounds in screen coordinates, or an empty Rect (0, 0, 0, 0) for a null
     * view. For example, a view at screen (40, 120) that is 600 wide and 96 high gives Rect(40,
     * 120, 640, 216).
     */
    private static Rect getScreenRect(View view) {
        int[] location = new int[2];
        if (view == null) {
            return new Rect();
        }
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static void createBackgroundView(Activity context, SearchView searchView, View bgOverlayView) {
        if (context == null || searchView == null || bgOverlayView == null) {
            FilesLogger.w(TAG, "createBackgroundView param is invalid");
            return;
        }

        Rect rect = getScreenRect(searchView);
        // The layout params carry the same width and height as the frame set below, so a later
        // layout pass keeps the overlay's size.
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(rect.right - rect.left, rect.bottom - rect.top);
        bgOverlayView.setLayoutParams(lp);
        // Sets the frame directly, so the overlay covers the search view's rect at once without
        // waiting for a layout pass.
        bgOverlayView.setLeftTopRightBottom(rect.left, rect.top, rect.right, rect.bottom);
        bgOverlayView.setBackground(context.getDrawable(R.drawable.search_edit_round_overlay_bg));
    }

    public static void applyTransitionToEndPage(Window window) {
        if (window == null) {
            FilesLogger.w(TAG, "applyTransitionToEndPage window param is invalid");
            return;
        }

        // With overlap disabled, this window's enter transition starts only after the previous
        // window's exit transition finishes.
        window.setAllowEnterTransitionOverlap(false);
        window.setAllowReturnTransitionOverlap(false);

        Fade enterFade = new Fade();
        enterFade.setDuration(350);
        window.setEnterTransition(enterFade);
        // One Fade instance serves both the enter and the return transition, so both last 350 ms.
        window.setReturnTransition(enterFade);
    }

    /**
     * apply search view separate transitions from the start page.
     * 
     * @param startWindow Window
     */
    public static void applyTransitionToStartPage(Window startWindow) {
        if (startWindow == null) {
            FilesLogger.i(TAG, "applyTransitionToStartPage window is null");
            return;
        }

        startWindow.setAllowEnterTransitionOverlap(false);
        startWindow.setAllowReturnTransitionOverlap(false);

        Fade fade = new Fade();
        fade.setDuration(350);
        // The reenter and exit transitions mirror the end page's enter and return fades, so both
        // sides of the transition fade for the same 350 ms.
        startWindow.setReenterTransition(fade);
        startWindow.setExitTransition(fade);
    }
}
