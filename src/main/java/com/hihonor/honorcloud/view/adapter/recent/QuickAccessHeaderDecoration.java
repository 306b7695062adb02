/*
 * Draws a sticky section title over the top of a grid RecyclerView. onDrawOver takes the first
 * visible position and gets its title from the shared item list: a group title item's text, or a
 * FileCache's last-modified time formatted by HiDiskCommonUtil. It then scans the rest of that row
 * for an item with a different title. If the current row's bottom has scrolled above the title's
 * height, it shifts the canvas up so the next section pushes the title away. The title view is
 * inflated once, reused, and measured against the parent's padding on every frame.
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

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Calendar;
import java.util.List;

/**
 * Quick Access title
 */

public class QuickAccessHeaderDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept by reference, so changes the caller makes to the list show on the next draw. Its
     * indexes must match the layout positions.
     */
    private List mShowingItems;
    /**
     * Null until the first onDrawOver that finds a visible holder.
     */
    private View topTitleView;
    /**
     * Measure specs that measureSize recomputes before every draw.
     */
    private int toDrawWidthSpec;
    private int toDrawHeightSpec;
    /**
     * One calendar instance, reused for every time-string conversion.
     */
    private Calendar mCalendar;

    /**
     * Both column counts stay 0 until calcViewDimen sets them. At 0, a FileCache row scans no
     * further positions, so the push-up effect never happens for it.
     */
    private int mPicColumnNum;
    private int mFileColumnNum;

    public QuickAccessHeaderDecoration(Context context, List items) {
         mContext = context;
         mShowingItems = items;
         mLayoutInflater = LayoutInflater.from(mContext);

         mCalendar = Calendar.getInstance();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    /**
     * Returns an empty string for an empty list or for items that are neither group titles nor
     * FileCache entries.
     */
    private String getSection(int position) {
        String section = "";
        if (mShowingItems != null && !mShowingItems.isEmpty()) {
            Object object = mShowingItems.get(position);
            if (object instanceof RecentBaseRecyclerAdapter.GroupTitleItem) {
                RecentBaseRecyclerAdapter.GroupTitleItem title
                         = (RecentBaseRecyclerAdapter.GroupTitleItem) object;
                section = title.getTitle();
            } else if (object instanceof FileCache) {
                FileCache fileCache = (FileCache) object;
                section = HiDiskCommonUtil.getTimeString(fileCache.getLastModified(), mCalendar, true);
            }

        }
        return section;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mShowingItems == null || mShowingItems.isEmpty()) {
            return;
        }
        // The cast requires a GridLayoutManager.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int firstVisibleItem = manager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder firstVisibleHolder = parent.findViewHolderForLayoutPosition(
                firstVisibleItem);
        // Nothing is drawn in a frame where the first visible position has no bound holder.
        if (firstVisibleHolder == null) {
            return;
        }
        if (topTitleView == null) {
            // Inflated with the parent so it gets layout params, but not attached to it. It is
            // only drawn onto the canvas.
            topTitleView = mLayoutInflater.inflate(R.layout.canvas_top_hover_title, parent, false);
        }

        String section = getSection(firstVisibleItem);
        // 显示的Title
        HwTextView currentTitle = (HwTextView) topTitleView.findViewById(R.id.current_title);
        currentTitle.setText(section);

        View currentChild = firstVisibleHolder.itemView;
        int maxItemPosition;
        maxItemPosition = getMaxPosition(manager, firstVisibleItem);
        boolean needFixOffset = false;
        for (int i = firstVisibleItem + 1; i <= maxItemPosition; i++) {
            // Reaching the end of the list ends the scan; the header is still drawn.
            if (i >= mShowingItems.size()) {
                break;
            }
            String sectionNext = getSection(i);
            // Example: position 10 is a picture with 4 picture columns, so positions 11 to 14 are
            // checked. Suppose 12 has a different title, the child's top is -30, its height is 80
            // and the title is 60 high. The bottom, 50, is below 60, so the canvas moves up by 10.
            if (section != null && !section.equals(sectionNext)) {
                if (currentChild.getHeight() + currentChild.getTop() < topTitleView.getMeasuredHeight()) {
                    needFixOffset = true;
                    // This save is paired with the restore in measureSizeAndSetPadding through
                    // needFixOffset. Both must stay in step, or the canvas state will be
                    // unbalanced.
                    c.save();
                    c.translate(0, currentChild.getHeight() + currentChild.getTop() - topTitleView.getMeasuredHeight());
                }
                break;
            }

        }
        measureSizeAndSetPadding(c, parent, needFixOffset);

    }

    /**
     * Measures the title, places it at the parent's top-left padding corner, draws it onto the
     * canvas, and then undoes any translation applied in onDrawOver.
     */
    private void measureSizeAndSetPadding(Canvas c, RecyclerView parent, boolean needFixOffset) {
        measureSize(parent);
        topTitleView.measure(toDrawWidthSpec, toDrawHeightSpec);
        topTitleView.layout(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getPaddingLeft() + topTitleView.getMeasuredWidth(), parent.getPaddingTop() + topTitleView.getMeasuredHeight());

        topTitleView.draw(c);
        if (needFixOffset) {
            c.restore();
        }
    }

    /**
     * Last position to scan for a section change. A group title checks only the next position, a
     * FileCache checks one row by its picture or file column count, and any other item checks one
     * row by the grid's span count.
     */
    private int getMaxPosition(GridLayoutManager manager, int position) {
        int maxItemPosition;
        Object object = mShowingItems.get(position);
        if (object instanceof RecentBaseRecyclerAdapter.GroupTitleItem) {
            maxItemPosition = position + 1;
        } else {
            if (object instanceof FileCache) {
                boolean isPic = ((FileCache) object).isPicture();
                maxItemPosition = isPic ? position + mPicColumnNum : position + mFileColumnNum;
            } else {
                int spanSize = manager.getSpanCount();
                maxItemPosition = position + spanSize;
            }
        }
        return maxItemPosition;
    }

    /**
     * Builds exact or at-most specs from the parent's inner size for MATCH_PARENT and
     * WRAP_CONTENT. A fixed pixel size is used exactly. Params are filled in with MATCH_PARENT
     * width and WRAP_CONTENT height when none are set.
     */
    private void measureSize(RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) topTitleView.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topTitleView.setLayoutParams(layoutParams);
        }
        topTitleView.setLayoutParams(layoutParams);
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            toDrawWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                    View.MeasureSpec.EXACTLY);
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            toDrawWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                            View.MeasureSpec.AT_MOST);
        } else {
            toDrawWidthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width,
                            View.MeasureSpec.EXACTLY);
        }

        if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            toDrawHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(),
                            View.MeasureSpec.EXACTLY);
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            toDrawHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(),
                    View.MeasureSpec.AT_MOST);
        } else {
            toDrawHeightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height,
                    View.MeasureSpec.EXACTLY);
        }
    }

    /**
     * <p>设置控件的样式数据.</p>
     *
     * @param picColNum 图片列数
     * @param fileColNum 文件列数
     */
    public void calcViewDimen(int picColNum, int fileColNum) {
        mPicColumnNum = picColNum;
        mFileColumnNum = fileColNum;
    }

    /**
     * Returns null until onDrawOver has inflated the view.
     */
    public View getTopTitleView() {
        return topTitleView;
    }
}
