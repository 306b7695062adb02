/*
 * Serves as an invisible trampoline screen: onResume inspects the launching intent and either
 * routes a share notification to a folder view or drives the cloud-disk entry flow, typically
 * ending by finishing itself. The share path runs through handleHiShareJump, sometimes by way of
 * showHiShareDialog, to a file-manager intent. The cloud path may first ask for consent in
 * showCloudDialog. Then checkLoginState picks silentLogin or jumpToGuide. silentLogin completes
 * through a main-thread Handler callback, and onActivityResult feeds a request-1002 login result
 * back into silentLogin. The two dialog fields are shared by the show methods and the lifecycle
 * callbacks, which dismiss them before replacing them or when the activity ends.
 */
package com.hihonor.honorcloud.view.activity.hishare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.NonNull;

import app.drive.cloud.ToastUtil;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.util.CloudManagerUtil;
import com.hihonor.honorcloud.view.activity.cloud.CloudGuideActivity;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.util3.HiDiskCommonUtil;
import app.util3.CloudPrefs;
import app.util3.HonorIdLoginChecker;

import app.common.CommonUtil;

import app.log3.FileLog;
import app.log3.FileManagerLog;

import app.res3.ColorIds;
import app.res3.StringResources;

import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;

import app.file2.ArchiveManager;

import strongbox.StrongBoxManager;

import app.config.AppState;

import drive.auth.HwAccountManager;

/**
 * Jump empty activity class 华为分享的透明窗口，根据传参跳转至目标文件夹
 */
public class JumpEmptyActivity extends HiDiskBaseActivity {

    /**
     * Hi share alert dialog
     */
    public AlertDialog hiShareDialog = null;

    /**
     * Hi cloud alert dialog
     */
    public AlertDialog cloudDialog = null;

    /**
     * Folder path passed by the jump intent
     */
    public String jumpPath = "";

