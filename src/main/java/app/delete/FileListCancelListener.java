/*
 * On click, leaves multi-select mode and advances the file list manager's state if the fragment is
 * in multi mode or the manager's state equals 11, then refreshes the list in every case.
 */
package app.delete;

import android.content.DialogInterface;

import app.cloudfile.FileListManager;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

public class FileListCancelListener implements DialogInterface.OnClickListener {

    public FileListFragment listFragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listFragment.mIsInMultiMode || FileListManager.getInstance().getState() == 11) {
            listFragment.cancelMultiMode();
            FileListManager.getInstance().forwardState();
        }

        listFragment.refresh();
    }

    public FileListCancelListener(FileListFragment fragment) {
        listFragment = fragment;
    }
}
