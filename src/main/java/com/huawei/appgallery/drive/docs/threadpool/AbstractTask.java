/*
 * Maps runTask to execute and onCancelTask to onCancel. The volatile flag is set before onCancel
 * runs, so code running in execute can poll isCancelled from another thread.
 */
package com.huawei.appgallery.drive.docs.threadpool;

public abstract class AbstractTask implements TaskObject {
    public volatile boolean cancelled = false;

    public abstract void execute();

    public abstract void onCancel();

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void runTask() throws InterruptedException {
        execute();
    }

    @Override
    public void onCancelTask() {
        cancelled = true;
        onCancel();
    }

}
