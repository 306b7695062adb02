/*
 * Task submitted when the user toggles the cloud mobile-data row: call() stores the new value
 * through CloudSyncManager and logs the state read back afterwards.
 */
package com.hihonor.honorcloud.view.fragment.setting;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;

import app.log3.FileLog;

public class MobileDataSwitchTask extends ICSimple {

    public final CloudStateTask cloudStateTask;

    public final boolean isOpen;

    public MobileDataSwitchTask(CloudStateTask cloudStateTask, boolean isOpen) {
        super();
        this.cloudStateTask = cloudStateTask;
        this.isOpen = isOpen;
    }

    @Override
    public void call() {
        CloudSyncManager.getInstance().setMobileDataSwitch(isOpen);
        // Reading the state back after the write shows in the log whether the new value was kept.
        FileLog.info("SettingFragment",
                "getMobileDataSwitchState:" + CloudSyncManager.getInstance().refreshMobileDataSwitch());
    }
}
