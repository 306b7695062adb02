/*
 * Holds compile-time constants: nine-digit event ids, string keys, and small integer codes grouped
 * by name prefix. The class has no methods and no state. Because each field is a static final
 * primitive or String set from a constant expression, Java copies its value into the code that
 * reads it, so any code that reads a changed value must be recompiled. Many groups reuse the same
 * small numbers, so a code has meaning only together with the group it is read against.
 */
package com.hihonor.honorcloud.common.constants;

public class ReporterConstant {
    /**
     * Zero is also the value of CLOUD_MOBILE_OPEN, TYPE_INDEX_DIR, LABEL_EDIT_BOTH and
     * SETTING_SWITCH_OFF, so a zero on its own cannot be told apart from those codes.
     */
    public static final int INVALID_VALUE = 0;

    public static final String ID = "id";

    /**
     * Success is 1 and failure is 2, so INVALID_VALUE (0) lies outside this pair.
     */
    public static final int FLAG_SUCCESS = 1;

    public static final int FLAG_FAILURE = 2;

    /**
     * The main category codes run 1 to 6 here, then 7 to 9, then 0x0A to 0x0E further down, with
     * no value repeated among them.
     */
    public static final int CATEGORY_IMAGE = 0x00000001;

    public static final int CATEGORY_VIDEO = 0x00000002;

    public static final int CATEGORY_DOCUMENT = 0x00000003;

    public static final int CATEGORY_AUDIO = 0x00000004;

    public static final int CATEGORY_ARCHIEVE = 0x00000005;

    public static final int CATEGORY_APPLICATION = 0x00000006;

    /**
     * The codes 9, 8 and 7 are declared in falling order (STRONGBOX, UDISK, LIST), so the next
     * free code cannot be read off the last line.
     */
    public static final int CATEGORY_STRONGBOX = 0x00000009;

    public static final int CATEGORY_UDISK = 0x00000008;

    public static final int CATEGORY_LIST = 0x00000007;

    /**
     * COLLECT, LABEL and MORE_FILE restart at 1 to 3 and equal CATEGORY_VIDEO, CATEGORY_IMAGE and
     * CATEGORY_DOCUMENT, so a plain equality test on one of these numbers matches both names.
     */
    public static final int CATEGORY_COLLECT = 0x00000002;

    public static final int CATEGORY_LABEL = 0x00000001;

    public static final int CATEGORY_MORE_FILE = 0x00000003;

    /**
     * In decimal these are HONORSHARE 13, NETNEIBOR 11, SOURCE 12, CLOUD_DRIVE 10 and BAIDUCLOUD
     * 14, which completes the run from 1 to 14.
     */
    public static final int CATEGORY_HONORSHARE = 0x0000000D;

    public static final int CATEGORY_NETNEIBOR = 0x0000000B;

    public static final int CATEGORY_SOURCE = 0x0000000C;

    public static final int CATEGORY_CLOUD_DRIVE = 0x0000000A;

    public static final int CATEGORY_BAIDUCLOUD = 0x0000000E;

    /**
     * These equal CATEGORY_DOCUMENT (3) and CATEGORY_ARCHIEVE (5) by value.
     */
    public static final int NET_DISK = 0x00000003;

    public static final int BAIDU_NET_DISK = 0x00000005;

    /**
     * The screen codes run from 1 to 0x0C (12) in declaration order, each one distinct.
     */
    public static final int OPEN_FILE_MANAGER_MAIN_ACTIVITY = 0x00000001;

    public static final int OPEN_FILE_MANAGER_ARCHIVE_PREVIEW_ACTIVITY = 0x00000002;

    public static final int OPEN_FILE_MANAGER_STORAGE_ACTIVITY = 0x00000003;

    public static final int OPEN_FILE_MANAGER_PICKPATH_ACTIVITY = 0x00000004;

    public static final int OPEN_FILE_MANAGER_PICKFILE_ACTIVITY = 0x00000005;

    public static final int OPEN_FILE_NETDISK_ACTIVITY = 0x00000006;

    public static final int OPEN_FILE_PRIVACY_ACTIVITY = 0x00000007;

    public static final int OPEN_FILE_WIDGET_EDIT_ACTIVITY = 0x00000008;

    public static final int OPEN_FILE_HANDOFF_ACTIVITY = 0x00000009;

