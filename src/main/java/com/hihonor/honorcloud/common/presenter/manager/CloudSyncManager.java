/*
 * Binds a remote file-sync service through its AIDL interface and keeps an in-memory cache of that
 * service's sync metadata rows, read from its content provider. Path and id lookups are answered
 * from that cache. connectService starts the bind. onServiceConnected registers the sync and
 * privacy callbacks, then on a worker task refreshes the sync switch, reloads syncMetas and asks
 * for a non-immediate sync. Service callbacks reload the switches and the cache, then pass each
 * event to every registered CloudCallback. Most lookups return empty results while fileSyncSwitch
 * is false, and remote calls are skipped, with a fresh bind attempt, while the service is not
 * connected.
 */
package com.hihonor.honorcloud.common.presenter.manager;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.fileservice.IHnFileService;
import com.hihonor.fileservice.IHnFileServiceCallback;
import com.hihonor.fileservice.IHnFileServicePrivacyCallback;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.model.db.label.entity.ThumbnailPath;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;

import app.filecache.FileCache;
import app.label.LabelDataController;
import app.common3.AppInfo2;
import app.common3.BackgroundExecutor;
import app.common3.SharedPreferenceUtil;
import app.cloudfile.PagedResult;
import app.config.CloudConfig;
import app.file3.CommonFileHelper;
import app.log2.LogMaskUtil;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.resources.StringIds2;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.NetworkUtils;
import app.util3.ReportUtil;
import app.path.PathUtils;
import model.FileItem;
import ui.DeviceFeatures;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * 云空间 同步管理
 */
public class CloudSyncManager {
    public static final String TAG = "CloudSyncManager";

    /**
     * Content URI of the service's sync metadata table. queryAllSyncMetas, searchCloudFiles and
     * querySyncMetaCount read it, and deleteSyncMetaData deletes from it;
     * queryRecentDeleteFileCache parses the same string on its own.
     */
    private static final Uri CLOUD_SYNC_META_URI = Uri.parse("content://com.hihonor.fileservice.clientSync/metadata");

    /**
     * Lazily created singleton. It is volatile so the double-checked locking in getInstance never
     * hands out a half-built object to another thread.
     */
    private static volatile CloudSyncManager instance;

    /**
     * Listeners for sync and download events. The list is copy-on-write so binder and worker
     * threads can iterate it while other code adds or removes listeners; null entries are filtered
     * out at every dispatch.
     */
    private final List<CloudCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Static flag set true in onServiceConnected and false on disconnect or unbind. connectService
     * checks it to avoid binding twice, and every remote call path tests it through
     * isFileServiceConnected.
     */
    private static volatile boolean fileServiceConnected = false;

    /**
     * Cached answer from the service's sync switch query. Most path lookups return empty or null
     * while it is false, and isFileSyncEnabled forces it to false whenever the service is not
     * connected.
     */
    private volatile boolean fileSyncSwitch;

    /**
     * Used only to parse the thumbnail JSON strings stored in metadata rows.
     */
    private Gson gson = new Gson();

    /**
     * Binder proxy set in onServiceConnected; calls through it are guarded by
     * isFileServiceConnected everywhere except the disconnect handler.
     */
    private volatile IHnFileService fileService;

    /**
     * Cached mobile-data permission from the service. While it is false, startDownload on a
     * cellular-only connection shows a confirm dialog instead of downloading.
     */
    private volatile boolean mobileDataSwitch = false;

    /**
     * Cache of the metadata rows. It is replaced by a fresh list from queryAllSyncMetas, so a
     * reader already iterating the old list keeps a consistent snapshot; it is cleared on
     * disconnect and when a refresh finds the switch off.
     */
    private volatile List<EntityMeta> syncMetas = new CopyOnWriteArrayList<>();

    /**
     * Holds -1 until setSyncStatus stores a value; nothing in this class reads it except
     * getSyncStatus.
     */
    private int syncStatus = -1;

    /**
     * Receives the user's privacy choice forwarded by the service; it is null until
     * setPrivacyCallback and after clearPrivacyCallback, and choices arriving then are dropped.
     */
    private HnFileServicePrivacyCallback privacyCallback;

    /**
     * Binder stub the service calls back on. Sync progress is forwarded at once, download progress
     * is posted to BackgroundExecutor, and both end events first reload switches and cached
     * metadata on a worker so listeners see fresh state.
     */
    private final IHnFileServiceCallback fileServiceCallback = new IHnFileServiceCallback.Stub() {

        @Override
        public void onSyncProgress(Bundle result) {
            // A null bundle is dropped so no listener has to handle it.
            if (result == null) {
                return;
            }
            FileLog.info(TAG, "onSyncProgress():result = " + result.getInt("result") + ", count = " + result.getInt("count"));
            // This event alone is passed on directly on the binder thread.
            callbacks.stream().filter(Objects::nonNull).forEach(callback -> {
                callback.onSyncProgress(result);
            });
        }

        @Override
        public void onSyncEnd(Bundle result) {
            // Moved off the binder thread because each step below makes IPC or provider calls.
            TaskExecutor.getInstance().submit(new ICSimple() {
                @Override
                public void call() {
                    // Order matters: queryAllSyncMetas returns nothing while fileSyncSwitch is
                    // false, so the switch must be refreshed before the cache is rebuilt, and
                    // listeners are told last so they read the new data.
                    refreshFileSyncSwitch();
                    refreshMobileDataSwitch();
                    LabelDataController.reloadLabels();
                    SearchServiceLabelManager.getInstance().refreshLabelMap();
                    BookMarkManager.getInstance().loadBookMarks();
                    syncMetas = queryAllSyncMetas();
                    // With the empty bundle from notifySyncEnd, getInt falls back to 0 for both
                    // logged values.
                    FileLog.info(TAG, "onSyncEnd():result = " + result.getInt("result") + ", count = " + result.getInt("count"));
                    callbacks.stream().filter(Objects::nonNull).forEach(callback -> {
                        callback.onSyncEnd(result);
                    });
                }
            });
        }

        @Override
        public void onDownLoadProgress(Bundle progressBundle) {
            // The bundle is handed to BackgroundExecutor so listener work does not run on the
            // binder thread.
            BackgroundExecutor.execute(() -> dispatchDownLoadProgress(progressBundle));
        }

        private void dispatchDownLoadProgress(Bundle progressBundle) {
            // The keys read here are only logged; each listener receives the same bundle
            // unchanged.
            FileLog.info(TAG, "onDownLoadProgress():newDownloadProgress = " + progressBundle.getInt("downloadProgress")
                + ", taskId = " + progressBundle.getString("taskId"));
            callbacks.stream().filter(Objects::nonNull).forEach(callback -> {
                callback.onDownLoadProgress(progressBundle);
            });
        }

        @Override
        public void onDownLoadEnd(Bundle finishBundle) {
            // Same reload sequence as the sync-end handler, without the label and bookmark
            // reloads.
            TaskExecutor.getInstance().submit(new ICSimple() {
                @Override
                public void call() {
                    refreshFileSyncSwitch();
                    refreshMobileDataSwitch();
                    syncMetas = queryAllSyncMetas();
                    int result = finishBundle.getInt("result");
                    int[] sucIds = finishBundle.getIntArray("downloadSuccessIds");
                    int[] failIds = finishBundle.getIntArray("downloadFailIds");
                    // Missing id arrays are replaced with empty ones and written back into the
                    // bundle, so every listener can read both keys without null checks.
                    if (sucIds == null) {
                        sucIds = new int[0];
                        finishBundle.putIntArray("downloadSuccessIds", sucIds);
                    }
                    if (failIds == null) {
                        failIds = new int[0];
                        finishBundle.putIntArray("downloadFailIds", failIds);
                    }
                    FileLog.info(TAG, "onDownLoadEnd():result = " + result + ", sucIds = " +
                        Arrays.toString(sucIds) + ", failIds = " + Arrays.toString(failIds));
                    callbacks.stream().filter(Objects::nonNull).forEach(callback -> {
                        callback.onDownLoadEnd(finishBundle);
                    });
                }
            });
        }
    };

