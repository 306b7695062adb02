/*
 * Keeps a static, process-wide list of open path-picking activities, and finishes and drops the
 * oldest once a fifth is added, so adding never leaves more than four tracked. Separately, it
 * holds one current-activity reference that callers set, read and clear through onDestroy. The
 * singleton is created lazily with double-checked locking on the volatile field.
 */
package com.hihonor.honorcloud.view.activity.manager;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;

import java.util.LinkedList;

public class PickPathActivityManager {

    private static final String TAG = "PickPathActivityManager";

    private static final int MAX_COUNT = 4;

    private static LinkedList<PickPathActivity> activities = new LinkedList<>();

    private PickPathActivity currentActivity;

    private static volatile PickPathActivityManager manager;

    private PickPathActivityManager() {
    }

    public static PickPathActivityManager getInstance() {
        if (manager == null) {
            synchronized (PickPathActivityManager.class) {
                if (manager == null) {
                    manager = new PickPathActivityManager();
                }
            }
        }
        return manager;
    }

    public void onDestroy() {
        currentActivity = null;
    }

    public void addActivity(PickPathActivity activity) {
        // An equality test is enough here because this is the only method that grows the list.
        // With four tracked, adding one finishes the first-added activity before appending.
        if (activities.size() == MAX_COUNT) {
            PickPathActivity activityFirst = activities.removeFirst();
            activityFirst.finish();
        }
        activities.add(activity);
    }

    public void removeActivity(PickPathActivity activity) {
        // remove returns false when the activity was never added or was already evicted by
        // addActivity; this case is only logged.
        if (!activities.remove(activity)) {
            FilesLogger.i(TAG, "remove activity fail");
        }
    }

    public PickPathActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(PickPathActivity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
