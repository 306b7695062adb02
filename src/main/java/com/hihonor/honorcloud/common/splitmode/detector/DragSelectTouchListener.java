/*
 * Lets a finger drag mark or unmark items in an AbsListView while the callback reports
 * multi-select mode, and scrolls the list when the finger nears its top or bottom edge.
 * handleInterceptEvent records the down point and locks a direction once a move passes touchSlop.
 * A horizontal drag anywhere activates the listener; a vertical drag activates it only when it
 * starts inside a strip on the right edge. After that, onTouchEvent selects the item under the
 * finger, or runs autoScrollTask, which scrolls one step per animation frame and selects at the
 * last touch point. Every constructor call rewrites the static slideZoneWidth and touchSlop.
 */
package com.hihonor.honorcloud.common.splitmode.detector;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import app.common3.AppContextHolder;
import app.log3.FileLog;
import app.cloud.util.CommonUtil;

/**
 * 拖拽选择监听器
 */
public class DragSelectTouchListener implements DragSelectHelper.OnItemTouchListener {
    /**
     * 右侧滑动区域宽度
     */
    public static int slideZoneWidth;

    /**
     * current touchSlop
     */
    public static int touchSlop;

    /**
     * 开始选择标记
     */
    public boolean selectionStarted = true;

    /**
     * slide 开始区域
     */
    public int slideStart = -1;

    /**
     * slide 结束区域
     */
    public int slideEnd = -1;

    /**
     * 选择回调
     */
    public DragSelectCallback selectCallback;

    // gesture judgment start
    /**
     * slide 激活状态
     */
    public boolean active;

    /**
     * 按下位置
     */
    public int downX;

    /**
     * Paired with downX. Both being 0 means no down point was recorded, so processSlideDirection
     * takes the first move point as the start.
     */
    public int downY;

    /**
     * Set once a move passes touchSlop on one axis. Only resetSelectionState clears it, so the
     * first axis to pass the slop decides the whole gesture.
     */
    public boolean directionLocked;

    /**
     * Exactly one of horizontalDrag and verticalDrag is true after the lock; both are false before
     * it.
     */
    public boolean horizontalDrag;

    public boolean verticalDrag;

    /**
     * Whether the item under the down point was already selected. When true, the drag unselects
     * items in notifySelectChange instead of selecting them.
     */
    public boolean initialSelected = false;

    // gesture judgment end

    // 上次选中的位置
    public int lastPosition;

    /**
     * topOffset and bottomOffset shift the top and bottom auto-scroll zones; onTouchEvent applies
     * them on every event.
     */
    public int topOffset = 0;

    public int bottomOffset = 0;

    // 是否允许上方自动滑动
    public boolean topAutoScrollEnabled = true;

    // 是否允许下方自动滑动
    public boolean bottomAutoScrollEnabled = true;

    // 自动滚动区域大小
    public int scrollZoneSize;

    /**
     * Pixel cap per animation frame. Full-speed scrolling uses it as is, and scrollListBy clamps
     * every step to plus or minus this value.
     */
    public int maxScrollSpeed;

    // 顶部滚动区域起点
    public int topScrollStart;

    // 顶部滚动区域终点
    public int topScrollEnd;

    // 底部滚动区域起点
    public int bottomScrollStart;

    // 底部滚动区域终点
    public int bottomScrollEnd;

    // 是否向上滚动
    public boolean scrollingUp;

    // 是否向下滚动
    public boolean scrollingDown;

    // 滚动速度因子
    public float scrollSpeedFactor;

    // 上一次触摸点X坐标
    public float lastTouchX;

    // 上一次触摸点Y坐标
    public float lastTouchY;

    // 滚动距离
    public int scrollDistance;

    // 调试模式
    public boolean debugEnabled = false;

    // 自动滚动的 Scroller
    public ScrollerCompat autoScroller;

    // 当前处理的列表
    public AbsListView listView;

    // 自动滚动Runnable
    public Runnable autoScrollTask = new Runnable() {
        // Runs once per animation frame while the scroller is running: scroll by scrollDistance,
        // then post itself again. The loop ends when computeScrollOffset returns false, that is,
        // when the scroller is aborted or finishes. The scroller's offsets are never read; it only
        // acts as the on/off switch for the loop.
        @Override
        public void run() {
            if (autoScroller != null && autoScroller.computeScrollOffset()) {
                scrollListBy(listView, scrollDistance);
                ViewCompat.postOnAnimation(listView, autoScrollTask);
            }
        }
    };

