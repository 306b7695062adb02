package com.hihonor.smartsearch.dev.util;

import com.hihonor.searchservice.logger.DSLog;

import java.util.function.Supplier;

/**
 * TimeTracker
 *
 */
public abstract class TimeTracker {

    /**
     * run Tracker and return its cost in millisecond.
     *
     * @param tracker tracker
     * @return time cost, ms
     */
    public static long ofMillis(Tracker tracker) {
        // Wall-clock based, so accuracy follows the system clock. ofNanos uses the monotonic
        // nanoTime instead.
        long start = System.currentTimeMillis();
        tracker.run();
        return System.currentTimeMillis() - start;
    }

    /**
     * run Tracker and return its cost in nanoseconds.
     *
     * @param tracker tracker
     * @return time cost, ns
     */
    public static long ofNanos(Tracker tracker) {
        // nanoTime values only mean something as a difference within one JVM, never as a
        // timestamp.
        long start = System.nanoTime();
        tracker.run();
        return System.nanoTime() - start;
    }

    /**
     * run supplier and print its cost which is based on System.currentTimeMillis.
     *
     * @param supplier supplier
     * @param tag tag
     * @param name name
     * @return supply value
     */
    public static <T> T ofMillis(Supplier<T> supplier, String tag, String name) {
        long start = System.currentTimeMillis();
        // If the supplier throws, nothing is logged and the exception propagates.
        final T result = supplier.get();
        // Logs, for example, "query cost ms:12" under tag.
        DSLog.it(tag, name + " cost ms:" + (System.currentTimeMillis() - start));
        return result;
    }

    /**
     * run supplier and print its cost which uses System.nanoTime.
     *
     * @param supplier supplier
     * @param tag tag
     * @param name name
     * @return supply value
     */
    public static <T> T ofNanos(Supplier<T> supplier, String tag, String name) {
        long start = System.nanoTime();
        final T result = supplier.get();
        // Logs, for example, "query cost ns:4500000" under tag.
        DSLog.it(tag, name + " cost ns:" + (System.nanoTime() - start));
        return result;
    }

    /**
     * run Tracker and print its cost which is based on System.currentTimeMillis.
     *
     * @param tracker tracker
     * @param tag tag
     * @param name name
     */
    public static void ofMillis(Tracker tracker, String tag, String name) {
        long start = System.currentTimeMillis();
        tracker.run();
        DSLog.it(tag, name + " cost ms:" + (System.currentTimeMillis() - start));
    }

    /**
     * run Tracker and print its cost which uses System.nanoTime.
     *
     * @param tracker tracker
     * @param tag tag
     * @param name name
     */
    public static void ofNanos(Tracker tracker, String tag, String name) {
        long start = System.nanoTime();
        tracker.run();
        DSLog.it(tag, name + " cost ns:" + (System.nanoTime() - start));
    }

    /**
     * Tracker
     */
    @FunctionalInterface
    public interface Tracker {
        /**
         * Like Runnable: no arguments, no result, no checked exceptions. A throwing body skips the
         * timing result and the log.
         */
        void run();
    }
}
