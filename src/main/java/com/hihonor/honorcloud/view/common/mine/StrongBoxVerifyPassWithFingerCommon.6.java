/*
 * Verifies the strong box password on a screen that can also show fingerprint and face prompts. It
 * reacts to biometric callbacks and business state messages by updating prompt text, icons and
 * countdowns, and then returns the password to the caller or logs into the current box. The
 * boolean view flags mInFingerView, mInFaceView, mBackFaceView, mBackFingerView and mInLayaView
 * choose which layout's widgets a callback touches, and they send fingerprint results to the face
 * handlers while a face or Laya view is active. Work that differs between activity and fragment
 * hosting goes through runTask, which gets one lambda for the activity and one for fragmentProxy.
 * Window focus and configuration callbacks restart fingerprint auth, show the keyboard and refresh
 * the layout.
 */
package com.hihonor.honorcloud.view.common.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.bitmap.WindowBlur;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.ShockImageView;
import com.hihonor.honorcloud.model.strongbox.been.BusinessStateInfo;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.listener.DialogButtonClick;
import com.hihonor.honorcloud.presenter.strongbox.logic.FaceIDAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxVerifyPassWithFingerFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxBaseActivity;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.timekeeper.TimeKeeper;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * 保险箱密码校验，同时处理指纹与人脸认证的提示、限制倒计时及相关界面刷新。
 */
public class StrongBoxVerifyPassWithFingerCommon extends StrongBoxBaseCommon implements WindowBlur.OnBlurObserver {

    /**
     * Container that onConfigurationChanged passes to CommonUtil.fitExpandAndMulti.
     */
    private HwColumnLinearLayout mVerifyPassContainer;

    /**
     * Holds the dialog most recently built by showUncompatibleDialog; each call replaces it.
     */
    private HnDialogInterface mUnCompatibleDialog;

    /**
     * True while the fingerprint view is shown; several fingerprint callbacks return early when it
     * is false, and updateForgetPwdDisplay returns early when it is true.
     */
    private boolean mInFingerView = false;

    /**
     * When true, fingerprint success and failure go to the face handlers, and the limit time is
     * the larger of the fingerprint and face remaining seconds.
     */
    private boolean mInLayaView = false;

    private boolean mInFaceView = false;

    /**
     * Makes fingerprint failure and success write to the neo prompt and image ids instead of the
     * plain ones.
     */
    private boolean mBackFingerView = false;

    private boolean mBackFaceView = false;

    /**
     * Together with hasWindowFocus, makes procMsgFingerprintAuthRefuse ignore refusals.
     */
    private boolean mIsPaused;

    /**
     * Caller code that picks the result path: 0, 1 and 2 go through diffStartStrongBox, 3 logs in
     * and calls tryLoginAfterScreenOff, 8 and 10 write the bind file after login, 4 enables
     * onComebackForeGround, and any other value sets isCheckOK and finishes with a result.
     */
    private int mInvokeFrom = 0;

    private String mCurActBarTitle = "";

    /**
     * Set to true just before finishAndSetResult on the delayed-jump path for callers that no
     * other branch handles.
     */
    private boolean isCheckOK = false;

    /**
     * Incremented each time the window loses focus.
     */
    private int mDelayMessageCheckNum;

    /**
     * When true, focusMessageWithView reopens fingerprint auth but starts no new doAuth.
     */
    private boolean mFaceLimitInFace = false;

    /**
     * Value 2 turns fingerprint off in multi-window or one-handed mode, and together with
     * authFromFlag 0 it removes the delay after success.
     */
    private int mAuthViewFlag = 0;

    /**
     * Starts at -1; delayJumpAfterAuthOk reads 1 as a 400 ms delay and 0, with mAuthViewFlag 2, as
     * no delay.
     */
    private int authFromFlag = -1;

    /**
     * Singleton whose remaining time layaPhoneManage compares with the fingerprint limit.
     */
    FaceIDAuth mFaceIDAuthManager = FaceIDAuth.getInstance();

    private View mView;

    /**
     * When present, getPassWord returns its text, even an empty one, and never looks at
     * mAuthOkPwd.
     */
    private HwEditText mPwdEdit;

    /**
     * Password accepted by fingerprint in diffStartStrongBox; getPassWord falls back to it when
     * there is no edit field, and it is cleared before the result intent is returned.
     */
    private String mAuthOkPwd = null;

    /**
     * Only resetErrorCount uses it, to reset its error count.
     */
    private TimeKeeper mQuesTimeKeeper;

