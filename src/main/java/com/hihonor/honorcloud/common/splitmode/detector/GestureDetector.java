package com.hihonor.honorcloud.common.splitmode.detector;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;

import app.ui2.LayoutUtils;

import app.log3.FileLog;

import filemanager.FileManagerConfig;

/**
 * Detect gesture event
 *
 */
public class GestureDetector {
    /**
     * Both timeouts are read once from ViewConfiguration when the class loads.
     */
    public static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    public static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    private static final String TAG = "GestureDetector";

    // Touch states
    private static final int TOUCH_TYPE_WAIT = -1;
    /**
     * touchState holds one of these seven values; handleUp chooses its callback from it.
     */
    private static final int MOUSE_TYPE_LEFT = 1;
    private static final int TOUCH_TYPE_DOUBLE_TAP = 2;
    private static final int MOUSE_TYPE_RIGHT = 3;
    private static final int TOUCH_STATE_FALSE = 4;
    private static final int TOUCH_STATE_MOVING = 5;
    private static final int TOUCH_STATE_DRAG = 6;
    /**
     * Milliseconds after a down before MESSAGE_FINISH_PRESS sets pressTimeoutPassed; touch drags
     * wait for it.
     */
    private static final int TIME_SLOP = 100;

    private static final int MESSAGE_LONG_PRESS = 1;
    private static final int MESSAGE_TAP = 2;
    private static final int MESSAGE_FINISH_PRESS = 3;

    /**
     * Both slops are in dp; init turns them into squared pixels, e.g. density 3 gives 24 px (576)
     * and 150 px (22500).
     */
    private static final int TOUCH_SLOP_DP = 8;
    private static final int DOUBLE_TAP_SLOP_DP = 50;

    public final Handler handler;
    public final OnGestureListener listener;

    public int touchSlopSquare;
    public int doubleTapSlopSquare;
    public MotionEvent currentDownEvent;

    public boolean cancelled = false;

    public int touchState = TOUCH_TYPE_WAIT;
    public boolean pressTimeoutPassed;
    public boolean pendingCancel = false;

    /**
     * Constructs a GestureDetector with the supplied {@link OnGestureListener}, uses the default
     * {@link Handler} for interacting with the current thread
     *
     * @param context The context use to load resource.
     * @param listener A listener to receive callbacks when gestures occur
     */
    public GestureDetector(Context context, OnGestureListener listener) {
        this(context, listener, null);
    }

    /**
     * Constructs a GestureDetector with the supplied {@link OnGestureListener} and {@link Handler}
     *
     * @param context The context use to load resource.
     * @param listener A listener to receive callbacks when gestures occur
     * @param handler The {@link Handler} that messages should be sent to for processing
     */
    public GestureDetector(Context context, OnGestureListener listener, Handler handler) {
        if (handler != null) {
            // Only the given handler's looper is taken; messages are still handled by
            // GestureHandler.
            this.handler = new GestureHandler(handler);
        } else {
            // Binds to the current thread's looper, so the Handler constructor throws on a thread
            // without one.
            this.handler = new GestureHandler();
        }

        this.listener = listener;
        // init rejects a null listener with NullPointerException after the handler is already
        // built.
        init(context);
    }

    /**
     * True only when the first pointer's tool type is a mouse; the mouse paths below all go
     * through this check.
     */
    public static boolean isStylus(MotionEvent event) {
        return event != null && event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE;
    }

    public static boolean isPrimaryButtonPressed(MotionEvent event) {
        // Exact equality, not a bit test: holding both buttons makes both checks false.
        return event != null && event.getButtonState() == MotionEvent.BUTTON_PRIMARY;
    }

    public static boolean isSecondaryButtonPressed(MotionEvent event) {
        return event != null && event.getButtonState() == MotionEvent.BUTTON_SECONDARY;
    }

    public static MotionEvent getCurrentDownEvent(GestureDetector detector) {
        return detector.currentDownEvent;
    }

