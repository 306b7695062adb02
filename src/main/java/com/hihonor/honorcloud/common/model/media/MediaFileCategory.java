/*
 * Maps a numeric media type to one of eight file category codes, 0 to 7, and maps a category code
 * to the string used in reports. The two methods chain: the result of getFileCategory is the input
 * that getReportFileType expects.
 */
package com.hihonor.honorcloud.common.model.media;

import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;

/**
 * 本地文件分类
 */
public class MediaFileCategory {
    /**
     * The category codes run without gaps from 0 to 7. getReportFileType switches on these exact
     * values, so a new category needs a case there too.
     */
    public static final int FILE_CATEGORY_IMAGE = 0;
    public static final int FILE_CATEGORY_AUDIO = 1;
    public static final int FILE_CATEGORY_VEDIO = 2;
    public static final int FILE_CATEGORY_DOCUMENT = 3;
    public static final int FILE_CATEGORY_ARCHIVES = 4;
    public static final int FILE_CATEGORY_APPLICATION = 5;
    public static final int FILE_CATEGORY_OTHER = 6;
    public static final int FILE_CATEGORY_DIRECTORY = 7;

    /**
     * 根据文件类型，获取文件分类
     *
     * @param mediaType 文件类型
     */
    public static int getFileCategory(int mediaType) {
        int category;
        // The checks run in order and the first match wins, so a directory type is caught before
        // any file type is tested. A type that passes no check falls to FILE_CATEGORY_OTHER (6).
        // For example, a type where isDirectoryType is false and isAudioFileType is true yields 1,
        // which getReportFileType turns into "audio".
        if (FileMimeTypeUtil.isDirectoryType(mediaType)) {
            category = FILE_CATEGORY_DIRECTORY;
        } else if (FileMimeTypeUtil.isAudioFileType(mediaType)) {
            category = FILE_CATEGORY_AUDIO;
        } else if (FileMimeTypeUtil.isVideoFileType(mediaType)) {
            category = FILE_CATEGORY_VEDIO;
        } else if (FileMimeTypeUtil.isImageFileType(mediaType)) {
            category = FILE_CATEGORY_IMAGE;
        } else if (FileMimeTypeUtil.isDocFileType(mediaType)) {
            category = FILE_CATEGORY_DOCUMENT;
        } else if (FileMimeTypeUtil.isArchiveFileType(mediaType)) {
            category = FILE_CATEGORY_ARCHIVES;
        } else if (FileMimeTypeUtil.isApkFileType(mediaType)) {
            category = FILE_CATEGORY_APPLICATION;
        } else {
            category = FILE_CATEGORY_OTHER;
        }
        return category;
    }

    /**
     * 获取上报数据的类型
     *
     * @param category 本地文件MediaType对应的类别
     * @return 对应上报数据的类型
     */
    public static String getReportFileType(int category) {
        // The result starts empty, so a code outside 0 to 7, such as -1, returns "" instead of a
        // name.
        String report = "";
        switch (category) {
            case FILE_CATEGORY_IMAGE:
                report = "image";
                break;
            case FILE_CATEGORY_AUDIO:
                report = "audio";
                break;
            case FILE_CATEGORY_VEDIO:
                report = "video";
                break;
            case FILE_CATEGORY_DOCUMENT:
                report = "document";
                break;
            case FILE_CATEGORY_ARCHIVES:
                report = "compress";
                break;
            case FILE_CATEGORY_APPLICATION:
                report = "application";
                break;
            case FILE_CATEGORY_OTHER:
                report = "other";
                break;
            case FILE_CATEGORY_DIRECTORY:
                report = "directory";
                break;
            default:
                break;
        }
        return report;
    }
}
