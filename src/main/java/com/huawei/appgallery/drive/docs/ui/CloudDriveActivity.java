/*
 * Hosts a NetDiskFragment in the content container under the tag "CloudDriveActivity", styles the
 * action bar, reports an event and asks CloudUiUtil for the used space. When the activity is
 * recreated, it reuses the fragment the fragment manager still holds. The back key goes to the
 * fragment first through IBackPressedListener, and the view whose id matches "icon1" closes the
 * activity.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.appctx.AppContextHolder;
import app.cloud.util.ActionBarExUtils;
import app.cloud.util.HiDiskCommonUtil;
import app.cloudconfig.CloudUiUtil;

import com.huawei.appgallery.drive.docs.fragment.NetDiskFragment;
import com.huawei.appgallery.drive.docs.interfaces.IBackPressedListener;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;

import app.res3.ColorIds;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;

import device.DeviceInfo;

import report.EventReporter;

import java.util.LinkedHashMap;

public class CloudDriveActivity extends HiDiskBaseActivity implements View.OnClickListener {
    public FragmentManager fragmentManager;

    public NetDiskFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ZenrodorLayoutIds.zenrodor_doc_cloud_docs);
        setupFragment(savedInstanceState);
        // 适配顶部状态栏
        onDataReady();
        // 上报行为事件
        EventReporter.reportEvent("661700001",
                new LinkedHashMap<>());

        CloudUiUtil.queryUsedSpace(AppContextHolder.getContext(), null);
    }


    /**
     * Sets the title and the up arrow, then a background that depends on split toolbar support.
     * The white ColorDrawable is applied after either branch, so it is the last background set on
     * the action bar.
     */
    @Override
    public void onDataReady() {
        super.onDataReady();
        Resources resources = getResources();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(StringIds.zenrodor_hidisk_hw_net_disk);
        if (ActionBarExUtils.isSplitToolbarSupported()) {
            ActionBarExUtils.setActionBarBackground(getActionBar(), this);
            // 状态栏颜色
            HiDiskCommonUtil.setStatusBarWhite(this);
        } else {
            HiDiskCommonUtil.setActionBarBackground(this, getActionBar());
        }
        ColorDrawable newDrawable = new ColorDrawable(resources.getColor(ColorIds.zenrodor_hidisk_white));
        getActionBar().setBackgroundDrawable(newDrawable);
    }

    @Override
    public void onStatusBarClicked() {
        super.onStatusBarClicked();
        if (fragment != null) {
            fragment.hideSoftKeyboard();
        }
    }

    /**
     * On a fresh start a new fragment is created. After recreation, the one found by tag is reused
     * and its loading view is hidden. The replace uses the same tag so the next recreation can
     * find it again, and the transaction is put on the back stack.
     */
    public final void setupFragment(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (savedInstanceState != null) {
            fragment = (NetDiskFragment) fragmentManager.findFragmentByTag("CloudDriveActivity");
            // 当activity被回收重启时，Fragment不一定被系统回收，需要手动刷新下数据
            // fragment 如果从缓存中获取的就不会重新执行初始化流程，所以需要手动刷新
            if (fragment != null) {
                fragment.hideLoading();
            }
        } else {
            fragment = new NetDiskFragment();
        }
        if (fragment != null) {
            fragmentTransaction.replace(ViewIds.content, fragment, "CloudDriveActivity");
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public NetDiskFragment getCurrentFragment() {
        return this.fragment;
    }


    @Override
    public void onClick(View v) {
        // The id is looked up by name through DeviceInfo.getResourceId on each click.
        if (v.getId() == DeviceInfo.getResourceId("icon1")) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When keybackPressed(0) handles the event, returning true keeps it from super, so the
        // activity stays open. Otherwise the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            IBackPressedListener listener = getCurrentFragment();
            if (listener != null && listener.keybackPressed(0)) {
                // handled.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
