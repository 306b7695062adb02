/*
 * Turns touch events on one view into a downward drag and its release. onTouchEvent captures the
 * gesture origin and waits until vertical travel clearly outweighs horizontal. It then sends each
 * move to onDragDown or onDragUp, which turn the travel into dragProgress and report it to the
 * listener. Up or cancel calls handleRelease, which clears the gesture state and compares the
 * view's translationY with releaseThreshold.
 */
package drag;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.honorcloud.view.widget.preview.OnDragViewListener;

/**
 * 处理视图的下拉拖动与释放。
 */
public class DragViewHelper {
    /**
     * Vertical travel divided by view height, capped at 1.0 by Math.min with no lower bound, so
     * moving back above the origin gives a negative value.
     */
    public float dragProgress;
    public View view;
    public OnDragViewListener listener;

    public float releaseThreshold = 0;

    /**
     * Raw screen origin of the gesture, with 0 meaning unset, so the first ACTION_MOVE captures it
     * rather than ACTION_DOWN; handleRelease sets both back to 0.
     */
    public float downRawX = 0;
    public float downRawY = 0;

    public boolean draggingDown = false;
    public boolean multiTouch = false;
    public boolean dragging = false;

    public DragViewHelper(View view, OnDragViewListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            multiTouch = false;
        }

        // Once a second pointer appears, the flag stays set until the next ACTION_DOWN, so the
        // rest of that gesture's moves are ignored.
        if (!multiTouch) {
            multiTouch = ev.getPointerCount() >= 2;
        }

        int action = ev.getActionMasked();
        switch (action) {
            // There is no break here, so a cancel falls through to the up case and is released the
            // same way.
            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                handleRelease();
                break;

            case MotionEvent.ACTION_MOVE: {
                if (multiTouch) {
                    return;
                }

                if (downRawX == 0) {
                    downRawX = ev.getRawX();
                }

                if (downRawY == 0) {
                    downRawY = ev.getRawY();
                }

                float mx = ev.getRawX() - downRawX;
                float my = ev.getRawY() - downRawY;

                // Before a drag starts, vertical travel must exceed horizontal by at least 10 px:
                // mx = 3 and my = 12 give 9 and return, while my = 14 gives 11 and goes on.
                if (!dragging && Float.compare(Math.abs(my) - Math.abs(mx), 10.0f) < 0) {
                    return;
                }

                if (my > 0) {
                    draggingDown = true;
                    dragging = true;
                    onDragDown(mx, my);
                } else if (draggingDown) {
                    // 虽然往下拖动后中途又回到中点或往上滚，我们还是继续认为是拖动
                    dragging = true;
                    onDragUp(mx, my);
                }

                break;
            }

            default:
                break;
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * 设置下拉释放的阈值。释放时视图的纵向位移不超过这个数值，则触发恢复动画；
     * 反之回调 onRelease，没有监听器时直接复位视图。
     *
     * @param threshold 下拉距离的阈值
     */
    public void setReleaseThreshold(float threshold) {
        this.releaseThreshold = threshold;
    }

    public void setListener(OnDragViewListener listener) {
        this.listener = listener;
    }

    public final void handleRelease() {
        draggingDown = false;
        dragging = false;
        // Setting multiTouch blocks further moves until the next ACTION_DOWN clears it.
        multiTouch = true;
        downRawX = 0;
        downRawY = 0;

        final float translationY = view.getTranslationY();
        if (translationY > releaseThreshold) {
            if (listener != null) {
                listener.onRelease(view, dragProgress);
            } else {
                view.animate().translationX(0).translationY(0).scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
            }

            // Reset only on this branch; on the restore branch the update listener recomputes it
            // on each animation frame from the shrinking translation.
            dragProgress = 0;
        } else {
            view.animate().translationX(0).translationY(0).scaleX(1.0f).scaleY(1.0f).setDuration(200)
                    .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            dragProgress = Math.min(1.0f, view.getTranslationY() / view.getHeight());
                            if (listener != null) {
                                listener.onRestore(view, dragProgress);
                            }
                        }
                    }).start();
        }
    }

    public final void onDragDown(Float mx, Float my) {
        // With height 1000, my = 250 gives 0.25 and my = 1500 is capped at 1.0; if height is 0 and
        // my > 0, the float division gives infinity, which is also capped to 1.0.
        dragProgress = Math.min(1.0f, my / view.getHeight());
        if (listener != null) {
            listener.onDrag(view, dragProgress, mx, my, true);
        }
    }

    public final void onDragUp(Float mx, Float my) {
        dragProgress = Math.min(1.0f, my / view.getHeight());
        if (listener != null) {
            listener.onDrag(view, dragProgress, mx, my, false);
        }
    }
}
