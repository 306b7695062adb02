/*
 * Handles the paste dialog's button and back key. A button click logs which button it was and
 * dismisses the dialog. A back press while the dialog is showing is consumed, and it dismisses
 * only when the dialog is cancelable.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.log3.FileLog;

public class PasteDialogListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener {
    public CopyProgressDialog task;

    public PasteDialogListener(CopyProgressDialog task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileLog.info("DragFilePasteDialogClickImp", "click dialog cancel " + which);
        dialog.dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true even when the dialog is not cancelable stops the default back handling,
        // so back does nothing then. Once the dialog is gone, later events fall through with
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && task.isDialogShowing()) {
            if (task.isCancelable()) {
                task.dismissDialog();
            }
            return true;
        }
        return false;
    }
}