    /**
     * A remaining chance of zero or less makes isSupportFingerprint return false.
     */
    private TimeKeeper mPasswdTimeKeeper;

    /**
     * Either this flag or mFindNewFace makes isSupportFingerprint return false.
     */
    private boolean mFindNewFinger = false;

    private boolean mFindNewFace = false;

    /**
     * Lets onWindowFocusChanged move focus to the password field when the fingerprint view is not
     * shown.
     */
    private boolean isNeedRequestFocus = true;

    private FingerprintAuthLimitCountdown mFingerprintLimitCountdown = new FingerprintAuthLimitCountdown();

    private FaceAuthLimitCountdown mFaceLimitCountdown = new FaceAuthLimitCountdown();

    private FaceViewCountDown mFaceViewCountDown = new FaceViewCountDown();

    /**
     * Runs updateForgetPwdDisplay first for every message. A login is a move from last state 3 to
     * current state 0. If the box state is then 2, callers 8 and 10 write the password to the bind
     * file with an empty first argument and show a success or failure tip, and other callers get
     * the result intent and the screen finishes. A login with any other box state is handled as a
     * password error.
     */
    private void procStateChanged(Message msg) {
        updateForgetPwdDisplay();
        BusinessStateInfo businessStateInfo = (BusinessStateInfo) msg.obj;
        // A null message object counts as no login, so only the forget-password link is refreshed.
        boolean isLogin = businessStateInfo != null && businessStateInfo.curState == 0
                && 3 == businessStateInfo.lastState;
        if (isLogin) {
            if (2 == StrongBoxManager.getInstance().getBoxState()) {
                if (mInvokeFrom == 8 || mInvokeFrom == 10) {
                    boolean isSuccess = BindBoxUtil.getInstance().wirtePwdOrBoxIdToFile("", getPassWord());
                    if (isSuccess) {
                        String showText = runTask(() -> activity.getBindSuccessTip(mInvokeFrom),
                            () -> fragmentProxy.getBindSuccessTip(mInvokeFrom));
                        showStrongBoxTip(showText);
                    } else {
                        String showText = runTask(() -> activity.getBindFailTip(mInvokeFrom),
                            () -> fragmentProxy.getBindFailTip(mInvokeFrom));
                        showStrongBoxTip(showText);
                    }
                } else {
                    Intent callIntent = getReturnIntent();
                    mAuthOkPwd = null;
                    setResult(1, callIntent);
                    finish();
                }
            } else {
                procPassError();
            }
        }
    }

    private void showStrongBoxTip(String showText) {
        // runTask picks the activity or the fragment proxy as the host that shows the tip.
        runTask(a -> activity.showStrongBoxTip(showText), a -> fragmentProxy.showStrongBoxTip(showText));
    }

    /**
     * Copies every extra of the launching intent and adds the current password under "passwd", so
     * the caller gets its own extras back along with the password.
     */
    private Intent getReturnIntent() {
        Intent callintent = new Intent();
        callintent.putExtras(getIntent());
        callintent.putExtra("passwd", getPassWord());
        return callintent;
    }

    /**
     * Ignores a refusal while paused or unfocused; otherwise only the fingerprint view falls back
     * to the password view.
     */
    private void procMsgFingerprintAuthRefuse() {
        boolean isPause = mIsPaused || !hasWindowFocus();
        if (isPause) {
            return;
        }
        FilesLogger.i(TAG, "MSG_ID_STRONG_BOX_FINGERPRINT_AUTH_REFAUSE");
        if (mInFingerView) {
            initVerifyPassView();
        }
    }

