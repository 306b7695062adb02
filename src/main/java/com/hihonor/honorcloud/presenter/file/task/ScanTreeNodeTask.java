/*
 * Lists the sub-folders of one folder for a tree navigation view and delivers them to an Android
 * Handler as a Message. doTask resolves the tab's folder and runs queryFromFolder. That step
 * gathers local children, split into groups of 1000 on a thread pool when there are many, and adds
 * cloud-only sync entries. sendHandler then adds the clone-space entry, sorts by name, inserts
 * bookmark entries and picks the message code from the mode flags. Every result, failure and
 * cancel message carries the clicked index in arg1 and the my-file flag in arg2, so the receiver
 * can match a reply to its request.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.SPUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;
import com.hihonor.honorcloud.view.adapter.recent.myfiletreenode.MyFolderTab;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

/**
 * Description Add treenode task
 */
public class ScanTreeNodeTask extends AbstractTask {
    /**
     * QUERY_OK
     */
    public static final int  QUERY_OK = 1;

    /**
     * SET_EXPENDABLE_QUERY_OK
     */
    public static final int SET_EXPENDABLE_QUERY_OK = 2;

    /**
     * RESET_CHOOSE_QUERY_OK
     */
    public static final int RESET_CHOOSE_QUERY_OK = 3;

    /**
     * QUERY_FAIL
     */
    public static final int QUERY_FAIL = 4;

    /**
     * QUERY_CANCEL
     */
    public static final int QUERY_CANCEL = 5;

    private static final String TAG = "ScanTreeNodeTask";

    /**
     * Param 1 index and is my file or not
     */
    public static final int IS_NOT_MY_FILE = 0;

    /**
     * Param 2
     */
    public static final int IS_MY_FILE = 1;

    /**
     * mCurrFolderTab
     */
    private MyFolderTab mCurrFolderTab;

    /**
     * Whether the current folder is a root path
     */
    private boolean isRootPath = false;

    /**
     * Target of every message this task posts: success, QUERY_FAIL and QUERY_CANCEL.
     */
    private Handler mHandler;

    /**
     * Opaque position from the caller, copied into arg1 of every message and never read otherwise.
     */
    private int mIndex;

    /**
     * Copied into arg2 of every message; callers pass IS_NOT_MY_FILE or IS_MY_FILE.
     */
    private int mIsMyFile;

    /**
     * Whether need see extends
     */
    private boolean mIsExpand = false;

    /**
     * can be extended
     */
    private boolean mCanExpand = false;

    /**
     * Set only by the second constructor; sendHandler checks it last, after mIsExpand and
     * mCanExpand.
     */
    private boolean mResetChoose = false;

    /**
     * The emulated my-file path joined by "/" to the localized bookmark category name. sendHandler
     * compares it with the current tab's path to tell when the bookmark folder itself is being
     * listed.
     */
    private String mAutoBookMarkPath;

    /**
     * Always replaced by the constructor argument, so the initial empty list only holds until
     * construction finishes.
     */
    private ArrayList<FileCache> mAutoBookMarkArrayList = new ArrayList<FileCache>();

    /**
     * Appended as the last element of the RESET_CHOOSE_QUERY_OK result.
     */
    private MyFolderTab mChooseFolderTab;

    /**
     * Click to update the navigation bar constructor
     *
     * @param handler Asynchronous handle
     * @param currFolderTab The current path is requested for synchronization
     * @param pos Click on the path position subscript
     * @param isMyFile Is it the root directory "my file" directory
     * @param isExpend Whether need see extends
     * @param canExpendAble The path can be extended to "expandable"
     * @param autoBookMarkList Bookmark
     */
    public ScanTreeNodeTask(Handler handler, MyFolderTab currFolderTab, int pos, int isMyFile,
        boolean isExpend, boolean canExpendAble, ArrayList<FileCache> autoBookMarkList) {
        // Expand mode: mResetChoose stays false, so the reply code comes from isExpend (QUERY_OK)
        // or canExpendAble (SET_EXPENDABLE_QUERY_OK).
        mHandler = handler;
        mCurrFolderTab = currFolderTab;
        mIndex = pos;
        mIsMyFile = isMyFile;
        mIsExpand = isExpend;
        mCanExpand = canExpendAble;
        mAutoBookMarkArrayList = autoBookMarkList;
        // The name comes from app resources, so the bookmark path follows the current UI language.
        mAutoBookMarkPath = ConfigConstants.EMULATED_MY_FILE_PATH + "/"
            + AppManager.getInstance().getApplicationContext().getString(R.string.category_auto_bookmark);
    }

