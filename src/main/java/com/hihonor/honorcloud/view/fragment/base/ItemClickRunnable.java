/*
 * Finishes an item click after a file copy: it dismisses the loading dialog, then replays the
 * click on success or shows a file-not-exist toast on failure.
 */
package com.hihonor.honorcloud.view.fragment.base;

import app.drive.cloud.ToastUtil;

import app.res3.StringResources;

public class ItemClickRunnable implements Runnable {
    public final boolean success;
    public final ItemClickCopyCallback owner;

    public ItemClickRunnable(ItemClickCopyCallback owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        // Runs before the result check, so the dialog closes for both outcomes.
        this.owner.fragment.dismissLoadingDialog();
        if (this.success) {
            this.owner.fragment.onItemClick(this.owner.parent, this.owner.view, this.owner.position, this.owner.id);
        } else {
            ToastUtil.showToastResInContextWithDuration(this.owner.fragment.getActivity(), StringResources.file_not_exist, 0);
        }
    }
}
