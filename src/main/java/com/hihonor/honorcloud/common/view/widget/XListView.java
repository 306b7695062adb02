/*
 * List view with a pull-down header that the user drags open, or startRefreshAnimator opens, to
 * request a refresh. onTouchEvent passes touches to handleTouchEvent. handleTouchEvent grows the
 * header through updateHeaderHeight, and on release at the top past the content height it calls
 * onRefresh, then resetHeaderHeight. resetHeaderHeight and cancelRefresh start the Scroller, and
 * computeScroll steps header height, scale and alpha each frame until it settles. pullRefreshing,
 * headerContentHeight and the header's visible height are shared by all these paths; stopRefresh
 * or cancelRefresh closes the header after a refresh.
 */
package com.hihonor.honorcloud.common.view.widget;

import app.settings.ui.XListViewHeader2;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.common.presenter.interfaces.StopDragListener;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

import app.resources.ResourceIds;

import app.util3.HiDiskCommonUtil;

import app.log3.FileLog;

/**
 * ListView with a pull-to-refresh header.
 */
@SuppressLint({"NewApi", "MagicNewApi"})
public class XListView extends ListView implements AbsListView.OnScrollListener {
    // Fallback top padding for updateTipText when the tip view has not been measured yet.
    public static final int defaultHeaderHeight = HiDiskCommonUtil.dpToPxForAppContext(48);
    // -1 means no previous touch position; handleTouchEvent resets it to -1 on release so the next
    // gesture starts a fresh baseline.
    public float lastRawY = -1;
    public Scroller scroller; // used for scroll back
    public AbsListView.OnScrollListener scrollListener; // user's scroll listener
    // the interface to trigger refresh.
    public IXListViewListener listener;
    // Added as the first header view in initView; its visible height is the pull distance every
    // other method reads and writes.
    public XListViewHeader2 header;

    // header view content, use it to calculate the Header's
    // height. And hide it when disable pull refresh.
    public PullBackLayout pullBackLayout;
    // Height of the header content in px, 0 until measured by the layout callback or lazily in
    // handleTouchEvent or startRefreshAnimator. The header must exceed it to trigger a refresh,
    // and it is the height the header rests at while refreshing.
    public int headerContentHeight;
    public boolean pullRefreshEnabled = false; // enable or disable pull down refresh feature.
    public boolean pullRefreshing = false; // is refreshing or not.
    // Only mode 0 is ever set here, and computeScroll changes the header only in mode 0.
    public int scrollBackMode;
    // Programmatic open animation; it is cancelled by cancelRefresh and before each new run.
    public ValueAnimator refreshAnimator = null;
    public StopDragListener stopDragListener;

    @SuppressLint("NewApi")
    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void computeScroll() {
        try {
            // While the scroller runs, the header height follows its current Y each frame, and
            // postInvalidate schedules the next frame until the scroll finishes.
            if (scroller.computeScrollOffset()) {
                if (scrollBackMode == 0) {
                    // set margin
                    header.setVisibleHeight(scroller.getCurrY());
                    // Once the header is fully collapsed, the pull-back state of the content is
                    // cleared.
                    if (scroller.getCurrY() <= 0) {
                        pullBackLayout.disablePullBack();
                        pullBackLayout.resetPullBack();
                    }
                    if (headerContentHeight > 0) {
                        // Scale is the header's fraction of the content height clamped to 0.4..1;
                        // e.g. with 120 px content, 30 px gives 0.25, raised to 0.4, and 150 px
                        // caps at 1.
                        float currFactor = (float) scroller.getCurrY() / headerContentHeight;
                        if (!Float.isNaN(currFactor)) {
                            if (currFactor < 0.4F) {
                                currFactor = 0.4F;
                            }
                            if (currFactor > 1) {
                                currFactor = 1;
                            }
                            pullBackLayout.setScaleX(currFactor);
                            pullBackLayout.setScaleY(currFactor);

                            // Content stays transparent until the header shows two thirds of the
                            // content height, e.g. 80 of 120 px. Above that, alpha rises from 0
                            // as on the drag path.
                            float alphaStartHeight = (float) headerContentHeight * 2 / 3;
                            // With 120 px content, a 100 px header gives (100 - 80) / 80 = 0.25,
                            // and full opacity is reached only at 160 px.
                            float alphaFactor = (((float) scroller.getCurrY() - alphaStartHeight)
                                / alphaStartHeight);
                            if (alphaFactor >= 0 && ((float) scroller.getCurrY()) > alphaStartHeight) {
                                pullBackLayout.setAlpha(alphaFactor);
                            } else {
                                pullBackLayout.setAlpha(0);
                            }
                        }
                    } else {
                        // Without a measured content height no ratio can be formed, so the content
                        // is shown at full size and opacity.
                        resetHeaderAppearance();
                    }
                }
                postInvalidate();
                notifyScrolling();
            }
            // Runs on every call, whether or not the header scroller is active.
            super.computeScroll();
        } catch (IllegalArgumentException exception) {
            // An IllegalArgumentException anywhere in this frame is logged and the rest of the
            // frame is skipped.
            FileLog.error("XListView", "computeScroll IllegalArgumentException");
        }
    }

