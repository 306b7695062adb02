/*
 * Wraps a ThreadPoolExecutor so that each submitted TaskObject gets a handle that can cancel it.
 * submit pairs a TaskHandleImpl with a TaskCallable. The callable reports start and end to the
 * handle, and the handle drops its task and future once the task ends or is cancelled. reset
 * replaces the executor with a new one of the same sizes.
 */
package com.huawei.appgallery.drive.docs.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue {
    public int corePoolSize;

    public int maxPoolSize;

    public ThreadPoolExecutor executor;

    /**
     * Negative sizes are clamped to zero. The core size is zero, so any thread that stays idle for
     * 10 seconds exits.
     */
    public TaskQueue(int maxSize) {
        corePoolSize = 0;
        maxPoolSize = maxSize < 0 ? 0 : maxSize;

        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    /**
     * The core size is capped at the max. For example, TaskQueue(5, 3) gives core 3 and max 3, and
     * TaskQueue(-2, 4) gives core 0 and max 4.
     */
    public TaskQueue(int coreSize, int maxSize) {
        corePoolSize = coreSize < 0 ? 0 : coreSize;
        maxPoolSize = maxSize < 0 ? 0 : maxSize;

        if (corePoolSize > maxPoolSize) {
            corePoolSize = maxPoolSize;
        }

        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    /**
     * The future is set only after submit returns, so the task may already have ended. In that
     * case markEnded has set cancelled, setFuture skips storing the future, and the handle stays
     * cleared.
     */
    public TaskHandle submit(TaskObject taskOb) {
        TaskHandleImpl taskHandleImpl = new TaskHandleImpl(taskOb);
        TaskCallable callable = new TaskCallable(taskOb, taskHandleImpl);
        Future<?> future = executor.submit(callable);
        taskHandleImpl.setFuture(future);
        return taskHandleImpl;
    }

    /** Lets queued and running tasks finish, and takes no new ones. */
    public void shutdown() {
        executor.shutdown();
    }

    public boolean isShutdown() {
        return executor.isShutdown();
    }

    /**
     * True when some pool thread is not running a task, or when the pool has no threads yet. For
     * example, 3 threads with 3 active gives false, and 0 threads gives true.
     */
    public boolean hasIdleThread() {
        int activeThreadCount = executor.getActiveCount();
        int totalThreadCount = executor.getPoolSize();

        return (activeThreadCount < totalThreadCount) || (totalThreadCount == 0);
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. The dropped callables never run,
     * so their handles never reach onTaskEnd.
     */
    public void reset() {
        executor.shutdownNow();
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public static class TaskCallable implements Callable<Integer> {
        public final TaskObject taskObject;

        public final ITaskObserver observer;

        public TaskCallable(TaskObject taskObject, ITaskObserver observer) {
            this.taskObject = taskObject;
            this.observer = observer;
        }

        /**
         * The finally block reports the end even when runTask throws or is interrupted, and the
         * exception still reaches the Future. On normal completion it returns 0.
         */
        @Override
        public Integer call() throws Exception {
            try {
                if (observer != null) {
                    observer.onTaskStart();
                }

                if (taskObject != null) {
                    taskObject.runTask();
                }
            } finally {
                if (observer != null) {
                    observer.onTaskEnd();
                }
            }
            return 0;
        }
    }

    public static class TaskHandleImpl implements TaskHandle, ITaskObserver {
        public final Object lock = new Object();

        public volatile Future<?> future;

        public TaskObject taskObject;

        /**
         * Set by markEnded when the task finishes. Once it is set, setFuture ignores any later
         * future.
         */
        public boolean cancelled;

        public TaskHandleImpl(TaskObject taskObject) {
            this.taskObject = taskObject;
        }

        /**
         * cancel(true) interrupts a running task. isCancelled is true only if the cancellation
         * took effect before the task completed, and only then is onCancelTask called and are
         * references cleared. Once the task has ended, markEnded has nulled the future, so this
         * returns false.
         */
        @Override
        public boolean cancel() {
            Future<?> currentFuture = future;
            if (currentFuture != null) {
                currentFuture.cancel(true);
                if (currentFuture.isCancelled()) {
                    TaskObject tobj = getTaskObject();
                    if (tobj != null) {
                        tobj.onCancelTask();
                    }
                    clearReferences();
                    return true;
                }
            }
            return false;
        }

        public synchronized void setFuture(Future<?> future) {
            if (!cancelled) {
                this.future = future;
            }
        }

        @Override
        public synchronized TaskObject getTaskObject() {
            return taskObject;
        }

        @Override
        public void onTaskStart() {
        }

        @Override
        public void onTaskEnd() {
            markEnded();
        }

        public final synchronized void clearReferences() {
            synchronized (lock) {
                taskObject = null;
                future = null;
            }
        }

        public final synchronized void markEnded() {
            synchronized (lock) {
                cancelled = true;
                taskObject = null;
                future = null;
            }
        }

    }

    public interface ITaskObserver {
        void onTaskEnd();

        void onTaskStart();
    }
}
