/*
 * Sets the spacing of grid cells and paints card backgrounds behind rows in a RecyclerView whose
 * adapter must be a RecentBaseRecyclerAdapter. getItemOffsets spreads the outer margin and the
 * column gap over each row of view-type-3 items, using the item's index within its group. onDraw
 * paints one band per such row, starting from that row's first column, and rounds the top corners
 * for the group's first item. For view-type-4 holders whose adapter item at one position earlier
 * is a FileCache of type 0 or 2, it paints a band with rounded bottom corners. Both methods read
 * the span count from a grid or staggered grid layout manager.
 */
package com.hihonor.honorcloud.view.adapter.recent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;

/**
 * GridLayout segmentation line
 */

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "FileMangerPrivacyFragment";
    /**
     * Outer left and right margin of a row. It is protected so a subclass can replace it after
     * this constructor runs.
     */
    protected int mDividerLRWidth;
    /**
     * Gap between columns, also used as the bottom gap under every row.
     */
    private int mDividerItemWidth;
    /**
     * Top spacing of a group's first row. onDraw also uses it to stretch each background band this
     * far above and below the child.
     */
    private int mDividerItemTop;
    private Paint dividerPaint; // 分割线
    private Context mContetx;
    /**
     * Horizontal inset of the painted band from the row's edge.
     */
    private int mDividerStart;

    /**
     * Every dimension and the paint colour are resolved once here and never change afterwards.
     */
    public GridDividerItemDecoration(Context context) {
        mContetx = context;

        mDividerLRWidth = context.getResources()
            .getDimensionPixelSize(R.dimen.margin_xl);
        mDividerItemWidth = context.getResources()
            .getDimensionPixelSize(R.dimen.margin_m);
        mDividerItemTop = context.getResources()
                .getDimensionPixelSize(R.dimen.magic10_title_12);

        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources()
                .getColor(R.color.magic_listcard_bg));

        mDividerStart = context.getResources()
            .getDimensionPixelSize(R.dimen.twelve_dp);
        // 12dp 卡片左右起始位置
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets are only set when the holder at this layout position is found and has view type
        // 3. A null holder or any other type gets no offsets from this decoration.
        int itemPosition = parent.getChildLayoutPosition(view);
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(itemPosition);
        if (holder != null && holder.getItemViewType() == 3) {
            RecentBaseRecyclerAdapter adapter = (RecentBaseRecyclerAdapter) parent.getAdapter();
            int indexOnGroup = adapter.getIndexOnGroup(itemPosition);
            // 一行多列，调整每个的距离
            int space = getspaceWidth();
            int spanCount = getSpanCount(parent);
            // Each cell's left and right offsets add up to spaceWitdh, so every column gets the
            // same width. Example with space 24, gap 16 and 3 spans: total 80, per cell 26 after
            // integer division. Column 0 gets left 24 and right 2, column 1 gets 14 and 12, column
            // 2 gets 4 and 22. Neighbours therefore meet with 2+14 and 12+4, which is 16 each
            // time.
            int totalWidth = 2 * space + mDividerItemWidth * (spanCount - 1);
            int spaceWitdh = totalWidth / spanCount;
            // In RTL the roles of left and right swap, so column 0 takes the outer margin on its
            // right side.
            if (CommonUtil.isRtl(view.getContext())) {
                outRect.right= indexOnGroup % spanCount * (mDividerItemWidth - spaceWitdh) + space;
                outRect.left = spaceWitdh - outRect.right;
            } else {
                outRect.left = indexOnGroup % spanCount * (mDividerItemWidth  - spaceWitdh) + space;
                outRect.right = spaceWitdh - outRect.left;
            }

            // Only the first spanCount items of a group, which form its first row, get the extra
            // top spacing.
            if (indexOnGroup < spanCount) {
                outRect.top = mDividerItemTop; // 第一行上间距
            }
            outRect.bottom = mDividerItemWidth; // 行上下间距
        }
    }

    /**
     * Outer margin used by getItemOffsets. Subclasses override it to add further insets.
     */
    public int getspaceWidth() {
        return mDividerLRWidth;
    }

    /**
     * Returns -1 when the layout manager is neither a GridLayoutManager nor a
     * StaggeredGridLayoutManager.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        RecentBaseRecyclerAdapter adapter = (RecentBaseRecyclerAdapter) parent.getAdapter();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int childVHPosition = parent.getChildLayoutPosition(view);
            // The rounded-bottom check reads the adapter item one position before the child's
            // layout position.
            int position = childVHPosition - 1;
            Object objItem = adapter.getItem(position);

            boolean isArrivedBottom = false;
            // isArrivedBottom is true only when that item is a FileCache whose file type is 2 or
            // 0. Anything else leaves it false.
            int type = 1;
            if (objItem instanceof FileCache) {
                type = ((FileCache) objItem).getFileType();
                if (type == 2 || type == 0) {
                    isArrivedBottom = true;
                } else {
                    isArrivedBottom = false;
                }
            }

            View child = view;
            RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(childVHPosition);
            if (holder != null
                && holder.getItemViewType() == 3) {
                int spanCount = getSpanCount(parent);
                RecentBaseRecyclerAdapter recentAdapter
                    = (RecentBaseRecyclerAdapter) parent.getAdapter();
                int indexOnGroup = recentAdapter.getIndexOnGroup(childVHPosition);
                // Only the first column draws, and its band reaches across to the far parent edge.
                // This gives one background per row instead of one per cell.
                if ((indexOnGroup % spanCount) == 0) {
                    // 每行第一列绘制整行背景
                    try {
                        float radious = mContetx.getResources()
                            .getDimension(R.dimen.magic_corner_radius_listcard);
                        // Path.addRoundRect takes x/y radius pairs for the top-left, top-right,
                        // bottom-right and bottom-left corners. Rounding only the first four
                        // values rounds just the top corners.
                        float[] outerR = new float[] {radious, radious, radious, radious, 0, 0, 0, 0};
                        // In RTL the first column sits at the right, so the band runs from the
                        // parent's left edge plus the inset to the child's right edge plus the
                        // inset.
                        if (CommonUtil.isRtl(mContetx)) { // RTL 单独处理
                            // Only the group's first item (index 0) gets rounded top corners. Rows
                            // after it get a plain rectangle that joins them into one card.
                            if (indexOnGroup == 0) { // 第一行，画圆角
                                RectF outerRect = new RectF(parent.getLeft() + mDividerStart,
                                    child.getTop() - mDividerItemTop,
                                    child.getRight() + mDividerStart,
                                    child.getBottom() + mDividerItemTop);
                                Path path = new Path();
                                path.addRoundRect(outerRect, outerR, Path.Direction.CW);
                                c.drawPath(path, dividerPaint);
                            } else {
                                c.drawRect(parent.getLeft() + mDividerStart,
                                    child.getTop() - mDividerItemTop,
                                    child.getRight() + mDividerStart,
                                    child.getBottom() + mDividerItemTop, dividerPaint);
                            }
                        } else {
                            if (indexOnGroup == 0) { // 第一行，画圆角
                                RectF outerRect = new RectF(child.getLeft() - mDividerStart,
                                    child.getTop() - mDividerItemTop,
                                    parent.getRight() - mDividerStart,
                                    child.getBottom() + mDividerItemTop);
                                Path path = new Path();
                                path.addRoundRect(outerRect, outerR, Path.Direction.CW);
                                c.drawPath(path, dividerPaint);
                            } else {
                                c.drawRect(child.getLeft() - mDividerStart, child.getTop() - mDividerItemTop,
                                    parent.getRight() - mDividerStart,
                                    child.getBottom() + mDividerItemTop, dividerPaint);
                            }
                        }
                    } catch (Exception e) {
                        FilesLogger.i(TAG, "drawRect exception");
                    }
                }
            } else if (holder != null
                && holder.getItemViewType() == 4) {
                // This band keeps to the child's own top and bottom, without the vertical stretch
                // used for grid rows.
                if (isArrivedBottom) {
                    float radious = mContetx.getResources().getDimension(R.dimen.magic_corner_radius_listcard);
                    // Radii only on the last four values round just the bottom-right and
                    // bottom-left corners, which closes the card at its foot.
                    float[] outerR = new float[] {0, 0, 0, 0, radious, radious, radious, radious};
                    RectF outerRect = new RectF(child.getLeft() + mDividerStart, child.getTop(),
                            parent.getRight() - mDividerStart, child.getBottom());
                    Path path = new Path();
                    path.addRoundRect(outerRect, outerR, Path.Direction.CW);
                    c.drawPath(path, dividerPaint);
                }
            }
        }
    }
}
