package com.huawei.cloud.base.media;

/**
 * Stand-in for the cloud drive SDK's media downloader (com.huawei.cloud.base.media): it keeps the
 * download settings; nothing is received, so the progress stays at 0.
 */
public class MediaHttpDownloader {
    private boolean directDownloadEnabled;

    private MediaHttpDownloaderProgressListener progressListener;

    private long firstBytePos;

    private long lastBytePos = -1;

    public MediaHttpDownloader setDirectDownloadEnabled(boolean directDownloadEnabled) {
        this.directDownloadEnabled = directDownloadEnabled;
        return this;
    }

    public boolean isDirectDownloadEnabled() {
        return directDownloadEnabled;
    }

    public MediaHttpDownloader setProgressListener(MediaHttpDownloaderProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public MediaHttpDownloaderProgressListener getProgressListener() {
        return progressListener;
    }

    public MediaHttpDownloader setContentRange(long firstBytePos, long lastBytePos) {
        this.firstBytePos = firstBytePos;
        this.lastBytePos = lastBytePos;
        return this;
    }

    public double getProgress() {
        return 0.0;
    }
}
