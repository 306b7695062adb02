/*
 * Routes tasks to lazily built thread pools by task type, and keeps a list of pending tasks so
 * update tasks can be deduplicated by tag. submitTask is the entry point. First tryAddTask checks
 * the task's syncLock and compares its tag with the pending list. Then dispatch picks a pool from
 * getEnum, and the Future it returns is stored on the task. The pending list is a static field
 * guarded by LOCK, while pool creation and submission are serialized by the instance monitor that
 * dispatch holds. shutdownAll clears the list and stops the pools; the next dispatch builds fresh
 * ones because each ensure method also checks isShutdown.
 */
package com.huawei.appgallery.drive.docs.task.frame;

import app.logging.DocsLogger;

import com.huawei.appgallery.drive.docs.task.base.ICTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton that routes each ICTask to a lazily created executor chosen by its
 * TaskType. It keeps a list of pending tasks that is guarded by LOCK.
 */
public class TaskExecutor {
    /**
     * Each access to pendingTasks in this class is made under this monitor. It is separate from
     * the instance lock held by dispatch, so list edits and pool submissions do not block each
     * other.
     */
    public static final Object LOCK = new Object();

    public static final TaskExecutor INSTANCE = new TaskExecutor();

    public static volatile List<ICTask> pendingTasks = new ArrayList<>();

    public ExecutorService cachedExecutor = null;

    public ExecutorService fixedExecutor = null;

    public ExecutorService syncExecutor = null;

    public ExecutorService singleExecutor = null;

    public ScheduledExecutorService scheduledExecutor = null;

    public ExecutorService decryptExecutor = null;

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true only when the task is a duplicate and must not be dispatched; false means the
     * caller may go ahead. A task whose syncLock is false is neither checked nor recorded. For
     * example, with isUpdateTask true and a pending task tagged "A", a new task tagged "A" returns
     * true; with isUpdateTask false, that task is recorded again and the method returns false.
     */
    public final boolean tryAddTask(ICTask task, boolean isUpdateTask) {
        if (task.syncLock()) {
            synchronized (LOCK) {
                boolean isRepeated = false;
                if (isUpdateTask) {
                    for (ICTask item : pendingTasks) {
                        if (item.getTag().equals(task.getTag())) {
                            isRepeated = true;
                            break;
                        }
                    }
                }
                if (!isRepeated) {
                    addTask(task);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final boolean isUsable(ExecutorService service) {
        return service != null && !service.isShutdown();
    }

    public final void addTask(ICTask task) {
        synchronized (LOCK) {
            pendingTasks.add(task);
        }
    }

    public final void ensureFixedPool() {
        if (fixedExecutor == null || fixedExecutor.isShutdown()) {
            fixedExecutor = Executors.newFixedThreadPool(8);
        }
    }

    public final void ensureSyncPool() {
        if (syncExecutor == null || syncExecutor.isShutdown()) {
            syncExecutor = Executors.newFixedThreadPool(8);
        }
    }

    public final void ensureSinglePool() {
        if (singleExecutor == null || singleExecutor.isShutdown()) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public final void ensureCachedPool() {
        if (cachedExecutor == null || cachedExecutor.isShutdown()) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
    }

    public final void ensureScheduledPool() {
        if (scheduledExecutor == null || scheduledExecutor.isShutdown()) {
            scheduledExecutor = Executors.newScheduledThreadPool(2);
        }
    }

    public final void ensureDecryptPool() {
        if (decryptExecutor == null || decryptExecutor.isShutdown()) {
            decryptExecutor = Executors.newFixedThreadPool(8);
        }
    }

    /**
     * Synchronized on the instance so that concurrent dispatch calls do not both find a null or
     * shut-down pool and each create one. It returns null when no pool applies, and submitTask
     * treats that as a failure.
     */
    public final synchronized Future<?> dispatch(ICTask task, ICTask.TaskType workType) {
        Future<?> future;
        switch (workType) {
            case FIX:
                ensureFixedPool();
                future = fixedExecutor.submit(task);
                break;
            case SYNC:
                ensureSyncPool();
                future = syncExecutor.submit(task);
                break;
            case SINGLE:
                ensureSinglePool();
                future = singleExecutor.submit(task);
                break;
            case CACHE:
                ensureCachedPool();
                future = cachedExecutor.submit(task);
                break;
            // The task repeats every getPeriod seconds after an initial delay of getDelay seconds.
            // A SCHEDULE task that is not an ICTimer yields null, so submitTask removes it and
            // logs a warning.
            case SCHEDULE:
                if (task instanceof ICTimer) {
                    ICTimer timerTask = (ICTimer) task;
                    ensureScheduledPool();
                    future = scheduledExecutor.scheduleAtFixedRate(
                            task,
                            timerTask.getDelay(),
                            timerTask.getPeriod(),
                            TimeUnit.SECONDS);
                } else {
                    future = null;
                }
                break;
            // Types other than the five handled above go to dispatchDecrypt, which handles only
            // DECRYPT and returns null for anything else.
            default:
                future = dispatchDecrypt(task, workType);
                break;
        }

        return future;
    }

    public final Future<?> dispatchDecrypt(ICTask task, ICTask.TaskType workType) {
        Future<?> future;
        switch (workType) {
            case DECRYPT:
                ensureDecryptPool();
                future = decryptExecutor.submit(task);
                break;
            default:
                future = null;
                break;
        }

        return future;
    }

    public void clearTasks() {
        synchronized (LOCK) {
            pendingTasks.clear();
        }
    }

    public void removeTask(ICTask task) {
        synchronized (LOCK) {
            pendingTasks.remove(task);
        }
    }

    public void execute(ICTask task) {
        submitTask(task, true);
    }

    /**
     * A null task is ignored. When dispatch fails, either with a null future or because the pool
     * rejects the submission, the task is taken out of the pending list. That way a later task
     * with the same tag is not treated as a duplicate.
     */
    public void submitTask(ICTask task, boolean isUpdateTask) {
        if (task == null) {
            return;
        }
        try {
            if (tryAddTask(task, isUpdateTask)) {
                return;
            }
            Future<?> future = dispatch(task, task.getEnum());
            if (future != null) {
                task.setFuture(future);
            } else {
                removeTask(task);
                DocsLogger.warn("ThreadPoolExecutor", "submit command error." + task.getTag());
            }
        } catch (RejectedExecutionException e) {
            removeTask(task);
            DocsLogger.warn("ThreadPoolExecutor", "rejected execute error. " + e.toString());
        }
    }

    /**
     * Uses shutdownNow, so running tasks are interrupted and queued ones are discarded. The
     * pending entries are cleared first.
     */
    public void shutdownAll() {
        clearTasks();
        if (isUsable(singleExecutor)) {
            singleExecutor.shutdownNow();
        }
        if (scheduledExecutor != null && !scheduledExecutor.isShutdown()) {
            scheduledExecutor.shutdownNow();
        }
        if (isUsable(fixedExecutor)) {
            fixedExecutor.shutdownNow();
        }

        if (isUsable(syncExecutor)) {
            syncExecutor.shutdownNow();
        }
        if (isUsable(cachedExecutor)) {
            cachedExecutor.shutdownNow();
        }
        if (isUsable(decryptExecutor)) {
            decryptExecutor.shutdownNow();
        }
    }

}
