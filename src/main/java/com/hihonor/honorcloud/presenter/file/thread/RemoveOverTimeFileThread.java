/*
 * Removes recycle-bin records whose files no longer exist and whose time limit has passed, as a
 * thread-pool task. It loads those records from RecycleDBUtil, keeps each one for which
 * getLeftDays returns a negative count or whose modify time is null, and deletes the kept records
 * in one call. Cancellation does nothing.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.ArrayList;

/**
 * 删除不存在且超过30天的文件集合
 */
public class RemoveOverTimeFileThread implements TaskObject {
    private static final String TAG = "RemoveOverTimeFileThread";

    @Override
    public void runTask() {
        FilesLogger.i(TAG, "delete files that do not exist for more than 30 days begin.");
        ArrayList<FileCache> recycleFiles = RecycleDBUtil.getInstance().getRecycleFileNotExistsList();
        ArrayList<FileCache> clearFiles = new ArrayList<>();
        // One timestamp is taken before the loop, so every record is compared against the same
        // moment.
        long currentTime = System.currentTimeMillis();
        FilesLogger.i(TAG, "query recycle files total size: " + recycleFiles.size());
        for (FileCache fileCache : recycleFiles) {
            String modifyTime = fileCache.getModifyTime();
            if (HiDiskCommonUtil.getLeftDays(currentTime, TimeUtil.parseDateTimeToMillis(modifyTime), false) < 0 || modifyTime == null) {
                clearFiles.add(fileCache);
            }
        }
        // The delete call is skipped when nothing qualifies.
        if (clearFiles.size() > 0) {
            FilesLogger.i(TAG, "delete clear files total size: " + clearFiles.size());
            RecycleDBUtil.getInstance().deleteRecycleFiles(clearFiles);
        }
        FilesLogger.i(TAG, "delete files that do not exist for more than 30 days end.");
    }

    @Override
    public void onCancelTask() {
    }
}
