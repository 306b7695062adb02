/*
 * Treats any dismissal of the paste dialog as a cancel: it sets the paste thread's static cancel
 * flag and logs whether a thread reference was given.
 */
package app.dialogs;

import android.content.DialogInterface;

import app.dragdrop.DragDropDataPasteThread;
import app.log3.FileLog;

public class PasteDialogDismissListener implements DialogInterface.OnDismissListener {
    public DragDropDataPasteThread task;

    public PasteDialogDismissListener(DragDropDataPasteThread task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is static, so it is set even when task is null, and a dismiss from a button,
        // the back key or code all cancel the same way.
        DragDropDataPasteThread.setPasteCancelled(true);
        FileLog.info("DragFilePasteDialogDismissImp", "on dialog dismiss paste thread is null " + (task == null));
    }
}
