/*
 * Moves a batch of files, grouped by mounted storage path, into the recycle area on a background
 * thread, and reports progress and results through the supplied Handler. run() raises the thread
 * priority and counts the job in a shared atomic counter, then workBeforeDelete() walks each
 * mounted path and checkFileCache() sends each entry through executeDelete(),
 * moveFileIntoRecycle() and moveSingleFile(). Local files are moved on disk and written to the
 * recycle table, while entries backed by the cloud are queued in the parallel id and path lists
 * and handed to a content provider in one call. workAfterPaste() runs last from a finally block to
 * post the completion message, broadcast a refresh and release the counter.
 */
package com.hihonor.honorcloud.presenter.file.thread.recentlydelete;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.model.db.recent.RecentItemTableManager;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.helper.FileCheckHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.log.HiLogger;
import com.hihonor.honorcloud.common.util.other.DiskBitmapCache;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.util.RecentlyDeletedUtil;

import java.io.File;
import java.nio.file.AccessDeniedException;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * 此类程描述：回收站删除文件的任务
 *
 */

public class RecentlyDeleteThread extends RecentlyDeleteBaseThread {

    private static final String TAG = "RecentlyDeleteThread";

    /**
     * Passed to setThreadPriority; -20 is the most favorable Linux nice value, and a rejection is
     * only logged in run().
     */
    private static final int THREAD_PRIORITY = -20;

    /**
     * Selection for the MediaStore query that matches a row by its file path; the single
     * placeholder takes the path.
     */
    private static final String WHERECLAUSE = MediaStore.MediaColumns.DATA + " = ? ";

    // 20M.
    private static final long IMAGE_MAX_SIZE = 20 * 1024 * 1024;

    /**
     * Minimum time in milliseconds between mStartTime and the completion message that
     * workAfterPaste() posts.
     */
    private static final int MSG_DELAY_TIME = 300;

    /**
     * Only the _ID column is read, by getId().
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns._ID
    };

    /**
     * 当前复制的进度
     */
    private long currentSize = 0;

    /**
     * Receives every progress, result and completion message; each numeric what value is posted
     * without further meaning in this class.
     */
    private Handler mHandler;

    /**
     * 分表附件信息
     */
    HashMap<String, List<FileCache>> mSplitDatasMap;

    /**
     * Start time supplied by the caller, used only to compute the completion delay.
     */
    private long mStartTime = 0;

    /**
     * Files that exist locally and that CloudSyncManager reports as synced; rebuilt for each
     * mounted path before its entries are processed.
     */
    private ArrayList<File> mSyncedToCloudFiles = new ArrayList<File>();

    /**
     * Parallel to mPathList: index i of both lists describes the same cloud entry, and both are
     * cleared together for each mounted path.
     */
    private ArrayList<Integer> mIdList = new ArrayList<Integer>();

    /**
     * Recycle target paths of queued cloud entries; moveCloudFileToRecycle() reads its first entry
     * to find the recycle time.
     */
    private ArrayList<String> mPathList = new ArrayList<String>();

    /**
     * 构造函数
     *
     * @param hashMap
     *            附件信息
     * @param handler
     *            handler
     */
    protected RecentlyDeleteThread(HashMap<String, List<FileCache>> hashMap, Handler handler, long
            startTime) {
        // The map and handler are stored as given, so the caller's map is read directly during the
        // run.
        this.mSplitDatasMap = hashMap;
        this.mHandler = handler;
        this.mStartTime = startTime;
    }

    /**
     * 线程开始方法
     */
    public void run() {
        // The base run() executes before any logging, priority change or counter update here.
        super.run();

        FilesLogger.i(TAG, "delete start");

        try {
            // Failure to change priority is logged and the delete still proceeds at the current
            // priority.
            android.os.Process.setThreadPriority(THREAD_PRIORITY);
        } catch (IllegalArgumentException e) {
            FilesLogger.e(TAG, "set thread priority illegal argument.");
        } catch (SecurityException e) {
            FilesLogger.e(TAG, "set thread priority security exception.");
        }
        // Incremented before work starts; workAfterPaste() decrements it from a finally block, so
        // each run changes the counter by net zero.
        HiDiskCommonUtil.atomicNotify.incrementAndGet();
        // 准备开始，执行pre方法
        workBeforeDelete();
    }

