/*
 * Takes the first element of SourceBeanPresenter's list, treats it as the list of source beans,
 * and posts a copy of it to the handler as what 1. If that element is null, nothing is sent.
 * doCancel is empty.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.sourcebean.SourceBeanPresenter;

import java.util.ArrayList;

public class ScanSourceBeanArrayListTask extends AbstractTask {
    private static final String TAG = "ScanSourceBeanArrayListTask";

    private Handler mHandler;

    public ScanSourceBeanArrayListTask(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask start, currentState: " + User.getInstance().getCurrState());
        // get(0) requires the outer list to have at least one element. The posted obj is a new
        // list, so the receiver's list is separate from the presenter's.
        ArrayList sourceBeans = (ArrayList) SourceBeanPresenter.getSourceBeanList()
            .get(0);
        if (sourceBeans == null) {
            return;
        }

        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        msg.obj = new ArrayList<>(sourceBeans);
        mHandler.sendMessage(msg);
        FilesLogger.i(TAG, "doTask end");
    }

    @Override
    protected void doCancel() {

    }
}
