/*
 * Keeps one shared progress dialog for a recently-deleted delete or restore job in static fields,
 * along with the job's parameters, its total item count and its current progress.
 * createRecycledProgressDialog builds a dialog and records the job's FileOperateParam.
 * showConflictDialog then asks whether to stop the unfinished job. It either marks that param as
 * cancelled and signals a stop, or rebuilds and reshows the progress dialog through
 * showDialogForNotification using the stored total and progress. createRecycledProgressDialog has
 * to set the stored param before either dialog method runs, because both read it with no null
 * check.
 */
package com.hihonor.honorcloud.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;

import com.hihonor.honorcloud.common.model.been.recentdelete.FileOperateParam;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.manager.RecentlyDeleteProgressManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.base.recnetlydelete.RecentlyDeleteDialogClickImp;

/**
 * this util class for recentlyDeleteDialog
 */
public final class DialogUtil {
    private static final String TAG = "DialogUtil";

    /**
     * Holds the dialog last built by showDialogForNotification or passed to the setter, and
     * progressDialogShowing reads it. Being volatile, a value set on one thread is visible to
     * readers on other threads.
     */
    private static volatile DialogWithProgress recycledProgressDialog;

    /**
     * Progress and total are volatile for the same cross-thread visibility, and they are applied
     * each time the dialog is rebuilt.
     */
    private static volatile int currentProgress;

    private static volatile int total;

    private static AlertDialog mConflictDialog;

    /**
     * Parameters of the current job. Only createRecycledProgressDialog sets them, and both dialog
     * builders read them.
     */
    private static volatile FileOperateParam operateParam;

    /**
     * get currentProgress
     *
     * @return currentProgress
     */
    public static int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * set currentProgress
     *
     * @param currentProgress progress
     */
    public static void setCurrentProgress(int currentProgress) {
        DialogUtil.currentProgress = currentProgress;
    }
    /**
     * set recycledProgressDialog
     *
     * @param recycledProgressDialog DialogWithProgress
     */
    public static void setRecycledProgressDialog(DialogWithProgress recycledProgressDialog) {
        DialogUtil.recycledProgressDialog = recycledProgressDialog;
    }

    /**
     * get progressDialog
     *
     * @return DialogWithProgress
     */
    public static DialogWithProgress getRecycledProgressDialog() {
        return recycledProgressDialog;
    }

    /**
     * get Total
     *
     * @return total
     */
    public static int getTotal() {
        return total;
    }

    /**
     * set total
     *
     * @param total total
     */
    public static void setTotal(int total) {
        DialogUtil.total = total;
    }

    private DialogUtil() {
    }

    /**
     * createDialogWithProgress
     */
    public static DialogWithProgress createRecycledProgressDialog(Activity activity, FileOperateParam param,
        FileListFragment fragment) {
        // Without an activity no dialog is built and null is returned, so callers have to handle
        // null.
        if (activity == null) {
            FilesLogger.i(TAG, "recent delete createDeleteProgressDialog activity is null");
            return null;
        }
        // This local variable shadows the static field, so building a dialog here does not store
        // it. showDialogForNotification or setRecycledProgressDialog does that.
        DialogWithProgress recycledProgressDialog = new DialogWithProgress(activity, 9);
        // One click handler serves the hide button, the cancel button and key presses, and it
        // receives the dialog, the job parameters and the fragment.
        RecentlyDeleteDialogClickImp recentlyDeleteDialogClickImp =
            new RecentlyDeleteDialogClickImp(recycledProgressDialog, param, fragment);
        recycledProgressDialog.setPositiveButton(R.string.hide, recentlyDeleteDialogClickImp);
        recycledProgressDialog.setNegativeButton(R.string.paste_conflict_diglog_btn_cancel, recentlyDeleteDialogClickImp);
        recycledProgressDialog.setOnKeyListener(recentlyDeleteDialogClickImp);
        // Touches outside the dialog do not close it.
        recycledProgressDialog.setCanceledOnTouchOutside(false);
        recycledProgressDialog.setDialogCancel(true);
        // Storing the job parameters here is a side effect that lets showConflictDialog and later
        // rebuilds reach them.
        operateParam = param;
        return recycledProgressDialog;
    }

    /**
     * create Dialog to Ask user whether to cancel
     */
    public static void showConflictDialog(Activity activity, FileListFragment fragment) {
        // At most one conflict dialog is kept, so any earlier one is dismissed and dropped before
        // the new one is built.
        if (mConflictDialog != null) {
            mConflictDialog.dismiss();
            mConflictDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog cannot be cancelled with back, so the user has to choose one of the two
        // buttons.
        builder.setMessage(R.string.delete_or_restore_not_completed).setCancelable(false)
            .setPositiveButton(R.string.paste_conflict_diglog_btn_ok, (dialog, id) -> {
                // Confirming marks the job as cancelled through the shared param and tells the
                // progress manager to stop.
                operateParam.setCancel(true);
                RecentlyDeleteProgressManager.getInstance().notifyStopProgress();
            }).setNegativeButton(R.string.paste_conflict_diglog_btn_cancel, (dialog, id) -> {
                // Declining closes this dialog and brings the progress dialog back with the stored
                // total and progress.
                dialog.dismiss();
                showDialogForNotification(activity, activity.getResources(), fragment);
            });
        mConflictDialog = builder.create();
        mConflictDialog.setTitle(R.string.str_title);
        mConflictDialog.show();
    }

    /**
     * showDialogForNotification
     *
     * @param res resources
     * @param fragment FileListFragment
     */
    public static void showDialogForNotification(Activity activity, Resources res, FileListFragment fragment) {
        // A null Resources ends the call, because the message text is built from it.
        if (res == null) {
            FilesLogger.i(TAG, "recent delete showDialogForNotification res is null");
            return;
        }
        FilesLogger.i(TAG, "recent delete showDialogForNotification start");
        if (recycledProgressDialog != null) {
            FilesLogger.i(TAG, "recent delete hide showDialogForNotification");
            // The old dialog is dismissed, then replaced by a newly built one.
            recycledProgressDialog.dismiss();
        }
        FilesLogger.i(TAG, "recent delete showDialogForNotification recycledProgressDialog is null");
        // If activity is null this stores null, and progressDialogShowing then reports false.
        recycledProgressDialog = createRecycledProgressDialog(activity, operateParam, fragment);
        if (recycledProgressDialog != null) {
            // Both the plural form and the number in the message come from total, and the job
            // decides between restoring and deleting text. For example, total 3 while deleting
            // picks the deleting_items plural for 3 and formats it with 3.
            recycledProgressDialog.setTotalNumAndProgressForRecycled(total, currentProgress);
            recycledProgressDialog.setMessage(res.getQuantityString(
                operateParam.isRestore() ? R.plurals.restoring_items : R.plurals.deleting_items, total, total));
            recycledProgressDialog.show();
            // Each time a dialog is shown, the progress manager's notifyFinishProgress is passed
            // to HiDiskCommonUtil as a callback.
            HiDiskCommonUtil.setRecycledDialog(RecentlyDeleteProgressManager.getInstance()::notifyFinishProgress);
        }
        FilesLogger.i(TAG, "recent delete showDialogForNotification end");
    }

    /**
     * isDeleteDialogShow
     *
     * @return boolean
     */
    public static boolean progressDialogShowing() {
        // When no dialog is stored, it counts as not showing.
        if (recycledProgressDialog != null) {
            return recycledProgressDialog.isShowing();
        }
        return false;
    }
}
