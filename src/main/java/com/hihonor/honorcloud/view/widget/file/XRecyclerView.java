/*
 * Adds a pull-to-refresh header and a load-more footer to a recycler list. Finger moves go through
 * onTouchEvent to moveHeader, which grows or shrinks the header and sets its scale and alpha. On
 * release, scrollHeaderBack may start a refresh and then calls resetHeaderView, which starts a
 * Scroller animation that computeScroll applies frame by frame. onScrolled starts a load when the
 * last position is visible. The refreshing and loadingMore flags are shared by these paths and are
 * cleared by stopRefresh, resetHeader, stopLoadMore and resetFooter.
 */
package com.hihonor.honorcloud.view.widget.file;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.honorcloud.common.presenter.interfaces.StopDragListener;
import com.hihonor.honorcloud.common.view.widget.PullBackLayout;
import app.settings.ui.XListViewHeader2;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.res3.ResourceIds;

public class XRecyclerView extends HwRecyclerView {

    /**
     * Its visible height is the pull distance that every header path reads and writes; it is only
     * shown when setAdapter gets a RecentBaseRecyclerAdapter.
     */
    public XListViewHeader2 headerView;

    public PullBackLayout headerContent;

    public ListViewFooter footerView;

    public Scroller scroller;

    public IXRecyclerListener xListener;

    /**
     * -1 means no previous touch; onTouchEvent seeds it from the first event it sees and resets it
     * to -1 after release or cancel.
     */
    public float lastTouchY = -1;

    /**
     * Measured header content height, 0 until known; it is both the refresh threshold and the
     * divisor for scale and alpha, so 0 disables those effects.
     */
    public int headerHeight = 0;

    public boolean pullRefreshEnabled = false;

    public boolean pullLoadEnabled;

    public boolean loadingMore;

    public boolean editMode = false;

    public boolean refreshing = false;

    public boolean titleCollapsed = false;

    public ValueAnimator animator = null;

    // 0: header scroll
    public int scrollType;

    /**
     * When false, the header content stays transparent and a release past the threshold calls
     * stopRefresh instead of onRefresh.
     */
    public boolean showHeader = false;

    public OnMoveListener onMoveListener = null;

    public StopDragListener stopDragListener;

    public boolean landscape;

    /**
     * Set on release when the finger ended below where it went down; in landscape it decides
     * whether a refreshing header stays open.
     */
    public boolean pullingDown;

    public float initialTouchY;