    /**
     * Order of sources: the edit text first, then mAuthOkPwd only if checkPassword still accepts
     * it, else null.
     */
    private String getPassWord() {
        if (mPwdEdit != null) {
            return mPwdEdit.getText().toString();
        } else if (mAuthOkPwd != null) {
            if (StrongBoxManager.getInstance().checkPassword(mAuthOkPwd)) {
                return mAuthOkPwd;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Face and Laya views hand the failure to onFaceAuthFingerFail. Outside the fingerprint view,
     * or when remainTimes is 0, nothing is shown here. The back view writes to the neo prompt
     * without animation, and the front view also shakes the fingerprint icon.
     */
    private void onFingerprintAuthFail(int remainTimes) {
        if (mInFaceView || mBackFaceView || mInLayaView) {
            onFaceAuthFingerFail(remainTimes);
            return;
        }
        if (!mInFingerView) {
            return;
        }
        if (remainTimes == 0) {
            return;
        }
        HwTextView textView = null;
        if (mBackFingerView) {
            textView = ViewUtil.findViewById(mView, R.id.strongbox_prompt_info_neo_tv);
        } else {
            textView = ViewUtil.findViewById(mView, R.id.strongbox_prompt_info_tv);
            ShockImageView shockImageView = ViewUtil.findViewById(mView, R.id.strongbox_drawable_iv);
            if (shockImageView != null) {
                shockImageView.startShockAnim();
            }
        }
        setRetryTimes(textView, remainTimes);
    }

    /**
     * A retryTimes of -1 shows the generic retry text. Any other count, for example 3, picks the
     * plural form for 3 with 3 filled in. Both branches set the content description and announce
     * it for accessibility.
     */
    private void setRetryTimes(HwTextView textView, int retryTimes) {
        if (textView == null) {
            return;
        }

        if (-1 == retryTimes) {
            textView.setText(R.string.strongbox_fingerprint_auth_retry);
            textView.setContentDescription(getResources().getString(R.string.strongbox_fingerprint_auth_retry));
            textView.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        } else {
            textView.setText(getResources().getQuantityString(R.plurals.applock_fingerprint_error_try_more,
                    retryTimes, retryTimes));
            textView.setContentDescription(getResources().getQuantityString(R.plurals.applock_fingerprint_error_try_more,
                    retryTimes, retryTimes));
            textView.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        }
    }

    /**
     * Face views cancel face auth and show a face limit countdown. The Laya view also shows the
     * forbidden icon and stops its running face limit countdown before commonLimitedTemporal
     * starts it again. The fingerprint view uses procFingerprintLimitedTemporal, and all other
     * views ignore the event.
     */
    private void onFingerprintLimitedTemporal(int limitRemianSecs) {
        FilesLogger.i(TAG, "limitRemianSecs --> " + limitRemianSecs);
        if (mInFaceView || mBackFaceView) {
            commonLimitedTemporal(limitRemianSecs);
            return;
        } else if (mInLayaView) {
            updateForbiddenIcon(true);
            mFaceLimitCountdown.stop();
            commonLimitedTemporal(limitRemianSecs);
            return;
        }
        if (!mInFingerView) {
            return;
        }
        procFingerprintLimitedTemporal(limitRemianSecs);
    }

    /**
     * A permanent limit in the fingerprint view falls back to the password view.
     */
    private void onFingerprintLimited() {
        if (!mInFingerView) {
            return;
        }
        initVerifyPassView();
    }

    /**
     * Stops the face view countdown and cancels face auth, then shows the remaining seconds and
     * starts the face limit countdown, both called with the value 2.
     */
    private void commonLimitedTemporal(int limitRemianSecs) {
        mFaceViewCountDown.stop();
        FaceIDAuth.getInstance().cancelAuth();
        updateFaceShow(limitRemianSecs, 2);
        mFaceLimitCountdown.countDown(limitRemianSecs, 2);
    }

    /**
     * After a capture completes, starts fingerprint auth again with the current title, only while
     * the fingerprint or face view is shown and isSupportFingerprint allows it.
     */
    private void onFingerprintAuthCaptureCompleted() {
        if (!mInFingerView && !mInFaceView) {
            return;
        }
        if (isSupportFingerprint()) {
            FingerprintAuth.getInstance().doAuth(mCurActBarTitle);
        }
    }

    /**
     * Face and Laya views hand the password to onFaceAuthFingerOk. Otherwise checkPassword
     * decides: on success the back or front layout shows success text and an icon, the
     * password-login button is disabled and the delayed jump is scheduled; on failure the password
     * view is shown again.
     */
    private void onFingerprintAuthOk(final String wantToLoginPassword) {
        if (mInFaceView || mBackFaceView || mInLayaView) {
            onFaceAuthFingerOk(wantToLoginPassword);
            return;
        }
        if (StrongBoxManager.getInstance().checkPassword(wantToLoginPassword)) {
            if (mBackFingerView) {
                HwTextView textView = ViewUtil.findViewById(mView, R.id.strongbox_prompt_info_neo_tv);
                HwImageView imageView = ViewUtil.findViewById(mView, R.id.strongbox_drawable_neo_iv);
                if (textView != null && imageView != null) {
                    textView.setText(R.string.strong_box_fp_verify_success);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_fingerprint_right));
                }
            } else {
                HwTextView textView = ViewUtil.findViewById(mView, R.id.strongbox_prompt_info_tv);
                HwImageView imageView = ViewUtil.findViewById(mView, R.id.strongbox_drawable_iv);
                if (textView != null && imageView != null) {
                    textView.setText(R.string.strong_box_fp_verify_success);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_ic_complete));
                }
            }
            HwButton kDialogButton = ViewUtil.findViewById(mView, R.id.strongbox_login_by_passwd_btn);
            if (kDialogButton != null) {
                kDialogButton.setEnabled(false);
            }
            delayJumpAfterAuthOk(wantToLoginPassword);
        } else {
            initVerifyPassView();
        }
    }

    /**
     * 指纹识别后延迟跳转
     *
     * @param wantToLoginPassword 待登陆密码
     */
    private void delayJumpAfterAuthOk(final String wantToLoginPassword) {
        // Example: the default is 300 ms; mAuthViewFlag 2 with authFromFlag 0 gives 0 ms;
        // authFromFlag 1 then overrides either value with 400 ms.
        int delayms = 300;
        if (this.mAuthViewFlag == 2 && this.authFromFlag == 0) {
            delayms = 0;
        }
        delayms = this.authFromFlag == 1 ? 400 : delayms;
        // The handler is built without a looper argument, so it uses the current thread's looper,
        // and the delayed message does nothing once the activity is finishing.
        Handler delayHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isFinishing()) {
                    return;
                }
                if (mInvokeFrom == 0 || mInvokeFrom == 2
                    || mInvokeFrom == 1) {
                    diffStartStrongBox(wantToLoginPassword);
                } else if (mInvokeFrom == 3) {
                    // Logs in only if the box is not already in state 2, then tries the
                    // login-after-screen-off path in both cases.
                    if (StrongBoxManager.getInstance().getBoxState() != 2) {
                        StrongBoxManager.getInstance().loginCurrBox(wantToLoginPassword);
                    }
                    tryLoginAfterScreenOff();
                } else {
                    isCheckOK = true;
                    finishAndSetResult();
                }
            }
        };
        delayHandler.sendMessageDelayed(Message.obtain(), delayms);
    }

    /**
     * When the box is not in state 2, an incompatible version shows a dialog and stops; otherwise
     * the folder name and password go to the bind file, the password is kept in mAuthOkPwd and the
     * box is logged in. When the box is already in state 2, result 1 is set with an intent that
     * carries only the password, without the launching extras that getReturnIntent copies, and the
     * screen finishes.
     */
    private void diffStartStrongBox(String wantToLoginPassword) {
        if (StrongBoxManager.getInstance().getBoxState() != 2) {
            if (!StrongBoxManager.getInstance().isCompatibleVersion()) {
                showUncompatibleDialog();
                return;
            }
            StrongBoxOject strongBoxOject = StrongBoxManager.getInstance().getCurrBoxObject();
            if (strongBoxOject != null) {
                BindBoxUtil.getInstance().wirtePwdOrBoxIdToFile(strongBoxOject.getBoxFolderName(),
                        wantToLoginPassword);
            }
            mAuthOkPwd = wantToLoginPassword;
            StrongBoxManager.getInstance().loginCurrBox(wantToLoginPassword);
        } else {
            Intent callIntent = new Intent();
            callIntent.putExtra("passwd", wantToLoginPassword);
            setResult(1, callIntent);
            StrongBoxOject strongBoxOject = StrongBoxManager.getInstance().getCurrBoxObject();
            if (strongBoxOject != null) {
                BindBoxUtil.getInstance().wirtePwdOrBoxIdToFile(strongBoxOject.getBoxFolderName(),
                        wantToLoginPassword);
            }
            finish();
        }
    }

    /**
     * Acts only in the password view, and only while the forget-password link is visible. The link
     * is enabled for business state 0 or 3, and a null state disables it.
     */
    private void updateForgetPwdDisplay() {
        if (mInFingerView) {
            return;
        }
        HwTextView textView = ViewUtil.findViewById(mView, R.id.strongbox_security_forgetpass);
        if (textView == null || View.GONE == textView.getVisibility()) {
            return;
        }
        BusinessStateInfo businessStateInfo = StrongBoxManager.getInstance().getBusinessStateInfo();
        boolean isEnable = (businessStateInfo != null) && (businessStateInfo.curState == 0
                || 3 == businessStateInfo.curState);
        textView.setEnabled(isEnable);
        changTextColor(textView, isEnable);
    }

    /**
     * Checks in this order: newly enrolled finger or face, used-up password chances, fingerprint
     * forbidden, and view flag 2 in multi-window or one-handed mode. It then needs both the
     * association and hardware support.
     */
    private boolean isSupportFingerprint() {
        if (mFindNewFace || mFindNewFinger) {
            return false;
        }
        if (mPasswdTimeKeeper != null && mPasswdTimeKeeper.getRemainingChance() <= 0) {
            return false;
        }
        FingerprintAuth fingerprintAuth = FingerprintAuth.getInstance();
        if (fingerprintAuth.isAuthForbid()) {
            return false;
        }
        if (mAuthViewFlag == 2
                && (HiDiskCommonUtil.isInMultiWindow(mActivity) || HiDiskCommonUtil.isInSingleHandMode(mActivity))) {
            return false;
        }
        return fingerprintAuth.getAssociation() && fingerprintAuth.isFingerprintSupport();
    }

    /**
     * 按钮点击后关闭对话框
     */
    private static class DialogClickListener implements DialogInterface.OnClickListener {
        private Activity mActivity;

        public DialogClickListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 根据是否可用设置文本颜色
     */
    @SuppressLint("ResourceType")
    private void changTextColor(HwTextView textView, boolean isBtnEnable) {
        if (!isBtnEnable) {
            textView.setTextColor(Color.GRAY);
        } else {
            textView.setTextColor(getResources().getColorStateList(R.drawable.textview_color_selector));
            int controlColor = HiDiskCommonUtil.getControlColor(mActivity);
            if (controlColor != 0) {
                textView.setTextColor(controlColor);
            }
        }
    }

    /**
     * Runs the consumer only for caller code 4.
     */
    public void onComebackForeGround(Consumer runnable) {//执行返回前台逻辑
        if (4 == mInvokeFrom) {
            runConsumer(runnable);
        }
    }

    /**
     * Does nothing in split mode or without an edit field; otherwise, after 500 ms, it focuses the
     * field and asks the input method to show the keyboard.
     */
    private void editRequestFocus() {
        if (SplitUtils.isSplitMode) {
            return;
        }
        Optional.ofNullable(mPwdEdit).ifPresent(pwdEdit -> pwdEdit.postDelayed(() -> {
            pwdEdit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(pwdEdit, 0);
        }, 500L));
    }

    /**
     * 密码不兼容弹框
     */
    private void showUncompatibleDialog() {
        // With the share feature, the positive button dismisses through DialogClickListener and
        // the negative button uses DialogButtonClick; otherwise a single positive button uses
        // DialogButtonClick. A touch outside cancels the dialog.
        mUnCompatibleDialog = WidgetBuilder.createDialog(mActivity);
        mUnCompatibleDialog.setTitle(R.string.warning_title);
        if (ConfigConstants.IS_SUPPORT_APK_SHARE_FEATURE) {
            mUnCompatibleDialog.setMessage(R.string.strongbox_open_fail_update);
            mUnCompatibleDialog.setPositiveButton(R.string.conform, new DialogClickListener(mActivity));
            mUnCompatibleDialog.setNegativeButton(R.string.cancel, new DialogButtonClick());
        } else {
            mUnCompatibleDialog.setMessage(R.string.strongbox_open_fail_update_oversea);
            mUnCompatibleDialog.setPositiveButton(R.string.conform, new DialogButtonClick());
        }
        mUnCompatibleDialog.setCanceledOnTouchOutside(true);
        mUnCompatibleDialog.show();
    }

    /**
     * When the pad browser's current fragment is the verify proxy, the screen counts as focused
     * whatever the activity window reports.
     */
    private boolean hasWindowFocus() {
        if (PadBrowserFragment.mFragmentFactory != null
                && PadBrowserFragment.mFragmentFactory.getCurrentFragment() instanceof StrongBoxVerifyPassWithFingerFragmentProxy) {
            return true;
        }
        return mActivity.hasWindowFocus();

    }

    private boolean isFinishing() {
        return mActivity.isFinishing();
    }

    /**
     * The plain password view only requests keyboard focus; any biometric view goes through the
     * limit check and restarts auth.
     */
    private void focusMessage() {
        if (!mInFingerView && !mInFaceView && !mBackFaceView && !mInLayaView) {
            editRequestFocus();
        } else {
            focusMessageWithView();
        }
    }

    private void focusMessageWithView() {
        int limitRemianSecs = layaPhoneManage();

        // 指纹是否被限制
        if (-1 != limitRemianSecs && limitRemianSecs > 0
                && (!mInFingerView || mAuthViewFlag != 2)) {
            noFaceManage(limitRemianSecs);
        } else {
            FingerprintAuth.getInstance().openAuth();
            if (mFaceLimitInFace || !isSupportFingerprint()) {
                return;
            }
            // Aborts any running session before a new doAuth starts with the current title.
            FingerprintAuth.getInstance().abortAuth();
            FingerprintAuth.getInstance().doAuth(mCurActBarTitle);
        }
    }

    /**
     * 拉雅手机指纹时间管理
     *
     * @return 剩余限制秒数
     */
    private int layaPhoneManage() {
        int limitRemianSecs = -1;
        if (mInLayaView) {
            // Example: 30 fingerprint seconds and 45 face seconds give 45; on a tie the
            // fingerprint value is used.
            limitRemianSecs =
                    FingerprintAuth.getInstance().getLimitRemainSecs() >= mFaceIDAuthManager.getRemainTime()
                            ? FingerprintAuth.getInstance().getLimitRemainSecs()
                            : mFaceIDAuthManager.getRemainTime();
        } else {
            limitRemianSecs = FingerprintAuth.getInstance().getLimitRemainSecs();
        }
        return limitRemianSecs;
    }

    /**
     * In a face view outside Laya, both the face and the fingerprint countdowns start; in a face
     * view inside Laya, the face countdown is started twice; in any other view only the
     * fingerprint countdown starts.
     */
    private void noFaceManage(int limitRemianSecs) {
        if (mInFaceView || mBackFaceView) {
            mFaceLimitCountdown.countDown(limitRemianSecs, 2);
        }
        if (mInLayaView) {
            mFaceLimitCountdown.countDown(limitRemianSecs, 2);
        } else {
            mFingerprintLimitCountdown.countDown(limitRemianSecs);
        }
    }

    /**
     * Runs the consumer first. On gaining focus, auth restarts if fingerprint is allowed and the
     * screen is focused, or else the fingerprint view falls back to the password view; outside the
     * fingerprint view the keyboard is requested when isNeedRequestFocus is set. On losing focus,
     * the counter is incremented.
     */
    public void onWindowFocusChanged(boolean hasFocus, Consumer runnable) {
        runConsumer(runnable);
        if (hasFocus) {
            if (isSupportFingerprint() && hasWindowFocus()) {
                focusMessage();
            } else {
                if (mInFingerView) {
                    initVerifyPassView();
                }
            }
            if (!mInFingerView && isNeedRequestFocus) {
                editRequestFocus();
            }
        } else {
            mDelayMessageCheckNum++;
        }
    }

    public void onConfigurationChanged(Configuration newConfig, Consumer runnable) {
        runConsumer(runnable);
        // The Laya view calls forbidInScreenFinger in multi-window or one-handed mode.
        if (mInLayaView && (HiDiskCommonUtil.isInMultiWindow(mActivity)
                || HiDiskCommonUtil.isInSingleHandMode(mActivity))) {
            forbidInScreenFinger();
        }

        // Orientation support comes from the activity's static check or from the fragment proxy,
        // depending on the host.
        boolean isSupportOrientation = (boolean) runTask(() ->
                StrongBoxBaseActivity.isSupportOrientation(), () -> fragmentProxy.isSupportOrientation(mActivity));
        changeImeOptions(
                "onConfigurationChanged : " + isSupportOrientation);

        if (isSupportOrientation) {
            if (isSupportFingerprint()) {
                HwTextView mPromptNote = ViewUtil.findViewById(mView, R.id.strongbox_prompt_info_tv);
                if (mPromptNote != null) {
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) ViewUtil.getLayoutParams(mPromptNote);
                    // Setting the same layout params again makes the view request a new layout,
                    // which picks up the resized drawable padding.
                    mPromptNote.setLayoutParams(layoutParams);

                    mPromptNote.setCompoundDrawablePadding(
                            getResources().getDimensionPixelSize(R.dimen.strongbox_prompt_info_tv_drawablePadding));
                }
            }
        }

        // Requests the keyboard again and fits the container to expanded or multi-window size.
        editRequestFocus();
        CommonUtil.fitExpandAndMulti(mVerifyPassContainer, activity);
    }

    /**
     * Resets only the timekeepers that exist, and uses the application context for both.
     */
    private void resetErrorCount() {
        if (mQuesTimeKeeper != null) {
            mQuesTimeKeeper.resetErrorCount(getApplicationContext());
        }
        if (mPasswdTimeKeeper != null) {
            mPasswdTimeKeeper.resetErrorCount(getApplicationContext());
        }
    }
}
