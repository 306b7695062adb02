/*
 * Key listener that returns false for every key, leaving each event to the dialog's default
 * handling.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class NoOpKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
