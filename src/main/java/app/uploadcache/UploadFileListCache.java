/*
 * Keeps one process-wide list of upload entries, created lazily and shared by reference between
 * everyone who calls getInstance.
 */
package app.uploadcache;

import java.util.ArrayList;

import app.log3.FileLog;

/**
 * 缓存要上传的文件列表
 *
 */
public class UploadFileListCache {

    //要上传的文件数组
    public ArrayList<String> mUploadList = null;

    public static volatile UploadFileListCache mInstance = null;

    /**
     * get instance
     *
     * @return UploadFileListCache
     */
    public static UploadFileListCache getInstance() {
        // Double-checked locking: the volatile field lets the first unlocked check see a fully
        // built instance, and the check inside the lock stops two threads creating two.
        if (mInstance == null) {
            synchronized (UploadFileListCache.class) {
                if (mInstance == null) {
                    FileLog.info("UploadFileListCache", "new UploadFileListCache");
                    mInstance = new UploadFileListCache();
                }
            }
        }
        return mInstance;
    }

    public ArrayList<String> getUploadList() {
        // null until setUploadList is called.
        return mUploadList;
    }

    public void setUploadList(ArrayList<String> uploadList) {
        // uploadList must be non-null because its hashCode is logged; the list is stored, not
        // copied, so later changes by the caller show through getUploadList.
        FileLog.info("UploadFileListCache", "setUploadList" + uploadList.hashCode());
        mUploadList = uploadList;
    }
}
