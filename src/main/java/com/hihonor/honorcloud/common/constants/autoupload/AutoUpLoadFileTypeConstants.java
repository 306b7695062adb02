package com.hihonor.honorcloud.common.constants.autoupload;

/**
 * 自动上传文件类型常量
 *
 */

public class AutoUpLoadFileTypeConstants {

    /*
     * 本地文件类型照片
     */
    public static final String AUTO_UPLOAD_IMAGE = "picture";
    /*
     * 本地文件类型视频
     */
    public static final String AUTO_UPLOAD_VIDEO = "video";
    /*
     * 本地文件类型音乐
     */
    public static final String AUTO_UPLOAD_AUDIO = "audio";
    /*
     * 本地文件类型应用
     */
    public static final String AUTO_UPLOAD_APPLICATION = "application";
    /*
     * 本地文件类型文档
     */
    public static final String AUTO_UPLOAD_DOCUMENT = "document";
    /*
     * 本地文件类型其他
     */
    public static final String AUTO_UPLOAD_OTHER = "other";
    /*
     * 照片
     */
    public static final int FILE_TYPE_IMAGE = 0;
    /*
     * 视频
     */
    public static final int FILE_TYPE_VIDEO = 2;
    /*
     * 音频
     */
    public static final int FILE_TYPE_AUDIO = 1;
    /*
     * 文档
     */
    public static final int FILE_TYPE_DOCUMENT = 3;
    /*
     * 压缩包
     */
    public static final int FILE_TYPE_ZIP = 4;
    /*
     * apk
     */
    public static final int FILE_TYPE_APK = 5;
    /*
     * 其他文件
     */
    public static final int FILE_TYPE_OTHER = 6;
    /*
     * 应用文件
     */
    public static final int APPLICATION_TYPE = 7;

    /*
     * 文件类型数量(自动上传)
     */
    public static final int ALL_FILE_TYPE_COUNTS = 5;

}
