/*
 * Runnable base class whose run calls call and logs any Exception instead of letting it reach the
 * executor. The Future stored by setFuture lets cancel interrupt the task; until a Future is set,
 * cancel returns false.
 */
package com.huawei.appgallery.drive.docs.task.task;

import app.logging.DocsLogger;

import java.util.concurrent.Future;

public abstract class Task implements Runnable {
    public static final String TAG = "Task";

    public Future<?> future;

    public boolean cancel() {
        Future<?> currentFuture = this.future;
        if (currentFuture != null) {
            return currentFuture.cancel(true);
        }
        return false;
    }

    @Override
    public void run() {
        try {
            this.call();
        } catch (Exception ex) {
            DocsLogger.warn(TAG, "task error: " + ex.toString());
        }
    }

    public abstract void call();

    public Future<?> getFuture() {
        return future;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }
}
