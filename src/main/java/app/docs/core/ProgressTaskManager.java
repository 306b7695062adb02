/*
 * Shows the storage-space dialogs and a cancelable loading dialog over the current activity,
 * keeping each in a field so dismissDialogs can close whichever is still showing. The space
 * dialogs fall back to a toast with the same text when no activity is current, and each asks
 * isHiDiskLauncherPresent for a flag passed to UpgradeDialog. The instance also carries two flags
 * for other classes: dialogFlag, toggled by NetworkAlertManager around its statistics gathering,
 * and failToastPending for upload failure toasts.
 */
package app.docs.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import app.appctx.AppContextHolder;
import app.cloud.util.ActivityStateHolder;
import app.dialog2.LoadingDialog;
import app.dialog2.UpgradeDialog;
import app.logging.DocsLogger;
import status.StatusReporter;
import app.toast.ToastUtils;

import zenrodor.res.StringIds;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 管理空间不足提示弹窗和可取消的加载弹窗
 *
 */
public class ProgressTaskManager {
    public UpgradeDialog almostFullDialog;
    public UpgradeDialog upgradeSpaceDialog;
    public UpgradeDialog saveUpgradeSpaceDialog;
    public UpgradeDialog uploadUpgradeSpaceDialog;

    public LoadingDialog cancelableDialog;

    /**
     * Written by NetworkAlertManager.onNetworkChange, which clears it while collecting transfer
     * statistics and sets it back afterwards; it stays false until that first runs.
     */
    public boolean dialogFlag = false;

    /**
     * Set when uploads start; the first upload failure shows its toast and clears it, so one batch
     * shows one failure toast.
     */
    public volatile boolean failToastPending = false;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static ProgressTaskManager instance = new ProgressTaskManager();

