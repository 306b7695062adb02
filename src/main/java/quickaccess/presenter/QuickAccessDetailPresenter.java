package quickaccess.presenter;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessDetailContract;
import com.hihonor.honorcloud.listener.QuickAccessDetailDataListener;

import app.filecache.FileCache;
import app.presenter.ViewHolder;
import quickaccess.data.QuickAccessDetailModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The presenter is the model's callback. Results go to the view only while one is attached.
 */
public class QuickAccessDetailPresenter extends ViewHolder<QuickAccessDetailContract.View>
        implements QuickAccessDetailContract.Presenter, QuickAccessDetailDataListener {

    public QuickAccessDetailContract.Model model = new QuickAccessDetailModel();

    @Override
    public void getSourceBean(SourceBean sourceBean, int uType) {
        // Results that arrive after the view is detached are dropped.
        if (this.view != null) {
            ((QuickAccessDetailContract.View) this.view).onGetSourceBean(sourceBean, uType);
        }
    }


    @Override
    public void getSourceData(ArrayList<FileCache> arrayList, int i) {
        if (this.view != null) {
            ((QuickAccessDetailContract.View) this.view).onGetSourceData(arrayList, i);
        }
    }


    @Override
    public void getSourceDataMap(HashMap<Byte, ArrayList<FileCache>> map, String str, boolean z) {
        if (this.view != null) {
            ((QuickAccessDetailContract.View) this.view).onGetSourceDataMap(map, str, z);
        }
    }

    /**
     * All requests pass this presenter as the listener, so results return through the get* methods
     * above.
     */
    @Override
    public void requestSourceBean(int i, String str) {
        if (this.model != null) {
            this.model.getSourceBean(i, str, this);
        }
    }


    @Override
    public void requestSourceData(int i, SourceBean sourceBean) {
        if (this.model != null) {
            this.model.getSourceData(i, sourceBean, this);
        }
    }


    @Override
    public void requestSourceMap(String str, SourceBean sourceBean) {
        if (this.model != null) {
            this.model.getSourceMap(str, sourceBean, this);
        }
    }
    
    @Override
    public void unbindScanner() {
        // After this the model is null, so every later request is a no-op. The presenter cannot be
        // reused.
        if (this.model != null) {
            this.model.unbind();
            this.model = null;
        }
    }
}
