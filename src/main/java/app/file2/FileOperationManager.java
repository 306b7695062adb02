/*
 * Runs file searches and list operations on background queues, using one cancellable handle for
 * ordinary tasks and three static task groups for the staged search. A staged search resets
 * everything, then starts one preview task, threadCount batch tasks and one notify task, and each
 * stage is given the shared pending queues and the previous stage's task array. The groups stay
 * null until getInstance or initPools runs, so getInstance must come first.
 */
package app.file2;

import android.os.Handler;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.view.adapter.file.InstalledApkListAdapter;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchFileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedDeque;

import app.filecache.FileCache;
import app.filecache.ApkFileItem;
import model.FileItem;
import app.search.AutoMarkSearchTask;
import app.search.FileRemoveTask;
import app.search.FirstSearchTask;
import app.search.GlobalSearchTask;
import app.search.SearchBatchTask;
import app.search.SearchFromMediaTask;
import app.search.SearchNoContentTask;
import app.search.SearchNotifyTask;
import app.search.SearchNotifyTask2;
import app.search.SearchRecentlyDeletedTask;
import app.search.SearchTask;

public class FileOperationManager {

    /**
     * These static groups are shared by every caller; resetAll shuts them down and replaces them
     * with new ones.
     */
    public static TaskGroup primaryPool;
    public static TaskGroup secondaryPool;
    public static TaskGroup previewPool;
    /**
     * Sets primaryPool's slot count when initPools runs; the staged-search loops index its arrays
     * up to this value, so the two must agree.
     */
    public static int threadCount = 6;
    public static volatile FileOperationManager instance;
    public TaskQueue taskQueue;
    public TaskHandle taskHandle;
    /**
     * Both queues are null until the first reset; clearQueues swaps in new deques, and tasks keep
     * whichever queue objects they were built with.
     */
    public Queue<FileCache> pendingItems;
    public Queue<File> pendingFiles;
    /**
     * Static, so all instances share it; each reset draws a new id, which tasks built afterwards
     * receive.
     */
    public static String taskId;

    public FileOperationManager() {
        this.taskQueue = new TaskQueue(1);
        this.taskHandle = null;
    }