    public static final int OPEN_FILE_BIND_FINGERPRINT_ACTIVITY = 0x0000000A;

    public static final int OPEN_WIDGET_FILE_DETAIL_ACTIVITY = 0x0000000B;

    public static final int OPEN_FILE_LABEL_ACTIVITY = 0x0000000C;

    /**
     * The codes run 1 to 5, and SOURCE_SELF and SOURCE_OTHER_APP below reuse 1 and 2.
     */
    public static final int SOURCE_ADD = 0x00000001;

    public static final int SOURCE_CLOSE = 0x00000002;

    public static final int SOURCE_OPEN = 0x00000003;

    public static final int SOURCE_SORT = 0x00000004;

    public static final int SOURCE_REMOVE = 0x00000005;

    public static final int SOURCE_SELF = 0x00000001;

    public static final int SOURCE_OTHER_APP = 0x00000002;

    /**
     * At 0x0F (15), SOURCE_PICTURE fills the slot between SOURCE_SAMBA (14) and
     * SOURCE_RECENT_DETAIL (16).
     */
    public static final int SOURCE_PICTURE = 0x0000000F;

    public static final int SOURCE_RECENT = 0x00000001;

    public static final int SOURCE_SEARCH = 0x00000002;

    /**
     * SOURCE_MY_DOCUMENTS and SOURCE_MYFILE are both 0x0C, so the two names give the same number.
     */
    public static final int SOURCE_MY_DOCUMENTS = 0x0000000C;

    public static final int SOURCE_VIDEO = 0x00000004;

    public static final int SOURCE_IMAGE = 0x00000003;

    public static final int SOURCE_DOCUMENT = 0x00000005;

    public static final int SOURCE_AUDIO = 0x00000006;

    public static final int SOURCE_APP = 0x00000007;

    public static final int SOURCE_ARCHIVE = 0x00000008;

    public static final int SOURCE_LABEL = 0x00000009;

    public static final int SOURCE_COLLECTION = 0x0000000A;

    /**
     * SOURCE_LIST and SOURCE_ROOT are both 0x0B (11), so once a value is stored, the two cannot be
     * told apart.
     */
    public static final int SOURCE_LIST = 0x0000000B;

    public static final int SOURCE_ROOT = 0x0000000B;

    public static final int SOURCE_MYFILE = 0x0000000C;

    public static final int SOURCE_UDISK = 0x0000000D;

    public static final int SOURCE_SAMBA = 0x0000000E;

    /**
     * 0x10 and 0x11 are 16 and 17, which end the SOURCE_ run that starts at SOURCE_RECENT (1).
     */
    public static final int SOURCE_RECENT_DETAIL = 0x00000010;

    public static final int SOURCE_COMMONSOURCE_DETAIL = 0x00000011;

    /**
     * These string keys are used by value, and some of them coincide: KEY_OPERATE and OPERATE are
     * both "operate", and KEY_SOURCE and SOURCE are both "source".
     */
    public static final String KEY_RESULT = "result";

    public static final String KEY_REASON = "reason";

    public static final String KEY_STATUS = "status";

    public static final String KEY_TYPE = "type";

    public static final String KEY_FORMAT = "format";

    public static final String KEY_PKG = "pkg";

    /**
     * The value is "appname", which differs from the field name, so anything that looks this key
     * up by string must use "appname".
     */
    public static final String KEY_APKNAME = "appname";

    public static final String KEY_LOCATION = "location";

    public static final String KEY_DECOMPRESS_TYPE = "decompresstype";

    public static final String KEY_ENCODING = "encoding";

    public static final String KEY_SELECTED_NUM = "selectednum";

    public static final String KEY_IS_IMAGE = "is_image";

    public static final String KEY_IS_VIDEO = "is_video";

    public static final String KEY_NAME = "name";

    public static final String KEY_PATH = "path";

    public static final String KEY_SUFFIX = "suffix";

    public static final String KEY_SOURCE = "source";

    public static final String KEY_DEL_NUM = "delnum";

    public static final String KEY_OPERATE = "operate";

    public static final String KEY_IS_FROM_WIDGET = "is_from_widget";

    /**
     * These keys have no KEY_ prefix. OPERATE and SOURCE duplicate KEY_OPERATE and KEY_SOURCE by
     * value.
     */
    public static final String NUM = "num";

