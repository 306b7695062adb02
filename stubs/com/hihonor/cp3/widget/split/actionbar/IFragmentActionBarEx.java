/*
 * Stand-in for the compat kit's interface of an action bar that a fragment draws itself
 * (com.hihonor.cp3); the app's FragmentActionBar implements it.
 */
package com.hihonor.cp3.widget.split.actionbar;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IFragmentActionBarEx {
    void setStartIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener);

    void setEndIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener);

    void setCustomTitle(ActionBar actionBar, View customTitle);

    void setAppbarBackground(ActionBar actionBar, Drawable drawable);

    void setDynamicSplitToolbar(ActionBar actionBar, boolean isDynamic);

    View getActionBarView();
}
