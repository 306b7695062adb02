/*
 * Passes quick-access detail requests to background scanners and tears them down again. Two
 * scanners are registered lazily with the shared ScanMananger, each under the class name of the
 * task type it runs: one for source file lists and one for source beans. Each request wraps its
 * arguments and the listener in a new task and submits it. unbind stops both scanners, unregisters
 * both names and clears the fields, so a later request registers afresh.
 */
package com.hihonor.honorcloud.model.quickaccess;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessDetailContract;
import com.hihonor.honorcloud.listener.QuickAccessDetailDataListener;
import com.hihonor.honorcloud.presenter.file.logic.FileScanner;
import com.hihonor.honorcloud.presenter.file.task.ScanMananger;
import com.hihonor.honorcloud.presenter.file.task.ScanSourceBeanTask;
import com.hihonor.honorcloud.presenter.file.task.ScanSourceFileTask;

public class QuickAccessDetailModel implements QuickAccessDetailContract.Model {
    public static final String TAG = "QuickAccessDetailModel";
    private FileScanner mSourceBeanScanner;
    private FileScanner mQuickAccessDetailScanner;

    @Override
    public void getSourceData(int type, SourceBean sourceBean, QuickAccessDetailDataListener listener) {
        if (mQuickAccessDetailScanner == null) {
            mQuickAccessDetailScanner =
                    ScanMananger.getInstance().registerScanner(ScanSourceFileTask.class.getName());
        }
        querySourceFile(sourceBean, listener, type);
    }

    @Override
    public void getSourceBean(int type, String id, QuickAccessDetailDataListener listener) {
        if (mSourceBeanScanner == null) {
            mSourceBeanScanner =
                    ScanMananger.getInstance().registerScanner(ScanSourceBeanTask.class.getName());
        }
        mSourceBeanScanner.submitTask(new ScanSourceBeanTask(id, listener, type));
    }

    @Override
    public void getSourceMap(String id, SourceBean sourceBean, QuickAccessDetailDataListener listener) {
        if (mQuickAccessDetailScanner == null) {
            mQuickAccessDetailScanner =
                    ScanMananger.getInstance().registerScanner(ScanSourceFileTask.class.getName());
        }
        // The id is not used here, and the type is fixed at -1 rather than taken from the caller.
        querySourceFile(sourceBean, listener, -1);
    }

    /**
     * 根据资源信息查询相关资源的列表
     *
     * @param sourceBean sourceBean
     * @param listener   QuickAccessDetailDataListener
     * @param type       type
     */
    public void querySourceFile(SourceBean sourceBean, QuickAccessDetailDataListener listener, int type) {
        // Drops the request without a callback when sourceBean is null or no file scanner is
        // registered, so calling this directly before getSourceData or getSourceMap does nothing.
        if (sourceBean == null || mQuickAccessDetailScanner == null) {
            return;
        }
        mQuickAccessDetailScanner.submitTask(new ScanSourceFileTask(sourceBean, type, listener));
    }

    @Override
    public void unbind() {
        if (mQuickAccessDetailScanner != null) {
            mQuickAccessDetailScanner.stopScanTask();
        }
        if (mSourceBeanScanner != null) {
            mSourceBeanScanner.stopScanTask();
        }
        // Both names are unregistered even if a scanner was never created.
        ScanMananger.getInstance().unRegisterScanner(ScanSourceFileTask.class.getName());
        ScanMananger.getInstance().unRegisterScanner(ScanSourceBeanTask.class.getName());
        mQuickAccessDetailScanner = null;
        mSourceBeanScanner= null;
    }
}
