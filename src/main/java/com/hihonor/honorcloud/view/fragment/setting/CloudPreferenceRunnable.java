/*
 * Runnable posted from CloudStateTask that, when run, switches the fragment's current cloud row
 * card to its single-card background.
 */
package com.hihonor.honorcloud.view.fragment.setting;

public class CloudPreferenceRunnable implements Runnable {
    public final CloudStateTask cloudStateTask;

    public CloudPreferenceRunnable(CloudStateTask cloudStateTask) {
        this.cloudStateTask = cloudStateTask;
    }

    @Override
    public void run() {
        SettingFragment.CloudPreference.refreshBackground(
                SettingFragment.getCloudPreference(cloudStateTask.settingFragment));
    }
}