    public static final String SIZE = "size";

    public static final String OPERATE = "operate";

    public static final String SOURCE = "source";

    public static final String EMPTY_STRING = "";

    public static final String STRING_APK = "apk";

    public static final String FILTER_SUGGESTION = "suggestion";

    /**
     * The nine-digit ids range from 990360003 to 990360085. Each is distinct, but they are spread
     * across the class out of numeric order. For example, 990360032 sits here, while 990360030,
     * 031 and 033 are declared further down. Search the whole class before choosing a new id.
     */
    public static final int DEEP_SEARCH_ID = 990360032;

    /**
     * The ids run 990360037 and then 039 to 070. The value 990360038 is DELETE_IMAGE_CATEGORY_ID,
     * declared further down.
     */
    public static final int IMAGE_CATEGORY_SELECT_TYPE_ID = 990360037;
    public static final int IMAGE_CATEOGORY_DIRECTORY_DETAIL_ID = 990360039;
    public static final int MODIFY_IMAGE_TYPE_ID = 990360040;
    public static final int SWITCH_LIST_TYPE_ID = 990360041;
    public static final int FILE_ARRANGEMENT_ID = 990360042;
    public static final int VIDEO_CATEGORY_SELECT_TYPE_ID = 990360043;
    public static final int DELETE_VIDEO_CATEGORY_ID = 990360044;
    public static final int VIDEO_CATEOGORY_DIRECTORY_DETAIL_ID = 990360045;
    public static final int MODIFY_VIDEO_TYPE_ID = 990360046;
    public static final int MODIFY_DOCUMENT_TYPE_ID = 990360047;
    public static final int MODIFY_AUDIO_TYPE_ID = 990360048;
    public static final int SWITCH_APK_STATUS_ID = 990360049;
    public static final int MODIFY_COMPRESSED_PACKAGE_FILTER_ID = 990360050;
    public static final int CLICK_RECENTLY_DELETED_ID = 990360051;
    public static final int CLEAR_RECENTLY_DELETED_ID = 990360052;
    public static final int RECENTLY_DELETED_SELECT_TYPE_ID = 990360053;
    public static final int RECENTLY_DELETED_RESTORE_OR_DELETE_ID = 990360054;
    public static final int RECETNLY_DELETED_FILE_DETAIL_ID = 990360055;
    public static final int CLICK_SOURCE_ID = 990360056;
    public static final int EDIT_SOURCE_ID = 990360057;
    public static final int CLICK_CATEGORY_TIMES_ID = 990360058;
    public static final int SWITCH_LABEL_TAB_ID = 990360059;
    public static final int LABEL_DETAIL_ID = 990360060;
    public static final int EDIT_LABEL_ID = 990360061;
    public static final int MODIFY_LABEL_FILTER_ID = 990360062;
    public static final int LABEL_OPERATION_ID = 990360063;
    public static final int COLLECTION_DETAIL_ID = 990360064;
    public static final int STRONG_BOX_DETAIL_ID = 990360065;
    public static final int STRONG_BOX_OPERATION_ID = 990360066;
    public static final int STRONG_BOX_LOCK_TIME_ID = 990360067;
    public static final int SCAN_SAMBA_ID = 990360068;
    public static final int SWITCH_SETTINGS_ID = 990360069;
    public static final int CLEAR_CACHE_ID = 990360070;

    /**
     * This block continues the sequence from 990360071 to 990360079.
     */
    public static final int FILTER_SMALL_IMAGE_ID = 990360071;
    public static final int MANAGE_SOURCE_FROM_RECENT_ID = 990360072;
    public static final int NEW_DOCUMENT_ID = 990360073;
    public static final int PICK_PATH_ID = 990360074;
    public static final int ADD_LABEL_ID = 990360075;
    public static final int DELETE_LABEL_ID = 990360076;
    public static final int FILE_DRAG_ID = 990360077;
    public static final int FILE_DROP_ID = 990360078;
    public static final int FILE_TYPE_COUNT_ID = 990360079;

