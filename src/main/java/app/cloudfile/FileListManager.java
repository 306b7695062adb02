/*
 * Holds the shared state of a file list screen in one lazily created instance: the loaded
 * FileCache entries, a numeric screen state plus the state to return to, selection, search and
 * paging values, and two sort settings kept in shared preferences. The constructor reads the
 * stored sort choices, and each sort setter writes back only on change. setFileList fills the
 * list, and clearFileList or flushCache empty it, handing entries to FileCacheHelper.releaseAsync
 * (always in flushCache, on request in clearFileList). These methods and the refreshing, progress
 * and busy setters share one static ReentrantLock, though flushCache takes none itself.
 * updateCurrState moves between states and forwardState returns.
 */
package app.cloudfile;

import android.app.Activity;
import android.content.Intent;

import app.common3.SharedPreferenceUtil;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import broadcast.LocalBroadcastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Singleton holding the file list, its state, selection and sort settings.
 */
public final class FileListManager {
    /**
     * 列表选择状态枚举
     */
    public enum SelectMode implements Serializable{
        /** 空闲状态 */
        NONE,
        NORMAL,
        FEW,
        DELETE,
        ADD;

        public static SelectMode[] allValues() {
            return values();
        }
    }

    /**
     * 操作类型枚举
     */
    public enum OperationType {
        /** 空闲状态 */
        NONE,
        /** 移动 */
        MOVE,
        /** 分享 */
        SHARE,
        /** 复制 */
        COPY,
        /** 压缩 */
        COMPRESS,
        /** 解压 */
        EXTRACT,
        /** 详情 */
        DETAILS,
        /** 重命名 */
        RENAME,
        STRONGBOX,
        /** 保存快捷方式 */
        SHORTCUT,
        /** 打开文件 */
        OPEN,
        CLICK,
        /** 打印文件 */
        PRINT,
        /** 设为 */
        SET_AS,
        /** 上传 */
        UPLOAD,
        SETSOURCE,
        CTRL_C,
        CTRL_X,
        CTRL_P;

        public static OperationType[] allValues() {
            return values();
        }
    }

    /**
     * 压缩包更新枚举
     */
    public enum ArchiveMode implements Serializable{
        /** 空闲状态 */
        NONE,
        NORMAL,
        RECOMPRESS;

        public static ArchiveMode[] allValues() {
            return values();
        }
    }

    public SelectMode  selectMode   = SelectMode.NONE;
    public OperationType operation    = OperationType.NONE;
    /**
     * Written by putExtra and read by getExtra; no method here removes entries, so a key keeps its
     * last value.
     */
    public HashMap<String,String> extras = new HashMap<>();
    /**
     * Return state saved by updateCurrState and consumed by forwardState, which resets it to 0.
     */
    public int           lastState    =   0;
    /**
     * Starts at -1; setFileList stores it even when it rejects the list, and buildSnapshot passes
     * it on.
     */
    public int           index        =  -1;


    public boolean       loaded       = false;
    public boolean       paused       = false;
    public int           pageSize     =  15; // pagination load skip count for every time
    public int           pageIndex    =  0;
    public String        keyword      = "";
    public String        searchKeyword= "";
    public String        lastKeyword= "";
    public int           cursorPos    = -1;
    public int           maxCount     = -1;
    /**
     * refreshing, loadProgress, busy, tempState and selectedCount are volatile so any thread reads
     * the latest write; only the setters of the first three also take the static lock.
     */
    public volatile
    boolean       refreshing   = false;
    public volatile
    int           loadProgress = -1;
    public volatile
    boolean       busy         = false;
    public volatile
    int           tempState    =  0;
    public  volatile
    int           selectedCount=  0;

    public boolean allSelected     = false;
    public boolean fullSelect      = false;
    /**
     * Initial values only: the constructor swaps in stored preferences when present.
     */
    public int     sortBy          =  0;
    public boolean sortAsc         = true;
    public int     hishareSortBy   = 3;
    public boolean hishareSortAsc  = false;
    public Set<FileCache>        selectedFiles = null;
    public ArrayList<FileCache>  fileSnapshot  = new ArrayList<>();

    public boolean pendingFlag = false;
    public boolean searchMode  = false;
    public boolean hasSelection= false;
    public boolean inSearch    = false;

    // 当前的状态
    public int  state = 0;
    public ArrayList<String> pathSegments;
    /**
     * getFileList returns this same object, so changes made through it skip the lock that
     * setFileList and clearFileList take.
     */
    public ArrayList<FileCache> fileList = new ArrayList<>(16);

    public String currentPath;
    public String currentLabel;

