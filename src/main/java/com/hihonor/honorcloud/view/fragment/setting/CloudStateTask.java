/*
 * Reads the cloud file-sync and mobile-data switch states from CloudSyncManager, then rebuilds the
 * settings screen's cloud rows to match them. call() reads both states and posts applyCloudState
 * through BackgroundExecutor. applyCloudState reads and writes the fragment's private cloud state
 * only through SettingFragment's static accessors. Toggling the mobile-data row submits a
 * MobileDataSwitchTask, which writes the new value back.
 */
package com.hihonor.honorcloud.view.fragment.setting;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.view.widget.SwPreference;

import app.common3.BackgroundExecutor;
import app.log2.LogMaskUtil;
import app.res3.StringResources;
import app.view.ViewUtil;

public class CloudStateTask extends ICSimple{

    /**
     * Fragment whose cloud category is rebuilt; CloudPreferenceRunnable also reaches the fragment
     * through this field.
     */
    public final SettingFragment settingFragment;

    public CloudStateTask(SettingFragment settingFragment) {
        super();
        this.settingFragment = settingFragment;
    }


    @Override
    public void call() {
        boolean isSync = CloudSyncManager.getInstance().refreshFileSyncSwitch();
        boolean isMobileDataSync = CloudSyncManager.getInstance().refreshMobileDataSwitch();
        BackgroundExecutor.post(() -> applyCloudState(isSync, isMobileDataSync));

    }

    public final void submitMobileDataSwitch(boolean isOpen){
        TaskExecutor.getInstance().submit(new MobileDataSwitchTask(this, isOpen));
    }

    /**
     * initialized starts true, so the first call always rebuilds. After that, rows are rebuilt
     * only when either value differs from the last applied one. Example: last (true, false) and
     * new (true, false) does nothing, while new (true, true) rebuilds. The new states are recorded
     * before the attach check, so a call that finds the fragment detached is not repeated by a
     * later call with the same values.
     */
    public final void applyCloudState(boolean cloudState, boolean mobileDataSwitch) {
        if (SettingFragment.isInitialized(settingFragment)
                || cloudState != SettingFragment.getLastCloudOn(settingFragment)
                || mobileDataSwitch != SettingFragment.getLastMobileOn(settingFragment)) {
            SettingFragment.setInitialized(settingFragment, false);
            SettingFragment.setLastCloudOn(settingFragment, cloudState);
            SettingFragment.setLastMobileOn(settingFragment, mobileDataSwitch);
            if (settingFragment.cloudCategory != null) {
                // Old rows are removed before new ones are added, so a rebuild does not stack a
                // second cloud row on the first.
                settingFragment.cloudCategory.removeAll();
            }
            if (settingFragment.getActivity() != null && settingFragment.isAdded()
                    && !settingFragment.getActivity().isFinishing()) {
                // No rows are added until setupPreferences has stored the screen.
                if (SettingFragment.getScreen(settingFragment) != null) {
                    settingFragment.cloudCategory = ViewUtil.findPreference(settingFragment, "category_cloud");
                    SettingFragment.setCloudPreference(settingFragment, new SettingFragment.CloudPreference(SettingFragment.getHostActivity(settingFragment), cloudState));
                    SettingFragment.getCloudPreference(settingFragment).setTitle(StringResources.setting_cloud_title);
                    SettingFragment.getCloudPreference(settingFragment).setOrder(SettingFragment.CATEGORY_CLOUD_ORDER);
                    settingFragment.addPreference(settingFragment.cloudCategory, SettingFragment.getCloudPreference(settingFragment), SettingFragment.CATEGORY_CLOUD_ORDER);
                    if (cloudState) {
                        // On a device without telephony only the cloud row is shown. 50 ms later
                        // its card is changed from the top background to the single one.
                        // applyBackground does nothing if the row has not been bound by then.
                        if (settingFragment.isWifiOnly()) {
                            new Handler(Looper.getMainLooper()).postDelayed(new CloudPreferenceRunnable(this), 50L);
                        } else {
                            SettingFragment.setCloudMobileDataPreference(settingFragment, new SwPreference(SettingFragment.getHostActivity(settingFragment), 9));
                            SettingFragment.getCloudMobileDataPreference(settingFragment).setTitle(settingFragment.getResources().getString(StringResources.use_mobile_network_title));
                            SettingFragment.getCloudMobileDataPreference(settingFragment).setOrder(103);
                            SettingFragment.getCloudMobileDataPreference(settingFragment).setSummary(settingFragment.getResources().getString(StringResources.settings_summary_networking));
                            SettingFragment.getCloudMobileDataPreference(settingFragment).updateChecked(mobileDataSwitch, true);
                            SettingFragment.getCloudMobileDataPreference(settingFragment).setCloudSwitchListener((isOpen) -> {
                                submitMobileDataSwitch(isOpen);
                            });
                            settingFragment.addPreference(settingFragment.cloudCategory, SettingFragment.getCloudMobileDataPreference(settingFragment), 103);

                        }
                    } else {
                        // With cloud sync off, only the cloud row is added and the manager is told
                        // that sync has ended.
                        CloudSyncManager.getInstance().notifySyncEnd();
                    }
                }
            } else {
                LogMaskUtil.info("SettingFragment", "initCategoryCloud context = null");
                if (!cloudState) {
                    CloudSyncManager.getInstance().notifySyncEnd();
                }
            }
        }
    }
}
