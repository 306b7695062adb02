/*
 * Caps the number of tracked search activities at four, in a static list shared by all callers. A
 * fifth addSearchActivity finishes and removes the oldest before appending, and
 * removeSearchActivity drops a given one. The singleton is built lazily with double-checked
 * locking.
 */
package com.hihonor.honorcloud.view.activity.manager;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;

import java.util.LinkedList;

public class SearchActivityManager {

    private static final String TAG = "SearchActivityManager";

    private static final int MAX_COUNT = 4;

    private static LinkedList<SearchActivity> searchActivities = new LinkedList<>();

    private static volatile SearchActivityManager manager;

    private SearchActivityManager() {
    }

    public static SearchActivityManager getInstance() {
        if (manager == null) {
            synchronized (SearchActivityManager.class) {
                if (manager == null) {
                    manager = new SearchActivityManager();
                }
            }
        }
        return manager;
    }

    public void addSearchActivity(SearchActivity activity) {
        // Only addSearchActivity grows the list, so it never passes four. With four present, the
        // first-added one is finished before the new one is appended.
        if (searchActivities.size() == MAX_COUNT) {
            SearchActivity activityFirst = searchActivities.removeFirst();
            activityFirst.finish();
        }
        searchActivities.add(activity);
    }

    public void removeSearchActivity(SearchActivity activity) {
        // Fails when the activity was evicted earlier or never added, and this is just logged.
        if (!searchActivities.remove(activity)) {
            FilesLogger.i(TAG, "remove search activity fail");
        }
    }
}
