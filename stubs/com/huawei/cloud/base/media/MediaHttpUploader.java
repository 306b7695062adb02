package com.huawei.cloud.base.media;

/**
 * Stand-in for the cloud drive SDK's media uploader (com.huawei.cloud.base.media): it keeps the
 * upload settings; nothing is sent, so the progress stays at 0.
 */
public class MediaHttpUploader {
    private boolean directUploadEnabled;

    private MediaHttpUploaderProgressListener progressListener;

    private long numBytesUploaded;

    public MediaHttpUploader setDirectUploadEnabled(boolean directUploadEnabled) {
        this.directUploadEnabled = directUploadEnabled;
        return this;
    }

    public boolean isDirectUploadEnabled() {
        return directUploadEnabled;
    }

    public MediaHttpUploader setProgressListener(MediaHttpUploaderProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public MediaHttpUploaderProgressListener getProgressListener() {
        return progressListener;
    }

    public long getNumBytesUploaded() {
        return numBytesUploaded;
    }

    public double getProgress() {
        return 0.0;
    }

    public UploadState getUploadState() {
        return UploadState.NOT_STARTED;
    }

    /**
     * State of an upload; with nothing sent it stays NOT_STARTED.
     */
    public enum UploadState {
        NOT_STARTED
    }
}
