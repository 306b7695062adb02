/*
 * Gathers app-wide constants: broadcast and intent actions, file type codes, sort indexes, origin
 * tags, storage paths, package names, and error and handler message codes. Most are compile-time
 * constants that Java inlines at each use, so reading them never runs this class's static
 * initializer. The copyToHome accessors, FOLDER_WHITELIST and HONORIDOC_SUPPORT_SUFFIXES do
 * trigger it, and that initializer reads a localized string through the application context from
 * AppManager, so that context is needed when any of them is first touched.
 */
package com.hihonor.honorcloud.common.constants.common;

import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 公共常量类
 *
 */
public class CommonConstants {
    /**
     * 是否已复制到主目录
     */
    private static boolean copyToHome = false;

    /**
     * 最近删除完成的广播
     */
    public static final String BROADCAST_RECENTLY_DELETE_FINISHED = "com.hihonor.recent.delete.finished";

    /**
     * 最近处理刷新的广播
     */
    public static final String BROADCAST_RECENT_MESSAGE = "broadcast_recent_message";
    /**
     * 开始全局搜索的广播
     */
    public static final String BROADCAST_SPLIT_MODE_START_GLOBAL_SEARCH = "com.hihonor.honorcloud.split.global.search";
    /**
     * 资源列表更新后发送的广播指令
     */
    public static final String BROADCAST_SPLIT_MODE_UPDATE_SOURCE_BEANS = "com.hihonor.honorcloud.split.update.sourcebeans";
    /**
     * 本地文件选择上传页面类
     */
    public static final String CLASS_CAT_UPLOAD = "com.hihonor.honorcloud.view.activity.upload.SelectLocalForUploadActivity";
    /**
     * 详情页类型
     */
    public static final int DETAILTYPE = 1;
    /**
     * 更多页类型
     */
    public static final int MORETYPE = 2;
    /**
     * 通用来源
     */
    public static final int COMMON_SOURCE = 22;

    /**
     * 更新资源数据列表
     */
    public static final int REFRESH_SOURCEBEANLIST = 0x17;
    /**
     * 刷新广播
     */
    public static final String BROADCAST_REFRESH_ACTION = "com.hihonor.honorcloud.refresh";

    /**
     * Intent action for a preload-success broadcast; a receiver only gets it if its filter names
     * this exact string.
     */
    public static final String BROADCAST_PRELOAD_SUCCESS_ACTION = "com.hihonor.honorcloud.preload";

    /**
     * Intent action for a broadcast about updating the thumbnail cache; it shares the package
     * prefix of the refresh and preload actions above.
     */
    public static final String BROADCAST_UPDATE_THUMB_CACHE_ACTION = "com.hihonor.honorcloud.update";

    /**
     * Plain string keys; as compile-time constants they are inlined into callers and never
     * initialize this class.
     */
    public static final String BOOKMARK_REFRESH = "bookmark_refresh";

    public static final String CHOOSE_URI = "choose_uri";

    public static final String RETURN_CODE = "returnCode";

    /**
     * 网盘刷新
     **/
    public static final String ACTION_REFRESH_NETDISK =
        "com.hihonor.honorcloud.action.REFRESH_NETDISK_FILE_INFO";
    /**
     * Intent action for choosing a download path; like ACTION_REFRESH_NETDISK it is qualified with
     * the app's package prefix.
     */
    public static final String ACTION_SELECT_DOWNLOAD_PATH =
        "com.hihonor.honorcloud.action.SELECT_DOWNLOAD_PATH";

    /**
     * Intent action that opens the image and video viewer for local files.
     */
    public static final String INTENT_TO_LOCAL_IMAGE_VODEO_VIEW_ACTION =
        "com.hihonor.honorcloud.action.IMAGE_VIDEO_VIEWER";
    /**
     * Intent action for the file preview screen.
     */
    public static final String INTENT_TO_PRE_VIEW_ACTION =
        "com.hihonor.honorcloud.action.FILE_PRE_VIEWER";
    /**
     * 通知最近处理消息的广播
     */
    public static final String ACTION_NOTIFY_RECENT_MESSAGE =
        "com.hihonor.honorcloud.action.notify_recent_handle_message";

    /**
     * 排序方式变更的广播
     */
    public static final String ACTION_SORTTYPE_CHANGED_BROADCAST =
        "com.hihonor.honorcloud.action.sorttype_changed_broadcast";

