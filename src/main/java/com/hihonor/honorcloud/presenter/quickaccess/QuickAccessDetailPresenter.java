/*
 * Relays quick-access detail requests from the view to a QuickAccessDetailModel and hands the
 * model's asynchronous answers back to the view. Each request method passes this presenter to the
 * model as the listener. Results therefore return through getSourceData, getSourceBean and
 * getSourceDataMap, which forward to the inherited view only while one is attached. After
 * unbindScanner, every request is silently dropped.
 */
package com.hihonor.honorcloud.presenter.quickaccess;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessDetailContract;
import com.hihonor.honorcloud.listener.QuickAccessDetailDataListener;
import com.hihonor.honorcloud.model.quickaccess.QuickAccessDetailModel;
import app.presenter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class QuickAccessDetailPresenter extends ViewHolder<QuickAccessDetailContract.View> implements
        QuickAccessDetailContract.Presenter, QuickAccessDetailDataListener {
    /**
     * Created when the presenter is built and set to null only by unbindScanner. The null checks
     * in the request methods guard that state, so the presenter cannot be reused after unbinding.
     */
    private QuickAccessDetailContract.Model model = new QuickAccessDetailModel();

    @Override
    public void requestSourceData(int type, SourceBean bean) {
        if (model != null) {
            model.getSourceData(type, bean, this);
        }
    }

    @Override
    public void requestSourceMap(String path, SourceBean bean) {
        if (model != null) {
            model.getSourceMap(path, bean, this);
        }
    }

    @Override
    public void getSourceDataMap(HashMap<Byte, ArrayList<FileCache>> map, String path, boolean hasNewfile) {
        if (view != null) {
            view.onGetSourceDataMap(map, path, hasNewfile);
        }
    }

    @Override
    public void requestSourceBean(int type, String path) {
        if (model != null) {
            model.getSourceBean(type,path,this);
        }
    }

    @Override
    public void unbindScanner() {
        if (model!= null){
            model.unbind();
            model= null;
        }
    }

    @Override
    public void getSourceData(ArrayList<FileCache> list, int type) {
        if (view != null) {
            view.onGetSourceData(list, type);
        }
    }

    @Override
    public void getSourceBean(SourceBean bean, int type) {
        if (view != null){
            view.onGetSourceBean(bean,type);
        }
    }
}
