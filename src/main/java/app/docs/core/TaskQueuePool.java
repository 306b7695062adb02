/*
 * Hands out shared TaskQueue instances by numeric type, creating each on first request and again
 * after it has been shut down. Types 1, 3, 4 and 5 get queues built with a worker count of 2,
 * types 6 and 7 get queues with core and max size 4, and any other type yields null. After
 * shutdownAll, the next getQueue for a type replaces its queue.
 */
package app.docs.core;

import com.huawei.appgallery.drive.docs.threadpool.TaskQueue;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Lazily creates one TaskQueue per type id and keeps it until it is shut down.
 */
public final class TaskQueuePool {

    private static volatile TaskQueue queueType3;

    private static volatile TaskQueue queueType1;

    private static volatile TaskQueue queueType4;

    private static volatile TaskQueue queueType5;

    private static volatile TaskQueue queueType6;

    private static volatile TaskQueue queueType7;

    /**
     * The lock is held only around each TaskQueue constructor call, not around the null and
     * shutdown checks in getQueue.
     */
    private static ReentrantLock lock = new ReentrantLock();

    /**
     * Example: getQueue(6) after shutdownAll sees isShutdown true and returns a new 4/4 queue;
     * getQueue(2) returns null.
     */
    public static TaskQueue getQueue(int type) {
        switch (type) {
            case 1:
                if (queueType1 == null || queueType1.isShutdown()) {
                    queueType1 = newThreadQueue(2);
                }
                return queueType1;
            case 3:
                if (queueType3 == null || queueType3.isShutdown()) {
                    queueType3 = newThreadQueue(2);
                }
                return queueType3;
            case 4:
                if (queueType4 == null || queueType4.isShutdown()) {
                    queueType4 = newThreadQueue(2);
                }
                return queueType4;
            case 5:
                if (queueType5 == null || queueType5.isShutdown()) {
                    queueType5 = newThreadQueue(2);
                }
                return queueType5;
            case 6:
                if (queueType6 == null || queueType6.isShutdown()) {
                    queueType6 = newThreadQueue(4, 4);
                }
                return queueType6;
            case 7:
                if (queueType7 == null || queueType7.isShutdown()) {
                    queueType7 = newThreadQueue(4, 4);
                }
                return queueType7;
            default:
                return null;
        }
    }

    private static TaskQueue newThreadQueue(int workerCount) {
        lock.lock();
        try {
            return new TaskQueue(workerCount);
        } finally {
            lock.unlock();
        }
    }

    private static TaskQueue newThreadQueue(int coreSize, int maxSize) {
        lock.lock();
        try {
            return new TaskQueue(coreSize, maxSize);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fields keep their references after shutdown; getQueue builds a new queue in place of a shut
     * down one.
     */
    public static void shutdownAll() {
        if (queueType3 != null) {
            queueType3.shutdown();
        }
        if (queueType1 != null) {
            queueType1.shutdown();
        }
        if (queueType4 != null) {
            queueType4.shutdown();
        }
        if (queueType5 != null) {
            queueType5.shutdown();
        }
        if (queueType6 != null) {
            queueType6.shutdown();
        }
        if (queueType7 != null) {
            queueType7.shutdown();
        }
    }
}
