/*
 * A plain mutable holder for one file's metadata: path and names, media tags and dimensions,
 * timestamps and generation counters, and cloud and cache fields, all public with no checks.
 */
package app.recent2;

public class FileInfo {
    public String path;
    public String mimeType;
    public String album;
    public String title;
    public String artist;
    public String genre;
    public String displayName;
    public int id;
    public long dateTaken;
    public int sortOrder;
    public long size;
    public long addTime;
    public long modifyTime;
    public boolean hidden;
    public byte operation;
    public int mediaType; // 文件类型
    public int state;
    public int version;
    public long createTime;
    public int width;
    public int height;
    public boolean selected;
    public int duration; //媒体文件的时长
    public int rid; // media store _id
    public boolean hasRid;
    public long generationAdded;
    public long generationModified;
    public int deleted;
    public int localId;
    public boolean isCloud;
    public String cloudFileId;
    public int cloudStatus;
    public String cachePath;
    public String thumbnailPath;
    public String fileParent;

    @Override
    public String toString() {
        // Only path, modifyTime, mediaType, dateTaken, operation and duration are printed, each
        // after a space-led label.
        return " path:" + path + " modifyTime:" + modifyTime + " mediaType:" + mediaType + " datetaken:" + dateTaken
                + " operation:" + operation + " duration:" + duration;
    }
}
