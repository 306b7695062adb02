/*
 * Drives the strongbox unlock screen, where the user proves identity with a password, a face or a
 * fingerprint. Face results arrive as handler messages; the procMsg methods unpack them and pass
 * them to the onFace handlers. Each handler first checks which of three face layouts is active
 * (face view, laya view, or the neo views used for the back-face case) and ignores the event when
 * none is. A successful face or fingerprint result is re-checked with StrongBoxManager before the
 * success UI is shown and the jump is scheduled. Face failures store a DetectedFailedAnimListener
 * and set mCurrentDetector so the end of the detection animation can finish the job. Wrong
 * passwords go through mPasswdTimeKeeper, which either shows the remaining tries or locks the
 * input with showLockView; hideLockView undoes the lock.
 */
package com.hihonor.honorcloud.view.common.mine;
import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.bitmap.WindowBlur;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.FaceIDAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.honorcloud.view.widget.strongbox.HnSingleEditLengthWatcher;
import com.hihonor.timekeeper.TimeKeeper;
import lockout.LockoutTime;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import java.util.function.Consumer;

public class StrongBoxVerifyPassWithFingerCommon extends StrongBoxBaseCommon implements WindowBlur.OnBlurObserver {
    /**
     * Only one of these three flags selects a branch in each face handler: mInFaceView is tested
     * first, then mInLayaView, and the neo views are used otherwise. Any face event that arrives
     * while all three are false is dropped.
     */
    private boolean mInLayaView = false;
    private boolean mInFaceView = false;
    private boolean mBackFaceView = false;
    private HwImageView layaFpView;
    private HwTextView layaFpInfo;

    /**
     * showLockView leaves the switch button enabled only when this equals 4.
     */
    private int mInvokeFrom = 0;
    /**
     * Set to 1 by procMsgFacefAuthOk before the face-success handling runs.
     */
    private int authFromFlag = -1;
    /**
     * While false, onFaceAuthOk calls delayJumpAfterAuthOk itself instead of leaving the jump to
     * the success animation.
     */
    private boolean isInitFaceDdetectedAnimation = false;

    private HwEditText mPwdEdit;
    private HwButton mConfirmButon;
    private HwButton mSwitchButton;
    private HwButton mPwdLock;
    private HwImageButton mShowPwd;
    private HnListCardLayout mEditTextListCardLayout;
    private HwImageView mLayaFaceView;
    private HnSingleEditLengthWatcher editLengthWatcher;

    /**
     * Set to 2 when a success listener is prepared and to 3 when a failed listener is prepared, so
     * it always matches the listener stored most recently.
     */
    private int mCurrentDetector;
    private Animation.AnimationListener detectedSucceededAnimListener;
    private Animation.AnimationListener detectedFailedAnimListener;

    /**
     * mFaceLimitCountdown is started only by onFaceForbiden. Every face handler that gets past the
     * layout check stops mFaceViewCountDown, and a laya-view fingerprint failure restarts it.
     */
    private FaceAuthLimitCountdown mFaceLimitCountdown = new FaceAuthLimitCountdown();
    private FaceViewCountDown mFaceViewCountDown = new FaceViewCountDown();

    /**
     * Counts wrong passwords and supplies the lockout time; addErrorCount does nothing while this
     * is null.
     */
    private TimeKeeper mPasswdTimeKeeper;

    private HwErrorTipTextLayout mPwdErrorLayout;
    private View mView;

    /**
     * The consumer runs first. runTask then asks whichever host is in use, the activity or the
     * fragment proxy, whether the app is in the foreground. Because of the cast, both suppliers
     * must return a Boolean.
     */
    public void onStop(Consumer consumer) {
        runConsumer(consumer);
        Boolean isRunningForeground = (Boolean) runTask(() -> activity.isRunningForeground(mActivity),
                () -> fragmentProxy.isRunningForeground(mActivity));
        CommonFusionField.setAppInForeground(isRunningForeground);
    }

