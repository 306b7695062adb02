/*
 * Keeps one cancellable refresh task on its own queue: each submit cancels the previous handle,
 * and the refresh task reads recycle records and, if there are any, hands them to a newly started
 * restore thread.
 */
package app.file2;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;

import java.util.ArrayList;

import app.filecache.FileCache;
import app.task.FileTask;
import app.recycle2.RecentRestoreThread;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;

public class ScanRefreshManager {

    public static volatile ScanRefreshManager instance;
    public TaskQueue taskQueue = new TaskQueue(1);
    public TaskHandle taskHandle = null;

    /**
     * Double-checked creation over the volatile field.
     */
    public static ScanRefreshManager getInstance() {
        if (instance == null) {
            synchronized (ScanRefreshManager.class) {
                if (instance == null) {
                    instance = new ScanRefreshManager();
                }
            }
        }
        return instance;
    }

    public synchronized void cancelTask() {
        if (this.taskHandle != null) {
            this.taskHandle.cancel();
            this.taskHandle = null;
        }
    }

    public void submitRefreshTask() {
        submitTask(new RefreshTask());
    }

    /**
     * Synchronized with cancelTask, so a cancel cannot interleave between dropping the old handle
     * and storing the new one.
     */
    public final synchronized void submitTask(TaskObject taskObject) {
        if (taskHandle != null) {
            taskHandle.cancel();
            taskHandle = null;
        }
        taskHandle = taskQueue.submit(taskObject);
    }

    public static class RefreshTask
            implements TaskObject {
        public RefreshTask() {}

        @Override
        public void onCancelTask() {}

        @Override
        public void runTask()
                throws InterruptedException {
            ArrayList<FileCache> files = RecycleDBUtil.getInstance().getRecycleFiles(2, true);
            // No thread starts when the database returns nothing.
            if (files.size() > 0) {
                FileTask fileTask =
                        new FileTask().withItems(files);
                // The started thread is not stored anywhere here, so nothing in this class can
                // stop it; runTask returns without waiting for it.
                new RecentRestoreThread(null, false, fileTask).start();
            }
        }
    }
}
