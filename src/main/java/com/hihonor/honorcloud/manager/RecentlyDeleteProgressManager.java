/*
 * Tracks one recently-deleted restore or delete run as a process-wide singleton. It merges local
 * and cloud completion counts into a 0–100 percentage and fans progress, stop, finish and
 * device-removed events out to registered observers. init() resets every field. The chained
 * setters then supply counts, statuses, the current activity and the FileOperateParam, which is
 * both the cancel flag and the identity of the run. The three OperateStatus fields decide whether
 * work is still running. Refresh events are dropped while running unless the percentage rose. A
 * single finished notification per run is guarded by hasNotifyFinished, which refreshProgress and
 * notifyFinishProgress share. A fair lock guards the observer list and the count arithmetic.
 */
package com.hihonor.honorcloud.manager;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.model.been.recentdelete.FileOperateParam;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeleteProgressObserver;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.notify.enums.OperateStatus;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.util.DialogUtil;
import com.hihonor.honorcloud.util.ToastUtil;
import com.hihonor.honorcloud.view.activity.recycle.RecentlyDeletedActivity;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * RecentlyDeleteProgressManager
 *
 */
public final class RecentlyDeleteProgressManager {
    private static final String TAG = "RecentlyDeleteProgressManager";

    /**
     * Progress is a percentage; calculateProgress clamps it to this value.
     */
    private static final int MAX_PROGRESS = 100;

    /**
     * Only consulted by refreshUI, which refreshes it when it is a RecentlyDeletedActivity.
     */
    private volatile Activity mCurrentActivity;

    /**
     * Local operate status
     */
    private volatile OperateStatus mLocalOperateStatus;

    /**
     * cloud operate status
     */
    private volatile OperateStatus mCloudOperateStatus;

    /**
     * total operate status
     */
    private volatile OperateStatus mOperateStatus;

    /**
     * Holds the user-cancel flag and the cloud count used on cancel, and is compared by equals in
     * mountedPathRemoved to reject callbacks from another run.
     */
    private volatile FileOperateParam mOperateParam;

    private int localCount = 0;
    private int cloudCount = 0;
    /**
     * Divisor for the percentage; while it is 0 the progress keeps its previous value.
     */
    private int totalCount = 0;
    private volatile int mFinishedCloudCount = 0;
    private volatile int mFinishedLocalCount = 0;
    /**
     * Always recomputed as finished local plus finished cloud.
     */
    private volatile int mFinishedCount = 0;
    private volatile int currentProgress = 0;
    /**
     * Last percentage pushed out; a refresh is only reported when currentProgress exceeds it.
     */
    private volatile int preProgress = 0;
    private boolean mIsRestore;
    private int mEventID;
    private String mDescription;
    /**
     * Mount points whose removal was reported; files under them count as lost for this run.
     */
    private volatile ArrayList<String> mountedPathList = new ArrayList<>();
    /**
     * Paths reported as missing during the run, matched against mount points by prefix.
     */
    private volatile ArrayList<String> notExistFiles = new ArrayList<>();
    /**
     * Makes the externalDeviceRemoved observer callback fire at most once per run.
     */
    private volatile boolean mDeviceRemoved;
    private final ArrayList<RecentlyDeleteProgressObserver> progressObservers = new ArrayList<>();
    /**
     * Set by whichever of refreshProgress or notifyFinishProgress completes the run first, so
     * completion is reported once.
     */
    private volatile boolean hasNotifyFinished;
    /**
     * Fair lock, so waiting threads acquire it in arrival order.
     */
    private final Lock lock = new ReentrantLock(true);

    private RecentlyDeleteProgressManager() {
    }

