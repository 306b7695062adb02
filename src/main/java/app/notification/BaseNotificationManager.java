/*
 * Tracks the progress of one recently-deleted task and drives a notification from that state. The
 * constructor takes the app context and registers a receiver for locale changes, which redraws the
 * notification from the stored fields. The progress observer is the entry point: initProgress
 * resets the counters through showProgressNotification, and every other callback passes into
 * updateNotification, which stores progress, finished count, running flag and task. Subclasses
 * create the notification object and build its text. The observer callbacks, the locale receiver
 * and the subclasses all read and write the same public fields.
 */
package app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeleteProgressObserver;
import com.hihonor.honorcloud.common.presenter.notify.interfaces.BaseNotification;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.log3.FileLog;
import app.resources.StringIds2;
import app.task.FileTask;

public class BaseNotificationManager {
    private static final String TAG = "BaseNotificationManager";
    public Context context;
    /**
     * Stays null until a subclass creates it in showProgressNotification, so the base methods
     * check it before use.
     */
    public BaseNotification notification;
    public String title;
    /**
     * Number of items in the current task; it is set only when a task starts and is used by
     * subclasses for the plural text.
     */
    public int total;
    /**
     * Percentage reported by the observer; subclasses treat 100 or more as complete.
     */
    public int progress;
    public int finished;
    public String text;
    public boolean executing;
    public FileTask task;
    /**
     * Set to true only while the locale receiver redraws; subclasses pass it to every show, update
     * and finish call.
     */
    public volatile boolean handling;
    /**
     * Set by the observer's externalDeviceRemoved callback and cleared only when a new task
     * starts; while it is true, subclasses show the abort text.
     */
    public boolean externalDeviceRemoved;

    /**
     * create func for BaseNotificationManager
     */
    public BaseNotificationManager() {
        context = AppManager.getInstance().getContext();
        // Without a context no locale receiver is registered; later methods fetch the context
        // again before they use it.
        if (context == null) {
            FileLog.info(TAG, "recent delete BaseNotificationManager mContext is null");
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // The locale-change broadcast comes from the system, so the receiver is registered as
        // exported to receive it.
        context.registerReceiver(this.localeReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Replays the last known state so that title and text are rebuilt from resources in the new
     * language.
     */
    public BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            FileLog.info(TAG, "recent delete onReceive Action()");
            CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
            if (Intent.ACTION_LOCALE_CHANGED.equals(cloudSafeIntent.getAction())) {
                handling = true;
                if (notification == null) {
                    FileLog.info(TAG, "recent delete onReceive mBaseNotification is null");
                    return;
                }
                // If a notification exists but no progress has come in yet (progress 0, total 5),
                // the start notification is shown again; otherwise the last update is replayed
                // with the stored progress, finished count, running flag and task.
                if (notification.getNotification() != null && progress == 0 && total > 0) {
                    showProgressNotification(total);
                } else {
                    updateNotification(progress, finished, executing, task);
                }
                handling = false;
            }
        }
    };

    /**
     * Each callback only logs and forwards to a state method, so subclass overrides decide what is
     * shown.
     */
    public RecentlyDeleteProgressObserver progressObserver = new RecentlyDeleteProgressObserver() {
        @Override
        public void stopProgress(int progress, int finishedNum, FileTask task) {
            FileLog.info(TAG, "recent delete notifyStopProgress finishedCount: " + finishedNum);
            updateNotification(progress, finishedNum, false, task);
        }

        @Override
        public void finishProgress(int progress, int finishedNum, boolean running, FileTask task) {
            FileLog.info(TAG, "recent delete finishProgress finishedNum: " + finishedNum
                    + ", executeStatus: " + running + ", progress: " + progress);
            updateNotification(progress, finishedNum, running, task);
        }

        @Override
        public void externalDeviceRemoved(int progress, int finishedCount, FileTask task) {
            FileLog.info(TAG, "recent delete externalDeviceRemoved finishedCount: "
                    + finishedCount + ", progress: " + progress);
            // The flag is set before the update so that the subclass update takes its abort
            // branch.
            externalDeviceRemoved = true;
            updateNotification(progress, finishedCount, false, task);
        }

        @Override
        public void initProgress(int progress, int totalCount, FileTask task) {
            FileLog.info(TAG, "recent delete initProgress totalCount: " + totalCount);
            // The progress argument is not used; a start always resets progress to 0.
            showProgressNotification(totalCount);
        }

        @Override
        public void refreshProgress(int progress, int finishedNum, boolean running, FileTask task) {
            FileLog.info(TAG, "recent delete refreshProgress finishedNum: " + finishedNum
                    + ", executeStatus: " + running + ", progress: " + progress);
            updateNotification(progress, finishedNum, running, task);
        }
    };

    /**
     * getter method
     *
     * @return RecentlyDeleteProgressObserver
     */
    public RecentlyDeleteProgressObserver getProgressObserver() {
        return this.progressObserver;
    }

    public void clearNotification() {
        FileLog.info(TAG, "recent delete clearPopNotification");
        if (notification != null) {
            notification.clearAll();
        }
    }

    public void showPopNotification() {
        if (notification != null) {
            FileLog.info(TAG, "recent delete showPopNotification");
            // Uses the text, progress and title stored by the last show or update.
            notification.showPop(text, progress, title);
        }
    }

    public void clearPopNotification() {
        // The base only logs; subclasses override this to clear their own pop notification.
        FileLog.info(TAG, "recent delete clearPopNotification");
    }

    /**
     * show Progress Notification
     * and set the initial value for parameters
     *
     * @param totalNum the total number of items of the task
     */
    public void showProgressNotification(int totalNum) {
        // Earlier notifications are cleared before the counters are reset for the new task.
        clearNotification();
        FileLog.info(TAG, "recent delete showProgressNotification totalNum: " + totalNum);
        if (context == null) {
            FileLog.info(TAG, "recent delete showProgressNotification mContext is null");
            context = AppManager.getInstance().getContext();
        }
        // Resets the counters; clearing externalDeviceRemoved keeps a new task from showing a
        // previous abort.
        total = totalNum;
        finished = 0;
        progress = 0;
        title = context.getString(StringIds2.app_name);
        externalDeviceRemoved = false;
    }

    /**
     * update Notification based on finishFileNum and progress
     *
     * @param pro            Progress current processed
     * @param finishFileNum  Count finished
     * @param executeStatus  executeStatus
     * @param recentlyDelete recentlyDelete
     */
    public void updateNotification(int pro, int finishFileNum, boolean executeStatus, FileTask recentlyDelete) {
        FileLog.info(TAG, "recent delete updateNotification progress: " + pro);
        if (context == null) {
            FileLog.info(TAG, "recent delete updateNotification mContext is null");
            context = AppManager.getInstance().getContext();
        }
        // The values are stored so the locale receiver can replay them; subclass overrides call
        // this first and then read these fields.
        progress = pro;
        finished = finishFileNum;
        title = context.getString(StringIds2.app_name);
        executing = executeStatus;
        task = recentlyDelete;
    }
}
