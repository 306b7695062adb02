/*
 * Holds the progress of pasting dragged files: a path to show, the finished byte count of the
 * current file, and how many files have been pasted so far.
 */
package com.hihonor.honorcloud.common.model.been;

/**
 * 拖拽分享粘贴文件进度的信息
 *
 */

public class DragFilePasteProgressInfo {
    private String displayPath;//展示的路径信息
    private long currentSize;//当前粘贴文件的大小(已完成部分)
    private int pastedNum;//成功粘贴的文件数

    /**
     * Leaves displayPath null and both counters at zero until the setters fill them, so readers
     * must not assume a path is present.
     */
    public DragFilePasteProgressInfo(){}

    public DragFilePasteProgressInfo(String displayPath, long currentSize, int pastedNum) {
        this.displayPath = displayPath;
        this.currentSize = currentSize;
        this.pastedNum = pastedNum;
    }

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

    public int getPastedNum() {
        return pastedNum;
    }

    public void setPastedNum(int pastedNum) {
        this.pastedNum = pastedNum;
    }
}
