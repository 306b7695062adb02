/*
 * Wraps a task queue so that each new scan cancels the one before it. submitTask waits briefly,
 * stops the current task and keeps the new task's handle for the next stop.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

/**
 * Runs scan tasks on a task queue, keeping only the most recently submitted one.
 */
public class FileScanner {
    private static final String TAG = "FileScanner";

    private TaskQueue mTaskQueue;

    private TaskHandle mCurrentTaskHandle;

    public FileScanner() {
        mTaskQueue = new TaskQueue(0, 10);
    }


    /**
     * If the 5ms pause is interrupted, the interrupt is logged and the submit still goes ahead.
     */
    public void submitTask(AbstractTask task) {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            FilesLogger.e(TAG, "submitTask: sleep error.");
        }
        stopScanTask();
        mCurrentTaskHandle = mTaskQueue.submit(task);
    }
    /**
     * 停止扫描任务
     */
    public void stopScanTask() {
        if (mCurrentTaskHandle != null) {
            mCurrentTaskHandle.cancel();
            mCurrentTaskHandle = null;
        }
        // When no thread is idle, the executor is reset so the new task is not queued behind
        // running work.
        if (!mTaskQueue.hasIdleThread()) {
            stopAllTask();
        }
    }
    public void stopAllTask() {
        mTaskQueue.resetExecutor();
    }
}
