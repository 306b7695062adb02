package com.hihonor.honorcloud.common.presenter.interfaces.threadpool;

/**
 * TaskHandle
 *
 */
public interface TaskHandle {
    /**
     * Cancels the task
     * @return Success of cancellation will return true
     */
    boolean cancel();

    /**
     * Gets the task object
     * @return return task object
     */
    TaskObject getTaskObject();
}