    /**
     * Holds the image view and the already verified password until the face success animation
     * ends.
     */
    class DetectedSucceededAnimListener implements Animation.AnimationListener {
        String mPasswd;
        HwImageView mFaceImageView;
        public DetectedSucceededAnimListener(HwImageView view, String passwd) {
            mFaceImageView = view;
            mPasswd = passwd;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // reset animation
            faceDetectedAnimation.setAnimationListener(null);
            // The listener is removed from the shared faceDetectedAnimation first, so this
            // one-shot handler does not stay attached for the next run; the password is then
            // handed to handleSucceedAnimation.
            setDetectedAnimation(mFaceImageView);
            handleSucceedAnimation(mFaceImageView, mPasswd);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * The fail type is 1 for a rejected face or a fingerprint failure and 0 when there was no face
     * data, as set by the handlers below.
     */
    class DetectedFailedAnimListener implements Animation.AnimationListener {
        HwImageView mFaceImageView;
        int mFaceAuthFailType = -1;

        public DetectedFailedAnimListener(HwImageView imageView, int falseType) {
            mFaceImageView = imageView;
            this.mFaceAuthFailType = falseType;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Same order as the success listener: detach from the shared animation, reset the
            // view, then run the failure handling with the stored type.
            faceDetectedAnimation.setAnimationListener(null);
            // reset animation
            setDetectedAnimation(mFaceImageView);
            handleFailedAnimation(mFaceImageView, mFaceAuthFailType);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Does nothing if the keeper or edit field is missing, or if no chances remain (the view is
     * already locked). A non-positive result from addErrorCount means the user is now locked out;
     * otherwise the remaining count is shown as a plural message.
     */
    private void addErrorCount() {
        if (mPasswdTimeKeeper == null || mPwdEdit == null) {
            return;
        }
        if (mPasswdTimeKeeper.getRemainingChance() <= 0) {
            return;
        }

        int ret = mPasswdTimeKeeper.addErrorCount();
        if (ret <= 0) {
            // Only the largest nonzero unit is reported. For example, 1 h 30 min reports 3600, and
            // 0 h 5 min 20 s reports 300; the value stays 0 if every unit is zero.
            int lockSeconds = 0;
            LockoutTime ttiTemp = mPasswdTimeKeeper.getTimeTickInfo();
            if (ttiTemp.getHours() > 0) {
                lockSeconds = ttiTemp.getHours() * 60 * 60;
            } else if (ttiTemp.getMinutes() > 0) {
                lockSeconds = ttiTemp.getMinutes() * 60;
            } else if (ttiTemp.getSeconds() > 0) {
                lockSeconds = ttiTemp.getSeconds();
            }
            ReportUtil.reportStrongBoxLockTime(lockSeconds);
            showLockView();
        } else {
            String error = getResources().getQuantityString(
                    R.plurals.strongbox_remaining_password_try,
                    mPasswdTimeKeeper.getRemainingChance(),
                    mPasswdTimeKeeper.getRemainingChance());
            // The text is copied into the content description and announced, so screen readers
            // speak the remaining-tries message.
            mPwdErrorLayout.setError(error);
            mPwdErrorLayout.setContentDescription(error);
            mPwdErrorLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        }
    }

    private Context getApplicationContext(){
        return mActivity.getApplicationContext();
    }

    /**
     * Reverses showLockView and restores the password entry UI, then refreshes the subtitle and
     * posts message 0 to mUIHandler after 500 ms.
     */
    private void hideLockView() {
        if (editLengthWatcher != null) {
            editLengthWatcher.setLockStatus(false);
        }
        if (mPwdLock != null) {
            mPwdLock.setVisibility(View.GONE);
        }
        if (mPwdEdit != null) {
            Editable editable = mPwdEdit.getEditableText();
            mPwdEdit.setVisibility(View.VISIBLE);
            mPwdErrorLayout.setVisibility(View.VISIBLE);
            // Clears any earlier remaining-tries error left from before the lock.
            mPwdErrorLayout.setError(null);
            if (mConfirmButon != null) {
                // The confirm button is enabled only when the edit field already holds text, so an
                // empty password cannot be submitted.
                if (editable != null && editable.length() > 0) {
                    mConfirmButon.setEnabled(true);
                } else {
                    mConfirmButon.setEnabled(false);
                }
            }
        }
        if (mSwitchButton != null) {
            mSwitchButton.setEnabled(true);
        }
        if (mShowPwd != null) {
            mShowPwd.setVisibility(View.VISIBLE);
        }
        if (mEditTextListCardLayout != null) {
            mEditTextListCardLayout.setVisibility(View.VISIBLE);
        }
        initPwdViewSubtitle();
        mUIHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Locks the password UI. It tells the length watcher it is locked, disables confirm, hides the
     * edit field, card, error and show-password views, shows the lock button, hides the subtitle
     * and closes the soft keyboard.
     */
    private void showLockView() {
        if (editLengthWatcher != null) {
            editLengthWatcher.setLockStatus(true);
        }
        if (mConfirmButon != null) {
            mConfirmButon.setEnabled(false);
        }
        if (mPwdErrorLayout != null) {
            mPwdErrorLayout.setVisibility(View.GONE);
        }
        if (mShowPwd != null) {
            mShowPwd.setVisibility(View.GONE);
        }
        if (mPwdLock != null) {
            mPwdLock.setVisibility(View.VISIBLE);
        }
        if (mSwitchButton != null) {
            // For every other caller, switching away to another unlock method is blocked while the
            // lock lasts.
            if (mInvokeFrom != 4) {
                mSwitchButton.setEnabled(false);
            }
        }
        if (mPwdEdit != null) {
            mPwdEdit.setVisibility(View.GONE);
        }
        if (mEditTextListCardLayout != null) {
            mEditTextListCardLayout.setVisibility(View.GONE);
        }
        HwTextView subtitle = ViewUtil.findViewById(mView, R.id.strongbox_use_pwd_subtitle);
        if (subtitle != null) {
            subtitle.setVisibility(View.GONE);
        }
        HiDiskCommonUtil.hideSoftInput(mActivity);
    }

    /**
     * The procMsg methods read the event code from arg1 and the password from obj; they only log
     * and forward.
     */
    private void procMsgFaceAuthFail(Message message) {
        FilesLogger.i(TAG, "procMsgFaceAuthFail");
        onFaceAuthFail(message.arg1);
    }

    private void procMsgFacefAuthOk(Message message) {
        FilesLogger.i(TAG, "procMsgFacefAuthOk");
        authFromFlag = 1;
        onFaceAuthOk((String) message.obj);
    }

    private void procMsgFaceAuthForbid(Message message) {
        FilesLogger.i(TAG, "procMsgFaceAuthForbid");
        onFaceForbiden(message.arg1);
    }

    private void procMsgFaceNoData() {
        FilesLogger.i(TAG, "procMsgFaceNoData");
        onFaceNoData();
    }

    private void procMsgFaceAuthing() {
        FilesLogger.i(TAG, "procMsgFaceAuthing");
        onFaceAuthing();
    }

    /**
     * Sets both focusable-in-touch-mode and clickable to the same value; it is a no-op if the face
     * layout is not in the current view.
     */
    private void setFaceLayoutClickable(boolean isClickable) {
        ViewGroup layout = ViewUtil.findViewById(mView, R.id.strongbox_face_auth_layout_id);
        if (layout == null) {
            return;
        }
        layout.setFocusableInTouchMode(isClickable);
        layout.setClickable(isClickable);
    }

    /**
     * Event 0 is ignored. Otherwise it stops the view countdown, marks detector 3, and prepares a
     * type-1 failed listener on the image view of the active layout.
     */
    private void onFaceAuthFail(int event) {
        FilesLogger.i(TAG, "onFaceAuthFail --> " + event);
        if (event == 0) {
            return;
        }
        if (!mInLayaView && !mInFaceView && !mBackFaceView) {
            return;
        }
        mFaceViewCountDown.stop();
        // This is set before the view lookup, so it becomes 3 even if no image view is found;
        // onFaceNoData sets it only after finding one.
        mCurrentDetector = 3;
        if (mInFaceView) {
            HwImageView faceImageView = ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_view);
            if (faceImageView != null) {
                detectedFailedAnimListener = new DetectedFailedAnimListener(faceImageView, 1);
            }
        } else if (mInLayaView) {
            if (mLayaFaceView != null) {
                detectedFailedAnimListener = new DetectedFailedAnimListener(mLayaFaceView, 1);
            }
        } else {
            HwImageView faceImageView = ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_view_neo);
            if (faceImageView != null) {
                detectedFailedAnimListener = new DetectedFailedAnimListener(faceImageView, 1);
            }
        }
    }

    /**
     * Stops the view countdown and puts the layout back into its recognizing state.
     */
    private void onFaceAuthing() {
        FilesLogger.i(TAG, "onFaceAuthing ");
        if (!mInLayaView && !mInFaceView && !mBackFaceView) {
            return;
        }
        mFaceViewCountDown.stop();
        initFaceRecognizingInfo(false);
    }

    /**
     * In the laya view, the forbidden icon is shown only when no animation is running on the face
     * view, and fingerprint auth is aborted and closed. In every active layout, the event is then
     * passed to updateFaceShow and used to start the limit countdown.
     */
    private void onFaceForbiden(int event) {
        FilesLogger.i(TAG, "onFaceForbiden --> " + event);
        if (!mInLayaView && !mInFaceView && !mBackFaceView) {
            return;
        }
        if (mInLayaView) {
            if (mLayaFaceView != null && mLayaFaceView.getAnimation() == null) {
                updateForbiddenIcon(true);
            }
            FingerprintAuth.getInstance().abortAuth();
            FingerprintAuth.getInstance().closeAuth();
        }
        mFaceViewCountDown.stop();
        updateFaceShow(event, 1);
        mFaceLimitCountdown.countDown(event, 1);
    }

    /**
     * Works like onFaceAuthFail but with fail type 0, and it does not filter out any event code.
     */
    private void onFaceNoData() {
        FilesLogger.i(TAG, "onFaceNoData ");
        if (!mInLayaView && !mInFaceView && !mBackFaceView) {
            return;
        }
        mFaceViewCountDown.stop();
        if (mInFaceView) {
            HwImageView faceImageView = ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_view);
            if (faceImageView != null) {
                detectedFailedAnimListener = new DetectedFailedAnimListener(faceImageView, 0);
                mCurrentDetector = 3;
            }
        } else if (mInLayaView) {
            if (mLayaFaceView != null) {
                detectedFailedAnimListener = new DetectedFailedAnimListener(mLayaFaceView, 0);
                mCurrentDetector = 3;
            }
        } else {
            HwImageView faceImageView = ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_view_neo);
            if (faceImageView != null) {
                detectedFailedAnimListener = new DetectedFailedAnimListener(faceImageView, 0);
                mCurrentDetector = 3;
            }
        }
    }

