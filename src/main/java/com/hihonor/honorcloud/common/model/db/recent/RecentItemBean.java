/*
 * Plain data holder for one recent-file entry, with public mutable fields that are read and
 * written directly and a toString for logging.
 */
package com.hihonor.honorcloud.common.model.db.recent;

/**
 *
 * 最近文件bean对象
 */
public class RecentItemBean {

    public int id;

    public String fileName;
    public String mimeType;
    public String path;
    public String cloudFileId;
    public String cachePath;
    public byte operation;
    public long datetaken;
    public int localId;
    public long fileSize;
    public int duration;
    public long addTime;
    public long modifyTime;
    public int mediaType;
    public int rid;
    public boolean hasRid;
    public boolean isDalneTia;
    public long genertationModified;
    public long genertationAdd;
    //父目录路径
    public String parentPath;

    public int cloudStatus;

    public int delete;
    //本地缩略图
    public String fileThumbnailPath;

    @Override
    public String toString() {
        // Only path, modifyTime, mediaType, datetaken, operation and duration appear here; names,
        // ids and sizes stay out of the log text.
        return " path:" + path + " modifyTime:" + modifyTime + " mediaType:" + mediaType + " datetaken:" + datetaken
            + " operation:" + (int) operation + " duration:" + duration;
    }
}
