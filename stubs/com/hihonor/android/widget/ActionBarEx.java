// Stand-in for the vendor ActionBarEx helpers, handed on to the framework ActionBar: the start icon
// is the home-as-up indicator, the end icon an image button shown as the bar's custom view at the
// end, a custom title the bar's custom view in place of its title.
package com.hihonor.android.widget;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class ActionBarEx {
    public static void setStartIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(visible);
        if (visible && icon != null) {
            actionBar.setHomeAsUpIndicator(icon);
        }
    }

    public static void setEndIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        if (actionBar == null) {
            return;
        }
        if (!visible) {
            if (actionBar.getCustomView() instanceof EndButton) {
                actionBar.setDisplayShowCustomEnabled(false);
            }
            return;
        }
        EndButton button = actionBar.getCustomView() instanceof EndButton
                ? (EndButton) actionBar.getCustomView() : new EndButton(actionBar);
        if (icon != null) {
            button.setImageDrawable(icon);
        }
        button.setOnClickListener(listener);
        actionBar.setCustomView(button, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        actionBar.setDisplayShowCustomEnabled(true);
    }

    public static void setCustomTitle(ActionBar actionBar, View view) {
        if (actionBar == null) {
            return;
        }
        if (view != null) {
            actionBar.setCustomView(view);
        }
        actionBar.setDisplayShowCustomEnabled(view != null);
        actionBar.setDisplayShowTitleEnabled(view == null);
    }

    public static void setStartContentDescription(ActionBar actionBar, CharSequence description) {
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(description);
        }
    }

    public static void setEndContentDescription(ActionBar actionBar, CharSequence description) {
        if (actionBar != null && actionBar.getCustomView() instanceof EndButton) {
            actionBar.getCustomView().setContentDescription(description);
        }
    }

    public static void setAppbarBackground(ActionBar actionBar, Drawable background) {
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(background);
        }
    }

    private static final class EndButton extends ImageButton {
        EndButton(ActionBar actionBar) {
            super(actionBar.getThemedContext(), null, android.R.attr.actionButtonStyle);
            // Callers tell the end icon's clicks by the app's id "icon2".
            setId(getResources().getIdentifier("icon2", "id", getContext().getPackageName()));
        }
    }
}
