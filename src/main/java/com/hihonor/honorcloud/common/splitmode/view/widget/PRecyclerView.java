/*
 * A RecyclerView that, while LayoutUtils.splitModeEnabled is set, ignores key events and feeds
 * touch events to an optional GestureDetector before normal dispatch. A caller sets the detector
 * with initGestureDetector and the origin tag with setFrom; when that tag makes
 * HiDiskCommonUtil.isFromFileSecPicker true, touches skip the detector. isAtTop drives both
 * padding helpers, so with a LinearLayoutManager whose first visible position is 0,
 * resetPaddingIfAtTop zeroes the top padding and setPaddingTop leaves it alone.
 */
package com.hihonor.honorcloud.common.splitmode.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.view2.IndexedView;

public class PRecyclerView extends HwRecyclerView {
    public GestureDetector gestureDetector;

    public String from;

    public PRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the visible child under the point with its adapter position, so a hidden child
     * counts as no hit rather than as a selectable item.
     */
    public IndexedView getChildItemAt(float x, float y) {
        View childView = findChildViewUnder(x, y);
        if (childView != null && childView.getVisibility() != VISIBLE) {
            childView = null;
        }

        int position = getChildAdapterPosition(childView);
        return new IndexedView(position, childView);
    }

    /**
     * Only a LinearLayoutManager or subclass can report this; any other layout manager, or none,
     * gives false. With false, resetPaddingIfAtTop never changes anything and setPaddingTop always
     * applies.
     */
    public boolean isAtTop() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            return firstVisibleItemPosition == 0;
        }
        return false;
    }

    public void resetPaddingIfAtTop() {
        boolean atTop = isAtTop();
        if (atTop) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
        }
    }

    public void initGestureDetector(Context context, GestureDetector.OnGestureListener listener) {
        gestureDetector = new GestureDetector(context, listener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false in split mode means key events reach neither this list nor its children.
        if (LayoutUtils.splitModeEnabled) {
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both the detector and the normal dispatch always see the event, the detector first; the
        // event counts as consumed if either of them reports it.
        if (gestureDetector != null && LayoutUtils.splitModeEnabled
                && !HiDiskCommonUtil.isFromFileSecPicker(from)) {
            boolean gestureDetectorOnTouchEvent = gestureDetector.onTouchEvent(ev);
            boolean superDispatchTouchEvent = super.dispatchTouchEvent(ev);
            return gestureDetectorOnTouchEvent | superDispatchTouchEvent;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Skipped while the first item is visible, so it cannot undo the zero top padding set by
     * resetPaddingIfAtTop.
     */
    public void setPaddingTop(int top) {
        boolean atTop = isAtTop();
        if (!atTop) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
    }
}
