/*
 * Bottom sheet that, once given a RecyclerView with a linear layout manager, claims a downward
 * finger move only while the list's first visible item is position 0. In every other case it
 * defers to the base sheet's interception. lastTouchY carries the raw Y from one event to the next
 * so each move is measured against the previous one.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

public class WidgetBottomSheet extends HwBottomSheet {
    public float lastTouchY;
    public RecyclerView recycleView;

    public WidgetBottomSheet(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a list, or with a layout manager that is not linear, interception is left
        // entirely to the base sheet.
        if (recycleView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.onInterceptTouchEvent(ev);
        }

        int pos = 0;
        boolean isListScrollIfTouch = false;
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        pos = lm.findFirstVisibleItemPosition();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moved up since the last event and negative when it
                // moved down; e.g. last 500 and now 520 gives -20, a downward move.
                float currentY = lastTouchY - ev.getRawY();
                lastTouchY = ev.getRawY();
                isListScrollIfTouch = currentY < 0 ? true : false;
                // For stylus input at the top, small jitter is ignored: the move must exceed 8 px
                // downward, so -5 is not intercepted but -12 is.
                if (pos == 0 && ev.isFromSource(InputDevice.SOURCE_STYLUS)) {
                    isListScrollIfTouch = Math.abs(currentY) > 8.0F && currentY < 0;
                }
                // MOVE events return here and never reach the base class; DOWN and other actions
                // fall through to it.
                return pos == 0 && isListScrollIfTouch;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setRecycleView(RecyclerView recycleView) {
        this.recycleView = recycleView;
    }
}
