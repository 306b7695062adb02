/*
 * Handles keys and clicks for the delete progress dialog. A Back key-down while the dialog is
 * showing is always consumed by returning true, but it dismisses the dialog only when
 * getDialogCancel() allows it. Key-up events and every other key return false, so default handling
 * applies to them. A click logs the button index and dismisses whichever dialog was clicked.
 */
package com.hihonor.honorcloud.view.fragment.base.delete;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;

public class DeleteDialogClickImp implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener {

    private static final String TAG = "DeleteDialogClickImp";

    private DialogWithProgress deleteProgressDialog;

    public DeleteDialogClickImp(DialogWithProgress dialog) {
        this.deleteProgressDialog = dialog;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && deleteProgressDialog.isShowing() && event.getAction() ==
                KeyEvent.ACTION_DOWN) {
            if (deleteProgressDialog.getDialogCancel()) {
                deleteProgressDialog.dismiss();
            }
            return true;
        }
        return false;
    }

    public void onClick(DialogInterface dialog, int which) {
        FilesLogger.i(TAG, "click dialog which: " + which);
        dialog.dismiss();
    }
}
