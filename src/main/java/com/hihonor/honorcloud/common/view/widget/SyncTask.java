/*
 * Task submitted from CloudHeaderView.onSummaryOk that sets the summary view switch state to 1,
 * using the header view's context.
 */
package com.hihonor.honorcloud.common.view.widget;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;

/**
 * summary view permission dialog sync task
 */
public class SyncTask extends ICSimple {
    /**
     * Holds the header view until the task runs.
     */
    private final CloudHeaderView cloudHeaderView;

    public SyncTask(CloudHeaderView cloudHeaderView) {
        this.cloudHeaderView = cloudHeaderView;
    }

    @Override
    public void call() {
        SummaryViewManager.setSummarySwitchState2(cloudHeaderView.getContext(), 1);
    }
}
