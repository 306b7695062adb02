/*
 * Shows a paste progress dialog when a copy or cut progress notification is tapped, over a
 * transparent, title-less window. onResume checks the intent's action and extras, then passes its
 * messages, style and progress to createDialogForNotify. That method builds the dialog once,
 * stores it in progressDialog and registers it with the shared PasteHandler from PasteStateHolder,
 * or updates and reshows it on later resumes. The dialog's Hide and Cancel buttons both dismiss
 * the static PasteThread.pasteNotification and finish the activity; onDestroy dismisses the dialog
 * and clears the field.
 */
package com.hihonor.honorcloud.view.activity.notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.cloudfile.FileListManager;
import app.dialog.ProgressDialogWrapper;
import app.log3.FileLog;
import app.notify.CopyAndCutProgressNotification;
import app.paste.PasteHandler;
import app.paste.PasteStateHolder;
import app.res3.ColorIds;
import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;

/**
 * DialogFromNotificationActivity
 *
 */
public class DialogFromNotificationActivity extends HiDiskBaseActivity {

    private static final String TAG = "DialogFromNotificationActivity";

    /**
     * mPasteProgress
     */
    public ProgressDialogWrapper progressDialog;

    /**
     * mDialogStyle
     */
    public int dialogStyle;


    /**
     * PasteStateHolder mPasteManager
     */
    public PasteStateHolder pasteManager;

    /**
     * DialogFromNotificationActivity
     */
    public DialogFromNotificationActivity() {
    }

    /**
     * createDialogForNotify
     * @param currentPath currentPath
     * @param firstLineMsg firstLineMsg
     * @param secondLineMsg secondLineMsg
     * @param style style
     * @param currProgress currProgress
     */
    public void createDialogForNotify(String currentPath, String firstLineMsg,
                                      String secondLineMsg, int style, int currProgress) {
        // In PC cast mode no dialog is shown.
        if (HiDiskCommonUtil.isPcCastMode()) {
            return;
        }

        FileLog.info(TAG, "createDialogForNotify in ");

        // The PasteHandler comes from a process-wide singleton, so the dialog attaches to whatever
        // paste operation is current there; with no active handler, nothing is shown.
        pasteManager = PasteStateHolder.getInstance();
        PasteHandler pasteHandler = pasteManager.getState();
        if (null == pasteHandler) {
            FileLog.info(TAG, "createDialogForNotify pasteHandler == null");
            return;
        }

        // The first call builds and registers the dialog. Later calls, such as a second onResume
        // while the activity is alive, reuse it and only refresh its contents.
        if (progressDialog == null) {
            FileLog.info(TAG, "createDialogForNotify mPasteProgress == null");

            // Notification style 1 maps to wrapper style 3 and dialogStyle 3; style 2 maps to
            // wrapper style 5 and dialogStyle 2, and is the only branch that sets round progress.
            if (1 == style) {
                dialogStyle = 3;
                progressDialog = createPasteProgressDialog(3);
                progressDialog.setMessageText(firstLineMsg);
                progressDialog.setSecondLine(secondLineMsg);
                pasteHandler.setPresenter(progressDialog);
                progressDialog.createAlertDialog();
                progressDialog.showAlertDialog(true);
            } else if (2 == style) {
                dialogStyle = 2;
                progressDialog = createPasteProgressDialog(5);
                progressDialog.setMessageText(firstLineMsg);
                progressDialog.setSecondLine(secondLineMsg);
                progressDialog.setRoundProgress(currProgress);
                // The presenter must be set before onOperationStart and onPasteResume, so that the
                // handler's updates reach this dialog and not an earlier one.
                pasteHandler.setPresenter(progressDialog);
                progressDialog.createAlertDialog();
                pasteHandler.onOperationStart();
                pasteHandler.onPasteResume();
                progressDialog.showAlertDialog(true);
            }

            // The new dialog is dismissed again at once unless a refresh is in progress, so it
            // stays on screen only while HiDiskCommonUtil reports refreshing.
            if (HiDiskCommonUtil.isPcCastMode() || !HiDiskCommonUtil.isRefreshing()) {
                progressDialog.dismiss();
            }
        } else {
            // On reuse the first line is never updated; style 2 refreshes only the second line and
            // the progress, for example a currProgress of 40 replaces the old value before show.
            if (1 == style) {
                progressDialog.show();
            } else if (2 == style) {
                progressDialog.setSecondLine(secondLineMsg);
                progressDialog.setRoundProgress(currProgress);
                progressDialog.show();
            }
        }

        FileLog.info(TAG, "createDialogForNotify  createPasteProgressDialog in ");
    }

