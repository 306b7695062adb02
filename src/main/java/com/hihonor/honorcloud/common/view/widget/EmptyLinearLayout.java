/*
 * A LinearLayout that, once initGestureDetector has created a detector, feeds it every hover event
 * and, while LayoutUtils.splitModeEnabled is set, every touch event as well. While split mode is
 * on, the layout also returns false for key down and key up without running its own handling.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;

import app.ui2.LayoutUtils;

public class EmptyLinearLayout extends LinearLayout {
    /**
     * Stays null until initGestureDetector is called, so touch and hover go through plain dispatch
     * until then.
     */
    public GestureDetector gestureDetector;

    public EmptyLinearLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void initGestureDetector(Context context, GestureDetector.OnGestureListener onGestureListener) {
        gestureDetector = new GestureDetector(context, onGestureListener);
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureDetector == null || !LayoutUtils.splitModeEnabled) {
            return super.dispatchTouchEvent(event);
        }
        // The non-short-circuit | makes super.dispatchTouchEvent run even when the detector
        // returns true, so child views still receive every touch.
        return gestureDetector.p(event) | super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.n(event);
        }
        return super.onHoverEvent(event);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // In split mode super is skipped and false is returned, so this view never handles the key
        // and it passes up to the parent.
        return LayoutUtils.splitModeEnabled ? false : super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        return LayoutUtils.splitModeEnabled ? false : super.onKeyUp(i, keyEvent);
    }
}
