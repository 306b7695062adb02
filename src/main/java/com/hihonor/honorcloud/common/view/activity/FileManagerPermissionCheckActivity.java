/*
 * Activity that takes over its parent's permission start-up and handles storage permission through
 * activity results. When a result with request code 20001 arrives, it refreshes the storage
 * permission state. If permission is now granted it calls onPermissionGranted. If not, it asks
 * again only when its local class name ends in .FileManager, and otherwise sets its result and
 * finishes.
 */
package com.hihonor.honorcloud.common.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.base.ui.uiextend.PermissionCheckActivity;

import app.permission.PermissionAuthHolder;

public class FileManagerPermissionCheckActivity extends PermissionCheckActivity {

    private static final String TAG = "FileManagerPermissionCheckActivity";

    /**
     * With this left empty, onCreate starts no permission check of its own, and this class acts
     * only in onActivityResult.
     */
    @Override
    public void onCreateCheckPermission() {
        // override父类，父类会走动态权限的逻辑
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are not handled here.
        if (requestCode == 20001) {
            // Storage permission state is re-initialised first so that the following
            // hasStoragePermission call reads the refreshed state.
            PermissionAuthHolder.getAuth().initStoragePermission(this);
            boolean permissionGranted = PermissionAuthHolder.getAuth().hasStoragePermission(this);
            if (permissionGranted) {
                this.onPermissionGranted();
            } else {
                // Any exception from the re-request or from finishing is only logged.
                try {
                    checkStoragePermissionForFileManager();
                } catch (Exception e) {
                    Logger.e(TAG, "checkStoragePermissionForFileManager exception");
                }
            }
        }
    }
    // 给FileManager申请存储权限
    private void checkStoragePermissionForFileManager() {
        // getLocalClassName gives the name relative to the package, so a class named FileManager
        // in any subpackage matches; every other class goes to setResultAndFinish.
        String controlActivityName = getLocalClassName();
        if (controlActivityName != null && controlActivityName.endsWith(".FileManager")) {
            PermissionAuthHolder.getAuth().checkStoragePermission(this);
        } else {
            setResultAndFinish();
        }
    }
}
