/*
 * Submits each task to its own queue after a short pause, without cancelling earlier ones;
 * taskHandle keeps only the handle of the latest submit.
 */
package app.file2;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.log3.FileLog;

public class SimpleFileScanner {
    public TaskQueue taskQueue = new TaskQueue(0, 10);
    public TaskHandle taskHandle;

    public void submitTask(AbstractTask abstractTask) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupted pause is logged and the task is still submitted.
            FileLog.error("FileScanner", "sleep error");
        }
        this.taskHandle = this.taskQueue.submit(abstractTask);
    }
}
