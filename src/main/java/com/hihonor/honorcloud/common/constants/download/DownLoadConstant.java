/*
 * Integer codes for downloads. They cover message codes in the 860 to 900 range for creating
 * tasks, dialogs and toasts, download state values from 1 to 9, and operation types that record
 * why a download was started. Callers compare these as plain ints, and the class holds no state.
 */
package com.hihonor.honorcloud.common.constants.download;

public class DownLoadConstant {
    /* 最长保存天数*/
    public static final int MAX_REMAINING_DAYS = 30;

    public static final int CREATE_TASK = 861;

    public static final int ADD_DOWNING_LIST = 864;

    public static final int ADD_WAIT_LIST = 867;

    public static final int DOWNLOAD_ADD_SUCCESS = 870;

    public static final int TOAST_FOR_DOWNLOAD = 871;

    public static final int BATCH_DOWNLOAD = 865;

    public static final int EXIST_DOWNED_TASK = 860;

    public static final int SHOW_DIALOG = 862;

    public static final int EXIST_DOWNING_TASK = 863;

    public static final int DISMISS_DIALOG = 900;

    /**
     * State codes start at 1. They are a separate set from the 860-range message codes above.
     */
    public static final int DOWN_PROCESSING = 1;

    public static final int DOWN_SUCCESS = 2;

    public static final int DOWN_WAIT = 3;

    public static final int DOWN_PAUSE = 4;

    public static final int DOWN_FAIL = 5;

    public static final int DOWN_RECEIVE_MESSAGE = 6;

    public static final int DOWN_INIT = 6;

    public static final int DOWN_NET_FAKE = 7;

    public static final int DOWN_START = 8;

    public static final int DOWN_ST_INVALID = 9;

    public static final int REFRESH_UI = 55555;

    public static final int DOWN_NO_SPACE_ERROR_CODE = 4309;

    // downloadOperationType
    public static final int DOWNLOAD_OPERATION_TYPE_COPY = 1;
    public static final int DOWNLOAD_OPERATION_TYPE_MANUAL_CACHE = 3;
    public static final int DOWNLOAD_OPERATION_TYPE_EDIT = 4;
    public static final int DOWNLOAD_OPERATION_TYPE_SHARE = 5;
    public static final int DOWNLOAD_OPERATION_TYPE_AUTO = 6;
    public static final int DOWNLOAD_OPERATION_TYPE_MANUAL_SAVE_AS = 7;
}