    /**
     * Forwards only the boolean from the service's privacy prompt to the single privacyCallback.
     */
    private final IHnFileServicePrivacyCallback privacyServiceCallback = new IHnFileServicePrivacyCallback.Stub() {
        @Override
        public void onFileServicePrivacyChoose(Bundle data) {
            // getBoolean yields false when the key is absent, which the callback receives as not
            // allowed.
            boolean isAllowed = data.getBoolean("CloudSyncAfterAllowPrivacy");
            if (privacyCallback != null) {
                privacyCallback.onFileServicePrivacyChoose(isAllowed);
            }
        }
    };

    /**
     * Escapes LIKE wildcards so the search token matches literally under the ESCAPE '\\' clause in
     * searchCloudFiles; null becomes an empty string and the token is trimmed first.
     */
    private static String escapeLikePattern(String keyword) {
        if (keyword == null) {
            return "";
        }
        String pattern = keyword.trim();
        // Backslash must come first: escaping it after % or _ would double the backslashes just
        // added. Example: " a_b% " trims to a_b% and becomes a\_b\%.
        String[] specialChar = new String[] {"\\", "%", "_"};
        for (String item : specialChar) {
            if (pattern.contains(item)) {
                pattern = pattern.replace(item, "\\" + item);
            }
        }
        return pattern;
    }