    /**
     * The cloud event ids take 990360080 to 990360085, and the CLOUD_ codes after them are their
     * small option values.
     */
    public static final int REPORT_EVENT_CLOUD_TIPS_CHOOSE = 990360080;
    public static final int REPORT_EVENT_CLOUD_PAGE = 990360081;
    public static final int REPORT_EVENT_CLOUD_MOBILE = 990360082;
    public static final int REPORT_EVENT_CLOUD_DOWNLOAD = 990360083;
    public static final int REPORT_EVENT_CLOUD_DELETE = 990360084;
    public static final int REPORT_EVENT_CLOUD_OPERATE = 990360085;
    /**
     * The two on/off pairs use different bases. Tips count open 1 and close 2, while mobile counts
     * open 0 and close 1, so a value of 1 means open in one pair and close in the other.
     */
    public static final int CLOUD_TIPS_CHOOSE_OPEN = 1;
    public static final int CLOUD_TIPS_CHOOSE_CLOSE = 2;
    public static final int CLOUD_MOBILE_OPEN = 0;
    public static final int CLOUD_MOBILE_CLOSE = 1;
    /**
     * The cloud source codes run 1 to 5 and have their own numbering; for example,
     * CLOUD_SOURCE_SEARCH is 5, while SOURCE_SEARCH is 2.
     */
    public static final int CLOUD_SOURCE_RECENT = 1;
    public static final int CLOUD_SOURCE_COLLECT = 2;
    public static final int CLOUD_SOURCE_DOCUMENT = 3;
    public static final int CLOUD_SOURCE_TAG = 4;
    public static final int CLOUD_SOURCE_SEARCH = 5;
    /**
     * Delete 2 and restore 1 match RECENT_DELETE_COMPLETELY and RECENT_DELETE_RESTORE by value.
     */
    public static final int CLOUD_DELETE = 2;
    public static final int CLOUD_RESTORE = 1;

    /**
     * The search ids are 990360030, 031, 033, 034, 035 and 036. The value 032 is DEEP_SEARCH_ID,
     * declared above.
     */
    public static final int CLICK_SEARCH_BAR_ID = 990360030;

    public static final int SEARCH_FILE_ID = 990360031;

    public static final int CLEAR_SEARCH_RESULT_ID = 990360033;

    public static final int SCROLL_IN_SEARCH_PAGE = 990360034;

    public static final int CLEAR_SPACE_ID = 990360035;

    public static final int CLICK_CATEGORY_ID = 990360036;

    /**
     * From here the ids are listed out of order (018, 014, 011, 012, 009 and so on), so the
     * position of a line gives no hint of its value.
     */
    public static final int ENTER_ID = 990360018;

    public static final int FIND_FILE_ID = 990360014;

    public static final int MY_FILE_ID = 990360011;

    public static final int MY_FILE_MOVE_ID = 990360012;

    public static final int RECENT_PAGE_ID = 990360009;

    public static final int FILE_NUM_ID = 990360008;

    public static final int CLICK_NOTIFICATION_ID = 990360004;

    public static final int SAVE_TO_NOTIFICATION_ID = 990360003;

    /**
     * This id, 990360038, fills the slot between IMAGE_CATEGORY_SELECT_TYPE_ID (037) and
     * IMAGE_CATEOGORY_DIRECTORY_DETAIL_ID (039).
     */
    public static final int DELETE_IMAGE_CATEGORY_ID = 990360038;
    public static final int COMPRESS_FILE_ID = 990360027;
    public static final int EXTRACT_FILE_ID = 990360028;
    public static final int EXTRACT_FILE_WITH_DELETION_ID = 990360029;
    public static final int OPEN_FILE_ID = 990360023;
    public static final int OPERATE_FILE_ID = 990360024;
    public static final int FILE_DETAIL_PATH_CLICK_ID = 990360026;
    public static final int DRAG_FILE_ID = 990360025;
    public static final int SHIELD_RECENT_CATEGORY_ID = 990360022;
    public static final int RECENT_PAGE_SHARE_ID = 990360021;
    public static final int CLICK_RECENT_CATEGORY_ID = 990360020;
    public static final int SWITCH_TAB_ID = 990360019;
    public static final int WIDGET_ATTRIBUTE_ID = 990360016;
    public static final int WIDGET_OPERATION_ID = 990360015;
    public static final int WIDGET_CLICK_FOLDER_ID = 990360017;

