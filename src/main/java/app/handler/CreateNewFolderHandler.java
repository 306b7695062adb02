/*
 * Routes folder-creation messages to a storage fragment held by weak reference. Codes 64 and 65
 * show and dismiss the wait dialog, code 1211 passes the message to the fragment's result handler,
 * and other codes are ignored.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.view.fragment.category.StorageFragment;

import java.lang.ref.WeakReference;

import app.log3.FileLog;

public class CreateNewFolderHandler extends Handler {

    public WeakReference<StorageFragment> fragmentRef;

    /**
     * Returns null when no reference was set or when its fragment has been collected. In the
     * second case it also clears all pending messages on the message's target, provided the
     * message and its target are non-null.
     */
    public final StorageFragment getFragment(Message msg) {
        if (null == fragmentRef) {
            return null;
        }
        StorageFragment fragment = fragmentRef.get();
        if (null == fragment) {
            if (null != msg && null != msg.getTarget()) {
                msg.getTarget().removeCallbacksAndMessages(null);
            }
            return null;
        }
        return fragment;
    }

    public CreateNewFolderHandler(StorageFragment fragment) {
        fragmentRef = new WeakReference<StorageFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        StorageFragment fragment = getFragment(msg);
        if (null == fragment) {
            return;
        }

        switch (msg.what) {
            case 64:
                FileLog.info("CreateNewFolderHandler", "local create new folder msg show wait dialog");
                fragment.showWaitDialog();
                break;
            case 65:
                FileLog.info("CreateNewFolderHandler", "local create new folder msg dismiss wait dialog");
                fragment.dismissWaitDialog();
                break;
            case 1211:
                fragment.handleCreateFolderResult( msg );
                break;
        }

    }

}
