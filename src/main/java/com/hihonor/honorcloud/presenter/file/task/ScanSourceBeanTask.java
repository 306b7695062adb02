/*
 * Looks up the upload config for one package name and passes it, together with the handler code
 * given at construction, to a QuickAccessDetailDataListener on the task thread. With a null
 * listener the task does nothing, and doCancel is empty.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.os.Handler;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.listener.QuickAccessDetailDataListener;
import com.hihonor.honorcloud.presenter.sourcebean.SourceBeanPresenter;

public class ScanSourceBeanTask extends AbstractTask {
    private static final String TAG = "ScanSourceBeanTask";

    private Handler mHandler;
    private String mPkgName;
    /**
     * The constructor always overwrites -1 with handlerCode, and the value is handed back
     * unchanged alongside the config.
     */
    private int mHandlerHasCode = -1;
    private QuickAccessDetailDataListener mListener;

    public ScanSourceBeanTask(String pkgName, QuickAccessDetailDataListener mListener, int handlerCode) {
        this.mPkgName = pkgName;
        this.mHandlerHasCode = handlerCode;
        this.mListener = mListener;
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "do task");
        if (mListener != null) {
            mListener.getSourceBean(SourceBeanPresenter.getUploadConfig(mPkgName), mHandlerHasCode);
        }
    }

    @Override
    protected void doCancel() {

    }
}