    /**
     * SEARCH_CLEAR and SEARCH_ALL are both 1. Because ALL takes 1, each type code here is one
     * above its CATEGORY_ twin; for example, SEARCH_VIDEO is 3 and CATEGORY_VIDEO is 2. Once
     * SEARCH_APK takes 7, SEARCH_APPLICATION becomes 8, which is two above CATEGORY_APPLICATION
     * (6).
     */
    public static final int SEARCH_CLEAR = 0x00000001;
    public static final int SEARCH_ALL = 0x00000001;
    public static final int SEARCH_IMAGE = 0x00000002;
    public static final int SEARCH_VIDEO = 0x00000003;
    public static final int SEARCH_DOCUMENT = 0x00000004;
    public static final int SEARCH_AUDIO = 0x00000005;
    public static final int SEARCH_ARCHIEVE = 0x00000006;
    public static final int SEARCH_APK = 0x00000007;
    public static final int SEARCH_APPLICATION = 0x00000008;

    /**
     * The type indexes run without gaps from 0 to 7, with DIR at 0. Audio (3) comes before docs
     * (4) here, while CATEGORY_ puts DOCUMENT at 3 and AUDIO at 4, so the two sets are not in the
     * same order.
     */
    public static final int TYPE_INDEX_DIR = 0x00000000;

    public static final int TYPE_INDEX_IMAGE = 0x00000001;

    public static final int TYPE_INDEX_VIDEO = 0x00000002;

    public static final int TYPE_INDEX_AUDIO = 0x00000003;

    public static final int TYPE_INDEX_DOCS = 0x00000004;

    public static final int TYPE_INDEX_ARCHIVES = 0x00000005;

    public static final int TYPE_INDEX_APP = 0x00000006;

    public static final int TYPE_INDEX_OTHER = 0x00000007;

    /**
     * The sort-or-filter codes run 1 to 5. FILTER_SUGGESTION above is a String and is not part of
     * this numbering.
     */
    public static final int FILTER_NAME = 0x00000001;
    public static final int FILTER_TIME = 0x00000002;
    public static final int FILTER_SIZE = 0x00000003;
    public static final int FILTER_TYPE = 0x00000004;
    public static final int FILTER_TAG = 0x00000005;

    /**
     * all select
     */
    public static final int ALL_SELECT = 0x00000001;

    /**
     * non select
     */
    public static final int NON_SELECT = 0x00000002;

    /**
     * The two layout codes are 1 and 2, with no zero value.
     */
    public static final int LIST = 0x00000001;
    public static final int LIST_GRID = 0x00000002;

    /**
     * app
     */
    public static final int APP = 0x0000001;

    /**
     * apk
     */
    public static final int APK = 0x0000002;

    /**
     * The two recent-delete codes are 1 and 2, and IMAGE_TO_PDF is 4, so 3 is not used in this
     * group.
     */
    public static final int RECENT_DELETE_RESTORE = 0x00000001;

    public static final int RECENT_DELETE_COMPLETELY = 0x00000002;

    public static final int IMAGE_TO_PDF = 0x00000004;

    /**
     * Each of the following pairs (EXTRACT, DECOMPRESS, HIDE and the shield source pair) uses 1
     * and 2 on its own.
     */
    public static final int EXTRACT_ADD = 0x00000001;

    public static final int EXTRACT_DELETE = 0x00000002;

    public static final int DECOMPRESS_FEW = 0x00000001;

    public static final int DECOMPRESS_ALL = 0x00000002;

    public static final int HIDE_ALL = 0x00000001;

    public static final int HIDE_PART = 0x00000002;

    public static final int QUERY_SHEILD_SOURCE = 0x00000001;

    public static final int RECOVERY_SHIELD_SOURCE = 0x00000002;

    /**
     * STRONGBOX_ID and STRONGBOX_MODIFY_PASS are both 1. The strongbox operation codes below run 1
     * to 7.
     */
    public static final int STRONGBOX_ID = 0x00000001;

    public static final int STRONGBOX_MODIFY_PASS = 0x00000001;

    public static final int STRONGBOX_MODIFY_QUESTION = 0x00000002;

    public static final int STRONGBOX_FORGET_PASS = 0x00000003;

    public static final int STRONGBOX_RESET = 0x00000004;

    public static final int STRONGBOX_CREATION = 0x00000005;

    public static final int STRONGBOX_SWITCH = 0x00000006;

