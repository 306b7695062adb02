/*
 * Copy callback that, when a private file copy finishes, posts a DragRunnable to the fragment's
 * handler with its stored views, flag and cache entry, so a successful copy starts a drag on that
 * handler's thread.
 */
package com.hihonor.honorcloud.view.fragment.base;

import app.filecache.FileCache;

import android.view.View;

import com.hihonor.honorcloud.presenter.file.util.PrivateFileUtil;

public class CopyCallback implements PrivateFileUtil.PrivateFileCopyCallback {
    public final boolean flag;
    public final FileBrowserFragment fragment;
    public final View secondView;
    public final View firstView;
    public final FileCache fileCache;

    public CopyCallback(FileBrowserFragment fragment, View firstView, View secondView, boolean flag, FileCache fileCache) {
        this.fragment = fragment;
        this.firstView = firstView;
        this.secondView = secondView;
        this.flag = flag;
        this.fileCache = fileCache;
    }

    @Override
    public void afterFileCopy(boolean isCopySuccess) {
        // Both outcomes are posted, and DragRunnable does nothing for a failed copy.
        this.fragment.handler.post(new DragRunnable(this, isCopySuccess));
    }

    @Override
    public void beforeFileCopy() {
    }
}
