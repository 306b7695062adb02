/*
 * Collects path fragments and absolute paths for storage roots, the recycle bin, cloud cache and
 * upload folders, thumbnails, downloads, logs and Samba files, building several of them at class
 * load by appending suffixes to ConfigConstants.NEW_HONOR_FOLDERPREFIX. Position codes 0 to 5 tell
 * storage locations apart: my files, internal, SD card, USB, other and clone space. Besides the
 * constants it keeps one mutable process-wide flag for whether main storage is mounted, written by
 * setIsMainStorageMounted and read by isMainStorageMounted, and the two UI Samba prefix fields are
 * not final either, so their values can be replaced at runtime.
 */
package com.hihonor.honorcloud.common.constants.path;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;

/**
 * 路径
 */
public class PathConstants {
    /**
     * 路径头
     */
    public static final String PATH_PREFIX = "/storage/";
    /**
     * UI发起共享的Samba文件路径前缀
     */
    public static String UI_SAMBA_PREFIX = "/mnt/media_rw/cifs";
    /**
     * Not final, like UI_SAMBA_PREFIX, so any code can assign a new value and every later reader
     * sees that value instead of this one.
     */
    public static String UI_SAMBA_ROOT_PATH = "/ui_smb_root";
    /**
     * 空路径
     */
    public static final String EMPTY_PATH = "";
    /**
     * /Android/data路径
     */
    public static final String ANDROID_DATA = "/Android/data/";
    /**
     * /Android/data路径
     */
    public static final String ANDROID_DATA_PATH = "/storage/emulated/0/Android/data";
    /**
     * 存储根路径
     */
    public static final String NETDISK_ROOT_PATH = "/Netdisk";
    /**
     * The same name as NETDISK_ROOT_PATH without its leading slash.
     */
    public static final String NETDISK_ROOT_PATH_WITHOUT_SEPARATOR = "Netdisk";
    /**
     * Has the same leading-slash form as NETDISK_ROOT_PATH, so one can be swapped for the other in
     * a path string.
     */
    public static final String NETDISK_ROOT_REPLACE_NAME = "/Drive";

    /**
     * 回收站根路径
     */
    public static final String RECYCLE_ROOT_PATH = "/.File_Recycle";

    /**
     * 保险箱恢复路径
     */
    public static final String STRONGBOX_RECOVER_PATH = "/File_Restore";
    /**
     * 服务目录，忽略该目录
     */
    public static final String SERVICE_DIR = ".core";
    /**
     * 常规缩略图缓存路径
     */
    public static final String SMALL_THUMBNAIL_CACHE_PATH = "/.thumbnail";
    /**
     * 缩略图缓存路径
     */
    public static final String LCD_THUMBNAIL_CACHE_PATH = "/.lcd";
    /**
     * 云端缓存文件路径
     */
    public static final String CLOUD_CACHE_PATH = "/.file";

    /**
     * 云端上传文件路径
     */
    public static final String CLOUD_SNAPSHOT_PATH = "/.upload";

    /**
     * 挂载标识
     */
    public static final String MOUNT_STRING = "mount";
    /**
     * usb标识
     */
    public static final String USB_STRING = "usb";
    /**
     * 外置存储标识
     */
    public static final String EXTERNAL = "external";
    /**
     * 外置sd卡对应位置
     */
    public static final int SDCARD_POSITION = 2;
    /**
     * 内置存储对应位置为
     */
    public static final int INTERNAL_POSITION = 1;
    /**
     * 我的文件对应位置
     */
    public static final int MY_FILE_POSITION = 0;
    /**
     * usb对应位置
     */
    public static final int USB_POSITION = 3;
    /**
     * 其它存储位置
     */
    public static final int UNKNOWN_POSITION = 4;
    /**
     * 双系统存在，表示分身空间
     */
    public static final int CLONE_POSITION = 5;

    /**
     * Starts true, so isMainStorageMounted reports mounted until setIsMainStorageMounted(false) is
     * called; being static, one value is shared by every caller in the process.
     */
    private static boolean mIsMainStorageMounted = true;

    /**
     * 星号
     */
    public static final String STRING_ASTERISK = "*";

    public static final String FILE_DOT = ".";
    /**
     * 分隔符
     */
    public static final String STRING_SLASH = "/";
    /**
     * 日志
     */
    public static final String TAG = "LStoragePath";

    /**
     * 新版本缩略图存储根目录
     */
    public static final String THUMBNAIL_ROOT_PATH = ConfigConstants.NEW_HONOR_FOLDERPREFIX
            + "/CloudDrive/.thumbnail";

    /**
     * 旧版本缩略图存储根目录
     */
    public static final String THUMBNAIL_ROOT_OLD_PATH = "/CloudDrive/.thumbnail";

    /**
     * 回收站缩略图路径
     */
    public static final String THUMBNAIL_RECYCLE_PATH = "/.File_Recycle/category";

    /**
     * 新版本本地缩略图存储路径
     */
    public static final String LOCAL_THUMBNAIL_PATH =
            THUMBNAIL_ROOT_PATH + "/local";

    /**
     * 新版本本地缩略图存储路径
     */
    public static final String LOCAL_NEW_THUMBNAIL_PATH =
            THUMBNAIL_ROOT_PATH + "/category";

    /**
     * 新版本本地缓存文件目录
     */
    public static final String CLOUD_CACHE_ROOT_PATH =
            ConfigConstants.NEW_HONOR_FOLDERPREFIX + "/CloudDrive/.cache";

    /**
     * Resolves to NEW_HONOR_FOLDERPREFIX + "/CloudDrive/.thumbnail/.nomedia", which works because
     * THUMBNAIL_ROOT_PATH is declared, and so initialised, earlier in the class; on Android a
     * .nomedia file marks a folder whose media the system media scanner should skip.
     */
    public static final String NO_MEDIA = PathConstants.THUMBNAIL_ROOT_PATH
            + "/.nomedia";
    /**
     * 全局的下载路径
     */
    public static final String DOWNLOAD_PATH = ConfigConstants.NEW_HONOR_FOLDERPREFIX + "/CloudDrive/DownLoad";
    /**
     * 默认的下载路径
     */
    public static final String DOWNLOAD_PATH_DEFAULT = ConfigConstants.NEW_HONOR_FOLDERPREFIX + "/CloudDrive/DownLoad";
    /**
     * 全局的压缩文件存储路径
     */
    public static final String ARCHIVE_PATH = ConfigConstants.SUFFIX_DOCUMENTS;
    /**
     * 全局的解压文件存储路径
     */
    public static final String EXTRACT_PATH = ConfigConstants.SUFFIX_DOCUMENTS;
    /**
     * 云盘日志路径
     */
    public static final String LOG_PATH = ConfigConstants.NEW_HONOR_FOLDERPREFIX + "/CloudDrive/Log/";

    /**
     * Samba文件路径
     */
    public static final String SAMBA_FILE_PATH = ConfigConstants.NEW_HONOR_FOLDERPREFIX + "/CloudDrive/samba";

    /**
     * Returns the last value passed to setIsMainStorageMounted, or true if it was never called.
     */
    public static boolean isMainStorageMounted() {
        return mIsMainStorageMounted;
    }

    /**
     * Overwrites the process-wide flag that isMainStorageMounted returns; there is no listener, so
     * readers only see the change on their next call.
     */
    public static void setIsMainStorageMounted(boolean isMainStorageMounted) {
        PathConstants.mIsMainStorageMounted = isMainStorageMounted;
    }
}
