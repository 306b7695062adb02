package util;

import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Opens the pad browser's home page after a delay on the main thread. A pending open is dropped
 * when the page is opened directly (prepare) or when the owning fragment is no longer added.
 */
public final class HomePageTimer {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static Runnable pending;

    private HomePageTimer() {
    }

    /**
     * After delayMillis, hands the delay to onNext while owner is still added; a failure in
     * onNext, or an owner that went away, goes to onError.
     */
    public static synchronized void schedule(Fragment owner, Consumer<Object> onNext, Consumer<Object> onError,
        long delayMillis) {
        cancelPending();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (HomePageTimer.class) {
                    if (pending == this) {
                        pending = null;
                    }
                }
                if (owner == null || !owner.isAdded()) {
                    onError.accept(new IllegalStateException("home page owner is not added"));
                    return;
                }
                try {
                    onNext.accept(delayMillis);
                } catch (RuntimeException e) {
                    onError.accept(e);
                }
            }
        };
        pending = run;
        MAIN_HANDLER.postDelayed(run, delayMillis);
    }

    /**
     * Drops a scheduled open before the home page is opened directly.
     */
    public static synchronized void prepare(Context context) {
        cancelPending();
    }

    private static void cancelPending() {
        if (pending != null) {
            MAIN_HANDLER.removeCallbacks(pending);
            pending = null;
        }
    }
}
