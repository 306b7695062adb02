/*
 * Clears the running flag of the ArchiveManager given at construction whenever the dialog it is
 * attached to is cancelled, so cancelling the dialog reaches the compression logic through that
 * shared manager.
 */
package com.hihonor.honorcloud.view.fragment.base.compress;

import android.content.DialogInterface;

import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;

public class CompressCancelImp implements DialogInterface.OnCancelListener {

    private ArchiveManager archiveManager;

    public CompressCancelImp(ArchiveManager archiveManager) {
        this.archiveManager = archiveManager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        archiveManager.setIsRunning(false);
    }
}
