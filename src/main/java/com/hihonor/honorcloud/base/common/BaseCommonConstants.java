/*
 * Groups string keys, integer codes, intervals and bit masks that several modules share: intent
 * and tracker keys, preference file and key names, notification ids, request codes and animation
 * durations. Nested interfaces and static classes scope each group. Interface fields are
 * implicitly public static final, so both kinds of group are read the same way, as
 * BaseCommonConstants.Group.NAME. The only derived values are the sync-config paths, which are
 * built from MODULE_NAME at compile time.
 */
package com.hihonor.honorcloud.base.common;

/**
 * BaseCommonConstants
 */
public class BaseCommonConstants {
    public static final String HN_FILEMANAGER_PACKAGE_NAME = "com.hihonor.filemanager";

    /**
     * DUMMY_CLASS_NAME is a class inside the package named by PACKAGE_HONORID_NAME, so the two
     * strings together can name one explicit component and must stay consistent with each other.
     */
    public static final String PACKAGE_HONORID_NAME = "com.hihonor.id";

    public static final String DUMMY_CLASS_NAME = "com.hihonor.id.api.common.apkimpl.DummyActivity";

    /**
     * A fully qualified activity name held as a string, so it can be referenced, for example in a
     * ComponentName, without a compile-time dependency on that class.
     */
    public static final String RECENTLY_DELETE_CLASS_NAME =
            "com.hihonor.honorcloud.view.activity.recycle.RecentlyDeletedActivity";

    /**
     * Each value here matches its constant's own spelling except SERACH_RECENT_OPENTYPE, whose
     * value starts with "search"; refer to the constants rather than retyping the literals.
     */
    public static final String SERACH_RECENT_DELETE = "serachRecentDelete";

    public static final String SERACH_RECENT_DOWNLOAD = "serachRecentDownload";

    public static final String NET_DISK_OPENTYPE = "netDiskOpenType";

    public static final String NET_DISK_MOVE_OR_COPY = "netDiskMoveOrCopy";

    public static final String NET_DISK_SAVEAS = "netDiskSaveAs";

    public static final String NET_DISK_SHARE = "netDiskShare";

    public static final String NET_DISK_DELETE = "netDiskDelete";

    public static final String RENAME_FILE = "renameFile";

    public static final String REVERT_OR_DELETE = "revertOrDelete";

    public static final String SERACH_RECENT_OPENTYPE = "searchRecentOpenType";

    public static final String JOINER = " - ";

    /**
     * Both click intervals are in the same unit, and the split variant is the shorter one, 300
     * against 500.
     */
    public static final int CLICK_TIMEOUT = 500;

    public static final int SPLIT_CLICK_TIMEOUT = 300;

    public static final String AUTO_UPLOAD = "auto_upload";

    public static final String AUTO_UPLOAD_TRIGGERPAGE = "auto_upload_triggerPage";

    public static final String AUTO_UPLOAD_APPID = "auto_upload_appId";

    /**
     * The value begins with "&", so it joins correctly only onto a URL that already has a query
     * string; after a bare path such as "/page", a "?" must come first.
     */
    public static final String SMARTROBOT_DARK_PARAM = "&themeName=dark";

    /**
     * Settings is 1 and quick access is 0, so any int lookup that falls back to a default of 0
     * lands on the quick-access code.
     */
    public static final int AUTO_UPLOAD_SETTING_PAGE = 1;

    public static final int AUTO_UPLOAD_QUICKACCESS_PAGE = 0;

    public static final int GET_SCREEN_STATUS_ERROR = 8000;

    public static final String POWERKIT_APPLY_SP = "powerkit_apply_sp";

    /**
     * The five notification ids run consecutively from 1010101 to 1010105. Each kind of
     * notification needs its own value, because posting with an id that is already shown replaces
     * that notification instead of adding a new one.
     */
    public static final int DELETE_NOTIFICATION_ID = 1010101;

    public static final int DELETE_POP_NOTIFICATION_ID = 1010102;

