package com.hihonor.honorcloud.view.activity.strongbox;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBackBaseActivity;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import app.common.CommonUtil;

import app.strongbox.account.BindBoxManager;

import app.permission.PermissionAuthHolder;

import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;

import app.strongbox.view.ShowPasswordListener;

import strongbox.FaceIdAuth;
import strongbox.StrongBoxManager;
import strongbox.SingleInputLockController;

import lockout.BoxObservable;

import app.filemodel.PasswordRecoveryMode;

import app.strongbox.ui2.PasswordWatcher;

import app.view.ViewUtil;

import app.file3.CommonFileHelper;

import app.thread2.PathQueryTask;

import app.log3.FileLog;

import app.common3.AppInfo2;

/**
 * Password screen that confirms the strongbox password before binding fingerprint or face to the
 * box, or clears an existing binding. switchType picks the flow: 0 and 3 clear the fingerprint and
 * face binding in onResume, 1 and 4 bind after a password check, 2 and 5 hand off to
 * StrongBoxActivity, and -1 just closes.
 */
public class StrongBoxFingerBindActivity extends HiDiskBackBaseActivity implements View.OnClickListener {
    public HwEditText passwordEdit;
    public HwErrorTipTextLayout errorTipLayout;
    public HwImageButton showPasswordButton;

    public RelativeLayout showPasswordLayout;
    public BoxObservable passwdStore;
    public SingleInputLockController lockController;
    public HwButton lockButton;
    public PasswordWatcher passwordWatcher;
    public int switchType = -1;
    public boolean passwordVisible = false;
    public boolean permissionRequested = false;
    public boolean resumePending = false;

