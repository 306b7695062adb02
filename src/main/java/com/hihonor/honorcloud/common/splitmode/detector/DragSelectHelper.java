package com.hihonor.honorcloud.common.splitmode.detector;

import android.view.MotionEvent;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Drag select helper class, used in drag select case
 *
 */
public class DragSelectHelper {
    /**
     * Listeners are asked in insertion order and the first to claim a touch becomes active.
     */
    public final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();

    public OnItemTouchListener activeListener;
    public MultiSelectModeCallback multiSelectCallback;

    /**
     * add touch listener with listener input
     *
     * @param listener callback to control the add action
     */
    public void addTouchListener(@NonNull OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public boolean isMultiSelectMode() {
        // With no callback set, the helper never treats the list as multi-select and every touch
        // falls through to default handling.
        return multiSelectCallback != null && multiSelectCallback.isMultiSelectMode();
    }

    public boolean tryInterceptTouch(AbsListView deliverer, MotionEvent event) {
        if (!isMultiSelectMode()) {
            return false;
        }
        // Each intercept pass starts with no active listener, dropping any one left from an
        // earlier gesture.
        activeListener = null;
        return interceptTouch(deliverer, event);
    }

    public boolean handleTouchEvent(AbsListView deliverer, MotionEvent event) {
        if (!isMultiSelectMode() && activeListener == null) {
            return false;
        }
        return handleActiveTouch(deliverer, event);
    }

    public final boolean handleActiveTouch(AbsListView deliverer, MotionEvent event) {
        OnItemTouchListener listener = activeListener;
        if (listener == null) {
            // With no active listener, a down is not claimed, but later events try interception
            // again, so a listener can take over mid-gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // No listener is active yet, so a down event is left to the default handling
                    return false;
                default:
                    // By default intercept the touch
                    return interceptTouch(deliverer, event);
            }
        } else {
            // A handler is active and in control, delegate the event to it
            listener.onTouchEvent(deliverer, event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // If the listener lets go, restore the state and remove this
                    deliverer.setLongClickable(true);
                    activeListener = null;
                    break;
                default:
                    break;
            }
            // Every event goes to the active listener and is reported as consumed, including the
            // closing up or cancel.
            return true;
        }
    }

    public final boolean interceptTouch(AbsListView deliverer, MotionEvent event) {
        final int action = event.getAction();
        final int count = touchListeners.size();
        for (int index = 0; index < count; index += 1) {
            final OnItemTouchListener onItemTouchListener = touchListeners.get(index);
            // A cancel never makes a listener active, even if that listener claims it.
            if (onItemTouchListener.onInterceptTouchEvent(deliverer, event)
                && action != MotionEvent.ACTION_CANCEL) {
                // A listener takes over the touch
                deliverer.setLongClickable(false);
                // Cancel pending long-press detection etc.
                deliverer.onCancelPendingInputEvents();
                activeListener = onItemTouchListener;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets multi selection callback, used in case of multi selection
     *
     * @param callback callback which can judge whether is current multi select state
     */
    public void setMultiSelectCallback(MultiSelectModeCallback callback) {
        // Passing null turns off both intercepting and handling.
        multiSelectCallback = callback;
    }

    /**
     * item touch listener in drag select case
     *
     */
    public interface OnItemTouchListener {
        /**
         * on intercept touch event, whether need to handle the move event
         *
         * @param rv touch event belongs view
         * @param e touch event
         * @return true if will be handled
         */
        boolean onInterceptTouchEvent(AbsListView rv, MotionEvent e);

        /**
         * on touch event happen after intercept touch event
         *
         * @param rv touch event belongs view
         * @param e touch event
         */
        void onTouchEvent(AbsListView rv, MotionEvent e);
    }

    /**
     * multi select call back, used in judge whether it is multi select state
     *
     */
    public interface MultiSelectModeCallback {
        /**
         * get multiSelectMode status, true if current is multi select mode
         *
         * @return multi select mode true or false
         */
        boolean isMultiSelectMode();
    }

    /**
     * Drops the listener that holds the current gesture, so the next touch starts unclaimed.
     */
    public void cancel() {
        activeListener = null;
    }
}