    public ArrayList<FileCache> tempList = new ArrayList<>(16);
    /**
     * volatile lets the double-checked test in getInstance see a fully built instance.
     */
    public static volatile FileListManager instance = null;
    /**
     * Static, so one lock serves every FileListManager object; getInstance synchronizes on the
     * class instead.
     */
    public static ReentrantLock lock = new ReentrantLock();


    /**
     * A stored -1 means never saved, so the field keeps its initializer: with nothing saved,
     * sortBy stays 0 and hishareSortBy stays 3. The ascending reads default to true and false,
     * matching the initial values.
     */
    public FileListManager() {
        sortBy = readSortBy() != -1 ? readSortBy() : sortBy;
        sortAsc = readSortAsc();
        hishareSortBy = readHishareSortBy() != -1 ? readHishareSortBy() : hishareSortBy;
        hishareSortAsc = readHishareSortAsc();
    }

    /**
     * All four sort keys live in the listview_sorttype preference file.
     */
    public static boolean readSortAsc() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(),
                "listview_sorttype", "listview_sort_asc", true);
    }

    public static int readSortBy() {
        return SharedPreferenceUtil.getInt(AppManager.getInstance().getContext(),
                "listview_sorttype", "listview_sort_by", -1);
    }

    public static void writeHishareSortAsc(boolean newSortAsc) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(),
                "listview_sorttype", "listview_sort_hishare_asc", newSortAsc);
    }

    public static void writeHishareSortBy(int newSortBy) {
        SharedPreferenceUtil.putInt(AppManager.getInstance().getContext(),
                "listview_sorttype", "listview_sort_hishare_by", newSortBy);
    }

    public static void writeSortAsc(boolean newSortAsc) {
        SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(),
                "listview_sorttype", "listview_sort_asc", newSortAsc);
    }

    public static void writeSortBy(int newSortBy) {
        SharedPreferenceUtil.putInt(AppManager.getInstance().getContext(),
                "listview_sorttype", "listview_sort_by", newSortBy);
    }

    /**
     * Does nothing when getInstance has never run, rather than creating an instance just to empty
     * it.
     */
    public static void flushAll(){
        lock.lock();
        try {
            if (instance !=null){
                instance.flushCache();
            }

        }finally {
            lock.unlock();
        }
    }

    public static boolean readHishareSortAsc() {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(),
                "listview_sorttype", "listview_sort_hishare_asc", false);
    }

    public static int readHishareSortBy() {
        return SharedPreferenceUtil.getInt(AppManager.getInstance().getContext(),
                "listview_sorttype", "listview_sort_hishare_by", -1);
    }

    /**
     * The outer null test skips the monitor once the instance is built; the inner one stops two
     * threads that both saw null from each creating an instance.
     */
    public static FileListManager getInstance() {
        if (instance == null) {
            synchronized (FileListManager.class) {
                if (instance == null) {
                    instance = new FileListManager();
                }
            }
        }
        return instance;
    }

    public ArrayList<String> getPathSegments() {
        return pathSegments;
    }

    /**
     * Writes the preference only on a real change; setSortBy, setSortAsc and setHishareSortAsc
     * follow the same rule.
     */
    public void setHishareSortBy(int hishareSortBy) {
        if (this.hishareSortBy  != hishareSortBy) {
            this.hishareSortBy = hishareSortBy;
            writeHishareSortBy(hishareSortBy);
        }
    }

    public  ArrayList<FileCache> getFileSnapshot() {
        return fileSnapshot;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public  int getSortBy() {
        return this.sortBy;
    }

    /**
     * Accepts 0 to 27 inclusive; any other value throws before a field changes. Leaving 1, 2 or 7
     * saves the old state in lastState; otherwise lastState keeps what it held unless the reset
     * below clears it. Example: 2 to 5 gives state 5, lastState 2.
     */
    public void updateCurrState(int nextState) {
        FileLog.info("User", "updateCurrState " + nextState);
        if (nextState < 0 || nextState > 27)
            throw new IllegalStateException("The state("+nextState+") does not exist!");
        int oldState = state;
        // 当前状态为 1、2 或 7 时保存为上一个状态
        if (oldState == 2 || oldState == 1 || oldState == 7){
            lastState = oldState;
        }
        // Runs after the save, so it wins: 2 to 0 saves 2 and then clears it. Leaving 19 clears it
        // too.
        if (nextState == 12 || nextState == 9 || nextState == 10 || nextState == 0 ||  oldState == 19) {
            lastState = 0;
        }
        state = nextState;
    }

    public int getHishareSortBy() {
        return hishareSortBy;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Shares the live fileList rather than copying it, so the snapshot sees later changes until
     * its clear drops the reference.
     */
    public FileListSnapshot buildSnapshot() {
        return new FileListSnapshot(fileList, index);
    }

    public boolean isSortAsc() {
        return sortAsc;
    }


    public boolean isHishareSortAsc() {
        return hishareSortAsc;
    }

    public boolean isPendingFlag() {
        return this.pendingFlag;
    }

    public  boolean isCopyingOrMoving() {
        return getState() == 1 || getState() == 2;
    }

    public boolean hasSelection() {
        return hasSelection;
    }

    public boolean isInSearch() {
        return inSearch;
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean hasFiles() {
        return getFileCount() > 0;
    }

    public boolean isRenameState()
    {
        // 判断是否为重命名状态
        return getState() == 11;
    }

    /**
     * A shallow clone goes to releaseAsync, so the clear that follows empties fileList without
     * taking the entries away from the asynchronous release. No lock is taken here; flushAll calls
     * this under one.
     */
    public final void flushCache(){
        if (fileList!=null&&fileList.size()>0){
            FileCacheHelper.releaseAsync((List<FileCache>) fileList.clone());
            fileList.clear();
        }
    }

    /**
     * Saves nothing if the activity is null or finishing. The new order is stored on the
     * singleton, not necessarily this object. The intent carries no extras, so receivers get the
     * order from the manager or the stored preferences. A null LocalBroadcastHelper skips only the
     * broadcast, after the order is saved.
     */
    public void broadcastSortChange(Activity activity, boolean isSortAsc, int sortBy)
    {
        if (null == activity || activity.isFinishing())
        {
            return;
        }

        FileListManager.instance.setSortAsc(isSortAsc);
        FileListManager.instance.setSortBy(sortBy);

        LocalBroadcastHelper localBroadcastManager = LocalBroadcastHelper.getInstance(activity);
        if (null == localBroadcastManager)
        {
            return;
        }

        Intent intent = new Intent("com.hihonor.honorcloud.action.sorttype_changed_broadcast");
        localBroadcastManager.send(intent);
    }

    public void resetFlags() {
        pendingFlag = false;
        searchMode = false;
        inSearch = false;
    }

    /**
     * Keeps the non-null entries that have a file name, copied by FileCacheHelper.copyOf when copy
     * is true: [a, null, b with null name] gives [a]. A null or empty argument returns early, but
     * index is already set. Filtering runs outside the lock and the swap inside it. A non-empty
     * current list is logged as an error and dropped without releaseAsync, so clearFileList is
     * expected first. Returns this for chaining.
     */
    public FileListManager setFileList(ArrayList<FileCache> fileList, int index, boolean copy) {
        this.index = index;
        if (fileList==null||fileList.isEmpty()||this.fileList==null){
            return this;
        }
        ArrayList<FileCache> arr = new ArrayList<>();
        for (FileCache fc: fileList) {
            if (fc == null || (fc.getFileName() == null)) {
                continue;
            }
            if (copy){
                FileCache copyOf = FileCacheHelper.copyOf(fc);
                arr.add(copyOf);
            }else{
                arr.add(fc);
            }
        }
        lock.lock();
        try {
            if (this.fileList.size()!=0){
                FileLog.error("User","AddFileList Error,Cache Not Empty!");
                this.fileList.clear();
            }
            this.fileList.addAll(arr);
        }finally {
            lock.unlock();
        }
        // Drops only arr's references; fileList already holds the entries.
        arr.clear();
        return this;
    }

    public void setSortAsc(boolean newIsSortAsc) {
        if (sortAsc != newIsSortAsc) {
            sortAsc = newIsSortAsc;
            writeSortAsc(newIsSortAsc);
        }
    }

    public void putExtra(String key, String value)
    {
        extras.put(key, value);
    }


    public void setHishareSortAsc(boolean hishareSortAsc) {
        if (this.hishareSortAsc != hishareSortAsc) {
            this.hishareSortAsc = hishareSortAsc;
            writeHishareSortAsc(hishareSortAsc);
        }
    }

    /**
     * With release true, a clone goes to releaseAsync before the clear; with false the entries are
     * just dropped. The empty check runs before the lock.
     */
    public void clearFileList(boolean release) {
        if (fileList == null || fileList.size() == 0) {
            return;
        }
        lock.lock();
        try {
            if (release){
                FileCacheHelper.releaseAsync((List<FileCache>) fileList.clone());
            }
            fileList.clear();
        }finally {
            lock.unlock();
        }

    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOperation(OperationType operation) {
        this.operation = operation;
    }

    /**
     * Restores the saved state and clears lastState, so a second call lands on 0. A saved 7 is not
     * restored but becomes 0; a saved 2 gives state 2.
     */
    public void forwardState() {
        if (this.lastState == 7) {
            state = 0;
        } else {
            state = lastState;
        }
        FileLog.info("User", "forwardState " + state);
        lastState = 0;
    }

    public void setTempState(int tempState) {
        this.tempState = tempState;
    }

    /**
     * Like forwardState without the 7-to-0 mapping, so a saved 7 comes back as 7.
     */
    public void forwardStateOld() {
        state = lastState;
        FileLog.info("User", "forwardStateOld " + state);
        lastState = 0;
    }


    /**
     * setPendingFlag and setSearchMode each clear the other flag, so after either call at most one
     * of them is true.
     */
    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
        this.searchMode = false;
    }

    public OperationType getOperation() {
        return operation;
    }
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public int getTempState() {
        return tempState;
    }

    public void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }

    public int  getState() {
        return state;
    }

    public void setInSearch(boolean inSearch) {
        this.inSearch = inSearch;
    }

    public int getCursorPos() {
        return cursorPos;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
        this.pendingFlag = false;
    }

    public int getLoadProgress() {
        return loadProgress;
    }

    public void setCursorPos(int cursorPos) {
        this.cursorPos = cursorPos;
    }

    public SelectMode getSelectMode() {
        return selectMode;
    }

    /**
     * The lock makes this write wait while another thread holds it in setFileList or
     * clearFileList, though the field is volatile anyway.
     */
    public void setRefreshing(boolean refreshing) {
        lock.lock();
        try {
            this.refreshing = refreshing;
        }finally {
            lock.unlock();
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * setAllSelected changes only allSelected, so fullSelect stays true after
     * setAllSelected(false).
     */
    public void selectAll() {
        fullSelect = true;
        allSelected = true;
    }

    public ArrayList<FileCache> getFileList() {
        return fileList;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public int getFileCount() {
        return fileList.size();
    }

    public void setLoadProgress(int loadProgress) {
        lock.lock();
        try {
            this.loadProgress = loadProgress;
        }finally {
            lock.unlock();
        }

    }

    public int getIndex() {
        return index;
    }

    public void setSelectMode(SelectMode selectMode) {
        this.selectMode = selectMode;
    }

    public  void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public void setBusy(boolean busy) {
        lock.lock();
        try {
            this.busy = busy;
        }finally {
            lock.unlock();
        }
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public  Set<FileCache> getSelectedFiles() {
        return selectedFiles;
    }

    public void setLastState(int lastState) {
        this.lastState = lastState;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Gives null for a key never put; the empty string comes back only when the map itself is
     * null.
     */
    public String getExtra(String key) {
        if (extras != null)
            return extras.get(key);
        return "";
    }

    public void setCurrentLabel(String label) {
        this.currentLabel = label;
    }

    public int getLastState() {
        return lastState;
    }

    public void setPathSegments(ArrayList<String> pathSegments) {
        this.pathSegments = pathSegments;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Unlike setFileList, it always copies, skips the same null or unnamed entries and takes no
     * lock. A null argument throws NullPointerException after the old snapshot has already been
     * cleared.
     */
    public void setSnapshot(ArrayList<FileCache> files) {
        fileSnapshot.clear();
        for (FileCache fc: files) {
            if (fc == null || (fc.getFileName() == null)) {
                continue;
            }
            FileCache copy = FileCacheHelper.copyOf(fc);
            fileSnapshot.add(copy);
        }
    }

    public String getCurrentLabel() {
        return currentLabel;
    }

    public void setSortBy(int sortBy)
    {
        if (this.sortBy != sortBy)
        {
            this.sortBy = sortBy;
            writeSortBy(sortBy);
        }
    }

    /**
     * Pairs a list reference and a position with a byte counter that starts at 0.
     */
    public static final class FileListSnapshot {
        public ArrayList<FileCache> files;
        public int index;
        public long bytes = 0;

        public FileListSnapshot(ArrayList<FileCache> fileList, int index) {
            this.files = fileList;
            this.index = index;
        }

        /**
         * Returns the running total: addBytes(100) then addBytes(50) returns 150.
         */
        public long addBytes(long bytes) {
            this.bytes += bytes;
            return this.bytes;
        }

        public long getBytes() {
            return bytes;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Never returns null: after clear, or with a null list from the start, it creates an empty
         * list and keeps it for later calls.
         */
        public ArrayList<FileCache> getFiles() {
            if (files == null)
                files = new ArrayList<>();
            return files;
        }

        /**
         * Drops the reference only; a list passed in by buildSnapshot, the manager's live
         * fileList, stays as it is.
         */
        public void clear() {
            files = null;
        }
    }

    /** Cancel mark of a list operation; CompressFragment clears it once a compress is handed on. */
    public volatile boolean cancelled = false;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