    /**
     * getInstance
     *
     * @return CloudSyncManager
     */
    public static CloudSyncManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CloudSyncManager.class) {
                if (instance == null) {
                    instance = new CloudSyncManager();
                }
            }
        }

        return instance;
    }

    /**
     * 云服务是否获取隐私协议
     *
     * @param context context
     * @return 是否允许
     */
    public static boolean isFileServiceAllowed(Context context) {
        // Asks a provider through ContentResolver.call; a null reply counts as not allowed, and
        // exceptions thrown by call are not caught here.
        Uri downloadBuriedPointUri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/");
        ContentResolver resolver = context.getContentResolver();
        Bundle result = resolver.call(downloadBuriedPointUri, "isAllowedFileService", null, null);
        boolean isAllowed;
        if (result == null) {
            FileLog.info(TAG, "File CloudSyncManager FileServicePrivacy bundle is null!!!");
            isAllowed = false;
        } else {
            // A reply without the key also counts as not allowed.
            isAllowed = result.getBoolean("file_service_switch", false);
        }

        return isAllowed;
    }

    /**
     * unbindFileService
     *
     * @param context context
     */
    public void unbindFileService(Context context) {
        FileLog.info(TAG, "unbind remote file service");
        if (AppInfo2.isRestricted()) {
            return;
        }
        if (!DeviceFeatures.isSupported()) {
            return;
        }
        // unbindService does not deliver onServiceDisconnected, so only the flag is reset here.
        // syncMetas and the registered callbacks stay as they are, though isFileSyncEnabled
        // reports false afterwards. The gating above matches connectService.
        if (context != null) {
            try {
                context.unbindService(serviceConnection);
                fileServiceConnected = false;
            } catch (Exception e) {
                // An exception, such as unbinding a connection that was never bound, is logged and
                // leaves fileServiceConnected unchanged.
                FileLog.error(TAG, "unbinde remote file service exception");
            }
        }
    }

    /**
     * clearPrivacyCallback
     */
    public void clearPrivacyCallback() {
        privacyCallback = null;
    }

    /**
     * startDownload
     *
     * @param context        context
     * @param bundle         bundle
     * @param fileSizeSum    fileSizeSum
     * @param startCallBack  startCallBack
     */
    public void startDownload(final Context context, final Bundle bundle, final long fileSizeSum,
        final StartDownLoadCallBack startCallBack) {
        // The size is recorded in the report parameters before any check, so it is set even when
        // the download is refused below.
        ReportParamCache.getInstance().getParam(990360083).put("size", (int) fileSizeSum);
        // Wi-Fi skips all three checks below. With neither Wi-Fi nor cellular the caller gets
        // onError and a toast; on cellular the download also needs the mobile-data switch and a
        // size within the limit, otherwise a dialog asks the user.
        if (!NetworkUtils.isWifiConnected(context)) {
            if (!NetworkUtils.isCellularConnected(context)) {
                FileLog.warn(TAG, "No Internet connection.");
                if (startCallBack != null) {
                    startCallBack.onError(CloudConfig.globalFavoritesIndex);
                }
                BackgroundExecutor.execute(() -> showNetDisconnectToast(context));
                return;
            }
            // Each refusal calls onError first; the dialog may later call onRestart and retry
            // through downloadFiles with isForce set.
            if (!mobileDataSwitch) {
                if (startCallBack != null) {
                    startCallBack.onError(CloudConfig.yoyoMemoriesIndex);
                }
                showChooseMobileDataDialog(context, bundle, startCallBack);
                return;
            }
            // Integer division by 1,000,000 truncates: 100,999,999 bytes gives 100 and passes,
            // while 101,000,000 gives 101 and opens the oversize dialog.
            long fileSizeSumMb = fileSizeSum / 1000000L;
            if (fileSizeSumMb > 100) {
                if (startCallBack != null) {
                    startCallBack.onError(CloudConfig.favoritesSpaceIndex);
                }
                showMobileDataOversizeDialog(context, bundle, startCallBack);
                return;
            }
        }
        // This check runs on every network type. Equal sizes also refuse, so 500 bytes free for a
        // 500-byte request shows the no-space toast and calls no callback.
        try {
            String externalPath = PathUtils.getSafePath(Environment.getExternalStorageDirectory());
            long availableSize = CommonFileHelper.getAvailableSpace(externalPath);
            FileLog.debug(TAG, "availableSize is " + availableSize);
            if (availableSize <= fileSizeSum) {
                BackgroundExecutor.execute(() -> showNoSpaceToast(context));
                return;
            }
        } catch (Exception e) {
            FileLog.error(TAG, "check exist space when downloading.");
        }
        downloadFiles(bundle, startCallBack);
    }

    /**
     * downloadFiles
     *
     * @param bundle        bundle
     * @param startCallBack startCallBack
     */
    public void downloadFiles(Bundle bundle, StartDownLoadCallBack startCallBack) {
        // When not connected nothing happens beyond the bind attempt inside
        // isFileServiceConnected, and the callback receives neither onStart nor onError.
        if (isFileServiceConnected()) {
            // fileIdList is expected to be present, since Arrays.stream is applied to it directly.
            // Cached rows whose _id is in it get status 3 at once, before the remote call, so
            // lookups such as querySyncMetaStatus see the change straight away.
            int[] cloudIdStates = bundle.getIntArray("fileIdList");
            for (EntityMeta meta : syncMetas) {
                int cloudId = meta.getId();
                if (Arrays.stream(cloudIdStates).anyMatch(item -> isSameId(cloudId, item))) {
                    meta.setStatus(3);
                }
            }
            TaskExecutor.getInstance().submit(new ICSimple() {
                @Override
                public void call() {
                    try {
                        FileLog.warn(TAG, "downLoadFiles");
                        // The remote call runs on a worker. A RemoteException is only logged, so
                        // the caller then receives no onStart.
                        String taskId = fileService.downLoadFiles(bundle);
                        ReportUtil.reportCloudDownload(
                            ReportParamCache.getInstance().getParam(990360083).put("id", taskId));
                        BackgroundExecutor.execute(() -> {
                            if (startCallBack != null) {
                                startCallBack.onStart(taskId);
                            }
                        });
                    } catch (RemoteException e) {
                        FileLog.error(TAG, "remote file servicec exception.");
                    }
                }
            });
        }
    }

    /**
     * getSmallThumbnailName
     *
     * @param thumbnailStr thumbnailStr
     * @return String
     */
    public String getSmallThumbnailName(String thumbnailStr) {
        // Parses the thumbnail JSON and returns the small entry's name. Empty input, a JSON null
        // or a missing entry gives an empty string; malformed JSON is not caught, so Gson's
        // exception reaches the caller.
        if (TextUtils.isEmpty(thumbnailStr)) {
            return "";
        }
        ThumbnailPath thumbnailObj = gson.fromJson(thumbnailStr, ThumbnailPath.class);
        if (thumbnailObj == null) {
            return "";
        }
        ThumbnailPath.ThumbnailBean smallthumbnail = thumbnailObj.smallthumbnail;
        if (smallthumbnail == null) {
            return "";
        }
        return smallthumbnail.name;
    }

    /**
     * getThumbnailName
     *
     * @param thumbnailStr thumbnailStr
     * @return String
     */
    public String getThumbnailName(String thumbnailStr) {
        if (TextUtils.isEmpty(thumbnailStr)) {
            return "";
        }
        // Grid view takes the large thumbnail and list view the small one; whichever is needed, a
        // missing entry yields an empty string.
        boolean isGridModeShow = HiDiskCommonUtil.isGridModeShown();
        ThumbnailPath thumbnailObj = gson.fromJson(thumbnailStr, ThumbnailPath.class);
        if (thumbnailObj == null) {
            return "";
        }

        String name;
        if (isGridModeShow) {
            ThumbnailPath.ThumbnailBean largeThumbnail = thumbnailObj.largethumbnail;
            if (largeThumbnail == null) {
                return "";
            }
            name = largeThumbnail.name;
        } else {
            ThumbnailPath.ThumbnailBean smallThumbnail = thumbnailObj.smallthumbnail;
            if (smallThumbnail == null) {
                return "";
            }
            name = smallThumbnail.name;
        }
        return name;
    }

    /**
     * 搜索云空间文件与本地标签文件
     *
     * @param searchParam searchParam
     * @return <T>
     */
    public <T extends FileItem> List<T> searchFiles(PagedResult searchParam) {
        // Merges cloud metadata rows that match the token with locally labelled files. The
        // caller's own items only take part in de-duplication.
        if (searchParam == null) {
            LogMaskUtil.warn(TAG, "searchParam is null,return");
            return new ArrayList<>();
        }

        String token = searchParam.getToken();
        ArrayList items = searchParam.getItems();
        List<T> itemsAll = new ArrayList<>();
        List<EntityMeta> cloudFiles = searchCloudFiles(searchParam);
        // Cloud matches are always returned, even when the search is marked failed.
        if (cloudFiles.size() > 0) {
            itemsAll.addAll(CloudUtils.queryFileListParallel(cloudFiles, true));
        }
        // Label results are skipped entirely when the search is marked failed.
        if (!searchParam.isFailed()) {

            Set<String> lowerCaseSet = new HashSet<>();
            for (T item : itemsAll) {
                lowerCaseSet.add(item.getFilePath().toLowerCase(Locale.ROOT));
            }
            // The caller's items are added only to this set, not to the returned list, so a label
            // file already shown by the caller is not repeated.
            for (Object itemObj : items) {
                FileItem item = (FileItem) itemObj;
                lowerCaseSet.add(item.getFilePath().toLowerCase(Locale.ROOT));
            }
            List<T> labelFiles = queryLabelFiles(token);
            for (T item : labelFiles) {
                if (!lowerCaseSet.contains(item.getFilePath().toLowerCase(Locale.ROOT))) {
                    itemsAll.add(item);
                }
            }
        }
        return itemsAll;
    }

    /**
     * 获取同步状态
     *
     * @return int
     */
    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * refreshFileSyncSwitch
     *
     * @return boolean
     */
    public boolean refreshFileSyncSwitch() {
        // Without a connection this returns false and leaves the cached switch as it was.
        if (isFileServiceConnected()) {
            try {
                fileSyncSwitch = fileService.getFileSyncSwitchState();
                // When the service reports sync off, the cache is cleared at once so path lookups
                // stop returning old rows.
                if (!fileSyncSwitch) {
                    syncMetas.clear();
                }
                Context context = AppManager.getInstance().getContext();
                // Once sync is reported on, the stored cloud_switch flag, which defaults to true,
                // is set to false; nothing here sets it back.
                if (fileSyncSwitch && SharedPreferenceUtil.getBoolean(context, "cloud_switch", "switch", true)) {
                    SharedPreferenceUtil.putBoolean(context, "cloud_switch", "switch", false);
                }
                FileLog.info(TAG, "getFileSyncSwitchState " + fileSyncSwitch);
                return fileSyncSwitch;
            } catch (RemoteException e) {
                FileLog.error(TAG, "remote file servicec exception.");
                // A RemoteException returns false but leaves the cached fileSyncSwitch unchanged.
                return false;
            }
        }
        return false;
    }

    /**
     * refreshMobileDataSwitch
     *
     * @return boolean
     */
    public boolean refreshMobileDataSwitch() {
        // Like refreshFileSyncSwitch, a failure or missing connection returns false and leaves the
        // cached value as it was.
        if (isFileServiceConnected()) {
            try {
                FileLog.info(TAG, "getMobileDataSwitchState");
                mobileDataSwitch = fileService.getMobileDataSwitchState();
                return mobileDataSwitch;
            } catch (RemoteException e) {
                FileLog.error(TAG, "remote file servicec exception.");
                return false;
            }
        }
        return false;
    }

    /**
     * getSyncInfo
     *
     * @return Bundle
     */
    public Bundle getSyncInfo() {
        // Starts as an empty Bundle, which is what callers get when not connected or when the
        // remote call throws; otherwise the service's reply is returned as it is.
        Bundle result = new Bundle();
        if (isFileServiceConnected()) {
            try {
                FileLog.warn(TAG, "getSyncInfo");
                result = fileService.getSyncInfo();
            } catch (RemoteException e) {
                FileLog.error(TAG, "remote file servicec exception.");
            }
        }
        return result;
    }

    /**
     * isFileSyncEnabled
     *
     * @return boolean
     */
    public boolean isFileSyncEnabled() {
        // Resets the cached value when the service is gone, so a true from before an unbind or
        // disconnect is not reported.
        if (!fileServiceConnected) {
            fileSyncSwitch = false;
        }
        return fileSyncSwitch;
    }

    /**
     * refreshCloudStates
     */
    public void refreshCloudStates() {
        // Lets each listener re-read state; the disconnect handler also calls this after clearing
        // the cache.
        callbacks.stream().filter(Objects::nonNull).forEach(callback -> {
            callback.refreshCloudState();
        });
    }

    /**
     * refreshSyncState
     */
    public void refreshSyncState() {
        // Same order as the sync-end handler, switch first, but run synchronously on the calling
        // thread, which therefore makes blocking IPC and provider calls.
        refreshFileSyncSwitch();
        refreshMobileDataSwitch();
        syncMetas = queryAllSyncMetas();
    }

    /**
     * deleteSyncMetaData
     *
     * @param filePaths filePaths
     */
    public void deleteSyncMetaData(List<String> filePaths) {
        FileLog.info(TAG, "deleteSyncMetaData enter");
        List<EntityMeta> filterdMetas = syncMetas.stream().filter((meta) -> {
            return isNotInPaths(filePaths, meta);
        }).collect(Collectors.toList());
        // The cache is trimmed at once on the calling thread, and the provider rows are deleted
        // later on a worker, one delete per path by exact file_path match.
        syncMetas.removeIf((meta) -> !isNotInPaths(filePaths, meta));
        TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() {
                Context context = AppManager.getInstance().getContext();
                ContentResolver resolver = context.getContentResolver();
                String selection = "file_path" + " = ?";
                // count sums the rows each delete reports and is only logged; a failed delete is
                // logged and the loop moves on to the next path.
                int count = 0;
                for (String filePath : filePaths) {
                    String[] selectionArgs = {
                        filePath
                    };
                    try {
                        count += resolver.delete(CLOUD_SYNC_META_URI, selection, selectionArgs);
                    } catch (Exception e) {
                        FileLog.error(TAG, "deleteSyncMetaData Exception" + e.getMessage());
                    }
                }
                FileLog.info(TAG, "deleteSyncMetaData count =  " + count);
            }
        });
    }

    /**
     * notifyDeleteData
     */
    public void notifyDeleteData() {
        // Fires a provider call with no arguments on a worker; its result is ignored and any
        // exception is logged.
        TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() {
                FileLog.info(TAG, "notifyDeleteData enter");
                Context context = AppManager.getInstance().getContext();
                Uri uri = Uri.parse("content://com.hihonor.fileservice.clientSync/");
                String method = "notifyDeleteData";
                ContentResolver resolver = context.getContentResolver();
                try {
                    resolver.call(uri, method, null, null);
                } catch (Exception e) {
                    FileLog.error(TAG, "notifyDeleteData Exception");
                }
            }
        });
    }

    /**
     * notifySyncEnd
     */
    public void notifySyncEnd() {
        // Runs the same stub handler the service calls, with an empty bundle, so a local caller
        // triggers the full reload and listener fan-out.
        FileLog.info(TAG, "onSyncEnd refresh data");
        try {
            // This is a direct Java call on the stub, not IPC; the catch is there because the
            // interface method declares RemoteException.
            fileServiceCallback.onSyncEnd(new Bundle());
        } catch (RemoteException e) {
            FileLog.info(TAG, "onSyncEnd error");
        }
    }

    /**
     * queryAllLocalMetaPaths
     *
     * @param filePath filePath
     * @return List<String>
     */
    public List<String> queryAllLocalMetaPaths(String filePath) {
        FileLog.info(TAG, "queryAllLocalMetaPaths enter");
        List<String> paths = new LinkedList<>();
        // Only paths under ConfigConstants.EMULATED_MY_FILE_PATH are accepted here, not the recycle prefix the other
        // queries allow. A null path passes this check but matches no parent.
        if (filePath != null && !filePath.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            return paths;
        }
        if (!fileSyncSwitch) {
            return paths;
        }
        // Takes direct children of filePath and keeps only rows with no guid; for those that are
        // directories it adds every descendant through queryAllSyncMetaPaths, which applies no
        // guid filter. Example: /r/a with no guid and is_dir 1, whose child /r/a/b has a guid,
        // yields both paths.
        List<EntityMeta> filterdMetas =
            syncMetas.stream().filter((meta) -> { return matchesParentPath(filePath, meta); })
                .collect(Collectors.toList());
        for (int i = 0; i < filterdMetas.size(); i++) {
            EntityMeta meta = filterdMetas.get(i);
            if (meta.getGuid() == null) {
                String itemPath = meta.getFilePath();
                paths.add(itemPath);
                if (meta.getIsDir() == 1) {
                    List<String> queryedPaths = queryAllSyncMetaPaths(itemPath);
                    paths.addAll(queryedPaths);
                }
            }
        }
        return paths;
    }

    /**
     * queryAllSyncMetaData
     *
     * @return List<EntityMeta>
     */
    public List<EntityMeta> queryAllSyncMetaData() {
        // A null path passes querySyncMetaData's prefix check and reaches its empty-path branch,
        // which returns a copy of the whole cache.
        return querySyncMetaData(null);
    }

    /**
     * queryAllSyncMetas
     *
     * @return List<EntityMeta>
     */
    public List<EntityMeta> queryAllSyncMetas() {
        // Reads the full metadata table from the provider into a new copy-on-write list; callers
        // assign the result to syncMetas.
        FileLog.info(TAG, "queryAllSyncMetaPaths enter");
        List<EntityMeta> metas = new CopyOnWriteArrayList<>();
        // Returns an empty list without querying when sync is off or the cloud app is missing, so
        // assigning the result also empties the cache.
        if (!fileSyncSwitch) {
            return metas;
        }
        Context context = AppManager.getInstance().getContext();
        if (!CloudUtils.isHonorCloudInstalled(context)) {
            return metas;
        }

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(CLOUD_SYNC_META_URI, null, null, null, null);
            if (cursor != null) {
                FileLog.info(TAG, "get cursor cnt is" + cursor.getCount());
                // Column indexes are looked up once before the loop. Any exception while reading
                // is logged and the rows read so far are returned.
                int filePathIndex = cursor.getColumnIndex("file_path");
                int statusIndex = cursor.getColumnIndex("status");
                int isDirIndex = cursor.getColumnIndex("is_dir");
                int parentIndex = cursor.getColumnIndex("parent_path");
                int modifyTimeIndex = cursor.getColumnIndex("modify_time");
                int sizeIndex = cursor.getColumnIndex("size");
                int guidIndex = cursor.getColumnIndex("guid");
                int idIndex = cursor.getColumnIndex("_id");
                int hashIndex = cursor.getColumnIndex("hash");
                int thumbIndex = cursor.getColumnIndex("thumbnail");
                int dirtyIndex = cursor.getColumnIndex("dirty");
                int recycleTimeIndex = cursor.getColumnIndex("recycleTime");
                while (cursor.moveToNext()) {
                    EntityMeta meta = new EntityMeta();
                    meta.setFilePath(cursor.getString(filePathIndex));
                    meta.setStatus(cursor.getInt(statusIndex));
                    meta.setIsDir(cursor.getInt(isDirIndex));
                    meta.setParentPath(cursor.getString(parentIndex));
                    meta.setModifyTime(cursor.getLong(modifyTimeIndex));
                    meta.setSize(cursor.getLong(sizeIndex));
                    meta.setGuid(cursor.getString(guidIndex));
                    meta.setId(cursor.getInt(idIndex));
                    meta.setHash(cursor.getString(hashIndex));
                    meta.setThumbnail(cursor.getString(thumbIndex));
                    meta.setDirty(cursor.getInt(dirtyIndex));
                    meta.setRecycleTime(cursor.getLong(recycleTimeIndex));
                    metas.add(meta);
                }
            } else {
                FileLog.info(TAG, "cursor is null");
            }
        } catch (Exception e) {
            FileLog.info(TAG, "query exception, uri = " + CLOUD_SYNC_META_URI.toString() + "exce:" + e.getMessage());
        } finally {
            // The cursor is closed on every path through finally, including the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return metas;
    }

    /**
     * queryAllSyncMetaPaths
     *
     * @param filePath filePath
     * @return List<String>
     */
    public List<String> queryAllSyncMetaPaths(String filePath) {
        FileLog.info(TAG, "queryAllSyncMetaPaths enter");
        List<String> paths = new LinkedList<>();
        // Only null, paths under ConfigConstants.EMULATED_MY_FILE_PATH, or paths under ConfigConstants.STORAGE_ROOT_PATH +
        // "/.File_Recycle/" are queried. Anything else returns an empty list.
        if (filePath != null && !filePath.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)
            && !filePath.startsWith(ConfigConstants.STORAGE_ROOT_PATH + "/.File_Recycle" + File.separator)) {
            FileLog.info(TAG, "queryAllSyncMetaPaths filePath = " + PathUtils.maskPath(filePath));
            return paths;
        }
        if (!fileSyncSwitch) {
            return paths;
        }
        List<EntityMeta> filterdMetas =
            syncMetas.stream().filter((meta) -> {
            return matchesParentPathOfChild(filePath, meta);
        }).collect(Collectors.toList());
        // Depth-first: each child path is followed at once by all paths under it when is_dir is 1.
        // Example: children /p/a (a directory) and /p/b give /p/a, then everything under /p/a,
        // then /p/b.
        for (int i = 0; i < filterdMetas.size(); i++) {
            EntityMeta meta = filterdMetas.get(i);
            String itemPath = meta.getFilePath();
            paths.add(itemPath);
            if (meta.getIsDir() == 1) {
                List<String> queryedPaths = queryAllSyncMetaPaths(itemPath);
                paths.addAll(queryedPaths);
            }
            FileLog.info(TAG, "file path = " + PathUtils.maskPath(filePath));
        }
        return paths;
    }

    /**
     * isSyncedFile
     *
     * @param path path
     * @return boolean
     */
    public boolean isSyncedFile(String path) {
        // Calls through getInstance, which returns this same singleton. True only when a cached
        // row has exactly this path and CloudUtils.hasGuidMeta accepts it.
        EntityMeta meta = CloudSyncManager.getInstance().querySyncMetaByPath(path);
        if (meta == null) {
            return false;
        }
        return CloudUtils.hasGuidMeta(meta);
    }

    /**
     * isCloudFile
     *
     * @param path path
     * @return boolean
     */
    public boolean isCloudFile(String path) {
        // Same lookup as isSyncedFile; the verdict comes from CloudUtils.isCloudOnlyEntity
        // instead.
        EntityMeta meta = CloudSyncManager.getInstance().querySyncMetaByPath(path);
        if (meta == null) {
            return false;
        }
        return CloudUtils.isCloudOnlyEntity(meta);
    }

    /**
     * queryRootSyncMetaData
     *
     * @return List<EntityMeta>
     */
    public List<EntityMeta> queryRootSyncMetaData() {
        // Direct cached children of ConfigConstants.EMULATED_MY_FILE_PATH.
        return querySyncMetaData(ConfigConstants.EMULATED_MY_FILE_PATH);
    }

    /**
     * queryRecentDeleteFileCache
     *
     * @return List<FileCache>
     */
    public List<FileCache> queryRecentDeleteFileCache() {
        // Unlike most reads, this queries the provider directly for rows with status = 1 instead
        // of using the cache, and it does not check the sync switch.
        FileLog.info(TAG, "queryRecentDeleteFileCache enter");
        List<FileCache> fileItemList = new LinkedList<>();
        Context context = AppManager.getInstance().getContext();
        Uri syncUri = Uri.parse("content://com.hihonor.fileservice.clientSync/metadata");
        ContentResolver resolver = context.getContentResolver();
        String selection = "status = 1";
        Cursor cursor = null;
        try {
            cursor = resolver.query(syncUri, null, selection, null, null);
            if (cursor == null) {
                FileLog.info(TAG, "querySyncFileCache cursor is null");
                return fileItemList;
            }
            FileLog.info(TAG, "get cursor cnt is" + cursor.getCount());
            int filePathIndex = cursor.getColumnIndex("file_path");
            int statusIndex = cursor.getColumnIndex("status");
            int isDirIndex = cursor.getColumnIndex("is_dir");
            int parentIndex = cursor.getColumnIndex("parent_path");
            int sizeIndex = cursor.getColumnIndex("size");
            int guidIndex = cursor.getColumnIndex("guid");
            int idIndex = cursor.getColumnIndex("_id");
            int thumbIndex = cursor.getColumnIndex("thumbnail");
            int recycleTimeIndex = cursor.getColumnIndex("recycleTime");
            while (cursor.moveToNext()) {
                FileCache fileItem = new FileCache(new File(cursor.getString(filePathIndex)));
                // is_dir 0 marks a file, and any other value a directory.
                fileItem.setIsFile(cursor.getInt(isDirIndex) == 0);
                fileItem.setFileSize(cursor.getLong(sizeIndex));
                fileItem.setCloudId(cursor.getInt(idIndex));
                fileItem.setGuid(cursor.getString(guidIndex));
                fileItem.setFileParent(cursor.getString(parentIndex));
                fileItem.setCloudThumbnailPath(cursor.getString(thumbIndex));
                // recycleTime fills both the numeric last-modified value and the formatted modify
                // time; the row's modify_time column is not read here.
                fileItem.setLastModified(cursor.getLong(recycleTimeIndex));
                fileItem.setModifyTime(TimeUtil.formatGmtDateTime(cursor.getLong(recycleTimeIndex)));
                fileItem.setCloudStatus(cursor.getInt(statusIndex));
                fileItemList.add(fileItem);
            }
        } catch (Exception e) {
            FileLog.info(TAG, "querySyncFileCache exception, uri = " + syncUri.toString() + "exce:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileItemList;
    }

    /**
     * querySyncMetaByPath
     *
     * @param filePath filePath
     * @return EntityMeta
     */
    public EntityMeta querySyncMetaByPath(String filePath) {
        // Finds a cached row whose file_path equals the path exactly, which is case-sensitive. It
        // returns null for a path outside the accepted prefixes, while sync is off, or when
        // nothing matches.
        FileLog.info(TAG, "querySyncMetaByPaths enter");
        if (filePath != null && !filePath.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)
            && !filePath.startsWith(ConfigConstants.STORAGE_ROOT_PATH + "/.File_Recycle" + File.separator)) {
            FileLog.info(TAG, "querySyncMetaByPaths filePath = " + PathUtils.maskPath(filePath));
            return null;
        }
        if (!fileSyncSwitch) {
            return null;
        }
        EntityMeta meta = syncMetas.stream().filter((entity) -> { return matchesFilePath(filePath, entity); })
                .findAny().orElse(null);
        return meta;
    }
    /**
     * querySyncMetaCount
     *
     * @param filePath filePath
     * @return Pair<Integer, Integer>
     */
    public Pair<Integer, Integer> querySyncMetaCount(String filePath) {
        // Counts direct children in the provider, not the cache, so it works without the sync
        // switch. The pair is (files, dirs), with is_dir 1 counted as a directory and any other
        // value as a file.
        FileLog.info(TAG, "querySyncMetaCount enter");
        List<Pair<Integer, Long>> paths = new LinkedList<>();
        int fileCount = 0;
        int dirCount = 0;
        if (filePath != null && !filePath.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)
            && !filePath.startsWith(ConfigConstants.STORAGE_ROOT_PATH + "/.File_Recycle" + File.separator)) {
            FileLog.info(TAG, "querySyncMetaCount filePath = " + PathUtils.maskPath(filePath));
            return new Pair<>(fileCount, dirCount);
        }
        Context context = AppManager.getInstance().getContext();
        Uri hiSyncUri = CLOUD_SYNC_META_URI;
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the cursor; a null cursor or an exception falls through to (0,
        // 0).
        try (Cursor cursor = resolver.query(hiSyncUri, null, CloudUtils.buildParentPathWhere(filePath), null, null)) {
            if (cursor != null) {
                FileLog.info(TAG, "get cursor count is" + cursor.getCount());
                int isDirIndex = cursor.getColumnIndex("is_dir");
                fileCount = 0;
                dirCount = 0;
                while (cursor.moveToNext()) {
                    if (cursor.getInt(isDirIndex) == 1) {
                        dirCount++;
                    } else {
                        fileCount++;
                    }
                }
                return new Pair<>(fileCount, dirCount);
            }
            FileLog.info(TAG, "querySyncMetaCount cursor is null");
        } catch (Exception e) {
            FileLog.info(TAG, "querySyncMetaCount exception, uri = " + hiSyncUri.toString() + "exce:" + e.getMessage());
        }
        return new Pair<>(0, 0);
    }

    /**
     * querySyncMetaData
     *
     * @param filePath filePath
     * @return List<EntityMeta>
     */
    public List<EntityMeta> querySyncMetaData(String filePath) {
        // This lookup does not check fileSyncSwitch, so it returns whatever the cache currently
        // holds.
        FileLog.info(TAG, "querySyncMetaData enter");
        List<EntityMeta> metas = new LinkedList<>();
        if (filePath != null && !filePath.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)
            && !filePath.startsWith(ConfigConstants.STORAGE_ROOT_PATH + "/.File_Recycle" + File.separator)) {
            FileLog.info(TAG, "querySyncMetaData filePath = " + PathUtils.maskPath(filePath));
            return metas;
        }
        // Null or empty returns a copy of the whole cache; any other accepted path returns the
        // rows whose parent_path equals it exactly.
        if (TextUtils.isEmpty(filePath)) {
            metas.addAll(syncMetas);
            return metas;
        }
        return syncMetas.stream().filter((meta) -> { return matchesParentDir(filePath, meta); })
            .collect(Collectors.toList());
    }

    /**
     * querySyncMetas
     *
     * @param filePath filePath
     * @return List<Pair<Integer, Long>>
     */
    public List<Pair<Integer, Long>> querySyncMetas(String filePath) {
        // Collects (id, size) pairs for cached rows under filePath that are missing on local disk,
        // and recurses into missing directories.
        FileLog.info(TAG, "querySyncMetas enter");
        List<Pair<Integer, Long>> metas = new LinkedList<>();
        if (filePath != null && !filePath.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)
            && !filePath.startsWith(ConfigConstants.STORAGE_ROOT_PATH + "/.File_Recycle" + File.separator)) {
            FileLog.info(TAG, "querySyncMetas filePath = " + PathUtils.maskPath(filePath));
            return metas;
        }
        if (!fileSyncSwitch) {
            return metas;
        }
        List<EntityMeta> filterdMetas =
            syncMetas.stream().filter((meta) -> { return matchesSyncParent(filePath, meta); })
                .collect(Collectors.toList());
        for (int i = 0; i < filterdMetas.size(); i++) {
            EntityMeta meta = filterdMetas.get(i);
            String itemPath = meta.getFilePath();
            // A row that exists locally is skipped together with its whole subtree. Example: /p/d
            // missing with is_dir 1 and its child /p/d/f missing give (id of d, size of d) and
            // then (id of f, size of f).
            if (new File(itemPath).exists()) {
                continue;
            }
            metas.add(new Pair<>(meta.getId(), meta.getSize()));
            if (meta.getIsDir() == 1) {
                List<Pair<Integer, Long>> queryedPaths = querySyncMetas(itemPath);
                metas.addAll(queryedPaths);
            }
            FileLog.info(TAG, "file path = " + PathUtils.maskPath(filePath));
        }
        return metas;
    }

    /**
     * querySyncMetaStatus
     *
     * @param guid guid
     * @return int
     */
    public int querySyncMetaStatus(int guid) {
        // Matches the argument against each cached row's _id. A miss returns -100; a hit returns
        // whatever CloudUtils.calcCloudStatus computes for that row.
        EntityMeta meta = syncMetas.stream().filter((entity) -> { return matchesCloudId(guid, entity); })
                .findAny().orElse(null);
        if (meta != null) {
            return CloudUtils.calcCloudStatus(meta);
        }
        return -100;
    }

    /**
     * setSyncStatus
     *
     * @param syncStatus syncStatus
     */
    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * Shown through BackgroundExecutor. Continuing sets isForce in the same bundle and calls
     * downloadFiles directly, which skips startDownload's network and space checks.
     */
    private void showChooseMobileDataDialog(Context context, Bundle bundle,
        final StartDownLoadCallBack startCallBack) {
        BackgroundExecutor.execute(new Runnable() {
            // The dismiss listener also fires after a button press. This flag keeps it from
            // reporting onCancel once a button has already reported the choice.
            private boolean isConfirmed = false;

            @Override
            public void run() {
                HnDialogInterface mobileTipDialog = WidgetBuilder.createDialog(context);
                mobileTipDialog.setMessage(StringIds2.choose_mobile_data_title);
                mobileTipDialog.setPositiveButton(StringIds2.download_continue, (dialog, which) -> {
                    isConfirmed = true;
                    if (startCallBack != null) {
                        startCallBack.onRestart();
                    }
                    bundle.putBoolean("isForce", true);
                    downloadFiles(bundle, startCallBack);
                });
                mobileTipDialog.setNegativeButton(StringIds2.cancel, (dialog, which) -> {
                    isConfirmed = true;
                    if (startCallBack != null) {
                        startCallBack.onCancel();
                    }
                });
                mobileTipDialog.setOnDismissListener(dialog -> {
                    if (startCallBack != null && !isConfirmed) {
                        startCallBack.onCancel();
                    }
                });
                // Touches outside the dialog do not close it.
                mobileTipDialog.setCanceledOnTouchOutside(false);
                mobileTipDialog.show();
            }
        });
    }

    /**
     * Same flow as showChooseMobileDataDialog; the message is formatted with 100, the same limit
     * startDownload checks after dividing by 1,000,000.
     */
    private void showMobileDataOversizeDialog(Context context, Bundle bundle,
        final StartDownLoadCallBack startCallBack) {
        BackgroundExecutor.execute(new Runnable() {
            // This has the same role as in showChooseMobileDataDialog: it stops the dismiss
            // listener from reporting a cancel after a button press.
            private boolean isConfirmed = false;

            @Override
            public void run() {
                HnDialogInterface mobileOverSizeDialog = WidgetBuilder.createDialog(context);
                mobileOverSizeDialog
                    .setMessage(context.getResources().getString(StringIds2.mobile_data_oversize_title, 100));
                mobileOverSizeDialog.setPositiveButton(StringIds2.hidisk_resume, (dialog, which) -> {
                    isConfirmed = true;
                    if (startCallBack != null) {
                        startCallBack.onRestart();
                    }
                    bundle.putBoolean("isForce", true);
                    downloadFiles(bundle, startCallBack);
                });
                mobileOverSizeDialog.setNegativeButton(StringIds2.cancel, (dialog, which) -> {
                    isConfirmed = true;
                    if (startCallBack != null) {
                        startCallBack.onCancel();
                    }
                });
                mobileOverSizeDialog.setOnDismissListener(dialog -> {
                    if (startCallBack != null && !isConfirmed) {
                        startCallBack.onCancel();
                    }
                });
                mobileOverSizeDialog.setCanceledOnTouchOutside(false);
                mobileOverSizeDialog.show();
            }
        });
    }

    /**
     * setMobileDataSwitch
     *
     * @param status status
     */
    public void setMobileDataSwitch(boolean status) {
        // Sends the new value to the service but leaves the cached mobileDataSwitch unchanged; the
        // cache changes only on the next refreshMobileDataSwitch. The report receives 0 for on and
        // 1 for off.
        if (isFileServiceConnected()) {
            try {
                FileLog.warn(TAG, "setMobileDataSwitchState " + status);
                fileService.setMobileDataSwitchState(status);
                ReportUtil.reportCloudUseMobile(status ? 0 : 1);
            } catch (RemoteException e) {
                FileLog.error(TAG, "remote file servicec exception.");
            }
        }
    }

    /**
     * 云空间搜索标签文件
     *
     * @param token token
     * @return List<T>
     */
    private <T extends FileItem> List<T> queryLabelFiles(String token) {
        // Runs on the calling thread against the local label database; queryFileListParallel gets
        // false here and true for the cloud results in searchFiles.
        List<T> files = new ArrayList<>();
        AppDatabase db = AppDatabase.getDatabase();
        List<EntityMeta> labelResults = db.metaDao().queryMetaByLabel(token);
        if (labelResults.size() > 0) {
            files.addAll(CloudUtils.queryFileListParallel(labelResults, false));
        }
        return files;
    }

    /**
     * Queries the provider with LIKE on file_path. A finished search spans all rows, otherwise it
     * is limited to rows whose parent_path equals searchParam's message; rows with status 1 are
     * skipped.
     */
    @WorkerThread
    private List<EntityMeta> searchCloudFiles(final PagedResult searchParam) {
        FileLog.info(TAG, "searchCloudFile enter");
        String selection;
        String[] selectionArgs;
        // The escaped token goes into SQL and the trimmed raw token into the name check below.
        // Example: token a_b becomes the argument %a\_b%, so the underscore matches only itself.
        String token = escapeLikePattern(searchParam.getToken());
        String rawToken = searchParam.getToken() == null ? "" : searchParam.getToken().trim();
        String tokenArg = "%" + token + "%";
        if (searchParam.isFinished()) {
            selection = "file_path like ? ESCAPE '\\'";
            selectionArgs = new String[] {
                tokenArg
            };
        } else {
            selection = "file_path like ? ESCAPE '\\'" + " AND parent_path = ?";
            String path = searchParam.getMessage();
            selectionArgs = new String[] {
                tokenArg, path
            };
        }
        List<EntityMeta> metas = new LinkedList<>();
        Context context = AppManager.getInstance().getContext();
        Uri hiSyncUri = CLOUD_SYNC_META_URI;
        ContentResolver resolver = context.getContentResolver();
        // The query sits outside the try, so an exception from the provider reaches searchFiles
        // uncaught.
        Cursor cursor = resolver.query(hiSyncUri, null, selection, selectionArgs,
                null);
        // A null cursor returns an empty list; an empty cursor also returns one, and is still
        // closed in finally.
        if (cursor == null) {
            return metas;
        }
        try {
            if (cursor.getCount() == 0) {
                return metas;
            }
            FileLog.info(TAG, "get cursor cnt is" + cursor.getCount());
            int filePathIndex = cursor.getColumnIndex("file_path");
            int statusIndex = cursor.getColumnIndex("status");
            int isDirIndex = cursor.getColumnIndex("is_dir");
            int parentIndex = cursor.getColumnIndex("parent_path");
            int modifyTimeIndex = cursor.getColumnIndex("modify_time");
            int sizeIndex = cursor.getColumnIndex("size");
            int guidIndex = cursor.getColumnIndex("guid");
            int idIndex = cursor.getColumnIndex("_id");
            int hashIndex = cursor.getColumnIndex("hash");
            int thumbIndex = cursor.getColumnIndex("thumbnail");
            int dirtyIndex = cursor.getColumnIndex("dirty");
            while (cursor.moveToNext()) {
                int status = cursor.getInt(statusIndex);
                if (status == 1) {
                    continue;
                }
                EntityMeta meta = new EntityMeta();
                String filePath = cursor.getString(filePathIndex);
                // LIKE matches the token anywhere in the full path, so this keeps only rows whose
                // last path segment contains it. For example, token "doc" matches "/a/docs/x.txt"
                // in SQL, but the name "x.txt" lacks it, so that row is dropped. Paths with no "/"
                // and paths ending in "/" (empty name) are kept. The check uses the unescaped token
                // and is case-sensitive.
                if (filePath.contains("/")) {
                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(rawToken) && !fileName.contains(rawToken)) {
                        continue;
                    }
                }
                meta.setFilePath(filePath);
                meta.setStatus(status);
                meta.setIsDir(cursor.getInt(isDirIndex));
                meta.setParentPath(cursor.getString(parentIndex));
                meta.setModifyTime(cursor.getLong(modifyTimeIndex));
                meta.setSize(cursor.getLong(sizeIndex));
                meta.setGuid(cursor.getString(guidIndex));
                meta.setId(cursor.getInt(idIndex));
                meta.setHash(cursor.getString(hashIndex));
                meta.setThumbnail(cursor.getString(thumbIndex));
                meta.setDirty(cursor.getInt(dirtyIndex));
                metas.add(meta);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "searchCloudFile Exception.");
        } finally {
            cursor.close();
        }
        return metas;
    }

    /**
     * cancelDownload
     *
     * @param taskId taskId
     */
    public void cancelDownload(String taskId) {
        // Without a connection no cancel is sent; otherwise it goes out on a worker, and a
        // RemoteException is only logged.
        if (isFileServiceConnected()) {
            TaskExecutor.getInstance().submit(new ICSimple() {
                @Override
                public void call() {
                    try {
                        FileLog.warn(TAG, "cancelDownLoadFiles");
                        fileService.cancelDownLoadTask(taskId);
                    } catch (RemoteException e) {
                        FileLog.error(TAG, "cancelDownLoadFiles remote file service exception.");
                    }
                }
            });
        }
    }

    /**
     * cloudSync2
     *
     * @param bRightNow bRightNow
     * @param skipPreview skipPreview
     */
    public void cloudSync2(boolean bRightNow, boolean skipPreview) {
        FileLog.info(TAG, "cloudSync");
        Context context = AppManager.getInstance().getContext();
        // Without privacy consent no sync starts, and the preview activity opens unless
        // skipPreview is set.
        if (!CloudSyncManager.isFileServiceAllowed(context)) {
            if (!skipPreview) {
                CloudSyncManager.openPreviewActivity(context);
            }
            return;
        }
        // A sync also needs the connection, the cached switch on and the cloud app installed; it
        // then runs on a worker with bRightNow passed through.
        if (isFileServiceConnected() && fileSyncSwitch) {
            if (!CloudUtils.isHonorCloudInstalled(AppManager.getInstance().getContext())) {
                return;
            }
            TaskExecutor.getInstance().submit(new ICSimple() {
                @Override
                public void call() {
                    try {
                        FileLog.info(TAG, "cloudSync start");
                        fileService.cloudSync(bRightNow);
                    } catch (RemoteException e) {
                        FileLog.error(TAG, "remote file servicec exception.");
                    }
                }
            });
        }
    }

    /**
     * addCallback
     *
     * @param callback callback
     */
    public void addCallback(CloudCallback callback) {
        // No duplicate check: a listener added twice gets each event twice, and one removeCallback
        // drops only one occurrence.
        callbacks.add(callback);
    }

    /**
     * removeCallback
     *
     * @param callback callback
     */
    public void removeCallback(CloudCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * setPrivacyCallback
     *
     * @param callback callback
     */
    public void setPrivacyCallback(HnFileServicePrivacyCallback callback) {
        this.privacyCallback = callback;
    }

    /**
     * connectService
     *
     * @param context context
     */
    public void connectService(Context context) {
        FileLog.info(TAG, "connectService():connect remote file service");
        // 判断是否受限以及设备是否支持
        if (AppInfo2.isRestricted()) {
            return;
        }
        if (!DeviceFeatures.isSupported()) {
            return;
        }
        // 如果服务器已经连接，不再重复连接
        if (fileServiceConnected) {
            return;
        }
        // 组装Intent对象，指向远端service的包名和类名，然后通过context的bindService方法绑定云空间服务
        Intent intent = new Intent();
        intent.setComponent(
            new ComponentName("com.hihonor.fileservice", "com.hihonor.fileservice.cloudsync.HnFileService"));
        // Binding is asynchronous; the proxy and the connected flag arrive later in
        // onServiceConnected.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void showNoSpaceToast(Context context) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, StringIds2.net_disk_no_space_tip_dialog, 0).show();
    }

    /**
     * 是否连接了云空间的服务
     *
     * @return boolean
     */
    public boolean isFileServiceConnected() {
        // Logs on every call, and each false return comes after a bind attempt.
        FileLog.info(TAG, "is fileservice connected: " + fileServiceConnected);
        if (fileServiceConnected) {
            return true;
        }
        // 未连接时尝试绑定服务
        connectService(AppManager.getInstance().getContext());
        return false;
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FileLog.info(TAG, "onServiceConnected():connected suc");
            // The flag is set before registration, so the calls below already see a connected
            // service.
            fileService = IHnFileService.Stub.asInterface(service);
            fileServiceConnected = true;
            try {
                // If either registration throws, the initial refresh task below is not submitted.
                fileService.registerCallback(fileServiceCallback);
                fileService.registerHnFileServicePrivacyCallback(privacyServiceCallback);
                TaskExecutor.getInstance().submit(new ICSimple() {
                    @Override
                    public void call() {
                        // Initial load on a worker: switch, then cache, then a non-immediate sync
                        // with skipPreview true so no activity is opened from here.
                        refreshFileSyncSwitch();
                        syncMetas = queryAllSyncMetas();
                        cloudSync2(false, true);
                    }
                });
            } catch (RemoteException e) {
                FileLog.info(TAG, "registerCallback remote exception");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.info(TAG, "onServiceDisconnected():disconnected");
            // State is cleared before listeners receive refreshCloudState, so they read the
            // emptied cache and a false switch.
            fileServiceConnected = false;
            fileSyncSwitch = false;
            syncMetas.clear();
            refreshCloudStates();
            // Unregistering after the link is lost can fail; a RemoteException is only logged.
            try {
                fileService.unregisterCallback(fileServiceCallback);
                fileService.unregisterHnFileServicePrivacyCallback(privacyServiceCallback);
            } catch (RemoteException e) {
                FileLog.info(TAG, "unregisterCallback remote exception");
            }
        }
    };

    private static boolean isSameFilePath(EntityMeta meta, String filePath) {
        return meta.getFilePath().equals(filePath);
    }

    /**
     * True when the row's file path equals none of filePaths; the comparison is exact and
     * case-sensitive.
     */
    private static boolean isNotInPaths(List<String> filePaths, EntityMeta meta) {
        return filePaths.stream().noneMatch((filePath) -> { return isSameFilePath(meta, filePath); });
    }

    private static void showNetDisconnectToast(Context context) {
        Toast.makeText(context, StringIds2.alert_net_disconnect_new, 0).show();
    }

    /**
     * openPreviewActivity
     *
     * @param context context
     */
    public static void openPreviewActivity(Context context) {
        // Starts the service's preview activity in a new task kept out of recents, so a
        // non-activity context can start it.
        Intent intent = new Intent("CLOUD_SYNC");
        intent.setClassName("com.hihonor.fileservice", "com.hihonor.fileservice.filepreview.view.PreviewActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * onSyncProgress is called on the binder thread; download progress and both end events are
     * posted to executors first; refreshCloudState runs on whichever thread calls
     * refreshCloudStates or the disconnect handler.
     */
    public interface CloudCallback {

        void onDownLoadProgress(Bundle progressBundle);

        void onDownLoadEnd(Bundle result);

        void onSyncEnd(Bundle progressBundle);

        void onSyncProgress(Bundle progressBundle);

        void refreshCloudState();
    }

    public interface HnFileServicePrivacyCallback {

        void onFileServicePrivacyChoose(boolean isAllowedPrivacy);
    }

    /**
     * startDownload and its dialogs report through this: onError with a CloudConfig index when
     * refused, onRestart and onCancel from the confirm dialogs, and onStart with the task id the
     * service returns.
     */
    public interface StartDownLoadCallBack {
        void onStart(String taskId);

        void onError(int errorId);

        void onRestart();

        void onCancel();
    }

    /**
     * Plain int equality between a cached _id and an id from fileIdList.
     */
    private static boolean isSameId(int cloudId, int guid) {
        return guid == cloudId;
    }

    /**
     * These parent-path matchers all use exact equals, so a trailing slash or a different case
     * fails to match, and a null filePath matches no row with a non-null parent.
     */
    private static boolean matchesParentPath(String filePath, EntityMeta meta) {
        return meta.getParentPath().equals(filePath);
    }

    private static boolean matchesParentPathOfChild(String filePath, EntityMeta meta) {
        return meta.getParentPath().equals(filePath);
    }

    /**
     * Exact, case-sensitive match on the full file path.
     */
    private static boolean matchesFilePath(String filePath, EntityMeta meta) {
        return meta.getFilePath().equals(filePath);
    }

    private static boolean matchesParentDir(String filePath, EntityMeta meta) {
        return meta.getParentPath().equals(filePath);
    }

    private static boolean matchesSyncParent(String filePath, EntityMeta meta) {
        return meta.getParentPath().equals(filePath);
    }

    private static boolean matchesCloudId(int guid, EntityMeta meta) {
        return (meta.getId() == guid);
    }

    /** The account's stored login flag tells whether the user is signed in. */
    public static boolean isLoggedIn(Context context) {
        return com.hihonor.honorcloud.accountutil.AccountManager.getInstance().isLogin();
    }

    /** Not signed in: open the cloud guide page, where the login starts (as CloudManagerUtil does). */
    public static void startLogin(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.hihonor.honorcloud.view.activity.cloud.CloudGuideActivity");
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
