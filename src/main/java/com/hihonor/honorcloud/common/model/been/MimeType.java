/*
 * Describes one file format: its extension, a sort category, a file type, three resource ids and
 * the MIME string. All are fixed at construction and have no setters. The is* checks classify the
 * format only by its sort category, comparing it with the SORT_ constants declared here.
 */
package com.hihonor.honorcloud.common.model.been;

/**
 * 获取文件格式
 *
 */
public final class MimeType {
    public static final int SORT_TXT = 2;

    public static final int SORT_MOVIE = 4;

    public static final int SORT_MUSIC = 5;

    public static final int SORT_PHOTO = 6;

    public static final int SORT_PKG = 7;

    public static final int SORT_ZIP = 8;

    public static final int SORT_UNKNOW = 9;

    private String extension;

    private int fileSortType;

    private int fileType;

    private int resID;

    private int gridResID;

    private int localGridResID;

    private String mimeType;

    /**
     * Builds a format with no extension, so getExtension returns null for it and callers must
     * handle that.
     */
    public MimeType(int fileSortType, int fileType, int resID, int mGridResID,
                    int localGridResID, String mimeType) {
        this(null, fileSortType, fileType, resID, mGridResID, localGridResID, mimeType);
    }

    public MimeType(String extension, int fileSortType, int fileType, int resID, int mGridResID,
                    int localGridResID, String mimeType) {
        this.extension = extension;
        this.fileSortType = fileSortType;
        this.fileType = fileType;
        this.resID = resID;
        // The constructor parameter mGridResID is what fills gridResID, while localGridResID is
        // stored from its own parameter.
        this.gridResID = mGridResID;
        this.localGridResID = localGridResID;
        this.mimeType = mimeType;
    }

    /**
     * True only for categories 5, 4 and 6, so a sort category of 2, 7, 8 or 9 returns false.
     */
    public boolean isMedia() {
        return fileSortType == SORT_MUSIC
                || fileSortType == SORT_MOVIE
                || fileSortType == SORT_PHOTO;
    }

    /**
     * Same as isMedia but without SORT_PHOTO, so a photo is media yet not audio or video.
     */
    public boolean isAudioOrVideo() {
        return fileSortType == SORT_MUSIC
                || fileSortType == SORT_MOVIE;
    }

    /**
     * Only SORT_TXT counts as a document here; SORT_PKG and SORT_ZIP do not.
     */
    public boolean isDoc() {
        return fileSortType == SORT_TXT;
    }

    public boolean isAudio() {
        return fileSortType == SORT_MUSIC;
    }

    public boolean isVideo() {
        return fileSortType == SORT_MOVIE;
    }

    public boolean isImage() {
        return fileSortType == SORT_PHOTO;
    }

    public int getFileSortType() {
        return fileSortType;
    }

    public int getFileType() {
        return fileType;
    }

    public int getResID() {
        return resID;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getGridResID() {
        return gridResID;
    }

    public int getLocalGridResID() {
        return localGridResID;
    }

    public String getExtension() {
        return extension;
    }
}
