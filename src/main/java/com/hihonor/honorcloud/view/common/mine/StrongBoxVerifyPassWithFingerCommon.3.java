/*
 * Drives the strong box unlock screen that offers fingerprint or face authentication alongside
 * password entry. onResume and onPause start and stop both authenticators, the two lockout
 * countdowns and a settings observer, in matching pairs. The flags mInFingerView, mInLayaView,
 * mInFaceView and mBackFaceView choose which layout's views are updated and which resume path
 * runs. registerBoxMessage and unregisterBoxMsg subscribe and unsubscribe a handler for the same
 * set of ChangeManager codes. setBarHidden installs the observer that re-applies bottom margins
 * whenever a global setting changes.
 */
package com.hihonor.honorcloud.view.common.mine;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.container.ChangeManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.ActionBarExUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.bitmap.WindowBlur;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.FaceIDAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.UdFingerprintCtrl;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Password verify screen of the strong box, which also offers fingerprint and face unlock.
 */
public class StrongBoxVerifyPassWithFingerCommon extends StrongBoxBaseCommon implements WindowBlur.OnBlurObserver{

    /**
     * Applied by setBarHidden: layout stable plus layout fullscreen lets content draw under the
     * status bar while keeping insets fixed.
     */
    private int mSystemFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    /**
     * Positions the fingerprint view and reports the sensor position in the laya layout; the
     * settings observer checks it for null before use.
     */
    private UdFingerprintCtrl mUdCtrl;

    private int mDelayMessageCheckNum;

    private View mView;

    /**
     * Set true in onPause and false in onResume.
     */
    private boolean mIsPaused;

    private ContentResolver mContentResolver;

    /**
     * Created only by setBarHidden, so it stays null on screens that never hide the bar. onResume
     * registers it and onPause unregisters it.
     */
    private ContentObserver mSettingsObserver;

    /**
     * Set to 1 when face recognition starts in initFaceRecognizingInfo.
     */
    private int mCurrentDetector;

    /**
     * Stopped in onPause so that no lockout tick updates a hidden screen.
     */
    private FingerprintAuthLimitCountdown mFingerprintLimitCountdown = new FingerprintAuthLimitCountdown();

    /**
     * Started in procFaceAuthResumeUI with mode 1 or 2, always with the same seconds and mode
     * passed to updateFaceShow, so the label and the timer agree.
     */
    private FaceAuthLimitCountdown mFaceLimitCountdown = new FaceAuthLimitCountdown();

    /**
     * Set by initFingerprintAuthView. While true, onResume takes the fingerprint path and skips
     * the screen record call.
     */
    private boolean mInFingerView = false;

    /**
     * Set by initLayaFingerprintAuthView. It selects the laya text views and widgets in the
     * resume, refresh and recognizing methods.
     */
    private boolean mInLayaView = false;

    private boolean mInFaceView = false;

    private boolean mBackFaceView = false;

    /**
     * A value of 4 switches every title in this code to the destroy wording; any other value uses
     * the normal access wording.
     */
    private int mInvokeFrom = 0;

    /**
     * Read when face is unsupported: 0 builds the fingerprint view, 1 the back face view, and any
     * other value builds neither.
     */
    private int mAuthViewFlag = 0;

    private LinearLayout mLayaFaceContainer;

    private HwImageView mNormalFaceView;

    private HwEditText mPwdEdit;

    private HwImageView mLayaFaceView;

    private Animation faceDetectedAnimation;

    private Drawable faceDetectedDrawable;

    /**
     * Makes the detecting animation attach only once. It is cleared before each doAuth so the next
     * recognition can attach it again.
     */
    private boolean isInitFaceDdetectedAnimation = false;

    private HwTextView layaFpTitle;

    private HwTextView layaFpInfo;

    private HwImageView layaFpView;

    /**
     * Holds the FaceIDAuth instance taken when the object is created. Other methods also call
     * FaceIDAuth.getInstance() directly.
     */
    FaceIDAuth mFaceIDAuthManager = FaceIDAuth.getInstance();

