/*
 * Moves the items listed per mounted storage path into recycle directories, or, for items known to
 * the cloud sync layer, queues them for a content-provider recycle call, and reports progress to a
 * Handler. run raises the thread priority, increments the shared counter and calls
 * acquireWakeLock, which runs getSplitData2 and then always finishWork. For each mount,
 * getSplitData2 rebuilds deletableFiles, clears deletedIds and deletedPaths, and hands the list to
 * processFileCacheList. That method drives executeDelete, moveFileIntoRecycle and moveSingleFile
 * per item, then makes the provider call, sends the result messages, updates sync metadata and
 * triggers a media scan. deletedSize accumulates over the whole run; the three lists are rebuilt
 * or cleared for each mount.
 */
package app.recycle2;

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

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;

import java.io.File;
import java.nio.file.AccessDeniedException;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.bitmap.LocalBitmapCache;
import app.cache2.DiskBitmapCache;
import app.common3.BackgroundExecutor;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.files.ops.RecycleBinManager;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.recent2.RecentItemTableManager;
import app.report.ReportParamCache;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.common.CommonUtil;
import fileutil.FileUtils2;
import app.path.PathUtils;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import org.apache.commons.io.FileUtils;
import media.util.FileSizeUtils;
import broadcast.LocalBroadcastHelper;

/**
 * A delete pass run on its own thread; shouldStop, isPaused and pathCache come from
 * RecentDeleteBaseThread, and every outcome leaves the class only as Handler messages, broadcasts,
 * toasts and database rows.
 */
public class RecentlyDeleteThread extends RecentDeleteBaseThread {

    private static final String LOG_TAG="RecentlyDeleteThread";

    /**
     * Running byte total across every mount and item of this run; it is never reset, and each
     * success sends it as the object of message 5.
     */
    public long deletedSize = 0;
    public Handler handler;
    public long startTime = 0L;
    /**
     * Keyed by mounted path string; getSplitData2 only looks up the paths StoragePathManager
     * reports, so a list under any other key is never processed.
     */
    public HashMap<String, List<FileCache>> fileCacheMap;

    /**
     * Existing sources that CloudSyncManager reports as synced, rebuilt for each mount; membership
     * sends an item down the provider route and then has it deleted locally.
     */
    public ArrayList<File> deletableFiles = new ArrayList<>();
    /**
     * Parallel to deletedPaths: both are appended together in moveFileIntoRecycle, so index i of
     * each describes the same item.
     */
    public ArrayList<Integer> deletedIds = new ArrayList<>();
    /**
     * Recycle-side paths (destination directory plus file name); recycleFilesFromProvider reads
     * the recycle time from the first entry.
     */
    public ArrayList<String> deletedPaths = new ArrayList<>();
    public static final String[] ID_PROJECTION = new String[]{ "_id" };

    /**
     * startTime is the caller's clock reading; finishWork measures the whole pass against it.
     */
    public RecentlyDeleteThread(HashMap<String, List<FileCache>> fileCacheListMap, Handler handler, long startTime) {
        this.fileCacheMap = fileCacheListMap;
        this.handler = handler;
        this.startTime = startTime;
    }

    @Override
    public void finishWork() {
        super.finishWork();
        long cost = System.currentTimeMillis() - this.startTime;
        FileLog.info(LOG_TAG, "delete file end, cost time = " + cost);
        // Message 2 is held back until at least 300 ms after startTime: a cost of 120 ms gives a
        // 180 ms delay, a cost of 450 ms gives none.
        long sleepTime = cost >= 300 ? 0 : 300 - cost;
        Message message = this.handler.obtainMessage(2);
        this.handler.sendMessageDelayed(message, sleepTime);
        CloudSafeIntent safeIntent = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.refresh"));
        LocalBroadcastHelper.getInstance(AppManager.getInstance().getContext()).sendBroadcast(safeIntent);
        // Balances the increment in run; finishWork runs from a finally block, so the counter
        // drops even when the pass throws.
        HiDiskCommonUtil.counter.decrementAndGet();
    }

