/*
 * Adds pull-to-refresh to a ListView by inserting a header view as its first row. While pull
 * refresh is enabled, vertical finger moves at the top of the list grow or shrink that header
 * through moveHeader, which scales and fades the header's content layout as it grows. On release,
 * handlePullTouch may start a refresh and notify the listener, then resetHeaderHeight animates the
 * header back through the Scroller, which computeScroll applies frame by frame. stopRefresh and
 * cancelRefresh end a refresh and collapse the header. The view registers itself as the real
 * scroll listener and forwards callbacks to the listener given from outside.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

import app.logging.DocsLogger;
import app.settings.ui.XListViewHeader2;
import com.hihonor.honorcloud.common.view.widget.PullBackLayout;
import zenrodor.res.ViewIds;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Full height of the header's content layout, measured after first layout or on the first
     * touch; it is both the pull threshold for refresh and the divisor for scale and alpha, so
     * code checks it is above 0 before dividing.
     */
    public int headerHeight;

    /**
     * Finger travel is divided by this, so a 90 px drag moves the header 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Duration in ms of the animated collapse in resetHeaderHeight; cancelRefresh uses 0 instead
     * so the header snaps shut on the next frame.
     */
    private static final int SCROLL_BACK_DURATION = 400;

    private static final String TAG = "XListView";

    /**
     * -1 means no previous touch Y; it is set back to -1 when a gesture ends so the next one
     * starts from its own first event.
     */
    public float lastRawY = -1;

    public IXListViewListener listener;

    public boolean pullRefreshEnabled = false;

    public boolean refreshing = false;

    public XListViewHeader2 header;

    public PullBackLayout pullBackLayout;

    public OnScrollListener scrollListener;

    public Scroller scroller;

    /**
     * computeScroll applies the scroller's Y to the header only when this is 0, and both code
     * paths that start the scroller set it to 0 first.
     */
    public int scrollPhase;

    public ValueAnimator heightAnimator = null;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Static accessor used by the layout listener in initView; returns the height it stored.
     */
    public static int setHeaderHeight(XListView view, int height) {
        view.headerHeight = height;
        return height;
    }

    public static PullBackLayout getPullBackLayout(XListView view) {
        return view.pullBackLayout;
    }

    /**
     * Ends a refresh at once: a zero-duration scroll from the current visible height down to 0,
     * which computeScroll applies on the next frame; if the header is already hidden only the
     * state and flag are reset.
     */
    public void cancelRefresh() {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        header.setState(3);
        refreshing = false;
        int height = header.getVisibleHeight();
        if (height == 0) {
            return;
        }
        scrollPhase = 0;
        DocsLogger.info(TAG, "cancelRefresh height" + height);
        scroller.startScroll(0, height, 0, -height, 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, the header height follows its current Y, the content is scaled
        // by Y/headerHeight clamped to [0.4, 1], and it fades in only above two thirds of
        // headerHeight. With headerHeight 150, alphaStart is 100: at Y 125 scale is about 0.83 and
        // alpha 0.25; at Y 60 scale is 0.4 and alpha 0.
        if (scroller.computeScrollOffset()) {
            if (scrollPhase == 0) {
                header.setVisibleHeight(scroller.getCurrY());
                if (scroller.getCurrY() <= 0) {
                    pullBackLayout.disablePullBack();
                    pullBackLayout.resetPullBack();
                }
                if (headerHeight > 0) {
                    float scale = (float) scroller.getCurrY() / (float) headerHeight;
                    if (scale < 0.4f) {
                        scale = 0.4f;
                    }
                    if (scale > 1.f) {
                        scale = 1.f;
                    }
                    pullBackLayout.setScaleX(scale);
                    pullBackLayout.setScaleY(scale);
                    float alphaStart = headerHeight * 2.0f / 3.0f;
                    float alpha = (float) (scroller.getCurrY() - alphaStart) / alphaStart;
                    if (alpha >= 0 && scroller.getCurrY() > alphaStart) {
                        pullBackLayout.setAlpha(alpha);
                    } else {
                        pullBackLayout.setAlpha(0.f);
                    }
                } else {
                    resetHeaderScale();
                }
            }
            // Requesting another frame keeps the animation advancing until computeScrollOffset
            // returns false.
            postInvalidate();
            notifyScrolling();
        }
        super.computeScroll();
    }

    /**
     * Adds deltaY to the header's visible height, so negative values shrink it; scale and alpha
     * use the same formulas as computeScroll. With pull enabled and no refresh running, the header
     * state is 1 once past headerHeight and 0 otherwise.
     */
    public final void moveHeader(float deltaY) {
        header.setVisibleHeight((int) deltaY + header.getVisibleHeight());
        if (headerHeight > 0) {
            float alphaStart = headerHeight * 2.0f / 3.0f;
            float scale = (float) header.getVisibleHeight() / headerHeight;
            float alpha = (float) (header.getVisibleHeight() - alphaStart) / alphaStart;
            if (scale < 0.4f) {
                scale = 0.4f;
            }
            if (scale > 1.f) {
                scale = 1.f;
            }
            // During a refresh, upward movement is passed to pullBackLayout.onPullOffset instead
            // of changing scale and alpha.
            if (deltaY < 0 && refreshing) {
                pullBackLayout.enablePullBack();
                pullBackLayout.onPullOffset((int) deltaY);
            } else {
                pullBackLayout.setScaleX(scale);
                pullBackLayout.setScaleY(scale);
                if (alpha >= 0 && header.getVisibleHeight() > alphaStart) {
                    pullBackLayout.setAlpha(alpha);
                } else {
                    pullBackLayout.setAlpha(0.f);
                }
            }

        }
        if (pullRefreshEnabled && (!refreshing)) {
            if (header.getVisibleHeight() > headerHeight) {
                header.setState(1);
            } else {
                header.setState(0);
            }
        }
        // Once the header is fully collapsed outside a refresh, pull-back is disabled and reset.
        if (header.getVisibleHeight() <= 0 && (!refreshing)) {
            pullBackLayout.disablePullBack();
            pullBackLayout.resetPullBack();
        }
        // Keeps the list at its first row so the growing header pushes the items down.
        setSelection(0);
    }

    /**
     * Called from the constructor, so the header is added before any adapter and is always row 0.
     * headerHeight can only be read after layout, so a global layout listener stores the content
     * height there.
     */
    public final void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        header = new XListViewHeader2(context);
        pullBackLayout = header.findViewById(ViewIds.xlistview_header_content);
        addHeaderView(header);
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setHeaderHeight(XListView.this, getPullBackLayout(XListView.this).getHeight());
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Tracks movement by raw screen Y. Move events change the header only when row 0 is visible
     * and the header is already showing or the finger moves down. Any action other than down or
     * move, such as up or cancel, ends the gesture.
     */
    public final void handlePullTouch(MotionEvent ev) {
        if (lastRawY == -1) {
            lastRawY = ev.getRawY();
        }
        // Measures here if the layout listener has not yet stored a height.
        if (headerHeight == 0) {
            headerHeight = pullBackLayout.getHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // From raw Y 400 to 436, deltaY is 36 and the header grows by 20.
                final float deltaY = ev.getRawY() - lastRawY;
                lastRawY = ev.getRawY();
                if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    moveHeader(deltaY / OFFSET_RADIO);
                    notifyScrolling();
                }
                break;
            default:
                lastRawY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release with the header pulled beyond headerHeight starts a refresh and
                    // calls onRefresh before the header settles.
                    if (pullRefreshEnabled && header.getVisibleHeight() > headerHeight) {
                        refreshing = true;
                        header.setState(2);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    // With refreshing just set, resetHeaderHeight settles at headerHeight;
                    // otherwise it collapses to 0.
                    resetHeaderHeight();
                }
                break;
        }
    }

    public void resetHeaderScale() {
        pullBackLayout.setAlpha(1.f);
        pullBackLayout.setScaleX(1.f);
        pullBackLayout.setScaleY(1.f);
    }

    public XListViewHeader2 getHeaderView() {
        return header;
    }

    /**
     * Does nothing unless a refresh is running; otherwise sets state 3 and animates the header
     * closed over SCROLL_BACK_DURATION.
     */
    public void stopRefresh() {
        DocsLogger.info(TAG, "stopRefresh mPullRefreshing " + refreshing);
        if (refreshing) {
            refreshing = false;
            header.setState(3);
            resetHeaderHeight();
        }
    }

    /**
     * Only listeners implementing OnXScrollListener get this extra callback, fired on header moves
     * and on each scroller frame.
     */
    public final void notifyScrolling() {
        if (scrollListener instanceof OnXScrollListener) {
            OnXScrollListener listener = (OnXScrollListener) scrollListener;
            listener.onXScrolling(this);
        }
    }

    public final boolean isDragState() {
        // Reads the fast scroller's internal state by reflection; state 2 means the thumb is being dragged.
        if (!isFastScrollEnabled()) {
            return false;
        }
        try {
            Field dragState = AbsListView.class.getDeclaredField("mFastScroll");
            AccessController.doPrivileged(new AccessibleFieldAction(dragState));
            Object dragStateObj = dragState.get(this);
            if (dragStateObj == null) {
                return false;
            }

            dragState = Class.forName("android.widget.FastScroller").getDeclaredField("mState");
            AccessController.doPrivileged(new AccessibleFieldAction(dragState));
            if ((Integer) dragState.get(dragStateObj) == 2) {
                return true;
            }
        } catch (Exception e) {
            // Any reflection failure is logged and treated as not dragging.
            DocsLogger.error(TAG, "isDragState Exception=" + e.toString());
        }
        return false;
    }

    /**
     * Chooses the target height: a hidden header only resets pull-back; while refreshing, a header
     * at or below headerHeight stays where it is and a taller one shrinks to headerHeight;
     * otherwise it shrinks to 0. Refreshing at height 220 with headerHeight 150 scrolls by -70
     * over 400 ms.
     */
    public final void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        DocsLogger.info(TAG, "resetHeaderHeight height" + height);
        if (height <= 0) {
            pullBackLayout.disablePullBack();
            pullBackLayout.resetPullBack();
            return;
        }
        if (refreshing && (height) <= headerHeight) {
            return;
        }
        int finalHeight = 0;
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollPhase = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_BACK_DURATION);
        DocsLogger.info(TAG,
                "resetHeaderHeight startY" + height + ",dy" + (finalHeight - height));
        pullBackLayout.animateBack();
        invalidate();
    }

    @Override
    public void layoutChildren() {
        // Exceptions from the base layout pass are logged rather than propagated; the same pattern
        // wraps focus, key and layout handling below.
        try {
            super.layoutChildren();
        } catch (Exception e) {
            DocsLogger.error(TAG, "layoutChildren Exception= " + e.toString());
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        try {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            DocsLogger.info(TAG, "gainFocus=" + gainFocus);
        } catch (Exception e) {
            DocsLogger.error(TAG, "onFocusChanged exception:" + e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        try {
            // If the base handler throws, the key is reported as not handled.
            result = super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            DocsLogger.error(TAG, "onKeyDown  Exception e:" + e.toString());
        }
        return result;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            DocsLogger.error(TAG, "onLayout  Exception e:" + e.toString());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
            DocsLogger.info(TAG, "Operation too fast,Slow down, please.");
        }
        if (isDragState()) {
            return true;
        }
        if (!pullRefreshEnabled) {
            return result;
        }

        handlePullTouch(ev);
        return result;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * Disabling hides the header content and sets overscroll to always; enabling shows it and
     * turns overscroll off.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            setOverScrollMode(OVER_SCROLL_ALWAYS);
            pullBackLayout.setVisibility(View.GONE);
        } else {
            setOverScrollMode(OVER_SCROLL_NEVER);
            pullBackLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    /**
     * Makes a reflected field accessible inside AccessController.doPrivileged; run returns null.
     */
    public static class AccessibleFieldAction implements PrivilegedAction {
        public Field field;

        public AccessibleFieldAction(Field field) {
            this.field = field;
        }

        @Override
        public Object run() {
            field.setAccessible(true);
            return null;
        }
    }

    /**
     * Receives onRefresh once for each release that starts a refresh.
     */
    public interface IXListViewListener {
        void onRefresh();
    }

    /**
     * Scroll listener with an extra callback fired while the header moves or animates.
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }
}
