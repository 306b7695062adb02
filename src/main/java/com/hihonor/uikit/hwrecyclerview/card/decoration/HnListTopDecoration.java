/*
 * Adds space above the first adapter item so the list starts with a gap. The height comes from a
 * dimension resource or is passed in as pixels, and getItemOffsets applies it only at position 0.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;

public final class HnListTopDecoration extends RecyclerView.ItemDecoration {
    /**
     * Remains 0 if the context or its resources are null.
     */
    private int topHeight;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public HnListTopDecoration(@NonNull Context context) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        topHeight = (int) res.getDimension(R.dimen.magic_dimens_element_vertical_middle_2);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public HnListTopDecoration(int topHeight) {
        this.topHeight = topHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Only position 0 gets the gap; other children, including detached ones at position -1,
        // keep the offsets set by super.
        if (position == 0) {
            outRect.top = topHeight;
        }
    }
}
