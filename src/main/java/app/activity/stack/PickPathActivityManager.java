/*
 * Tracks open path-picking activities in a static list capped at four, finishing the oldest one
 * when a fifth is pushed. It also holds a separate "current" activity that only setCurrent and
 * clearCurrent change. Access goes through a lazily created singleton, and push and remove both
 * work on the shared static list.
 */
package app.activity.stack;

import com.hihonor.honorcloud.view.activity.category.PickPathActivity;

import app.log3.FileLog;

import java.util.LinkedList;

public class PickPathActivityManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile PickPathActivityManager INSTANCE;

    /**
     * Static, so every instance shares one list; the head holds the earliest pushed activity.
     */
    public static LinkedList<PickPathActivity> activities = new LinkedList<PickPathActivity>();

    public PickPathActivity current;

    public static PickPathActivityManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PickPathActivityManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PickPathActivityManager();
                }
            }
        }
        return INSTANCE;
    }

    public void push(PickPathActivity activity) {
        // keep at most four instances, finishing the oldest one
        if (activities.size() == 4) {
            PickPathActivity removeActivity = activities.removeFirst();
            removeActivity.finish();
        }
        // Appended at the tail, so the next overflow's removeFirst evicts the earliest push; with
        // four held, a fifth push leaves four again.
        activities.add(activity);
    }

    public PickPathActivity getCurrent() {
        return current;
    }

    public void clearCurrent() {
        this.current = null;
    }

    public void remove(PickPathActivity activity) {
        // LinkedList.remove drops the first element equal to the argument; a miss is only logged,
        // never thrown.
        if (!activities.remove(activity)) {
            FileLog.info("PickPathActivityManager", "remove activity fail");
        }
    }

    public void setCurrent(PickPathActivity current) {
        this.current = current;
    }
}
