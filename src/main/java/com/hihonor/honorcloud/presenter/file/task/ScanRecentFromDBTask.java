/*
 * Loads the first page of recent-file groups from the recent database and stamps each file with
 * its label type from the search-service label map. The result goes to RecentDbDataObserver keyed
 * by the handler's hash code. Only the key_scan_from_card source passes false as the hidden-file
 * flag; every other source passes true. An empty read that coincides with a recorded database
 * exception clears that flag and ends with no callback.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.constants.db.RecentDbItemTableContants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.RecentFileBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.db.recent.RecentGroupDbManager;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.observer.RecentDbDataObserver;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  最近列表信息查询任务线程
 *
 */
public class ScanRecentFromDBTask extends AbstractTask {
    private static final String TAG = "ScanRecentFromDBTask";
    private Handler mHandler;
    private String mTaskSource;

    public ScanRecentFromDBTask(Handler handler, String taskSource) {
        this.mHandler = handler;
        this.mTaskSource = taskSource;
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask start, currentState: " + User.getInstance().getCurrState());
        // mTaskSource is dereferenced here, so it must be non-null.
        boolean isHiddenFile = !mTaskSource.equals("key_scan_from_card");
        ArrayList<RecentFileBean> recentArrayList = RecentGroupDbManager.getInstance()
            .getRecentGroupFromDB(mHandler, 0, true, false,
                RecentDbItemTableContants.CheckFileMode.FIRST_PAGE_CHECK, true, isHiddenFile);
        // An empty result counts as a failure only when the manager also reports a database
        // exception. The flag is reset so it does not affect the next query, and nothing is sent.
        // An empty result without the flag is still delivered.
        if (recentArrayList.size() == 0 && RecentGroupDbManager.getInstance().getDbHasException()) {
            RecentGroupDbManager.getInstance().setDbHasException(false);
            FilesLogger.e(TAG, "doTask end, query db exception");
            return;
        }

        ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance()
            .getLabelMap();
        for (RecentFileBean recentBean : recentArrayList) {
            for (FileCache fileCache : recentBean.getFileList()) {
                if (fileCache.getFile() == null) {
                    continue;
                }
                // Paths missing from the map get 0, so every file that has a File gets a label
                // type; entries without a File are skipped.
                Integer labelType = labelMap.getOrDefault(fileCache.getFile().getAbsolutePath(), 0);
                if (labelType != null) {
                    fileCache.setFileLabelType(labelType);
                }
            }
        }

        Message msg = Message.obtain();
        msg.what = 32;
        msg.arg1 = 13;
        msg.arg2 = RecentFileUtil.getRecentCardStatus();
        // The receiver gets a separate list because the original list is cleared right after.
        ArrayList<RecentFileBean> recentList = new ArrayList<>();
        recentList.addAll(recentArrayList);
        msg.obj = recentList;
        // 清除原有的数据
        recentArrayList.clear();
        // On first load the same message goes out as what 33 instead of 32.
        if (RecentFileUtil.isFirstLoad()) {
            msg.what = 33;
        }

        RecentDbDataObserver.getInstance().doCallback(mHandler.hashCode(), msg);
        FilesLogger.i(TAG, "doTask end");
    }

    @Override
    protected void doCancel() {

    }
}
