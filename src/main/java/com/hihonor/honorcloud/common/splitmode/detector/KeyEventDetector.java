/*
 * Translates Android key-down and key-up codes into calls on a KeyEventListener and returns
 * whether each key was handled. onKeyDown first hides every tip. It then tries Ctrl shortcuts,
 * then plain letters and digits, then a switch over navigation, back and modifier keys. Arrow and
 * page keys go through onDpadKeyPressed, which turns them into View focus directions. Shift and
 * Ctrl state lives in SplitConfig: onKeyDown sets the flags and onKeyUp clears them, and
 * onDpadKeyPressed relies on that pairing to tell whether Ctrl is still held.
 */
package com.hihonor.honorcloud.common.splitmode.detector;

import android.view.KeyEvent;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.config.SplitConfig;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.logic.common.TipsShower;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;

/**
 * KeyEventDetector
 */
public class KeyEventDetector {
    /**
     * Receives every delegated key action, and the boolean each listener method returns is passed
     * straight back as the handled result.
     */
    private KeyEventListener mListener;

    public KeyEventDetector(KeyEventListener listener) {
        mListener = listener;
    }

    /**
     * 键盘弹起时的回调，返回true，表示有效回调，返回false，表示无效的回调
     *
     * @param keyCode 键的code
     * @param event event
     * @return 是否有效不是，true是，false否
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the Shift and Ctrl release cases use this value, so those releases report handled
        // after clearing their flag.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_FORWARD_DEL:
                return mListener.eventKeyDelPressed(event);
            case KeyEvent.KEYCODE_ENTER:
                return mListener.eventKeyEnterPressed(event);
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                SplitConfig.setIsShiftPressed(false);
                return result;
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                SplitConfig.setIsCtrlPressed(false);
                return result;
            default:
                return false;
        }
    }

    /**
     * ctrl按下，包括spliteMode
     *
     * @param keyCode int
     * @param event   KeyEvent
     * @return 是否有效不是，true是，false否
     */
    private boolean onMultiCtrlKeyDown(int keyCode, KeyEvent event) {
        // 多个操作
        switch (keyCode) {
            case KeyEvent.KEYCODE_A: // 全选
                return mListener.eventKeyCtrlAPressed(event);
            case KeyEvent.KEYCODE_X: // 剪切
                return mListener.eventKeyCtrlXPressed(event);
            case KeyEvent.KEYCODE_C: // 复制
                return mListener.eventKeyCtrlCPressed(event);
            case KeyEvent.KEYCODE_V: // 粘贴
                return mListener.eventKeyCtrlVPressed(event);
            case KeyEvent.KEYCODE_Z: // 撤销
                return mListener.eventKeyCtrlZPressed(event);
            case KeyEvent.KEYCODE_P:
                return mListener.eventKeyCtrlPPressed(event);
            default:
                return false;
        }
    }

    /**
     * 键盘事件,按下事件
     *
     * @param keyCode int
     * @param event   keyEvent
     * @return 是否有效不是，true是，false否
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TipsShower.hideAllTips();
        // A Ctrl shortcut whose listener returns false, or Ctrl held with any other key, falls
        // through to the checks below, so Ctrl+Tab still reaches the Tab case.
        if ((event.isCtrlPressed() && onMultiCtrlKeyDown(keyCode, event))) {
            return true;
        }
        // Letters and digits go to the listener only when Ctrl is not held; with Ctrl they fall
        // through to the switch, where most end in the default false.
        if (!event.isCtrlPressed() && (SplitUtils.isDigit(keyCode)
                || SplitUtils.isLetter(keyCode))) {
            return mListener.eventKeyLettersOrDigitPressed(event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_TAB:
                return mListener.eventKeyTabPressing(event);
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                return mListener.eventKeyBackDown(event);
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return onDpadKeyPressed(keyCode);
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                // Sets the flag that onDpadKeyPressed reads, so arrow and page keys are swallowed
                // until the matching key-up clears it.
                SplitConfig.setIsCtrlPressed(true);
                return true;
            case KeyEvent.KEYCODE_PAGE_UP:
                return onDpadKeyPressed(keyCode);
            case KeyEvent.KEYCODE_PAGE_DOWN:
                return onDpadKeyPressed(keyCode);
            // Without Ctrl, this case consumes the key and returns true with no listener call.
            case KeyEvent.KEYCODE_F:
                if (event.isCtrlPressed()) {
                    return mListener.eventKeyCtrlFPressing(event);
                }
                return true;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                SplitConfig.setIsShiftPressed(true);
                return true;
            default:
                return false;
        }
    }

    /**
     * 上下左右dpadKeyPress事件
     *
     * @param keyCode int
     * @return true是，false否
     */
    private boolean onDpadKeyPressed(int keyCode) {
        // Reads the SplitConfig flag rather than the event's meta state; while the flag is set,
        // every arrow or page key is reported handled and no focus move is requested.
        if (SplitConfig.isCtrlPressed()) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            // Page keys map to the same focus moves as the vertical arrows, so PAGE_DOWN, for
            // example, yields View.FOCUS_DOWN.
            case KeyEvent.KEYCODE_PAGE_UP:
                return mListener.eventDpadPressing(View.FOCUS_UP);
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                return mListener.eventDpadPressing(View.FOCUS_DOWN);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return mListener.eventDpadPressing(View.FOCUS_LEFT);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return mListener.eventDpadPressing(View.FOCUS_RIGHT);
            default:
                return false;
        }
    }
}
