/*
 * Holds app-wide file-manager session state in one lazily created instance. This state covers the
 * current operation state and the one before it, the clipboard list of FileCache entries for copy
 * and cut, a copied search-result list, refresh flags, net-disk folder parents, and list sort
 * settings. The constructor loads the sort settings from shared preferences, and the sort setters
 * write them back only when a value changes. updateCurrState and forwardState work as a one-level
 * stack over mCurrState and mPreState. A static ReentrantLock serialises clipboard list changes,
 * destroyCurrUser and writes to the volatile dirty and leave-page flags.
 */
package com.hihonor.honorcloud.common.model;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common3.SharedPreferenceUtil;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class User {
    private static final String TAG = "User";

    private static final String SORT_TYPE = "listview_sort_by";

    private static final String SORT_ASC = "listview_sort_asc";

    private static final String SORT_TYPE_HISHARE = "listview_sort_hishare_by";

    private static final String SORT_ASC_HISHARE = "listview_sort_hishare_asc";

    /**
     * Static, so destroyCurrUser and every instance method share it; getters of the volatile
     * fields read without taking it.
     */
    private static ReentrantLock lock = new ReentrantLock();

    /**
     * Stored by reference as passed in, and null until setMove2NetDiskFileList is called.
     */
    private Set<FileCache> mMoveFileList;

    private String mSambaSrcRoot;

    private String srcFolderForCut;// 保存剪切文件的SourcePath

    private ArrayList<String> mScanSrcFoldersForCut;// 保存扫描文件的SourcePath

    // 保存提取的选择
    private ExtractMode mExtractMode = ExtractMode.NONE;

    // 保存在云盘的下载标识
    private CloudDownloadState mDownloadState = CloudDownloadState.NONE;

    /**
     * Maps a net-disk folder id to its parent id; putting the same id again replaces the earlier
     * parent.
     */
    private HashMap<String, String> mNetDiskPathMap = new HashMap<>();

    /**
     * 0 is STATE_BROWER, the state forwardState falls back to once this is reset.
     */
    private int mPreState = 0;

    /**
     * -1 until addFileList or setFileOperateType stores a type.
     */
    private int mFileOperateType = -1;

    private boolean mIsNeedRefreshInPhoneRoot = false;

    private boolean mIsNeedRefrehInSdcardRoot = false;

    private int previousMultiState = 0;

    private String optionsPath = "";

    private String copyTitle = "";

    private String cancelCopyPath = "";

    private int mCutCopyFromTAB = -1;

    private int mCategoryButtonID = -1;

    /**
     * Volatile so a reader on another thread sees a write made under the lock without locking
     * itself.
     */
    private volatile boolean mDataDirty = false;

    private volatile int mDirtyTab = -1;

    private volatile boolean mIsLeaveCurrentPage = false;

    /**
     * Holds PathIndex values: 0 means the current directory, 1 means a chosen path.
     */
    private volatile int mCompressPathIndex = 0; // 压缩起始时间选择的路径，0当前目录

    private volatile int mExtractPathIndex = 0; // 解压起始时间选择的路径，0当前目录

    private boolean isDirtyForCategoryBySafe = false;

    private boolean isDirtyForLocalBySafe = false;

    private int sortType = 0;

    private boolean isAsc = true;

    /**
     * Defaults kept only when the preference holds no stored type; the ascending flags are always
     * taken from preferences, with true and false as their defaults.
     */
    private int sortTypeHishare = 3;

    private boolean isAscHishare = false;

    public Set<FileCache> getMove2NetDiskFileList() {
        return mMoveFileList;
    }

    public void setMove2NetDiskFileList(HashSet<FileCache> list) {
        mMoveFileList = list;
    }

    public enum CloudDownloadState {
        NONE, MOVE, SHARE, COPY, COMPRESS, EXTRACT, DETAILS, RENAME, STRONGBOX,
        SHORTCUT, OPEN, CLICK, PRINT, SET_AS, UPLOAD, SETSOURCE
    }

    /**
     * Values for mCompressPathIndex and mExtractPathIndex; compress and extract use the same
     * numbers, 0 and 1.
     */
    public static final class PathIndex {
        public static final int COMPRESS_PATH_CURRENT = 0;

        public static final int COMPRESS_PATH_CHOOSE = 1;

        public static final int EXTRACT_PATH_CURRENT = 0;

        public static final int EXTRACT_PATH_CHOOSE = 1;
    }

    /**
     * Integer operation states; updateCurrState accepts only values from STATE_MIN to STATE_MAX,
     * that is 0 to 24.
     */
    public static final class UserState {

        static final int STATE_MIN = 0;

        public static final int STATE_BROWER = 0;

        public static final int STATE_COPY = 1;

        public static final int STATE_CUT = 2;

        public static final int STATE_DELETE = 3;

        public static final int STATE_OPEN = 4;

        public static final int STATE_RENAME = 5;

        public static final int STATE_SHARE = 6;

        public static final int STATE_SEARCH = 7;

        public static final int STATE_CREATE_FOLDER = 8;

        public static final int STATE_COMPRESS = 9;

        public static final int STATE_EXTRACT = 10;

        public static final int STATE_MULTI = 11;

        public static final int STATE_PASTE = 12;

        public static final int STATE_UPLOAD = 13;

        public static final int STATE_SORT = 14;

        public static final int STATE_DOWNLOAD = 15;

        /**
         * Shares the value 15 with STATE_DOWNLOAD, but it is stored in fileSourceFrom, not in the
         * state fields.
         */
        public static final int SOURCES_FROM_NORMAL = 15;

        public static final int STATE_COPY_IN_DISK = 16;

        public static final int STATE_PREVIEW_IN_DISK = 17;

        public static final int STATE_FILE_PICKER = 18;

        public static final int STATE_ONLINE_EDITING_IN_DISK = 19;

        public static final int STATE_FREE_SPACE = 20;

        public static final int STATE_OPENTYPE = 21;

        public static final int STATE_SAVEAS = 22;

        public static final int STATE_RECOVER = 23;

        public static final int STATE_PRINT = 24;

        /**
         * Must equal the highest state; a new state above 24 is rejected by updateCurrState unless
         * this is raised too.
         */
        static final int STATE_MAX = 24;

    }

    public enum CompressMode implements Serializable {
        NONE, NORMAL, RECOMPRESS
    }

    public enum ExtractMode implements Serializable {
        NONE, NORMAL, FEW, DELETE, ADD
    }

    private int mCurrState = UserState.STATE_BROWER;

    /**
     * The clipboard list of selected entries; it is emptied in place and never replaced.
     */
    private ArrayList<FileCache> mFileList = new ArrayList<>(16);

    private ArrayList<FileCache> mCurrSearchFileCacheList = new ArrayList<>(16);

    private int fileSourceFrom = UserState.SOURCES_FROM_NORMAL;

    /**
     * A stored value of -1 means no preference, so the field default stays: with no stored hishare
     * type, sortTypeHishare remains 3. The application context from AppManager must exist before
     * the first getInstance call.
     */
    private User() {
        sortType = (getSortTypeFromPreference() != -1 ? getSortTypeFromPreference() : sortType);
        isAsc = getSortAscFromPreference();
        sortTypeHishare = (getHishareSortTypeFromPreference() != -1 ? getHishareSortTypeFromPreference() : sortTypeHishare);
        isAscHishare = getHishareSortAscFromPreference();
    }

    private static volatile User sInstance = null;

    /**
     * Double-checked locking on User.class; sInstance is volatile so a fully built instance is
     * seen by other threads. It uses a different lock from the static ReentrantLock.
     */
    public static User getInstance() {
        if (null == sInstance) {
            synchronized (User.class) {
                if (null == sInstance) {
                    sInstance = new User();
                }
            }
        }

        return sInstance;
    }

    public boolean isCopyOrCut() {
        return (getCurrState() == UserState.STATE_COPY) || (getCurrState() == UserState.STATE_CUT);
    }

    public boolean isMulti() {
        return getCurrState() == UserState.STATE_MULTI;
    }

    /**
     * The clone goes to the async release so the release has its own list, while mFileList is
     * emptied at once.
     */
    private void logout() {
        if (mFileList != null && mFileList.size() > 0) {
            ArrayList<FileCache> used = (ArrayList<FileCache>) mFileList.clone();
            FileCacheHelper.releaseAsync(used);
            mFileList.clear();
        }
    }

    public void setCutCopyFromTab(int from) {
        mCutCopyFromTAB = from;
    }

    public int getCutCopyFromTab() {
        return mCutCopyFromTAB;
    }

    /**
     * 全路径
     *
     * @param path
     */
    public void setOptionsPath(String path) {
        optionsPath = path;
    }

    public String getOptionsPath() {
        return optionsPath;
    }

    public void setCategoryButtonID(int categoryButton) {
        mCategoryButtonID = categoryButton;
    }

    public int getCategoryButtonID() {
        return mCategoryButtonID;
    }

    public void setCompressPathIndex(int index) {
        mCompressPathIndex = index;
    }

    public int getCompressPathIndex() {
        return mCompressPathIndex;
    }

    public void setExtractPathIndex(int index) {
        mExtractPathIndex = index;
    }

    public int getExtractPathIndex() {
        return mExtractPathIndex;
    }

    public int getCurrState() {
        return mCurrState;
    }

    public int getPreState() {
        return mPreState;
    }

    public void setPreState(int state) {
        mPreState = state;
    }

    public void setIsLeaveCurrentPage(boolean IsLeave) {
        lock.lock();
        try {
            mIsLeaveCurrentPage = IsLeave;
        } finally {
            lock.unlock();
        }

    }

    public boolean isLeaveCurrentPage() {
        return mIsLeaveCurrentPage;
    }

    public void setDataDirty(boolean isDirty) {
        lock.lock();
        try {
            mDataDirty = isDirty;
        } finally {
            lock.unlock();
        }

    }

    public boolean isDataDirty() {
        return mDataDirty;
    }

    public int getDirtyTab() {
        return mDirtyTab;
    }

    public void setDirtyTab(int dirtyTab) {
        lock.lock();
        try {
            mDirtyTab = dirtyTab;
        } finally {
            lock.unlock();
        }

    }

    public void setDirtyForCategoryBySafe(boolean isDirty) {
        isDirtyForCategoryBySafe = isDirty;
    }

    public boolean getIsDirtyForCategoryBySafe() {
        return isDirtyForCategoryBySafe;
    }

    public void setDirtyForLocalBySafe(boolean isDirty) {
        isDirtyForLocalBySafe = isDirty;
    }

    public boolean getIsDirtyForLocalBySafe() {
        return isDirtyForLocalBySafe;
    }

    /**
     * 同时标记本地和分类数据需要刷新
     */
    public void setDirtyBySafe() {
        isDirtyForLocalBySafe = true;
        isDirtyForCategoryBySafe = true;
    }

    /**
     * Throws IllegalStateException for states outside 0 to 24, for example -1 or 25, before any
     * field changes.
     */
    public void updateCurrState(int state) {
        FilesLogger.i(TAG, "updateCurrState " + state);
        if (state < UserState.STATE_MIN || state > UserState.STATE_MAX) {
            throw new IllegalStateException("The state(" + state + ") does not exist!");
        }

        // Only cut, copy and search are remembered as the state to return to; other states leave
        // mPreState unchanged.
        if (mCurrState == UserState.STATE_CUT || mCurrState == UserState.STATE_COPY
                || mCurrState == UserState.STATE_SEARCH) {
            mPreState = mCurrState;
        }
        // Runs after the save above and overrides it: going from CUT (2) to PASTE (12) first sets
        // mPreState to 2, then resets it to 0. Going from COPY (1) to MULTI (11) keeps mPreState
        // at 1.
        if (state == UserState.STATE_PASTE || state == UserState.STATE_COMPRESS
                || state == UserState.STATE_EXTRACT || state == UserState.STATE_BROWER
                || mCurrState == UserState.STATE_ONLINE_EDITING_IN_DISK) {
            mPreState = UserState.STATE_BROWER;
        }

        mCurrState = state;
    }

    /**
     * Returns to the saved state, but a saved SEARCH goes to browse instead. Resetting mPreState
     * to 0 means a second call lands in browse: with pre 2, the first call gives current 2, the
     * next gives current 0.
     */
    public void forwardState() {
        if (mPreState == UserState.STATE_SEARCH) {
            mCurrState = UserState.STATE_BROWER;
        } else {
            mCurrState = mPreState;
        }

        FilesLogger.i(TAG, "forwardState " + mCurrState);
        mPreState = 0;
    }

    /**
     * Same as forwardState without the search-to-browse mapping, so a saved SEARCH (7) is restored
     * as is.
     */
    public void forwardStateOld() {
        mCurrState = mPreState;
        FilesLogger.i(TAG, "forwardStateOld " + mCurrState);
        mPreState = 0;
    }

    /**
     * The operate type is stored even when the list is empty or null and the early return leaves
     * the clipboard unchanged. Returns this so calls can be chained.
     */
    public User addFileList(ArrayList<FileCache> files, int operateType, boolean isClone) {
        mFileOperateType = operateType;

        if (files == null || files.isEmpty() || mFileList == null) {
            return this;
        }

        // Builds the filtered list outside the lock, so copyOf runs without holding it; entries
        // that are null or have no file name are skipped.
        ArrayList<FileCache> array = new ArrayList<>();
        for (FileCache f : files) {
            if (f == null || f.getFileName() == null) {
                continue;
            }
            if (isClone) {
                array.add(FileCacheHelper.copyOf(f));
            } else {
                array.add(f);
            }
        }

        lock.lock();
        try {
            // Any earlier selection is removed before the new entries go in, so the clipboard
            // holds only the latest call's files.
            if (mFileList.size() != 0) {
                FilesLogger.e(TAG, "AddFileList Error,Cache Not Empty!");
                mFileList.clear();
            }
            mFileList.addAll(array);
        } finally {
            lock.unlock();
        }

        // Empties only the local list; mFileList already holds its own references from addAll.
        array.clear();
        return this;
    }

    /**
     * Fills the list only while it is empty, always with copies; a second call is ignored until
     * clearSearchFileList empties it.
     */
    public void setSearchFileList(ArrayList<FileCache> files) {
        if (mCurrSearchFileCacheList != null && mCurrSearchFileCacheList.size() == 0
                && null != files && files.size() > 0) {
            for (FileCache f : files) {
                mCurrSearchFileCacheList.add(FileCacheHelper.copyOf(f));
            }
        }

    }

    public ArrayList<FileCache> getSearchFileList() {
        return mCurrSearchFileCacheList;
    }

    /**
     * Releases a clone asynchronously, then empties the live list so callers see it cleared at
     * once.
     */
    public void clearSearchFileList() {
        if (null != mCurrSearchFileCacheList && mCurrSearchFileCacheList.size() > 0) {
            FileCacheHelper.releaseAsync((ArrayList<FileCache>) mCurrSearchFileCacheList.clone());
            mCurrSearchFileCacheList.clear();
        }
    }

    public void setSrcFolderForCut(String folder) {
        srcFolderForCut = folder;
    }

    public String getSrcFolderForCut() {
        return srcFolderForCut;
    }

    public void setScanSrcFolderForCut(ArrayList<String> folder) {
        mScanSrcFoldersForCut = folder;
    }

    public ArrayList<String> getScanSrcFoldersForCut() {
        return mScanSrcFoldersForCut;
    }

    /**
     * Returns the live list, not a copy; changes made by callers bypass the lock.
     */
    public ArrayList<FileCache> getFileList() {
        return mFileList;
    }

    /**
     * With isLogout false the entries are only removed; with true a clone is also passed to the
     * async release. An empty list returns before taking the lock.
     */
    public void clearCache(boolean isLogout) {
        if (mFileList == null || mFileList.size() == 0) {
            return;
        }
        lock.lock();
        try {
            if (isLogout) {
                FileCacheHelper.releaseAsync((List<FileCache>) mFileList.clone());
            }

            mFileList.clear();
        } finally {
            lock.unlock();
        }
    }

    public int getFileNum() {
        return mFileList.size();
    }

    /**
     * True whenever the clipboard holds at least one entry.
     */
    public boolean isHasUseableFile() {
        int filenum = getFileNum();
        return (filenum > 0);
    }

    public int getFileOperateType() {
        return mFileOperateType;
    }

    /**
     * Empties the clipboard under the lock; the singleton itself stays, so later getInstance calls
     * return the same object.
     */
    public static void destroyCurrUser() {
        lock.lock();
        try {
            if (sInstance != null) {
                sInstance.logout();
            }
        } finally {
            lock.unlock();
        }
    }

    public boolean containsFileResource(FileCache fileRes) {
        return mFileList.contains(fileRes);
    }

    /**
     * Wraps the same list object, not a copy, so a later clearCache empties what the resource
     * sees; the type is copied at this moment.
     */
    public UserFileResource getUserFileResource() {
        UserFileResource fileResource = new UserFileResource(this.mFileList, this.mFileOperateType);
        return fileResource;
    }

    public boolean isNeedRefreshInPhoneRoot() {
        return mIsNeedRefreshInPhoneRoot;
    }

    public void setNeedRefreshInPhoneRoot(boolean isNeedRefreshInPhoneRoot) {
        mIsNeedRefreshInPhoneRoot = isNeedRefreshInPhoneRoot;
    }

    public boolean isNeedRefrehInSdcardRoot() {
        return mIsNeedRefrehInSdcardRoot;
    }

    public void setNeedRefrehInSdcardRoot(boolean isNeedRefrehInSdcardRoot) {
        mIsNeedRefrehInSdcardRoot = isNeedRefrehInSdcardRoot;
    }

    public void setSourceFileType(int type) {
        fileSourceFrom = type;
    }

    public int getSourceFileType() {
        return fileSourceFrom;
    }

    /**
     * @return int hishare排序方式
     */
    public int getSortTypeHishare() {
        return sortTypeHishare;
    }

    /**
     * @param sortTypeHishare hishare排序方式
     */
    public void setSortTypeHishare(int sortTypeHishare) {
        // Writes the preference only on a change, so setting the current value causes no write.
        if (this.sortTypeHishare != sortTypeHishare) {
            this.sortTypeHishare = sortTypeHishare;
            saveHishareSortType(sortTypeHishare);
        }
    }

    /**
     * @return 是否为升序
     */
    public boolean isAscHishare() {
        return isAscHishare;
    }

    /**
     * @param isAscHishare 是否为升序
     */
    public void setAscHishare(boolean isAscHishare) {
        if (this.isAscHishare != isAscHishare) {
            this.isAscHishare = isAscHishare;
            saveHishareSortAsc(isAscHishare);
        }
    }

    /**
     * Description: 获取当前排序方式方法
     *
     * @return 排序方式
     */
    public int getSortType() {
        return sortType;
    }

    /**
     * Description: 当前是否为升序方法
     *
     * @return 是升序返回true，否则返回false
     */
    public boolean isAsc() {
        return isAsc;
    }

    /**
     * Description: 设置当前排序方式方法
     *
     * @param sortType 当前排序方式
     */
    public void setSortType(int sortType) {
        // Same change-only write as the hishare setters, under the plain sort keys.
        if (this.sortType != sortType) {
            this.sortType = sortType;
            saveSortType(sortType);

        }
    }

    /**
     * Description: 设置当前是否为升序方法
     *
     * @param isAsc 是否为升序
     */
    public void setAsc(boolean isAsc) {
        if (this.isAsc != isAsc) {
            this.isAsc = isAsc;
            saveSortAsc(isAsc);
        }
    }

    /**
     * A default of -1 marks that no value is stored; the constructor then keeps the field default.
     */
    private static int getSortTypeFromPreference() {
        int result = -1;

        result = SharedPreferenceUtil.getInt(
                AppManager.getInstance().getApplicationContext(), "listview_sorttype", SORT_TYPE, -1);

        return result;
    }

    private static void saveSortType(int sortType) {

        SharedPreferenceUtil.putInt(
                AppManager.getInstance().getApplicationContext(), "listview_sorttype", SORT_TYPE, sortType);

    }

    private static boolean getSortAscFromPreference() {

        // Defaults to ascending when nothing is stored, matching the field default.
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(), "listview_sorttype", SORT_ASC,
                true);

    }

    private static void saveSortAsc(boolean isAsc) {

        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(), "listview_sorttype", SORT_ASC, isAsc);

    }

    private static int getHishareSortTypeFromPreference() {
        int result = -1;
        result = SharedPreferenceUtil.getInt(AppManager.getInstance().getApplicationContext(),
                "listview_sorttype", SORT_TYPE_HISHARE, -1);
        return result;
    }

    private static void saveHishareSortType(int sortTypeHishare) {
        SharedPreferenceUtil.putInt(AppManager.getInstance().getApplicationContext(),
                "listview_sorttype",
                SORT_TYPE_HISHARE,
                sortTypeHishare);
    }

    /**
     * Defaults to descending, matching isAscHishare's initial value.
     */
    private static boolean getHishareSortAscFromPreference() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(),
                "listview_sorttype",
                SORT_ASC_HISHARE,
                false);
    }

    private static void saveHishareSortAsc(boolean isAsc) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                "listview_sorttype", SORT_ASC_HISHARE, isAsc);
    }

    /**
     * 保存排序方式与升降序，并发送排序变更的本地广播
     *
     * @param isAsc    是否是升序
     * @param sortType 排序方式
     */
    public void notifySort(Activity context, boolean isAsc, int sortType) {
        // Calls go through sInstance; since the constructor is private this is the same object as
        // this. Both values are saved before the broadcast, so receivers reading the getters see
        // the new sort.
        sInstance.setAsc(isAsc);
        sInstance.setSortType(sortType);

        // The broadcast is skipped for a null or finishing activity, but the sort values are still
        // saved.
        if (context != null && !context.isFinishing()) {
            LocalBroadcastManager localBroadcastManager =
                    LocalBroadcastManager.getInstance(context);
            if (localBroadcastManager != null) {
                Intent broadcastIntent =
                        new Intent("com.hihonor.honorcloud.action.sorttype_changed_broadcast");
                localBroadcastManager.sendBroadcast(broadcastIntent);
            }
        }
    }

    public int getPreviousMultiState() {
        return previousMultiState;
    }

    public void setPreviousMultiState(int previousMultiState) {
        this.previousMultiState = previousMultiState;
    }

    public String getSambaSrcRoot() {
        return mSambaSrcRoot;
    }

    public void setSambaSrcRoot(String sambaSrcRoot) {
        this.mSambaSrcRoot = sambaSrcRoot;
    }

    public String getCopyTitle() {
        return copyTitle;
    }

    public void setCopyTitle(String copyTitle) {
        this.copyTitle = copyTitle;
    }

    public String getCancelCopyPath() {
        return cancelCopyPath;
    }

    public void setCancelCopyPath(String cancelCopyPath) {
        this.cancelCopyPath = cancelCopyPath;
    }

    public void setFileOperateType(int fileOperateType) {
        mFileOperateType = fileOperateType;
    }

    /**
     * Gives an operation the clipboard list reference and the operate type at creation time, plus
     * its own running success count.
     */
    public static final class UserFileResource {
        private ArrayList<FileCache> fileList = null;

        private int fileOperateType = -1;

        private long mFileOperSuccessNum = 0;

        private UserFileResource(ArrayList<FileCache> list, int type) {
            fileList = list;
            fileOperateType = type;
        }

        public int getFileOperateType() {
            return fileOperateType;
        }

        /**
         * Creates an empty list after a release, so this never returns null; that new list is
         * detached from User.
         */
        public ArrayList<FileCache> getUseableFileList() {
            if (fileList == null) {
                fileList = new ArrayList<>();
            }

            return fileList;
        }

        /**
         * Drops only this holder's reference; the User clipboard list keeps its entries.
         */
        public void releaseUseableFileList() {
            fileList = null;
        }

        public long getFileOperSuccessNum() {
            return mFileOperSuccessNum;
        }

        /**
         * Returns the running total: adding 3 and then 2 returns 5.
         */
        public long addFileOperSuccessNum(long addNum) {
            mFileOperSuccessNum = mFileOperSuccessNum + addNum;
            return mFileOperSuccessNum;
        }
    }

    public void addFolderPath(String selfId, String parentId) {
        this.mNetDiskPathMap.put(selfId, parentId);
    }

    /**
     * Unknown ids return null from the map; the empty string is returned only when the map itself
     * is null.
     */
    public String getParentFolderId(String selfId) {
        if (this.mNetDiskPathMap != null) {
            return this.mNetDiskPathMap.get(selfId);
        }
        return "";
    }

    /**
     * 设置解压模式.
     */
    public void setExtractMode(ExtractMode mode) {
        mExtractMode = mode;
    }

    /**
     * 获取解压模式.
     */
    public ExtractMode getExtractMode() {
        return mExtractMode;
    }

    /**
     * 设置云盘下载标识.
     */
    public void setCloudDownloadMode(final CloudDownloadState state) {
        // Replaces the previous flag; NONE is the initial value.
        this.mDownloadState = state;
    }

    /**
     * 获取云盘下载标识.
     */
    public CloudDownloadState getCloudDownloadMode() {
        return this.mDownloadState;
    }
}
