/*
 * Holds one shared executor for background tasks.
 */
package threadpool;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    /**
     * With core size 0, one thread serves the queue; a second starts only once 512 tasks are
     * waiting, and when both are busy and the queue is full, the oldest waiting task is discarded.
     */
    public static final Executor executor = new ThreadPoolExecutor(0, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(512), new ThreadPoolExecutor.DiscardOldestPolicy());
}
