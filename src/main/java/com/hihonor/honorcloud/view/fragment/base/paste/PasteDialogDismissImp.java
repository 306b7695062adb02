/*
 * When the cancel dialog is dismissed, asks the paste thread to send its wait-cancel message. This
 * happens only when a thread was given and the global cancel flag in the common util is set, so a
 * dismissal without a prior cancel sends nothing.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.content.DialogInterface;

import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.thread.PasteThread;

/**
 * 取消对话框的dismiss消息监听器
 */
public class PasteDialogDismissImp implements DialogInterface.OnDismissListener {
    private static final String TAG = "PasteDialogDismissImp";

    private PasteThread mPasteThread;

    public PasteDialogDismissImp(PasteThread pasteThread) {
        mPasteThread = pasteThread;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FilesLogger.i(TAG, "on dialog dismiss paste thread is null " + (mPasteThread == null));
        if (mPasteThread != null) {
            if (HiDiskCommonUtil.isCancel()) {
                mPasteThread.sendWaitCancelMessage();
            }
        }
    }
}