    @Override
    public void acquireWakeLock() {
        super.acquireWakeLock();
        // An exception from any item stops the remaining mounts, but the finally block still sends
        // the finishing messages.
        try {
            getSplitData2();
            // The cancel message 6 is sent after the pass, so items moved before the pause stay
            // moved.
            if (isPaused()) {
                FileLog.info(LOG_TAG, "recently deleteFile cancel");
                this.handler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            FileLog.info(LOG_TAG, "Delete File Exception");
        } finally {
            finishWork();
        }
    }

    /**
     * Moves one mount's items in list order, then publishes the successful ones and updates
     * dependent state; it relies on collectDeletableFiles and the clearing of deletedIds and
     * deletedPaths having run first for this list.
     */
    public final void processFileCacheList(List<FileCache> fileCacheList) {
        ArrayList<FileCache> delFileCaches = new ArrayList<>();
        ArrayList<FileCache> delDbFileCaches = new ArrayList<>();

        // executeDelete returns 1 when stopped (ends the loop), 0 on success (item recorded) and 2
        // on failure (item skipped, loop continues).
        for (int i = 0; i < fileCacheList.size(); i++) {
            if (shouldStop()) {
                break;
            }
            FileCache fileCache  = fileCacheList.get(i);
            if (fileCache == null) {
                continue;
            }

            File file = fileCache.getSrcFile();
            if (file == null) {
                continue;
            }
            // The FileCache's parent path is the recycle directory the source is moved into.
            File durFile = PathUtils.toFile(fileCache.getFileParent());
            int status = executeDelete(file, durFile, fileCache, fileCacheList);
            if (status == 1) {
                break;
            }
            if (status == 0) {
                // Two views of each success: the source-side cache from getSrcFileCache goes with
                // message 13 and to label cleanup, while the recycle record itself goes with
                // message 16.
                delFileCaches.add(fileCache.getSrcFileCache());
                delDbFileCaches.add(fileCache);
            }
        }
        // Only items that took the provider route in this mount are sent, since the lists were
        // cleared before this mount.
        if (!deletedIds.isEmpty()) {
            recycleFilesFromProvider();
        }

        if (delFileCaches.size() > 0) {
            RecentItemTableManager.getInstance().setForceRefresh(true);
            FileLog.info(LOG_TAG, "checkFileCache delFiles size is :" + delFileCaches.size());
            Message message = this.handler.obtainMessage(13);
            message.obj = delFileCaches;
            this.handler.sendMessage(message);
            LabelManager.getInstance().removeStaleLabels(delFileCaches);
            Message messageDelete = this.handler.obtainMessage(16);
            messageDelete.obj = delDbFileCaches;
            this.handler.sendMessage(messageDelete);

            // Sync metadata is dropped only for paths under CLOUD_SYNC_PATH whose meta has no
            // guid; a directory contributes every local meta path beneath it, a file only its own
            // path.
            if (CloudSyncManager.getInstance().isFileSyncEnabled()) {
                List<String> filePaths = new ArrayList<>();
                for (FileCache fileCache : delFileCaches) {
                    String filePath = fileCache.getFilePath();
                    if (TextUtils.isEmpty(filePath) || !filePath.startsWith(ConfigConstants.CLOUD_SYNC_PATH)) {
                        continue;
                    }
                    EntityMeta meta = CloudSyncManager.getInstance().querySyncMetaByPath(filePath);
                    if (meta != null && meta.getGuid() == null) {
                        if (meta.getIsDir().intValue() == 1) {
                            filePaths.addAll(CloudSyncManager.getInstance().queryAllLocalMetaPaths(filePath));
                        } else {
                            filePaths.add(filePath);
                        }
                    }
                }

                if (!filePaths.isEmpty()) {
                    CloudSyncManager.getInstance().deleteSyncMetaData(filePaths);
                    CloudSyncManager.getInstance().refreshCloudStates();
                }
                // With no provider-route items, a sync runs only if some deleted item sat under
                // CLOUD_SYNC_PATH; otherwise a sync always runs.
                if (this.deletedPaths.isEmpty()) {
                    boolean needSync = false;
                    for (FileCache item : delFileCaches) {
                        if (!TextUtils.isEmpty(item.getFilePath()) && item.getFilePath().startsWith(ConfigConstants.CLOUD_SYNC_PATH)) {
                            needSync = true;
                            break;
                        }
                    }
                    if (needSync) {
                        CloudSyncManager.getInstance().cloudSync2(false, true);
                    }
                } else {
                    CloudSyncManager.getInstance().cloudSync2(false, true);
                }
            }
        }

        // The scan covers the whole input list, failed and skipped items included, split into file
        // and directory paths.
        HashMap<String, ArrayList<String>> scannerPaths = RecycleBinManager.getInstance().groupItemsByPath(fileCacheList, true);
        HiDiskCommonUtil.notifyMediaScan(scannerPaths.get("file"), scannerPaths.get("directory"), null);
    }

    /**
     * Depth-first delete: children go before their parent so the parent directory is empty when
     * its own delete runs.
     */
    public final void deleteLocalFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            // When a directory cannot be listed, nothing below it and not the directory itself is
            // deleted, and no toast is shown.
            if (subFiles == null) {
                return;
            }
            for (File item : subFiles) {
                deleteLocalFile(item);
            }
        }
        try {
            // Each entry that fails to delete posts its own toast, so a failing tree can show
            // several.
            if (!file.delete()) {
                Context context = AppManager.getInstance().getContext();
                BackgroundExecutor.post(() -> Toast.makeText(context,
                        context.getResources().getString(StringResources.multiple_delete_fail), Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            FileLog.info(LOG_TAG, "deleteLocalFile Exception.");
        }
    }

    /**
     * Maps a move attempt to the status codes processFileCacheList understands: 1 stop, 0 moved, 2
     * failed.
     */
    public final int executeDelete(File srcFile, File dstDirFile, FileCache fileCache, List<FileCache> fileCacheList) {
        if (shouldStop()) {
            return 1;
        }
        boolean isDelSuccessful = moveFileIntoRecycle(srcFile, dstDirFile, fileCache, fileCacheList);
        // A deletable file returns true from moveFileIntoRecycle without being moved, because it
        // was queued for the provider; its local copy is removed here.
        if (isDelSuccessful && this.deletableFiles.contains(srcFile)) {
            deleteLocalFile(srcFile);
        }
        if (!isDelSuccessful) {
            FileLog.info(LOG_TAG, "executeDelete move is fail");
            return 2;
        }
        return 0;
    }

    /**
     * Thin guard in front of the media-store lookup; a null context yields no thumbnail.
     */
    public final Bitmap getImageThumbnail(Context context, String filePath, long id) {
        if (context == null) {
            return null;
        }
        return getImageThumbnailFromMedia2(context, filePath, id);
    }

    /**
     * Walks every row and overwrites firstId each time, so the value returned is the _id of the
     * last row, or -1 when the cursor is empty.
     */
    public final long getFirstId(Cursor cursor) {
        long firstId = -1L;
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("_id");
            do {
                firstId = cursor.getInt(idIndex);
            } while (cursor.moveToNext());
        }
        return firstId;
    }

    /**
     * Resolves a media-store image id from the path when the given id is not positive, then
     * fetches the MICRO_KIND thumbnail for that id.
     */
    public final Bitmap getImageThumbnailFromMedia2(Context context, String filePath, long id) {
        Bitmap bitmap = null;
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        FileManagerLog.print("getImageThumbnailFromMedia", "\u8bfb\u53d6\u56fe\u7247: read image thumbnail from media store");
        // A positive id skips the query entirely, so cursor stays null and only the thumbnail call
        // runs.
        if (id <= 0) {
            try {
                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ID_PROJECTION, "_data = ? ", new String[]{filePath}, null);
                // No matching row means no id to ask for, so null is returned before any thumbnail
                // call.
                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                }
                id = getFirstId(cursor);
            } catch (Exception e) {
                FileLog.error(LOG_TAG, "getImageThumbnailFromMedia() Exception");
                if (cursor != null) {
                    cursor.close();
                }
                return bitmap;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        // After the query, id is a row's _id; with a caller-supplied positive id it is that value
        // unchanged.
        if (id > -1) {
            try {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, id,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
            } catch (Exception e) {
                FileLog.error(LOG_TAG, "getImageThumbnailFromMedia() Exception");
                if (cursor != null) {
                    cursor.close();
                }
                return bitmap;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        // Both branches return the same bitmap; the check only makes sure a cursor opened by the
        // query is closed.
        if (cursor != null) {
            cursor.close();
            return bitmap;
        }
        return bitmap;
    }

    @Override
    public void run() {
        super.run();
        FileLog.info(LOG_TAG, "delete start");
        try {
            // Priority -20 is requested; if the platform rejects it, the error is logged and the
            // delete proceeds at the current priority.
            android.os.Process.setThreadPriority(-20);
        } catch (IllegalArgumentException e) {
            FileLog.error(LOG_TAG, "set thread priority illegal argument.");
        } catch (SecurityException e) {
            FileLog.error(LOG_TAG, "set thread priority security exception.");
        }
        // Must come before acquireWakeLock, whose finally block calls finishWork and decrements
        // this counter.
        HiDiskCommonUtil.counter.incrementAndGet();
        acquireWakeLock();
    }

    /**
     * Visits mounts in StoragePathManager order and stops between mounts once shouldStop is true.
     */
    public final void getSplitData2() {
        List<String> mountedPaths = StoragePathManager.getInstance().getAllPaths();
        FileLog.info(LOG_TAG, "getSplitData():paths size = " + mountedPaths.size());

        for (int j = 0; j < mountedPaths.size(); j++) {
            if (shouldStop()) {
                FileLog.info(LOG_TAG, "getSplitData():checkStatus is true");
                break;
            }
            String mountedPath = mountedPaths.get(j);
            FileLog.info(LOG_TAG, "getSplitData():mountedPath is " + mountedPath);
            List<FileCache> fileCacheList = this.fileCacheMap.get(mountedPath);
            if (fileCacheList == null || fileCacheList.size() < 1) {
                FileLog.info(LOG_TAG, "getSplitData():fileCacheList is null or fileCacheList size is 0");
            } else {
                FileLog.info(LOG_TAG, "getSplitData fileCacheList size :" + fileCacheList.size());
                // Order matters: moveFileIntoRecycle consults deletableFiles, and the cleared id
                // and path lists keep one mount's provider items out of the next mount's call.
                collectDeletableFiles(fileCacheList);
                deletedIds.clear();
                deletedPaths.clear();
                processFileCacheList(fileCacheList);
            }
        }
    }

    /**
     * Only sources that exist now and are reported as synced are listed; getSrcFile is called on
     * every entry.
     */
    public final void collectDeletableFiles(List<FileCache> list) {
        this.deletableFiles.clear();
        for (FileCache fileCache : list) {
            if (fileCache.getSrcFile().exists()
                    && CloudSyncManager.getInstance().isSyncedFile(fileCache.getSrcFile().getPath())) {
                this.deletableFiles.add(fileCache.getSrcFile());
            }
        }
    }

    /**
     * Status 1 is set before the insert so the stored row carries it.
     */
    public final void markDeleted(FileCache fileCache) {
        fileCache.setStatus(1);
        // No row stands for the moved item before this (the insert thread only builds the
        // records), so it is written here, as the first commit's other delete thread does.
        RecycleDBUtil.getInstance().insertRecycleFileInDB(fileCache);
    }

    /**
     * Sends the queued ids and recycle paths to the sync content provider's recycleFiles method,
     * passing a recycle time read from the first queued path.
     */
    public final void recycleFilesFromProvider() {
        ContentResolver resolver = AppManager.getInstance().getContext().getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.fileservice.clientSync/metadata");
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("idList", this.deletedIds);
        bundle.putStringArrayList("pathList", this.deletedPaths);
        String path = this.deletedPaths.get(0);
        // For a first path of "/s/.File_Recycle/12345/a.jpg" the segments are "", "s",
        // ".File_Recycle", "12345", "a.jpg", and recycleTime becomes 12345.
        List<String> segments = new ArrayList<>(Arrays.asList(path.split(File.separator)));
        // The report is sent before the path check, so it goes out even when the provider is not
        // called.
        ReportUtil.reportCloudOperate(ReportParamCache.getInstance().getParam(990360085).put("num", deletedPaths.size()).put("operate", 4));
        String recycleSegment = "/.File_Recycle".replace(File.separator, "");
        // When no ".File_Recycle" segment exists, or it is the last segment, the method returns
        // without calling the provider or refreshing the sync state.
        if (!segments.contains(recycleSegment) || segments.size() <= segments.indexOf(recycleSegment) + 1) {
            return;
        }
        bundle.putLong("recycleTime", Long.parseLong(segments.get(segments.indexOf(recycleSegment) + 1)));
        Bundle result = resolver.call(uri, "recycleFiles", null, bundle);
        // A nonzero "result" counts as success; the toast shows how many ids the provider
        // returned, not how many were sent.
        boolean success = result.getInt("result", 0) != 0;
        ArrayList<Integer> recycledIds = result.getIntegerArrayList("idList");
        if (success && recycledIds != null && !recycledIds.isEmpty()) {
            BackgroundExecutor.post(new Runnable() {
                @Override
                public void run() {
                    Context context = AppManager.getInstance().getContext();
                    Toast.makeText(context, context.getResources().getQuantityString(StringRes2.box_file_delete_result_new_two, recycledIds.size(), recycledIds.size()), Toast.LENGTH_SHORT).show();
                }
            });
        }
        CloudSyncManager.getInstance().refreshSyncState();
    }

    /**
     * Chooses between two routes: existing sources not in deletableFiles are moved locally;
     * anything else is queued for the provider if sync metadata with a guid exists, and otherwise
     * fails.
     */
    public final boolean moveFileIntoRecycle(File srcFile, File dstDirFile, FileCache fileCache, List<FileCache> delFileCaches) {
        boolean exists = srcFile.exists();
        boolean moved = false;
        if (exists && !this.deletableFiles.contains(srcFile)) {
            if (!dstDirFile.exists()) {
                try {
                    // A false mkdirs fails the item; an exception from mkdirs is only logged, and
                    // the move is still tried.
                    if (!dstDirFile.mkdirs()) {
                        return false;
                    }
                } catch (Exception e) {
                    FileLog.error(LOG_TAG, "moveFileIntoRecycle Exception");
                }
            }
            if (srcFile.isDirectory()) {
                moved = moveSingleFile(srcFile, dstDirFile, fileCache);
                if (moved) {
                    for (int i = 0; i < delFileCaches.size(); i++) {
                        // The trailing separator keeps a sibling such as "/a/bc" from matching a
                        // moved directory "/a/b", so only real descendants in the list get their
                        // own recycle rows.
                        if (delFileCaches.get(i).getSrcPath().startsWith(srcFile.getPath() + File.separator)) {
                            markDeleted(delFileCaches.get(i));
                        }
                    }
                }
            } else {
                moved = moveSingleFile(srcFile, dstDirFile, fileCache);
            }
            return moved;
        }
        // Not moved locally: queue it for recycling through the sync provider
        EntityMeta meta = CloudSyncManager.getInstance().querySyncMetaByPath(srcFile.getPath());
        if (CloudUtils.hasGuidMeta(meta)) {
            this.deletedIds.add(meta.getId());
            // The queued path is where the item would sit in the recycle directory, which is what
            // recycleFilesFromProvider parses.
            this.deletedPaths.add(dstDirFile.getPath() + File.separator + srcFile.getName());
            // A missing source is sized from the cache entry or, for a directory with at least one
            // child, from the meta total; an existing one is measured on disk.
            if (!exists) {
                if (meta.getIsDir().intValue() != 1) {
                    this.deletedSize += fileCache.getFileSize();
                } else if (fileCache.getDirCount() + fileCache.getFileCount() > 0) {
                    this.deletedSize += CloudUtils.getTotalSize(meta, false);
                }
            } else {
                this.deletedSize += FileSizeUtils.getTotalSize(srcFile);
            }
            this.handler.obtainMessage(4, srcFile.getPath()).sendToTarget();
            this.handler.obtainMessage(5, Long.valueOf(this.deletedSize)).sendToTarget();
            return true;
        }

        // Neither moved nor known with a guid, so executeDelete reports status 2.
        FileLog.info(LOG_TAG, "deleteFile End file not exit");
        return false;
    }

    /**
     * Moves one file or directory tree into dstDirFile, then on success adds its size, sends
     * messages 4 and 5, writes its recycle row and stores any captured thumbnail.
     */
    public final boolean moveSingleFile(File srcFile, File dstDirFile, FileCache fileCache) {
        File targetFile = getTargetFile(srcFile, dstDirFile);
        String path = srcFile.getPath();
        if (this.pathCache == null) {
            this.pathCache = new HashMap<>();
        }
        // Message 4 carries this display form of the path rather than the raw source path.
        String replacePath = StoragePathManager.getInstance().replaceDisplayPrefix(path, this.pathCache);
        boolean bSuccess = true;

        long length = srcFile.length();
        Bitmap bitmap = null;
        // Keep the thumbnail of large images so it can be shown from the recycle bin
        if (length > 20971520 && FileTypeResolver.getFileType(fileCache.getFilePath(), fileCache.isDrm()).isImage()) {
            fileCache.setFileType((byte) 0);
            LocalBitmapCache localBitmapCache = LocalBitmapCache.getInstance();
            String key = FileUtils2.getFilePath(srcFile);
            BitmapDrawable localDrawable = localBitmapCache.getCacheBitmapInternal(key, false, false);
            if (localDrawable != null) {
                bitmap = localDrawable.getBitmap();
            }
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = DiskBitmapCache.getInstance().getBitmap(key, false);
            }
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = getImageThumbnail(AppManager.getInstance().getContext(), key, fileCache.getRealFileId());
            }
        }
        try {
            if (srcFile.isDirectory()) {
                // These commons-io moves throw if the target already exists, which lands in the
                // general failure branch.
                FileUtils.moveDirectory(srcFile, targetFile);
            } else {
                FileUtils.moveFile(srcFile, targetFile);
            }
        } catch (AccessDeniedException | AccessControlException e) {
            FileLog.error(LOG_TAG, "moveSingleFile Access Denied");
            this.handler.obtainMessage(23).sendToTarget();
            bSuccess = false;
        } catch (Exception e) {
            FileLog.error(LOG_TAG, "moveSingleFile occurs Exception");
            boolean isNoSpace = CommonUtil.isNoSpaceError(e);
            if (isNoSpace) {
                this.handler.obtainMessage(21).sendToTarget();
            }
            bSuccess = false;
        }
        if (bSuccess) {
            // Sized from the target because the source path no longer exists after a successful
            // move.
            this.deletedSize += FileSizeUtils.getTotalSize(targetFile);
            this.handler.obtainMessage(4, replacePath).sendToTarget();
            this.handler.obtainMessage(5, Long.valueOf(this.deletedSize)).sendToTarget();
            markDeleted(fileCache);
            if (bitmap != null) {
                // Saved under the target path so the recycle bin can look the thumbnail up by its
                // new location.
                DiskBitmapCache.getInstance().saveBitmapToSecondaryAsync(bitmap, FileUtils2.getFilePath(targetFile), false);
            }
            return bSuccess;
        }
        FileLog.error(LOG_TAG, "rename fail ");
        return bSuccess;
    }
}
