/*
 * Copy callback for a list item click. It shows a loading dialog before the copy, and afterwards
 * it posts an ItemClickRunnable to the fragment's handler, which replays the stored onItemClick
 * arguments.
 */
package com.hihonor.honorcloud.view.fragment.base;

import android.view.View;
import android.widget.AdapterView;

import com.hihonor.honorcloud.presenter.file.util.PrivateFileUtil;

public class ItemClickCopyCallback implements PrivateFileUtil.PrivateFileCopyCallback {
    public final long id;
    public final int position;
    public final FileListFragment fragment;
    public final AdapterView parent;
    public final View view;

    public ItemClickCopyCallback(FileListFragment fragment, AdapterView parent, View view, int position, long id) {
        this.fragment = fragment;
        this.parent = parent;
        this.view = view;
        this.position = position;
        this.id = id;
    }

    @Override
    public void beforeFileCopy() {
        // Paired with dismissLoadingDialog in ItemClickRunnable, which runs for either result.
        this.fragment.showLoadingDialog();
    }

    @Override
    public void afterFileCopy(boolean isCopySuccess) {
        // Both outcomes are posted, so the loading dialog is dismissed whether the copy succeeded
        // or failed.
        this.fragment.handler.post(new ItemClickRunnable(this, isCopySuccess));
    }
}
