/*
 * Rebuilds recycle-database records from a recycle folder on disk, then announces that it has
 * finished. run walks the folder tree recursively and treats every entry whose parent path
 * contains "/hn_recycle_content" or "/hn_shared_recycle_content" as a deleted item, without
 * descending into it. Each item becomes a FileCache whose srcPath is recovered from its location.
 * The lists of records are inserted in one call. A local broadcast and message 41 follow, even
 * when no path was given.
 */
package com.hihonor.honorcloud.presenter.file.thread.recentlydelete;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorcloud.base.common.ContextHolder;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 插入恢复数据到数据库
 *
 */
public class RecentlyQueryOriginalTask implements Runnable {
    /**
     * TAG
     */
    public static final String TAG = "RecentlyQueryOriginalTask";
    private static final String RECYCLE_FOLDER = "/hn_recycle_content";
    private static final String RECYCLE_FOLDER_SHARED = "/hn_shared_recycle_content";
    private String mOriginalPath;
    private Handler mHandler;
    private boolean isInternal;
    private Context mContext;

    /**
     * 构造
     *
     * @param originalPath 原始路径
     * @param handler Handler
     * @param isInternal 是否是内部存储
     * @param context 上下文
     */
    public RecentlyQueryOriginalTask(String originalPath, Handler handler, boolean isInternal, Context context) {
        this.mOriginalPath = originalPath;
        this.mHandler = handler;
        this.isInternal = isInternal;
        this.mContext = context;
    }

    @Override
    public void run() {
        // With a null path, nothing is scanned or inserted, but the completion broadcast and
        // message are still sent.
        if (mOriginalPath != null) {
            ArrayList<ArrayList<FileCache>> recycleFiles = new ArrayList<>();
            File originalRecyclePath = CreateFileUtil.newFile(mOriginalPath);
            if (originalRecyclePath.exists()) {
                getOriginalFiles(recycleFiles, originalRecyclePath, mOriginalPath);
            }
            RecycleDBUtil.getInstance().insertRecycleFileInfo(recycleFiles);
            // The "local_deleted_flag" preference is set only for internal storage, after the
            // insert call returns.
            if (isInternal && mContext != null) {
                SharedPreferenceUtil.putBoolean(mContext, "init_client",
                    "local_deleted_flag", true);
            }
        }
        Intent intent = new Intent();
        intent.setAction("com.hihonor.honorcloud.action.STORAGE_INSERT_COMPLETED");
        LocalBroadcastManager.getInstance(ContextHolder.getContext()).sendBroadcast(intent);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(41);
        }
    }

    /**
     * Each folder's own recycled items form one list. Lists from subfolders are added first,
     * because recursion happens inside the loop and the folder's own list is added after it. Files
     * that are not inside a recycle marker folder are ignored.
     */
    private void getOriginalFiles(ArrayList<ArrayList<FileCache>> recycleFiles, File originalFolder,
        String originalPath) {
        File[] fileArray = originalFolder.listFiles();
        if (fileArray != null && fileArray.length > 0) {
            ArrayList<FileCache> dataList = new ArrayList<>();
            for (int j = 0; j < fileArray.length; j++) {
                File file = fileArray[j];
                if (file.isDirectory()) {
                    // Marker folders are matched by a substring of the parent path, so a recycled
                    // directory is recorded as one item and its contents are not walked.
                    if (file.getParent().contains(RECYCLE_FOLDER) || file.getParent().contains(RECYCLE_FOLDER_SHARED)) {
                        initRecentlyDeleteFileCache(dataList, file, originalPath);
                    } else {
                        getOriginalFiles(recycleFiles, file, originalPath);
                    }
                } else {
                    if (file.getParent().contains(RECYCLE_FOLDER) || file.getParent().contains(RECYCLE_FOLDER_SHARED)) {
                        initRecentlyDeleteFileCache(dataList, file, originalPath);
                    }
                }
            }
            if (dataList.size() > 0) {
                recycleFiles.add(dataList);
            }
        }
    }

    private void initRecentlyDeleteFileCache(ArrayList<FileCache> dataList, File file, String originalPath) {
        int index;
        String fileName;
        String parentPath;
        FileCache tempCache;
        FileCache fileCache;
        String filePath = file.getPath();
        parentPath = file.getParent();
        fileName = file.getName();
        index = filePath.lastIndexOf("/");
        tempCache = FileCacheHelper.obtainFromFile(file);
        fileCache = new FileCache();
        fileCache.setRid(tempCache.getRid());
        fileCache.setId(tempCache.getId());
        fileCache.setFileName(fileName);
        fileCache.setFilePath(filePath);
        // Size is kept only for files; directories get their child count through transDirectory
        // instead.
        fileCache.setFileSize(tempCache.isFile() ? tempCache.getSize() : 0);
        fileCache.setFileSHA256("0");
        fileCache.setModifyTime(TimeUtil.getNowAsUtcString());
        if (index > 0) {
            fileCache.setFileParent(filePath.substring(0, index));
        }
        fileCache.setDeleteDirectory(tempCache.isDirectory());
        transDirectory(file, fileCache, tempCache.isDirectory());
        fileCache.setFileCategory(tempCache.getFileType());
        // 原始路径
        String localRecyclePath = parentPath.replaceFirst(originalPath + File.separator, "");
        boolean hasRecycleFolder = false;
        int separatorIndex = localRecyclePath.lastIndexOf(File.separator);
        int recycleFolderIndex = localRecyclePath.lastIndexOf(RECYCLE_FOLDER);
        // Only "/hn_recycle_content" is searched for. Under the shared marker, recycleFolderIndex
        // is -1, so srcPath keeps the whole remaining path.
        if (separatorIndex != -1 && recycleFolderIndex != -1) {
            hasRecycleFolder = true;
        }
        if (hasRecycleFolder) {
            fileCache.setSrcPath(
                localRecyclePath.substring(localRecyclePath.indexOf(File.separator), recycleFolderIndex));
        } else {
            fileCache.setSrcPath(localRecyclePath);
        }
        fileCache.setVersion("0");
        fileCache.setNameForSort(tempCache.getSortName());
        // Records rebuilt from disk get status 1, while RecentlyDeletedInsertThread writes 0.
        fileCache.setStatus(1);
        fileCache.setDevice("");
        fileCache.setSrcFile(file);
        fileCache.setSrcFileCache(tempCache);
        dataList.add(fileCache);
    }

    /**
     * Sets the count of direct children and a dirCount of 0, but only for an existing directory
     * that can be listed; otherwise the counts stay as FileCache sets them.
     */
    private void transDirectory(File file, FileCache cache, boolean isDirectory) {
        if (isDirectory && file != null && file.exists()) {
            File[] childList = file.listFiles();
            if (childList != null) {
                cache.setFileCount(childList.length);
                cache.setDirCount(0);
            }
        }
    }
}
