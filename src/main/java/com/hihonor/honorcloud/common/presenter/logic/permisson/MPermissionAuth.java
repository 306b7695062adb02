/*
 * Tracks and prompts for Android all-files storage access. hasStoragePermission caches the app
 * uid, asks AppOpsManager for the MANAGE_EXTERNAL_STORAGE op mode, and falls back to a plain
 * permission check when that mode is default. The mSystemPermissionShowed flag keeps
 * checkStoragePermission and the five-argument dialog from stacking a second prompt while one is
 * up; the dialog's dismiss listener, systemPermissionFinished and clearPermissonHistory clear it.
 * A map records the user's choice per permission name, and isPermissionUserGranted treats any name
 * not in it as granted.
 */
package com.hihonor.honorcloud.common.presenter.logic.permisson;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.HashMap;

public class MPermissionAuth extends AbsPermissionAuth {
    private static final String TAG = "MPermissionAuth";
    public static final int NO_RES = -1;
    public static final int INVALID_UID = -1;
    /**
     * 系统存储权限弹框
     */
    AlertDialog permissionDlg = null;

    /**
     * Set when a prompt goes up and cleared when it closes, so repeated checks during one prompt
     * return early.
     */
    private boolean mSystemPermissionShowed = false;

    /**
     * User choices keyed by permission name; empty names are never stored.
     */
    private HashMap<String, Boolean> mPermissionGranted = new HashMap<>();

    /**
     * Holds -1 (the same value as INVALID_UID) until getApplicationUid yields a uid; while it
     * stays -1, hasStoragePermission reports false.
     */
    private int mUid = -1;

    /**
     * Button handler for the settings dialog: positive opens the settings page only when the case
     * is MANAGE_EXTERNAL_STORAGE, and negative, if asked to, ends the whole task with
     * RESULT_CANCELED.
     */
    private static class PermissionDialogClickImp2 implements DialogInterface.OnClickListener {
        public static int MANAGE_EXTERNAL_STORAGE = 1;

        public PermissionDialogClickImp2(Activity activity, boolean onCancelFinish, boolean positive, int cases) {
            mPositive = positive;
            mOnCancelFinish = onCancelFinish;
            mActivity = activity;
            mCase = cases;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (mPositive) {
                if (mCase == MANAGE_EXTERNAL_STORAGE) {
                    BaseCommonUtil.openSettingsPermissionPage(mActivity, true);
                }
            } else {
                // Exceptions from finishAffinity are logged and swallowed so a click cannot crash
                // the app.
                if (mOnCancelFinish && mActivity != null) {
                    try {
                        mActivity.setResult(Activity.RESULT_CANCELED);
                        mActivity.finishAffinity();
                    } catch (Exception e) {
                        FilesLogger.e(TAG, "finishAffinity exception");
                    }
                }
            }
        }

        private boolean mPositive;
        private boolean mOnCancelFinish;
        private Activity mActivity;
        private int mCase;
    }

    /**
     * AlertDialog dismisses itself after a button click, so this runs after either button and
     * after dismissPermissionDlg, letting the next check prompt again.
     */
    private static class PermissionDialogDismissImp implements DialogInterface.OnDismissListener {
        private AbsPermissionAuth mPermissionAuth;

        PermissionDialogDismissImp(AbsPermissionAuth iAuth) {
            mPermissionAuth = iAuth;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            mPermissionAuth.updateSystemStoragePermissonShowed(false);
        }
    }

    /**
     * Positive opens the settings page with false as the flag; negative does nothing beyond the
     * dialog's own dismissal.
     */
    private static class PermissionDialogClickImp3 implements DialogInterface.OnClickListener {
        public PermissionDialogClickImp3(Activity activity, boolean positive) {
            mPositive = positive;
            mActivity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (mPositive) {
                BaseCommonUtil.openSettingsPermissionPage(mActivity, false);
            }
        }

        private boolean mPositive;
        private Activity mActivity;
    }

    @Override
    public void initStoragePermission(Context context) {
        // hasStoragePermission reads the grant live, so init only resolves the uid it caches.
        if (null != context && mUid == -1) {
            mUid = HiDiskCommonUtil.getApplicationUid(context, mUid);
        }
    }

    @Override
    public void checkStoragePermission(Activity activity) {
        // Checks the flag after the activity test so a finishing activity never marks a prompt as
        // shown.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (mSystemPermissionShowed) {
            return;
        }

