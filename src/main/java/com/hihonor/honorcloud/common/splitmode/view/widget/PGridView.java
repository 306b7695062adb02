/*
 * Routes touches by split mode. With split mode on and a GestureDetector set, the detector gets
 * the first chance at each touch. Otherwise a DragSelectHelper, if set, may intercept and handle
 * touches. In split mode every key event is dropped before it reaches the grid or its children.
 */
package com.hihonor.honorcloud.common.splitmode.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hihonor.android.widget.HwGridView;
import com.hihonor.honorcloud.common.splitmode.detector.DragSelectHelper;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;

import app.ui2.LayoutUtils;

@SuppressLint({"NewApi", "MagicNewApi"})
public class PGridView extends HwGridView {

    public GestureDetector gestureDetector;

    public DragSelectHelper dragSelectHelper;

    public PGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initGestureDetector(Context context, GestureDetector.OnGestureListener gestureListener) {
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public void setDragSelectHelper(DragSelectHelper dragSelectHelper) {
        this.dragSelectHelper = dragSelectHelper;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false here means no key event reaches the grid or any child while split mode
        // is on.
        if (LayoutUtils.splitModeEnabled) {
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    // Drag selection may intercept only when no gesture detector has been set or split mode is off.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // This condition matches the else branch of onTouchEvent, so a gesture the helper
        // intercepts is then passed to handleTouchEvent there.
        if ((gestureDetector == null || !LayoutUtils.splitModeEnabled)
                && dragSelectHelper != null && dragSelectHelper.tryInterceptTouch(this, event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In split mode with a detector set, the drag-select helper is not consulted. Events the
        // detector does not consume fall through to the grid's own handling.
        if (gestureDetector != null && LayoutUtils.splitModeEnabled) {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
        } else if (dragSelectHelper != null && dragSelectHelper.handleTouchEvent(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
