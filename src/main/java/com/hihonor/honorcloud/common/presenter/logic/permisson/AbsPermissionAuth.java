package com.hihonor.honorcloud.common.presenter.logic.permisson;

import android.app.Activity;
import android.content.Context;

/**
 * Permission authorization management
 */
public abstract class AbsPermissionAuth {
    /**
     * init storage permission
     *
     * @param context context
     */
    public abstract void initStoragePermission(Context context);

    /**
     * check storage permission and request permission
     */
    public abstract void checkStoragePermission(Activity acitivity);

    /**
     * check the storage permission
     */
    public abstract boolean hasStoragePermission(Context context);

    /**
     * update system storage permisson shown
     */
    public void updateSystemStoragePermissonShowed(boolean shown) {
    }

    /**
     * Reset the request record
     */
    public void clearPermissonHistory() {

    }

    /**
     * show Permission dialog
     *
     * @param acitivity
     * @param requestNum
     * @param show
     */
    public void showPermissionDialog(Activity acitivity, int requestNum, boolean show) {

    }

    /**
     * show the permission request
     *
     * @param acitivity activity
     * @param requestNum num
     * @param show      boolean
     * @param title     String
     * @param summary   String
     */
    public void showPermissionDialog(Activity acitivity, int requestNum, boolean show, String title, String summary) {
    }

    /**
     * dismiss permission dialog
     */
    public void dismissPermissionDlg() {

    }

    /**
     * whether the user has authorized
     *
     * @param type string
     * @return boolean
     */
    public boolean isPermissionUserGranted(String type) {
        // Default reports every type as granted, so a subclass that keeps no per-type consent
        // never blocks its callers.
        return true;
    }

    /**
     * set the authorization flag
     *
     * @param type    string
     * @param granted boolean
     */
    public void setPermissionUserGranted(String type, boolean granted) {

    }

    /**
     * called when the permission is granted
     *
     * @param acitivity activity
     * @param requestNum num
     */
    public abstract void permissionGranted(Activity acitivity, int requestNum);

    /**
     * Empty default hook, so only subclasses that need to react to a finished system permission
     * request have to override it.
     */
    public void systemPermissionFinished(Activity acitivity, String permission) {
    }
}
