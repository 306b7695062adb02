package com.hihonor.honorcloud.view.widget.file.fileview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Detects drag, fling and scale gestures.
 *
 */
public class DragScaleGestureDetector {

    // velocity tracker
    public VelocityTracker velocityTracker;

    // is dragging
    public boolean isDragging;

    // last touch x
    public float lastTouchX;

    // last touch y
    public float lastTouchY;

    // touch slop
    public final float touchSlop;

    // minimum fling velocity
    public final float minimumFlingVelocity;

    /**
     * The active pointer is the one currently moving our object.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Recomputed after every event from activePointerId, with pointer id 0 used when none is
     * active. It is -1 if that pointer is absent, which makes getActiveX and getActiveY fall back.
     */
    public int activePointerIndex = 0;

    // on gesture listener
    public OnGestureListener listener;

    // scale detector get
    public final ScaleGestureDetector scaleDetector;

    /**
     * construct.
     *
     * @param context context
     * @param listener listener
     */
    public DragScaleGestureDetector(Context context, OnGestureListener listener) {
        // Slop and fling velocity come from ViewConfiguration, scaled to the screen density.
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // A NaN or infinite factor is not forwarded. Returning false makes
                // ScaleGestureDetector measure the next factor against the earlier span.
                if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                    DragScaleGestureDetector.this.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // ScaleGestureDetector only delivers onScale after onScaleBegin returns true.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    /**
     * is dragging
     *
     * @return is dragging
     */
    public boolean isDragging() {
        return isDragging;
    }

    /**
     * is scaling
     *
     * @return is scaling
     */
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    /**
     * on touch event
     *
     * @param ev MotionEvent
     * @return ev
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // MotionEvent pointer lookups can throw IllegalArgumentException. In that case the event
        // is reported as consumed and dropped.
        try {
            scaleDetector.onTouchEvent(ev);
            return handleTouch(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    /**
     * handle touch
     *
     * @param ev MotionEvent
     * @return handle touched
     */
    public final boolean handleTouch(MotionEvent ev) {
        // The mask lets pointer actions match whatever pointer index they carry.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                // A fresh tracker for each gesture, recycled on UP or CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }
                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastTouchX, dy = y - lastTouchY;
                // Dragging begins once travel from the last position reaches touchSlop. Example:
                // slop 24, dx 15, dy 20 gives 25. The last position only moves after that, so the
                // first onDrag gets the whole accumulated delta.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
            default:
                break;
        }

        activePointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

    /**
     * on touch up, fling if the drag was fast enough
     *
     * @param ev ev
     */
    public final void onTouchUp(MotionEvent ev) {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (isDragging) {
            if (null != velocityTracker) {
                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);

                // Compute velocity within the last 1000ms
                velocityTracker.addMovement(ev);
                // 1000 gives velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                // If the velocity is greater than minVelocity,
                // perform a fling
                if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                    // The velocity is passed with its sign flipped relative to the finger's
                    // motion.
                    listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                }
            }
        }
        // Recycled whether or not a fling fired.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * on pointer up
     *
     * @param ev ev
     */
    public final void onPointerUp(MotionEvent ev) {
        final int pointerIndex = ImageViewUtils.getPointerIndex(ev.getAction());
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
            lastTouchX = ev.getX(newPointerIndex);
            lastTouchY = ev.getY(newPointerIndex);
        }
    }

    /**
     * get active x
     *
     * @param ev ev
     * @return get active x
     */
    public final float getActiveX(MotionEvent ev) {
        // An index of -1 or one out of range falls back to the first pointer.
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    /**
     * get active y
     *
     * @param ev ev
     * @return get active y
     */
    public final float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }
}
