package operation;

import android.os.Handler;

/**
 * A task posted to run later on a handler, which can still be called off.
 */
public class PendingOperation {
    private final Handler handler;

    private final Runnable task;

    public PendingOperation(Handler handler, Runnable task, long delayMillis) {
        this.handler = handler;
        this.task = task;
        handler.postDelayed(task, delayMillis);
    }

    /** Removes the task if it has not run yet. */
    public void cancel() {
        handler.removeCallbacks(task);
    }
}
