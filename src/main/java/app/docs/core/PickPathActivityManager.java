/*
 * Holds a static list of pick-path activities shared by all callers through the eager singleton.
 * removeActivity takes one out and logs when it was not in the list, for example when removed
 * twice.
 */
package app.docs.core;

import app.logging.DocsLogger;

import com.huawei.appgallery.drive.docs.ui.PickPathActivity;

import java.util.LinkedList;

/**
 * Activity manager
 *
 */
public class PickPathActivityManager {
    private static final String TAG = "PickPathActivityManager";

    public static PickPathActivityManager instance = new PickPathActivityManager();
    /**
     * Static, so the list belongs to the class rather than any one manager instance; LinkedList
     * itself is not synchronized.
     */
    public static LinkedList<PickPathActivity> activities = new LinkedList<PickPathActivity>();

    /**
     * get instance
     *
     * @return PickPathActivityManager
     */
    public static PickPathActivityManager getInstance() {
        return instance;
    }

    /**
     * remove activity from manager
     *
     * @param activity PickPathActivity
     */
    public void removeActivity(PickPathActivity activity) {

        if (!activities.remove(activity)) {
            DocsLogger.info(TAG, "remove activity fail");
        }
    }
}
