/*
 * Unit of work that a TaskQueue runs, with a hook for cancellation.
 */
package com.huawei.appgallery.drive.docs.threadpool;

public interface TaskObject {
    void runTask() throws InterruptedException;

    void onCancelTask();
}
