package com.hihonor.honorcloud.common.presenter.interfaces.threadpool;

import com.hihonor.honorcloud.base.log.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util3.CustomDiscardPolicy;

/**
 * TaskQueue
 * Thread pool wrapper that runs task objects and returns handles
 * that can be used to cancel them
 *
 */
public class TaskQueue {
    /**
     * Shared by every TaskHandleImpl, so clearing or finishing any one handle briefly blocks the
     * others from doing the same.
     */
    public static final Object LOCK = new Object();

    /**
     * call back
     */
    public interface ITaskObserver {
        /**
         * task start
         */
        void onTaskStart();

        /**
         * task end
         */
        void onTaskEnd();
    }

    /**
     * static class
     */
    public static class TaskHandleImpl implements TaskHandle, ITaskObserver {
        /**
         * Set to null once the task is cancelled or finished, so the handle does not keep the task
         * reachable.
         */
        public TaskObject taskObject;

        public volatile Future<?> future;

        public boolean finished;

        public TaskHandleImpl(TaskObject taskObject) {
            this.taskObject = taskObject;
        }

        /**
         * Holds the handle's own monitor and then the shared lock. Keep that order in any new code
         * that takes both, so two threads cannot each hold one and wait for the other.
         */
        public final synchronized void clearReferences() {
            synchronized (getLock()) {
                // Drop the references so the task can be released.
                taskObject = null;
                future = null;
            }
        }

        /**
         * Runs on the worker thread through onTaskEnd, which can happen before submit has stored
         * the future.
         */
        public final synchronized void markFinished() {
            synchronized (getLock()) {
                // Called when the task has finished. Keep a record of this so that
                // a future set afterwards is not stored.
                finished = true;
                taskObject = null;
                future = null;
            }
        }

        /**
         * set future method
         */
        public synchronized void setFuture(Future<?> future) {
            // The task can end before executor.submit returns. Storing the future after that would
            // leave a handle that looks cancellable for a task that is already done.
            if (!finished) {
                this.future = future;
            }
        }

        @Override
        public boolean cancel() {
            boolean result;
            // Read the volatile field once, so a concurrent clear between the null check and the
            // calls below cannot cause a NullPointerException.
            Future<?> currentFuture = future;
            // Use a temporary variable to short-cut. If this is null, it has either finished or
            // is about to finish, either way trying to cancel is a no-op.
            if (currentFuture != null) {
                // The runnable is still wrapped in a future and has not yet finished. Attempt to
                // cancel it.
                currentFuture.cancel(true);
                // cancel(true) interrupts a running task. isCancelled is false only when the
                // future had already completed, and then onCancelTask is not called.
                result = currentFuture.isCancelled();
                if (result) {
                    TaskObject task = getTaskObject();
                    if (task != null) {
                        // Runs on the thread that called cancel, not on the worker thread.
                        task.onCancelTask();
                    }
                    clearReferences();
                }
            } else {
                result = false;
            }
            return result;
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
            markFinished();
        }
    }

    public int corePoolSize;

    public int maxPoolSize;

    public ThreadPoolExecutor executor;

    /**
     * TaskRunnable
     */
    public static class TaskRunnable implements Callable<Integer> {
        public final TaskObject taskObject;

        public final ITaskObserver observer;

        public TaskRunnable(TaskObject taskObject, ITaskObserver observer) {
            this.taskObject = taskObject;
            this.observer = observer;
        }

        @Override
        public Integer call() {
            try {
                if (observer != null) {
                    observer.onTaskStart();
                }
                if (taskObject != null) {
                    taskObject.runTask();
                }
            } catch (InterruptedException e) {
                // An interrupt from cancel(true) or shutdownNow ends up here. The interrupt flag
                // is not restored, but onTaskEnd still runs in the finally block.
                Logger.e("TaskQueue", "call InterruptedException");
            } finally {
                if (observer != null) {
                    observer.onTaskEnd();
                }
            }
            // The result carries no information. Completion is reported only through the observer.
            return 0;
        }
    }

