/*
 * Routes download tasks to pool queue type 6 and upload tasks to type 7, and decides whether
 * another download or upload may start based on how many are counted as running. Each submit
 * method re-fetches its queue from TaskQueuePool when the cached one is missing or shut down, and
 * turns any exception into a null handle. Every method is static synchronized, so submissions and
 * checks are serialized on the class.
 */
package app.docs.core;

import com.huawei.appgallery.drive.docs.threadpool.TaskHandle;
import com.huawei.appgallery.drive.docs.threadpool.TaskObject;
import com.huawei.appgallery.drive.docs.threadpool.TaskQueue;

import app.logging.DocsLogger;

public class TaskSubmitManager {

    private static TaskQueue downloadQueue;

    private static TaskQueue uploadQueue;

    public static synchronized TaskHandle submitDownload(TaskObject task) {
        TaskHandle handle;
        try {
            if (downloadQueue == null || downloadQueue.isShutdown()) {
                downloadQueue = TaskQueuePool.getQueue(6);
            }
            handle = downloadQueue.submit(task);
        } catch (Exception e) {
            DocsLogger.error("TaskSubmitManager", "executeDownloadThread error: " + e.toString());
            handle = null;
        }
        // A null return means the task was not queued.
        return handle;
    }

    /**
     * Only fetches or recreates the upload queue so it exists before the first submitUpload;
     * nothing is submitted.
     */
    public static synchronized void startUploadQueue() {
        try {
            if (uploadQueue == null || uploadQueue.isShutdown()) {
                uploadQueue = TaskQueuePool.getQueue(7);
            }
        } catch (Exception e) {
            DocsLogger.error("TaskSubmitManager", "executeUploadThread error: " + e.toString());
        }
    }

    public static synchronized boolean canExecuteDownload(boolean auto) {
        // The automatic count here is taken from DownloadManager.countCancelledTasks.
        int autoDownloadingCount = DownloadManager.getInstance().countCancelledTasks();
        DocsLogger.debug("TaskSubmitManager", "canExecuteDownloadTask autoDownloadingCount = " + autoDownloadingCount);
        int manualDownloadingCount = DownloadManager.getInstance().getManualDownloadingCount();
        DocsLogger.debug("TaskSubmitManager", "canExecuteDownloadTask manualDownloadingCount = " + manualDownloadingCount);
        boolean canExecuteTask = false;
        // With automatic count a and manual count m: when a is 0 it admits if m < 3; when m is 0
        // it admits an automatic task if a < 3 and a manual one if a <= 3; otherwise it admits if
        // a + m < 3. Examples: a 0, m 2 passes; a 3, m 0 passes only for manual; a 1, m 1 passes;
        // a 2, m 1 fails.
        if (autoDownloadingCount == 0) {
            // 无自动同步任务时，当前仅当无手动同步任务时，手动同步任务小于3时，才允许自动同步任务进入队列
            if ((manualDownloadingCount == 0) || (manualDownloadingCount < 3)) {
                canExecuteTask = true;
            }
        } else {
            // 有自动同步任务时，按自动与手动同步任务的个数判断是否允许进入队列
            if (manualDownloadingCount == 0) {
                if (auto) {
                    if (autoDownloadingCount < 3) {
                        canExecuteTask = true;
                    }
                } else {
                    if (autoDownloadingCount <= 3) {
                        canExecuteTask = true;
                    }
                }
            } else {
                if ((autoDownloadingCount + manualDownloadingCount) < 3) {
                    canExecuteTask = true;
                }
            }
        }
        DocsLogger.debug("TaskSubmitManager", "canExecuteDownloadTask canExecute = " + canExecuteTask);
        return canExecuteTask;
    }


    public static synchronized TaskHandle submitUpload(TaskObject task) {
        TaskHandle handle;
        try {
            if (uploadQueue == null || uploadQueue.isShutdown()) {
                uploadQueue = TaskQueuePool.getQueue(7);
            }
            handle = uploadQueue.submit(task);
        } catch (Exception e) {
            DocsLogger.error("TaskSubmitManager", "executeUploadThread error: " + e.toString());
            handle = null;
        }
        return handle;
    }

    public static synchronized boolean canExecuteUpload(boolean auto) {
        // UploadCountManager always returns 0, so only the first branch runs and the result is
        // true exactly when fewer than 3 manual uploads are counted.
        int autoUploadingCount = UploadCountManager.getInstance().getAutoUploadingCount();
        DocsLogger.debug("TaskSubmitManager", "canExecuteTask autoUploadingCount = " + autoUploadingCount);
        int manualUploadingCount = UploadManager.getInstance().getUploadingCount();
        DocsLogger.debug("TaskSubmitManager", "canExecuteTask manualUploadingCount = " + manualUploadingCount);
        boolean canExecute = false;
        if (autoUploadingCount == 0) {
            // 无自动同步任务时，当前仅当无手动同步任务时，手动同步任务小于3时，才允许自动同步任务进入队列
            if ((manualUploadingCount == 0) || (manualUploadingCount < 3)) {
                canExecute = true;
            }
        } else {
            // 有自动同步任务时，按自动与手动同步任务的个数判断是否允许进入队列
            if (manualUploadingCount == 0) {
                if (auto) {
                    if (autoUploadingCount < 3) {
                        canExecute = true;
                    }
                } else {
                    if (autoUploadingCount <= 3) {
                        canExecute = true;
                    }
                }
            } else {
                if ((autoUploadingCount + manualUploadingCount) < 3) {
                    canExecute = true;
                }
            }
        }
        DocsLogger.debug("TaskSubmitManager", "canExecuteTask canExecute = " + canExecute);
        return canExecute;
    }
}