    /**
     * Click to update the navigation bar constructor
     *
     * @param handler Asynchronous handle
     * @param currFolderTab The current path is requested for synchronization
     * @param chooseFolderTab choose folder path
     * @param pos Click on the path position subscript
     * @param isMyFile Is it the root directory "my file" directory
     * @param autoBookMarkList Bookmark
     */
    public ScanTreeNodeTask(Handler handler, MyFolderTab currFolderTab, MyFolderTab chooseFolderTab,
        int pos, int isMyFile, ArrayList<FileCache> autoBookMarkList) {
        // Reset-choose mode: mIsExpand and mCanExpand stay false, so sendHandler sends
        // RESET_CHOOSE_QUERY_OK with the chosen tab appended.
        mHandler = handler;
        mCurrFolderTab = currFolderTab;
        mIndex = pos;
        mIsMyFile = isMyFile;
        mResetChoose = true;
        mChooseFolderTab = chooseFolderTab;
        mAutoBookMarkArrayList = autoBookMarkList;
        mAutoBookMarkPath = ConfigConstants.EMULATED_MY_FILE_PATH + "/"
            + AppManager.getInstance().getApplicationContext().getString(R.string.category_auto_bookmark);
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask-Start");
        // The absolute form is what queryFromFolder and sendHandler compare against the configured
        // root and emulated paths.
        File folder = mCurrFolderTab.getFolder().getAbsoluteFile();
        try {
            // An exception from either the query or the sorting and sending step ends in
            // QUERY_FAIL, which carries no obj.
            ArrayList<MyFolderTab> resultFileList = queryFromFolder(folder);
            sendHandler(folder, resultFileList);
        } catch (Exception e) {
            Message message = Message.obtain();
            message.what = QUERY_FAIL;
            message.arg1 = mIndex;
            message.arg2 = mIsMyFile;
            message.setTarget(mHandler);
            mHandler.sendMessage(message);
        }
        // Runs after both the success path and the failure path.
        CloudSyncManager.getInstance().refreshCloudStates();
        FilesLogger.i(TAG, "doTask-End");
    }

