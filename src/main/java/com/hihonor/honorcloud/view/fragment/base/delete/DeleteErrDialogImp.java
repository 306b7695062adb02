/*
 * When the delete error dialog is clicked, leaves multi-select mode and advances the user state if
 * the fragment is in multi mode or the state is 11, then always refreshes the fragment.
 */
package com.hihonor.honorcloud.view.fragment.base.delete;

import android.content.DialogInterface;

import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

public class DeleteErrDialogImp implements DialogInterface.OnClickListener {

    private FileListFragment mFragment;

    public DeleteErrDialogImp(FileListFragment fragment) { mFragment = fragment; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mFragment.mIsInMultiMode || User.getInstance().getCurrState() ==
                11) {
            mFragment.cancelMultiMode();
            User.getInstance().forwardState();
        }
        mFragment.refresh();
    }
}
