/*
 * Runs on a worker thread and turns a list of files chosen for deletion into "recently deleted"
 * records, one list per mounted storage path, reporting progress through handler messages.
 * setDeleteFolderFiles can first store a bucket category in static fields; run then replaces the
 * list with the files of those gallery buckets and clears the category. run groups the files by
 * mount path into the inherited mSplitDatasMap and ensures a ".File_Recycle" folder on each mount.
 * It then fills the inherited mResultMap with records whose paths point into that folder.
 * Cancellation is checked at each stage through the inherited status checks.
 */
package com.hihonor.honorcloud.presenter.file.thread.recentlydelete;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;
import com.hihonor.honorcloud.presenter.file.logic.CategoryPreloadManager;
import com.hihonor.honorcloud.presenter.file.logic.FileCategoryHelper;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.samba.utils.SambaUtil;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 更新“最近删除”文件列表的线程
 */
public class RecentlyDeletedInsertThread extends RecentlyDeleteBaseThread {
    private static final String TAG = "RecentlyDeletedInsertThread";

    /**
     * Static, so it is shared by every instance; run only uses it for ImageBuckets or VideoBuckets
     * and resets it after use.
     */
    private static CategoryEnum mCategoryEnum = CategoryEnum.Unknown;

    /**
     * Holds the bucket list for the stored category; run casts it to ArrayList of BucketItem.
     */
    private static Object mTypeParams;

    /**
     * Starts as the caller's list and is replaced in run when a bucket category has been set.
     */
    private CopyOnWriteArrayList<FileCache> mDeleteList;

    private Handler mHandler;

    private FileListFragment mFileListFragment;

    /**
     * Sum from getDeleteSize, posted with message 1 before any recycle work starts.
     */
    private long mTotalSize = 0;

    /**
     * Filled during splitMountedList with files that isSystemFile accepts and that are not Samba
     * paths; run clears it after sending message 14.
     */
    protected ArrayList<File> mSystemFileList = new ArrayList<>();

    /**
     * 传入系统相册和图库需要查询的分类
     *
     * @param categoryEnum 对应分类
     * @param typeParams 传入的查询参数
     */
    public static void setDeleteFolderFiles(CategoryEnum categoryEnum, Object typeParams) {
        // Must be called before the thread starts, because run reads these static values once at
        // its beginning.
        mCategoryEnum = categoryEnum;
        mTypeParams = typeParams;
    }

    /**
     * 重置对应分类
     */
    private static void resetCategoryEnum() {
        mCategoryEnum = CategoryEnum.Unknown;
        mTypeParams = null;
    }

    /**
     * Reassigned for each mount in createRecycleFolder and read by getInsertFileList for that same
     * mount, so the two calls must stay in this order.
     */
    private File mRecycleRootFolder;

    private String mRecycleRootPath;

    public RecentlyDeletedInsertThread(CopyOnWriteArrayList<FileCache> deleteList, Handler handler,
        FileListFragment fileListFragment) {
        this.mDeleteList = deleteList;
        this.mHandler = handler;
        this.mFileListFragment = fileListFragment;
    }

    @Override
    public void run() {
        super.run();
        // Message 7 is sent before any work, whatever happens next.
        mHandler.sendEmptyMessage(7);
        if (mCategoryEnum == CategoryEnum.ImageBuckets || mCategoryEnum == CategoryEnum.VideoBuckets) {
            mDeleteList =
                queryBucketFiles((ArrayList<BucketItem>) (mTypeParams)); // 系统相册和全部图库根据特殊字段去查询
            // Cleared straight after use, so a later thread without a new setDeleteFolderFiles
            // call uses the list it was given.
            resetCategoryEnum();
        }
        // When already cancelled, the size calculation and message 1 are skipped, but the
        // remaining steps still run and check status themselves.
        if (!isIsDeleteCancel()) {
            mTotalSize = getDeleteSize(mDeleteList);
            mHandler.obtainMessage(1, Long.valueOf(mTotalSize)).sendToTarget();
        }
        // Any exception from grouping or folder creation is only logged; run still goes on to send
        // the result map.
        try {
            splitMountedList();
            createRecycleFolder();
            if (isIsDeleteCancel()) {
                FilesLogger.i(TAG, "recently deleteFile cancel");
                mHandler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "run exception.");
        }
        FilesLogger.i(TAG, "get result map size is:" + mResultMap.size());
        // An empty result map is taken as a sign that no records were produced, so each mount that
        // had files assigned to it is checked for free space, and message 21 is sent for each
        // mount below the threshold.
        if (mResultMap.isEmpty()) {
            // 未生成回收数据时，检查各挂载路径剩余空间是否不足
            for (String mountedPath : PathManager.getInstance().getRecentlyDeletedMountedPath()) {
                List<FileCache> mountedFile = mSplitDatasMap.get(mountedPath);
                if (mountedFile != null && mountedFile.size() >= 1
                    && HiDiskCommonUtil.formatFileSize(FileHelper.getAvailableStorageSpace(mountedPath)) < 10485760L) {
                    mHandler.obtainMessage(21).sendToTarget();
                }
            }
        }
        // Message 8 is always sent with the result map, even when it is empty or the operation was
        // cancelled.
        mHandler.obtainMessage(8, mResultMap).sendToTarget();
        if (mSystemFileList != null && mSystemFileList.size() > 0) {
            Message msg = mHandler.obtainMessage(14);
            mHandler.sendMessage(msg);
            mSystemFileList.clear();
        }
    }

