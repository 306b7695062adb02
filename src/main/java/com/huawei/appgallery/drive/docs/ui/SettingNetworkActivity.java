/*
 * Shows a network settings fragment under a titled action bar with up navigation enabled. onCreate
 * sets the layout, configures the bar through onDataReady, picks status-bar and action-bar styling
 * by EMUI SDK level, then adds SettingNetworkFragment through the platform fragment manager.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;

import app.cloud.util.ActionBarExUtils;
import app.cloud.util.HiDiskCommonUtil;

import com.huawei.appgallery.drive.docs.fragment.SettingNetworkFragment;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;

public class SettingNetworkActivity extends HiDiskBaseActivity {

    public SettingNetworkFragment settingFragment;
    public ActionBar _actionbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ZenrodorLayoutIds.zenrodor_setting_container_layout);
        onDataReady();

        // At EMUI SDK 17 or above, and only with an action bar, it applies a white status bar, the
        // custom bar background and short-edge cutout mode. Otherwise it applies the action-bar
        // theme.
        if(HiDiskCommonUtil.getEmuiSdkInt() >= 17 && getActionBar() != null) {
            HiDiskCommonUtil.setStatusBarWhite(this);
            ActionBarExUtils.setActionBarBackground(getActionBar(), this);
            HiDiskCommonUtil.setDisplayCutoutShortEdges(this);
        } else {
            HiDiskCommonUtil.setActionBarTheme(this);
        }

        settingFragment = new SettingNetworkFragment();
        // Adds rather than replaces, using the framework fragment manager instead of the support
        // one.
        getFragmentManager().beginTransaction()
                .add(ViewIds.fragment_container, settingFragment).commit();
    }

    /**
     * Returns without changes when there is no action bar, and does not call the superclass
     * onDataReady.
     */
    @Override
    public void onDataReady() {
        final ActionBar bar = getActionBar();
        if(bar == null){
            return;
        }
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowTitleEnabled(true);
        bar.setTitle(StringIds.zenrodor_setting_net_total);
    }

    /**
     * Caches the first non-null action bar. A null result is looked up again on the next call.
     */
    @Override
    public ActionBar getActionBar() {
        if (_actionbar == null) {
            _actionbar = super.getActionBar();
        }
        return _actionbar;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
