/*
 * Deletes local, Samba or media-bucket files on a background thread and reports results to the UI
 * through a Handler. run() acquires a wake lock, then takes bucket mode when the static folder
 * flags name an image or video bucket, and otherwise walks fileList as FileCache entries. Both
 * modes go through deleteFile, which recurses via deleteSingleFile and deleteFolder. The static
 * folder flags and deleteCancel are shared by every instance. finishDelete runs at most once per
 * instance: it cleans sync metadata, releases the wake lock, broadcasts a refresh and clears
 * per-run state.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import broadcast.LocalBroadcastHelper;
import app.file2.FileCategories;
import app.category.CategoryDbHelper;
import app.cloudfile.CategoryInfo;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.file3.CommonFileHelper;
import app.filecache.FileCache;
import app.file4.FileTypeResolver;
import fileutil.FileUtils2;
import app.path.PathUtils;
import filecache.FolderInfo;
import app.log3.FileLog;
import app.filemanager.MediaDeleteTask;
import app.recent4.RecentlyDeleteProgressManager;
import radar.HiDiskRadar;
import app.recent2.RecentItemTableManager;
import app.files.ops.RecycleBinManager;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import app.report.ReportParamCache;
import app.res3.StringResources;
import app.scan2.SambaFileManager;
import app.samba.task.SambaPathManager;
import app.samba.SambaUtil;
import app.config.AppState;
import app.scan3.StoragePathManager;
import app.task.FileTask;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 删除线程
 */
public abstract class DeleteThread extends Thread {
    /**
     * Stored in errorCode when a Samba path check returns one of the codes accepted by
     * isSambaErrorCode; callers read it through getErrorCode.
     */
    public static final int SAMBA_ERROR = 2;

    /**
     * Stored in errorCode when a local delete fails in either task loop.
     */
    public static final int NORMAL_ERROR = 1;

    private static final String DELETE_THREAD = "DeleteThread";

    private static final String RECENT_DELETE = "recent delete ";

    /**
     * Default progressStep: one progress message per deleted item.
     */
    private static final int PROGRESS_SINGLE_STEP = 1;

    /**
     * Divisor for progressStep; for example, 250 items give step 2 and so about 125 progress
     * messages instead of 250.
     */
    private static final int PROGRESS_COMPRESS_MAX = 100;

    /**
     * Item count from which progress messages are thinned out; below it progressStep stays 1.
     */
    private static final int PROGRESS_COMPRESS_MIN = 200;

    /**
     * Key in the run report map naming which task method ran.
     */
    private static final String EXTRA_FROM = "from";

    private static final String EXTRA_FROM_RECENT_DELETE = "fromRecentDelete";

    /**
     * 删除特殊照片文件夹
     */
    public static final int DELETE_SPECIAL_IMAGES_FOLDER = 1;

    /**
     * 删除特殊视频文件夹
     */
    public static final int DELETE_SPECIAL_VIDEOS_FOLDER = 2;

    /**
     * 删除未知类型文件
     */
    public static final int DELETE_SPECIAL_UNKNOWN_FILES = 0;

    /**
     * Static and shared by every instance; when true with type 1 or 2, run() takes bucket mode. It
     * is set by setDeleteFolderFiles and cleared by resetDeleteFolderFiles, which clear and halt
     * both call.
     */
    public static boolean deleteFolderFlag = false;

    /**
     * Holds one of the DELETE_SPECIAL_* values; only 1 and 2 switch run() to bucket mode.
     */
    public static int deleteFolderType = 0;

    /**
     * Read by prepareBeforeDelete through an unchecked cast to ArrayList of FolderInfo.
     */
    public static Object deleteFolderData = null;

    /**
     * Static cancel flag seen by every instance; it is checked between items and inside folder
     * recursion, and clear does not reset it, so it stays set until setDeleteCancel(false).
     */
    public static boolean deleteCancel = false;

    /**
     * Cleared only by halt; volatile so that the worker thread sees a halt made from another
     * thread.
     */
    public volatile boolean running = true;

    /**
     * Acquired in run and released in finishDelete, which then sets it to null.
     */
    public PowerManager.WakeLock wakeLock;

    public int errorCode;

    public String errorMsg;

    /**
     * Input entries for file-cache mode; clear empties and nulls the list after the run.
     */
    public ArrayList<FileCache> fileList;

    /**
     * Running total of bytes passed to deleteSingleFile, posted with message 5 after each file.
     */
    public long deletedBytes = 0;

    /**
     * Total size announced with message 1 before any delete.
     */
    public long totalSize = 0;

    public Uri contentUri;

    public ContentResolver resolver;

    public Handler handler;

    public FileListFragment fragment;

    public int progress = 0;

    /**
     * Searched for in the upper-cased parent path; when it is found, deleted files are grouped in
     * parentDirMap under the folder ending at this marker.
     */
    public String folderMarker = "/TENCENT/MICROMSG";

    /**
     * Computed once when the object is built from the initial marker; assigning a new folderMarker
     * does not update it.
     */
    public int folderMarkerLength = folderMarker.length();

    /**
     * Canonical parent folders of deleted recycle-bin items; processFileCacheTask passes them to
     * deleteEmptyRecycleDirs and then clears the set.
     */
    public HashSet<String> dirtyDirs = new HashSet<>();

    /**
     * Entries reported as deleted: posted with message 9, checked in finishDelete for sync cleanup
     * and passed to removeStaleLabels. clear leaves this list intact, so run can still read it
     * after finishDelete.
     */
    public ArrayList<FileCache> deletedFiles = new ArrayList<>();

    /**
     * System files that could not be removed; run posts message 14 when any were collected.
     */
    public ArrayList<File> undeletableFiles = new ArrayList<>();

    /**
     * Files to remove in bucket mode, filled by prepareBeforeDelete.
     */
    public ArrayList<File> deleteFiles;

    /**
     * True when the fragment is a recently-deleted or search list; RecycleBinManager.addFlags(1)
     * is then called after the task.
     */
    public boolean recentOrSearch;

    /**
     * Used as a set: keys are parent folders of deleted files and values are always null.
     */
    public HashMap<String, String> parentDirMap;

