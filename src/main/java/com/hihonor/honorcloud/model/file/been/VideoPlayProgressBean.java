/*
 * Plain holder for a file id with its play progress and current time, all kept as strings with no
 * parsing or checks; toString prints all three.
 */
package com.hihonor.honorcloud.model.file.been;

/**
 * 文件播放进度以及时长实体类
 *
 */
public class VideoPlayProgressBean {
    /**
     * Values are stored as given; a null shows as null in toString.
     */
    private String mFileId;

    private String playProgress;

    private String currentTime;

    public String getMFileId() {
        return mFileId;
    }

    public void setMFileId(String mFileId) {
        this.mFileId = mFileId;
    }

    public String getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(String playProgress) {
        this.playProgress = playProgress;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public String toString() {
        return "VideoPlayProgressBean{" +
                "mFileId='" + mFileId + '\'' +
                ", playProgress='" + playProgress + '\'' +
                ", currentTime='" + currentTime + '\'' +
                '}';
    }
}