    /**
     * Default icon size of 24; no unit is attached, so the caller decides how it is applied.
     */
    public static final int INCO_DEFAULT_SIZE = 24;
    /**
     * Message code 0x15 (21), distinct from REFRESH_SOURCEBEANLIST at 0x17 (23).
     */
    public static final int GO_TO_CATEGORYFRAGMENT = 0x15;

    /**
     * Two plain string keys; reading them does not run the static initializer.
     */
    public static final String GET_CLOUD_SP = "get_cloud_sp";
    public static final String FIRST_BOOT = "first_boot";
    /**
     * Action codes 1 and 2 tell a transfer action from a settings action.
     */
    public static final int ACTION_TRANSFER = 1;
    public static final int ACTION_SETTINGS = 2;
    /**
     * the index stands for file sort type: 0 sort by name, 1 sort by time,
     */
    public static final int INDEX_SORT_NAME = 0;
    /**
     * Time sort is index 1, right after name at 0; the five sort indexes run 0 to 4 with no gap,
     * so they fit a five-entry array.
     */
    public static final int INDEX_SORT_TIME = 1;
    /**
     * the index stands for file sort type: 2 sort by size, 3 sort by type, 4 sort by tag
     */
    public static final int INDEX_SORT_SIZE = 2;
    /**
     * Type sort is index 3.
     */
    public static final int INDEX_SORT_TYPE = 3;
    /**
     * Tag sort is index 4, the last of the five.
     */
    public static final int INDEX_SORT_TAG = 4;

    /**
     * Byte file type codes 0x0 to 0x6 carry the same numbers as the int codes in the auto-upload
     * constants (image 0, audio 1, video 2, document 3, zip 4, apk 5, other 6); changing one set
     * without the other makes them disagree.
     */
    public static final byte FILE_TYPE_IMAGE = 0x0;
    /**
     * Audio is 1, before video at 2, the same order as in the auto-upload codes.
     */
    public static final byte FILE_TYPE_AUDIO = 0x1;
    public static final byte FILE_TYPE_VIDEO = 0x2;
    /**
     * Text documents take 3, matching the document code there.
     */
    public static final byte FILE_TYPE_TXT = 0x3;
    public static final byte FILE_TYPE_ZIP = 0x4;
    public static final byte FILE_TYPE_APK = 0x5;
    /**
     * Normal files take 6, matching the other-files code there.
     */
    public static final byte FILE_TYPE_NORMAL = 0x6;
    /**
     * Code 0x7 comes right after the seven codes 0x0 to 0x6, so it clashes with none of them.
     */
    public static final byte CONVER_IMAGE = 0x7;
    /**
     * Fixed at true; any condition on it always holds.
     */
    public static final boolean IS_BIG = true;

    /**
     * 所有
     */
    public static final byte FILE_TYPE_ALL = 0x0a;
    /**
     * 其它
     */
    public static final byte FILE_TYPE_OTHER = 0x9;
    /**
     * 文档
     */
    public static final byte FILE_TYPE_DOCS = 0x0b;
    /**
     * 表格
     */
    public static final byte FILE_TYPE_SHEETS = 0x0c;
    /**
     * 幻灯片
     */
    public static final byte FILE_TYPE_SLIDES = 0x0d;
    /**
     * PDF格式
     */
    public static final byte FILE_TYPE_PDF = 0x0e;
    /**
     * Document格式
     */
    public static final byte FILE_TYPE_DOCUMENT_TXT = 0x0f;
    /**
     * 草稿箱文件
     */
    public static final byte FILE_TYPE_DRAFT = 0x10;
    /**
     * 应用
     */
    public static final byte FILE_TYPE_APPLICATION = 0x16;
    /**
     * 运营
     */
    public static final byte FILE_TYPE_OPERATOR = 0x15;
    /**
     * 攻略
     */
    public static final byte FILE_TYPE_GUIDE = 0x14;

