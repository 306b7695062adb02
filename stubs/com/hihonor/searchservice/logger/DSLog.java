/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * the kit's log: formatted lines (String.format when arguments are given) with the current
 * thread's trace id, written through the adapter set by init (the Android log by default).
 */
package com.hihonor.searchservice.logger;

import android.util.Log;

import com.hihonor.searchservice.tools.AndroidLogAdapter;

public final class DSLog {
    private static final ThreadLocal<String> TRACE_ID = new ThreadLocal<>();

    private static volatile String prefix = "HnSearchService";

    private static volatile AndroidLogAdapter adapter = new AndroidLogAdapter();

    private DSLog() {
    }

    public static void init(String tag, AndroidLogAdapter logAdapter) {
        prefix = tag;
        if (logAdapter != null) {
            adapter = logAdapter;
        }
    }

    public static void setThreadTraceId(String traceId) {
        TRACE_ID.set(traceId);
    }

    public static void clearThreadTraceId() {
        TRACE_ID.remove();
    }

    private static void log(int priority, String tag, String format, Object... args) {
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        String traceId = TRACE_ID.get();
        adapter.log(priority, prefix, (traceId == null ? "" : "[" + traceId + "] ") + tag + ": " + message);
    }

    public static void dt(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void it(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void wt(String tag, String format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public static void et(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    public static void e(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    /**
     * Error lines that may hold user data: written without the arguments.
     */
    public static void ket(String tag, String message) {
        log(Log.ERROR, tag, message);
    }
}
