/*
 * Mutable holder for one report, pairing a dataCategory string and a recycle flag with five int
 * counters for added, modified, deleted, recycle-added and recycle-modified entries. Every field
 * is set and read only through its own accessor; nothing computes totals or checks ranges, so
 * negative counts pass through and unset counters stay zero.
 */
package com.hihonor.android.hncloud.sync.bean;

public class ReportUpdateResult {
    private String dataCategory;
    private boolean isRecycle;
    private int addedSize;
    private int modifiedSize;
    private int deletedSize;
    private int recycleAddedSize;
    private int recycleModifiedSize;

    /**
     * Uses colon-space separators rather than the equals signs in QueryResult.toString, and quotes
     * only dataCategory, which prints as 'null' when unset.
     */
    @Override
    public String toString() {
        return "ReportUpdateResult{"
                + "dataCategory: '"
                + dataCategory
                + '\''
                + ", isRecycle: "
                + isRecycle
                + ", addedSize: "
                + addedSize
                + ", modifiedSize: "
                + modifiedSize
                + ", deletedSize: "
                + deletedSize
                + ", recycleAddedSize: "
                + recycleAddedSize
                + ", recycleModifiedSize: "
                + recycleModifiedSize
                + '}';
    }

    public int getAddedSize() {
        return addedSize;
    }

    public String getDataCategory() {
        return dataCategory;
    }

    public int getDeletedSize() {
        return deletedSize;
    }

    public int getModifiedSize() {
        return modifiedSize;
    }

    public int getRecycleAddedSize() {
        return recycleAddedSize;
    }

    public int getRecycleModifiedSize() {
        return recycleModifiedSize;
    }

    public boolean isRecycle() {
        return isRecycle;
    }

    public void setAddedSize(int addedSize) {
        this.addedSize = addedSize;
    }

    public void setDataCategory(String dataCategory) {
        this.dataCategory = dataCategory;
    }

    public void setDeletedSize(int deletedSize) {
        this.deletedSize = deletedSize;
    }

    public void setModifiedSize(int modifiedSize) {
        this.modifiedSize = modifiedSize;
    }

    /**
     * The boolean follows the isX/setX accessor pattern, so JavaBeans introspection sees the
     * property as recycle rather than isRecycle.
     */
    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
    }

    public void setRecycleAddedSize(int recycleAddedSize) {
        this.recycleAddedSize = recycleAddedSize;
    }

    public void setRecycleModifiedSize(int recycleModifiedSize) {
        this.recycleModifiedSize = recycleModifiedSize;
    }
}