    /**
     * Origin tags name where a request came from; checked against every other FROM_ tag in this
     * class, no two values repeat, so a string switch over them has no clashing labels.
     */
    public static final String FROM_APK = "apk";
    /**
     * Compressed files use "compress", not an extension such as zip.
     */
    public static final String FROM_COMPRESS = "compress";
    public static final String FROM_IMAGE = "image";
    public static final String FROM_AUDIO = "audio";
    public static final String FROM_VIDEO = "video";
    public static final String FROM_DOCUMENT = "document";
    /**
     * Applications and documents each have their own tag.
     */
    public static final String FROM_APPLICATION = "application";
    public static final String FROM_OTHERS = "others";
    public static final String FROM_RECENT = "recent";
    /**
     * This value contains a space, unlike the other tags, so it only matches when the space is
     * kept.
     */
    public static final String FROM_LOCAL_STORAGE = "local storage";
    public static final String FROM_BOOKMARKS = "bookmark";
    public static final String FROM_SEARCH = "search";
    /**
     * Camel-case, so it differs from FROM_NETDISK even in a case-sensitive prefix check on
     * "netdisk".
     */
    public static final String FROM_NET_DISK_SEARCH = "netDisk_search";
    /**
     * A path holding "../" can step out of its base directory; INVALID_BACK_STR is the backslash
     * form.
     */
    public static final String INVALID_STR = "../";
    /**
     * The Java literal "..\\" is three characters, dot, dot and one backslash, because the escape
     * yields a single backslash.
     */
    public static final String INVALID_BACK_STR = "..\\";
    /**
     * Each path comes in two forms, with and without the leading slash, so both full paths and
     * bare segment names can be compared.
     */
    public static final String DATA_PATH = "/data";
    public static final String DATA_PATH1 = "data";
    /**
     * Preload pair, slash and bare segment.
     */
    public static final String PRELOAD_PATH = "/preload";
    public static final String PRELOAD_PATH1 = "preload";
    /**
     * The product_h pair, slash and bare segment.
     */
    public static final String SYSTEM_PRODUCT_PATH = "/product_h";

    public static final String SYSTEM_PRODUCT_PATH1 = "product_h";
    /**
     * SYSTEM_MUSIC_PATH holds "/product", a prefix of "/product_h", so a startsWith check against
     * it also matches paths under SYSTEM_PRODUCT_PATH.
     */
    public static final String SYSTEM_MUSIC_PATH = "/product";
    public static final String SYSTEM_MUSIC_PATH1 = "product";
    /**
     * System root; has no bare-segment twin.
     */
    public static final String SYSTEM_PATH = "/system";
    public static final String SAMBA_PATH = "/mnt/media_rw";
    /**
     * SAMBA_PATH_DATA begins with DATA_PATH, so a "/data" prefix check also matches it.
     */
    public static final String SAMBA_PATH_DATA = "/data/samba";
    /**
     * Origin tag paired with the two samba paths.
     */
    public static final String FROM_SAMBA = "samba";
    /**
     * SELECT_PDF_ACTIVITY
     **/
    public static final String SELECT_PDF_ACTIVITY = "com.yozo.SelectPdfCreateActivity";
    /**
     * DISPATCH_ACTIVITY
     **/
    public static final String DISPATCH_ACTIVITY = "com.yozo.DispatchActivity";
    /**
     * Origin tags for SD card and USB storage.
     */
    public static final String FROM_SDCARD = "sdcard";
    public static final String FROM_USB = "usb";
    /**
     * Storage state codes: local storage 0, SD card 1, USB 2.
     */
    public static final int STATE_LOCAL_STORAGE = 0;
    public static final int STATE_SDCARD = 1;
    public static final int STATE_USB = 2;
    /**
     * Lowercase, so it differs from FROM_NET_DISK_SEARCH "netDisk_search" in case.
     */
    public static final String FROM_NETDISK = "netdisk";
    /**
     * Package name that identifies the WLAN direct component.
     */
    public static final String PKG_HW_WLAN_DIRECT = "com.hihonor.android.wfdft";
    /**
     * 最大容量(120M)
     */
    public static final int MAX_CAPACITY = 120 * 1024 * 1024;

    /**
     * 标签图标大小
     */
    public static final int LABEL_ICON_SIZE = 14;

    /**
     * 标签位置
     */
    public static final int LABEL_POSITION = -2;

    /**
     * 标签上方位置
     */
    public static final int ABOVE_LABEL_POSITION = -3;

    /**
     * 定义无效坐标
     */
    public static final int INVAILD_POSITION = -1;
    /**
     * Key used to refresh the online view title.
     */
    public static final String REFRESH_ONLINE_VIEW_TITLE = "refresh_online_view_title";
    /**
     * 收藏夹标识
     */
    public static final String CUSTOM_HIDISK_FAVORITE = "com.hihonor.honorcloud.favorite";
    /**
     * 全局收藏夹的本地化名称
     */
    private static final String GLOBAL_FAVORITES_CN =
        AppManager.getInstance().getApplicationContext().getString(R.string.global_favorites);
    /**
     * 接收文件夹标识
     */
    public static final String CUSTOM_HIDISK_RECEIVE = "com.hihonor.honorcloud.receive";