    /**
     * 重写父类开始
     */
    protected void workBeforeDelete() {
        super.workBeforeDelete();

        try {
            getSplitData();
            // Checked only after all mounted paths have been processed, so the cancel message
            // follows whatever work already finished.
            if (isIsDeleteCancel()) {

                FilesLogger.i(TAG, "recently deleteFile cancel");

                mHandler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            FilesLogger.i(TAG, "Delete File Exception");
        } finally {
            // Runs on success, cancellation and caught exceptions alike, so the completion
            // message, broadcast and counter release are never skipped.
            workAfterPaste();
        }

    }

    /**
     * 重写父类结束
     */
    protected void workAfterPaste() {
        super.workAfterPaste();

        // Elapsed time since the caller's start time, e.g. start at 1000 ms and now 1120 ms gives
        // 120.
        long tmpTime = System.currentTimeMillis() - mStartTime;

        FilesLogger.i(TAG, "delete file end, cost time = " + tmpTime);

        // With 120 ms elapsed the delay is 300 - 120 = 180 ms; with 500 ms elapsed it is 0, so the
        // message never arrives sooner than 300 ms after the start.
        long delayTime = tmpTime >= MSG_DELAY_TIME ? 0 : MSG_DELAY_TIME - tmpTime;


        Message message = mHandler.obtainMessage(2);

        mHandler.sendMessageDelayed(message, delayTime);
        // Local broadcast so in-app listeners reload their file views after the delete.
        CloudSafeIntent data = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.refresh"));
        LocalBroadcastManager.getInstance(AppManager.getInstance().getApplicationContext())
                .sendBroadcast(data);

        // Pairs with the increment in run().
        HiDiskCommonUtil.atomicNotify.decrementAndGet();

    }

    /**
     * 拆分任务后，根据不同盘符分别处理文件
     */
    private void getSplitData() {
        // Mounted paths drive the iteration, so any map key that is not in this list is never
        // processed.
        List<String> mountedList = PathManager.getInstance().getRecentlyDeletedMountedPath();
        // checkStatus() is evaluated before each mounted path, so a true result stops the
        // remaining paths.
        for (int i = 0; i < mountedList.size() && !checkStatus(); i++) {
            String mountedPath = mountedList.get(i);
            // A missing key or an empty list skips that path without touching the synced set or
            // the cloud queues.
            List<FileCache> fileCacheList = mSplitDatasMap.get(mountedPath);
            if (fileCacheList != null && fileCacheList.size() >= 1) {

                FilesLogger.i(TAG, "getSplitData fileCacheList size :" + fileCacheList.size());

                // Must run before checkFileCache(), because executeDelete() and
                // moveFileIntoRecycle() test membership in mSyncedToCloudFiles.
                initSyncedToCloudFiles(fileCacheList);

                // Cloud entries queued for one mounted path must not be sent again with the next
                // path's batch.
                mIdList.clear();
                mPathList.clear();
                checkFileCache(fileCacheList);
            }

        }
    }

    /**
     * 获取有云端版本且已经下载到本地版本的文件列表
     * @param fileCacheList fileCacheList
     */
    private void initSyncedToCloudFiles(List<FileCache> fileCacheList) {
        // Entries from the previous mounted path are dropped so membership reflects only the
        // current list.
        mSyncedToCloudFiles.clear();
        for (FileCache fileCache : fileCacheList) {
            File file = fileCache.getSrcFile();
            boolean isCloudDirty = false;
            boolean isFileExists = false;

            // A file absent on disk is never added here; moveFileIntoRecycle() handles it through
            // its missing-file branch instead.
            if (file.exists()) {
                isCloudDirty = CloudSyncManager.getInstance().isSyncedFile(file.getPath());
                isFileExists = true;
            }

            if (isFileExists && isCloudDirty) {
                mSyncedToCloudFiles.add(file);
            }
        }
    }

    /**
     * Deletes depth first, removing children before their parent because File.delete() fails on a
     * non-empty directory.
     */
    private void deleteLocalFile(File file) {
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            // A null listing (I/O error or not readable) returns without deleting the directory
            // itself.
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }

            for (File f : files) {
                deleteLocalFile(f);
            }
        }

