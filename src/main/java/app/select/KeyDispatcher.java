/*
 * Translates hardware key presses into KeyEventListener calls and keeps two global modifier flags
 * in FileManagerConfig: split mode while Ctrl is held, and drag line while Shift is held.
 * handleKeyDown tries Ctrl shortcuts first, sends plain letters and digits to the listener, then
 * matches special keys. Arrow and page keys go through handleDpadKey, which swallows them while
 * split mode is active. handleKeyUp clears the flags and reports delete and enter. A true return
 * means the key was consumed.
 */
package app.select;

import android.view.KeyEvent;
import android.view.View;

import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;

import app.tip.TipWindow;
import app.ui2.LayoutUtils;
import filemanager.FileManagerConfig;

/**
 * 按键分发，统一处理键盘 KeyDown/KeyUp 并回调到监听器。
 * 负责根据按键、组合键状态选择回调方法，同时管理 Ctrl 与 Shift 按下状态。
 */
public class KeyDispatcher {
    /**
     * Used without a null check, so it must be set before any key arrives.
     */
    public KeyEventListener listener;

    public KeyDispatcher(KeyEventListener listener) {
        this.listener = listener;
    }

    /**
     * 处理按键抬起事件。
     * 主要针对抬起时无需转发至系统默认处理的按键进行业务分发。
     *
     * @param keyCode 键码。
     * @param event   按键事件对象。
     * @return 已处理的布尔值。
     */
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_FORWARD_DEL:
                handled = listener.eventKeyDelPressed(event);
                break;
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                // Returns true without calling the listener; releasing Ctrl only clears the flag
                // set in handleKeyDown.
                FileManagerConfig.setSplitModeActive(false);
                return true;
            case KeyEvent.KEYCODE_ENTER:
                handled = listener.eventKeyEnterPressed(event);
                break;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                FileManagerConfig.setDragLineActive(false);
                return true;
            // Left and right arrows are listed but fall through to false on release, leaving those
            // keys to default handling.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            default:
                break;
        }
        return handled;
    }

    /**
     * 处理按键按下事件。
     * 负责按功能键、方向键和 Ctrl 组合键分别调用监听器，未匹配时返回 false 交由系统处理。
     *
     * @param keyCode 键码。
     * @param event   按键事件。
     * @return 返回处理标志，未处理返回 false 交由系统默认逻辑。
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Any key down closes open tip windows, even when the key is then not handled.
        TipWindow.dismissAll();
        // 快捷键
        if (event.isCtrlPressed()) {
            // A Ctrl chord with no shortcut falls through to the switch below: Ctrl+F reaches the
            // KEYCODE_F case, and Ctrl with an arrow reaches handleDpadKey.
            if (handleCtrlShortcut(keyCode, event)) return true;
        } else if (LayoutUtils.isDigitKeyCode(keyCode) || LayoutUtils.isLetterKeyCode(keyCode)) {
            return this.listener.eventKeyLettersOrDigitPressed(event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_TAB:
                handled = listener.eventKeyTabPressing(event);
                break;
            case KeyEvent.KEYCODE_F:
                if (event.isCtrlPressed()) {
                    handled = listener.eventKeyCtrlFPressing(event);
                } else {
                    handled = true;
                }
                break;
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                handled = listener.eventKeyBackDown(event);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_PAGE_DOWN:
                return handleDpadKey(keyCode);
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                // Holding Ctrl turns split mode on, which makes handleDpadKey consume arrow and
                // page keys until Ctrl is released.
                FileManagerConfig.setSplitModeActive(true);
                return true;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                FileManagerConfig.setDragLineActive(true);
                return true;
            default:
                break;
        }
        return handled;
    }

    public final boolean handleDpadKey(int keyCode) {
        // 分屏模式key处理
        if (FileManagerConfig.isSplitModeActive()){
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return listener.eventDpadPressing(View.FOCUS_RIGHT);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return listener.eventDpadPressing(View.FOCUS_LEFT);
            // Page keys move focus one step, the same as the matching arrow key.
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_DPAD_UP:
                return listener.eventDpadPressing(View.FOCUS_UP);
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return listener.eventDpadPressing(View.FOCUS_DOWN);
            default:
                break;
        }
        return false;
    }

    /**
     * Returns false for any other key, so handleKeyDown can go on matching it.
     */
    public final boolean handleCtrlShortcut(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_A:
                return listener.eventKeyCtrlAPressed(event);
            case KeyEvent.KEYCODE_Z:
                return listener.eventKeyCtrlZPressed(event);
            case KeyEvent.KEYCODE_C:
                return listener.eventKeyCtrlCPressed(event);
            case KeyEvent.KEYCODE_X:
                return listener.eventKeyCtrlXPressed(event);
            case KeyEvent.KEYCODE_V:
                return listener.eventKeyCtrlVPressed(event);
            case KeyEvent.KEYCODE_P:
                return listener.eventKeyCtrlPPressed(event);
            default:
                return false;
        }
    }
}
