/*
 * Refreshes recent-file data through RecentItemTableManager, setting its status to 2 during the
 * work and resetting it afterwards. getSortOrder stops a running scan.
 */
package app.scan;

import android.os.Handler;

import app.cache2.RecentFileUtil;
import app.log3.FileLog;
import app.recent2.RecentItemTableManager;

import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

public class UpGradeRecentTableTask extends AbstractTask {
    public Handler handler;

    public RecentItemTableManager recentTable;

    /**
     * When true, getPayload rebuilds the recent card list, resets the status and returns early,
     * skipping the end log.
     */
    public boolean fullUpgrade = false;

    public UpGradeRecentTableTask(Handler handler) {
        this.handler = handler;
    }

    public UpGradeRecentTableTask(Handler handler, boolean fullUpgrade) {
        this.handler = handler;
        this.fullUpgrade = fullUpgrade;
    }

    @Override
    public void getSortOrder() {
        // recentTable is set only once getPayload starts, so calling this earlier does nothing.
        if (recentTable != null) {
            recentTable.stopScan();
        }
    }

    @Override
    public void getPayload() {
        FileLog.info("UpGradeRecentTableTask", "doTask start");
        recentTable = RecentItemTableManager.getInstance();
        try {
            recentTable.setStatus(2);
            if (fullUpgrade) {
                RecentItemTableManager.getInstance().updateRecentCardList(handler, null, true);
                RecentItemTableManager.getInstance().resetStatus();
                return;
            }
            // The mode chooses between a scan limited by getRecentScanCount and a card update.
            if (!RecentFileUtil.isSecondScanMode()) {
                recentTable.scanRecentFiles(RecentFileUtil.getRecentScanCount(), handler);
            } else {
                recentTable.updateRecentCards(handler, null);
            }
        } catch (Throwable e) {
            // Any failure is only logged, and the status is still reset below.
            FileLog.error("UpGradeRecentTableTask", "doTask exception.");
        }
        FileLog.info("UpGradeRecentTableTask", "doTask end");
        if (recentTable != null) {
            recentTable.resetStatus();
        }
    }
}
