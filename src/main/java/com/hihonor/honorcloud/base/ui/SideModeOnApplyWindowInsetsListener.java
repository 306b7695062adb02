/*
 * Records the curved-side safe inset reported in window insets into SidePaddingUtil, then lets the
 * view apply the insets as usual.
 */
package com.hihonor.honorcloud.base.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import com.hihonor.android.view.DisplaySideRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.honorcloud.base.log.Logger;

public class SideModeOnApplyWindowInsetsListener implements View.OnApplyWindowInsetsListener {

    private static final String TAG = "SideModeOnApplyWindowInsetsListener";

    private Activity mActivity;

    public SideModeOnApplyWindowInsetsListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
        Logger.i(TAG, "onApplyWindowInsets");
        DisplaySideRegionEx displaySideRegionEx = WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(windowInsets);

        if (displaySideRegionEx != null) {
            Rect rect = displaySideRegionEx.getSafeInsets();
            if (rect != null) {
                // A positive left inset is used as is; otherwise the top inset is used, but only
                // in landscape. In any other case the stored value is left unchanged.
                if (rect.left > 0) {
                    SidePaddingUtil.setSideInsets(rect.left);
                } else {
                    if (mActivity != null) {
                        Resources resources = mActivity.getResources();
                        if (resources != null && resources.getConfiguration().orientation
                                == Configuration.ORIENTATION_LANDSCAPE) {
                            SidePaddingUtil.setSideInsets(rect.top);
                        }
                    }
                }
            }
        }
        // Returns the view's default handling of the unchanged insets, so the listener only reads
        // and stores.
        return v.onApplyWindowInsets(windowInsets);
    }
}
