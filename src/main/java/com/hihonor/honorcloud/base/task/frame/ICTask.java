package com.hihonor.honorcloud.base.task.frame;

import com.hihonor.honorcloud.base.exception.CException;
import com.hihonor.honorcloud.base.log.Logger;

import java.util.concurrent.Future;

/**
 * A unit of background work for TaskExecutor (and CloudTaskManager): its type picks the pool, and
 * run does the work (call) and then releases the task.
 */
public abstract class ICTask implements Runnable {
    private static final String TAG = "ICTask";

    /**
     * Pool of a task.
     */
    public enum TaskType {
        BANNER_DOWNLOAD_FIX, CACHE, CLOUD_ACTIVES, CLOUD_DISK_SUBMIT_BITMAP, CLOUD_NOTIFICATION_WITH_ACTIVITY,
        CONNECT_LOCK_NOTIFY_SINGLE, DATA_ANALYZE, DEV_CONF_INIT, DRIVE, EXECUTE_CLOUD_NOTIFICATION, EXIT,
        FAMILY_SHARE, FILEMANAGER_BANNER_DOWNLOAD, FIX, GET_USER_PUBLIC_INFO, GIF_DECODE_STREAM, INIT_AD_LOADER,
        MAIN_PROC_SINGLE, MARKETING_REQ_BUSINESS_FIX, PHONE_FINDER, PPS_ICON_DOWNLOAD, QUERY_BASIC_INIT_CONFIG,
        QUERY_HAS_LOCAL_DATA_FIX, QUERY_KEY, SCHEDULE, SINGLE, SYNC, SYNC_CONFIG, SYNC_FIX, UBA_REPORT,
        URGENCT_NOTICE_SINGLE, URGENCY_NOTICE_CONFIG, USER_INFO_FRAGMENT, WLAN_CHANGE_SINGLE
    }

    private volatile Future<?> future;

    /**
     * The work of the task.
     */
    public abstract void call() throws CException;

    public abstract TaskType getEnum();

    /**
     * Whether a second task of the same class waits until this one is released.
     */
    public abstract boolean syncLock();

    /**
     * Called after call, also when it failed.
     */
    public abstract void release();

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    /**
     * Cancels the submitted run, interrupting it when it has started.
     */
    public void cancel() {
        Future<?> f = future;
        if (f != null) {
            f.cancel(true);
        }
    }

    @Override
    public void run() {
        try {
            call();
        } catch (CException e) {
            Logger.e(TAG, getClass().getName() + " failed: " + e.getMessage());
        } finally {
            release();
        }
    }
}
