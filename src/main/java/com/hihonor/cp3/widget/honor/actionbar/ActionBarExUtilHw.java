/*
 * Routes action-bar customisation to one of two places. If the bar implements
 * IFragmentActionBarEx, the bar itself handles it; otherwise the static ActionBarEx helpers do.
 * The start icon, end icon and custom title setters all make the same instanceof check before
 * choosing a path. Setting a search view does nothing, getActionBar hands back the bar it was
 * given, and no scroll indicator is provided. Progress visibility goes straight to the activity.
 */
package com.hihonor.cp3.widget.honor.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.cp3.widget.split.actionbar.IFragmentActionBarEx;
import com.hihonor.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.hihonor.cp3.widget.widgetinterfce.actionbar.IActionBarScrollIndicator;

public class ActionBarExUtilHw implements IActionBarExUtil {
    /**
     * Holds no state, so this single instance is the one BuilderHw.getActionBarUtil returns to
     * every caller.
     */
    public static final ActionBarExUtilHw INSTANCE = new ActionBarExUtilHw();

    @Override
    public void setStartIcon(ActionBar actionBar, boolean showHomeAsUp, Drawable startIcon, View.OnClickListener startListener) {
        // The bar is passed back into its own method because the IFragmentActionBarEx methods take
        // the target bar as their first argument.
        if (actionBar instanceof IFragmentActionBarEx) {
            ((IFragmentActionBarEx) actionBar).setStartIcon(actionBar, showHomeAsUp, startIcon, startListener);
        } else {
            ActionBarEx.setStartIcon(actionBar, showHomeAsUp, startIcon, startListener);
        }
    }

    @Override
    public void setEndIcon(ActionBar actionBar, boolean tag, Drawable icon, View.OnClickListener clickLis) {
        if (actionBar instanceof IFragmentActionBarEx) {
            ((IFragmentActionBarEx) actionBar).setEndIcon(actionBar, tag, icon, clickLis);
        } else {
            ActionBarEx.setEndIcon(actionBar, tag, icon, clickLis);
        }
    }

    @Override
    public void setCustomTitle(ActionBar actionBar, View customTitle) {
        if (actionBar instanceof IFragmentActionBarEx) {
            ((IFragmentActionBarEx) actionBar).setCustomTitle(actionBar, customTitle);
        } else {
            ActionBarEx.setCustomTitle(actionBar, customTitle);
        }
    }

    @Override
    public void setSearchView(ActionBar actionBar, View searchView) {

    }

    @Override
    public void setProgressBarIndeterminateVisibility(Activity activity, boolean visible) {
        // Bypasses the action bar entirely and uses the activity's own indeterminate progress
        // indicator.
        activity.setProgressBarIndeterminateVisibility(visible);
    }

    @Override
    public ActionBar getActionBar(ActionBar actionBar, Activity activity) {
        return actionBar;
    }

    @Override
    public IActionBarScrollIndicator getScrollIndicator(ActionBar actionBar) {
        // Callers always get null here, so they must handle having no scroll indicator.
        return null;
    }
}