    /**
     * The consumer runs before anything else. The password field is then cleared so an earlier
     * entry does not survive a pause. The font scale flag set here is reset in onPause.
     */
    public void onResume(Consumer flag) {
        runConsumer(flag);
        Optional.ofNullable(mPwdEdit).ifPresent(pwd -> {
            pwd.setText("");
        });
        ConfigConstants.setFontScaleChanged(true);
        mIsPaused = false;
        // Registration is repeated on every resume because onPause unregisters the observer.
        if (mSettingsObserver != null) {
            mContentResolver.registerContentObserver(Settings.Global.CONTENT_URI, true, mSettingsObserver);
        }
        // If fingerprint is still supported, the keyboard is hidden and the lockout state is
        // restored from the remaining seconds. focusMessage runs only when the window has focus.
        // If fingerprint is no longer supported, the screen falls back to the password view.
        if (mInFingerView) {
            if (isSupportFingerprint()) {
                HiDiskCommonUtil.hideSoftInput(mActivity);
                procFingerprintLimitedTemporal(FingerprintAuth.getInstance().getLimitRemainSecs());
                if (hasWindowFocus()) {
                    focusMessage();
                }
            } else {
                initVerifyPassView();
            }
        }
        // Any face-capable view goes through procFaceAuthResume. forbidOrAgreeScreenRecord is
        // called only when the screen is not a fingerprint view and not in split mode.
        if (mInFaceView || mBackFaceView || mInLayaView) {
            procFaceAuthResume();
        } else {
            if (!mInFingerView && !SplitUtils.isSplitMode) {
                CommonUtil.forbidOrAgreeScreenRecord(mActivity.getWindow(), true);
            }
        }
        changeImeOptions("onResume");
        FilesLogger.i(TAG, "onResume");
        editRequestFocus();
        if (SplitUtils.isNeedSplitScreen()) {
            ActionBarExUtils.setAppbarBackgroundGray(getActionBar(), mActivity);
        }
    }

    /**
     * When face is supported, the engine is switched to auth mode and initialised before
     * procFaceAuthResumeUI can call doAuth. In the laya layout the face container replaces the
     * fingerprint title.
     */
    private void procFaceAuthResume(){
        if (isSupportFace()) {
            HiDiskCommonUtil.hideSoftInput(mActivity);
            if (mInLayaView) {
                mLayaFaceContainer.setVisibility(View.VISIBLE);
                layaFpTitle.setVisibility(View.GONE);
            }
            if (isSupportFingerprint() && hasWindowFocus()) {
                focusMessage();
            }
            FaceIDAuth.getInstance().setEnrollOrAuth(false);
            FaceIDAuth.getInstance().init();
            procFaceAuthResumeUI();
        } else {
            // Without face support, the laya layout hides the face container and shows the
            // fingerprint title. The title uses the destroy text for invoke value 4; otherwise it
            // is the access text formatted with the strong box category name.
            if (mInLayaView) {
                HiDiskCommonUtil.hideSoftInput(mActivity);
                mLayaFaceContainer.setVisibility(View.GONE);
                layaFpTitle.setVisibility(View.VISIBLE);
                int invokeFrom = mInvokeFrom;
                if (invokeFrom == 4) {
                    layaFpTitle.setText(R.string.strongbox_destroy_with_fingerprint);
                } else {
                    layaFpTitle.setText(getResources().getString(R.string.applock_fingerprint_access_otherapp_title, getResources().getString(R.string.category_strongbox_title)));
                }
            }
            // Fingerprint acts as the fallback and mAuthViewFlag picks its layout. The lockout is
            // then restored from FingerprintAuth's remaining seconds. With neither sensor
            // available, the password view is shown.
            if (isSupportFingerprint()) {
                HiDiskCommonUtil.hideSoftInput(mActivity);
                int i = mAuthViewFlag;
                if (i == 0) {
                    initFingerprintAuthView();
                } else if (1 == i) {
                    initBackFaceAuthView();
                }
                procFingerprintLimitedTemporal(FingerprintAuth.getInstance().getLimitRemainSecs());
                if (hasWindowFocus()) {
                    focusMessage();
                }
            } else {
                initVerifyPassView();
            }
        }
    }