    public static synchronized String newTaskId() {
        taskId = UUID.randomUUID().toString();
        return taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Double-checked creation over the volatile field; initPools runs only on first creation,
     * inside the lock, so later calls keep the current groups.
     */
    public static FileOperationManager getInstance() {
        if (instance == null) {
            synchronized (FileOperationManager.class) {
                if (instance == null) {
                    instance = new FileOperationManager();
                    initPools();
                }
            }
        }
        return instance;
    }

    public static void initPools() {
        primaryPool = new TaskGroup(threadCount);
        secondaryPool = new TaskGroup(1);
        previewPool = new TaskGroup(1);
    }

    public static class TaskGroup {
        public TaskHandle[] taskHandles;
        public TaskQueue taskQueue;
        public TaskObject[] taskObjects;

        /**
         * A zero or negative count gives one slot, e.g. TaskGroup(0) has arrays of length 1; the
         * three arrays always share one length.
         */
        public TaskGroup(int threadCount) {
            // At least one slot
            int waitSlots = threadCount <= 0 ? 1 : threadCount;
            this.taskHandles = new TaskHandle[waitSlots];
            this.taskQueue = new TaskQueue(waitSlots, true);
            this.taskObjects = new TaskObject[waitSlots];
        }

        public void cancelTasks() {
            this.taskQueue.shutdown();
        }
    }

    public static synchronized void cancelAllPools() {
        secondaryPool.cancelTasks();
        primaryPool.cancelTasks();
        previewPool.cancelTasks();
    }

    public synchronized void cancelTask() {
        if (this.taskHandle != null) {
            this.taskHandle.cancel();
            this.taskHandle = null;
        }
    }

    /**
     * Both paths reset first, so the taskId passed on is the freshly drawn one; when newStart is
     * false, a single GlobalSearchTask runs through the ordinary handle.
     */
    public void startOperation(Handler handler, String searchKey, String filterType, boolean newStart, int searchType, String scanTag) {
        if (!newStart) {
            resetAll();
            submitTask(new GlobalSearchTask(handler, searchKey, filterType, taskId, searchType, scanTag));
            return;
        }
        resetAll();
        // Built after resetAll so it receives the new pendingFiles queue rather than the discarded
        // one.
        previewPool.taskObjects[0] = new FirstSearchTask(filterType, this.pendingFiles);
        runGroup(previewPool, 1);

        int i = 0;
        while (i < threadCount) {
            // Every batch task shares the same pendingFiles and pendingItems queues and the
            // preview task array.
            primaryPool.taskObjects[i] = new SearchBatchTask(searchKey, this.pendingFiles, previewPool.taskObjects, this.pendingItems);
            i++;
        }
        runGroup(primaryPool, threadCount);
        // The notify task gets the batch tasks' array and their shared pendingItems queue, and it
        // is started last.
        secondaryPool.taskObjects[0] = new SearchNotifyTask(searchKey, taskId, handler, primaryPool.taskObjects, this.pendingItems, scanTag);
        runGroup(secondaryPool, 1);
    }

    public final void clearQueues() {
        // Old queues are emptied before being replaced, so tasks from a cancelled run that still
        // hold them find nothing; the new deques are concurrent because several pool tasks share
        // them.
        Queue<File> fileQueue = this.pendingFiles;
        if (fileQueue != null) {
            fileQueue.clear();
        }
        Queue<FileCache> itemQueue = this.pendingItems;
        if (itemQueue != null) {
            itemQueue.clear();
        }
        this.pendingFiles = new ConcurrentLinkedDeque<>();
        this.pendingItems = new ConcurrentLinkedDeque<>();
    }

    public void submitSearchAdapterTask(Handler handler,SearchFileAdapter searchFileAdapter) {
        // All three adapter variants wrap the adapter in a FileRemoveTask that replaces the
        // ordinary task.
        submitHandleTask(new FileRemoveTask(handler, searchFileAdapter));
    }
    public void submitFileAdapterTask(Handler handler,InstalledApkListAdapter apkListAdapter) {
        submitHandleTask(new FileRemoveTask(handler, apkListAdapter));
    }
    public void submitListAdapterTask(Handler handler,FileListAdapter listAdapter) {
        submitHandleTask(new FileRemoveTask(handler, listAdapter));
    }

    /**
     * Old groups are shut down before new ones are built, queues are swapped before tasks capture
     * them, and the id is drawn last so callers read the new one.
     */
    public final void resetAll() {
        cancelAllPools();
        initPools();
        clearQueues();
        newTaskId();
    }

    public void startSelectedQuery(Handler handler, String searchKey, String filterType, ArrayList<FileCache> selectedFiles, boolean queryCategory) {
        // Replaces only the ordinary task; it does not reset the pools or draw a new id.
        SearchTask searchTask = new SearchTask(handler, searchKey, filterType, 3, selectedFiles);
        searchTask.setGlobalSearch(queryCategory);
        submitQueryTask(searchTask);
    }

    public void startDirectoryScan(Handler handler, String searchKey, String filterType, boolean queryCategory) {
        submitDirectoryTask(new SearchNoContentTask(handler, searchKey, filterType));
    }

    public void startRecentScan(Handler handler, String searchKey, String filterType, boolean queryCategory, boolean queryKey, boolean canPreview, HashMap<String, SourceBean> sourceBeans) {
        // Only the branch below reads scanTag, and there queryCategory is false, so the value it
        // passes is 1.
        int scanTag = queryCategory ? 2 : 1;
        if (!queryCategory) {
            submitQueryTask(new SearchTask(handler, searchKey, filterType, scanTag, null));
            return;
        }
        // When queryKey is true, the staged search runs with SearchNotifyTask2, which also gets
        // canPreview and filterType; when it is false, everything is reset and one
        // SearchFromMediaTask runs.
        if (queryKey) {
            // Cancel old tasks
            resetAll();
            previewPool.taskObjects[0] = new FirstSearchTask(filterType, this.pendingFiles);
            runGroup(previewPool, 1);
            int i = 0;
            while (i < threadCount) {
                primaryPool.taskObjects[i] = new SearchBatchTask(searchKey, this.pendingFiles, previewPool.taskObjects, this.pendingItems);
                i++;
            }
            runGroup(primaryPool, threadCount);
            secondaryPool.taskObjects[0] = new SearchNotifyTask2(searchKey, taskId, handler, primaryPool.taskObjects, this.pendingItems, canPreview, filterType);
            runGroup(secondaryPool, 1);
            return;
        }
        resetAll();
        submitRecentTask(new SearchFromMediaTask(handler, searchKey, filterType, taskId, canPreview));
    }

    public void startCategoryOperation(Handler handler, String searchKey, ArrayList<ApkFileItem> searchCondition, String filterType, boolean queryCategory) {
        SearchTask searchTask = new SearchTask(handler, searchKey, filterType, 5, null, searchCondition);
        searchTask.setGlobalSearch(queryCategory);
        submitQueryTask(searchTask);
    }

    public void startPathTask(Handler handler, String sourcePath, String selectedPath) {
        // A null or empty path submits nothing and leaves the current ordinary task running.
        if (TextUtils.isEmpty(sourcePath)) {
            return;
        }
        submitTask(new AutoMarkSearchTask(handler, sourcePath, selectedPath));
    }

    public void startItemTask(Handler handler, ArrayList<FileItem> files, String action) {
        submitTask(new SearchRecentlyDeletedTask(handler, files, action));
    }


    /**
     * Fills slots 0 to idx-1, cancelling any handle still held there; idx must not exceed the
     * group's slot count. Callers here run it right after resetAll, so the groups are new and hold
     * no handles.
     */
    public final synchronized void runGroup(TaskGroup group, int idx) {
        for (int i = 0; i < idx; i++) {
            if (group.taskHandles[i] != null) {
                group.taskHandles[i].cancel();
                group.taskHandles[i] = null;
            }
            group.taskHandles[i] = group.taskQueue.submit(group.taskObjects[i]);
        }
    }

    /**
     * The five submit methods differ only in parameter type; each cancels the task behind the
     * shared handle first, so at most one ordinary task is tracked.
     */
    public final synchronized void submitTask(TaskObject taskObject) {
        if (this.taskHandle != null) {
            this.taskHandle.cancel();
            this.taskHandle = null;
        }
        this.taskHandle = this.taskQueue.submit(taskObject);
    }

    public final synchronized void submitHandleTask(FileRemoveTask fileRemoveTask) {
        if ((this.taskHandle != null)) {
            this.taskHandle.cancel();
            this.taskHandle = null;
        }
        this.taskHandle = this.taskQueue.submit(fileRemoveTask);
    }

    public final synchronized void submitRecentTask(SearchFromMediaTask searchFromMediaTask) {
        if (this.taskHandle != null) {
            this.taskHandle.cancel();
            this.taskHandle = null;
        }
        this.taskHandle = this.taskQueue.submit(searchFromMediaTask);
    }

    public final synchronized void submitDirectoryTask(SearchNoContentTask searchNoContentTask) {
        if (this.taskHandle != null) {
            this.taskHandle.cancel();
            this.taskHandle = null;
        }
        this.taskHandle = this.taskQueue.submit(searchNoContentTask);
    }

    public final synchronized void submitQueryTask(SearchTask searchTask) {
        if (this.taskHandle != null) {
            this.taskHandle.cancel();
            this.taskHandle = null;
        }
        this.taskHandle = this.taskQueue.submit(searchTask);
    }
}
