/*
 * Lists one folder on a worker thread and posts the entries to a handler as a Message. doTask
 * picks a branch by path: the samba server root goes to the samba scanner, paths under /Netdisk go
 * to an asynchronous net-disk query whose callback runs cloudFile, and all other paths go through
 * queryFromFolder. queryFromFolder lists the folder, drops hidden entries, splits large folders
 * into chunks of 1000 run on other threads, and appends sync metadata under the my-file path.
 * sendHandler is the shared exit: it removes the selected source entries, adds the clone-data
 * folder, and posts with what from setMsgInfo, arg1 the folder hash and arg2 mDirectoryCount.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.SPUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.MineFileUtils;
import com.hihonor.honorcloud.model.file.been.Node;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import app.model.FileEntry;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.QueryNetDiskResultCallback;
import com.hihonor.honorcloud.samba.dynamiclink.SambaException;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.samba.scan.SambaFileManager;
import com.hihonor.honorcloud.samba.scan.ScanImpl;
import com.hihonor.honorcloud.samba.utils.SambaUtil;
import com.hihonor.honorcloud.util.CloudUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 扫描本地文件
 */
public class ScanLocalFileTask extends AbstractTask {

    private static final String TAG = "ScanLocalFile";

    private static final String TAG_YH = "ScanLocalFileTask_samba";

    /**
     * Chooses what 11 instead of 2 on success, and is passed to the samba server scan.
     */
    private boolean mIsManual;

    /**
     * Hidden files are kept only when this flag and LocalConfig.isShowSysFile() are both true.
     */
    private boolean mShowSysFile;

    /**
     * Receives every message this task sends: results, cancel and samba failure.
     */
    private Handler mHandler;

    /**
     * Never null after construction, because each constructor falls back to the UI storage root.
     */
    private File mCurrFolder;

    /**
     * When true, sync metadata is not merged into the listing. Only the first constructor sets it.
     */
    protected boolean mIsFromFilePick;

    /**
     * When true, addToResultFileList keeps only directories, and msg.obj becomes {list, mNode,
     * mClickPosition}.
     */
    private boolean mIsFromOther;

    private Node mNode;

    private int mClickPosition;

    /**
     * Incremented for each directory entry as it is added, before sendHandler removes selected
     * entries. It is not reset inside this class, and chunk threads update it under a lock on this
     * object.
     */
    private int mDirectoryCount = 0;

    private boolean mIsNeedHideSelectedFolder = true;

    /**
     * Copied from the first selected entry. It chooses whether initMap and hashSameFolder match by
     * ids (true) or by local path (false).
     */
    private boolean isFromDalneTia;

    /**
     * Stays null when built by the first constructor, so sendHandler skips hiding selected
     * entries.
     */
    private ArrayList<FileCache> mFileList;

    private boolean mIsInitDefaultContinue = false;

    private boolean mIsFromDefaultQuery = false;

    /**
     * Written at the start of queryFromFolder, before any chunk thread starts. The hidden-file
     * filter reads it for the strong-box and label folder checks.
     */
    private boolean isRootPath = false;

    /**
     * 构造函数1
     *
     * @param handler 主线程handler
     * @param path    要查询的路径
     * @param isNavToSubPath 是否是导航到子路径
     * @param isShowSysFile 是否显示系统文件
     * @param isFromFilePick 是否来自文件选择
     */
    public ScanLocalFileTask(Handler handler, File path, boolean isNavToSubPath, boolean isShowSysFile,
            boolean isFromFilePick) {
        this.mHandler = handler;
        this.mCurrFolder = path;
        this.mIsManual = isNavToSubPath;
        this.mShowSysFile = isShowSysFile;
        this.mIsFromFilePick = isFromFilePick;
        // Falls back so that doTask and doCancel can call getAbsoluteFile without a null check.
        if (mCurrFolder == null) {
            mCurrFolder = new File(ConfigConstants.getUiStorageRoot());
        }
        mFileList = null;
    }