    public static final int RESTORE_NOTIFICATION_ID = 1010103;

    public static final int RESTORE_POP_NOTIFICATION_ID = 1010104;

    public static final int FILE_OPERATION_NOTIFICATION_ID = 1010105;

    public static final String SP_AUTO_UPLOAD = "sp_auto_upload";

    public static final String KEY_AUTO_UPLOAD = "key_auto_upload";

    public static final String PUSH_TOKEN = "HiSyncAccountpushToken";

    public static final String BACKUPOPTION_SPFILE = "cloudbacksettings";

    /**
     * 协议类型
     */
    public static final short AGR_TYPE_PRIVACY = 10013;

    /**
     * 协议类型
     */
    public static final short AGR_TYPE_LEGAL_PRIVACY = 10000;

    /**
     * 协议类型
     */
    public static final short AGR_TYPE_TERMS = 125;

    /**
     * 开机状态相关
     *
     */
    public interface BootStatus {
        /**
         * SP 名字
         */
        String BOOT_STATUS_SP_NAME = "boot_status";

        /**
         * boot_satatus列表 长度
         */
        int MAX_RECORDS_NUM = 10;

        /**
         * key_name HonorId登录状态
         */
        String LOGIN_STATUS = "login_status";

        /**
         * key_name SecureToken加密异常
         */
        String ST_ENCRYPT_ERROR = "st_encrypt_error";

        /**
         * key_name SecureToken解密异常
         */
        String ST_DECRYPT_ERROR = "st_decrypt_error";

        /**
         * key_name HonorId UID状态
         */
        String ST_UID_STATUS = "st_uid_status";

        /**
         * key_name 是否开机自动跳转到主页面
         */
        String NAV_TO_MAIN_STATUS = "nav_to_main_status";

        /**
         * key_name KeyStore生成KEY异常码
         */
        String KEYSTORE_GENERATE_KEY = "keystore_generate_key";

        /**
         * key_name 是否执行过开机登录用户一致性检查
         */
        String ACCOUNT_SP_CLEAR = "account_sp_clear";

        /**
         * key_value  默认值
         */
        int MASK_DEFAULT = 0;

        /**
         * key_value  开启hicloud配置每次引导都出（无限次数）
         */
        int V3_CONFIG_TIME = 4;

        /**
         * key_value  值是true
         */
        int CONFIG_TAG_TRUE = 1;

        /**
         * key_name  SecureToken为空（只该标志表示secureToken没有写入）
         */
        int MASK_ST_EMPTY = 1;

        /**
         * key_name  SecureToken没有更新（该标志位有效时，需要结合其他三个标志一起判断）
         */
        int MASK_ST_EQUAL = 2;

        /**
         * key_name  SecureToken，UID，mServiceTokenInfo三者均为空（该标志表示没有登录成功的结果回来）
         */
        int MASK_UID_EMPTY = 4;

        /**
         * key_name  UID没有变化
         */
        int MASK_UID_EQUAL = 8;

        /**
         * key_value  若应用未配置成功，易刷机分身的secureToken为空并且UID为空，此时要设置本标志位表示应用没有适配成功
         */
        int MASK_HONORID_LOGINED = 1;

        /**
         * key_value  应用启动时自己已经调过登录接口，若secureToken和UID都没有发生变化，则当前用户不支持多用户，但适配成功
         */
        int MASK_HONORID_LOGIN_EXCEPTION = 4;

        /**
         * keystore_generate_key生成Key失败（1）
         */
        int MASK_KEYSTORE_GENERATE_KEY = 1;

        /**
         * st_encrypt_error 加密失败（1）
         */
        int MASK_ST_ENCRYPT_ERROR = 1;

        /**
         * st_decrypt_error 解密失败（1）
         */
        int MASK_ST_DECRYPT_ERROR = 1;

        /**
         * account_sp_clear 开机把帐号相关的所有SP清空（1）
         */
        int MASK_ACCOUNT_SP_CLEAR = 1;

