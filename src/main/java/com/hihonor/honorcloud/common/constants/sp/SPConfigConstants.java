/*
 * Names the SharedPreferences files and entry keys used across the app, grouped by feature:
 * per-category filters, compress and extract choices, sort and grid-display position indexes 0 to
 * 15 with each index used once, and cloud, agreement, theme and quick-access flags. It also fixes
 * the numbers for a packed sort-info value: sort keys from SORT_BY_TYPE (0) to SORT_BY_TAG (5), an
 * ascending flag SORT_ASC (8) and a descending value SORT_DESC (0), with getDefaultSortInfo
 * computing the descending-by-time default. Apart from that method every member is a static final
 * constant, so the class holds no runtime state.
 */
package com.hihonor.honorcloud.common.constants.sp;

/**
 * SP保存的键值
 */
public class SPConfigConstants {
    /**
     * 是否首次升级
     */
    public static final String KEY_FIRST_UPGRADE = "key_first_upgrade";

    /**
     * One filter name per browsing category, covering audio, image, bookmark, video, document,
     * compress, storage, label and my files; each string is distinct, so no two categories share a
     * filter entry.
     */
    public static final String SP_AUDIO_FILTER = "audioFilter";

    public static final String SP_IMAGE_FILTER = "imageFilter";

    public static final String SP_BOOKMARK_FILTER = "bookmarkFilter";

    public static final String SP_VIDEO_FILTER = "videoFilter";

    public static final String SP_DOCUMENT_FILTER = "documentFilter";

    public static final String SP_COMPRESS_FILTER = "compressFilter";

    public static final String SP_STORAGE_FILTER = "storageFilter";

    public static final String SP_LABEL_FILTER = "labelFilter";

    public static final String SP_MYFILE_FILTER = "myFileFilter";

    /**
     * 压缩格式对应文本框的索引
     */
    public static final String KEY_COMPRESS_FORM = "compress_form";

    /**
     * 压缩文件路径
     */
    public static final String KEY_COMPRESS_PATH = "compress_path";

    /**
     * 压缩文件路径对应文本框的索引
     */
    public static final String KEY_COMPRESS_PATH_ITEM = "compress_path_item";

    /**
     * "compressForm" differs from KEY_COMPRESS_FORM ("compress_form") only in naming style, but
     * they are separate strings, so a value saved under one is not found under the other.
     */
    public static final String SP_COMPRESS_FORM = "compressForm";

    /**
     * 解压自定义位置
     */
    public static final String KEY_EXTRACT_CUSTOM_LOCATION = "extract_custom_location";

    /**
     * 解压显示位置
     */
    public static final String KEY_EXTRACT_DISPLAY_LOCATION = "extract_display_location";

    /**
     * 解压位置记录的选择项
     */
    public static final String KEY_EXTRACT_RECORD_SELECTION = "extract_record_selection";

    /**
     * 文档过滤排序排序索引
     */
    public static final int DOC_SORT_POSITION = 3;

    /**
     * 压缩文件排序索引
     */
    public static final int COMPRESS_SORT_POSITION = 4;

    /**
     * 应用文件排序索引
     */
    public static final int APP_SORT_POSITION = 5;

    /**
     * 收藏夹排序索引
     */
    public static final int BOOKMARKS_SORT_POSITION = 6;

    /**
     * 证件夹排序索引
     */
    public static final int CARD_SORT_POSITION = 8;
    /**
     * 本地文件（根目录）排序索引
     */
    public static final int LOCAL_SORT_POSITION = 7;

    /**
     * usb文件（根目录）排序索引
     */
    public static final int USB_SORT_POSITION = 9;

    /**
     * 网盘文件（根目录）排序索引
     */
    public static final int NET_DISK_SORT_POSITION = 10;

    /**
     * samba根目录文件排序索引
     */
    public static final int SAMBA_SORT_POSITION = 11;

    /**
     * 图片文件排序索引
     */
    public static final int IMAGE_SORT_POSITION = 0;

    /**
     * 图片文件宫格、列表展示索引
     */
    public static final int IMAGE_SHOW_GRID_POSITION = 12;

    /**
     * 视频文件宫格、列表展示索引
     */
    public static final int VIDEO_SHOW_GRID_POSITION = 13;

    /**
     * 存储空间文件宫格、列表展示索引
     */
    public static final int STORAGE_SHOW_GRID_POSITION = 15;

    /**
     * 最近删除文件宫格、列表展示索引
     */
    public static final int RECENTLY_DELETE_POSITION = 14;

