/*
 * Shared constants for the file manager. They cover the authority and URI of a file-info provider
 * table, file status codes, Handler message codes grouped for compress, extract and local work,
 * action names, list kinds, search choice and update codes, and one thread pool.
 * THREAD_POOL_EXECUTOR is the only member with runtime state: it is built when the class
 * initializes and shared by every caller. The private constructor keeps the class from being
 * instantiated.
 */
package com.hihonor.honorcloud.common.constants.file;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FileConstants {
    public static final String TABLE_FILE_INFO = "table_file_info";

    public static final String FILE_INFO_AUTHORITY = "com.hihonor.filemanagercenter.fileInfoProvider";
    public static final String FILE_INFO_URI_PREFIX = "content://" + FILE_INFO_AUTHORITY + "/table_file_info";
    public static final int SEARCH_HISTORY_QUERY = 1;
    public static final int SEARCH_HISTORY_DELETE = 2;

    public static final int PARSE_URI_SUCESS = 97;
    // 文件状态，1表示文件正在进行复制,2表示复制完成
    public static final int FILE_STATUS_INITIAL = 0;        // 文件初始状态
    public static final int FILE_STATUS_COPYING = 1;        // 正在复制
    public static final int FILE_STATUS_COPY_DONE = 2;      // 复制完成
    public static final int FILE_STATUS_DELETE = 3;         // 文件删除


    public static final class Compress {
        // Message code start at 11
        public static final int WHAT_GET_COMPRESS_SIZE_START = 11;
        public static final int WHAT_GET_COMPRESS_SIZE_DONE = 12;
        public static final int WHAT_COMPRESS_LOW_SPACE = 13;
        public static final int WHAT_COMPRESS_START = 14;
        public static final int WHAT_COMPRESSING_MESSAGE = 15;
        public static final int WHAT_COMPRESSING_SIZE = 16;
        public static final int WHAT_COMPRESS_DONE = 17;
        public static final int WHAT_COMPRESS_ERROR = 18;
        public static final int WHAT_COMPRESS_CANCEL = 19;
        public static final int WHAT_COMPRESS_WAKE_ON = 20;
        public static final int WHAT_COMPRESS_WAKE_OFF = 21;
        public static final int WHAT_COMPRESS_FILE_LENGTH_ERROR = 22;
        public static final int WHAT_COMPRESS_SEND_FILE = 23;
    }

    /**
     * The extract codes run without gaps from 21 to 43.
     */
    public static final class Extract {
        public static final int WHAT_GET_EXTRACT_SIZE_START = 21;
        public static final int WHAT_GET_EXTRACT_SIZE_DONE = 22;
        public static final int WHAT_EXTRACT_LOW_SPACE = 23;
        public static final int WHAT_EXTRACT_START = 24;
        public static final int WHAT_EXTRACT_MESSAGE = 25;
        public static final int WHAT_EXTRACT_SIZE = 26;
        public static final int WHAT_EXTRACT_FILE_EXIST = 27;
        public static final int WHAT_EXTRACT_DONE = 28;
        public static final int WHAT_EXTRACT_ERROR = 29;
        public static final int WHAT_EXTRACT_CANCEL = 30;
        public static final int WHAT_EXTRACT_OUT_OF_MEMORY = 31;
        public static final int WHAT_EXTRACT_CANCEL_NOOVERWRITE = 32;
        public static final int WHAT_EXTRACT_WAKE_ON = 33;
        public static final int WHAT_EXTRACT_WAKE_OFF = 34;
        public static final int WHAT_EXTRACT_UNSUPPORT_ERROR = 35;
        public static final int WHAT_EXTRACT_UNSUPPORT_PWD_ERROR = 36;
        public static final int WHAT_EXTRACT_ENCRYPT = 37;
        public static final int WHAT_EXTRACT_BEFORE_ENCRYPT = 38;
        public static final int WHAT_EXTRACT_ENCRYPT_HANDLING = 39;
        public static final int WHAT_EXTRACT_RAR_ENCRYPT_UNSUPPORT = 40;
        public static final int WHAT_EXTRACT_ZIP_ENCRYPT_EACCES = 41;
        public static final int WHAT_EXTRACT_CHECK_PWD_ERROR_STORE_FILE = 42;
        public static final int WHAT_EXTRACT_PWD_CHECK_SUCCESS = 43;
    }

    /**
     * These codes are not in numeric order; the values are spread over small numbers, the 1200s,
     * and the 4100s and above.
     */
    public static final class Local {
        public static final int SHOW_DIALOG = 1;
        public static final int QUERY_OK = 2;
        public static final int QUERY_CANCELLED = 3;
        public static final int PASTE_OK = 4;
        public static final int STATE_NO_SPACE = 5;
        public static final int REFRESH_UI = 6;
        public static final int DISMISS_DIALOG_WITHMSG = 7;
        public static final int UPDATE_APPLICATION_COUNT = 8;
        public static final int QUERY_PROGRESSBAR_HIDE = 9;
        public static final int QUERY_FAIL = 10;
        public static final int QUERY_MANUAL_OK = 11;
        public static final int WHAT_UPDATE_FILE_LIST = 6;
        public static final int UPDATE_CLOUD_STORAGE = 23;
        public static final int DISMISS_DIALOG_WITHMSG_RECOMMEND = 24;
        /**
         * A negative value keeps this code apart from the positive message codes around it.
         */
        public static final int CREATE_FOLDER_TIMEOUT = -2;
        public static final int OFFLINE_SAMBA_SERVER = 21;
        public static final int QUERY_SAMBA_SERVER_CACHE_OK = 20;
        public static final int QUERY_SAMBA_SERVER_OK = 19;
        public static final int QUERY_SAMBA_SERVER_PART_FAIL = 18;
        public static final int QUERY_SAMBA_SERVER_PART_OK = 17;
        public static final int QUERY_RECENT_OK = 32;
        public static final int QUERY_RECENT_RESET_STATUS = 33;
        public static final int SYNC_RECENT_CONFIG_END = 35;
        public static final int FAKE_REFRESH = 36;
        public static final int QUERY_TIP_GONE = 37;
        public static final int SOURCE_CATEGORY_INDEX = 38;
        public static final int SOURCE_FROM_DB_INDEX = 39;
        public static final int QUICK_ACCESS_RECEIVE_INDEX = 40;
        public static final int RECENTLY_DELETE_ORIGIN_DATA_INITED = 41;

        public static final int QUERY_REMOTE_RECENT_OK = 48;
        public static final int FAILED_MOVE_DOWNLOAD_FILES = 48;
        public static final int SHOW_REFRESHING_BAR = 49;
        public static final int FINISHED_MOVE_DOWNLOAD_FILES = 41;
        public static final int REFRESH_LOCAL_STORAGE = 4105;
        public static final int OPEN_SPECIAL_CATEGORY = 4106;
        public static final int DISMISS_REFRESHING_BAR = 50;
        public static final int REFRESH_EXTERNALSTORAGE = 4104;
        public static final int REFRESH_INTERNALSTORAGE = 4103;
        public static final int FILE_NOT_EXISTS_TOASK_WHAT = 1216;
        public static final int ACTION_CREATE_FOLDER = 1211;
        public static final int SHARE_DIALOG_SHOW_WHAT = 1213;
        public static final int SHARE_DIALOG_DISMISS_WHAT = 1212;
        public static final int SHARE_DATA_DIALOG_MISS_WHAT = 1215;
        public static final int SHARE_DATA_DIALOG_SHOW_WHAT = 1217;
        public static final int QUERY_AUTO_BOOK_MARK_OK = 4568;
        public static final int FIRST_ENTER_OK = 1214;
        public static final int QUERY_RECENT_ITEM_OK = 3584;
        public static final int ITEM_TABLE_UPGRADED = 2000;
    }

    /**
     * Action names are compared as strings, so their exact text matters.
     */
    public static  final String SHARE_ACTION = "SHARE_ACTION";
    public static  final String COPY_ACTION = "COPY_ACTION";
    public static  final String MOVE_ACTION = "MOVE_ACTION";
    public static final String CLICK_ACTION = "CLICK_ACTION";
    /**
     * List kinds numbered 1 to 5.
     */
    public static  final int LOCALLIST = 1;
    public static  final int LOCALCATEGORY = 2;
    public static  final int LOCALSUBCATEGORY = 3;
    public static  final int NETDISKLIST = 4;
    public static  final int INSTALLAPKLIST = 5;
    /**
     * The refresh result codes are 0 and -1, and PROCESS_SUCCESS is also 0; each belongs to its
     * own result kind.
     */
    public static final int REFRESH_FINDNOFILE = 0;
    public static final int REFRESH_FAIL = -1;
    public static final int PROCESS_SUCCESS = 0;
    /**
     * 文件浏览窗口最大文件数量
     */
    public static final int UI_MAX_TRANSFER_FILE_NUMBER = 99;

    // 增加最大文件数量限制
    public static final int MAX_NUM_OF_SINGLE_FILE = 8;

    /**
     * Every member is static, so no instance is needed.
     */
    private FileConstants() {
    }


    /**
     * Search scope choices: cloud 0, local 1, all 2, none 3. They are declared out of numeric
     * order.
     */
    public static final int GLOBA_SEARCH_CHOOSE_NONE = 3;
    public static final int GLOBA_SEARCH_CHOOSE_LOCAL = 1;
    public static final int GLOBA_SEARCH_CHOOSE_ALL = 2;
    public static final int GLOBA_SEARCH_CHOOSE_CLOUD = 0;
    /**
     * Update codes for search results: 1 local, 2 processing, 3 global, 5 local changed, 6 other
     * searches.
     */
    public static final int UPDATE_LOCAL_SEARCH = 1;
    public static final int UPDATE_GLOBAL_SEARCH = 3;
    public static final int UPDATE_LOCAL_CHANGED = 5;
    public static final int UPDATE_OTHERS_SEARCH = 6;
    public static final int UPDATE_PROCESSING = 2;
    /**
     * With a core size of 0, no thread is kept idle, and a thread exits after 60 seconds without
     * work. A new task is queued first; a second thread starts only when the queue already holds
     * 512 tasks, so normally one thread runs tasks in order. With both threads busy and the queue
     * full, DiscardOldestPolicy silently drops the oldest queued task and queues the new one. For
     * example, with 2 running and 512 waiting, a new task removes the head of the queue, and no
     * exception reaches the caller.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(0, 2, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(512), new ThreadPoolExecutor.DiscardOldestPolicy());

}
