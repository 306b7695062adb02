/*
 * Gives each RecyclerView item 2 dp of space above and below, except the item at skipPosition,
 * which gets none.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.HiDiskCommonUtil;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public Context context;

    public int skipPosition;

    public SpacingItemDecoration(Context context, int position) {
        this.context = context;
        skipPosition = position;
    }

    /**
     * The new position applies when RecyclerView next asks for item offsets.
     */
    public void setSkipPosition(int position) {
        skipPosition = position;
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int dp2 = 2;
        int gap = HiDiskCommonUtil.dpToPx(context, dp2);
        // For example, with skipPosition 0 the first item sits flush, while the others get 2 dp
        // top and bottom, so neighbours end up 4 dp apart.
        if (itemPosition == skipPosition) {
            gap = 0;
        }
        outRect.set(0, gap, 0, gap);
    }
}
