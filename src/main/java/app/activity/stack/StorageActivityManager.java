/*
 * Holds up to four storage activities in a static list, finishing and evicting the oldest when a
 * fifth is pushed. remove deletes a specific activity and logs when it was not present. The
 * instance comes from a lazily built, double-checked singleton.
 */
package app.activity.stack;

import com.hihonor.honorcloud.view.activity.category.StorageActivity;

import app.log3.FileLog;

import java.util.LinkedList;

public class StorageActivityManager {

    public static volatile StorageActivityManager INSTANCE;

    /**
     * Shared across instances because it is static; the head is the oldest.
     */
    public static LinkedList<StorageActivity> activities = new LinkedList<StorageActivity>();

    public static StorageActivityManager getInstance() {
        if (INSTANCE == null) {
            synchronized (StorageActivityManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StorageActivityManager();
                }
            }
        }
        return INSTANCE;
    }

    public void push(StorageActivity activity) {
        // keep at most four instances, finishing the oldest one
        if (activities.size() == 4) {
            StorageActivity removeActivity = activities.removeFirst();
            removeActivity.finish();
        }
        // Tail insertion keeps push order, so removeFirst on overflow finishes the earliest
        // activity.
        activities.add(activity);
    }

    public void remove(StorageActivity activity) {
        // A failed removal is logged and otherwise ignored.
        if (!activities.remove(activity)) {
            FileLog.info("StorageActivityManager", "remove activity fail");
        }
    }
}
