/*
 * Spaces grid items in a RecyclerView: every item gets topSpace above it, and horizontalSpace on
 * both sides when it starts a grid row, otherwise on one side chosen by the app's layout
 * direction. The span count is read from the parent's layout manager on each getItemOffsets call.
 */
package com.hihonor.honorcloud.common.splitmode.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;

public class SelectedSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpace;
    private int horizontalSpace;

    public SelectedSpaceItemDecoration(int topSpace, int horizontalSpace) {
        this.topSpace = topSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(itemView);
        int spanCount = getSpanCount(parent);
        // With 3 spans, positions 0, 3 and 6 get both sides, while 1 and 2 get the right side, or
        // the left under right-to-left. Non-grid layouts give -1, so every item takes a one-sided
        // branch.
        if (spanCount > 0 && position % spanCount == 0) {
            outRect.left = horizontalSpace;
            outRect.right = horizontalSpace;
        } else if (CommonUtil.isRtl(AppManager.getInstance().getApplicationContext())) {
            outRect.left = horizontalSpace;
        } else {
            outRect.right = horizontalSpace;
        }
        outRect.top = topSpace;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else {
            // -1 makes the spanCount > 0 test in getItemOffsets fail, skipping the row-start case.
            return -1;
        }
    }
}