    /**
     * interface, used for trigger refresh.
     *
     */
    public interface IXListViewListener {
        void onRefresh();
    }

    /**
     * interface OnXScrollListener, used for notify user scrolling
     *
     */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * cancel refresh and scroll back header
     */
    public void cancelRefresh() {
        if (refreshAnimator != null) {
            refreshAnimator.cancel();
        }
        // The header is set to state 3, as in stopRefresh, and the refreshing flag is cleared
        // before the early return below, so both apply even to a closed header.
        header.setState(3);
        pullRefreshing = false;
        int visibleHeight = header.getVisibleHeight();

        if (visibleHeight == 0) {
            return;
        }

        scrollBackMode = 0;
        FileLog.info("XListView", "cancelRefresh height" + visibleHeight);
        // With a duration of 0, the next computeScroll jumps straight to height 0 instead of
        // animating like resetHeaderHeight's 400 ms.
        scroller.startScroll(0, visibleHeight, 0, -visibleHeight, 0);
        invalidate();
    }

    public final void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registers this view as the base class's scroll listener; the overridden
        // setOnScrollListener stores the caller's listener instead, and onScroll and
        // onScrollStateChanged forward to it.
        super.setOnScrollListener(this);
        header = new XListViewHeader2(context);
        pullBackLayout = header.findViewById(ResourceIds.xlistview_header_content);
        addHeaderView(header);
        // 监听xlistview高度变化
        ViewTreeObserver observer = header.getViewTreeObserver();
        if (observer == null) {
            return;
        }
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Records the content height after layout, so later pulls can compare against it.
                headerContentHeight = pullBackLayout.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public XListViewHeader2 getHeaderView() {
        return header;
    }

    public final void notifyScrolling() {
        // Only listeners that implement OnXScrollListener get the extra callback, which fires on
        // each drag step and each scroller frame; plain scroll listeners are skipped.
        if (scrollListener instanceof OnXScrollListener) {
            OnXScrollListener xScrollListener = (OnXScrollListener) scrollListener;
            xScrollListener.onXScrolling(this);
        }
    }

    // PrivilegedAction that makes a reflected field accessible; run always returns null.
    public static class SetAccessibleAction implements PrivilegedAction {
        public Field field;

        public SetAccessibleAction(Field field) {
            this.field = field;
        }

        @Override
        public Object run() {
            field.setAccessible(true);
            return null;
        }
    }