        boolean bSoragePermission = hasStoragePermission(activity);
        if (!bSoragePermission) {
            // Set before showing, because the three-argument dialog does not guard or set the flag
            // itself.
            mSystemPermissionShowed = true;
            showPermissionDialog(activity, R.string.files_storage_deny_permission_tips, true);
        }
    }

    @Override
    public boolean hasStoragePermission(Context context) {
        if (null == context) {
            return false;
        }
        if (mUid == -1) {
            mUid = HiDiskCommonUtil.getApplicationUid(context, mUid);
        }
        // AppOpsManager.permissionToOp maps the permission to its op name, and checkOpNoThrow
        // returns a mode instead of throwing on a mismatch.
        if (mUid != -1) {
            int result = context.getSystemService(AppOpsManager.class).checkOpNoThrow(
                    AppOpsManager.permissionToOp(Manifest.permission.MANAGE_EXTERNAL_STORAGE), mUid, "com.hihonor.filemanager");
            // MODE_DEFAULT means no explicit op setting, so the permission grant for the uid
            // decides; pid 0 is passed. For example, MODE_ALLOWED gives true, and MODE_IGNORED or
            // MODE_ERRORED gives false.
            if (result == AppOpsManager.MODE_DEFAULT) {
                return context.checkPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, 0, mUid) == PackageManager.PERMISSION_GRANTED;
            }
            return result == AppOpsManager.MODE_ALLOWED;
        }
        return false;
    }

    @Override
    public void showPermissionDialog(Activity activity, int msgId, boolean finishAll) {
        FilesLogger.i(TAG, "showPermissionDialog");
        if (null == activity || activity.isFinishing()) {
            FilesLogger.i(TAG, "activity null");
            return;
        }
        String message = activity.getString(msgId);
        permissionDlg = new AlertDialog.Builder(activity)
                .setMessage(message).setPositiveButton(R.string.set_permission,
                        new PermissionDialogClickImp2(activity, finishAll, true,
                                PermissionDialogClickImp2.MANAGE_EXTERNAL_STORAGE))
                .setNegativeButton(R.string.permission_tips_quit,
                        new PermissionDialogClickImp2(activity, finishAll, false,
                                PermissionDialogClickImp2.MANAGE_EXTERNAL_STORAGE))
                .setOnDismissListener(new PermissionDialogDismissImp(this)).create();
        permissionDlg.setCancelable(false);
        permissionDlg.show();
    }

    @Override
    public void showPermissionDialog(Activity activity, int msgId, boolean finishAll, String snegative, String spositive) {
        if (null == activity || activity.isFinishing()) {
            FilesLogger.i(TAG, "activity null");
            return;
        }
        if (mSystemPermissionShowed) {
            return;
        }
        mSystemPermissionShowed = true;
        String message = activity.getString(msgId);
        permissionDlg = new AlertDialog.Builder(activity)
                .setMessage(message).setPositiveButton(spositive.toUpperCase(),
                        new PermissionDialogClickImp3(activity, true))
                .setNegativeButton(snegative.toUpperCase(),
                        new PermissionDialogClickImp3(activity, false))
                .setOnDismissListener(new PermissionDialogDismissImp(this)).create();
        permissionDlg.setCancelable(false);
        permissionDlg.show();
    }

    @Override
    public void dismissPermissionDlg() {
        // Only a showing dialog is dismissed, and the field is nulled only after dismiss succeeds;
        // the dismiss listener then clears the shared flag.
        boolean permissionDlgShow = (null != permissionDlg && permissionDlg.isShowing());
        if (permissionDlgShow) {
            try {
                permissionDlg.dismiss();
                permissionDlg = null;
            } catch (Exception e) {
                FilesLogger.e(TAG, "dismissPermissionDlg exception");
            }
        }
    }

    @Override
    public void updateSystemStoragePermissonShowed(boolean bShowed) {
        mSystemPermissionShowed = bShowed;
    }

    @Override
    public void permissionGranted(Activity activity, int type) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        Intent i = new Intent("com.hihonor.honorcloud.action.permission_changed");
        i.putExtra(SystemUtil.GRANT_RUNTIME_PERMISSIONS, type);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        if (localBroadcastManager == null) {
            return;
        }
        localBroadcastManager.sendBroadcast(i);
    }

    @Override
    public void setPermissionUserGranted(String permission, boolean bGranted) {
        super.setPermissionUserGranted(permission, bGranted);
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        mPermissionGranted.put(permission, bGranted);
    }

    @Override
    public boolean isPermissionUserGranted(String permission) {
        super.isPermissionUserGranted(permission);
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        if (mPermissionGranted.containsKey(permission)) {
            return mPermissionGranted.get(permission);
        }
        return true;
    }

    @Override
    public void systemPermissionFinished(Activity activity, String permission) {
        mSystemPermissionShowed = false;
    }

    @Override
    public void clearPermissonHistory() {
        mSystemPermissionShowed = false;
        mPermissionGranted.clear();
    }
}
