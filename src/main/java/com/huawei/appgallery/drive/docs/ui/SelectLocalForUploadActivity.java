/*
 * Shows local storage for choosing files to upload. It hosts NetDiskUploadFragment only when
 * PathManager reports mounted paths. onCreate sets the layout, then calls onDataReady, which
 * enables up navigation and adds the fragment. Both DeviceFlags are cleared on destroy and in
 * exitUpload, which also resets the FileListCache state to 0 before finishing. Back keys go to the
 * fragment first.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.cloudquery.PathManager;
import app.device.DeviceFlags;
import app.filebrowser.FileListCache;
import app.netdisk.upload.NetDiskUploadFragment;
import app.cloud.util.ActionBarExUtils;

import com.huawei.appgallery.drive.docs.interfaces.IBackPressedListener;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ViewIds;

import device.DeviceInfo;

/**
 * onClick reacts only to the view whose id equals DeviceInfo.getIdentifier("icon1").
 */
public class SelectLocalForUploadActivity extends HiDiskBaseActivity
        implements View.OnClickListener {
    public NetDiskUploadFragment uploadFragment;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ZenrodorLayoutIds.zenrodor_local_home_view);
        onDataReady();
    }

    @Override
    public void onDataReady() {
        super.onDataReady();

        final ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);

        // With no mounted paths no fragment is added, and uploadFragment stays null, so back keys
        // go straight to default handling.
        if (PathManager.getInstance().hasMountedPaths()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            uploadFragment = new NetDiskUploadFragment();
            transaction.replace(ViewIds.content, uploadFragment);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy(){
        // Clearing the flags here as well covers ways of ending other than exitUpload.
        DeviceFlags.setForceFlag(false);
        DeviceFlags.setOverrideFlag(false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(DeviceInfo.getIdentifier("icon1") == v.getId()){
            // The start icon is reset through ActionBarExUtils only where that feature is
            // supported, before exiting.
            if(DeviceInfo.isActionBarExSupported()){
                ActionBarExUtils.setStartIcon(getActionBar(), false, null, null);
            }
            exitUpload();
        }
    }

    public void exitUpload() {
        DeviceFlags.setForceFlag(false);
        DeviceFlags.setOverrideFlag(false);
        FileListCache.getInstance().updateState(0);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            IBackPressedListener listener = uploadFragment;
            // The fragment consumes the back key by returning true. Otherwise default handling
            // runs.
            if (listener != null && listener.keybackPressed(0)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
