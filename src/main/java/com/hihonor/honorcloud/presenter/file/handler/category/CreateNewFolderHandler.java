/*
 * Routes folder-creation messages to a StorageFragment held through a weak reference, so pending
 * messages do not keep the fragment alive. The start and finish codes show and dismiss the
 * fragment's wait dialog, and the action code hands the whole message to the fragment. Once the
 * fragment has been collected, every queued message and callback on this handler is dropped.
 */
package com.hihonor.honorcloud.presenter.file.handler.category;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;

import java.lang.ref.WeakReference;

public class CreateNewFolderHandler extends Handler {

    private static final String TAG = "CreateNewFolderHandler";

    private static final int START_LOCAL_CREATE_NEW_FOLDER = 64;

    private static final int FINISH_LOCAL_CREATE_NEW_FOLDER = 65;

    private static final int CREATE_FOLDERS_ACTION = 1211;

    /**
     * Set only in the constructor; the handler never holds the fragment strongly.
     */
    private WeakReference<StorageFragment> mWeakRef;

    public CreateNewFolderHandler(StorageFragment fragment) {
        mWeakRef = new WeakReference<StorageFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        StorageFragment fragment = getStorageFragment(msg);
        if (fragment == null) {
            return;
        }

        switch (msg.what) {
            case CREATE_FOLDERS_ACTION:
                fragment.handleCreateFolderAction(msg);
                break;
            case FINISH_LOCAL_CREATE_NEW_FOLDER:
                FilesLogger.i(TAG, "local create new folder msg dismiss wait dialog");
                fragment.dismissWaitDialog();
                break;
            case START_LOCAL_CREATE_NEW_FOLDER:
                FilesLogger.i(TAG, "local create new folder msg show wait dialog");
                fragment.showWaitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the fragment, or null when the reference is null or cleared. In the cleared case it
     * also removes all callbacks and messages from the message's target, so nothing further is
     * dispatched.
     */
    private StorageFragment getStorageFragment(Message msg) {
        StorageFragment fragment = null;
        if (mWeakRef == null) {
            return null;
        } else {
            fragment = mWeakRef.get();
            if (fragment == null) {
                if (msg != null && msg.getTarget() != null) {
                    msg.getTarget().removeCallbacksAndMessages(null);
                }
            }
        }
        return fragment;
    }
}
