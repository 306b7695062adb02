/*
 * Tracks storage activities in a static list shared by all callers. addActivity keeps at most four
 * by finishing and removing the oldest when a fifth arrives, and removeActivity drops a specific
 * one. The singleton is created lazily with double-checked locking.
 */
package com.hihonor.honorcloud.view.activity.manager;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;

import java.util.LinkedList;

public class StorageActivityManager {

    private static final String TAG = "StorageActivityManager";

    private static final int MAX_COUNT = 4;

    private static LinkedList<StorageActivity> activities = new LinkedList<>();

    private static volatile StorageActivityManager manager;

    private StorageActivityManager() {
    }

    public static StorageActivityManager getInstance() {
        if (manager == null) {
            synchronized (StorageActivityManager.class) {
                if (manager == null) {
                    manager = new StorageActivityManager();
                }
            }
        }
        return manager;
    }

    public void addActivity(StorageActivity activity) {
        // Equality is sufficient because this method alone appends. At four entries, the
        // first-added activity is finished and removed before the new one goes on the end.
        if (activities.size() == MAX_COUNT) {
            StorageActivity activityFirst = activities.removeFirst();
            activityFirst.finish();
        }
        activities.add(activity);
    }

    public void removeActivity(StorageActivity activity) {
        // Returns false for an activity already evicted above or never added, and this is only
        // logged.
        if (!activities.remove(activity)) {
            FilesLogger.i(TAG, "remove activity fail");
        }
    }
}
