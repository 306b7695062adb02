/*
 * Clears recycle-bin records as a pool task. It loads the list given by
 * getRecycleFileNotExistsList and keeps each entry whose modify time is missing or whose
 * remainingDays result, measured from the current time, is below zero. All selected records are
 * then deleted in one batch call. Cancelling does nothing, so a started run goes to the end.
 */
package app.fileinfo.async;

import app.filecache.FileCache;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;

import java.util.ArrayList;

/**
 * delete the recycle files that have been kept beyond the retention period.
 *
 */
public class RemoveOverTimeFileTask implements TaskObject {
    @Override
    public void onCancelTask() {
    }

    @Override
    public void runTask() {
        FileLog.info("RemoveOverTimeFileThread", "delete files that do not exist for more than 30 days begin.");
        ArrayList<FileCache> allRecycleFiles = RecycleDBUtil.getInstance().getRecycleFileNotExistsList();
        ArrayList<FileCache> clearFiles = new ArrayList<FileCache>();
        // One timestamp is read up front, so every entry is measured against the same instant.
        long currTime = System.currentTimeMillis();
        FileLog.info("RemoveOverTimeFileThread", "query recycle files total size: " + allRecycleFiles.size());
        for (FileCache fileCache : allRecycleFiles) {
            String modifyTime = fileCache.getModifyTime();
            // An entry is cleared when its remaining days are negative or its modify time is
            // missing.
            if (HiDiskCommonUtil.remainingDays(currTime, TimeUtil.parseDateTimeToMillis(modifyTime), false)
                    < 0 || modifyTime == null) {
                clearFiles.add(fileCache);
            }
        }
        // The delete call is skipped when nothing qualified.
        if (clearFiles.size() > 0) {
            FileLog.info("RemoveOverTimeFileThread", "delete clear files total size: " + clearFiles.size());
            RecycleDBUtil.getInstance().deleteRecycleFiles(clearFiles);
        }
        FileLog.info("RemoveOverTimeFileThread", "delete files that do not exist for more than 30 days end.");
    }
}