    /**
     * 查询相册或图库中对应bucketIds的根目录文件
     *
     * @param bucketIds bucketIds
     * @return CopyOnWriteArrayList<FileCache>
     */
    private CopyOnWriteArrayList<FileCache> queryBucketFiles(ArrayList<BucketItem> bucketIds) {
        CopyOnWriteArrayList<FileCache> files = new CopyOnWriteArrayList<>();
        if (bucketIds == null || bucketIds.size() == 0) {
            return files;
        }
        ArrayList<BucketItem> tmpData = new ArrayList<>();
        // The category name also forms the preload cache key, for example "Image_" followed by the
        // bucket folder name.
        String categoryName = mCategoryEnum == CategoryEnum.ImageBuckets ? CategoryEnum.Image.name()
            : CategoryEnum.Video.name();
        for (BucketItem item : bucketIds) {
            // Whitelisted buckets take their files from the preload cache; if there is no cached
            // message or no list in it, that bucket adds nothing.
            if (item.isFromWhiteListCfg()) { // 白名单配置的图库直接查缓存
                Message msg =
                    CategoryPreloadManager.getInstance().getCachedMsg(categoryName + "_" + item.getFolderName());
                if (msg != null && (msg.obj instanceof ArrayList<?>)) {
                    ArrayList<FileCache> data = (ArrayList<FileCache>) msg.obj;
                    if (data != null && data.size() > 0) {
                        files.addAll(data);
                    }
                }
            } else { // 非白名单配置的图库从数据库查
                tmpData.add(item);
            }
        }
        //  调用图库查询接口
        ArrayList<FileCache> fileCaches = queryMediaBucketFiles(tmpData);
        if (fileCaches != null && fileCaches.size() > 0) {
            files.addAll(fileCaches);
        }
        return files;
    }

    /**
     * Queries the media store for the DATA column of every row in the given buckets and keeps only
     * paths that still exist on disk, building each record with FileCacheHelper.obtainFromFile.
     */
    private ArrayList<FileCache> queryMediaBucketFiles(final ArrayList<BucketItem> ids) {
        ArrayList<FileCache> files = new ArrayList<FileCache>();
        if (ids == null || ids.isEmpty()) {
            return files;
        }
        Uri uri = CategoryDBHelper
            .getUriByFileCategory(mCategoryEnum == CategoryEnum.ImageBuckets ? 0 : 2);
        String[] projection = {MediaStore.MediaColumns.DATA};
        String mergeIds = FileCategoryHelper.getMergeBucketId(ids);
        String selection = CategoryDBHelper
            .createSelectionByCategory(mCategoryEnum == CategoryEnum.ImageBuckets ? CategoryEnum.ImageBucketItem
                : CategoryEnum.VideoBucketItem, mergeIds);
        ArrayList<String> filePaths = CategoryDBHelper.getMediaData(uri, projection, selection, null, null);
        if (filePaths == null || filePaths.isEmpty()) {
            return files;
        }
        for (String filePath : filePaths) {
            // Stops early once the thread is no longer runnable, returning the files collected so
            // far.
            if (!isRunnable()) {
                break;
            }
            File file = CreateFileUtil.newFile(filePath);
            if (file.exists()) {
                files.add(FileCacheHelper.obtainFromFile(file));
            }
        }
        return files;
    }

