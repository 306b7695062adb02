/*
 * Runs file searches on background task queues, sending each request either to a single task that
 * replaces the previous one or to a batch pipeline. Simple searches, existence cleanups and
 * recently-deleted searches go through submitSearchTask, which cancels the last tracked task
 * before submitting to a one-slot queue. A batch search first resets all shared state. It then
 * runs one producer that fills mFileList from the start path, a pool of workers that drain
 * mFileList into fileResultList, and one notifier that reads fileResultList and reports through
 * the Handler. Each reset also issues a fresh random key, which is passed to notifiers and
 * returned by getUniqKey.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.os.Handler;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.presenter.file.thread.search.GlobalSearchNotifyThread;
import com.hihonor.honorcloud.presenter.file.thread.search.GlobalSearchThread;
import com.hihonor.honorcloud.presenter.file.thread.search.SearchAutoMarkThread;
import com.hihonor.honorcloud.presenter.file.thread.search.SearchBatchThread;
import com.hihonor.honorcloud.presenter.file.thread.search.SearchFileRemoveThread;
import com.hihonor.honorcloud.presenter.file.thread.search.SearchFirstThread;
import com.hihonor.honorcloud.presenter.file.thread.search.SearchFromMediaThread;
import com.hihonor.honorcloud.presenter.file.thread.search.SearchNoContentThread;
import com.hihonor.honorcloud.presenter.file.thread.search.SearchNotifyThread;
import com.hihonor.honorcloud.presenter.file.thread.search.SearchRecentlyDeletedThread;
import com.hihonor.honorcloud.presenter.file.thread.search.SearchThread;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.file.InstalledApkListAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedDeque;

public class FileSearchManager {
    /**
     * Key from the latest resetTask. It is static so every batch or media search sees the same
     * current value, and it stays null until the first reset.
     */
    private static String randomSearchKey;
    private static volatile FileSearchManager instance;

    /**
     * One-slot queue shared by every non-batch submission; oldTaskHandle tracks the last task
     * submitted here.
     */
    private TaskQueue oldQueue = new TaskQueue(1);

    private TaskHandle oldTaskHandle = null;
    /**
     * Paths added by the batch producer and taken by the workers; replaced with a new deque on
     * each reset.
     */
    private Queue<File> mFileList;
    /**
     * Matches written by the batch workers and read by the notifier; replaced on each reset.
     */
    private Queue<FileCache> fileResultList;

    /**
     * The three batch stages: workTask has poolSize worker slots, and initTask and notifyTask have
     * one slot each. They are static and are created by initTask(), first when the singleton is
     * built.
     */
    private static Task workTask;
    private static Task initTask;
    private static Task notifyTask;
    private static int poolSize = 6;

    private FileSearchManager() {
    }

    /**
     * Double-checked lazy singleton. initTask() runs inside the lock, so the static Task objects
     * exist before the first caller gets the instance.
     */
    public static FileSearchManager getInstance() {
        if (instance == null) {
            synchronized (FileSearchManager.class) {
                if (instance == null) {
                    instance = new FileSearchManager();
                    initTask();
                }
            }
        }
        return instance;
    }

    /**
     * Shuts down the three stage queues only; it does not touch oldTaskHandle. It needs
     * getInstance() to have run first, or the Task fields are still null.
     */
    public static synchronized void stopTask() {
        notifyTask.stop();
        workTask.stop();
        initTask.stop();
    }

    /**
     * Synchronized on the class, the same lock stopTask uses.
     */
    private static synchronized String generateUniqueKey() {
        randomSearchKey = UUID.randomUUID().toString();
        return randomSearchKey;
    }

    public String getUniqKey() {
        return randomSearchKey;
    }

    private static void initTask() {
        workTask = new Task(poolSize);
        notifyTask = new Task(1);
        initTask = new Task(1);
    }

    /**
     * Order matters. The old stage queues are stopped before new Task objects replace them. The
     * deques are replaced so tasks still running from an earlier search keep their own deques and
     * do not share the new ones. The key is regenerated last, so the notifier built afterwards
     * receives it.
     */
    private void resetTask() {
        stopTask();
        initTask();
        initQueue();
        generateUniqueKey();
    }

    /**
     * Clearing before replacing empties the old deques that earlier tasks may still hold.
     */
    private void initQueue() {
        if (mFileList != null) {
            mFileList.clear();
        }
        if (fileResultList != null) {
            fileResultList.clear();
        }
        mFileList = new ConcurrentLinkedDeque<>();
        fileResultList = new ConcurrentLinkedDeque<>();
    }

    public void searchAutoMark(Handler handler, String key, String path) {
        // A null or empty key submits nothing.
        if (!TextUtils.isEmpty(key)) {
            TaskObject task = new SearchAutoMarkThread(handler, key, path);
            submitSearchTask(task);
        }
    }

    public void search(Handler handler, String key, String path, boolean isSearchAll, boolean isBatch, boolean isCameraSearch,
        HashMap<String, SourceBean> map) {
        // type becomes 2 only when isSearchAll is true, so the non-all branch below always passes
        // 1.
        int type = 1;
        if (isSearchAll) {
            type = 2;
        }
        // Non-all searches skip the reset and only replace the current single task.
        if (!isSearchAll) {
            SearchThread task = new SearchThread(handler, key, path, type, null);
            submitSearchTask(task);
            return;
        }
        if (isBatch) {
            // Each stage's slots are filled before submitBatchTask, which submits whatever
            // mTaskObject holds. Workers receive the producer's task array and the notifier
            // receives the workers' array, so the producer must be in place before the workers,
            // and the workers before the notifier.
            resetTask();
            initTask.mTaskObject[0] = new SearchFirstThread(path, mFileList);
            submitBatchTask(initTask, 1);
            // With poolSize 6, six workers share one mFileList and one fileResultList.
            for (int i = 0; i < poolSize; i++) {
                workTask.mTaskObject[i] = new SearchBatchThread(key, mFileList, initTask.mTaskObject, fileResultList);
            }
            submitBatchTask(workTask, poolSize);
            notifyTask.mTaskObject[0] = new SearchNotifyThread(key, randomSearchKey, handler, workTask.mTaskObject,
                fileResultList, isCameraSearch, path);
            submitBatchTask(notifyTask, 1);
        } else {
            // The media branch also resets, so any running batch stages are stopped and a new key
            // is issued before the single task is submitted.
            resetTask();
            SearchFromMediaThread task = new SearchFromMediaThread(handler, key, path, randomSearchKey, isCameraSearch);
            submitSearchTask(task);
        }
    }

    /**
     * Same three-stage pipeline as the batch branch of search, but the notifier is
     * GlobalSearchNotifyThread, with no camera flag or path. The non-batch branch passes type
     * straight through.
     */
    public void globalSearch(Handler handler, String key, String path, boolean isBatch, int type) {
        if (isBatch) {
            resetTask();
            initTask.mTaskObject[0] = new SearchFirstThread(path, mFileList);
            submitBatchTask(initTask, 1);
            for (int i = 0; i < poolSize; i++) {
                workTask.mTaskObject[i] = new SearchBatchThread(key, mFileList, initTask.mTaskObject, fileResultList);
            }
            submitBatchTask(workTask, poolSize);
            notifyTask.mTaskObject[0] = new GlobalSearchNotifyThread(key, randomSearchKey, handler, workTask.mTaskObject,
                fileResultList);
            submitBatchTask(notifyTask, 1);
        } else {
            resetTask();
            TaskObject task = new GlobalSearchThread(handler, key, path, randomSearchKey, type);
            submitSearchTask(task);
        }
    }

    /**
     * Does not reset the batch stages; it only replaces the current single task.
     */
    public void search(Handler handler, String key, String path, boolean needLimitCount) {
        SearchNoContentThread task = new SearchNoContentThread(handler, key, path);
        submitSearchTask(task);
    }

    /**
     * Searches within the given fileCacheList with type 3; the global flag is set on the task
     * before it is submitted.
     */
    public void search(Handler handler, String key, String path, ArrayList<FileCache> fileCacheList, boolean isSearchAll) {
        SearchThread searchThread = new SearchThread(handler, key, path, 3, fileCacheList);
        searchThread.setGlobalSearch(isSearchAll);
        submitSearchTask(searchThread);
    }

    public void search(Handler handler, String key, String path) {
        SearchThread searchThread = new SearchThread(handler, key, path, 4, null);
        submitSearchTask(searchThread);
    }

    public void search(Handler handler, String key, ArrayList<InstalledApkCache> matchedFileList, String path, boolean isSearchAll) {
        SearchThread searchThread = new SearchThread(handler, key, path, 5, null, matchedFileList);
        searchThread.setGlobalSearch(isSearchAll);
        submitSearchTask(searchThread);
    }

    /**
     * The three remove methods differ only in the adapter handed to SearchFileRemoveThread. Each
     * replaces the current single task the same way a search does.
     */
    public void removeGlobalFileNotExist(Handler handler, SearchAdapter adapter) {
        SearchFileRemoveThread task = new SearchFileRemoveThread(handler, adapter);
        submitSearchTask(task);
    }

    public void removeLocalFileNotExist(Handler handler, FileListAdapter adapter) {
        SearchFileRemoveThread task = new SearchFileRemoveThread(handler, adapter);
        submitSearchTask(task);
    }

    public void removeInstalledApkNotExist (Handler handler, InstalledApkListAdapter adapter) {
        SearchFileRemoveThread task = new SearchFileRemoveThread(handler, adapter);
        submitSearchTask(task);
    }

    public void searchRecentlyDeleted(Handler handler, ArrayList<CommonFileBean> recentlyDeletedBean, String searchKey) {
        SearchRecentlyDeletedThread task = new SearchRecentlyDeletedThread(handler, recentlyDeletedBean, searchKey);
        submitSearchTask(task);
    }

    /**
     * Cancel-then-submit runs under the instance lock, so at most one handle is tracked. A new
     * search, removal or cancelTask call cancels whatever was submitted last, whichever overload
     * submitted it.
     */
    private synchronized void submitSearchTask(TaskObject task) {
        if (oldTaskHandle != null) {
            oldTaskHandle.cancel();
            oldTaskHandle = null;
        }
        oldTaskHandle = oldQueue.submit(task);
    }

    /**
     * For slots 0 to poolSize-1, cancels any handle left from an earlier submission and submits
     * the slot's current task. poolSize must not exceed the Task's size, or the array index fails;
     * passing 1 for a one-slot Task submits only slot 0.
     */
    private synchronized void submitBatchTask(Task task, int poolSize) {
        for (int i = 0; i < poolSize; i++) {
            if (task.mHandle[i] != null) {
                task.mHandle[i].cancel();
                task.mHandle[i] = null;
            }
            task.mHandle[i] = task.mQueue.submit(task.mTaskObject[i]);
        }
    }

    private synchronized void submitSearchTask(SearchThread task) {
        if (oldTaskHandle != null) {
            oldTaskHandle.cancel();
            oldTaskHandle = null;
        }
        oldTaskHandle = oldQueue.submit(task);
    }

    private synchronized void submitSearchTask(SearchFromMediaThread task) {
        if (oldTaskHandle != null) {
            oldTaskHandle.cancel();
            oldTaskHandle = null;
        }
        oldTaskHandle = oldQueue.submit(task);
    }

    private synchronized void submitSearchTask(SearchNoContentThread task) {
        if (oldTaskHandle != null) {
            oldTaskHandle.cancel();
            oldTaskHandle = null;
        }
        oldTaskHandle = oldQueue.submit(task);
    }

    private synchronized void submitSearchTask(SearchFileRemoveThread task) {
        if (oldTaskHandle != null) {
            oldTaskHandle.cancel();
            oldTaskHandle = null;
        }
        oldTaskHandle = oldQueue.submit(task);
    }

    /**
     * Affects only the single-task handle; batch stages stop only through stopTask or the next
     * reset.
     */
    public synchronized void cancelTask() {
        if (oldTaskHandle != null) {
            oldTaskHandle.cancel();
            oldTaskHandle = null;
        }
    }

    /**
     * One pipeline stage: a queue of the given width plus parallel arrays of handles and task
     * objects, indexed by slot.
     */
    private static class Task {
        public TaskQueue mQueue;

        public TaskHandle[] mHandle;

        public TaskObject[] mTaskObject;

        public Task(int size) {
            // A size of zero or less becomes 1; for example, Task(0) gets one-slot arrays and a
            // one-wide queue.
            if (size <= 0) {
                size = 1;
            }
            mHandle = new TaskHandle[size];
            mQueue = new TaskQueue(size, true);
            mTaskObject = new TaskObject[size];
        }

        public void stop() {
            mQueue.shutdown();
        }
    }
}
