/*
 * Final step of the mobile-network toggle: call() maps the enabled flag of the SyncNetdiskTask
 * that submitted it to a summary switch state and stores it using that task's fragment context.
 */
package com.hihonor.honorcloud.view.fragment.setting;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;

public class SetNetdiskModeTask extends ICSimple {
    public final SyncNetdiskTask syncTask;

    public SetNetdiskModeTask(SyncNetdiskTask task) {
        this.syncTask = task;
    }

    @Override
    public void call() {
        // 2: summary view on with mobile network, 1: summary view on without it
        SummaryViewManager.setSummarySwitchState2(syncTask.fragment.getContext(), syncTask.enabled
                ? 2
                : 1);
    }
}
