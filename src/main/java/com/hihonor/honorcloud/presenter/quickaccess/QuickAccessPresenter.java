/*
 * Drives the quick-access source list. The view asks for fresh or stored sources, and the model
 * built from the root path does the work. The model reports back through the listener methods,
 * which pass each list to the view if one is attached.
 */
package com.hihonor.honorcloud.presenter.quickaccess;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessContract;
import com.hihonor.honorcloud.listener.QuickAccessSourceBeanListener;
import com.hihonor.honorcloud.model.quickaccess.QuickAccessModel;
import app.presenter.ViewHolder;

import java.util.ArrayList;

public class QuickAccessPresenter extends ViewHolder<QuickAccessContract.View> implements
        QuickAccessContract.Presenter, QuickAccessSourceBeanListener {
    private QuickAccessContract.Model model;

    public QuickAccessPresenter(String rootPath){
        model = new QuickAccessModel(rootPath);
    }

    @Override
    public void requestSourceData() {
        if (model != null) {
            model.getSourceBeanList(this);
        }
    }

    @Override
    public void requestSourceDataFromDB() {
        if (model != null) {
            model.getSourceFromDb(this);
        }
    }

    /**
     * Delivers the list to the view first, then stops the model's task. A null view or a null
     * model skips only its own step.
     */
    @Override
    public void getSourceBeans(ArrayList<SourceBean> list) {
        if (view != null) {
            view.onGetSourceBeansSuccess(list);
        }
        if (model != null){
            model.stopTask();
        }
    }

    /**
     * Same order as getSourceBeans, but the database path ends by unbinding the model's scanner
     * instead of stopping a task.
     */
    @Override
    public void getSourceBeansFromDB(ArrayList<SourceBean> list) {
        if (view != null) {
            view.onGetSourceFromDb(list);
        }
        if (model != null){
            model.unbindScanner();
        }
    }

    @Override
    public void getReceiveDownloadBeans(ArrayList<SourceBean> list) {
        if (view != null) {
            view.onGetReceiveBeans(list);
        }
    }
}
