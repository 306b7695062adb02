/*
 * Completes a menu action after a file copy: it dismisses the loading dialog, then re-dispatches
 * the stored menu item to onMenuItemSelected on success or shows a file-not-exist toast on
 * failure.
 */
package com.hihonor.honorcloud.view.fragment.base;

import app.drive.cloud.ToastUtil;

import app.res3.StringResources;

public class LoadResultRunnable implements Runnable {
    public final boolean success;
    public final MenuCopyCallback owner;

    public LoadResultRunnable(MenuCopyCallback owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        // Runs for both outcomes and pairs with showLoadingDialog in MenuCopyCallback.
        this.owner.fragment.dismissLoadingDialog();
        if (this.success) {
            owner.fragment.onMenuItemSelected(owner.menuItem);
        } else {
            ToastUtil.showToastResInContextWithDuration(owner.fragment.getActivity(), StringResources.file_not_exist, 0);
        }
    }
}
