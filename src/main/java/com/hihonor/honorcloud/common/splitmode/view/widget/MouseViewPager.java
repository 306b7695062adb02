/*
 * Stops mouse left-button drags from swiping pages in split mode. When
 * LayoutUtils.isMouseLeftClick matches the event and split mode is on, ACTION_MOVE is neither
 * intercepted nor handled. Every other event goes to FileViewPager unchanged.
 */
package com.hihonor.honorcloud.common.splitmode.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.view.widget.FileViewPager;

import app.ui2.LayoutUtils;

public class MouseViewPager extends FileViewPager {

    public MouseViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isPC = LayoutUtils.isMouseLeftClick(ev);
        if (isPC && LayoutUtils.splitModeEnabled) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isPC = LayoutUtils.isMouseLeftClick(ev);
        if (isPC && LayoutUtils.splitModeEnabled) {
            // Returning false leaves the move unconsumed, while down and up events from the mouse
            // still reach the pager.
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                return false;
            }
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
