/*
 * Holds one remote device's identity, display name, file count and list of cached file records.
 * Each is set and read on its own, with no constructor logic.
 */
package com.hihonor.honorcloud.common.model.been;

import app.filecache.FileCache;

import java.util.ArrayList;

/**
 * 远端设备信息bean
 *
 */
public class RemoteDeviceBean {
    private String selfId;//identity

    private String deviceName;

    private int fileCounts;//文件数

    private ArrayList<FileCache> fileCacheList;//文件数据列表

    public ArrayList<FileCache> getFileCacheList() {
        return fileCacheList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getFileCacheList. fileCounts is set separately and is never derived from this list's size.
     */
    public void setFileCacheList(ArrayList<FileCache> datas) {
        this.fileCacheList = datas;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getFileCounts() {
        return fileCounts;
    }

    public void setFileCounts(int fileCounts) {
        this.fileCounts = fileCounts;
    }
}
