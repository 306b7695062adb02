/*
 * Cancels the paste when the dialog closes. Any dismissal, whether by button, back key or code,
 * sets the paste thread class's static cancel flag and logs whether a thread reference was
 * supplied.
 */
package com.hihonor.honorcloud.common.view.dialog;

import android.content.DialogInterface;

import com.hihonor.honorcloud.common.presenter.logic.thread.DragDropDataPasteThread;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class DragFilePasteDialogDismissImp implements DialogInterface.OnDismissListener {
    private static final String TAG = "DragFilePasteDialogDismissImp";
    private DragDropDataPasteThread mPasteThread;

    public DragFilePasteDialogDismissImp(DragDropDataPasteThread pasteThread) {
        mPasteThread = pasteThread;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is static on DragDropDataPasteThread, so it is set regardless of whether
        // mPasteThread is null.
        DragDropDataPasteThread.setPasteCancel(true);
        FilesLogger.i(TAG, "on dialog dismiss paste thread is null "
                + (mPasteThread == null));

    }
}
