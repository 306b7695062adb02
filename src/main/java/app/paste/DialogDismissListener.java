/*
 * Shows the stored progress dialog again when the dialog this listener is attached to is
 * dismissed. It pairs with DialogShowListener, which hides that progress dialog.
 */
package app.paste;

import android.content.DialogInterface;

import app.dialog.ProgressDialogWrapper;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public ProgressDialogWrapper dialog;

    public DialogDismissListener(ProgressDialogWrapper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // With no wrapper, dismissal does nothing.
        if (dialog != null) {
            dialog.show();
        }
    }
}
