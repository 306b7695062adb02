/*
 * Keeps the upload queue for one process in memory and in a content-provider table. It loads
 * stored tasks at login, builds tasks for picked files on a background thread, and submits workers
 * through TaskSubmitManager while that allows more. As workers report progress, failure or
 * success, it moves each task between the wait, uploading, failed and finished collections. All
 * collections and the byte counters behind the progress notification are guarded by the static
 * mainLock, which is reentrant, so locked methods can call each other. The current batch
 * (singleUploadList) and its removed, paused and cancel lists drive a progress notification while
 * work remains, and a summary notification once the wait and uploading lists are both empty. Many
 * entry points return at once while loggedIn is false; onLogin sets it only after initUpload has
 * loaded the stored tasks.
 */
package app.docs.core;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.appctx.AppContextHolder;
import app.appctx.FilePathUtils2;
import app.transfer.callback.UploadCallback;
import com.hihonor.honorcloud.common.model.media.MediaFileCategory;
import app.cloudconfig.CloudUtil;
import app.dalnetia.CloudBaseFragment;
import com.huawei.appgallery.drive.docs.threadpool.TaskHandle;
import com.huawei.appgallery.drive.docs.ui.DownAndUpActivity;
import com.huawei.cloud.base.util.DateTime;
import drive.db.TaskEventDispatcher;
import app.device.ZenroDorStrings;
import app.device.MimeTypes;
import app.download.UploadHandler;
import model.FileItem;
import app.filebrowser.StorageStat;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import fileutil.FileUtils2;
import app.logging.DocsLogger;
import network.NetworkStatProvider;
import app.notification.Notifier;
import status.StatusReporter;
import contract.UploadContract;
import drive.refresh.RefreshHandler;
import report.EventReporter;
import zenrodor.res.ZenrodorStringIds;
import zenrodor.res.StringIds;
import app.scanner.ThumbnailLoader;
import app.toast.ToastUtils;
import app.cloudfile.FileModel;
import upload.UploadTask;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CloudFileHelper;
import app.cloud.util.CommonUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.upload.UploadWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class UploadManager {
    /**
     * Projection used by queryTasks. cursorToTask looks each column up by name, so every name it
     * reads must appear here.
     */
    public static final String[] COLUMNS = {
        "_id", "localId", "fileId", "fileParent", "localParent", "filePath",
        "fileName", "fileType", "fileSize", "fileCategory", "uploadTime",
        "uploadLength", "uploadStatus", "isAuto", "uploadMobile"
    };

    /**
     * Guards every task list and byte counter below. Because it is reentrant, a locked method such
     * as removeUploadingTask can call startNextUpload, which takes the lock again.
     */
    public static ReentrantLock mainLock = new ReentrantLock();
    public static UploadManager instance;
    public static ReentrantLock instanceLock = new ReentrantLock();
    /**
     * Serializes content-provider reads in queryTasks only. initUpload runs its queries before it
     * takes mainLock, so a slow query does not hold the lists.
     */
    public static ReentrantLock queryLock = new ReentrantLock();
    /**
     * Shared across calls and built lazily by sendNotification the first time a task starts while
     * a network is available. updateNotification and onUploadProcessing skip their progress work
     * while it is null.
     */
    public static Notifier notifier;

    /**
     * Every task that has not finished. initUpload replaces it from the database,
     * addTasksToWaitList appends to it, and markUploaded moves entries out to uploadedList.
     */
    public ArrayList<UploadTask> taskList;
    /**
     * Finished tasks, newest first: initUpload sorts by uploadTime descending and markUploaded
     * inserts at index 0.
     */
    public ArrayList<UploadTask> uploadedList;
    /**
     * Order matters here. startNextUpload and startUploadTasks take tasks from the head, and
     * paused or interrupted tasks are reinserted at index 0 so they run again before the others.
     */
    public ArrayList<UploadTask> waitList;
    /**
     * Tasks that have a submitted worker. Its size feeds the notification count and decides
     * whether the title shows one file or a count.
     */
    public ArrayList<UploadTask> uploadingList;
    /**
     * A HashSet, so adding a task that is already present leaves a single entry.
     */
    public HashSet<UploadTask> failedSet;
    /**
     * The current batch shown in the notification. totalFileSize is the sum of its entries' sizes,
     * and clearUploadingLists empties it once the summary has been shown.
     */
    public ArrayList<UploadTask> singleUploadList;
    /**
     * removedList gets batch tasks that finished (through removeUploadingTask), pausedList those
     * removeFailTask gave up on, and cancelList those cancelled or deleted. Their sizes are the
     * counts in the summary notification.
     */
    public ArrayList<UploadTask> removedList;
    public ArrayList<UploadTask> pausedList;
    public ArrayList<UploadTask> cancelList;

    /**
     * Sum of file sizes in singleUploadList; addTaskToUploadListAt adds to it and removeUploadTask
     * subtracts, never going below zero.
     */
    public long totalFileSize = 0L;
    /**
     * Sum of sizes of batch tasks moved into removedList, pausedList or cancelList by
     * moveTaskToList. It counts their bytes as done for the percentage.
     */
    public long uploadedFileSize = 0L;
    /**
     * Bytes already stored as uploaded for batch tasks that have not started in this run.
     * createUploadTask subtracts a task's share when it starts, because its callback reports those
     * bytes from then on. Example: a 100-byte task with 40 stored adds 40 here; starting it takes
     * the 40 back out.
     */
    public long uploadedSizeInWaitList = 0L;
    /**
     * Last numerator given to the notification percentage. Example: a batch of three 100-byte
     * files, one finished (uploadedFileSize 100) and one running at 50, gives 150 of 300.
     */
    public long curUploadedSize = 0L;
    /**
     * Set by deleteAllTasks and cleared only at the start of uploadFiles. While true,
     * startNextUpload and markUploaded do nothing.
     */
    public boolean deleting = false;
    public RefreshHandler uiHandler;
    /**
     * 1 if Wi-Fi was connected when a task was last started or a batch was added, else 0.
     * removeFailTask compares it with the current state and retries once if it changed.
     */
    public int networkType;
    /**
     * Only "upload" or "takePhoto" are stored, through setOperType; reportUploadTask sends it with
     * each created task.
     */
    public String operType = "";

    public ContentResolver resolver = null;
    public Context context = AppContextHolder.getContext();

    /**
     * Read without the lock by the guard at the top of many methods. It is volatile so a change
     * from onLogin or onLogout is seen on other threads.
     */
    public volatile boolean loggedIn = false;
    /**
     * Set while initUpload runs, so an overlapping call returns without loading the lists twice.
     */
    public volatile boolean initializing = false;

    /**
     * Runs on the main thread. clearAllTaskLists removes pending 2448 and 2449 messages, so a
     * queued login or logout cannot run after the lists have been cleared.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refreshes the whole list view, passing a null item, and then the notification.
                case 2453:
                    refreshUploadUI(null);
                    updateNotification();
                    break;
                case 2440:
                    ToastUtils.show(ZenroDorStrings.uploadSimpleMsgId, 0);
                    break;
                case 2448:
                    // Passes true to onLogin, which returns at once if already logged in.
                    onLogin(true);
                    break;
                case 2449:
                    onLogout();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * If the application context is still null here, resolver stays null. queryTasks and
     * applyBatchInsert then fail inside their catch blocks and log, instead of throwing to the
     * caller.
     */
    public UploadManager() {
        DocsLogger.info("UploadManager", "UploadManager init");
        context = AppContextHolder.getContext();
        if (context != null) {
            resolver = context.getContentResolver();
        }
        // Main-thread handler that receives message 319 after list changes (initUpload,
        // deleteTask, uploadFiles).
        uiHandler = new RefreshHandler(Looper.getMainLooper());
        taskList = new ArrayList();
        uploadedList = new ArrayList();
        uploadingList = new ArrayList();
        waitList = new ArrayList();
        failedSet = new HashSet();
        singleUploadList = new ArrayList();
        removedList = new ArrayList();
        pausedList = new ArrayList();
        cancelList = new ArrayList();
    }

    // Accessors used by the upload thread started in uploadFiles.
    public static boolean setDeleting(UploadManager manager, boolean deleting) {
        manager.deleting = deleting;
        return deleting;
    }

    public static RefreshHandler getUiHandler(UploadManager manager) {
        return manager.uiHandler;
    }

    public static void addTasks(UploadManager manager, ArrayList<UploadTask> items) {
        manager.addTasksToWaitList(items);
    }

    public static void runWaitTasks(UploadManager manager) {
        manager.startUploadTasks();
    }

    public static int setNetworkType(UploadManager manager, int networkType) {
        manager.networkType = networkType;
        return networkType;
    }

    public static Context getContext(UploadManager manager) {
        return manager.context;
    }

    public static void setItemName(UploadManager manager, String parentUrl, ArrayList<FileModel> fileModelList,
            String path, UploadTask item) {
        manager.setUniqueItemName(parentUrl, fileModelList, path, item);
    }

    public static void insertTasks(UploadManager manager, ArrayList<UploadTask> items) {
        manager.insertTasksToDb(items);
    }

    public static void reportTask(UploadManager manager, UploadTask item) {
        manager.reportUploadTask(item);
    }

    /**
     * Lazily creates the single instance under instanceLock, so two first callers on different
     * threads share one object. finishUploadTask also reaches list state through this method.
     */
    public static UploadManager getInstance() {
        instanceLock.lock();
        try {
            if (instance == null) {
                instance = new UploadManager();
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * An index outside 0..size-1 returns null instead of throwing.
     */
    public UploadTask getUploadedTask(int index) {
        mainLock.lock();
        try {
            if (index < 0 || index >= uploadedList.size()) {
                return null;
            }
            return uploadedList.get(index);
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Restarts one stopped or failed task. It resets the task to waiting, moves it to the tail of
     * waitList, takes it out of failedSet and pausedList, and re-enters it in the batch. If a slot
     * is free it starts it at once.
     */
    public void continueUpload(UploadTask item) {
        if (!loggedIn) {
            return;
        }
        ProgressTaskManager.getInstance().setFailToastPending(true);
        mainLock.lock();
        try {
            // Tasks loaded from the database have no handler yet, so one bound to the main looper
            // is created and linked back to the task.
            if (item.getFileOperation() == null) {
                item.setFileOperation(new UploadHandler(Looper.getMainLooper()));
                item.getFileOperation().setTask(item);
            }
            DocsLogger.info("UploadManager", "continueUpload setStatus UPLOAD_WAIT");
            // Status 0 with running false undoes what pauseUploadTask set; a task left running
            // would be parked again by createUploadTask.
            item.setUploadStatus(0);
            item.setRunning(false);
            item.getFileOperation().setEnabled(true);
            TaskEventDispatcher.getInstance().saveRecord(item);
            // Remove-then-add moves the task to the tail; without the remove, a task already
            // waiting would be listed twice.
            waitList.remove(item);
            waitList.add(item);
            failedSet.remove(item);
            removeTaskFromList(pausedList, item);
            // The replace variant first drops any earlier batch entry and its byte counts, so
            // totals are not counted twice for a resumed task.
            addToUploadListReplace(item);
            DocsLogger.info("UploadManager", "continueUpload waitForUploadList.size()" + waitList.size());
            DocsLogger.info("UploadManager", "continueUpload uploadingList.size():" + uploadingList.size());
            // Starts immediately only when TaskSubmitManager accepts another upload and
            // HiDiskCommonUtil.isFlagSet() is false. Otherwise the task waits for the next
            // startNextUpload.
            if (TaskSubmitManager.canExecuteUpload(false) && !HiDiskCommonUtil.isFlagSet()) {
                if (item.getCallback() != null) {
                    // Reuses the callback by clearing the stopped flag set by
                    // stopProgressCallback, so its byte count carries on.
                    item.getCallback().setStopped(false);
                } else {
                    item.setCallback(new UploadCallback(item));
                }
                uploadingList.add(item);
                waitList.remove(item);
                createUploadTask(item, true);
            }
            refreshUploadUI(item);
        } finally {
            mainLock.unlock();
        }
        // Called after unlocking; updateNotification takes mainLock itself.
        updateNotification();
    }

    /**
     * The synchronized method and the loggedIn check make repeat calls no-ops. initUpload runs
     * before loggedIn is set, so methods guarded by loggedIn stay inert until the lists are
     * loaded. Uploads resume here only if a network is available now; otherwise onNetworkChanged
     * resumes them later.
     */
    public synchronized void onLogin(boolean startUpload) {
        if (loggedIn) {
            DocsLogger.info("UploadManager", "onLogin return" + loggedIn);
            return;
        }
        DocsLogger.info("UploadManager", "onLogin init");
        initUpload();
        loggedIn = true;
        if (CommonUtil.isNetworkAvailable(context)) {
            DocsLogger.info("UploadManager", "resume upload");
            checkAndUploadWaiting();
        }
    }

    /**
     * Rebuilds the lists from the database in two queries: unfinished tasks first, then finished
     * ones. Status 5 marks finished tasks, as finishUploadTask sets it before markUploaded.
     */
    public final void initUpload() {
        DocsLogger.info("UploadManager", "initUpload begin");
        if (initializing) {
            DocsLogger.info("UploadManager", "is initing , return");
            return;
        }
        initializing = true;
        long startTime = System.currentTimeMillis();
        // Unfinished rows oldest first, so waiting tasks keep their creation order in waitList.
        ArrayList<UploadTask> uploadingViewList = queryTasks(
            "( uploadStatus != ? )",
            new String[]{String.valueOf(5)},
            "uploadTime asc, _id asc"
        );
        mainLock.lock();
        try {
            // Replaces the list object itself; a list obtained earlier from getTaskList keeps
            // referring to the old one.
            taskList = uploadingViewList;
            // The list view is told to reload before the per-task placement below finishes.
            uiHandler.sendMessage(uiHandler.obtainMessage(319));
            DocsLogger.info("UploadManager", "initUpload uploadingViewList len:" + taskList.size());
            int failCount = 0;
            for (Iterator<UploadTask> it = taskList.iterator(); it.hasNext(); ) {
                UploadTask item = it.next();
                if (item != null) {
                    DocsLogger.info("UploadManager", "item.getErrCode():" + item.getRetryCount());
                    if (item.getFileOperation() == null) {
                        item.setFileOperation(new UploadHandler(Looper.getMainLooper()));
                        item.getFileOperation().setTask(item);
                    }
                    int status = item.getUploadStatus();
                    // Waiting tasks go to the tail of waitList and join the batch totals.
                    if (status == 0) {
                        waitList.add(item);
                        addToUploadListReplace(item);
                    } else if (2 == status || 1 == status) {
                        if (failCount < 3) {
                            failCount++;
                            waitList.add(0, item);
                            addTaskToUploadListAt(true, 0, item);
                        }
                    } else {
                        // Every other stored status lands in failedSet.
                        failedSet.add(item);
                    }
                }
            }
        } finally {
            mainLock.unlock();
        }
        // Finished rows newest first, matching the order markUploaded keeps.
        ArrayList<UploadTask> uploadedViewList = queryTasks(
            "( uploadStatus = ? )",
            new String[]{String.valueOf(5)},
            "uploadTime desc, _id desc"
        );
        mainLock.lock();
        try {
            uploadedList = uploadedViewList;
        } finally {
            mainLock.unlock();
        }
        DocsLogger.info("UploadManager", "initUpload end totalTime :" + (((float) (System.currentTimeMillis() - startTime)) / 1000.0f));
        // Cleared only when the method reaches its end.
        initializing = false;
    }

    /**
     * Despite returning a summary, this pauses work. Every uploading task is paused except
     * auto-upload tasks the network allows. Waiting auto tasks start if allowed and a slot is
     * free. Waiting manual tasks whose uploadMobile is not 2 are reset to 0, saved, and counted.
     * Example: manual waiting files of 100 bytes (30 sent) and 50 bytes give taskCount 2 and
     * promptSize 120.
     */
    public Map<String, Long> getUploadSummary() {
        Map<String, Long> uploadSummary = new HashMap<>();
        mainLock.lock();
        long taskCount = 0L;
        long promptSize = 0L;
        try {
            if (!uploadingList.isEmpty()) {
                Iterator<UploadTask> it = uploadingList.iterator();
                while (it.hasNext()) {
                    UploadTask item = it.next();
                    // Auto tasks for which isUploadValid is false, meaning the network allows
                    // them, keep running; all others are paused and removed.
                    if (item.isAutoUpload() && !isUploadValid(item, false)) {
                        continue;
                    }
                    // A value of 1 is reset to 0 before pauseUploadTask saves the record, so the
                    // stored task carries 0.
                    if (item.getUploadMobile() == 1) {
                        item.setUploadMobile(0);
                    }
                    pauseUploadTask(item);
                    it.remove();
                }
            }
            if (!waitList.isEmpty()) {
                // Iterates a copy because addOneTask removes the task from waitList.
                Iterator<UploadTask> it = new CopyOnWriteArrayList<>(waitList).iterator();
                while (it.hasNext()) {
                    UploadTask item = it.next();
                    if (item.isAutoUpload()) {
                        if (TaskSubmitManager.canExecuteUpload(false) && !HiDiskCommonUtil.isFlagSet() && !isUploadValid(item, false)) {
                            addOneTask(item, false);
                        }
                    } else if (item.getUploadMobile() != 2) {
                        item.setUploadMobile(0);
                        TaskEventDispatcher.getInstance().saveRecord(item);
                        taskCount++;
                        promptSize += item.getFileSize() - item.getUploadLength();
                    }
                }
            }
        } finally {
            mainLock.unlock();
        }
        updateNotification();
        uploadSummary.put("taskCount", Long.valueOf(taskCount));
        uploadSummary.put("promptSize", Long.valueOf(promptSize));
        return uploadSummary;
    }

    /**
     * Cancels everything. Running workers are stopped first by pauseUploadingTasks, then every
     * batch task goes to cancelList, so the summary can report them. singleUploadList is kept, so
     * updateNotification, now seeing empty wait and uploading lists, shows that summary. deleting
     * stays true until the next uploadFiles call.
     */
    public void deleteAllTasks() {
        if (!loggedIn) {
            return;
        }
        deleting = true;
        DocsLogger.info("UploadManager", "deleteAllTask begin");
        pauseUploadingTasks();
        mainLock.lock();
        try {
            Iterator<UploadTask> it = singleUploadList.iterator();
            while (it.hasNext()) {
                UploadTask task = it.next();
                addTaskToCancelList(task);
            }
            waitList.clear();
            uploadingList.clear();
            failedSet.clear();
            taskList.clear();
            uploadedList.clear();
        } finally {
            mainLock.unlock();
        }
        // Database records are cleared after the in-memory lists, outside mainLock.
        TaskEventDispatcher.getInstance().clearAll();
        updateNotification();
        DocsLogger.info("UploadManager", "deleteAllTask end");
    }

    /**
     * Rewrites uploadMobile, not uploadStatus, on waiting manual tasks whose value equals
     * oldStatus, and saves each one. Auto-upload tasks are left alone.
     */
    public void updateTasksByStatus(int oldStatus, int newStatus) {
        mainLock.lock();
        try {
            Iterator<UploadTask> it = waitList.iterator();
            while (it.hasNext()) {
                UploadTask item = it.next();
                if (!item.isAutoUpload() && item.getUploadMobile() == oldStatus) {
                    item.setUploadMobile(newStatus);
                    TaskEventDispatcher.getInstance().saveRecord(item);
                }
            }
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * True while anything is waiting or uploading.
     */
    public boolean hasPendingTasks() {
        mainLock.lock();
        try {
            if (waitList.isEmpty() && uploadingList.isEmpty()) {
                return false;
            }
            return true;
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Three cases. On Wi-Fi, waiting work resumes. With no network, every uploading task is paused
     * back to the front of waitList and the uploading list is emptied. On another connected
     * network, only tasks that network disallows are paused, and the rest of the queue resumes.
     */
    public void onNetworkChanged() {
        if (!loggedIn) {
            return;
        }
        if (CommonUtil.isWifiActive(null)) {
            checkAndUploadWaiting();
        } else if (!CommonUtil.isNetworkAvailable(context)) {
            mainLock.lock();
            try {
                if (!uploadingList.isEmpty()) {
                    Iterator<UploadTask> it = uploadingList.iterator();
                    while (it.hasNext()) {
                        UploadTask item = it.next();
                        if (item != null) {
                            pauseUploadTask(item);
                        }
                    }
                    updateNotification();
                    uploadingList.clear();
                }
            } finally {
                mainLock.unlock();
            }
        } else if (CommonUtil.isNetworkConnected(context)) {
            pauseInvalidUploading();
            // Runs after the pause so that freed slots are refilled; createUploadTask parks any
            // disallowed task again.
            checkAndUploadWaiting();
        }
    }

    /**
     * Resumes the queue only when HiDiskCommonUtil.isFlagSet() is false.
     */
    public final void checkAndUploadWaiting() {
        if (!HiDiskCommonUtil.isFlagSet()) {
            startNextUpload(false);
        }
    }

    /**
     * Pauses uploading tasks for which isUploadValid is true, meaning the network does not allow
     * them. The notification changes only if one was paused.
     */
    public final void pauseInvalidUploading() {
        mainLock.lock();
        try {
            if (!uploadingList.isEmpty()) {
                boolean isModifyTabFrag = false;
                Iterator<UploadTask> it = uploadingList.iterator();
                while (it.hasNext()) {
                    UploadTask item = it.next();
                    if (item != null && isUploadValid(item, false)) {
                        pauseUploadTask(item);
                        it.remove();
                        isModifyTabFrag = true;
                    }
                }
                if (isModifyTabFrag) {
                    updateNotification();
                }
            }
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Returns true unless NetworkStatProvider allows the task for its auto flag and uploadMobile
     * value on the current network.
     */
    public final boolean isUploadValid(UploadTask item, boolean checkFile) {
        // Callers read true as "must wait": createUploadTask parks the task and
        // pauseInvalidUploading pauses it.
        return !NetworkStatProvider.isTaskAllowed(item.isAutoUpload(), item.getUploadMobile());
    }

    /**
     * Progress callback. The numerator is bytes of finished batch tasks, plus stored bytes of
     * tasks not yet started, plus this task's uploadLength. Example: 100 + 0 + 50 gives 150 of
     * totalFileSize 300, which is passed to CloudUtil.percent.
     */
    public void onUploadProcessing(UploadTask item) {
        if (!loggedIn) {
            return;
        }
        mainLock.lock();
        try {
            if (!(item == null || notifier == null)) {
                curUploadedSize = (uploadedFileSize + uploadedSizeInWaitList) + item.getUploadLength();
                DocsLogger.debug("UploadManager", "onUploadProcessing uploadedSize:" + curUploadedSize);
                notifier.setPercent(CloudUtil.percent(curUploadedSize, totalFileSize));
            }
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Any other value is ignored and the previous one is kept.
     */
    public void setOperType(String operType) {
        if ("upload".equals(operType) || "takePhoto".equals(operType)) {
            this.operType = operType;
        }
    }

    /**
     * Reads both sizes without mainLock.
     */
    public int getTotalTaskCount() {
        return uploadedList.size() + taskList.size();
    }

    /**
     * Restarts every stopped task. It writes status 0 to the database for statuses 3, 6 and 312,
     * rebuilds the batch from taskList, then submits as many waiting tasks as TaskSubmitManager
     * allows. A nonzero uploadMobile argument overrides each restarted task's value.
     */
    public void startAllTask(int uploadMobile) {
        if (!loggedIn) {
            return;
        }
        ProgressTaskManager.getInstance().setFailToastPending(true);
        String[] whereArgs = new String[]{String.valueOf(3), String.valueOf(6), String.valueOf(312)};
        ContentValues values = new ContentValues();
        values.put("uploadStatus", Integer.valueOf(0));
        // The database is updated before the in-memory lists, outside mainLock.
        TaskEventDispatcher.getInstance().updateWhere(values, whereArgs);
        mainLock.lock();
        try {
            waitList.clear();
            // Resets the batch and its byte counters, so the loop below recomputes totals from
            // zero.
            clearUploadingLists();
            Iterator<UploadTask> it = taskList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                UploadTask item = it.next();
                if (item != null) {
                    int temp_status = item.getUploadStatus();
                    DocsLogger.info("UploadManager", "startAllTask temp status:" + temp_status);
                    // The same four statuses that getStartAllTotalSize sums. running is cleared so
                    // createUploadTask does not park the task again.
                    if (temp_status == 3 || temp_status == 6 || temp_status == 312 || temp_status == 0) {
                        if (uploadMobile != 0) {
                            item.setUploadMobile(uploadMobile);
                        }
                        item.setRunning(false);
                        enqueueUploadTask(item);
                    } else if (temp_status == 2) {
                        singleUploadList.add(item);
                        totalFileSize += item.getFileSize();
                    }
                }
            }
            DocsLogger.info("UploadManager", "startAllTask uploadingList.size():" + uploadingList.size());
            // Walks a copy so waitList can shrink inside the loop, and stops at the first refusal;
            // the remaining tasks stay waiting.
            CopyOnWriteArrayList<UploadTask> waitForUpload = new CopyOnWriteArrayList<>(waitList);
            Iterator<UploadTask> waitIt = waitForUpload.iterator();
            while (waitIt.hasNext()) {
                UploadTask task = waitIt.next();
                if (TaskSubmitManager.canExecuteUpload(false) && !HiDiskCommonUtil.isFlagSet()) {
                    uploadingList.add(task);
                    waitList.remove(task);
                    createUploadTask(task, false);
                    continue;
                }
                break;
            }
        } finally {
            mainLock.unlock();
        }
        updateNotification();
        DocsLogger.info("UploadManager", " startAllTask refreshUploadUI!");
        refreshUploadUI(null);
    }

    /**
     * Starts waiting tasks after uploadFiles has queued them. Tasks the network disallows are
     * skipped and stay waiting, and the loop returns at the first refusal. It submits each worker
     * itself: status 1 is set and saved before the notification. Exceptions are logged, and the
     * lock is still released.
     */
    public final void startUploadTasks() {
        mainLock.lock();
        try {
            Iterator<UploadTask> it = new CopyOnWriteArrayList<>(waitList).iterator();
            while (it.hasNext()) {
                UploadTask item = it.next();
                if (TaskSubmitManager.canExecuteUpload(false) && !HiDiskCommonUtil.isFlagSet()) {
                    if (!isUploadValid(item, false)) {
                        uploadingList.add(item);
                        waitList.remove(item);
                        if (item.getCallback() != null) {
                            DocsLogger.info("UploadManager", "upload item has progress callback");
                        } else {
                            DocsLogger.info("UploadManager", "upload item new progress callback");
                            item.setCallback(new UploadCallback(item));
                        }
                        UploadWorker uploadItem = new UploadWorker(item);
                        item.setUploadStatus(1);
                        DocsLogger.info("UploadManager", "uploadItem add Task");
                        item.setTaskHandle(TaskSubmitManager.submitUpload(uploadItem));
                        item.setUploadInfo(uploadItem);
                        TaskEventDispatcher.getInstance().saveRecord(item);
                        sendNotification(item);
                    }
                } else {
                    DocsLogger.info("UploadManager", "can not executeTask  uploading count is " + uploadingList.size());
                    return;
                }
            }
        } catch (RuntimeException re) {
            DocsLogger.error("UploadManager", "upLoad createUploadTask runtime error: " + re.toString());
        } catch (Exception e) {
            DocsLogger.error("UploadManager", "upLoad createUploadTask error: " + e.toString());
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Despite the parameter name, deleteTask removes every task whose fileParent equals the
     * argument. The view is told to reload afterwards.
     */
    public void deleteTask(String filepath) {
        DocsLogger.debug("UploadManager", "deleteTask: " + filepath);
        if (!loggedIn) {
            return;
        }
        mainLock.lock();
        try {
            cancelTaskById(filepath, taskList);
        } finally {
            mainLock.unlock();
        }
        uiHandler.sendMessage(uiHandler.obtainMessage(319));
    }

    /**
     * Each match has its worker cancelled and its callback stopped, is taken out of every queue,
     * goes to cancelList, and is removed from itemList through the iterator and from the database.
     * Tasks with an empty fileParent never match.
     */
    public final void cancelTaskById(String key, ArrayList<UploadTask> itemList) {
        Iterator<UploadTask> it = itemList.iterator();
        while (it.hasNext()) {
            UploadTask item = it.next();
            DocsLogger.info("UploadManager", "cancelTask next: " + item.getFileParent());
            if (!TextUtils.isEmpty(item.getFileParent()) && item.getFileParent().equals(key)) {
                cancelTaskHandles(item);
                stopProgressCallback(item);
                uploadingList.remove(item);
                failedSet.remove(item);
                waitList.remove(item);
                addTaskToCancelList(item);
                it.remove();
                TaskEventDispatcher.getInstance().deleteRecord(item);
            }
        }
    }

    /**
     * Sets uploadMobile on every waiting manual task and saves each one; auto-upload tasks keep
     * their value.
     */
    public void setWaitTasksMobile(int islandChange) {
        mainLock.lock();
        try {
            for (UploadTask item : waitList) {
                if (!item.isAutoUpload()) {
                    item.setUploadMobile(islandChange);
                    TaskEventDispatcher.getInstance().saveRecord(item);
                }
            }
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Fills free upload slots from waitList in order. It does nothing while deleting, returns at
     * the first refusal by TaskSubmitManager, and logs null entries. bContinue is passed on to
     * addOneTask.
     */
    public void startNextUpload(boolean bContinue) {
        if (!deleting) {
            mainLock.lock();
            try {
                if (waitList.size() > 0) {
                    // A copy is iterated because addOneTask removes each task from waitList.
                    Iterator<UploadTask> it = new CopyOnWriteArrayList<>(waitList).iterator();
                    while (it.hasNext()) {
                        UploadTask task = it.next();
                        if (!TaskSubmitManager.canExecuteUpload(false) || HiDiskCommonUtil.isFlagSet()) {
                            DocsLogger.info("UploadManager", "uploading count " + uploadingList.size());
                            return;
                        } else if (task == null) {
                            DocsLogger.error("UploadManager", "addOneTask checkNetwork2Stop is true");
                        } else {
                            addOneTask(task, bContinue);
                        }
                    }
                }
            } finally {
                mainLock.unlock();
            }
        }
    }

    /**
     * Only a current fragment that is a CloudBaseFragment is told the new unfinished-task count.
     */
    public void refreshUploadingNumberView() {
        DocsLogger.info("UploadManager", "refreshUploadingNumberView");
        Fragment fragment = ActivityStateHolder.getCurrentFragment();
        if (fragment != null && (fragment instanceof CloudBaseFragment)) {
            ((CloudBaseFragment) fragment).onItemCountChanged(getTaskListSize());
        }
    }

    /**
     * Forwards item, or null after bulk changes, to the fragment of the current activity, but only
     * when that activity is a DownAndUpActivity with a fragment.
     */
    public void refreshUploadUI(UploadTask item) {
        DocsLogger.debug("UploadManager", "refreshUploadUI");
        Activity activity = ActivityStateHolder.getCurrentActivity();
        if (activity != null && activity instanceof DownAndUpActivity) {
            DownAndUpActivity downAndUpActivity = (DownAndUpActivity) activity;
            if (downAndUpActivity.getFragment() != null) {
                DocsLogger.debug("UploadManager", "refreshUploadUI start" + downAndUpActivity.getFragment().toString());
                downAndUpActivity.getFragment().updateItemView(item);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so later changes by this class are visible to the caller.
     */
    public ArrayList<UploadTask> getTaskList() {
        mainLock.lock();
        try {
            ArrayList<UploadTask> list = taskList;
            return list == null ? new ArrayList<>() : list;
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Synchronizes on the instance, not on mainLock.
     */
    public synchronized int getUploadingCount() {
        return uploadingList != null ? uploadingList.size() : 0;
    }

    public synchronized int getTaskListSize() {
        return taskList != null ? taskList.size() : 0;
    }

    public UploadTask getTask(int index) {
        mainLock.lock();
        try {
            if (index < 0 || index >= taskList.size()) {
                return null;
            }
            return taskList.get(index);
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Remaining bytes for the tasks startAllTask would restart. Example: a 100-byte task at status
     * 3 with 30 uploaded adds 70.
     */
    public long getStartAllTotalSize() {
        if (taskList == null) {
            return 0;
        }
        long total = 0;
        mainLock.lock();
        try {
            for (UploadTask item : taskList) {
                if (item != null) {
                    int temp_status = item.getUploadStatus();
                    DocsLogger.info("UploadManager", "getStartAllTotalSize temp status: " + temp_status);
                    if (temp_status == 3 || temp_status == 6 || temp_status == 312 || temp_status == 0) {
                        total += item.getFileSize() - item.getUploadLength();
                    }
                }
            }
            DocsLogger.info("UploadManager", "getStartAllTotalSize: " + total);
            return total;
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Builds tasks for the given paths on a new thread and reports back through replyHandler.
     * Tasks are written to the database first, so they get ids, then added to the lists, then
     * started. An exception while building any task abandons the whole batch.
     */
    public void uploadFiles(final ArrayList<String> files, final String parentUrl, final ArrayList<FileModel> fileList,
            final int islandChange, final Handler replyHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list returns without sending anything to replyHandler.
                if (files == null || files.isEmpty()) {
                    DocsLogger.error("UploadManager", "check upload fail");
                    return;
                }
                DocsLogger.info("UploadManager", "begin upload: " + files.size());
                ArrayList<UploadTask> taskList = new ArrayList<>();
                // Grows with each name assigned below, so two picked files with the same name get
                // distinct names within one call.
                ArrayList fileModelList = fileList != null ? new ArrayList(fileList) : new ArrayList();
                // Clears the flag left by deleteAllTasks so the queue can run again.
                UploadManager.setDeleting(UploadManager.this, false);
                StatusReporter.report(StatusReporter.ReportStatus.LOADING);
                // Message 24 is sent after 500 ms; every exit after this point sends message 25.
                replyHandler.sendEmptyMessageDelayed(24, 500L);
                try {
                    Looper looper = Looper.getMainLooper();
                    Iterator<String> it = files.iterator();
                    while (it.hasNext()) {
                        UploadHandler fileOperation = new UploadHandler(looper);
                        String filePath = it.next();
                        if (TextUtils.isEmpty(filePath)) {
                            DocsLogger.error("UploadManager", "path is empty");
                        } else if (StatusReporter.getStatus() == StatusReporter.ReportStatus.DONE) {
                            break;
                        } else {
                            File file = FileUtils2.toFile(filePath);
                            UploadTask item = UploadTask.create();
                            item.setUploadMobile(islandChange);
                            item.setFileParent(parentUrl);
                            // getCanonicalPath can throw IOException, which ends in the catch
                            // below with no task inserted.
                            item.setFilePath(file.getCanonicalPath());
                            FileItem fileModel = new FileModel();
                            // The name is resolved before the new entry joins fileModelList, so
                            // the check sees only earlier names.
                            UploadManager.setItemName(UploadManager.this, parentUrl, fileModelList, filePath, item);
                            fileModel.setFileName(item.getFileName());
                            fileModelList.add(fileModel);
                            item.setFileType(FileMimeTypeUtil.getFileMimeType(FilePathUtils2.getPath(file), false).getFileType());
                            item.setFileCategory(MediaFileCategory.getFileCategory(item.getFileType()));
                            // Stored as an RFC 3339 string; uploadTime is initUpload's sort key.
                            item.setUploadTime(new DateTime(System.currentTimeMillis()).toStringRfc3339());
                            // File.length returns 0 for a path that does not exist.
                            item.setFileSize(file.length());
                            item.setUploadStatus(0);
                            item.setAutoUpload(false);
                            item.setFileOperation(fileOperation);
                            item.setCallback(new UploadCallback(item));
                            item.getFileOperation().setTask(item);
                            taskList.add(item);
                            UploadManager.reportTask(UploadManager.this, item);
                        }
                    }
                } catch (Exception e) {
                    DocsLogger.error("UploadManager", "upload error: " + e.toString());
                    replyHandler.obtainMessage(25).sendToTarget();
                    return;
                }
                if (taskList.size() == 0) {
                    replyHandler.obtainMessage(25).sendToTarget();
                    return;
                }
                // Inserted before the tasks reach the lists, so applyBatchInsert can set their ids
                // first.
                UploadManager.insertTasks(UploadManager.this, taskList);
                UploadManager manager = UploadManager.this;
                // Records the network type that removeFailTask later compares against.
                UploadManager.setNetworkType(manager, CommonUtil.isWifiConnected(UploadManager.getContext(manager)) ? 1 : 0);
                UploadManager.addTasks(UploadManager.this, taskList);
                DocsLogger.info("UploadManager", "begin upload end");
                ProgressTaskManager.getInstance().setFailToastPending(true);
                replyHandler.obtainMessage(25).sendToTarget();
                UploadManager.getUiHandler(UploadManager.this).sendMessage(UploadManager.getUiHandler(UploadManager.this).obtainMessage(319));
                // Starts as many of the new tasks as TaskSubmitManager accepts.
                UploadManager.runWaitTasks(UploadManager.this);
            }
        }).start();
    }

    /**
     * Runs one batch of inserts and copies each returned row id into the task at the same
     * position. Example: a result URI whose last path segment is 42 sets that task's id to 42.
     */
    public final void applyBatchInsert(ArrayList<ContentProviderOperation> insertItems, ArrayList<UploadTask> itemList) {
        int i = 0;
        try {
            ContentProviderResult[] resultArray = resolver.applyBatch("com.huawei.cloud.drive.provider.filemanager.DBank", insertItems);
            // If the result count differs from the task count, no ids are assigned.
            if (resultArray == null || resultArray.length != itemList.size()) {
                DocsLogger.error("UploadManager", "applyBatchUploadItem resultArray is empty!");
                return;
            }
            int length = resultArray.length;
            int id = 0;
            while (i < length) {
                int nextId;
                ContentProviderResult result = resultArray[i];
                nextId = id + 1;
                UploadTask task = itemList.get(id);
                if (!(result == null || result.uri == null || task == null)) {
                    try {
                        // A segment that is not a number leaves that task's id unchanged and the
                        // loop continues.
                        task.id = Integer.parseInt(result.uri.getPath().substring(result.uri.getPath().lastIndexOf("/") + 1));
                    } catch (NumberFormatException e) {
                        DocsLogger.error("UploadManager", "applyBatchUploadItem parse int err");
                    }
                }
                i++;
                id = nextId;
            }
        } catch (RuntimeException re) {
            DocsLogger.error("UploadManager", "applyBatchUploadItem runtime error: " + re.toString());
        } catch (Exception e) {
            DocsLogger.error("UploadManager", "applyBatchUploadItem error: " + e.toString());
        }
    }

    /**
     * Sends inserts in batches of 200, with one final smaller batch. Example: 450 tasks go as 200,
     * 200 and 50. A null or empty list does nothing.
     */
    public final void insertTasksToDb(ArrayList<UploadTask> itemList) {
        if (itemList != null && itemList.size() != 0) {
            int offset = 0;
            int batchCount = 0;
            int num = itemList.size();
            ArrayList<ContentProviderOperation> statements = new ArrayList<>();
            ArrayList<UploadTask> tempList = new ArrayList<>();
            for (UploadTask item : itemList) {
                offset++;
                ContentProviderOperation op = ContentProviderOperation.newInsert(UploadContract.CONTENT_URI).withValues(item.toContentValues()).build();
                statements.add(op);
                tempList.add(item);
                batchCount++;
                // Flush every 200 inserts and once the last item has been added
                if (batchCount > 0 && (batchCount % 200 == 0 || num == offset)) {
                    applyBatchInsert(statements, tempList);
                    tempList.clear();
                    statements.clear();
                    batchCount = 0;
                }
            }
        }
    }

    /**
     * Moves a finished task from taskList to the front of uploadedList, keeping it newest first.
     * The contains check stops a second call from adding it twice. It does nothing while logged
     * out or deleting.
     */
    public void markUploaded(UploadTask uploadTask) {
        if (loggedIn && !deleting) {
            mainLock.lock();
            try {
                if (taskList.contains(uploadTask)) {
                    taskList.remove(uploadTask);
                }
                if (!uploadedList.contains(uploadTask)) {
                    uploadedList.add(0, uploadTask);
                }
                DocsLogger.warn("UploadManager", "uploadedList size is " + uploadedList.size());
            } finally {
                mainLock.unlock();
            }
            uploadTask.setUploadInfo(null);
        }
    }

    /**
     * Success path for a worker. The task leaves uploadingList and goes to removedList, which the
     * summary counts as done. Then the freed slot is refilled with bContinue true.
     */
    public void removeUploadingTask(UploadTask uploadTask) {
        if (loggedIn) {
            mainLock.lock();
            try {
                if (uploadTask != null) {
                    uploadingList.remove(uploadTask);
                    moveTaskToList(removedList, uploadTask);
                    stopProgressCallback(uploadTask);
                    updateNotification();
                    startNextUpload(true);
                    uploadTask.setUploadInfo(null);
                }
            } finally {
                mainLock.unlock();
            }
        }
    }

    /**
     * Takes the task out of the batch and subtracts its bytes from each counter, clamping at zero.
     * Example: inWait 30 and uploadLength 40 gives 0, not -10. A silent task only has the flag
     * cleared, and the wait-list bytes stay.
     */
    public final void removeUploadTask(UploadTask item) {
        singleUploadList.remove(item);
        long size = item.getFileSize();
        if (totalFileSize >= size) {
            totalFileSize -= size;
        }
        if (item.isSilent()) {
            item.setSilent(false);
        } else {
            if (uploadedSizeInWaitList > item.getUploadLength()) {
                uploadedSizeInWaitList -= item.getUploadLength();
            } else {
                uploadedSizeInWaitList = 0;
            }
            DocsLogger.info("UploadManager", "removeUploadTask mUploadedSizeInWaitList = " + uploadedSizeInWaitList);
        }
        if (curUploadedSize >= item.getUploadLength()) {
            curUploadedSize -= item.getUploadLength();
        } else {
            curUploadedSize = 0;
        }
        DocsLogger.info("UploadManager", "removeUploadTask mCurUploadedSize = " + curUploadedSize);
    }

    /**
     * Deletes one task from the list it belongs to: uploadedList for status 5, else taskList. Its
     * worker is cancelled, its database record deleted, and it is taken out of every queue and put
     * in cancelList. With isDeleteRemote, the file at its filePath and that file's media record
     * are also deleted through CloudFileHelper.
     */
    public void deleteTaskItem(UploadTask item, boolean isDeleteRemote) {
        if (loggedIn && item != null) {
            mainLock.lock();
            Context contextTemp;
            try {
                boolean isUploaded = item.getUploadStatus() == 5;
                contextTemp = context;
                ArrayList<UploadTask> itemList;
                if (isUploaded) {
                    itemList = uploadedList;
                } else {
                    itemList = taskList;
                }
                // The worker is cancelled before list removal so it stops writing progress into a
                // removed task.
                cancelTaskHandles(item);
                if (itemList.contains(item)) {
                    itemList.remove(item);
                }
                stopProgressCallback(item);
            } finally {
                mainLock.unlock();
            }
            // Database and file deletion run outside mainLock; the context was captured under the
            // lock.
            TaskEventDispatcher.getInstance().deleteRecord(item);
            if (isDeleteRemote && contextTemp != null) {
                CloudFileHelper.deleteFile(item.getFilePath());
                CloudFileHelper.deleteMediaRecord(contextTemp.getContentResolver(), item.getFilePath());
            }
            mainLock.lock();
            try {
                uploadingList.remove(item);
                failedSet.remove(item);
                waitList.remove(item);
                addTaskToCancelList(item);
            } finally {
                mainLock.unlock();
            }
            // A slot is refilled only when an unfinished task was deleted.
            if (item.getUploadStatus() != 5) {
                startNextUpload(false);
            }
            updateNotification();
        }
    }

    /**
     * Handles a worker failure. If the network allows the task and errCode is neither 0 nor 6, it
     * retries when the network type has changed since the last start; otherwise it parks the task
     * as paused and failed. errCode 0 puts the task back at the front of waitList. For any other
     * case, only the worker reference is dropped.
     */
    public void removeFailTask(UploadTask item, int errCode) {
        if (!loggedIn) {
            return;
        }
        mainLock.lock();
        try {
            if (item == null) {
                DocsLogger.error("UploadManager", "removeFailTask item is null return");
                return;
            }
            if (!isUploadValid(item, false) && errCode != 0 && 6 != errCode) {
                int currentType = CommonUtil.isWifiConnected(context) ? 1 : 0;
                // Example: started on mobile data (0), now on Wi-Fi (1); the task is resubmitted
                // at once instead of failing.
                if (networkType != currentType) {
                    createUploadTask(item, true);
                    return;
                }
                DocsLogger.info("UploadManager", "removeFailTask pauseOrFailList added");
                // Status 3 is saved and the task moves to pausedList, which the summary counts as
                // failed.
                item.setUploadStatus(3);
                TaskEventDispatcher.getInstance().saveRecord(item);
                uploadingList.remove(item);
                moveTaskToList(pausedList, item);
                stopProgressCallback(item);
                failedSet.remove(item);
                failedSet.add(item);
                startNextUpload(true);
            } else if (errCode == 0) {
                DocsLogger.info("UploadManager", "removeFailTask is not SupportTsf");
                item.setRunning(false);
                TaskEventDispatcher.getInstance().saveRecord(item);
                uploadingList.remove(item);
                waitList.remove(item);
                // Front of waitList with running cleared, so startNextUpload picks it up first.
                waitList.add(0, item);
                startNextUpload(false);
            }
            item.setUploadInfo(null);
        } finally {
            mainLock.unlock();
        }
        updateNotification();
    }

    /**
     * Marks the callback stopped; continueUpload, addOneTask and createUploadTask clear the flag
     * to reuse it.
     */
    public final void stopProgressCallback(UploadTask uploadItem) {
        if (uploadItem.getCallback() != null) {
            uploadItem.getCallback().setStopped(true);
        }
    }

    /**
     * Cancels in this order: worker first, then the submitted handle, then the handler is
     * disabled, so no stage keeps running.
     */
    public final void cancelTaskHandles(UploadTask item) {
        if (item.getUploadInfo() != null) {
            item.getUploadInfo().onCancelTask();
        }
        item.setUploadInfo(null);
        if (item.getTaskHandle() != null) {
            item.getTaskHandle().cancel();
        }
        if (item.getFileOperation() != null) {
            item.getFileOperation().setEnabled(false);
        }
        if (item.getFileOperation() != null) {
            item.getFileOperation().setEnabled(false);
        }
    }

    /**
     * Starts one waiting task. A task with an empty fileId gets its handler and callback and is
     * submitted. A task that already has a fileId is treated as uploaded and finished without a
     * worker.
     */
    public final void addOneTask(UploadTask item, boolean bContinue) {
        waitList.remove(item);
        if (TextUtils.isEmpty(item.getFileId())) {
            if (item.getFileOperation() == null) {
                item.setFileOperation(new UploadHandler(Looper.getMainLooper()));
                item.getFileOperation().setTask(item);
            }
            if (item.getCallback() != null) {
                item.getCallback().setStopped(false);
            } else {
                UploadCallback uploadCallback = new UploadCallback(item);
                // A new callback is seeded with the stored uploadLength so progress resumes from
                // that offset instead of zero.
                uploadCallback.setUploadedBytes(item.getUploadLength());
                item.setCallback(uploadCallback);
            }
            uploadingList.add(item);
            createUploadTask(item, bContinue);
            return;
        }
        finishUploadTask(item);
        DocsLogger.warn("UploadManager", "file id not empty, already upload success.");
    }

    /**
     * Marks a task finished. Status 5 is saved, the task moves to uploadedList, its uploading slot
     * is released so the next task can start, and a refresh broadcast goes out for its fileParent.
     */
    public final void finishUploadTask(UploadTask item) {
        item.setUploadStatus(5);
        TaskEventDispatcher.getInstance().saveRecord(item);
        getInstance().markUploaded(item);
        getInstance().removeUploadingTask(item);
        CloudUtil.sendRefreshBroadcast(item.getFileParent());
        refreshUploadUI(item);
        getInstance().refreshUploadingNumberView();
    }

    /**
     * Stops a task and puts it at the front of waitList with status 0, saved. Callers remove it
     * from uploadingList themselves. The running flag set here makes createUploadTask park the
     * task until continueUpload, startAllTask or removeFailTask clears it.
     */
    public final void pauseUploadTask(UploadTask uploadTask) {
        uploadTask.setRunning(true);
        stopProgressCallback(uploadTask);
        uploadTask.setUploadStatus(0);
        if (uploadTask.getUploadInfo() != null) {
            uploadTask.getUploadInfo().onCancelTask();
        }
        uploadTask.setUploadInfo(null);
        TaskHandle task = uploadTask.getTaskHandle();
        if (task != null) {
            task.cancel();
        }
        TaskEventDispatcher.getInstance().saveRecord(uploadTask);
        waitList.remove(uploadTask);
        waitList.add(0, uploadTask);
    }

    /**
     * Submits a worker for item, or parks it. If isUploadValid is true or the task is marked
     * running, it goes back to waitList with status 0 and leaves uploadingList and failedSet.
     * Otherwise a worker is submitted, status 1 is saved, and the task's stored bytes leave
     * uploadedSizeInWaitList.
     */
    public final void createUploadTask(UploadTask item, boolean bContinue) {
        if (item != null) {
            if (isUploadValid(item, bContinue) || item.isRunning()) {
                mainLock.lock();
                try {
                    // The contains check keeps a task from being added to waitList twice.
                    if (!waitList.contains(item)) {
                        item.setUploadStatus(0);
                        TaskEventDispatcher.getInstance().saveRecord(item);
                        waitList.add(item);
                        uploadingList.remove(item);
                        failedSet.remove(item);
                    }
                } finally {
                    mainLock.unlock();
                }
                DocsLogger.info("UploadManager", "waitForUploadList return");
                return;
            }
            // Records the network type at start for removeFailTask.
            networkType = CommonUtil.isWifiConnected(context) ? 1 : 0;
            if (item.getCallback() != null) {
                DocsLogger.info("UploadManager", "upload item has progress callback");
                // Both flags are cleared so a reused callback reports again.
                item.getCallback().setPaused(false);
                item.getCallback().setStopped(false);
            } else {
                DocsLogger.info("UploadManager", "upload item new progress callback");
                item.setCallback(new UploadCallback(item));
            }
            UploadWorker uploadItem = new UploadWorker(item);
            mainLock.lock();
            try {
                if (item.getFileOperation() != null) {
                    item.getFileOperation().setEnabled(true);
                }
                item.setUploadStatus(1);
                DocsLogger.info("UploadManager", "createUploadTask add task");
                item.setTaskHandle(TaskSubmitManager.submitUpload(uploadItem));
                item.setUploadInfo(uploadItem);
                // Example: inWait 70 and uploadLen 40 leaves 30; inWait 30 and uploadLen 40 clamps
                // to 0.
                long uploadLen = item.getUploadLength();
                if (uploadedSizeInWaitList > uploadLen) {
                    uploadedSizeInWaitList -= uploadLen;
                } else {
                    uploadedSizeInWaitList = 0;
                }
                DocsLogger.info("UploadManager", "createUploadTask add task mUploadedSizeInWaitList = " + uploadedSizeInWaitList);
                DocsLogger.debug("UploadManager", "createUploadTask uploadItem.uploadLen:" + uploadLen);
                TaskEventDispatcher.getInstance().saveRecord(item);
            } finally {
                mainLock.unlock();
            }
            // Called outside mainLock; it locks itself.
            sendNotification(item);
        }
    }

    /**
     * Appends to the batch; with isDeleteItem false, an existing entry stays and is added again.
     */
    public final void addTaskToUploadList(boolean isDeleteItem, UploadTask item) {
        addTaskToUploadListAt(isDeleteItem, -1, item);
    }

    /**
     * Appends after removing any earlier entry and its bytes.
     */
    public final void addToUploadListReplace(UploadTask item) {
        addTaskToUploadListAt(true, -1, item);
    }

    /**
     * Does nothing for a task already in removedList, so a completed task is never also counted as
     * cancelled. Otherwise the task leaves pausedList, joins cancelList if it is in the batch, and
     * its stored bytes leave uploadedSizeInWaitList unless it is silent.
     */
    public final void addTaskToCancelList(UploadTask item) {
        if (!removedList.contains(item)) {
            removeTaskFromList(pausedList, item);
            moveTaskToList(cancelList, item);
            DocsLogger.debug("UploadManager", "addTaskToCancelList item.isCeratedTask():" + item.isSilent());
            if (item.isSilent()) {
                item.setSilent(false);
            } else if (uploadedSizeInWaitList > item.getUploadLength()) {
                uploadedSizeInWaitList -= item.getUploadLength();
            } else {
                uploadedSizeInWaitList = 0;
            }
            DocsLogger.debug("UploadManager", "addTaskToCancelList item.uploadLen:" + item.getUploadLength());
            DocsLogger.debug("UploadManager", "addTaskToCancelList mUploadedSizeInWaitList:" + uploadedSizeInWaitList);
        }
    }

    /**
     * Appends each task to taskList, waitList and the batch; the tasks stay waiting until
     * startUploadTasks runs. A null or empty list changes nothing.
     */
    public final void addTasksToWaitList(ArrayList<UploadTask> items) {
        try {
            mainLock.lock();
            if (items != null) {
                if (items.size() > 0) {
                    for (UploadTask item : items) {
                        taskList.add(item);
                        waitList.add(item);
                        addToUploadListReplace(item);
                    }
                }
            }
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Adds item to the batch at index, or appends when index is negative, and adds its size and
     * stored bytes to the totals. Example: a 100-byte task with 40 stored raises totalFileSize by
     * 100 and uploadedSizeInWaitList by 40. With isReplace, an existing entry is first removed
     * through removeUploadTask.
     */
    public final void addTaskToUploadListAt(boolean isReplace, int index, UploadTask item) {
        if (isReplace && singleUploadList.contains(item)) {
            removeUploadTask(item);
        }
        if (index >= 0) {
            singleUploadList.add(index, item);
        } else {
            singleUploadList.add(item);
        }
        totalFileSize += item.getFileSize();
        uploadedSizeInWaitList += item.getUploadLength();
        DocsLogger.info("UploadManager", "addTaskToUploadList mUploadedSizeInWaitList = " + uploadedSizeInWaitList);
    }

    /**
     * Used by startAllTask: it prepares the handler, sets status 0, enables the handler and
     * appends the task to waitList and the batch. Nothing is saved or submitted here.
     */
    public final void enqueueUploadTask(UploadTask item) {
        if (item.getFileOperation() == null) {
            item.setFileOperation(new UploadHandler(Looper.getMainLooper()));
            item.getFileOperation().setTask(item);
        }
        DocsLogger.info("UploadManager", "procItemProgress setStatus UPLOAD_WAIT");
        item.setUploadStatus(0);
        item.getFileOperation().setEnabled(true);
        waitList.add(item);
        addTaskToUploadList(false, item);
    }

    /**
     * While something uploads, updates the title, count and percentage; this needs a network and
     * an existing notifier. When both the uploading and wait lists are empty, it cancels the
     * progress notification and, if a batch exists, shows the summary and resets the batch.
     */
    public void updateNotification() {
        DocsLogger.info("UploadManager", " changeNotification!");
        if (!loggedIn) {
            return;
        }
        mainLock.lock();
        try {
            if (uploadingList.size() > 0) {
                if (!CommonUtil.isNetworkAvailable(context) || notifier == null) {
                    return;
                }
                UploadTask task = uploadingList.get(0);
                // Started tasks over the batch size, capped at the batch size. Example: batch 5, 2
                // removed, 1 uploading shows 3 of 5; 6 would show 5.
                int len = removedList.size() + uploadingList.size();
                int total = singleUploadList.size();
                if (len > total) {
                    len = total;
                }
                String content = CommonUtil.getRtlFormattedString(context, StringIds.zenrodor_netdisk_notification_progress_count, len, total);
                String title = getNotificationTitle(context, task);
                notifier.update(title, content);
                long uploadedSize = uploadedFileSize + uploadedSizeInWaitList;
                // The numerator only rises here, so the bar does not move back below what the
                // callbacks already reported.
                if (curUploadedSize < uploadedSize) {
                    curUploadedSize = uploadedSize;
                }
                DocsLogger.info("UploadManager", "changeNotification mUploadedSizeInWaitList = " + uploadedSizeInWaitList);
                DocsLogger.info("UploadManager", "changeNotification uploadedSize = " + uploadedSize);
                DocsLogger.info("UploadManager", "changeNotification mCurUploadedSize = " + curUploadedSize);
                notifier.setPercent(CloudUtil.percent(curUploadedSize, totalFileSize));
            } else if (waitList.size() == 0) {
                if (notifier != null) {
                    notifier.cancel();
                    notifier.setDeleteIntent(null);
                    DocsLogger.debug("UploadManager", "mSingleUploadList size():" + singleUploadList.size());
                    if (singleUploadList.size() > 0 && notifier.getDeleteIntent() == null) {
                        String title = getUploadedNotificationTitle();
                        // Counts are completed (removedList), failed (pausedList) and cancelled
                        // (cancelList).
                        String content = buildNotificationContent(removedList.size(), pausedList.size(), cancelList.size());
                        notifier.show(10104, title, content);
                        // The batch and counters are reset after the summary is shown, so the next
                        // upload starts a new batch.
                        clearUploadingLists();
                        curUploadedSize = 0;
                    }
                }
            }
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Shows or updates progress when a task starts, but only while a network is available. The
     * first call builds the notification with the total and finished byte counts. Later calls
     * update the title, count and percentage from finished plus stored bytes.
     */
    public final void sendNotification(UploadTask item) {
        if (CommonUtil.isNetworkAvailable(context)) {
            mainLock.lock();
            try {
                if (notifier == null) {
                    notifier = new Notifier(context, 10102);
                }
                int len = removedList.size() + uploadingList.size();
                int total = singleUploadList.size();
                if (len > total) {
                    len = total;
                }
                String content = CommonUtil.getRtlFormattedString(context, StringIds.zenrodor_netdisk_notification_progress_count, len, total);
                String title = getNotificationTitle(context, item);
                if (notifier.getNotification() == null) {
                    notifier.init(10104);
                    notifier.setContentIntent(null);
                    notifier.setChannel("upload");
                    notifier.setProgress(title, totalFileSize, uploadedFileSize, content);
                } else {
                    notifier.update(title, content);
                    long uploadedSize = uploadedFileSize + uploadedSizeInWaitList;
                    DocsLogger.info("UploadManager", "sendNotification mUploadedSizeInWaitList = " + uploadedSizeInWaitList);
                    DocsLogger.info("UploadManager", "sendNotification uploadedSize = " + uploadedSize);
                    notifier.setPercent(CloudUtil.percent(uploadedSize, totalFileSize));
                }
            } finally {
                mainLock.unlock();
            }
        }
    }

    /**
     * loggedIn is cleared first so guarded entry points return while tasks are torn down. Every
     * task has its worker, handle, callback and handler stopped, then the lists are cleared.
     * Database records are kept, so the next onLogin reloads them.
     */
    public void onLogout() {
        DocsLogger.info("UploadManager", "onLogout");
        loggedIn = false;
        mainLock.lock();
        try {
            for (UploadTask item : taskList) {
                if (item != null) {
                    TaskHandle taskHandle = item.getTaskHandle();
                    UploadHandler fileOperation = item.getFileOperation();
                    UploadWorker uploadInfo = item.getUploadInfo();
                    if (uploadInfo != null) {
                        uploadInfo.onCancelTask();
                    }
                    UploadCallback callback = item.getCallback();
                    if (callback != null) {
                        callback.setPaused(true);
                        callback.setStopped(true);
                    }
                    if (taskHandle != null) {
                        taskHandle.cancel();
                    }
                    if (fileOperation != null) {
                        fileOperation.setEnabled(false);
                    }
                    item.setUploadInfo(null);
                }
            }
        } finally {
            mainLock.unlock();
        }
        clearAllTaskLists();
    }

    /**
     * In memory, tasks at 1 or 2 become status 3; each is stopped and moved to the tail of
     * waitList. Separately, updateWhere is called with status 0 and selection args 2 and 1.
     */
    public void pauseUploadingTasks() {
        mainLock.lock();
        try {
            for (UploadTask task : taskList) {
                int source = task.getUploadStatus();
                if (source == 2 || source == 1) {
                    task.setUploadStatus(3);
                    TaskHandle taskHandle = task.getTaskHandle();
                    UploadHandler fileOperation = task.getFileOperation();
                    UploadWorker taskInfo = task.getUploadInfo();
                    if (taskInfo != null) {
                        taskInfo.onCancelTask();
                    }
                    stopProgressCallback(task);
                    task.setUploadInfo(null);
                    if (taskHandle != null) {
                        taskHandle.cancel();
                    }
                    if (fileOperation != null) {
                        fileOperation.setEnabled(false);
                    }
                    uploadingList.remove(task);
                    waitList.remove(task);
                    waitList.add(task);
                }
            }
            String[] whereArgs = new String[]{String.valueOf(2), String.valueOf(1)};
            ContentValues values = new ContentValues();
            values.put("uploadStatus", Integer.valueOf(0));
            TaskEventDispatcher.getInstance().updateWhere(values, whereArgs);
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Writes status 6 through updateWhere for args 2, 1 and 0, then stops every in-memory task at
     * those statuses. It sends message 6 to each such task's handler and removes its bytes from
     * the batch totals.
     */
    public void pauseAllTask() {
        if (!loggedIn) {
            return;
        }
        String[] whereArgs = new String[]{String.valueOf(2), String.valueOf(1), String.valueOf(0)};
        ContentValues values = new ContentValues();
        values.put("uploadStatus", Integer.valueOf(6));
        TaskEventDispatcher.getInstance().updateWhere(values, whereArgs);
        cancelPendingTasks();
        mainLock.lock();
        try {
            for (UploadTask task : taskList) {
                if (task.getUploadStatus() == 6) {
                    task.getFileOperation().sendEmptyMessage(6);
                    removeUploadTask(task);
                }
            }
        } finally {
            mainLock.unlock();
        }
        DocsLogger.info("UploadManager", " pauseAllTask refreshUploadUI!");
        refreshUploadUI(null);
        updateNotification();
    }

    /**
     * Stops one task and puts it in failedSet, removing it from the queues and the batch totals,
     * then refills the freed slot. Its handler is disabled before the lock is taken, so it stops
     * handling work as early as possible.
     */
    public void cancelUpload(UploadTask uploadTask) {
        if (!loggedIn) {
            return;
        }
        if (uploadTask.getFileOperation() != null) {
            uploadTask.getFileOperation().setEnabled(false);
        }
        DocsLogger.info("UploadManager", " cancelUpLoad refreshUploadUI!");
        mainLock.lock();
        try {
            if (uploadTask.getUploadInfo() != null) {
                uploadTask.getUploadInfo().onCancelTask();
            }
            uploadTask.setUploadInfo(null);
            TaskHandle taskHandle = uploadTask.getTaskHandle();
            if (taskHandle != null) {
                taskHandle.cancel();
            }
            stopProgressCallback(uploadTask);
            uploadingList.remove(uploadTask);
            waitList.remove(uploadTask);
            failedSet.add(uploadTask);
            removeUploadTask(uploadTask);
        } finally {
            mainLock.unlock();
        }
        uploadTask.setUploadInfo(null);
        refreshUploadUI(uploadTask);
        startNextUpload(false);
        updateNotification();
    }

    /**
     * Sets every task at 0, 1 or 2 to 6 in memory, stops it, and moves the handler's bound task
     * from the queues into failedSet. Nothing is saved here; pauseAllTask writes the database
     * first.
     */
    public final void cancelPendingTasks() {
        mainLock.lock();
        try {
            for (UploadTask item : taskList) {
                int source = item.getUploadStatus();
                if (source == 2 || source == 1 || source == 0) {
                    item.setUploadStatus(6);
                    TaskHandle taskHandle = item.getTaskHandle();
                    UploadHandler fileOperation = item.getFileOperation();
                    UploadWorker uploadInfo = item.getUploadInfo();
                    stopProgressCallback(item);
                    item.setUploadInfo(null);
                    if (taskHandle != null) {
                        taskHandle.cancel();
                    }
                    if (uploadInfo != null) {
                        uploadInfo.onCancelTask();
                    }
                    item.setUploadInfo(null);
                    if (fileOperation != null) {
                        fileOperation.setEnabled(false);
                    }
                    if (fileOperation != null) {
                        fileOperation.setEnabled(false);
                        uploadingList.remove(fileOperation.getTask());
                        waitList.remove(fileOperation.getTask());
                        failedSet.add(fileOperation.getTask());
                    }
                }
            }
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Returns the live list, or a new empty one if the field is null.
     */
    public ArrayList<UploadTask> getUploadedList() {
        mainLock.lock();
        try {
            ArrayList<UploadTask> list;
            if (uploadedList == null) {
                list = new ArrayList<>();
            } else {
                list = uploadedList;
            }
            return list;
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Counts manual uploading tasks and manual waiting tasks whose uploadMobile is not 2, with
     * their remaining bytes. Example: an uploading 100-byte task with 20 sent plus a waiting
     * 50-byte task gives count 2 and 130 bytes.
     */
    public StorageStat getTaskSummary() {
        long fileSize;
        mainLock.lock();
        long totalcount = 0;
        try {
            if (uploadingList.isEmpty()) {
                fileSize = 0;
            } else {
                fileSize = 0;
                for (UploadTask item : uploadingList) {
                    if (!item.isAutoUpload()) {
                        totalcount++;
                        fileSize += item.getFileSize() - item.getUploadLength();
                    }
                }
            }
            if (!waitList.isEmpty()) {
                for (UploadTask item : waitList) {
                    if (!item.isAutoUpload() && item.getUploadMobile() != 2) {
                        totalcount++;
                        fileSize += item.getFileSize() - item.getUploadLength();
                    }
                }
            }
        } finally {
            mainLock.unlock();
        }
        return new StorageStat(totalcount, fileSize);
    }

    /**
     * Returns the rows read before any error: a null cursor, a failed query or a bad row yields an
     * empty or partial list, not an exception. The cursor is always closed.
     */
    public final ArrayList<UploadTask> queryTasks(String where, String[] selectionArgs, String sortOrder) {
        ArrayList<UploadTask> itemList = new ArrayList<>();
        queryLock.lock();
        Cursor cursor = null;
        try {
            cursor = resolver.query(UploadContract.CONTENT_URI, COLUMNS, where, selectionArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    itemList.add(cursorToTask(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            DocsLogger.error("UploadManager", "select error: " + e.toString());
        } finally {
            queryLock.unlock();
            if (cursor != null) {
                cursor.close();
            }
        }
        return itemList;
    }

    /**
     * Removes item if present and subtracts its size from uploadedFileSize, unless that would go
     * below zero; in that case the counter is left unchanged.
     */
    public final void removeTaskFromList(ArrayList<UploadTask> itemList, UploadTask item) {
        if (itemList.contains(item)) {
            long size = item.getFileSize();
            if (uploadedFileSize >= size) {
                uploadedFileSize -= size;
            }
            DocsLogger.debug("UploadManager", "removeTaskInList mUploadedFileSize:" + uploadedFileSize);
            itemList.remove(item);
        }
    }

    /**
     * Moves task to the end of the target list. It is re-added, with its size counted as finished,
     * only if the task belongs to the current batch; otherwise it is just removed.
     */
    public final void moveTaskToList(ArrayList<UploadTask> taskList, UploadTask task) {
        if (taskList.contains(task)) {
            taskList.remove(task);
        }
        if (singleUploadList.contains(task)) {
            taskList.add(task);
            uploadedFileSize += task.getFileSize();
        }
    }

    /**
     * Builds a task from the current cursor row by column name; a name missing from the projection
     * makes getColumnIndex return -1 and the read fail.
     */
    public final UploadTask cursorToTask(Cursor cursor) {
        UploadTask task = UploadTask.create();
        task.id = cursor.getInt(cursor.getColumnIndex("_id"));
        task.setLocalId(cursor.getInt(cursor.getColumnIndex("localId")));
        task.setFileId(cursor.getString(cursor.getColumnIndex("fileId")));
        task.setFileParent(cursor.getString(cursor.getColumnIndex("fileParent")));
        task.setLocalParent(cursor.getInt(cursor.getColumnIndex("localParent")));
        task.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
        task.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
        task.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
        task.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
        task.setFileCategory(cursor.getInt(cursor.getColumnIndex("fileCategory")));
        task.setUploadTime(cursor.getString(cursor.getColumnIndex("uploadTime")));
        task.setUploadLength(cursor.getLong(cursor.getColumnIndex("uploadLength")));
        task.setUploadStatus(cursor.getInt(cursor.getColumnIndex("uploadStatus")));
        boolean autoUpload = cursor.getInt(cursor.getColumnIndex("isAuto")) == 0;
        task.setAutoUpload(autoUpload);
        task.setUploadMobile(cursor.getInt(cursor.getColumnIndex("uploadMobile")));
        return task;
    }

    /**
     * Empties every list and counter under the lock and drops queued login and logout messages.
     * TaskSubmitManager.startUploadQueue is called first.
     */
    public final void clearAllTaskLists() {
        mainLock.lock();
        try {
            TaskSubmitManager.startUploadQueue();
            taskList.clear();
            uploadedList.clear();
            uploadingList.clear();
            waitList.clear();
            failedSet.clear();
            clearUploadingLists();
            messageHandler.removeMessages(2448);
            messageHandler.removeMessages(2449);
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Resets the batch and its counters; callers hold mainLock. curUploadedSize is reset
     * separately by updateNotification.
     */
    public final void clearUploadingLists() {
        singleUploadList.clear();
        removedList.clear();
        pausedList.clear();
        cancelList.clear();
        uploadedFileSize = 0;
        totalFileSize = 0;
        uploadedSizeInWaitList = 0;
    }

    /**
     * Names the task after the last path segment, or the whole path if there is no "/". It adds a
     * numeric suffix if that name is already taken by a file in fileModelList, a finished task or
     * an unfinished one. The lists are copied first so the check works on fixed copies. On an
     * exception the name stays unset.
     */
    public final void setUniqueItemName(String parentUrl, ArrayList<FileModel> fileModelList, String path, UploadTask item) {
        try {
            CopyOnWriteArrayList fileList = new CopyOnWriteArrayList(fileModelList);
            CopyOnWriteArrayList uploadedCopyList = new CopyOnWriteArrayList(uploadedList);
            CopyOnWriteArrayList taskCopyList = new CopyOnWriteArrayList(taskList);
            if (ThumbnailLoader.getInstance().isFileInAnyList(parentUrl, path.substring(path.lastIndexOf("/") + 1), fileList, uploadedCopyList, taskCopyList)) {
                item.setFileName(getUniqueFileName(parentUrl, path.substring(path.lastIndexOf("/") + 1), 1, fileList, uploadedCopyList, taskCopyList));
            } else {
                item.setFileName(path.substring(path.lastIndexOf("/") + 1));
            }
        } catch (Exception e) {
            DocsLogger.error("UploadManager", "setUploadItemName error");
        }
    }

    /**
     * Tries name(index).ext and recurses with the next index while taken. Example: "a.txt" tries
     * "a(1).txt"; if taken, the call with "a(1).txt" and 2 cuts at the last "(" and tries
     * "a(2).txt". A name with no dot after the first character, such as ".rc", gets no extension:
     * ".rc(1)".
     */
    public final String getUniqueFileName(String parentUrl, String fileName, int index, CopyOnWriteArrayList fileList,
            CopyOnWriteArrayList uploadedList, CopyOnWriteArrayList taskList) {
        String fileExtName = "";
        String filenameWithOutExt = fileName;
        int extDotIndex = fileName.lastIndexOf('.');
        if (extDotIndex > 0) {
            filenameWithOutExt = fileName.substring(0, extDotIndex);
            fileExtName = fileName.substring(extDotIndex);
        }
        // From the second try on, drop the previous "(n)" suffix
        if (index > 1) {
            filenameWithOutExt = fileName.substring(0, fileName.lastIndexOf("("));
        }
        String uniqueFileName = filenameWithOutExt + "(" + index + ")" + fileExtName;
        mainLock.lock();
        try {
            // mainLock is reentrant, so each recursive call can take it again.
            if (ThumbnailLoader.getInstance().isFileInAnyList(parentUrl, uniqueFileName, fileList, uploadedList, taskList)) {
                return getUniqueFileName(parentUrl, uniqueFileName, index + 1, fileList, uploadedList, taskList);
            }
            return uniqueFileName;
        } finally {
            mainLock.unlock();
        }
    }

    /**
     * Sends two events for each created task. sourcePage is empty unless the current fragment is a
     * CloudBaseFragment, and fileType comes from the file name's extension.
     */
    public final void reportUploadTask(UploadTask uploadTask) {
        String sourcePage = "";
        Fragment currentFragment = ActivityStateHolder.getCurrentFragment();
        if (currentFragment instanceof CloudBaseFragment) {
            sourcePage = ((CloudBaseFragment) currentFragment).getSourcePageName();
        }
        String fileType = MimeTypes.getFileExtension(uploadTask.getFileName());
        LinkedHashMap<String, String> operEvent = new LinkedHashMap<>();
        operEvent.put("operType", this.operType);
        operEvent.put("fileType", fileType);
        operEvent.put("sourcePage", sourcePage);
        EventReporter.reportEvent("661700002", operEvent);
        LinkedHashMap<String, String> uploadEvent = new LinkedHashMap<>();
        uploadEvent.put("timestamp", new Date(System.currentTimeMillis()).toString());
        uploadEvent.put("sourcePage", sourcePage);
        uploadEvent.put("fileType", fileType);
        uploadEvent.put("fileSize", String.valueOf(uploadTask.getFileSize()));
        EventReporter.reportEvent("671700004", uploadEvent);
    }

    /**
     * The file name alone while at most one task uploads; with more, the name combined with a
     * plural count of uploading tasks. It falls back to the plain name if resources are null.
     */
    public final String getNotificationTitle(Context context, UploadTask uploadBean) {
        String title = uploadBean.getFileName();
        if (uploadingList.size() > 1) {
            Resources resources = context.getResources();
            if (resources != null) {
                String count = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_notification_count, uploadingList.size(), Integer.valueOf(uploadingList.size()));
                title = context.getString(StringIds.zenrodor_netdisk_notification_content_with_number, uploadBean.getFileName(), count);
            }
        }
        return title;
    }

    /**
     * Picks the summary text from completed, failed and cancelled counts: completed present uses
     * buildUploadedText; otherwise failed and cancelled, failed alone, or cancelled alone. All
     * zero, or no context or resources, gives null.
     */
    public final String buildNotificationContent(int succuCount, int failCount, int cancelCount) {
        Resources resources = null;
        if (context == null) {
            return null;
        }
        resources = context.getResources();
        if (resources == null) {
            return null;
        }
        String rString;
        if (succuCount > 0) {
            rString = buildUploadedText(resources, succuCount, failCount, cancelCount);
        } else if (failCount > 0) {
            if (cancelCount > 0) {
                rString = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_uploaded_notification_content_no_success_variable, failCount, new Object[]{Integer.valueOf(failCount), resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_uploaded_notification_content_all_cancel_variable, cancelCount, new Object[]{Integer.valueOf(cancelCount)})});
            } else {
                rString = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_uploaded_notification_content_all_fail_variable, failCount, new Object[]{Integer.valueOf(failCount)});
            }
        } else if (cancelCount > 0) {
            rString = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_uploaded_notification_content_all_cancel_variable, cancelCount, new Object[]{Integer.valueOf(cancelCount)});
        } else {
            return null;
        }
        return rString;
    }

    /**
     * Nests phrases in the completed-count string. Example: 2 completed, 1 failed and 0 cancelled
     * wraps the failed phrase inside the completed one; 2 completed and nothing else uses the
     * all-success phrase alone.
     */
    public final String buildUploadedText(Resources resources, int succuCount, int failCount, int cancelCount) {
        String content = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_uploaded_notification_content_all_cancel_variable, cancelCount, new Object[]{Integer.valueOf(cancelCount)});
        if (failCount > 0) {
            if (cancelCount > 0) {
                content = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_uploaded_notification_content_no_success_variable, failCount, new Object[]{Integer.valueOf(failCount), content});
            } else {
                content = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_upload_notification_content_fail_variable, failCount, new Object[]{Integer.valueOf(failCount)});
            }
            content = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_uploaded_notification_content_variable, succuCount, new Object[]{Integer.valueOf(succuCount), content});
        } else if (cancelCount > 0) {
            content = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_uploaded_notification_content_variable, succuCount, new Object[]{Integer.valueOf(succuCount), content});
        } else {
            content = resources.getQuantityString(ZenrodorStringIds.zenrodor_netdisk_uploaded_notification_content_all_success_variable, succuCount, new Object[]{Integer.valueOf(succuCount)});
        }
        return content;
    }

    /**
     * The last batch task's file name for a one-file batch, or a count phrase for several. An
     * empty batch or a null context returns null.
     */
    public final String getUploadedNotificationTitle() {
        String title = null;
        if (context == null) {
            return null;
        }
        int len = singleUploadList.size();
        if (len <= 0) {
            return null;
        }
        UploadTask task = singleUploadList.get(len - 1);
        if (task != null) {
            if (len > 1) {
                if (context.getResources() != null) {
                    title = context.getString(StringIds.zenrodor_netdisk_uploaded_notification_title_multi,
                        context.getResources().getQuantityString(ZenrodorStringIds.zenrodor_netdisk_notification_count, len,
                        Integer.valueOf(len)));
                }
            } else {
                title = context.getString(StringIds.zenrodor_netdisk_uploaded_notification_title_single, task.getFileName());
            }
        }
        return title;
    }
}
