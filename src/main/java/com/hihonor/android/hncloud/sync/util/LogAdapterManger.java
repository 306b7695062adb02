/*
 * Passes each log call to every registered LogAdapter in registration order, using a shared static
 * list. The list starts with one adapter that writes to the Android system log. LogUtil calls in
 * here after prefixing tags, and adapters can be added or removed at any time.
 */
package com.hihonor.android.hncloud.sync.util;

import android.util.Log;

import java.util.ArrayList;

public class LogAdapterManger {
    /**
     * Duplicates are allowed, so an adapter registered twice gets each message twice.
     * unregisterAdapter removes only the first matching entry.
     */
    public static ArrayList<LogAdapter> adapters = new ArrayList<LogAdapter>();

    static {
        // Add a default log adapter.
        adapters.add(new AndroidLogAdapter());
    }

    public static void i(String tag, String msg) {
        for (LogAdapter adapter : adapters) {
            adapter.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        for (LogAdapter adapter : adapters) {
            adapter.e(tag, msg);
        }
    }

    /**
     * Each adapter decides how to render the Throwable.
     */
    public static void e(String tag, String msg, Throwable tr) {
        for (LogAdapter adapter : adapters) {
            adapter.e(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        for (LogAdapter adapter : adapters) {
            adapter.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        for (LogAdapter adapter : adapters) {
            adapter.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        for (LogAdapter adapter : adapters) {
            adapter.w(tag, msg);
        }
    }

    public static void registerAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    public static void unregisterAdapter(LogAdapter adapter) {
        adapters.remove(adapter);
    }

    /**
     * Writes info, warn and error messages to the system log. Debug and verbose calls are dropped,
     * so another adapter must be registered to see them.
     */
    public static final class AndroidLogAdapter implements LogAdapter {
        @Override
        public final void i(String tag, String msg) {
            Log.i(tag, msg);
        }

        @Override
        public final void e(String tag, String msg) {
            Log.e(tag, msg);
        }

        @Override
        public final void e(String tag, String msg, Throwable tr) {
            // A null Throwable falls back to the plain form. Otherwise only tr.toString() is
            // appended, e.g. "msg: java.io.IOException: x", with no stack trace.
            if (tr == null) {
                Log.e(tag, msg);
            } else {
                Log.e(tag, msg + ": " + tr.toString());
            }
        }

        @Override
        public final void d(String tag, String msg) {
        }

        @Override
        public final void v(String tag, String msg) {
        }

        @Override
        public final void w(String tag, String msg) {
            Log.w(tag, msg);
        }
    }
}
