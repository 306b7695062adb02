/*
 * Holds app-wide page state in one lazily created instance. It keeps the list of live activities,
 * the current activity, a saved view state for each fragment class, an enabled flag and a list of
 * selected file items. Activities are added and removed one at a time and can all be finished
 * together. Fragment states are looked up by the fragment's simple class name and record the UI
 * mode in effect when stored, which UiModeUtil compares on its next check. Items are deduplicated
 * when added.
 */
package app.util3;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cloudfile.FileModel;
import model.FileItem;

/**
 * PageStackManager
 */
public final class PageStackManager {
    /**
     * volatile, so the unlocked check in getInstance never returns a half-built instance; the
     * second check inside the lock prevents two instances.
     */
    public static volatile PageStackManager instance;

    /**
     * Stays null until the first addActivity. Being copy-on-write, the list lets finishActivities
     * iterate over a snapshot while activities are removed from it.
     */
    public CopyOnWriteArrayList<Activity> activities = null;

    public Activity currentActivity = null;

    /**
     * Keyed by getFragmentKey, so two fragments of the same class share one entry, and the later
     * put replaces the earlier one.
     */
    public Map<String, FragmentViewState> fragmentStates = new HashMap<>();

    public boolean enabled = false;

    /**
     * Can be replaced through setItems, even with null, so the methods that read it check for null
     * first; getItems hands back whatever is stored.
     */
    public ArrayList<FileItem> items = new ArrayList<>();

    /**
     * get PageStackManager instance
     * @return PageStackManager
     */
    public static PageStackManager getInstance() {
        if (instance == null) {
            synchronized (PageStackManager.class) {
                if (instance == null) {
                    instance = new PageStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * addItem
     * @param item FileItem
     */
    public void addItem(FileItem item) {
        // A null list, as left by setItems(null), is recreated with room for ten items before the
        // add.
        if (items == null) {
            items = new ArrayList<>(10);
        }
        // Rejects a FileModel whose file id is already present, and any item equal to one already
        // present, so adding the same item twice keeps a single copy.
        if (!containsFileId(item) && !items.contains(item)) {
            items.add(item);
        }
    }

    /**
     * finishActivities
     */
    public void finishActivities() {
        // Each activity is finished but not removed here; the list shrinks only through
        // removeActivity.
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * clearItems
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * getFragmentState
     * @param fragment Fragment
     * @return FragmentViewState
     */
    public FragmentViewState getFragmentState(Fragment fragment) {
        // A null fragment maps to a fixed key, so states stored and read with null share one slot.
        // Null is returned when nothing was stored.
        return fragmentStates.get(getFragmentKey(fragment));
    }

    /**
     * getCurrentActivity
     * @return Activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public final String getFragmentKey(Fragment fragment) {
        if (fragment != null) {
            return fragment.getClass().getSimpleName();
        }
        return "is_already_configed_new";
    }

    public final int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public final ArrayList<FileItem> getItems() {
        return items;
    }

    public final boolean containsFileId(FileItem item) {
        // Only FileModel arguments are checked, so for any other type this is false even if an
        // item with the same id exists. Existing items with a null id never match.
        if (item instanceof FileModel && items != null) {
            for (FileItem i : items) {
                if (i.getFileId() != null && i.getFileId().equals(item.getFileId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isEnabled
     * @return boolean
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * removeActivity
     * @param activity Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null && activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * removeItem
     * @param item FileItem
     */
    public void removeItem(FileItem item) {
        if (items != null) {
            if (item instanceof FileModel) {
                FileItem newItem = null;
                // Scans the whole list and keeps the last item whose id matches, so when ids
                // repeat, one call removes only that last match.
                for (FileItem i : items) {
                    if (i.getFileId() != null && i.getFileId().equals(item.getFileId())) {
                        newItem = i;
                    }
                }
                if (newItem != null) {
                    items.remove(newItem);
                }
            } else {
                // Items that are not FileModel are matched by equals, and only the first equal
                // item is removed.
                if (items.contains(item)) {
                    items.remove(item);
                }
            }
        }
    }

    /**
     * addActivity
     * @param activity Activity
     */
    public void addActivity(Activity activity) {
        // The list is created lazily, and nothing checks for an existing entry, so the same
        // activity can be added more than once.
        if (activities == null) {
            activities = new CopyOnWriteArrayList<>();
            activities.add(activity);
        } else {
            activities.add(activity);
        }
    }

    /**
     * putFragmentState
     * @param fragment Fragment
     * @param state FragmentViewState
     */
    public void putFragmentState(Fragment fragment, FragmentViewState state) {
        Context context = null;
        if (fragment != null) {
            // The fragment's context supplies the UI mode recorded with the state. state must be
            // non-null whenever fragment is, and a null context records 0.
            context = fragment.getContext();
            state.setLastUiMode(UiModeUtil.getUiMode(context));
        }
        // For a null fragment the state is stored under the fixed key, and its lastUiMode is left
        // unchanged.
        fragmentStates.put(getFragmentKey(fragment), state);
    }

    /**
     * setCurrentActivity
     * @param activity Activity
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * setEnabled
     * @param enable boolean
     */
    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public final void setItems(ArrayList<FileItem> itemsTemp) {
        items = itemsTemp;
    }

    /**
     * FragmentViewState
     */
    public static class FragmentViewState {

        public View view;

        /**
         * These three hold Configuration.uiMode values. lastUiMode stays 0 until it is set, and
         * UiModeUtil reads 0 as "no previous mode".
         */
        public int startUiMode;
        public int endUiMode;
        public int lastUiMode;

        /**
         * FragmentViewState
         * @param view View
         * @param startUiMode int
         * @param endUiMode int
         */
        public FragmentViewState(View view, int startUiMode, int endUiMode) {
            this.view = view;
            this.startUiMode = startUiMode;
            this.endUiMode = endUiMode;
        }

        /**
         * getStartUiMode
         * @return int
         */
        public int getStartUiMode() {
            return startUiMode;
        }

        /**
         * getLastUiMode
         * @return int
         */
        public int getLastUiMode() {
            return lastUiMode;
        }

        /**
         * getView
         * @return View
         */
        public View getView() {
            return view;
        }

        /**
         * getEndUiMode
         * @return int
         */
        public int getEndUiMode() {
            return endUiMode;
        }

        /**
         * setLastUiMode
         * @param uiMode int
         */
        public void setLastUiMode(int uiMode) {
            lastUiMode = uiMode;
        }
    }
}
