/*
 * Connects a detail view to QuickAccessDetailModel in both directions. Each request method
 * forwards to the model with the presenter itself as the listener, and each listener method passes
 * the result straight to the view. Every forward is skipped when the view or the model is null, so
 * after unbindScanner clears the model, later requests do nothing.
 */
package quickaccess.presenter;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessDetailContract;
import com.hihonor.honorcloud.listener.QuickAccessDetailDataListener;

import app.filecache.FileCache;
import app.presenter.ViewHolder;
import quickaccess.data.QuickAccessDetailModel;

import java.util.ArrayList;
import java.util.HashMap;

public class QuickAccessDetailPresenter extends ViewHolder<QuickAccessDetailContract.View>
        implements QuickAccessDetailContract.Presenter, QuickAccessDetailDataListener {

    /**
     * Each presenter builds its own model here, so its scanners are created on the first request.
     */
    public QuickAccessDetailContract.Model model = new QuickAccessDetailModel();

    @Override
    public void getSourceBean(SourceBean sourceBean, int uType) {
        if (this.view != null) {
            this.view.onGetSourceBean(sourceBean, uType);
        }
    }


    @Override
    public void getSourceData(ArrayList<FileCache> sourceData, int position) {
        if (this.view != null) {
            this.view.onGetSourceData(sourceData, position);
        }
    }


    @Override
    public void getSourceDataMap(HashMap<Byte, ArrayList<FileCache>> map, String folder, boolean flag) {
        if (this.view != null) {
            this.view.onGetSourceDataMap(map, folder, flag);
        }
    }

    @Override
    public void requestSourceBean(int sourceType, String id) {
        if (this.model != null) {
            // Passing this as the listener sends the result back to getSourceBean above, which
            // then reaches the view.
            this.model.getSourceBean(sourceType, id, this);
        }
    }


    @Override
    public void requestSourceData(int sourceType, SourceBean sourceBean) {
        if (this.model != null) {
            this.model.getSourceData(sourceType, sourceBean, this);
        }
    }


    @Override
    public void requestSourceMap(String dir, SourceBean sourceBean) {
        if (this.model != null) {
            this.model.getSourceMap(dir, sourceBean, this);
        }
    }
    
    @Override
    public void unbindScanner() {
        if (this.model != null) {
            // unbind runs before the field is cleared so that running scans are cancelled and
            // removed from the registry, not just dropped.
            this.model.unbind();
            this.model = null;
        }
    }
}