    /**
     * Set by prepareBeforeDelete when any folder id holds a comma; it switches parentDirMap keys
     * to the marker grouping.
     */
    public boolean multiSelect;

    /**
     * Memo passed to replaceDisplayPrefix; resolvePath creates it on first use.
     */
    public HashMap<String, String> pathCache;

    public int totalCount = 0;

    /**
     * Progress messages go out only when progress is a multiple of this value; run sets it and it
     * is never below 1.
     */
    public int progressStep = PROGRESS_SINGLE_STEP;

    /**
     * Supplies the from-recent-delete, skip-size and cancel state for this run.
     */
    public FileTask deleteConfig;

    /**
     * Guards finishDelete against a second run, since a task method and run may both call it.
     */
    private boolean finished = false;

    /**
     * Constructor.
     *
     * @param fileListFragment 列表界面
     * @param h                handler
     * @param config           删除配置
     */
    public DeleteThread(FileListFragment fileListFragment, Handler handler, @NonNull FileTask config) {
        this.fragment = fileListFragment;
        this.handler = handler;
        // Content URI of the external files table; MediaDeleteTask later removes rows from it by
        // _data path.
        this.contentUri = MediaStore.Files.getContentUri("external");
        AppManager appManager = AppManager.getInstance();
        // Taken from the application context; deleteFile fetches it again if clear has nulled it.
        this.resolver = appManager.getContext().getContentResolver();
        this.deleteConfig = config;
    }

    /**
     * 重置删除文件夹标志
     */
    public static void resetDeleteFolderFiles() {
        deleteFolderFlag = false;
        deleteFolderType = 0;
        deleteFolderData = null;
    }

    /**
     * @param path 文件路径
     * @return boolean 判断文件是否不存在
     */
    public static boolean notExists(String path) {
        // Used as a stream filter in finishDelete to keep only paths that are gone from disk.
        File file = new File(path);
        return !file.exists();
    }

    /**
     * @param flag 标志
     */
    public static void setDeleteCancel(boolean flag) {
        deleteCancel = flag;
    }

    /**
     * @param type   类型
     * @param object 要删除的文件路径
     */
    public static void setDeleteFolderFiles(int type, Object object) {
        // run reads these flags once to choose between bucket and file-cache mode, so they take
        // effect only when set before it starts.
        deleteFolderFlag = true;
        deleteFolderType = type;
        deleteFolderData = object;
    }

    /**
     * @param addList   添加文件列表
     * @param fileCache cloudFile对象
     */
    public static void addSubFiles(List<String> addList, FileCache fileCache) {
        CloudSyncManager cloudSyncManager = CloudSyncManager.getInstance();
        // Adds every sync-metadata path stored below the entry's path, so finishDelete can drop
        // metadata for a deleted folder's contents.
        addList.addAll(cloudSyncManager.queryAllSyncMetaPaths(fileCache.getFilePath()));
    }

    /**
     * @return 是否删除取消
     */
    public static boolean isDeleteCancel() {
        return deleteCancel;
    }

    /**
     * @param f1 文件
     * @return long 文件大小
     */
    public static long getFileSize(File file) {
        // Sums lengths recursively, and a folder whose listing returns null counts as 0. Example:
        // a folder with files of 10 and 20 bytes and a subfolder holding 5 bytes gives 35.
        if (null == file) {
            return 0;
        }
        long size = 0;
        if (file.isDirectory()) {
            File[] fList = file.listFiles();
            if (fList != null) {
                if (fList.length != 0) {
                    for (File child : fList) {
                        size += getFileSize(child);
                    }
                }
            }
        } else {
            size = file.length();
        }
        return size;
    }

    public boolean isRunnable() {
        return running;
    }

    /**
     * @param filePath 文件路径
     */
    public final void sendDeletedPath(String filePath) {
        // Recent-delete runs report by item count through updateProgress, so path and byte
        // messages are skipped for them.
        if (!deleteConfig.isFromRecentDelete()) {
            // Message 4 carries the display path and message 5 the running byte total.
            handler.obtainMessage(4, filePath).sendToTarget();
            handler.obtainMessage(5, Long.valueOf(deletedBytes)).sendToTarget();
        }
    }

    public final void updateProgress() {
        // Only recent-delete runs count items. Example with progressStep 3: calls bring progress
        // to 1, 2 and 3, and only the third posts message 20.
        if (deleteConfig.isFromRecentDelete()) {
            progress++;
            if (progress % progressStep != 0) {
                return;
            }
            handler.obtainMessage(20, Integer.valueOf(progress)).sendToTarget();
        }
    }

    public final void removeBookMark(String originPath) {
        // Checks first, so deleteBookMark is called only for paths that have a bookmark.
        if (BookMarkManager.getInstance().isBookMarkedPath(originPath)) {
            BookMarkManager.getInstance().deleteBookMark(originPath, null);
        }
    }

