/*
 * Loads recent-file groups from the database and stamps each file with its label type from the
 * search label map. It then hands the groups to RecentDataDispatcher, keyed by the handler's hash
 * code. When useRecentCache is set, the group manager is given the handler and does the work
 * instead. getSortOrder does nothing.
 */
package app.scan;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import app.cache2.RecentFileUtil;
import app.cloudfile.FileListManager;
import app.filecache.FileCache;
import app.log2.LogMaskUtil;
import app.log3.FileLog;
import app.provider.MediaStoreConstants.ScanCheckMode;
import app.recent2.RecentGroupDbManager;
import app.recent2.RecentItemTableManager;
import app.sync.RecentDataDispatcher;
import model.FileItem;
import model.PackageRecord;

public class RecentFromDbScanTask extends AbstractTask {
    public Handler handler;
    public String scanKey;
    /**
     * Set false by the constructor, so the database path runs unless a caller changes the field
     * before the task runs.
     */
    public boolean useRecentCache;

    public RecentFromDbScanTask(Handler handler, String scanKey) {
        this.handler = handler;
        this.scanKey = scanKey;
        this.useRecentCache = false;
    }

    @Override
    public void getSortOrder() {

    }

    @Override
    public void getPayload() {
        FileLog.info("ScanRecentFromDBTask", "doTask start, currentState: " + FileListManager.getInstance().getState());
        // Any key other than key_scan_from_card counts as a finished full scan and is passed to
        // the query.
        boolean hasFinishedFullScan = !this.scanKey.equals("key_scan_from_card");
        if (this.useRecentCache) {
            RecentGroupDbManager.getInstance().getRecentGroupFromDBForIxveTro(this.handler);
        } else {
            ArrayList<PackageRecord> packageRecordList = RecentGroupDbManager.getInstance().queryRecentGroupFromDb(this.handler, 0, true, false, ScanCheckMode.FIRST_PAGE_CHECK, true, hasFinishedFullScan);
            boolean dataEmpty = packageRecordList.size() == 0;
            // An empty result while the manager is still loading is treated as a query failure:
            // the loading flag is reset and nothing is dispatched. An empty result at other times
            // is still dispatched.
            if (dataEmpty && RecentGroupDbManager.getInstance().ifLoading()) {
                RecentGroupDbManager.getInstance().setLoading(false);
                FileLog.error("ScanRecentFromDBTask", "doTask end, query db exception");
            } else {
                LogMaskUtil.info("ScanRecentFromDBTask", "msg.arg1 ConfigConstants.RECENT_FROM_DB_INDEX");
                RecentItemTableManager.getInstance().filterCommonType(packageRecordList);
                ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();

                Iterator recordIterator = packageRecordList.iterator();

                while (recordIterator.hasNext()) {
                    PackageRecord packageRecord = (PackageRecord) recordIterator.next();
                    Iterator itemIterator = packageRecord.getItems().iterator();

                    while (itemIterator.hasNext()) {
                        // Every item must be a FileCache, or the cast throws.
                        FileItem fileItem = (FileCache) itemIterator.next();
                        if (fileItem.getFile() != null) {
                            // Paths missing from the label map get label type 0.
                            Integer defaultLabelType = labelMap.getOrDefault(fileItem.getFile().getAbsolutePath(), 0);
                            if (defaultLabelType != null) {
                                fileItem.setFileLabelType(defaultLabelType);
                            }
                        }
                    }
                }

                Message message = Message.obtain();
                message.what = 32;
                message.arg1 = 13;
                message.arg2 = RecentFileUtil.getRecentScanCount();
                // The records are copied into a new list before packageRecordList is cleared, so
                // the message keeps them.
                ArrayList messageObj = new ArrayList();
                messageObj.addAll(packageRecordList);
                message.obj = messageObj;
                packageRecordList.clear();
                // what becomes 33 instead of 32 when the recent scan is empty; arg1 stays 13 and
                // arg2 stays the recent scan count.
                if (RecentFileUtil.isRecentScanEmpty()) {
                    message.what = 33;
                }

                RecentDataDispatcher.getInstance().dispatch(this.handler.hashCode(), message);
                FileLog.info("ScanRecentFromDBTask", "doTask end");
            }
        }
    }
}