    /**
     * When fingerprint is supported, the combined text comes from refreshFingerAndFaceInfo.
     * Otherwise the view flag picks one of three title views, and each is null-checked before its
     * text is set.
     */
    private void refreshFaceInfo() {
        if (isSupportFingerprint()) {
            refreshFingerAndFaceInfo();
        } else if (mInFaceView) {
            HwTextView recognitionTV = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_face_info_tv);
            if (recognitionTV != null) {
                if (mInvokeFrom == 4) {
                    recognitionTV.setText(R.string.strongbox_destory_by_face);
                } else {
                    recognitionTV.setText(R.string.strongbox_face_info);
                }
            }
        } else if (mInLayaView) {
            HwTextView recognitionTV2 = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_laya_faceview_title);
            if (recognitionTV2 != null) {
                if (mInvokeFrom == 4) {
                    recognitionTV2.setText(R.string.strongbox_destory_by_face);
                } else {
                    recognitionTV2.setText(R.string.strongbox_face_info);
                }
            }
        } else {
            HwTextView recognitionTV3 = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_face_title_neo);
            if (recognitionTV3 != null) {
                if (mInvokeFrom == 4) {
                    recognitionTV3.setText(R.string.strongbox_destory_by_face);
                } else {
                    recognitionTV3.setText(R.string.strongbox_face_info);
                }
            }
        }
    }

    /**
     * Changes text only for invoke value 4. In every other case the titles keep their current
     * text.
     */
    private void refreshFingerAndFaceInfo() {
        if (mInvokeFrom == 4) {
            if (mInFaceView) {
                HwTextView recognitionTV = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_face_info_tv);
                if (recognitionTV != null) {
                    recognitionTV.setText(R.string.strongbox_destory_by_face_finger);
                }
            } else if (mInLayaView) {
                HwTextView recognitionTV2 = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_laya_faceview_title);
                if (recognitionTV2 != null) {
                    recognitionTV2.setText(R.string.strongbox_destory_by_face_finger);
                }
            } else {
                HwTextView recognitionTV3 = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_face_title_neo);
                if (recognitionTV3 != null) {
                    recognitionTV3.setText(R.string.strongbox_destory_by_face_finger);
                }
            }
        }
    }

    /**
     * A non-zero getRemainNum means face attempts are left. With fingerprint association, the
     * countdown follows fingerprint state, and face auth starts only while fingerprint retries
     * remain. Example: laya view, association on, retry chance 0 gives
     * updateFaceShow(getRemainSecs(), 2) and the matching countdown, and doAuth is skipped.
     */
    private void procFaceAuthResumeUI(){
        if (mFaceIDAuthManager.getRemainNum() != 0) {
            if (FingerprintAuth.getInstance().getAssociation()) {
                if (mInLayaView) {
                    if (FingerprintAuth.getInstance().getRetryChance() == 0) {
                        updateFaceShow(getRemainSecs(), 2);
                        mFaceLimitCountdown.countDown(getRemainSecs(), 2);
                    } else {
                        updateFaceShow(getRemainSecs(), 1);
                        mFaceLimitCountdown.countDown(getRemainSecs(), 1);
                    }
                } else {
                    updateFaceShow(FingerprintAuth.getInstance().getLimitRemainSecs(), 2);
                    mFaceLimitCountdown.countDown(FingerprintAuth.getInstance().getLimitRemainSecs(), 2);
                }
                if (FingerprintAuth.getInstance().getRetryChance() != 0) {
                    isInitFaceDdetectedAnimation = false;
                    mFaceIDAuthManager.doAuth();
                    initFaceRecognizingInfo(true);
                }
            } else {
                isInitFaceDdetectedAnimation = false;
                mFaceIDAuthManager.doAuth();
                initFaceRecognizingInfo(true);
            }
        } else {
            updateFaceShow(FaceIDAuth.getInstance().getRemainTime(), 1);
            mFaceLimitCountdown.countDown(FaceIDAuth.getInstance().getRemainTime(), 1);
        }
    }

    /**
     * Marks face as the current detector, sets the authing text, hides the result icon and shows
     * the face icon. When goToUpdata is true the animation is not attached. In the face view, all
     * three views must exist before anything changes.
     */
    private void initFaceRecognizingInfo(boolean goToUpdata) {
        mCurrentDetector = 1;
        if (mInFaceView) {
            HwTextView recognizingView = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_info_tv);
            HwImageView resultView = (HwImageView) ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_iv);
            if (recognizingView == null || resultView == null || mNormalFaceView == null) {
                return;
            }
            recognizingView.setText(R.string.strong_box_fg_face_auth_authing);
            resultView.setVisibility(View.GONE);
            mNormalFaceView.setVisibility(View.VISIBLE);
            mNormalFaceView.setBackgroundResource(R.drawable.ic_face_all_info);
            if (!goToUpdata) {
                initFaceAnimationListener(mNormalFaceView);
            }
        } else if (mInLayaView) {
            // The laya branch requires only the subtitle; the face icon field is used as it is.
            HwTextView recognizingView2 = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_laya_faceview_subtitle);
            if (recognizingView2 != null) {
                recognizingView2.setText(R.string.strong_box_fg_face_auth_authing);
                ((HwImageView) ViewUtil.findViewById(mView, R.id.strongbox_laya_iv)).setVisibility(View.GONE);
                mLayaFaceView.setVisibility(View.VISIBLE);
                mLayaFaceView.setBackgroundResource(R.drawable.ic_face_all_info);
                if (!goToUpdata) {
                    initFaceAnimationListener(mLayaFaceView);
                }
            } else {
                return;
            }
        } else {
            // This branch covers the view that is neither the face view nor the laya view. It
            // needs titleInfo and faceArea; faceView gets the face background and the animation.
            HwTextView titleInfo = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_face_info_neo);
            HwImageView faceArea = (HwImageView) ViewUtil.findViewById(mView, R.id.strongbox_face_iv_neo_extra);
            HwImageView faceView = (HwImageView) ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_view_neo);
            // Only these two views are required. faceView may be missing, in which case its
            // background is skipped.
            if (titleInfo == null || faceArea == null) {
                return;
            }
            titleInfo.setText(R.string.strongbox_face_state_recognizing);
            faceArea.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_fingerprint_back));
            if (faceView != null) {
                faceView.setBackgroundResource(R.drawable.ic_face_all_info);
            }
            if (!goToUpdata) {
                initFaceAnimationListener(faceView);
            }
        }
    }

    /**
     * Swaps in the detected drawable, attaches DetectingAnimListener and starts the animation. The
     * flag is set before starting, so repeat calls while it stays true do nothing.
     */
    private void initFaceAnimationListener(HwImageView iamgeView) {
        if (!isInitFaceDdetectedAnimation) {
            iamgeView.setBackground(faceDetectedDrawable);
            faceDetectedAnimation.setAnimationListener(new DetectingAnimListener(iamgeView));
            isInitFaceDdetectedAnimation = true;
            iamgeView.startAnimation(faceDetectedAnimation);
        }
    }

    /**
     * Undoes onResume's work. The pause count is bumped, and both countdowns are stopped before
     * fingerprint auth is aborted and closed and face auth is cancelled and released. The release
     * pairs with the init that procFaceAuthResume performs on the next resume.
     */
    public void onPause(Consumer flag) {
        runConsumer(flag);
        mIsPaused = true;
        mDelayMessageCheckNum++;
        mFingerprintLimitCountdown.stop();
        mFaceLimitCountdown.stop();
        ConfigConstants.setFontScaleChanged(false);
        FingerprintAuth.getInstance().abortAuth();
        FingerprintAuth.getInstance().closeAuth();
        FaceIDAuth.getInstance().cancelAuth();
        FaceIDAuth.getInstance().release();
        if (mSettingsObserver != null) {
            mContentResolver.unregisterContentObserver(mSettingsObserver);
        }
        FilesLogger.i(TAG, "onPause");
    }

    /**
     * Drops any earlier subscription to codes 1 and 0 first, then subscribes to fifteen codes,
     * with 1 among them. unregisterBoxMsg removes exactly these fifteen; code 0 is not re-added
     * here.
     */
    public void registerBoxMessage(Consumer flag, Handler mMsgHandler) {
        runConsumer(flag);
        ChangeManager manager = ChangeManager.getInstance();
        manager.unregister(1, mMsgHandler);
        manager.unregister(0, mMsgHandler);
        manager.register(18, mMsgHandler);
        manager.register(19, mMsgHandler);
        manager.register(21, mMsgHandler);
        manager.register(22, mMsgHandler);
        manager.register(20, mMsgHandler);
        manager.register(9, mMsgHandler);
        manager.register(12, mMsgHandler);
        manager.register(16, mMsgHandler);
        manager.register(17, mMsgHandler);
        manager.register(1, mMsgHandler);
        manager.register(10, mMsgHandler);
        manager.register(14, mMsgHandler);
        manager.register(15, mMsgHandler);
        manager.register(11, mMsgHandler);
        manager.register(23, mMsgHandler);
    }

    /**
     * Mirrors registerBoxMessage code for code, in a different order, and should be kept in step
     * with it when codes change.
     */
    public void unregisterBoxMsg(Consumer flag, Handler mMsgHandler) {
        runConsumer(flag);
        ChangeManager manager = ChangeManager.getInstance();
        manager.unregister(1, mMsgHandler);
        manager.unregister(10, mMsgHandler);
        manager.unregister(14, mMsgHandler);
        manager.unregister(15, mMsgHandler);
        manager.unregister(11, mMsgHandler);
        manager.unregister(9, mMsgHandler);
        manager.unregister(12, mMsgHandler);
        manager.unregister(16, mMsgHandler);
        manager.unregister(17, mMsgHandler);
        manager.unregister(18, mMsgHandler);
        manager.unregister(19, mMsgHandler);
        manager.unregister(21, mMsgHandler);
        manager.unregister(22, mMsgHandler);
        manager.unregister(20, mMsgHandler);
        manager.unregister(23, mMsgHandler);
    }

    /**
     * Orientation 1 is the platform's portrait constant. Setting mInFingerView makes later resumes
     * take the fingerprint path. The password and cancel buttons share one click listener.
     */
    private void initFingerprintAuthView() {
        mActivity.setRequestedOrientation(1);
        mInFingerView = true;
        HwTextView hwtext = (HwTextView) mActivity.findViewById(R.id.strongbox_prompt_info_tv);
        if (hwtext != null)
        {
            hwtext.addTextChangedListener(new ErrorTipsWatcher(hwtext));
        }
        HwButton button = (HwButton) ViewUtil.findViewById(mView, R.id.strongbox_login_by_passwd_btn);
        HwButton cancel = (HwButton) ViewUtil.findViewById(mView, R.id.strongbox_login_cancel);
        button.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        updateTitle();
        // Restores any fingerprint lockout already running before the window background is
        // applied.
        procFingerprintLimitedTemporal(FingerprintAuth.getInstance().getLimitRemainSecs());
        setWindowBgAttribute(mActivity.getWindow());
    }

    /**
     * Locks the screen to portrait, marks the laya view and wires both buttons to the shared
     * listener. It then caches the face and fingerprint widgets that the resume and refresh
     * methods update.
     */
    private void initLayaFingerprintAuthView() {
        mInLayaView = true;
        mActivity.setRequestedOrientation(1);
        HwButton LayaButton = (HwButton) ViewUtil.findViewById(mView, R.id.strongbox_laya_use_pwd);
        HwButton cancel = (HwButton) ViewUtil.findViewById(mView, R.id.strongbox_laya_cancel);
        LayaButton.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        mLayaFaceContainer = (LinearLayout) ViewUtil.findViewById(mView, R.id.strongbox_laya_face_container);
        mLayaFaceView = (HwImageView) ViewUtil.findViewById(mView, R.id.strongbox_laya_faceview);
        HwTextView mLayaFaceViewSubTitle = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_laya_faceview_subtitle);
        layaFpTitle = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_laya_fp_title);
        layaFpInfo = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_laya_fp_info);
        layaFpView = (HwImageView) ViewUtil.findViewById(mView, R.id.strongbox_laya_fp_view);
        mLayaFaceViewSubTitle.addTextChangedListener(new ErrorTipsWatcher(mLayaFaceViewSubTitle));
        layaFpInfo.addTextChangedListener(new ErrorTipsWatcher(layaFpInfo));
        updateTitle();
        // The lockout shown is the longer of the two limits, so it lasts until both sensors are
        // free. Example: fingerprint 30, face 45 gives 45, and the forbidden icon is shown because
        // the value is non-zero.
        int remainSecs = FingerprintAuth.getInstance().getLimitRemainSecs() >= mFaceIDAuthManager.getRemainTime() ? FingerprintAuth.getInstance().getLimitRemainSecs()
                : mFaceIDAuthManager.getRemainTime();
        procFingerprintLimitedTemporal(remainSecs);
        if (remainSecs != 0) {
            updateForbiddenIcon(true);
        }
        LinearLayout btn_layout = (LinearLayout) ViewUtil.findViewById(mView, R.id.screen_fp_face_btn_layout);
        RelativeLayout.LayoutParams btnRLP = (RelativeLayout.LayoutParams) btn_layout.getLayoutParams();
        // Without fingerprint, all three fingerprint widgets are hidden and disabled, and the
        // button row is anchored to the bottom with a computed margin.
        if (!isSupportFingerprint()) {
            // 不支持屏幕指纹
            layaFpTitle.setVisibility(View.GONE);
            layaFpTitle.setEnabled(false);
            layaFpView.setVisibility(View.GONE);
            layaFpView.setEnabled(false);
            layaFpInfo.setVisibility(View.GONE);
            layaFpInfo.setEnabled(false);
            btnRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.underScreenMaskView);
            adjustBottomMargin(R.id.screen_fp_face_btn_layout);
            btn_layout.setLayoutParams(btnRLP);
        } else {
            // With fingerprint, the sensor view is prepared and touch handling attached. Layout
            // then depends on sensor position.
            mUdCtrl.prepareFingerPrintView(layaFpView);
            layaFpView.setOnTouchListener(mOnTouchListener);
            LinearLayout title_layout = (LinearLayout) ViewUtil.findViewById(mView, R.id.fingerprint_title_layout);
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) title_layout.getLayoutParams();
            // For a low sensor, the title sits 48dp above the buttons and the buttons use a fixed
            // 200dp margin. The settings observer leaves this fixed margin alone.
            if (mUdCtrl.isLowScreenFpPosition()) {
                layoutParam.addRule(RelativeLayout.ABOVE, R.id.screen_fp_face_btn_layout);
                layoutParam.bottomMargin = HiDiskCommonUtil.dp2px(48);
                btnRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.underScreenMaskView);
                btnRLP.bottomMargin = HiDiskCommonUtil.dp2px(200);
            } else {
                layoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.strongbox_laya_fp_view);
                layoutParam.bottomMargin = HiDiskCommonUtil.dp2px(100);
                btnRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.underScreenMaskView);
                adjustBottomMargin(R.id.screen_fp_face_btn_layout);
            }
            // The parameters are set back on the views so the edited rules are applied.
            title_layout.setLayoutParams(layoutParam);
            btn_layout.setLayoutParams(btnRLP);
        }
        // Without face support, the fingerprint title takes the face container's place. It uses
        // the same text choice as procFaceAuthResume.
        if (!isSupportFace()) {
            mLayaFaceContainer.setVisibility(View.GONE);
            layaFpTitle.setVisibility(View.VISIBLE);
            if (mInvokeFrom == 4) {
                layaFpTitle.setText(R.string.strongbox_destroy_with_fingerprint);
            } else {
                layaFpTitle.setText(getResources().getString(R.string.applock_fingerprint_access_otherapp_title, getResources().getString(R.string.category_strongbox_title)));
            }
        }
    }

    /**
     * Paints the bars with the mask color using mSystemFlags and hides the action bar. Any earlier
     * observer is unregistered first, so at most one stays registered.
     */
    private void setBarHidden() {
        setCurrentColorAndFlags(this.mSystemFlags, 0, mActivity.getColor(R.color.laya_face_finger_mask_bg));
        getActionBar().hide();
        if (mSettingsObserver != null) {
            mContentResolver.unregisterContentObserver(mSettingsObserver);
        }
        // Built without a Handler, so onChange may arrive off the main thread; the margin work is
        // therefore posted to the UI thread.
        mSettingsObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen button row keeps its fixed 200dp margin when the sensor is
                        // low, so it is recomputed only for other positions.
                        if (mUdCtrl != null && !mUdCtrl.isLowScreenFpPosition()) {
                            adjustBottomMargin(R.id.screen_fp_face_btn_layout);
                        }
                        adjustBottomMargin(R.id.back_fp_btn_layout);
                        adjustBottomMargin(R.id.back_fp_face_btn_layout);
                    }
                });
            }
        };
        // Listens to all global settings and their descendants, so any change re-runs the margin
        // adjustment.
        mContentResolver.registerContentObserver(Settings.Global.CONTENT_URI, true, mSettingsObserver);
    }
}
