/*
 * Serves file listings to bound clients over a binder interface. Each binder call checks privacy
 * consent, its arguments and the caller's permission, posts a message to a single worker
 * HandlerThread and returns at once; results reach the caller later through its IDataCallback. On
 * the worker thread each request becomes a Runnable queued under a key (category index, index +
 * 1000 for bucket scans, 7 for recent, 8 for source), and only one request per key runs at a time.
 * A running request registers a ScanTask in taskMap and submits a scanner task, which posts result
 * messages (what 2 or 7) back to the same handler. Those results are converted to items and sent
 * as JSON chunks of up to 200; when a task completes, its entry is removed and the next queued
 * request for that key is posted.
 */
package com.hihonor.filemanager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.filemanager.R;
import com.hihonor.filemanager.service.bean.SortOption;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.common3.AppContextHolder;
import app.cloudfile.CateIndexInfo;
import cross.CategoryUtil;
import cross.MetaDataWriter;
import cross.ScanTask;
import ixvetro.IxveTroObserver;
import app.category.CategoryDbHelper;
import app.filecache.FileCache;
import filecache.FolderInfo;
import app.log3.FileLog;
import app.model2.FileItem;
import app.model2.FolderItem;
import app.permission.PermissionAuthHolder;
import app.scan.ScanCategoryFileByCacheTask;
import app.scan.ScanSourceFileTask;
import app.scan.ScanSpecialCategoryTask;
import app.scan.ScanTaskRegistry;
import app.scan.UpGradeRecentTableTask;
import app.file2.FileScanner;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

/**
 * taskMap and sourcePaths are plain HashMaps, and every shown path that reads or writes them runs
 * on the worker looper, as a handled message or a posted runnable. That keeps their use on one
 * thread.
 */
public class IxveTroService extends Service {
    private static final String TAG = "IxveTroService";

    /**
     * Request ids are 10001–10007, apart from the scan result codes 2 and 7 that reach the same
     * handler, so processMessage can route both kinds of message through one switch.
     */
    private static final int GET_RECENT_DATA_MSG = 10002;

    private static final int GET_CATEGORY_DATA_MSG = 10003;

    private static final int GET_ALBUM_DATA_MSG = 10004;

    private static final int GET_SOURCE_DATA_MSG = 10005;

    private static final int GET_ALBUM_DATA_COUNT = 10006;

    private static final int GET_SOURCE_DATA_COUNT = 10007;

    /**
     * Compared with the result of CategoryUtil.toTypeIndex to reject unknown category types before
     * anything is queued.
     */
    private static final int INVALID_CATE_TYPE = -1;

    private static final int INVALID_CATE_INDEX_ERROR_CODE = -1;

    /**
     * Returned by every binder method when CategoryUtil.checkPermission rejects the calling uid,
     * and also passed to ReportUtil.reportErrorCode.
     */
    private static final int PERMISSION_DENIED_ERROR_CODE = -3;

    private static final int INIT_SERVICE_MSG = 10001;

    /**
     * Chunk size in sendResultInChunks, so one callback call carries at most 200 items. For
     * example, 450 items become three calls of 200, 200 and 50.
     */
    private static final int MAX_REPLY_SIZE = 200;

    /**
     * Set in initService from AppManager and used by the binder methods' permission checks, so it
     * must be assigned before the first binder call arrives.
     */
    public Context context;

    /**
     * Created in the constructor; its looper runs every request message, scan result and queued
     * runnable, one at a time in posting order.
     */
    public HandlerThread workerThread;

    /**
     * A ServiceHandler bound to workerThread's looper; scan tasks receive it so they can post
     * their results back here.
     */
    public Handler handler;

    // categoryIndex -> ScanTask
    public HashMap<Integer, ScanTask> taskMap = new HashMap<>();

    // pkgName -> sourcePaths
    public HashMap<String, ArrayList<String>> sourcePaths = new HashMap<>();

    /**
     * Pending request runnables per queue key. Keys use the same scheme as taskMap, so a completed
     * task's key drains the right queue.
     */
    public ConcurrentHashMap<Integer, LinkedList<Runnable>> taskQueues = new ConcurrentHashMap<>();

    /**
     * True from the moment a request for a key is posted until a drain finds that key's queue
     * empty. While it is true, enqueueTask only appends.
     */
    public ConcurrentHashMap<Integer, Boolean> runningFlags = new ConcurrentHashMap<>();

    /**
     * Makes the queue append or poll and the matching flag update one step, so two callers cannot
     * both see the flag false and post twice.
     */
    public ReentrantLock queueLock = new ReentrantLock();

    /**
     * Starting the thread here, before onCreate, guarantees that handler is non-null when
     * initService sends its message and when binder calls post work.
     */
    public IxveTroService() {
        startWorkerThread();
    }

