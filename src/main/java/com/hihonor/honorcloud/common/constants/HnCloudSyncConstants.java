/*
 * Collects the keys, message codes, error codes, thresholds and status values used by cloud file
 * sync, download and metadata handling. Most are compile-time constants. TEMP_FILES_DIR is
 * computed from the external storage root when the class loads. The fields without final are
 * shared mutable values, so any assignment changes them for every reader.
 */
package com.hihonor.honorcloud.common.constants;

import android.os.Environment;

public class HnCloudSyncConstants {
    public static final String STOP_SYNC = "stopSync";
    public static final String SP_KEY_MOBILE_DATA_SWITCH_VALUE = "key_mobile_data_switch_value";
    public static final String SP_KEY_LAST_SYNC_TIME = "keyLastSyncTime";
    public static final int MAX_QUERY_SIZE = 20;
    /**
     * Built once when the class is initialised, from the external storage directory path, so later
     * changes to that path do not show here.
     */
    public static final String TEMP_FILES_DIR = Environment.getExternalStorageDirectory().toString() + "/.fileMOShare/tempFiles";
    public static final String FILE_SERVICE_AUTHORITY = "com.hihonor.fileservice.clientSync";
    public static final String APP_NAME = "HnFileService";
    public static final String SYNC_TYPE = "syncType";
    public static final String SYNC_ALL = "syncAll";

    /**
     * Not final: these status values, like the FILE_META ones and TEMP_DIR, can be reassigned at
     * run time.
     */
    public static int CLOUD_MOVE_TO_RECYCLE_STATUS = 1;
    public static int CLOUD_MOVE_FROM_RECYCLE_STATUS = 0;

    public static final String HN_CLOUD_DOWNLOAD_FILE_ID_LIST = "fileIdList";
    public static final String HN_CLOUD_DOWNLOAD_SUCCESS_LIST = "downloadSuccessIds";
    public static final String HN_CLOUD_DOWNLOAD_FAIL_LIST = "downloadFailIds";
    public static final int HN_CLOUD_DOWNLOAD_MESSAGE = 10012;
    public static final String HN_CLOUD_DOWNLOAD_TASK_ID = "taskId";
    public static final String HN_CLOUD_DOWNLOAD_TASK_PRIORITY = "priority";
    public static final int HN_CLOUD_DOWNLOAD_TASK_PRIORITY_DEFAULT = 0;
    public static final int HN_CLOUD_DOWNLOAD_TASK_PRIORITY_HIGH = 1;

    public static final int HN_CLOUD_SYNC_DATA_SUCCEED = 0;
    public static final int HN_CLOUD_SYNC_START_MESSAGE = 10010;
    /**
     * Has the same value as HN_CLOUD_SYNC_START_MESSAGE, so a code of 10010 matches both, and a
     * switch cannot use both as case labels.
     */
    public static final int HN_CLOUD_SYNC_NET = 10010;
    public static final int HN_CLOUD_SYNC_NEXT_MESSAGE = 10011;
    public static final int HN_CLOUD_SPACE_FULL = 20039;
    public static final int HN_CLOUD_SYNC_LOCK_GRAB_1 = 20006;
    public static final int HN_CLOUD_SYNC_LOCK_GRAB_2 = 20008;
    public static final int HN_CLOUD_SYNC_SWITCH_CLOSE = 10004;
    public static final String HN_CLOUD_SYNC_SCENE = "syncScene";
    public static final String HN_ISFORCE = "isForce";
    public static final String HN_CLOUD_SYNC_SUCCEED = "0";
    public static final String HN_CLOUD_SYNC_FAILED = "-1";
    public static final String HN_FILE_DATA_TYPE_META = "metadata";
    public static final String HN_FILE_DATA_TYPE_BOOKMARK = "bookmark";
    public static final String HN_FILE_DATA_TYPE_LABEL = "label";
    public static final String HN_FILE_DATA_TYPE_LABEL_ITEM = "label_item";
    public static final String MAX_CLOUD_FILE_SIZE ="1";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms. The product fits in an int before it is widened to
     * long.
     */
    public static final long DAY_TIME = 24 * 60 * 60 * 1000;
    public static final int AUTO_FORCE_SYNC_TIME = 7;
    public static final int BATTERY_LOWEST = 10;
    public static final int BATTERY_LOWER = 20;
    public static final int SIZE_THRESHOLD = 100;
    /**
     * Decimal factor of 1,000,000 bytes per MB, so 250,000,000 bytes converts to 250.
     */
    public static final int BYTE_2_MB = 1000000;
    /**
     * Error codes 100 to 110 form a consecutive range.
     */
    public static final int ERROR_CODE_NO_SPACE = 100;

    public static final int ERROR_CODE_NO_WIFI = 101;

    public static final int ERROR_CODE_NO_DATA = 102;

    public static final int ERROR_CODE_LOW_POWER_WITH_CONDITION = 103;

    public static final int ERROR_CODE_LOW_POWER = 104;

    public static final int ERROR_CODE_OTHER = 105;

    public static final int ERROR_CODE_SWITCH_OFF = 106;

    public static final int ERROR_CODE_BIG_FILE = 107;

    public static final int ERROR_CODE_DOWNLOADING = 108;

    public static final int ERROR_CODE_USER_CANCEL = 109;
    public static final int ERROR_CODE_MAX_CLOUD_STRUCT_DATA_COUNT = 110;

    /**
     * Same values as BATTERY_LOWEST and BATTERY_LOWER.
     */
    public static final int BATTERY_TEN = 10;

    public static final int BATTERY_TWENTY = 20;

    /**
     * Deep-link URI whose query names the source channel and the router path.
     */
    public static final String HONOR_CLOUD_SCHEMA_URL = "hihonor://com.hihonor.hncloud/route?srcChannel=filemanager&routerPath=vipmain";
    /**
     * 10^9 bytes, which comes to 1000 when divided by BYTE_2_MB.
     */
    public static final long MAX_SYNC_FILE_SIZE = 1000000000;
    public static int FILE_META_IS_DIR = 1;
    public static int FILE_META_NOT_DIR = 0;
    public static int FILE_META_STATUS_INITIAL = 0;
    public static int FILE_META_STATUS_DELETE = 1;
    public static int FILE_META_STATUS_DOWNLOADED = 2;
    public static final String KEY_IS_IN_SYNC = "inSync";
    public static final String KEY_SYNC_STATE = "sync_state";
    public static final String KEY_SYNC_COUNT = "count";
    public static final String KEY_SYNC_RESULT = "result";
    /**
     * Sync state values are 0 for start, 1 for upload and 2 for download.
     */
    public static final int KEY_SYNC_STATE_DOWNLOAD = 2;
    public static final int KEY_SYNC_STATE_UPLOAD = 1;
    public static final int KEY_SYNC_STATE_START = 0;
    public static final int SYNC_CODE_SUCCESS = 0;
    public static String TEMP_DIR = "tempDir";
    public static final int HN_REQUEST_ORDER_FIRST  = 1;
    public static final int HN_REQUEST_ORDER_SECOND = 2;
    public static final int HN_REQUEST_ORDER_THIRD = 3;
    public static final int HN_REQUEST_ORDER_FOUR = 4;
}
