/*
 * Mutable snapshot of progress on the file being handled: total size, processed size, a business
 * state code and the file name. Nothing ties the two sizes together, so a caller that derives a
 * fraction from procedSize and totalSize must first check that totalSize is non-zero.
 */
package com.hihonor.honorcloud.model.strongbox.been;

/**
 * 当前正在处理文件信息
 */
public class SingleProgressInfo {
    /**
     * 文件处理的总大小
     */
    private long totalSize;
    /**
     * 业务状态
     */
    private int businessState;
    /**
     * 已处理的大小
     */
    private long procedSize;
    private String fileName;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getProcedSize() {
        return procedSize;
    }

    /**
     * Stored as given, with no check against totalSize, so it can exceed totalSize or go
     * backwards.
     */
    public void setProcedSize(long procedSize) {
        this.procedSize = procedSize;
    }

    public int getBusinessState() {
        return businessState;
    }

    public void setBusinessState(int businessState) {
        this.businessState = businessState;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
