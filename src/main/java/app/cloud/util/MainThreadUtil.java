/*
 * Gives shared access to a Handler on the main looper and runs work there. The handler is created
 * lazily with double-checked locking on LOCK, and the volatile field publishes it to other
 * threads.
 */
package app.cloud.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {
    public static final Object LOCK = new Object();
    public static volatile Handler mainHandler = null;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (LOCK) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            // On the main thread the runnable runs at once, before this method returns; on any
            // other thread it is queued.
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static boolean isMainThread() {
        // Threads without a looper get null from myLooper and count as not main.
        return getMainHandler().getLooper() == Looper.myLooper();
    }
}