    /**
     * Description: 获取RecentlyDeleteProgressManager实例
     *
     * @return RecentlyDeleteProgressManager
     */
    public static RecentlyDeleteProgressManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Description: 初始化所有参数
     *
     * @return RecentlyDeleteProgressManager
     */
    public RecentlyDeleteProgressManager init() {
        try {
            lock.lock();
            if (null != progressObservers) {
                progressObservers.clear();
            }
            // Every count, status and list goes back to its initial value so a new run starts
            // clean; returns this so setters can be chained.
            cloudCount = 0;
            localCount = 0;
            totalCount = 0;
            mFinishedCount = 0;
            mFinishedCloudCount = 0;
            mFinishedLocalCount = 0;
            currentProgress = 0;
            preProgress = 0;
            // With all three statuses NEW, isRunnable is false until a caller sets one to
            // RUNNABLE.
            mLocalOperateStatus = OperateStatus.NEW;
            mCloudOperateStatus = OperateStatus.NEW;
            mOperateStatus = OperateStatus.NEW;
            mIsRestore = false;
            mEventID = 0;
            mDescription = "";
            // With no param, the cancel checks read as not cancelled and mountedPathRemoved
            // rejects every call until setOperateParam runs.
            mOperateParam = null;
            mountedPathList.clear();
            notExistFiles.clear();
            mDeviceRemoved = false;
            hasNotifyFinished = false;
        } finally {
            lock.unlock();
        }

        return this;
    }

    /**
     * Description: 添加监听器
     *
     * @param observer 需要添加的监听器
     * @return RecentlyDeleteProgressManager
     */
    public RecentlyDeleteProgressManager addObserver(RecentlyDeleteProgressObserver observer) {
        try {
            lock.lock();
            // Null observers are skipped rather than stored.
            if (null != observer) {
                progressObservers.add(observer);
            }
        } finally {
            lock.unlock();
        }
        return this;
    }

    /**
     * Description: 通知所有监听器当前操作进度
     *
     */
    public void notifyInitProgress() {
        // Pushes the total to the progress dialog before observers get the starting percentage.
        DialogUtil.setTotal(totalCount);
        for (RecentlyDeleteProgressObserver observer : progressObservers) {
            observer.initProgress(currentProgress, totalCount, mOperateParam);
        }
    }

    /**
     * Description: 通知所有监听器当前操作进度
     *
     * @param localOperatedCount        本地操作成功的数量
     * @param cloudOperatedCount        云端操作成功的数量
     * @param isLocalOperatedTerminated Local operate terminated
     */
    public void notifyRefreshProgress(int localOperatedCount, int cloudOperatedCount,
            boolean isLocalOperatedTerminated) {
        // True only when the percentage strictly increased.
        boolean reported = calculateProgress(localOperatedCount, cloudOperatedCount);

        // The status changes before the isExecuting check, so a termination can stop the run from
        // counting as executing and force the refresh below.
        if (isLocalOperatedTerminated) {
            mLocalOperateStatus = OperateStatus.TERMINATED;
        }

        // While work still runs, unchanged progress is skipped. Once stopped or cancelled, the
        // refresh always proceeds so refreshProgress can evaluate completion.
        if (!reported && isExecuting()) {
            FilesLogger.i(TAG, "recent delete notifyRefreshProgress progress not update");
            return;
        }

        refreshProgress();
    }

    /**
     * Description: 通知所有监听器当前操作进度
     *
     * @param localOperatedCount         本地操作成功的数量
     * @param cloudOperatedCount         云端操作成功的数量
     * @param isCloudOperatedTerminated  true if the terminated operation is the cloud one, false if local
     * @param isLocalOperatedTerminated2 whether an operation has terminated
     */
    public void notifyRefreshProgress(int localOperatedCount, int cloudOperatedCount,
            boolean isCloudOperatedTerminated, boolean isLocalOperatedTerminated2) {
        boolean needRefresh = calculateProgress(localOperatedCount, cloudOperatedCount);
        // The last flag says whether a side terminated, and the preceding flag picks which: true
        // marks cloud, false marks local.
        if (isLocalOperatedTerminated2) {
            if (isCloudOperatedTerminated) {
                mCloudOperateStatus = OperateStatus.TERMINATED;
            } else {
                mLocalOperateStatus = OperateStatus.TERMINATED;
            }
        }

        if (!needRefresh && isExecuting()) {
            FilesLogger.i(TAG, "recent delete notifyRefreshProgress progress not update");
            return;
        }

        refreshProgress();
    }

