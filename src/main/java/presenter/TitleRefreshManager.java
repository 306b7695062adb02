package presenter;

import android.app.Activity;

import app.log3.FileLog;

/**
 * Redraws the host activity's action bar (title and menu items, such as undo) when the pad's
 * command stack or page changes. Callers may be off the main thread, so the redraw is posted.
 */
public final class TitleRefreshManager {
    private static final String TAG = "TitleRefreshManager";

    private static final TitleRefreshManager INSTANCE = new TitleRefreshManager();

    private TitleRefreshManager() {
    }

    public static TitleRefreshManager getInstance() {
        return INSTANCE;
    }

    /**
     * A missing or finishing activity has no bar to redraw.
     */
    public void refresh(Activity activity, String from) {
        if (activity == null || activity.isFinishing()) {
            FileLog.info(TAG, "refresh skipped, from: " + from);
            return;
        }
        activity.runOnUiThread(activity::invalidateOptionsMenu);
    }
}
