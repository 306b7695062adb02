/*
 * Key and click handling for the paste progress dialog. Back is always consumed while it is
 * showing and dismisses it only when it reports itself cancelable, and a button click logs and
 * dismisses the dialog.
 */
package com.hihonor.honorcloud.common.view.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class DragFilePasteDialogClickImp implements DialogInterface.OnKeyListener,
        DialogInterface.OnClickListener {
    private static final String TAG = "DragFilePasteDialogClickImp";
    private DragFilePasteDialog pasteProgressDialog;
    public DragFilePasteDialogClickImp(DragFilePasteDialog dialog) {
        this.pasteProgressDialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pasteProgressDialog.isShowing()) {
            if (pasteProgressDialog.getDialogCancel()) {
                pasteProgressDialog.dismiss();
            }
            // Returning true consumes back even when the dialog is not dismissed, so the default
            // cancel does not run.
            return true;
        }
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FilesLogger.i(TAG, "click dialog cancel " + which);
        // Dismisses the dialog instance the click came from, which also triggers any dismiss
        // listener.
        dialog.dismiss();
    }
}
