package com.hihonor.honorcloud.common.model.been;

import java.io.File;

/**
 * A file of a white-listed folder with its modification time; sorts newest first.
 */
public class WhiteListSortBean implements Comparable<WhiteListSortBean> {
    private long modifyTime;

    private File file;

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public int compareTo(WhiteListSortBean other) {
        return Long.compare(other.modifyTime, modifyTime);
    }
}
