/*
 * Binds the strong box password to fingerprint or face unlock, or clears that binding, depending
 * on the integer switchType read from the launching intent. Types 0 and 3 clear the fingerprint or
 * face association in onResume and finish at once. Types 2 and 5 hand off to StrongBoxActivity and
 * relay its result. Types 1 and 4 show a password screen: submitting runs a PathQueryTask on the
 * scan thread pool, and verifyHandler then stores the password and reports the outcome in the
 * "isSuccess" or "isSuccess_face" result extra. Views are built only while storage permission is
 * held.
 */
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
import android.view.WindowManager;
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

public class StrongBoxFingerBindActivity extends HiDiskBackBaseActivity implements View.OnClickListener {
    public HwEditText passwordEdit;
    public HwErrorTipTextLayout errorTipLayout;
    public HwImageButton showPasswordButton;

    public RelativeLayout showPasswordLayout;
    public BoxObservable passwdStore;
    public SingleInputLockController lockController;
    public HwButton lockButton;
    public PasswordWatcher passwordWatcher;
    /**
     * Stays -1 unless the intent action sets it, and onResume finishes when it is still -1. Type 1
     * binds fingerprint by password, 2 binds fingerprint through request 102, 4 binds face by
     * password, and 5 binds face through request 103. Type 0 clears the fingerprint binding and 3
     * clears the face binding.
     */
    public int switchType = -1;
    public boolean passwordVisible = false;
    public boolean permissionRequested = false;
    public boolean resumePending = false;

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity. It
     * acts only on what == 1, where arg1 > 0 means the password was verified and obj holds the
     * password string given to PathQueryTask.
     */
    public Handler verifyHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                boolean verified = message.arg1 > 0;
                String password = (String) message.obj;
                if (verified && password != null) {
                    // The attempt counter is cleared only after a verified password.
                    StrongBoxFingerBindActivity.this.lockController.resetAttempts();
                    Intent intent = new Intent();
                    if (1 == StrongBoxFingerBindActivity.this.switchType) {
                        boolean isSuccess = true;
                        // The association flag and the new-biometric verify flag are set only if
                        // the password file write succeeds, so a failed write leaves the old
                        // binding state as it was.
                        if (FingerprintAuth.getInstance().writePasswdToFile(password)) {
                            FingerprintAuth.getInstance().setAssociation(true);
                            FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
                            StrongBoxFingerBindActivity activity = StrongBoxFingerBindActivity.this;
                            activity.showStrongBoxTip(activity.getString(StringResources.strongbox_bind_fingerprint_succes));
                        } else {
                            StrongBoxFingerBindActivity activity = StrongBoxFingerBindActivity.this;
                            activity.showStrongBoxTip(activity.getString(StringResources.strongbox_bind_fingerprint_fail));
                            isSuccess = false;
                        }
                        intent.putExtra("isSuccess", isSuccess);
                    } else if (4 == StrongBoxFingerBindActivity.this.switchType) {
                        boolean insertAccountSafe = BindBoxManager.getInstance().insertAccountSafe("", password);
                        boolean isFaceSuccess = true;
                        if (insertAccountSafe) {
                            FaceIdAuth.getInstance().setFaceBindBox(true);
                            StrongBoxFingerBindActivity activity = StrongBoxFingerBindActivity.this;
                            activity.showStrongBoxTip(activity.getString(StringResources.strongbox_bind_face_success));
                        } else {
                            StrongBoxFingerBindActivity activity = StrongBoxFingerBindActivity.this;
                            activity.showStrongBoxTip(activity.getString(StringResources.strongbox_bind_face_fail));
                            isFaceSuccess = false;
                        }
                        intent.putExtra("isSuccess_face", isFaceSuccess);
                    }
                    // RESULT_OK is returned even when storing failed, so callers must read the
                    // boolean extra to know the outcome. The activity is not finished here:
                    // dismissStrongBoxTip finishes it once the tip goes away.
                    StrongBoxFingerBindActivity.this.setResult(RESULT_OK, intent);
                } else {
                    // On a wrong or null password, focus returns to the field with all text
                    // selected, so typing replaces the rejected entry, and lockController shows
                    // the wrong-attempt error.
                    HwEditText passwordInput = (HwEditText) ViewUtil.findActivityView(StrongBoxFingerBindActivity.this, ResourceIds.strongbox_virify_pass_edit);
                    if (passwordInput != null) {
                        passwordInput.requestFocus();
                        passwordInput.selectAll();
                    }
                    StrongBoxFingerBindActivity.this.lockController.showWrongAttemptError();
                }
            }
            super.handleMessage(message);
        }
    };

    /**
     * Does nothing for types other than 1 and 4. The password is null when the field is missing,
     * which the handler treats as a failure. Verification runs off the UI thread, and its result
     * comes back through verifyHandler.
     */
    public final void submitPassword() {
        String password;
        int type = this.switchType;
        if (1 == type || 4 == type) {
            HwEditText passwordInput = (HwEditText) ViewUtil.findActivityView(this, ResourceIds.strongbox_virify_pass_edit);
            if (passwordInput != null) {
                password = passwordInput.getText().toString();
            } else {
                password = null;
            }
            CommonFileHelper.executeOnScanThreadPool(new PathQueryTask(this.verifyHandler, 1, password));
        }
    }

    @Override
    public void dealBackInvoked() {
        super.dealBackInvoked();
        cancelBind();
    }

    @Override
    public void dismissStrongBoxTip() {
        super.dismissStrongBoxTip();
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only ACTION_DOWN is examined. Back is consumed here and cancels the bind, so the default
        // back handling never runs on the UP event.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (AppInfo2.shouldInterceptKey(keyEvent.getKeyCode())) {
                return true;
            }
            if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
                cancelBind();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        FileLog.info("StrongBoxFingerBindActivity", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Result codes from the request-102 StrongBoxActivity are mapped as follows: 1 gives
        // isSuccess true with RESULT_OK; 3 or 0 gives isSuccess true with RESULT_CANCELED; any
        // other code gives isSuccess false with RESULT_OK. The activity then finishes.
        if (requestCode == 102) {
            Intent result = new Intent();
            if (resultCode == 1) {
                result.putExtra("isSuccess", true);
                setResult(RESULT_OK, result);
            } else if (resultCode == 3 || resultCode == 0) {
                result.putExtra("isSuccess", true);
                setResult(RESULT_CANCELED, result);
            } else {
                result.putExtra("isSuccess", false);
                setResult(RESULT_OK, result);
            }
            finish();
        } else if (requestCode == 103) {
            Intent faceResult = new Intent();
            if (resultCode == 1) {
                faceResult.putExtra("isSuccess_face", true);
                setResult(RESULT_OK, faceResult);
            } else if (resultCode == 3 || resultCode == 0) {
                faceResult.putExtra("isSuccess_face", true);
                setResult(RESULT_CANCELED, faceResult);
            } else {
                faceResult.putExtra("isSuccess_face", false);
                setResult(RESULT_OK, faceResult);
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
            // Cancel returns RESULT_CANCELED with no extras.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        FileLog.info("StrongBoxFingerBindActivity", "onConfigurationChanged");
        // Padding and the bottom inset of the inherited buttonsView are applied again because the
        // screen dimensions changed.
        View layoutView = findViewById(ResourceIds.strongbox_layout_view);
        adjustPadding(layoutView);
        setBottomInset(this.buttonsView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.info("StrongBoxFingerBindActivity", "onCreate");
        // FLAG_SECURE: keep the password screen out of screenshots and recents
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The action picks the default when the extra is absent: 3 (clear face) for the face
        // manager action and 0 (clear fingerprint) for the fingerprint manager action. Any other
        // action, or an exception while reading the intent, leaves switchType at -1, and onResume
        // then finishes.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                SafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
                String action = cloudSafeIntent.getAction();
                if ("hihonor.intent.action.STRONGBOX_FACEID_MANAGER".equals(action)) {
                    this.switchType = cloudSafeIntent.getIntExtra("fingerprintAuthSwitchType", 3);
                }
                if ("hihonor.intent.action.STRONGBOX_FINGERPRINT_MANAGER".equals(action)) {
                    this.switchType = cloudSafeIntent.getIntExtra("fingerprintAuthSwitchType", 0);
                }
            }
        } catch (Exception unused) {
            FileLog.error("StrongBoxFingerBindActivity", "get extra error");
        }
        // Without storage permission, the permission check is started and no views are built.
        // onPermissionGranted then only finishes, so the caller gets the default result.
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
        BoxObservable boxObservable = this.passwdStore;
        // passwdStore is non-null only when initViews built the password screen and registered
        // lockController, so unregistering is skipped otherwise.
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
        // Both flags are cleared before initViews runs, so this deferred build happens at most
        // once per request.
        if (this.permissionRequested && this.resumePending) {
            this.permissionRequested = false;
            this.resumePending = false;
            if (PermissionAuthHolder.getAuth().hasStoragePermission(this)) {
                initViews();
            } else {
                finish();
            }
        }
        int type = this.switchType;
        if (-1 == type) {
            finish();
        } else if (type == 0) {
            Intent result = new Intent();
            FingerprintAuth.getInstance().setAssociation(false);
            FingerprintAuth.getInstance().writePasswdToFile("");
            result.putExtra("isSuccess", true);
            setResult(RESULT_OK, result);
            finish();
        } else if (3 == type) {
            Intent faceResult = new Intent();
            FaceIdAuth.getInstance().setFaceBindBox(false);
            BindBoxManager.getInstance().insertAccountSafe("", "");
            faceResult.putExtra("isSuccess_face", true);
            setResult(RESULT_OK, faceResult);
            finish();
        }
    }

    @Override
    public void sendEmptyDelayDismissTip() {
        // The inherited tipDismissHandler gets message 0 after 500 ms; dismissStrongBoxTip then
        // finishes the activity.
        this.tipDismissHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped until the agreement is confirmed.
        if (AppManager.getInstance().isAgreementConfirmed()) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    public final void initViews() {
        int type = this.switchType;
        // Types 2 and 5 launch StrongBoxActivity with intent_key_from 8 or 10. Request codes 102
        // and 103 are the ones onActivityResult matches, so these values must stay in step with
        // it.
        if (type == 2) {
            Intent fingerprintIntent = new Intent(this, StrongBoxActivity.class);
            fingerprintIntent.putExtra("intent_key_from", 8);
            startActivityForResult(fingerprintIntent, 102);
        } else if (type == 5) {
            Intent faceIntent = new Intent(this, StrongBoxActivity.class);
            faceIntent.putExtra("intent_key_from", 10);
            startActivityForResult(faceIntent, 103);
        } else {
            // 101 becomes the default result, returned if the activity finishes before any other
            // setResult, for example through onPermissionGranted.
            setResult(101);
            setContentView(LayoutIds.strongbox_fingerprint_bind_view);
            View layoutView = findViewById(ResourceIds.strongbox_layout_view);
            adjustPadding(layoutView);
            Window window = getWindow();
            CommonUtil.setSecureWindow(window, true);
            HiDiskCommonUtil.addPrivateFlags(window);
            this.passwordEdit = (HwEditText) ViewUtil.findActivityView(this, ResourceIds.strongbox_virify_pass_edit);
            this.passwordEdit.setDisableCopy();
            this.errorTipLayout = (HwErrorTipTextLayout) ViewUtil.findActivityView(this, ResourceIds.strongbox_virify_pass_layout);
            this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.passwordEdit.requestFocus();
            // Submits from the keyboard action only when the confirm button is enabled (or
            // missing), and only for a null event or an ACTION_DOWN event. It returns false so the
            // editor's default action handling still runs.
            this.passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    HwButton confirmButton = (HwButton) ViewUtil.findActivityView(StrongBoxFingerBindActivity.this, ResourceIds.strongbox_bind_comfirm_btn);
                    if ((confirmButton == null || confirmButton.isEnabled())
                            && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                        StrongBoxFingerBindActivity.this.submitPassword();
                    }
                    return false;
                }
            });
            getTipView();
            setBottomInset(this.buttonsView);
            this.showPasswordButton = (HwImageButton) ViewUtil.findActivityView(this, ResourceIds.pass_hide_show_pass);
            this.showPasswordLayout = (RelativeLayout) ViewUtil.findActivityView(this, ResourceIds.LinearLayout_pass_hide_show);
            ShowPasswordListener showPasswordListener = new ShowPasswordListener(HiDiskCommonUtil.getDisplayMode(this), this.passwordVisible, this.showPasswordButton, this.passwordEdit, this);
            this.showPasswordLayout.setOnClickListener(showPasswordListener);
            HwButton confirmButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_bind_comfirm_btn);
            if (confirmButton != null) {
                // The confirm button starts disabled, and the PasswordWatcher built below is given
                // this button.
                confirmButton.setEnabled(false);
                confirmButton.setOnClickListener(this);
            }
            HwButton cancelButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_bind_cancel_btn);
            if (cancelButton != null) {
                cancelButton.setOnClickListener(this);
            }
            // The box manager is initialised when its state is 0, before getPasswdStore is read
            // below.
            if (StrongBoxManager.getInstance().getBoxState() == 0) {
                StrongBoxManager.getInstance().init();
            }
            this.passwordWatcher = new PasswordWatcher(this.passwordEdit, confirmButton);
            this.passwordEdit.addTextChangedListener(this.passwordWatcher);
            this.lockButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_virify_pass_edit_lock);
            this.passwdStore = StrongBoxManager.getInstance().getPasswdStore();
            // lockController is registered as an observer of passwdStore. onDestroy unregisters
            // it, so both must use the same store instance.
            this.lockController = new SingleInputLockController(this, this.errorTipLayout, this.lockButton, this.showPasswordButton, this.passwdStore, confirmButton, PasswordRecoveryMode.PASSWD, this.passwordWatcher);
            BoxObservable boxObservable = this.passwdStore;
            if (boxObservable != null) {
                boxObservable.registerObserver(this.lockController);
            }
        }
    }

    public final void cancelBind() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