    /**
     * 最大采样大小
     **/
    public static final int MAX_SAMPLE_SIZE = 100 * 1024;

    /**
     * The third entry is read once at class initialization from a string resource, so it keeps the
     * language active at that moment until the process restarts; when that text is "Global
     * Favorites" it repeats the second entry.
     */
    public static final String FOLDER_WHITELIST[] = {
        "HONOR Docs", "Global Favorites", GLOBAL_FAVORITES_CN
    };

    /**
     * Returns the shared flag, false until setCopyToHome(true) is called; the first call
     * initializes this class and so runs the resource lookup for GLOBAL_FAVORITES_CN.
     */
    public static boolean isCopyToHome() {
        return copyToHome;
    }

    /**
     * Overwrites the single static flag shared by every caller in the process; the last call wins.
     */
    public static void setCopyToHome(boolean copyToHome) {
        CommonConstants.copyToHome = copyToHome;
    }

    /**
     * 荣耀文档支持的文件后缀
     */
    public static final List<String> HONORIDOC_SUPPORT_SUFFIXES =
        Collections.unmodifiableList(new ArrayList<String>() {
            {
                // Built once at class initialization by an anonymous ArrayList subclass and
                // wrapped unmodifiable, so add or remove throws UnsupportedOperationException; the
                // 28 suffixes are lowercase with no dot, so "Report.XLSX" only matches once
                // reduced to "xlsx". Spreadsheet suffixes, eight in all, come first.
                add("xls");
                add("xlt");
                add("et");
                add("xlsx");
                add("xltx");
                add("csv");
                add("xlsm");
                add("xltm");
                // Nine word-processing and text suffixes, txt included.
                add("doc");
                add("dotx");
                add("txt");
                add("dot");
                add("wps");
                add("wpt");
                add("docx");
                add("docm");
                add("dotm");
                // Ten presentation suffixes; insertion order is kept, so indexOf follows this
                // order.
                add("ppt");
                add("pptx");
                add("pptm");
                add("ppsx");
                add("ppsm");
                add("pps");
                add("potx");
                add("potm");
                add("dpt");
                add("dps");
                // PDF is the last of the 28 entries.
                add("pdf");
            }
        });

    /**
     * 选择框确认标志
     **/
    public static final int FILEMANAGER_EXPLICIT_SURE = 25;

    /**
     * 选择框取消标志
     **/
    public static final int FILEMANAGER_EXPLICIT_CANCEL = 26;

    /**
     * 来自文件管理器
     */
    public static final String FILEMANAGER_EXPLICIT_FROM_FILE_MANAGER = "fileManager";

    /**
     * 保险箱
     */
    public static final String FILEMANAGER_EXPLICIT_FROM_STRONG_BOX_TAG = "strongBox";

    /**
     * 保险箱代理
     */
    public static final String FILEMANAGER_EXPLICIT_FROM_BOX_PROXY_TAG = "StrongBoxFragmentProxy";

    /**
     * 外部存储
     */
    public static final String FILEMANAGER_EXPLICIT_FROM_STORAGE_ACTIVITY_TAG = "storage";

    /**
     * 路径统一页面
     */
    public static final String FILEMANAGER_EXPLICIT_FROM_PATHUNIFY_ACTIVITY_TAG = "PathUnifyActivity";

    /**
     * 文件选择或保存页面
     */
    public static final String FILEMANAGER_EXPLICIT_FROM_FILE_PICK_SAVE_TAG = "FilePickOrSaveActivity";

    /**
     * 压缩文件预览页面
     */
    public static final String FILEMANAGER_EXPLICIT_FROM_ARCHIVE_PREVIEW_ACTIVITY_TAG = "ArchivePreviewActivity";

    /**
     * 分类文件列表页面
     */
    public static final String FILEMANAGER_EXPLICIT_FROM_CATEGORY_LIST_ACTIVITY_TAG = "CategoryFileListActivity";

    /**
     * 路径选择页面
     */
    public static final String FILEMANAGER_EXPLICIT_FROM_PICKPATH_ACTIVITY_TAG = "PickPathActivity";