    /**
     * 图片文件默认列表展示
     */
    public static final int IMAGE_SHOW_LIST = 1;

    /**
     * 音频文件排序索引
     */
    public static final int AUDIO_SORT_POSITION = 1;

    /**
     * 视频文件排序索引
     */
    public static final int VIDEO_SORT_POSITION = 2;


/****************************逐级排序begin**********************************************/

    /**
     * 按目录排序Tag
     */
    public static final int SORT_BY_DIR =4;

    /**
     * 按文件大小排序Tag
     */
    public static final int SORT_BY_SIZE = 2;

    /**
     * 按标签排序Tag
     */
    public static final int SORT_BY_TAG = 5;

    /**
     * 按文件名排序Tag
     */
    public static final int SORT_BY_NAME = 1;

    /**
     * 按时间排序Tag
     */
    public static final int SORT_BY_TIME = 3;

    /**
     * 按类别排序
     */
    public static final int SORT_BY_TYPE = 0;

    /**
     * 升序排序TAG
     */
    public static final int SORT_ASC = 8;

    /**
     * 降序排序TAG
     */
    public static final int SORT_DESC = 0;

    /**
     * Preference name for a packed sort-info value; ALL_SORT_INFO further down is a different
     * string ("allSortInfo"), so the two names never reach the same entry.
     */
    public static final String SORT_INFO = "sortInfo";

    /**
     * 排序信息二进制位数
     */
    public static final int SORT_INFO_BINARY_COUNT = 4;

    /**
     * 最大值(二进制每位都为1)
     */
    public static final long SORT_FOUR_BINARY_MAX = 15;

    /**
     * Mask for the low 3 bits (binary 111), which hold every sort key from 0 to 5, while SORT_ASC
     * (8) sits on the next bit up: for 9, ascending by name (8 | 1), masking with 7 leaves 1,
     * SORT_BY_NAME, and masking with 8 leaves 8, ascending.
     */
    public static final int SORT_THREE_BINARY_MAX = 7;

    /**
     * Equals 0xFFFFFF, the low 24 bits all set, in the same all-ones way that SORT_FOUR_BINARY_MAX
     * is the low 4 bits set.
     */
    public static final int SORT_SORT_BINARY_MAX = 16777215;

    /**
     * 默认排序信息：降序、按时间排序
     */
    public static final long DEFAULT_SORT_INFO = getDefaultSortInfo();
    /**
     * 初始化排序
     */
    public static final String INIT_SORT = "InitSort";
    /**
     * 初始化首页排序
     */
    public static final String INIT_CATEGORY_FOLDER = "InitCategoryFolder";
    /**
     * 初始化存储排序
     */
    public static final String INIT_STORAGE_FOLDER = "InitStorageFolder";
    /**
     * 云盘是否显示
     */
    public static final String IS_HN_CLOUD_SHOW = "isHnCloudShow";
    /**
     * 百度云盘是否显示
     */
    public static final String IS_BAIDU_CLOUD_SHOW = "isBDCloudShow";
    /**
     * 预览界面是否显示为宫格
     */
    public static final String IS_PRE_SHOW_GRID = "isPreShowGrid";
    /**
     * 包名
     */
    public static final String SP_PACKAGE_NAME = "package_name_sp";
    /**
     * 版本名称
     */
    public static final String SP_VERSION_NAME = "version";
    /**
     * sp文件名称
     */
    public static final String SP_SETTING = "MyPrefsFile";
    /**
     * 文件管理sp文件名称
     */
    public static final String FILE_MGR_SHAREDPREFERENCES = "FileManager_SP";
    /**
     * Names for the current state of each main page; only CURRENT_SETTING has a key_ prefix in its
     * value, so its stored name is "key_current_setting", not "current_setting".
     */
    public static final String CURRENT_CATEGORY = "current_category";
    public static final String CURRENT_CLOUD = "current_cloud";
    public static final String CURRENT_RECENT = "current_recent";
    public static final String CURRENT_MINE = "current_mine";
    public static final String CURRENT_SETTING = "key_current_setting";
    /**
     * "has_init" differs from OpenTypeConstants.HAS_INIT ("hasInit"); an entry written under one
     * name is not found under the other.
     */
    public static final String HAS_INIT = "has_init";
    /**
     * Distinct from SORT_INFO ("sortInfo"), so a value saved under one name is not read back under
     * the other.
     */
    public static final String ALL_SORT_INFO = "allSortInfo";
    /**
     * Differs from IS_PRE_SHOW_GRID ("isPreShowGrid"), whose comment ties it to the preview
     * screen, so the grid choice is kept as two separate entries.
     */
    public static final String IS_SHOW_GRID = "isShowGrid";