    /**
     * Receives the password check result. what 1 matches the code submitPassword hands to
     * PathQueryTask. A positive arg1 with a non-null obj counts as success, and obj is the string
     * then written into the binding.
     */
    public Handler verifyHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                boolean z = message.arg1 > 0;
                String str = (String) message.obj;
                if (z && str != null) {
                    // A successful check resets the lock controller's attempt tracking before the
                    // binding is written.
                    StrongBoxFingerBindActivity.this.lockController.resetAttempts();
                    Intent intent = new Intent();
                    if (1 == StrongBoxFingerBindActivity.this.switchType) {
                        boolean z2 = true;
                        if (FingerprintAuth.getInstance().writePasswdToFile(str)) {
                            FingerprintAuth.getInstance().setAssociation(true);
                            FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
                            StrongBoxFingerBindActivity strongBoxFingerBindActivity = StrongBoxFingerBindActivity.this;
                            strongBoxFingerBindActivity.showStrongBoxTip(strongBoxFingerBindActivity.getString(StringResources.strongbox_bind_fingerprint_succes));
                        } else {
                            StrongBoxFingerBindActivity strongBoxFingerBindActivity2 = StrongBoxFingerBindActivity.this;
                            strongBoxFingerBindActivity2.showStrongBoxTip(strongBoxFingerBindActivity2.getString(StringResources.strongbox_bind_fingerprint_fail));
                            z2 = false;
                        }
                        intent.putExtra("isSuccess", z2);
                    } else if (4 == StrongBoxFingerBindActivity.this.switchType) {
                        boolean insertAccountSafe = BindBoxManager.getInstance().insertAccountSafe("", str);
                        boolean z3 = true;
                        if (insertAccountSafe) {
                            FaceIdAuth.getInstance().setFaceBindBox(true);
                            StrongBoxFingerBindActivity strongBoxFingerBindActivity3 = StrongBoxFingerBindActivity.this;
                            strongBoxFingerBindActivity3.showStrongBoxTip(strongBoxFingerBindActivity3.getString(StringResources.strongbox_bind_face_success));
                        } else {
                            StrongBoxFingerBindActivity strongBoxFingerBindActivity4 = StrongBoxFingerBindActivity.this;
                            strongBoxFingerBindActivity4.showStrongBoxTip(strongBoxFingerBindActivity4.getString(StringResources.strongbox_bind_face_fail));
                            z3 = false;
                        }
                        intent.putExtra("isSuccess_face", z3);
                    }
                    // RESULT_OK is returned even when the write failed, so the caller must read
                    // isSuccess (fingerprint) or isSuccess_face (face). For a switchType other
                    // than 1 or 4 the intent has no extra.
                    StrongBoxFingerBindActivity.this.setResult(-1, intent);
                } else {
                    // On a wrong password, refocus and select the text so the next typing replaces
                    // it, then let the lock controller show the error.
                    HwEditText hwEditText = (HwEditText) ViewUtil.findActivityView(StrongBoxFingerBindActivity.this, ResourceIds.strongbox_virify_pass_edit);
                    if (hwEditText != null) {
                        hwEditText.requestFocus();
                        hwEditText.selectAll();
                    }
                    StrongBoxFingerBindActivity.this.lockController.showWrongAttemptError();
                }
            }
            super.handleMessage(message);
        }
    };

    /**
     * Only flows 1 and 4 check a password. The check runs on the scan thread pool and reports back
     * through verifyHandler.
     */
    public final void submitPassword() {
        String str;
        int i2 = this.switchType;
        if (1 == i2 || 4 == i2) {
            HwEditText hwEditText = (HwEditText) ViewUtil.findActivityView(this, ResourceIds.strongbox_virify_pass_edit);
            if (hwEditText != null) {
                str = hwEditText.getText().toString();
            } else {
                // The task still runs when the edit view cannot be found, with a null password.
                str = null;
            }
            CommonFileHelper.executeOnScanThreadPool(new PathQueryTask(this.verifyHandler, 1, str));
        }
    }

    @Override
    public void dealBackInvoked() {
        super.dealBackInvoked();
        cancelBind();
    }

    /**
     * Dismissing a tip also closes the screen, so a bind result tip is the last thing shown.
     */
    @Override
    public void dismissStrongBoxTip() {
        super.dismissStrongBoxTip();
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Key-down only. Ignored keys are swallowed, and Back (keycode 4) cancels the bind instead
        // of the default back handling.
        if (keyEvent.getAction() == 0) {
            if (AppInfo2.shouldInterceptKey(keyEvent.getKeyCode())) {
                return true;
            }
            if (4 == keyEvent.getKeyCode()) {
                cancelBind();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        FileLog.info("StrongBoxFingerBindActivity", "onActivityResult requestCode:" + i + " resultCode:" + i2);
        // 102 answers the fingerprint hand-off and 103 the face hand-off started in initViews.
        // Child result 1 maps to RESULT_OK with true; 3 or 0 map to RESULT_CANCELED with the extra
        // still true; anything else is RESULT_OK with false. In each case this screen closes.
        if (i == 102) {
            Intent intent2 = new Intent();
            if (i2 == 1) {
                intent2.putExtra("isSuccess", true);
                setResult(-1, intent2);
            } else if (i2 == 3 || i2 == 0) {
                intent2.putExtra("isSuccess", true);
                setResult(0, intent2);
            } else {
                intent2.putExtra("isSuccess", false);
                setResult(-1, intent2);
            }
            finish();
        } else if (i == 103) {
            Intent intent3 = new Intent();
            if (i2 == 1) {
                intent3.putExtra("isSuccess_face", true);
                setResult(-1, intent3);
            } else if (i2 == 3 || i2 == 0) {
                intent3.putExtra("isSuccess_face", true);
                setResult(0, intent3);
            } else {
                intent3.putExtra("isSuccess_face", false);
                setResult(-1, intent3);
            }
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.strongbox_bind_comfirm_btn) {
            submitPassword();
        } else if (id == ResourceIds.strongbox_bind_cancel_btn) {
            setResult(0);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        FileLog.info("StrongBoxFingerBindActivity", "onConfigurationChanged");
        // Padding and bottom inset are recomputed after each configuration change, the same way
        // initViews sets them.
        View findViewById = findViewById(ResourceIds.strongbox_layout_view);
        adjustPadding(findViewById);
        setBottomInset(this.buttonsView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FileLog.info("StrongBoxFingerBindActivity", "onCreate");
        // FLAG_SECURE: keep the password screen out of screenshots and recents
        getWindow().addFlags(8192);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                SafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
                String action = cloudSafeIntent.getAction();
                if ("hihonor.intent.action.STRONGBOX_FACEID_MANAGER".equals(action)) {
                    // A missing extra defaults to 3 for the face action and 0 for the fingerprint
                    // action, both of which onResume treats as unbinding.
                    this.switchType = cloudSafeIntent.getIntExtra("fingerprintAuthSwitchType", 3);
                }
                if ("hihonor.intent.action.STRONGBOX_FINGERPRINT_MANAGER".equals(action)) {
                    this.switchType = cloudSafeIntent.getIntExtra("fingerprintAuthSwitchType", 0);
                }
            }
        } catch (Exception unused) {
            // If reading the intent throws, switchType stays -1 and onResume closes the screen.
            FileLog.error("StrongBoxFingerBindActivity", "get extra error");
        }
        // Views are built only once storage permission is held. Otherwise the permission is
        // requested, and onPermissionGranted later closes this screen.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
            PermissionAuthHolder.getAuth().checkStoragePermission(this);
        } else {
            initViews();
            ReportUtil.reportEnterFileManager(10, HiDiskCommonUtil.getActivityReferrer(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerObserver in initViews. passwdStore stays null when that branch never
        // ran.
        BoxObservable boxObservable = this.passwdStore;
        if (boxObservable != null) {
            boxObservable.unregisterObserver(this.lockController);
        }
    }

    @Override
    public void onFinishAll() {
    }

    @Override
    public void onPause() {
        // The secure window is set before super.onResume and kept on through super.onPause, so the
        // recents snapshot does not capture this screen.
        CommonUtil.setSecureWindow(getWindow(), true);
        super.onPause();
    }

    @Override
    public void onPermissionGranted() {
        try {
            finish();
        } catch (Exception unused) {
            FileLog.error("StrongBoxFingerBindActivity", "onPermissionGranted finish exception");
        }
    }

    @Override
    public void onResume() {
        CommonUtil.setSecureWindow(getWindow(), true);
        super.onResume();
        if (this.permissionRequested && this.resumePending) {
            this.permissionRequested = false;
            this.resumePending = false;
            if (PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
                initViews();
            } else {
                finish();
            }
        }
        // This runs on every resume. Flows 0 and 3 clear the stored binding and finish at once,
        // and -1 closes the screen.
        int i2 = this.switchType;
        if (-1 == i2) {
            finish();
        } else if (i2 == 0) {
            Intent intent2 = new Intent();
            FingerprintAuth.getInstance().setAssociation(false);
            FingerprintAuth.getInstance().writePasswdToFile("");
            intent2.putExtra("isSuccess", true);
            setResult(-1, intent2);
            finish();
        } else if (3 == i2) {
            Intent intent = new Intent();
            FaceIdAuth.getInstance().setFaceBindBox(false);
            BindBoxManager.getInstance().insertAccountSafe("", "");
            intent.putExtra("isSuccess_face", true);
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    public void sendEmptyDelayDismissTip() {
        this.tipDismissHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped unless rotation is enabled app-wide.
        if (AppManager.getInstance().isAgreementConfirmed()) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Flows 2 and 5 open StrongBoxActivity for a result, answered in onActivityResult. Every other
     * switchType, including -1, builds the password form.
     */
    public final void initViews() {
        int i2 = this.switchType;
        if (i2 == 2) {
            Intent intent = new Intent(this, StrongBoxActivity.class);
            intent.putExtra("intent_key_from", 8);
            startActivityForResult(intent, 102);
        } else if (i2 == 5) {
            Intent intent2 = new Intent(this, StrongBoxActivity.class);
            intent2.putExtra("intent_key_from", 10);
            startActivityForResult(intent2, 103);
        } else {
            // 101 stays the result until a bind or cancel replaces it.
            setResult(101);
            setContentView(LayoutIds.strongbox_fingerprint_bind_view);
            View findViewById = findViewById(ResourceIds.strongbox_layout_view);
            adjustPadding(findViewById);
            Window window = getWindow();
            CommonUtil.setSecureWindow(window, true);
            HiDiskCommonUtil.addPrivateFlags(window);
            this.passwordEdit = (HwEditText) ViewUtil.findActivityView(this, ResourceIds.strongbox_virify_pass_edit);
            this.passwordEdit.setDisableCopy();
            this.errorTipLayout = (HwErrorTipTextLayout) ViewUtil.findActivityView(this, ResourceIds.strongbox_virify_pass_layout);
            this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.passwordEdit.requestFocus();
            this.passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    HwButton confirmButton = (HwButton) ViewUtil.findActivityView(StrongBoxFingerBindActivity.this, ResourceIds.strongbox_bind_comfirm_btn);
                    if ((confirmButton == null || confirmButton.isEnabled())
                            && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                        StrongBoxFingerBindActivity.this.submitPassword();
                    }
                    // Returning false leaves the editor action to its default handling as well.
                    return false;
                }
            });
            getTipView();
            setBottomInset(this.buttonsView);
            this.showPasswordButton = (HwImageButton) ViewUtil.findActivityView(this, ResourceIds.pass_hide_show_pass);
            this.showPasswordLayout = (RelativeLayout) ViewUtil.findActivityView(this, ResourceIds.LinearLayout_pass_hide_show);
            ShowPasswordListener showPasswordListener = new ShowPasswordListener(HiDiskCommonUtil.getDisplayMode(this), this.passwordVisible, this.showPasswordButton, this.passwordEdit, this);
            this.showPasswordLayout.setOnClickListener(showPasswordListener);
            HwButton hwButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_bind_comfirm_btn);
            if (hwButton != null) {
                // Confirm starts disabled. The PasswordWatcher built below is handed this button.
                hwButton.setEnabled(false);
                hwButton.setOnClickListener(this);
            }
            HwButton hwButton2 = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_bind_cancel_btn);
            if (hwButton2 != null) {
                hwButton2.setOnClickListener(this);
            }
            // Box state 0 triggers StrongBoxManager init before its password store is fetched.
            if (StrongBoxManager.getInstance().getBoxState() == 0) {
                StrongBoxManager.getInstance().init();
            }
            this.passwordWatcher = new PasswordWatcher(this.passwordEdit, hwButton);
            this.passwordEdit.addTextChangedListener(this.passwordWatcher);
            this.lockButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_virify_pass_edit_lock);
            this.passwdStore = StrongBoxManager.getInstance().getPasswdStore();
            // The lock controller observes the password store and is unregistered in onDestroy.
            this.lockController = new SingleInputLockController(this, this.errorTipLayout, this.lockButton, this.showPasswordButton, this.passwdStore, hwButton, PasswordRecoveryMode.PASSWD, this.passwordWatcher);
            BoxObservable boxObservable = this.passwdStore;
            if (boxObservable != null) {
                boxObservable.registerObserver(this.lockController);
            }
        }
    }

    public final void cancelBind() {
        setResult(0);
        finish();
    }
}
