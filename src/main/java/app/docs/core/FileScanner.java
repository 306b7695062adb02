/*
 * Submits scan tasks to its own TaskQueue, built with 0 and 10, after a 10 ms pause.
 */
package app.docs.core;

import com.huawei.appgallery.drive.docs.threadpool.AbstractTask;
import com.huawei.appgallery.drive.docs.threadpool.TaskHandle;
import com.huawei.appgallery.drive.docs.threadpool.TaskQueue;

import app.logging.DocsLogger;

/**
 * 描述：文件扫描器
 */
public class FileScanner {
    private TaskHandle handle;
    private TaskQueue queue = new TaskQueue(0, 10);

    public void scan(AbstractTask task) {
        // An interrupt during the pause is logged and the task is still submitted.
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            DocsLogger.error("FileScanner", "sleep error: " + e.toString());
        }
        // Each scan replaces the stored handle with the newest one.
        handle = queue.submit(task);
    }
}