        /**
         * 全部引导完成标志（2）
         */
        int IS_ALL_GUIDE_OVER_TRUE = 2;

        /**
         * 登录用户一致标志（16）
         */
        int IS_LOGIN_CONSISTENT = 16;
    }

    /**
     * SP 文件名
     *
     */
    public interface SP {
        /**
         * A SharedPreferences file name; every reader and writer must pass this exact string to
         * reach the same file.
         */
        String USERINFO_SPFILE = "com.hihonor.android.sync_settings_cfg";
    }

    /**
     * 公测运营相关
     *
     */
    public interface Beta {
        /**
         * Fragment tags. A lookup by tag finds only a fragment that was added under the identical
         * string, so both sides must use these constants.
         */
        String FRAGMENT_TAG_BETA = "beta";

        String FRAGMENT_TAG_BETAPASS = "beta_pwd";

        /**
         * The ro. prefix marks read-only Android system properties that are fixed at boot.
         */
        String RO_BUILD_BETA = "ro.build.beta";

        String RO_BUILD_BETA_5_0 = "ro.config.beta_sec_ctrl";

        String HN_BETA_SKIP = "mscw.beta.skip";
    }

    /**
     * 统一入口相关
     *
     */
    public interface UniformGuide {
        /**
         * The two message codes differ, 1002 against 1001, so the open timeout and the log-off
         * timeout can be told apart when handled in the same place.
         */
        int MSG_PHONEFINDER_OPEN_TIMEOUT = 1002;

        int MSG_PHONEFINDER_LOGOFF_TIMEOUT = 1001;

        long OPEN_TIMEOUT = 40000L;

        String GUIDE_PHONE_FINDER_ONLY = "guide_phone_finder_only";

        String PHONEFINDER_RESULT = "phonefinder_result";

        //外部是否需要引导的参数key
        String EXTERNAL_GUIDE_PARAMETER_KEY = "need_guide";

        /**
         * EXTERNAL_GUIDE_TRUE and TRUE hold the same text, so equals() against either gives the
         * same answer. Strings that arrive in intent extras may not be the same object, so compare
         * with equals, not ==.
         */
        String EXTERNAL_GUIDE_TRUE = "true";

        String FALSE = "false";

        String TRUE = "true";

        //是否来自查找设备引导
        String IS_FROM_PHONEFINDER_GUIDE = "is_from_phonefinder_guide";

        //是否已完成信任环校验
        String HONORID_INTENT_PARAM_IS_TRUST_RING_FINISHED = "is_trust_ring_finished";

        //是否已经完成密码验证
        String HONORID_INTENT_PARAM_IS_PASSWORD_VERIFY_FINISHED = "is_password_verify_finished";

        //honorid登录模块向uniformguide传递的启动来源
        String GUIDE_INTENT_PARAM_START_SOURCE_KEY = "start_source";

        //启动来源：honorid登录
        String GUIDE_INTENT_PARAM_START_SOURCE_HONORID_LOGIN = "honorid_login";

        /**
         * 同意申明的action
         */
        String AGREE_UNIFY_UPDATE_ACTION = "com.hihonor.id.AgreeUpdate";
    }

    /**
     * http config
     *
     */
    public interface SyncConfig {
        /**
         * Boolean state is spelled out as text here. Matching with equals is exact and
         * case-sensitive, so "True" matches neither value.
         */
        String CONFIG_VALUE_TRUE = "true";

        String CONFIG_VALUE_FALSE = "false";

        String SYNC_CONFIG_SP_NAME = "syncConfig";

        String LANGUAGE_VERSION = "language_version";

        String LANGUAGE_DEFAULT_VALUE_EN_US = "en-US";

        String MODULE_NAME = "syncConfig";

