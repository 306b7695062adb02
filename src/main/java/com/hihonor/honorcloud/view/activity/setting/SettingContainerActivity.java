package com.hihonor.honorcloud.view.activity.setting;

import android.os.Bundle;

import app.res3.StringResources;

import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.view.fragment.setting.SettingFragment;

/**
 * The settings screen that the browse, recent and pad screens open from their menus: it shows
 * SettingFragment.
 */
public class SettingContainerActivity extends HiDiskBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setActionBarTitle(StringResources.setting);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingFragment())
                    .commit();
        }
    }
}
