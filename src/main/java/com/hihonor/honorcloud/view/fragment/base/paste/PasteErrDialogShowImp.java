/*
 * Hides the paste progress dialog when the error dialog appears, and the dismiss listener shows it
 * again. Nothing happens if the progress dialog is null or not showing.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.content.DialogInterface;

import com.hihonor.honorcloud.view.dialog.DialogWithProgress;

/**
 * 处理错误对话框显示的监听器，显示时隐藏进度对话框
 */
public class PasteErrDialogShowImp implements DialogInterface.OnShowListener {
    private DialogWithProgress mPasteProgress;

    public PasteErrDialogShowImp(DialogWithProgress pasteProgress) {
        mPasteProgress = pasteProgress;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (mPasteProgress != null && mPasteProgress.isShowing()) {
            mPasteProgress.hide();
        }
    }
}
