/*
 * Reserves fixed space below the last adapter item, so the list ends with a gap. The height comes
 * from a dimension resource or is passed in as pixels, and getItemOffsets applies it only to the
 * final position.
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

public final class HnListBottomDecoration extends RecyclerView.ItemDecoration {
    /**
     * Remains 0 if the context or its resources are null, which leaves the bottom offset at zero.
     */
    private int bottomHeight;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public HnListBottomDecoration(@NonNull Context context) {
        if (context == null) {
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            return;
        }
        bottomHeight = (int) res.getDimension(R.dimen.magic_dimens_default_bottom_fixed);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public HnListBottomDecoration(int bottomHeight) {
        // The value is used as given, in pixels, with no range check.
        this.bottomHeight = bottomHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter nothing is added; e.g. with itemCount 5, only position 4 gets
        // bottomHeight.
        if (adapter != null && position == adapter.getItemCount() - 1) {
            outRect.bottom = bottomHeight;
        }
    }
}
