/*
 * Sits between the quick-access view and QuickAccessModel. requestSourceData starts a filesystem
 * scan and requestSourceDataFromDB starts a database query, each with the presenter as the
 * listener. Results go to the view if one is attached. After that the model is told to release the
 * finished work: stopTask after a scan and unbindScanner after a database load.
 * getReceiveDownloadBeans only forwards.
 */
package quickaccess.presenter;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessContract;
import com.hihonor.honorcloud.listener.QuickAccessSourceBeanListener;

import app.presenter.ViewHolder;
import quickaccess.data.QuickAccessModel;

import java.util.ArrayList;

public class QuickAccessPresenter extends ViewHolder<QuickAccessContract.View>
        implements QuickAccessContract.Presenter, QuickAccessSourceBeanListener {

    public QuickAccessContract.Model model;


    @Override
    public void getReceiveDownloadBeans(ArrayList<SourceBean> sourceBeans) {
        if (this.view != null) {
            ((QuickAccessContract.View) this.view).onGetReceiveBeans(sourceBeans);
        }
    }


    @Override
    public void getSourceBeans(ArrayList<SourceBean> sourceBeans) {
        if (this.view != null) {
            ((QuickAccessContract.View) this.view).onGetSourceBeansSuccess(sourceBeans);
        }
        if (this.model != null) {
            // Stopping after delivery discards the scan manager, so the next requestSourceData
            // starts a fresh scan instead of being ignored as already running.
            this.model.stopTask();
        }
    }


    @Override
    public void getSourceBeansFromDB(ArrayList<SourceBean> sourceBeans) {
        if (this.view != null) {
            ((QuickAccessContract.View) this.view).onGetSourceFromDb(sourceBeans);
        }
        if (this.model != null) {
            // This releases only the database scanner; the filesystem scan manager is not touched.
            this.model.unbindScanner();
        }
    }


    @Override
    public void requestSourceData() {
        if (this.model != null) {
            this.model.getSourceBeanList(this);
        }
    }


    @Override
    public void requestSourceDataFromDB() {
        if (this.model != null) {
            this.model.getSourceFromDb(this);
        }
    }

    /**
     * rootPath becomes the model's rootPath, which is used when the scan manager is created.
     */
    public QuickAccessPresenter(String rootPath){
        this.model = new QuickAccessModel(rootPath);
    }
}