    /**
     * 构造函数2
     *
     * @param handler 主线程handler
     * @param path    需要查询的路径
     * @param isNavToSubPath 是否是导航到子路径
     * @param isShowSysFile 是否显示系统文件
     * @param isFromOther 是否来自剪切，移动操作
     * @param node 操作的node节点
     * @param position 点击的position
     * @param mFileList 被选中的源文件列表
     * @param isNeedHideSelectedFolder 是否需要隐藏被选中的（比如剪切、移动的文件）
     */
    public ScanLocalFileTask(Handler handler, File path, boolean isNavToSubPath, boolean isShowSysFile,
            boolean isFromOther, Node node, int position, ArrayList<FileCache> mFileList,
            boolean isNeedHideSelectedFolder) {
        this.mHandler = handler;
        this.mCurrFolder = path;
        this.mIsManual = isNavToSubPath;
        this.mShowSysFile = isShowSysFile;
        this.mIsFromOther = isFromOther;
        if (mCurrFolder == null) {
            mCurrFolder = new File(ConfigConstants.getUiStorageRoot());
        }
        this.mNode = node;
        this.mClickPosition = position;
        // 销毁后不影响列表的数据
        this.mFileList = new ArrayList<>();
        // The caller's list must not be null, because addAll throws on null. Copying it keeps
        // later changes to that list from affecting the filtering.
        this.mFileList.addAll(mFileList);
        if (!this.mFileList.isEmpty()) {
            // 默认都为同一来源无需遍历
            this.isFromDalneTia = this.mFileList.get(0).isFromDalneTia();
        }
        this.mIsNeedHideSelectedFolder = isNeedHideSelectedFolder;
    }

    /**
     * Same as the second constructor, and also stores the default-query flags. mIsFromDefaultQuery
     * makes a successful result post what 100.
     */
    public ScanLocalFileTask(Handler handler, File path, boolean isNavToSubPath, boolean isShowSysFile,
            boolean isFromOther, Node node, int position, ArrayList<FileCache> mFileList,
            boolean mIsInitDefaultContinue,  boolean mIsFromDefaultQuery, boolean isNeedHideSelectedFolder) {
        this.mHandler = handler;
        this.mCurrFolder = path;
        this.mIsManual = isNavToSubPath;
        this.mShowSysFile = isShowSysFile;
        this.mIsFromOther = isFromOther;
        if (mCurrFolder == null) {
            mCurrFolder = new File(ConfigConstants.getUiStorageRoot());
        }
        this.mNode = node;
        this.mClickPosition = position;
        // 销毁后不影响列表的数据
        this.mFileList = new ArrayList<>();
        this.mFileList.addAll(mFileList);
        if (!this.mFileList.isEmpty()) {
            // 默认都为同一来源无需遍历
            this.isFromDalneTia = this.mFileList.get(0).isFromDalneTia();
        }
        this.mIsInitDefaultContinue = mIsInitDefaultContinue;
        this.mIsFromDefaultQuery = mIsFromDefaultQuery;
        this.mIsNeedHideSelectedFolder = isNeedHideSelectedFolder;
    }

