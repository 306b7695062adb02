package com.hihonor.honorcloud.task;

import java.util.concurrent.Future;

/**
 * One drive operation for DriveTaskExecutor: run hands the request parameters that the task was
 * made with to executeTask.
 *
 * @param <P> the request parameters of the manager that makes the task
 */
public abstract class DriveTask<P> implements Runnable {
    protected P mDriveKitRequestParams;

    private volatile Future<?> future;

    public abstract void executeTask(P requestParams);

    @Override
    public void run() {
        executeTask(mDriveKitRequestParams);
    }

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
}
