/*
 * Lays out RecyclerView items left to right in rows and wraps to a new row when the next item
 * would pass the RecyclerView's width. Each layout pass scraps all attached views and places every
 * adapter item again from the top. Row height is the tallest item in that row.
 */
package com.hihonor.honorcloud.common.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DimenIds;

public class SearchLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Must be assigned before the first layout: no constructor sets it, and onLayoutChildren reads
     * the margin dimensions from it.
     */
    public Context mContext;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        View view;
        int left, top = 0, right, maxHeight = 0;
        int width = 0, height;
        int itemMarginHorizontal = mContext.getResources().getDimensionPixelSize(DimenIds.margin_20);
        int itemMarginTop = mContext.getResources().getDimensionPixelSize(DimenIds.dp_16);
        int activityWidth = getWidth();
        for (int i = 0; i < getItemCount(); i++) {
            view = recycler.getViewForPosition(i);
            addView(view);
            //对子view进行测量
            view.setPadding(0, 0, 0, 0);
            measureChildWithMargins(view, 0, 0);
            int itemWidth = getDecoratedMeasuredWidth(view);
            height = getDecoratedMeasuredHeight(view);

            // width 为当前行已占用的宽度
            width = width + itemWidth;
            // right is where the item would end, including the horizontal gap. The first item is
            // always placed, even when it is wider than the RecyclerView.
            right = width + itemMarginHorizontal;
            if (right <= activityWidth || i == 0) {
                if (i > 0) {
                    // Later items in a row get a slot widened by the gap, and the left padding
                    // fills that gap. Example: width 1000, gap 20 and items 300 wide land at
                    // 0-300, 300-620 and 620-940, and the fourth wraps.
                    view.setPadding(itemMarginHorizontal, itemMarginTop, 0, 0);
                    left = width - itemWidth;
                    width = right;
                    layoutDecorated(view, left, top, right, top + height);
                    maxHeight = Math.max(maxHeight, height);
                } else {
                    layoutDecorated(view, width - itemWidth, top, width, top + height);
                    maxHeight = Math.max(maxHeight, height);
                }
            } else {
                // Starts a new row below the tallest item of the previous one. The wrapped item
                // sits at x 0 with no padding and starts the new row's width and height tracking.
                if (maxHeight == 0) {
                    maxHeight = height;
                }
                top = top + maxHeight;
                layoutDecorated(view, 0, top, itemWidth, top + height);

                maxHeight = height;
                width = itemWidth;
            }
        }
    }
}
