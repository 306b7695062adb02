/*
 * Runs one tracked task at a time on its own queue: each submit waits briefly, cancels the current
 * task, resets the executor when no thread is idle, then submits.
 */
package app.file2;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.log3.FileLog;

public class FileScanner {
    public TaskQueue taskQueue = new TaskQueue(0, 10);
    public TaskHandle taskHandle;

    public void clearQueue() {
        this.taskQueue.resetExecutor();
    }

    public void cancelCurrent() {
        TaskHandle currentHandle = this.taskHandle;
        if (currentHandle != null) {
            currentHandle.cancel();
            this.taskHandle = null;
        }
        if (!this.taskQueue.hasIdleThread()) {
            clearQueue();
        }
    }

    public void submitTask(AbstractTask task) {
        try {
            // An interrupt during the pause is logged and the submit still goes ahead; the
            // thread's interrupt flag stays cleared.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            FileLog.error("FileScanner", "submitTask: sleep error.");
        }
        cancelCurrent();
        this.taskHandle = this.taskQueue.submit(task);
    }
}
