package com.hihonor.honorcloud.common.splitmode.view.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bottom container that holds a fragment's menu in split mode.
 */
public class FragmentMenuContainer extends FrameLayout {
    public FragmentMenuContainer(Context context) {
        super(context);
    }

    public FragmentMenuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSplitBackground(Drawable background) {
        setBackground(background);
    }
}
