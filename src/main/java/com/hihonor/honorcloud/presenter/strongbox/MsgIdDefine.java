/*
 * Defines integer message ids for strongbox events: box and business state changes, file set and
 * progress updates, and last add, delete and recover changes. It also covers fingerprint and face
 * authentication outcomes. The values run from 0 to 23 and each is used once, so any two ids can
 * be told apart in a switch.
 */
package com.hihonor.honorcloud.presenter.strongbox;

public class MsgIdDefine {
    public static final int MSG_ID_STRONG_BOX_BOX_STATE_CHANGED = 0;
    public static final int MSG_ID_STRONG_BOX_BUSINESS_STATE_CHANGED = 1;
    public static final int MSG_ID_STRONG_BOX_FILE_SET_CHANGED = 2;
    public static final int MSG_ID_STRONG_BOX_MULTI_FILE_PROGRESS_INFO_CHANGED = 3;
    public static final int MSG_ID_STRONG_BOX_SINGLE_FILE_PROGRESS_INFO_CHANGED = 4;
    public static final int MSG_ID_STRONG_BOX_OPEN_FILE_PATH_CHANGED = 5;
    public static final int MSG_ID_STRONG_BOX_FILE_LAST_ADD_CHANGED = 6;
    public static final int MSG_ID_STRONG_BOX_FILE_LAST_DEL_CHANGED = 7;
    public static final int MSG_ID_STRONG_BOX_FILE_LAST_RECOVER_CHANGED = 8;
    /**
     * Fingerprint outcomes start here, with the box-list id (13) placed among them.
     */
    public static final int MSG_ID_STRONG_BOX_FINGERPRINT_AUTH_OK = 9;
    public static final int MSG_ID_STRONG_BOX_FINGERPRINT_AUTH_FAIL = 10;
    public static final int MSG_ID_STRONG_BOX_FINGERPRINT_AUTH_REFAUSE = 11;
    public static final int MSG_ID_STRONG_BOX_FINGERPRINT_AUTH_CAPTURE_COMPLETED = 12;
    public static final int MSG_ID_STRONG_BOX_MANAGER_BOXINFOLIST_CHANGED = 13;
    public static final int MSG_ID_STRONG_BOX_FINGERPRINT_SYSTEM_FAIL_LIMIT_TEMPORAL = 14;
    public static final int MSG_ID_STRONG_BOX_FINGERPRINT_AUTH_FORBID = 15;
    public static final int MSG_ID_STRONG_BOX_FINGERPRINT_ERROR_USER_CANCEL = 16;
    public static final int MSG_ID_STRONG_BOX_FINGERPRINT_ERROR_USER_CLOSE = 17;
    /**
     * Face authentication ids occupy 18 to 22.
     */
    public static final int MSG_ID_STRONG_BOX_FACE_AUTH_OK = 18;
    public static final int MSG_ID_STRONG_BOX_FACE_AUTH_FAIL = 19;
    public static final int MSG_ID_STRONG_BOX_FACE_AUTH_NO_DATA = 20;
    public static final int MSG_ID_STRONG_BOX_FACE_AUTH_FORBID = 21;
    public static final int MSG_ID_STRONG_BOX_FACE_AUTHING = 22;
    /**
     * Another fingerprint outcome, numbered after the face ids rather than beside the other
     * fingerprint ids.
     */
    public static final int MSG_ID_STRONG_BOX_FINGERPRINT_ERROR_MOVE_TOO_FAST = 23;
}
