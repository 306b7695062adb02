/*
 * Removes recycle-bin database entries whose files no longer exist, then notifies the given
 * handler. run queries the missing entries, deletes them in one call, and sends message 41
 * whenever the list was non-empty, even if deletion failed.
 */
package com.hihonor.honorcloud.presenter.file.thread.recentlydelete;

import android.os.Handler;

import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.ArrayList;

public class RecentlyClearDatabaseTask implements Runnable {
    public static final String TAG = "RecentlyClearDatabaseTask";
    private Handler mHandler = null;

    public RecentlyClearDatabaseTask(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void run() {
        FilesLogger.i(TAG, "RecentlyClearDatabaseTask clear empty files begin.");
        ArrayList recycleFileList = RecycleDBUtil.getInstance()
                .getRecycleFileNotExistsList();
        // An empty result skips both the delete and the notification.
        if(recycleFileList.size() > 0) {
            if (RecycleDBUtil.getInstance().deleteRecycleFiles(recycleFileList)) {
                FilesLogger.i(TAG, "RecentlyClearDatabaseTask clearList file size: "
                        + recycleFileList.size());
            }
            if (mHandler != null) {
                mHandler.sendEmptyMessage(41);
            }
        }
        FilesLogger.i(TAG, "RecentlyClearDatabaseTask clear empty files end.");
    }
}
