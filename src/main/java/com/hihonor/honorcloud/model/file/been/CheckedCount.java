/*
 * Tally of a selection split by kind: totalCount, folderCount, fileCount, drmForwardLockCount,
 * noForwardCount, apkFileCount, cloudFileCount, cloudCacheFileCount, favCount and
 * drmAvailableCount. Callers set each counter through its setter; nothing here increments them or
 * checks them against each other, so totalCount is not derived from the others.
 */
package com.hihonor.honorcloud.model.file.been;

public class CheckedCount {
    private int totalCount;
    private int folderCount;
    private int fileCount;
    private int drmForwardLockCount;
    private int noForwardCount;
    private int apkFileCount;
    private int cloudFileCount;
    private int cloudCacheFileCount;
    private int favCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public int getDrmForwardLockCount() {
        return drmForwardLockCount;
    }

    public void setDrmForwardLockCount(int drmForwardLockCount) {
        this.drmForwardLockCount = drmForwardLockCount;
    }

    public int getNoForwardCount() {
        return noForwardCount;
    }

    public void setNoForwardCount(int noForwardCount) {
        this.noForwardCount = noForwardCount;
    }

    public int getApkFileCount() {
        return apkFileCount;
    }

    public void setApkFileCount(int apkFileCount) {
        this.apkFileCount = apkFileCount;
    }

    public int getCloudFileCount() {
        return cloudFileCount;
    }

    public void setCloudFileCount(int cloudFileCount) {
        this.cloudFileCount = cloudFileCount;
    }

    public int getCloudCacheFileCount() {
        return cloudCacheFileCount;
    }

    public void setCloudCacheFileCount(int cloudCacheFileCount) {
        this.cloudCacheFileCount = cloudCacheFileCount;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    /**
     * Zeroes all ten counters at once. Call it before counting a new selection so that no count
     * carries over from the previous one.
     */
    public void clear() {
        // Every field is reset here, including drmAvailableCount, which is declared below the
        // method; a counter added to the class must also be added to this list, or clear leaves it
        // holding its old value.
        totalCount = 0;
        folderCount = 0;
        fileCount = 0;
        drmForwardLockCount = 0;
        noForwardCount = 0;
        apkFileCount = 0;
        cloudFileCount = 0;
        cloudCacheFileCount = 0;
        favCount = 0;
        drmAvailableCount = 0;
    }

    /**
     * Declared after clear but still a plain instance field that starts at 0, like the others.
     */
    private int drmAvailableCount;

    public int getDrmAvailableCount() {
        return drmAvailableCount;
    }

    public void setDrmAvailableCount(int drmAvailableCount) {
        this.drmAvailableCount = drmAvailableCount;
    }
}
