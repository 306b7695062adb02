package com.hihonor.honorcloud.common.presenter.logic.permisson;

/**
 * Holds the one permission authority of the process: the "all files" storage access check and
 * its dialogs (MPermissionAuth).
 */
public class PermissionManager {
    private static final AbsPermissionAuth AUTH = new MPermissionAuth();

    private PermissionManager() {
    }

    public static AbsPermissionAuth getAuth() {
        return AUTH;
    }

    public static AbsPermissionAuth getInstance() {
        return AUTH;
    }
}
