/*
 * An expandable list with a pull-down refresh header and a load-more footer. Touch moves at the
 * top of the list grow or shrink the header, scaled down by OFFSET_RADIO. On release, the header
 * starts a refresh if it is pulled past its measured height, then a Scroller animates it back
 * frame by frame through computeScroll. Load-more fires from onScroll when the last item is
 * visible. The flags mXExpandablePullRefreshing and mPullLoading stay set until stopRefresh,
 * cancelRefresh, stopLoadMore or endLoadMore clears them.
 */
package com.hihonor.honorcloud.view.widget.file;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.hihonor.android.widget.ExpandableListView;
import com.hihonor.honorcloud.common.view.widget.PullBackLayout;
import app.settings.ui.XListViewHeader2;
import com.hihonor.honorcloud.module.R;

/**
 * Registers itself with super as the scroll listener and forwards each callback to the caller's
 * listener, so load-more detection keeps working whatever listener a caller sets.
 */
public class XExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private static final String TAG = XExpandableListView.class.getSimpleName();

    /**
     * 刷新控件系统头前后比值
     */
    private static final float OFFSET_RADIO = 1.8f;

    private static final int HEADER_ANIMATOR_DURATION = 300;

    /**
     * 动画缩放的最小值
     */
    private static final float ICON_MIN_SCALE = 0.4f;

    /**
     * 动画缩放的最大值
     */
    private static final float ICON_MAX_SCALE = 1.0f;

    /**
     * 总滚动的时间
     */
    private static final int SCROLL_DURATION = 400;

    /**
     * 最后一次的Y坐标
     */
    private float mLastY = -1;

    /**
     * Its Y value is the header's visible height during the animation back; computeScroll reads it
     * on every frame.
     */
    private Scroller mScroller;

    /**
     * Holds the caller's listener, because setOnScrollListener is overridden to store the listener
     * here rather than replace this view in super.
     */
    private AbsListView.OnScrollListener mScrollListener;

    /**
     * 刷新控件系统头顶部控件
     */
    private XListViewHeader2 mXExpandableHeaderView;

    /**
     * 刷新控件身体
     */
    private PullBackLayout mHeaderViewContent;

    /**
     * 下拉刷新控件的高度，默认为0
     */
    private int mHeaderViewHeight = 0;

    /**
     * 刷新动画类型
     */
    private int mScrollBack;
    /**
     * The only animation kind; it is assigned before each startScroll so that computeScroll
     * applies the Scroller's Y to the header.
     */
    private static final int SCROLLBACK_HEADER = 0;

    /**
     * 刷新控件的刷新方式
     */
    private boolean mXExpandableEnablePullRefresh = false;

    /**
     * 正在刷新
     */
    private boolean mXExpandablePullRefreshing = false;

    /**
     * 上拉箭头
     */
    private ListViewFooter mFooterView;

    /**
     * 上拉方式
     */
    private boolean mEnablePullLoad;

    /**
     * 上拉加载
     */
    private boolean mPullLoading;

    /**
     * Receives onRefresh when a release passes the refresh threshold, and onLoadMore when the last
     * item becomes visible.
     */
    private IXListViewListener mListViewListener;

    /**
     * 下拉刷新和上拉加载监听类
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private ValueAnimator xRefreshAnimator = null;

    public XExpandableListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // 滚动到最后一项时自动加载更多
        if (isPullLoadEnable() && (!isPullLoading()) && (visibleItemCount > 1)
                && (getLastVisiblePosition() == totalItemCount - 1)) {
            // startLoadMore sets mPullLoading first, so repeated onScroll calls while the last
            // item stays visible do not fire onLoadMore again until stopLoadMore or endLoadMore
            // clears the flag.
            startLoadMore();
        }
    }

    // begin: set some listener for scrolling

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Without this override, a caller's listener would replace this view in super, and the
        // load-more check in onScroll would stop running.
        mScrollListener = l;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    // end: set some listener for scrolling

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());

        // Calls super directly, because this class's own setOnScrollListener only stores into
        // mScrollListener.
        super.setOnScrollListener(this);

        mXExpandableHeaderView = new XListViewHeader2(context);
        mHeaderViewContent = (PullBackLayout) mXExpandableHeaderView
                .findViewById(R.id.xlistview_header_content);
        // The header is added first, so it is position 0; the getFirstVisiblePosition() == 0
        // checks in onTouchEvent therefore mean the header is on screen.
        addHeaderView(mXExpandableHeaderView);

        mFooterView = new ListViewFooter(context);
        addFooterView(mFooterView);

        // init header height
        ViewTreeObserver observer = mXExpandableHeaderView.getViewTreeObserver();
        // With no observer, mHeaderViewHeight stays 0 until the first release measures it in
        // onTouchEvent.
        if (observer == null) {
            return;
        }
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measured once and then the listener removes itself, so later size changes are
                // not picked up; this height is both the refresh threshold and the height the
                // header settles at while refreshing.
                mHeaderViewHeight = mHeaderViewContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * 返回ListViewFooter
     *
     * @return ListViewFooter
     */
    public ListViewFooter getFooterView() {
        return mFooterView;
    }

    public XListViewHeader2 getHeaderView() {
        return mXExpandableHeaderView;
    }

    // 上拉加载是否是激活状态
    public boolean isPullLoadEnable() {
        return mEnablePullLoad;
    }

    // 是否正在上拉加载
    public boolean isPullLoading() {
        return mPullLoading;
    }

    /**
     * 设置是否可以上拉
     *
     * @param enable 是否可以上拉
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Enabling also clears mPullLoading, so a load that never finished cannot block the next
        // trigger in onScroll.
        if (!mEnablePullLoad) {
            mFooterView.setState(0);
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(0);
        }
    }

    /**
     * 设置是否可以下拉
     *
     * @param enable 下拉标志
     */
    public void setPullRefreshEnable(boolean enable) {
        mXExpandableEnablePullRefresh = enable;
        if (!mXExpandableEnablePullRefresh) {
            // Only the content is hidden; onTouchEvent still changes the header's visible height,
            // and only the refresh trigger and the arrow state check this flag.
            mHeaderViewContent.setVisibility(View.GONE);
        } else {
            mHeaderViewContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止加载，设置为加载完成状态
     */
    public void endLoadMore() {
        // Does nothing if no load is running; it differs from stopLoadMore only in the footer
        // state it leaves, 3 here against 0 there.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(3);
        }
    }

    // 停止加载，重置布局
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(0);
        }
    }

    private void startLoadMore() {
        mPullLoading = true;
        mFooterView.setState(2);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    /**
     * set the pre load gone
     *
     * @param isPreLoadGone which is used for preload gone
     */
    public void setPreLoad(boolean isPreLoadGone) {
        if (mFooterView != null) {
            mFooterView.setPreLoad(isPreLoadGone);
        }
    }

    public void stopRefresh() {
        // Clears the flag before resetHeaderHeight, so the header scrolls all the way back to 0
        // instead of holding at the threshold.
        if (mXExpandablePullRefreshing) {
            mXExpandablePullRefreshing = false;
            mXExpandableHeaderView.setState(3);
            resetHeaderHeight();
        }
    }

    /**
     * The delta is added to the current visible height, so positive values grow the header and
     * negative values shrink it.
     */
    private void updateHeaderHeight(float delta) {
        mXExpandableHeaderView.setVisibleHeight((int) delta + mXExpandableHeaderView
                .getVisibleHeight());

        if (mHeaderViewHeight > 0) {
            // startHeight is two thirds of the header height, and alpha rises from 0 there. With a
            // header of 150 and the updated visible height at 125: scale is 0.83 and alpha is (125
            // - 100) / 100 = 0.25. Scale is clamped to 0.4..1.0.
            float scale = (float) mXExpandableHeaderView.getVisibleHeight() / mHeaderViewHeight;
            float startHeight = (2f * mHeaderViewHeight) / 3f;
            float alpha = (mXExpandableHeaderView.getVisibleHeight() - startHeight) / startHeight;
            if (scale < ICON_MIN_SCALE) {
                scale = ICON_MIN_SCALE;
            }
            if (scale > 1.0f) {
                scale = 1.0f;
            }
            // While a refresh runs and the finger pushes up, the movement goes to the
            // PullBackLayout's track instead of changing scale and alpha.
            if (delta < 0f && mXExpandablePullRefreshing) {
                mHeaderViewContent.enablePullBack();
                mHeaderViewContent.track((int) delta);
            } else {
                mHeaderViewContent.setScaleX(scale);
                mHeaderViewContent.setScaleY(scale);
                if (alpha >= 0f) {
                    mHeaderViewContent.setAlpha(alpha);
                } else {
                    mHeaderViewContent.setAlpha(0.0f);
                }
            }
        }

        // Uses the same threshold as the release check in onTouchEvent, so state 1 shows exactly
        // when letting go would start a refresh.
        if (mXExpandableEnablePullRefresh && !mXExpandablePullRefreshing) {
            // 未处于刷新状态，更新箭头
            if (mXExpandableHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                mXExpandableHeaderView.setState(1);
            } else {
                mXExpandableHeaderView.setState(0);
            }
        }

        // Once the header has fully collapsed outside a refresh, the pull-back tracking is turned
        // off and reset.
        if (mXExpandableHeaderView.getVisibleHeight() <= 0 && !mXExpandablePullRefreshing) {
            mHeaderViewContent.disablePullBack();
            mHeaderViewContent.reset();
        }

        // Scrolls back to position 0 on every update, so the list stays at its top while the
        // header height changes.
        setSelection(0);
    }

    /**
     * Picks the end height: at most 0, reset and stop; refreshing and within the threshold, keep
     * it; refreshing and above it, go to the threshold; otherwise go to 0. Example: threshold 150
     * and height 240 while refreshing gives startScroll(0, 240, 0, -90, 400), which ends at 150.
     */
    private void resetHeaderHeight() {
        int height = mXExpandableHeaderView.getVisibleHeight();
        if (height <= 0) {
            mHeaderViewContent.disablePullBack();
            mHeaderViewContent.reset();
            return;
        }
        // 正在刷新且高度未超过刷新控件头高度，高度不变化
        if ((mXExpandablePullRefreshing) && (height <= mHeaderViewHeight)) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header. // 默认情况下隐藏刷新控件头
        // 正在刷新且高度超出刷新控件头高度
        if (mXExpandablePullRefreshing && (height > mHeaderViewHeight)) {
            finalHeight = mHeaderViewHeight;
        }

        mScrollBack = SCROLLBACK_HEADER;
        // startScroll only records the motion, and invalidate then makes computeScroll step it
        // frame by frame.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION); // trigger
        // computeScroll
        mHeaderViewContent.autoFinishMove();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // -1 means there is no reference point yet, so the first event takes its own Y and yields
        // a delta of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // The value is positive when the finger moves down; after dividing by 1.8, a 90 px
            // drag grows the header by 50 px.
            final float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // 在列表展示第一项时才能下拉
            if (getFirstVisiblePosition() == 0
                    && (mXExpandableHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                // 当向上滑动控件头高度会变小
                updateHeaderHeight(deltaY / OFFSET_RADIO);
            }
            break;
        default:
            // Handles UP, CANCEL and any other action, and clears the reference so the next
            // gesture starts fresh.
            mLastY = -1; // reset
            if (getFirstVisiblePosition() == 0) {
                // invoke refresh
                if (mHeaderViewHeight == 0 && null != mHeaderViewContent) {
                    mHeaderViewHeight = mHeaderViewContent.getHeight();
                }
                // A refresh starts only when the header is pulled past its full height; the
                // listener must later call stopRefresh or cancelRefresh.
                if (mXExpandableEnablePullRefresh
                        && mXExpandableHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                    mXExpandablePullRefreshing = true;
                    mXExpandableHeaderView.setState(2);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                }
                // Runs on every release at the top, so the header always animates back to 0 or to
                // the threshold.
                resetHeaderHeight();
            }
            break;
        }
        // Passes every event on to super, so the list still scrolls normally.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs; each step applies the same scale and alpha rules
        // as updateHeaderHeight, except that alpha also requires the Y value to exceed
        // startHeight.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mXExpandableHeaderView.setVisibleHeight(mScroller.getCurrY());
                if (mHeaderViewHeight > 0) {
                    float scale = mScroller.getCurrY() / (float) mHeaderViewHeight;
                    if (scale < ICON_MIN_SCALE) {
                        scale = ICON_MIN_SCALE;
                    }
                    if (scale > 1.0f) {
                        scale = 1.0f;
                    }
                    mHeaderViewContent.setScaleX(scale);
                    mHeaderViewContent.setScaleY(scale);
                    float startHeight = (2f * mHeaderViewHeight) / 3f;
                    float alpha = (mScroller.getCurrY() - startHeight) / startHeight;
                    if (alpha >= 0f && mScroller.getCurrY() > startHeight) {
                        mHeaderViewContent.setAlpha(alpha);
                    } else {
                        mHeaderViewContent.setAlpha(0.0f);
                    }
                } else {
                    // If the height was never measured, scaling would divide by zero, so the
                    // content is restored to full size and opacity instead.
                    resetHeaderViewContent();
                }
            }
            if (mScroller.getCurrY() <= 0) {
                mHeaderViewContent.disablePullBack();
                mHeaderViewContent.reset();
            }
            // Schedules the next frame until the Scroller finishes.
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 重置头的缩放和透明度
     */
    public void resetHeaderViewContent() {
        mHeaderViewContent.setAlpha(1.0f);
        mHeaderViewContent.setScaleX(1.0f);
        mHeaderViewContent.setScaleY(1.0f);
    }

    /**
     * 取消刷新
     */
    public void cancelRefresh() {
        if (null != xRefreshAnimator) {
            xRefreshAnimator.cancel();
        }
        mXExpandablePullRefreshing = false;
        mXExpandableHeaderView.setState(3);

        int height = mXExpandableHeaderView.getVisibleHeight();
        if (height == 0) {
            return;
        }

        mScrollBack = SCROLLBACK_HEADER;
        // A duration of 0 makes the next computeScroll jump straight to 0. Unlike stopRefresh,
        // this runs even when no refresh is active and skips autoFinishMove.
        mScroller.startScroll(0, height, 0, -height, 0);
        invalidate();
    }

}
