/*
 * Handles the override button of a conflict dialog. It sets app-wide selection and dialog flags
 * and static paste operation 0 and state 0, then records OVERIDE for files or folders on the paste
 * thread. Finally it opens the condition variable so the blocked paste work resumes, and dismisses
 * the dialog.
 */
package app.paste;

import android.os.ConditionVariable;
import android.view.View;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import app.config.AppState;
import app.dialog.OverrideDialog;

public class OverrideClickListener implements View.OnClickListener {

    public OverrideDialog callback;

    public int targetType;

    public FileListFragment fragment;

    public PasteThread pasteThread;

    /**
     * Opened once per click; any thread blocked on it continues after the choice has been stored.
     */
    public ConditionVariable waitCondition;

    public OverrideClickListener(OverrideDialog callback,
                                 FileListFragment fragment,
                                 int copyType, PasteThread pasteThread,
                                 ConditionVariable condition) {
        this.callback = callback;
        this.targetType = copyType;
        this.fragment = fragment;
        this.pasteThread = pasteThread;
        this.waitCondition = condition;
    }

    @Override
    public void onClick(View v) {
        AppState.setSelectionMode(true);
        AppState.setDialogShowing(true);
        PasteThread.setOperation(0);
        PasteThread.setState(0);
        // The choice is stored only when both fragment and paste thread exist, but the condition
        // below is opened in every case.
        if (fragment != null && pasteThread != null) {
            if (targetType == 0) {
                pasteThread.setFileOperationType(PasteThread.ConflictChoice.OVERIDE);
            } else {
                pasteThread.setFolderOperationType(PasteThread.ConflictChoice.OVERIDE);
            }

        }
        // Called without a null check, so a condition variable must be supplied at construction.
        waitCondition.open();
        if (callback != null) {
            callback.dismiss();
        }
    }
}