    /**
     * The init message is queued during onCreate, before onBind can hand out a binder. Because the
     * looper is FIFO, the whitelist is therefore loaded before any source request is handled.
     */
    public final void initService() {
        context = AppManager.getInstance().getContext();
        PermissionAuthHolder.getAuth().initStoragePermission(context);
        Message msg = handler.obtainMessage(INIT_SERVICE_MSG);
        handler.sendMessage(msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        FileLog.info(TAG, "onBind ");
        ReportUtil.reportTypeClick(1);
        // A new binder per bind; every binder shares this service's handler, queues and maps.
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        FileLog.info(TAG, "onCreate");
        // AppManager must hold a context before initService reads it back; without this, the
        // permission checks would get a null context.
        if (AppManager.getInstance().getContext() == null) {
            AppManager.getInstance().setContext(this.getApplicationContext());
        }

        initService();
    }

    @Override
    public void onDestroy() {
        FileLog.info(TAG, "onDestroy");
        super.onDestroy();

        // quitSafely lets messages already due finish, then stops the looper, so work posted
        // afterwards is not run.
        if (workerThread != null) {
            workerThread.quitSafely();
            workerThread = null;
        }

        // Drops every update listener added through registerDataUpdateCallback, because the
        // service no longer delivers updates.
        IxveTroObserver.getInstance().unregisterAllCallbacks();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ReportUtil.reportTypeClick(2);
        return super.onUnbind(intent);
    }

    /**
     * 内部IPC
     */
    public class ServiceBinder extends IIxveTroService.Stub {
        /**
         * Each binder method checks privacy consent first (-2) and caller permission last (-3),
         * with argument checks (-1) in between. Each failure is reported under a per-method id
         * from 1 to 9. A return of 0 only means the request was queued.
         */
        @Override
        public int getVersionCode() {
            if (!HiDiskCommonUtil.isUserAgreed()) {
                FileLog.error(TAG, "getVersionCode:privacy is not agreed.");
                ReportUtil.reportErrorCode(1, -2);
                return -2;
            }

            // Binder.getCallingUid returns the remote caller's uid here, because this runs on a
            // binder thread during the incoming transaction.
            if (!CategoryUtil.checkPermission(context, Binder.getCallingUid())) {
                FileLog.error(TAG, "permission denied");
                ReportUtil.reportErrorCode(1, PERMISSION_DENIED_ERROR_CODE);
                return PERMISSION_DENIED_ERROR_CODE;
            }
            return 100007320;
        }

        @Override
        public int getRecentData(IDataCallback callback) {
            if (!HiDiskCommonUtil.isUserAgreed()) {
                FileLog.error(TAG, "getRecentData:privacy is not agreed.");
                ReportUtil.reportErrorCode(2, -2);
                return -2;
            }

            if (callback == null) {
                FileLog.error(TAG, "getRecentData callback is null");
                ReportUtil.reportErrorCode(2, -1);
                return -1;
            }

            if (!CategoryUtil.checkPermission(context, Binder.getCallingUid())) {
                FileLog.error(TAG, "permission denied");
                ReportUtil.reportErrorCode(2, PERMISSION_DENIED_ERROR_CODE);
                return PERMISSION_DENIED_ERROR_CODE;
            }
            // The callback travels in msg.obj; handleRequest recovers it with an instanceof check
            // on the worker thread.
            Message msg = handler.obtainMessage(GET_RECENT_DATA_MSG);
            msg.obj = callback;
            handler.sendMessage(msg);
            return 0;
        }

        @Override
        public int getCategoryData(int categoryType, IDataCallback callback) {
            // A null sort option is replaced with a default SortOption in getCategoryDataSorted.
            return getCategoryDataSorted(categoryType, null, callback);
        }

        @Override
        public int getCategoryDataSorted(int categoryType, SortOption sortOption, IDataCallback callback) {
            if (!HiDiskCommonUtil.isUserAgreed()) {
                FileLog.error(TAG, "getCategoryData:privacy is not agreed.");
                ReportUtil.reportErrorCode(3, -2);
                return -2;
            }

            if (callback == null) {
                FileLog.error(TAG, "getCategoryData callback is null");
                ReportUtil.reportErrorCode(3, -1);
                return -1;
            }
            // Only the converted index is checked here; arg1 below carries the raw type, and
            // submitCategoryTask converts it again on the worker thread.
            if (CategoryUtil.toTypeIndex(categoryType) == INVALID_CATE_TYPE) {
                FileLog.error(TAG, "getCategoryData: invalid categoryType: " + categoryType);
                ReportUtil.reportErrorCode(3, INVALID_CATE_INDEX_ERROR_CODE);
                return INVALID_CATE_INDEX_ERROR_CODE;
            }
            if (!CategoryUtil.checkPermission(context, Binder.getCallingUid())) {
                FileLog.error(TAG, "permission denied");
                FileLog.error(TAG, "getCategoryData callback is null");
                ReportUtil.reportErrorCode(3, PERMISSION_DENIED_ERROR_CODE);
                return PERMISSION_DENIED_ERROR_CODE;
            }

            if (sortOption == null) {
                FileLog.warn(TAG, "getCategoryDataSorted: sortOption is null, use default sortOption");
                sortOption = new SortOption();
            }
            FileLog.info(TAG, "getCategoryDataSorted:sortOption" + sortOption.getSortType());

            // The sort option is flattened into the bundle keys sortType and isAsc, and
            // handleRequest builds a new SortOption from them. The callback therefore receives a
            // rebuilt object, not the caller's.
            Bundle data = new Bundle();
            data.putInt("sortType", sortOption.getSortType());
            data.putBoolean("isAsc", sortOption.isAscending());

            Message msg = handler.obtainMessage(GET_CATEGORY_DATA_MSG);
            msg.arg1 = categoryType;
            msg.obj = callback;
            msg.setData(data);
            handler.sendMessage(msg);
            return 0;
        }

        @Override
        public int getAlbumData(int categoryType, String bucketId, IDataCallback callback) {
            return getAlbumDataSorted(categoryType, bucketId, null, callback);
        }

        @Override
        public int getAlbumDataSorted(int categoryType, String bucketId,
                                      SortOption sortOption, IDataCallback callback) {
            if (!HiDiskCommonUtil.isUserAgreed()) {
                FileLog.error(TAG, "getAlbumData:privacy is not agreed.");
                ReportUtil.reportErrorCode(4, -2);
                return -2;
            }
            if (callback == null) {
                FileLog.error(TAG, "getAlbumData callback is null");
                ReportUtil.reportErrorCode(4, -1);
                return -1;
            }
            // Album requests take the raw types 0 and 2 only; conversion to a queue index happens
            // later in submitAlbumTask.
            if (categoryType != 0 && categoryType != 2) {
                FileLog.error(TAG, "getAlbumData: invalid categoryType: " + categoryType);
                ReportUtil.reportErrorCode(4, INVALID_CATE_INDEX_ERROR_CODE);
                return INVALID_CATE_INDEX_ERROR_CODE;
            }

            if (!CategoryUtil.checkPermission(context, Binder.getCallingUid())) {
                FileLog.error(TAG, "permission denied");
                ReportUtil.reportErrorCode(4, PERMISSION_DENIED_ERROR_CODE);
                return PERMISSION_DENIED_ERROR_CODE;
            }

            if (sortOption == null) {
                FileLog.warn(TAG, "getAlbumData: sortOption is null, use default sortOption");
                sortOption = new SortOption();
            }
            FileLog.info(TAG, "getAlbumData:sortOption" + sortOption.getSortType());
            Bundle data = new Bundle();
            // bucketId may be null here; handleRequest reads it back with a null default and
            // passes it on to the album scan.
            data.putString("bucketId", bucketId);
            data.putInt("sortType", sortOption.getSortType());
            data.putBoolean("isAsc", sortOption.isAscending());

            Message msg = handler.obtainMessage(GET_ALBUM_DATA_MSG);
            msg.setData(data);
            msg.arg1 = categoryType;
            msg.obj = callback;
            handler.sendMessage(msg);
            return 0;
        }

        @Override
        public int getSourceData(String pkgName, IDataCallback callback) {
            return getSourceDataSorted(pkgName, null, callback);
        }

        @Override
        public int getSourceDataSorted(String pkgName, SortOption sortOption, IDataCallback callback) {
            if (!HiDiskCommonUtil.isUserAgreed()) {
                FileLog.error(TAG, "getSourceData:privacy is not agreed.");
                ReportUtil.reportErrorCode(5, -2);
                return -2;
            }

            if (callback == null) {
                FileLog.error(TAG, "getSourceData callback is null");
                ReportUtil.reportErrorCode(5, -1);
                return -1;
            }

            // Null and empty package names are both rejected, because sourcePaths is looked up by
            // package name.
            if (TextUtils.isEmpty(pkgName)) {
                FileLog.error(TAG, "pkgName is null");
                ReportUtil.reportErrorCode(5, -1);
                return -1;
            }

            if (!CategoryUtil.checkPermission(context, Binder.getCallingUid())) {
                FileLog.error(TAG, "permission denied");
                ReportUtil.reportErrorCode(5, PERMISSION_DENIED_ERROR_CODE);
                return PERMISSION_DENIED_ERROR_CODE;
            }

            if (sortOption == null) {
                FileLog.warn(TAG, "getAlbumData: sortOption is null, use default sortOption");
                sortOption = new SortOption();
            }

            Bundle data = new Bundle();
            // Source requests carry no arg1; the package name travels in the bundle and selects
            // the whitelisted folders in startSourceTask.
            data.putString("pkgName", pkgName);
            data.putInt("sortType", sortOption.getSortType());
            data.putBoolean("isAsc", sortOption.isAscending());

            Message msg = handler.obtainMessage(GET_SOURCE_DATA_MSG);
            msg.setData(data);
            msg.obj = callback;
            handler.sendMessage(msg);
            return 0;
        }

        @Override
        public int registerDataUpdateCallback(String fileType, IDataUpdateCallback dataUpdateCallback) {
            if (!HiDiskCommonUtil.isUserAgreed()) {
                FileLog.error(TAG, "registerDataUpdateCallback:privacy is not agreed.");
                ReportUtil.reportErrorCode(8, -2);
                return -2;
            }
            if (!CategoryUtil.checkPermission(context, Binder.getCallingUid())) {
                FileLog.error(TAG, "permission denied");
                ReportUtil.reportErrorCode(8, PERMISSION_DENIED_ERROR_CODE);
                return PERMISSION_DENIED_ERROR_CODE;
            }

            // Registration is posted to the worker thread, so observer changes run in order with
            // result handling instead of on the binder thread.
            handler.post(() -> registerUpdateListener(fileType, dataUpdateCallback));

            return 0;
        }

        private void registerUpdateListener(String fileType, IDataUpdateCallback dataUpdateCallback) {
            IxveTroObserver.getInstance().registerCallback(fileType, dataUpdateCallback);
        }

        @Override
        public int unRegisterDataUpdateCallback(String fileType) {
            if (!HiDiskCommonUtil.isUserAgreed()) {
                FileLog.error(TAG, "unRegisterDataUpdateCallback:privacy is not agreed.");
                ReportUtil.reportErrorCode(9, -2);
                return -2;
            }
            if (!CategoryUtil.checkPermission(context, Binder.getCallingUid())) {
                FileLog.error(TAG, "permission denied");
                ReportUtil.reportErrorCode(9, PERMISSION_DENIED_ERROR_CODE);
                return PERMISSION_DENIED_ERROR_CODE;
            }

            // The fileType string is the key passed to unregisterCallback, matching the key used
            // at registration.
            handler.post(() -> unregisterUpdateListener(fileType));

            return 0;
        }

        private void unregisterUpdateListener(String pkgName) {
            IxveTroObserver.getInstance().unregisterCallback(pkgName);
        }

        @Override
        public int getCategoryDataCount(int categoryType, IDataCallback callback) {
            if (!HiDiskCommonUtil.isUserAgreed()) {
                FileLog.error(TAG, "getCategoryDataCount:privacy is not agreed.");
                ReportUtil.reportErrorCode(6, -2);
                return -2;
            }
            if (callback == null) {
                FileLog.error(TAG, "getCategoryDataCount callback is null");
                ReportUtil.reportErrorCode(6, -1);
                return -1;
            }

            if (CategoryUtil.toTypeIndex(categoryType) == INVALID_CATE_TYPE) {
                FileLog.error(TAG, "getCategoryDataCount: invalid categoryType: " + categoryType);
                ReportUtil.reportErrorCode(6, INVALID_CATE_INDEX_ERROR_CODE);
                return INVALID_CATE_INDEX_ERROR_CODE;
            }

            if (!CategoryUtil.checkPermission(context, Binder.getCallingUid())) {
                FileLog.error(TAG, "permission denied");
                ReportUtil.reportErrorCode(6, PERMISSION_DENIED_ERROR_CODE);
                return PERMISSION_DENIED_ERROR_CODE;
            }
            // Category counts go out under the GET_ALBUM_DATA_COUNT id; both count ids lead to
            // handleDataCountRequest, which branches on arg1.
            Message msg = handler.obtainMessage(GET_ALBUM_DATA_COUNT);
            msg.arg1 = categoryType;
            msg.obj = callback;
            handler.sendMessage(msg);
            return 0;
        }

        @Override
        public int getSourceDataCount(String fileType, IDataCallback callback) {
            if (!HiDiskCommonUtil.isUserAgreed()) {
                FileLog.error(TAG, "getSourceDataCount:privacy is not agreed.");
                ReportUtil.reportErrorCode(7, -2);
                return -2;
            }
            if (callback == null) {
                FileLog.error(TAG, "getSourceDataCount: callback is null");
                ReportUtil.reportErrorCode(7, -1);
                return -1;
            }
            if (TextUtils.isEmpty(fileType)) {
                FileLog.error(TAG, "getSourceDataCount: pkgName is null");
                ReportUtil.reportErrorCode(7, -1);
                return -1;
            }
            if (!CategoryUtil.checkPermission(context, Binder.getCallingUid())) {
                FileLog.error(TAG, "permission denied");
                ReportUtil.reportErrorCode(7, PERMISSION_DENIED_ERROR_CODE);
                return PERMISSION_DENIED_ERROR_CODE;
            }
            Bundle data = new Bundle();
            data.putString("pkgName", fileType);
            Message msg = handler.obtainMessage(GET_SOURCE_DATA_COUNT);
            // arg1 is fixed at 8, the source key, and the pkgName bundle entry selects which
            // package's folders are counted.
            msg.arg1 = 8;
            msg.setData(data);
            msg.obj = callback;
            handler.sendMessage(msg);
            return 0;
        }
    }

    /**
     * Rebuilds the sort option with defaults of type 2, descending, when the keys are absent, as
     * for recent requests, which set no bundle. It then hands each request id to the submit method
     * that queues it under its key.
     */
    public final void handleRequest(Message msg) {
        IDataCallback callback = msg.obj instanceof IDataCallback ? (IDataCallback) msg.obj : null;
        Bundle data = msg.getData();
        int sortType = data != null
                ? data.getInt("sortType", 2) : 2;
        boolean isAsc = data != null
                ? data.getBoolean("isAsc", false) : false;
        SortOption sortOption = new SortOption(sortType, isAsc);

        switch (msg.what) {
            case GET_RECENT_DATA_MSG:
                // 7 is the recent-data category
                submitCategoryTask(7, sortOption, callback);
                break;
            case GET_CATEGORY_DATA_MSG:
                submitCategoryTask(msg.arg1, sortOption, callback);
                break;
            case GET_ALBUM_DATA_MSG:
                // A null bucketId is passed through unchanged to submitAlbumTask.
                String bucketId = data != null
                        ? data.getString("bucketId", null) : null;
                submitAlbumTask(msg.arg1, bucketId, sortOption, callback);
                break;
            case GET_SOURCE_DATA_MSG:
                String pkgName = data != null
                        ? data.getString("pkgName", "") : "";
                submitSourceTask(pkgName, sortOption, callback);
                break;
            default:
                break;
        }
    }

    /**
     * Counts are computed directly on the worker thread through CategoryDbHelper and returned at
     * once. No ScanTask or queue is involved, so counts do not wait for running scans.
     */
    public final void handleDataCountRequest(Message msg) {
        IDataCallback callback = msg.obj instanceof IDataCallback ? (IDataCallback) msg.obj : null;
        if (callback == null) {
            FileLog.error(TAG, "callback is null");
            return;
        }
        Bundle data = msg.getData();
        String pkgName = data != null ? data.getString("pkgName", "") : "";
        int realCategoryType = CategoryUtil.toTypeIndex(msg.arg1);
        try {
            if (realCategoryType == 8) {
                // An empty package yields -1 without touching the database; otherwise the
                // package's whitelisted folder list, which may be absent, is passed to
                // countByPaths.
                long count = TextUtils.isEmpty(pkgName) ? -1 : CategoryDbHelper.countByPaths(this, pkgName, sourcePaths.get(pkgName));
                callback.onSourceDataCountFinished(pkgName, count);
            } else {
                // Non-source counts use the raw arg1 as the CateIndexInfo index, and the callback
                // gets that same raw type back.
                long count = CategoryDbHelper.countCategory(this, new CateIndexInfo(msg.arg1, ""), null, true);
                callback.onCategoryDataCountFinished(msg.arg1, count);
            }
        } catch (RemoteException e) {
            FileLog.error(TAG, "RemoteException in handleDataCountRequest: " + e.getMessage());
        }
    }

    /**
     * Handles a scan result whose arg1 is the category index, whose bundle holds flags and ids,
     * and whose obj is the raw list. The key is shifted by 1000 for bucket results to match
     * startAlbumTask; an image bucket result with index 0 therefore looks up key 1000.
     */
    public final void handleTaskResult(Message msg) {
        int categoryIndex = msg.arg1;
        boolean isFinish = true;
        boolean isBucket = false;
        String bucketId = "";
        String pkgName = "";

        Bundle data = msg.getData();
        if (data != null) {
            isFinish = data.getBoolean("isFinish", true);
            isBucket = data.getBoolean("isBucket", false);
            bucketId = data.getString("bucketId", "");
            pkgName = data.getString("pkgName", "");
        }

        int realIndex = isBucket ? categoryIndex + 1000 : categoryIndex;
        ScanTask task = taskMap.get(realIndex);

        // The metadata is copied onto the task from every result message, so the last message for
        // a task decides its bucketId and pkgName.
        if (task != null) {
            task.setCategoryIndex(categoryIndex);
            task.setFinished(isFinish);
            task.setBucket(isBucket);
            task.setBucketId(bucketId);
            task.setPkgName(pkgName);

            ArrayList<Object> resultData = prepareResultData(msg, isBucket);
            // The count accumulates across partial messages: results of 200 and then 50 items
            // report 250.
            task.setCount(task.getCount() + resultData.size());
            task.setResultList(resultData);
            sendResultInChunks(task);

            if (task.isComplete()) {
                long duration = System.currentTimeMillis() - task.getStartTime();
                FileLog.info(TAG, "task index: " + realIndex + " duration: " + duration);

                // Converts milliseconds to tens of milliseconds, rounded to nearest. For example,
                // 1234 ms gives (1234 + 5) / 10 = 123, and 1236 ms gives 124.
                int elapsedTime = (int) ((duration + 5L) / 10);
                ReportUtil.reportPkgCount(realIndex, task.getPkgName(), task.getCount(), elapsedTime);
                // The entry is removed before the drain is posted, so the next request for this
                // key can register its own ScanTask under the same key.
                taskMap.remove(realIndex);

                IxveTroService self = this;
                int finalRealIndex = realIndex;
                // The drain is posted rather than run inline, so the next queued request starts
                // only after this result message has finished.
                handler.post(() -> self.onTaskCompleted(finalRealIndex));
            }
        } else {
            // A result whose key has no task still clears the key and drains its queue, so a stray
            // result also lets waiting requests proceed.
            taskMap.remove(realIndex);
            IxveTroService self = this;
            int finalRealIndex = realIndex;
            handler.post(() -> self.onTaskRemoved(finalRealIndex));
        }
    }

    /**
     * Holds the service weakly, so pending messages do not keep a destroyed service alive.
     */
    public class ServiceHandler extends Handler {
        public final WeakReference<IxveTroService> serviceRef;

        public ServiceHandler(IxveTroService context, Looper looper) {
            super(looper);
            serviceRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IxveTroService context = serviceRef == null ? null : serviceRef.get();
            // Once the service has been collected, every pending message and callback is cleared,
            // because none can be handled.
            if (context == null) {
                // Remove all messages and callbacks of the handler
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }
            processMessage(msg);
        }

        /**
         * Scan results, client requests, count requests and the init message all run on this one
         * thread, which is what keeps the shared maps single-threaded.
         */
        public final void processMessage(Message msg) {
            FileLog.info(TAG, "handleMessage: " + msg.what);
            switch (msg.what) {
                // scan task results
                case 2:
                case 7:
                    handleTaskResult(msg);
                    break;
                case GET_RECENT_DATA_MSG:
                case GET_CATEGORY_DATA_MSG:
                case GET_ALBUM_DATA_MSG:
                case GET_SOURCE_DATA_MSG:
                    handleRequest(msg);
                    break;
                case GET_ALBUM_DATA_COUNT:
                case GET_SOURCE_DATA_COUNT:
                    handleDataCountRequest(msg);
                    break;
                // Fills sourcePaths and the observer whitelist on the worker thread before later
                // queued requests run.
                case INIT_SERVICE_MSG:
                    loadWhitePathsFromConfig();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * HandlerThread.getLooper blocks until the new thread has prepared its looper, so the handler
     * is never built on a null looper.
     */
    public final void startWorkerThread() {
        workerThread = new HandlerThread("IxveTroWorkHandler");
        workerThread.start();
        handler = new ServiceHandler(this, workerThread.getLooper());
    }

    /**
     * Routes one reply by the task's category type: 8 goes to onSourceDataFinished. Types other
     * than 0 and 2 go to onCategoryDataFinished with a converted index. Type 0 or 2 goes to
     * onCategoryDataFinished with the raw type for bucket listings, and otherwise to
     * onAlbumDataFinished with the bucketId.
     */
    public final void invokeCallback(ScanTask task) {
        if (task == null) {
            return;
        }

        try {
            IDataCallback callback = task.getCallback();
            // A task without a callback is skipped quietly; sendResultInChunks has already logged
            // this case before the loop.
            if (task.getCallback() == null) {
                return;
            }

            int categoryType = task.getCategoryType();

            if (categoryType == 8) {
                callback.onSourceDataFinished(
                        task.getPkgName(), task.getStatus(), task.getSortOption(), task.getJsonResult());
            } else if (categoryType != 0 && categoryType != 2) {
                // The finish argument is 2 for bucket results and 1 for file results.
                int finish = task.isBucket() ? 2 : 1;
                callback.onCategoryDataFinished(CategoryUtil.toCategoryIndex(categoryType),
                        finish, task.getStatus(),
                        task.getSortOption(), task.getJsonResult());
            } else if (task.isBucket()) {
                callback.onCategoryDataFinished(categoryType,
                        2, task.getStatus(),
                        task.getSortOption(), task.getJsonResult());
            } else {
                callback.onAlbumDataFinished(categoryType,
                        task.getBucketId(), task.getStatus(), task.getSortOption(), task.getJsonResult());
            }
        } catch (RemoteException e) {
            String errMsg = e.getMessage();
            FileLog.error(TAG, "RemoteException in invokeCallback: " + errMsg);
        }
    }

    /**
     * Converts the raw list in msg.obj into items. Bucket results keep only FolderInfo elements as
     * FolderItem, and file results keep only FileCache elements as FileItem. Any other element is
     * skipped, and a missing or non-ArrayList obj gives an empty list.
     */
    public final ArrayList<Object> prepareResultData(Message msg, boolean isBucket) {
        boolean finish = false;
        Bundle msgData = msg.getData();
        // A missing isFinish key reads as false here, unlike handleTaskResult, which defaults the
        // same key to true.
        if (msgData != null && msgData.getBoolean("isFinish")) {
            finish = true;
        }

        int dataType = isBucket ? 2 : 1;
        int status = 0;
        if (isBucket || finish) {
            status = 1;
        }
        FileLog.info(TAG, "dataType:" + dataType + " status: " + status
                + " isFinish: " + finish + "isBucket: " + isBucket);
        ArrayList<Object> resultList = new ArrayList<>();
        if (msg.obj == null) {
            FileLog.error(TAG, "prepareResultData msg.obj is null");
            return resultList;
        }
        if (msg.obj instanceof ArrayList) {
            ArrayList<Object> list = (ArrayList<Object>) msg.obj;
            for (Object obj : list) {
                if (isBucket) {
                    if (obj instanceof FolderInfo) {
                        FolderInfo folderInfo = (FolderInfo) obj;
                        resultList.add(new FolderItem(folderInfo));
                    }
                } else if (obj instanceof FileCache) {
                    FileCache fileInfo = (FileCache) obj;
                    resultList.add(new FileItem(fileInfo));
                }
            }
        }
        return resultList;
    }

    /**
     * Sends the task's current result list in slices of MAX_REPLY_SIZE. Status is 1 only on the
     * final slice and only when all data is done; for 450 file items of a complete task, slices
     * 0–200 and 200–400 go with status 0 and 400–450 with status 1.
     */
    public final void sendResultInChunks(ScanTask task) {
        if (task == null || task.getCallback() == null) {
            FileLog.error(TAG, "callback is null");
            return;
        }
        // An empty list still triggers one callback, so the caller hears about every result
        // message. That call carries whatever status and JSON the task last held.
        if (task.getResultList() == null || task.getResultList().isEmpty()) {
            FileLog.error(TAG, "resultList is empty");
            invokeCallback(task);
            return;
        }
        // Only file lists go through MetaDataWriter. If the cast fails, the error is logged and
        // the chunks are still sent.
        if (!task.isBucket()) {
            try {
                MetaDataWriter.writeMetaData((List) task.getResultList(), task.getSortOption());
            } catch (ClassCastException e) {
                FileLog.error(TAG, "Failed to cast resultList to List<MetaData>");
            }
        }

        int total = task.getResultList().size();
        int totalChunks = (int) Math.ceil(total / (double) MAX_REPLY_SIZE);
        // Bucket listings arrive complete in one message, so their last chunk always carries the
        // final status.
        boolean isAllDataDone = task.isBucket() || task.isComplete();
        for (int i = 0; i < totalChunks; i++) {
            int start = i * MAX_REPLY_SIZE;
            int end = Math.min(start + MAX_REPLY_SIZE, total);

            // subList views slices of the task's list in place; the list is replaced, not appended
            // to, on the next result message.
            List<Object> chunk = task.getResultList().subList(start, end);
            String jsonResult = task.isBucket()
                    ? FolderItem.toJsonArray(chunk) : FileItem.toJsonArray(chunk);
            task.setStatus((i == totalChunks - 1) && isAllDataDone ? 1 : 0);
            task.setJsonResult(jsonResult);
            invokeCallback(task);
        }
    }

    /**
     * Maps each configured relative path to ROOT_PATH + separator + path + separator. For example,
     * "DCIM" becomes ROOT_PATH/DCIM/. The result is stored under the bean's app id, replacing any
     * earlier list for that id.
     */
    public final void addSourcePaths(RecentSourceListBean bean) {
        ArrayList<String> sourcePathList = bean.getPath().stream()
                .map(path -> buildPath(path))
                .collect(Collectors.toCollection(ArrayList::new));
        sourcePaths.put(bean.getAppId(), sourcePathList);
    }

    /**
     * Filters out null beans and beans without a path list before addSourcePaths dereferences
     * them.
     */
    public static boolean hasPath(RecentSourceListBean bean) {
        return bean != null && bean.getPath() != null;
    }

    public static String buildPath(String path) {
        return ConfigConstants.ROOT_PATH + File.separator + path + File.separator;
    }

    /**
     * Reads the recent-source config and builds the package-to-folders map that source scans and
     * source counts use. A null config leaves the map and the observer untouched.
     */
    public final void loadWhitePathsFromConfig() {
        RecentConfigBean config = HiDiskCommonUtil.getRecentConfig(
                AppManager.getInstance().getContext());
        if (config == null) {
            FileLog.error(TAG, "loadWhitePathsFromConfig: config is null");
            return;
        }
        RecentSourceBean recentSourceBean = config.getRecentSourceBean();

        if (recentSourceBean != null) {
            recentSourceBean.getRecentSourceListBeenBeen().stream()
                    .filter(bean -> hasPath(bean))
                    .forEach(bean -> addSourcePaths(bean));
        }
        // The observer receives the live map even when no source bean was configured, in which
        // case the map may be empty.
        IxveTroObserver.getInstance().initWhiteList(sourcePaths);
    }

    /**
     * Registers the recent task under key 7 with a default sort option, whatever sort the request
     * carried, then submits the recent-table upgrade scan that posts results to the handler.
     */
    public final void startRecentTask(IDataCallback callback) {
        SortOption sortOption = new SortOption();
        ScanTask task = new ScanTask(callback, sortOption);
        taskMap.put(7, task);

        FileScanner fileScanner = ScanTaskRegistry.getInstance().getOrCreate("crossDevicegetRecentData");
        AbstractTask scanRecentCategoryTask = new UpGradeRecentTableTask(handler, true);
        fileScanner.submitTask(scanRecentCategoryTask);
    }

    /**
     * Completion and removal both drain the queue for the same key, so the next waiting request
     * starts either way.
     */
    public final void onTaskCompleted(int categoryType) {
        drainTaskQueue(categoryType);
    }

    public final void onTaskRemoved(int categoryType) {
        drainTaskQueue(categoryType);
    }

    /**
     * Only types 0 to 4 have names; any other type yields an empty name, which getCategoryLabel
     * turns into an empty label.
     */
    public final String categoryTypeToName(int categoryType) {
        switch (categoryType) {
            case 0:
                return CategoryEnum.ImageBuckets.name();
            case 1:
                return CategoryEnum.Audio.name();
            case 2:
                return CategoryEnum.VideoBuckets.name();
            case 3:
                return CategoryEnum.Document.name();
            case 4:
                return CategoryEnum.Compress.name();
            default:
                break;
        }
        return "";
    }

    /**
     * Maps a category name to its localized label; both the bucket and plain names of images and
     * videos share one label. Unknown names, a missing context or missing resources give an empty
     * string.
     */
    public final String getCategoryLabel(String categoryName) {
        Context appContext = AppContextHolder.getAppContext();
        if (appContext == null) {
            FileLog.error(TAG, "getRes context null");
            return "";
        }
        Resources res = appContext.getResources();
        if (res == null) {
            FileLog.error(TAG, "getCurrentFolderName res null");
            return "";
        }
        if (CategoryEnum.ImageBuckets.name().equals(categoryName)
                || CategoryEnum.Image.name().equals(categoryName)) {
            return res.getString(R.string.image_category);
        } else if (CategoryEnum.VideoBuckets.name().equals(categoryName)
                || CategoryEnum.Video.name().equals(categoryName)) {
            return res.getString(R.string.video_category);
        } else if (CategoryEnum.Audio.name().equals(categoryName)) {
            return res.getString(R.string.audio_category);
        } else if (CategoryEnum.AppUninstallApk.name().equals(categoryName)) {
            return res.getString(R.string.app_package_category);
        } else if (CategoryEnum.AppInstallApk.name().equals(categoryName)) {
            return res.getString(R.string.apk_install);
        } else if (CategoryEnum.Document.name().equals(categoryName)) {
            return res.getString(R.string.document_category);
        } else if (CategoryEnum.Compress.name().equals(categoryName)) {
            return res.getString(R.string.compress_category);
        }
        return "";
    }

    /**
     * Bucket listings are keyed at categoryType + 1000, so they queue and register apart from file
     * listings of the same category. handleTaskResult applies the same shift when their results
     * come back.
     */
    public final void startAlbumTask(boolean isBucket, int categoryType,
                                IDataCallback callback, SortOption sortOption, String bucketId) {
        int fixedCategoryType = isBucket ? categoryType + 1000 : categoryType;

        ScanTask task = new ScanTask(callback, sortOption);
        taskMap.put(fixedCategoryType, task);

        String categoryName = categoryTypeToName(categoryType);
        String folderName = getCategoryLabel(categoryName);
        // The scan folder is "/ui_storage_root/" plus the localized label; an empty label leaves
        // just "/ui_storage_root/".
        String path = "/ui_storage_root" + File.separator + folderName;
        File folder = new File(path);
        // Bucket scans append the shifted key to the registry name, so the bucket scanner and the
        // file scanner of one category are separate. A bucket scan of type 0 yields
        // "ixveTroImageBuckets1000".
        String taskRegistryKey = "ixveTro"
                + categoryName;
        if (isBucket) {
            taskRegistryKey += fixedCategoryType;
        }
        FileScanner scanner = ScanTaskRegistry.getInstance().getOrCreate(taskRegistryKey);
        // Bucket scans list folders through ScanSpecialCategoryTask; file scans pass the bucketId
        // to ScanCategoryFileByCacheTask, which is null for whole-category listings.
        if (isBucket) {
            scanner.submitTask(new ScanSpecialCategoryTask(
                    AppManager.getInstance().getContext(), handler, categoryType, folder,
                    "key_from_cross_device"));
        } else {
            AbstractTask scanTask = new ScanCategoryFileByCacheTask(handler, categoryType, folder, bucketId, true, true, "key_from_cross_device");
            scanner.submitTask(scanTask);
        }
    }

    /**
     * Registers the task under the plain category key and submits a cache-based category scan. The
     * scanner registry key "ixveTro" + name is the same one a non-bucket album scan of that type
     * uses.
     */
    public final void startCategoryTask(IDataCallback callback, SortOption sortOption, int categoryType) {
        ScanTask task = new ScanTask(callback, sortOption);
        taskMap.put(categoryType, task);

        String categoryName = categoryTypeToName(categoryType);
        String folderName = getCategoryLabel(categoryName);
        String path = "/ui_storage_root" + File.separator + folderName;
        File folder = new File(path);
        AbstractTask scanCategoryFileTask = new ScanCategoryFileByCacheTask(handler, categoryType, folder, null, true, true, "key_from_cross_device");
        scanCategoryFileTask.setCatEnumName(categoryName);

        FileScanner fileScanner = ScanTaskRegistry.getInstance().getOrCreate("ixveTro"
                + categoryName);
        fileScanner.submitTask(scanCategoryFileTask);
    }

    /**
     * Posts the next waiting request for a key, or clears the running flag when none waits. For
     * example, two requests for type 3: the first is posted and sets the flag, the second waits,
     * and the first's completion drain posts the second. After the second completes, the drain
     * finds the queue empty and clears the flag.
     */
    public final void drainTaskQueue(int categoryType) {
        queueLock.lock();
        try {
            LinkedList<Runnable> queue = taskQueues.get(categoryType);
            if (queue == null || queue.isEmpty()) {
                runningFlags.put(categoryType, false);
                return;
            }

            // The flag stays true while the polled request is posted, so a request enqueued in the
            // meantime waits instead of running beside it.
            Runnable nextTask = queue.poll();
            if (nextTask != null) {
                handler.post(nextTask);
            } else {
                runningFlags.put(categoryType, false);
            }
        } finally {
            queueLock.unlock();
        }
    }

    /**
     * Source scans always use key 8, so requests for different packages wait for one another in
     * that one queue.
     */
    public final void startSourceTask(String pkgName, IDataCallback callback, SortOption sortOption) {
        FileLog.info(TAG, "submitScanSourceDataTask start :" + pkgName);
        int categoryType = 8;
        ScanTask task = new ScanTask(callback, sortOption);
        taskMap.put(categoryType, task);

        SourceBean sourceBean = new SourceBean();
        sourceBean.setPkgName(pkgName);
        ArrayList<String> paths = sourcePaths.get(pkgName);
        // A package with no whitelisted folders gets status 1 with empty JSON. The task is removed
        // and a drain is posted; without the drain, the running flag for key 8 would stay set and
        // later source requests would never start.
        if (paths == null || paths.isEmpty()) {
            notifySourceError(pkgName,
                    1, sortOption, callback);
            taskMap.remove(categoryType);
            IxveTroService self = this;
            handler.post(() -> self.drainQueueLater(categoryType));
            return;
        }
        sourceBean.setSourceFolder(paths);
        sourceBean.setIsRefreshing(true);

        FileScanner fileScanner = ScanTaskRegistry.getInstance().getOrCreate("crossDevicegetSourceData");
        AbstractTask scanTask = new ScanSourceFileTask(sourceBean, handler);
        fileScanner.submitTask(scanTask);
    }

    /**
     * Runs drainTaskQueue for this key from a posted runnable.
     */
    public final void drainQueueLater(int categoryType) {
        drainTaskQueue(categoryType);
    }

    /**
     * Sends a source reply with empty JSON for requests that cannot scan; the caller's status
     * tells it why.
     */
    public final void notifySourceError(String pkgName, int status,
                                   SortOption sortOption, IDataCallback callback) {
        if (callback != null) {
            try {
                callback.onSourceDataFinished(pkgName, status, sortOption, "");
            } catch (RemoteException e) {
                FileLog.error(TAG,
                        "RemoteException in onSourceDataFinished: " + e.getMessage());
            }
        }
    }

    /**
     * Sends an album reply with empty JSON, used when the album type does not convert to a valid
     * index.
     */
    public final void notifyAlbumError(int category, String bucketId, int status,
                                  SortOption sortOption, IDataCallback callback) {
        if (callback != null) {
            try {
                callback.onAlbumDataFinished(category, bucketId, status, sortOption, "");
            } catch (RemoteException e) {
                FileLog.error(TAG,
                        "RemoteException in onAlbumDataFinished: " + e.getMessage());
            }
        }
    }

    /**
     * Sends a category reply with empty JSON, used when the category type does not convert to a
     * valid index.
     */
    public final void notifyCategoryError(int category, int finish, int status,
                                     SortOption sortOption, IDataCallback callback) {
        if (callback != null) {
            try {
                callback.onCategoryDataFinished(category, finish, status, sortOption, "");
            } catch (RemoteException e) {
                FileLog.error(TAG,
                        "RemoteException in onCategoryDataFinished: " + e.getMessage());
            }
        }
    }

    /**
     * Factory for computeIfAbsent; the key is not used, and each new key gets its own empty queue.
     */
    public static LinkedList createQueue(Integer key) {
        return new LinkedList();
    }

    /**
     * Appends the request to its key's queue and posts the head at once only when nothing for that
     * key is running. The head polled is the request just added when the queue was empty before.
     */
    public final void enqueueTask(int categoryType, Runnable task) {
        queueLock.lock();
        try {
            LinkedList<Runnable> queue = taskQueues.computeIfAbsent(categoryType, key -> createQueue(key));
            queue.add(task);
            FileLog.info(TAG, "addToTaskQueue success, now size: " + queue.size());
            boolean isRunning = runningFlags.getOrDefault(categoryType, false);
            if (!isRunning) {
                runningFlags.put(categoryType, true);
                Runnable nextTask = queue.poll();
                handler.post(nextTask);
            }
        } finally {
            queueLock.unlock();
        }
    }

    /**
     * File listings of an album are queued under the converted index without the 1000 shift,
     * matching the unshifted key startAlbumTask uses when isBucket is false.
     */
    public void submitAlbumTask(int categoryType,
                                String bucketId,
                                SortOption sortOption,
                                IDataCallback callback) {
        FileLog.info(TAG, "submitScanAlbumDataTask start " + categoryType + " bucketId:" + bucketId);
        int category = CategoryUtil.toTypeIndex(categoryType);
        // A negative converted index is answered at once with status -1 and nothing is queued.
        if (category < 0) {
            notifyAlbumError(categoryType, bucketId,
                    -1, sortOption, callback);
            return;
        }

        Runnable task = createAlbumRunnable(category, false, bucketId, sortOption, callback);
        enqueueTask(category, task);
    }

    /**
     * The runnable captures its arguments now and runs startSourceTask later on the worker thread,
     * when the queue for key 8 reaches it.
     */
    public final Runnable createSourceRunnable(String pkgName, SortOption sortOption, IDataCallback callback) {
        IxveTroService service = IxveTroService.this;
        return () -> service.startSourceTask(pkgName, callback, sortOption);
    }

    public void submitSourceTask(String pkgName, SortOption sortOption, IDataCallback callback) {
        Runnable task = createSourceRunnable(pkgName, sortOption, callback);
        enqueueTask(8, task);
    }

    /**
     * Converts the raw type. Indexes 0 and 2 become bucket listings keyed at +1000, so type 0
     * queues under 1000. Index 7 becomes a recent scan, and any other valid index becomes a plain
     * category scan under its own key.
     */
    public void submitCategoryTask(int category, SortOption sortOption, IDataCallback callback) {
        int categoryType = CategoryUtil.toTypeIndex(category);
        if (categoryType < 0) {
            notifyCategoryError(category, 1,
                    -1, sortOption, callback);
            return;
        }
        FileLog.info(TAG, "submitScanTask categoryType: " + category + "sortOption: "
                + sortOption.getSortType() + " isAsc " + sortOption.isAscending());

        Runnable task;
        if (categoryType == 0 || categoryType == 2) {
            task = createAlbumRunnable(categoryType, true, null, sortOption, callback);
            categoryType += 1000;
        } else if (categoryType == 7) {
            task = createRecentRunnable(callback);
        } else {
            task = createCategoryRunnable(categoryType, sortOption, callback);
        }

        enqueueTask(categoryType, task);
    }

    /**
     * Defers startCategoryTask until the queue for this category reaches the runnable.
     */
    public final Runnable createCategoryRunnable(int categoryType, SortOption sortOption, IDataCallback callback) {
        IxveTroService service = IxveTroService.this;
        return () -> service.startCategoryTask(callback, sortOption, categoryType);
    }

    /**
     * Defers startAlbumTask; isBucket selects both the shifted key and the kind of scan it
     * submits.
     */
    public final Runnable createAlbumRunnable(int category, boolean isBucket, String bucketId,
                                         SortOption sortOption, IDataCallback callback) {
        IxveTroService service = IxveTroService.this;
        return () -> service.startAlbumTask(isBucket, category, callback, sortOption, bucketId);
    }

    /**
     * Only the callback is captured; startRecentTask builds its own default sort option.
     */
    public final Runnable createRecentRunnable(IDataCallback callback) {
        IxveTroService service = IxveTroService.this;
        return () -> service.startRecentTask(callback);
    }
}