    /**
     * The wrapper is created with this activity as its context, so each button handler finishes
     * the activity along with the dialog.
     */
    public final ProgressDialogWrapper createPasteProgressDialog(int style) {
        final ProgressDialogWrapper progressDialog = new ProgressDialogWrapper(this, style, true);

        progressDialog.setPositiveButtonIf(StringResources.hide, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The snapshot index picks the toast: 1 shows the copy text, 2 the cut text, and
                // any other value shows no toast.
                FileListManager.FileListSnapshot fileListSnapshot = FileListManager.getInstance().buildSnapshot();
                if (fileListSnapshot.getIndex() == 1) {
                    Toast.makeText(DialogFromNotificationActivity.this.getApplicationContext(),
                        StringResources.hide_copy_toast, Toast.LENGTH_SHORT).show();
                } else if (fileListSnapshot.getIndex() == 2) {
                    Toast.makeText(DialogFromNotificationActivity.this.getApplicationContext(),
                        StringResources.hide_cut_toast, Toast.LENGTH_SHORT).show();
                }
                // The running progress notification is removed first, then a separate
                // hidden-dialog notification is posted in its place.
                if (PasteThread.pasteNotification != null) {
                    PasteThread.pasteNotification.dismissNotification();
                }
                //show notify
                CopyAndCutProgressNotification pasteNotification = new CopyAndCutProgressNotification
                    (AppManager.getInstance().getContext(), 101014,
                    true);
                pasteNotification.showHiddenDialogNotification();
                DismissNotifyTimerTask dismissTask = new DismissNotifyTimerTask(pasteNotification);
                Handler handler = new Handler();
                // The Handler binds to the current thread's looper, which is the main thread in a
                // click callback, and removes the hidden-dialog notification after 2000 ms, even
                // once this activity has finished.
                handler.postDelayed(dismissTask, 2000);

                dialog.dismiss();
                DialogFromNotificationActivity.this.finish();
            }
        }, true);
        progressDialog.setNegativeButtonIf(StringResources.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel sets multi-select and removes the progress notification, but posts no
                // replacement notification and shows no toast.
                HiDiskCommonUtil.setMultiSelect(true);
                if (PasteThread.pasteNotification != null) {
                    PasteThread.pasteNotification.dismissNotification();
                }
                dialog.dismiss();
                DialogFromNotificationActivity.this.finish();
            }
        }, true);
        return progressDialog;
    }

    /**
     * A static nested class holds no reference to the activity, so the delayed dismissal runs
     * after the activity is finished.
     */
    public static class DismissNotifyTimerTask implements Runnable {

        public CopyAndCutProgressNotification task;

        public DismissNotifyTimerTask(CopyAndCutProgressNotification task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                // A null notification is skipped, and any exception from dismissal is logged and
                // swallowed so the posted callback never throws.
                if (null != task) {
                    task.dismissNotification();
                }
            } catch (Exception e) {
                FileLog.error(TAG, "SetDismissTimerThread Exception");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request comes after super.onCreate and before any content is set, while the
        // window is still open to feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundColor(getResources()
                .getColor(ColorIds.transparent));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        FileLog.info(TAG, "onCreate come in.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog from outliving the activity's window; clearing the
        // field means a new instance starts with no dialog.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            final Intent intent = getIntent();
            // Any intent whose action is not the progress-dialog action ends the activity before
            // any extras are read.
            if (intent == null || !("com.hihonor.honorcloud.notification.dialogWithProgress").equals(intent.getAction())) {
                FileLog.error(TAG, "Illegal intent!");
                finish();
                return;
            }
            SafeIntent safeIntent = new CloudSafeIntent(intent);

            String currentPath = safeIntent.getStringExtra("curr_dir");
            String key = safeIntent.getStringExtra("key_from_pastecut_notify");
            // isEnd defaults to true, so an intent without this extra is treated as a finished
            // operation and closes the activity.
            boolean isEnd = safeIntent.getBooleanExtra("isEnd_in_copyAndCut", true);
            if (!("key_from_pastecut_notify").equals(key) || isEnd) {
                finish();
                return;
            }
            String firstLineMsg = safeIntent.getStringExtra("firstLineMsg");
            String secondLineMsg = safeIntent.getStringExtra("secondLineMsg");
            // A missing dialog_style gives 0, which matches neither style branch in
            // createDialogForNotify.
            int dialogStyle = safeIntent.getIntExtra("dialog_style", 0);
            int currProgress = safeIntent.getIntExtra("currProgress", 0);
            createDialogForNotify(currentPath, firstLineMsg, secondLineMsg, dialogStyle, currProgress);
        } catch (Exception e) {
            FileLog.error(TAG, "onResume Exception");
        }
    }
}
