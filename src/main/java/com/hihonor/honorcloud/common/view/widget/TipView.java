/*
 * Linear layout that reports back-key presses to a registered listener while normal key dispatch
 * still runs.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class TipView extends LinearLayout {
    public DispatchKeyEventListener listener;
    public TipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event triggers the callback, so one press fires it once and not
        // again on key up; with no listener set, nothing is called.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (listener != null) {
                    listener.dispatchAction();
                }
            }
        }
        // Dispatch always continues to the parent, so the callback cannot consume the key.
        return super.dispatchKeyEvent(event);
    }

    public interface DispatchKeyEventListener {
        /**
         * 处理事件
         */
        void dispatchAction();
    }

    public void setListener(DispatchKeyEventListener listener) {
        this.listener = listener;
    }
}