    /**
     * Guards only the read in getInstance; none of the dialog methods here take it.
     */
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * get ProgressTaskManager instance
     *
     */
    public static ProgressTaskManager getInstance() {
        lock.lock();
        try {
            return ProgressTaskManager.instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 弹出空间不足升级提示框
     */
    public void showUpgradeSpaceDialog() {
        try {
            Context context = ActivityStateHolder.getCurrentActivity();
            // Null means no activity is current, so a short toast carries the same space-full text
            // instead of the dialog.
            if (context == null) {
                ToastUtils.showToastById(AppContextHolder.getContext(), StringIds.zenrodor_create_fail_space_full,
                        Toast.LENGTH_SHORT);
                return;
            }
            // Each call builds a new dialog and overwrites the field, so dismissDialogs reaches
            // only the most recent one.
            upgradeSpaceDialog = new UpgradeDialog(context,
                    context.getResources().getString(StringIds.zenrodor_create_fail_space_full), isHiDiskLauncherPresent());
            upgradeSpaceDialog.show();
        } catch (Exception e) {
            DocsLogger.error("ShowDialogManager", "createDocsUpgradeSpaceDialog is error=" + e.toString());
        }
    }

    public void setDialogFlag(boolean dialogFlag) {
        this.dialogFlag = dialogFlag;
    }

    /**
     * show cancelable dialog
     */
    public void showCancelableDialog() {
        cancelableDialog = new LoadingDialog(ActivityStateHolder.getCurrentActivity());
        cancelableDialog.setLoadingView();
        // The cancel button uses DismissClickListener, which reports DONE before closing the
        // loading dialog.
        cancelableDialog.setCancelButton(StringIds.zenrodor_cancel, new DismissClickListener());
        cancelableDialog.show();
    }

    /**
     * dismiss dialog
     */
    public void dismissDialogs() {
        // Each dialog is closed only if it exists and is showing; the references are kept, so
        // calling this again just skips dialogs already closed.
        if (upgradeSpaceDialog != null && upgradeSpaceDialog.isShowing()) {
            upgradeSpaceDialog.dismiss();
        }
        if (uploadUpgradeSpaceDialog != null && uploadUpgradeSpaceDialog.isShowing()) {
            uploadUpgradeSpaceDialog.dismiss();
        }
        if (saveUpgradeSpaceDialog != null && saveUpgradeSpaceDialog.isShowing()) {
            saveUpgradeSpaceDialog.dismiss();
        }
        if (cancelableDialog != null && cancelableDialog.isShowing()) {
            cancelableDialog.dismiss();
        }
        if (almostFullDialog!= null && almostFullDialog.isShowing()) {
            almostFullDialog.dismiss();
        }
    }

    /**
     * close cancelable dialog
     */
    public void dismissCancelableDialog() {
        if (cancelableDialog != null && cancelableDialog.isShowing()) {
            cancelableDialog.dismiss();
        }
    }

    public boolean isFailToastPending() {
        return failToastPending;
    }

    public void setFailToastPending(boolean failToastPending) {
        this.failToastPending = failToastPending;
    }

    public boolean getDialogFlag() {
        return dialogFlag;
    }

    /**
     * 弹出空间即将不足提示框
     */
    public void showAlmostFullDialog() {
        try {
            Context context = ActivityStateHolder.getCurrentActivity();
            if (context == null) {
                ToastUtils.showToastById(AppContextHolder.getContext(), StringIds.zenrodor_space_alomst_full,
                        Toast.LENGTH_SHORT);
                return;
            }
            almostFullDialog = new UpgradeDialog(context,
                    context.getResources().getString(StringIds.zenrodor_space_alomst_full), isHiDiskLauncherPresent(), true);
            almostFullDialog.show();
        } catch (Exception e) {
            DocsLogger.error("ShowDialogManager", "saveDocsSpaceAlmostFullDialog is error=" + e.toString());
        }
    }

    /**
     * 弹出空间不足升级提示框
     */
    public void showSaveUpgradeSpaceDialog() {
        try {
            Context context = ActivityStateHolder.getCurrentActivity();
            if (context == null) {
                ToastUtils.showToastById(AppContextHolder.getContext(), StringIds.zenrodor_save_fail_space_full,
                        Toast.LENGTH_SHORT);
                return;
            }
            saveUpgradeSpaceDialog = new UpgradeDialog(context,
                    context.getResources().getString(StringIds.zenrodor_save_fail_space_full), isHiDiskLauncherPresent());
            saveUpgradeSpaceDialog.show();
        } catch (Exception e) {
            DocsLogger.error("ShowDialogManager", "saveDocsUpgradeSpaceDialog is error=" + e.toString());
        }
    }

    /**
     * 弹出空间不足升级提示框
     */
    public void showUploadUpgradeSpaceDialog() {
        // Without a current fragment this returns silently, skipping even the toast fallback that
        // the other space dialogs use.
        if (ActivityStateHolder.getCurrentFragment() == null) {
            return;
        }
        try {
            Context context = ActivityStateHolder.getCurrentActivity();
            if (context == null) {
                ToastUtils.showToastById(AppContextHolder.getContext(), StringIds.zenrodor_upgrade_cloud_space_msg,
                        Toast.LENGTH_SHORT);
                return;
            }
            // Keeps a dialog that is still on screen, so repeated calls show one dialog; the other
            // space dialogs always build a new one.
            if (uploadUpgradeSpaceDialog != null && uploadUpgradeSpaceDialog.isShowing()) {
                DocsLogger.info("ShowDialogManager", "uploadUpgradeSpaceDialog: showing");
            } else {
                uploadUpgradeSpaceDialog = new UpgradeDialog(context,
                        context.getResources().getString(StringIds.zenrodor_upgrade_cloud_space_msg),
                        isHiDiskLauncherPresent());
                uploadUpgradeSpaceDialog.show();
            }
        } catch (Exception e) {
            DocsLogger.error("ShowDialogManager", "uploadUpgradeSpaceDialog is error=" + e.toString());
        }
    }

    /**
     * checks if is HiDiskLauncher Present
     *
     * @return true if HiDiskLauncher is present else false
     */
    public final boolean isHiDiskLauncherPresent() {
        // Reads the current activity without a null check, so it is reached only after callers
        // confirm it is non-null, as each space-dialog method here does.
        Context context = ActivityStateHolder.getCurrentActivity();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = context.getPackageManager();
        // Lists every activity that handles the launcher intent and returns true only if one
        // belongs to the fixed package name below; a null or empty list gives false.
        List<ResolveInfo> apps = packageManager.queryIntentActivities(launcherIntent, 0);
        if (apps == null || apps.size() == 0) {
            return false;
        }
        for (ResolveInfo info : apps) {
            if ("com.huawei.hidisk".equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports DONE to StatusReporter before dismissing, so the loading dialog's cancel button does
     * both in one click.
     */
    public static class DismissClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            StatusReporter.report(StatusReporter.ReportStatus.DONE);
            dialog.dismiss();
        }
    }
}