    /**
     * For each mount path, scans the whole delete list and collects the entries whose canonical
     * path starts with that mount path, storing the group under the mount path in mSplitDatasMap.
     * A file under no mount path ends up in no group, so it gets no record. Scanning stops at the
     * next status check after cancellation.
     */
    private HashMap<String, List<FileCache>> splitMountedList() {
        List<String> mountedList = PathManager.getInstance().getRecentlyDeletedMountedPath();
        try {
            for (int i = 0; i < mountedList.size(); i++) {
                if (checkStatus()) {
                    break;
                }
                List<FileCache> mountedFile = new ArrayList<>();
                String mountedPath = mountedList.get(i);
                ListIterator<FileCache> listIterator = mDeleteList.listIterator();
                // 检查操作状态
                while (listIterator.hasNext() && !checkStatus()) {
                    FileCache fileCache = listIterator.next();
                    File file = fileCache.getFile();
                    String canonicalPath = FilePathUtil.getCanonicalPath(file);
                    if (canonicalPath.startsWith(mountedPath)) {
                        mountedFile.add(fileCache);
                        // 在快捷访问详情页删除时，同时将uploadcache中的删除对象进行删除
                        if (mFileListFragment instanceof QuickAccessDetailFragment) {
                            // On the quick access detail page, each matched entry is also removed
                            // from the fragment's upload list.
                            mFileListFragment.removeUploadFile(fileCache);
                        }
                    }
                    // Runs for every scanned entry, matched or not, and fills mSystemFileList for
                    // message 14 in run.
                    if (CommonFusionField.isSystemFile(canonicalPath) && !SambaUtil.isSambaFile(canonicalPath)) {
                        mSystemFileList.add(file);
                    }
                }
                // An empty list is stored for a mount with no matches; createRecycleFolder skips
                // such entries.
                mSplitDatasMap.put(mountedPath, mountedFile);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "splitMountedList exception");
        }
        return mSplitDatasMap;
    }

    /**
     * For each mount that has files, ensures "<mount>/.File_Recycle" exists and holds a ".nomedia"
     * file so media scanners skip it. It then builds that mount's records into mResultMap. If the
     * folder cannot be created, the mount gets no entry in mResultMap. If .nomedia cannot be
     * created, this is only logged.
     */
    private void createRecycleFolder() {
        List<String> mountedList = PathManager.getInstance().getRecentlyDeletedMountedPath();
        for (int i = 0; i < mountedList.size(); i++) {
            if (checkStatus()) {
                break;
            }
            String mountedPath = mountedList.get(i);
            List<FileCache> fileCaches = mSplitDatasMap.get(mountedPath);
            ArrayList<FileCache> insertFileList = new ArrayList<>();
            if (fileCaches == null || fileCaches.size() < 1) {
                continue;
            }
            mRecycleRootPath = mountedPath + "/.File_Recycle";
            mRecycleRootFolder = CreateFileUtil.newFile(mRecycleRootPath);
            if (!mRecycleRootFolder.exists() && !mRecycleRootFolder.mkdirs()) {
                FilesLogger.i(TAG, "create mRecycleRootFolder fail");
                continue;
            }
            File nomediaFile =
                CreateFileUtil.newFile(mRecycleRootPath + File.separator + ".nomedia");
            if (!nomediaFile.exists()) {
                try {
                    if (!nomediaFile.createNewFile()) {
                        FilesLogger.i(TAG, "create nomediaFile fail");
                    }
                } catch (IOException e) {
                    FilesLogger.e(TAG, "createRecycleFolder exception.");
                }
            }
            // Uses mRecycleRootFolder as set just above for this mount.
            getInsertFileList(fileCaches, insertFileList);
            mResultMap.put(mountedPath, insertFileList);
        }
    }

    /**
     * Builds one record per entry. The status check returns 1 to stop the whole loop and 2 to skip
     * only the current entry.
     */
    private void getInsertFileList(List<FileCache> fileCaches, ArrayList<FileCache> insertFileList) {
        FileCache fileCache;
        File deleteFile;
        String deleteParentPath;
        String deleteFileName;
        File deleteParentRecycleFolder;
        // Read once, so every file of this mount shares the same timestamp folder under the
        // recycle root.
        long timeTag = System.currentTimeMillis();
        for (int j = 0; j < fileCaches.size(); j++) {
            final int caseLevel = checkStatus(j, fileCaches);
            if (caseLevel == 1) {
                break;
            }
            if (caseLevel == 2) {
                continue;
            }
            fileCache = fileCaches.get(j);
            deleteFile = fileCache.getFile();
            deleteParentPath = fileCache.getFile().getParent();
            deleteFileName = deleteFile.getName();
            // Only a File object is built here; no folder is created on disk.
            deleteParentRecycleFolder = createRecycleParentFolder(mRecycleRootFolder, deleteParentPath, timeTag);
            // 查找收藏，删除对应收藏
            checkIsFileOrDirectory(insertFileList, fileCache, deleteFile, deleteParentRecycleFolder, deleteFileName);
        }
    }

