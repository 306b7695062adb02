/*
 * Extends the list view with a custom GestureDetector. The detector sees hover and touch events
 * and, in split mode, can consume touches; key handling is switched off in split mode. Until
 * initGesture has been called, every touch and hover event goes straight to CustomListView.
 */
package com.hihonor.honorcloud.common.splitmode.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.view.widget.CustomListView;

import java.util.function.Supplier;

import app.ui2.LayoutUtils;

public class PCustomListView extends CustomListView {
    public GestureDetector gestureDetector;

    public Supplier<Boolean> consumeTouch;

    public PCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls the parent's Enter handling directly, so it still runs in split mode, where this
     * class's onKeyDown returns false.
     */
    public boolean handleEnterKey(KeyEvent event) {
        return super.onKeyDown(KeyEvent.KEYCODE_ENTER, event);
    }

    public void initGesture(Context context, GestureDetector.OnGestureListener gestureListener,
                            Supplier<Boolean> touch) {
        // Replaces any earlier detector. The supplier is stored and is asked again for each touch
        // event.
        gestureDetector = new GestureDetector(context, gestureListener);
        consumeTouch = touch;
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // The detector's result is ignored for hover events, and the parent always handles the
        // event as well.
        if (gestureDetector != null) {
            gestureDetector.handleEvent(event);
        }
        return super.onHoverEvent(event);
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // In split mode, key downs and ups are reported as unhandled and the list does not act on
        // them.
        if (LayoutUtils.splitModeEnabled) {
            return false;
        }
        return super.onKeyDown(key, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (LayoutUtils.splitModeEnabled) {
            return false;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (gestureDetector != null && LayoutUtils.splitModeEnabled) {
            // A touch is consumed here only when the detector handled it and the supplier returns
            // true. Otherwise the parent also gets the event, even though the detector has already
            // seen it.
            if (gestureDetector.onTouchEvent(event) && consumeTouch != null
                && consumeTouch.get()) {
                return true;
            }
            return super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

}
