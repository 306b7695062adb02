/*
 * Runs category preload tasks on a task queue and keeps their handles in a deque. Each submitTask
 * first drops handles whose task object is null, then submits only when none remain. A task
 * offered while another handle still holds its task is therefore discarded, not queued.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Runs category preload tasks, accepting a new task only when no pending one is left.
 */
public class FileScannerForCategoryPreload {


    private static final String TAG = "FileScannerForCategoryPreload";

    private TaskQueue mTaskQueue;
    private ArrayDeque<TaskHandle> mTaskManagerForPreload;

    public FileScannerForCategoryPreload() {
        mTaskManagerForPreload = new ArrayDeque<>();
        mTaskQueue = new TaskQueue(0, 1);
    }

    public void submitTask(AbstractTask task) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            FilesLogger.e(TAG, "submitTask: sleep error.");
        }

        // A handle counts as finished once getTaskObject returns null. Removal goes through the
        // iterator, because removing from the deque directly during the loop would fail.
        Iterator<TaskHandle> it = mTaskManagerForPreload.iterator();
        while (it.hasNext()) {
            TaskHandle next = it.next();
            if (next.getTaskObject() == null) {
                it.remove();
            }
        }

        if (mTaskManagerForPreload.size() > 0) {
            return;
        }

        mTaskManagerForPreload.add(mTaskQueue.submit(task));
    }

    /**
     * Resets the executor but leaves the deque as it is. Stale handles are pruned on the next
     * submitTask once their task object is null.
     */
    public void stopAllTask() {
        mTaskQueue.resetExecutor();
    }
}
