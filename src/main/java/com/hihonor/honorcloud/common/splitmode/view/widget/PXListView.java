/*
 * A list view that, while LayoutUtils.splitModeEnabled is set, refuses key-down and key-up events
 * and passes touch events through an optional GestureDetector. initGestureDetector supplies both
 * the detector and a Supplier that decides whether a recognised gesture swallows the touch.
 * triggerEnterKey lets callers deliver an Enter press even while the key overrides refuse keys.
 */
package com.hihonor.honorcloud.common.splitmode.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.view.widget.XListView;

import java.util.function.Supplier;

import app.ui2.LayoutUtils;

public class PXListView extends XListView {
    public GestureDetector gestureDetector;

    public Supplier<Boolean> consumeTouchSupplier;

    public PXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyDown(int event, KeyEvent keyevent) {
        if (LayoutUtils.splitModeEnabled) {
            return false;
        } else {
            return super.onKeyDown(event, keyevent);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyevent) {
        if (LayoutUtils.splitModeEnabled) {
            return false;
        } else {
            return super.onKeyUp(keyCode, keyevent);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch is swallowed only when the detector reports it and the supplier also returns
        // true; otherwise the list handles it as usual, even after the detector has seen it.
        if (gestureDetector != null && LayoutUtils.splitModeEnabled) {
            boolean gestureDetectorOnTouchEvent = gestureDetector.onTouchEvent(ev);
            if (gestureDetectorOnTouchEvent
                    && consumeTouchSupplier != null && consumeTouchSupplier.get()) {
                return true;
            }
            return super.onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Calls the parent onKeyDown directly, so the Enter press is handled even in split mode, where
     * this class's onKeyDown returns false.
     */
    public boolean triggerEnterKey(KeyEvent keyevent) {
        return super.onKeyDown(KeyEvent.KEYCODE_ENTER, keyevent);
    }

    public void initGestureDetector(Context ctx, GestureDetector.OnGestureListener listener, Supplier<Boolean> supplier) {
        gestureDetector = new GestureDetector(ctx, listener);
        consumeTouchSupplier = supplier;
    }
}
