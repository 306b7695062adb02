/*
 * Queues background scan work for a quick-access detail screen on two scanners taken from
 * ScanTaskRegistry, each created lazily on first use. getSourceBean posts a SourceBeanTask to one
 * scanner. getSourceData and getSourceMap both post a ScanSourceFileTask to the other, through
 * dispatchSourceData. unbind cancels current work on both, removes both registry entries and
 * clears the fields, so the next request fetches a new scanner from the registry.
 */
package quickaccess.data;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessDetailContract;
import com.hihonor.honorcloud.listener.QuickAccessDetailDataListener;

import app.file2.FileScanner;
import app.scan.ScanSourceFileTask;
import app.scan.ScanTaskRegistry;
import app.scan.SourceBeanTask;

public class QuickAccessDetailModel implements QuickAccessDetailContract.Model {

    public FileScanner sourceDataTask;

    public FileScanner sourceBeanTask;

    /**
     * Drops the request without any callback when sourceBean is null or the data scanner has not
     * been created yet, so getSourceData and getSourceMap create the scanner before calling this.
     */
    public void dispatchSourceData(SourceBean sourceBean, QuickAccessDetailDataListener callback, int sortType) {
        if (sourceBean != null && this.sourceDataTask != null) {
            this.sourceDataTask.submitTask(
                    new ScanSourceFileTask(sourceBean, sortType, callback));
        }
    }

    @Override
    public void getSourceBean(int sourceType, String path, QuickAccessDetailDataListener callback) {
        if (this.sourceBeanTask == null) {
            // The registry key is the task class name, so every model that asks for this key gets
            // the same scanner until unbind removes it.
            this.sourceBeanTask = ScanTaskRegistry.getInstance().getOrCreate(SourceBeanTask.class.getName());
        }
        this.sourceBeanTask.submitTask(new SourceBeanTask(path, callback, sourceType));
    }


    @Override
    public void getSourceData(int mode, SourceBean sourceBean, QuickAccessDetailDataListener quickAccessDetailDataListener) {
        if (this.sourceDataTask == null) {
            this.sourceDataTask = ScanTaskRegistry.getInstance().getOrCreate(ScanSourceFileTask.class.getName());
        }
        dispatchSourceData(sourceBean, quickAccessDetailDataListener, mode);
    }


    @Override
    public void getSourceMap(String dir, SourceBean sourceBean, QuickAccessDetailDataListener quickAccessDetailDataListener) {
        if (this.sourceDataTask == null) {
            this.sourceDataTask = ScanTaskRegistry.getInstance().getOrCreate(ScanSourceFileTask.class.getName());
        }
        // dir is not used here. -1 is passed as the sort type, unlike getSourceData, which passes
        // its mode.
        dispatchSourceData(sourceBean, quickAccessDetailDataListener, -1);
    }

    @Override
    public void unbind() {
        if (this.sourceDataTask != null) {
            this.sourceDataTask.cancelCurrent();
        }
        if (this.sourceBeanTask != null) {
            this.sourceBeanTask.cancelCurrent();
        }
        // Removing the entries after cancelling means a later getOrCreate for these keys builds a
        // new scanner rather than reusing the cancelled one.
        ScanTaskRegistry.getInstance().remove(ScanSourceFileTask.class.getName());
        ScanTaskRegistry.getInstance().remove(SourceBeanTask.class.getName());
        // Clearing the fields makes the next get call go back to the registry instead of
        // submitting to a discarded scanner.
        this.sourceDataTask = null;
        this.sourceBeanTask = null;
    }
}