    /**
     * The password carried by the message is checked again with StrongBoxManager; on a mismatch
     * the screen falls back to the password view and nothing else happens. On a match, the active
     * layout shows the OK text and gets a success listener, and the detector becomes 2.
     */
    private void onFaceAuthOk(String passwd) {
        FilesLogger.i(TAG, "onFaceAuthOk ");
        if (!mInLayaView && !mInFaceView && !mBackFaceView) {
            return;
        }
        mFaceViewCountDown.stop();

        boolean checkResult = StrongBoxManager.getInstance().checkPassword(passwd);
        if (!checkResult) {
            initVerifyPassView();
            return;
        }
        if (mInFaceView) {
            HwTextView faceInfoTV = ViewUtil.findViewById(mView, R.id.strongbox_info_tv);
            HwImageView faceImageView = ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_view);
            if (faceInfoTV != null && faceImageView != null) {
                initFaceAnimationListener(faceImageView);
                faceInfoTV.setText(R.string.strongbox_face_ok_state);
                faceInfoTV.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
                detectedSucceededAnimListener = new DetectedSucceededAnimListener(faceImageView, passwd);
                mCurrentDetector = 2;
            }
        } else if (mInLayaView) {
            HwTextView layaInfoTV = ViewUtil.findViewById(mView, R.id.strongbox_laya_faceview_subtitle);
            // Unlike the other two branches, the laya subtitle keeps its current text color.
            if (layaInfoTV != null && mLayaFaceView != null) {
                initFaceAnimationListener(mLayaFaceView);
                layaInfoTV.setText(R.string.strongbox_face_ok_state);
                detectedSucceededAnimListener = new DetectedSucceededAnimListener(mLayaFaceView, passwd);
                mCurrentDetector = 2;
            }
        } else {
            HwTextView faceInfoTV = ViewUtil.findViewById(mView, R.id.strongbox_face_info_neo);
            HwImageView faceImageView = ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_view_neo);
            if (faceInfoTV != null && faceImageView != null) {
                initFaceAnimationListener(faceImageView);
                faceInfoTV.setText(R.string.strongbox_face_ok_state);
                faceInfoTV.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
                detectedSucceededAnimListener = new DetectedSucceededAnimListener(faceImageView, passwd);
                mCurrentDetector = 2;
            }
        }
        // Without the detection animation, no listener will ever fire, so the jump is started
        // directly here.
        if (!isInitFaceDdetectedAnimation) {
            delayJumpAfterAuthOk(passwd);
        }
    }

    /**
     * Face auth is cancelled first so it cannot also finish while the fingerprint result is
     * handled. The password is re-checked, the active layout shows fingerprint success, and the
     * login-by-password button is disabled so the user cannot switch during the delayed jump.
     * Unlike face success, it does not wait for an animation.
     */
    private void onFaceAuthFingerOk(String passwd) {
        FilesLogger.i(TAG, "onFaceAuthFingerOk ");
        if (!mInLayaView && !mInFaceView && !mBackFaceView) {
            return;
        }
        FaceIDAuth.getInstance().cancelAuth();
        mFaceViewCountDown.stop();
        boolean checkResult = StrongBoxManager.getInstance().checkPassword(passwd);
        if (!checkResult) {
            initVerifyPassView();
            return;
        }
        if (mInFaceView) {
            HwTextView faceInfoTV = ViewUtil.findViewById(mView, R.id.strongbox_info_tv);
            if (faceInfoTV != null) {
                faceInfoTV.setText(R.string.strongbox_face_finger_state_ok_new);
            }
        } else if (mInLayaView) {
            FilesLogger.i(TAG, "onFaceAuthFingerOk in layaview");
            if (layaFpInfo != null) {
                layaFpInfo.setText(R.string.strong_box_fp_verify_success);
            }
            if (layaFpView != null) {
                layaFpView.setImageDrawable(getDrawable(R.drawable.hidisk_fp_success));
            }
        } else {
            HwTextView faceInfoTV = ViewUtil.findViewById(mView, R.id.strongbox_face_info_neo);
            HwImageView faceImageViewExtra = ViewUtil.findViewById(mView, R.id.strongbox_face_iv_neo_extra);
            if (faceInfoTV != null && faceImageViewExtra != null) {
                faceInfoTV.setText(R.string.strongbox_face_finger_state_ok_new);
                faceImageViewExtra.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_fingerprint_right));
            }
        }
        HwButton loginPwdBtn = ViewUtil.findViewById(mView, R.id.strongbox_face_login_by_passwd_btn);
        if (loginPwdBtn != null) {
            loginPwdBtn.setEnabled(false);
        }
        delayJumpAfterAuthOk(passwd);
    }

    /**
     * In the laya view it runs whatever the other flags are. Otherwise it needs the face or back
     * view and cancels face auth before going on.
     */
    private void onFaceAuthFingerFail(int remainingTimes) {
        FilesLogger.i(TAG, "onFaceAuthFingerFail " + remainingTimes);
        if (!mInLayaView) {
            if (!mInFaceView && !mBackFaceView) {
                return;
            } else {
                FaceIDAuth.getInstance().cancelAuth();
            }
        }
        // With zero tries left, nothing more is shown here; face auth has already been cancelled
        // in the non-laya case.
        if (remainingTimes == 0) {
            return;
        }
        // The laya view restarts its view countdown after each failed fingerprint attempt.
        if (mInLayaView) {
            mFaceViewCountDown.stop();
            mFaceViewCountDown.countDown();
        }
        if (mInFaceView) {
            HwTextView faceInfoTV = ViewUtil.findViewById(mView, R.id.strongbox_info_tv);
            HwImageView faceImageView = ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_view);

            if (faceInfoTV != null && faceImageView != null) {
                // For example, remainingTimes 3 selects the plural form for 3 and fills in the
                // count. The same text is announced for accessibility, and a type-1 failed
                // listener is prepared.
                faceInfoTV.setText(getResources().getQuantityString(R.plurals.applock_fingerprint_error_try_more, remainingTimes, remainingTimes));
                faceInfoTV.setContentDescription(getResources().getQuantityString(R.plurals.applock_fingerprint_error_try_more, remainingTimes, remainingTimes));
                faceInfoTV.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                detectedFailedAnimListener = new DetectedFailedAnimListener(faceImageView, 1);
                mCurrentDetector = 3;
            }
        } else if (mInLayaView) {
            FilesLogger.i(TAG, "onFaceAuthFingerFail  in layaview");
            HwTextView layaInfoTV = ViewUtil.findViewById(mView, R.id.strongbox_laya_fp_info);
            // Puts back the plain fingerprint icon and lets setRetryTimes write the remaining
            // count into the laya info text.
            layaFpView.setImageDrawable(getDrawable(R.drawable.ic_fp_management_white));
            setRetryTimes(layaInfoTV, remainingTimes);
        } else {
            HwTextView faceInfoTV = ViewUtil.findViewById(mView, R.id.strongbox_face_info_neo);
            HwImageView faceImageViewExtra = ViewUtil.findViewById(mView, R.id.strongbox_face_iv_neo_extra);
            if (faceInfoTV != null && faceImageViewExtra != null) {
                faceInfoTV.setText(getResources().getQuantityString(R.plurals.applock_fingerprint_error_try_more, remainingTimes, remainingTimes));
                faceInfoTV.setContentDescription(getResources().getQuantityString(R.plurals.applock_fingerprint_error_try_more, remainingTimes, remainingTimes));
                faceInfoTV.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                // In the neo layout, the extra icon shows the back-fingerprint image next to the
                // retry message.
                faceImageViewExtra.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_fingerprint_back));
            }
        }
    }
}
