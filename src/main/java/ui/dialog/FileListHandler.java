/*
 * Drives a FileListFragment's wait and download dialogs from messages, holding the fragment only
 * weakly. Once the fragment has been collected, the next message clears every pending callback and
 * message on this handler.
 */
package ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import java.lang.ref.WeakReference;

public class FileListHandler extends Handler {

    public WeakReference<FileListFragment> fragmentRef;

    public FileListHandler(FileListFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        FileListFragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        switch (msg.what) {
            case 1:
                fragment.showWaitDialog();
                break;
            case 3:
                // Messages 3 and 2 drop any still-queued 1 before dismissing, so a queued show
                // cannot reopen the wait dialog; 2 also runs the fragment's post-completion
                // update.
                msg.getTarget().removeMessages(1);
                fragment.dismissWaitDialog();
                break;
            case 2:
                msg.getTarget().removeMessages(1);
                fragment.dismissWaitDialog();
                fragment.updateUIAfterDoneCompleted();
                break;
            case 4:
                // Message 4 needs obj to be a Pair of a Long and a String; null or any other type
                // is ignored.
                if (msg.obj == null) {
                    return;
                }
                if (msg.obj instanceof Pair) {
                    Pair<Long, String> pair = (Pair<Long, String>) msg.obj;
                    fragment.showDownLoadDialog(pair.first, pair.second);
                }
                break;
            case 5:
                // Message 5 drops queued 4 messages before closing the download dialog.
                msg.getTarget().removeMessages(4);
                fragment.dismissDownLoadDialog();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
