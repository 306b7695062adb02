/*
 * Keeps recent search activities in a static list of at most four. Pushing a fifth finishes and
 * drops the oldest one, and remove takes out a given activity, logging when it is absent. The
 * singleton from getInstance is created lazily with double-checked locking.
 */
package app.activity.stack;

import com.hihonor.honorcloud.view.activity.search.SearchActivity;

import app.log3.FileLog;

import java.util.LinkedList;

public class SearchActivityManager {

    public static volatile SearchActivityManager INSTANCE;

    /**
     * Static, so every instance sees the same list; the oldest entry sits at the head.
     */
    public static LinkedList<SearchActivity> activities = new LinkedList<SearchActivity>();

    public static SearchActivityManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SearchActivityManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SearchActivityManager();
                }
            }
        }
        return INSTANCE;
    }

    public void push(SearchActivity activity) {
        // keep at most four instances, finishing the oldest one
        if (activities.size() == 4) {
            SearchActivity removeActivity = activities.removeFirst();
            removeActivity.finish();
        }
        // Added at the tail, so overflow eviction always targets the earliest pushed activity
        // still held.
        activities.add(activity);
    }

    public void remove(SearchActivity activity) {
        // An activity not in the list leaves it unchanged and only writes a log line.
        if (!activities.remove(activity)) {
            FileLog.info("SearchActivityManager", "remove search activity fail");
        }
    }
}