    /**
     * A plain file gets a record, and its bookmark is removed if one exists. A directory that
     * cannot be listed and is not a cloud file is dropped with no record. Any other directory has
     * its bookmarks removed and is recorded with its child counts.
     */
    private void checkIsFileOrDirectory(ArrayList<FileCache> insertFileList, FileCache fileCache, File deleteFile,
        File deleteParentRecycleFolder, String deleteFileName) {
        if (fileCache.isFile()) {
            transToRecycleFileBean(insertFileList, fileCache, deleteFile, deleteParentRecycleFolder, deleteFileName);
            if (BookMarkManager.getInstance().checkBookmarkExist(fileCache.getFilePath())) {
                BookMarkManager.getInstance().removeBookMark(fileCache.getFilePath(), null);
            }
            return;
        }
        File[] childArray = deleteFile.listFiles();
        if (childArray == null && !CloudUtils.isCloudFile(fileCache)) {
            return;
        } else {
            BookMarkManager.getInstance().removeBookMark4Dir(fileCache.getFilePath(), null);
        }
        transDirectory(insertFileList, fileCache, deleteFile, deleteParentRecycleFolder, deleteFileName, childArray);
    }

    private void transDirectory(ArrayList<FileCache> insertFileList, FileCache fileCache, File deleteFile,
        File deleteParentRecycleFolder, String deleteFileName, File[] childArray) {
        // A cloud directory with no local listing is counted from its sync metadata, keeping only
        // local entries. A listed directory uses its number of direct children. dirCount is always
        // reset to 0.
        if (childArray == null && CloudUtils.isCloudFile(fileCache)) {
            fileCache.setFileCount(CloudUtils.filterLocal(
                CloudSyncManager.getInstance().querySyncMetaData(fileCache.getFilePath())).size()); // 要统计本地文件数量
        } else {
            if (childArray != null) {
                fileCache.setFileCount(childArray.length);
            }
        }
        fileCache.setDirCount(0);
        transToRecycleFileBean(insertFileList, fileCache, deleteFile, deleteParentRecycleFolder, deleteFileName);
    }

    /**
     * Builds the record as the item will appear in the recycle folder. Its path is the recycle
     * parent plus the original name, and srcPath keeps the original parent directory. Size is kept
     * only for files, and counts are kept only for directories. The original File and cache object
     * are attached for the later move.
     */
    private void transToRecycleFileBean(ArrayList<FileCache> insertFileList, FileCache fileCache, File deleteFile,
        File deleteParentRecycleFolder, String deleteFileName) {
        String recycleFilepath = deleteParentRecycleFolder.getPath() + File.separator + deleteFileName;
        FileCache finalCache = new FileCache();
        finalCache.setRid(fileCache.getRid());
        finalCache.setId(fileCache.getId());
        finalCache.setFileName(deleteFile.getName());
        finalCache.setFilePath(recycleFilepath);
        finalCache.setFileSize(deleteFile.isFile() ? fileCache.getSize() : 0);
        finalCache.setFileSHA256("0");
        finalCache.setModifyTime(TimeUtil.getLT2UTC());
        // Cuts at the last "/", so for ".../hn_recycle_content/a.jpg" the parent is
        // ".../hn_recycle_content".
        String parentDirRecyclePath = recycleFilepath.substring(0, recycleFilepath.lastIndexOf("/"));
        finalCache.setFileParent(parentDirRecyclePath);
        finalCache.setDeleteDirectory(deleteFile.isDirectory());
        finalCache.setDirCount(deleteFile.isDirectory() ? fileCache.getDirCount() : 0);
        finalCache.setFileCount(deleteFile.isDirectory() ? fileCache.getFileCount() : 0);
        finalCache.setFileCategory(fileCache.getFileType());
        finalCache.setSrcPath(deleteFile.getParent());
        finalCache.setVersion("0");
        finalCache.setNameForSort(fileCache.getSortName());
        // New records start with status 0; records rebuilt by RecentlyQueryOriginalTask use status
        // 1.
        finalCache.setStatus(0);
        finalCache.setDevice("");
        finalCache.setSrcFile(deleteFile);
        finalCache.setSrcFileCache(fileCache);
        insertFileList.add(finalCache);
    }

    /**
     * Gives "<canonical recycle root>/<key>/<original parent path>/hn_recycle_content". For
     * example, root R, key 1234 and parent "/storage/emulated/0/DCIM" give a path under "R/1234"
     * that ends in "storage/emulated/0/DCIM/hn_recycle_content".
     */
    private File createRecycleParentFolder(File recycleRootFolder, String deleteParentPath, long key) {
        return CreateFileUtil.newFile(
            FilePathUtil.getCanonicalPath(recycleRootFolder) + File.separator + key + File.separator
                + deleteParentPath + File.separator + "hn_recycle_content");
    }
}
