/*
 * Runs recently-deleted list work on a shared queue, tracking one handle per query type. A new
 * submit cancels and replaces only the handle of the same type, so tasks of different types run
 * side by side. The nested task classes either read or write recycle records through RecycleDBUtil
 * or filter a given item list, and most report back through a RecentlyDeletedListener. Handles
 * stay in the map after their task finishes and leave it only on cancel or replacement.
 */
package app.file2;

import android.content.Context;

import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedListener;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.ListIterator;

import app.common3.SharedPreferenceUtil;
import app.fileinfo.async.RemoveOverTimeFileTask;
import app.files.ops.RecycleBinManager;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.recent4.RecentlyDeleteProgressManager;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import app.res3.StringRes2;
import app.util3.HiDiskCommonUtil;
import format.NumberFormatUtil;
import model.FileItem;

public class RecentlyDeletedManager {
    public static volatile RecentlyDeletedManager instance;
    public TaskQueue taskQueue = new TaskQueue(3);
    /**
     * Keyed by the caller's query type, with at most one handle per key.
     */
    public HashMap<Integer, TaskHandle> handlesById = new HashMap<>();

    public static RecentlyDeletedManager getInstance() {
        if (instance == null) {
            synchronized (RecentlyDeletedManager.class) {
                if (instance == null) {
                    instance = new RecentlyDeletedManager();
                }
            }
        }
        return instance;
    }

    public synchronized void cancelAll() {
        for (TaskHandle taskHandle : handlesById.values()) {
            if (taskHandle != null) {
                taskHandle.cancel();
            }
        }
        handlesById.clear();
    }

    public synchronized void cancelTask(int queryType) {
        // An unknown type does nothing; a known one is cancelled and forgotten.
        TaskHandle taskHandle = handlesById.get(queryType);
        if (taskHandle != null) {
            taskHandle.cancel();
            handlesById.remove(queryType);
        }
    }

    public void submitAfterCardUnmounted(int queryType, String mountedDev, ArrayList<FileItem> removeList, RecentlyDeletedListener recentListener) {
        submitTask(queryType, new CardUnmountedTask(mountedDev, removeList, recentListener));
    }

    public void submitRestore(int queryType, ArrayList<FileCache> saveList) {
        submitTask(queryType, new SaveDeletedItemsTask(saveList));
    }

    public void submitDeleteExpired(int queryType, RecentlyDeletedListener recentListener, ArrayList<FileItem> expiredItems, Context context) {
        submitTask(queryType, new DeleteExpiredTask(recentListener, expiredItems, context));
    }

    public void submitQueryRecent(int queryType, Context context, RecentlyDeletedListener recentDeletedListener) {
        submitTask(queryType, new QueryRecentTask(context, recentDeletedListener));
    }

    public void submitQueryDeleted(int queryType, ArrayList<FileItem> sourceItems, RecentlyDeletedListener recentListener) {
        submitTask(queryType, new QueryDeletedTask(sourceItems, recentListener));
    }

    public void submitClear(int queryType) {
        submitTask(queryType, new RemoveOverTimeFileTask());
    }

    /**
     * Synchronized so that cancelling the old handle and storing the new one happen as one step
     * per manager.
     */
    public final synchronized void submitTask(int queryType, TaskObject taskObject) {
        cancelTask(queryType);
        handlesById.put(queryType, taskQueue.submit(taskObject));
    }

    /**
     * Reports which of the given items lie under an unmounted storage path, after recording that
     * path with the progress manager.
     */
    public static class CardUnmountedTask implements TaskObject {
        public String mountedPath;
        public ArrayList<FileItem> sourceList;
        public RecentlyDeletedListener listener;

        public CardUnmountedTask(String mountedPath,
                                  ArrayList<FileItem> sourceList,
                                  RecentlyDeletedListener listener) {
            this.mountedPath = mountedPath;
            this.sourceList = sourceList;
            this.listener = listener;
        }

        public final void deleteAfterUnmount() {
            FileLog.info("RecentlyDeletedManager", "recent delete DeleteAfterCardUnMounted，mountedPath: " +
                            this.mountedPath);
            RecentlyDeleteProgressManager.getInstance().addMountedPath(mountedPath);
        }

        @Override
        public void onCancelTask() {}

        @Override
        public void runTask()
                throws InterruptedException {
            FileLog.info("RecentlyDeletedManager", "recent delete DeleteAfterCardUnMounted runTask");
            // The path is recorded before the null-list check, so it is recorded even with no
            // list; a null list then returns without calling the listener.
            deleteAfterUnmount();
            ArrayList<FileItem> tempList = new ArrayList<>();
            if (sourceList == null) {
                return;
            }
            ListIterator<FileItem> iterator = sourceList.listIterator();
            while (iterator.hasNext()) {
                FileItem dataItem = iterator.next();
                String srcPath = dataItem.getSrcPath();
                // A plain string prefix test: with mountedPath "/storage/sd1", an item at
                // "/storage/sd1/a.jpg" is kept and one with a null source path is skipped;
                // mountedPath must be non-null once any item has a path, as startsWith throws on
                // null.
                if (srcPath == null || !srcPath.startsWith(mountedPath)) {
                    continue;
                }
                tempList.add(dataItem);
            }
            // The listener is called even when no item matched, with an empty list.
            if (this.listener != null) {
                this.listener.doAfterCardUnmounted(tempList);
            }
        }
    }

