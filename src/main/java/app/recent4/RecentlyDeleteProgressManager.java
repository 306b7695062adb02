/*
 * Tracks progress of a batch restore or delete on the recently-deleted screen, shared through one
 * lazily created instance. A caller resets it, sets counts, statuses, the cancel signal and
 * observers through chained setters, then calls notifyInitProgress. It reports finished local and
 * cloud counts through notifyRefreshProgress or notifyRefreshProgressStatus, which compute a
 * percentage and push it to the dialog and observers, and ends with notifyFinishProgress or
 * notifyStopProgress. When a path passed to addMountedPath prefixes a recorded pending item path,
 * the work is cancelled and observers get externalDeviceRemoved. Flags cleared only by reset stop
 * the finish and device-removed callbacks from repeating, and a fair lock guards the observer list
 * and the counter arithmetic.
 */
package app.recent4;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.config.AppState;
import app.drive.cloud.RecentDeleteDialogUtils;
import app.drive.cloud.ToastUtil;
import app.log3.FileLog;
import app.res3.StringResources;
import app.resources.StringIds;
import app.thread.ThreadState;
import app.task.FileTask;

import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeleteProgressObserver;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.view.activity.recycle.RecentlyDeletedActivity;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class RecentlyDeleteProgressManager {

    private static final String TAG = "RecentlyDeleteProgressManager";

    /**
     * Only a RecentlyDeletedActivity here gets its list refreshed by refreshUi.
     */
    public volatile Activity activity;
    /**
     * Selects the completion text: a restored-items plural string when true, the delete-completed
     * string otherwise.
     */
    public boolean restoreMode;
    public int localCount = 0;
    public int cloudCount = 0;
    public int totalCount = 0;
    /**
     * Running counts; finishedCount is recomputed as local plus cloud in calculateProgress,
     * handleLocalRemoval and notifyStopProgress.
     */
    public volatile int cloudFinishedCount = 0;
    public volatile int localFinishedCount = 0;
    public volatile int finishedCount = 0;
    /**
     * Percentage 0 to 100; lastProgress is the last value pushed to the dialog and suppresses
     * updates that don't rise above it.
     */
    public volatile int progress = 0;
    public volatile int lastProgress = 0;
    /**
     * If any of the three statuses is RUNNABLE, hasRunningStatus reports true; reset sets all of
     * them to NEW.
     */
    public volatile ThreadState operateStatus;
    public volatile ThreadState cloudOperateStatus;
    public volatile ThreadState localOperateStatus;
    public int sessionCount;
    public String sessionTag;
    /**
     * When this signal is cancelled, its getFinishedCount replaces cloudFinishedCount;
     * addMountedPath and isMountedPath call setCancel on it, so it must be set before they run.
     */
    public volatile FileTask cancelSignal;
    /**
     * mountedPaths is read under its own monitor in isMountedPath; pendingPaths holds item paths
     * recorded through addPendingPath.
     */
    public volatile ArrayList<String> mountedPaths = new ArrayList<>();
    public volatile ArrayList<String> pendingPaths = new ArrayList<>();
    public volatile boolean externalDeviceNotified;
    public volatile boolean finishNotified;
    /**
     * The fair lock guards observers in addObserver, reset and the refreshProgress snapshot, and
     * the counters in calculateProgress.
     */
    public final ArrayList<RecentlyDeleteProgressObserver> observers = new ArrayList<>();
    public final Lock lock = new ReentrantLock(true);

    public RecentlyDeleteProgressManager() {
    }

    public static RecentlyDeleteProgressManager getInstance() {
        // The holder class is initialised on first call, and the JVM's class initialisation
        // creates the single instance once.
        return InstanceHolder.getInstance();
    }

    public void refreshUi(String refreshSource) {
        FileLog.info(TAG, "recent delete " + refreshSource + " refreshUI");
        // Cloud sync is requested on every call, whether or not an activity is set.
        CloudSyncManager.getInstance().cloudSync2(false, true);
        if (activity != null && activity instanceof RecentlyDeletedActivity) {
            FileLog.info(TAG, "recent delete RecentlyDeletedActivity refreshUI");
            // The list refresh is posted to the UI thread because callers may report progress from
            // worker threads.
            activity.runOnUiThread(this::refreshDeletedList);
        }
    }

    /**
     * Setters return this for chaining, e.g.
     * reset().setLocalCount(3).setCloudCount(2).setTotalCount(5).
     */
    public RecentlyDeleteProgressManager setCloudCount(int cloudCount) {
        this.cloudCount = cloudCount;
        return this;
    }

    public RecentlyDeleteProgressManager setCloudOperateStatus(ThreadState cloudOperateStatus) {
        this.cloudOperateStatus = cloudOperateStatus;
        return this;
    }

    public RecentlyDeleteProgressManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public RecentlyDeleteProgressManager setLocalCount(int localCount) {
        this.localCount = localCount;
        return this;
    }

    public RecentlyDeleteProgressManager setLocalOperateStatus(ThreadState localOperateStatus) {
        this.localOperateStatus = localOperateStatus;
        return this;
    }

    public RecentlyDeleteProgressManager setCancelSignal(@NonNull FileTask cancelSignal) {
        this.cancelSignal = cancelSignal;
        return this;
    }

    public RecentlyDeleteProgressManager setOperateStatus(ThreadState operateStatus) {
        this.operateStatus = operateStatus;
        return this;
    }

    public RecentlyDeleteProgressManager setRestoreMode(boolean restoreMode) {
        this.restoreMode = restoreMode;
        return this;
    }

    public RecentlyDeleteProgressManager setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public void addMountedPath(String path) {
        synchronized (mountedPaths) {
            mountedPaths.add(path);
        }
        // Any mounted path cancels the current batch, even when no pending path lies under it.
        cancelSignal.setCancel(true);
        if (externalDeviceNotified) {
            FileLog.info(TAG, "recent delete addMountedPath has notify");
            return;
        }
        // The first pending path that starts with any mounted path, e.g. "/mnt/usb1/a.jpg" under
        // "/mnt/usb1", triggers the notification, and the method returns.
        for (String pendingPath : pendingPaths) {
            for (String mountedPath : mountedPaths) {
                if (pendingPath != null && pendingPath.startsWith(mountedPath)) {
                    notifyExternalDeviceRemoved();
                    return;
                }
            }
        }
    }

    public void addPendingPath(String path) {
        // Null paths are accepted; the null check in addMountedPath skips them.
        pendingPaths.add(path);
    }

    public RecentlyDeleteProgressManager addObserver(RecentlyDeleteProgressObserver observer) {
        try {
            lock.lock();
            // Null observers are ignored.
            if (observer != null) {
                observers.add(observer);
            }
        } finally {
            lock.unlock();
        }
        return this;
    }

    /**
     * The local count only moves up. The cloud count takes the cancel signal's count once
     * cancelled, otherwise it only moves up. Returns false when the new percentage is not above
     * lastProgress, and then the dialog is not updated.
     */
    public final boolean calculateProgress(int finishedLocalCount, int finishedCloudCount) {
        try {
            lock.lock();
            FileLog.info(TAG, "recent delete calculateProgress totalCount = " + totalCount);
            if (finishedLocalCount > localFinishedCount) {
                FileLog.info(TAG, "recent delete calculateProgress finishedLocalCount = " + finishedLocalCount);
                localFinishedCount = finishedLocalCount;
            }
            if (cancelSignal != null && cancelSignal.isCancel()) {
                cloudFinishedCount = cancelSignal.getFinishedCount();
            } else {
                if (finishedCloudCount > cloudFinishedCount) {
                    FileLog.info(TAG, "recent delete calculateProgress finishedCloudCount = " + finishedCloudCount);
                    cloudFinishedCount = finishedCloudCount;
                }
            }
            finishedCount = localFinishedCount + cloudFinishedCount;
            FileLog.info(TAG, "recent delete calculateProgress mFinishedCount = " + finishedCount);
            // Multiplying before dividing keeps an integer percent, e.g. 3 of 7 gives 300/7 = 42;
            // with totalCount 0, the previous progress is kept.
            progress = totalCount > 0 ? finishedCount * 100 / totalCount : progress;
            // Capped at 100 when the reported counts exceed totalCount.
            progress = progress <= 100 ? progress : 100;
            if (progress <= lastProgress) {
                return false;
            }
            RecentDeleteDialogUtils.setProgress(progress);
            lastProgress = progress;
            FileLog.info(TAG, "recent delete calculateProgress currentProgress = " + progress);
        } finally {
            lock.unlock();
        }
        return true;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getLocalCount() {
        return localCount;
    }

    public RecentlyDeleteProgressManager reset() {
        try {
            lock.lock();
            // Observers are cleared too, so they must be added again after every reset.
            Optional.ofNullable(observers).ifPresent(ArrayList::clear);
            cloudCount = 0;
            localCount = 0;
            totalCount = 0;
            finishedCount = 0;
            cloudFinishedCount = 0;
            localFinishedCount = 0;
            progress = 0;
            lastProgress = 0;
            localOperateStatus = ThreadState.NEW;
            cloudOperateStatus = ThreadState.NEW;
            operateStatus = ThreadState.NEW;
            restoreMode = false;
            sessionCount = 0;
            sessionTag = "";
            // With a null signal, isRunning treats the batch as not cancelled; callers of
            // addMountedPath must set a new signal first.
            cancelSignal = null;
            mountedPaths.clear();
            pendingPaths.clear();
            externalDeviceNotified = false;
            finishNotified = false;

        } finally {
            lock.unlock();
        }
        return this;
    }

    public boolean isRunning() {
        // A null signal counts as not cancelled, so running then depends only on the three
        // statuses.
        boolean isCancel = cancelSignal != null && cancelSignal.isCancel();
        FileLog.info(TAG, "recent delete isCancel(): " + isCancel);
        return !isCancel && hasRunningStatus();
    }

    public final boolean hasRunningStatus() {
        boolean operateThreadRunning = ThreadState.RUNNABLE.equals(operateStatus);
        boolean localThreadRunning = ThreadState.RUNNABLE.equals(localOperateStatus);
        boolean cloudThreadRunning = ThreadState.RUNNABLE.equals(cloudOperateStatus);
        FileLog.info(TAG, "recent delete mOperateStatus: " + operateThreadRunning);
        FileLog.info(TAG, "recent delete mLocalOperateStatus: " + localThreadRunning);
        FileLog.info(TAG, "recent delete mCloudOperateStatus: " + cloudThreadRunning);
        return operateThreadRunning || localThreadRunning || cloudThreadRunning;
    }

    public final void waitUntilStopped() {
        int countCheck = 0;
        // Polls at most three times at 300 ms, about 900 ms in all. An interrupt is logged and the
        // loop continues, and the caller gets no result telling whether work stopped.
        while (hasRunningStatus() && countCheck < 3) {
            countCheck++;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                FileLog.error(TAG, "InterruptedException: recent delete notifyStopProgress try count:" + countCheck);
            }
        }
    }

    public final void showCompletionToast(RecentlyDeletedActivity activity) {
        Resources resources = activity.getResources();
        // finishedCount is both the plural quantity and the format argument, e.g. 3 gives the "3
        // items" form.
        ToastUtil.showToastTextOnTopWithDuration(restoreMode ? resources.getQuantityString(StringIds.restored_items, finishedCount, finishedCount) : resources.getString(StringResources.delete_completed), Toast.LENGTH_SHORT);
    }

    public final void refreshDeletedList() {
        ((RecentlyDeletedActivity) activity).refreshUI();
    }

    public final boolean isMountedPath(String path) {
        if (path == null) {
            return false;
        }
        synchronized (mountedPaths) {
            for (String mountedPath : mountedPaths) {
                if (path.startsWith(mountedPath)) {
                    // A match also cancels the current signal as a side effect, before returning
                    // true.
                    cancelSignal.setCancel(true);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean handleExternalDevice(FileTask taskCancelSignal, String path, boolean checkPath, int finishedLocalCount) {
        // Acts only for the batch whose signal equals the current one, so a task holding an older
        // signal is ignored.
        if (cancelSignal != null && cancelSignal.equals(taskCancelSignal)) {
            if (checkPath) {
                addPendingPath(path);
            }
            if (isMountedPath(path)) {
                // Returning true tells the caller that its path lies under a mounted path and that
                // observers have been notified.
                handleLocalRemoval(finishedLocalCount);
                return true;
            }
        }
        return false;
    }

    public final void notifyExternalDeviceRemoved() {
        // The local side is marked TERMINATED and the flag set before observers are called; the
        // callers check the flag, this method does not.
        localOperateStatus = ThreadState.TERMINATED;
        externalDeviceNotified = true;
        FileLog.info(TAG, "recent delete notifyExternalDeviceRemoved finishedCount: " + finishedCount);
        for (RecentlyDeleteProgressObserver o : observers) {
            o.externalDeviceRemoved(progress, finishedCount, cancelSignal);
        }
    }

    public final void handleLocalRemoval(int finishedLocalCount) {
        if (externalDeviceNotified) {
            FileLog.info(TAG, "recent delete notifyExternalDeviceRemoved has notify");
            return;
        }
        // finishedCount is updated without recomputing the percentage, e.g. local 4 plus cloud 3
        // gives 7 while progress keeps its last value.
        if (finishedLocalCount > localFinishedCount) {
            FileLog.info(TAG, "recent delete notifyExternalDeviceRemoved finishedLocalCount = " + finishedLocalCount);
            localFinishedCount = finishedLocalCount;
        }
        finishedCount = localFinishedCount + cloudFinishedCount;
        notifyExternalDeviceRemoved();
    }

    public void notifyFinishProgress() {
        if (finishNotified) {
            FileLog.info(TAG, "recent delete notifyFinishProgress hasNotifyFinished");
            return;
        }
        // The flag is set before callbacks run, so a re-entrant call returns early; isRunning is
        // evaluated afresh for each observer.
        finishNotified = true;
        FileLog.info(TAG, "recent delete notifyFinishProgress finishedCount: " + finishedCount);
        for (RecentlyDeleteProgressObserver o : observers) {
            o.finishProgress(progress, finishedCount, isRunning(), cancelSignal);
        }
        refreshUi("notifyFinishProgress");
    }

    public void notifyInitProgress() {
        // Pushes the total to the dialog and the current progress, 0 right after reset, to
        // observers.
        RecentDeleteDialogUtils.setTotal(totalCount);
        for (RecentlyDeleteProgressObserver o : observers) {
            o.initProgress(progress, totalCount, cancelSignal);
        }
    }

    public void notifyRefreshProgress(int finishedLocalCount, int finishedCloudCount, boolean isOver) {
        boolean hasNotify = calculateProgress(finishedLocalCount, finishedCloudCount);
        // The local side is marked TERMINATED after counting, so the isRunning check below already
        // sees it.
        if (isOver) {
            localOperateStatus = ThreadState.TERMINATED;
        }
        // Observers are skipped only while the percentage is unchanged and work still runs, so the
        // final state is delivered even without a rise.
        if (!hasNotify && isRunning()) {
            FileLog.info(TAG, "recent delete notifyRefreshProgress progress not update");
        } else {
            refreshProgress();
        }
    }

    public void notifyRefreshProgressStatus(int finishedLocalCount, int finishedCloudCount, boolean isCloudType, boolean update) {
        boolean hasNotify = calculateProgress(finishedLocalCount, finishedCloudCount);
        // Only when update is true does the side chosen by isCloudType end, letting local and
        // cloud workers finish independently.
        if (update) {
            if (isCloudType) {
                cloudOperateStatus = ThreadState.TERMINATED;
            } else {
                localOperateStatus = ThreadState.TERMINATED;
            }
        }
        if (!hasNotify && isRunning()) {
            FileLog.info(TAG, "recent delete notifyRefreshProgress progress not update");
        } else {
            refreshProgress();
        }
    }

    public void notifyStopProgress() {
        // After a cancel, the cloud count is re-read from the signal so stopProgress reports what
        // was actually done.
        if (cancelSignal != null && cancelSignal.isCancel()) {
            cloudFinishedCount = cancelSignal.getFinishedCount();
            finishedCount = localFinishedCount + cloudFinishedCount;
        }
        FileLog.info(TAG, "recent delete notifyStopProgress finishedCount: " + finishedCount);
        for (RecentlyDeleteProgressObserver o : observers) {
            o.stopProgress(progress, finishedCount, cancelSignal);
        }
        refreshUi("notifyStopProgress");
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the wait then sleeps on that thread.
        new Handler().postDelayed(this::waitUntilStopped, 1000);
    }

    public final void refreshProgress() {
        FileLog.info(TAG, "recent delete refreshProgress finishedCount: " + finishedCount);
        ArrayList<RecentlyDeleteProgressObserver> snapshot;
        try {
            lock.lock();
            // Observers are copied under the lock and called outside it, so a concurrent
            // addObserver or reset doesn't disturb the iteration.
            snapshot = new ArrayList<>(observers);
        } finally {
            lock.unlock();
        }
        for (RecentlyDeleteProgressObserver o : snapshot) {
            o.refreshProgress(progress, finishedCount, isRunning(), cancelSignal);
        }
        boolean cancel = cancelSignal != null && cancelSignal.isCancel();
        // Completion fires when no progress dialog shows, the batch is at 100% or nothing runs
        // uncancelled, finish hasn't been notified and something finished, e.g. 5 of 5 gives 100.
        if (!RecentDeleteDialogUtils.isProgressDialogShowing() && (progress >= 100 || (!hasRunningStatus() && !cancel)) && !finishNotified && finishedCount != 0) {
            // The flag is set before looking up the activity, so with no current activity the
            // completion message is dropped and notifyFinishProgress later returns early.
            finishNotified = true;
            FileLog.info(TAG, "recent delete refreshProgress not hasNotifyFinished");

            Activity activity = AppState.getCurrentActivity();
            if (activity == null) {
                return;
            }
            if (activity instanceof RecentlyDeletedActivity) {
                RecentlyDeletedActivity deletedActivity = (RecentlyDeletedActivity) activity;
                deletedActivity.runOnUiThread(() -> showCompletionToast(deletedActivity));
                // refreshUi uses the stored activity field, not the current activity looked up
                // here.
                refreshUi("refreshProgress");
            } else if (activity instanceof SearchActivity) {
                SearchActivity searchActivity = (SearchActivity) activity;
                Resources resources = searchActivity.getResources();
                searchActivity.showDeleteToast(restoreMode ? resources.getQuantityString(StringIds.restored_items, finishedCount, finishedCount) :
                        resources.getString(StringResources.delete_completed));
            }

        }
    }

    public static class InstanceHolder {
        public final static RecentlyDeleteProgressManager instance = new RecentlyDeleteProgressManager();

        public static RecentlyDeleteProgressManager getInstance() {
            return instance;
        }
    }
}
