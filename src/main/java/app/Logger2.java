/*
 * Sends each log call to every LogAdapter in a shared static list, which the static initializer
 * seeds with one adapter backed by android.util.Log. Each static method walks the list and
 * forwards tag and message to the matching adapter method, so an adapter added to the list
 * receives all later calls. The bundled adapter drops debug and verbose output.
 */
package app;

import android.util.Log;

import com.hihonor.android.hncloud.sync.util.LogAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class Logger2 {
    /**
     * Public and raw-typed, so any code may add or replace adapters; the loops cast each element
     * to LogAdapter, so a non-adapter element throws ClassCastException at the next log call.
     */
    public static ArrayList adapters;
    public static final class AndroidLogAdapter2 implements LogAdapter {
        @Override
        public final void d(String tag, String msg) {
        }
        @Override
        public final void e(String tag, String msg) {
            Log.e(tag, msg);
        }
        @Override
        public final void e(String tag, String msg, Throwable tr) {
            // A null cause falls back to the two-argument error; otherwise the cause's toString
            // follows a colon, e.g. "sync failed: java.io.IOException".
            if (tr == null) {
                Log.e(tag, msg);
                return;
            }
            Log.e(tag, msg + ": " + tr.toString());
        }
        @Override
        public final void i(String tag, String msg) {
            Log.i(tag, msg);
        }
        @Override
        public final void v(String tag, String msg) {
        }
        @Override
        public final void w(String tag, String msg) {
            Log.w(tag, msg);
        }
    }

    static {
        ArrayList defaultAdapters = new ArrayList();
        adapters = defaultAdapters;
        defaultAdapters.add(new AndroidLogAdapter2());
    }

    public static void debug(String tag, String msg) {
        Iterator it = adapters.iterator();
        while (it.hasNext()) {
            ((LogAdapter) it.next()).d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Iterator it = adapters.iterator();
        while (it.hasNext()) {
            ((LogAdapter) it.next()).e(tag, msg);
        }
    }

    public static void errorWithCause(String tag, String msg, Throwable tr) {
        Iterator it = adapters.iterator();
        while (it.hasNext()) {
            ((LogAdapter) it.next()).e(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg) {
        Iterator it = adapters.iterator();
        while (it.hasNext()) {
            ((LogAdapter) it.next()).i(tag, msg);
        }
    }
}
