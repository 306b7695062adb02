package com.huawei.cloud.base.media;

import com.huawei.cloud.base.http.FileContent;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the cloud drive SDK's media uploader (com.huawei.cloud.base.media): it keeps the
 * upload settings and sends a file's content to the drive store in parts, telling its progress
 * listener the state and the share sent after each part.
 */
public class MediaHttpUploader {
    private static final int PART_SIZE = 256 * 1024;

    private boolean directUploadEnabled;

    private MediaHttpUploaderProgressListener progressListener;

    private long numBytesUploaded;

    private long length;

    private UploadState uploadState = UploadState.NOT_STARTED;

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
        return length == 0 ? 0.0 : (double) numBytesUploaded / length;
    }

    public UploadState getUploadState() {
        return uploadState;
    }

    /**
     * Sends the content to the target file of the drive store.
     */
    public void upload(FileContent content, java.io.File target) throws IOException {
        length = content.getLength();
        try (InputStream in = new FileInputStream(content.getFile());
                OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[PART_SIZE];
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
                numBytesUploaded += read;
                changeState(UploadState.MEDIA_IN_PROGRESS);
            }
        }
        changeState(UploadState.MEDIA_COMPLETE);
    }

    private void changeState(UploadState state) throws IOException {
        uploadState = state;
        if (progressListener != null) {
            progressListener.progressChanged(this);
        }
    }

    /**
     * State of an upload.
     */
    public enum UploadState {
        NOT_STARTED, MEDIA_IN_PROGRESS, MEDIA_COMPLETE
    }
}