    /**
     * Bucket-mode body: prepareBeforeDelete turns the folder selection into deleteFiles, the total
     * size is posted, and then each file is removed in order. The loop stops at the first failure,
     * a halt or a cancel.
     */
    public final void runBucketTask() {
        FileLog.info(DELETE_THREAD, RECENT_DELETE + "runBucketTask Start");
        long delSize;
        prepareBeforeDelete(fileList);
        // Nothing matched the buckets, so finishDelete runs now and the later call in run returns
        // at once.
        if (null == deleteFiles || deleteFiles.size() < 1) {
            finishDelete();
            return;
        }
        delSize = getDeleteSize(deleteFiles);
        totalSize = delSize;
        // 在删除文件前，先通知任务获取文件总大小
        handler.obtainMessage(1, Long.valueOf(delSize)).sendToTarget();
        int fileCount = deleteFiles.size();
        StringBuilder builder = new StringBuilder(256);

        for (int i = 0; i < fileCount; i++) {
            File deleteFile = deleteFiles.get(i);
            if (!isRunnable()) {
                break;
            }
            if (deleteCancel) {
                break;
            }
            boolean isFile;
            // Read before the delete, because afterwards the path no longer exists and could not
            // tell a file from a folder for the error text.
            isFile = deleteFile.isFile();
            if (deleteFailed(deleteFile)) {
                FileLog.error(DELETE_THREAD, RECENT_DELETE + "runBucketTask Delete thread delete fail!");
                errorCode = NORMAL_ERROR;
                if (fragment != null && fragment.isAdded()) {
                    int deleteRes;
                    if (isFile) {
                        deleteRes = StringResources.file_deleted_error;
                    } else {
                        deleteRes = StringResources.folder_deleted_error;
                    }

                    // The message text is built only while the fragment is attached, because
                    // getString needs it.
                    errorMsg = MessageFormat.format(fragment.getString(deleteRes), deleteFile.getName());
                }
                HiDiskRadar.reportDeleteFail(PathUtils.getCanonicalPath(deleteFile),
                        String.valueOf(errorCode), "delete fail!");
                // Stops at the first failure; the files after it are left untouched.
                break;
            }

            // Without multi-select, every direct parent folder is its own key.
            if (!multiSelect) {
                if (parentDirMap == null) {
                    parentDirMap = new HashMap<>();
                }
                parentDirMap.put(deleteFile.getParent(), null);
            } else {
                if (parentDirMap == null) {
                    parentDirMap = new HashMap<>();
                }
                // The marker offset is found in the upper-cased parent and applied to the
                // canonical path, so both strings must share the same prefix. When the marker is
                // found, the key is the path cut just after it, grouping every file under one
                // marker folder; otherwise the key is the direct parent.
                int index = deleteFile.getParent().toUpperCase(Locale.getDefault()).indexOf(folderMarker);
                builder.append(index < 0 ? deleteFile.getParent()
                        : PathUtils.getCanonicalPath(deleteFile).substring(0, index + folderMarkerLength));
                parentDirMap.put(builder.toString(), null);
                builder.delete(0, builder.length());
            }
        }

        // Message 9 carries deletedFiles, which in bucket mode holds the entries moved in by
        // prepareBeforeDelete.
        if (recentOrSearch) {
            RecycleBinManager.getInstance().addFlags(1);
        }

        Message msg = handler.obtainMessage(9);
        msg.obj = deletedFiles;
        handler.sendMessage(msg);

        FileLog.info(DELETE_THREAD, RECENT_DELETE + "runBucketTask End");
    }

    /**
     * File-cache mode: optionally posts the total size, then processFileCacheTask deletes each
     * entry. A null list returns without calling finishDelete, which run calls afterwards.
     */
    public final void runFileCacheTask() {
        FileLog.info(DELETE_THREAD, "delete runFileCacheTask Start");
        if (fileList == null) {
            FileLog.error(DELETE_THREAD, "delete runFileCacheTask Delete thread files empty");
            return;
        }
        FileLog.info(DELETE_THREAD, "delete runFileCacheTask fileList.size(): " + fileList.size());

        // Sizing visits every entry, so it is skipped for recent-delete runs and when the config
        // asks to skip it; message 1 is then never sent.
        if (!deleteConfig.isFromRecentDelete() && !deleteConfig.isSkipSize()) {
            long delSize;
            delSize = getDeleteFileCacheSize(fileList);
            totalSize = delSize;
            // 预先计算总文件大小并通知
            handler.obtainMessage(1, Long.valueOf(delSize)).sendToTarget();
        }

        // Checked after sizing, so an empty list still posts size 0 before finishing.
        if (fileList.size() < 1) {
            finishDelete();
            return;
        }
        processFileCacheTask();

        if (recentOrSearch) {
            RecycleBinManager.getInstance().addFlags(1);
        }

        Message msg = handler.obtainMessage(9);
        msg.obj = deletedFiles;
        handler.sendMessage(msg);

        FileLog.info(DELETE_THREAD, RECENT_DELETE + "runFileCacheTask End");
    }

    /**
     * 删除结束
     */
    public void finishDelete() {
        // Makes the method idempotent: the empty-input exits and run both call it.
        if (finished) {
            return;
        }
        finished = true;
        if (deletedFiles != null) {
            // Keeps only deleted entries whose paths are really gone from disk; only these lose
            // their sync metadata.
            List<String> collect = deletedFiles.stream()
                    .map(FileCache::getFilePath)
                    .filter(Objects::nonNull)
                    .filter(DeleteThread::notExists)
                    .collect(Collectors.toList());

            // Reports once, using the first path that has sync metadata. Status 1 and other
            // statuses go to different reports, each carrying the total path count.
            for (String path : collect) {
                CloudSyncManager cloudSyncManager = CloudSyncManager.getInstance();
                EntityMeta entityMeta = cloudSyncManager.querySyncMetaByPath(path);
                if (entityMeta == null) {
                    continue;
                }
                Integer status = entityMeta.getStatus();
                int num = collect.size();
                if (status.intValue() == 1) {
                    ReportUtil.reportCloudDelete(2, num);
                } else {
                    ReportUtil.reportCloudOperate(ReportParamCache.getInstance()
                            .getParam(990360085)
                            .put("num", num).put("operate", 4));
                }

                break;
            }

            // Deleted folders also drop metadata for every synced path beneath them, so the list
            // grows by those sub-paths.
            ArrayList<String> subPathList = new ArrayList<>();
            deletedFiles.stream().filter(FileCache::isDirectory).forEach(e -> addSubFiles(subPathList, e));
            collect.addAll(subPathList);
            if (collect.size() != 0) {
                CloudSyncManager manager = CloudSyncManager.getInstance();
                manager.deleteSyncMetaData(collect);
                CloudSyncManager.getInstance().refreshCloudStates();
                // Progress grows by the number of metadata paths removed, which can exceed the
                // number of deleted entries.
                addProgress(collect.size());
            }
        }
        // Called on every finish, including empty and cancelled runs.
        CloudSyncManager.getInstance().cloudSync2(false, true);

        // 释放WakeLock并发送刷新广播
        try {
            // The isHeld check keeps release from being called on a lock that is no longer held.
            // Any exception is logged, and the field is nulled either way.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            // The refresh broadcast and the forced recent-items refresh need a live fragment
            // context, so they are skipped once the fragment is gone.
            if (fragment != null && fragment.getContext() != null) {
                CloudSafeIntent intent = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.refresh"));
                LocalBroadcastHelper.getInstance(fragment.getContext()).sendBroadcast(intent);
                RecentItemTableManager.getInstance().setForceRefresh(true);
            }
        } catch (Exception e) {
            FileLog.error(DELETE_THREAD, RECENT_DELETE + "Release WakeLock error.");
        } finally {
            wakeLock = null;
        }

        // clear drops the inputs and the static folder flags; deletedFiles and errorCode remain
        // for run and the getters.
        clear();
    }

