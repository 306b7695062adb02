/*
 * Looks up the source bean for path and passes it, with sourceType, to the listener on whatever
 * thread runs the task. With no listener nothing is looked up, and getSortOrder does nothing.
 */
package app.scan;

import com.hihonor.honorcloud.listener.QuickAccessDetailDataListener;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.log3.FileLog;
import app.sourcebean.SourceBeanUtils;

public class SourceBeanTask extends AbstractTask {
    public  QuickAccessDetailDataListener listener;
    public String path;
    public int sourceType;

    public SourceBeanTask(String path,QuickAccessDetailDataListener listener,int sourceType) {
        this.path = path;
        this.sourceType = sourceType;
        this.listener = listener;
    }

    @Override
    public void getSortOrder() {

    }

    @Override
    public void getPayload() {
        FileLog.info("ScanSourceBeanTask", "do task");
        if (listener != null) {
            listener.getSourceBean(SourceBeanUtils.getSourceBean(path),sourceType);
        }
    }
}