    /**
     * These static setters return the value they store and are used by GestureHandler.
     */
    public static boolean setPressTimeoutPassed(GestureDetector detector, boolean isPassed) {
        detector.pressTimeoutPassed = isPassed;
        return isPassed;
    }

    public static boolean setPendingCancel(GestureDetector detector, boolean isPending) {
        detector.pendingCancel = isPending;
        return isPending;
    }

    public static int setTouchState(GestureDetector detector, int touchState) {
        detector.touchState = touchState;
        return touchState;
    }

    public static OnGestureListener getListener(GestureDetector detector) {
        return detector.listener;
    }

    /**
     * Cancels the current gesture detection
     */
    public void cancel() {
        // MESSAGE_FINISH_PRESS is left queued, so pressTimeoutPassed can still turn true after a
        // cancel.
        cancelled = true;
        pendingCancel = false;
        removeTimeoutMessages();
    }

    public final void init(Context context) {
        int doubleTapSlop;
        int touchSlop;
        if (listener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }

        // Without a context the dp values are used as pixels unchanged: 8 and 50.
        if (context == null) {
            touchSlop = TOUCH_SLOP_DP;
            doubleTapSlop = DOUBLE_TAP_SLOP_DP;
        } else {
            final float density = context.getResources().getDisplayMetrics().density;
            doubleTapSlop = (int) (density * DOUBLE_TAP_SLOP_DP + 0.5F);
            touchSlop = (int) (density * TOUCH_SLOP_DP + 0.5F);
        }

        this.touchSlopSquare = touchSlop * touchSlop;
        this.doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }

    public final boolean isDoubleTap(MotionEvent firstDown, MotionEvent secondDown) {
        // MESSAGE_TAP is posted by a down and does nothing when run, so a pending one means the
        // second down came within DOUBLE_TAP_TIMEOUT.
        if (!handler.hasMessages(MESSAGE_TAP)) {
            return false;
        }
        if (firstDown == null || secondDown == null) {
            return false;
        }

        int firstDownToolType = firstDown.getToolType(0);
        int secondDownToolType = secondDown.getToolType(0);

        int firstDownButtonState = firstDown.getButtonState();
        int secondDownButtonState = secondDown.getButtonState();

        // Both downs need the same tool and identical button state, and a mouse must use the
        // primary button alone.
        if (firstDownToolType != secondDownToolType
            || firstDownButtonState != secondDownButtonState) {
            return false;
        }
        if (isStylus(secondDown) && !isPrimaryButtonPressed(secondDown)) {
            return false;
        }

        return isWithinSlop(firstDown, secondDown, doubleTapSlopSquare);
    }

    public final boolean isBeyondSlop(MotionEvent firstDown, MotionEvent secondDown) {
        return !isWithinSlop(firstDown, secondDown, touchSlopSquare);
    }

    public final boolean isWithinSlop(MotionEvent firstDown, MotionEvent secondDown, int slop) {
        if (firstDown == null || secondDown == null) {
            return false;
        }
        // Deltas are truncated to int before squaring and the test is strict, e.g. 3 and 4 px give
        // 25, inside a slop of 576.
        int deltaX = (int) (firstDown.getX() - secondDown.getX());
        int deltaY = (int) (firstDown.getY() - secondDown.getY());
        return deltaX * deltaX + deltaY * deltaY < slop;
    }

    public final boolean isHorizontalSwipe(MotionEvent firstDown, MotionEvent secondDown) {
        if (firstDown == null || secondDown == null) {
            return false;
        }
        // Absolute angle of the line between the points, 0 to 180 degrees. Horizontal means within
        // 20 of 0 or 180, e.g. dx 100, dy 30 is about 16.7.
        float degreeAbs = Math.abs((float) Math.toDegrees(Math.atan2(
            firstDown.getY() - secondDown.getY(), firstDown.getX() - secondDown.getX())));
        if (degreeAbs < 90.0F) {
            return degreeAbs < 20.0F;
        } else {
            return (180.0F - degreeAbs) < 20.0F;
        }
    }