    /**
     * DragSelectTouchListener 构造
     */
    public DragSelectTouchListener() {
        // The 5, 56 and 90 dp sizes are converted to pixels once here, using the application
        // context's density.
        this.maxScrollSpeed = CommonUtil.dpToPx(AppContextHolder.getAppContext(), 5);
        this.scrollZoneSize = CommonUtil.dpToPx(AppContextHolder.getAppContext(), 56);
        slideZoneWidth = CommonUtil.dpToPx(AppContextHolder.getAppContext(), 90);
        final ViewConfiguration configuration = ViewConfiguration.get(AppContextHolder.getAppContext());
        touchSlop = configuration.getScaledTouchSlop();
        // autoScroller is still null here, so the stopAutoScroll call inside reset does nothing
        // with the null listView.
        reset();
    }

    @Override
    public boolean onInterceptTouchEvent(AbsListView absListView, MotionEvent event) {
        if (absListView == null) {
            return false;
        }
        // Runs gesture detection first; returning true once active claims the gesture for this
        // listener.
        handleInterceptEvent(absListView, event);
        if (active) {
            FileLog.debug("DragSelectTouchGridListener", "onInterceptTouchEvent true");
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(AbsListView absListView, MotionEvent event) {
        if (absListView == null) {
            return;
        }
        // Events that arrive before the drag is activated are ignored.
        if (!active) {
            return;
        }

        // Kept for autoScrollTask and reset, which have no list parameter.
        listView = absListView;
        int height = absListView.getHeight();

        // 计算顶部滚动区域范围
        topScrollStart = topOffset;
        // Zones are recomputed on each event because the list height can change. Example: height
        // 1000, zone 168 px, offsets 0 gives a top zone of 0..168 and a bottom zone of 832..1000.
        topScrollEnd = topScrollStart + scrollZoneSize;

        bottomScrollStart = height + bottomOffset - scrollZoneSize;
        bottomScrollEnd = height + bottomOffset;

        // 处理不同类型事件
        switch (event.getActionMasked()) {
            // While auto-scrolling, scrollListBy does the selection on each frame, so direct
            // selection is skipped here.
            case MotionEvent.ACTION_MOVE:
                // 处理自动滚动逻辑
                if (!scrollingUp && !scrollingDown) {
                    // 如果没有在滚动，处理选择
                    selectItemAtTouch(listView, event);
                }
                handleAutoScroll(listView, event);
                break;
            // UP also calls cancelDrag before reset; POINTER_UP and CANCEL only reset.
            case MotionEvent.ACTION_UP:
                if (selectCallback != null) {
                    selectCallback.cancelDrag();
                }
                reset();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手势取消或结束，重置状态
                reset();
                break;
            default:
                break;
        }
    }

    /**
     * 处理拦截事件
     *
     * @param listView AbsListView
     * @param event 触摸事件
     */
    public final void handleInterceptEvent(AbsListView listView, MotionEvent event) {
        // Once active, detection is skipped and every event goes through the active path.
        if (active) {
            FileLog.debug("DragSelectTouchGridListener", "mIsActive true");
            return;
        }
        if (selectCallback == null) {
            FileLog.debug("DragSelectTouchGridListener", "mSelectListener null");
            return;
        }
        if (!selectCallback.isMultiSelectMode()) {
            return;
        }
        switch (event.getActionMasked()) {
            // A new DOWN clears the direction lock and the lazily computed right strip.
            case MotionEvent.ACTION_DOWN:
                FileLog.debug("DragSelectTouchGridListener", "ACTION_DOWN");
                downX = (int) event.getX();
                downY = (int) event.getY();
                resetSelectionState();
                break;
            case MotionEvent.ACTION_MOVE:
                processSlideDirection(listView, (int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                FileLog.debug("DragSelectTouchGridListener", "ACTION_UP");
                // 重置状态
                resetSelectionState();
                // Zeroing the down point makes a later MOVE without a DOWN count as a fresh start.
                downX = 0;
                downY = 0;
                break;
            default:
                break;
        }
    }

    /**
     * 处理滑动方向
     *
     * @param listView AbsListView
     * @param x x坐标
     * @param y y坐标
     */
    public final void processSlideDirection(AbsListView listView, int x, int y) {
        // 未记录按下位置时以当前位置为起点
        if (this.downX == 0 && this.downY == 0) {
            FileLog.debug("DragSelectTouchGridListener", "processSlideDirection: 0,0");
            this.selectionStarted = true;
            this.initialSelected = false;
            this.downX = x;
            this.downY = y;
        }

        // 判断起始方向
        int xDiff = Math.abs(x - downX);
        int yDiff = Math.abs(y - downY);
        int scaledTouchSlop = touchSlop;

        // Ties go to horizontal. With a slop of 16, xDiff 20 and yDiff 20 lock horizontal; a
        // vertical lock needs yDiff strictly greater than xDiff.
        if (!directionLocked && xDiff >= yDiff && xDiff > scaledTouchSlop) {
            directionLocked = true;
            horizontalDrag = true;
            verticalDrag = false;
            FileLog.debug("DragSelectTouchGridListener", "startDirectX");
        }

        if (!directionLocked && xDiff < yDiff && yDiff > scaledTouchSlop) {
            directionLocked = true;
            horizontalDrag = false;
            verticalDrag = true;
            FileLog.debug("DragSelectTouchGridListener", "startDirectY");
        }

        // Nothing is decided until one axis passes the slop.
        if (!directionLocked) {
            return;
        }

        if (listView == null) {
            FileLog.debug("DragSelectTouchGridListener", "absListView null");
            return;
        }

        // A vertical drag activates only if it began inside the right strip. A horizontal drag
        // activates from anywhere, after reading the start item's selection.
        if (verticalDrag) {
            // 处理滑动区域
            handleHorizontalSlide(listView);
            return;
        }

        if (horizontalDrag) {
            updateInitialSelected(listView);
            setActive(true);
        }
    }

    /**
     * 处理右侧滑动区域内的竖向滑动
     *
     * @param listView AbsListView
     */
    public final void handleHorizontalSlide(AbsListView listView) {
        // The callback can turn off vertical drag-selection altogether.
        if (selectCallback != null && !selectCallback.canSelectScrollY()) {
            FileLog.debug("DragSelectTouchGridListener", "canSelectScrollY false");
            return;
        }

        // 初始化右侧滑动区域
        if (slideStart == -1 || slideEnd == -1) {
            // The strip is computed lazily from the list width. Example: width 1080 and a 270 px
            // zone give a strip of 810..1080, with both ends excluded.
            slideEnd = listView.getWidth();
            slideStart = slideEnd - slideZoneWidth;
        }
        // If the down point is outside the strip, the listener stays inactive.
        if (this.downX <= slideStart || this.downX >= slideEnd) {
            return;
        }
        FileLog.debug("DragSelectTouchGridListener", "not in slide range: "
            + slideStart + " < " + this.downX + " < " + slideEnd);
        updateInitialSelected(listView);
        setActive(true);
    }

    /**
     * Clears the direction and selection flags and the strip bounds; active and the down
     * coordinates are left unchanged.
     */
    public final void resetSelectionState() {
        this.directionLocked = false;
        this.horizontalDrag = false;
        this.verticalDrag = false;
        this.selectionStarted = false;
        this.initialSelected = false;
        this.slideStart = -1;
        this.slideEnd = -1;
    }

    /**
     * Passes the position as both ends of the range. The selected flag is the inverse of
     * initialSelected, so a drag that starts on a selected item unselects items.
     */
    public final void notifySelectChange(View itemView, int position, boolean notifyCallback) {
        if (selectCallback == null) {
            FileLog.debug("DragSelectTouchGridListener", "mSelectListener null");
            return;
        }
        if (this.initialSelected) {
            // 起始项已选中时拖拽取消选择
            selectCallback.onSelectChange(itemView, position, position, false);
        } else {
            selectCallback.onSelectChange(itemView, position, position, true);
        }
    }

    /**
     * Used when the touch is below the bottom zone. It stores the touch point for per-frame
     * reselection and starts the scroller only on the change from not scrolling down to scrolling
     * down.
     */
    public final void scrollDownFull(AbsListView listView, MotionEvent event) {
        this.lastTouchX = event.getX();
        this.lastTouchY = event.getY();
        this.scrollDistance = this.maxScrollSpeed;
        if (!this.scrollingDown) {
            this.scrollingDown = true;
            startAutoScroll(listView);
        }
    }

    public final void scrollUpFull(AbsListView listView, MotionEvent event) {
        this.lastTouchX = event.getX();
        this.lastTouchY = event.getY();
        // A negative distance scrolls the list content upward.
        this.scrollDistance = this.maxScrollSpeed * -1;
        if (!this.scrollingUp) {
            this.scrollingUp = true;
            startAutoScroll(listView);
        }
    }

    public final void handleAutoScroll(AbsListView listView, MotionEvent event) {
        // The callback can veto auto-scrolling.
        if (selectCallback != null && !selectCallback.canAutoScroll()) {
            return;
        }

        // The top zone is tested first, so if the two zones overlap on a short list, the top zone
        // wins. The full-speed branches apply only when their direction is enabled.
        int touchY = (int)event.getY();
        // 检查是否在滚动区域内
        if (touchY >= topScrollStart && touchY <= topScrollEnd) {
            // 在顶部滚动区域
            scrollUpWithSpeed(listView, event, touchY);
        } else if (topAutoScrollEnabled && touchY < topScrollStart) {
            // 在顶部滚动区域外，但允许全速滚动
            scrollUpFull(listView, event);
        } else if (touchY >= bottomScrollStart && touchY <= bottomScrollEnd) {
            // 在底部滚动区域
            scrollDownWithSpeed(listView, event, touchY);
        } else if (bottomAutoScrollEnabled && touchY > bottomScrollEnd) {
            // 在底部滚动区域外，但允许全速滚动
            scrollDownFull(listView, event);
        } else {
            // 不在滚动区域内，停止滚动
            scrollingUp = scrollingDown = false;
            // Float.MIN_VALUE is the "no touch point" value that scrollListBy checks before
            // reselecting.
            lastTouchX = lastTouchY = Float.MIN_VALUE;
            stopAutoScroll(listView);
        }
    }

    /**
     * Creates the scroller lazily and restarts it only when it has finished, so repeated calls
     * while it is running add no extra loops. The 5000 px over 100000 ms scroll only keeps the
     * loop running for a long time.
     */
    public final void startAutoScroll(AbsListView listView) {
        if (null == listView) {
            return;
        }
        if (this.autoScroller == null) {
            this.autoScroller = ScrollerCompat.create(listView.getContext(), new LinearInterpolator());
        }
        if (this.autoScroller.isFinished()) {
            // Removes any pending task before posting, so only one frame loop exists at a time.
            listView.removeCallbacks(this.autoScrollTask);
            this.autoScroller.startScroll(0, this.autoScroller.getCurrY(), 0, 5000, 100000);
            ViewCompat.postOnAnimation(listView, this.autoScrollTask);
        }
    }

    /**
     * Aborting makes computeScrollOffset return false, so a task already posted stops on its next
     * run. listView must be non-null whenever the scroller is running.
     */
    public final void stopAutoScroll(AbsListView listView) {
        if (this.autoScroller != null && !this.autoScroller.isFinished()) {
            listView.removeCallbacks(this.autoScrollTask);
            this.autoScroller.abortAnimation();
        }
    }

    public final void scrollUpWithSpeed(AbsListView listView, MotionEvent event, float touchY) {
        this.lastTouchX = event.getX();
        this.lastTouchY = event.getY();
        // The factor is 1 at the outer edge and 0 at the inner edge. Example: zone 0..168 and
        // touchY 42 give (168 - 42) / 168 = 0.75.
        this.scrollSpeedFactor = ((float) this.topScrollEnd - (float) this.topScrollStart - (touchY
            - (float) this.topScrollStart)) / ((float) this.topScrollEnd - (float) this.topScrollStart);
        // With maxScrollSpeed 15 and a factor of 0.75, the product is -11.25, which the int cast
        // truncates to -11.
        this.scrollDistance = (int) ((float) this.maxScrollSpeed * this.scrollSpeedFactor * -1.0F);
        if (this.debugEnabled) {
            FileLog.debug("DragSelectTouchGridListener", "SCROLL - mScrollSpeedFactor="
                + this.scrollSpeedFactor + " | mScrollDistance=" + this.scrollDistance);
        }

        if (!this.scrollingUp) {
            this.scrollingUp = true;
            startAutoScroll(listView);
        }
    }

    public final void scrollDownWithSpeed(AbsListView listView, MotionEvent event, float touchY) {
        this.lastTouchX = event.getX();
        this.lastTouchY = event.getY();
        // The factor is 0 at the inner edge and 1 at the outer edge. Example: zone 832..1000,
        // touchY 916 and speed 15 give 0.5, then 7.5, truncated to 7.
        this.scrollSpeedFactor = (touchY - (float) this.bottomScrollStart)
            / ((float) this.bottomScrollEnd - (float) this.bottomScrollStart);
        this.scrollDistance = (int) ((float) this.maxScrollSpeed * this.scrollSpeedFactor);
        if (this.debugEnabled) {
            FileLog.debug("DragSelectTouchGridListener", "SCROLL - mScrollSpeedFactor="
                + this.scrollSpeedFactor + " | mScrollDistance=" + this.scrollDistance);
        }

        if (!this.scrollingDown) {
            this.scrollingDown = true;
            startAutoScroll(listView);
        }
    }

    public final void scrollListBy(AbsListView listView, int yFraction) {
        int scrollAmount;
        // A value of zero takes the else branch: Math.max(0, -max) = 0, so the list does not move.
        if (yFraction > 0) {
            scrollAmount = Math.min(yFraction, this.maxScrollSpeed);
        } else {
            scrollAmount = Math.max(yFraction, -this.maxScrollSpeed);
        }

        listView.scrollListBy(scrollAmount);
        // After the content moves under a still finger, the item now under the stored touch point
        // is selected.
        if (this.lastTouchX != Float.MIN_VALUE && this.lastTouchY != Float.MIN_VALUE) {
            this.selectItemAt(listView, this.lastTouchX, this.lastTouchY, true);
        }
    }

    public final void selectItemAt(AbsListView listView, float x, float y, boolean check) {
        int itemPosition = listView.pointToPosition((int)x, (int)y);
        // Comparing with lastPosition stops the same item from being notified on every move.
        if (itemPosition != AdapterView.INVALID_POSITION && itemPosition != lastPosition) {
            lastPosition = itemPosition;
            // Child index is the adapter position minus the first visible position. getChildAt
            // returns null when the item is not currently laid out.
            View itemView = listView.getChildAt(itemPosition - listView.getFirstVisiblePosition());
            if (itemView == null) {
                return;
            }

            // 根据需要更新选择状态
            this.notifySelectChange(itemView, itemPosition, check);
            if (selectCallback != null) {
                selectCallback.cancelDrag();
            }
        }
    }

    public final void updateInitialSelected(AbsListView listView) {
        // Uses the recorded down point. An invalid position keeps the previous value, which is
        // false after resetSelectionState.
        int position = listView.pointToPosition(downX, downY);
        if (position != AdapterView.INVALID_POSITION) {
            initialSelected = selectCallback.isSelected(position);
        }
    }

    public final void selectItemAtTouch(AbsListView listView, MotionEvent event) {
        selectItemAt(listView, event.getX(), event.getY(), false);
    }

    /**
     * Deactivates, sets lastPosition to -1 so the next item under the finger is notified again,
     * and stops auto-scroll. Direction state is cleared separately on the next DOWN.
     */
    public final void reset() {
        setActive(false);
        this.lastPosition = -1;
        this.scrollingUp = this.scrollingDown = false;
        this.lastTouchX = this.lastTouchY = Float.MIN_VALUE;
        this.stopAutoScroll(listView);
    }

    /**
     * 启动slide selection
     */
    public void startDragSelection(int position, boolean isCheckLocation) {
        // Activates from outside, skipping slop detection. Seeding lastPosition stops the first
        // move from notifying the start item again.
        FileLog.debug("DragSelectTouchGridListener", "startDragSelection");
        setActive(true);
        lastPosition = position;
        selectionStarted = true;
        if (isCheckLocation && selectCallback != null) {
            initialSelected = selectCallback.isSelected(position);
        } else {
            initialSelected = false;
        }
    }

    public void setSelectCallback(DragSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }
}
