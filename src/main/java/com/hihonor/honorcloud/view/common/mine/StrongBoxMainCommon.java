/*
 * Drives the strongbox main screen: it checks the password from the intent, installs
 * StrongBoxMainFragment and, when that fragment is new, starts a chain of prompts. The chain goes
 * showDialog, then checkFaceBind, then checkFingerBind (owner user only), then
 * showBiometricNeedVerifyDialog. Each step is reached either directly or from the previous
 * dialog's buttons. Password- and answer-update prompts come first, driven by a shared-preference
 * flag and mNeedUpdateAns. mCurrentUIState gates onComebackForeGround, onResume re-checks open
 * bind prompts, and onDestroy dismisses every dialog. The remaining lifecycle hooks forward to
 * consumers given by the caller.
 */
package com.hihonor.honorcloud.view.common.mine;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.constants.strongbox.StrongboxConstants.UIState;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.FaceIDAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.honorcloud.splitmode.view.fragment.FragmentFactory;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxBaseActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetNewQuesActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetSecurityActivity;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxMainFragment;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public class StrongBoxMainCommon extends StrongBoxBaseCommon {

    private Context mContext;
    private StrongBoxMainFragment mStrongBoxMainFragment;

    /**
     * Stays UNKNOWN until init commits the fragment and sets StrongBoxUI; onOptionsItemSelected
     * reacts to LoginUI.
     */
    private UIState mCurrentUIState = UIState.UNKNOWN;

    /**
     * When it is 1 or 2, init returns result 1 and finishes, and the Up button in LoginUI returns
     * result 3.
     */
    private int invokeFrom = 0;

    private HnDialogInterface mainAppClickDialog;

    /**
     * Shared static listener whose only action is to dismiss; it is used as the cancel button of
     * the answer-update dialog.
     */
    private static DialogInterface.OnClickListener mLinstener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            arg0.dismiss();
        }
    };

    private HnDialogInterface mApplicationClickDialog;

    private HnDialogInterface bindFaceDialog;
    private HnDialogInterface fingerBindDialog;

    private HnDialogInterface biometricVerifyDialog;
    /**
     * Set when the user accepts the password update; the next onResume, or showDialog when no
     * update is pending, then shows the answer-update dialog.
     */
    private boolean mNeedUpdateAns = false;

    /**
     * Supplied by the host and run by checkLockScreen.
     */
    private Consumer checkLockScreenConsumer;

    public StrongBoxMainCommon(StrongBoxBaseFragmentProxy fragmentProxy, String TAG, Consumer checkLockScreenConsumer) {
        super(fragmentProxy, TAG);
        this.checkLockScreenConsumer = checkLockScreenConsumer;
    }

    public StrongBoxMainCommon(StrongBoxBaseActivity activity, String TAG, Consumer checkLockScreenConsumer) {
        super(activity, TAG);
        this.checkLockScreenConsumer = checkLockScreenConsumer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Consumer setMenuForMainCommand) {
        FilesLogger.i(TAG, "onCreate");
        super.onCreate(savedInstanceState, setMenuForMainCommand);
    }

    @Override
    protected void setContentViewBefore(Bundle savedInstanceState) {
        // Applied before the content view so the screen is protected from its first frame.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void init(Bundle savedInstanceState, View mBodyView) {
        setActionBarTitle(R.string.category_strongbox_title);
        mContext = getContext();
        passwd = (String) getValueFromIntent("passwd");
        // With a null context the password check is skipped entirely.
        if (null != mContext) {
            // A missing or wrong password redirects to StrongBoxActivity with intent_key_from 0
            // under request 7 and finishes, so nothing below runs.
            if (TextUtils.isEmpty(passwd)
                    || !StrongBoxManager.getInstance().checkPassword(passwd)) {
                Intent intent = new Intent();
                intent.setClass(mContext, StrongBoxActivity.class);
                intent.putExtra("intent_key_from", 0);
                startActivity(intent, 7);
                finish();
                return;
            }
        }
        // Defaults to false when the extra is absent; when true, the prompts are skipped.
        boolean returnToNewUI = (boolean)getValueFromIntent("IS_BACK_TO_NEW_PAGE",false);
        finishCurrStack();
        if (invokeFrom == 2 || invokeFrom == 1) {
            setResult(1, new Intent());
            finish();
        }
        // Prompts are shown only when the fragment is created in this call, not when an existing
        // one is reused.
        boolean isNewFragment = false;
        if (mStrongBoxMainFragment == null) {
            isNewFragment = true;
            mStrongBoxMainFragment = new StrongBoxMainFragment();
        }
        mStrongBoxMainFragment.setPassword(passwd);
        mStrongBoxMainFragment.setMainCommon(this);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The proxy is handed to FragmentFactory only when this common is hosted through a
        // fragment proxy.
        Optional.ofNullable(fragmentProxy).ifPresent(proxy->{
            FragmentFactory.setCallBackFragmentProxy(proxy);
        });
        transaction.replace(R.id.strongbox_main_ui, mStrongBoxMainFragment, "MainUI");
        transaction.commit();
        mCurrentUIState = UIState.StrongBoxUI;
        View boxMainView = mBodyView.findViewById(R.id.strongbox_main_ui);
        if (!isNewFragment) {
            return;
        }
        if (returnToNewUI) {
            return;
        }
        // Posting defers showDialog until after init returns, so the dialogs open once the view is
        // queued for display.
        boxMainView.post(new Runnable() {
            @Override
            public void run() {
                showDialog();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item, Function<MenuItem, Boolean> function) {
        if (item.getItemId() == android.R.id.home) {
            // Only a LoginUI state combined with invokeFrom 1 or 2 consumes the Up button here;
            // everything else goes to the caller's handler.
            if (mCurrentUIState == UIState.LoginUI) {
                if (invokeFrom == 2
                        || invokeFrom == 1) {
                    setResult(3, new Intent());
                    finish();
                    return true;
                }
            }
        }
        return function.apply(item);
    }



    private void showDialog() {
        Context context = AppManager.getInstance().getApplicationContext();
        // The flag is reset at the end so the password-update prompt appears once per flag raise.
        boolean needUpdate = SharedPreferenceUtil.getBoolean(context, "FileManager_SP", "strongbox_needupdate", false);
        if (needUpdate) {
            showUpdateDialog();
        }
        // The answer prompt is shown only when no password update is pending. For example
        // needUpdate=false with mNeedUpdateAns=true shows the answer dialog, while needUpdate=true
        // shows only the update dialog.
        if(mNeedUpdateAns && !needUpdate){
            showUpdateAnsDialog();
        }
        SharedPreferenceUtil.putBoolean(context, "FileManager_SP", "strongbox_needupdate", false);

        // The biometric chain starts right away and does not wait for the update dialogs above to
        // close.
        checkFaceBind();
    }

    // 检测人脸绑定
    private void checkFaceBind(){
        StrongBoxOject obj = StrongBoxManager.getInstance().getCurrBoxObject();
        // Without a box object, the face prompt is skipped and the chain goes straight to the
        // fingerprint step for the owner user.
        if (obj == null) {
            if (BaseCommonUtil.isOwnerUser()) {
                checkFingerBind();
            }
            return;
        }
        boolean faceEnable = FaceIDAuth.getInstance().isFaceSupport();        // 设备支持人脸
        boolean associate = FaceIDAuth.getAssociation();                      // 保险箱和人脸关联
        FilesLogger.i(TAG, "faceEnable " + faceEnable + "    associate "
                + associate + "  obj.isPopFace()" + obj.isPopFace());

        // Prompts only when a password exists, the device supports face, the box is not yet
        // associated and the box still wants the prompt. The prompt flag is cleared and persisted
        // first, so it is offered once whatever the answer.
        if (!TextUtils.isEmpty(passwd) && faceEnable && !associate && obj.isPopFace()) {
            obj.setPopFace(false);
            obj.writePopFaceToDataDir();
            if (bindFaceDialog == null) {
                bindFaceDialog = WidgetBuilder.createDialog(mActivity);
            }else if (bindFaceDialog.isShowing()){
                return;
            }
            bindFaceDialog.setTitle(R.string.strongbox_face_dialog_title);
            bindFaceDialog.setMessage(R.string.strongbox_face_dialog_info_new);
            FaceBindDialogListener listener = new FaceBindDialogListener(mActivity, passwd);
            bindFaceDialog.setPositiveButton(R.string.strongbox_bind, listener)
                    .setNegativeButton(R.string.strongbox_cancel_bind, listener);
            // Not cancelable, so the user must press a button; the listener's buttons continue the
            // chain to checkFingerBind.
            bindFaceDialog.setCancelable(false);
            bindFaceDialog.show();
        } else {
            FilesLogger.i(TAG, "do not showFaceBindDialog");
            if (BaseCommonUtil.isOwnerUser()) {
                checkFingerBind();
            }
        }
    }

    // [自定义弹框] 显示指纹绑定提示弹框
    private void checkFingerBind() {
        StrongBoxOject obj = StrongBoxManager.getInstance().getCurrBoxObject();
        // Mirrors the face check for fingerprint. When any condition fails, the chain moves on to
        // the biometric-verify question.
        if (!TextUtils.isEmpty(passwd) && FingerprintAuth.getInstance().isEnable()
                && !FingerprintAuth.getInstance().getAssociation()
                && obj != null && obj.isPopFinger()) {
            obj.setPopFinger(false);
            obj.writePopFingerToDataDir();
            showFingerBindDialog(passwd);
        } else {
            showBiometricNeedVerifyDialog();
        }
    }

    private void showFingerBindDialog(String pwd) {
        fingerBindDialog = WidgetBuilder.createDialog(mActivity);
        fingerBindDialog.setTitle(R.string.strongbox_bind_fingerprint);
        fingerBindDialog.setMessage(R.string.strongbox_bind_fingerprint_dialog);
        fingerBindDialog.setPositiveButton(R.string.strongbox_bind, new FingerBindDialogHandler(mActivity, pwd))
                .setNegativeButton(R.string.strongbox_cancel_bind, new FingerBindDialogHandler(mActivity, pwd));
        fingerBindDialog.setCancelable(false);
        fingerBindDialog.show();
    }

    private void showBiometricNeedVerifyDialog(){
        // Asks only while the setting is still -1 (undecided) and fingerprint or face is
        // associated. It stores 1 before showing so the dialog appears once; the buttons then
        // store 1 or 0.
        if(FingerprintAuth.getInstance().getNewBiometricNeedVerify() == -1
                && (FingerprintAuth.getInstance().getAssociation() || FaceIDAuth.getAssociation())){
            FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
            biometricVerifyDialog = WidgetBuilder.createDialog(mActivity);
            biometricVerifyDialog.setTitle(R.string.warning_title);      // 展示标题
            biometricVerifyDialog.setMessage(R.string.box_biometric_bind_dialog_msg);         // 展示文本
            biometricVerifyDialog.setPositiveButton(R.string.box_biometric_bind_dialog_need, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
                    arg0.dismiss();
                }
            })
                .setNegativeButton(R.string.box_biometric_bind_dialog_not_need, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        FingerprintAuth.getInstance().setNewBiometricNeedVerify(0);
                        arg0.dismiss();
                    }
                });
            biometricVerifyDialog.setCancelable(false);
            biometricVerifyDialog.show();
        }
    }

    private void showUpdateAnsDialog() {
        // Cleared first so onResume does not show this dialog again.
        mNeedUpdateAns = false;
        mainAppClickDialog = WidgetBuilder.createDialog(mActivity);
        mainAppClickDialog.setTitle(R.string.strongbox_answer_simple_dlg_title);
        // The message string is formatted with 3 and 16 as its two arguments.
        mainAppClickDialog.setMessage(mActivity.getString(R.string.strongbox_answer_simple_dlg_txt_new,
            3, 16));
        mainAppClickDialog.setPositiveButton(R.string.conform, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent(mActivity, StrongBoxSetNewQuesActivity.class);
                startActivity(intent, 26);
            }
        });
        mainAppClickDialog.setNegativeButton(R.string.cancel, mLinstener);
        mainAppClickDialog.show();
    }

    private void showUpdateDialog() {
        mApplicationClickDialog = WidgetBuilder.createDialog(mActivity);
        mApplicationClickDialog.setTitle(R.string.strongbox_pwd_simple_dlg_title);
        mApplicationClickDialog.setMessage(R.string.strongbox_pwd_simple_dlg_txt);
        // Accepting opens StrongBoxSetSecurityActivity with intent_key_from 2 under request 13 and
        // sets mNeedUpdateAns, so the answer prompt appears on the next resume.
        mApplicationClickDialog.setPositiveButton(R.string.conform, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent(mActivity, StrongBoxSetSecurityActivity.class);
                intent.putExtra("intent_key_from", 2);
                startActivity(intent, 13);
                mNeedUpdateAns = true;
            }
        });
        // Declining moves straight on to the answer-update prompt.
        mApplicationClickDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                mApplicationClickDialog.dismiss();
                showUpdateAnsDialog();
            }
        });
        mApplicationClickDialog.show();
    }

    protected void checkLockScreen() {
        runConsumer(checkLockScreenConsumer);
    }

    public void configChange(Consumer onComebackForeGround) {
        onComebackForeGround(onComebackForeGround);
    }

    public void onComebackForeGround(Consumer onComebackForeGround) {
        // Runs the consumer only while the main strongbox UI is the current state.
        if (mCurrentUIState == UIState.StrongBoxUI) {
            runConsumer(onComebackForeGround);
        }
    }

    public void onResume(Consumer onResume) {
        FilesLogger.i(TAG, "onResume");
        // If the association already exists when the screen resumes, the open bind prompt is
        // obsolete: it is dismissed and the chain continues to its next step.
        if (fingerBindDialog != null && fingerBindDialog.isShowing()) {
            // check fingerprint association
            if (FingerprintAuth.getInstance().getAssociation()) {
                fingerBindDialog.dismiss();
                showBiometricNeedVerifyDialog();
            }
        }

        if (bindFaceDialog != null && bindFaceDialog.isShowing()) {
            // check face association
            if (FaceIDAuth.getAssociation()) {
                bindFaceDialog.dismiss();
                if (BaseCommonUtil.isOwnerUser()) {
                    checkFingerBind();
                }
            }
        }
        runConsumer(onResume);
        // Checked after the host's consumer, so the answer prompt shows on return from the
        // password screen.
        if(mNeedUpdateAns){
            showUpdateAnsDialog();
        }
    }

    public void onDestroy(Consumer onDestroy) {
        FilesLogger.i(TAG, "onDestroy");
        runConsumer(onDestroy);
        closeDialog();
    }

    /**
     * Each dialog is dismissed and nulled; an exception from any dismissal is logged and ends the
     * sweep.
     */
    private void closeDialog() {
        try {
            if (null != mainAppClickDialog) {
                mainAppClickDialog.dismiss();
                mainAppClickDialog = null;
            }
            if (null != mApplicationClickDialog) {
                mApplicationClickDialog.dismiss();
                mApplicationClickDialog = null;
            }
            if (fingerBindDialog != null) {
                fingerBindDialog.dismiss();
                fingerBindDialog = null;
            }
            if (bindFaceDialog != null) {
                bindFaceDialog.dismiss();
                bindFaceDialog = null;
            }
            if (biometricVerifyDialog != null) {
                biometricVerifyDialog.dismiss();
                biometricVerifyDialog = null;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "onDestroy error");
        }
    }


    public UIState getCurrentUIState() {
        return mCurrentUIState;
    }

    public StrongBoxMainFragment getStrongBoxMainFragment() {
        return mStrongBoxMainFragment;
    }

    /**
     * 指纹绑定弹框按钮事件处理
     */
    private class FingerBindDialogHandler implements DialogInterface.OnClickListener {
        /**
         * Password captured when the dialog was built; it is written to the fingerprint file on
         * confirm.
         */
        private String mPaswd;

        public FingerBindDialogHandler(Context context, String pwd) {
            mPaswd = pwd;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Confirming writes the password; only a successful write marks fingerprint as
            // associated and sets need-verify to 1. Both buttons then dismiss and continue to the
            // biometric-verify question.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (FingerprintAuth.getInstance().writePasswdToFile(mPaswd)) {
                    FingerprintAuth.getInstance().setAssociation(true);
                    FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
                    showToast(R.string.strongbox_bind_fingerprint_succes);
                } else {
                    showToast(R.string.strongbox_bind_fingerprint_fail);
                }
                dialog.dismiss();
                showBiometricNeedVerifyDialog();
            } else {
                dialog.dismiss();
                showBiometricNeedVerifyDialog();
            }
        }
    }

    /**
     * face dialog listener.
     */
    private class FaceBindDialogListener implements DialogInterface.OnClickListener {
        private String mPaswd;

        public FaceBindDialogListener(Context context, String pwd) {
            mPaswd = pwd;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // A null password or a failed write shows the failure toast without associating.
                // Both buttons then move on to the fingerprint step, for the owner user only.
                if (mPaswd != null && BindBoxUtil.getInstance().wirtePwdOrBoxIdToFile("", mPaswd)) {
                    FaceIDAuth.getInstance().setAssociation(true);
                    showToast(R.string.strongbox_bind_face_success);
                } else {
                    showToast(R.string.strongbox_bind_face_fail);
                }

                if (BaseCommonUtil.isOwnerUser()) {
                    checkFingerBind();
                }
                dialog.dismiss();
            } else  {
                if (BaseCommonUtil.isOwnerUser()) {
                    checkFingerBind();
                }

                dialog.dismiss();
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        // Layout that provides the strongbox_main_ui container used by init.
        return R.layout.strongbox_category_main;
    }
}