    /**
     * 更新map的列表
     * @param map 要更新的列表
     * @param fileList 更新的数据列表
     */
    private void initMap(Map<String, String> map, ArrayList<FileCache> fileList) {
        // Builds the lookup that hashSameFolder uses. For the id-based source the key is the file
        // id, or the numeric id as text when the file id is null; for example, fileId null and id
        // 42 give the key "42". For local entries the path is both key and value. Duplicate keys
        // simply overwrite.
        for (FileCache fileCache : fileList) {
            if (isFromDalneTia) {
                if (fileCache.getFileId() != null) {
                    map.put(fileCache.getFileId(), fileCache.getFileName());
                } else {
                    map.put("" + fileCache.getId(), fileCache.getFileName());
                }
            } else {
                map.put(fileCache.getFilePath(), fileCache.getFilePath());
            }
        }
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask-Start");
        // The absolute form is needed because the branches below compare against the fixed paths
        // "/ui_smb_root" and "/Netdisk".
        final File currFolder = mCurrFolder.getAbsoluteFile();
        if (currFolder.getPath().equals("/ui_smb_root")) {
            FilesLogger.i(TAG, "doTask-is root query samba servers");
            // The samba scanner posts its own results to mHandler. This branch returns before
            // refreshCloudStates.
            querySambaServers(currFolder);
            return;
        } else if (currFolder.getPath().startsWith("/Netdisk")) {
            // The result is posted from the callback: an empty list on cancel, or the converted
            // entries through cloudFile.
            CloudUtil.queryNetDiskFolders(currFolder, new QueryNetDiskResultCallback() {
                @Override
                public void onCancel() {
                    sendHandler(currFolder, new ArrayList<>());
                }

                @Override
                public void onQueryFinished(ArrayList<FileEntry> infoList) {
                    cloudFile(infoList,currFolder);
                }
            });
        } else {
            try {
                final ArrayList<FileCache> fileList = queryFromFolder(currFolder);

                // Labels are keyed by absolute path, and a path with no entry gets label 0.
                ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
                for (FileCache fileCache : fileList) {
                    // 设置自动书签key
                    fileCache.setMarked(false);
                    File localFile = fileCache.getFile();
                    if (localFile == null) {
                        continue;
                    }
                    String path = localFile.getAbsolutePath();
                    Integer label = labelMap.getOrDefault(path, 0);
                    if (label != null) {
                        fileCache.setFileLabelType(label);
                    }
                }
                sendHandler(currFolder, fileList);
            } catch (SambaException e) {
                // 捕获到samba抛出的异常，表明samba网络断开或者samba底层服务已经关闭
                FilesLogger.i(TAG, "doTask-SambaException:" + e.getErrorCode());
                // Failure message: arg1 identifies the folder the same way as the success message,
                // and arg2 carries the samba error code.
                Message msg = Message.obtain();
                // 查询文件夹失败
                msg.what = 10;
                msg.arg1 = currFolder.hashCode();
                msg.arg2 = e.getErrorCode();
                msg.setTarget(mHandler);
                mHandler.sendMessage(msg);
            }
        }
        // Runs after both the net-disk and the local branches, but not after the samba root
        // branch.
        CloudSyncManager.getInstance().refreshCloudStates();
        FilesLogger.i(TAG, "doTask-End");
    }

    /**
     * The entry name becomes the File, the entry path is stored as fileId and the count as id, and
     * the depth comes from the current folder. Cancelling stops the loop, but the entries built so
     * far are still sent.
     */
    public void cloudFile(ArrayList<FileEntry> file, File currFolder) {
        int size = file.size();
        File [] fileList = new File[size];
        ArrayList<FileCache> fileArrayList = new ArrayList<>(fileList.length);
        for (int i = 0; i < size && !isCancelled(); i++) {
            fileList[i] = new File(file.get(i).getName());
            FileCache fileCache = FileCacheHelper.createItem(false,
                    HiDiskCommonUtil.getSortPositionFromPath(currFolder.getPath()), fileList[i], false);
            fileCache.setFileId(file.get(i).getPath());
            fileCache.setId(file.get(i).getCount());
            // isSet is false, so folders keep their net-disk fileId even when only folders are
            // kept.
            addToResultFileList(fileArrayList, fileCache, false);
        }
        sendHandler(currFolder, fileArrayList);
    }

