/*
 * Runs on the fragment's handler after a copy and starts the drag with the owning CopyCallback's
 * views, flag and cache entry, but only if the copy succeeded; a failed copy does nothing.
 */
package com.hihonor.honorcloud.view.fragment.base;

public class DragRunnable implements Runnable {
    public final boolean success;
    public final CopyCallback owner;

    public DragRunnable(CopyCallback owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        if (this.success) {
            owner.fragment.startToDrag(owner.firstView, owner.secondView, owner.flag, owner.fileCache, false);
        }
    }
}
