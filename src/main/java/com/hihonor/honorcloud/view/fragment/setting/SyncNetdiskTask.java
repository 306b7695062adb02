/*
 * First step of the mobile-network toggle: it keeps the fragment and the chosen flag, and call()
 * only submits a SetNetdiskModeTask wrapping itself, which writes the resulting state.
 */
package com.hihonor.honorcloud.view.fragment.setting;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;

public class SyncNetdiskTask extends ICSimple {
    public final SettingOtherFragment fragment;
    public final boolean enabled;

    public SyncNetdiskTask(SettingOtherFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void call() {
        TaskExecutor.getInstance().submitTask(new SetNetdiskModeTask(this), false);
    }
}
