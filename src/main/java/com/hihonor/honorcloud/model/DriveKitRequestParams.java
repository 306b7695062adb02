/*
 * Mutable bag of arguments for one drive request: which file (id, name, parent id, mime type or a
 * Drive model File), how to list (query, page size, order, fields), and which local and
 * destination directories and FileCache entries are involved. Each setter stores its value as
 * given, lists included by reference, and each getter returns it unchanged, except
 * getFileParentId, which falls back to "root". Fields left unset stay null, false or zero, apart
 * from the order and fields defaults.
 */
package com.hihonor.honorcloud.model;

import android.text.TextUtils;

import app.filecache.FileCache;
import com.huawei.cloud.services.drive.model.File;

import java.util.ArrayList;

public class DriveKitRequestParams {

    private ArrayList<String> mDestDirs;
    private ArrayList<String> mLocalFileDirs;
    private ArrayList<FileCache> mFileList;
    private String mFileMimeType;
    private boolean isQueryRootNode;
    private String mDirecotryName;
    /**
     * Stays 0 unless setPageSize is called; nothing here checks its range.
     */
    private int mPageSize;
    private File mFile;
    /**
     * Listing defaults used until overwritten: order by "fileName" and the field selection "*".
     */
    private String mOrderBy = "fileName";
    private String mFields = "*";
    private String mFileId;
    private String mFileName;
    private String mFileParentId;
    private String mFileDestPath;
    private String mQuery;

    public DriveKitRequestParams() {
    }

    public ArrayList<FileCache> getFileList() {
        return mFileList;
    }

    public void setFileList(ArrayList<FileCache> fileList) {
        this.mFileList = fileList;
    }

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        this.mFile = file;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String fileId) {
        this.mFileId = fileId;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public String getDirecotryName() {
        return mDirecotryName;
    }

    public void setDirecotryName(String direcotryName) {
        this.mDirecotryName = direcotryName;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public String getFileMimeType() {
        return mFileMimeType;
    }

    public void setFileMimeType(String fileMimeType) {
        this.mFileMimeType = fileMimeType;
    }

    public String getFileParentId() {
        // TextUtils.isEmpty treats both null and "" as empty, so an unset parent, or one set to
        // "", reads back as "root"; any other value, even " ", is returned as stored.
        if (TextUtils.isEmpty(mFileParentId)) {
            return "root";
        }
        return mFileParentId;
    }

    public void setFileParentId(String fileParentId) {
        this.mFileParentId = fileParentId;
    }

    public String getFileDestPath() {
        return mFileDestPath;
    }

    /**
     * The setter's name differs from its getter getFileDestPath, though both use mFileDestPath.
     */
    public void setDestFilePath(String destFilePath) {
        this.mFileDestPath = destFilePath;
    }

    public ArrayList<String> getDestDirs() {
        return mDestDirs;
    }

    public void setDestDirs(ArrayList<String> destDirs) {
        this.mDestDirs = destDirs;
    }

    public void setLocalFileDirs(ArrayList<String> mLocalFileDirs) {
        this.mLocalFileDirs = mLocalFileDirs;
    }

    public ArrayList<String> getLocalFileDirs() {
        return mLocalFileDirs;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String mQuery) {
        this.mQuery = mQuery;
    }

    public String getOrderBy() {
        return mOrderBy;
    }

    public void setOrderBy(String mOrderBy) {
        this.mOrderBy = mOrderBy;
    }

    public String getFields() {
        return mFields;
    }

    public void setFields(String mFields) {
        this.mFields = mFields;
    }

    public boolean isQueryRootNode() {
        return isQueryRootNode;
    }

    public void setQueryRootNode(boolean queryRootNode) {
        this.isQueryRootNode = queryRootNode;
    }
}