    public void handleEvent(MotionEvent event) {
    }

    public final boolean handleDown(MotionEvent downEvent, boolean isHandled) {
        boolean handled = true;
        // A double tap keeps the first down as currentDownEvent, skips onDown and returns true.
        if (isDoubleTap(currentDownEvent, downEvent)) {
            removeTimeoutMessages();
            touchState = TOUCH_TYPE_DOUBLE_TAP;
        } else {
            if (currentDownEvent != null) {
                // The earlier copy is recycled before replacing it. obtain stores a copy, so the
                // caller may reuse its event.
                currentDownEvent.recycle();
            }

            currentDownEvent = MotionEvent.obtain(downEvent);
            // Mouse-specific states apply only in split mode. A mouse down with neither button
            // waits, and a right button posts no timers.
            if (LayoutUtils.splitModeEnabled && isStylus(downEvent)) {
                if (!isPrimaryButtonPressed(downEvent)) {
                    if (isSecondaryButtonPressed(downEvent)) {
                        touchState = MOUSE_TYPE_RIGHT;
                    } else {
                        touchState = TOUCH_TYPE_WAIT;
                    }
                } else {
                    touchState = MOUSE_TYPE_LEFT;
                    handler.sendEmptyMessageDelayed(MESSAGE_LONG_PRESS, LONG_PRESS_TIMEOUT);
                    handler.sendEmptyMessageDelayed(MESSAGE_TAP, DOUBLE_TAP_TIMEOUT);
                    handler.sendEmptyMessageDelayed(MESSAGE_FINISH_PRESS, TIME_SLOP);
                }
            } else {
                // A touch down, or any down outside split mode, starts in TOUCH_TYPE_DOUBLE_TAP,
                // so an up with no movement reaches onDoubleClick.
                touchState = TOUCH_TYPE_DOUBLE_TAP;
                handler.sendEmptyMessageDelayed(MESSAGE_LONG_PRESS, LONG_PRESS_TIMEOUT);
                handler.sendEmptyMessageDelayed(MESSAGE_TAP, DOUBLE_TAP_TIMEOUT);
                handler.sendEmptyMessageDelayed(MESSAGE_FINISH_PRESS, TIME_SLOP);
            }
            // Non-short-circuit OR, so onDown is always called.
            handled = isHandled | listener.onDown(downEvent);
        }
        return handled;
    }

