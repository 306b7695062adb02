/*
 * Dialog button handler that dismisses whichever dialog it is clicked in, ignoring the button
 * index.
 */
package app.strongbox.view;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
