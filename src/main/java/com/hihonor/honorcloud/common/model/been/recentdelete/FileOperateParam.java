/*
 * Holds the settings and progress counters for one batch file operation: the items to act on, kept
 * as a combined list, a local list of FileCache entries and a cloud list of FileModel entries,
 * plus flags for clear-all, restore, auto-delete, showing a progress bar and cancellation. Every
 * setter returns the same instance, so a caller can build one in a single chained expression. The
 * cancel flag and three of the progress counters are volatile, so a write on one thread is seen by
 * reads on another without locking.
 */
package com.hihonor.honorcloud.common.model.been.recentdelete;

import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;

import java.util.ArrayList;

/**
 *    文件操作参数
 */
public class FileOperateParam {
    // 操作进度文件总数
    private int totalCount;

    // 操作进度文件本地操作数量
    private int localCount;

    // 操作进度文件云端数量
    private int cloudCount;

    // 操作进度当前已完成云端文件操作数量
    private volatile int currFinishedCloudCount;

    // 操作进度已完成文件夹数量
    private volatile int finishedSingleDirCount;

    // 操作进度已完成云端文件操作数量
    private volatile int finishedCloudCount;

    // 是否取消操作
    private volatile boolean cancel;

    // 是否处于自动删除状态
    private boolean autoDelete;

    // 操作列表
    private ArrayList<CommonFileBean> operateList;

    // 本地文件操作列表
    private ArrayList<FileCache> localOperateList;

    // 云端文件操作列表
    private ArrayList<FileModel> cloudOperateList;

    // 是否全部删除
    private boolean isClearAll;

    // 是否还原文件
    private boolean isRestore;

    // 是否显示进度条
    private boolean needShowRecycleProgress;

    public boolean isNeedShowRecycleProgress() {
        return needShowRecycleProgress;
    }

    public FileOperateParam setNeedShowRecycleProgress(boolean needShowRecycleProgress) {
        this.needShowRecycleProgress = needShowRecycleProgress;
        return this;
    }

    public boolean isRestore() {
        return isRestore;
    }

    public FileOperateParam setRestore(boolean restore) {
        isRestore = restore;
        return this;
    }

    public boolean isClearAll() {
        return isClearAll;
    }

    public FileOperateParam setClearAll(boolean clearAll) {
        isClearAll = clearAll;
        return this;
    }

    public ArrayList<CommonFileBean> getOperateList() {
        return operateList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getOperateList; the same holds for the local and cloud list setters.
     */
    public FileOperateParam setOperateList(ArrayList<CommonFileBean> operateList) {
        this.operateList = operateList;
        return this;
    }

    public ArrayList<FileCache> getLocalOperateList() {
        return localOperateList;
    }

    public FileOperateParam setLocalOperateList(ArrayList<FileCache> localOperateList) {
        this.localOperateList = localOperateList;
        return this;
    }

    public ArrayList<FileModel> getCloudOperateList() {
        return cloudOperateList;
    }

    public FileOperateParam setCloudOperateList(ArrayList<FileModel> cloudOperateList) {
        this.cloudOperateList = cloudOperateList;
        return this;
    }

    public boolean isCancel() {
        return cancel;
    }

    /**
     * Because cancel is volatile, a value written here by one thread is visible to another thread
     * polling isCancel; nothing in this class clears it again, so a reused instance stays
     * cancelled until setCancel(false) is called.
     */
    public FileOperateParam setCancel(boolean cancel) {
        this.cancel = cancel;
        return this;
    }

    public boolean isAutoDelete() {
        return autoDelete;
    }

    public FileOperateParam setAutoDelete(boolean autoDelete) {
        this.autoDelete = autoDelete;
        return this;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * The count is stored as given; nothing here checks it against the sizes of the operation
     * lists or against the local and cloud counts.
     */
    public FileOperateParam setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public int getLocalCount() {
        return localCount;
    }

    public FileOperateParam setLocalCount(int localCount) {
        this.localCount = localCount;
        return this;
    }

    public FileOperateParam setCloudCount(int cloudCount) {
        this.cloudCount = cloudCount;
        return this;
    }

    public int getFinishedCloudCount() {
        return finishedCloudCount;
    }
}
