/*
 * Lazily created single instance that holds values set and read through it: the selected box
 * files, the StrongBoxScreenExpried flag, a list of files being moved out, and one selected
 * object. The move-out list and the selected object each have a take method that returns the value
 * and clears it, so a second take returns null until a new value is set. getSelectBox reads the
 * object without clearing it. Only the creation of the instance is synchronized; the accessors are
 * not.
 */
package com.hihonor.honorcloud.model.strongbox.db;

import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;

import java.util.ArrayList;
import java.util.List;

public final class DataCache {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * threads that skip the lock.
     */
    private static volatile DataCache instance;

    private List<BoxLocalFileItem> mSelectedFiles;

    private boolean strongBoxScreenExpried = false;

    private List<BoxFileInfo> mMoveOutFilesCache;

    private Object mSelectedObjectCache;

    private DataCache() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check under the lock stops
     * two threads that both saw null from each creating an instance.
     */
    public static DataCache getInstance() {
        if (instance == null) {
            synchronized (DataCache.class) {
                if (instance == null) {
                    instance = new DataCache();
                }
            }
        }
        return instance;
    }

    public List<BoxLocalFileItem> getSelectedFiles() {
        return mSelectedFiles;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show through
     * getSelectedFiles.
     */
    public void setSelectedFiles(List<BoxLocalFileItem> selectedFiles) {
        this.mSelectedFiles = selectedFiles;
    }

    public boolean isStrongBoxScreenExpried() {
        return strongBoxScreenExpried;
    }

    public void setStrongBoxScreenExpried(boolean strongBoxScreenExpried) {
        this.strongBoxScreenExpried = strongBoxScreenExpried;
    }

    /**
     * 缓存移出的文件
     *
     * @param files 选中的文件
     */
    public void setMoveOutFilesCache(List<BoxFileInfo> files) {

        // Copies the list, so later changes to the caller's list do not reach the cache; null
        // throws NullPointerException from the ArrayList constructor.
        this.mMoveOutFilesCache = new ArrayList<>(files);
    }

    /**
     * 取出移出文件的缓存，读取后清空缓存
     *
     * @return List
     */
    public List<BoxFileInfo> getMoveOutFilesCache() {

        // Take-once read: after setMoveOutFilesCache(a), the first call returns the copy of a and
        // the next call returns null.
        List<BoxFileInfo> cache = this.mMoveOutFilesCache;
        mMoveOutFilesCache = null;
        return cache;
    }

    public void clearMoveOutFilesCache() {

        this.mMoveOutFilesCache = null;
    }

    /**
     * setSelectedObject
     *
     * @param selectModel 选中的对象
     */
    public void setSelectedObject(Object selectModel) {

        this.mSelectedObjectCache = selectModel;
    }

    /**
     * 获取选中的保险箱
     *
     * @return object
     */
    public Object getSelectBox() {
        // Reads without clearing, unlike getSelectedObjectCache, so it can be called any number of
        // times before the take.
        return mSelectedObjectCache;
    }

    /**
     * 取出选中对象的缓存，读取后清空缓存
     *
     * @return Object
     */
    public Object getSelectedObjectCache() {
        Object obj = this.mSelectedObjectCache;
        clearSelectedObjectCache();
        return obj;
    }

    public void clearSelectedObjectCache() {
        this.mSelectedObjectCache = null;
    }
}
