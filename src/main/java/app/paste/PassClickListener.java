/*
 * Handles the pass button of a conflict dialog. With no fragment it only releases the waiting
 * condition. Otherwise it refreshes the host activity's options menu, sets static operation 2 and
 * state 0, and records PASS for files (type 0) or folders. It then opens the condition and
 * dismisses the dialog.
 */
package app.paste;

import android.os.ConditionVariable;
import android.view.View;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import app.dialog.OverrideDialog;

public class PassClickListener implements View.OnClickListener {
    public OverrideDialog callback;

    public FileListFragment fragment;

    public int targetType;

    public PasteThread pasteThread;

    public ConditionVariable waitCondition;

    public PassClickListener(OverrideDialog callback,
                             FileListFragment fragment,
                             int copyType, PasteThread pasteThread,
                             ConditionVariable condition) {
        this.callback = callback;
        this.fragment = fragment;
        this.targetType = copyType;
        this.pasteThread = pasteThread;
        this.waitCondition = condition;
    }

    @Override
    public void onClick(View v) {
        // Returning early still opens the condition, so a thread waiting on it is not left
        // blocked.
        if (fragment == null) {
            waitCondition.open();
            return;
        }

        // getActivity returns null once the fragment is detached, hence the check before touching
        // the menu.
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }

        // Sibling listeners use 0 for override, 1 for cancel and 3 for remain.
        PasteThread.setOperation(2);
        PasteThread.setState(0);
        if (pasteThread != null) {
            if (targetType == 0) {
                pasteThread.setFileOperationType(PasteThread.ConflictChoice.PASS);
            } else {
                pasteThread.setFolderOperationType(PasteThread.ConflictChoice.PASS);
            }
        }
        // Opened only after the choice is stored, so the woken thread reads PASS.
        waitCondition.open();
        if (callback != null) {
            callback.dismiss();
        }
    }
}
