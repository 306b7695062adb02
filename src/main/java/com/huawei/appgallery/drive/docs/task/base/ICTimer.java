/*
 * Abstract SCHEDULE-type task that carries a start delay and a repeat period, both set once by the
 * constructor. Unlike the other base tasks, it does not take the sync lock, and its release does
 * nothing, so it is not removed from TaskExecutor.
 */
package com.huawei.appgallery.drive.docs.task.base;

import com.huawei.appgallery.drive.docs.task.frame.ICTask;

public abstract class ICTimer extends ICTask {
    public long delay;

    public long period;

    public ICTimer(long delay, long period) {
        this.delay = delay;
        this.period = period;
    }

    public long getDelay() {
        return delay;
    }

    public long getPeriod() {
        return period;
    }

    @Override
    public boolean syncLock() {
        return false;
    }

    @Override
    public void release() {
        // do nothing
    }

    @Override
    public TaskType getEnum() {
        return TaskType.SCHEDULE;
    }
}
