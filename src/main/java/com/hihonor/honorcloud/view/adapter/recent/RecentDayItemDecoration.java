/*
 * Decorates a grid RecyclerView of recent items for the day view in three passes. getItemOffsets
 * spaces items of view types 3 and 7 so that every column keeps the same width. onDraw paints a
 * rounded card background behind each row of type-3 items, starting from the row's first column.
 * onDrawOver pins a sticky group title, a single header view inflated once in the constructor:
 * getGroupTitle picks its text, getNextItemPosition bounds the look-ahead for a title change, and
 * drawHeader measures, lays out and draws it. When the next group nears the top, the canvas is
 * shifted up so the old title is pushed out, and drawHeader or onDrawOver undoes the shift.
 */
package com.hihonor.honorcloud.view.adapter.recent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Calendar;
import java.util.List;

import app.common.CommonUtil;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.log2.LogMaskUtil;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;

/**
 * 日视图ItemDecoration
 *
 */
public class RecentDayItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Log tag for the FileLog and Log calls; the index error in getGroupTitle logs under its own
     * literal tag instead.
     */
    private static final String TAG = "GridDividerItemDecoration";

    public Context context;

    /**
     * Rows read by RecyclerView layout position, holding GroupTitleItem, GroupHeaderItem,
     * FileCache or other objects, so it has to stay in step with the adapter's positions.
     */
    public List items;

    /**
     * Reference time for formatRelativeDate, captured once at construction and not refreshed
     * afterwards.
     */
    public Calendar calendar;

    /**
     * Sticky title view reused on every frame; onDrawOver rewrites its day_title text each time.
     */
    public View headerView;

    /**
     * Measure specs written by measureHeader and used right after by the measure call in
     * drawHeader.
     */
    public int measureWidthSpec;

    public int measureHeightSpec;

    /**
     * Caller source; when isFromFileSecPicker accepts it, onDrawOver draws no sticky title.
     */
    public String from;

    public int marginXl;

    /**
     * Gap between adjacent columns, starting at margin_m.
     */
    public int horizontalGap;

    /**
     * Top offset of a group's first row, bottom offset of type-3 items, and the vertical overhang
     * of the card background above and below each row.
     */
    public int titleGap;

    /**
     * Bottom offset applied to type-7 items.
     */
    public int bottomGap;

    /**
     * Fill paint for the card backgrounds drawn in onDraw.
     */
    public Paint backgroundPaint;

    /**
     * Horizontal shift of the card rectangle relative to the first-column view and the parent
     * edge.
     */
    public int cardInset;

    /**
     * Resolves every dimension and the card colour once from resources, so a configuration change
     * needs a new instance to pick up new values.
     */
    public RecentDayItemDecoration(Context context, List items, RecyclerView parent, String from) {
        this.context = context;
        this.from = from;
        this.marginXl = context.getResources().getDimensionPixelSize(DimenResourceIds.margin_xl);
        this.horizontalGap = context.getResources().getDimensionPixelSize(DimenResourceIds.margin_m);
        this.titleGap = context.getResources().getDimensionPixelSize(DimenResourceIds.magic10_title_12);
        this.bottomGap = context.getResources().getDimensionPixelSize(DimenResourceIds.margin_m);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(context.getResources().getColor(ColorIds.magic_listcard_bg));
        this.cardInset = context.getResources().getDimensionPixelSize(DimenResourceIds.twelve_dp);
        this.items = items;
        calendar = Calendar.getInstance();
        if (headerView == null) {
            // Inflated with attachToRoot false, so the RecyclerView never lays this view out;
            // drawHeader measures and draws it by hand.
            headerView = LayoutInflater.from(this.context).inflate(LayoutIds.canvas_recent_day_item, parent, false);
        }
        FileLog.info(TAG, "GridDividerItemDecoration mFrom:" + from);
    }

    /**
     * Returns the column count of a grid or staggered grid layout manager, and -1 for any other
     * manager or when none is set.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        // 获取当前的layoutManager
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Gives the last position onDrawOver compares when looking for a title change after current. A
     * title or header row looks one row ahead. A FileCache row returns current itself, so the
     * look-ahead loop does not run. Any other row looks a full grid row (spanCount) ahead. An
     * out-of-range current is logged and yields 0, which also leaves the loop empty.
     */
    public final int getNextItemPosition(GridLayoutManager layoutManager, int current) {
        int next = 0;
        if (current < 0 || current >= items.size()) {
            Log.e(TAG, "getNextItemPosition position = " + current + " mShowingItems  size " + items.size());
        } else {
            Object item = items.get(current);
            if (item instanceof RecentBaseRecyclerAdapter.GroupTitleItem
                || item instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
                next = ++current;
            } else if (item instanceof FileCache) {
                // 文件项不向后查找
                next = current;
            } else {
                next = current + layoutManager.getSpanCount();
            }
        }
        return next;
    }

    /**
     * A GroupTitleItem supplies its own title. A GroupHeaderItem borrows one from the row before
     * it: a title item's text or a FileCache's relative date. A FileCache uses its own
     * last-modified date. Any other object, or an empty list, gives the empty string. List.get
     * throws IndexOutOfBoundsException for a bad index, which is caught here and also yields the
     * empty string; for example, a header at position 0 looks up index -1.
     */
    public final String getGroupTitle(int position) {
        String formatTitle = "";
        if (items == null || items.isEmpty()) {
            return formatTitle;
        }
        try {
            Object item = items.get(position);
            if (item instanceof RecentBaseRecyclerAdapter.GroupTitleItem) {
                formatTitle = ((RecentBaseRecyclerAdapter.GroupTitleItem) item).getTitle();
            } else if (item instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
                Object previousObject = items.get(position - 1);
                if (previousObject instanceof RecentBaseRecyclerAdapter.GroupTitleItem) {
                    formatTitle = ((RecentBaseRecyclerAdapter.GroupTitleItem) previousObject).getTitle();
                }
                if (previousObject instanceof FileCache) {
                    formatTitle = HiDiskCommonUtil.formatRelativeDate(((FileCache) previousObject).getLastModified(), calendar, true);
                }
            } else if (item instanceof FileCache) {
                formatTitle = HiDiskCommonUtil.formatRelativeDate(((FileCache) item).getLastModified(), calendar, true);
            }
            return formatTitle;
        } catch (IndexOutOfBoundsException e) {
            LogMaskUtil.error("RecentDayItemDecoration", "IndexOutOfBoundsException");
            return formatTitle;
        }
    }

    /**
     * 间距布局
     *
     * @param outRect outRect
     * @param view    view
     * @param parent  parent
     * @param state   state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
        RecyclerView.State state) {
        // Only view types 3 and 7 receive offsets here; a view whose holder cannot be found at its
        // layout position is skipped.
        int position = parent.getChildLayoutPosition(view);
        RecyclerView.ViewHolder viewHolder = parent.findViewHolderForLayoutPosition(position);
        if (viewHolder == null) {
            return;
        }
        if (viewHolder.getItemViewType() == 3) {
            RecentBaseRecyclerAdapter adapter = (RecentBaseRecyclerAdapter) parent.getAdapter();
            // Index of the item inside its group, so the column is groupPosition % spanCount
            // counted from the group's first row, not from the adapter position.
            int groupPosition = adapter.getIndexOnGroup(position);
            // 左右边距
            int gap = getMarginXl();
            // 获取当前的spanCount
            int spanCount = getSpanCount(parent);
            // 每个item左右间距之和，保证各列宽度一致
            int itemOffset = (gap * 2 + horizontalGap * (spanCount - 1)) / spanCount;
            // 按所在列分配左右间距
            if (CommonUtil.isRtlLocale(view.getContext())) {
                 // Column c gets a leading edge of gap + c*(horizontalGap - itemOffset) and a
                 // trailing edge of itemOffset minus that, so facing edges of neighbours add up to
                 // horizontalGap. Example: gap 24, horizontalGap 12, spanCount 4 gives itemOffset
                 // (48+36)/4 = 21, leading edges 24, 15, 6, -3 and trailing edges -3, 6, 15, 24;
                 // column 0's -3 plus column 1's 15 gives 12. In RTL the same values land on right
                 // and left.
                 outRect.left = itemOffset
                    - (outRect.right = gap + (groupPosition % spanCount) * (horizontalGap - itemOffset));
             } else {
                outRect.right = itemOffset
                    - (outRect.left = gap + (groupPosition % spanCount) * (horizontalGap - itemOffset));
             }
            // Only a group's first row gets top space; between later rows only the bottom offset
            // separates them.
            if (groupPosition < spanCount) {
                // 首行item
                outRect.top = titleGap;
            }
            // 每列固定值
            outRect.bottom = titleGap;
        } else if (viewHolder.getItemViewType() == 7) {
            // This writes the shared field, not a local, so from here on every offset pass, type 3
            // included, computes with margin_l.
            horizontalGap = context.getResources().getDimensionPixelSize(DimenResourceIds.margin_l);
            RecentBaseRecyclerAdapter adapter = (RecentBaseRecyclerAdapter) parent.getAdapter();
            int groupPosition = adapter.getIndexOnGroup(position);
            // 左右边距
            int gap = getMarginXl();
            // 获取当前的spanCount
            int spanCount = getSpanCount(parent);
            // 每个item左右间距之和，保证各列宽度一致
            int itemOffset = (gap * 2 + horizontalGap * (spanCount - 1)) / spanCount;
            // 按所在列分配左右间距
            if (CommonUtil.isRtlLocale(view.getContext())) {
                // Same column split as the type-3 branch, now using the margin_l gap.
                outRect.left = itemOffset
                    - (outRect.right = gap + (groupPosition % spanCount) * (horizontalGap - itemOffset));
            } else {
                outRect.right = itemOffset
                    - (outRect.left = gap + (groupPosition % spanCount) * (horizontalGap - itemOffset));
            }
            if (groupPosition < spanCount) {
                // 首行item
                outRect.top = titleGap;
            }
            // 每列固定值
            outRect.bottom = bottomGap;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        RecentBaseRecyclerAdapter adapter = (RecentBaseRecyclerAdapter) parent.getAdapter();

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(view);
            // Reads the row just before this child; for a group's first item, a GroupHeaderItem
            // there supplies the group's size.
            Object curItem = adapter.getItem(position - 1);
            RecyclerView.ViewHolder currViewHolder = parent.findViewHolderForLayoutPosition(position);
            if (currViewHolder != null && currViewHolder.getItemViewType() == 3) {
                // 列数
                int spanCount = getSpanCount(parent);
                RecentBaseRecyclerAdapter adapter1 = (RecentBaseRecyclerAdapter) parent.getAdapter();
                int groupPosition = adapter1.getIndexOnGroup(position);
                // 每行第一列绘制卡片背景
                if (groupPosition % spanCount == 0) {
                    // realCount stays 0 unless this is a group's first row preceded by a
                    // GroupHeaderItem, and 0 falls into the fully rounded case below.
                    int realCount = 0;
                    if (curItem != null && groupPosition == 0) {
                        if (curItem instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
                            RecentBaseRecyclerAdapter.GroupHeaderItem item = (RecentBaseRecyclerAdapter.GroupHeaderItem) curItem;
                            realCount = item.getItemCount();
                        }
                    }
                    try {
                        float radius = this.context.getResources().getDimension(DimenResourceIds.magic_corner_radius_listcard);
                        float[] rid;
                        // A group that fits in one row (count <= spanCount) gets all four corners
                        // rounded. A longer group's first row rounds only the first four radii,
                        // which in addRoundRect's order (top-left, top-right, bottom-right,
                        // bottom-left) are the top corners.
                        if (realCount <= spanCount) {
                            float[] cur = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                            rid = cur;
                        } else {
                            float[] cur = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                            rid = cur;
                        }
                        // In RTL the first column is the rightmost child, so the card runs from
                        // the parent's left edge plus cardInset to this view's right edge plus
                        // cardInset. Vertically it extends titleGap above and below the row.
                        if (CommonUtil.isRtlLocale(this.context)) {
                            if (groupPosition == 0) {
                                RectF rect = new RectF(parent.getLeft() + cardInset, view.getTop() - titleGap, view.getRight() + cardInset, view.getBottom() + titleGap);
                                Path path = new Path();
                                path.addRoundRect(rect, rid, Path.Direction.CW);
                                c.drawPath(path, backgroundPaint);
                            } else {
                                // Every row after a group's first row rounds only its two bottom
                                // corners.
                                float[] bottomRadii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                                RectF rect = new RectF(parent.getLeft() + cardInset, view.getTop() - titleGap, view.getRight() + cardInset, view.getBottom() + titleGap);
                                Path path = new Path();
                                path.addRoundRect(rect, bottomRadii, Path.Direction.CW);
                                c.drawPath(path, backgroundPaint);
                            }
                        } else {
                            // In LTR the card runs from this view's left edge to the parent's
                            // right edge, both shifted left by cardInset.
                            if (groupPosition == 0) {
                                RectF rect = new RectF(view.getLeft() - cardInset, view.getTop() - titleGap, parent.getRight() - cardInset, view.getBottom() + titleGap);
                                Path path = new Path();
                                path.addRoundRect(rect, rid, Path.Direction.CW);
                                c.drawPath(path, backgroundPaint);
                            } else {
                                float[] bottomRadii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                                RectF rect = new RectF(view.getLeft() - cardInset, view.getTop() - titleGap, parent.getRight() - cardInset, view.getBottom() + titleGap);
                                Path path = new Path();
                                path.addRoundRect(rect, bottomRadii, Path.Direction.CW);
                                c.drawPath(path, backgroundPaint);
                            }
                        }
                    } catch (Exception e) {
                        // A failure while resolving the radius or drawing is logged; only this
                        // row's background is lost and the loop moves on.
                        FileLog.info(TAG, "drawRect exception");
                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (HiDiskCommonUtil.isFromFileSecPicker(this.from)) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        // 第一个可见Item下标
        final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // The cast above requires a GridLayoutManager; a first position without a bound holder
        // ends drawing at the check below.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder currentVH = parent.findViewHolderForLayoutPosition(firstPosition);
        if (currentVH == null) {
            // 头布局没有数据
            return;
        }
        // The title comes from the row above the first visible one: first visible 5 reads row 4,
        // while first visible 0 reads row 0.
        int position = firstPosition;
        if (firstPosition > 0) {
            // 取上一个位置的标题
            position = firstPosition - 1;
        }
        // 当前分组标题
        String folderTitle = getGroupTitle(position);
        ((HwTextView) headerView.findViewById(ResourceIds.day_title)).setText(folderTitle);

        View itemView = currentVH.itemView;
        // Rows position+1 through nextPosition are compared with the current title.
        int nextPosition = getNextItemPosition(layoutManager, position);
        boolean translated = false;
        // 取下一个item，判断是否是同一天
        end:
        for (int i = position + 1; i <= nextPosition; i++) {
            // Past the end of the list there is no next group, so the header is drawn unshifted.
            if (i >= items.size()) {
                break;
            } else {
                String nextTime = getGroupTitle(i);
                if (folderTitle != null && !folderTitle.equals(nextTime)) {
                    // 不是同一天，下一组的title悬浮到置顶title，移除之前的地方
                    if (itemView.getHeight() + itemView.getTop() < headerView.getMeasuredHeight()) {
                        // 标题高度不够，需要移动画布
                        c.save();
                        // Shifts the header up by the part the first visible row no longer covers.
                        // Example: row top -30 and height 80 (bottom 50) with header height 64
                        // gives translate(0, -14). The measured height is the one left by the
                        // previous drawHeader. The save is balanced by the restore in drawHeader
                        // or in the branch below.
                        c.translate(0, itemView.getHeight() + itemView.getTop() - headerView.getMeasuredHeight());
                        translated = true;
                    }
                    // 结束后续流程
                    break end;
                }
            }
        }
        // 画悬浮标题
        if (firstPosition != 0) {
            // With the first row visible (position 0) no sticky header is drawn, but a pending
            // translate is still undone so save and restore stay paired.
            drawHeader(c, parent, translated);
        } else if (translated) {
            // 画布复原
            c.restore();
        }
    }

    /**
     * 获取左右间距值
     *
     * @return 获取间距
     */
    public int getMarginXl() {
        return marginXl;
    }

    /**
     * Missing params default to MATCH_PARENT width and WRAP_CONTENT height. MATCH_PARENT becomes
     * EXACTLY the parent's inner size, WRAP_CONTENT becomes AT_MOST that size, and a fixed size
     * becomes EXACTLY that size. Example: width 1080 with 24 padding on each side under
     * MATCH_PARENT gives EXACTLY 1032.
     */
    public final void measureHeader(RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) headerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(layoutParams);
        }
        headerView.setLayoutParams(layoutParams);
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            measureWidthSpec =
                View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            measureWidthSpec =
                View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST);
        } else {
            measureWidthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
        }

        if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            measureHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.EXACTLY);
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            measureHeightSpec =
                View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST);
        } else {
            measureHeightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        }
    }

    /**
     * Re-measures and lays out the header at the parent's top-left padding corner on each call,
     * then draws onto the possibly translated canvas. It performs the restore that matches
     * onDrawOver's save when translated is true, so it must run after that save.
     */
    public final void drawHeader(Canvas c, RecyclerView parent, boolean translated) {
        measureHeader(parent);
        headerView.measure(measureWidthSpec, measureHeightSpec);
        headerView.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() + headerView.getMeasuredWidth(),
            parent.getPaddingTop() + headerView.getMeasuredHeight());

        headerView.draw(c);
        if (translated) {
            // 画布复原
            c.restore();
        }
    }
}