    /**
     * Build Dir Intent
     *
     * @param openPath the path
     * @return intent
     */
    public final Intent buildDirIntent(String openPath) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("filemanager.dir/*");
        intent.putExtra("curr_dir", openPath);
        return intent;
    }

    /**
     * finish current activity
     */
    public final void finishSelf() {
        finish();
    }

    /**
     * After login check.
     *
     * @param constraint the constraint
     */
    public final void jumpAfterLoginCheck(boolean constraint) {
        // true means checkLoginState saw both the stored hasLogin flag and a login state of 1;
        // only then is sign-in tried directly, and otherwise the guide screen is opened.
        if (constraint) {
            silentLogin();
        } else {
            jumpToGuide();
        }
    }

    /**
     * Jump to guide.
     */
    public final void jumpToGuide() {
        // Same connectivity guard as checkLoginState; with neither Wi-Fi nor mobile data the user
        // only gets a toast and the guide is not opened.
        if (!CommonUtil.isWifiConnected() && !CommonUtil.isMobileConnected()) {
            // Net work is not correct,show dialog window
            ToastUtil.showToastTextOnTop(getResources().getString(StringResources.alert_net_disconnect));
            finishSelf();
        } else {
            Intent guideIntent = new Intent(JumpEmptyActivity.this, CloudGuideActivity.class);
            startActivity(guideIntent);
            // The guide is started before finishing, so this transparent screen does not remain
            // beneath it.
            finishSelf();
        }
    }

    /**
     * Handle hi share jump
     *
     * @param openPath the open path
     */
    public final void handleHiShareJump(String openPath) {
        // The checks run in a fixed order and the first match wins. Without an accepted agreement
        // the file manager is opened with the disagree action and no folder, even when openPath is
        // set.
        if (!AppManager.getInstance().checkAgreementState()) {
            FileLog.info("JumpEmptyActivity", "step unagree.");
            Intent startIntent = new Intent(JumpEmptyActivity.this, FileManager.class);
            startIntent.setAction("hishare.file.disagree");
            JumpEmptyActivity.this.startActivity(startIntent);
            finishSelf();
        } else if (HiDiskCommonUtil.queryYourPhoneMode()) {
            // When the phone-mode query returns true, or the strong-box success count is 6, 7 or
            // 12, the jump waits for confirmation in showHiShareDialog instead of starting at
            // once.
            FileLog.info("JumpEmptyActivity", "step file working.");
            showHiShareDialog(openPath);
        } else if (StrongBoxManager.getInstance().getBusinessStateInfo().successCount == 6
                || StrongBoxManager.getInstance().getBusinessStateInfo().successCount == 7
                || StrongBoxManager.getInstance().getBusinessStateInfo().successCount == 12) {
            FileLog.info("JumpEmptyActivity", "step strong box working.");
            showHiShareDialog(openPath);
        } else {
            // Example: openPath "/storage/x" gives the implicit folder intent from buildDirIntent,
            // while null or "" gives an explicit FileManager launch with the normal action; only
            // this empty-path branch also turns the search display on.
            Intent startIntent;
            if (!TextUtils.isEmpty(openPath)) {
                startIntent = buildDirIntent(openPath);
            } else {
                startIntent = new Intent(JumpEmptyActivity.this, FileManager.class);
                startIntent.setAction("hishare.file.normal");
                HiDiskCommonUtil.setSearchShown(true);
            }
            FileLog.info("JumpEmptyActivity", "step jump.");
            startActivity(startIntent);
            finishSelf();
        }
    }

    /**
     * Login check method.
     */
    public final void checkLoginState() {
        // Without Wi-Fi or mobile data the flow stops here with a toast, so neither silentLogin
        // nor jumpToGuide runs.
        if (!CommonUtil.isWifiConnected() && !CommonUtil.isMobileConnected()) {
            // Net work is not correct,show dialog window
            ToastUtil.showToastTextOnTop(getResources().getString(StringResources.alert_net_disconnect));
            finishSelf();
        } else {
            // Both the stored hasLogin flag (written by silentLogin and onActivityResult, default
            // false) and a login state of exactly 1 are required; for example, hasLogin true with
            // state 0 still leads to the guide.
            boolean hasLogin = SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(),
                    "HonorID", "hasLogin", false);
            int loginState = HonorIdLoginChecker.getHonorIdLoginState(this);
            boolean constraint = loginState == 1 && hasLogin;
            jumpAfterLoginCheck(constraint);
        }
    }

    /**
     * Show cloud dialog.
     */
    public final void showCloudDialog(final Intent intent) {
        // At most one cloud dialog is kept and an earlier one is dismissed first, which matters
        // because onResume can call this again each time the activity resumes.
        if (null != cloudDialog) {
            cloudDialog.dismiss();
            cloudDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) means back or an outside tap cannot close the dialog; only its two
        // buttons end it, leading either to the login check or to finishing.
        builder.setMessage(StringResources.cloud_diglog_btn_message)
                .setCancelable(false)
                .setPositiveButton(StringResources.cloud_diglog_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting the show state makes the next onResume skip this dialog and go
                        // straight to the action check.
                        CloudPrefs.setCloudSpaceChange(true);
                        CloudPrefs.setCloudShowState(true);
                        // Login only continues for the CLOUD_DISK_HONOR action. For any other
                        // intent the dialog closes and the activity finishes.
                        if (intent != null && intent.getAction() != null
                                && intent.getAction().equals("com.huawei.hidisk.cloud.CLOUD_DISK_HONOR")) {
                            checkLoginState();
                        } else {
                            finishSelf();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(StringResources.cloud_diglog_btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finishSelf();
                            }
                        });
        cloudDialog = builder.create();
        cloudDialog.show();
    }

    /**
     * Show hi share dialog.
     */
    public final void showHiShareDialog(final String openPath) {
        // The previous share dialog is dismissed before a new one replaces it, so repeated calls
        // never stack dialogs.
        if (null != hiShareDialog) {
            hiShareDialog.dismiss();
            hiShareDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(StringResources.hishare_diglog_btn_message)
                .setCancelable(false)
                .setPositiveButton(StringResources.hishare_diglog_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming turns off the archive manager's prompt when an instance
                        // exists, then builds the same target as handleHiShareJump; unlike that
                        // method, it does not turn the search display on for an empty path.
                        if (ArchiveManager.getInstance(null) != null) {
                            ArchiveManager.getInstance(null).setPromptEnabled(false);
                        }
                        Intent startIntent;
                        if (!TextUtils.isEmpty(openPath)) {
                            startIntent = buildDirIntent(openPath);
                        } else {
                            startIntent = new Intent(JumpEmptyActivity.this, FileManager.class);
                            startIntent.setAction("hishare.file.normal");
                        }
                        JumpEmptyActivity.this.startActivity(startIntent);
                        dialog.dismiss();
                        finishSelf();
                    }
                })
                .setNegativeButton(StringResources.hishare_diglog_btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finishSelf();
                            }
                        });
        hiShareDialog = builder.create();
        hiShareDialog.show();
    }

    /**
     * Silent login.
     */
    public final void silentLogin() {
        // The branch only changes the log text; the sign-in below runs the same way on either
        // network.
        if (BaseCommonUtil.isWifiConnected(AppManager.getInstance().getContext())) {
            FileManagerLog.print("silentCloud", "WLAN网络连接传送数据: cloud disk user login");
        } else {
            FileManagerLog.print("silentCloud", "移动通信网络数据连接传送数据: cloud disk user login");
        }
        // The Handler is bound to the main looper, so the result is handled on the UI thread. Only
        // what 0 carrying an AuthHuaweiId counts as success; any other message takes no further
        // step here.
        HwAccountManager.getInstance().signIn(JumpEmptyActivity.this, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0 && msg.obj instanceof AuthHuaweiId) {
                    // The offline flag is set true and then mirrored into the hasLogin preference,
                    // which checkLoginState reads on the next launch.
                    AppState.setOffline(true);
                    SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(),
                            "HonorID", "hasLogin", AppState.getOffline());
                    runCloudCallback();
                }
            }
        }, true);
    }

    private void runCloudCallback() {
        // Cloud initialisation runs in the background, and the activity finishes only in its
        // completion callback, so it stays alive until that work reports back.
        CloudManagerUtil.initCloudInBackground(JumpEmptyActivity.this, () -> finishSelf());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FileLog.info("JumpEmptyActivity",
                "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Only request code 1002 is handled. A successful auth result retries silentLogin; a
        // failed one clears the offline flag, stores false as hasLogin and finishes.
        if (requestCode == 1002) {
            if (HuaweiIdAuthManager.parseAuthResultFromIntent(data).isSuccessful()) {
                silentLogin();
            } else {
                AppState.setOffline(false);
                SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(),
                        "HonorID", "hasLogin", AppState.getOffline());
                FileLog.error("JumpEmptyActivity", "hw login failed");
                finishSelf();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title, a transparent decor background and zero padding make the screen invisible. No
        // content view is ever set, and the window feature is requested before any content exists,
        // as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setBackgroundColor(this.getResources().getColor(ColorIds.transparent));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        FileLog.info("JumpEmptyActivity", "onreate come in.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed when the activity is destroyed, so no dialog window outlives
        // it.
        if (null != hiShareDialog) {
            hiShareDialog.dismiss();
            hiShareDialog = null;
        }
        if (null != cloudDialog) {
            cloudDialog.dismiss();
            cloudDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Intent intent = getIntent();
            // Routing happens in onResume, so it repeats each time the activity returns to the
            // foreground, not only on creation.
            if (intent != null && "com.hihonor.honorcloud.notify.jump".equals(intent.getAction())) {
                SafeIntent safeIntent = new CloudSafeIntent(intent);
                jumpPath = safeIntent.getStringExtra("openUDiskFileFolderPath");
                int paramType = safeIntent.getIntExtra("com.hihonor.honorcloud.notify.param", -1);
                FileLog.info("JumpEmptyActivity", "type: " + paramType);
                // Only param values 1000 and 1001 pass; a missing extra reads as -1 and is
                // rejected, ending the activity before any jump.
                if (1000 != paramType && 1001 != paramType) {
                    FileLog.error("JumpEmptyActivity", "Illegal jump param.");
                    finishSelf();
                    return;
                }

                handleHiShareJump(jumpPath);
            } else {
                // 网盘下线拉起网盘提示
                if (!AppInfo2.isCloudServiceAvailable(this)) {
                    ToastUtil.showToastTextOnTop(String.format(getResources().
                                    getString(StringResources.notification_cloud_take_down),
                            "cloud.huawei.com"));
                    finishSelf();
                } else if (!CloudPrefs.isCloudShowState()) {
                    // The consent dialog comes first until its positive button stores the show
                    // state.
                    showCloudDialog(intent);
                } else {
                    // Past the dialog, only the CLOUD_DISK_HONOR action reaches the login flow; a
                    // null intent, a null action or any other action ends the screen.
                    if (intent == null || intent.getAction() == null
                            || !intent.getAction().equals("com.huawei.hidisk.cloud.CLOUD_DISK_HONOR")
                            || !CloudPrefs.isCloudShowState()) {
                        FileLog.error("JumpEmptyActivity", "Illegal intent!");
                        finishSelf();
                    } else {
                        // 进入网盘登录流程
                        checkLoginState();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the routing is only logged and is not rethrown.
            FileLog.error("JumpEmptyActivity", "onResume intent jump Exception");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // If the consent dialog is still showing when the activity stops, it is dropped and the
        // activity finishes, so leaving the app during the prompt ends the whole flow; the share
        // dialog is left until onDestroy.
        if (null != cloudDialog && cloudDialog.isShowing()) {
            cloudDialog.dismiss();
            cloudDialog = null;
            finishSelf();
        }
    }
}
