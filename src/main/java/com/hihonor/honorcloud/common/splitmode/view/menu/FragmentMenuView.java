package com.hihonor.honorcloud.common.splitmode.view.menu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The menu view a fragment action bar inflates (fragment_menu_layout); it moves between the top
 * bar and the bottom split container.
 */
public class FragmentMenuView extends ActionMenuView {
    public FragmentMenuView(Context context) {
        super(context);
    }

    public FragmentMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
