/*
 * Keeps one current handle for tasks queued on a shared static queue: each submission cancels the
 * previously stored handle, if any, then queues the new task and stores its handle.
 */
package com.hihonor.honorcloud.common.presenter.logic;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;

/**
 * only one task 只需要同一刻只让一个线程执行任务时可用
 */
public class OnlyOneTaskHelper {
    private static TaskQueue queue = new TaskQueue(1);
    private static TaskHandle taskHandle;

    public OnlyOneTaskHelper() {
    }

    /**
     * submitOneTask 提交单个任务
     *
     * @param task task
     */
    public static synchronized void submitOneTask(TaskObject task) {
        // The class lock keeps the cancel-and-replace of the shared handle atomic across callers.
        if (taskHandle != null) {
            taskHandle.cancel();
            taskHandle = null;
        }
        taskHandle = queue.addTask(task);
    }
}
