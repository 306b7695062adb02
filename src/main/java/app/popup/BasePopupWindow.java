/*
 * Base popup window whose protected constructor hands its parent null, zero, zero and false.
 */
package app.popup;

import android.annotation.SuppressLint;

import com.hihonor.android.widget.HwPopupWindow;

/**
 * 基础弹出窗口类
 */
@SuppressLint({"NewApi", "MagicNewApi"})
public class BasePopupWindow extends HwPopupWindow {
    
    protected BasePopupWindow() {
        super(null, 0, 0, false);
    }
    
}
