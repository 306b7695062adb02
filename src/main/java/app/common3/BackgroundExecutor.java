package app.common3;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands jobs to the main thread (execute, post, runOnMainThread): its callers use it to bring a
 * background task's result to the views, toasts, dialogs, adapters and the keyboard, which only
 * the main thread may touch, and to handlers made on the caller's looper.
 */
public class BackgroundExecutor {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    public static void post(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    public static void runOnMainThread(Runnable task) {
        MAIN_HANDLER.post(task);
    }
}
