/*
 * Reads the first list from SourceBeanUtils, indexes it by package name for FileInfoHelper, then
 * hands the same list to the listener if one was given.
 */
package app.scan;

import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.listener.QuickAccessSourceBeanListener;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.log3.FileLog;
import app.sourcebean.SourceBeanUtils;
import app.filetype.FileTypeMatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScanSourceFromDbTask extends AbstractTask {
    public QuickAccessSourceBeanListener listener;

    public ScanSourceFromDbTask(QuickAccessSourceBeanListener quickAccessSourceBeanListener) {
        super();
        this.listener = quickAccessSourceBeanListener;
    }

    @Override
    public void getPayload() {
        FileLog.info("ScanSourceFromDBTask", "doTask start");
        // Element 0 of getSourceBeanList is cast to an ArrayList of SourceBean and used as the
        // source list.
        ArrayList<SourceBean> sourceList = (ArrayList<SourceBean>) SourceBeanUtils.getSourceBeanList().get(0);
        // Package name -> source bean
        HashMap<String, SourceBean> pgkNameAndSource = new HashMap<>();
        List<SourceBean> common = new ArrayList<>();
        common.addAll(sourceList);
        // Null beans are skipped, and when two beans share a package name the later one wins.
        for (int i = 0; i < common.size(); i++) {
            SourceBean sourceBean = common.get(i);
            if (sourceBean != null) {
                pgkNameAndSource.put(sourceBean.getPkgName(), sourceBean);
            }
        }
        // The map is installed before the listener is called.
        FileInfoHelper.initSourceBeanMap(pgkNameAndSource);
        FileLog.info("ScanSourceFromDBTask", "doTask end, sourceList.size = " + sourceList.size());
        // The listener gets the unfiltered list, nulls included, so it sees the same entries that
        // the logged size counts.
        if (listener != null) {
            listener.getSourceBeansFromDB(sourceList);
        }
    }

    @Override
    public void getSortOrder() {

    }

}