    /**
     * Analyzes the given motion event and if applicable triggers the appropriate callbacks on the
     * {@link OnGestureListener} supplied.
     *
     * @param ev The current motion event.
     * @return true if the {@link OnGestureListener} consumed the event, else false.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        int actionId = MotionEventCompat.getActionMasked(ev);
        boolean handled = false;
        // A down clears all flags first, so a pending swallow never carries into a new gesture.
        if (actionId == MotionEvent.ACTION_DOWN) {
            cancelled = false;
            pressTimeoutPassed = false;
            pendingCancel = false;
        } else if (cancelled && actionId != MotionEvent.ACTION_MOVE && pendingCancel) {
            pendingCancel = false;
            return true;
        }

        if (isStylus(ev)) {
            // This shared static follows the latest event's tool. GestureHandler and the cancel
            // branch below read it.
            LayoutUtils.foldModeEnabled = true;
        } else {
            LayoutUtils.foldModeEnabled = false;
        }

        switch (actionId) {
            case MotionEvent.ACTION_DOWN:
                handled = handleDown(ev, false);
                break;
            case MotionEvent.ACTION_MOVE:
                handled = handleMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                handled = handleUp(ev, false);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second pointer ends detection for the rest of the gesture. A move already
                // under way or a long-press drag still gets its moves and up.
                if (touchState != TOUCH_STATE_FALSE && touchState != TOUCH_STATE_DRAG) {
                    touchState = TOUCH_STATE_MOVING;
                }
                cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A mouse right-click that ends in cancel is treated as an up, so
                // onMouseRightClick still fires.
                if (LayoutUtils.foldModeEnabled && touchState == MOUSE_TYPE_RIGHT) {
                    handled = handleUp(ev, false);
                } else {
                    cancel();
                }
                break;
            default:
                break;
        }

        return handled;
    }

    public final boolean handleMove(MotionEvent ev) {
        // Once the slop was left, touch moves go to onMoving; mouse moves are consumed silently.
        if (touchState == TOUCH_STATE_FALSE) {
            if (isStylus(currentDownEvent)) {
                return true;
            }
            return listener.onMoving(ev);
        }
        // During a drag, or after a second pointer, moves are consumed without callbacks.
        if (touchState == TOUCH_STATE_MOVING) {
            return true;
        }
        if (pendingCancel) {
            // Rewrites the caller's event in place, so the code receiving it after a consumed long
            // press sees a cancel.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            pendingCancel = false;
            return false;
        }
        if (isBeyondSlop(ev, currentDownEvent)) {
            // State is set before cancel(), which removes the pending long press, so leaving the
            // slop can no longer trigger onLongPress.
            touchState = TOUCH_STATE_FALSE;
            cancel();
            listener.onMoving(ev);
            // Content taller than a page plus a non-horizontal move is taken as a scroll and never
            // starts a drag.
            if (listener.isOverOnePage()
                && !isHorizontalSwipe(ev, currentDownEvent)) {
                return true;
            }
            // Equivalent to "mouse, or pressTimeoutPassed": a mouse drags at once, touch only
            // after TIME_SLOP.
            if (isStylus(currentDownEvent)
                || (!isStylus(currentDownEvent) && pressTimeoutPassed)) {
                if (currentDownEvent != null && listener.isDrag(currentDownEvent)) {
                    listener.startDrag((int) currentDownEvent.getX(), (int) currentDownEvent.getY());
                    touchState = TOUCH_STATE_MOVING;
                }
            }
        }
        return true;
    }

    public final boolean handleUp(MotionEvent event, boolean isHandled) {
        boolean handled = isHandled;
        // Only the long press is removed; MESSAGE_TAP stays queued so a following down can still
        // be recognised as a double tap.
        pendingCancel = false;
        handler.removeMessages(MESSAGE_LONG_PRESS);
        switch (touchState) {
            case MOUSE_TYPE_LEFT:
                // Precedence: drag line first, then split mode, then a plain single click.
                if (FileManagerConfig.isDragLineActive() && currentDownEvent != null) {
                    handled |= listener.onShiftSingleLeftClick(currentDownEvent);
                } else if (FileManagerConfig.isSplitModeActive() && currentDownEvent != null) {
                    handled |= listener.onCtrlSingleLeftClick(currentDownEvent);
                } else {
                    if (currentDownEvent == null) {
                        break;
                    }
                    handled |= listener.onSingleClick(currentDownEvent);
                }
                break;
            case TOUCH_TYPE_DOUBLE_TAP:
                if (currentDownEvent != null) {
                    // onDoubleClick's result is not merged; handled stays as passed in.
                    listener.onDoubleClick(currentDownEvent);
                }
                break;
            case TOUCH_STATE_MOVING:
                break;
            case MOUSE_TYPE_RIGHT:
                if (currentDownEvent == null) {
                    break;
                }
                handled |= listener.onMouseRightClick(currentDownEvent);
                break;
            case TOUCH_STATE_FALSE:
                handled |= listener.onMoving(event);
                break;
            case TOUCH_STATE_DRAG:
                // TOUCH_STATE_DRAG is set only after onLongPress consumed the press; lifting then
                // cancels the drag.
                listener.cancelDrag();
                break;
            default:
                break;
        }
        return handled;
    }

    public final void removeTimeoutMessages() {
        handler.removeMessages(MESSAGE_LONG_PRESS);
        handler.removeMessages(MESSAGE_TAP);
    }

    /**
     * Notifies the given {@link OnGestureListener} of supported gestures.
     *
     */
    public interface OnGestureListener {
        /**
         * Notified as soon as a finger first makes contact with the surface.
         *
         * @param event The 'down' MotionEvent.
         *
         * @return true if the event is consumed, false if the event should continue to be propagated.
         */
        boolean onDown(MotionEvent event);

