/*
 * A ListView that catches exceptions thrown during layout, focus changes and touch handling and
 * logs them instead of letting them propagate. On every finger lift it tells the StopDragListener
 * to stop dragging before the list handles the event. adjustHeaderMargin slides a header text view
 * upward as the list's second visible child moves under it.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.common.presenter.interfaces.StopDragListener;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.log3.FileLog;

@SuppressLint({"NewApi", "MagicNewApi"})
public class CustomListView extends ListView {
    private static final String TAG = "CustomListView";
    public StopDragListener stopDragListener;
    // Header height in pixels used when the header has not been measured yet and reports 0.
    protected static final int MASK_HEIGHT_WITH_DIVIDER_LINE = 144;

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     */
    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置标题文字并根据第二个子View的位置调整标题的topMargin
     *
     * @param header     标题Textview
     * @param headerText 需要设置的标题文字
     * @param folderName 与标题文字相同时topMargin为0
     */
    public void adjustHeaderMargin(HwTextView header, String headerText, String folderName) {
        // Example: header height 144, second child top 100, text different from folderName, so
        // topMargin becomes 100 - 144 = -44 and the header moves up by 44. When the child's top is
        // at or below the header height, or the texts are equal, the margin is 0.
        int headerHeight = header.getHeight();
        if (headerHeight == 0) {
            headerHeight = MASK_HEIGHT_WITH_DIVIDER_LINE;
        }

        header.setText(headerText);
        View firstView = this.getChildAt(1);
        if (firstView == null) {
            return;
        }
        MarginLayoutParams mlp = (MarginLayoutParams) header.getLayoutParams();
        if (!TextUtils.equals(headerText, folderName) && firstView.getTop() < headerHeight) {
            mlp.topMargin = firstView.getTop() - headerHeight;
        } else {
            mlp.topMargin = 0;
        }
        header.setLayoutParams(mlp);
    }

    @Override
    public void layoutChildren() {
        // If the list throws here, the error is logged and this layout pass is dropped.
        try {
            super.layoutChildren();
        } catch (Exception e) {
            FileLog.error(TAG, "layoutChildren exception");
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        try {
            // Errors during the focus change are logged and otherwise ignored.
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        } catch (Exception e) {
            FileLog.error(TAG, "onFocusChanged exception");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // stopDrag runs before the list handles the event, so it is called even if that handling
        // then throws.
        if (action == MotionEvent.ACTION_UP) {
            if (stopDragListener != null) {
                stopDragListener.stopDrag();
            }
        }

        // Stays false when the list throws, so the event is reported as not consumed.
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
            FileLog.info(TAG, "Operation too fast,Slow down, please.");
        }

        return result;
    }

    public void setStopDragListener(StopDragListener stopDragListener) {
        this.stopDragListener = stopDragListener;
    }

}
