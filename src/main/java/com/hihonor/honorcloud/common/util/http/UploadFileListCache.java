/*
 * Keeps one shared list of strings in a lazily created, process-wide singleton. Callers store a
 * list with setUploadList and read it back with getUploadList. clearUploadList empties that list
 * and drops the singleton, so the next getInstance call builds a fresh, empty cache.
 */
package com.hihonor.honorcloud.common.util.http;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.ArrayList;

/**
 * @ClassName: UploadFileListCache
 * @Description: 上传文件列表缓存
 */
public class UploadFileListCache {
    private static final String TAG = "UploadFileListCache";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UploadFileListCache instance = null;
    private ArrayList<String> uploadList = null;

    /**
     * @return com.hihonor.honorcloud.common.util.http.UploadFileListCache
     * @Description getInstance
     */
    public static UploadFileListCache getInstance() {
        if (instance == null) {
            synchronized (UploadFileListCache.class) {
                // This second check, inside the lock, stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    FilesLogger.i(TAG, "new UploadFileListCache");
                    instance = new UploadFileListCache();
                }
            }
        }
        return instance;
    }

    /**
     * @param uploadList
     * @return void
     * @Description setUploadList
     */
    public void setUploadList(ArrayList<String> uploadList) {
        // A null argument throws NullPointerException here, before anything is assigned.
        FilesLogger.i(TAG, "setUploadList" + uploadList.hashCode());
        // The caller's list itself is stored, so later changes on either side are shared.
        this.uploadList = uploadList;
    }

    /**
     * @return ArrayList<String>
     * @Description getUploadList
     */
    public ArrayList<String> getUploadList() {
        return uploadList;
    }

    private static void clearInstance() {
        instance = null;
    }

    /**
     * @return void
     * @Description clearUploadList
     */
    public void clearUploadList() {
        if (uploadList != null) {
            FilesLogger.i(TAG, "clearUploadList" + uploadList.hashCode());
            // This empties the very list the caller passed to setUploadList.
            uploadList.clear();
            uploadList = null;
        }
        // This runs even when no list was set, so each clear also resets the singleton.
        clearInstance();
    }
}
