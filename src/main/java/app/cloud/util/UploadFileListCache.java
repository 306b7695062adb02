/*
 * Holds a process-wide list of upload file path strings behind a lazily created singleton.
 * setUploadList stores the caller's list by reference. clear empties that same list object, drops
 * it and nulls the singleton, so the next getInstance builds a fresh cache with no list.
 */
package app.cloud.util;

import app.logging.DocsLogger;

import java.util.ArrayList;

/**
 * uploadFileList 缓存
 */
public class UploadFileListCache {

    public static volatile UploadFileListCache instance;
    /**
     * Null until setUploadList is called, and null again after clear.
     */
    public ArrayList<String> uploadList = null;

    /**
     * 获取uploadList缓存对象
     *
     * @return UploadFileListCache实例
     */
    public static UploadFileListCache getInstance() {
        if (instance == null) {
            synchronized (UploadFileListCache.class) {
                if (instance == null) {
                    DocsLogger.info("UploadFileListCache", "new UploadFileListCache");
                    instance = new UploadFileListCache();
                }
            }
        }
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    /**
     * clear cache
     */
    public void clear() {
        if (uploadList != null) {
            DocsLogger.debug("UploadFileListCache", "clearUploadList" + uploadList.hashCode());
            uploadList.clear();
            uploadList = null;
        }
        UploadFileListCache.releaseInstance();
    }

    /**
     * set cache
     *
     * @param list uploadList
     */
    public void setUploadList(ArrayList<String> list) {
        // A null list throws NullPointerException from the hashCode call before anything is
        // stored.
        DocsLogger.debug("UploadFileListCache", "setUploadList" + list.hashCode());
        uploadList = list;
    }

    /**
     * get cache
     *
     * @return uploadList
     */
    public ArrayList<String> getUploadList() {
        return uploadList;
    }
}