    public static final int STRONGBOX_LOCATION = 0x00000007;

    /**
     * The document creation codes are 1, 2, 3 and 5; 4 is not used in this group.
     */
    public static final int CREATE_DOC = 0x00000001;
    public static final int CREATE_SHEET = 0x00000002;
    public static final int CREATE_PPT = 0x00000003;
    public static final int CREATE_TXT = 0x00000005;

    /**
     * The pick target codes run 1 to 5.
     */
    public static final int PICK_MYFILE = 0x00000001;
    public static final int PICK_ROOT = 0x00000002;
    public static final int PICK_DEVICE = 0x00000003;
    public static final int PICK_SAMBA = 0x00000004;
    public static final int PICK_DISK = 0x00000005;

    /**
     * NON takes 1, so the size bands start at 2 (below 30KB) and rise to 5 (below 1MB), with 6 as
     * the self-defined band.
     */
    public static final int IMAGE_FILTER_SIZE_NON = 0x00000001;

    public static final int IMAGE_FILTER_SIZE_BELOW_30KB = 0x00000002;

    public static final int IMAGE_FILTER_SIZE_BELOW_100KB = 0x00000003;

    public static final int IMAGE_FILTER_SIZE_BELOW_500KB = 0x00000004;

    public static final int IMAGE_FILTER_SIZE_BELOW_1MB = 0x00000005;

    public static final int IMAGE_FILTER_SIZE_SELF_DEFINE = 0x00000006;

    public static final int NUM_ONE = 0x00000001;

    public static final int NUM_TWO = 0x00000002;

    public static final int NUM_THREE = 0x00000003;

    /**
     * The page codes start at 6 and run to 9. DOC_AUTO_BOOKMARK (4) is separate from them.
     */
    public static final int PAGE_MY_PHONE = 0x00000006;

    public static final int PAGE_RECENTLY_DELETE = 0x00000007;

    public static final int PAGE_LABEL = 0x00000008;

    public static final int PAGE_BOOKMARK = 0x00000009;

    public static final int DOC_AUTO_BOOKMARK = 0x00000004;

    /**
     * The drop target codes run 1 to 3.
     */
    public static final int DROP_TO_MYFILE = 0x00000001;

    public static final int DROP_TO_ROOT = 0x00000002;

    public static final int DROP_TO_UDISK = 0x00000003;
    /**
     * The switch pair is 0 for off and 1 for on. The hidden-file codes that follow start at 1.
     */
    public static final int SETTING_SWITCH_OFF = 0;
    public static final int SETTING_SWITCH_ON = 1;
    public static final int SHOW_HIDDEN_FILES = 1;
    public static final int SHOW_SYSTEM_HIDDEN_FILES = 2;

    /**
     * This value, 3, equals SOURCE_IMAGE and SOURCE_OPEN.
     */
    public static final int SOURCE_CASTMODE = 0x00000003;

    /**
     * The drag target codes run 1 to 7, with DRAG_TO_OTHER last at 7.
     */
    public static final int DRAG_TO_DIRECTORY = 0x00000001;

    public static final int DRAG_TO_PATHPANE = 0x00000002;

    public static final int DRAG_TO_TREENODE = 0x00000003;

    public static final int DRAG_TO_TAG = 0x00000004;

    public static final int DRAG_TO_BOOKMARK = 0x00000005;

    public static final int DRAG_TO_RECENTLY_DELETED = 0x00000006;

    public static final int DRAG_TO_OTHER = 0x00000007;

    /**
     * The location codes are default 1 and set 2.
     */
    public static final int LOCATION_DEFAULT = 0x00000001;

    public static final int LOCATION_SET = 0x00000002;

    /**
     * The label codes are LABEL_EDIT_BOTH 0, LABEL_RENAME 1 and LABEL_ORDER 2.
     */
    public static final int LABEL_ORDER = 0x00000002;

    public static final int LABEL_EDIT_BOTH = 0x00000000;

    public static final int LABEL_RENAME = 0x00000001;

    public static final int LABEL_NUM_ONE = 0x00000001;

    public static final int TAB_MAX = 3;

    /**
     * operate action share
     */
    public static final int OPERATE_ACTION_SHARE = 0x00000001;

    /**
     * operate action notification
     */
    public static final int OPERATE_ACTION_NOTIFICATION = 0x00000002;

