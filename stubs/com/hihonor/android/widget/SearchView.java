// Stand-in for the vendor SearchView extension: the framework SearchView, with the constructors that
// layouts inflate; a focus request opens a collapsed one with its field, as the search screens ask.
package com.hihonor.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (isIconified() && isFocusable()) {
            setIconified(false);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }
}
