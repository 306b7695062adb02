/*
 * Holds the shared state for the recently-deleted restore and delete progress dialog, and shows
 * either that dialog or a confirmation dialog. The current task, progress, total and dialog live
 * in static fields. A caller sets the task through createDeleteProgressDialog and the counts
 * through setTotal and setProgress. showProgressDialog then rebuilds the dialog from those fields.
 * In the confirmation, OK stops the operation, while Cancel dismisses it and shows the progress
 * dialog again.
 */
package app.drive.cloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import app.log3.FileLog;
import app.recent4.RecentlyDeleteProgressManager;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.task.FileTask;
import app.util3.HiDiskCommonUtil;
import app.dialog.ProgressDialogWrapper;
import recent.dialog.RecentlyDeleteDialogClickImp;

public final class RecentDeleteDialogUtils {
    /**
     * Only one confirmation dialog is kept; showing a new one dismisses the previous one.
     */
    public static AlertDialog confirmDialog;
    public static volatile FileTask operation;
    public static volatile int progress;
    public static volatile ProgressDialogWrapper progressDialog;
    public static volatile int total;

    /**
     * Builds the progress dialog without showing it, and sends its buttons and key events to one
     * click handler bound to the task and fragment. It also records the task as the current
     * operation. Touching outside does not close the dialog, but it stays cancelable. A null
     * activity returns null and leaves the operation unchanged.
     */
    public static ProgressDialogWrapper createDeleteProgressDialog(Activity activity, FileTask fileTask, FileListFragment fileListFragment) {
        if (activity == null) {
            FileLog.info("DialogUtil", "recent delete createDeleteProgressDialog activity is null");
            return null;
        }
        ProgressDialogWrapper progressDialogWrapper = new ProgressDialogWrapper(activity, 9);
        RecentlyDeleteDialogClickImp recentlyDeleteDialogClickImp = new RecentlyDeleteDialogClickImp(progressDialogWrapper, fileTask, fileListFragment);
        progressDialogWrapper.setPositiveButton(StringResources.hide, recentlyDeleteDialogClickImp);
        progressDialogWrapper.setNegativeButton(StringResources.paste_conflict_diglog_btn_cancel, recentlyDeleteDialogClickImp);
        progressDialogWrapper.setOnKeyListener(recentlyDeleteDialogClickImp);
        progressDialogWrapper.setCanceledOnTouchOutside(false);
        progressDialogWrapper.setCancelable(true);
        operation = fileTask;
        return progressDialogWrapper;
    }

    public static ProgressDialogWrapper getProgressDialog() {
        return progressDialog;
    }

    public static boolean isProgressDialogShowing() {
        // The field is copied to a local first, so the null check and the isShowing call see the
        // same dialog even if another thread replaces the field.
        ProgressDialogWrapper progressDialogWrapper = progressDialog;
        return progressDialogWrapper != null && progressDialogWrapper.isShowing();
    }

    public static void setProgress(int i) {
        progress = i;
    }

    public static void setProgressDialog(ProgressDialogWrapper progressDialogWrapper) {
        progressDialog = progressDialogWrapper;
    }

    public static void setTotal(int i) {
        total = i;
    }

    public static void showDeleteConfirmDialog(Activity activity, FileListFragment fileListFragment) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(StringResources.delete_or_restore_not_completed).setCancelable(false).setPositiveButton(StringResources.paste_conflict_diglog_btn_ok, (dialog, which) -> {
            onConfirmClick(dialog, which);
        }).setNegativeButton(StringResources.paste_conflict_diglog_btn_cancel, (dialog, which) -> {
            onCancelClick(activity, fileListFragment, dialog, which);
        });
        confirmDialog = builder.create();
        confirmDialog.setTitle(StringResources.str_title);
        confirmDialog.show();
    }

    public static void showProgressDialog(Activity activity, Resources resources, FileListFragment fileListFragment) {
        if (resources == null) {
            FileLog.info("DialogUtil", "recent delete showDialogForNotification res is null");
            return;
        }
        FileLog.info("DialogUtil", "recent delete showDialogForNotification start");
        // An existing dialog is dismissed and replaced rather than reused, so the new one starts
        // from the current total and progress.
        if (progressDialog != null) {
            FileLog.info("DialogUtil", "recent delete hide showDialogForNotification");
            progressDialog.dismiss();
        }
        FileLog.info("DialogUtil", "recent delete showDialogForNotification recycledProgressDialog is null");
        progressDialog = createDeleteProgressDialog(activity, operation, fileListFragment);
        if (progressDialog != null) {
            progressDialog.setTotalAndProgressForRecycled(total, progress);
            // The message is a plural string chosen by the task's restore flag and filled with the
            // total; for example, a total of 3 picks the plural form for three items.
            progressDialog.setMessageText(resources.getQuantityString(operation.isRestore() ? StringRes2.restoring_items : StringRes2.deleting_items, total, Integer.valueOf(total)));
            progressDialog.show();
            // Hands the progress manager's notifyFinishProgress to the common util's
            // recycled-dialog hook.
            HiDiskCommonUtil.setRecycledDialog(RecentlyDeleteProgressManager.getInstance()::notifyFinishProgress);
        }
        FileLog.info("DialogUtil", "recent delete showDialogForNotification end");
    }

    /**
     * OK in the confirmation marks the current operation cancelled and tells the progress manager
     * to stop.
     */
    public static void onConfirmClick(DialogInterface dialogInterface, int which) {
        operation.setCancelled(true);
        RecentlyDeleteProgressManager.getInstance().notifyStopProgress();
    }

    /**
     * Cancel closes the confirmation and shows the progress dialog again with the stored counts,
     * using the activity's resources.
     */
    public static void onCancelClick(Activity activity, FileListFragment fileListFragment, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        showProgressDialog(activity, activity.getResources(), fileListFragment);
    }
}
