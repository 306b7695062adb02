/*
 * Runs query searches through one shared task queue and keeps the handle of the latest
 * SearchThread. startTask builds a SearchThread from a handler, query and next-search id and
 * passes it to submitTask, which first cancels any earlier handle, so each new search replaces the
 * one before. cancelTask drops the current search without starting another.
 */
package app.cloudquery;

import android.os.Handler;

import com.huawei.appgallery.drive.docs.threadpool.TaskHandle;
import com.huawei.appgallery.drive.docs.threadpool.TaskQueue;

import app.thumbnail.SearchThread;

public class DownloadTaskManager {
    public static DownloadTaskManager instance;

    public TaskHandle taskHandle;

    public TaskQueue queue;

    public DownloadTaskManager() {
        queue = new TaskQueue(1);
        taskHandle = null;
    }

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public synchronized void cancelTask() {
        if (taskHandle != null) {
            taskHandle.cancel();
            taskHandle = null;
        }
    }

    public void startTask(Handler handler, String query, String nextSearchId) {
        submitTask(new SearchThread(handler, query, nextSearchId));
    }

    /**
     * Synchronized with cancelTask on the same instance, so cancelling the old handle and storing
     * the new one happen as one step, and taskHandle names the newest task.
     */
    public final synchronized void submitTask(SearchThread searchThread) {
        if (taskHandle != null) {
            taskHandle.cancel();
            taskHandle = null;
        }
        taskHandle = queue.submit(searchThread);
    }
}
