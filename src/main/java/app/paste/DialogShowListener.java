/*
 * Hides the stored progress dialog when another dialog appears, if it is currently showing.
 * DialogDismissListener brings it back later.
 */
package app.paste;

import android.content.DialogInterface;

import app.dialog.ProgressDialogWrapper;

public class DialogShowListener implements DialogInterface.OnShowListener {

    public ProgressDialogWrapper dialog;

    public DialogShowListener(ProgressDialogWrapper progress) {
        this.dialog = progress;
    }

    @Override
    public void onShow(DialogInterface dialog1) {
        // Only a progress dialog that is showing gets hidden; the dialog1 argument is not used.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.hide();
        }
    }
}
