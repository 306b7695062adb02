/*
 * Data holder for a list of recycle-bin entries. RecycleBean wraps the list in result. Each
 * RecycleItem carries an entry's source path, file path, name, size, a separate sort name, a
 * category number, a flag for whether the deleted entry is a directory, and directory and file
 * counts. Getters and setters only read and write these fields; nothing is derived here.
 */
package com.hihonor.filemanager.businesscenter.util;

import java.util.List;

/**
 * 回收站数据实体类
 *
 */
public class RecycleBean {

    /**
     * Stays null until setResult is called; callers must handle null as well as an empty list.
     */
    private List<RecycleItem> result;
    public List<RecycleItem> getResult() {
        return result;
    }

    public void setResult(List<RecycleItem> result) {
        this.result = result;
    }

    /**
     * 回收站数据项
     *
     */
    public static class RecycleItem {

        private String srcPath;
        /**
         * nameForSort is set separately from mFileName and is not derived from it, so it can
         * differ from the displayed name.
         */
        protected String nameForSort;

        protected String mFilePath;

        protected String mFileName;

        protected long mFileSize;

        /**
         * Both counts start at -1, so a count that was never set reads -1 rather than 0; summing
         * counts without checking for this would subtract.
         */
        protected int mDirCount = -1;

        protected int mFileCount = -1;

        /**
         * Defaults to 0; the meaning of each category number is not defined in this class.
         */
        protected int mFileCategory;

        /**
         * Defaults to false; the setter's parameter is named isDirectory, but it writes this flag.
         */
        private boolean isDeleteDirectory;

        public String getSrcPath() {
            return srcPath;
        }

        public void setSrcPath(String srcPath) {
            this.srcPath = srcPath;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public void setFilePath(String mFilePath) {
            this.mFilePath = mFilePath;
        }

        public String getFileName() {
            return mFileName;
        }

        public void setFileName(String mFileName) {
            this.mFileName = mFileName;
        }

        public long getFileSize() {
            return mFileSize;
        }

        public void setFileSize(long mFileSize) {
            this.mFileSize = mFileSize;
        }

        public void setDeleteDirectory(boolean isDirectory) {
            this.isDeleteDirectory = isDirectory;
        }

        public boolean isDeleteDirectory() {
            return isDeleteDirectory;
        }

        public int getDirCount() {
            return mDirCount;
        }

        public void setDirCount(int mDirCount) {
            this.mDirCount = mDirCount;
        }

        public int getFileCount() {
            return mFileCount;
        }

        public void setFileCount(int mFileCount) {
            this.mFileCount = mFileCount;
        }

        public int getFileCategory() {
            return mFileCategory;
        }

        public void setFileCategory(int mFileCategory) {
            this.mFileCategory = mFileCategory;
        }

        public String getNameForSort() {
            return nameForSort;
        }

        public void setNameForSort(String nameForSort) {
            this.nameForSort = nameForSort;
        }
    }
}
