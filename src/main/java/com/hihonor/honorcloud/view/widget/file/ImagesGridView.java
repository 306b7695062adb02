/*
 * A grid that follows a press on one item and shows or hides that item's pressed hint by elapsed
 * time and finger travel, and evens out item heights in each row. On ACTION_DOWN,
 * onInterceptTouchEvent hit-tests the item and records pressedView and downPoint. onTouchEvent
 * copies each event into lastMotionEvent and passes moves, ups and cancels to handleTouchPress,
 * which sets touchState and posts touchRunnable to act on that state. A drag-select helper or,
 * once created, a gesture detector sees events first; the detector only sees them while scrolling
 * is idle.
 */
package com.hihonor.honorcloud.view.widget.file;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.StopDragListener;
import com.hihonor.honorcloud.common.splitmode.detector.DragSelectHelper;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.view.widget.CloudHeaderGridView;
import com.hihonor.honorcloud.common.view.widget.Pullable;

import app.view.ViewUtil;

import app.ui2.LayoutUtils;

import app.res3.ResourceIds;

public class ImagesGridView extends CloudHeaderGridView implements Pullable {

    /**
     * The child under the finger at ACTION_DOWN; only while it is non-null does onTouchEvent track
     * the press.
     */
    public View pressedView = null;

    /**
     * Bounds of pressedView, filled in again on each hit test.
     */
    public final Rect pressedRect = new Rect();

    /**
     * Down position, used as the origin for the 20 px movement checks.
     */
    public final Point downPoint = new Point();

    /**
     * On a hit, only ImageBuckets looks up a hint view and restarts downTime; any other category
     * gets a null hint view.
     */
    public CategoryEnum categoryType = CategoryEnum.ImageBucketItem;

    public GestureDetector gestureDetector;

    public MotionEvent lastMotionEvent;

    /**
     * While true, downs are not hit-tested, presses are not tracked, and ACTION_UP notifies
     * stopDragListener.
     */
    public boolean multiSelected = false;

    /**
     * Set when a move posts touchRunnable, so later moves don't post it again; cleared when the
     * runnable drops or cancels the press.
     */
    public boolean pendingPress = false;

    public View hintView = null;

    /**
     * Start of the current press, compared with the tap timeout in handleTapTimeout.
     */
    public long downTime = System.currentTimeMillis();

    /**
     * Follows the list's scroll state 100 ms after each change; the gesture detector only receives
     * events while this is idle.
     */
    public int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    // 0 none, 1 pressed on an item, 2 released or cancelled, 3 press hint shown,
    // 4 cancel press, 5 moved within 20px, 6 moved farther
    public int touchState = 0;

    public StopDragListener stopDragListener;

    /**
     * First visible position at the last row-height pass, so scrolling only triggers a new pass
     * when it changes.
     */
    public int lastFirstVisible;

