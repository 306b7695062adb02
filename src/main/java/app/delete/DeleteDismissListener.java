/*
 * When the dialog is dismissed, cancels the running delete: a recycler selection pauses the
 * recent-delete thread through a static flag, otherwise the static delete-cancel flag is set.
 */
package app.delete;

import android.content.DialogInterface;

import app.recycle2.RecentDeleteBaseThread;
import com.hihonor.honorcloud.presenter.file.thread.DeleteThread;

public class DeleteDismissListener implements DialogInterface.OnDismissListener {
    public DeleteThread deleteThread;
    public boolean recyclerSelection;

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (recyclerSelection) {
            RecentDeleteBaseThread.setPaused(true);
        } else {
            DeleteThread.setDeleteCancel(true);
            // When no thread was given, the static flag alone carries the cancel.
            if (deleteThread != null) {
                deleteThread.sendWaitCancelMessage();
            }
        }
    }

    public DeleteDismissListener(DeleteThread deleteThread, boolean recyclerSelection) {
        this.deleteThread = deleteThread;
        this.recyclerSelection = recyclerSelection;
    }
}
