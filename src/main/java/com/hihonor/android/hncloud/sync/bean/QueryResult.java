/*
 * Mutable holder for one query row: identifiers and a data string as text, an attached list of
 * SyncDataItem entries, and numeric recycle and exclusion values, each exposed through a plain
 * getter and setter pair. No method validates or derives anything, so whatever a caller sets is
 * returned unchanged, and primitive fields that were never set read as zero.
 */
package com.hihonor.android.hncloud.sync.bean;

import com.hihonor.android.hncloud.aidl.SyncDataItem;

import java.util.List;

public class QueryResult {
    private String localId;
    private String guid;
    private String data;
    private List<SyncDataItem> fileList;
    private long localRecycleTime;
    private int recycleStatus;
    private long recycleTime;
    private int excludeFile;

    /**
     * Wraps the three String fields in single quotes but prints the list and numbers bare; an
     * unset String shows as 'null' in quotes, the same as the literal text null, so the output
     * cannot tell the two apart.
     */
    @Override
    public String toString() {
        return "QueryResult{"
                + "localId='"
                + localId
                + '\''
                + ", guid='"
                + guid
                + '\''
                + ", data='"
                + data
                + '\''
                + ", fileList="
                + fileList
                + ", localRecycleTime="
                + localRecycleTime
                + ", recycleStatus="
                + recycleStatus
                + ", recycleTime="
                + recycleTime
                + ", excludeFile="
                + excludeFile
                + '}';
    }

    public String getData() {
        return data;
    }

    public int getExcludeFile() {
        return excludeFile;
    }

    public List<SyncDataItem> getFileList() {
        return fileList;
    }

    public String getGuid() {
        return guid;
    }

    public String getLocalId() {
        return localId;
    }

    public long getLocalRecycleTime() {
        return localRecycleTime;
    }

    public int getRecycleStatus() {
        return recycleStatus;
    }

    public long getRecycleTime() {
        return recycleTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExcludeFile(int excludeFile) {
        this.excludeFile = excludeFile;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * show through getFileList and toString.
     */
    public void setFileList(List<SyncDataItem> fileList) {
        this.fileList = fileList;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setLocalRecycleTime(long localRecycleTime) {
        this.localRecycleTime = localRecycleTime;
    }

    public void setRecycleStatus(int recycleStatus) {
        this.recycleStatus = recycleStatus;
    }

    public void setRecycleTime(long recycleTime) {
        this.recycleTime = recycleTime;
    }
}
