/*
 * Tracks whether the file manager package may manage all external storage, and shows the dialogs
 * that send the user to its permission settings. initStoragePermission computes the grant from
 * AppOps for a cached uid, and hasStoragePermission only returns that cached result, so it stays
 * false until the init call has run and found a grant. The dialogShowing flag keeps dialogs from
 * stacking. checkStoragePermission and the five-argument showPermissionDialog set it, while the
 * dismiss listener, systemPermissionFinished and clearPermissonHistory clear it. A separate map
 * remembers per-permission user answers for isPermissionUserGranted.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.common3.BaseCommonUtil;
import app.appctx.SystemUtil;
import app.log3.FileLog;
import app.resources.StringIds2;
import app.util3.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.presenter.logic.permisson.AbsPermissionAuth;

import java.util.HashMap;

import broadcast.LocalBroadcastHelper;

/**
 * 存储权限状态管理
 *
 */
public class StoragePermissionAuth extends AbsPermissionAuth {
    private static final String TAG = "MPermissionAuth";

    /**
     * Package whose AppOps mode initStoragePermission checks together with the cached uid.
     */
    private static final String FILE_MANAGER = "com.hihonor.filemanager";

    /**
     * 存储设备权限提示框
     */
    public AlertDialog permissionDialog = null;

    // 标记系统存储设备权限弹窗是否正在显示
    public boolean dialogShowing = false;

    public boolean storageGranted = false;

    /**
     * Answers stored by setPermissionUserGranted. A permission with no entry counts as granted in
     * isPermissionUserGranted.
     */
    public HashMap<String, Boolean> userGrantedMap = new HashMap<>();

    /**
     * -1 means the uid has not been resolved yet. Once a real uid is found, it is kept for later
     * init calls.
     */
    public int userId = -1;

    /**
     * 显示权限申请对话框
     *
     * @param activity 所在Activity
     * @param msgId    显示的信息
     * @param exit     取消时是否退出
     */
    @Override
    public void showPermissionDialog(Activity activity, int msgId, boolean exit) {
        FileLog.info(TAG, "showPermissionDialog");
        if (activity == null || activity.isFinishing()) {
            FileLog.info(TAG, "activity null");
            return;
        }

        // This overload neither checks nor sets dialogShowing; checkStoragePermission does both
        // before calling it.
        String msgString = activity.getString(msgId);

        // Both buttons receive exit as quitable, but only the negative one uses it to finish the
        // activity. The positive one opens the permission settings because its type is TYPE_QUIT.
        permissionDialog = new AlertDialog.Builder(activity)
                .setMessage(msgString)
                .setPositiveButton(StringIds2.set_permission, new PermissionDialogClickListener(activity, exit,
                        true, PermissionDialogClickListener.TYPE_QUIT))
                .setNegativeButton(StringIds2.permission_tips_quit,
                        new PermissionDialogClickListener(activity, exit, false,
                                PermissionDialogClickListener.TYPE_QUIT))
                .setOnDismissListener(new DialogDismissListener(this))
                .create();
        // The dialog is not cancelable, so back and outside taps cannot close it and the user has
        // to pick a button. The dismissal that follows clears dialogShowing through
        // DialogDismissListener.
        permissionDialog.setCancelable(false);
        permissionDialog.show();
    }

    /**
     * 显示权限申请对话框
     *
     * @param activity      所在Activity
     * @param msgId         显示的信息
     * @param exit          未使用
     * @param negativeTitle 取消按钮文字
     * @param positiveTitle 确认按钮文字
     */
    @Override
    public void showPermissionDialog(Activity activity, int msgId, boolean exit, String negativeTitle,
                                     String positiveTitle) {
        if (activity == null || activity.isFinishing()) {
            FileLog.info(TAG, "activity null");
            return;
        }
        // Returns without showing anything while a dialog is flagged as open, so repeated calls
        // never stack a second dialog.
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        String msgString = activity.getString(msgId);

        // The positive button opens permission settings with false, and the negative button only
        // lets the dialog close. Neither button finishes the activity.
        permissionDialog = new AlertDialog.Builder(activity)
                .setMessage(msgString)
                .setPositiveButton(positiveTitle, new PermissionClickListener(activity, true))
                .setNegativeButton(negativeTitle, new PermissionClickListener(activity, false))
                .setOnDismissListener(new DialogDismissListener(this))
                .create();
        permissionDialog.setCancelable(false);
        permissionDialog.show();
    }

    /**
     * 检测存储设备权限
     *
     * @param activity 所在Activity
     */
    @Override
    public void checkStoragePermission(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (dialogShowing) {
            return;
        }

        if (!hasStoragePermission(activity)) {
            // The flag is set here because the three-argument overload does not set it. The check
            // reads the cached grant, so initStoragePermission must have run for a granted user to
            // skip the dialog.
            dialogShowing = true;
            showPermissionDialog(activity, StringIds2.files_storage_deny_permission_tips, true);
        }
    }

    /**
     * 清空权限记录
     */
    @Override
    public void clearPermissonHistory() {
        // Resets the dialog flag and all remembered answers. Afterwards isPermissionUserGranted
        // reports true for every non-empty permission until new answers are stored.
        dialogShowing = false;

        userGrantedMap.clear();
    }