    /**
     * Shared exit for the local and net-disk branches. It filters the list in place, tags it, and
     * posts it to mHandler.
     */
    public void sendHandler(File currFolder, ArrayList<FileCache> fileList) {
        //新增隐藏当前操作文件夹逻辑
        if (mIsNeedHideSelectedFolder && mFileList != null) {
            Map<String, String> entryMap = new HashMap<>();
            initMap(entryMap, mFileList);
            Iterator<FileCache> iterator = fileList.iterator();
            // 逐个遍历元素，并根据条件移除符合条件的元素
            while (iterator.hasNext()) {
                FileCache fileCache = iterator.next();
                if (hashSameFolder(entryMap, fileCache)) {
                    iterator.remove(); // 移除元素
                }
            }
        }
        try {
            // The canonical path is used because addAppTwinData acts only on an exact match with
            // EMULATED_ALL_PATH.
            addAppTwinData(currFolder.getCanonicalPath(), fileList);
        } catch (IOException e) {
            FilesLogger.e(TAG, "addAppTwinData found IOException");
        }
        for (FileCache file : fileList) {
            file.setFromStorage(true);
        }
        String folderPath = currFolder.getPath();
        // Needs an exact match here, while queryFromFolder uses contains for the same path when
        // merging sync data.
        if (folderPath.equals(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            Context context = AppManager.getInstance().getApplicationContext();
            MineFileUtils.addAutoBookMark(context, fileList);
        }
        Message msg = Message.obtain();
        setMsgInfo(msg);
        // The handler must unpack an Object[] of {list, Node, Integer position} in this case, and
        // a bare list otherwise.
        if (mIsFromOther) {
            msg.obj = new Object[]{fileList, mNode, mClickPosition};
        } else {
            msg.obj = fileList;
        }
        // Folder hash lets the handler match this result to the folder it requested; doCancel and
        // the failure message use the same key.
        msg.arg1 = currFolder.hashCode();
        msg.arg2 = mDirectoryCount;
        msg.setTarget(mHandler);
        mHandler.sendMessage(msg);
        FilesLogger.i(TAG, "doTask-this sendHandler currFolder name = " + currFolder.getName());
    }

    /**
     * A default query takes precedence over the manual flag.
     */
    private void setMsgInfo(Message msg) {
        // 100：默认查询成功；11：手动刷新成功；2：查询文件夹成功
        if (mIsFromDefaultQuery) {
            msg.what = 100;
        } else {
            msg.what = mIsManual ? 11 : 2;
        }
    }

    /**
     * 检查文件是否在被选中文件的map中
     * @param entryMap 被选中文件的map
     * @param fileCache 待检查的文件
     * @return 在map中返回true
     */
    private boolean hashSameFolder(Map<String, String> entryMap, FileCache fileCache) {
        // 处理网盘文件夹
        if (isFromDalneTia) {
            // An id-based entry with a fileId matches either by fileId or by its numeric id as
            // text. An entry without a fileId matches only by the numeric id. For example, a
            // selected key "42" matches a listed entry with fileId "x" and id 42 through the
            // second lookup.
            if (fileCache.getFileId() != null) {
                String fileId = "" + fileCache.getId();
                if (entryMap.get(fileCache.getFileId()) != null ||
                        entryMap.get(fileId) != null) {
                    return true;
                }
            } else {
                if (entryMap.get("" + fileCache.getId()) != null) {
                    return true;
                }
            }
        } else if (entryMap.get(fileCache.getFilePath()) != null) {
            // 该为本地路径
            return true;
        }
        return false;
    }

    /**
     * 校验ui_samba_root,并进行处理
     *
     * @param currFolder 跳转文件夹路径
     */
    private void querySambaServers(File currFolder) {
        // Repeats doTask's check so the method does nothing for any other path.
        if (currFolder == null || !currFolder.getPath().equals("/ui_smb_root")) {
            return;
        }

        // 尝试连接samba服务
        try {
            // ScanImpl posts server results straight to mHandler. A SambaException is only logged,
            // so no failure message is sent from here.
            ScanImpl.getInstance(AppManager.getInstance().getApplicationContext()).getServers(mHandler, mIsManual);
        } catch (SambaException e) {
            FilesLogger.i(TAG, "querySambaServers-SambaException");
        }
    }

    @Override
    protected void doCancel() {
        // Posts what 3 with no list and arg2 0, keyed by the same folder hash as the success
        // message.
        File currFolder = mCurrFolder.getAbsoluteFile();
        Message msg = Message.obtain();
        // 查询取消
        msg.what = 3;
        msg.obj = null;
        msg.arg1 = currFolder.hashCode();
        msg.arg2 = 0;
        msg.setTarget(mHandler);
        mHandler.sendMessage(msg);
        FilesLogger.i(TAG, "doCancel is task currFolder name = " + mCurrFolder.getName());
    }

    /**
     * 通过某线程去进行文件扫描
     *
     * @param path 目录文件
     * @return 文件列表
     */
    private ArrayList<FileCache> queryFromFolder(File path) throws SambaException {
        // Set before listing and before any chunk thread starts, so every worker sees the same
        // value.
        isRootPath = PathManager.getInstance().isRootPath(path.getPath());
        FilesLogger.i(TAG, "currFolder name = " + path.getName());
        // Without storage permission an empty list is returned, and doTask still posts it as a
        // success.
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            FilesLogger.i(TAG, "queryFromFolder End no permission");
            return new ArrayList<>(1);
        }
        // May throw SambaException from the network check. doTask catches it and posts what 10.
        boolean isSambaFolder = isInSambaFolder(path);
        final File[] fileList = QueryFileManager.listFiles(path);
        boolean isShowSysFile = mShowSysFile && LocalConfig.isShowSysFile();
        // 文件夹深度
        final int folderDepth =
                isSambaFolder ? 11 : HiDiskCommonUtil.getSortPositionFromPath(path.getPath());
        // 每个线程处理的文件数
        int threshold = 1000;
        // An empty or unreadable folder: file pick returns empty. Otherwise, under the my-file
        // path, entries can still come from filtered sync metadata.
        if (fileList == null || fileList.length < 1) {
            FilesLogger.i(TAG, "queryFromFolder-query file is null");
            final ArrayList<FileCache> resultFileList = new ArrayList<>(1);
            if (mIsFromFilePick) {
                return resultFileList;
            }
            String canonicalPath = FilePathUtil.getCanonicalPath(path);
            // EMULATED_MY_FILE_PATH 下需要查询同步数据
            if (canonicalPath != null && canonicalPath.contains(ConfigConstants.EMULATED_MY_FILE_PATH)) {
                CloudSyncManager.getInstance().refreshSyncState();
                List<EntityMeta> entityMetaList = CloudSyncManager.getInstance().querySyncMetaData(canonicalPath);
                List<EntityMeta> remainList = CloudUtils.filterLocal(entityMetaList);
                // The range 0 to Integer.MAX_VALUE takes the whole metadata list, because the loop
                // is also bounded by its size.
                resultFileList.addAll(getResultFileList(isSambaFolder, remainList, 0, Integer.MAX_VALUE, isShowSysFile,
                        folderDepth));
            }
            return resultFileList;
        }
        FilesLogger.i(TAG, "queryFromFolder - query file length = " + fileList.length);
        final ArrayList<FileCache> resultFileList = new ArrayList<>(fileList.length);
        final int processSize = threshold;
        final int size = fileList.length;
        // One chunk per 1000 entries plus one. For example, 999 entries give 1 chunk, run on this
        // thread; 2500 entries give 3 chunks covering 0-999, 1000-1999 and 2000-2499. With exactly
        // 1000 entries, the second chunk starts at 1000 and is empty.
        int taskCount = (size / processSize) + 1;
        if (taskCount == 1) {
            resultFileList.addAll(getResultFileList(isSambaFolder, fileList, 0, processSize, isShowSysFile, folderDepth));
        } else {
            // The lock guards the shared ArrayList, which is not thread-safe. Chunks append in
            // finishing order, so the result does not keep the listing order.
            final Object lock = new Object();
            CountDownLatch countDownLatch = new CountDownLatch(taskCount);
            for (int i = 0; i < taskCount; i++) {
                final int finalI = i;
                final boolean finalIsShowSysFile = isShowSysFile;
                final ArrayList<FileCache> finalResultFileList = resultFileList;
                final CountDownLatch finalCountDownLatch = countDownLatch;
                Runnable queryCategoryTask = new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<FileCache> tempList =
                                getResultFileList(isSambaFolder, fileList, finalI * processSize,
                                        (finalI + 1) * processSize, finalIsShowSysFile, folderDepth);
                        synchronized (lock) {
                            finalResultFileList.addAll(tempList);
                        }
                        finalCountDownLatch.countDown();
                    }
                };
                CommonFileHelper.executeQueryCategoryStorageThread(queryCategoryTask);
            }
            try {
                // Blocks until every chunk has counted down. On interrupt it goes on with whatever
                // has been added.
                countDownLatch.await();
            } catch (InterruptedException e) {
                FilesLogger.i(TAG, "queryFromFolder countDownLatch await exception");
            }
            // A cancelled task returns an empty list; each chunk also clears its own part on
            // cancel.
            if (isCancelled()) {
                return new ArrayList<>(1);
            }
        }
        // Sync metadata is appended after the local entries, with the same my-file path check as
        // the empty-folder branch.
        if (!mIsFromFilePick) {
            String canonicalPath = FilePathUtil.getCanonicalPath(path);
            // EMULATED_MY_FILE_PATH 下需要查询同步数据
            if (canonicalPath != null && canonicalPath.contains(ConfigConstants.EMULATED_MY_FILE_PATH)) {
                CloudSyncManager.getInstance().refreshSyncState();
                List<EntityMeta> entityMetaList = CloudSyncManager.getInstance().querySyncMetaData(canonicalPath);
                List<EntityMeta> remainList = CloudUtils.filterLocal(entityMetaList);
                resultFileList.addAll(getResultFileList(isSambaFolder, remainList, 0, Integer.MAX_VALUE, isShowSysFile,
                        folderDepth));
            }
        }
        FilesLogger.i(TAG, "queryFromFolder End not root ");
        return resultFileList;
    }

    /**
     * Only for the all-files path: adds a folder entry for the mounted clone path, with the count
     * of its visible children as its dir count.
     */
    private void addAppTwinData(String currPath, ArrayList<FileCache> resultFileList) {
        try {
            if (!ConfigConstants.EMULATED_ALL_PATH.equals(currPath)) {
                return;
            }
            String clonePath = PathManager.getInstance().getMountedPathForClone();
            // Stored before the null check, so a null path is also written to preferences.
            SPUtil.putPathForClone(clonePath);
            if (clonePath == null) {
                return;
            }

            FileCache fileCache = new FileCache();
            fileCache.setFileName(
                    AppManager.getInstance().getApplicationContext().getString(R.string.hidisk_app_twin_data));
            fileCache.setFilePath(clonePath);
            fileCache.setIsFile(false);
            fileCache.setClonePath(true);

            int fileNum = 0;
            File[] fileList = CreateFileUtil.newFile(clonePath).listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    // A hidden child is counted only when the global show-system-files setting is
                    // on.
                    if (!file.isHidden() || LocalConfig.isShowSysFile()) {
                        if (file.exists()) {
                            fileNum++;
                        }
                    }
                }
            }

            fileCache.setDirCount(fileNum);
            // The added entry counts as a directory in arg2.
            mDirectoryCount++;
            resultFileList.add(fileCache);
        } catch (Exception e) {
            // Any failure is only logged, and the entry is not added, because the add is the last
            // step.
            FilesLogger.e(TAG, "addAppTwinData has something wrong.");
        }
    }

    /**
     * Builds entries from sync metadata for indices from current up to but not including end.
     * Cloud status, id, guid, parent, thumbnail, time, size and type come from the metadata
     * record.
     */
    private ArrayList<FileCache> getResultFileList(boolean isSambaFolder, List<EntityMeta> fileList, int current,
            int end,
            boolean isShowSysFile,
            int folderDepth) {
        ArrayList<FileCache> resultFileList = new ArrayList<>();
        while (current < end && current < fileList.size()) {
            EntityMeta fileCursor = fileList.get(current);
            File file = new File(fileCursor.getFilePath());
            // 网盘以外的隐藏文件：不显示系统文件时剔除，保险箱和标签文件夹始终剔除
            boolean isSysFile = file.isHidden() && !file.getPath().startsWith("/Netdisk")
                    && (!isShowSysFile || BoxFileHelper.isStrongBoxFolder(isRootPath, file.getPath())
                    || HiDiskCommonUtil.isLabelFolder(isRootPath, file.getPath()));
            if (!isSysFile) {
                // Checked only for kept entries. On cancel the whole chunk is returned empty.
                if (isCancelled()) {
                    FilesLogger.i(TAG, "queryFromFolder-clear resultFileList");
                    resultFileList.clear();
                    return resultFileList;
                }
                FileCache fileCache = FileCacheHelper.createItem(isSambaFolder, folderDepth, file, true);
                fileCache.setCloudStatus(CloudUtils.formatState(fileCursor));
                fileCache.setCloudId(fileCursor.getId());
                fileCache.setGuid(fileCursor.getGuid());
                fileCache.setFileParent(fileCursor.getParentPath());
                fileCache.setCloudThumbnailPath(fileCursor.getThumbnail());
                fileCache.setLastModified(fileCursor.getModifyTime());
                fileCache.setFileSize(fileCursor.getSize());
                // isDir 0 marks a file; any other value marks a directory.
                fileCache.setIsFile(fileCursor.getIsDir() == 0);
                addToResultFileList(resultFileList, fileCache, true);
            }
            current++;
        }
        return resultFileList;
    }

    /**
     * 添加到结果列表，来自其他操作时只添加文件夹
     *
     * @param resultFileList 文件列表
     * @param fileCache      待添加文件
     * @param isSet          是否清空文件夹的fileId
     */
    private void addToResultFileList(ArrayList<FileCache> resultFileList, FileCache fileCache, boolean isSet) {
        // The lock is needed because chunk threads call this concurrently. Each thread adds to its
        // own list, so only the counter is shared.
        if (fileCache.isDirectory()) {
            synchronized (this) {
                mDirectoryCount++;
            }
        }
        // From another operation only directories are kept. isSet true clears the fileId of local
        // folders, while cloudFile passes false to keep the net-disk id.
        if (mIsFromOther) {
            if (fileCache.isDirectory()) {
                if (isSet) {
                    fileCache.setFileId(null);
                }
                resultFileList.add(fileCache);
            }
        } else {
            resultFileList.add(fileCache);
        }
    }

    /**
     * Same chunk rule as the metadata version, bounded by the array length. For example, current
     * 1000, end 2000 and length 1500 process 500 files.
     */
    private ArrayList<FileCache> getResultFileList(boolean isSambaFolder, File[] fileList, int current, int end,
            boolean isShowSysFile,
            int folderDepth) {
        ArrayList<FileCache> resultFileList = new ArrayList<>();
        while (current < end && current < fileList.length) {
            File file = fileList[current];
            // 网盘以外的隐藏文件：不显示系统文件时剔除，保险箱和标签文件夹始终剔除
            boolean isSysFile = file.isHidden() && !file.getPath().startsWith("/Netdisk")
                    && (!isShowSysFile || BoxFileHelper.isStrongBoxFolder(isRootPath, file.getPath())
                    || HiDiskCommonUtil.isLabelFolder(isRootPath, file.getPath()));
            if (!isSysFile) {
                if (isCancelled()) {
                    FilesLogger.i(TAG, "queryFromFolder-clear resultFileList");
                    resultFileList.clear();
                    return resultFileList;
                }
                FileCache fileCache = FileCacheHelper.createItem(isSambaFolder, folderDepth, file, true);
                // Cloud status is read from sync metadata only when file sync is on and the path
                // is under the my-file path; otherwise a fixed status is set.
                if (CloudSyncManager.getInstance().isFileSyncEnabled() && !TextUtils.isEmpty(
                        fileCache.getFilePath()) && fileCache.getFilePath().startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
                    fileCache.setCloudStatus(CloudUtils.formatState(
                            CloudSyncManager.getInstance().querySyncMetaByPath(fileCache.getFilePath())));
                } else {
                    fileCache.setCloudStatus(-100);
                }
                addToResultFileList(resultFileList, fileCache, true);
            }
            current++;
        }
        return resultFileList;
    }

    /**
     * 是否处于samba当前目录下
     *
     * @param path 当前路径
     * @return 如果处于samba目录下，返回true
     */
    private boolean isInSambaFolder(File path) throws SambaException {
        boolean isInSambaFolder = false;
        // True when samba is supported and the path lies under the samba root. The network check
        // then runs against the current samba folder and can throw.
        if (SambaUtil.isSupportSamba()) {
            String sambaRootPath = SambaUtil.getSambaRootPath();
            if (!TextUtils.isEmpty(sambaRootPath) && path.getPath().startsWith(sambaRootPath)) {
                isInSambaFolder = true;
                SambaFile smbRootFolder = SambaFileManager.getInstatnce().getCurrFolder();
                if (smbRootFolder != null) {
                    Context context = AppManager.getInstance().getApplicationContext();
                    ScanImpl.getInstance(context).checkNetwork(smbRootFolder, path.getPath());
                }
            }
        }
        return isInSambaFolder;
    }

}
