/*
 * Shows and hides the wait and download dialogs of a FileListFragment on the handler's thread,
 * chosen by msg.what. Message 1 shows the wait dialog. Messages 2 and 3 drop pending 1 messages
 * and dismiss it, and 2 also refreshes the UI after the operation. Message 4 shows download
 * progress, and 5 drops pending 4 messages and dismisses that dialog.
 */
package com.hihonor.honorcloud.view.fragment.base.other;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import java.lang.ref.WeakReference;

/**
 * Multi-mode operation processing message class
 *
 */
public class MultiModeDoneHandler extends Handler {
    /**
     * Weak, so queued messages do not keep the fragment reachable.
     */
    private WeakReference<FileListFragment> mWeakRef;

    public MultiModeDoneHandler(FileListFragment fragment) {
        mWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        FileListFragment fragment = mWeakRef == null ? null : mWeakRef.get();
        if (fragment == null) {
            // Once the fragment is gone, every pending message and callback on this handler is
            // dropped.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        switch (msg.what) {
            case 1:
                fragment.showWaitDialog();
                break;
            case 2:
                //Stop the wait circle,cancel the wait
                msg.getTarget().removeMessages(1);
                fragment.dismissWaitDialog();

                fragment.updateUIAfterDoneCompleted();
                break;

            // Cancel through your own wait circle
            case 3:
                msg.getTarget().removeMessages(1);
                fragment.dismissWaitDialog();
                break;

            case 4:
                // Nothing to show without parameters
                if (msg.obj == null) {
                    return;
                }

                // analyze parameters
                if (msg.obj instanceof Pair) {
                    // obj must be a Pair of a Long and a String; a non-null obj of any other type
                    // is ignored.
                    @SuppressWarnings("unchecked")
                    Pair<Long, String> args = (Pair<Long, String>) msg.obj;
                    fragment.showDownLoadDialog(args.first, args.second);
                }
                break;

            case 5:
                // Dropping queued 4 messages keeps a progress dialog from being shown after this
                // dismissal.
                msg.getTarget().removeMessages(4);
                // Dismiss the download progress bar
                fragment.dismissDownLoadDialog();
                break;

            default:
                super.handleMessage(msg);
        }
    }

}