        try {
            // Each failed delete shows its own toast, so a tree with several undeletable entries
            // can show several toasts.
            if (!file.delete()) {
                Context context = AppManager.getInstance().getApplicationContext();
                ThreadUtils.runOnUiThread(() -> Toast.makeText(context,
                        context.getResources().getString(R.string.multiple_delete_fail),
                        Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            FilesLogger.i(TAG, "deleteLocalFile Exception.");
        }
    }

    /**
     * Processes one mounted path's entries: status 0 adds the entry to both result lists, 1 stops
     * the loop, 2 skips it, then results are posted and sync and media updates follow.
     */
    private void checkFileCache(List<FileCache> fileCacheList) {
        List<FileCache> delFiles = new ArrayList<FileCache>();
        List<FileCache> delDbs = new ArrayList<FileCache>();
        // checkStatus() is tested before each entry as well as inside executeDelete().
        for (int i = 0; i < fileCacheList.size() && !checkStatus(); i++) {
            FileCache fileCache = fileCacheList.get(i);
            if (fileCache != null) {
                File srcFile = fileCache.getSrcFile();
                if (srcFile != null) {
                    int status = executeDelete(srcFile, CreateFileUtil.newFile(fileCache
                            .getFileParent()), fileCache, fileCacheList);
                    // Status 1 means checkStatus() became true, so the remaining entries of this
                    // path are left untouched.
                    if (status == 1) {
                        break;
                    }
                    // delFiles gets the source FileCache from getSrcFileCache(), while delDbs gets
                    // the entry itself; they are posted with different messages.
                    if (status == 0) {
                        delFiles.add(fileCache.getSrcFileCache());
                        delDbs.add(fileCache);
                    }
                }
            }
        }

        // Queued cloud entries are sent in one provider call after all local moves for this path
        // are done.
        if (!mIdList.isEmpty()) {
            moveCloudFileToRecycle();
        }

        if (delFiles.size() > 0) {
            // Only set when at least one entry moved, so a path where every move failed causes no
            // forced refresh.
            RecentItemTableManager.getInstance().setForceRefresh(true);

            FilesLogger.i(TAG, "checkFileCache delFiles size is :" + delFiles.size());

            Message message = mHandler.obtainMessage(13);
            message.obj = delFiles;
            mHandler.sendMessage(message);

            // 文件删除时，更新标签个数
            LabelManager.getInstance().removeStaleLabels((ArrayList<FileCache>) delFiles);

            Message message1 = mHandler.obtainMessage(16);
            message1.obj = delDbs;
            mHandler.sendMessage(message1);

            // Sync metadata cleanup and sync triggering only happen when file sync is on;
            // otherwise control falls through to the media refresh at the end.
            if (CloudSyncManager.getInstance().isFileSyncEnabled()) {
                List<String> pathList = new ArrayList<String>();

                for (FileCache fileCache : delFiles) {
                    String srcPath = fileCache.getFilePath();
                    if (!TextUtils.isEmpty(srcPath) && srcPath.startsWith
                            (ConfigConstants.EMULATED_MY_FILE_PATH)) {
                        EntityMeta entityMeta =
                                CloudSyncManager.getInstance().querySyncMetaByPath(srcPath);
                        // Only metadata without a guid is removed; a directory expands to every
                        // local metadata path beneath it.
                        if (entityMeta != null && entityMeta.getGuid() == null) {
                            if (entityMeta.getIsDir() == 1) {
                                pathList.addAll(CloudSyncManager.getInstance().
                                        queryAllLocalMetaPaths(srcPath));
                            } else {
                                pathList.add(srcPath);
                            }
                        }
                    }
                }

                if (!pathList.isEmpty()) {
                    CloudSyncManager.getInstance().deleteSyncMetaData(pathList);
                    // 更新用户视图
                    CloudSyncManager.getInstance().refreshCloudStates();
                }

                // A sync runs when cloud entries were queued for this path, or else when at least
                // one deleted path lies under the sync root; the break starts it once.
                if (mPathList.isEmpty()) {
                    for (FileCache fileCache : delFiles) {
                        String srcPath = fileCache.getFilePath();
                        if (!TextUtils.isEmpty(srcPath) && srcPath.startsWith
                                (ConfigConstants.EMULATED_MY_FILE_PATH)) {
                            CloudSyncManager.getInstance().cloudSync2(false, true);
                            break;
                        }
                    }
                } else {
                    CloudSyncManager.getInstance().cloudSync2(false, true);
                }

                RecentlyDeletedUtil.getInstance();
                HashMap<String, ArrayList<String>> mediaMap =
                        RecentlyDeletedUtil.getTotalParentPath(fileCacheList, true);
                // 刷新媒体库。
                HiDiskCommonUtil.notifyMedia(mediaMap.get("file"), mediaMap.
                        get("directory"), null);

                // Returns here because the media refresh was already done, which avoids notifying
                // the media store twice.
                return;
            }
        }

        // Reached when sync is off or nothing moved; it still refreshes the media store from the
        // full input list, not only the moved entries.
        RecentlyDeletedUtil.getInstance();
        HashMap<String, ArrayList<String>> mediaMap =
                RecentlyDeletedUtil.getTotalParentPath(fileCacheList, true);
        // 刷新媒体库。
        HiDiskCommonUtil.notifyMedia(mediaMap.get("file"), mediaMap.get("directory"),
                null);
    }

    /**
     * Returns 1 when checkStatus() is true, 0 when the entry went to the recycle area or was
     * queued as a cloud entry, and 2 when the move failed.
     */
    private int executeDelete(File file, File recyclePath, FileCache fileCache,
                               List<FileCache> selectedFileCache) {
        if (checkStatus()) {
            return 1;
        }

        boolean renameStatus = moveFileIntoRecycle(file, recyclePath, fileCache,
                selectedFileCache);

        // This runs only when the move step queued the cloud entry for a synced file, so it
        // removes the remaining local copy.
        if (renameStatus && mSyncedToCloudFiles.contains(file)) {
            // 删除本地文件
            deleteLocalFile(file);
        }

        // Synced files reach this check after the local copy was removed above, so they still
        // count as moved.
        if (!renameStatus) {
            FilesLogger.i(TAG, "executeDelete move is fail");
            return 2;
        } else {
            // 移入回收站成功
            return 0;
        }
    }

    /**
     * Sends all queued cloud ids and recycle paths to the provider method recycleFiles; the
     * recycle time comes from the first queued path.
     */
    private void moveCloudFileToRecycle() {
        ContentResolver resolver = AppManager.getInstance().getApplicationContext()
                .getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.fileservice.clientSync/metadata");
        Bundle extras = new Bundle();
        extras.putIntegerArrayList("idList", mIdList);
        extras.putStringArrayList("pathList", mPathList);

        // Only the first path is parsed, so every queued entry of this batch is sent with that
        // entry's recycle time.
        String path = mPathList.get(0);
        ArrayList<String> pathArray = new ArrayList<String>(Arrays.asList(path.split
                (File.separator)));

        // The report is sent before the recycle-time checks, so it is issued even when the
        // provider is not called.
        ReportUtil.reportCloudOperate(ReportParamManager.getInstance().getReportParam(990360085)
                .putParam("num", mPathList.size()).putParam("operate", 4));

        // Removes the separator, leaving the bare folder name to match against a path segment.
        String name = "/.File_Recycle".replace(File.separator, "");
        if (pathArray.contains(name)) {
            // Example: "/x/.File_Recycle/12345/a.txt" splits into ["", "x", ".File_Recycle",
            // "12345", "a.txt"], the name sits at index 2, size 5 is greater than 3, so
            // recycleTime is 12345. If no segment follows, the provider is not called.
            if (pathArray.size() > pathArray.indexOf(name) + 1) {
                extras.putLong("recycleTime", Long.parseLong(pathArray.get(pathArray.indexOf(name)
                        + 1)));

                Bundle bundle = resolver.call(uri, "recycleFiles", null, extras);
                int result = bundle.getInt("result");
                final ArrayList<Integer> resultIdList = bundle.getIntegerArrayList("idList");
                // A toast is shown only for a non-zero result with returned ids; the plural form
                // uses the number of returned ids.
                if (result != 0 && resultIdList != null && !resultIdList.isEmpty()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Context context = AppManager.getInstance().getApplicationContext();
                            Toast.makeText(context, context.getResources()
                                    .getQuantityString(R.plurals.box_file_delete_result_new_two,
                                            resultIdList.size()), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                CloudSyncManager.getInstance().refreshSyncState();
            }
        }
    }

    /**
     * Returns true when the entry moved on disk or was queued as a cloud entry, and false when it
     * is missing and not a cloud file, the recycle folder could not be created, or the move
     * failed.
     */
    private boolean moveFileIntoRecycle(File file, File recyclePath, FileCache fileCache,
                                        List<FileCache> selectedFileCache) {
        boolean exists = file.exists();
        // Missing local files and synced files are not moved on disk; they are queued for the
        // provider when their metadata marks them as cloud files.
        if (!exists || mSyncedToCloudFiles.contains(file)) {

            EntityMeta meta = CloudSyncManager.getInstance().querySyncMetaByPath(file.getPath());
            // A missing file without cloud metadata falls through and is reported as not found.
            if (CloudUtils.isCloudFile(meta)) {
                mIdList.add(meta.getId());
                mPathList.add(recyclePath.getPath() + File.separator + file.getName());
                // Progress size: a missing file adds its cached size, a missing directory adds the
                // cloud size only when it has children, and a synced local file adds its on-disk
                // size.
                if (!exists) {
                    if (meta.getIsDir().intValue() != 1) {
                        currentSize += fileCache.getFileSize();
                    } else {
                        if (fileCache.getDirCount() + fileCache.getFileCount() > 0) {
                            currentSize += CloudUtils.getCloudFileSize(meta, false);
                        }
                    }
                } else {
                    currentSize += FileCheckHelper.getFileSize(file);
                }

                // The source path and the running total of currentSize are posted so the progress
                // view moves even though nothing was moved on disk.
                mHandler.obtainMessage(4, file.getPath())
                        .sendToTarget();
                mHandler.obtainMessage(5, currentSize).sendToTarget();
                return true;
            }

            FilesLogger.i(TAG, "deleteFile End file not exit");
            return false;
        }


                // If mkdirs() throws, the exception is logged and the move is still attempted.
                if (!recyclePath.exists()) {
                    try {
                        if (!recyclePath.mkdirs()) {
                            // 创建父文件夹失败
                            return false;
                        }
                    } catch (Exception e) {
                        FilesLogger.e(TAG, "moveFileIntoRecycle Exception");
                    }
                }
                if (file.isDirectory()) {
                    boolean isOk = moveSingleFile(file, recyclePath, fileCache);
                    if (isOk) {
                        // After a directory moves, every selected entry under the directory path
                        // is also written to the recycle table.
                        for (int index = 0; index < selectedFileCache.size(); index++) {
                            // The trailing separator keeps "/a/b" from matching a sibling such as
                            // "/a/bc/x".
                            if (selectedFileCache.get(index).getSrcPath().startsWith(
                                    file.getPath() + File.separator)) {
                                insertRecycleFile(selectedFileCache.get(index));
                            }
                        }
                    }
                    return isOk;
                } else {
                    return moveSingleFile(file, recyclePath, fileCache);
                }

    }

    /**
     * Moves one file or directory to the destination from createDestFile(), then on success adds
     * its size to the progress total, records it in the recycle table and stores a thumbnail for
     * large images.
     */
    private boolean moveSingleFile(File file, File recyclePath, FileCache fileCache) {

        File targetFile = createDestFile(file, recyclePath);

        String srcPath = file.getPath();

        // rootFolderInfo is created on first use so replaceDisplayPrefix() always receives a map.
        if (rootFolderInfo == null) {
            rootFolderInfo = new HashMap<>();
        }
        String displayPath =
                PathManager.getInstance().replaceDisplayPrefix(srcPath, rootFolderInfo);
        boolean success = false;
        Bitmap bitmap = null;
        // Strictly larger than IMAGE_MAX_SIZE: a 20971520-byte image is not handled here, one byte
        // more is.
        if (file.length() > IMAGE_MAX_SIZE
                && FileMimeTypeUtil.getFileMimeType(fileCache.getFilePath(),
                fileCache.isDrm()).isImage()) {

            // The thumbnail is looked up before the move, since every source below is keyed by the
            // original path.
            fileCache.setFileType((byte) 0);
            BitmapLruCacheForLocal bitmapLruCacheForLocal = BitmapLruCacheForLocal.getInstance();
            String path = FilePathUtil.getCanonicalPath(file);

            BitmapDrawable drawable = bitmapLruCacheForLocal
                    .getBitmap(path, false, false);

            if (drawable != null) {
                bitmap = drawable.getBitmap();
            }

            // Sources are tried in order: memory cache, then disk cache, then the MediaStore
            // thumbnail; a recycled bitmap counts as missing.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = DiskBitmapCache.getInstance().decodeFile(path, false);
            }

            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = getBigImageThumbnailFromMedia(AppManager.getInstance()
                        .getApplicationContext(), path, fileCache.getRealFileId());
            }
        }

        // Directories and files use different commons-io moves; both throw if the destination
        // already exists.
        try {
            if (file.isDirectory()) {
                FileUtils.moveDirectory(file, targetFile);
            } else {
                FileUtils.moveFile(file, targetFile);
            }
            success = true;
        } catch (AccessDeniedException | AccessControlException e) {
            FilesLogger.e(TAG, "moveSingleFile Access Denied");
            // Access errors post their own message; other exceptions post one only when the cause
            // is a full device.
            mHandler.obtainMessage(23).sendToTarget();
            success = false;
        } catch (Exception e) {
            FilesLogger.e(TAG, "moveSingleFile occurs Exception");
            if (CommonUtil.isNoSpaceOnDevice(e)) {
                mHandler.obtainMessage(21).sendToTarget();
            }
        }

        if (success) {
            // 移入回收站成功
            long fileSize = FileCheckHelper.getFileSize(targetFile);
            // Size is measured at the destination, since the source no longer exists after the
            // move.
            currentSize += fileSize;
            mHandler.obtainMessage(4, displayPath).sendToTarget();
            // 移动完成
            mHandler.obtainMessage(5, currentSize).sendToTarget();
            // Only entries that actually moved reach the recycle table here.
            insertRecycleFile(fileCache);
            if (bitmap != null) {
                // Cached under the destination's canonical path so the recycled item can find its
                // thumbnail.
                DiskBitmapCache.getInstance().recycleDiskCache(bitmap, FilePathUtil
                        .getCanonicalPath(targetFile), false);
            }
        } else {
            FilesLogger.e(TAG, "rename fail ");
        }

        return success;
    }

    /**
     * 插入回收站的表
     *
     * @param fileCache
     *            fileCache
     */
    private void insertRecycleFile(FileCache fileCache) {
        // The passed entry is changed in place before insertion, so callers holding it see status
        // 1.
        fileCache.setStatus(1);
        RecycleDBUtil.getInstance().insertRecycleFileInDB(fileCache);
    }

    /**
     * 获取大图缩略图
     *
     * @param context
     *            context
     * @param filePath
     *            路径
     * @param mediaFileId
     *            媒体库id
     * @return 媒体库中的缩略图，没有则返回null
     */
    private Bitmap getBigImageThumbnailFromMedia(Context context, String filePath, long
            mediaFileId) {
        // A null context yields no thumbnail instead of failing later in the lookup.
        if (context == null) {
            return null;
        }
        return getImageThumbnailFromMedia(context, filePath, mediaFileId);
    }

    /**
     * 从媒体库读取缩略图
     * @param context context
     * @param path 路径
     * @param fileId id
     * @return 缩略图，失败返回null
     */
    private Bitmap getImageThumbnailFromMedia(Context context, String path, long fileId) {
        // Uses the given media id when positive; otherwise it looks the id up by path, then
        // requests a MICRO_KIND thumbnail. Any exception yields null.
        Cursor cursor = null;
        Bitmap bitmap = null;
        ContentResolver resolver = context.getContentResolver();
        HiLogger.hiLogPrintf("getImageThumbnailFromMedia", "读取图片: read image thumbnail from media"
                + " store");
        try {
            if (fileId <= 0) {
                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , PROJECTION
                        , WHERECLAUSE
                        , new String[]{path}, null);

                // An unknown path returns null early; the finally block still closes the cursor.
                if (cursor == null || cursor.getCount() == 0) {
                    return null;
                }
                fileId = getId(cursor);
            }

            // Guards against getId() returning -1 when the cursor could not move to its first row.
            if (fileId > -1) {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, fileId,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getImageThumbnailFromMedia() Exception");
        } finally {
            // Runs on every path out of the try, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitmap;
    }

    /**
     * 获取ID
     *
     * @param cursor
     *            cursor
     * @return ID
     */
    private long getId(Cursor cursor) {
        // Stays -1 when the cursor has no rows.
        long id = -1;
        if (cursor.moveToFirst()) {
            int ringtoneIDIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            do {
                // Every row is visited and only the last row's id is kept; getInt reads the value
                // as an int before widening to long.
                id = cursor.getInt(ringtoneIDIdx);
            } while (cursor.moveToNext());
        }
        return id;
    }

}
