/*
 * Describes one bucket of files: its id, name, paths, thumbnail, counts, check and position state,
 * plus lists of shadow image paths, resource ids and file sizes and a transient list of FileCache
 * entries. Identity rests only on the id: equals, compareTo and hashCode all go through one static
 * Collator, so items sort by id in the default locale's collation order.
 */
package com.hihonor.honorcloud.model.file.been;

import app.filecache.FileCache;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class BucketItem implements Comparable<BucketItem>, Serializable {
    private static final long serialVersionUID = 1L;
    public String selfId;
    private String mFolderPath;
    private String mRootPath;
    private boolean isRemote;
    /**
     * Static, so it is shared by every instance and not serialized; it is created once from the
     * default locale when the class loads.
     */
    private static Collator collator = Collator.getInstance(Locale.getDefault());
    private String mThumbPath;
    private boolean mIsChecked;
    private String mFolderName;
    private int mCount;
    private String mId;
    private ArrayList<String> mShadowImagePathList;
    /**
     * Filled only through addFileCacheList and addAllFileCacheList; getFileCacheList hands out the
     * live list.
     */
    private transient ArrayList<FileCache> mFileCacheList;
    private String mDisplayCount;
    private int mRid;
    private ArrayList<Integer> mRidList;
    private int mPosition;
    private long mFileSize;
    private ArrayList<Long> mFileSizeList;
    private boolean isFolderForAll;
    private boolean isFromWhiteListCfg;

    public BucketItem() {
        // Count and position are -1 until setCount and setPosition run, and every list starts
        // empty rather than null, so the add methods and list getters work right after
        // construction.
        mCount = -1;
        mFolderName = "";
        mShadowImagePathList = new ArrayList<>();
        mRidList = new ArrayList<>();
        mFileSizeList = new ArrayList<>();
        mFileCacheList = new ArrayList<>();
        mPosition = -1;
    }

    public BucketItem(String folderName, String id) {
        // Runs the no-arg constructor first so the defaults are in place before name and id are
        // set.
        this();
        mFolderName = folderName;
        mId = id;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public void setIsRemote(boolean remote) {
        isRemote = remote;
    }

    public boolean isRemote() {
        return isRemote;
    }

    public boolean isFolderForAll() {
        return isFolderForAll;
    }

    public void setFolderForAll(boolean folderForAll) {
        isFolderForAll = folderForAll;
    }

    public String getFolderPath() {
        return mFolderPath;
    }

    public void setFolderPath(String folderPath) {
        mFolderPath = folderPath;
    }

    public void setRootPath(String rootpath) {
        mRootPath = rootpath;
    }

    public String getRootPath() {
        return mRootPath;
    }


    public static Collator getCollator() {
        return collator;
    }

    /**
     * Replaces the collator for all items at once. Items already in a hash-based or sorted
     * collection keep the slot computed with the old collator, so lookups there may stop matching.
     */
    public static void setCollator(Collator collator) {
        BucketItem.collator = collator;
    }

    public void setFolderName(String folderName) {
        mFolderName = folderName;
    }

    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    public boolean isChecked() {
        return mIsChecked;
    }


    public String getThumbPath() {
        return mThumbPath;
    }

    public void setThumbPath(String thumbPath) {
        mThumbPath = thumbPath;
    }

    public int getRid() {
        return mRid;
    }

    public void setRid(int rid) {
        mRid = rid;
    }

    public final int getCount() {
        return mCount;
    }

    public final String getFolderName() {
        return mFolderName;
    }

    public final String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }


    public void setCount(int count) {
        mCount = count;
    }

    public void setDisplayCount(String count) {
        mDisplayCount = count;
    }

    public String getDisplayCount() {
        return mDisplayCount;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }


    public ArrayList<String> getShadowImagePathList() {
        // Returned live; with no setter, callers fill this list and the two below through the
        // reference.
        return mShadowImagePathList;
    }


    public ArrayList<Integer> getRidList() {
        return mRidList;
    }


    public ArrayList<Long> getFileSizeList() {
        return mFileSizeList;
    }


    public void addFileCacheList(FileCache fileCache) {
        mFileCacheList.add(fileCache);
    }


    public void addAllFileCacheList(ArrayList<FileCache> fileCaches) {
        // ArrayList.addAll throws NullPointerException when fileCaches is null.
        mFileCacheList.addAll(fileCaches);
    }

    public ArrayList<FileCache> getFileCacheList() {
        return mFileCacheList;
    }

    public boolean isFromWhiteListCfg() {
        return isFromWhiteListCfg;
    }

    public void setFromWhiteListCfg(boolean fromWhiteListCfg) {
        isFromWhiteListCfg = fromWhiteListCfg;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. Otherwise hashing the CollationKey keeps hashCode in line with
        // equals: two ids the collator compares as 0 give equal keys and so equal hashes.
        return getId() == null ? 0 : collator.getCollationKey(getId()).hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        BucketItem other = (BucketItem) object;
        // Equality is collator equality of ids, so only mId matters; names, paths and counts are
        // ignored.
        return compareTo(other) == 0;
    }

    @Override
    public int compareTo(BucketItem other) {
        // Sorting a list of items with this puts them in id order, not folder-name order.
        return collator.compare(mId, other.mId);
    }

    /**
     * These hooks perform the default field handling, so the transient file-cache list is
     * skipped and is recreated empty on reading.
     */
    private void writeObject(ObjectOutputStream os) throws IOException {
        os.defaultWriteObject();
    }

    private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
        is.defaultReadObject();
        // Without this the list would be null after reading, and addFileCacheList would throw
        // NullPointerException.
        mFileCacheList = new ArrayList<>();
    }
}