        /**
         * Notified when the user is moving.
         *
         * @param event The current move MotionEvent.
         *
         * @return default false
         */
        default boolean onMoving(MotionEvent event) {
            return false;
        }

        /**
         * Notified when move event is over one page.
         *
         * @return true if over onePage, false if not
         */
        boolean isOverOnePage();

        /**
         * Called by drag action to decide whether drag start.
         *
         * @param event A event which used to decide when to start drag.
         *
         * @return true if the drag should start
         */
        boolean isDrag(MotionEvent event);

        /**
         * Called by drag action to start drag.
         *
         * @param x x of the drag start position
         * @param y y of the drag start position
         */
        void startDrag(int x, int y);

        /**
         * Called by drag action to cancel drag.
         */
        void cancelDrag();

        /**
         * Notified when a single left tap occurs.
         *
         * @param event The down motion event of the single tap.
         *
         * @return true if the event is consumed, else false
         */
        boolean onSingleClick(MotionEvent event);

        /**
         * Notified when single left click occurs while DragLine is active.
         *
         * @param event The down motion event of the shift single tap.
         *
         * @return true if the event is consumed, else false
         */
        boolean onShiftSingleLeftClick(MotionEvent event);

        /**
         * Notified when single left click occurs while splitMode is active.
         *
         * @param event The down motion event of the ctrl single tap.
         *
         * @return true if the event is consumed, else false
         */
        boolean onCtrlSingleLeftClick(MotionEvent event);

        /**
         * Notified when double clicks occur.
         *
         * @param event the down motion event.
         *
         * @return return true if the event is consumed, else false
         */
        boolean onDoubleClick(MotionEvent event);

        /**
         * Notified when a long press interaction has occurred.
         *
         * @param event The down motion event of the long press interaction.
         *
         * @return return true if the event is consumed, else false
         */
        boolean onLongPress(MotionEvent event);

        /**
         * Notified to handle the mouse right click interaction.
         *
         * @param event The down motion event of the mouse right click.
         *
         * @return return true if event is handled or consumed
         */
        boolean onMouseRightClick(MotionEvent event);
    }

    /**
     * An extension of {@link Handler} that handles the delayed long press and press timeout messages.
     */
    public class GestureHandler extends Handler {
        public GestureHandler() {

        }

        public GestureHandler(Handler handler) {
            super(handler.getLooper());
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MESSAGE_LONG_PRESS:
                    // Long press is skipped when the latest event came from a mouse or there is no
                    // stored down.
                    if (LayoutUtils.foldModeEnabled || getCurrentDownEvent(GestureDetector.this) == null) {
                        break;
                    }
                    if (getListener(GestureDetector.this).onLongPress(getCurrentDownEvent(GestureDetector.this))) {
                        // cancel() clears pendingCancel, so setPendingCancel(true) must follow it
                        // or the next event would not be swallowed.
                        cancel();
                        setPressTimeoutPassed(GestureDetector.this, false);
                        setPendingCancel(GestureDetector.this, true);
                        setTouchState(GestureDetector.this, TOUCH_STATE_DRAG);
                    }
                    break;
                case MESSAGE_FINISH_PRESS:
                    setPressTimeoutPassed(GestureDetector.this, true);
                    break;
                // Does nothing on purpose; isDoubleTap only checks whether this message is still
                // queued.
                case MESSAGE_TAP:
                    break;
                default:
                    FileLog.info(TAG, "Unknown message " + message);
                    break;
            }
        }
    }
}