    /**
     * 文档类型
     */
    public static final String SP_DOCUMENT_TYPE = "documentType";

    /**
     * 存储sp 预览界面分类设置图片过滤界面 图片尺寸获取SET_IMAGE_SIZE_OPTION 为自定义项后的数值
     */
    public static final String SET_IMAGE_FILTER_SIZE = "image_custom_size";

    /**
     * 存储sp 图片过滤 可选尺寸项
     */
    public static final String SET_IMAGE_SIZE_OPTION = "size_image_option";

    /**
     * 存储sp
     * 是否使能自定义过滤尺寸
     */
    public static final String SP_IMAGE_FILTER_SIZE = "image_filter_size";

    /**
     * 是否需要重命名
     */
    public static final String KEY_RENAME_FILE = "is_need";
    /**
     * 重命名标记
     */
    public static final String SP_RENAME_SIGN = "rename_info";

    /**
     * 网盘配置信息
     */
    public static final String KEY_NETDISK_CONFIG = "netdisk_fun_config";
    /**
     * 是否已经拿到过网盘配置
     */
    public static final String KEY_GOT_NETDISK_CONFIG = "has_got_netdisk_config";
    /**
     * 存储sp
     * 本地语言
     */
    public static final String KEY_LOCALE_LANGUAGE = "key_locale_language";
    /**
     * 存储sp
     * 是否为本地语言
     */
    public static final String IS_LOCALE_LANGUAGE = "is_locale_language";
    /**
     * 主题类型
     */
    public static final String KEY_THEME_TYPE = "key_theme_type";
    /**
     * 主题类型
     */
    public static final String SP_THEME_TYPE = "theme_type";
    /**
     * 提示是否已点击
     */
    public static final String KEY_TIP_CLICK = "tip_isClicked";

    /**
     * 快捷访问提示是否已点击
     */
    public static final String KEY_TIP_CLICK_QUICK = "tip_isClicked_quick";
    /**
     * 索引
     */
    public static final String KEY_CURRENT_INDEX = "key_current_index";
    /**
     * 存储sp 云盘开关状态
     */
    public static final String SP_CLOUD = "cloud_switch";
    /**
     * Has no comment of its own; its value "init_client" is distinct from every other name in the
     * class, HAS_INIT ("has_init") included.
     */
    public static final String SP_INIT_CLIENT = "init_client";
    /**
     * 存储sp 云盘开关
     */
    public static final String KEY_CLOUD_SWITCH = "switch";

    public static final String SP_CLOUD_FIRST_LOGIN_TIME = "cloud_first_login_time";
    /**
     * 默认apk
     */
    public static final String SP_DEFAULTAPK = "defaultApk";

    /**
     *  开箱默认apk
     */
    public static final String SP_BOX_DEFAULTAPK = "box_defaultApk";

    /**
     * 首次安装的apk数量
     */
    public static final String SP_INSTALL_APK_COUNT = "install_apk_count";

    /**
     * 隐私协议初始版本号
     */
    public static final String SP_PRIVACY_INIT_VERSION = "agreements_init_version";

    /**
     * 删除操作标签
     */
    public static final String SP_LOCAL_DELETED_FLAG = "local_deleted_flag";
    /**
     * 最近删除操作标签
     */
    public static final String SP_RECENTLY_DELETED_FLAG = "recently_deleted_flag";
    /**
     * 默认隐私协议版本
     */
    public static final long DEFAULT_PRIVACY_VERSION = 20201123L;

    /**
     * 协议检查时间
     */
    public static final String SP_TERM_CHECK_TIME = "agreements_check_time";

    /**
     * 协议对话框是否显示
     */
    public static final String AGR_IS_DIALOG_SHOW = "agr_is_dialog_show";

    /**
     * 所有云盘状态SP
     */
    public static final String KEY_CLOUD_SHOW_STATE = "key_cloud_show_state";
    /**
     * 所有云盘状态的变化 SP
     */
    public static final String KEY_CLOUD_SHOW_CHANGE_STATE = "show_cloud_space_change";

    /**
     * 保险箱不再提示
     */
    public static final String KEY_STRONG_BOX_NO_PROMPT = "strongbox_no_prompt";

