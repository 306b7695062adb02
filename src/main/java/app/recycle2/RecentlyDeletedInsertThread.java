/*
 * Builds recycle-bin records for files that are about to be deleted, as a background thread that
 * reports progress through a Handler. run may first replace the file list with media-bucket query
 * results, using static data set by setCategoryData, and it clears that data once used. It then
 * sums the delete size and groups the files by storage root into mountedFiles. For each root that
 * has files, it makes a .File_Recycle folder and builds one FileCache record per item, stored in
 * pendingFiles under that root. Results and state changes reach the Handler as numbered messages.
 */
package app.recycle2;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;

import filecache.FolderInfo;
import app.config.AppState;
import app.category.CategoryDbHelper;
import app.cloudfile.CategoryInfo;
import app.file2.CategoryPreloadManager;
import app.file2.FileCategories;
import app.file2.FileHelper;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.log3.FileLog;
import app.samba.SambaUtil;
import app.scan3.StoragePathManager;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecentlyDeletedInsertThread extends RecentDeleteBaseThread {

    private static final String TAG = "RecentlyDeletedInsertThread";

    /**
     * Reassigned for each storage root in createRecycleFolders and read by collectItems, so
     * records are always built under the root being processed at that moment.
     */
    public String recycleRootPath;    //文件回收站根目录

    public File recycleRootFolder;

    public long totalSize = 0L;

    /**
     * Static, so it is shared by every instance; it must be set through setCategoryData before
     * run, and run clears it after using it.
     */
    public static CategoryEnum category = CategoryEnum.Unknown;

    public static Object sourceData;

    /**
     * May be replaced in run by the media-bucket query result when the category is ImageBuckets or
     * VideoBuckets.
     */
    public CopyOnWriteArrayList<FileCache> fileList;

    public Handler handler;

    public FileListFragment fragment;

    /**
     * Collects files found under system paths (Samba paths excluded) during splitMountedList; it
     * is emptied after message 14 is sent.
     */
    public ArrayList<File> pendingFiles2 = new ArrayList<>();

    public RecentlyDeletedInsertThread(CopyOnWriteArrayList<FileCache> fileCaches, Handler handler,
        FileListFragment fragment) {
        this.fileList = fileCaches;
        this.handler = handler;
        this.fragment = fragment;
    }

    public static void resetCategory() {
        category = CategoryEnum.Unknown;
        sourceData = null;
    }

    public static void setCategoryData(CategoryEnum categoryIn, Object ids) {
        category = categoryIn;
        sourceData = ids;
    }

    /**
     * A file gets one record and loses any bookmark on its exact path. A directory loses all
     * bookmarks under its path prefix, then gets its counts and record through updateDirCounts.
     */
    public final void insertItem(
        final ArrayList<FileCache> fileCaches, final FileCache fileCache,
        final File currentFile, final File recycleContentFolder,
        final String fileName) {
        if (fileCache.isFile()) {
            buildRecycleItem(fileCaches, fileCache, currentFile, recycleContentFolder, fileName);
            if (BookMarkManager.getInstance().isBookMarkedPath(fileCache.getFilePath())) {
                BookMarkManager.getInstance().deleteBookMark(fileCache.getFilePath(), null);
            }
            return;
        }

        File[] listFiles = currentFile.listFiles();
        // listFiles is null when the directory cannot be listed; such a directory is still
        // recorded only if cloud GUID cache exists for it, otherwise it is skipped with no record.
        if (listFiles == null && !CloudUtils.hasGuidCache(fileCache)) {
            return;
        }
        BookMarkManager.getInstance().deleteBookMarksByPrefix(fileCache.getFilePath(), null);
        updateDirCounts(fileCaches, fileCache, currentFile, recycleContentFolder, fileName,
            listFiles);
    }

    /**
     * 创建回收文件夹
     */
    public final void createRecycleFolders() {
        // Depends on mountedFiles having been filled by splitMountedList; the loop stops between
        // roots once shouldStop reports true.
        List<String> pathList = StoragePathManager.getInstance().getAllPaths();
        for (int i = 0; i < pathList.size() && !shouldStop(); i++) {
            String storagePath = pathList.get(i);
            List<FileCache> presetList = mountedFiles.get(storagePath);
            //直接插入没有文件数据
            if (presetList == null || presetList.size() < 1) {
                continue;
            }

            // For example, root "/sdcard" gives "/sdcard/.File_Recycle".
            recycleRootPath = storagePath + "/.File_Recycle";
            recycleRootFolder = FileUtils2.newFile(recycleRootPath);
            // If the folder cannot be created, that root is skipped, so none of its files get an
            // entry in pendingFiles.
            if (!recycleRootFolder.exists() && !recycleRootFolder.mkdirs()) {
                FileLog.info(TAG, "create mRecycleRootFolder fail");
                continue;
            }

            // A .nomedia file keeps Android's media scanner out of the recycle folder; failing to
            // create it is only logged and does not stop the batch.
            File nomediaFile = FileUtils2.newFile(recycleRootPath + File.separator + ".nomedia");
            if (!nomediaFile.exists()) {
                try {
                    boolean isNewFileCreated = nomediaFile.createNewFile();
                    if (!isNewFileCreated) {
                        FileLog.info(TAG, "create nomediaFile fail");
                    }
                } catch (IOException e) {
                    FileLog.error(TAG, "createRecycleFolder exception.");
                }
            }

            ArrayList<FileCache> fileCaches = new ArrayList<>();
            //处理每个根目录下的文件
            collectItems(presetList, fileCaches);
            // One list per storage root; a later run over the same root replaces the earlier list.
            pendingFiles.put(storagePath, fileCaches);
        }
    }

    public final File buildRecycleContentFolder(File recycleRootFolder, String filePath,
        long deleteTime) {
        // The original parent path is nested under a timestamp folder. For example, root
        // /sdcard/.File_Recycle, parent /sdcard/DCIM and deleteTime 5000 give
        // /sdcard/.File_Recycle/5000 + separator + /sdcard/DCIM + /hn_recycle_content.
        return FileUtils2.newFile(PathUtils.getFilePath(recycleRootFolder) + File.separator + deleteTime
                        + File.separator + filePath
                        + File.separator + "hn_recycle_content");
    }

    public final void collectItems(List<FileCache> fileCacheList,
        ArrayList<FileCache> fileCaches) {
        // Taken once per call, so every item of one storage root shares the same timestamp folder.
        long deleteTime = System.currentTimeMillis();
        for (int i = 0; i < fileCacheList.size(); i++) {
            int result = checkItem(i, fileCacheList);
            if (result == 1) {
                break;  //回收站取消
            }
            if (result == 2) {
                continue; //忽略 item
            }

            FileCache dbFileCache = fileCacheList.get(i);
            File currentFile = dbFileCache.getFile();
            // The content folder is built from the item's original parent, so the recycle tree
            // mirrors the source folders.
            String filePath = dbFileCache.getFile().getParent();
            String fileName = currentFile.getName();
            File recycleContentFolder = buildRecycleContentFolder(recycleRootFolder, filePath, deleteTime);
            insertItem(fileCaches, dbFileCache, currentFile, recycleContentFolder, fileName);
        }
    }

    //根据资源类型查询
    public final CopyOnWriteArrayList<FileCache> queryWhiteListFiles(ArrayList<FolderInfo> dataList) {
        // Folders flagged as whitelist-configured take preloaded lists from
        // CategoryPreloadManager. All other folders are gathered and queried together through
        // queryMediaFiles. Null or empty input gives an empty list.
        CopyOnWriteArrayList<FileCache> result = new CopyOnWriteArrayList<>();
        if (dataList == null || dataList.size() == 0) {
            return result;
        }
        ArrayList<FolderInfo> mediaInfos = new ArrayList<>();
        Message msg;
        // ImageBuckets uses the "Image" prefix and any other category uses "Video"; for example,
        // folder "Camera" in image mode is looked up under key "Image_Camera".
        String prex = category == CategoryEnum.ImageBuckets ? CategoryEnum.Image.name() : CategoryEnum.Video.name();

        for (FolderInfo folderInfo : dataList) {
            if (folderInfo.isFromWhiteListCfg()) {
                msg = CategoryPreloadManager.getInstance().getMessage(prex + "_" + folderInfo.getFolderName());
                // The instanceof check keeps a message carrying some other object type from being
                // cast; such a folder simply contributes no files.
                if (msg != null && msg.obj instanceof ArrayList) {
                    ArrayList<FileCache> fileCaches = (ArrayList<FileCache>) msg.obj;
                    if (fileCaches != null && fileCaches.size() > 0) {
                        result.addAll(fileCaches);
                    }
                }
            } else {
                mediaInfos.add(folderInfo);
            }
        }

        ArrayList<FileCache> fileCaches = queryMediaFiles(mediaInfos);
        if (fileCaches != null && fileCaches.size() > 0) {
            result.addAll(fileCaches);
        }
        return result;
    }

    public final ArrayList<FileCache> queryMediaFiles(ArrayList<FolderInfo> folderInfos) {
        ArrayList<FileCache> allCacheList = new ArrayList<>();
        if (folderInfos == null || folderInfos.isEmpty()) {
            return allCacheList;
        }

        // Table type 0 is used for images and 2 for anything else. All folder ids are joined into
        // one selection, so a single MediaStore query covers every folder.
        int dbTable = category == CategoryEnum.ImageBuckets ? 0 : 2;
        Uri uri = CategoryDbHelper.getContentUriByType(dbTable);
        String sqlIds = FileCategories.joinIds(folderInfos);
        CategoryEnum childEnum = category == CategoryEnum.ImageBuckets ? CategoryEnum.ImageBucketItem : CategoryEnum.VideoBucketItem;
        CategoryInfo bucketItemInfo = new CategoryInfo(childEnum);
        String selection = CategoryDbHelper.createSelectionByCategory(bucketItemInfo, sqlIds);
        ArrayList<String> dataList = CategoryDbHelper.queryMediaData(uri, new String[] {MediaStore.MediaColumns.DATA}, selection, null, null);
        if (dataList == null || dataList.isEmpty()) {
            return allCacheList;
        }

        File file;
        for (String path : dataList) {
            // When the thread is no longer active, it returns the files collected so far rather
            // than an empty list.
            if (!isActive()) {
                return allCacheList;
            }
            file = FileUtils2.newFile(path);
            // Paths still listed in MediaStore but missing on disk are dropped.
            if (file.exists()) {
                allCacheList.add(FileCacheHelper.obtainFromFile(file));
            }
        }
        return allCacheList;
    }

    /**
     * 预处理处理
     * 1.创建回收站目录
     * 2.分成n块
     */
    @Override
    public void run() {
        super.run();
        // Message 7 is sent before any work starts.
        handler.sendEmptyMessage(7);

        if (category == CategoryEnum.ImageBuckets || category == CategoryEnum.VideoBuckets) {
            fileList = queryWhiteListFiles((ArrayList<FolderInfo>) sourceData);
            // Cleared right after use so that a later thread does not reuse stale static bucket
            // data.
            resetCategory();
        }

        //1.计算回收大小
        if (!isPaused()) {
            // Only computed when not paused; message 1 carries the total size as its object.
            totalSize = getDeleteSize(this.fileList);
            handler.obtainMessage(1, totalSize).sendToTarget();
        }

        //2.生成回收站数据
        try {
            // Splitting must come first, because createRecycleFolders reads mountedFiles. Any
            // exception here is only logged, so message 8 is still sent below.
            splitMountedList();
            createRecycleFolders();
            if (isPaused()) {
                FileLog.info(TAG, "recently deleteFile cancel");
                handler.sendEmptyMessage(6); //取消回收
            }
        } catch (Exception e) {
            FileLog.error(TAG, "run exception.");
        }

        FileLog.info(TAG, "get result map size is:" + pendingFiles.size());
        // When no records were produced, each root that had files is checked for free space, and
        // message 21 is sent once for each root that is short.
        if (pendingFiles.isEmpty()) {
            List<String> pathList = StoragePathManager.getInstance().getAllPaths();
            for (String storagePath : pathList) {
                List<FileCache> presetList = mountedFiles.get(storagePath);
                if (presetList == null || presetList.size() < 1) {
                    continue;
                }
                // 可用空间不足10MB
                if (HiDiskCommonUtil.identity(FileHelper.getAvailableSpace(storagePath)) < 10485760L) {
                    handler.obtainMessage(21).sendToTarget();
                }
            }
        }

        // Always sent, even when the map is empty or the work was cancelled.
        handler.obtainMessage(8, pendingFiles).sendToTarget();

        //存在系统路径下的文件时通知
        if (pendingFiles2 != null && pendingFiles2.size() > 0) {
            Message msg = handler.obtainMessage(14);
            handler.sendMessage(msg);
            pendingFiles2.clear();
        }
    }

    /**
     * Scans the whole file list once per storage root and puts each file whose path starts with
     * that root into the root's list. The list is a CopyOnWriteArrayList, so the iterator works on
     * a snapshot and concurrent changes do not throw. Exceptions are logged and the partly filled
     * map is returned.
     */
    public final HashMap<String, List<FileCache>> splitMountedList() {
        List<String> pathList = StoragePathManager.getInstance().getAllPaths();

        try {
            // 根据storage分类
            for (int i = 0; i < pathList.size() && !shouldStop(); i++) {
                List<FileCache> presetList = new ArrayList<>();
                String storagePath = pathList.get(i);
                ListIterator<FileCache> iterator = fileList.listIterator();
                while (iterator.hasNext() && !shouldStop()) {
                    FileCache fileCache = iterator.next();
                    File file = fileCache.getFile();
                    String filePath = PathUtils.getFilePath(file);
                    if (filePath.startsWith(storagePath)) {
                        presetList.add(fileCache);
                        if (fragment instanceof QuickAccessDetailFragment) {
                            // In the quick-access view, the file is also taken out of the
                            // fragment's upload list.
                            fragment.removeUploadFile(fileCache);
                        }
                    }
                    //过滤出系统文件
                    if (AppState.isSystemPath(filePath) && !SambaUtil.isSambaPath(filePath)) {
                        pendingFiles2.add(file);
                    }
                }
                mountedFiles.put(storagePath, presetList);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "splitMountedList exception");
        }
        return mountedFiles;
    }

    public final void updateDirCounts(final ArrayList<FileCache> fileCaches, final FileCache fileCache,
        final File currentFile, final File recycleContentFolder, final String fileName, File[] listFiles) {
        // When the listing is null but cloud cache exists, the file count is the number of
        // cloud-only metadata entries for the path. When the listing is readable, it is the number
        // of direct children. The directory count is always 0.
        if (listFiles == null && CloudUtils.hasGuidCache(fileCache)) {
            //listFiles 可能为空
            fileCache.setFileCount(CloudUtils.filterCloudOnlyMetas(
                CloudSyncManager.getInstance().querySyncMetaData(fileCache.getFilePath())).size());
        } else if (listFiles != null) {
            fileCache.setFileCount(listFiles.length);
        }
        fileCache.setDirCount(0);

        buildRecycleItem(fileCaches, fileCache, currentFile, recycleContentFolder, fileName);
    }

    /**
     * The record describes where the item will live inside the recycle content folder. It keeps
     * the source's rid and id and links back to the original through srcFile and srcFileCache.
     * Directories get size 0 and carry their counts; files get the counts set to 0. Status is 0.
     */
    public final void buildRecycleItem(final ArrayList<FileCache> fileCaches, final FileCache fileCache,
        final File currentFile, final File recycleContentFolder,
        final String fileName) {
        //回收content目录+/文件名
        String recycleFilePath = recycleContentFolder.getPath() + File.separator + fileName;
        FileCache dbData = new FileCache();
        dbData.setRid(fileCache.getRid());
        dbData.setId(fileCache.getId());
        dbData.setFileName(currentFile.getName());
        dbData.setFilePath(recycleFilePath);
        dbData.setFileSize(currentFile.isFile() ? fileCache.getSize() : 0L);
        dbData.setFileSHA256("0");
        dbData.setModifyTime(TimeUtil.getNowAsUtcString());
        // The parent is cut at the last "/"; for example, ".../hn_recycle_content/a.jpg" gives
        // ".../hn_recycle_content".
        int lastIndex = recycleFilePath.lastIndexOf("/");
        dbData.setFileParent(recycleFilePath.substring(0, lastIndex));
        dbData.setDeleteDirectory(currentFile.isDirectory());
        dbData.setDirCount(currentFile.isDirectory() ? fileCache.getDirCount() : 0);
        dbData.setFileCount(currentFile.isDirectory() ? fileCache.getFileCount() : 0);
        dbData.setFileCategory(fileCache.getFileType());
        dbData.setSrcPath(currentFile.getParent());
        dbData.setVersion("0");
        dbData.setNameForSort(fileCache.getSortName());
        dbData.setStatus(0);
        dbData.setDevice("");

        dbData.setSrcFile(currentFile);
        dbData.setSrcFileCache(fileCache);
        fileCaches.add(dbData);
    }
}
