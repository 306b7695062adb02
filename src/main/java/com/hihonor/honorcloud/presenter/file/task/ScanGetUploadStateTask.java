/*
 * Loads the upload-capable source configuration, clears each entry's upload-confirm flag, and
 * sends the list to the handler in a Bundle under PACKAGENAME_KEY, using the what code given at
 * construction.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.presenter.sourcebean.SourceBeanPresenter;

import java.util.ArrayList;

public class ScanGetUploadStateTask extends AbstractTask {
    public static final String PACKAGENAME_KEY = "UploadStateTask";
    private Handler mHandler;
    private int mWhat;

    public ScanGetUploadStateTask(Handler handler, int what) {
        mHandler = handler;
        mWhat = what;
    }

    @Override
    protected void doTask() {
        ArrayList<SourceBean> mSourceBeanDatas = SourceBeanPresenter.getSupportUploadConfig();
        ArrayList<SourceBean> sourceBeans = setUploadSource(mSourceBeanDatas);

        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putParcelableArrayList(PACKAGENAME_KEY, sourceBeans);
        msg.setData(data);
        msg.what = mWhat;
        mHandler.sendMessage(msg);
    }

    /**
     * Resets the flag on the given list in place and returns that same list; a null input yields a
     * new empty list, so the bundle does not hold null.
     */
    private ArrayList<SourceBean> setUploadSource(ArrayList<SourceBean> uploadSourceBeanDatas) {
        ArrayList<SourceBean> sourceBeanDatas = new ArrayList<>();
        if (uploadSourceBeanDatas == null) {
            return sourceBeanDatas;
        }
        for (SourceBean ss : uploadSourceBeanDatas) {
            if (ss != null) {
                ss.setUploadConfirm(false);
            }
        }
        return uploadSourceBeanDatas;
    }


    /**
     * Cancellation sends no message.
     */
    @Override
    protected void doCancel() {

    }
}
