/*
 * Window-insets listener that records the display's side-region inset in ActivityHelper, then lets
 * the view apply the insets as usual. It prefers the left safe inset; when that is not positive
 * and the activity is in landscape, it records the top safe inset instead. Nothing is recorded
 * when the region or its rect is missing, or, for the top-inset case, when the activity or its
 * resources are null.
 */
package app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import com.hihonor.android.view.DisplaySideRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.honorcloud.base.log.Logger;

public class SideModeInsetsListener implements View.OnApplyWindowInsetsListener {

    public Activity activity;

    public SideModeInsetsListener(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Logger.i("SideModeOnApplyWindowInsetsListener", "onApplyWindowInsets");
        DisplaySideRegionEx displaySideRegionEx = WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(insets);
        if (displaySideRegionEx != null) {
            Rect rect = displaySideRegionEx.getSafeInsets();
            if (rect != null) {
                if (rect.left > 0) {
                    ActivityHelper.setSideRegionInset(rect.left);
                } else if (activity != null) {
                    Resources resources = activity.getResources();
                    if (resources != null && resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ActivityHelper.setSideRegionInset(rect.top);
                    }
                }
            }
        }
        // Delegating to view.onApplyWindowInsets keeps the view's default handling of the same
        // insets.
        return view.onApplyWindowInsets(insets);
    }
}
