/*
 * Defines only int codes for delete, restore and recycle-bin states, plus the recycle folder name.
 * The codes are not unique across groups, so a value means something only alongside its group
 * prefix. For example, DELETE_CANCEL and RECENTLY_CLOUD_NOTIFY are both 6, and STATE_BEGIN,
 * RECENTLY_DELETE_RESTORE_TOAST and RECENTLY_SEARCH_DATAS are all 1.
 */
package com.hihonor.honorcloud.common.constants.config;

public class DeletedConstants {
    public static final int DELETE_CANCEL = 6;
    public static final int DELETE_CANCEL_WAIT = 10;
    public static final int DELETE_HIDE_WAIT = 11;
    public static final int DELETE_STATE_END = 19;
    public static final int NO_ACCESS = 23;

    /**
     * The RECENTLY_ codes from RECENTLY_DELETED_DATAS to RECENTLY_CLOUD_COMPLETE fill 0 through 7
     * with no gaps.
     */
    public static final int RECENTLY_AFTER_CARDUNMOUNTED = 5;
    public static final int RECENTLY_CLOUD_COMPLETE = 7;
    public static final int RECENTLY_CLOUD_NOTIFY = 6;
    public static final int RECENTLY_DELETED_DATAS = 0;
    public static final int RECENTLY_DELETE_COMPLETELY = 3;
    public static final int RECENTLY_DELETE_RESTORE_TOAST = 1;
    public static final int RECENTLY_GREATER_THIRTY = 4;
    public static final int RECENTLY_RESTORE_DATAS = 2;

    public static final int RECENTLY_SEARCH_DATAS = 1;

    public static final String RECYCLE_FOLDER = "hn_recycle_content";

    public static final int REFRESH = 12;

    public static final int RESTORE_STATE_END = 18;
    public static final int SATE_DELETE_CLEAR_ALL = 15;
    public static final int SATE_DELETE_FAILED_TOAST = 14;
    public static final int SATE_RESULT_RECYCLE_LIST = 8;
    public static final int STATE_BEGIN = 1;
    public static final int STATE_END = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_MESSAGE = 4;
    public static final int STATE_NO_SPACE_LEFT = 21;
    public static final int STATE_RESTORE_FILE = 22;
    public static final int STATE_SHOW_DIALOG = 7;
    public static final int UPDATE_DELETE_SUCCESS_LIST = 9;
    public static final int UPDATE_RECENTLY_DELETE_SOURCE_LIST = 16;
    public static final int UPDATE_RECENTLY_DELETE_SUCCESS_LIST = 13;
    public static final int WHAT_DELETE_NUM = 20;
    /**
     * Shares the value 5 with RECENTLY_AFTER_CARDUNMOUNTED, so the two cannot be told apart by
     * value alone.
     */
    public static final int WHAT_DELETE_SIZE = 5;
    public static final int WHAT_RESTORE_NUM = 17;
}
