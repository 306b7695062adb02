/*
 * Consumes the search key in a dialog by returning true, so no other handler gets it. Every other
 * key is passed on by returning false.
 */
package app.paste;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class SearchKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }else {
            return false;
        }
    }
}
