/*
 * Consumes the search key on the override dialog by returning true; every other key returns false
 * and falls through to the dialog's default handling.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 处理取消对话框的onkey操作的OnKeyListener
 */
public class OverrideDlgOnKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
