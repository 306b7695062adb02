/*
 * Provides one eagerly created, process-wide pool that ContinueManager uses for SDK registration,
 * unregistration and broadcasts. The thread count equals the processor count, and core and maximum
 * are the same size with an unbounded queue. As a result, tasks beyond the running threads wait in
 * the queue instead of adding threads. execute logs and drops a null task or a rejected one
 * instead of throwing.
 */
package com.hihonor.honorcloud.view.activity.supercontinue;

import com.hihonor.honorcloud.common.util.CustomDiscardPolicy;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ContinueThreadPoolManager {


    /**
     * 非核心线程空闲存活时间
     */
    private static final long KEEP_ALIVE_TIME = 60;
    /**
     * Used only when availableProcessors reports 0.
     */
    private static final int DEFAULT_CORE_POOL_SIZE = 2;
    private static final String TAG = "ContinueThreadPoolManager";
    private static ContinueThreadPoolManager sThreadPoolManager = new ContinueThreadPoolManager();
    private ThreadPoolExecutor mThreadPoolExecutor;

    private ContinueThreadPoolManager() {
        int coreNum = Runtime.getRuntime().availableProcessors();
        int corePoolSize = coreNum == 0 ? DEFAULT_CORE_POOL_SIZE : coreNum;
        FilesLogger.i(TAG, "corePoolSize:" + corePoolSize);
        // With an unbounded LinkedBlockingQueue, the pool does not reject for lack of capacity, so
        // CustomDiscardPolicy comes into play only after shutdown. Keep-alive does not retire core
        // threads because core timeout is never enabled.
        mThreadPoolExecutor = new ThreadPoolExecutor(corePoolSize,
                corePoolSize,
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new CustomDiscardPolicy());
    }

    public static ContinueThreadPoolManager getInstance() {
        return sThreadPoolManager;
    }

    /**
     * A null runnable or executor is logged and ignored. Exceptions thrown by execute itself are
     * caught, so callers never see a submission failure.
     */
    public void execute(Runnable runnable) {
        if (mThreadPoolExecutor != null && runnable != null) {
            try {
                mThreadPoolExecutor.execute(runnable);
            } catch (Exception error) {
                FilesLogger.e(TAG, "execute error");
            }
        } else {
            FilesLogger.i(TAG, "execute error");
        }
    }

    public ThreadPoolExecutor getThreadPool() {
        return mThreadPoolExecutor;
    }
}