    /**
     * 文件选择页面
     */
    public static final String FILEMANAGER_EXPLICIT_FROM_FILE_PICKER_ACTIVITY_TAG = "FilePickerActivity";

    /**
     * 时间间隔
     */
    public static final int TIME_LAPSE = 500;

    /**
     * 文件夹类型
     **/
    public static final int FOLDER_TYPE_N0_FILE = 0;

    /**
     * Folder type codes 0 to 3: no file, has file, server, share.
     */
    public static final int FOLDER_TYPE_HAS_FILE = 1;

    /**
     * Server folders take 2.
     */
    public static final int FOLDER_TYPE_SERVER = 2;

    /**
     * Shared folders take 3, the highest folder code.
     */
    public static final int FOLDER_TYPE_SHARE = 3;

    /**
     * 文件签名字节的长度
     */
    public static final int HEAD_LEN = 2;

    /**
     * Camel-case origin tags, unlike the lowercase ones above, so case must match exactly.
     */
    public static final String FROM_QUICKACCESS = "quickAccess";

    public static final String FROM_QUICKACCESS_MORE = "quickAccessMore";

    /**
     * Tag for the recently deleted list.
     */
    public static final String FROM_RECENTLY_DELETED = "recentlyDeleted";

    /**
     * A string "-1", not an int, so it is compared with equals, not ==.
     */
    public static final String INVALID_THEME_TYPE = "-1";

    /**
     * RAR格式文件的签名字节
     */
    public static final String RAR_MIMETYPE_HEX = "5261";
    /**
     * 7z格式文件的签名字节
     */
    public static final String SEVENZ_MIMETYPE_HEX = "377A";
    /**
     * Broadcast action for showing system files; a bare name rather than one qualified with a
     * package prefix.
     */
    public static final String SHOWHIDEFILE_BROADCAST = "ShowSysFile_Broadcast";
    /**
     * ZIP格式文件的签名字节
     */
    public static final String ZIP_MIMETYPE_HEX = "504B";
    /**
     * 位图最大尺寸
     */
    public static final int MAX_BITMAP_SIZE = 255;

    /**
     * With MAX_BITMAP_SIZE, bounds bitmap size from 96 to 255; no unit is attached.
     */
    public static final int MIN_BITMAP_SIZE = 96;

    /**
     * Fixed at false; any condition on it never holds.
     */
    public static final boolean INTERNET_VERSION = false;

    /** 输入流数据格式为gbk */
    public static final String GBK = "gbk";

    /** 输入流数据格式为utf-8 */
    public static final String UTF_8 = "UTF_8";
    /**
     * 源文件不存在：102
     */
    public static final int ERROR_CODE_SRC_FILE_NOT_EXIST = 102;

    /**
     * 目标文件不存在：103
     */
    public static final int ERROR_CODE_DEST_FILE_NOT_EXIST = 103;
    /**
     * 自动上传任务停止
     */
    public static final int AUTO_UPLOAD_TASK_STOP = 0x203;
    /**
     * 自动上传文件名含有非法字符
     */
    public static final int UPLOAD_FILE_ILLEGAL_CHAR = 0xCB;
    /**
     * 荣耀帐号已退出
     */
    public static final int STATE_HONORID_LOGOUT = 0x258;
    /**
     * 自动上传文件类型不合法
     */
    public static final int STATE_TYPE_NOT_SUPPORT_UPLOAD = 0x259;
    /**
     * 自动上传文件夹下合法文件个数0
     */
    public static final int STATE_AUTO_UPLOAD_SIZE_ERROR = 0x20D;
    /**
     * 自动上传服务正常结束
     */
    public static final int STATE_AUTO_UPLOAD_SUCCESS = 1;
    /**
     * 云端文件名长度过长
     */
    public static final int ERROR_CODE_FILE_NAME_TOOLONG = 10112;
    /**
     * 云端空间不足
     */
    public static final int ERROR_CODE_SPACE_NOT_ENOUGH = 10113;

