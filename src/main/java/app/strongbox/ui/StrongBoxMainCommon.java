/*
 * Drives the main page of the protected storage area. When its view is created it checks the
 * password passed in the launching intent. If that check fails it sends the user back to the entry
 * activity; otherwise it installs the main fragment and marks the page as showing. For a freshly
 * created fragment it then runs setup prompts: password update, security question, face binding,
 * fingerprint binding, and whether newly added biometrics must be verified. The verified password
 * is held in title across these steps, and each dialog is kept in a field so that resume and
 * destroy can dismiss or replace it.
 */
package app.strongbox.ui;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxBaseActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetNewQuesActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetSecurityActivity;
import com.hihonor.honorcloud.view.common.mine.StrongBoxBaseCommon;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxMainFragment;

import app.strongbox.account.BindBoxManager;
import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import app.fragment.factory.FragmentFactory;
import app.log3.FileLog;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.startup.StartupScreen;
import storage.StrongBox;
import strongbox.FaceIdAuth;
import strongbox.StrongBoxManager;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public class StrongBoxMainCommon extends StrongBoxBaseCommon {
    /**
     * Shared negative-button listener that only closes its dialog; being static, one object serves
     * every instance.
     */
    public static DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dlg, int which) {
            dlg.dismiss();
        }
    };
    /**
     * Dialog handles are reassigned whenever their dialog is rebuilt and set to null in
     * dismissAllDialogs, so any of them may be null when read elsewhere.
     */
    public HnDialogInterface answerDialog;
    public HnDialogInterface pwdDialog;
    public HnDialogInterface fingerprintDialog;
    public HnDialogInterface faceDialog;
    public HnDialogInterface biometricDialog;
    public Context appContext;
    /**
     * Becomes StrongBoxUI only after onViewCreated commits the main fragment; handleMenuItem and
     * runIfStrongBoxUi branch on it.
     */
    public StartupScreen pageState = StartupScreen.UNKNOWN;
    /**
     * Compared with 1 and 2 in handleMenuItem and onViewCreated, where a match makes the page set
     * a result and finish; it starts at 0.
     */
    public int fromType = 0;
    /**
     * Set when the user confirms the password setup dialog, so the next onResumePage shows the
     * security question prompt; showAnswerSetupDialog clears it, so the prompt appears once per
     * setting.
     */
    public boolean needAnswerSetup = false;
    public Consumer callback;

    /**
     * Created on the first onViewCreated only; reusing it on later calls is what suppresses the
     * setup prompts.
     */
    public StrongBoxMainFragment mainFragment;
    /**
     * StrongBoxMainCommon
     *
     * @param activity param
     * @param title param
     */
    public StrongBoxMainCommon(StrongBoxBaseActivity activity, String title, Consumer callback) {
        super(activity, title);
        this.callback = callback;
    }

    /**
     * StrongBoxMainCommon
     *
     * @param strongBoxBaseFragmentProxy param
     * @param title param
     */
    public StrongBoxMainCommon(StrongBoxBaseFragmentProxy strongBoxBaseFragmentProxy, String title,
        Consumer callback) {
        super(strongBoxBaseFragmentProxy, title);
        this.callback = callback;
    }

    public void onDestroyPage(Consumer callback) {
        FileLog.info(logTag, "onDestroy");
        runConsumer(callback);
        // Runs after the caller's consumer so that every dialog is closed before the page goes
        // away, instead of outliving its window.
        dismissAllDialogs();
    }

    /**
     * Home on the login state with fromType 1 or 2 sets result code 3, finishes and consumes the
     * event; any other item, or home in any other state, is passed to callback, whose Boolean is
     * returned.
     */
    public boolean handleMenuItem(MenuItem item, Function<MenuItem, Boolean> callback) {
        if (item.getItemId() == android.R.id.home) {
            if (pageState == StartupScreen.LoginUI) {
                if (fromType == 2 || fromType == 1) {
                    setResult(3, new Intent());
                    finish();
                    return true;
                }
            }
        }
        return callback.apply(item).booleanValue();
    }

    public void onResumePage(Consumer callback) {
        FileLog.info(logTag, "onResume");
        // A fingerprint prompt still on screen while an association already exists is stale, so it
        // is closed and the flow moves on to the biometric verify prompt.
        if ((null != fingerprintDialog) && (fingerprintDialog.isShowing())
            && FingerprintAuth.getInstance().getAssociation()) {
            fingerprintDialog.dismiss();
            showBiometricBindDialog();
        }
        // Likewise, a bound face makes the face prompt stale; only the default user continues to
        // the fingerprint check.
        if ((null != faceDialog) && (faceDialog.isShowing()) && FaceIdAuth.isFaceBound()) {
            faceDialog.dismiss();
            if (BaseCommonUtil.isDefaultUser()) {
                checkFingerprintBind();
            }
        }
        applyTransparentStatusBar(activity.getWindow());
        runConsumer(callback);
        // Reached after returning from the security activity opened by the password setup dialog,
        // which sets this flag on confirm.
        if (needAnswerSetup) {
            showAnswerSetupDialog();
        }
    }

    /**
     * Handles both buttons of the fingerprint prompt; the password given at construction is what
     * gets stored.
     */
    public class FingerprintBindListener implements DialogInterface.OnClickListener {
        public String passwd;

        /**
         * FingerprintBindListener
         *
         * @param context app context
         * @param password
         */
        public FingerprintBindListener(Context context, String password) {
            passwd = password;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // On bind, only a successful writePasswdToFile sets the association and the verify
            // flag to 1. Both branches then call showBiometricBindDialog, which prompts only while
            // the flag is -1. After a successful bind the flag is already 1, so no prompt follows;
            // after a failure or cancel it appears only if the flag is still -1 and some biometric
            // is bound.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (FingerprintAuth.getInstance().writePasswdToFile(passwd)) {
                    FingerprintAuth.getInstance().setAssociation(true);
                    FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
                    showToast(StringResources.strongbox_bind_fingerprint_succes);
                } else {
                    showToast(StringResources.strongbox_bind_fingerprint_fail);
                }
                dialog.dismiss();
                showBiometricBindDialog();
            } else {
                dialog.dismiss();
                showBiometricBindDialog();
            }
        }
    }

    /**
     * Handles both buttons of the face prompt and then hands the chain to the fingerprint check
     * for the default user.
     */
    public class FaceBindListener implements DialogInterface.OnClickListener {
        public String passwd;

        /**
         * FaceBindListener
         *
         * @param context app context
         */
        public FaceBindListener(Context context, String password) {
            passwd = password;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // A null password or a failed insertAccountSafe shows the failure toast; only
                // success marks the face as bound to the box.
                if ((null == passwd) || (!BindBoxManager.getInstance().insertAccountSafe("", passwd))) {
                    showToast(StringResources.strongbox_bind_face_fail);
                } else {
                    FaceIdAuth.getInstance().setFaceBindBox(true);
                    showToast(StringResources.strongbox_bind_face_success);
                }
                if (BaseCommonUtil.isDefaultUser()) {
                    checkFingerprintBind();
                }
                dialog.dismiss();
            } else {
                // Cancel skips binding but still continues the chain, so a declined face prompt
                // can be followed by the fingerprint prompt.
                if (BaseCommonUtil.isDefaultUser()) {
                    checkFingerprintBind();
                }
                dialog.dismiss();
            }
        }
    }

    /**
     * Runs the consumer only after the main fragment has been committed; in any other state it
     * does nothing.
     */
    public void runIfStrongBoxUi(Consumer callback) {
        if (pageState == StartupScreen.StrongBoxUI) {
            runConsumer(callback);
        }
    }

    /**
     * Same condition as runIfStrongBoxUi.
     */
    public void runIfMainUi(Consumer callback) {
        runIfStrongBoxUi(callback);
    }

    /**
     * Registers the proxy with FragmentFactory so that code reading the shared fragment from there
     * receives it.
     */
    public static void attachProxy(StrongBoxBaseFragmentProxy baseFragmentProxy) {
        FragmentFactory.setSharedFragment(baseFragmentProxy);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.strongbox_category_main;
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and recent-apps previews.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public StartupScreen getPageState() {
        return pageState;
    }

    public StrongBoxMainFragment getMainFragment() {
        return mainFragment;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View contentView) {
        setActionBarTitle(StringResources.category_strongbox_title);

        appContext = getContext();
        // title is reused to hold the "passwd" extra; the fragment and every bind dialog read the
        // password from here.
        title = getValueFromIntent("passwd");
        // An empty or rejected password sends the user to StrongBoxActivity with from value 0 and
        // request code 7. The return stops the main fragment from being attached. When getContext
        // returns null the check is skipped.
        if (appContext != null
                && (TextUtils.isEmpty(title) || !StrongBoxManager.getInstance().checkPasswd(title))) {
            Intent intentMain = new Intent();
            intentMain.setClass(appContext, StrongBoxActivity.class);
            intentMain.putExtra("intent_key_from", 0);
            startActivity(intentMain, 7);
            finish();
            return;
        }

        // Read before the stack is finished; when true, the setup prompts are skipped even for a
        // new fragment.
        Boolean isBackToNewAikiPage = getValueFromIntent("IS_BACK_TO_NEW_PAGE", Boolean.FALSE);
        finishCurrStack();

        if (fromType == 2 || fromType == 1) {
            setResult(1, new Intent());
            finish();
        }

        // True only if the fragment is created in this call; the prompts below depend on it.
        boolean isNewMainPage = false;
        if (mainFragment == null) {
            mainFragment = new StrongBoxMainFragment();
            isNewMainPage = true;
        }
        mainFragment.setPassword(title);
        mainFragment.setStrongBoxCommon(this);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The proxy is registered before the transaction, but only when fragmentProxy is non-null.
        Optional.ofNullable(fragmentProxy).ifPresent(proxy -> attachProxy(proxy));
        ft.replace(ResourceIds.strongbox_main_ui, mainFragment, "MainUI");

        ft.commit();
        // commit only schedules the transaction, so the fragment may not be attached yet when the
        // state already reads StrongBoxUI.
        pageState = StartupScreen.StrongBoxUI;
        View mainView = contentView.findViewById(ResourceIds.strongbox_main_ui);
        adjustPadding(mainView);

        if (!isNewMainPage) {
            return;
        }

        if (isBackToNewAikiPage) {
            return;
        }

        // Posted to the view's queue so that the prompts run after view creation finishes, not in
        // the middle of it.
        mainView.post(new Runnable() {
            @Override
            public void run() {
                StrongBoxMainCommon.this.checkSetupPrompts();
            }
        });
    }

    /**
     * Looks the container up again through the decor view and reapplies padding, for example after
     * a configuration change.
     */
    public void refreshMainView(Configuration newConfig) {
        View mainView = activity.getWindow().getDecorView().findViewById(ResourceIds.strongbox_main_ui);
        adjustPadding(mainView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Consumer callback) {
        FileLog.info(logTag, "onCreate");
        super.onCreate(savedInstanceState, callback);
    }

    /**
     * Dismisses and nulls each dialog in turn. An exception stops the sequence: if pwdDialog
     * throws, the fingerprint, face and biometric dialogs stay set, and the error is only logged.
     */
    private void dismissAllDialogs() {
        try {
            if (null != answerDialog) {
                answerDialog.dismiss();
                answerDialog = null;
            }
            if (null != pwdDialog) {
                pwdDialog.dismiss();
                pwdDialog = null;
            }
            if (null != fingerprintDialog) {
                fingerprintDialog.dismiss();
                fingerprintDialog = null;
            }
            if (null != faceDialog) {
                faceDialog.dismiss();
                faceDialog = null;
            }
            if (null != biometricDialog) {
                biometricDialog.dismiss();
                biometricDialog = null;
            }
        } catch (Exception e) {
            FileLog.error(logTag, "onDestroy error");
        }
    }

    private void showAnswerSetupDialog() {
        // Cleared first so that a later onResumePage does not reopen the prompt.
        needAnswerSetup = false;
        answerDialog = WidgetBuilder.createDialog(activity);
        answerDialog.setTitle(StringResources.strongbox_answer_simple_dlg_title);
        // The values 3 and 16 are passed as format arguments of the message string.
        String show = activity.getString(StringResources.strongbox_answer_simple_dlg_txt_new, 3, 16);
        answerDialog.setMessage(show);
        answerDialog.setPositiveButton(StringResources.conform, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                Intent intent = new Intent(activity, StrongBoxSetNewQuesActivity.class);
                startActivity(intent, 26);
            }
        });
        answerDialog.setNegativeButton(StringResources.cancel, dismissListener);
        answerDialog.show();
    }

    /**
     * Prompts only when title is non-empty, face auth is available, no face is bound, and the box
     * still allows the face pop-up. The pop-up flag is cleared and saved before showing, so the
     * prompt appears at most once per flag. If an existing dialog is already showing it returns
     * without rebuilding. In every other case the default user moves on to checkFingerprintBind;
     * for example, a null boxInfo with a non-default user ends the chain here.
     */
    public final void showFaceBindDialog() {
        StrongBox boxInfo = StrongBoxManager.getInstance().getBoxInfo();
        if (null != boxInfo) {
            boolean faceEnable = FaceIdAuth.getInstance().isFaceAuthAvailable();
            boolean associate = FaceIdAuth.isFaceBound();
            FileLog.info(logTag, "faceEnable " + faceEnable + "    associate " + associate
                + "  obj.isPopFace()" + boxInfo.isPopFace());
            if (!TextUtils.isEmpty(title) && faceEnable && !associate && boxInfo.isPopFace()) {
                boxInfo.setPopFace(false);
                boxInfo.savePopFace();
                if (null == faceDialog) {
                    faceDialog = WidgetBuilder.createDialog(activity);
                } else {
                    if (faceDialog.isShowing()) {
                        return;
                    }
                }
                faceDialog.setTitle(StringResources.strongbox_face_dialog_title);
                faceDialog.setMessage(StringResources.strongbox_face_dialog_info_new);
                FaceBindListener listener = new FaceBindListener(activity, title);
                faceDialog.setPositiveButton(StringResources.strongbox_bind, listener)
                    .setNegativeButton(StringResources.strongbox_cancel_bind, listener);
                faceDialog.setCancelable(false);
                faceDialog.show();
            } else {
                FileLog.info(logTag, "do not showFaceBindDialog");
                if (BaseCommonUtil.isDefaultUser()) {
                    checkFingerprintBind();
                }
            }
        } else {
            if (BaseCommonUtil.isDefaultUser()) {
                checkFingerprintBind();
            }
        }
    }

    /**
     * Follows the same pattern with the fingerprint pop-up flag. Any failed condition falls
     * through to showBiometricBindDialog; for example, an already associated fingerprint skips
     * straight to the verify prompt.
     */
    public final void checkFingerprintBind() {
        StrongBox boxInfo = StrongBoxManager.getInstance().getBoxInfo();
        if (!TextUtils.isEmpty(title) && FingerprintAuth.getInstance().isEnable()
            && !FingerprintAuth.getInstance().getAssociation() && (null != boxInfo)
            && boxInfo.isPopFinger()) {
            boxInfo.setPopFinger(false);
            boxInfo.savePopFinger();
            showFingerprintBindDialog(title);
        } else {
            showBiometricBindDialog();
        }
    }

    /**
     * Builds a fresh dialog on each call and stores it where onResumePage checks it. Being
     * non-cancelable, it can only be closed by a button, so one of the listeners always continues
     * the chain.
     */
    public final void showFingerprintBindDialog(String password) {
        fingerprintDialog = WidgetBuilder.createDialog(activity);
        fingerprintDialog.setTitle(StringResources.strongbox_bind_fingerprint);
        fingerprintDialog.setMessage(StringResources.strongbox_bind_fingerprint_dialog);
        fingerprintDialog
            .setPositiveButton(StringResources.strongbox_bind, new FingerprintBindListener(activity, password))
            .setNegativeButton(StringResources.strongbox_cancel_bind, new FingerprintBindListener(activity, password));
        fingerprintDialog.setCancelable(false);
        fingerprintDialog.show();
    }

    public final void showBiometricBindDialog() {
        // -1: not decided yet, 1: verify newly added biometrics, 0: do not verify
        if ((FingerprintAuth.getInstance().getNewBiometricNeedVerify() == -1)
            && (FingerprintAuth.getInstance().getAssociation() || FaceIdAuth.isFaceBound())) {
            // Set to 1 before the dialog is shown, so a repeated call cannot prompt again even
            // before the user answers; the negative button then changes it to 0.
            FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
            biometricDialog = WidgetBuilder.createDialog(activity);
            biometricDialog.setTitle(StringResources.warning_title);
            biometricDialog.setMessage(StringResources.box_biometric_bind_dialog_msg);
            biometricDialog
                .setPositiveButton(StringResources.box_biometric_bind_dialog_need, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
                        dlg.dismiss();
                    }
                })
                .setNegativeButton(StringResources.box_biometric_bind_dialog_not_need, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        FingerprintAuth.getInstance().setNewBiometricNeedVerify(0);
                        dlg.dismiss();
                    }
                });
            biometricDialog.setCancelable(false);
            biometricDialog.show();
        }
    }

    /**
     * Reads the update flag from "FileManager_SP". When it is true, the password dialog is shown
     * and the question dialog is withheld. The flag is then reset, so the password prompt appears
     * once. The face chain starts immediately rather than after the other dialogs close. Example:
     * flag true means the password dialog, no question dialog, the flag cleared, then the face
     * check.
     */
    public final void checkSetupPrompts() {
        // Shadows the field with the context from AppManager for the preference reads and writes.
        Context appContext = AppManager.getInstance().getContext();
        boolean isNeedUpdateThePassword = SharedPreferenceUtil.getBoolean(appContext, "FileManager_SP",
            "strongbox_needupdate", false);
        if (isNeedUpdateThePassword) {
            showPwdSetupDialog();
        }

        if (needAnswerSetup && !isNeedUpdateThePassword) {
            showAnswerSetupDialog();
        }

        SharedPreferenceUtil.putBoolean(appContext, "FileManager_SP",
            "strongbox_needupdate", false);
        showFaceBindDialog();
    }

    /**
     * Confirm opens StrongBoxSetSecurityActivity with from value 2 and request code 13, and sets
     * needAnswerSetup so the question prompt appears on resume. Cancel shows that prompt at once,
     * so either choice leads to the question prompt.
     */
    public final void showPwdSetupDialog() {
        pwdDialog = WidgetBuilder.createDialog(activity);
        pwdDialog.setTitle(StringResources.strongbox_pwd_simple_dlg_title);
        pwdDialog.setMessage(StringResources.strongbox_pwd_simple_dlg_txt);
        pwdDialog.setPositiveButton(StringResources.conform, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                Intent intent = new Intent(activity, StrongBoxSetSecurityActivity.class);
                intent.putExtra("intent_key_from", 2);
                startActivity(intent, 13);
                needAnswerSetup = true;
            }
        });
        pwdDialog.setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                pwdDialog.dismiss();
                showAnswerSetupDialog();
            }
        });
        pwdDialog.show();
    }

}
