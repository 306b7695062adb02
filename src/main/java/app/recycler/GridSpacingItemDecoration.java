/*
 * Adds grid item gaps. Every item gets topSpacing above it, and the first item of each row is
 * padded on both sides. Other items get sideSpacing on one side only: left under a right-to-left
 * locale, right otherwise.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int topSpacing;
    public int sideSpacing;

    public GridSpacingItemDecoration(int topSpacing, int sideSpacing) {
        this.topSpacing = topSpacing;
        this.sideSpacing = sideSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        int spanCount = getSpanCount(parent);
        // Rows are found by position modulo span count. With a non-grid manager spanCount is -1,
        // so no item takes the both-sides branch. A position of -1 also misses it, since -1 % 3 is
        // -1.
        if (spanCount > 0 && position % spanCount == 0) {
            outRect.right = sideSpacing;
            outRect.left = sideSpacing;
        } else if (CommonUtil.isRtlLocale(AppManager.getInstance().getContext())) {
            outRect.left = sideSpacing;
        } else {
            outRect.right = sideSpacing;
        }
        outRect.top = topSpacing;
    }

    /**
     * Returns -1 for any layout manager that is not a GridLayoutManager, including none at all.
     */
    public final int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        return -1;
    }
}
