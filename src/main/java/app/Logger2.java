package app;

import android.util.Log;

import com.hihonor.android.hncloud.sync.util.LogAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every call fans out to each entry of adapters in list order.
 */
public class Logger2 {
    /**
     * Public and mutable: adding an adapter sends all later messages to it too.
     */
    public static ArrayList adapters;
    public static final class AndroidLogAdapter2 implements LogAdapter {
        /**
         * Debug output is dropped by this adapter, so Logger2.debug prints nothing unless another
         * adapter is added.
         */
        @Override
        public final void d(String str, String str2) {
        }
        @Override
        public final void e(String str, String str2) {
            Log.e(str, str2);
        }
        @Override
        public final void e(String str, String str2, Throwable th) {
            // Only the throwable's toString is appended, so no stack trace is logged.
            if (th == null) {
                Log.e(str, str2);
                return;
            }
            Log.e(str, str2 + ": " + th.toString());
        }
        @Override
        public final void i(String str, String str2) {
            Log.i(str, str2);
        }
        /**
         * Verbose output is dropped by this adapter.
         */
        @Override
        public final void v(String str, String str2) {
        }
        @Override
        public final void w(String str, String str2) {
            Log.w(str, str2);
        }
    }

    static {
        ArrayList arrayList = new ArrayList();
        adapters = arrayList;
        arrayList.add(new AndroidLogAdapter2());
    }

    public static void debug(String str, String str2) {
        Iterator it = adapters.iterator();
        while (it.hasNext()) {
            ((LogAdapter) it.next()).d(str, str2);
        }
    }

    public static void error(String str, String str2) {
        Iterator it = adapters.iterator();
        while (it.hasNext()) {
            ((LogAdapter) it.next()).e(str, str2);
        }
    }

    public static void errorWithCause(String str, String str2, Throwable th) {
        Iterator it = adapters.iterator();
        while (it.hasNext()) {
            ((LogAdapter) it.next()).e(str, str2, th);
        }
    }

    public static void info(String str, String str2) {
        Iterator it = adapters.iterator();
        while (it.hasNext()) {
            ((LogAdapter) it.next()).i(str, str2);
        }
    }
}
