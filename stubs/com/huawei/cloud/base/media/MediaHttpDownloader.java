package com.huawei.cloud.base.media;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Stand-in for the cloud drive SDK's media downloader (com.huawei.cloud.base.media): it keeps the
 * download settings and receives a file's bytes from the drive store in parts, within the content
 * range when one is set, telling its progress listener the share received after each part.
 */
public class MediaHttpDownloader {
    private static final int PART_SIZE = 256 * 1024;

    private boolean directDownloadEnabled;

    private MediaHttpDownloaderProgressListener progressListener;

    private long firstBytePos;

    private long lastBytePos = -1;

    private long bytesDownloaded;

    private long length;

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
        return length == 0 ? 1.0 : (double) bytesDownloaded / length;
    }

    /**
     * Receives the bytes of the drive store's file in the content range into the stream.
     */
    public void download(java.io.File source, OutputStream out) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(source, "r")) {
            long end = lastBytePos < 0 ? in.length() : Math.min(in.length(), lastBytePos + 1);
            length = Math.max(0, end - firstBytePos);
            in.seek(firstBytePos);
            byte[] buffer = new byte[PART_SIZE];
            while (bytesDownloaded < length) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, length - bytesDownloaded));
                out.write(buffer, 0, read);
                bytesDownloaded += read;
                if (progressListener != null) {
                    progressListener.progressChanged(this);
                }
            }
        }
    }
}
