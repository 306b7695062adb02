/*
 * Records the summary-view toggle. call() writes summary switch state 1 when enabled and 0 when
 * disabled, using the settings fragment's context. SettingOtherFragment.setSummaryViewEnabled
 * submits it after updating the rows.
 */
package com.hihonor.honorcloud.view.fragment.setting;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;

public class SetSummaryModeTask extends ICSimple {
    public final SettingOtherFragment fragment;
    public final boolean enabled;

    public SetSummaryModeTask(SettingOtherFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void call() {
        SummaryViewManager
                .setSummarySwitchState2(fragment.getContext(),
                        enabled ? 1 : 0);
    }
}
