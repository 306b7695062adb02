package com.hihonor.honorcloud.view.activity.setting;

import android.os.Bundle;

import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.view.fragment.setting.SettingOtherFragment;

/**
 * The further settings that SettingFragment opens: it shows SettingOtherFragment.
 */
public class SettingOtherActivity extends HiDiskBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingOtherFragment())
                    .commit();
        }
    }
}
