/*
 * Holds helpers for a list view (AbsListView or HwRecyclerView) that clear the hover highlight of
 * the item under the pointer and step the list up or down by a scroll amount. Items are found from
 * event coordinates through FindViewUtils, and adapter positions become child indexes by
 * subtracting the first visible position. Items that the DataManager records as selected keep
 * their highlight. Scrolling uses scrollCount for list and grid views; for a RecyclerView with a
 * LinearLayoutManager it moves one position and expands or collapses the app bar. onGenericMotion
 * returns false without acting, leaving every motion event to other handlers.
 */
package com.hihonor.honorcloud.splitmode.interfaces;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.splitmode.ui.PositionView;
import com.hihonor.honorcloud.common.splitmode.utils.FindViewUtils;
import com.hihonor.honorcloud.common.view.widget.HorizontalRecyclerView;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.adapter.recent.QuickAccessRecycleAdapter;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.function.Supplier;

/**
 * 滚动时监听鼠标焦点变化
 *
 */
public class WheelScrollListener implements View.OnGenericMotionListener {
    private Context mContext;
    private View mScrollingView;
    private View mAppBar;
    /**
     * Gives how many rows one scroll step moves in list and grid views; a null supplier counts as
     * 0.
     */
    private Supplier<Integer> mScrollCountSupplier;

    /**
     * -1 until handleScrollToTop reads the supplier; handleScrollToBottom uses whatever value is
     * stored without reading it.
     */
    private int scrollCount = -1;

    /**
     * Set only by the five-argument constructor; the selection checks in clearViewFocus read it.
     */
    private DataManager mDataManager;

    public WheelScrollListener(Context context, View scrollingView, View appBar,
                               Supplier<Integer> scrollCount) {
        mContext = context;
        mScrollingView = scrollingView;
        mAppBar = appBar;
        mScrollCountSupplier = scrollCount;
    }

    public WheelScrollListener(Context context, View scrollingView, View appBar,
                               Supplier<Integer> scrollCountSupplier, DataManager datamanager) {
        mContext = context;
        mScrollingView = scrollingView;
        mAppBar = appBar;
        mScrollCountSupplier = scrollCountSupplier;
        mDataManager = datamanager;
    }

    private void clearViewFocus(HwRecyclerView hwRecyclerView, MotionEvent event) {
        // The hovered position is looked up in mScrollingView, while the highlight is cleared on
        // hwRecyclerView.
        int mposition = getHoverView(mScrollingView, event).mPosition;
        // -1 comes back when no item can be resolved, for example for a view that is neither list
        // type.
        if (mposition == -1) {
            return;
        }
        // Position 0 is never cleared directly; for a QuickAccessRecycleAdapter the branch below
        // clears the item under the pointer inside the nested horizontal row instead.
        if (mposition != 0) {
            if (!mDataManager.mSelectedPositions.contains(mposition)) {
                clearFocus(hwRecyclerView, mposition);
            }
        }
        // 处理快速访问recycleview
        if (!mDataManager.mSelectedPositions.contains(mposition)
                && hwRecyclerView.getAdapter() instanceof QuickAccessRecycleAdapter) {
            QuickAccessRecycleAdapter quickAccessRecycleAdapter =
                    (QuickAccessRecycleAdapter) hwRecyclerView.getAdapter();

            if (quickAccessRecycleAdapter != null) {
                clearFocus(hwRecyclerView, event, quickAccessRecycleAdapter);
            }
        }
    }

    /**
     * The view must be an AbsListView and the position must be on screen. Example: with first
     * visible position 20, position 23 maps to child 3.
     */
    protected void clearViewFocus(View scrollingView, int mposition) {
        AbsListView listView = (AbsListView) scrollingView;
        // 下标按 mScrollingView 的首个可见位置换算
        View childView = listView.getChildAt(mposition - getFirstVisiblePosition());
        // The item layout is tried first, then the thumbnail background, and the child itself only
        // when neither exists; the child's background is cleared again below in every case.
        RelativeLayout mLay = (RelativeLayout) ViewUtil.findViewById(childView, R.id.file_item_layout);
        RelativeLayout mLay_thumb = (RelativeLayout) ViewUtil.findViewById(childView,
                R.id.images_thumbs_background);
        if (mLay != null) {
            mLay.setBackgroundColor(scrollingView.getResources().getColor(R.color.transparent));
        } else if (mLay_thumb != null) {
            mLay_thumb.setBackgroundColor(scrollingView.getResources()
                    .getColor(R.color.transparent));
        } else {
            listView
                    .getChildAt(mposition - getFirstVisiblePosition())
                    .setBackgroundColor(scrollingView.getResources().getColor(R.color.transparent));
        }
        listView
                .getChildAt(mposition - getFirstVisiblePosition())
                .setBackgroundColor(scrollingView.getResources().getColor(R.color.transparent));
    }

