/*
 * Holds one eagerly created executor that ContinueManager uses for its register, start and
 * unregister tasks.
 */
package app.continuity;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.log3.FileLog;
import app.util3.CustomDiscardPolicy;

/**
 * Thread Pool
 */
public class ContinueThreadPoolManager {
    public static ContinueThreadPoolManager instance = new ContinueThreadPoolManager();
    
    public ThreadPoolExecutor executor;
    
    public ContinueThreadPoolManager() {
        // Core and maximum size are both the processor count, or 2 if it reads 0; with an
        // unbounded LinkedBlockingQueue the pool never grows past the core size and extra tasks
        // wait in the queue.
        int corePoolSize = Runtime.getRuntime().availableProcessors();
        if (corePoolSize == 0) {
            corePoolSize = 2;
        }
        FileLog.info("ContinueThreadPoolManager", "corePoolSize:" + corePoolSize);
        executor =
                new ThreadPoolExecutor(corePoolSize, corePoolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                        Executors.defaultThreadFactory(), new CustomDiscardPolicy());
    }
    
    /**
     * ThreadPoolManager instance
     */
    public static ContinueThreadPoolManager getInstance() {
        return instance;
    }
    
    /**
     * execute a runnable task
     *
     * @param thread thread
     */
    public void execute(Runnable thread) {
        // A null executor or task is logged and ignored, and any exception from execute is caught
        // and logged, so callers never see it.
        if (executor == null || thread == null) {
            FileLog.info("ContinueThreadPoolManager", "execute error");
            return;
        }
        try {
            executor.execute(thread);
        } catch (Exception e) {
            FileLog.error("ContinueThreadPoolManager", "execute error");
        }
    }
}
