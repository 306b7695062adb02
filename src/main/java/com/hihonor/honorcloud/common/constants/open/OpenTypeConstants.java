/*
 * Holds shared constants for opening files: numeric codes for where the file lives, the intent
 * extra keys that carry open options, type and extension strings for media and archives, the ways
 * a file can be entered, display limits and the package names of system apps a file can be handed
 * to. Every member is a public static final value and there are no methods, so callers compare
 * against or pass these values directly and nothing here changes at runtime.
 */
package com.hihonor.honorcloud.common.constants.open;

/**
 * 记录OpenType
 */
public class OpenTypeConstants {
    /**
     * Codes for where the opened file lives; no constant in this group uses 1, so the codes run 0
     * and then 2 to 5.
     */
    public static final int OPEN_LOCALE_FILE = 0;
    public static final int OPEN_NETDISK_FILE = 2;
    public static final int OPEN_STRONG_BOX_FILE = 3;
    public static final int OPEN_SAMBA_FILE = 4;
    public static final int OPEN_ACTRIVE_FILE = 5;
    //透传intent中open_type的key值
    public static final String OPEN_TYPE_EXTRA = "open_type";
    //透传"打开方式"
    public static final String OPEN_WITH_OTHER_APP = "openWithOtherApp";
    //透传是否在保险箱中打开
    public static final String OPEN_IN_STRONG_BOX = "openInStrongBox";
    //透传最近删除
    public static final String IS_DELETE = "isDelete";

    //点击打开
    public static final int OPEN_TYPE_CLICK = 0;
    //长按打开
    public static final int OPEN_TYPE_LONG_CLICK = 1;
    //菜单中的打开方式
    public static final int OPEN_WITH_MENU = 1;

    //音频
    public static final String AUDIO_TYPE = "audio";
    //图片
    public static final String IMAGE_TYPE = "image";
    //网盘
    public static final String DRIVE = "drive";
    //视频
    public static final String VIDEO_TYPE = "video";
    public static final String ACTRIVE_TYPE = "actrive";
    //ZIP
    public static final String ZIP_TYPE = "zip";
    //RAR文件
    public static final String RAR_TYPE = "rar";
    //7Z文件
    public static final String SEVEN_Z_TYPE = "7z";

    //压缩文件扩展名
    public static final String EXTENSION_ZIP = "zip";
    /**
     * The same strings as RAR_TYPE and SEVEN_Z_TYPE, just as EXTENSION_ZIP equals ZIP_TYPE; the
     * extensions carry no leading dot.
     */
    public static final String EXTENSION_RAR = "rar";
    public static final String EXTENSION_7Z = "7z";

    //进入文件方式
    //1.直接打开（点击打开）
    public static final int ENTER_FILE_DIRECTLY = 0;
    //2.打开方式
    public static final int ENTER_OPEN_WITH = 1;
    //3.打开方式（其他应用打开）
    public static final int ENTER_OPEN_OTHER = 2;

    //同时展示的文件数量
    public static final int DEFAULT_MAX_DISPLAYED_ITEM_NUM = 12;
    public static final int MAX_DP_ITEM = 60;
    //同时展示屏数
    public static final int DEFAULT_MAX_DISPLAYED_SCREEN_NUM = 2;

    /**
     * Same value as NEW_HN_GALLERY_PACKAGE_NAME, so both constants name one gallery package, while
     * HN_GALLERY_PACKAGE_NAME names com.android.gallery3d instead.
     */
    public static final String HIHONOR_GALLERY_PACKAGE_NAME = "com.hihonor.photos";

    public static final String HN_GALLERY_PACKAGE_NAME = "com.android.gallery3d";

    public static final String NEW_HN_GALLERY_PACKAGE_NAME = "com.hihonor.photos";
    public static final String HN_FILEMANAGER_PACKAGE_NAME = "com.hihonor.filemanager";
    public static final String HN_MUSIC_PACKAGE_NAME = "com.hihonor.hnmusicplayer";
    public static final String HN_MEDIA_PACKAGE_NAME = "com.hihonor.hnvideoplayer";
    public static final String HN_MARKET_PACKAGE_NAME = "com.hihonor.appmarket";

    /**
     * 播放器支持打开samba文件最小版本
     */
    public static final int HW_PLAYER_SUPPORT_SAMBA_MIN_VERSION = 80360300;
    /**
     * 临时数据跟本地目录标示
     */
    public static final String KEY_DOC_FROM = "KEY_DOC_FROM";

    /**
     * Single-character separator, the same string as PathConstants.STRING_SLASH.
     */
    public static final String SEPARATOR = "/";

    /**
     * The value is camelCase "hasInit", unlike SPConfigConstants.HAS_INIT which is "has_init", so
     * the two names are not interchangeable.
     */
    public static final String HAS_INIT = "hasInit";
}
