package com.hihonor.honorcloud.common.presenter.logic.permisson;

import app.permission.PermissionAuthHolder;

/**
 * Holds the one permission authority of the process: the "all files" storage access check and
 * its dialogs, the StoragePermissionAuth that PermissionAuthHolder keeps.
 */
public class PermissionManager {
    private static final AbsPermissionAuth AUTH = PermissionAuthHolder.getAuth();

    private PermissionManager() {
    }

    public static AbsPermissionAuth getAuth() {
        return AUTH;
    }

    public static AbsPermissionAuth getInstance() {
        return AUTH;
    }
}
