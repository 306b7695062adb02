/*
 * Finishes a private-file copy on the UI thread. It closes the loading dialog, then opens the
 * cached file on success or shows a short toast on failure.
 */
package com.hihonor.honorcloud.view.fragment.recent.quickaccess;

import android.widget.Toast;

import app.drive.cloud.ToastUtil;

import app.res3.StringResources;

public class AfterCopyTask implements Runnable {
    public final FileCopyCallback callback;

    public final boolean success;

    public AfterCopyTask(FileCopyCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        // The dialog is dismissed on both outcomes, so the dialog shown by beforeFileCopy does not
        // stay up.
        callback.fragment.dismissLoadingDialog();
        if (success) {
            callback.fragment.openFileOrPrompt(
                    callback.fileCache.getFile(),
                    callback.fileCache);
        } else {
            ToastUtil.showToastResInContextWithDuration(callback.fragment.getActivity(),
                    StringResources.file_not_exist, Toast.LENGTH_SHORT);
        }
    }
}
