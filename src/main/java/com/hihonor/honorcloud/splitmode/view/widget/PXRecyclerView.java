/*
 * An XRecyclerView that also passes each touch event to an optional GestureDetector, installed
 * with setGestureListener. When split mode is on, it drops key events. findTouchedChild turns a
 * point into an IndexedView holding an adapter position and a child.
 */
package com.hihonor.honorcloud.splitmode.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.view.widget.file.XRecyclerView;

import app.view2.IndexedView;
import app.ui2.LayoutUtils;

public class PXRecyclerView extends XRecyclerView {

    public GestureDetector gestureDetector;

    public PXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexedView findTouchedChild(float x, float y) {
        View view = findChildViewUnder(x, y);
        // A child that isn't VISIBLE counts as no hit, so the position is looked up for null.
        if (view != null && view.getVisibility() != VISIBLE) {
            view = null;
        }
        int index = getChildAdapterPosition(view);
        return new IndexedView(index, view);
    }

    public void setGestureListener(Context context, GestureDetector.OnGestureListener listener) {
        gestureDetector = new GestureDetector(context, listener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While LayoutUtils.splitModeEnabled is set, key events are reported as unhandled and
        // never reach the children.
        if (LayoutUtils.splitModeEnabled) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector == null) {
            return super.dispatchTouchEvent(ev);
        }
        // The list handles the event first, and the detector then sees the same event either way;
        // the result is true if either one consumed it.
        boolean consumed = super.dispatchTouchEvent(ev);
        boolean gestureConsumed = gestureDetector.onTouchEvent(ev);
        return consumed | gestureConsumed;
    }
}
