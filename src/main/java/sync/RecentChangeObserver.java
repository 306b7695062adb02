package sync;

import android.os.Handler;

import app.sync.RecentDataDispatcher;

/**
 * Delivers recent data results to one handler while registered.
 */
public class RecentChangeObserver {
    private Handler handler;

    public void register(Handler handler) {
        unregister();
        this.handler = handler;
        RecentDataDispatcher.getInstance().register(handler);
    }

    public void unregister() {
        if (handler != null) {
            RecentDataDispatcher.getInstance().unregister(handler);
            handler = null;
        }
    }
}
