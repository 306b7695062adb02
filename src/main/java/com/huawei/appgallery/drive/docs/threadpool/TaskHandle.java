/*
 * Returned by TaskQueue.submit, for cancelling a task or reaching its object.
 */
package com.huawei.appgallery.drive.docs.threadpool;

public interface TaskHandle {
    boolean cancel();

    TaskObject getTaskObject();
}