    // Reads the base list's private fast scroller and its state field by reflection, and returns
    // true only when that state equals 2. Returns false when fast scroll is off, no scroller
    // exists yet, or any reflection step throws. onTouchEvent uses this to skip pull handling.
    public final boolean isDragging() {
        if (!isFastScrollEnabled()) {
            return false;
        }
        try {
            Field field = AbsListView.class.getDeclaredField("mFastScroll");
            AccessController.doPrivileged(new SetAccessibleAction(field));
            Object fastScroll = field.get(this);
            if (fastScroll == null) {
                return false;
            }
            field = Class.forName("android.widget.FastScroller").getDeclaredField("mState");
            AccessController.doPrivileged(new SetAccessibleAction(field));
            Integer fastScrollState = (Integer) field.get(fastScroll);
            return fastScrollState == 2;
        } catch (Exception e) {
            FileLog.error("XListView", "isDragState Exception");
            return false;
        }
    }

    public final void handleTouchEvent(MotionEvent ev) {
        // The first event after a reset becomes the baseline, so it yields a zero delta instead of
        // a jump.
        if (lastRawY == -1) {
            lastRawY = ev.getRawY();
        }
        // Measures lazily in case the layout callback has not yet recorded the content height.
        if (headerContentHeight == 0) {
            headerContentHeight = pullBackLayout.getHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                break;
            default:
                // up, cancel and any other action end the pull
                lastRawY = -1;
                // Releasing at the top decides the outcome: a refresh may start, then
                // resetHeaderHeight either holds the header at content height or collapses it.
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (pullRefreshEnabled && header.getVisibleHeight() > headerContentHeight) {
                        pullRefreshing = true;
                        // State 2 and the refreshing flag are set before onRefresh, so the
                        // listener sees a header already in that state.
                        header.setState(2);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastRawY;
                lastRawY = ev.getRawY();

                // Moves change the header only at the top of the list, and only when it is already
                // open or the finger moves down; an upward move with a closed header is left to
                // normal scrolling.
                if (getFirstVisiblePosition() == 0
                    && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    // Dividing by 1.8 makes the header trail the finger, e.g. a 90 px drag grows
                    // it by 50 px.
                    updateHeaderHeight(deltaY / 1.8F);
                    notifyScrolling();
                }
                break;
        }
    }

    public final void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        FileLog.info("XListView", "resetHeaderHeight height" + height);
        // A closed header needs no animation; only the pull-back state is cleared.
        if (height <= 0) {
            pullBackLayout.disablePullBack();
            pullBackLayout.resetPullBack();
            return;
        }
        // While refreshing at or below the content height, the header is left where it is.
        if (pullRefreshing && height <= headerContentHeight) {
            return;
        }
        int finalHeight = 0;
        // is refreshing, just scroll back to show all the header.
        if (pullRefreshing && height > headerContentHeight) {
            finalHeight = headerContentHeight;
        }
        scrollBackMode = 0;
        // default: scroll back to dismiss header.
        int dy = finalHeight - height;
        scroller.startScroll(0, height, 0, dy, 400);
        FileLog.info("XListView", "resetHeaderHeight startY" + height + ",dy" + dy);
        pullBackLayout.animateBack();
        // trigger computeScroll
        invalidate();
    }

    // Restores full opacity and scale; used before the programmatic open and when the content
    // height is unknown.
    public void resetHeaderAppearance() {
        pullBackLayout.setAlpha(1.0f);
        pullBackLayout.setScaleX(1.0f);
        pullBackLayout.setScaleY(1.0f);
    }

    @Override
    public void layoutChildren() {
        try {
            // Any exception from the base layout is logged and not rethrown; onFocusChanged,
            // onKeyDown and onLayout do the same.
            super.layoutChildren();
        } catch (Exception e) {
            FileLog.error("XListView", "layoutChildren Exception");
        }
    }

