/*
 * Task that has RecentItemTableManager either run the first load of the recent cards or refresh
 * them, with results going through the given handler. The manager's status is set to 2 before the
 * work and reset after it, even when the work throws. doCancel asks the same manager to stop
 * running.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.os.Handler;

import com.hihonor.honorcloud.common.model.db.recent.RecentItemTableManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;

/**
 * 最近——卡片数据获取Task
 */
public class UpGradeRecentTableTask extends AbstractTask {
    private static final String TAG = "UpGradeRecentTableTask";

    /**
     * Assigned at the start of doTask. If doCancel runs before doTask, this is still null and the
     * cancel does nothing.
     */
    RecentItemTableManager itemInstance;
    private Handler mHandler;

    public UpGradeRecentTableTask(Handler handler) {
        mHandler = handler;
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask start");
        itemInstance = RecentItemTableManager.getInstance();
        // Catching every Throwable lets the status reset below still run after a failed load or
        // refresh.
        try {
            itemInstance.setStatus(2);
            // 判断是否执行过首次数据加载，还是手动刷新，默认手动刷新，首次进来执行首次加载
            if (!RecentFileUtil.isFirstLoadEnd()) {
                // 实现首次加载
                itemInstance.initRecentCardList(RecentFileUtil.getRecentCardStatus(), mHandler);
            } else {
                // 首次加载完成执行手动刷新
                itemInstance.updateRecentCardList(mHandler, null);
            }
        } catch (Throwable e) {
            FilesLogger.e(TAG, "doTask exception.");
        }
        FilesLogger.i(TAG, "doTask end");
        // Resets the status set at the start, whichever branch ran and whether or not it threw.
        if (itemInstance != null) {
            itemInstance.resetStatus();
        }
    }

    @Override
    protected void doCancel() {
        // Stops the manager that doTask is using.
        if (itemInstance != null) {
            itemInstance.stopRunning();
        }
    }
}
