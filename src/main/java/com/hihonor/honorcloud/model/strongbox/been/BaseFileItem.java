package com.hihonor.honorcloud.model.strongbox.been;

import android.content.Context;
import android.text.format.Formatter;

import app.appctx.AppContextHolder;

/**
 * What the safe's local list items share: the file's name and path, its size (in bytes and as the
 * text the lists show) and its modification time.
 */
public class BaseFileItem {
    protected String mFileName;
    protected String mFilePath;
    protected long mFileSize;
    protected String mFormatSize;
    protected long mLastModified;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    /** The size as the lists show it, such as "1.2 MB". */
    public String getFileSize() {
        return mFormatSize;
    }

    /** The size in bytes. */
    public long getFileSize1() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
        Context context = AppContextHolder.getContext();
        mFormatSize = context == null ? String.valueOf(fileSize) : Formatter.formatFileSize(context, fileSize);
    }
}
