/*
 * Delivers the collected share paths to the task's callback; when the task type is 6 it first
 * sends message 1215 to the fragment's message handler.
 */
package com.hihonor.honorcloud.view.fragment.base;

import java.util.ArrayList;

public class ShareDataRunnable implements Runnable {
    public final ArrayList list;
    public final ShareDataTask owner;

    public ShareDataRunnable(ShareDataTask owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        if (this.owner.type == 6) {
            FileListFragment.getMessageHandler(this.owner.fragment).sendEmptyMessage(1215);
        }
        // The callback is called for every type, even when the list is empty.
        this.owner.callback.loadShareDataSuccess(this.list);
    }
}
