/*
 * Turns a drag across an AbsListView into multi-selection while the callback reports multi-select
 * mode. onInterceptTouchEvent watches down, move and up events to fix a direction once movement
 * passes the touch slop. A horizontal drag, or a vertical drag that started inside the right-hand
 * band, makes the listener active, and onTouchEvent then handles the moves. Each move reports the
 * newly crossed item to the callback for selection or deselection. Moves near the top or bottom
 * edge start a runnable, timed by a ScrollerCompat, that scrolls the list every frame and
 * re-applies the last touch point. Up, cancel or pointer-up resets the state.
 */
package com.hihonor.honorcloud.common.splitmode.detector;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * 在标准窗口模式下，实现拖拽多选
 *
 */
public class DragSelectTouchGridListener implements DragSelectHelper.OnItemTouchListener {
    private static final String TAG = "DragSelectTouchGridListener";
    //右侧多选框展示区域，这里需要估算，并不是贴边
    private static int mListRightTouchWidth;
    //区分点击和滑动
    private static int mTouchSlop;
    //最大增量
    private int mMaxScrollDistance = HiDiskCommonUtil.dp2px(ContextHolder.getContext(), 5);
    //最小触碰区域
    private int mAutoScrollDistance = HiDiskCommonUtil.dp2px(ContextHolder.getContext(), 56);
    /**
     * Only gates the scroll-speed log lines.
     */
    private boolean mDebug = false;
    /**
     * Last pointer position inside an auto-scroll zone. Float.MIN_VALUE marks that there is none,
     * and scrollBy checks for it before re-applying the selection.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Null until the first active onTouchEvent. The reset in the constructor passes it while
     * mScroller is still null, so stopAutoScroll does nothing at that point.
     */
    private AbsListView mAbsListView;
    /**
     * Created lazily in startAutoScroll and used only as a timer: it keeps the runnable going,
     * while the actual scroll amount comes from mScrollDistance.
     */
    private ScrollerCompat mScroller;
    //选择状态回调
    private DragSelectCallback mSelectListener;
    //上次拖拽经过的位置
    private int mLastPosition;
    //是否在拖拽状态
    private boolean mIsActive;
    //是否已初始化拖拽起始状态
    private boolean hasInitState = true;

    /**
     * 拖拽起点item的选中状态，为true时拖拽经过的item取消选中，否则选中
     */
    private boolean firstItemCheckState = false;

    // 右侧多选框区间，downX 在区间内时纵向拖拽为多选，否则为纵向滚动列表
    private int mRangeLeftSide = -1;
    /**
     * -1 means the band is not computed yet. initSlideY fills it from the list width, and
     * resetInitData clears it on each down and up.
     */
    private int mRangeRightSide = -1;

    /**
     * (0, 0) means no down point is recorded; initActiveState sets this after ACTION_UP.
     */
    private int downX;
    private int downY;
    /**
     * Once set, the first direction to pass the slop stays fixed for the rest of the gesture.
     */
    private boolean hasInitDirect;
    private boolean startDirectX;
    private boolean startDirectY;

    //多选列表处理边界事件——上
    private int mTopBoundFrom;
    /**
     * Both zone bounds are recomputed from the list height on every active onTouchEvent.
     */
    private int mTopBoundTo;

    //多选列表处理边界事件——下
    private int mBottomBoundFrom;
    private int mBottomBoundTo;

    //多选区域压缩距离
    private int mTouchRegionTopOffset = 0;
    /**
     * Both offsets stay 0 in this class; nonzero values would move the two auto-scroll zones.
     */
    private int mTouchRegionBottomOffset = 0;

    /**
     * True once auto-scroll has started from that edge. While either flag is true, moves do not
     * update the selection directly; scrollBy does it after each scroll step.
     */
    private boolean mInTopSpot;
    private boolean mInBottomSpot;
    private float mScrollSpeedFactor;

