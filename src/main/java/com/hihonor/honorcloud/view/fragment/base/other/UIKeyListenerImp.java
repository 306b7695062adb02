/*
 * Returns false for every key, so the dialog never consumes key events and keeps its default
 * handling.
 */
package com.hihonor.honorcloud.view.fragment.base.other;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * key event
 *
 */
public class UIKeyListenerImp implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
