/*
 * Keeps the shared state and progress callbacks behind the recently-deleted notifications for
 * deleting and restoring. A progress source reports through the observer from getProgressObserver,
 * and every callback forwards into showProgressNotification or updateNotification. Subclasses
 * override those two methods, call super first so the counters, app-name subtitle and last
 * operation parameters are stored, and then draw from the fields. A locale broadcast replays the
 * last stored state through the same two methods while mLocalChanged is raised.
 * showProgressNotification starts each operation, resetting the counters and the external-removal
 * flag, so it must run before any update.
 */
package com.hihonor.honorcloud.common.presenter.notify.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.been.recentdelete.FileOperateParam;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeleteProgressObserver;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.notify.interfaces.BaseNotification;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class BaseNotificationManager {
    private static final String TAG = "BaseNotificationManager";

    protected Context mContext;

    protected BaseNotification mBaseNotification;

    protected String mContent;

    protected String mSubNameText;

    /**
     * Last reported executeStatus; false lets subclasses finish early when fewer than mTotal items
     * are done.
     */
    protected boolean mExecuteStatus;

    /**
     * Progress from the last callback; subclasses treat 100 or more as complete, and the locale
     * receiver treats 0 with a positive mTotal as not yet started.
     */
    protected int mProgress;

    protected int mFinishFileNum;

    /**
     * Item count fixed by showProgressNotification and used for the plural texts of a whole
     * operation.
     */
    protected int mTotal;

    /**
     * Parameters of the last reported operation.
     */
    protected FileOperateParam mOperateParam;

    /**
     * Whether the external storage was removed during the operation.
     */
    protected boolean mExternalDeviceRemoved;

    /**
     * Set while the notification is redrawn after a locale change.
     */
    protected volatile boolean mLocalChanged;

    /**
     * With no application context the receiver is never registered, so locale changes are not
     * redrawn; later calls fetch the context again on their own.
     */
    protected BaseNotificationManager() {
        mContext = AppManager.getInstance().getApplicationContext();
        if (mContext == null) {
            FilesLogger.i(TAG, "recent delete BaseNotificationManager mContext is null");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // mReceiver is declared below, but its field initializer runs before this constructor
        // body, so a non-null receiver is registered here.
        mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FilesLogger.i(TAG, "recent delete onReceive Action()");
            CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
            String action = cloudSafeIntent.getAction();
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                mLocalChanged = true;
                if (mBaseNotification == null) {
                    FilesLogger.i(TAG, "recent delete onReceive mBaseNotification is null");
                    return;
                }
                // Redraw the current notification so its texts use the new locale
                if (mBaseNotification.getNotification() != null && mProgress == 0 && mTotal > 0) {
                    // A built notification that has not advanced yet (for example mTotal 5,
                    // mProgress 0) is rebuilt as the starting notification, which also clears it
                    // first.
                    showProgressNotification(mTotal);
                } else {
                    // In any other state the stored progress, count, status and parameters are
                    // replayed, so the subclass picks the same branch as before, now with
                    // new-locale strings.
                    updateNotification(mProgress, mFinishFileNum, mExecuteStatus, mOperateParam);
                }
                // Lowered right after the synchronous redraw so later progress callbacks pass
                // false to the notification calls.
                mLocalChanged = false;
            }
        }
    };

    /**
     * Each callback only logs and forwards, so what is shown is decided entirely by the subclass
     * overrides.
     */
    private RecentlyDeleteProgressObserver progressObserver = new RecentlyDeleteProgressObserver() {
        @Override
        public void initProgress(int initProgress, int totalItem, FileOperateParam operateParam) {
            FilesLogger.i(TAG, "recent delete initProgress totalCount: " + totalItem);
            showProgressNotification(totalItem);
        }

        @Override
        public void refreshProgress(int progress, int finishedNum,
            boolean executeStatus, FileOperateParam operateParam) {
            FilesLogger.i(TAG, "recent delete refreshProgress finishedNum: "
                + finishedNum + ", executeStatus: " + executeStatus + ", progress: " + progress);
            updateNotification(progress, finishedNum, executeStatus, operateParam);
        }

        @Override
        public void stopProgress(int newFinishFileNum, int finishedNum, FileOperateParam operateParam) {
            FilesLogger.i(TAG, "recent delete notifyStopProgress finishedCount: " + finishedNum);
            // newFinishFileNum goes into the progress slot and executeStatus is forced to false,
            // so below 100 the subclass finishes with the finished count unless that count already
            // equals the total.
            updateNotification(newFinishFileNum, finishedNum, false, operateParam);
        }

        @Override
        public void finishProgress(int newFinishFileNum, int finishedNum,
            boolean executeStatus, FileOperateParam operateParam) {
            FilesLogger.i(TAG, "recent delete finishProgress finishedNum: " + finishedNum
                + ", executeStatus: " + executeStatus + ", progress: " + newFinishFileNum);
            updateNotification(newFinishFileNum, finishedNum, executeStatus, operateParam);
        }

        @Override
        public void externalDeviceRemoved(int progress, int finishedNum, FileOperateParam operateParam) {
            FilesLogger.i(TAG, "recent delete externalDeviceRemoved finishedCount: "
                + finishedNum + ", progress: " + progress);
            // Set before the update so the subclass takes its abort branch; only
            // showProgressNotification clears it again.
            mExternalDeviceRemoved = true;
            updateNotification(progress, finishedNum, false, operateParam);
        }
    };

    public RecentlyDeleteProgressObserver getProgressObserver() {
        return progressObserver;
    }

    public void showProgressNotification(int totalNum) {
        // Drops notifications left by a previous operation; on the very first call
        // mBaseNotification is still null and nothing is cleared.
        clearAllNotification();
        FilesLogger.i(TAG, "recent delete showProgressNotification totalNum: " + totalNum);
        if (mContext == null) {
            FilesLogger.i(TAG, "recent delete showProgressNotification mContext is null");
            mContext = AppManager.getInstance().getApplicationContext();
        }

        // Per-operation reset: counters start at zero and the external-removal flag from an
        // earlier run is cleared.
        mTotal = totalNum;
        mFinishFileNum = 0;
        mProgress = 0;
        mSubNameText = mContext.getString(R.string.app_name);
        mExternalDeviceRemoved = false;
    }

    public void showPopProgressNotification() {
        if (mBaseNotification != null) {
            FilesLogger.i(TAG, "recent delete showPopNotification");
            mBaseNotification.showPop(mContent, mProgress, mSubNameText);
        }
    }

    /**
     * Only records the reported state and reloads the subtitle; drawing is left to subclasses that
     * call this first.
     */
    public void updateNotification(int progress, int finishedNum, boolean executeStatus, FileOperateParam operateParam) {
        FilesLogger.i(TAG, "recent delete updateNotification progress: " + progress);
        if (mContext == null) {
            FilesLogger.i(TAG, "recent delete updateNotification mContext is null");
            mContext = AppManager.getInstance().getApplicationContext();
        }
        mProgress = progress;
        mFinishFileNum = finishedNum;
        mSubNameText = mContext.getString(R.string.app_name);
        mExecuteStatus = executeStatus;
        mOperateParam = operateParam;
    }

    /**
     * The base version only makes sure mContext is set; subclasses build the final text.
     */
    public void finishNotification() {
        FilesLogger.i(TAG, "recent delete finishNotification");
        if (mContext == null) {
            FilesLogger.i(TAG, "recent delete finishNotification mContext is null");
            mContext = AppManager.getInstance().getApplicationContext();
        }
    }

    public void clearNotification() {
        FilesLogger.i(TAG, "recent delete clearNotification");
    }

    public void clearPopNotification() {
        FilesLogger.i(TAG, "recent delete clearPopNotification");
    }

    public void clearAllNotification() {
        FilesLogger.i(TAG, "recent delete clearPopNotification");
        if (mBaseNotification != null) {
            mBaseNotification.clearAll();
        }
    }
}
