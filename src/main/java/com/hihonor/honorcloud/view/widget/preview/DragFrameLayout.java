package com.hihonor.honorcloud.view.widget.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The file viewer's content frame: while dragging is allowed, every touch is handed to a
 * DragDelegate, which moves the frame and reports drag, restore and release to the listener.
 */
public class DragFrameLayout extends FrameLayout {
    private final DragDelegate dragDelegate = new DragDelegate(this, null);

    private boolean canDrag;

    public DragFrameLayout(Context context) {
        super(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setDragListener(OnDragViewListener listener) {
        dragDelegate.setDragListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canDrag && dragDelegate.getDragListener() != null) {
            dragDelegate.handleDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
