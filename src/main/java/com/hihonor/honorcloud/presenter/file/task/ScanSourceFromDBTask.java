/*
 * Loads the stored source beans and indexes them by package name into FileInfoHelper's source map.
 * It then passes the same list to the listener.
 */
package com.hihonor.honorcloud.presenter.file.task;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.listener.QuickAccessSourceBeanListener;
import com.hihonor.honorcloud.presenter.sourcebean.SourceBeanPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanSourceFromDBTask extends AbstractTask {
    private static final String TAG = "ScanSourceFromDBTask";

    private QuickAccessSourceBeanListener listener;

    public ScanSourceFromDBTask(QuickAccessSourceBeanListener listener) {
        this.listener = listener;
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask start");
        // Only the first element of getSourceBeanList() is used, cast to the bean list.
        ArrayList<SourceBean> sourceList = (ArrayList<SourceBean>) SourceBeanPresenter.getSourceBeanList().get(0);
        HashMap<String, SourceBean> sourceMaps = new HashMap<String, SourceBean>();
        ArrayList<SourceBean> listNew = new ArrayList<>();
        listNew.addAll(sourceList);
        // Null beans are skipped; a repeated package name keeps the later bean.
        for (int i = 0; i < listNew.size(); i++) {
            SourceBean bean = listNew.get(i);
            if (bean != null) {
                sourceMaps.put(bean.getPkgName(), bean);
            }
        }
        //初始化所有的目录信息
        FileInfoHelper.initSourceBeanMap(sourceMaps);
        FilesLogger.i(TAG, "doTask end, sourceList.size = " + sourceList.size());
        // The listener is called only after FileInfoHelper has been given the map.
        if (listener != null) {
            listener.getSourceBeansFromDB(sourceList);
        }
    }

    @Override
    protected void doCancel() {
    }
}
