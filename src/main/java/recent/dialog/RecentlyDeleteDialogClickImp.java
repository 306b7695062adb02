/*
 * Handles the back key and the two buttons of the progress dialog shown while recent files are
 * deleted or restored. Confirming hides the dialog while the task goes on, shows a toast and a
 * pop-up notification for restore or delete, and clears that notification 2000 ms later through
 * DismissTimerTask. Cancelling dismisses the dialog, flags the FileTask as cancelled and tells
 * RecentlyDeleteProgressManager to stop. Whichever button is pressed, the fragment's multi-select
 * mode is then closed when it is active.
 */
package recent.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import app.cloudfile.FileListManager;
import app.common3.AppContextHolder;
import app.dialog.ProgressDialogWrapper;
import app.log3.FileLog;
import app.notification.BaseNotificationManager;
import app.notification.DeleteNotificationManager;
import app.notification.RestoreNotificationManager;
import app.recent4.RecentlyDeleteProgressManager;
import app.res3.StringResources;
import app.task.FileTask;

/**最近使用栏目删除和恢复对话框点击事件
 *
 */
public class RecentlyDeleteDialogClickImp implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener {
    private static final String TAG = "RecentlyDeleteDialogClickImp";
    public ProgressDialogWrapper deleteState;
    public FileTask fileOperation;
    public FileListFragment fileListFragment;

    public RecentlyDeleteDialogClickImp(ProgressDialogWrapper deleteState, FileTask fileOperation,
            FileListFragment fileListFragment) {
        this.deleteState = deleteState;
        this.fileOperation = fileOperation;
        this.fileListFragment = fileListFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A back key-down on a showing dialog is always consumed, so it cannot dismiss a
        // non-cancelable dialog. The key-up and all other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && deleteState.isShowing()) {
            final int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                if (deleteState.isCancelable()) {
                    FileLog.info(TAG, "recent delete click KeyEvent.KEYCODE_BACK");
                    deleteState.dismiss();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileLog.info(TAG, "recent delete click which: " + which);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            FileLog.info(TAG, "recent delete click dialog hide");
            deleteState.hide();
            int toastId;
            BaseNotificationManager baseNotificationManager = null;
            // The restore flag on the task picks both the toast text and the notification manager,
            // so the two always match.
            if (fileOperation.isRestore()) {
                toastId = StringResources.restore_notification_toast;
                baseNotificationManager = RestoreNotificationManager.getInstance();
            } else {
                toastId = StringResources.delete_notification_toast;
                baseNotificationManager = DeleteNotificationManager.getInstance();
            }
            Toast.makeText(AppContextHolder.getAppContext(), toastId, Toast.LENGTH_SHORT).show();
            // 显示通知
            baseNotificationManager.showPopNotification();
            DismissTimerTask dismissTimerTask = new DismissTimerTask(baseNotificationManager);
            // The Handler binds to the looper of the thread calling onClick, which must therefore
            // have one.
            Handler handler = new Handler();
            handler.postDelayed(dismissTimerTask, 2000L);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            FileLog.info(TAG, "recent delete progressDialog onDismiss");
            deleteState.dismiss();
            // Cancellation is only flagged on the task; the running operation has to check it to
            // stop.
            fileOperation.setCancelled(true);
            RecentlyDeleteProgressManager.getInstance().notifyStopProgress();
        }
        if (fileListFragment != null) {
            //需要关闭多选模式
            if (fileListFragment.mIsInMultiMode || FileListManager.getInstance().getState() == 11) {
                fileListFragment.cancelMultiMode();
                //主动关闭多选编辑框
                fileListFragment.procForwardState();
            }
        }
    }

    public static class DismissTimerTask implements Runnable {

        public BaseNotificationManager delegate;

        public DismissTimerTask(BaseNotificationManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                if (delegate != null) {
                    // Any exception from clearing is logged so the delayed callback cannot crash
                    // the looper thread.
                    delegate.clearPopNotification();
                }
            } catch (Exception e) {
                FileLog.error(TAG, "recent delete DismissTimerThread Exception");
            }
        }
    }

}