    /**
     * 通用首次上报
     */
    public static final String KEY_COMMON_FIRST_REPORT = "key_common_first_report";

    /**
     * 是否已自动上传开关提示框
     */
    public static final String KEY_AUTO_UPLOAD_CLICK_CANCEL = "auto_upload_click_cancel";

    /**
     * 分类上传二次弹框
     */
    public static final String QUICK_ACCESS_UPLOAD_CONFIRM = "quick_access_upload_confirm";
    /**
     * 初始化我的文件路径目录是否成功
     */
    public static final String KEY_MY_FILE_PATH_HAS_INIT = "myFilePathHasInit";
    /**
     * 我的文件路径统一
     */
    public static final String SP_MY_FILE_PATH_UNIFY = "myFilePathUnify";
    /**
     * 百度云盘状态SP
     */
    public static final String KEY_BAIDU_CLOUD_SHOW_STATE = "key_baidu_cloud_show_state";
    /**
     * 百度云盘状态的变化 SP
     */
    public static final String KEY_BAIDU_CLOUD_SHOW_CHANGE_STATE = "show_baidu_cloud_space_change";
    /**
     * 是否是第一次进入文件类型文件浏览中
     */
    public static final String KEY_FIRST_ENTER = "first_enter_vision_1";
    /**
     * 快捷访问是否已排序
     */
    public static final String QUICK_ACCESS_IS_SORT = "quick_access_is_sort";
    /**
     * 快捷访问原始排序
     */
    public static final String QUICK_ACCESS_ORIGINAL_SORT = "quick_access_original_sort";

    public static final String SP_TAB_SIGN = "sp_tab_sign";
    /**
     * 存储状态时间
     */
    public static final String KEY_STORAGE_STATE_TIME = "key_storage_state_time";
    /**
     * 卡片持久缓存的sp
     */
    public static final String MINE_CARD_INFO_SP = "mine_card_info";
    /**
     * 卡片持久缓存的等级码的sp
     */
    public static final String MINE_CARD_INFO_SP_GRADE_CODE = "mine_card_info_grade_code";

    /**
     * SharedPreferences names are case-sensitive, so this must be written exactly as "HonorID";
     * "honorid" would name a different entry.
     */
    public static final String SP_HONORID = "HonorID";

    /**
     * 是否是热门游戏点击进来
     */
    public static final String KEY_HOTGAME_CLICK = "Key_HotGame_Click";

    /**
     * 浏览页Samba是否显示
     */
    public static final String KEY_BROWSER_SAMBA_IS_SHOW = "browser_samba_is_show";

    /**
     * 默认排序信息
     *
     * @return 降序、按时间排序
     */
    public static long getDefaultSortInfo() {
        // Shifts the order value left by SORT_INFO_BINARY_COUNT and ORs in the sort key:
        // (SORT_DESC 0 << 4) | SORT_BY_TIME 3 gives 3, and the int result widens to long. Every
        // operand is a compile-time constant, so DEFAULT_SORT_INFO, which calls this method while
        // the class initialises and is declared above it, already gets 3.
        return (SORT_DESC << SORT_INFO_BINARY_COUNT) | SORT_BY_TIME;
    }

    /**
     * 分类引导
     */
    public static final String SP_CATEGORY_GUIDE = "category_guide";

    /**
     * 纯净文件开关
     */
    public static final String SP_PURE_FILE_SWITCH = "pure_file_switch";

    /**
     * 下载保存路径
     */
    public static final String SP_DOWNLOAD_PATH = "download_save_path";

    /**
     * 下载路径
     */
    public static final String DOWNLOAD_PATH = "download_path";

    /**
     * 分类卡片
     */
    public static final String SP_CLASSIFICATION_CARD = "classification_card";

    /**
     * 存储sp 是否移动过下载目录的数据
     */
    public static final String KEY_MOVED_DOWNLOAD_FILES = "moved_download_files";

    /**
     * 是否有克隆路径
     */
    public static final String KEY_HAS_PATH_FOR_CLONE = "key_has_path_for_clone";
    /**
     * 克隆路径
     */
    public static final String KEY_PATH_FOR_CLONE = "key_path_for_clone";

    /**
     * 快捷访问是否已移动
     */
    public static final String SP_QUICK_ACCESS_MOVED = "quick_access_moved";

    /**
     * 快捷访问是否显示
     */
    public static final String KEY_QUICK_ACCESS_DISPLAY = "quick_access_display";
}
