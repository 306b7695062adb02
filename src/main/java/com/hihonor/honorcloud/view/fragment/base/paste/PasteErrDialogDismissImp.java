/*
 * Shows the paste progress dialog again when the error dialog closes, as the counterpart of the
 * show listener that hides it; a null progress dialog is ignored.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.content.DialogInterface;

import com.hihonor.honorcloud.view.dialog.DialogWithProgress;

/**
 * 处理错误对话框关闭的监听器，关闭后重新显示进度对话框
 */
public class PasteErrDialogDismissImp implements DialogInterface.OnDismissListener {
    private DialogWithProgress mPasteProgress;

    public PasteErrDialogDismissImp(DialogWithProgress pasteProgress) {
        mPasteProgress = pasteProgress;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mPasteProgress != null) {
            mPasteProgress.show();
        }
    }
}