    /**
     * operate action moved
     */
    public static final int OPERATE_ACTION_MOVED = 0x00000003;

    /**
     * click moved
     */
    public static final int CLICK_MOVED_ID = 990360007;

    /**
     * click share
     */

    public static final int CLICK_SHARE_ID = 990360005;

    /**
     * click recent
     *
     */
    public static final int CLICK_RECENT_ID = 990360006;

    /**
     * browser its recent page id
     *
     */
    public static final int BROWSER_RECENT_PAGE_ID = 990360010;

    /**
     * operate share
     */
    public static final int OPERATE_SHARE = 0x00000001;

    /**
     * operate copy
     */
    public static final int OPERATE_COPY = 0x00000002;

    /**
     * operate move
     */
    public static final int OPERATE_MOVE = 0x00000003;

    /**
     * operate delete
     */
    public static final int OPERATE_DELETE = 0x00000004;

    /**
     * operate collect
     */
    public static final int OPERATE_COLLECT = 0x00000005;

    /**
     * operate rename
     */
    public static final int OPERATE_RENAME = 0x00000006;

    /**
     * operate details
     */
    public static final int OPERATE_DETAILS = 0x00000007;

    /**
     * operate set as
     */
    public static final int OPERATE_SET_AS = 0x00000008;

    /**
     * operate strongbox
     */
    public static final int OPERATE_STRONGBOX = 0x00000009;

    /**
     * operate upload cloud
     */
    public static final int OPERATE_UPLOAD_CLOUD = 0x0000000A;

    /**
     * operate shortcut
     */
    public static final int OPERATE_SHORTCUT = 0x0000000B;

    /**
     * operate collect cancel
     */
    public static final int OPERATE_COLLECT_CANCEL = 0x0000000D;

    /**
     * operate tag
     */
    public static final int OPERATE_TAG = 0x0000000E;

    /**
     * operate compress
     */
    public static final int OPERATE_COMPRESS = 0x0000000F;

    /**
     * operate print
     */
    public static final int OPERATE_PRINT = 0x00000010;

    /**
     * operate open
     */
    public static final int OPERATE_OPEN = 0x0000000C;

    /**
     *  operate set source
     */
    public static final int OPERATE_SETSOURCE = 0x00000011;

    /**
     * action type is bookmark
     */
    public static final int ACTION_BOOKMARK = 0x00000005;

    /**
     * action type is rename
     */
    public static final int ACTION_RENAME = 0x00000006;

    /**
     * action type is share
     */
    public static final int ACTION_SHARE = 0x00000001;

    /**
     * From share (1) to shortcut (0x0B), the ACTION_ codes equal the OPERATE_ codes above. For
     * example, ACTION_CUT and OPERATE_MOVE are both 3, and ACTION_BOOKMARK and OPERATE_COLLECT are
     * both 5.
     */
    public static final int ACTION_COPY = 0x00000002;

    public static final int ACTION_CUT = 0x00000003;

    public static final int ACTION_DELETE = 0x00000004;

    public static final int ACTION_DETAIL = 0x00000007;

    public static final int ACTION_SET_AS = 0x00000008;

    public static final int ACTION_MOVE_TO_STRONGBOX = 0x00000009;

    public static final int ACTION_UPLOAD = 0x0000000A;

    /**
     * Above 0x0B the two sets split apart. ACTION_UNINSTALL is 0x0E, the same number as
     * OPERATE_TAG, and ACTION_CLOUD is 0x11, the same as OPERATE_SETSOURCE.
     */
    public static final int ACTION_SHORT_CUT = 0x0000000B;

    /**
     * action type is open by other
     */
    public static final int ACTION_OPEN_BY_OTHER = 0x0000000C;

    /**
     * action type is remove bookmark
     */
    public static final int ACTION_REMOVE_BOOKMARK = 0x0000000D;

    /**
     * action type is uninstall
     */
    public static final int ACTION_UNINSTALL = 0x0000000E;

    /**
     * action type is app detail
     */
    public static final int ACTION_APP_DETAIL = 0x0000000F;

    /**
     * action type is label
     */
    public static final int ACTION_LABEL = 0x00000010;

    /**
     * action type is cloud
     */
    public static final int ACTION_CLOUD = 0x00000011;
}
