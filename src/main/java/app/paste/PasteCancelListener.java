/*
 * Handles cancellation of the conflict dialog, for example by back press or an outside touch. With
 * no fragment it only releases the waiting condition. Otherwise it sets static operation 1 and
 * state 0, records CANCEL for files (type 0) or folders, and opens the condition. It dismisses
 * nothing itself, because cancelling a dialog already dismisses it.
 */
package app.paste;

import android.content.DialogInterface;
import android.os.ConditionVariable;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

public class PasteCancelListener implements DialogInterface.OnCancelListener {

    public FileListFragment fragment;

    public int targetType;

    public PasteThread pasteThread;

    public ConditionVariable waitCondition;

    public PasteCancelListener(FileListFragment fragment,
                               int targetType, PasteThread pasteThread,
                               ConditionVariable condition) {
        this.fragment = fragment;
        this.targetType = targetType;
        this.waitCondition = condition;
        this.pasteThread = pasteThread;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Opening the condition on this path keeps the waiting paste thread from blocking
        // indefinitely.
        if (fragment == null) {
            waitCondition.open();
            return;
        }

        PasteThread.setOperation(1);
        PasteThread.setState(0);
        if(pasteThread != null) {
            if (targetType == 0) {
                pasteThread.setFileOperationType(PasteThread.ConflictChoice.CANCEL);
            } else {
                pasteThread.setFolderOperationType(PasteThread.ConflictChoice.CANCEL);
            }
        }
        // Opened after the choice is set, so the resumed thread sees CANCEL.
        waitCondition.open();
    }
}