    /**
     * Returns this for chaining; run reads the list only after start, so it has to be set before
     * then.
     */
    public DeleteThread setFileList(ArrayList<FileCache> files) {
        this.fileList = files;
        return this;
    }

    /**
     * Acts only in bucket mode. It moves the given entries into deletedFiles and empties the list,
     * then builds a media-store selection from the chosen bucket ids and collects existing file
     * paths into deleteFiles.
     */
    public void prepareBeforeDelete(ArrayList<FileCache> delFileList) {
        FileLog.info(DELETE_THREAD, "workBeforeDel " + "delete flag is " + deleteFolderFlag + "delete type is " + deleteFolderType);
        if (deleteFolderFlag && (deleteFolderType == DELETE_SPECIAL_IMAGES_FOLDER || deleteFolderType == DELETE_SPECIAL_VIDEOS_FOLDER)) {
            if (delFileList == null) {
                FileLog.error(DELETE_THREAD, "workBeforeDel Delete thread files empty");
                return;
            }
            FileLog.info(DELETE_THREAD, "workBeforeDel " + "delFileList.size()" + delFileList.size());
            // The original entries count as deleted up front; per-file results in runBucketTask do
            // not change this list.
            deletedFiles.addAll(delFileList);
            delFileList.clear();
            ArrayList<FolderInfo> folderInfoListClear = (ArrayList<FolderInfo>) deleteFolderData;
            // Maps the folder type to a media kind: images give DELETE_SPECIAL_UNKNOWN_FILES (0),
            // which selects the image category below, and videos give DELETE_SPECIAL_VIDEOS_FOLDER
            // (2).
            int type = DELETE_SPECIAL_IMAGES_FOLDER == deleteFolderType ? DELETE_SPECIAL_UNKNOWN_FILES : DELETE_SPECIAL_VIDEOS_FOLDER;
            String bucketName;
            CategoryEnum reportEnum = CategoryEnum.ImageBucketItem;
            Uri filesUri = MediaStore.Files.getContentUri("external");
            String selection = "";
            if (folderInfoListClear != null && !folderInfoListClear.isEmpty()) {
                // A comma in any folder id marks a multi-selection, which switches parent-folder
                // grouping to the marker rule.
                multiSelect = hasMultipleIds(folderInfoListClear);
                bucketName = FileCategories.joinIds(folderInfoListClear);
                if (type == DELETE_SPECIAL_UNKNOWN_FILES) {
                    reportEnum = CategoryEnum.ImageBucketItem;
                } else {
                    reportEnum = CategoryEnum.VideoBucketItem;
                }
                String categoryInfo = CategoryDbHelper.createSelectionByCategory(
                        new CategoryInfo(reportEnum), bucketName);

                String mimeType;
                if (type == DELETE_SPECIAL_UNKNOWN_FILES) {
                    mimeType = CategoryDbHelper.imageSelection;
                } else {
                    mimeType = CategoryDbHelper.videoSelection;
                }
                // Example: with a category clause C and the image clause M the selection is C AND
                // (M); with no category clause it is M alone.
                if (categoryInfo != null && !categoryInfo.isEmpty()) {
                    selection = categoryInfo + " AND (" + mimeType + ")";
                } else {
                    selection = mimeType;
                }
                // Gets file paths from the DATA column of every matching media row; folders
                // flagged as white-listed then add the files found by listing the folder itself.
                ArrayList<String> noUserLabelInndex = CategoryDbHelper.queryMediaData(filesUri, new String[]{MediaStore.Images.Media.DATA}, selection, null, null);
                noUserLabelInndex = collectWhiteListFiles(folderInfoListClear, reportEnum, noUserLabelInndex);
                if (noUserLabelInndex != null) {
                    if (null == deleteFiles) {
                        deleteFiles = new ArrayList<>();
                    }
                    for (String filePath : noUserLabelInndex) {
                        if (isRunnable()) {
                            File uploadThumbFile = FileUtils2.getFile(filePath);
                            // Only paths still on disk are kept, and each one is passed to
                            // acquireSelfRefreshSDCardFSCache through invokeStorageMethod before
                            // it is queued.
                            if (uploadThumbFile.exists()) {
                                Context context = AppManager.getInstance().getContext();
                                FileUtils2.invokeStorageMethod(context, "acquireSelfRefreshSDCardFSCache",
                                        uploadThumbFile);
                                deleteFiles.add(uploadThumbFile);
                            }
                        } else {
                            // A halt stops collection and leaves deleteFiles partly filled;
                            // runBucketTask then sums sizes and leaves its loop without deleting
                            // anything.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends the matching files of each folder marked isFromWhiteListCfg to the queried list, or
     * to a new list when that is null. Paths found by both sources are not merged.
     */
    public final ArrayList<String> collectWhiteListFiles(ArrayList<FolderInfo> folders, CategoryEnum reportEnum, ArrayList<String> whiteListFiles) {
        if (whiteListFiles == null) {
            whiteListFiles = new ArrayList<>();
        }
        for (FolderInfo folderInfo : folders) {
            if (folderInfo.isFromWhiteListCfg()) {
                ArrayList<String> photoFiles = listCategoryFiles(folderInfo, reportEnum);
                whiteListFiles.addAll(photoFiles);
            }
        }
        return whiteListFiles;
    }

    /**
     * Drops references and inputs after a run. It also resets the static folder flags, so the next
     * thread runs in file-cache mode unless they are set again. deletedFiles, dirtyDirs, errorCode
     * and deleteCancel are left as they are.
     */
    public void clear() {
        fragment = null;
        if (null != fileList) {
            fileList.clear();
            fileList = null;
        }
        if (null != deleteFiles) {
            deleteFiles.clear();
            deleteFiles = null;
        }
        if (parentDirMap != null) {
            parentDirMap.clear();
            parentDirMap = null;
        }
        errorMsg = null;
        resetDeleteFolderFiles();
        resolver = null;
        contentUri = null;

        multiSelect = false;
        if (pathCache != null) {
            pathCache.clear();
            pathCache = null;
        }
    }

    public final boolean isSambaErrorCode(int code) {
        // Treats these three results of SambaFileManager.checkExistPath as an unusable Samba path;
        // any other code lets deletion continue.
        return code == -1
                || code == -8
                || code == -2;
    }

    /**
     * Loops stop at their next isRunnable or running check, but a delete call already in progress
     * is not interrupted. Resetting the static flags also sends a thread that has not started yet
     * into file-cache mode.
     */
    public void halt() {
        running = false;
        resetDeleteFolderFiles();
    }

    public final boolean shouldStop(String filePath) {
        // handleDeleteRecord is evaluated first for every entry, even when the run is already
        // halted or cancelled, because the || chain starts with it.
        return handleDeleteRecord(filePath, false) || !isRunnable() || deleteCancel || deleteConfig.isCancelled();
    }

    public final boolean handleDeleteRecord(String filePath, boolean forceDelete) {
        // Delegates to RecentlyDeleteProgressManager with the current progress. A true result
        // makes shouldStop end the loop and makes deleteFile and deleteSingleFile report failure,
        // while deleteFolder inverts it.
        return RecentlyDeleteProgressManager.getInstance().handleExternalDevice(deleteConfig, filePath, forceDelete, progress);
    }

    /**
     * File-cache loop: each entry is checked for stop conditions and Samba errors, then deleted
     * through deleteFile. A success is recorded with markDeleted, and the first real failure sets
     * the error, reports it and ends the loop.
     */
    public final void processFileCacheTask() {
        FileLog.info(DELETE_THREAD, RECENT_DELETE + "procRunFileCacheTask Start");
        // Local value copied into the field on a local failure; a Samba failure sets SAMBA_ERROR
        // on the field directly.
        int errorCode = NORMAL_ERROR;
        boolean isFile;
        // 减少循环内部对象的创建
        StringBuilder builder = new StringBuilder(256);
        for (FileCache cloudFile : fileList) {
            if (shouldStop(cloudFile.getFilePath())) {
                FileLog.info(DELETE_THREAD, RECENT_DELETE + "procRunFileCacheTask stop");
                break;
            }

            File deleteFile = cloudFile.getFile();
            // A Samba entry whose path check fails ends the whole loop, not just this entry.
            if (cloudFile.isSambaFile() && isSambaErrorCode(SambaFileManager.checkExistPath(cloudFile.getFilePath()))) {
                this.errorCode = SAMBA_ERROR;
                break;
            }

            // Entries without a File are skipped and are not added to deletedFiles.
            if (null == deleteFile) {
                continue;
            }
            // For Samba entries the file-or-folder decision comes from the cached entry rather
            // than from the File object.
            if (cloudFile.isSambaFile()) {
                isFile = cloudFile.isFile();
            } else {
                isFile = deleteFile.isFile();
            }
            boolean deleteFailure;
            boolean isLocalFile = cloudFile.isFromRecentlyDeleted();
            // A false result while cancelled is not a failure; markDeleted then runs, and it
            // leaves the entry out of deletedFiles while deleteCancel is set.
            deleteFailure = !deleteFile(deleteFile, isLocalFile) && !isCancelled();
            // 更新子文件夹内文件个数
            if (!isFile && isLocalFile && deleteFile.exists()) {
                refreshSubFileCount(deleteFile, cloudFile);
            }
            // 状态判定是否失败
            if (!deleteFailure) {
                markDeleted(deleteFile, cloudFile, builder);
                removeBookMark(cloudFile.getFilePath());
            } else {
                String filePath = PathUtils.getCanonicalPath(deleteFile);
                // System paths outside Samba that fail are passed over without an error, and the
                // loop moves on to the next entry.
                if (AppState.isSystemPath(filePath)
                        && !SambaUtil.isSambaPath(filePath)) {
                    continue;
                }
                FileLog.error(DELETE_THREAD, RECENT_DELETE + "procRunFileCacheTask Delete thread delete fail!");
                this.errorCode = errorCode;
                if (fragment != null && fragment.isAdded()) {
                    int deleteRes;
                    if (isFile) {
                        deleteRes = StringResources.file_deleted_error;
                    } else {
                        deleteRes = StringResources.folder_deleted_error;
                    }
                    errorMsg = MessageFormat.format(fragment.getString(deleteRes), deleteFile.getName());
                }
                HiDiskRadar.reportDeleteFail(filePath, String.valueOf(this.errorCode), "delete fail!");
                // Records the failure with force set before the loop stops.
                handleDeleteRecord(getCanonicalFilePath(deleteFile), true);
                break;
            }
        }
        // Sweeps away recycle-bin folders that this run left empty.
        if (dirtyDirs.size() > 0) {
            RecycleBinManager.deleteEmptyRecycleDirs(dirtyDirs);
            dirtyDirs.clear();
        }
        FileLog.info(DELETE_THREAD, RECENT_DELETE + "procRunFileCacheTask End");
    }

    public final boolean isCancelled() {
        return deleteCancel || deleteConfig.isCancelled();
    }

    /**
     * Used by the bucket loop; a false result during a global cancel is not a failure. The local
     * flag is false because bucket files are not recycle-bin items.
     */
    public final boolean deleteFailed(File file) {
        return !deleteFile(file, false) && !deleteCancel;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Deletes the folder after deleteFile has removed its children. On failure it retries once if
     * the folder still exists; otherwise the record lookup decides, and a found record means
     * failure. When halted it reports success without deleting anything.
     */
    public final boolean deleteFolder(File deleteFile, boolean isLocalDeleteFile) {
        boolean result = true;
        if (isRunnable()) {
            result = deleteFile.delete();
            if (!result) {
                // 文件仍存在则重试删除，不存在则查找处理记录
                if (deleteFile.exists()) {
                    result = deleteFile.delete();
                } else {
                    result = !handleDeleteRecord(getCanonicalFilePath(deleteFile), true);
                }
                FileLog.error(DELETE_THREAD, RECENT_DELETE + "deleteFolder fail");
            }
            // Recycle-bin items add their parent for the empty-folder sweep, whatever the result.
            if (isLocalDeleteFile) {
                dirtyDirs.add(PathUtils.getCanonicalPath(deleteFile.getParentFile()));
            }
            if (result) {
                // Counts the folder itself as one progress item.
                updateProgress();
            }
        } else {
            FileLog.info(DELETE_THREAD, RECENT_DELETE + "deleteFile End folder thread not runnable");
            result = true;
        }
        return result;
    }

    /**
     * Sums sizes through SambaFileManager. A halt returns the partial sum, and a Samba path error
     * sets SAMBA_ERROR and stops summing, but the partial size is still returned and posted.
     */
    public final long getDeleteFileCacheSize(ArrayList<FileCache> deleteFiles) {
        long size = 0;
        for (FileCache deleteFile : deleteFiles) {
            if (!isRunnable()) {
                return size;
            }
            if (deleteFile.isSambaFile() && isSambaErrorCode(SambaFileManager.checkExistPath(deleteFile.getFilePath()))) {
                this.errorCode = SAMBA_ERROR;
                break;
            }
            size += getCacheSize(deleteFile.getFile());
        }
        FileLog.info(DELETE_THREAD, "getDeleteFileCacheSize " + "size = " + size);
        return size;
    }

    // get file paths that matches the category in one folder
    public final ArrayList<String> listCategoryFiles(FolderInfo folderInfo, CategoryEnum categoryEnum) {
        ArrayList<String> filePaths = new ArrayList<>();
        String folderPath = folderInfo.getFolderPath();
        if (folderPath == null || folderPath.isEmpty()) {
            return filePaths;
        }
        String[] fileList = FileUtils2.getFile(folderPath).list();
        if (fileList == null || fileList.length == 0) {
            return filePaths;
        }
        for (String fileName : fileList) {
            MimeType operationState = FileTypeResolver.resolve(fileName, false);
            // && binds tighter than ||, so this reads as (image bucket and image) or (video bucket
            // and video).
            if (categoryEnum == CategoryEnum.ImageBucketItem && operationState.isImage()
                    || categoryEnum == CategoryEnum.VideoBucketItem && operationState.isVideo()) {
                filePaths.add(folderPath + File.separator + fileName);
            }
        }
        return filePaths;
    }

    /**
     * Recursive size of the bucket files; a halt returns the partial sum.
     */
    public final long getDeleteSize(ArrayList<File> deleteFiles) {
        long size = 0;
        for (File deleteFile : deleteFiles) {
            if (!isRunnable()) {
                return size;
            }
            size += getFileSize(deleteFile);
        }
        FileLog.info(DELETE_THREAD, "getDeleteSize " + "size = " + size);
        return size;
    }

    /**
     * Returns an empty string for null or when canonicalization throws, so record lookups never
     * see an IOException.
     */
    public final String getCanonicalFilePath(File file) {
        if (file == null) {
            return "";
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException exception) {
            FileLog.info(DELETE_THREAD, RECENT_DELETE + "getFilePath error.");
            return "";
        }
    }

    /**
     * Returns 0 when halted or cancelled, so the total stops growing once either happens.
     */
    public final long getCacheSize(File deleteFile) {
        long size = 0;
        if (deleteFile != null && isRunnable() && !deleteCancel) {
            size = SambaFileManager.getFileSize(deleteFile);
        }
        return size;
    }

    /**
     * Converts a file path to the path shown to the user: Samba paths go through SambaPathManager
     * when Samba is enabled, and other paths go through replaceDisplayPrefix with pathCache as
     * memo.
     */
    public final String resolvePath(String originPath) {
        String path;
        if (SambaUtil.isSambaEnabled() && SambaUtil.isSambaPath(originPath)) {
            path = SambaPathManager.getInstance().getDetailPath(originPath);
        } else {
            if (pathCache == null) {
                pathCache = new HashMap<>();
            }
            StoragePathManager manager = StoragePathManager.getInstance();
            path = manager.replaceDisplayPrefix(originPath, pathCache);
        }
        return path;
    }

    // 是否连选
    public final boolean hasMultipleIds(ArrayList<FolderInfo> folderInfoList) {
        // Returns true as soon as one id contains a comma; a null or empty list gives false.
        if (folderInfoList != null && !folderInfoList.isEmpty()) {
            for (FolderInfo folderInfo : folderInfoList) {
                if (folderInfo.getId().contains(",")) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isSambaFile(File deleteFile) {
        // Checks both that Samba is enabled and that the canonical path is a Samba path.
        return SambaUtil.isSambaEnabled() && SambaUtil.isSambaPath(PathUtils.getCanonicalPath(deleteFile));
    }

    @Override
    public void run() {
        // Counts running delete threads in the shared counter, paired with the decrement at the
        // end of run.
        HiDiskCommonUtil.counter.incrementAndGet();
        FileLog.info(DELETE_THREAD, RECENT_DELETE + "run Start");
        PowerManager powerManager = (PowerManager) AppManager.getInstance().getContext()
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(10, DELETE_THREAD);
        // Held for the whole run and released in finishDelete.
        wakeLock.acquire();
        // Message 7 is posted before any work starts.
        handler.sendEmptyMessage(7);
        FileListFragment listFragment = fragment;
        recentOrSearch = listFragment instanceof RecentlyDeletedFragment || listFragment instanceof SearchFragment;
        if (deleteConfig.isFromRecentDelete()) {
            progress = 0;
            int count = RecentlyDeleteProgressManager.getInstance().getLocalCount();
            totalCount = count;
            // 文件数量较多时按比例压缩进度通知次数
            progressStep = count >= PROGRESS_COMPRESS_MIN ? count / PROGRESS_COMPRESS_MAX : PROGRESS_SINGLE_STEP;
        }
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put("startTime", HiDiskCommonUtil.getCurrentTimeString());
        reportMap.put(EXTRA_FROM_RECENT_DELETE, String.valueOf(deleteConfig.isFromRecentDelete()));
        reportMap.put("count", String.valueOf(fileList != null ? fileList.size() : 0));
        // The static flags choose the mode: image or video bucket deletion, otherwise the
        // FileCache list.
        if (deleteFolderFlag && (deleteFolderType == DELETE_SPECIAL_IMAGES_FOLDER
                || deleteFolderType == DELETE_SPECIAL_VIDEOS_FOLDER)) {
            reportMap.put(EXTRA_FROM, "DeleteThread_runBucketTask");
            runBucketTask();
        } else {
            reportMap.put(EXTRA_FROM, "DeleteThread_runFileCacheTask");
            runFileCacheTask();
        }
        // 通知存在无法删除的系统文件
        if (undeletableFiles != null && undeletableFiles.size() > 0) {
            Message message = handler.obtainMessage(14);
            handler.sendMessage(message);
            undeletableFiles.clear();
        }
        // A global cancel posts message 6 before the cleanup in finishDelete.
        if (deleteCancel) {
            FileLog.info(DELETE_THREAD, RECENT_DELETE + "deleteFile cancel");
            handler.sendEmptyMessage(6);
        }
        // Returns at once when a task method already finished on empty input.
        finishDelete();
        if (deleteConfig.isFromRecentDelete()) {
            // Final progress for recent-delete runs, posted after cleanup so it includes the
            // progress added by finishDelete.
            handler.obtainMessage(19, Integer.valueOf(progress)).sendToTarget();
        }
        // deletedFiles survives clear, so labels and the success count can still use it here.
        LabelManager.getInstance().removeStaleLabels(deletedFiles);
        reportMap.put("successCount", String.valueOf(deletedFiles.size()));
        reportMap.put("endTime", HiDiskCommonUtil.getCurrentTimeString());
        HiDiskCommonUtil.counter.decrementAndGet();
        FileLog.info(DELETE_THREAD, RECENT_DELETE + "run End");
    }

    public void sendWaitCancelMessage() {
        // Removes any pending message 10 before posting a new one 300 ms later, so repeated calls
        // leave one pending message.
        if (handler != null) {
            handler.removeMessages(10);
            handler.sendEmptyMessageDelayed(10, 300L);
        }
    }

    /**
     * Recursive core delete. It returns true for null, for a missing file with no matching record
     * or Samba error, and when halted. Files go to deleteSingleFile; folders have their children
     * removed first, depth first, and then deleteFolder removes the folder itself.
     */
    public boolean deleteFile(File deleteFile, boolean isLocalDeleteFile) {
        if (null == deleteFile) {
            FileLog.info(DELETE_THREAD, RECENT_DELETE + "deleteFile End file is null");
            return true;
        } else if (!deleteFile.exists()) {
            if (handleDeleteRecord(getCanonicalFilePath(deleteFile), true)) {
                // 文件不存在时，在处理记录中查找，如果处理记录中可以找到该文件信息，则返回false
                return false;
            }
            // A missing Samba path counts as a failure only when the Samba check reports an error;
            // otherwise the file is treated as already gone.
            if (isSambaFile(deleteFile)) {
                if (isSambaErrorCode(SambaFileManager.checkExistPath(PathUtils.getCanonicalPath(deleteFile)))) {
                    errorCode = SAMBA_ERROR;
                    FileLog.info(DELETE_THREAD, RECENT_DELETE + "deleteFile End file not exit Samba error");
                    return false;
                }
            }
            FileLog.info(DELETE_THREAD, RECENT_DELETE + "deleteFile End file not exit");
            return true;
        } else {
            // clear nulls resolver, so it is fetched again before MediaDeleteTask needs it.
            if (null == resolver) {
                resolver = AppManager.getInstance().getContext().getContentResolver();
            }
            if (deleteFile.isFile()) {
                return deleteSingleFile(deleteFile, isLocalDeleteFile);
            } else {
                FileLog.info(DELETE_THREAD, RECENT_DELETE + "deleteFile:begin to delete file from folder");

                if (isSambaFile(deleteFile)) {
                    if (isSambaErrorCode(SambaFileManager.checkExistPath(PathUtils.getCanonicalPath(deleteFile)))) {
                        errorCode = SAMBA_ERROR;
                        FileLog.info(DELETE_THREAD, RECENT_DELETE + "deleteFile End is folder samba error");
                        return false;
                    }
                }

                // Folder bookmarks are removed before the children are visited, even if the folder
                // delete fails later.
                removeBookMark(deleteFile.getPath());

                File[] files = deleteFile.listFiles();
                if (files != null && files.length > 0) {
                    int len = files.length;
                    for (int i = 0; i < len; i++) {
                        // A halt returns true so the caller does not report the folder as failed;
                        // a cancel instead breaks out and still calls deleteFolder, which fails
                        // while children remain.
                        if (!running) {
                            FileLog.info(DELETE_THREAD, RECENT_DELETE + "deleteFile End folder thread not runnable");
                            return true;
                        }
                        if (isCancelled()) {
                            FileLog.info(DELETE_THREAD, RECENT_DELETE + "deleteFile End deleteCancel is true");
                            break;
                        }
                        // Children are never treated as recycle-bin items here, and their results
                        // are ignored; the folder delete reports whether everything went.
                        deleteFile(files[i], false);
                    }
                }
                return deleteFolder(deleteFile, isLocalDeleteFile);
            }
        }
    }

    /**
     * 删除单个常见文件
     *
     * @param deleteFile              文件对象，不为空
     * @param isLocalDeleteFile       是否纳入相册删除缓存的标识
     * @return 是否删除成功
     */
    public final boolean deleteSingleFile(File deleteFile, boolean isLocalDeleteFile) {
        if (!running) {
            FileLog.info(DELETE_THREAD, RECENT_DELETE + "deleteFile End thread not runnable");
            return true;
        }
        // Paths with a /../ segment are refused before anything is deleted.
        if (deleteFile.getPath().contains("/../")) {
            FileLog.info(DELETE_THREAD, RECENT_DELETE + "deleteFile fail contains(/../)");
            return false;
        }

        // 回收站删除时获取缩略图缓存路径
        String filePath = PathUtils.getCanonicalPath(deleteFile);
        String imageCachePath = "";
        if (isLocalDeleteFile) {
            // Recycle-bin deletes look up the thumbnail cache path first, because it depends on
            // the file length, which cannot be read after deletion.
            imageCachePath = RecycleBinManager.getCachePathIfLarge(deleteFile.length(), filePath);
        }

        // Bytes are added before the delete is attempted.
        deletedBytes += getFileSize(deleteFile);

        Context context = AppManager.getInstance().getContext();
        FileUtils2.invokeStorageMethod(context, "acquireSelfRefreshSDCardFSCache",
                deleteFile);
        boolean delete = deleteFile.delete();

        // The display path is resolved before the result is checked, so the success message uses
        // that value.
        String sendPath = resolvePath(deleteFile.getPath());
        if (!delete) {
            // A matching record turns the failed delete into a failure without the system-path
            // check.
            if (handleDeleteRecord(getCanonicalFilePath(deleteFile), true)) {
                return false;
            }
            // Failed system files outside Samba are collected for the message 14 notice in run.
            if (AppState.isSystemPath(filePath)
                    && !SambaUtil.isSambaPath(filePath)) {
                undeletableFiles.add(deleteFile);
                FileLog.info(DELETE_THREAD, "recent delete Can't Delete System file.");
                return false;
            }
            FileLog.error(DELETE_THREAD, RECENT_DELETE + "deleteFile fail.");
            return false;
        }

        // Runs only after a successful delete: it removes the cached thumbnail and marks the
        // parent for the empty-folder sweep.
        processDeletedFile(deleteFile, imageCachePath, isLocalDeleteFile);

        HiDiskCommonUtil.removeExtra(deleteFile.getName());

        // 通知界面已删除的路径
        sendDeletedPath(sendPath);

        // 删除媒体库中的数据
        CommonFileHelper.executeOnBackgroundThreadPool(new MediaDeleteTask(deleteFile, contentUri,
                "_data = ?", resolver));

        // 更新删除进度
        updateProgress();
        // Bookmark removal comes last, after the media row removal has been queued.
        removeBookMark(deleteFile.getPath());
        return true;
    }

    public final void processDeletedFile(File deleteFile, String imageCachePath, boolean isLocalDeleteFile) {
        // Does nothing for ordinary deletes. For recycle-bin items it records the parent folder
        // and deletes the cached thumbnail when a path was found; a failed thumbnail delete is
        // only logged.
        if (isLocalDeleteFile) {
            dirtyDirs.add(PathUtils.getCanonicalPath(deleteFile.getParentFile()));
            if (!imageCachePath.equals("")) {
                File deleteThumbFile = FileUtils2.getFile(imageCachePath);
                if (deleteThumbFile.exists() && !deleteThumbFile.delete()) {
                    FileLog.info(DELETE_THREAD, RECENT_DELETE + "processFile delete image thumbnail file fail!");
                }
            }
        }
    }

    // 按数量增加删除进度
    public final void addProgress(int fileCount) {
        // Message 20 is sent only when the new total lands exactly on a multiple of progressStep.
        // Example with step 3: progress 5 plus 4 gives 9 and posts, while 5 plus 3 gives 8 and
        // posts nothing.
        if (deleteConfig.isFromRecentDelete()) {
            progress += fileCount;
            if (progress % progressStep != 0) {
                return;
            }
            handler.obtainMessage(20, Integer.valueOf(progress)).sendToTarget();
        }
    }

    /**
     * Stores the number of remaining direct entries as the file count, with a dir count of 0, and
     * writes it to the recycle database; a folder that cannot be listed is left unchanged.
     */
    public final void refreshSubFileCount(File deleteFile, FileCache fileCache) {
        File clearFile = deleteFile;
        File[] files = clearFile.listFiles();
        if (null == files) {
            FileLog.info(DELETE_THREAD, "recent delete refreshDirSubFileCount files is null");
            return;
        }
        fileCache.setFileCount(files.length);
        fileCache.setDirCount(0);
        ArrayList<FileCache> updateFiles = new ArrayList<>();
        updateFiles.add(fileCache);
        RecycleDBUtil recycleDbManager = RecycleDBUtil.getInstance();
        recycleDbManager.batchUpdateDataByPath(updateFiles);
    }

    public final void markDeleted(File deleteFile, FileCache fileCache, StringBuilder builder) {
        // A quick-access list also drops the entry from its upload list.
        if (fragment instanceof QuickAccessDetailFragment) {
            fragment.removeUploadFile(fileCache);
        }
        // 添加删除成功的文件，取消删除时不添加
        if (!deleteCancel) {
            // In recent-delete runs a config cancel also keeps the entry out of deletedFiles.
            if (deleteConfig.isFromRecentDelete()) {
                if (!deleteConfig.isCancelled()) {
                    deletedFiles.add(fileCache);
                }
            } else {
                deletedFiles.add(fileCache);
            }
        }

        // 记录删除文件的父目录
        if (parentDirMap == null) {
            parentDirMap = new HashMap<>();
        }
        // Without multi-select the direct parent folder is the key, as in runBucketTask.
        if (!multiSelect) {
            parentDirMap.put(deleteFile.getParent(), null);
        } else {
            // Same rule as the bucket loop. With multiSelect the parent key is the path up to and
            // including the marker folder, or the direct parent when the marker is not found.
            int index = deleteFile.getParent().toUpperCase(Locale.getDefault()).indexOf(folderMarker);
            builder.append(index < 0 ? deleteFile.getParent()
                    : PathUtils.getCanonicalPath(deleteFile).substring(0, index + folderMarkerLength));
            parentDirMap.put(builder.toString(), null);
            builder.delete(0, builder.length());
        }
    }
}
