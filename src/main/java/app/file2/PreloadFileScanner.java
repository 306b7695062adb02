/*
 * Keeps at most one pending task on its own queue: after a short pause, handles whose task object
 * is gone are dropped. A new task is submitted only when none remain; otherwise it is discarded
 * rather than queued.
 */
package app.file2;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.util.ArrayDeque;
import java.util.Iterator;

import app.log3.FileLog;

public class PreloadFileScanner {
    public TaskQueue taskQueue = new TaskQueue(0, 1);
    public ArrayDeque<TaskHandle> taskHandles = new ArrayDeque<>();


    public void submitTask(AbstractTask abstractTask) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            FileLog.error("FileScannerForCategoryPreload", "submitTask: sleep error.");
        }
        // Drop handles whose task is gone; only one pending task is kept at a time
        Iterator<TaskHandle> iterator = this.taskHandles.iterator();
        while (iterator.hasNext()) {
            // Only handles returning a null task object are removed; any other handle blocks the
            // next submit.
            if (iterator.next().getTaskObject() == null) {
                iterator.remove();
            }
        }
        if (this.taskHandles.size() > 0) {
            return;
        }
        this.taskHandles.add(this.taskQueue.submit(abstractTask));
    }
}
