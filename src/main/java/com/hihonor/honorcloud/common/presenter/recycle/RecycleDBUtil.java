/*
 * Reads and writes recycle-bin records through content providers and merges them with cloud
 * recycle entries from CloudSyncManager. getRecycleFiles queries the local or shared recycle URI
 * by fileStatus and keeps rows whose file exists and that still have days left. It then appends
 * cloud entries with a derived source path. Every write targets the shared recycle URI and matches
 * rows by filePath: single inserts, per-row bulk inserts, deletes in batches of 1000, and updates
 * one at a time or in one batch. The singleton takes the application context from AppManager once,
 * when it is built.
 */
package com.hihonor.honorcloud.common.presenter.recycle;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecycleDBUtil {
    private static final String TAG = "RecycleDBUtil";
    /**
     * Number of deletes per applyBatch call: 2500 entries go out as 1000, 1000 and 500.
     */
    private static final int BATCH_DELETE_NUM_IN_ONE_SQL = 1000;
    private static volatile RecycleDBUtil instance;
    /**
     * Captured once in the constructor, and only updateDataByPath checks it for null.
     */
    private Context mAppContext = null;

    private RecycleDBUtil() {
        mAppContext = AppManager.getInstance().getApplicationContext();
    }

    public static RecycleDBUtil getInstance() {
        if (instance == null) {
            synchronized (RecycleDBUtil.class) {
                if (instance == null) {
                    instance = new RecycleDBUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Errors in the local query are logged and swallowed, and cloud entries are still appended. A
     * null resolver instead returns the empty list without cloud entries.
     */
    public ArrayList<FileCache> getRecycleFiles(int fileStatus, boolean isShared) {
        Cursor cursor = null;
        ArrayList<FileCache> fileCacheList = new ArrayList<>();
        FileCache fileCache;
        try {
            ContentResolver cr = mAppContext.getContentResolver();
            if (cr == null) {
                FilesLogger.e(TAG, "recent delete getRecycleFiles ContentResolver is null");
                return fileCacheList;
            }
            // The status int is joined into the selection text, so 2 gives "fileStatus = 2".
            String select = "fileStatus = " + fileStatus;
            if (isShared) {
                cursor = cr.query(ConfigConstants.SHARED_RECYCLE_CONTENT_URI, null, select, null, null);
            } else {
                cursor = cr.query(ConfigConstants.RECYCLE_CONTENT_URI, null, select, null, null);
            }
            if (cursor == null) {
                // cursor is invalid
            } else if (cursor.moveToFirst()) {
                FilesLogger.i(TAG, "recent delete query recycle file cursor count in local: " + cursor.getCount());
                do {
                    fileCache = getFileCache(cursor);
                    if (fileCache == null) {
                        // continue in a do-while jumps to the condition, so the cursor still moves
                        // past a skipped row.
                        continue;
                    }
                    long nowTime = System.currentTimeMillis();
                    long fileBackTime = fileCache.getLastModified();
                    // lastModified here is the parsed modifyTime. Rows whose
                    // HiDiskCommonUtil.getLeftDays result is 0 or below are left out.
                    if (HiDiskCommonUtil.getLeftDays(nowTime, fileBackTime, false) > 0) {
                        fileCacheList.add(fileCache);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "recent delete getRecycleFiles error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<FileCache> cloudCacheList = getCloudRecycleFiles();
        fileCacheList.addAll(cloudCacheList);
        return fileCacheList;
    }

    /**
     * Cloud entries are not filtered by age or by whether the file exists. Directories take their
     * file and directory counts from the first and second values of querySyncMetaCount and are
     * marked as deleted directories.
     */
    public ArrayList<FileCache> getCloudRecycleFiles() {
        ArrayList<FileCache> fileCacheList = new ArrayList<>();
        FileCache fileCache;
        List<FileCache> cloudCacheList = CloudSyncManager.getInstance().queryRecentDeleteFileCache();
        for (FileCache recycleFile : cloudCacheList) {
            fileCache = recycleFile;
            if (fileCache.isDirectory()) {
                Pair<Integer, Integer> result = CloudSyncManager.getInstance().querySyncMetaCount(
                    fileCache.getFilePath());
                fileCache.setFileCount(result.first);
                fileCache.setDirCount(result.second);
                fileCache.setDeleteDirectory(true);
            }
            String bakFilePath = fileCache.getFilePath();
            // The source path runs from EMULATED_MY_FILE_PATH up to the "/hn_recycle_content"
            // segment. For P + "/Docs/hn_recycle_content/a.txt", with P that prefix, it is P +
            // "/Docs". If either marker is missing, srcPath stays as the cloud query set it.
            int start = bakFilePath.indexOf(ConfigConstants.EMULATED_MY_FILE_PATH);
            int end = bakFilePath.indexOf(File.separator + "hn_recycle_content");
            if (start != -1 && end != -1) {
                fileCache.setSrcPath(bakFilePath.substring(start, end));
            }
            fileCacheList.add(fileCache);
        }
        return fileCacheList;
    }

    /**
     * Returns null for an empty filePath or a file no longer on disk, so getRecycleFiles lists
     * only rows whose file exists. Every other column is looked up by name.
     */
    private FileCache getFileCache(Cursor cursor) {
        String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = CreateFileUtil.newFile(filePath);
        if (file == null || !file.exists()) {
            return null;
        }
        int idIndex = cursor.getColumnIndex("_id");
        int nameIndex = cursor.getColumnIndex("fileName");
        int sizeIndex = cursor.getColumnIndex("fileSize");
        int sha256Index = cursor.getColumnIndex("fileSha256");
        int modifyTimeIndex = cursor.getColumnIndex("modifyTime");
        int parentIndex = cursor.getColumnIndex("fileParent");
        int isDirectoryIndex = cursor.getColumnIndex("isDirectory");
        int fileTypeIndex = cursor.getColumnIndex("filetype");
        int dirCountIndex = cursor.getColumnIndex("dirCount");
        int fileCountIndex = cursor.getColumnIndex("fileCount");
        int fileCategoryIndex = cursor.getColumnIndex("fileCategory");
        int srcPathIndex = cursor.getColumnIndex("srcpath");
        int versionIndex = cursor.getColumnIndex("version");
        int nameForSortIndex = cursor.getColumnIndex("nameForSort");
        int fileStatusIndex = cursor.getColumnIndex("fileStatus");
        int deviceIndex = cursor.getColumnIndex("device");
        FileCache fileCache = new FileCache();
        fileCache.setId(cursor.getInt(idIndex));
        fileCache.setFileName(cursor.getString(nameIndex));
        fileCache.setFilePath(filePath);
        fileCache.setFileSize(cursor.getLong(sizeIndex));
        fileCache.setFileSHA256(cursor.getString(sha256Index));
        fileCache.setModifyTime(cursor.getString(modifyTimeIndex));
        // lastModified is derived from the modifyTime string and drives the days-left check in
        // getRecycleFiles.
        fileCache.setLastModified(TimeUtil.parseDateTimeToMillis(fileCache.getModifyTime()));
        fileCache.setFileParent(cursor.getString(parentIndex));
        // isDirectory is read twice with opposite tests: 0 sets deleteDirectory true and isFile
        // false, and any other value does the reverse.
        fileCache.setDeleteDirectory(cursor.getInt(isDirectoryIndex) == 0);
        // The cast keeps only the low 8 bits of filetype.
        fileCache.setFileType((byte)cursor.getInt(fileTypeIndex));
        fileCache.setDirCount(cursor.getInt(dirCountIndex));
        fileCache.setFileCount(cursor.getInt(fileCountIndex));
        fileCache.setFileCategory(cursor.getInt(fileCategoryIndex));
        fileCache.setSrcPath(cursor.getString(srcPathIndex));
        fileCache.setVersion(cursor.getString(versionIndex));
        fileCache.setNameForSort(cursor.getString(nameForSortIndex));
        fileCache.setStatus(cursor.getInt(fileStatusIndex));
        fileCache.setDevice(cursor.getString(deviceIndex));
        fileCache.setIsFile(cursor.getInt(isDirectoryIndex) != 0);
        fileCache.setFromRecentlyDeleted(true);
        // The sort type comes from the MIME type worked out from the file name.
        fileCache.setFileTypeForSort(FileMimeTypeUtil.getFileMimeType(fileCache.getFileName(), true).getFileType());
        return fileCache;
    }

    /**
     * Scans the whole shared recycle table with no selection and returns the rows whose file is
     * gone from disk. Those entries carry only filePath and modifyTime. Errors are logged, and
     * whatever was collected so far is returned.
     */
    public ArrayList<FileCache> getRecycleFileNotExistsList() {
        Cursor cursor = null;
        ArrayList<FileCache> fileCacheList = new ArrayList<>();

        try {
            ContentResolver cr = mAppContext.getContentResolver();
            if (cr == null) {
                FilesLogger.e(TAG, "getRecycleFiles ContentResolver is null");
                return fileCacheList;
            }
            cursor = cr.query(ConfigConstants.SHARED_RECYCLE_CONTENT_URI, null, null, null, null);
            if (cursor == null) {
                // cursor is invalid
            } else if (cursor.moveToFirst()) {
                do {
                    FileCache info = filtrateFileNotExist(cursor);
                    if (info != null) {
                        fileCacheList.add(info);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getRecycleFiles error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileCacheList;
    }

    private FileCache filtrateFileNotExist(Cursor cursor) {
        FileCache fileCacheInfo = getFiltratedFileCache(cursor);
        // A null path, or a path CreateFileUtil cannot resolve, gives null, so only files
        // confirmed missing are returned.
        if (fileCacheInfo.getFilePath() != null) {
            File file = CreateFileUtil.newFile(fileCacheInfo.getFilePath());
            if (file == null || file.exists()) {
                // file exists or cannot be resolved
            } else {
                return fileCacheInfo;
            }
        }
        return null;
    }

    private FileCache getFiltratedFileCache(Cursor cursor) {
        FileCache recycleCache = new FileCache();
        int filePathIndex = cursor.getColumnIndex("filePath");
        int modifyTimeIndex = cursor.getColumnIndex("modifyTime");
        recycleCache.setModifyTime(cursor.getString(modifyTimeIndex));
        recycleCache.setFilePath(cursor.getString(filePathIndex));
        return recycleCache;
    }

    /**
     * Locking on this makes bulk inserts through the singleton run one at a time. Each row is
     * inserted on its own, and a failing row is logged and skipped, so true means the resolver was
     * present, not that every row was written.
     */
    public boolean insertRecycleFileInfo(ArrayList<ArrayList<FileCache>> list) {
        synchronized (this) {
            ContentResolver cr = mAppContext.getContentResolver();
            if (cr == null) {
                FilesLogger.e(TAG, "recent delete insertRecycleFileInfo ContentResolver is null");
                return false;
            }

            int size = list.size();
            for (int i = 0; i < size; i++) {
                ArrayList<FileCache> subArrayList = list.get(i);
                FilesLogger.i(TAG, "recent delete subArrayList file size: " + subArrayList.size());
                int subSize = subArrayList.size();
                for (int j = 0; j < subSize; j++) {
                    FileCache fileCache = subArrayList.get(j);
                    ContentValues cv = fileCache.instanceToCV();
                    try {
                        cr.insert(ConfigConstants.SHARED_RECYCLE_CONTENT_URI, cv);
                    } catch (Exception e) {
                        FilesLogger.e(TAG, "recent delete insertRecycleFileInDB error");
                    }
                }
            }
            return true;
        }
    }

    /**
     * One delete per entry, matched by filePath, is sent when count reaches a multiple of 1000 or
     * the last entry: 1001 entries give a batch of 1000, then a batch of 1. An empty list applies
     * nothing and returns true. A failing batch returns false at once, after any earlier batches
     * have already been applied.
     */
    public boolean deleteRecycleFiles(ArrayList<FileCache> list) {
        ContentResolver cr = mAppContext.getContentResolver();
        if (cr == null) {
            FilesLogger.e(TAG, "deleteRecycleFiles ContentResolver is null");
            return false;
        }

        ArrayList<ContentProviderOperation> dbOperations = new ArrayList<>();
        int count = 0;
        for (FileCache fileCache : list) {
            count++;
            dbOperations.add(
                ContentProviderOperation.newDelete(ConfigConstants.SHARED_RECYCLE_CONTENT_URI)
                    .withSelection("filePath = ? ", new String[] {fileCache.getFilePath()})
                    .build());
            if (count % BATCH_DELETE_NUM_IN_ONE_SQL == 0 || count == list.size()) {
                try {
                    cr.applyBatch("com.hihonor.honorcloud.filemanager.sharedrecyclefileprovider", dbOperations);
                } catch (RuntimeException rte) {
                    FilesLogger.e(TAG, "deleteRecycleFiles runtime error");
                    return false;
                } catch (Exception e) {
                    FilesLogger.e(TAG, "deleteRecycleFiles error");
                    return false;
                } finally {
                    // Clearing in finally lets the next batch start empty.
                    dbOperations.clear();
                }
            }
        }
        return true;
    }

    /**
     * Inserts one row. A null resolver or any exception is logged, and the row is not written.
     */
    public void insertRecycleFileInDB(FileCache recycleFileBean) {
        try {
            ContentResolver cr = mAppContext.getContentResolver();
            if (cr == null) {
                FilesLogger.e(TAG, "insertRecycleFileInDB ContentResolver is null");
                return;
            }
            ContentValues cv = recycleFileBean.instanceToCV();
            cr.insert(ConfigConstants.SHARED_RECYCLE_CONTENT_URI, cv);
        } catch (Exception e) {
            FilesLogger.e(TAG, "insertRecycleFileInDB error");
        }
    }

    /**
     * All updates go in one applyBatch, and withYieldAllowed lets the provider end a transaction
     * between operations. Failures are only logged and are not reported to the caller.
     */
    public void batchUpdateDataByPath(ArrayList<FileCache> batchUpdateList) {
        if (batchUpdateList == null || batchUpdateList.isEmpty()) {
            return;
        }
        ContentResolver cr = mAppContext.getContentResolver();
        if (cr == null) {
            FilesLogger.e(TAG, "updateDataByPath runtime error: cr is null");
            return;
        }
        // 批量操作
        ArrayList<ContentProviderOperation> dbOperations = new ArrayList<>();
        for (FileCache cache : batchUpdateList) {
            dbOperations.add(
                ContentProviderOperation.newUpdate(ConfigConstants.SHARED_RECYCLE_CONTENT_URI)
                    .withSelection("filePath = ? ", new String[] {cache.getFilePath()})
                    .withValues(cache.instanceToCV())
                    .withYieldAllowed(true)
                    .build());
        }
        try {
            cr.applyBatch("com.hihonor.honorcloud.filemanager.sharedrecyclefileprovider", dbOperations);
        } catch (Exception e) { // RemoteException OperationApplicationException
            FilesLogger.e(TAG, "batchUpdateDataByPath error");
        } finally {
            dbOperations.clear();
        }
    }

    /**
     * Returns the number of rows the provider reports as updated for the bean's filePath. Returns
     * 0 for a null bean, context or resolver, or on error.
     */
    public int updateDataByPath(FileCache recycleFileBean) {
        int affectNum = 0;
        if (recycleFileBean == null) {
            FilesLogger.i(TAG, "recent delete updateDataByPath recycleFileBean is null");
            return affectNum;
        }
        if (mAppContext == null) {
            FilesLogger.e(TAG, "recent delete updateDataByPath mAppContext is null");
            return affectNum;
        }

        ContentResolver cr = mAppContext.getContentResolver();
        if (cr == null) {
            FilesLogger.e(TAG, "recent delete updateDataByPath ContentResolver is null");
            return affectNum;
        }
        try {
            ContentValues cv = recycleFileBean.instanceToCV();
            affectNum = cr.update(ConfigConstants.SHARED_RECYCLE_CONTENT_URI, cv, "filePath = ? ",
                new String[] {recycleFileBean.getFilePath()});
        } catch (Exception e) { // RemoteException OperationApplicationException
            FilesLogger.e(TAG, "recent delete updateDataByPath error");
        }
        return affectNum;
    }
}
