/*
 * Holds one eagerly created pool of worker threads and runs tasks on it, or directly on the
 * caller's thread when that is not the main thread.
 */
package app.threadpool;

import android.os.Looper;

import app.log3.FileLog;
import app.util3.CustomDiscardPolicy;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LabelThreadPoolManager {
    public static LabelThreadPoolManager instance;

    public ThreadPoolExecutor executor;

    static {
        instance = new LabelThreadPoolManager();
    }

    public LabelThreadPoolManager() {
        int corePoolSize = Runtime.getRuntime().availableProcessors();
        int maximumPoolSize;

        // A reported processor count of zero falls back to 2 threads.
        corePoolSize = corePoolSize == 0 ? 2 : corePoolSize;
        int keepAliveTime = 60;
        TimeUnit unit = TimeUnit.SECONDS;
        // With the maximum equal to the core size and an unbounded queue, the pool never grows
        // past the core size; extra tasks wait in the queue.
        maximumPoolSize = corePoolSize;
        FileLog.info("LabelThreadPoolManager", "corePoolSize:" + corePoolSize);
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        RejectedExecutionHandler handler = new CustomDiscardPolicy();

        // The queue has no limit, so the discard handler only receives tasks offered after
        // shutdown.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new LinkedBlockingQueue<Runnable>(), threadFactory, handler);
    }

    public static LabelThreadPoolManager getInstance() {
        return instance;
    }

    /**
     * A null task or executor is logged and skipped. isCategory always queues the task; otherwise
     * a main-thread caller queues it and any other caller runs it inline, blocking until it ends.
     * Exceptions from queueing or from an inline run are logged and dropped.
     */
    public void execute(Runnable task, boolean isCategory) {
        if (null == executor || null == task) {
            FileLog.info("LabelThreadPoolManager", "execute error");
            return;
        }
        try {
            if (isCategory) {
                executor.execute(task);
            } else {
                // On the main thread the work goes to the pool, otherwise it runs on the calling thread
                if (isMainThread()) {
                    executor.execute(task);
                } else {
                    task.run();
                }
            }
        } catch (Exception e) {
            FileLog.error("LabelThreadPoolManager", "execute error");
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
