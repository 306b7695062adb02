/*
 * Pairs a display path with a current size, set through the two-argument constructor or the
 * setters; the no-argument form leaves the path null and the size 0.
 */
package com.hihonor.honorcloud.model.file.been;

public class ProgressInfo {
    public ProgressInfo() {

    }

    public ProgressInfo(String displayPath, long currentSize) {
        this.displayPath = displayPath;
        this.currentSize = currentSize;
    }

    private String displayPath;
    private long currentSize;

    public String getDisplayPath() {
        return displayPath;
    }

    public void setDisplayPath(String displayPath) {
        this.displayPath = displayPath;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }
}
