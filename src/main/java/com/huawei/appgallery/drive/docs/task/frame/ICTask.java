package com.huawei.appgallery.drive.docs.task.frame;

import com.huawei.appgallery.drive.docs.task.task.Task;

/**
 * A unit of drive work for TaskExecutor: its type picks the pool, its tag tells repeats of the same
 * work apart, and release runs after each call.
 */
public abstract class ICTask extends Task {
    /**
     * Pool of a task.
     */
    public enum TaskType {
        FIX, SYNC, SINGLE, CACHE, SCHEDULE, DECRYPT
    }

    public abstract TaskType getEnum();

    /**
     * Whether the task is recorded as pending, so that an update task with the same tag is skipped
     * while it waits or runs.
     */
    public abstract boolean syncLock();

    public abstract void release();

    public String getTag() {
        return getClass().getName();
    }

    @Override
    public void run() {
        try {
            super.run();
        } finally {
            release();
        }
    }
}