    /**
     * startRefreshAnimator
     */
    public void startRefreshAnimator() {
        FileLog.info("XListView", "startRefreshAnimator");
        // Does nothing while a refresh is running or when pull refresh is disabled.
        if (pullRefreshing || !pullRefreshEnabled) {
            return;
        }

        if (headerContentHeight == 0) {
            headerContentHeight = pullBackLayout.getHeight();
        }

        if (refreshAnimator != null) {
            refreshAnimator.cancel();
        }
        // Animates the header height from 0 to the content height over 300 ms; if the height is
        // still 0, the animation runs from 0 to 0.
        refreshAnimator = ValueAnimator.ofInt(0, headerContentHeight);
        refreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedValue() != null) {
                    int y = (int) animation.getAnimatedValue();
                    getHeaderOf(XListView.this).setVisibleHeight(y);
                }
            }
        });
        refreshAnimator.addListener(new Animator.AnimatorListener() {
            // Set by onAnimationCancel, which ValueAnimator calls before onAnimationEnd on cancel,
            // so an open cut short by cancelRefresh does not start a refresh.
            public boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // A completed open mirrors a pull release: refreshing flag, state 2, then
                // onRefresh.
                setPullRefreshing(XListView.this, true);
                getHeaderOf(XListView.this).setState(2);
                if (getListener(XListView.this) != null) {
                    getListener(XListView.this).onRefresh();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        // The update listener only changes the height, so scale and alpha are reset first to keep
        // the content fully visible during the open.
        resetHeaderAppearance();
        refreshAnimator.setDuration(300L);
        refreshAnimator.start();
    }

    /**
     * stopRefresh
     */
    public void stopRefresh() {
        FileLog.info("XListView", "stopRefresh mPullRefreshing " + pullRefreshing);
        // Only acts while refreshing. It clears the flag before resetHeaderHeight, so the header
        // collapses to 0 instead of being held at the content height.
        if (pullRefreshing == true) {
            pullRefreshing = false;
            header.setState(3);
            resetHeaderHeight();
        }
    }

    /**
     * updateTipText
     *
     * @param headerTipText headerTipText
     * @param curTipText curTipText
     * @param lastTipText lastTipText
     */
    public void updateTipText(HwTextView headerTipText, String curTipText, String lastTipText) {
        // Uses the tip view's measured height as padding, falling back to 48 dp before it is
        // measured.
        int topPadding = headerTipText.getHeight();
        if (topPadding == 0) {
            topPadding = defaultHeaderHeight;
        }
        headerTipText.setText(curTipText);
        // If there is no child at index 1, only the text is updated.
        View listFirstView = getChildAt(1);
        if (listFirstView == null) {
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) headerTipText.getLayoutParams();
        // When the text changes and that child's top is above the padding, the margin goes
        // negative, e.g. top 20 and padding 60 give -40; otherwise it resets to 0.
        if (!TextUtils.equals(curTipText, lastTipText) && listFirstView.getTop() < topPadding) {
            params.topMargin = listFirstView.getTop() - topPadding;
        } else {
            params.topMargin = 0;
        }
        headerTipText.setLayoutParams(params);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        try {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            FileLog.info("XListView", "gainFocus=" + gainFocus);
        } catch (Exception exception) {
            FileLog.error("XListView", "onFocusChanged exception");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // On an exception the key is reported as unhandled.
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            FileLog.error("XListView", "onKeyDown  Exception");
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            FileLog.error("XListView", "onLayout  Exception");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Forwards only to the caller's listener; with none set, the event is dropped.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An up event notifies the stop-drag listener before any other handling.
        if (ev.getAction() == MotionEvent.ACTION_UP && stopDragListener != null) {
            stopDragListener.stopDrag();
        }
        boolean isSuper = false;
        try {
            // If the base handler throws, the event is reported as unhandled, but pull handling
            // below still runs.
            isSuper = super.onTouchEvent(ev);
        } catch (Exception e) {
            FileLog.info("XListView", "Operation too fast,Slow down, please.");
        }
        // During a fast-scroll drag, pull handling is skipped and the event is consumed.
        if (isDragging()) {
            return true;
        }
        if (pullRefreshEnabled) {
            handleTouchEvent(ev);
        }
        // Pull handling does not change the result, which comes only from the base handler.
        return isSuper;
    }

    public final void updateHeaderHeight(float delta) {
        try {
            // The delta is truncated to whole pixels, e.g. 50.6 becomes 50.
            header.setVisibleHeight(header.getVisibleHeight() + (int) delta);
            int headerHeight = headerContentHeight;
            if (headerHeight > 0) {
                float alphaStartHeight = (float) headerHeight * 2 / 3;
                // Uses the same 0.4..1 scale and two-thirds alpha rule as computeScroll, computed
                // from the new height.
                float currFactor = (float) header.getVisibleHeight() / headerContentHeight;
                float alphaFactor = (header.getVisibleHeight() - alphaStartHeight)
                    / alphaStartHeight;
                if (!Float.isNaN(currFactor) && !Float.isNaN(alphaFactor)) {
                    if (currFactor < 0.4F) {
                        currFactor = 0.4F;
                    }
                    if (currFactor > 1) {
                        currFactor = 1;
                    }
                    // Pushing the header up during a refresh passes the offset to the pull-back
                    // layout instead of rescaling the content.
                    if (delta < 0 && pullRefreshing) {
                        pullBackLayout.enablePullBack();
                        pullBackLayout.onPullOffset((int) delta);
                    } else {
                        pullBackLayout.setScaleX(currFactor);
                        pullBackLayout.setScaleY(currFactor);
                        if (alphaFactor >= 0 && header.getVisibleHeight() > alphaStartHeight) {
                            pullBackLayout.setAlpha(alphaFactor);
                        } else {
                            pullBackLayout.setAlpha(0);
                        }
                    }
                }
            }

            if (pullRefreshEnabled && !pullRefreshing) {
                // Uses the same strict comparison as handleTouchEvent, so state 1 is shown exactly
                // when a release would start a refresh, and state 0 otherwise.
                if (header.getVisibleHeight() > headerContentHeight) {
                    header.setState(1);
                } else {
                    header.setState(0);
                }
            }
            if (header.getVisibleHeight() <= 0 && !pullRefreshing) {
                pullBackLayout.disablePullBack();
                pullBackLayout.resetPullBack();
            }
            // Keeps the list pinned to its top while the header changes height.
            setSelection(0);
        } catch (IllegalArgumentException exception) {
            FileLog.error("XListView", "updateHeaderHeight IllegalArgumentException");
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Stores the listener instead of passing it to the base class, which keeps this view as
        // the base listener so it can forward events.
        scrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // Disabling turns over-scroll effects on and hides the header content; enabling turns them
        // off and shows it.
        if (!pullRefreshEnabled) { // disable, hide the content
            setOverScrollMode(OVER_SCROLL_ALWAYS);
            pullBackLayout.setVisibility(View.GONE);
        } else {
            setOverScrollMode(OVER_SCROLL_NEVER);
            pullBackLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setStopDragListener
     *
     * @param stopDragListener StopDragListener
     */
    public void setStopDragListener(StopDragListener stopDragListener) {
        this.stopDragListener = stopDragListener;
    }

    /**
     * 监听下拉刷新事件
     *
     * @param listener IXListViewListener
     */
    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    // Static accessors used by the animator listeners in startRefreshAnimator; the setters return
    // the value they store.
    public static XListViewHeader2 getHeaderOf(XListView recyclerView) {
        return recyclerView.header;
    }

    public static int setHeaderContentHeight(XListView recyclerView, int headerContentHeight) {
        recyclerView.headerContentHeight = headerContentHeight;
        return headerContentHeight;
    }

    public static boolean setPullRefreshing(XListView recyclerView, boolean pullRefreshing) {
        recyclerView.pullRefreshing = pullRefreshing;
        return pullRefreshing;
    }

    public static PullBackLayout getPullBackLayout(XListView recyclerView) {
        return recyclerView.pullBackLayout;
    }

    public static IXListViewListener getListener(XListView recyclerView) {
        return recyclerView.listener;
    }
}
