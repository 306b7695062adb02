/*
 * Tracks one batch job: a business state code, success, failure and total counts, total and
 * completed sizes, a recover folder and two error codes, all through plain accessors. The copy
 * constructor copies state, counts, sizes and folder but not errCode or bigFileErrcode, so a copy
 * starts with both codes at 0.
 */
package com.hihonor.honorcloud.model.strongbox.been;

public class MultiProgressInfo {
    private int businessState;

    private int successCount;

    private int failCount;

    private int totalCount;

    private long totalSize;

    private long progressSize;

    private String recoverFolder;

    private int errCode;

    /**
     * Starts at 0, the same value as the default; new instances and copies both begin here.
     */
    private int bigFileErrcode = 0;

    public MultiProgressInfo() {
    }

    /**
     * Throws NullPointerException at the first getter call if the argument is null.
     */
    public MultiProgressInfo(MultiProgressInfo progressInfo) {
        businessState = progressInfo.getBusinessState();
        successCount = progressInfo.getSuccessCount();
        totalCount = progressInfo.getTotalCount();
        failCount = progressInfo.getFailCount();
        totalSize = progressInfo.getTotalSize();
        recoverFolder = progressInfo.getRecoverFolder();
        progressSize = progressInfo.getProgressSize();
    }

    public String getRecoverFolder() {
        return recoverFolder;
    }

    public void setRecoverFolder(String recoverFolder) {
        this.recoverFolder = recoverFolder;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getProgressSize() {
        return progressSize;
    }

    public void setProgressSize(long progressSize) {
        this.progressSize = progressSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public int getBusinessState() {
        return businessState;
    }

    public void setBusinessState(int businessState) {
        this.businessState = businessState;
    }

    /**
     * The accessor pair for errCode is named getErrorCode and setErrorCode.
     */
    public int getErrorCode() {
        return errCode;
    }

    public void setErrorCode(int errCode) {
        this.errCode = errCode;
    }

    public int getBigFileErrcode() {
        return bigFileErrcode;
    }

    public void setBigFileErrcode(int bigFileErrcode) {
        this.bigFileErrcode = bigFileErrcode;
    }

}
