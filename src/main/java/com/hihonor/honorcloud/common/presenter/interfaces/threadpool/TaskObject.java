package com.hihonor.honorcloud.common.presenter.interfaces.threadpool;

/**
 * TaskObject
 *
 */
public interface TaskObject {
    /**
     * runTask
     */
    void runTask() throws InterruptedException;

    /**
     * onCancelTask
     */
    void onCancelTask();
}
