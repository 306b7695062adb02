/*
 * Holds process-wide static state for split mode. Two feature switches are read once from system
 * properties when the class loads, and the class also defines debug log tags. The rest are mutable
 * flags that UI code sets and reads: Ctrl and Shift key state, multi-window entry and exit,
 * quick-access editing, last paste, category focus, the HiDisk jump, navigation width and the
 * current right-pane fragment proxy. None of the accessors synchronize, and only the proxy field
 * is volatile. setShiftCtrlUnPressed lets key-up handling clear the matching modifier flag with a
 * single call.
 */
package com.hihonor.honorcloud.common.splitmode.config;

import android.app.Fragment;
import android.view.KeyEvent;

import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;

public class SplitConfig {
    /**
     * Evaluated once at class initialization with false as the default argument. A later change to
     * the property is not seen by this process.
     */
    public static final boolean IS_ENABLE_SPLIT = SystemUtil.SystemPropertiesInvoke
        .getBoolean("msc.filemanager_split_mode_enable", false);

    public static final boolean IS_ENABLE_SPLIT_DRAGLINE = SystemUtil.SystemPropertiesInvoke
        .getBoolean("hn_filemanager_split_dragline_enable", false);

    public static final String TAG = "SplitConfig";

    public static final String LOG_TOUCH_EVENT_TAG = "touchEvent";
    public static final String LOG_KEY_EVENT_TAG = "keyEvent";
    public static final String LOG_VIEW_CALLBACK_EVENT_TAG = "viewCallBack";
    /**
     * Compile-time switches, all false, that pair with the three log tags above.
     */
    public static final boolean IS_LOG_TOUCH_EVENT = false;
    public static final boolean IS_LOG_KEY_EVENT = false;
    public static final boolean IS_LOG_VIEW_CALLBACK_EVENT = false;

    /**
     * 记录当前显示的左侧导航的宽度
     */
    private static int sNavigationWidth = 0;

    /**
     * Modifier state set through setIsCtrlPressed and setIsShiftPressed, and cleared either there
     * or through setShiftCtrlUnPressed.
     */
    private static boolean mIsCtrlPressed;

    private static boolean mIsShiftPressed;

    /**
     * Start as not entered and already exited. The two flags have separate setters, and nothing
     * here keeps them consistent with each other.
     */
    private static boolean mIsEnterMultiWindow = false;

    private static boolean mIsExitMultiWindow = true;

    /**
     * volatile, so a proxy set on one thread is visible to readers on other threads. The other
     * flags are plain statics.
     */
    private static volatile FragmentProxy currentFragmentProxy;

    /**
     * 是否正在编辑快速访问页
     */
    private static boolean isInQuickAccessEdit = false;

    /**
     * 记录上一次的状态是否为粘贴完成
     */
    private static boolean isLastStateIsPaste = false;

    private static boolean mIsGotoHiDisk = false;

    /**
     * 记录焦点是否处于分类下
     */
    private static boolean focusInCategory = false;

    public static boolean isInQuickAccessEdit() {
        return isInQuickAccessEdit;
    }

    public static void setIsInQuickAccessEdit(boolean isInQuickAccessEdit) {
        SplitConfig.isInQuickAccessEdit = isInQuickAccessEdit;
    }

    public static boolean isLastStateIsPaste() {
        return isLastStateIsPaste;
    }

    public static void setLastStateIsPaste(boolean lastIsPaste) {
        isLastStateIsPaste = lastIsPaste;
    }

    public static boolean isFocusInCategory() {
        return focusInCategory;
    }

    public static void setFocusInCategory(boolean focusInCategory) {
        SplitConfig.focusInCategory = focusInCategory;
    }

    public static boolean isEnterMultiWindow() {
        return mIsEnterMultiWindow;
    }

    public static void setIsEnterMultiWindow(boolean isEnterMultiWindow) {
        mIsEnterMultiWindow = isEnterMultiWindow;
    }

    public static boolean isExitMultiWindow() {
        return mIsExitMultiWindow;
    }

    public static void setIsExitMultiWindow(boolean isExitMultiWindow) {
        mIsExitMultiWindow = isExitMultiWindow;
    }

    public static boolean isCtrlPressed() {
        return mIsCtrlPressed;
    }

    public static boolean isShiftPressed() {
        return mIsShiftPressed;
    }

    public static void setIsCtrlPressed(boolean pressed) {
        mIsCtrlPressed = pressed;
    }

    public static void setIsShiftPressed(boolean pressed) {
        mIsShiftPressed = pressed;
    }

    public static int getNavigationWidth() {
        return sNavigationWidth;
    }

    public static void setNavigationWidth(int navigationWidth) {
        SplitConfig.sNavigationWidth = navigationWidth;
    }

    public static void setCurrentFragmentProxy(FragmentProxy fragmentProxy) {
        SplitConfig.currentFragmentProxy = fragmentProxy;
    }

    public static FragmentProxy getCurrentFragmentProxy() {
        return currentFragmentProxy;
    }

    /**
     * Delegates to the proxy's current fragment, or returns null while no proxy has been set.
     */
    public static Fragment getRightFragment() {
        return currentFragmentProxy != null ? currentFragmentProxy.getCurrentFragment() : null;
    }

    /**
     * 是否跳转至HiDisk页面
     *
     * @return boolean
     */
    public static boolean isGotoHiDisk() {
        return mIsGotoHiDisk;
    }

    /**
     * 设置跳转至HiDisk页面标记
     *
     * @param isGotoHiDisk 是否跳转至HiDisk页面
     */
    public static void setIsGotoHiDisk(boolean isGotoHiDisk) {
        mIsGotoHiDisk = isGotoHiDisk;
    }

    /**
     * Meant for key release. Left or right Shift clears the Shift flag, left or right Ctrl clears
     * the Ctrl flag, and true means the code was one of these four. For example, KEYCODE_A returns
     * false and leaves both flags unchanged.
     */
    public static boolean setShiftCtrlUnPressed(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                setIsShiftPressed(false);
                return true;

            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                setIsCtrlPressed(false);
                return true;

            default:
                return false;
        }
    }
}