    /**
     * Step order matters. The sort runs first, so the bookmark tab inserted at index 0 stays
     * first, and bookmark children and the mode tab are appended after the sorted folders. The tab
     * appended by the mode branch is always the last element, so the receiver can find it there.
     */
    public void sendHandler(File currFolder, ArrayList<MyFolderTab> resultList) {
        //add app twin data folder
        try {
            // The canonical path resolves links, so the clone entry appears even when the tab was
            // reached through another path form.
            addAppTwinData(currFolder.getCanonicalPath(), resultList);
        } catch (IOException e) {
            FilesLogger.e(TAG, "addAppTwinData found IOException");
        }
        resultList.sort(new Comparator<MyFolderTab>() {
            @Override
            public int compare(MyFolderTab o1, MyFolderTab o2) {
                File leftFile = o1.getFolder();
                File rightFile = o2.getFolder();
                // Names that start with digits are ordered by this check first; the collator only
                // decides when it returns 0.
                int nameStartWithDigitsRet = FileInfoHelper.sortByNameCheckStartWithDigits(
                    leftFile.getName(), rightFile.getName());
                if (nameStartWithDigitsRet != 0) {
                    return nameStartWithDigitsRet;
                }
                return getNameCompareResult(leftFile.getName(), rightFile.getName());
            }
        });
        // Compares the raw path, not the canonical one, with the emulated my-file path.
        if (currFolder.getPath().equals(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            if (!mAutoBookMarkArrayList.isEmpty()) {
                // The bookmark folder is shown only when at least one bookmark exists, and it is
                // marked expandable without scanning.
                MyFolderTab bookmarkTab = new MyFolderTab(new File(mAutoBookMarkPath));
                bookmarkTab.setUpByParent(mCurrFolderTab);
                bookmarkTab.setExpandable(true);
                resultList.add(0, bookmarkTab);
            }
        }

        // Inside the bookmark folder, each bookmark becomes a child tab without the directory
        // filter that scanned children go through. Entries whose file is null are skipped.
        if (mCurrFolderTab.getFolder().getPath().equals(mAutoBookMarkPath)) {
            for (FileCache item : mAutoBookMarkArrayList) {
                File bookmarkFile = item.getFile();
                if (null != bookmarkFile) {
                    MyFolderTab fileName = new MyFolderTab(
                        new File(mAutoBookMarkPath + "/" + bookmarkFile.getPath()));
                    fileName.setUpByParent(mCurrFolderTab);
                    resultList.add(fileName);
                }
            }
        }

        Message message = Message.obtain();
        // The checks are in priority order: mIsExpand wins over mCanExpand, which wins over
        // mResetChoose. If none is set, what stays 0 and obj stays null.
        if (mIsExpand) {
            message.what = QUERY_OK;
            message.obj = resultList;
        } else if (mCanExpand) {
            message.what = SET_EXPENDABLE_QUERY_OK;
            // In SET_EXPENDABLE mode the current tab travels at the end of the list alongside its
            // children.
            resultList.add(mCurrFolderTab);
            message.obj = resultList;
        } else if (mResetChoose) {
            message.what = RESET_CHOOSE_QUERY_OK;
            resultList.add(mChooseFolderTab);
            message.obj = resultList;
        }
        // Set outside the branches, so every outcome carries the index and the my-file flag.
        message.arg1 = mIndex;
        message.arg2 = mIsMyFile;
        message.setTarget(mHandler);
        mHandler.sendMessage(message);
        FilesLogger.i(TAG, "doTask-this sendHandler currFolder name = " + currFolder.getName());
    }

    @Override
    protected void doCancel() {
        // Sent with no obj, so the receiver gets only the code, the index and the flag.
        Message message = Message.obtain();
        message.what = QUERY_CANCEL;
        message.arg1 = mIndex;
        message.arg2 = mIsMyFile;
        message.setTarget(mHandler);
        mHandler.sendMessage(message);
        FilesLogger.i(TAG, "doCancel is task currFolder name = " + mCurrFolderTab.getName());
    }

    private ArrayList<MyFolderTab> queryFromFolder(File currFolder) {
        // Stored in a field because the hidden-folder checks in both getResultFileList overloads
        // read it, including on worker threads. It is set before any of them start.
        isRootPath = PathManager.getInstance().isRootPath(currFolder.getPath());
        FilesLogger.i(TAG, "currFolder name = " + currFolder.getName());
        // Without storage permission the method returns an empty list normally, so sendHandler
        // still runs and sends a success code with only the extra entries.
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            FilesLogger.i(TAG, "queryFromFolder End no permission");
            return new ArrayList<>(1);
        }
        ArrayList<MyFolderTab> resultFileList;

        File[] subFiles = QueryFileManager.listFiles(currFolder);
        boolean isShowSysFile = LocalConfig.isShowSysFile();
        // Passed unchanged to FileCacheHelper.createItem for every entry.
        int sortPosition = HiDiskCommonUtil.getSortPositionFromPath(currFolder.getPath());
        // An unreadable or empty folder falls back to cloud metadata only, and only for paths
        // containing the emulated my-file path.
        if (subFiles == null || subFiles.length < 1) {
            FilesLogger.i(TAG, "queryFromFolder-query file is null");
            resultFileList = new ArrayList<>(1);
            String currentPath = FilePathUtil.getCanonicalPath(currFolder);
            if (currentPath != null && currentPath.contains(ConfigConstants.EMULATED_MY_FILE_PATH)) {
                List<EntityMeta> syncMetaData = CloudSyncManager.getInstance().querySyncMetaData(currentPath);
                syncMetaData = CloudUtils.filterLocal(syncMetaData); //Data after removing local files
                resultFileList.addAll(
                    getResultFileList(syncMetaData, 0, Integer.MAX_VALUE, isShowSysFile, sortPosition));
            }
        } else {

            FilesLogger.i(TAG,  "queryFromFolder - query file length = " + subFiles.length);
            resultFileList = new ArrayList<>(subFiles.length);
            // One group per started 1000 entries. For example, 999 entries give 1 group, 1000 give
            // 2 (the second is empty), and 2500 give 3: [0,1000), [1000,2000) and [2000,2500).
            int threadCount = subFiles.length / 1000 + 1;
            if (threadCount == 1) {
                // With a single group the work stays on the calling thread.
                resultFileList.addAll(getResultFileList(subFiles, 0, 1000, isShowSysFile, sortPosition));
            } else {
                // Counts down once per group; await below blocks until all groups have finished.
                CountDownLatch countDownLatch = new CountDownLatch(threadCount);
                // ArrayList is not thread-safe, so each worker appends its group under this lock.
                // The groups land in completion order, and sendHandler's sort restores name order.
                Object lock = new Object();
                for (int i = 0; i < threadCount; i++) {
                    // IO and database operations are managed by the thread pool, 1000 items per group
                    final int finalPageIndex = i;
                    // Local copy so the anonymous Runnable can capture it.
                    ArrayList<MyFolderTab> finalResultFileList = resultFileList;
                    CommonFileHelper.executeQueryCategoryStorageThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<MyFolderTab> res = getResultFileList(subFiles, finalPageIndex * 1000,
                                (finalPageIndex + 1) * 1000, isShowSysFile, sortPosition);
                            synchronized (lock) {
                                finalResultFileList.addAll(res);
                            }
                            countDownLatch.countDown();
                        }
                    });

                }
                try {
                    // Wait for the asynchronous thread to read all the data
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    FilesLogger.i(TAG,  "queryFromFolder countDownLatch await exception");
                }
                // Asynchronous processing needs to be re-determined before return
                if (isCancelled()) {
                    return new ArrayList<>(1);
                }
            }
            // Cloud-only entries are appended after the local ones.
            String currentPath = FilePathUtil.getCanonicalPath(currFolder);
            //Query whether the cloud still contains paths that need to be displayed
            if (currentPath != null && currentPath.contains(ConfigConstants.EMULATED_MY_FILE_PATH)) {
                List<EntityMeta> syncMetaData = CloudSyncManager.getInstance().querySyncMetaData(currentPath);
                syncMetaData = CloudUtils.filterLocal(syncMetaData); //Data after removing local files
                resultFileList.addAll(
                    getResultFileList(syncMetaData, 0, Integer.MAX_VALUE, isShowSysFile, sortPosition));
            }
            FilesLogger.i(TAG, "queryFromFolder End not root ");
        }
        return resultFileList;
    }

    /**
     * Acts only when the canonical path equals the emulated "all" path. It then adds one tab for
     * the clone space, if a mounted clone path exists.
     */
    private void addAppTwinData(String currentPath, ArrayList<MyFolderTab> resultList) {
        if (ConfigConstants.EMULATED_ALL_PATH.equals(currentPath)) {
            try {
                String twinPath = PathManager.getInstance().getMountedPathForClone();
                // Stored even when null, before the null check.
                SPUtil.putPathForClone(twinPath);
                if (twinPath != null) {
                    FileCache cache = new FileCache();
                    cache.setFileName(AppManager.getInstance().getApplicationContext()
                        .getString(R.string.hidisk_app_twin_data));
                    cache.setFilePath(twinPath);
                    cache.setIsFile(false);
                    cache.setClonePath(true);
                    File clonePathFile = CreateFileUtil.newFile(twinPath);

                    // part counts visible existing children, files and folders alike; hasChildDir
                    // turns true at the first such directory.
                    int part = 0;
                    boolean hasChildDir = false;
                    // 获取App Twin路径下的子目录和文件
                    File[] childrenFile = clonePathFile.listFiles();
                    if (childrenFile != null) {
                        for (File directory : childrenFile) {
                            // Hidden children are skipped unless system files are shown.
                            if (directory.isHidden() && !LocalConfig.isShowSysFile()) {
                                continue;
                            }

                            // App Twin只显示存在的空间
                            if (directory.exists()) {
                                part++;
                                if (!hasChildDir && directory.isDirectory()) {
                                    hasChildDir = true;
                                }
                            }
                        }
                    }
                    // The count includes files, while hasChildDir only decides whether the tab can
                    // expand.
                    cache.setDirCount(part);
                    MyFolderTab item = new MyFolderTab(cache.getFile(), hasChildDir);
                    item.setUpByParent(mCurrFolderTab);
                    resultList.add(item);
                }
            } catch (Exception e) {
                // Any failure here drops the clone entry and leaves the list otherwise intact.
                FilesLogger.e(TAG, "addAppTwinData has something wrong.");
            }
        }
    }

    /**
     * Builds tabs from cloud metadata entries in [fromIndex, toIndex). The paths may not exist
     * locally, so hidden status comes from the File object alone. Paths starting with "/Netdisk"
     * are never treated as hidden.
     */
    private ArrayList<MyFolderTab> getResultFileList(List<EntityMeta> syncMetaData, int fromIndex, int toIndex,
        boolean isShowSysFile, int sortPosition) {
        ArrayList<MyFolderTab> resultFileList = new ArrayList<>();
        for (int i = fromIndex; i < toIndex && i < syncMetaData.size(); i++) {
            EntityMeta entityMeta = syncMetaData.get(i);
            File file = new File(entityMeta.getFilePath());
            boolean hidden = file.isHidden();
            if (hidden && !file.getPath().startsWith("/Netdisk")) {
                if (isShowSysFile) {
                    // Hidden strongbox and label folders stay hidden even when system files are shown
                    if (BoxFileHelper.isStrongBoxFolder(isRootPath, file.getPath())
                        || HiDiskCommonUtil.isLabelFolder(isRootPath, file.getPath())) {
                        continue;
                    }
                } else {
                    continue;
                }
            }

            // Checked per kept entry. On cancel the partial list is cleared, so nothing from an
            // aborted query is returned.
            if (isCancelled()) {
                FilesLogger.i(TAG, "queryFromFolder-clear resultFileList");
                resultFileList.clear();
                return resultFileList;
            }
            FileCache fileCache = FileCacheHelper.createItem(false, sortPosition, file, true);
            fileCache.setCloudStatus(CloudUtils.formatState(entityMeta));
            fileCache.setCloudId(entityMeta.getId());
            fileCache.setGuid(entityMeta.getGuid());
            fileCache.setFileParent(entityMeta.getParentPath());
            fileCache.setThumbnailPath(entityMeta.getThumbnail());
            fileCache.setLastModified(entityMeta.getModifyTime());
            fileCache.setFileSize(entityMeta.getSize());
            // An isDir value of 0 marks a file; such entries are dropped in addToResultFileList.
            fileCache.setIsFile(entityMeta.getIsDir() == 0);
            // false makes the child-folder check ask cloud metadata instead of the local disk.
            addToResultFileList(resultFileList, fileCache, false);
        }
        return resultFileList;
    }

    /**
     * Local counterpart of the overload above. It walks subFiles[fromIndex, toIndex) and stops
     * early at the array end. It applies the same hidden rules and cancel handling and sets a
     * fixed cloud status of 2.
     */
    private ArrayList<MyFolderTab> getResultFileList(File[] subFiles, int fromIndex, int toIndex, boolean isShowSysFile, int sortPosition) {
        ArrayList<MyFolderTab> resultFileList = new ArrayList<>();
        for (int i = fromIndex; i < toIndex && i < subFiles.length; i++) {
            File file = subFiles[i];
            boolean hidden = file.isHidden() && !file.getPath().startsWith("/Netdisk");
            if (hidden) {
                if (isShowSysFile) {
                    // Hidden strongbox and label folders stay hidden even when system files are shown
                    if (BoxFileHelper.isStrongBoxFolder(isRootPath, file.getPath())
                        || HiDiskCommonUtil.isLabelFolder(isRootPath, file.getPath())) {
                        continue;
                    }
                } else {
                    continue;
                }
            }
            if (isCancelled()) {
                FilesLogger.i(TAG, "queryFromFolder-clear resultFileList");
                resultFileList.clear();
                return resultFileList;
            }
            FileCache fileCache = FileCacheHelper.createItem(false, sortPosition, file, true);
            fileCache.setCloudStatus(2);
            addToResultFileList(resultFileList, fileCache, true);
        }
        return resultFileList;
    }

    /**
     * Only directories become tabs; files are dropped silently. hasChildDir decides whether the
     * tab shows as expandable.
     */
    private void addToResultFileList(ArrayList<MyFolderTab> resultFileList, FileCache fileCache, boolean localQuery) {
        if (fileCache.isDirectory()) {
            boolean hasChildDir = false;
            if (localQuery) {
                // Local check: the scan stops at the first child that is visible (or system files
                // are shown), exists and is not a plain file.
                File[] childFiles = fileCache.getFile().listFiles();
                if (childFiles != null) {
                    for (File file : childFiles) {
                        boolean isValidFile = !file.isHidden() || LocalConfig.isShowSysFile();
                        if (isValidFile && file.exists() && !file.isFile()) {
                            hasChildDir = true;
                            break;
                        }
                    }
                }
            } else {
                // Cloud check: the folder has child folders if its metadata, after removing local
                // entries, holds any entry with isDir equal to 1.
                List<EntityMeta> syncMetaData = CloudSyncManager.getInstance().querySyncMetaData(fileCache.getFilePath());
                syncMetaData = CloudUtils.filterLocal(syncMetaData);
                hasChildDir = !syncMetaData.stream().filter(e -> e.getIsDir() == 1).collect(Collectors.toList())
                               .isEmpty();
            }
            MyFolderTab item = new MyFolderTab(fileCache.getFile(), hasChildDir);
            // Each tab is parented to the folder being listed.
            item.setUpByParent(mCurrFolderTab);
            resultFileList.add(item);
        }
    }

    /**
     * Chinese collation is used only when the UI language is not "zh" and both names start with
     * Chinese. For example, on an English UI two Chinese names use chineseCollator, while a
     * Chinese name against a Latin one uses uiCollator. Both collators are fetched on every
     * comparison.
     */
    private int getNameCompareResult(String s1, String s2) {
        Locale defaultLocale = Locale.getDefault();
        Collator uiCollator = HiDiskCommonUtil.getCollator(CommonFileBean.From.UI);
        Collator chineseCollator = HiDiskCommonUtil.getChineseCollator(CommonFileBean.From.UI);
        if (!"zh".equals(defaultLocale.getLanguage()) && HiDiskCommonUtil.isStartWithChinese(s1)
            && HiDiskCommonUtil.isStartWithChinese(s2)) {
            return chineseCollator.compare(s1, s2);
        } else {
            return uiCollator.compare(s1, s2);
        }
    }
}
