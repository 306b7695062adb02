/*
 * Implements IActionBarExUtil with no effect: every setter ignores its arguments, getActionBar
 * returns the bar unchanged, and getScrollIndicator returns null. Because the class holds no
 * state, one shared INSTANCE serves every caller.
 */
package com.hihonor.cp3.widget.honor.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hihonor.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.hihonor.cp3.widget.widgetinterfce.actionbar.IActionBarScrollIndicator;

public class DefaultActionBarExUtilHw implements IActionBarExUtil {
    /**
     * No fields, so a single shared instance is enough for all callers.
     */
    public static final DefaultActionBarExUtilHw INSTANCE = new DefaultActionBarExUtilHw();

    @Override
    public void setCustomTitle(ActionBar actionBar, View customTitle) {

    }

    @Override
    public void setSearchView(ActionBar actionBar, View searchView) {

    }

    @Override
    public ActionBar getActionBar(ActionBar actionBar, Activity activity) {
        return actionBar;
    }

    @Override
    public IActionBarScrollIndicator getScrollIndicator(ActionBar actionBar) {
        // Always null, so callers must check before using an indicator.
        return null;
    }

    @Override
    public void setProgressBarIndeterminateVisibility(Activity activity, boolean visible) {

    }

    @Override
    public void setStartIcon(ActionBar actionBar, boolean showHomeAsUp, Drawable startIcon, View.OnClickListener startListener) {

    }

    @Override
    public void setEndIcon(ActionBar actionBar, boolean tag, Drawable icon, View.OnClickListener clickLis) {

    }
}