    /**
     * Description: 通知所有监听器当前操作进度已停止
     *
     */
    public void notifyStopProgress() {
        // On a user cancel the cloud count is taken from the param as-is, even if lower than
        // before, and the total is rebuilt from it.
        if (null != mOperateParam && mOperateParam.isCancel()) {
            mFinishedCloudCount = mOperateParam.getFinishedCloudCount();
            mFinishedCount = mFinishedLocalCount + mFinishedCloudCount;
        }
        FilesLogger.i(TAG, "recent delete notifyStopProgress finishedCount: " + mFinishedCount);
        for (RecentlyDeleteProgressObserver observer : progressObservers) {
            observer.stopProgress(currentProgress, mFinishedCount, mOperateParam);
        }

        // Triggers the cloud sync and activity refresh even though the run did not complete.
        refreshUI("notifyStopProgress");

        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one. After one second it polls isRunnable up to three times, 300 ms
        // apart.
        new Handler().postDelayed(() -> {
            int tryCount = 0;
            while (isRunnable() && tryCount < 3) {
                tryCount++;
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    FilesLogger.e(TAG,
                            "InterruptedException: recent delete notifyStopProgress try count:" + tryCount);
                }
            }
        }, 1000);
    }

    /**
     * Description: 通知所有监听器当前操作进度已完成
     *
     */
    public void notifyFinishProgress() {
        // Shares its guard with refreshProgress, so only the first completion path notifies.
        if (hasNotifyFinished) {
            FilesLogger.i(TAG, "recent delete notifyFinishProgress hasNotifyFinished");
            return;
        }
        hasNotifyFinished = true;
        FilesLogger.i(TAG, "recent delete notifyFinishProgress finishedCount: " + mFinishedCount);
        for (RecentlyDeleteProgressObserver observer : progressObservers) {
            observer.finishProgress(currentProgress, mFinishedCount, isExecuting(), mOperateParam);
        }
        refreshUI("notifyFinishProgress");
    }

    /**
     * Description: 操作完成后,需要云同步并刷新UI
     *
     * @param reason the operation type
     */
    public void refreshUI(String reason) {
        FilesLogger.i(TAG, "recent delete " + reason + " refreshUI");
        // The cloud sync is requested on every call, even when there is no activity to refresh.
        CloudSyncManager.getInstance().cloudSync2(false, true);
        if (null != mCurrentActivity) {
            // Only a RecentlyDeletedActivity is refreshed, and its refresh is posted to that
            // activity's UI thread.
            if (mCurrentActivity instanceof RecentlyDeletedActivity) {
                FilesLogger.i(TAG, "recent delete RecentlyDeletedActivity refreshUI");
                mCurrentActivity.runOnUiThread(
                        () -> ((RecentlyDeletedActivity) mCurrentActivity).refreshUI());
            }
        }
    }

    private void refreshProgress() {
        FilesLogger.i(TAG, "recent delete refreshProgress finishedCount: " + mFinishedCount);
        // Observers are copied under the lock and called outside it. An addObserver during the
        // callbacks then cannot break the iteration, and callbacks do not hold the lock.
        ArrayList<RecentlyDeleteProgressObserver> snapshot;
        try {
            lock.lock();
            snapshot = new ArrayList<>(progressObservers);
        } finally {
            lock.unlock();
        }
        for (RecentlyDeleteProgressObserver observer : snapshot) {
            observer.refreshProgress(currentProgress, mFinishedCount, isExecuting(), mOperateParam);
        }

        // Completion fires when no progress dialog is showing and at least one item finished,
        // unless it was already reported. The run must also have reached 100%, or have stopped
        // running without a user cancel. Example: total 4 and finished 4 gives 100 and fires.
        boolean isUserCanceled = null != mOperateParam && mOperateParam.isCancel();
        if (!DialogUtil.progressDialogShowing() && (currentProgress >= MAX_PROGRESS || (
                !isRunnable() && !isUserCanceled)) && !hasNotifyFinished && mFinishedCount != 0) {
            // The flag is set before the activity lookup, so a null activity still suppresses any
            // later completion message for this run.
            hasNotifyFinished = true;
            FilesLogger.i(TAG, "recent delete refreshProgress not hasNotifyFinished");
            // Uses the globally tracked foreground activity, not mCurrentActivity.
            Activity tempActivity = CommonFusionField.getCurrentActivity();
            if (tempActivity == null) {
                return;
            }
            if (tempActivity instanceof RecentlyDeletedActivity) {
                RecentlyDeletedActivity bigFileRecyclerActivity = (RecentlyDeletedActivity) tempActivity;
                bigFileRecyclerActivity.runOnUiThread(() -> {
                    Resources resources = bigFileRecyclerActivity.getResources();
                    // A restore shows a plural "restored items" message with the finished count; a
                    // delete shows a fixed completion string.
                    ToastUtil.showToast(mIsRestore ? resources
                            .getQuantityString(R.plurals.restored_items, mFinishedCount,
                                    mFinishedCount)
                            : resources.getString(com.hihonor.honorcloud.module.R.string.delete_completed), 0);
                });
                refreshUI("refreshProgress");
            } else if (tempActivity instanceof SearchActivity) {
                SearchActivity ac = (SearchActivity) tempActivity;
                Resources resources = ac.getResources();
                ac.deleteOrRestoreFinished(mIsRestore ? resources
                        .getQuantityString(R.plurals.restored_items, mFinishedCount, mFinishedCount) : resources
                        .getString(com.hihonor.honorcloud.module.R.string.delete_completed));
            }
        }
    }

    private void notifyExternalDeviceRemoved(int localOperatedCount) {
        // Once a removal was reported, later reports are ignored, so the counts are not touched
        // again.
        if (mDeviceRemoved) {
            FilesLogger.i(TAG, "recent delete notifyExternalDeviceRemoved has notify");
            return;
        }
        // The local count only moves forward, as in calculateProgress.
        if (localOperatedCount > mFinishedLocalCount) {
            FilesLogger.i(TAG, "recent delete notifyExternalDeviceRemoved finishedLocalCount = " + localOperatedCount);
            mFinishedLocalCount = localOperatedCount;
        }
        mFinishedCount = mFinishedLocalCount + mFinishedCloudCount;
        notifyExternalDeviceRemoved();
    }

    private void notifyExternalDeviceRemoved() {
        // Marking local as terminated removes it from isRunnable, so only the total or cloud
        // status can keep the run executing.
        mLocalOperateStatus = OperateStatus.TERMINATED;
        mDeviceRemoved = true;

        FilesLogger.i(TAG, "recent delete notifyExternalDeviceRemoved finishedCount: " + mFinishedCount);

        for (RecentlyDeleteProgressObserver observer : progressObservers) {
            observer.externalDeviceRemoved(currentProgress, mFinishedCount, mOperateParam);
        }
    }

    private boolean calculateProgress(int localOperatedCount, int cloudOperatedCount) {
        try {
            lock.lock();
            FilesLogger.i(TAG, "recent delete calculateProgress totalCount = " + totalCount);

            // Local progress never moves backward: a smaller reported count is ignored.
            if (localOperatedCount > mFinishedLocalCount) {
                FilesLogger.i(TAG, "recent delete calculateProgress finishedLocalCount = " + localOperatedCount);
                this.mFinishedLocalCount = localOperatedCount;
            }
            // After a cancel, the cloud count comes from the param and the reported cloud count is
            // ignored.
            if (null != mOperateParam && mOperateParam.isCancel()) {
                this.mFinishedCloudCount = mOperateParam.getFinishedCloudCount();
            } else if (cloudOperatedCount > mFinishedCloudCount) {
                FilesLogger.i(TAG, "recent delete calculateProgress finishedCloudCount = " + cloudOperatedCount);
                this.mFinishedCloudCount = cloudOperatedCount;
            }
            mFinishedCount = mFinishedLocalCount + mFinishedCloudCount;
            FilesLogger.i(TAG, "recent delete calculateProgress mFinishedCount = " + mFinishedCount);
            // Skips division when there is no total; progress then keeps its previous value.
            if (totalCount > 0) {
                // Integer arithmetic truncates: 3 of 7 finished gives 300 / 7 = 42.
                currentProgress = mFinishedCount * MAX_PROGRESS / totalCount;
            }
            currentProgress = currentProgress <= MAX_PROGRESS ? currentProgress : MAX_PROGRESS;
            // Equal or lower percentages return false, so a repeated 42 does not reach the dialog
            // or observers.
            if (currentProgress <= preProgress) {
                return false;
            }
            // The dialog and preProgress are updated only when the percentage rose.
            DialogUtil.setCurrentProgress(currentProgress);
            preProgress = currentProgress;
            FilesLogger.i(TAG, "recent delete calculateProgress currentProgress = " + currentProgress);
        } finally {
            lock.unlock();
        }
        return true;
    }

    /**
     * Description: 获取云端文件数
     *
     * @return int
     */
    public int getCloudCount() {
        return cloudCount;
    }

    /**
     * setCloudCount
     *
     * @param cloudCount Cloud count
     * @return RecentlyDeleteProgressManager
     */
    public RecentlyDeleteProgressManager setCloudCount(int cloudCount) {
        this.cloudCount = cloudCount;
        return this;
    }

    /**
     * Description: 获取本地文件数
     *
     * @return int
     */
    public int getLocalCount() {
        return localCount;
    }

    /**
     * setLocalCount
     *
     * @param localCount Local file count
     * @return RecentlyDeleteProgressManager
     */
    public RecentlyDeleteProgressManager setLocalCount(int localCount) {
        this.localCount = localCount;
        return this;
    }

    /**
     * Description: 获取文件总数
     *
     * @return int
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * setTotalCount
     *
     * @param totalCount Total count
     * @return RecentlyDeleteProgressManager
     */
    public RecentlyDeleteProgressManager setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    /**
     * Description: 获取本地操作状态
     *
     * @return OperateStatus
     */
    public OperateStatus getLocalOperateStatus() {
        return mLocalOperateStatus;
    }

    /**
     * setLocalOperateStatus
     *
     * @param localOperateStatus Local operate status
     * @return RecentlyDeleteProgressManager
     */
    public RecentlyDeleteProgressManager setLocalOperateStatus(OperateStatus localOperateStatus) {
        this.mLocalOperateStatus = localOperateStatus;
        return this;
    }

    /**
     * Description: 获取云端操作状态
     *
     * @return OperateStatus
     */
    public OperateStatus getCloudOperateStatus() {
        return mCloudOperateStatus;
    }

    /**
     * setCloudOperateStatus
     *
     * @param cloudOperateStatus Cloud operate status
     * @return RecentlyDeleteProgressManager
     */
    public RecentlyDeleteProgressManager setCloudOperateStatus(OperateStatus cloudOperateStatus) {
        this.mCloudOperateStatus = cloudOperateStatus;
        return this;
    }

    /**
     * setOperateStatus
     *
     * @param operateStatus Operate status
     * @return RecentlyDeleteProgressManager
     */
    public RecentlyDeleteProgressManager setOperateStatus(OperateStatus operateStatus) {
        this.mOperateStatus = operateStatus;
        return this;
    }

    /**
     * Description: 是否为恢复操作
     *
     * @return boolean
     */
    public boolean isRestore() {
        return mIsRestore;
    }

    /**
     * setRestore
     *
     * @param restore Is restored
     * @return RecentlyDeleteProgressManager
     */
    public RecentlyDeleteProgressManager setRestore(boolean restore) {
        this.mIsRestore = restore;
        return this;
    }

    /**
     * Description: 获取当前活动的Activity
     *
     * @return Activity
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * setCurrentActivity
     *
     * @param currentActivity Current activity
     * @return RecentlyDeleteProgressManager
     */
    public RecentlyDeleteProgressManager setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
        return this;

    }

    /**
     * Description: 获取文件操作实体类
     *
     * @return FileOperateParam
     */
    public FileOperateParam getOperateParam() {
        return mOperateParam;
    }

    /**
     * setOperateParam
     *
     * @param operateParam Operate param
     * @return RecentlyDeleteProgressManager
     */
    public RecentlyDeleteProgressManager setOperateParam(@NonNull FileOperateParam operateParam) {
        // Annotated non-null because addMountedPath and the private mountedPathRemoved call
        // setCancel on it directly.
        this.mOperateParam = operateParam;
        return this;
    }

    /**
     * isExecuting
     *
     * @return boolean
     */
    public boolean isExecuting() {
        // Executing means not cancelled and at least one of the three statuses is RUNNABLE.
        boolean isCanceled = null != mOperateParam && mOperateParam.isCancel();
        FilesLogger.i(TAG, "recent delete isCancel(): " + isCanceled);
        return !isCanceled && isRunnable();
    }

    private boolean isRunnable() {
        boolean isTotalRunnable = OperateStatus.RUNNABLE.equals(mOperateStatus);
        boolean isLocalRunnable = OperateStatus.RUNNABLE.equals(mLocalOperateStatus);
        boolean isCloudRunnable = OperateStatus.RUNNABLE.equals(mCloudOperateStatus);
        FilesLogger.i(TAG, "recent delete mOperateStatus: " + isTotalRunnable);
        FilesLogger.i(TAG, "recent delete mLocalOperateStatus: " + isLocalRunnable);
        FilesLogger.i(TAG, "recent delete mCloudOperateStatus: " + isCloudRunnable);

        // Any single RUNNABLE status is enough; all three must leave RUNNABLE for the run to count
        // as stopped.
        return isTotalRunnable || isLocalRunnable || isCloudRunnable;
    }

    /**
     * addMountedPath
     *
     * @param mountedPath Mounted path
     */
    public void addMountedPath(String mountedPath) {
        // Additions and the prefix scan in the private mountedPathRemoved synchronize on the same
        // list.
        synchronized (mountedPathList) {
            mountedPathList.add(mountedPath);
        }
        // Reporting a removed mount always cancels the current run, so an operate param must be
        // set before this is called.
        mOperateParam.setCancel(true);
        if (mDeviceRemoved) {
            FilesLogger.i(TAG, "recent delete addMountedPath has notify");
            return;
        }
        // A file that was already reported missing and lies under any removed mount point triggers
        // the removal notification once.
        for (String file : notExistFiles) {
            for (String path : mountedPathList) {
                if (null != file && file.startsWith(path)) {
                    notifyExternalDeviceRemoved();
                    return;
                }
            }
        }
    }

    /**
     * addNotExistFiles
     *
     * @param file File
     */
    public void addNotExistFiles(String file) {
        // Files are recorded so a mount reported later can still be matched against them.
        notExistFiles.add(file);
    }

    private boolean mountedPathRemoved(String path) {
        // A null path cannot lie under a mount point, so it never cancels the run.
        if (null == path) {
            return false;
        }
        synchronized (mountedPathList) {
            for (String mountedPath : mountedPathList) {
                // Plain string prefix match: "/mnt/usb1" also matches paths under "/mnt/usb10".
                // Any match cancels the run.
                if (path.startsWith(mountedPath)) {
                    mOperateParam.setCancel(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Description: mountedPathRemoved
     *
     * @param operateParam              the operateParam
     * @param path                      the path
     * @param notExist                  the notExist
     * @param localOperatedCount        the localOperatedCount
     *
     * @return the result
     */
    public boolean mountedPathRemoved(FileOperateParam operateParam, String path, boolean notExist,
            int localOperatedCount) {
        // Calls carrying another run's param, or arriving before a param is set, are ignored and
        // return false.
        if (null == mOperateParam || !mOperateParam.equals(operateParam)) {
            return false;
        }

        // The path is recorded as missing before the mount check, so a mount added later can still
        // match it.
        if (notExist) {
            addNotExistFiles(path);
        }

        // Returns true only when the path is under a reported mount, after merging the local count
        // and notifying observers.
        if (mountedPathRemoved(path)) {
            notifyExternalDeviceRemoved(localOperatedCount);
            return true;
        }
        return false;
    }

    /**
     * The nested holder is initialized on first use of getInstance, and JVM class initialization
     * makes that creation thread-safe without locking.
     */
    private static class Holder {
        private static final RecentlyDeleteProgressManager INSTANCE
                = new RecentlyDeleteProgressManager();
    }
}