    /**
     * 关闭权限对话框
     */
    @Override
    public void dismissPermissionDlg() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            // permissionDialog is cleared only when dismiss returns normally; if it throws, the
            // reference is kept and the error is logged. A normal dismiss also fires
            // DialogDismissListener, which clears dialogShowing.
            try {
                permissionDialog.dismiss();
                permissionDialog = null;
            } catch (Exception ex) {
                FileLog.error(TAG, "dismissPermissionDlg exception");
            }
        }
    }

    /**
     * 是否具备存储设备操作权限
     *
     * @param context 所在上下文
     * @return 返回是否具备所有存储设备权限
     */
    @Override
    public boolean hasStoragePermission(Context context) {
        // Ignores context and returns the value last computed by initStoragePermission, false by
        // default.
        return storageGranted;
    }

    /**
     * 初始化权限
     *
     * @param context 所在上下文
     */
    @Override
    public void initStoragePermission(Context context) {
        if (context == null) {
            storageGranted = false;
            return;
        }

        // The uid is looked up only while it is unresolved, so a failed lookup that leaves -1 is
        // retried on the next call.
        if (userId == -1) {
            userId = HiDiskCommonUtil.getApplicationUid(context, -1);
        }

        // 未获取到有效uid
        if (userId == -1) {
            storageGranted = false;
            return;
        }
        AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
        // checkOpNoThrow reports a mode instead of throwing when the uid and package do not match,
        // so a mismatch lands in the non-allowed branch below.
        int appOpsMode = appOpsManager.checkOpNoThrow(AppOpsManager.permissionToOp(Manifest.permission.MANAGE_EXTERNAL_STORAGE), userId, FILE_MANAGER);

        // MODE_DEFAULT defers to the ordinary permission check, made with pid 0 and the cached
        // uid. Any other mode counts as granted only when it is MODE_ALLOWED, so for example
        // MODE_IGNORED or MODE_ERRORED gives false.
        if (appOpsMode == AppOpsManager.MODE_DEFAULT) {
            storageGranted = context.checkPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE, 0, userId) == PackageManager.PERMISSION_GRANTED;
        } else {
            storageGranted = appOpsMode == AppOpsManager.MODE_ALLOWED;
        }
    }

    /**
     * 获取权限
     *
     * @param permission 权限名称
     * @return 判断所在权限是否具备，false为没有
     */
    @Override
    public boolean isPermissionUserGranted(String permission) {
        super.isPermissionUserGranted(permission);
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        // Values are stored from a primitive boolean, so the unboxing below never meets null. A
        // permission that was never set falls through to true.
        if (userGrantedMap.containsKey(permission)) {
            return userGrantedMap.get(permission);
        }
        return true;
    }

    // 系统权限：授权之后发送广播通知页面检查权限
    @Override
    public void permissionGranted(Activity activity, int userId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The userId argument, not the cached field, is put under
        // SystemUtil.GRANT_RUNTIME_PERMISSIONS. The broadcast goes only through the local helper
        // and is skipped if no helper is returned.
        Intent intent = new Intent("com.hihonor.honorcloud.action.permission_changed");
        intent.putExtra(SystemUtil.GRANT_RUNTIME_PERMISSIONS, userId);
        LocalBroadcastHelper localBroadcastHelper = LocalBroadcastHelper.getInstance(activity);
        if (localBroadcastHelper != null) {
            localBroadcastHelper.sendBroadcast(intent);
        }
    }

    /**
     * 设置权限
     *
     * @param name  权限名称
     * @param grant 权限值
     */
    @Override
    public void setPermissionUserGranted(String name, boolean grant) {
        super.setPermissionUserGranted(name, grant);
        // Empty names are never stored, which matches isPermissionUserGranted answering false for
        // them.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        userGrantedMap.put(name, grant);
    }

    @Override
    public void systemPermissionFinished(Activity activity, String permission) {
        // Clears the flag so the next checkStoragePermission can show a dialog again.
        dialogShowing = false;
    }

    @Override
    public void updateSystemStoragePermissonShowed(boolean showed) {
        // DialogDismissListener calls this with false whenever one of this class's dialogs is
        // dismissed.
        dialogShowing = showed;
    }

    /**
     * 权限弹窗选择监听
     */
    public static class PermissionDialogClickListener implements DialogInterface.OnClickListener {
        public static int TYPE_QUIT = 1;

        public Activity activity;

        public boolean positive;

        public boolean quitable;

        public int type;

        public PermissionDialogClickListener(Activity activity, boolean quitable, boolean positive, int type) {
            this.positive = positive;
            this.quitable = quitable;
            this.activity = activity;
            this.type = type;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A positive click of TYPE_QUIT opens settings with true. A negative click, when
            // quitable, reports RESULT_CANCELED and finishes every activity in this one's
            // affinity, logging any failure instead of rethrowing it.
            if (this.positive) {
                if (type == TYPE_QUIT) {
                    BaseCommonUtil.openFileManagerPermissionSettings(activity, true);
                }
            } else {
                if (quitable && activity != null) {
                    try {
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.finishAffinity();
                    } catch (Exception ex) {
                        FileLog.error(TAG, "finishAffinity exception");
                    }
                }
            }
        }
    }

    /**
     * 弹窗消失监听
     */
    public static class DialogDismissListener implements DialogInterface.OnDismissListener {
        public AbsPermissionAuth auth;

        public DialogDismissListener(AbsPermissionAuth auth) {
            this.auth = auth;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // The call goes through AbsPermissionAuth, so whichever auth was passed in has its
            // shown state set to false.
            auth.updateSystemStoragePermissonShowed(false);
        }
    }

    /**
     * 点击监听
     */
    public static class PermissionClickListener implements DialogInterface.OnClickListener {
        public boolean needsSettings;

        public Activity activity;

        public PermissionClickListener(Activity activity, boolean needsSettings) {
            this.needsSettings = needsSettings;
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A negative click does nothing here beyond the dialog closing, and that close clears
            // dialogShowing through the dismiss listener.
            if (needsSettings) {
                BaseCommonUtil.openFileManagerPermissionSettings(activity, false);
            }
        }
    }
}
