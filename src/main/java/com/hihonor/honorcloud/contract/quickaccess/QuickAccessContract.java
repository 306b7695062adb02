/*
 * Groups the quick-access Model, Presenter and View interfaces. The Presenter's two request
 * methods pair with the Model's two fetch methods. The Model delivers its results through a
 * QuickAccessSourceBeanListener, whose three callbacks take the same ArrayList of SourceBean as
 * the View's three callbacks.
 */
package com.hihonor.honorcloud.contract.quickaccess;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.listener.QuickAccessSourceBeanListener;
import com.hihonor.honorcloud.presenter.base.BaseView;

import java.util.ArrayList;

public interface QuickAccessContract {
    interface Model {
        void getSourceBeanList(QuickAccessSourceBeanListener quickAccessSourceBeanListener);

        void getSourceFromDb(QuickAccessSourceBeanListener quickAccessSourceBeanListener);

        void stopTask();

        void unbindScanner();
    }

    interface Presenter {
        void requestSourceData();

        void requestSourceDataFromDB();
    }

    /**
     * Each callback receives an ArrayList of SourceBean and matches one
     * QuickAccessSourceBeanListener method.
     */
    interface View extends BaseView {
        void onGetReceiveBeans(ArrayList<SourceBean> receiveBeans);

        void onGetSourceBeansSuccess(ArrayList<SourceBean> sourceBeans);

        void onGetSourceFromDb(ArrayList<SourceBean> sourceBeans);
    }
}
