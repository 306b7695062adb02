/*
 * Signals cancellation when the delete dialog is dismissed, choosing the target at construction.
 * For a move to the recycle bin it sets the flag through
 * RecentlyDeleteBaseThread.setIsDeleteCancel; otherwise it uses DeleteThread.setDeleteCancel.
 */
package com.hihonor.honorcloud.view.fragment.base.delete;

import android.content.DialogInterface;

import com.hihonor.honorcloud.presenter.file.thread.DeleteThread;
import com.hihonor.honorcloud.presenter.file.thread.recentlydelete.RecentlyDeleteBaseThread;

public class DeleteDialogDismissImp implements DialogInterface.OnDismissListener {

    private DeleteThread mDeleteThread;

    private boolean mIsMoveToRecycle;

    public DeleteDialogDismissImp(DeleteThread deleteThread, boolean isMoveToRecycle) {
        mDeleteThread = deleteThread;
        this.mIsMoveToRecycle = isMoveToRecycle;
    }

    public void onDismiss(DialogInterface dialog) {
        if (mIsMoveToRecycle) {
            RecentlyDeleteBaseThread.setIsDeleteCancel(true);
        } else {
            DeleteThread.setDeleteCancel(true);
            // A null thread still gets the flag set through the static setter; only the
            // wait-cancel message is skipped.
            if (mDeleteThread != null) {
                mDeleteThread.sendWaitCancelMessage();
            }
        }
    }

}
