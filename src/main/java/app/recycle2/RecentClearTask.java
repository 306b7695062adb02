/*
 * Runnable that removes recycle-database entries whose files no longer exist. It fetches that list
 * from RecycleDBUtil, deletes those records in one call, logs the count on success, and posts
 * message 41 to the optional Handler.
 */
package app.recycle2;

import android.os.Handler;

import app.filecache.FileCache;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;

import java.util.ArrayList;

/**
 * RecentlyClearDatabaseTask
 * 清空数据库中空文件
 */
public class RecentClearTask implements Runnable {
    private static final String TAG = "RecentlyClearDatabaseTask";

    public Handler mHandler;

    public RecentClearTask(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void run() {
        FileLog.info(TAG,"RecentlyClearDatabaseTask clear empty files begin.");
        ArrayList<FileCache> clearList = RecycleDBUtil.getInstance().getRecycleFileNotExistsList();
        // Message 41 is posted only when at least one stale entry was found, whether or not the
        // delete succeeded; an empty list sends nothing.
        if ( clearList.size() > 0) {
            boolean result = RecycleDBUtil.getInstance().deleteRecycleFiles(clearList);
            if (result) {
                FileLog.info(TAG,"RecentlyClearDatabaseTask clearList file size: " + clearList.size());
            }
            if (mHandler != null){
                // notify that the clear has finished
                mHandler.sendEmptyMessage(41);
            }
        }
        FileLog.info(TAG,"RecentlyClearDatabaseTask clear empty files end.");
    }
}