    /**
     * The nested row is reached as child 0 of the list, a LinearLayout whose child 0 is a
     * HorizontalRecyclerView; any other layout is left untouched. If the adapter's DataManager has
     * selections, a selected hovered item keeps its highlight. With no DataManager or no
     * selections, the hovered item is always cleared.
     */
    private void clearFocus(HwRecyclerView hwRecyclerView, MotionEvent event,
                            QuickAccessRecycleAdapter quickAccessRecycleAdapter) {
        if(quickAccessRecycleAdapter.getBrowserDataManager() != null &&
                quickAccessRecycleAdapter.getBrowserDataManager().mSelectedPositions.size() != 0) {
            // 获取外层的hwrecycleview的第0个，转换成LinearLayout
            if (hwRecyclerView.getChildAt(0) instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) hwRecyclerView.getChildAt(0);

                if (linearLayout.getChildAt(0) instanceof HorizontalRecyclerView) {
                    HorizontalRecyclerView horizontalRecyclerView =
                            (HorizontalRecyclerView) linearLayout.getChildAt(0);
                    int mposition = getHoverView(horizontalRecyclerView, event).mPosition;

                    if (!quickAccessRecycleAdapter.getBrowserDataManager().mSelectedPositions.contains(mposition)) {
                        clearFocus(horizontalRecyclerView, mposition);
                    }
                }
            }
        } else {
            if (hwRecyclerView.getChildAt(0) instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) hwRecyclerView.getChildAt(0);

                if (linearLayout.getChildAt(0) instanceof HorizontalRecyclerView) {
                    HorizontalRecyclerView horizontalRecyclerView =
                            (HorizontalRecyclerView) linearLayout.getChildAt(0);
                    int mposition = getHoverView(horizontalRecyclerView, event).mPosition;

                    clearFocus(horizontalRecyclerView, mposition);
                }
            }
        }
    }

    /**
     * Coordinates are truncated to int; views of other types give position -1 with no view.
     */
    private PositionView getHoverView(View adapterView, MotionEvent event) {
        int mx = (int) event.getX();
        int my = (int) event.getY();
        if (adapterView instanceof AbsListView) {
            return FindViewUtils.getChildView((AbsListView) adapterView, mx, my);
        } else if (adapterView instanceof HwRecyclerView) {
            return FindViewUtils.getChildView((HwRecyclerView) adapterView, mx, my);
        } else {
            return new PositionView(-1, null);
        }
    }

    /**
     * Example for a RecyclerView scrolled down with first visible position 5: it scrolls to 4, and
     * the result is clamped at 0. For list and grid views with first visible position 12 and
     * scrollCount 5, the top moves to 7; with first visible position 3 it moves to 0.
     */
    private void handleScrollToTop() {
        if (mScrollingView instanceof HwRecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((HwRecyclerView) mScrollingView).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisiblePosition =
                        ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // Offset 0 means the list is already at its top, so the app bar is expanded
                // instead.
                if (canScrollToTop((HwRecyclerView) mScrollingView)) {
                    int firstPosition = firstVisiblePosition - 1;
                    if (firstPosition < 0) {
                        firstPosition = 0;
                    }
                    ((HwRecyclerView) mScrollingView).scrollToPosition(firstPosition);
                } else {
                    if (mAppBar != null) {
                        if (mAppBar instanceof AppBarLayout) {
                            ((AppBarLayout) mAppBar).setExpanded(true);
                        }
                    }
                }
            }
        } else if (mScrollingView instanceof AbsListView) {
            int firstVisiblePosition = getFirstVisiblePosition();
            // Each upward step refreshes scrollCount from the supplier and stores it for the
            // downward step.
            scrollCount = getScrollCount();
            if (mScrollingView instanceof ListView) {
                ListView listView = (ListView) mScrollingView;
                int firstPosition = firstVisiblePosition - scrollCount;
                if (firstPosition < 0) {
                    firstPosition = 0;
                }
                listView.setSelection(firstPosition);
            } else if (mScrollingView instanceof HwGridView) {
                HwGridView gridView = (HwGridView) mScrollingView;
                int firstPosition = firstVisiblePosition - scrollCount;
                if (firstPosition < 0) {
                    firstPosition = 0;
                }
                // setSelectionFromTop(..., 0) puts the target row flush with the top edge.
                gridView.setSelectionFromTop(firstPosition , 0);
            }
        }
    }

    /**
     * A RecyclerView scrolls to one past its last fully visible item, and the app bar is collapsed
     * on every step.
     */
    private void handleScrollToBottom() {
        if (mScrollingView instanceof HwRecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((HwRecyclerView) mScrollingView).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int lastVisiblePosition =
                        ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                ((HwRecyclerView) mScrollingView).scrollToPosition(lastVisiblePosition + 1);
                if (mAppBar != null) {
                    if (mAppBar instanceof AppBarLayout) {
                        ((AppBarLayout) mAppBar).setExpanded(false);
                    }
                }
            }
        } else if (mScrollingView instanceof AbsListView) {
            // The step starts from the first visible position. Example: first visible position 12
            // and scrollCount 5 move the top to 17, capped at getChildCount().
            int lastVisiblePosition = getFirstVisiblePosition();
            if (mScrollingView instanceof ListView) {
                ListView listView = (ListView) mScrollingView;
                int lastPosition = lastVisiblePosition + scrollCount;
                if (lastPosition > getChildCount()) {
                    lastPosition = getChildCount();
                }
                listView.setSelectionFromTop(lastPosition , 0);
            } else if (mScrollingView instanceof HwGridView) {
                HwGridView gridView = (HwGridView) mScrollingView;
                int lastPosition = lastVisiblePosition + scrollCount;
                if (lastPosition > getChildCount()) {
                    lastPosition = getChildCount();
                }
                gridView.setSelectionFromTop(lastPosition , 0);
            }
        }
    }

    /**
     * A positive vertical scroll offset means the content is scrolled past its top.
     */
    private boolean canScrollToTop(HwRecyclerView scrollingView) {
        boolean canScrollToTop = false;
        int distance = scrollingView.computeVerticalScrollOffset();
        if (distance > 0) {
            canScrollToTop = true;
        }
        return canScrollToTop;
    }

    /**
     * Counts adapter items, not child views; an HwRecyclerView or a missing adapter gives 0.
     */
    public int getChildCount() {
        if (mScrollingView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) mScrollingView;
            if (absListView.getAdapter() != null) {
                return absListView.getAdapter().getCount();
            }
        }
        return 0;
    }

    /**
     * The child index uses the given view's own first visible position; an off-screen position
     * yields a null child, and nothing happens.
     */
    public void clearFocus(HwRecyclerView mrecyclerView, int position) {
        View childAt = mrecyclerView.getChildAt(position - getFirstVisiblePosition(mrecyclerView));
        if (childAt != null) {
            childAt.setBackgroundColor(mrecyclerView.getResources().getColor(R.color.transparent));
            childAt.setBackgroundColor(mrecyclerView.getResources().getColor(R.color.transparent));
            // The foreground and thumbnail background are cleared as well; content_layout gets
            // category_item_bg back instead of transparency.
            childAt.setForeground(mContext.getDrawable(R.color.transparent));
            View mlayThumb = childAt.findViewById(R.id.images_thumbs_background);
            View contentLayout = childAt.findViewById(R.id.content_layout);
            if (mlayThumb != null) {
                mlayThumb.
                        setBackgroundColor(mrecyclerView.getResources()
                                .getColor(R.color.transparent));
            }
            if(contentLayout != null){
                contentLayout.setBackground(mrecyclerView.getResources().getDrawable(R.drawable.category_item_bg, null));
            }
        }
    }

    /**
     * Any other view type or layout manager gives 0.
     */
    public int getFirstVisiblePosition() {
        if (mScrollingView instanceof AbsListView) {
            return ((AbsListView) mScrollingView).getFirstVisiblePosition();
        } else if (mScrollingView instanceof HwRecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((HwRecyclerView) mScrollingView).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        }
        return 0;
    }

    /**
     * Same lookup for an explicit view, so a nested row uses its own scroll state rather than
     * mScrollingView's.
     */
    public int getFirstVisiblePosition(View view) {
        if (view instanceof AbsListView) {
            return ((AbsListView) view).getFirstVisiblePosition();
        } else if (view instanceof HwRecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((HwRecyclerView) view).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        }
        return 0;
    }

    private int getScrollCount() {
        return (mScrollCountSupplier != null) ? mScrollCountSupplier.get() : 0;
    }

    /**
     * Returning false means the event is never consumed here.
     */
    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        return false;
    }
}
