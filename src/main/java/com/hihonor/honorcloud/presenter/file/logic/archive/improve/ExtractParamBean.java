/*
 * Carries the settings for one extraction: the archive, the destination folder, the charset, the
 * password, the chosen entries, the extract mode and the paths passed in for ADD mode. It is
 * Serializable, and ExtractListenerImpl hands it back inside a Bundle when extraction finishes.
 * The mode starts as NORMAL, so a job that never calls setMode runs as a normal extract.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive.improve;

import com.hihonor.honorcloud.common.model.User;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExtractParamBean implements Serializable {
    // 压缩文件
    private File mArchiveFile;

    // 解压目的文件夹
    private File mOutFolder;

    // 字符编码
    private String mCharset;

    // 密码
    private String mPwd;

    // 选中的提取文件
    private List<String> mSelectPaths;

    // 解压模式：NORMAL, ADD, DELETE；默认是NORMAL
    private User.ExtractMode mMode = User.ExtractMode.NORMAL;

    // ADD模式下传递过来的文件
    private List<String> mAddPaths;
    private String mCurrNode;

    public File getArchiveFile() {
        return mArchiveFile;
    }

    public void setArchiveFile(File archiveFile) {
        this.mArchiveFile = archiveFile;
    }

    public File getOutFolder() {
        return mOutFolder;
    }

    public void setOutFolder(File outFloder) {
        this.mOutFolder = outFloder;
    }

    public String getCharset() {
        return mCharset;
    }

    public void setCharset(String charset) {
        this.mCharset = charset;
    }

    public String getPwd() {
        return mPwd;
    }

    public void setPwd(String pwd) {
        this.mPwd = pwd;
    }

    /**
     * When no list was set, this returns a fresh empty ArrayList that is not stored, so adding to
     * the result does not change the bean; call setSelectPaths to keep entries.
     */
    public List<String> getSelectPaths() {
        return mSelectPaths == null ? new ArrayList<>() : mSelectPaths;
    }

    public void setSelectPaths(List<String> selectPaths) {
        this.mSelectPaths = selectPaths;
    }


    public User.ExtractMode getMode() {
        return mMode;
    }

    public void setMode(User.ExtractMode mode) {
        this.mMode = mode;
    }

    public void setAddPaths(List<String> paths) {
        this.mAddPaths = paths;
    }

    /**
     * Uses the same null rule as getSelectPaths: while no list is set, each call returns a new
     * empty list that is not kept.
     */
    public List<String> getAddPaths() {
        return mAddPaths == null ? new ArrayList<>() : mAddPaths;
    }

    public String getCurrNode() {
        return mCurrNode;
    }

    public void setCurrNode(String currNode) {
        this.mCurrNode = currNode;
    }
}
