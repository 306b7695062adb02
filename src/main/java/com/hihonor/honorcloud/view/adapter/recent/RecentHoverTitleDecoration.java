/*
 * Draws a sticky title over the top of a grid RecyclerView of recent items, adding no spacing or
 * background. On each onDrawOver it lazily inflates the hover view and sets its text from the
 * first visible row: a GroupHeaderItem's name or a FileCache's relative date. It then compares
 * titles up to the position getNextItemPosition returns. If the title changes there and the first
 * visible row's bottom is above the hover view's height, the canvas shifts up so the next group
 * pushes the title out. drawHover then measures, lays out and draws the view and undoes the shift,
 * while setFrom decides whether drawing happens at all.
 */
package com.hihonor.honorcloud.view.adapter.recent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Calendar;
import java.util.List;

import app.filecache.FileCache;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;

/**
 * 最近模块悬浮title分割线装饰
 */
public class RecentHoverTitleDecoration extends RecyclerView.ItemDecoration {
    public Context context;

    /**
     * Rows indexed by layout position; getGroupTitle and getNextItemPosition read them without
     * bounds checks.
     */
    public List items;

    public Calendar calendar;

    /**
     * Created on the first onDrawOver that finds a visible holder, so getHoverView returns null
     * before that.
     */
    public View hoverView;

    /**
     * Written by measureHover and consumed by the measure call in drawHover.
     */
    public int widthSpec;

    public int heightSpec;

    public LayoutInflater inflater;

    /**
     * Null until setFrom is called; onDrawOver passes it to isFromFileSecPicker.
     */
    public String from;

    /**
     * Look-ahead steps for non-picture and picture FileCache rows in getNextItemPosition. Both
     * start at 0, in which case the title-change loop does not run for file rows.
     */
    public int nonPictureSpan;

    public int pictureSpan;

    /**
     * No RecyclerView is available here, so inflating the hover view waits until onDrawOver has a
     * parent.
     */
    public RecentHoverTitleDecoration(Context context, List items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        calendar = Calendar.getInstance();
    }

    /**
     * 获取标题内容
     *
     * @param position 当前Position
     * @return 标题内容
     */
    private String getGroupTitle(int position) {
        // A header row uses its own name, not the previous row's, and there is no catch: position
        // must lie inside the list or List.get throws.
        String formatTitle = "";
        if (items == null || items.isEmpty()) {
            return formatTitle;
        }
        Object object = items.get(position);
        if (object instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
            RecentBaseRecyclerAdapter.GroupHeaderItem headerModule = (RecentBaseRecyclerAdapter.GroupHeaderItem) object;
            formatTitle = headerModule.getName();
        } else if (object instanceof FileCache) {
            formatTitle = HiDiskCommonUtil.formatRelativeDate(((FileCache) object).getLastModified(), calendar,
                true);
        }
        return formatTitle;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Keeps the default offsets, so this decoration adds no spacing.
        super.getItemOffsets(outRect, view, parent, state);
    }

    private void measureHover(RecyclerView parent) {
        // Missing params default to MATCH_PARENT by WRAP_CONTENT. MATCH_PARENT becomes EXACTLY the
        // parent's inner size, WRAP_CONTENT becomes AT_MOST that size, and a fixed size becomes
        // EXACTLY that size.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) hoverView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hoverView.setLayoutParams(layoutParams);
        }
        hoverView.setLayoutParams(layoutParams);
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
        }

        if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.EXACTLY);
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
        }
    }

    private void drawHover(Canvas c, RecyclerView parent, boolean translated) {
        // Re-measures on every frame so the width follows the parent; the restore below pairs with
        // the save in onDrawOver.
        measureHover(parent);
        hoverView.measure(widthSpec, heightSpec);
        hoverView.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() + hoverView.getMeasuredWidth(),
            parent.getPaddingTop() + hoverView.getMeasuredHeight());

        hoverView.draw(c);
        if (translated) {
            // 画布复原
            c.restore();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    public final int getNextItemPosition(GridLayoutManager layoutManager, int current) {
        // Returns the last position to compare. A header looks one row ahead, and a FileCache
        // looks pictureSpan or nonPictureSpan rows ahead depending on isPicture. Anything else
        // looks a full grid row ahead. Example: a header at 7 gives 8, another object at 7 with 4
        // columns gives 11.
        Object item = items.get(current);
        if (item instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
            current = current + 1;
        } else if (item instanceof FileCache) {
            FileCache fileCache = (FileCache) item;
            if (fileCache.isPicture()) {
                current = current + pictureSpan;
            } else {
                current = current + nonPictureSpan;
            }
        } else {
            current = current + layoutManager.getSpanCount();
        }
        return current;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (HiDiskCommonUtil.isFromFileSecPicker(this.from)) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        boolean translated = false;
        final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // 第一个可见Item下标
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder currentVH = parent.findViewHolderForLayoutPosition(firstPosition);
        if (currentVH == null) {
            // 头布局没有数据
            return;
        }
        if (hoverView == null) {
            hoverView = inflater.inflate(LayoutIds.canvas_top_hover_title, parent, false);
        }
        // current group title
        String folderTitle = getGroupTitle(firstPosition);
        // The title comes from the first visible row itself, not from the row before it.
        HwTextView textView = hoverView.findViewById(ResourceIds.current_title);
        textView.setText(folderTitle);

        View itemView = currentVH.itemView;
        int nextPosition = getNextItemPosition(layoutManager, firstPosition);
        for (int i = firstPosition + 1; i <= nextPosition; i++) {
            // Past the end of the list there is no next group, so the title is drawn unshifted.
            if (i >= items.size()) {
                break;
            } else {
                String nextTime = getGroupTitle(i);
                if (folderTitle != null && !folderTitle.equals(nextTime)) {
                    if (itemView.getHeight() + itemView.getTop() < hoverView.getMeasuredHeight()) {
                        // 移动画布
                        c.save();
                        // Example: first visible row bottom at 40 with hover height 56 translates
                        // by -16. The height is the one measured during the previous drawHover,
                        // and drawHover performs the matching restore.
                        c.translate(0, itemView.getHeight() + itemView.getTop() - hoverView.getMeasuredHeight());
                        translated = true;
                    }
                    break;
                }
            }
        }
        // 画悬浮标题
        drawHover(c, parent, translated);
    }

    /**
     * Get the view;
     *
     * @return the view.
     */
    public View getHoverView() {
        return hoverView;
    }

    /**
     * set from
     *
     * @param from source
     */
    public void setFrom(String from) {
        this.from = from;
    }
}
