/*
 * Holds the settings for one compression job: the chosen source files, files to handle before the
 * progress dialog appears, the output file, an archive name, the charset, the mode, an
 * external-compress flag and a wait time. It is Serializable so that CompressListenerImpl can put
 * it in a Bundle and hand it back with the finished result. Any list stored in it must also be
 * serializable for that to work.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive.improve;

import com.hihonor.honorcloud.common.model.User;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class CompressParamBean implements Serializable {
    // 选中的源文件
    private List<File> mResFiles;

    // 在未压缩进度框之前就需要处理的文件
    private List<File> mWaitingProcessFiles;

    // 输出文件
    private File mOutFile;

    /**
     * Kept as a plain string, separate from the File in mOutFile; the two are set independently
     * and nothing here keeps them in step.
     */
    private String mArchiveFile;

    // 字符编码
    private String mCharset;

    // 压缩模式
    private User.CompressMode mMode;

    private boolean mIsExternalCompress = false;

    private long mMaxScanFileCompressWaitTime = 0;

    /**
     * Returns the stored list itself rather than a copy, and null when it was never set; changes
     * the caller makes to it show up in the bean.
     */
    public List<File> getResFiles() {
        return mResFiles;
    }

    public List<File> getWaitingProcessFiles() {
        return mWaitingProcessFiles;
    }

    public void setResFiles(List<File> resFiles) {
        this.mResFiles = resFiles;
    }

    public void setWaitingProcessFiles(List<File> waitingProcessFiles) {
        this.mWaitingProcessFiles = waitingProcessFiles;
    }

    public void setIsExternalCompress(boolean isExternalCompress) {
        mIsExternalCompress = isExternalCompress;
    }

    public boolean getIsExternalCompress() {
        return mIsExternalCompress;
    }

    public void setMaxScanFileCompressWaitTime(long maxScanFileCompressWaitTime) {
        mMaxScanFileCompressWaitTime = maxScanFileCompressWaitTime;
    }

    public long getMaxScanFileCompressWaitTime() {
        return mMaxScanFileCompressWaitTime;
    }

    public File getOutFile() {
        return mOutFile;
    }

    public void setOutFile(File outFile) {
        this.mOutFile = outFile;
    }

    public String getCharset() {
        return mCharset;
    }

    public void setCharset(String charset) {
        this.mCharset = charset;
    }

    public User.CompressMode getMode() {
        return mMode;
    }

    public void setMode(User.CompressMode mode) {
        this.mMode = mode;
    }

    public String getArchiveFile() {
        return mArchiveFile;
    }

    public void setArchiveFile(String archiveFile) {
        this.mArchiveFile = archiveFile;
    }
}