    /**
     * 智能检测 滑动和点击
     */
    public Runnable touchRunnable = new Runnable() {
        @Override
        public void run() {
            // States 2, 3 and 6 keep or drop the press by time and distance. State 5 shows the
            // hint, state 4 clears it, and states 0 and 1 only clear pendingPress.
            switch (touchState) {
                case 0:
                case 1:
                    pendingPress = false;
                    break;
                case 2:
                case 3:
                case 6:
                    handleTapTimeout();
                    break;
                case 4:
                    cancelPressState();
                    break;
                case 5:
                    showPressHint();
                    break;
                default:
            }
        }

        // Shows the pressed item's hint and moves to state 3, which it sets even when there is no
        // pressed view.
        public final void showPressHint() {
            if (null != pressedView) {
                if (categoryType == CategoryEnum.ImageBuckets) {
                    if (null != hintView) {
                        hintView.setVisibility(View.VISIBLE);
                    }
                } else if ((categoryType == CategoryEnum.ImageBucketItem || categoryType == CategoryEnum.Image)) {
                    if (null != hintView) {
                        hintView.setVisibility(View.VISIBLE);
                    }
                }
            }
            touchState = 3;
        }

        // Makes the pressed item's background transparent and hides its hint.
        public final void clearPressHighlight() {
            if (null != pressedView) {
                pressedView.setBackgroundColor(Color.TRANSPARENT);

                if (categoryType == CategoryEnum.ImageBuckets) {
                    if (null != hintView) {
                        hintView.setVisibility(View.GONE);
                    }
                } else if ((categoryType == CategoryEnum.ImageBucketItem || categoryType == CategoryEnum.Image)) {
                    if (null != hintView) {
                        hintView.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * 短时间内且移动距离小于20像素则显示按下提示，否则放弃按下的条目
         */
        public final void handleTapTimeout() {
            // Reads lastMotionEvent, which onTouchEvent sets before any path that posts this
            // runnable.
            long tapTime = System.currentTimeMillis() - downTime;
            int xOffset = (int) Math.abs(downPoint.x - lastMotionEvent.getX());
            int yOffset = (int) Math.abs(downPoint.y - lastMotionEvent.getY());

            if (tapTime >= ViewConfiguration
                    .getTapTimeout() || xOffset >= 20 || yOffset >= 20) {
                // The press is dropped, its hint hidden, once a tap timeout has passed or the
                // finger moved 20 px.
                // downTime is only reset for ImageBuckets, so other categories usually land here.
                if (null != hintView) {
                    hintView.setVisibility(View.GONE);
                }
                pressedView = null;
                pendingPress = false;
            } else {
                // The press is kept: the hint shows and the runnable comes back as state 3 after
                // another tap timeout. Example: a quick ImageBuckets tap lifted within 20 px lands
                // here at once, and the next run finds the timeout passed and hides the hint.
                if (null != pressedView) {
                    if (categoryType == CategoryEnum.ImageBuckets) {
                        if (null != hintView) {
                            hintView.setVisibility(View.VISIBLE);
                        }
                        touchState = 3;
                        postDelayed(touchRunnable, ViewConfiguration.getTapTimeout());
                    } else if (categoryType == CategoryEnum.ImageBucketItem || categoryType == CategoryEnum.Image) {
                        if (null != hintView) {
                            hintView.setVisibility(View.VISIBLE);
                        }
                        touchState = 3;
                        postDelayed(touchRunnable, ViewConfiguration.getTapTimeout());
                    }
                }
            }
        }

        /**
         * 取消按下选中状态
         */
        public final void cancelPressState() {
            clearPressHighlight();
            pendingPress = false;
        }
    };

    /**
     * -1 until setNumColumns is called, after which getNumColumns returns the stored value instead
     * of asking the superclass.
     */
    public int numColumns = -1;

    @Override
    public int getNumColumns() {
        if (numColumns == -1) {
            return super.getNumColumns();
        }
        return numColumns;
    }

    public ImagesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCategoryType(CategoryEnum categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * Sends ENTER straight to the superclass, so it still works when onKeyDown below ignores keys
     * in split mode.
     */
    public boolean sendEnterKey(KeyEvent keyEvent) {
        return super.onKeyDown(KeyEvent.KEYCODE_ENTER, keyEvent);
    }

    public void setMultiSelected(boolean multiSelected) {
        this.multiSelected = multiSelected;
    }

    /**
     * Maps an adapter position to a child index by subtracting the first visible position:
     * position 14 with 12 first visible gives child 2. A hit counts only strictly inside the
     * child's bounds. A miss resets the press fields to state 0. INVALID_POSITION leaves them as
     * they were and returns false.
     */
    public final boolean hitTestItemAt(int x, int y, int pos) {
        boolean flag = false;
        if (pos != INVALID_POSITION) {
            pressedView = getChildAt(pos - getFirstVisiblePosition());
            pressedRect.left = pressedView.getLeft();
            pressedRect.right = pressedView.getRight();
            pressedRect.top = pressedView.getTop();
            pressedRect.bottom = pressedView.getBottom();
            if (pressedRect.left < x && x < pressedRect.right && y > pressedRect.top
                    && y < pressedRect.bottom) {
                touchState = 1;
                downPoint.set(x, y);
                if (categoryType == CategoryEnum.ImageBuckets) {
                    hintView = ViewUtil
                            .findChildView(pressedView, ResourceIds.item_image_background_pressed);
                    if (null != hintView) {
                        hintView.setVisibility(View.GONE);
                    }
                    downTime = System.currentTimeMillis();
                } else {
                    hintView = null;
                }
                flag = true;
            } else {
                touchState = 0;
                downPoint.set(0, 0);
                pressedView = null;
                hintView = null;
            }
        }
        return flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Drag selection may claim the gesture only when no gesture detector has been created.
        if (gestureDetector == null && dragSelectHelper != null) {
            if (dragSelectHelper.tryInterceptTouch(this, ev)) {
                return true;
            }
        }
        if (!multiSelected && ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int pos = pointToPosition(x, y);
            // A down on an item is not intercepted, and the superclass's intercept handling is
            // skipped for that event.
            if (hitTestItemAt(x, y, pos)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateRowHeights();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        int firstVisible = getFirstVisiblePosition();
        if (lastFirstVisible != firstVisible) {
            lastFirstVisible = firstVisible;
            updateRowHeights();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Walks the children in runs of getNumColumns, treating each run as a row, and sets each
     * shorter child's minimum height to the row's tallest height. Example: 3 columns with heights
     * 100, 120 and 110 give children 0 and 2 a minimum of 120. Indexes past the last child read as
     * null and are skipped.
     */
    public final void updateRowHeights() {
        if (getAdapter() == null) {
            return;
        }

        for (int firstItem = 0; firstItem < getChildCount(); ) {
            int maxHeight = 0;
            for (int i = firstItem; i < firstItem + getNumColumns(); i++) {
                View child = getChildAt(i);
                if (child != null && child.getHeight() > maxHeight) {
                    maxHeight = child.getHeight();
                }
            }
            if (maxHeight > 0) {
                for (int i = firstItem; i < firstItem + getNumColumns(); i++) {
                    View child = getChildAt(i);
                    if (child != null && child.getHeight() != maxHeight) {
                        child.setMinimumHeight(maxHeight);
                    }
                }
            }
            firstItem = firstItem + getNumColumns();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drag selection gets events only when there is no gesture detector. With a detector, it
        // sees events only while scrolling is idle, and whichever consumes an event ends dispatch
        // here.
        if (gestureDetector == null) {
            if (dragSelectHelper != null && dragSelectHelper.handleTouchEvent(this, event)) {
                return true;
            }
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
        }

        if (multiSelected && event.getAction() == MotionEvent.ACTION_UP && stopDragListener != null) {
            stopDragListener.stopDrag();
        }
        // The previous copy is recycled before a new one is obtained, since this view obtained it
        // and keeps it.
        if (lastMotionEvent != null) {
            lastMotionEvent.recycle();
        }
        lastMotionEvent = MotionEvent.obtain(event);
        // Press tracking runs only after a hit on ACTION_DOWN and outside multi-select.
        if ((pressedView != null) && !multiSelected) {
            if (!isEnabled()) {
                // A disabled view that is clickable still consumes the touch
                // events, it just doesn't respond to them.
                return isClickable() || isLongClickable();
            }
            handleTouchPress(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * A move of more than 20 px on either axis sets state 6; a smaller move sets state 5. The
     * first move posts touchRunnable after a tap timeout, and pendingPress stops later moves from
     * posting again. Up and cancel set state 2 and post the runnable with no delay, so it runs
     * after the current event.
     */
    public final void handleTouchPress(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(downPoint.x - event.getX()) > 20 || Math
                        .abs(downPoint.y - event.getY()) > 20) {
                    touchState = 6;
                    if (!pendingPress) {
                        postDelayed(touchRunnable, ViewConfiguration.getTapTimeout());
                    }
                    pendingPress = true;
                } else {
                    if (5 == touchState) {
                        break;
                    }
                    touchState = 5;
                    if (!pendingPress) {
                        postDelayed(touchRunnable, ViewConfiguration.getTapTimeout());
                    }
                    pendingPress = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchState = 2;
                postDelayed(touchRunnable, 0);
                break;
            default:
        }
    }

    /**
     * Wraps the caller's listener, which may be null, forwarding both callbacks and recording each
     * new scroll state 100 ms later. Until this is called, scrollState stays idle.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
                view.postDelayed(() -> updateScrollState(scrollState), 100);
            }

            @Override
            public void onScroll(
                    AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                }
            }

            public final void updateScrollState(int scrollState) {
                ImagesGridView.this.scrollState = scrollState;
            }
        });
    }

    public void setStopDragListener(StopDragListener stopDragListener) {
        this.stopDragListener = stopDragListener;
    }

    public void initGestureDetector(Context context, GestureDetector.OnGestureListener listener) {
        gestureDetector = new GestureDetector(context, listener);
    }

    @Override
    public boolean canPullDown() {
        if (getCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0
                && getChildAt(0) != null && getChildAt(0).getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }

    public DragSelectHelper dragSelectHelper = null;

    public void setDragSelectHelper(DragSelectHelper dragSelectHelper) {
        this.dragSelectHelper = dragSelectHelper;
    }

    @Override
    public void setNumColumns(int num) {
        super.setNumColumns(num);
        this.numColumns = num;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In split mode, key events are ignored and reported as not handled.
        if (LayoutUtils.splitModeEnabled) {
            // disable key event
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (LayoutUtils.splitModeEnabled) {
            // disable key event
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }
}
