/*
 * Resumes restores of recycle-bin files left in an abnormal state, using a singleton with a
 * one-slot queue. continueAbnormalThread submits an AbnormalThread, which reads matching files
 * from RecycleDBUtil and passes them to a RecentlyDeleteRestoreThread. Submitting again or calling
 * cancelTask cancels the last tracked handle.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import com.hihonor.honorcloud.common.model.been.recentdelete.FileOperateParam;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import com.hihonor.honorcloud.presenter.file.thread.recentlydelete.RecentlyDeleteRestoreThread;

import java.util.ArrayList;

public class RecentlyDeletedAbnormalManager {
    private static final String TAG = "RecentlyDeletedAbnormalManager";

    private static volatile RecentlyDeletedAbnormalManager mInstance;

    /**
     * Only the handle of the latest submission is kept.
     */
    private TaskQueue abnormalQueue = new TaskQueue(1);

    private TaskHandle abnormalTaskHandle = null;

    public static RecentlyDeletedAbnormalManager getInstance() {
        if (mInstance == null) {
            synchronized (RecentlyDeletedAbnormalManager.class) {
                if (mInstance == null) {
                    mInstance = new RecentlyDeletedAbnormalManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Cancel-then-submit runs under the instance lock, so at most one handle is tracked at a time.
     */
    private synchronized void submitTask(TaskObject task) {
        if (abnormalTaskHandle != null) {
            abnormalTaskHandle.cancel();
            abnormalTaskHandle = null;
        }
        abnormalTaskHandle = abnormalQueue.submit(task);
    }

    public synchronized void cancelTask() {
        if (abnormalTaskHandle != null) {
            abnormalTaskHandle.cancel();
            abnormalTaskHandle = null;
        }
    }

    public void continueAbnormalThread() {
        AbnormalThread task = new AbnormalThread();
        submitTask(task);
    }

    private static class AbnormalThread implements TaskObject {
        @Override
        public void runTask() throws InterruptedException {
            // 查询上次未完成的恢复异常任务,重新恢复
            RecycleDBUtil recycleDBUtil = RecycleDBUtil.getInstance();
            ArrayList<FileCache> abnormalList = recycleDBUtil.getRecycleFiles(2,
                true);
            // With an empty list, nothing is started.
            if (abnormalList.size() > 0) {
                FileOperateParam fileOperateParam = new FileOperateParam().setLocalOperateList(abnormalList);
                // The restore is launched by its own start() call, not through abnormalQueue, with
                // null and false as its first two arguments.
                RecentlyDeleteRestoreThread abnormalThread = new RecentlyDeleteRestoreThread(null, false,
                    fileOperateParam);
                abnormalThread.start();
            }
        }

        @Override
        public void onCancelTask() {
        }
    }
}
