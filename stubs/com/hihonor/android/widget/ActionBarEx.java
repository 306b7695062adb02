// Stand-in for the vendor ActionBarEx helpers, handed on to the framework ActionBar: the start and
// end icons are buttons with the framework's ids icon1 and icon2 (which callers compare clicks
// with), shown together as the bar's custom view at its end, a word (Cancel, Done) where no
// picture is given; a custom title the bar's custom view in place of its title.
package com.hihonor.android.widget;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarEx {
    public static void setStartIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        Ends.set(actionBar, android.R.id.icon1, visible, icon, listener);
    }

    public static void setEndIcon(ActionBar actionBar, boolean visible, Drawable icon, View.OnClickListener listener) {
        Ends.set(actionBar, android.R.id.icon2, visible, icon, listener);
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
        if (actionBar != null && actionBar.getCustomView() instanceof Ends) {
            actionBar.getCustomView().findViewById(android.R.id.icon1).setContentDescription(description);
        }
    }

    public static void setEndContentDescription(ActionBar actionBar, CharSequence description) {
        if (actionBar != null && actionBar.getCustomView() instanceof Ends) {
            actionBar.getCustomView().findViewById(android.R.id.icon2).setContentDescription(description);
        }
    }

    public static void setAppbarBackground(ActionBar actionBar, Drawable background) {
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(background);
        }
    }

    /** The start and end buttons, side by side; a button shows its picture, or its word without one. */
    private static final class Ends extends LinearLayout {
        Ends(ActionBar actionBar) {
            super(actionBar.getThemedContext());
            setGravity(Gravity.CENTER_VERTICAL);
            for (int id : new int[] {android.R.id.icon1, android.R.id.icon2}) {
                TextView button = new TextView(getContext(), null, android.R.attr.actionButtonStyle);
                button.setId(id);
                button.setVisibility(GONE);
                addView(button);
            }
        }

        static void set(ActionBar actionBar, int id, boolean visible, Drawable icon, View.OnClickListener listener) {
            if (actionBar == null || !(visible || actionBar.getCustomView() instanceof Ends)) {
                return;
            }
            Ends ends = actionBar.getCustomView() instanceof Ends ? (Ends) actionBar.getCustomView() : new Ends(actionBar);
            TextView button = ends.findViewById(id);
            button.setVisibility(visible ? VISIBLE : GONE);
            if (visible) {
                int word = id == android.R.id.icon1 ? android.R.string.cancel : com.android.internal.R.string.done_label;
                button.setText(icon == null ? button.getResources().getString(word) : null);
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                button.setOnClickListener(listener);
            }
            boolean shown = ends.findViewById(android.R.id.icon1).getVisibility() == VISIBLE
                    || ends.findViewById(android.R.id.icon2).getVisibility() == VISIBLE;
            if (shown) {
                actionBar.setCustomView(ends, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            }
            actionBar.setDisplayShowCustomEnabled(shown);
        }
    }
}
