/*
 * Holds archive constants: the key for the current number, and the extension names zip, apk, rar,
 * 7z and image, each lowercase and without a dot.
 */
package com.hihonor.honorcloud.common.constants.archive;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated.
 */
public final class ArchiveConstants {
    /*
     *当前编号
     */
    public static final String CURRENT_NUM = "currentNum";

    /*
     *zip
     */
    public static final String EXTENSION_ZIP = "zip";

    /*
     *apk
     */
    public static final String EXTENSION_APK = "apk";

    /*
     *rar
     */
    public static final String EXTENSION_RAR = "rar";

    /*
     *7z
     */
    public static final String EXTENSION_7Z = "7z";

    /*
     *image
     */
    public static final String EXTENSION_IMAGE = "image";

    /**
     * 构造方法
     */
    private ArchiveConstants() {

    }

}
