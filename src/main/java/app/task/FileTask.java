package app.task;

import app.cloudfile.FileModel;
import app.filecache.FileCache;

import java.util.ArrayList;

/**
 * One restore or delete job of the recently deleted list: the files it works on, the flags that
 * the threads, dialogs and notifications read while it runs, and its counts. It is the
 * counterpart, for FileCache and FileModel of the app packages, of FileOperateParam, whose names
 * tell what each value is. Setters return the task so that callers can chain them.
 * The local file list is one list: the common path stores all chosen files, then, once it has
 * split off the cloud ones, replaces them with the local ones that the threads then work on.
 */
public class FileTask {
    private ArrayList files;
    private ArrayList cloudFiles;
    private boolean restore;
    // 是否全部删除 (clear all): the list's select-all flag
    private boolean selectAll;
    // 是否显示进度条: started from the recently deleted list or its search, shows the progress
    private boolean fromRecycle;
    // 是否处于自动删除状态: expired files cleaned out in the background
    private boolean autoClean;
    private boolean showToast;
    private boolean multiMode;
    private boolean skipSize;
    private volatile boolean cancelled;
    private int totalCount;
    private int localCount;
    private int cloudCount;
    private volatile int finishedCount;

    public FileTask setFiles(ArrayList list) {
        files = list;
        return this;
    }

    public FileTask setFileList(ArrayList list) {
        return setFiles(list);
    }

    public FileTask withFiles(ArrayList<FileCache> list) {
        return setFiles(list);
    }

    public FileTask withItems(ArrayList<FileCache> list) {
        return setFiles(list);
    }

    public FileTask setLocalFiles(ArrayList<FileCache> list) {
        return setFiles(list);
    }

    public FileTask setLocalList(ArrayList list) {
        return setFiles(list);
    }

    public ArrayList getFiles() {
        return files;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<FileCache> getLocalFiles() {
        return files;
    }

    public ArrayList<FileCache> getLocalOperateList() {
        return getLocalFiles();
    }

    public FileTask setCloudFiles(ArrayList<FileCache> list) {
        cloudFiles = list;
        return this;
    }

    public FileTask setCloudList(ArrayList list) {
        cloudFiles = list;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<FileModel> getCloudModels() {
        return cloudFiles;
    }

    /** True when the job has cloud files to handle. */
    public boolean isCloud() {
        return cloudFiles != null && !cloudFiles.isEmpty();
    }

    public FileTask setRestore(boolean restore) {
        this.restore = restore;
        return this;
    }

    /** The search list hands the listener's restore flag on here. */
    public FileTask setPermanent(boolean restore) {
        return setRestore(restore);
    }

    public boolean isRestore() {
        return restore;
    }

    /** The recently deleted list hands the listener's select-all (clear all) flag on here. */
    public FileTask setDelete(boolean selectAll) {
        this.selectAll = selectAll;
        return this;
    }

    /** The search list hands the listener's select-all (clear all) flag on here. */
    public FileTask setNotify(boolean selectAll) {
        return setDelete(selectAll);
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public FileTask setFromRecycle(boolean fromRecycle) {
        this.fromRecycle = fromRecycle;
        return this;
    }

    public FileTask setFromSearch(boolean fromSearch) {
        return setFromRecycle(fromSearch);
    }

    public boolean isFromRecentDelete() {
        return fromRecycle;
    }

    public boolean isRecentDelete() {
        return fromRecycle;
    }

    public boolean isFromRecent() {
        return fromRecycle;
    }

    public boolean isShowProgress() {
        return fromRecycle;
    }

    public boolean needShowProgress() {
        return fromRecycle;
    }

    public FileTask setAutoClean(boolean autoClean) {
        this.autoClean = autoClean;
        return this;
    }

    public boolean isPersistent() {
        return autoClean;
    }

    public FileTask setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public boolean isSkipSize() {
        return skipSize;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setCancel(boolean cancel) {
        setCancelled(cancel);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isCancel() {
        return cancelled;
    }

    public boolean isDeleteOrRestoreCancel() {
        return cancelled;
    }

    public FileTask setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public FileTask setLocalCount(int localCount) {
        this.localCount = localCount;
        return this;
    }

    public FileTask setCloudCount(int cloudCount) {
        this.cloudCount = cloudCount;
        return this;
    }

    /** Cloud files done so far. */
    public int getFinishedCount() {
        return finishedCount;
    }
}
