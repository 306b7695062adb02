/*
 * Callbacks passed to QuickAccessContract.Model; each of the three hands over its own ArrayList of
 * SourceBean.
 */
package com.hihonor.honorcloud.listener;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;

import java.util.ArrayList;

public interface QuickAccessSourceBeanListener {
    void getReceiveDownloadBeans(ArrayList<SourceBean> sourceBeans);

    void getSourceBeans(ArrayList<SourceBean> sourceBeans);

    void getSourceBeansFromDB(ArrayList<SourceBean> sourceBeans);
}