    /**
     * 开始解压
     **/
    public static final int WHAT_EXPAND_FILE_START = 2;
    /**
     * 正在解压
     **/
    public static final int WHAT_EXPANDING_FILE = 3;
    /**
     * 预览错误
     **/
    public static final int WHAT_PREVIEW_ERROR = 4;
    /**
     * 释放文件完成
     **/
    public static final int WHAT_EXPAND_FILE_DONE = 5;
    /**
     * 预览解析完成
     **/
    public static final int WHAT_GAT_ARCHIVE_FILE_DONE = 6;
    /**
     * 空间不足
     **/
    public static final int WHAT_PREVIEW_LOW_SPACE = 7;
    /**
     * 解析过程出错
     **/
    public static final int WHAT_ARCHIVE_UNSUPPORT_ERROR = 8;

    /**
     * 解析结果完成的信号
     **/
    public static final int WHAT_GAT_ARCHIVE_FRAME_DONE = 1;

    /**
     * 解析结果开始的信号
     **/
    public static final int WHAT_GAT_ARCHIVE_FRAME_START = 0;

    /**
     * The WHAT_ message codes cover 0 to 12 once each, so a handler switch on them has no
     * overlaps; 9 sits between the unsupported error at 8 and the password prompt at 10.
     */
    public static final int WHAT_ARCHIVE_UNSUPPORT_PWD_ERROR = 9;

    /**
     * 输入密码的信号
     **/
    public static final int WHAT_PREVIEW_PWD = 10;

    /**
     * 密码错误
     **/
    public static final int WHAT_PREVIEW_UNSUPPORT_PWD_ERROR = 11;

    /**
     * 加密预览初始化
     **/
    public static final int WHAT_PREVIEW_ENCRYPT_INIT = 12;

    /**
     * 荣耀办公包名
     */
    public static final String PKG_HONOR_OFFICE = "com.hihonor.hnoffice";

    /**
     * PC助手包名
     */
    public static final String PKG_PCASSISTANT = "com.hihonor.pcassistant";
    /**
     * 浏览器包名
     */
    public static final String PKG_SOGOU_BROWSER = "sogou.mobile.explorer";
    /**
     * Further browser package names, one per constant.
     */
    public static final String PKG_UC_BROWSER = "com.UCMobile";
    public static final String PKG_LIEBAO_BROWSER = "com.ijinshan.browser_fast";
    public static final String PKG_BROWSER = "com.android.browser";
    /**
     * Desktop-mode explorer and system UI package names.
     */
    public static final String PKG_DESKTOP_BROWSER = "com.hihonor.desktop.explorer";
    public static final String PKG_DESKTOP_SYSTEMUI = "com.hihonor.desktop.systemui";
    public static final String PKG_QQ_BROWSER = "com.tencent.mtt";
    /**
     * Last browser package name in this group.
     */
    public static final String PKG_360_BROWSER = "com.qihoo.browser";
    /**
     * 打印分享蓝牙
     */
    public static final String PKG_HONOR_SHARE = "com.hihonor.android.instantshare";
    /**
     * Current and older print service package names; a check that names only one misses devices
     * with the other.
     */
    public static final String PKG_HONOR_PRINT = "com.hihonor.printassistant";
    public static final String PKG_HONOR_PRINT_OLD = "com.hihonor.printservice";
    /**
     * Platform package names for the download provider and Bluetooth.
     */
    public static final String PKG_DOWNLOAD = "com.android.providers.downloads";
    public static final String PKG_BLUETOOTH = "com.android.bluetooth";
    /**
     * The intent action and activity class that open print preview.
     */
    public static final String HONOR_PRINT_ACTION = "com.hihonor.print.acton.PREVIEW";
    public static final String HONOR_PRINT_ACTIVITY = "com.hihonor.print.ui.preview.PrintPreviewActivity";

    /**
     * 收藏中心包名
     **/
    public static final String PKG_COLLECT = "com.hihonor.collectcenter";
    /**
     * QQ
     **/
    public static final String PKG_QQ = "com.tencent.mobileqq";
    /**
     * 微信
     **/
    public static final String PKG_WECHAT = "com.tencent.mm";
    /**
     * 全局搜索控件
     **/
    public static final String PKG_ASSOCIATEASSISTANT = "com.hihonor.associateassistant";
    /**
     * 凌空输入法
     **/
    public static final String PKG_VIRTUALINPUT = "com.hihonor.virtualinput";

    /**
     * 微软应用管理包名
     */
    public static final String PKG_MICROSOFT_APPMANAGER = "com.microsoft.appmanager";

    /**
     * Java应用描述文件类型
     */
    public static final String JAVA_MIMETYPE = "text/vnd.sun.j2me.app-descriptor";
}