    /**
     * Acts only when position 0 or 1 is the first fully visible item. A refresh starts when the
     * header is pulled past headerHeight, for example 150 against 120, or on any release in
     * landscape.
     */
    public final void scrollHeaderBack() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (pos == 0 || pos == 1) {
            // Fallback for when the global layout listener in init was never added.
            if (headerHeight == 0 && null != headerContent) {
                headerHeight = headerContent.getHeight();
            }
            if (pullRefreshEnabled) {
                if (headerView.getVisibleHeight() > headerHeight || landscape) {
                    refreshing = true;
                    headerView.setState(2);
                    // only refreshing when showing header.
                    if (!showHeader) {
                        stopRefresh();
                    } else if (xListener != null) {
                        xListener.onRefresh();
                    }
                }
            }
            // Runs whether or not a refresh started, so the header always animates toward
            // computeTargetHeight.
            resetHeaderView();
        }
    }

    public final void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        headerView = new XListViewHeader2(context);
        headerContent = headerView.findViewById(ResourceIds.xlistview_header_content);
        footerView = new ListViewFooter(context);
        // Captures the header content height after the first layout pass, then unregisters so it
        // is measured only once.
        ViewTreeObserver observer = headerView.getViewTreeObserver();
        if (observer == null) {
            return;
        }
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                headerHeight = headerContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public boolean isPullLoadEnable() {
        return pullLoadEnabled;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * reset header view's height.
     */
    public void resetHeader() {
        // Drops the refresh at once: duration 0 makes the next computeScroll jump the header to
        // height 0.
        if (null != animator) {
            animator.cancel();
        }
        refreshing = false;
        headerView.setState(3);
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        scrollType = 0;
        scroller.startScroll(0, height, 0, -height, 0);
        invalidate();
    }

    /**
     * reset footer view.
     */
    public void resetFooter() {
        // Only changes the footer while a load is running, so repeated calls have no further
        // effect.
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(3);
        }
    }

    public final void resetHeaderView() {
        int height = headerView.getVisibleHeight();
        // Already collapsed: no animation is needed, only the pull-back effect is cleared.
        if (height <= 0) {
            headerContent.disablePullBack();
            headerContent.resetPullBack();
            return;
        }
        // In portrait, a refreshing header at or below its full height is left where it is rather
        // than animated.
        if (refreshing && height <= headerHeight) {
            if (!landscape) {
                return;
            }
        }
        int finalHeight = computeTargetHeight(height);
        scrollType = 0;
        // Animates over 400 ms; for example, height 200 with target 120 scrolls by -80, and
        // computeScroll applies each step.
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        headerContent.animateBack();
        invalidate();
    }

    /**
     * Returns headerHeight to keep a refreshing header open, otherwise 0 to collapse it. In
     * portrait with headerHeight 120, a refreshing origin of 180 gives 120 and a non-refreshing
     * one gives 0; in landscape the last gesture must also have been downward.
     */
    public final int computeTargetHeight(int originHeight) {
        int finalHeight = 0;
        if (landscape) {
            if (refreshing && pullingDown) {
                return headerHeight;
            }
            return finalHeight;
        }
        if (refreshing && originHeight > headerHeight) {
            finalHeight = headerHeight;
        }
        return finalHeight;
    }

    @Override
    public void computeScroll() {
        // True while the scroller has frames left; scrollType 0 routes them to the header.
        if (scroller.computeScrollOffset()) {
            if (scrollType == 0) {
                headerView.setVisibleHeight(scroller.getCurrY());
                if (headerHeight > 0) {
                    // Example: currY 60 with headerHeight 120 gives 0.5; currY 30 gives 0.25,
                    // which is raised to 0.4.
                    float scaleHeight = (float) scroller.getCurrY() / headerHeight;
                    // scale follows the pulled height, clamped to [0.4, 1]
                    if (!Float.isNaN(scaleHeight)) {
                        if (scaleHeight < 0.4F) {
                            scaleHeight = 0.4F;
                        }
                        if (scaleHeight > 1) {
                            scaleHeight = 1;
                        }
                        headerContent.setScaleX(scaleHeight);
                        headerContent.setScaleY(scaleHeight);
                        // fade in once past two thirds of the header height
                        float dragHeight = headerHeight * 2f / 3;
                        // With headerHeight 120, dragHeight is 80, so currY 100 gives alpha 0.25
                        // and currY 160 gives 1.0.
                        float alpha = (scroller.getCurrY() - dragHeight) / dragHeight;
                        if (alpha >= 0 && scroller.getCurrY() > dragHeight) {
                            headerContent.setAlpha(showHeader ? alpha : 0);
                        } else {
                            headerContent.setAlpha(0);
                        }
                    }
                } else {
                    // Without a known header height no ratio can be formed, so the content is
                    // shown at full scale.
                    setAlphaAndScaleReset();
                }
            }
            if (scroller.getCurrY() <= 0) {
                headerContent.disablePullBack();
                headerContent.resetPullBack();
            }
            // Requests another frame so computeScroll runs again until the scroller finishes.
            postInvalidate();
        }
        super.computeScroll();
    }

    public void setAlphaAndScaleReset() {
        headerContent.setAlpha(showHeader ? 1.0F : 0.0F);
        headerContent.setScaleX(1);
        headerContent.setScaleY(1);
    }

    public final void startLoadMore() {
        // Set before the callback so onScrolled cannot start a second load. The owner must end the
        // load with stopLoadMore or resetFooter.
        loadingMore = true;
        footerView.setState(2);
        if (xListener != null) {
            xListener.onLoadMore();
        }
    }

    public ListViewFooter getFooterView() {
        return footerView;
    }

    public XListViewHeader2 getHeaderView() {
        return headerView;
    }

    public void setPreLoad(boolean isPreload) {
        if (footerView != null) {
            footerView.setPreLoad(isPreload);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The same ACTION_UP can also reach onTouchEvent, so the listener may be told once here
        // and once there.
        if (ev.getAction() == MotionEvent.ACTION_UP && stopDragListener != null) {
            stopDragListener.stopDrag();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (isPullLoadEnable() && !isLoadingMore()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            int totalItemCount = layoutManager.getItemCount();
            // More than one child must be laid out, and the last adapter position, which is the
            // footer when one is attached, must be visible.
            if (layoutManager.getChildCount() > 1 &&
                    layoutManager.findLastVisibleItemPosition() == totalItemCount - 1) {
                startLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (editMode) {
            // Consumes every touch, so the list neither scrolls nor pulls in edit mode.
            return true;
        }
        // Seeds the last position when no ACTION_DOWN reached this view, so the first move
        // computes no jump.
        if (lastTouchY == -1) {
            lastTouchY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                initialTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - lastTouchY;
                lastTouchY = event.getRawY();
                int pos = ((LinearLayoutManager) getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition();
                if (pos == 0 || pos == 1) {
                    // Once the header is showing, upward moves shrink it as well; otherwise only a
                    // downward move starts a pull.
                    boolean canPullDown = headerView.getVisibleHeight() > 0 || deltaY > 0;
                    if (canPullDown && !titleCollapsed && pullRefreshEnabled) {
                        // Damps the pull: a 90 px finger move changes the header by 50 px.
                        // Returning true skips super, so the list itself does not scroll.
                        moveHeader(deltaY / 1.8F);
                        return true;
                    }
                }
                break;
            default:
                if (event.getAction() == MotionEvent.ACTION_UP && stopDragListener != null) {
                    stopDragListener.stopDrag();
                }
                lastTouchY = -1; // reset
                // Compares the release point with the down point, not with the last move.
                if (event.getRawY() - initialTouchY > 0) {
                    pullingDown = true;
                } else {
                    pullingDown = false;
                }
                scrollHeaderBack();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Other adapter types get no header or footer, so pull and load visuals stay hidden.
        if (adapter instanceof RecentBaseRecyclerAdapter) {
            ((RecentBaseRecyclerAdapter) adapter).addHeaderView(headerView);
            ((RecentBaseRecyclerAdapter) adapter).addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setIsEditMode(boolean isEditMode) {
        editMode = isEditMode;
    }

    public void setIsLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setPullRefreshEnable(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (pullRefreshEnabled) {
            headerContent.setVisibility(VISIBLE);
        } else {
            headerContent.setVisibility(GONE);
        }
    }

    public void setPullLoadEnable(boolean enabled) {
        pullLoadEnabled = enabled;
        if (!pullLoadEnabled) {
            // Disabling puts the footer in state 0, hides its content and removes its click
            // handler.
            footerView.setState(0);
            footerView.hideContent();
            footerView.setOnClickListener(null);
        } else {
            // Re-enabling also clears loadingMore so that onScrolled can start a load again.
            loadingMore = false;
            footerView.showContent();
            footerView.setState(0);
        }
    }

    public void setStopDragListener(StopDragListener stopDragListener) {
        this.stopDragListener = stopDragListener;
    }

    public void setXListViewListener(IXRecyclerListener listener) {
        xListener = listener;
    }

    public void stopRefresh() {
        // Does nothing unless refreshing. The flag is cleared before resetHeaderView so that
        // computeTargetHeight returns 0 and the header collapses.
        if (refreshing) {
            refreshing = false;
            headerView.setState(3);
            resetHeaderView();
            if (onMoveListener != null) {
                onMoveListener.onStopRefresh();
            }
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(0);
        }
    }

    /**
     * set showing header part.
     *
     * @param showHeader boolean
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * set the listener of move action.
     *
     * @param onMoveListener OnMoveListener
     */
    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    public void setTitleCollapsed(boolean titleCollapsed) {
        this.titleCollapsed = titleCollapsed;
    }

    public final void moveHeader(float y) {
        if (onMoveListener != null) {
            onMoveListener.onMove();
        }
        // y is a signed delta, so a negative value shrinks the header.
        headerView.setVisibleHeight((int) y + headerView.getVisibleHeight());
        if (headerHeight > 0) {
            float scaleHeight = (float) headerView.getVisibleHeight() / headerHeight;
            float dragHeight = headerHeight * 2f / 3;
            float headAlpha = (headerView.getVisibleHeight() - dragHeight) / dragHeight;
            // scale follows the pulled height, clamped to [0.4, 1]
            if (!Float.isNaN(scaleHeight) && !Float.isNaN(headAlpha)) {
                if (scaleHeight < 0.4F) {
                    scaleHeight = 0.4F;
                }
                if (scaleHeight > 1) {
                    scaleHeight = 1;
                }
                // Pulling up during a refresh feeds the pull-back effect instead of rescaling the
                // content.
                if (y < 0 && refreshing) {
                    headerContent.enablePullBack();
                    headerContent.onPullOffset((int) y);
                } else {
                    headerContent.setScaleX(scaleHeight);
                    headerContent.setScaleY(scaleHeight);
                    if (headAlpha >= 0) {
                        headerContent.setAlpha(showHeader ? headAlpha : 0);
                    } else {
                        headerContent.setAlpha(0);
                    }
                }
            }
        }
        if (pullRefreshEnabled && !refreshing) {
            // State 1 uses the same past-headerHeight test that scrollHeaderBack uses to start a
            // refresh.
            if (headerView.getVisibleHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        if (headerView.getVisibleHeight() <= 0 && !refreshing) {
            headerContent.disablePullBack();
            headerContent.resetPullBack();
        }
        // Keeps the header row at the top while it is resized.
        scrollToPosition(0);
    }

    /**
     * listener of x recycler view.
     */
    public interface IXRecyclerListener {

        /**
         * refresh.
         */
        void onRefresh();

        /**
         * load more.
         */
        void onLoadMore();
    }

    /**
     * move listener.
     */
    public interface OnMoveListener {

        /**
         * called while the header is being pulled.
         */
        void onMove();

        /**
         * stop refresh.
         */
        void onStopRefresh();
    }
}