    /**
     * Finds items whose remaining-days count has gone negative and hands them, with a stored
     * preference flag, to the listener.
     */
    public static class DeleteExpiredTask implements TaskObject {
        public ArrayList<FileItem> sourceList;
        public RecentlyDeletedListener listener;
        public Context context;

        public DeleteExpiredTask(RecentlyDeletedListener listener,
                                  ArrayList<FileItem> sourceList,
                                  Context context) {
            this.sourceList = sourceList;
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void onCancelTask() {}

        @Override
        public void runTask()
                throws InterruptedException {
            ArrayList<FileItem> tempList = new ArrayList<>();
            // A null list logs and stops; a null listener skips all work without a log.
            if (sourceList == null) {
                FileLog.info("RecentlyDeletedManager", "DeleteGreaterThanThirtyDays list is null");
                return;
            }
            if (listener != null) {
                // Read from the preferences file init_client, defaulting to false when the key is
                // absent.
                boolean recyclebinIsNull = SharedPreferenceUtil.getBoolean(context, "init_client", "recently_deleted_flag", false);
                FileLog.info("RecentlyDeletedManager", "current recently_deleted_flag is: " + recyclebinIsNull);
                // Collect items whose remaining days have run out
                ListIterator<FileItem> iterator = sourceList.listIterator();
                // Taken once so every item is measured against the same instant.
                long currentTime = System.currentTimeMillis();
                while (iterator.hasNext()) {
                    FileItem dataItem = iterator.next();
                    int remainingdays = HiDiskCommonUtil.remainingDays(currentTime, dataItem.getLastModified(), false);
                    // Only negative counts are collected, so zero remaining days keeps the item;
                    // for example, remainingDays returning -1 adds the item and 0 does not.
                    if (remainingdays < 0) {
                        tempList.add(dataItem);
                    }
                }
                // The listener is skipped when nothing expired.
                if (tempList.size() > 0) {
                    listener.removeGreaterThanThirtyDaysListener(tempList, recyclebinIsNull);
                }
            }
        }
    }

    /**
     * Merges the given items with recycle records from the database, sorts them and reports the
     * merged list.
     */
    public static class QueryDeletedTask
            implements TaskObject {
        public RecentlyDeletedListener listener;
        public ArrayList<FileItem> sourceList;
        public ArrayList<FileItem> collectedList = new ArrayList<>();

        public QueryDeletedTask(ArrayList<FileItem> sourceList, RecentlyDeletedListener listener) {
            this.listener = listener;
            this.sourceList = sourceList;
        }

        @Override
        public void onCancelTask() {}

        @Override
        public void runTask() {
            // Fetched before the null check on sourceList, so the database is read even without
            // source items.
            ArrayList<FileCache> restoreList = RecycleDBUtil.getInstance().getRecycleFiles(1, true);
            if (sourceList != null) {
                collectedList.addAll(sourceList);
            }
            collectedList.addAll(restoreList);
            try {
                // A failing sort is logged and the list is still reported in merge order: source
                // items first, then database records.
                Collections.sort(collectedList);
            } catch (Exception e) {
                FileLog.error("RecentlyDeletedManager", "RecentlyDeletedQueryThread Collections error.");
            }

            if (listener != null) {
                listener.queryRecentlyDeletedCallBack(collectedList);
            }
        }
    }

    /**
     * Loads recycle records, publishes their count as the recycle-bin path text, then reports them
     * sorted.
     */
    public static class QueryRecentTask
            implements TaskObject {
        public Context context;
        public RecentlyDeletedListener listener;
        public ArrayList<FileItem> collectedList = new ArrayList<>();

        public QueryRecentTask(Context context, RecentlyDeletedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onCancelTask() {}

        @Override
        public void runTask() {
            ArrayList<FileCache> restoreList = RecycleDBUtil.getInstance().getRecycleFiles(1, true);
            // The count is formatted first and passed as the format argument of a plural string
            // whose form getQuantityString picks from the raw size.
            String formattedNumber = NumberFormatUtil.formatNumber(restoreList.size());
            Context context = this.context;
            // With a null context nothing is published or reported, though the database read above
            // has already happened.
            if (context != null) {
                RecycleBinManager.setCurrentPath(new StringBuilder(context.
                        getResources().getQuantityString(
                        StringRes2.recent_file_unit, restoreList.size(), formattedNumber))
                        .toString());
                this.collectedList.addAll(restoreList);
                // An exception from sorting leaves runTask before the listener is called.
                Collections.sort(this.collectedList);
                if (this.listener != null) {
                    this.listener.queryRecentlyDeletedCallBack(this.collectedList);
                }
            }
        }
    }

    /**
     * Stores restoreList through RecycleDBUtil.batchUpdateDataByPath. restoreList must be non-null, as
     * addAll throws on null.
     */
    public static class SaveDeletedItemsTask
            implements TaskObject {
        public ArrayList<FileCache> restoreList;
        public ArrayList<FileCache> items = new ArrayList<>();

        public SaveDeletedItemsTask(ArrayList<FileCache> restoreList) {
            this.restoreList = restoreList;
        }

        public final void saveItems() {
            // Copies restoreList into the task's own list before the database update, so the
            // update works on items, not the caller's list.
            items.addAll(restoreList);
            RecycleDBUtil.getInstance().batchUpdateDataByPath(items);
        }

        @Override
        public void onCancelTask() {}

        @Override
        public void runTask()
                throws InterruptedException {
            saveItems();
        }
    }
}
