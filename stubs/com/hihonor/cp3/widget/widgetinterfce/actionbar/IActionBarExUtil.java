/*
 * Stand-in for the compat kit's action bar helper interface (com.hihonor.cp3); the tree's
 * ActionBarExUtilHw, DefaultActionBarExUtilHw and ActionBarExUtilCustom implement it.
 */
package com.hihonor.cp3.widget.widgetinterfce.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IActionBarExUtil {
    void setStartIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener);

    void setEndIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener);

    void setCustomTitle(ActionBar actionBar, View customTitle);

    void setSearchView(ActionBar actionBar, View searchView);

    void setProgressBarIndeterminateVisibility(Activity activity, boolean visible);

    ActionBar getActionBar(ActionBar actionBar, Activity activity);

    IActionBarScrollIndicator getScrollIndicator(ActionBar actionBar);
}