        /**
         * Concatenated at compile time to "/syncConfig/string/sync_config_strings.xml". Renaming
         * MODULE_NAME moves this path and SERVICE_ICON_PATH together, but it leaves
         * SYNC_CONFIG_SP_NAME unchanged.
         */
        String LANGUAGE_PACKAGE_PATH = "/" + MODULE_NAME + "/string/sync_config_strings.xml";

        /**
         * Ends with a slash, so an icon file name can be appended directly, giving
         * "/syncConfig/icon/" + name.
         */
        String SERVICE_ICON_PATH = "/" + MODULE_NAME + "/icon/";

        String LANGUAGE_RESOURCE_TAG = "resource";

        String LANGUAGE_ATTRIBUTE_NAME = "name";

        String LANGUAGE_ATTRIBUTE_VALUE = "value";

        String LANGUAGE_TEXT_TAG = "text";

        String SERVICE_DATA_NUM_RESULT_STATUS = "status";

        String SERVICE_DATA_NUM_RESULT_DATA = "data";

        String SERVICE_DATA_NUM_RESULT_SUMNUM = "sumNum";

        String SERVICE_DATA_NUM_PARAMS_TYPEIDS = "typeIds";

        /**
         * The value is a single comma. String.split takes a regex, and a comma needs no escaping
         * there.
         */
        String APPLICATION_SPLIT_DOT = ",";

        String ACTION_PARSE_CONFIG_FINISH = "action_parse_config_finish";
    }

    public interface Permission {
        String EXTRA_HIDE_INFO_BUTTON = "hideInfoButton";
    }

    public interface RequestCode {
        /**
         * Results come back matched by equality on this code. Request codes for activity results
         * must fit in the lower 16 bits (at most 65535), which 20001 does.
         */
        int SETTING_PERMISSION = 20001;
    }

    public interface SearchAnimDuration {
        /**
         * A duration of 0 makes an animator jump straight to its end value; LONG_DURATION gives a
         * visible 350 run.
         */
        int SEARCH_BAR_DURATION = 0;

        int LONG_DURATION = 350;
    }

    public interface BrowserAnim {
        String LEFT_TOP_X = "left_top_x";

        String LEFT_TOP_Y = "left_top_y";

        String SMALL_WIDTH = "small_width";

        String SMALL_HEIGHT = "small_height";

        String BIAS_IN_X = "bias_in_x";

        String BIAS_IN_Y = "bias_in_y";
    }

    public static class PrivacyClickSource {
        public static final String FIRST_BOOT = "first_boot";

        public static final String ABOUT_PAGE = "about_page";

        public static final String TERMS_UPDATE = "terms_update";
    }

    /**
     * tracker 常量
     */
    public interface TrackerConstants {
        String PROCESS_ID = "processId";

        String TRACE_ID = "traceId";

        String CURRENT_COMPONENET = "currentComponent";

        String ENTER_FROM = "enterFrom";

        /**
         * The ENTER_FROM codes are zero-padded four-character strings, "0001" to "0007". As
         * strings, "0001" and "1" are different values, so parsing a code to int and back would
         * not restore it.
         */
        String ENTER_FROM_PUSH_NOTIFICATION = "0001";

        String ENTER_FROM_URI_SCHEME = "0002";

        String ENTER_FROM_HISYNC_SETTING = "0003";

        String ENTER_FROM_GALLERY_LOGIN = "0004";

        String ENTER_FROM_DBANK = "0005";

        String ENTER_FROM_OTHER_EXTERNAL = "0006";

        String ENTER_FROM_LOCAL_NOTIFICATION = "0007";
    }

    /**
     * 紧急通知
     */
    public interface UrgencyNotice {
        /**
         * 配置文件根路径
         */
        String CONFIG_ROOT_PATH = "urgency";

        /**
         * 错误码后台服务器错误代码
         */
        int SERVER_ERROR_CODE = 9999;

        /**
         * 错误码的key
         */
        String ERROR_NO = "errorNo";

        String TYPE_WEB = "web";

        String SCENARIO_ID = "scenarioId";

        String LAST_NOTIFY_TIME = "last_notify_time";
    }

