/*
 * Lets SideModeInsetsHelper apply the insets to the view first, then returns the view's own
 * default inset handling, so the view still processes them as it would without this listener.
 */
package app.insets;

import android.view.View;
import android.view.WindowInsets;

import app.cloud.util.SideModeInsetsHelper;

import app.logging.DocsLogger;

public class SideModeInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        DocsLogger.debug("SideModeOnApplyWindowInsetsListener", "onApplyWindowInsets");
        SideModeInsetsHelper.applyWindowInsets(view, windowInsets);
        return view.onApplyWindowInsets(windowInsets);
    }
}
