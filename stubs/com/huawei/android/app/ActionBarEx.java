// Stand-in for the older vendor ActionBarEx (start and end icons of the action bar); the same
// work as com.hihonor.android.widget.ActionBarEx, to which it hands on.
package com.huawei.android.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBarEx {
    public static void setStartIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        com.hihonor.android.widget.ActionBarEx.setStartIcon(actionBar, visible, icon, listener);
    }

    public static void setEndIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        com.hihonor.android.widget.ActionBarEx.setEndIcon(actionBar, visible, icon, listener);
    }
}
