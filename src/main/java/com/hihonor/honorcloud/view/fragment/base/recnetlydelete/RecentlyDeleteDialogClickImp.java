/*
 * Handles the back key and the button clicks on the progress dialog of a restore or delete of
 * recently deleted files. A positive click hides the dialog, shows a toast and a pop progress
 * notification, and schedules DismissTimerThread to clear that notification two seconds later. A
 * negative click dismisses the dialog, marks the shared FileOperateParam cancelled and tells
 * RecentlyDeleteProgressManager to stop. After any click, the fragment leaves multi-select mode
 * when needed.
 */
package com.hihonor.honorcloud.view.fragment.base.recnetlydelete;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.recentdelete.FileOperateParam;
import com.hihonor.honorcloud.common.presenter.notify.manager.BaseNotificationManager;
import com.hihonor.honorcloud.common.presenter.notify.manager.DeleteNotificationManager;
import com.hihonor.honorcloud.common.presenter.notify.manager.RestoreNotificationManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.manager.RecentlyDeleteProgressManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

public class RecentlyDeleteDialogClickImp implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener{
    private static final String TAG = "RecentlyDeleteDialogClickImp";
    private DialogWithProgress progressDialog;
    /**
     * Its restore flag chooses the toast and notification manager, and a negative click sets its
     * cancel flag.
     */
    private FileOperateParam operateParam;
    private FileListFragment mFragment;

    private int eventID;
    private String description;

    public RecentlyDeleteDialogClickImp(DialogWithProgress progressDialog, FileOperateParam operateParam, FileListFragment mBaseFragment) {
        this.progressDialog = progressDialog;
        this.operateParam = operateParam;
        this.mFragment = mBaseFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the down event of back is handled, and only while the dialog shows; returning true
        // stops the default back handling, so back does nothing when getDialogCancel() is false.
        if (keyCode == KeyEvent.KEYCODE_BACK && progressDialog.isShowing() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (progressDialog.getDialogCancel()) {
                FilesLogger.i(TAG, "recent delete click KeyEvent.KEYCODE_BACK");
                progressDialog.dismiss();
            }
            return true;
        }
        return false;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        FilesLogger.i(TAG, "recent delete click which: " + which);
        if(which == DialogInterface.BUTTON_POSITIVE) {
            FilesLogger.i(TAG, "recent delete click dialog hide");
            // hide() keeps the dialog instance, unlike dismiss() in the negative branch, and the
            // operation is not cancelled here.
            progressDialog.hide();
            int notifidToastResId;
            BaseNotificationManager notificationManager;
            // isRestore() picks a matching pair: the restore toast with
            // RestoreNotificationManager, otherwise the delete toast with
            // DeleteNotificationManager.
            if (operateParam.isRestore()) {
                notifidToastResId = R.string.restore_notification_toast;
                notificationManager = RestoreNotificationManager.getInstance();
            }else{
                notifidToastResId = R.string.delete_notification_toast;
                notificationManager = DeleteNotificationManager.getInstance();
            }

            Toast.makeText(ContextHolder.getContext(), notifidToastResId, Toast.LENGTH_SHORT).show();
            notificationManager.showPopProgressNotification();
            DismissTimerThread thread = new DismissTimerThread(notificationManager);
            // The Handler is bound to the calling thread's looper, so the clear runs there 2000 ms
            // later, through the same manager that showed the notification.
            new Handler().postDelayed(thread, 2000L);
        } else if(which == DialogInterface.BUTTON_NEGATIVE) { // stop task
            FilesLogger.i(TAG, "recent delete progressDialog onDismiss");
            progressDialog.dismiss();
            // The flag is set on the shared param before the progress manager is told to stop.
            operateParam.setCancel(true);
            RecentlyDeleteProgressManager.getInstance().notifyStopProgress();
        }
        
        // Runs for every which value, not just the two buttons: when multi mode is on or the user
        // state equals 11, it leaves multi mode and calls procForwardState().
        if (mFragment != null) {
            if (mFragment.mIsInMultiMode || (User.getInstance().getCurrState() == 11)) {
                mFragment.cancelMultiMode();
                mFragment.procForwardState();
            }
        }
    }

    /**
     * A Runnable posted to a Handler, not a thread of its own; being static, it holds no reference
     * to the listener or its fragment.
     */
    static class DismissTimerThread implements Runnable {
        BaseNotificationManager mBaseNotificationManager;
        public  DismissTimerThread(BaseNotificationManager baseNotificationManager) {
            mBaseNotificationManager = baseNotificationManager;
        }

        @Override
        public void run() {
            // An exception from clearing is logged and dropped, so the delayed callback cannot
            // crash the handler's thread.
            try {
                if(mBaseNotificationManager != null){
                    mBaseNotificationManager.clearPopNotification();
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "recent delete DismissTimerThread Exception");
            }
        }
    }
}
