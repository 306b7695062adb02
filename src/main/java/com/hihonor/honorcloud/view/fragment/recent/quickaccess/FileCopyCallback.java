/*
 * Connects a private-file copy to the quick-access detail fragment. beforeFileCopy shows the
 * loading dialog, and afterFileCopy hands the result to an AfterCopyTask posted on the fragment's
 * uiHandler.
 */
package com.hihonor.honorcloud.view.fragment.recent.quickaccess;

import app.filecache.FileCache;

import com.hihonor.honorcloud.presenter.file.util.PrivateFileUtil;

public class FileCopyCallback implements PrivateFileUtil.PrivateFileCopyCallback {

    public final QuickAccessDetailFragment fragment;

    public final FileCache fileCache;

    public FileCopyCallback(QuickAccessDetailFragment fragment, FileCache fileCache) {
        this.fragment = fragment;
        this.fileCache = fileCache;
    }

    @Override
    public void afterFileCopy(boolean success) {
        // Posting makes the dialog and file handling run on the handler's looper, whichever thread
        // reports the copy result.
        fragment.uiHandler.post(new AfterCopyTask(this, success));
    }

    @Override
    public void beforeFileCopy() {
        fragment.showLoadingDialog();
    }
}
