/*
 * Logs and dismisses the dialog on any button click, and consumes the Back key while the wrapped
 * progress dialog is showing, closing that dialog only if it is cancelable.
 */
package app.delete;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.dialog.ProgressDialogWrapper;
import app.log3.FileLog;

public class DeleteDialogListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener {

    public ProgressDialogWrapper dialogWrapper;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileLog.info("DeleteDialogClickImp", "click dialog which: " + which);
        dialog.dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.dialogWrapper.isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (this.dialogWrapper.isCancelable()) {
                    this.dialogWrapper.dismiss();
                }
                // Returning true on key-down consumes Back even when the dialog cannot be
                // canceled, so it stays open.
                return true;
            }
        }
        return false;
    }


    public DeleteDialogListener(ProgressDialogWrapper dialog) {
        dialogWrapper = dialog;
    }
}
