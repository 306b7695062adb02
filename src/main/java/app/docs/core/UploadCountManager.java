/*
 * A lazily created singleton, guarded by a ReentrantLock, that reports the number of automatic
 * uploads in progress.
 */
package app.docs.core;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 上传同步个数管理
 */
public class UploadCountManager {
    private static UploadCountManager instance;

    private static ReentrantLock lock = new ReentrantLock();

    private UploadCountManager() {
    }

    public static UploadCountManager getInstance() {
        lock.lock();
        try {
            if (null == instance) {
                instance = new UploadCountManager();
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Always returns 0; TaskSubmitManager.canExecuteUpload reads this value.
     */
    public synchronized int getAutoUploadingCount() {
        int autoUploadingCount = 0;
        return autoUploadingCount;
    }
}
