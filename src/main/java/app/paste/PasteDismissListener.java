/*
 * On dialog dismissal, asks the paste thread to send its wait-cancel message. This happens only
 * when a thread is set and the host reports ready; the log records whether the thread was null.
 */
package app.paste;

import android.content.DialogInterface;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;

import app.log3.FileLog;
import app.util3.HiDiskCommonUtil;

public class PasteDismissListener implements DialogInterface.OnDismissListener {

    public PasteThread pasteThread;

    public PasteDismissListener(PasteThread pasteThread) {
        this.pasteThread = pasteThread;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FileLog.info("PasteDialogDismissImp", "on dialog dismiss paste thread is null " + (pasteThread == null));
        // If either condition fails, dismissal does nothing beyond the log line.
        if (pasteThread != null && HiDiskCommonUtil.isHostReady()) {
            pasteThread.sendWaitCancelMessage();
        }
    }
}
