/*
 * Turns single-finger vertical drags on a target view into drag, release and restore callbacks on
 * an OnDragViewListener. The owner feeds every touch event into handleDispatchTouchEvent, which
 * tracks the gesture in shared fields: the first move position, whether a downward drag has begun,
 * and whether a second finger was seen. Moves report a fraction of the view height through
 * dragDown or dragUp. Lifting or cancelling goes to up, which either hands the last fraction to
 * onRelease or animates the view back to rest while reporting onRestore each frame.
 */
package com.hihonor.honorcloud.view.widget.preview;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public class DragDelegate {

    /**
     * Release threshold compared with the view's translationY in up; with the default 0, any
     * downward offset counts as past the edge.
     */
    private float dismissEdge = 0;

    /**
     * lastX and lastY hold the raw screen position of the first move of the gesture, with 0
     * meaning unset; they are not advanced on later moves, so every offset is measured from that
     * first point.
     */
    private float lastX = 0;

    private float lastY = 0;

    private float fraction ;

    /**
     * Becomes true once a downward move is seen, and only then are upward moves passed to dragUp,
     * so a gesture that starts upward is ignored.
     */
    private boolean canDragUp = false;
    private View targetView;
    private OnDragViewListener mDragListener;

    // 保存是否大于1根手指 如果大于1 则从down 开始都不能拖拽
    private boolean isMoreThanOne = false;

    private boolean isDraging = false;

    public DragDelegate(View targetView, OnDragViewListener onDragViewListener) {
        this.targetView = targetView;
        mDragListener = onDragViewListener;
    }

    public void handleDispatchTouchEvent(MotionEvent event) {
        if (event.getAction() ==  MotionEvent.ACTION_DOWN) {
            isMoreThanOne = false;
        }

        // Once a second pointer is seen the flag stays set until the next ACTION_DOWN, so the rest
        // of that gesture cannot drag even after the extra finger lifts.
        if (!isMoreThanOne) {
            isMoreThanOne = event.getPointerCount() >= 2;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:

                if (isMoreThanOne) { // 中途发现有大于1根手指 直接返回
                    return;
                }

                if (lastX == 0) {
                    lastX = event.getRawX();
                }

                if (lastY == 0) {
                    lastY = event.getRawY();
                }

                float GY = event.getRawX() - lastX;
                float YD = event.getRawY() - lastY;

                // Until dragging starts, a move is ignored unless the vertical distance beats the
                // horizontal one by at least 10 px: YD 30 with GY 15 passes, YD 20 with GY 15 does
                // not.
                if (!isDraging) {
                    // 过滤斜着拖的场景
                    if (Float.compare(Math.abs(YD) - Math.abs(GY), 10) <0) {
                        return;
                    }
                }

                // 往下
                if (YD > 0F) {
                    canDragUp = true;
                    isDraging = true;
                    dragDown(GY, YD);
                } else if (canDragUp) {
                    isDraging = true;
                    dragUp(GY, YD);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                up();

                break;
            default:
                break;
        }
    }

    private void dragDown(Float GY, Float YD) {
        // fraction is YD over the view height, capped at 1: a height of 1000 and YD 250 give 0.25.
        // In dragUp, YD is zero or negative, so the fraction is too.
        fraction = Math.min(1, YD / targetView.getHeight());
        if (mDragListener != null) {
            mDragListener.onDrag(targetView, fraction, GY, YD,true);
        }
    }

    private void dragUp(Float GY, Float YD) {
        fraction = Math.min(1, YD / targetView.getHeight());
        if (mDragListener != null) {
            mDragListener.onDrag(targetView, fraction, GY, YD,false);
        }
    }

    private void up() {
        canDragUp = false;
        isDraging = false;
        // Set to true so that stray moves after release are ignored until the next ACTION_DOWN
        // clears it.
        isMoreThanOne = true;
        lastX = 0;
        lastY = 0;

        if (targetView.getTranslationY() > dismissEdge) {
            if (mDragListener != null) {
                mDragListener.onRelease(targetView, fraction);
            } else {
                targetView.animate().
                        translationX(0).
                        translationY(0).
                        scaleX(1).
                        scaleY(1).
                        setDuration(200).start();
            }
            fraction = 0;
        } else {
            targetView.animate().
                    translationX(0).
                    translationY(0).
                    scaleX(1).
                    scaleY(1).
                    setDuration(200).
                    setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            fraction = Math.min(1, targetView.getTranslationY() / targetView.getHeight());
                            if (mDragListener != null) {
                                mDragListener.onRestore(targetView, fraction);
                            }
                        }
                    }).start();
        }
    }

    public float getDismissEdge() {
        return dismissEdge;
    }

    public void setDismissEdge(float dismissEdge) {
        this.dismissEdge = dismissEdge;
    }

    public OnDragViewListener getDragListener() {
        return mDragListener;
    }

    public void setDragListener(OnDragViewListener dragListener) {
        this.mDragListener = dragListener;
    }

    public boolean isDraging() {
        return isDraging;
    }
}
