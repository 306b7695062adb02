/*
 * Plain mutable holder with no JSON name mapping. It gathers a display name, the display-empty and
 * show-in-top strings, a file count, an installed flag and a modification time for one entry.
 */
package com.hihonor.honorcloud.common.model.been.recent;

public class RecentConfigSortBean {
    private String dislpayName;
    private String displayEmpty;
    /**
     * The two longs and the boolean start at 0 and false, so an unset count or time reads as zero
     * rather than null.
     */
    private long fileNum;
    private boolean isInstalled;
    private long modifyTime;
    private String showInTop;

    public String getDislpayName() {
        return this.dislpayName;
    }

    public String getDisplayEmpty() {
        return this.displayEmpty;
    }

    public long getFileNum() {
        return this.fileNum;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public String getShowInTop() {
        return this.showInTop;
    }

    public boolean isInstalled() {
        return this.isInstalled;
    }

    public void setDislpayName(String dislpayName) {
        this.dislpayName = dislpayName;
    }

    public void setDisplayEmpty(String displayEmpty) {
        this.displayEmpty = displayEmpty;
    }

    public void setFileNum(long fileNum) {
        this.fileNum = fileNum;
    }

    public void setInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setShowInTop(String showInTop) {
        this.showInTop = showInTop;
    }
}
