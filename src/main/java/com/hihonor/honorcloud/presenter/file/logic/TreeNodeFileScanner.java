/*
 * Runs scan tasks on a private TaskQueue and remembers only the handle of the latest submission,
 * so stop and cancel act on that task alone.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

public class TreeNodeFileScanner {

    private static final String TAG = "FileScanner";

    private TaskQueue mTaskQueue;

    private TaskHandle mCurrentTaskHandle;

    public TreeNodeFileScanner() {
        mTaskQueue = new TaskQueue(0, 10);
    }

    public void submitTask(AbstractTask task) {
        try {
            // Each submit waits 10 ms first. If interrupted, the error is logged and the task is
            // still submitted, but the thread's interrupt flag stays cleared.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            FilesLogger.e(TAG, "sleep error");
        }
        // This overwrites the previous handle, so an earlier task can no longer be reached through
        // stopScanTask.
        mCurrentTaskHandle = mTaskQueue.submit(task);
    }

    /**
     * stopScanTask
     */
    public void stopScanTask() {
        if (mCurrentTaskHandle != null) {
            if (mCurrentTaskHandle.getTaskObject() != null) {
                mCurrentTaskHandle.getTaskObject().onCancelTask();
            }
            mCurrentTaskHandle.cancel();
            mCurrentTaskHandle = null;
        }

        // When no thread is idle, the whole executor is reset.
        if (!mTaskQueue.hasIdleThread()) {
            stopAllTask();
        }
    }

    public void stopAllTask() {
        mTaskQueue.resetExecutor();
    }

    /**
     * cancel the current task
     */
    public void cancelScanTask() {
        // This only notifies the task. The handle is neither cancelled nor cleared, so
        // stopScanTask still works afterwards.
        if (mCurrentTaskHandle != null && mCurrentTaskHandle.getTaskObject() != null) {
            mCurrentTaskHandle.getTaskObject().onCancelTask();
        }
    }

}