    //定时器反复执行滚动、多选
    private int mScrollDistance;
    /**
     * When true, a pointer beyond the list edge scrolls at the full step rather than a scaled one.
     */
    private boolean mScrollAboveTopRegion = true;
    private boolean mScrollBelowTopRegion = true;

    private Runnable mScrollRunnable = new Runnable() {

        @Override
        public void run() {
            // Reposts itself each animation frame while the scroller is still running.
            // abortAnimation or the end of the scroll ends the chain.
            if (mScroller != null && mScroller.computeScrollOffset()) {
                scrollBy(mAbsListView, mScrollDistance);
                ViewCompat.postOnAnimation(mAbsListView, mScrollRunnable);
            }
        }
    };

    public DragSelectTouchGridListener() {
        // Both fields are static, so each new instance overwrites the values shared by all
        // instances: 90 dp for the band width and the platform touch slop.
        mListRightTouchWidth = HiDiskCommonUtil.dp2px(ContextHolder.getContext(), 90);
        mTouchSlop = ViewConfiguration.get(ContextHolder.getContext()).getScaledTouchSlop();

        // Leaves a new listener inactive with no last position.
        reset();
    }

    public void setSelectListener(DragSelectCallback selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * Activates dragging from outside the touch stream. Storing start as mLastPosition keeps the
     * start item from being reported again until the pointer moves to another item.
     */
    public void startDragSelection(int start, boolean initialSelection) {
        FilesLogger.d(TAG, "startDragSelection");
        setIsActive(true);
        mLastPosition = start;
        hasInitState = true;

        firstItemCheckState = false;
        if(initialSelection && mSelectListener != null){
            firstItemCheckState = mSelectListener.isSelected(start);
        }

    }

    private void setIsActive(boolean isActive) {
        mIsActive = isActive;
    }

    @Override
    public boolean onInterceptTouchEvent(AbsListView gridView, MotionEvent event) {
        if (gridView == null) {
            return false;
        }
        // The result is true only when this check, or an earlier startDragSelection, has made the
        // listener active.
        initActiveState(gridView, event);
        if (mIsActive) {
            FilesLogger.d(TAG, "onInterceptTouchEvent true");
            return true;
        }
        return false;
    }

    /**
     * 判断当前状态是否进入拖拽多选状态
     */
    private void initActiveState(AbsListView gridView, MotionEvent event) {
        //未激活才能判断
        if (mIsActive) {
            FilesLogger.d(TAG, "mIsActive true");
            return;
        }
        // Without a callback there is no way to ask about multi-select mode, so no gesture can
        // activate.
        if (mSelectListener == null) {
            FilesLogger.d(TAG, "mSelectListener null");
            return;
        }

        //非多选，直接返回
        if (!mSelectListener.isMultiSelectMode()) {
            return;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                FilesLogger.d(TAG, "ACTION_DOWN");
                // Each down records a fresh origin and clears the previous gesture's direction,
                // band and start-item state.
                downX = (int) event.getX();
                downY = (int) event.getY();
                resetInitData();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                processSlideDirection(gridView, x, y);
                break;
            case MotionEvent.ACTION_UP:
                FilesLogger.d(TAG, "ACTION_UP");
                resetInitData();
                // Zeroing the origin makes the next move without a preceding down use its own
                // point as the start.
                downX = 0;
                downY = 0;
                break;
            default:
                break;
        }
    }

    private void resetInitData() {
        hasInitDirect = false;
        startDirectX = false;
        startDirectY = false;
        hasInitState = false;
        firstItemCheckState = false;

        mRangeLeftSide = -1;
        mRangeRightSide = -1;
    }

    private void processSlideDirection(AbsListView gridView, int x, int y) {

        //非第一次滑动，downX和downY为0，初始化,避免走入非拖动多选
        if (downX == 0 && downY == 0) {
            // This covers moves that arrive without a recorded down point; that point becomes the
            // origin, so the first deltas are 0.
            FilesLogger.d(TAG, "processSlideDirection: 0,0");
            hasInitState = true;
            firstItemCheckState = false;
            downX = x;
            downY = y;
        }
        // Example with a slop of 24: down at (100, 200) and move to (110, 240) gives deltaX 10 and
        // deltaY 40, so the drag is vertical. Ties above the slop count as horizontal.
        int deltaX = Math.abs(x - downX);
        int deltaY = Math.abs(y - downY);

        //判断横纵向
        if (!hasInitDirect && deltaX >= deltaY && deltaX > mTouchSlop) {
            hasInitDirect = true;
            startDirectX = true;
            startDirectY = false;
            FilesLogger.d(TAG, "startDirectX");
        }
        if (!hasInitDirect && deltaX < deltaY && deltaY > mTouchSlop) {
            hasInitDirect = true;
            startDirectX = false;
            startDirectY = true;
            FilesLogger.d(TAG, "startDirectY");
        }

        // Until one delta passes the slop no direction is fixed, and the gesture is not activated.
        if (!hasInitDirect) {
            return;
        }

        if (gridView == null) {
            FilesLogger.d(TAG, "absListView null");
            return;
        }

        // A vertical drag activates only inside the right-hand band; a horizontal drag always
        // activates.
        if (startDirectY) {
            initSlideY(gridView);
        } else if (startDirectX) {
            //横向滑动主动触发拖拽，记录第一个item是否选中，在onSelectChange方法中过滤第一个item情况
            setFirstItemCheckState(gridView);
            setIsActive(true);
        }
    }

    /**
     * 横纵向滑动中确定纵向拖拽时，需要判断当前位置是在多选框内还是内容区域
     * 多选框内需要执行拖拽过程
     * 内容区域不执行过程
     */
    private void initSlideY(AbsListView gridView) {
        // The callback can veto vertical drag selection; with no callback the check passes.
        if (mSelectListener != null && !mSelectListener.canSelectScrollY()) {
            FilesLogger.d(TAG, "canSelectScrollY false");
            return;
        }

        // Example: for a list 1080 px wide with a 270 px band, the band spans 810 to 1080, both
        // ends excluded in the test below.
        if (mRangeLeftSide == -1 || mRangeRightSide == -1) {
            int itemViewRight = gridView.getWidth();
            mRangeLeftSide = itemViewRight - mListRightTouchWidth;
            mRangeRightSide = itemViewRight;
        }

        //在多选框范围内才触发拖拽
        if (downX > mRangeLeftSide && downX < mRangeRightSide) {
            FilesLogger.d(TAG, "not in slide range: " + mRangeLeftSide + " < " + downX + " < " + mRangeRightSide);
            setFirstItemCheckState(gridView);
            setIsActive(true);
        }
    }

    /**
     * 触发拖拽初始，获取第一个item的选中状态，在滑动选中过程中，因为是起点到终点滑动要从下一个item开始触发变化，
     * 因此需要在onSelectChange中对首个item做处理
     */
    private void setFirstItemCheckState(AbsListView gridView) {
        // Uses the recorded down point. INVALID_POSITION (-1) leaves firstItemCheckState false, so
        // crossed items get selected.
        int firstPosition = gridView.pointToPosition(downX, downY);
        if (firstPosition != -1) {
            firstItemCheckState = mSelectListener.isSelected(firstPosition);
        }
    }

    @Override
    public void onTouchEvent(AbsListView gridView, MotionEvent event) {
        if (gridView == null) {
            return;
        }
        if (!mIsActive) {
            return;
        }

        // Kept for the scroll runnable and for reset, which do not receive the view.
        mAbsListView = gridView;
        //获取边界
        final int listHeight = gridView.getHeight();
        // Example: a height of 2000, a zone depth of 168 and zero offsets give a top zone of 0 to
        // 168 and a bottom zone of 1832 to 2000.
        mTopBoundFrom = 0 + mTouchRegionTopOffset;
        mTopBoundTo = 0 + mTouchRegionTopOffset + mAutoScrollDistance;
        mBottomBoundFrom = listHeight + mTouchRegionBottomOffset - mAutoScrollDistance;
        mBottomBoundTo = listHeight + mTouchRegionBottomOffset;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Inside an auto-scroll zone the selection follows scrollBy instead, so a move is
                // not applied twice.
                if (!mInTopSpot && !mInBottomSpot) {
                    updateSelectedRange(gridView, event);
                }
                processAutoScroll(gridView, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Any lift or cancel ends the drag and stops auto-scroll.
                reset();
                break;
            default:
                break;
        }
    }

    // 拖拽到列表上下边界附近时自动滚动
    private void processAutoScroll(AbsListView gridView, MotionEvent event) {
        // The callback can veto auto-scroll; with no callback auto-scroll is allowed.
        if (mSelectListener != null && !mSelectListener.canAutoScroll()) {
            return;
        }
        final int y = (int) event.getY();
        // The top zone is tested first, so if a short list makes the two zones overlap, the top
        // zone wins.
        if (y >= mTopBoundFrom && y <= mTopBoundTo) {
            processTopBoundScroll(gridView, event, y);
        } else if (mScrollAboveTopRegion && y < mTopBoundFrom) {
            processAboveTopBoundScroll(gridView, event);
        } else if (y >= mBottomBoundFrom && y <= mBottomBoundTo) {
            processBottomBoundScroll(gridView, event, y);
        } else if (mScrollBelowTopRegion && y > mBottomBoundTo) {
            processBelowTopBoundScroll(gridView, event);
        } else {
            // Outside every zone the stored point is cleared so scrollBy stops re-applying the
            // selection, and scrolling halts.
            mInBottomSpot = false;
            mInTopSpot = false;
            mLastX = Float.MIN_VALUE;
            mLastY = Float.MIN_VALUE;
            stopAutoScroll(gridView);
        }
    }

    private void processTopBoundScroll(AbsListView gridView, MotionEvent event, float y) {
        mLastX = event.getX();
        mLastY = event.getY();
        // The factor is 1 at the outer edge and 0 at the inner edge. Example: zone 0 to 168, y =
        // 42 gives (168 - 42) / 168 = 0.75; with a 15 px maximum, mScrollDistance = (int)(15 *
        // 0.75 * -1) = -11, which scrolls up.
        mScrollSpeedFactor = (mTopBoundTo - mTopBoundFrom - (y - mTopBoundFrom))
                / (mTopBoundTo - mTopBoundFrom);
        mScrollDistance = (int) (mMaxScrollDistance * mScrollSpeedFactor * - 1);
        if (mDebug) {
            FilesLogger.d(TAG, "SCROLL - mScrollSpeedFactor=" + mScrollSpeedFactor
                    + " | mScrollDistance=" + mScrollDistance);
        }

        // Scrolling starts only on entering the zone. Later moves just change mScrollDistance,
        // which the running runnable reads.
        if (!mInTopSpot) {
            mInTopSpot = true;
            startAutoScroll(gridView);
        }
    }

    private void processAboveTopBoundScroll(AbsListView gridView, MotionEvent event) {
        mLastX = event.getX();
        mLastY = event.getY();
        // Beyond the top edge the list scrolls up by the full step.
        mScrollDistance = -mMaxScrollDistance;
        if (!mInTopSpot) {
            mInTopSpot = true;
            startAutoScroll(gridView);
        }
    }

    private void processBottomBoundScroll(AbsListView gridView, MotionEvent event, float y) {
        mLastX = event.getX();
        mLastY = event.getY();
        // Example: zone 1832 to 2000, y = 1958 gives 126 / 168 = 0.75; with a 15 px maximum the
        // step is 11, which scrolls down.
        mScrollSpeedFactor = (y - mBottomBoundFrom) / (mBottomBoundTo - mBottomBoundFrom);
        mScrollDistance = (int) (mMaxScrollDistance * mScrollSpeedFactor);
        if (mDebug) {
            FilesLogger.d(TAG, "SCROLL - mScrollSpeedFactor=" + mScrollSpeedFactor
                    + " | mScrollDistance=" + mScrollDistance);
        }

        if (!mInBottomSpot) {
            mInBottomSpot = true;
            startAutoScroll(gridView);
        }
    }

    private void processBelowTopBoundScroll(AbsListView gridView, MotionEvent event) {
        mLastX = event.getX();
        mLastY = event.getY();
        // Below the bottom edge the list scrolls down by the full step.
        mScrollDistance = mMaxScrollDistance;
        if (!mInTopSpot) {
            mInTopSpot = true;
            startAutoScroll(gridView);
        }
    }

    private void startAutoScroll(AbsListView gridView) {
        if (gridView == null) {
            return;
        }

        if (mScroller == null) {
            mScroller = ScrollerCompat.create(gridView.getContext(), new LinearInterpolator());
        }
        // A running scroller is left alone. Removing pending callbacks first keeps two runnable
        // chains from posting at once.
        if (mScroller.isFinished()) {
            gridView.removeCallbacks(mScrollRunnable);
            // A 5000-unit scroll over 100000 ms serves only as a long-running clock for the
            // runnable; the distance itself is never applied to the list.
            mScroller.startScroll(0, mScroller.getCurrY(), 0, 5000, 100000);
            ViewCompat.postOnAnimation(gridView, mScrollRunnable);
        }
    }

    private void stopAutoScroll(AbsListView gridView) {
        if (mScroller != null && !mScroller.isFinished()) {
            gridView.removeCallbacks(mScrollRunnable);
            mScroller.abortAnimation();
        }
    }

    private void scrollBy(AbsListView mAbsListView, int scrollDistance) {
        // Clamps each step to the maximum in either direction; for example, -40 with a 15 px
        // maximum becomes -15.
        final int scrollDistanceY = scrollDistance > 0
                ? Math.min(scrollDistance, mMaxScrollDistance)
                : Math.max(scrollDistance, -mMaxScrollDistance);
        mAbsListView.scrollListBy(scrollDistanceY);

        // As items slide under a still finger, this reports the item now at the last touch point
        // as if the pointer had moved there.
        if (mLastX != Float.MIN_VALUE && mLastY != Float.MIN_VALUE) {
            updateSelectedRange(mAbsListView, mLastX, mLastY, true);
        }
    }

    private void updateSelectedRange(AbsListView gridView, MotionEvent event) {
        updateSelectedRange(gridView, event.getX(), event.getY(), false);
    }

    private void updateSelectedRange(AbsListView gridView, float rawX, float rawY,
                                     boolean scrolling) {
        final int position = gridView.pointToPosition((int) rawX, (int) rawY);
        // Invalid points and the item already reported are skipped, so each item is reported once
        // per crossing.
        if (position == AbsListView.INVALID_POSITION || position == mLastPosition) {
            return;
        }

        mLastPosition = position;
        // Child views are indexed from the first visible position, so position 25 with 20 first
        // visible is child 5.
        final View touchedView = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
        if (touchedView == null) {
            return;
        }

        notifySelectRangeChange(touchedView, position, scrolling);

        // 手动取消拖拽
        if (null != mSelectListener) {
            mSelectListener.cancelDrag();
        }
    }

    private void notifySelectRangeChange(View childView, int position, boolean isScrollIn) {
        if (mSelectListener == null) {
            FilesLogger.d(TAG, "mSelectListener null");
            return;
        }

        // Range start and end are both position, so each call covers one item. A selected start
        // item means crossed items are deselected; otherwise they are selected.
        if(firstItemCheckState){
            mSelectListener.onSelectChange(childView, position, position, false);
        }else{
            mSelectListener.onSelectChange(childView, position, position, true);
        }
    }

    private void reset() {
        setIsActive(false);
        // INVALID_POSITION ensures the first item crossed in the next drag is reported.
        mLastPosition = AbsListView.INVALID_POSITION;
        mInTopSpot = false;
        mInBottomSpot = false;
        mLastX = Float.MIN_VALUE;
        mLastY = Float.MIN_VALUE;
        stopAutoScroll(mAbsListView);
    }
}
