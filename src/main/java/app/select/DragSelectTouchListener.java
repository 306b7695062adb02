/*
 * Turns horizontal swipes into drag selection over RecyclerView items, along with vertical swipes
 * that start in a narrow band near the list's right edge, and scrolls the list while the finger
 * stays near its top or bottom. While inactive, onInterceptTouchEvent passes each event to
 * handleTouchAction, which records the down point and locks a direction once the move exceeds the
 * touch slop. A qualifying move records whether the start item was selected and sets active. While
 * active, events are intercepted and go to onTouchEvent, which reports each newly entered item to
 * the DragSelectCallback, drives edge auto-scrolling through a ScrollerCompat-timed runnable, and
 * ends with onSelectEnd and resetState on finger up or cancel. startDragSelection lets a caller,
 * such as a long-press handler, enter the active state directly.
 */
package app.select;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.splitmode.detector.DragSelectCallback;

import app.common3.AppContextHolder;
import app.log3.FileLog;
import app.util3.HiDiskCommonUtil;

/**
 * 多选、拖拽
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    public DragSelectCallback selectCallback;
    /**
     * These are static, so every constructor call overwrites them for all instances; the most
     * recently built listener decides the band and slop that every instance uses.
     */
    public static int slideZoneWidth;
    public static int slideZoneInset;
    public static int touchSlop;
    public boolean active;

    public boolean firstMove = true;
    /**
     * Decides whether the drag deselects (true) or selects (false) each item it crosses; see
     * notifySelectChange.
     */
    public boolean startSelected = false;
    /**
     * Band of x positions, in pixels from the list's left edge, that a vertical drag must start
     * in. -1 means the band is not yet computed for the current gesture.
     */
    public int slideMin = -1;
    public int slideMax = -1;
    /**
     * These are added to the zone bounds in onInterceptTouchEvent: a positive topOffset moves the
     * top zone down, and a negative bottomOffset moves the bottom zone up.
     */
    public int topOffset = 0;
    public int bottomOffset = 0;
    /**
     * When false, a finger beyond the top (or bottom) edge of the list no longer scrolls at the
     * full step; the proportional zones still work.
     */
    public boolean allowScrollUp = true;
    public boolean allowScrollDown = true;
    public boolean allowSlideSelect = true;
    public boolean debugLog = false;
    /**
     * 自动滚动使用的滚动器
     */
    public ScrollerCompat scroller;

    private static final String TAG= "DragSelectTouchListener";

    public RecyclerView recyclerView;

    /**
     * Set once an upward (downward) auto-scroll has started, so later moves only update
     * scrollDistance instead of restarting it. While either flag is set, handleTouchEvent skips
     * per-move selection.
     */
    public boolean scrollingUp_and_else;
    public boolean scrollingDown_and_else;
    /**
     * Zone bounds in the list's own coordinates, recomputed on every intercepted event while
     * active.
     */
    public int topZoneStart;
    public int topZoneEnd;
    public int bottomZoneStart;
    public int bottomZoneEnd;
    /**
     * Signed pixels per frame that the auto-scroll runnable applies; a negative value scrolls up.
     * It is set by the four scroll methods and clamped to scrollStep in scrollAndSelect.
     */
    public int scrollDistance;
    public int scrollStep;
    public int zoneHeight;
    public int lastPosition;
    /**
     * Last finger position seen in a scroll zone, reused on each auto-scroll frame to select the
     * item now under the finger. Float.MIN_VALUE marks that there is no position.
     */
    public float lastX;
    public float lastY;
    /**
     * Down point in whole pixels; 0,0 together is taken to mean that no down has been recorded.
     */
    public int downX;
    public int downY;
    public boolean directionLocked;
    public boolean directionX;
    public boolean directionY;

    public float scrollSpeedFactor;

    /**
     * 是否屏蔽滑动快速操作
     */
    public boolean suppressTouch = false;

    /**
     * 配置参数：是否包含间隔
     * @param includeInset 是否包含间隔
     */
    public DragSelectTouchListener(boolean includeInset) {
        // All sizes are converted from dp, so they scale with screen density. The inset moves both
        // band edges 12 dp further in from the right edge, keeping the band 24 dp wide (38 - 14).
        int inset = includeInset ? HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 12) : 0;
        scrollStep = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 5);
        zoneHeight = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 56);
        slideZoneWidth = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 38) + inset;
        slideZoneInset = HiDiskCommonUtil.dpToPx(AppContextHolder.getAppContext(), 14) + inset;
        touchSlop = ViewConfiguration.get(AppContextHolder.getAppContext()).getScaledTouchSlop();
        // In the constructor the scroller is still null, so stopAutoScroll returns without using
        // the not-yet-assigned recyclerView.
        resetState();
    }

    /**
     * 设置选中滑动状态
     * @param isActive true,false
     */
    public final void setActive(boolean isActive) {
        DragSelectTouchListener.this.active = isActive;
    }

    /**
     * 设置选中滑动回调
     * @param selectCallback 选中滑动回调
     */
    public void setSelectCallback(DragSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    /**
     * 开始拖拽选中
     * @param startDragPosition 开始拖拽的位置
     * @param useCallbackToInitSelectedState 是否使用回调来初始化选中状态；如果为true，则使用回调来判断初始选中状态，否则默认设置为false
     */
    public void startDragSelection(int startDragPosition, boolean useCallbackToInitSelectedState){
        // Activating here skips direction detection, and the next intercepted event is taken over
        // directly. The starting position is not reported itself; changes begin when the finger
        // reaches another item.
        FileLog.debug(TAG, "startDragSelection");
        setActive(true);
        //长按时再调用一次，通过lastPosition比较，防止重复select change
        lastPosition = startDragPosition;
        firstMove = true;
        startSelected = false;
        // Without the callback flag the drag always selects. With it, starting on an already
        // selected item makes the drag deselect.
        if (useCallbackToInitSelectedState && selectCallback != null) {
            startSelected = selectCallback.isSelected(startDragPosition);
        }
    }

    /**
     * 设置是否允许滑动选中项效果。
     * 当允许滑动选中时，组件会在合适的条件下响应用户的滑动操作，
     * 实现选中列表项或视图区域的动态效果。
     *
     * @param allowSlideSelect 是否允许滑动选中项效果，true表示允许，false表示不允许。
     */
    public void setAllowSlideSelect(boolean allowSlideSelect) {
        this.allowSlideSelect = allowSlideSelect;
    }

    /**
     * 重置状态
     */
    public final void resetState() {
        // Clears state for the whole gesture but leaves the direction lock and slide band alone;
        // resetDragState clears those on the next down or up.
        setActive(false);
        setSuppressTouch(false);
        lastPosition = -1;
        scrollingUp_and_else = false;
        scrollingDown_and_else = false;
        // Float.MIN_VALUE is the smallest positive float, used here only as a marker that
        // scrollAndSelect tests for.
        lastX = Float.MIN_VALUE;
        lastY = Float.MIN_VALUE;
        stopAutoScroll(recyclerView);
    }

    public final void handleTouchAction(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Once active, the gesture is handled by onInterceptTouchEvent and onTouchEvent, so
        // direction tracking stops here. Tracking also does nothing outside multi-select mode.
        if (active) {
            FileLog.debug(TAG, "mIsActive true");
            return;
        }
        if (selectCallback == null) {
            FileLog.debug(TAG, "mSelectListener null");
            return;
        }
        if (!selectCallback.isMultiSelectMode() ) {
            return;
        }

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                FileLog.debug(TAG, "ACTION_DOWN");
                // Truncated to int; processSlideDirection compares whole-pixel offsets against
                // touchSlop.
                downX = (int) e.getX();
                downY = (int) e.getY();
                resetDragState();
                break;
            case MotionEvent.ACTION_UP:
                FileLog.debug(TAG, "ACTION_UP");
                resetDragState();
                // Zeroing marks that no down is recorded, so a later MOVE without a DOWN takes its
                // own point as the origin in processSlideDirection.
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = e.getX();
                float moveY = e.getY();
                processSlideDirection(rv, (int) moveX, (int) moveY);
                break;
            default:
                break;
        }
    }

    public final void resetDragState() {
        directionLocked = false;
        directionX = false;
        directionY = false;
        firstMove = false;
        startSelected = false;
        slideMin = -1;
        slideMax = -1;
    }

    public final void scrollAndSelect(RecyclerView recyclerView, int scrollDistance) {
        // Each frame moves by scrollDistance, clamped to at most scrollStep in either direction:
        // with scrollStep 15, a distance of 40 scrolls 15 and a distance of -6 scrolls -6.
        recyclerView.scrollBy(0, scrollDistance > 0 ? Math.min(scrollDistance, scrollStep) : Math.max(scrollDistance, -scrollStep));
        // After scrolling, a new item may lie under the stationary finger, so selection is re-run
        // at the last known position.
        if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
            selectItemAt(recyclerView, lastX, lastY, true);
        }
    }
    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The scroller serves only as a timer and its offset is never used. The runnable
            // reposts itself every animation frame for as long as computeScrollOffset reports the
            // scroll still running.
            if (scroller != null && scroller.computeScrollOffset()) {
                scrollAndSelect(recyclerView, scrollDistance);
                ViewCompat.postOnAnimation(recyclerView, autoScrollRunnable);
            }
        }
    };

    /**
     * 启动自动滚动
     * @param rv 列表视图
     */
    public final void startAutoScroll(RecyclerView rv){
        if (rv == null) {
            return;
        }
        if(scroller==null){
            scroller = ScrollerCompat.create(rv.getContext(), new LinearInterpolator());
        }
        // Starting only when the timer has finished prevents a second runnable from being queued.
        // A 5000 px scroll over 100000 ms keeps the timer alive for about 100 seconds unless
        // stopAutoScroll ends it sooner.
        if(scroller.isFinished()){
            rv.removeCallbacks(autoScrollRunnable);
            scroller.startScroll(0, scroller.getCurrY(), 0, 5000, 100000);
            ViewCompat.postOnAnimation(rv, autoScrollRunnable);
        }
    }

    /**
     * 停止自动滚动
     * @param rv 列表视图
     */
    public final void stopAutoScroll(RecyclerView rv){
        if(scroller!=null&&!scroller.isFinished()){
            rv.removeCallbacks(autoScrollRunnable);
            scroller.abortAnimation();
        }
    }

    /**
     * 选择项并更新相关状态和操作。
     *
     * @param recyclerView 回收视图组件，用于获取被点击的子项。
     * @param x 触摸位置的x坐标。
     * @param y 触摸位置的y坐标。
     * @param autoScroll 是否由自动滚动触发。
     */
    public final void selectItemAt(RecyclerView recyclerView, float x, float y, boolean autoScroll) {
        // 获取手指所在位置的View
        View child = recyclerView.findChildViewUnder(x, y);
        if (child != null) {
            int currentPosition = recyclerView.getChildAdapterPosition(child);
            // Repeated moves over the same item, or over a gap with no adapter position, report
            // nothing; only entering a different item does. Returning to an earlier item after
            // leaving it reports that item again.
            if (currentPosition != RecyclerView.NO_POSITION && currentPosition != lastPosition) {
                lastPosition = currentPosition;
                notifySelectChange(child, currentPosition, autoScroll);
                if (selectCallback!=null){
                    selectCallback.cancelDrag();
                }
            }
        }
    }

    /**
     * 根据触摸事件来选择列表中的项目。
     *
     * @param rv RecyclerView 用于获取触摸位置并检测项目
     * @param e  MotionEvent 触摸事件对象
     */
    public final void selectItemAtTouch(RecyclerView rv, MotionEvent e) {
        selectItemAt(rv, e.getX(), e.getY(),false);
    }

    /**
     * 处理触摸滑动方向
     *
     * 此方法根据触摸点的移动，判断用户是想要水平滑动还是垂直滑动，并据此进行相应的处理。
     * 若尚未记录起始坐标，则以当前坐标为起点，然后计算与起点的差异，
     * 以确定滑动的方向。
     *
     * @param rv RecyclerView视图实例
     * @param moveX 当前触摸点的X坐标
     * @param moveY 当前触摸点的Y坐标
     */
    public final void processSlideDirection(RecyclerView rv, int moveX, int moveY) {
        // No down point was recorded, so this move becomes the origin, and the offsets below are 0
        // on this call.
        if (downX == 0 && downY == 0) {
            FileLog.debug(TAG, "processSlideDirection: 0,0");
            firstMove = true;
            startSelected = false;
            downX = moveX;
            downY = moveY;
        }

        int offsetX = Math.abs(moveX - downX);
        int offsetY = Math.abs(moveY - downY);

        // 判断滑动方向
        if (!directionLocked && offsetX >= offsetY && offsetX > touchSlop) {
            directionLocked = true;
            directionX = true;
            directionY = false;
            FileLog.debug(TAG, "startDirectX");
        }
        if (!directionLocked && offsetX < offsetY && offsetY > touchSlop) {
            directionLocked = true;
            directionX = false;
            directionY = true;
            FileLog.debug(TAG, "startDirectY");
        }

        if (!directionLocked) {
            return;
        }

        if (rv == null) {
            FileLog.debug(TAG, "rv null");
            return;
        }

        // 处理滑动方向
        if (directionY) {
            handleHorizontalSlide(rv);
        } else if (directionX && allowSlideSelect) {
            captureStartSelection(rv);
            setActive(true);
        }
    }

    /**
     * 处理纵向滑动时在右侧滑动区域内的选择。
     *
     * @param rv RecyclerView对象，用于获取列表视图的尺寸信息。
     *
     * 此方法首先检查是否允许进行垂直滑动选择，如果不允许，则直接返回。
     * 如果允许垂直滑动选择，它会计算出最小和最大的滑动边界，以便确定触摸点是否在可滑动区域内。
     * 如果触摸点在滑动区域内，则会记录当前选中项的状态，并激活选择状态。
     */
    public final void handleHorizontalSlide(RecyclerView rv) {
        if (selectCallback != null && !selectCallback.canSelectScrollY()) {
            FileLog.debug(TAG, "canSelectScrollY false");
            return;
        }

        // The band is measured from the list's right edge. For example, width 1080 with zone 150
        // and inset 78 gives 930..1002 px.
        if (slideMin == -1 || slideMax == -1) {
            int width = rv.getWidth();
            slideMin = width - slideZoneWidth;
            slideMax = width - slideZoneInset;
        }

        // 滑动选择仅在指定区间内生效
        if (downX > slideMin && downX < slideMax) {
            FileLog.debug(TAG, "not in slide range: " + slideMin + " < " + downX + " < " + slideMax);
            captureStartSelection(rv);
            setActive(true);
        }
    }

    /**
     * 捕获起始选中项的状态。
     *
     * @param rv 回收器视图，用于获取子视图和适配器位置。
     */
    public final void captureStartSelection(RecyclerView rv) {
        // 获取手指下面的 View
        View initialView = rv.findChildViewUnder(downX, downY);
        if (initialView != null) {
            int position = rv.getChildAdapterPosition(initialView);
            if (position != RecyclerView.NO_POSITION && selectCallback != null) {
                startSelected = selectCallback.isSelected(position);
            }
        }
    }

    /**
     * 向上启动滚动，具体行为取决于触摸事件。
     *
     * @param rv   RecyclerView的实例，需要进行滚动操作。
     * @param e    触摸事件对象，用于获取触摸点的坐标。
     */
    public final void startScrollUp(RecyclerView rv, MotionEvent e) {
        lastX = e.getX();
        lastY = e.getY();
        // Full step upward. Unlike the proportional zone, this speed does not depend on how far
        // past the edge the finger is.
        scrollDistance = -1 * scrollStep;

        if (!scrollingUp_and_else) {
            scrollingUp_and_else = true;
            startAutoScroll(rv);
        }
    }

    /**
     * 向下滚动指定距离
     *
     * @param rv RecyclerView 视图实例
     * @param e  MotionEvent 触摸事件
     */
    public final void startScrollDown(RecyclerView rv, MotionEvent e) {
        lastX = e.getX();
        lastY = e.getY();
        scrollDistance = scrollStep;

        if (!scrollingDown_and_else) {
            scrollingDown_and_else = true;
            startAutoScroll(rv);
        }
    }

    /**
     * 滚动向下一段距离，根据滚动的比例进行计算。
     *
     * @param rv    RecyclerView组件，用于执行滚动操作。
     * @param e     MotionEvent对象，包含触摸事件的相关信息，如触摸坐标等。
     * @param eventY 当前触摸事件的Y坐标。
     */
    public final void scrollDownProportional(RecyclerView rv, MotionEvent e, float eventY) {
        lastX = e.getX();
        lastY = e.getY();
        // Speed grows with depth into the bottom zone: the factor is 0 at bottomZoneStart and 1 at
        // bottomZoneEnd. For example, with zoneHeight 168 and scrollStep 15, a finger 84 px into
        // the zone gives 0.5 and a distance of 7 after truncation.
        scrollSpeedFactor = (eventY - bottomZoneStart) / ((float) bottomZoneEnd - bottomZoneStart);
        scrollDistance = (int) (scrollStep * scrollSpeedFactor);

        if (debugLog) {
            FileLog.debug(TAG, "SCROLL - mScrollSpeedFactor=" + scrollSpeedFactor + " | mScrollDistance=" + scrollDistance);
        }

        if (!scrollingDown_and_else) {
            scrollingDown_and_else = true;
            startAutoScroll(rv);
        }
    }

    /**
     * 向上滚动指定距离
     *
     * @param rv 代表RecyclerView的对象，用于执行滚动操作
     * @param e  包含滚动事件信息的MotionEvent对象
     * @param eventY 滚动事件的Y轴坐标
     */
    public final void scrollUpProportional(RecyclerView rv, MotionEvent e, float eventY) {
        lastX = e.getX();
        lastY = e.getY();
        // Mirror of the bottom zone, equal to (topZoneEnd - eventY) / zoneHeight: 1 at
        // topZoneStart and 0 at topZoneEnd. For example, with the zone at 0..168 and eventY 42,
        // the factor is 0.75, and with scrollStep 15 the distance is truncated to 11 and then
        // negated to -11.
        scrollSpeedFactor = ((float) topZoneEnd - topZoneStart - (eventY - topZoneStart))
                / ((float) topZoneEnd - topZoneStart);
        scrollDistance = (int) (scrollStep * scrollSpeedFactor) * -1;

        if (debugLog) {
            FileLog.debug(TAG, "SCROLL - mScrollSpeedFactor=" + scrollSpeedFactor + " | mScrollDistance=" + scrollDistance);
        }

        if (!scrollingUp_and_else) {
            scrollingUp_and_else = true;
            startAutoScroll(rv);
        }
    }

    /**
     * 处理触摸事件，根据不同的触摸行为执行相应的操作。
     *
     * @param rv 回收视图（RecyclerView）实例，用于布局项的定位。
     * @param e  触摸事件对象，包含触摸的位置和动作类型等信息。
     * @apiNote 实现以下功能：
     *          <li>检测项目的选择。</li>
     *          <li>根据触摸位置滚动回收视图。</li>
     *          <li>在手指抬起或取消时停止触摸事件处理并执行清理操作。</li>
     *
     * @apiSpecial 特殊处理：
     *            <li>在`ACTION_MOVE`时，如果触摸被抑制（`suppressTouch`为true），则不处理移动事件。</li>
     */
    private void handleTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!suppressTouch) {
                    // While auto-scrolling, the runnable already selects under lastX and lastY on
                    // every frame, so per-move selection is skipped.
                    if (!scrollingUp_and_else && !scrollingDown_and_else) {
                        selectItemAtTouch(rv, e);
                    }
                    handleScrollZones(rv, e);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger lifting also ends the drag, not only the last finger.
            case MotionEvent.ACTION_POINTER_UP:
                FileLog.debug(TAG, "onTouchEvent ACTION_UP");
                notifySelectEnd();
                resetState();
                break;
            default:
                break;
        }
    }

    /**
     * 处理滚动区域的拖动事件。
     *
     * @param rv RecyclerView 视图组件，需要进行滚动的目标。
     * @param e  触摸事件对象，包含触摸的坐标等信息。
     *
     * <li>该方法首先检查选择回调的状态，以决定是否允许自动滚动。
     * <li>根据触摸点的垂直位置（event.getY()），以及设定的顶部和底部滚动区域的范围，判断是否在滚动区域内。
     * <li>如果在上方区域内，则按比例向上滚动；如果在下方区域内，则按比例向下滚动。
     * <li>如果触摸点超出滚动区域且允许自动滚动，则以最大步长向上或向下滚动。
     * <li>如果触摸点未在任何定义的滚动/滚动效果区域内，重置相关标志并停止自动滚动。
     */
    public final void handleScrollZones(RecyclerView rv, MotionEvent e) {
        // 允许自动滚动
        if (selectCallback != null && !selectCallback.canAutoScroll()) {
            return;
        }

        final int eventY = (int) e.getY();
        // 在上方区域
        if (eventY >= topZoneStart && eventY <= topZoneEnd) {
            scrollUpProportional(rv, e, eventY);
        } else if (allowScrollUp && eventY < topZoneStart) {
            startScrollUp(rv, e);
        } else if (eventY >= bottomZoneStart && eventY <= bottomZoneEnd) { // 在下方区域
            scrollDownProportional(rv, e, eventY);
        } else if (allowScrollDown && eventY > bottomZoneEnd) {
            startScrollDown(rv, e);
        } else {
            // With the finger between the zones, scrolling stops, and clearing lastX and lastY
            // keeps scrollAndSelect from selecting at a stale position.
            scrollingDown_and_else = false;
            scrollingUp_and_else = false;
            lastX = Float.MIN_VALUE;
            lastY = Float.MIN_VALUE;
            stopAutoScroll(rv);
        }
    }

    /**
     * 拦截触摸事件，处于拖拽选择状态时接管事件。
     *
     * @param rv 表示回收器视图对象，用于获取子视图的位置和滑动信息。
     * @param e  包含触摸事件的动作和坐标信息的对象。
     *
     * <li>该方法首先调用处理触摸动作的方法，然后检查是否处于活动状态。
     * <li>如果活动，它记录当前的 RecyclerView，并根据视图高度计算顶部和底部自动滚动区域的边界。
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Runs first so that the MOVE which locks a direction can set active and be intercepted in
        // the same call.
        handleTouchAction(rv, e);
        if (!active) {
            return false;
        }

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                resetState();
                break;
            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }

        // Kept for the auto-scroll runnable, which has no view parameter of its own.
        recyclerView = rv;
        int height = rv.getHeight();
        // 根据偏移量虚拟扩展可滑动的范围
        topZoneStart = topOffset;
        topZoneEnd = topOffset + zoneHeight;
        // Example: height 2000, zoneHeight 168 and both offsets 0 give a top zone of 0..168 and a
        // bottom zone of 1832..2000.
        bottomZoneStart = height + bottomOffset - zoneHeight;
        bottomZoneEnd = height + bottomOffset;
        FileLog.debug(TAG, "onInterceptTouchEvent true");
        return true;
    }

    /**
     * Disallow requests from children are ignored, so the listener keeps receiving events.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Events arriving while inactive are dropped; otherwise the view is stored for the runnable
     * before handling.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) {
            return;
        }
        recyclerView = rv;
        handleTouchEvent(rv, e);
    }

    /**
     * 设置是否屏蔽滑动快速操作
     * @param isSuppress 是否屏蔽
     */
    public void setSuppressTouch(boolean isSuppress) {
        DragSelectTouchListener.this.suppressTouch = isSuppress;
    }

    /**
     * 通知选中状态变化。
     *
     * @param v 当前位置的子视图。
     * @param position 当前位置索引。
     * @param smoothScroller 是否由自动滚动触发。
     */
    public final void notifySelectChange(View v, int position, boolean smoothScroller) {
        if (selectCallback == null) {
            FileLog.debug(TAG, "mSelectListener null");
            return;
        }
        // The drag applies the opposite of the start item's state: starting on an unselected item
        // selects every item crossed, and starting on a selected one deselects them. The same
        // position is passed for both index arguments.
        if (startSelected) {
            selectCallback.onSelectChange(v, position, position, false);
        } else {
            selectCallback.onSelectChange(v, position, position, true);
        }
    }

    /**
     * 通知选取结束事件。
     * 该方法主要用于在选取操作完成时，通过调用相应的监听器接口来执行选取结束后的处理逻辑。
     */
    public final void notifySelectEnd() {
        if (selectCallback == null) {
            FileLog.debug(TAG, "mSelectListener null");
            return;
        }
        selectCallback.onSelectEnd();
    }
}
