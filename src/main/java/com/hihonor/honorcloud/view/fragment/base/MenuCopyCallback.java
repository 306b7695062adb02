/*
 * Copy callback for a menu action: it shows a loading dialog before the copy and afterwards posts
 * a LoadResultRunnable with the menu item and the result to the fragment's handler.
 */
package com.hihonor.honorcloud.view.fragment.base;

import android.view.MenuItem;

import com.hihonor.honorcloud.presenter.file.util.PrivateFileUtil;

public class MenuCopyCallback implements PrivateFileUtil.PrivateFileCopyCallback {
    public final MenuItem menuItem;
    public final FileBrowserFragment fragment;

    public MenuCopyCallback(FileBrowserFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void beforeFileCopy() {
        this.fragment.showLoadingDialog();
    }

    @Override
    public void afterFileCopy(boolean isCopySuccess) {
        // Posting moves result handling onto the handler's thread, where the dialog is dismissed.
        this.fragment.handler.post(new LoadResultRunnable(this, isCopySuccess));
    }
}