    /**
     * Gets the lock object
     * @return Instance of an object
     */
    public static Object getLock() {
        return LOCK;
    }

    /**
     * Task queue constructing
     * @param maxSize Maximum pool size
     */
    public TaskQueue(int maxSize) {
        corePoolSize = 0;
        if (maxSize < 0) {
            maxSize = 0;
        }
        maxPoolSize = maxSize;
        corePoolSize = maxPoolSize;
        // Idle threads end after 10 seconds. Tasks the executor rejects go to
        // CustomDiscardPolicy.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 10L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new CustomDiscardPolicy());
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Task queue constructing with a queue type flag
     * @param maxSize maxSize
     * @param isClearFlag when true, the core size equals the maximum size and a synchronous queue is used
     */
    public TaskQueue(int maxSize, boolean isClearFlag) {
        corePoolSize = 0;
        if (maxSize < 0) {
            maxSize = 0;
        }
        maxPoolSize = maxSize;
        if (isClearFlag) {
            // A SynchronousQueue holds no tasks. Once all maxPoolSize threads are busy, a new task
            // goes straight to CustomDiscardPolicy.
            corePoolSize = maxPoolSize;
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 10L,
                    TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new CustomDiscardPolicy());
        } else {
            corePoolSize = maxPoolSize;
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 10L,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new CustomDiscardPolicy());
            executor.allowCoreThreadTimeOut(true);
        }
    }

    /**
     * Task queue constructing with core and maximum sizes
     * @param minSize Minimum size
     * @param maxSize Maximum pool size
     */
    public TaskQueue(int minSize, int maxSize) {
        if (minSize < 0) {
            minSize = 0;
        }
        if (maxSize < 0) {
            maxSize = 0;
        }
        // The core size never exceeds the maximum. For example, (5, 3) gives core 3 and max 3.
        if (minSize > maxSize) {
            minSize = maxSize;
        }
        corePoolSize = minSize;
        maxPoolSize = maxSize;
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 10L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new CustomDiscardPolicy());
    }

    /**
     * Submitting a task at a time
     * @param taskObject TaskObject the Runnable to execute (TaskObject)
     * @return TaskHandle
     */
    public TaskHandle submit(TaskObject taskObject) {
        TaskHandleImpl taskHandle = new TaskHandleImpl(taskObject);
        TaskRunnable taskRunnable = new TaskRunnable(taskObject, taskHandle);
        // The handle is also the observer, so the task can start and finish before setFuture runs.
        taskHandle.setFuture(executor.submit(taskRunnable));
        return taskHandle;
    }

    /**
     * Is there an idle thread
     * @return bool
     */
    public boolean hasIdleThread() {
        // this thread can run task
        int activeCount = executor.getActiveCount();
        int poolSize = executor.getPoolSize();
        // An empty pool counts as idle because the next submit starts a thread. For example, 1
        // active out of 2 threads gives true.
        return activeCount < poolSize || poolSize == 0;
    }

    /**
     * Shutting down the thread pool
     */
    public void shutdown() {
        // Interrupts running tasks and drops queued ones. Dropped tasks never call onTaskEnd, so
        // their handles are never marked finished.
        executor.shutdownNow();
    }

    /**
     * after shutdown a thread resetExecutor
     */
    public void resetExecutor() {
        // Handles from earlier submits keep the old executor's futures. Tasks still queued there
        // are dropped.
        executor.shutdownNow();
        boolean isSynchronous = executor.getQueue() instanceof SynchronousQueue;
        boolean isCoreTimeout = executor.allowsCoreThreadTimeOut();
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 10L,
                TimeUnit.SECONDS, isSynchronous ? new SynchronousQueue<Runnable>()
                : new LinkedBlockingQueue<Runnable>(), new CustomDiscardPolicy());
        executor.allowCoreThreadTimeOut(isCoreTimeout);

    }
}
