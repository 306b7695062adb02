/*
 * Groups the quick-access detail Model, Presenter and View interfaces. Each Presenter request
 * takes the same arguments as a Model getter, minus the listener. The Model answers through
 * QuickAccessDetailDataListener, whose three callbacks carry the same types as the View's: a
 * SourceBean with an int, a FileCache list with an int, and a Byte-keyed map of FileCache lists
 * with a folder string and a boolean.
 */
package com.hihonor.honorcloud.contract.quickaccess;

import app.filecache.FileCache;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.listener.QuickAccessDetailDataListener;
import com.hihonor.honorcloud.presenter.base.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

public interface QuickAccessDetailContract {
    interface Model {
        void getSourceBean(int sourceType, String id, QuickAccessDetailDataListener quickAccessDetailDataListener);

        void getSourceData(int sourceType, SourceBean sourceBean, QuickAccessDetailDataListener quickAccessDetailDataListener);

        void getSourceMap(String dir, SourceBean sourceBean, QuickAccessDetailDataListener quickAccessDetailDataListener);

        void unbind();
    }

    interface Presenter {
        void requestSourceBean(int sourceType, String id);

        void requestSourceData(int sourceType, SourceBean sourceBean);

        void requestSourceMap(String dir, SourceBean sourceBean);

        void unbindScanner();
    }

    interface View extends BaseView {
        void onGetSourceBean(SourceBean sourceBean, int flag);

        void onGetSourceData(ArrayList<FileCache> sourceData, int flag);

        void onGetSourceDataMap(HashMap<Byte, ArrayList<FileCache>> map, String dir, boolean flag);
    }
}
