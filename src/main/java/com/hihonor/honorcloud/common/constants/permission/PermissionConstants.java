/*
 * Defines the request codes passed when asking for runtime permissions, so the result callback can
 * tell which request it is answering, plus a broadcast action string for permission changes.
 */
package com.hihonor.honorcloud.common.constants.permission;

/**
 * 权限
 */
public class PermissionConstants {
    /**
     * 申请权限的code
     */
    public static final int PERMISSIONS_REQUEST_STORAGE_CODE = 0;
    /**
     * Codes 0 to 4 cover single permission groups and 10 to 13 cover user, main-page and
     * login-time requests; no two codes share a value.
     */
    public static final int PERMISSIONS_REQUEST_PHONE_CODE = 1;
    public static final int PERMISSIONS_REQUEST_ACCOUNT_CODE = 2;
    public static final int PERMISSIONS_REQUEST_NOTIFICATION_CODE = 3;
    public static final int PERMISSIONS_REQUEST_CAMERA_CODE = 4;
    public static final int PERMISSIONS_REQUEST_USER_CODE = 10;
    /**
     * 主页权限更新
     */
    public static final int PERMISSIONS_MAINUPDATE_REQUEST_PHONE_CODE = 11;
    /**
     * 登录时请求phone
     */
    public static final int PERMISSIONS_LOGIN_REQUEST_PHONE_CODE = 12;
    /**
     * 登录时请求storage
     */
    public static final int PERMISSIONS_LOGIN_REQUEST_STORAGE_CODE = 13;

    public static final String ACTION_PERMISSION_CHANGED = "com.hihonor.honorcloud.action.permission_changed";

    public static final String FILEMANAGER = ".FileManager";
}