    public interface ProcessPush {
        int SIGN_VERSION_VALUE = 2;

        String JSON_KEY_SIGN = "sign";

        String JSON_KEY_SIGN_V2 = "signV2";
    }

    public interface TokenConstants {
        /**
         * Padded with a space on each side so it can be concatenated between other log text
         * without running words together.
         */
        String LOG_TAG_AT_OPERATION = " [AT OPERATION] ";
    }

    /**
     * 屏幕模式
     */
    public interface ScreenCutoutMode {
        int LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS = 1;
    }

    //前台应用推荐
    public interface AppRecommend {
        int MSG_ADD_RECMEND_TAB = 1001;

        int STATUS_ENABLE = 1;

        int STATUS_DISABLE = 0;

        long MSG_DELAY = 2000;

        /**
         * Equals 24 × 60 × 60 × 1000, one day in milliseconds.
         */
        long ONE_DAY = 86400000L;

        int DEFAULT_BRAND = 1;

        public static final int HORNOR_BRAND = 2;
    }

    // 全局开关状态
    public static class ItemSwitchStatusList {
        /**
         * 备份总开关
         */
        public static final String BACKUP_ITEM_SWTICH = "backup_key";
    }

    /**
     * 配置完成标识
     *
     */
    public interface ConfigConstants {
        /**
         * 配置完成标识，默认false，全部配置成功后写为true
         */
        String CONFIG_TAG_OLD = "is_already_configed_new";

        /**
         * 配置完成标识，默认false，全部配置成功后写为true
         */
        String CONFIG_TAG_V3 = "is_already_configed_new_v3";

        /**
         * 配置完成标识，默认false，全部配置成功后写为true
         */
        String CONFIG_TAG_V4 = "is_already_configed_V4";

        /**
         * 配置完成标识，默认false，全部配置成功后写为true
         */
        String CONFIG_TAG_V5 = "is_already_configed_V5";

        /**
         * 配置完成标识（NMD），默认false，全部配置成功后写为true
         */
        String CONFIG_TAG_OLD_NMD = "server_config_flag";

        /**
         * 配置完成标识，默认false，全部配置成功后写为true
         */
        String CONFIG_TAG_V6 = "is_already_configed_V6";

        /**
         * 配置完成标识，默认false，全部配置成功后写为true
         */
        String CONFIG_TAG_V7 = "is_already_configed_V7";
    }

    /**
     * 外置模块参数
     *
     */
    public static class ExternalModule {
        /**
         * 模块入口
         */
        public static final String MODULE_KEY = "module";

        /**
         * Dbank入口
         */
        public static final String MODULE_DBANK = "dbank";

        /**
         * 空间共享入口
         */
        public static final String MODULE_SPACE_SHARE = "spaceShare";

        /**
         * 其他
         */
        public static final String MODULE_OTHER = "other";

        /**
         * 通讯录
         */
        public static final String MODULE_CONTACTS = "contacts";

        /**
         * 备忘录
         */
        public static final String MODULE_NOTEPAD = "notepad";

        /**
         * 短信
         */
        public static final String MODULE_SMS = "sms";

        /**
         * 日程
         */
        public static final String MODULE_CALENDAR = "calendar";
    }

    /**
     * Codes run from 0 to 4. 0 means no connection and 1 is Wifi, while 2, 3 and 4 match the cell
     * generation, so any code above 1 is cellular.
     */
    public interface NetworkType {
        /**
         * 当前没有网络连接
         */
        int NETWORK_CONNECTION_UNKNOWN = 0;

        /**
         * Wifi
         */
        int NETWORK_WIFI = 1;

        /**
         * 2g
         */
        int NETWORK_CELL_2G = 2;

        /**
         * 3g
         */
        int NETWORK_CELL_3G = 3;

        /**
         * 4g
         */
        int NETWORK_CELL_4G = 4;
    }

    public static class DefaultAddress {
        //默认云地址
        public static final String CLOUD = "";
    }
}
