/*
 * Submits scan tasks to a TaskQueue, cancelling the previously submitted one each time and keeping
 * only the newest task's handle.
 */
package app.scanner;

import app.logging.DocsLogger;
import com.huawei.appgallery.drive.docs.threadpool.AbstractTask;
import com.huawei.appgallery.drive.docs.threadpool.TaskHandle;
import com.huawei.appgallery.drive.docs.threadpool.TaskQueue;

public class FileScanner {
    public TaskQueue taskQueue = new TaskQueue(0, 10);
    public TaskHandle pendingHandle;

    public void stop() {
        taskQueue.reset();
    }

    /**
     * 文件扫描
     */
    public void scan(AbstractTask task) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            DocsLogger.error("FileScanner", "sleep error: "+e.toString());
        }
        // The previous task is cancelled before the new one is submitted, and the queue is reset
        // if it then has no idle thread. An interrupted sleep is only logged, and the scan still
        // goes ahead.
        cancelPending();
        pendingHandle = taskQueue.submit(task);
    }

    public void cancelPending() {
        // 取消之前的任务
        if (pendingHandle != null) {
            pendingHandle.cancel();
            pendingHandle = null;
        }
        if (!taskQueue.hasIdleThread()) {
            stop();
        }
    }
}
