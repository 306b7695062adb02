/*
 * Registers items that already sit in a storage recycle folder tree with the recycle database. run
 * walks the tree under path, turns each entry whose parent path contains /hn_recycle_content or
 * /hn_shared_recycle_content into a FileCache record, and groups the records by the directory they
 * were found in. All groups are inserted in one RecycleDBUtil call, and a shared-preference flag
 * is set when requested. The completion broadcast and handler message 41 are sent even when path
 * is null.
 */
package app.recycle2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;

import broadcast.LocalBroadcastHelper;
import app.common3.AppContextHolder;
import app.common3.SharedPreferenceUtil;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import fileutil.FileUtils2;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;

import java.io.File;
import java.util.ArrayList;

public class StorageInsertTask implements Runnable {
    public String path;

    public Handler handler;

    public boolean markLocalDeleted;
    public Context context;

    public StorageInsertTask(String path, Handler handler, boolean markLocalDeleted, Context context) {
        this.path = path;
        this.handler = handler;
        this.markLocalDeleted = markLocalDeleted;
        this.context = context;
    }

    /**
     * Directories inside a content folder are recorded as single items and not descended into;
     * other directories are recursed. Plain files outside a content folder are ignored. Each
     * scanned directory adds at most one non-empty list.
     */
    public final void scanRecycleDirs(ArrayList<ArrayList<FileCache>> pandingList,
        File curFile, String storagePath) {
        File[] fileList = curFile.listFiles();
        if (fileList != null && fileList.length > 0) {
            ArrayList<FileCache> result = new ArrayList<>();
            for (int i = 0; i < fileList.length; i++) {
                File file = fileList[i];
                if (file.isDirectory()) {
                    if (file.getParent().contains("/hn_recycle_content")
                        || file.getParent().contains("/hn_shared_recycle_content")) {
                        addRecycleFile(result, file, storagePath);
                    } else {
                        scanRecycleDirs(pandingList, file, storagePath);
                    }
                } else {
                    if (file.getParent().contains("/hn_recycle_content")
                        || file.getParent().contains("/hn_shared_recycle_content")) {
                        addRecycleFile(result, file, storagePath);
                    }
                }
            }
            if (result.size() > 0) {
                pandingList.add(result);
            }
        }
    }

    /**
     * Builds a record for an item already in the recycle tree, with status 1 and the file path
     * kept as is.
     */
    public final void addRecycleFile(ArrayList<FileCache> result, File currentFile, String storagePath) {
        String fileName = currentFile.getName();
        String path = currentFile.getPath();
        String parentPath = currentFile.getParent();
        int lastIndex = path.lastIndexOf("/");
        FileCache cache = FileCacheHelper.obtainFromFile(currentFile);

        FileCache dbData = new FileCache();
        dbData.setRid(cache.getRid());
        dbData.setId(cache.getId());
        dbData.setFileName(fileName);
        dbData.setFilePath(path);
        dbData.setFileSize(cache.isFile() ? cache.getSize() : 0L);
        dbData.setFileSHA256("0");
        dbData.setModifyTime(TimeUtil.getNowAsUtcString());
        // Guards against a path whose only "/" is at index 0 or that has none, so no parent is set
        // in that case.
        if (lastIndex > 0) {
            dbData.setFileParent(path.substring(0, lastIndex));
        }
        dbData.setDeleteDirectory(cache.isDirectory());
        setDirCounts(currentFile, dbData, cache.isDirectory());
        dbData.setFileCategory(cache.getFileType());
        // storagePath is used as a regular expression by replaceFirst. For example, storage
        // "/sdcard" with parent "/sdcard/.File_Recycle/5000/sdcard/DCIM/hn_recycle_content" leaves
        // ".File_Recycle/5000/sdcard/DCIM/hn_recycle_content", which the trim below reduces to
        // "/5000/sdcard/DCIM".
        String replacePath = parentPath.replaceFirst(storagePath + File.separator,
                        "");
        // Trimming only happens for "/hn_recycle_content"; parents under the shared content folder
        // keep the whole relative path.
        if (replacePath.lastIndexOf(File.separator) != -1 && replacePath.lastIndexOf("/hn_recycle_content") != -1) {
            int startIndex = replacePath.indexOf(File.separator);
            int endIndex = replacePath.lastIndexOf("/hn_recycle_content");
            replacePath = replacePath.substring(startIndex, endIndex);
        }
        dbData.setSrcPath(replacePath);
        dbData.setVersion("0");
        dbData.setNameForSort(cache.getSortName());
        dbData.setStatus(1);
        dbData.setDevice("");

        dbData.setSrcFile(currentFile);
        dbData.setSrcFileCache(cache);
        result.add(dbData);
    }

    /**
     * Counts are set only for an existing directory whose listing can be read. The file count is
     * the number of direct children and the directory count is 0.
     */
    public final void setDirCounts(File currentFile, FileCache dbData, boolean isDirectory) {
        if (!isDirectory || currentFile == null || !currentFile.exists()) {
            return;
        }
        File[] listFiles = currentFile.listFiles();
        if (listFiles != null) {
            dbData.setFileCount(listFiles.length);
            dbData.setDirCount(0);
        }
    }

    /**
     * 回收站文件数据添加任务<br>
     * 直接存在本地回收站文件，回收站数据表中不存在记录
     */
    @Override
    public void run() {
        if (path != null) {
            ArrayList<ArrayList<FileCache>> pandingList = new ArrayList<>();

            File currentFile = FileUtils2.newFile(path);
            if (currentFile.exists()) {
                // A missing path leaves the list empty, but the empty list is still passed to the
                // database insert.
                scanRecycleDirs(pandingList, currentFile, path);
            }

            RecycleDBUtil.getInstance().insertRecycleFileInfo(pandingList);

            // The flag is written only when the caller asked for it and a context was supplied.
            if (markLocalDeleted && context != null) {
                SharedPreferenceUtil.putBoolean(context,
                    "init_client", "local_deleted_flag", true);
            }
        }

        Intent intent = new Intent();
        intent.setAction("com.hihonor.honorcloud.action.STORAGE_INSERT_COMPLETED");
        LocalBroadcastHelper.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent);

        if(handler != null) {
            handler.sendEmptyMessage(41);
        }
    }
}
