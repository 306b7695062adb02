/*
 * Runs the strong box unlock screen that verifies the user by fingerprint or face and shows
 * lock-out countdowns in whichever of three layouts is active: the face view, the Laya view, or
 * the neo/back face view. The flags mInFaceView and mInLayaView pick the layout, and
 * updateFaceShow and updateClickScreenInfo route text and icon changes through them in that order.
 * Lock-out seconds come from FingerprintAuth and FaceIDAuth and are shown with nested plural
 * strings. The latches mFaceLimitInFace and mFingerLimitInFace make sure fingerprint auth is
 * aborted once when a lock starts and restarted when it ends. init stores the root view, applies
 * window blur, detects newly enrolled biometrics, builds the views and registers a
 * single-hand-mode settings observer.
 */
package com.hihonor.honorcloud.view.common.mine;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.bitmap.WindowBlur;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.FaceIDAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.timekeeper.TimeKeeper;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import java.util.function.Consumer;

/*
 * Strong box verification screen using fingerprint and face authentication.
 * This section covers the face and fingerprint view state handling, the
 * lock-out message updates, and the view setup and initialization.
 */
public class StrongBoxVerifyPassWithFingerCommon extends StrongBoxBaseCommon implements WindowBlur.OnBlurObserver {
    /**
     * Result code that dismissStrongBoxTip passes to setResult.
     */
    private static final int ACTIVITY_ADD_ENCRYPTABLE_FILE = 1;

    /**
     * Passed as both the plural quantity and the format argument of every "part one" lock-out
     * string, so those messages always report five failed attempts.
     */
    private static final int MAX_FAIL_TIMES = 5;

    /**
     * While true, procFaceMsg drops every incoming face message without handling it.
     */
    private boolean mIsPaused;

    private View mView;

    /**
     * With mInFaceView, picks which layout the lock-out and prompt updates write to; the face view
     * is checked first, then Laya, and otherwise the neo layout is used.
     */
    private boolean mInLayaView = false;

    private boolean mInFaceView = false;

    /**
     * Set by initBackFaceAuthView when the back face layout is built.
     */
    private boolean mBackFaceView = false;

    private ViewStub mFaceViewNeoStub = null;

    /**
     * Title passed to FingerprintAuth.doAuth each time fingerprint auth is restarted after a
     * lock-out ends.
     */
    private String mCurActBarTitle = "";

    /**
     * Latch for a face lock-out (mode 1), so abortAuth runs only on the first countdown update and
     * not on every later tick.
     */
    private boolean mFaceLimitInFace = false;

    /**
     * Latch for a fingerprint lock-out (mode 2); it works like mFaceLimitInFace but is cleared
     * without restarting auth.
     */
    private boolean mFingerLimitInFace = false;

    /**
     * Read by init: value 1 always applies window blur, and value 2 applies it only when the
     * system fingerprint mask is off.
     */
    private int mAuthViewFlag = 0;

    FaceIDAuth mFaceIDAuthManager = FaceIDAuth.getInstance();

    /**
     * Set back to null in dismissStrongBoxTip before the screen finishes.
     */
    private String mAuthOkPwd = null;

    /**
     * Set in init when a new fingerprint enrollment is detected; isSupportFace then returns false.
     */
    private boolean mFindNewFinger = false;

    /**
     * Set in init when a new face enrollment is detected; like mFindNewFinger, it turns face
     * support off.
     */
    private boolean mFindNewFace = false;

    /**
     * Face counts as supported only when no new biometric was found and the password chances are
     * not used up. For example, if mPasswdTimeKeeper reports 0 remaining chances, this returns
     * false even on face-capable hardware. A null time keeper does not block face.
     */
    private boolean isSupportFace() {
        if (!this.mFindNewFinger && !this.mFindNewFace
                && !(this.mPasswdTimeKeeper != null
                && this.mPasswdTimeKeeper.getRemainingChance() <= 0)) {
            FaceIDAuth mFaceIDAuth = FaceIDAuth.getInstance();
            return FaceIDAuth.getAssociation() && mFaceIDAuth.isFaceSupport();
        }
        return false;
    }

    private ContentResolver mContentResolver;

    /**
     * Settings.Global key whose URI init watches with mSingleHandModeObserver.
     */
    private static final String SINGLE_HAND_STATUS = "single_hand_mode";

    private HwImageView layaFpView;

    private HwTextView layaFpInfo;

    private HwImageView mLayaFaceView;

    private HwImageView mNormalFaceView;

    private TimeKeeper mPasswdTimeKeeper;

    private int mCurrentDetector;

    // Limit mode 1 refers to the face lock-out, limit mode 2 to the fingerprint lock-out.
    private void updateFaceShow(int limitRemainSecs, int fpLimitMode) {
        FilesLogger.i(TAG, "updateFaceShow  limitRemianSecs  "
                + limitRemainSecs
                + "    limitMode " + fpLimitMode);
        // A value of -1 returns before mCurrentDetector or any view is touched.
        if (-1 == limitRemainSecs) {
            return;
        }
        mCurrentDetector = 4;
        // Only one layout is updated per call, and the face view takes priority over the Laya
        // view.
        if (mInFaceView) {
            updateFaceView(limitRemainSecs, fpLimitMode);
        } else if (mInLayaView) {
            updateLayaView(limitRemainSecs, fpLimitMode);
        } else {
            updateNeoView(limitRemainSecs, fpLimitMode);
        }
    }

    /**
     * Updates the neo layout's info text and icon. It returns quietly if either view is missing
     * from mView.
     */
    private void updateNeoView(int limitRemianSecs, int limitMode) {
        HwTextView faceInfoView = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_face_info_neo);
        HwImageView faceIconView = (HwImageView) ViewUtil.findViewById(mView, R.id.strongbox_face_iv_neo_extra);
        if (faceInfoView == null || faceIconView == null) {
            return;
        }
        FingerprintAuth fpaInstance = FingerprintAuth.getInstance();
        // Positive seconds mean a lock-out is running; zero or a negative value takes the unlock
        // branch.
        if (limitRemianSecs > 0) {
            // When fingerprint is also available, the message names which biometric is locked, and
            // any mode other than 1 or 2 leaves the text unchanged.
            if (isSupportFingerprint()) {
                updateLimitInFaceByRemainAndMode(true, limitMode);
                if (limitMode == 1) {
                    // The inner plural, keyed by the remaining seconds, is formatted first and
                    // passed as the second argument of the outer plural. For example, 30 seconds
                    // yields the part-two text for 30, inserted after the count 5.
                    ViewUtil.setText(faceInfoView, getResources().getQuantityString(
                            R.plurals.strongbox_bio_face_locked_part_one, MAX_FAIL_TIMES, Integer.valueOf(MAX_FAIL_TIMES),
                            getResources().getQuantityString(R.plurals.strongbox_bio_face_locked_part_two, limitRemianSecs,
                                    Integer.valueOf(limitRemianSecs))));
                } else if (limitMode == 2) {
                    ViewUtil.setText(faceInfoView, getResources().getQuantityString(
                            R.plurals.strongbox_bio_finger_locked_part_one, MAX_FAIL_TIMES, Integer.valueOf(MAX_FAIL_TIMES),
                            getResources().getQuantityString(R.plurals.strongbox_bio_finger_locked_part_two, limitRemianSecs,
                                    Integer.valueOf(limitRemianSecs))));
                }
            } else {
                // Without fingerprint support, the generic face-locked message is shown whatever
                // the mode.
                ViewUtil.setText(faceInfoView, getResources().getQuantityString(
                        R.plurals.strongbox_face_state_locked_part_one, MAX_FAIL_TIMES, Integer.valueOf(MAX_FAIL_TIMES),
                        getResources().getQuantityString(R.plurals.strongbox_face_state_locked_part_two, limitRemianSecs,
                                Integer.valueOf(limitRemianSecs))));
            }
            faceIconView.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_fingerprint_back));
        } else {
            // Clears the latch for this mode, which for mode 1 may restart fingerprint auth.
            updateLimitInFaceByRemainAndMode(false, limitMode);
            // After a face lock-out with fingerprint support, doAuth can run here and also inside
            // updateLimitInFaceByRemainAndMode in the same pass.
            if (fpaInstance.getAssociation() && isSupportFingerprint()) {
                FingerprintAuth.getInstance().doAuth(StrongBoxVerifyPassWithFingerCommon.this.mCurActBarTitle);
            }
            ViewUtil.setText(faceInfoView, getResources().getString(R.string.strongbox_face_state_fail));
            faceIconView.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_fingerprint_back));
        }
    }

    /**
     * While locked, the first call for a mode aborts fingerprint auth and sets that mode's latch,
     * and later calls do nothing. When unlocked, mode 1 restarts fingerprint auth only if its
     * latch was set and fingerprint is supported, and only then clears the latch. Mode 2 just
     * clears its latch.
     */
    private void updateLimitInFaceByRemainAndMode(boolean isLimited, int fpaLimitMode) {
        if (isLimited) {
            if (fpaLimitMode == 1) {
                if (!mFaceLimitInFace) {
                    FingerprintAuth.getInstance().abortAuth();
                    mFaceLimitInFace = true;
                }
            } else if (fpaLimitMode == 2
                    && !mFingerLimitInFace) {
                FingerprintAuth.getInstance().abortAuth();
                mFingerLimitInFace = true;
            }
        } else if (fpaLimitMode == 1) {
            if (mFaceLimitInFace && isSupportFingerprint()) {
                FingerprintAuth.getInstance().doAuth(StrongBoxVerifyPassWithFingerCommon.this.mCurActBarTitle);
                mFaceLimitInFace = false;
            }
        } else if (fpaLimitMode == 2
                && mFingerLimitInFace) {
            mFingerLimitInFace = false;
        }
    }

    /**
     * Updates the Laya layout, which has separate text lines for face and fingerprint. It returns
     * if either line is missing.
     */
    private void updateLayaView(int limitRemianSecs, int limitMode) {
        HwTextView titleView = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_laya_faceview_subtitle);
        HwTextView titleFpView = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_laya_fp_info);
        if (titleView == null || titleFpView == null) {
            return;
        }
        FingerprintAuth fpaInstance = FingerprintAuth.getInstance();
        if (limitRemianSecs > 0) {
            if (isSupportFingerprint()) {
                updateLimitInFaceByRemainAndMode(true, limitMode);
                if (limitMode == 1) {
                    ViewUtil.setText(titleView, getResources().getQuantityString(R.plurals.strongbox_bio_face_locked_part_one,
                            MAX_FAIL_TIMES, Integer.valueOf(MAX_FAIL_TIMES), getResources().getQuantityString(
                                    R.plurals.strongbox_bio_face_locked_part_two, limitRemianSecs, Integer.valueOf(
                                            limitRemianSecs))));
                    // On a face lock-out, the fingerprint line is also switched to its disabled
                    // text.
                    titleFpView.setText(R.string.strong_box_fp_disable);
                } else if (limitMode == 2) {
                    // On a fingerprint lock-out, a usable face gets a two-line message. Otherwise
                    // the fingerprint line shows only the seconds-based plural.
                    if (isSupportFace()) {
                        ViewUtil.setText(titleFpView, getResources().getQuantityString(
                                R.plurals.strongbox_bio_finger_locked_part_one, MAX_FAIL_TIMES, Integer.valueOf(MAX_FAIL_TIMES),
                                getResources().getQuantityString(R.plurals.strongbox_bio_finger_locked_part_two, limitRemianSecs,
                                        Integer.valueOf(limitRemianSecs))));
                        titleView.setText(R.string.strong_box_face_disable);
                    } else {
                        ViewUtil.setText(titleFpView, getResources().getQuantityString(
                                R.plurals.applock_fingerprint_error_locked, limitRemianSecs, Integer.valueOf(limitRemianSecs)));
                    }
                }
            } else {
                ViewUtil.setText(titleView, getResources().getQuantityString(
                        R.plurals.strongbox_face_state_locked_part_one, MAX_FAIL_TIMES, Integer.valueOf(MAX_FAIL_TIMES),
                        getResources().getQuantityString(R.plurals.strongbox_face_state_locked_part_two, limitRemianSecs,
                                Integer.valueOf(limitRemianSecs))));
            }
            // Stops the Laya face animation and shows the forbidden icon. This is skipped when
            // mLayaFaceView is null.
            HwImageView hwImageView = mLayaFaceView;
            if (hwImageView != null) {
                hwImageView.clearAnimation();
                updateForbiddenIcon(true);
            }
        } else {
            updateLimitInFaceByRemainAndMode(false, limitMode);
            // Unlike the neo and face branches, this restart checks only the fingerprint
            // association, not isSupportFingerprint.
            if (fpaInstance.getAssociation()) {
                FingerprintAuth.getInstance().doAuth(StrongBoxVerifyPassWithFingerCommon.this.mCurActBarTitle);
            }
            // isSupportFace is false after a new enrollment or when password chances are
            // exhausted, so only the fingerprint prompt is set then.
            if (isSupportFace()) {
                titleView.setText(R.string.strong_box_fg_face_recog);
                // 0 is View.VISIBLE, so the fingerprint line is shown again alongside the face
                // prompt.
                titleFpView.setVisibility(0);
                titleFpView.setText(R.string.strong_box_fg_use_finger_sensor);
            } else {
                titleFpView.setText(R.string.strong_box_fg_use_finger_sensor);
            }
            // Has to run after the texts above are set, because updateForbiddenIcon picks its
            // icons by comparing those texts.
            updateForbiddenIcon(false);
        }
    }

    /**
     * Updates the plain face layout. It also needs mNormalFaceView, which initFaceAuthView
     * assigns.
     */
    private void updateFaceView(int limitRemianSecs, int limitMode) {
        HwTextView titleView = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_info_tv);
        HwImageView iconView = (HwImageView) ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_iv);
        if (titleView == null || iconView == null || mNormalFaceView == null) {
            return;
        }
        FingerprintAuth fpaInstance = FingerprintAuth.getInstance();
        if (limitRemianSecs > 0) {
            if (isSupportFingerprint()) {
                updateLimitInFaceByRemainAndMode(true, limitMode);
                if (limitMode == 1) {
                    ViewUtil.setText(titleView, getResources().getQuantityString(R.plurals.strongbox_bio_face_locked_part_one,
                            MAX_FAIL_TIMES, Integer.valueOf(MAX_FAIL_TIMES), getResources().getQuantityString(
                                    R.plurals.strongbox_bio_face_locked_part_two, limitRemianSecs, Integer.valueOf(
                                            limitRemianSecs))));

                    // 8 is View.GONE; the animated face view is hidden throughout a lock-out.
                    mNormalFaceView.setVisibility(8);
                } else if (limitMode == 2) {
                    ViewUtil.setText(titleView, getResources().getQuantityString(
                            R.plurals.strongbox_bio_finger_locked_part_one, MAX_FAIL_TIMES, Integer.valueOf(MAX_FAIL_TIMES),
                            getResources().getQuantityString(R.plurals.strongbox_bio_finger_locked_part_two, limitRemianSecs,
                                    Integer.valueOf(limitRemianSecs))));
                    mNormalFaceView.setVisibility(8);
                }
            } else {
                ViewUtil.setText(titleView, getResources().getQuantityString(
                        R.plurals.strongbox_face_state_locked_part_one, MAX_FAIL_TIMES, Integer.valueOf(MAX_FAIL_TIMES),
                        getResources().getQuantityString(R.plurals.strongbox_face_state_locked_part_two, limitRemianSecs,
                                Integer.valueOf(limitRemianSecs))));

                mNormalFaceView.setVisibility(8);
            }
            HwImageView hwImageView = mNormalFaceView;
            if (hwImageView != null) {
                hwImageView.clearAnimation();
                // The same view as iconView; it is swapped to the white face-disabled image and
                // made non-clickable.
                HwImageView forbiddenIcon = (HwImageView) ViewUtil.findViewById(mView,
                        R.id.strongbox_drawable_face_iv);
                forbiddenIcon.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_face_disable_white));
                forbiddenIcon.setVisibility(0);
                forbiddenIcon.setClickable(false);
                mNormalFaceView.setVisibility(8);
            }
        } else {
            updateLimitInFaceByRemainAndMode(false, limitMode);
            if (fpaInstance.getAssociation() && isSupportFingerprint()) {
                FingerprintAuth.getInstance().doAuth(StrongBoxVerifyPassWithFingerCommon.this.mCurActBarTitle);
            }
            // Unlocked: restores the face prompt text and colour, and makes the face icon visible
            // and tappable again through the shared listener.
            setFaceLayoutClickable(true);
            titleView.setText(R.string.strong_box_fg_face_recog);
            titleView.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_all_info));
            iconView.setVisibility(0);
            iconView.setOnClickListener(listener);
            iconView.setClickable(true);
            mNormalFaceView.setVisibility(8);
        }
    }

    /**
     * Dereferences mFaceViewNeoStub immediately, so that field must be assigned before this is
     * called.
     */
    private void initBackFaceAuthView() {
        mBackFaceView = true;
        mFaceViewNeoStub.setBackgroundColor(getResources().getColor(R.color.hidisk_black));
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        mActivity.setRequestedOrientation(1);
        HwButton passwordInputBtnView = (HwButton) ViewUtil.findViewById(mView,
                R.id.strongbox_login_by_passwd_neo_face);
        HwButton cancelBtnView = (HwButton) ViewUtil.findViewById(mView, R.id.strongbox_login_cancel_neo_face);
        ViewGroup layoutView = (ViewGroup) ViewUtil.findViewById(mView, R.id.strongbox_face_auth_layout_neo_id);
        HwImageView mFaceViewNeo = (HwImageView) ViewUtil.findViewById(mView,
                R.id.strongbox_drawable_face_view_neo);
        // Looked up through the activity rather than mView, and the watcher is attached so changes
        // to the error text are observed.
        HwTextView faceInfoViewNeo = (HwTextView) mActivity.findViewById(R.id.strongbox_face_info_neo);
        faceInfoViewNeo.addTextChangedListener(new ErrorTipsWatcher(faceInfoViewNeo));
        mFaceViewNeo.setOnClickListener(listener);
        layoutView.setOnClickListener(listener);
        passwordInputBtnView.setOnClickListener(listener);
        cancelBtnView.setOnClickListener(listener);
        updateTitle();
        // Adjusts the bottom margin of the back fingerprint/face button row.
        adjustBottomMargin(R.id.back_fp_face_btn_layout);
    }

    /**
     * Setting mInFaceView first makes the updateFaceShow call below render into this layout.
     */
    private void initFaceAuthView() {
        mInFaceView = true;
        mActivity.setRequestedOrientation(1);
        HwButton mPasswordInputBtnView = (HwButton) ViewUtil.findViewById(mView,
                R.id.strongbox_face_login_by_passwd_btn);
        HwButton mCancelBtnView = (HwButton) ViewUtil.findViewById(mView, R.id.strongbox_face_login_cancel);
        ViewGroup layoutView = (ViewGroup) ViewUtil.findViewById(mView, R.id.strongbox_face_auth_layout_id);
        mNormalFaceView = (HwImageView) ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_view);
        HwTextView faceInfoView = (HwTextView) mActivity.findViewById(R.id.strongbox_info_tv);
        faceInfoView.addTextChangedListener(new ErrorTipsWatcher(faceInfoView));
        mNormalFaceView.setOnClickListener(listener);
        layoutView.setOnClickListener(listener);
        mPasswordInputBtnView.setOnClickListener(listener);
        mCancelBtnView.setOnClickListener(listener);
        updateTitle();
        // Chooses which countdown to show. While face attempts remain, the fingerprint lock
        // seconds are shown as mode 2; at zero attempts, the face lock time is shown as mode 1.
        // For example, 0 attempts and 20 seconds gives updateFaceShow(20, 1).
        if (mFaceIDAuthManager.getRemainNum() != 0) {
            updateFaceShow(FingerprintAuth.getInstance().getLimitRemainSecs(), 2);
        } else {
            updateFaceShow(FaceIDAuth.getInstance().getRemainTime(), 1);
        }
        setWindowBgAttribute(mActivity.getWindow());
    }

    private void setWindowBgAttribute(Window window) {
        if (null != window) {
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor
            // needs in order to take effect.
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(getResources().getColor(R.color.magic_color_bg_cardview));
            window.getDecorView().setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
        }
        // Makes the action bar transparent through UIUtil and then directly; the direct call is
        // guarded against a null action bar.
        UIUtil.actionBarExsetAppbarBackground(getActionBar(), new ColorDrawable(0));
        if (null != getActionBar()) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Resets the prompt text in the active layout, checking the layouts in the same order as
     * updateFaceShow.
     */
    private void updateClickScreenInfo() {
        FilesLogger.i(TAG, "updateClickScreenInfo");
        if (mInFaceView) {
            HwTextView faceInfoView = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_info_tv);
            if (faceInfoView != null) {
                faceInfoView.setText(R.string.strongbox_bind_face_tip);
            }
        } else if (mInLayaView) {
            HwTextView faceInfoView = (HwTextView) ViewUtil.findViewById(mView, R.id.strongbox_laya_faceview_subtitle);
            if (faceInfoView != null) {
                faceInfoView.setText(R.string.strong_box_fg_face_recog);
            }
        } else {
            HwTextView faceInfoViewNeo = (HwTextView) ViewUtil.findViewById(mView,
                    R.id.strongbox_face_info_neo);
            if (faceInfoViewNeo != null) {
                faceInfoViewNeo.setText(R.string.strongbox_bind_face_tip);
            }
        }
    }

    /**
     * Messages are ignored while paused. Codes 18 to 22 go to their handlers, and any other code
     * is dropped.
     */
    private void procFaceMsg(Message msg) {
        if (mIsPaused) {
            return;
        }
        switch (msg.what) {
            case 18:
                procMsgFacefAuthOk(msg);
                break;
            case 19:
                procMsgFaceAuthFail(msg);
                break;
            case 20:
                procMsgFaceNoData();
                break;
            case 21:
                procMsgFaceAuthForbid(msg);
                break;
            case 22:
                procMsgFaceAuthing();
                break;
            default:
                break;
        }

    }

    /**
     * Resolves drawables through the activity, so its theme applies.
     */
    private Drawable getDrawable(int resId) {
        return mActivity.getDrawable(resId);
    }

    /**
     * Does nothing when layaFpView is null; otherwise it sets both the icon and whether the view
     * can be clicked.
     */
    private void layaFpViewDawableChanger(boolean fpLayaViewClickAble, int icon) {
        if (layaFpView != null) {
            layaFpView.setImageDrawable(getDrawable(icon));
            layaFpView.setClickable(fpLayaViewClickAble);
        }
    }

    /**
     * Switches the Laya layout between its forbidden state and its normal icons. The face icon
     * view is looked up fresh on every call.
     */
    private void updateForbiddenIcon(boolean isForbidden) {
        HwImageView forbiddenIcon = (HwImageView) ViewUtil.findViewById(mView,
                R.id.strongbox_laya_iv);
        if (isForbidden) {
            forbiddenIcon.setImageDrawable(getDrawable(R.drawable.ic_fp_disable));
            forbiddenIcon.setVisibility(0);
            forbiddenIcon.setClickable(false);
            mLayaFaceView.setVisibility(8);
            layaFpViewDawableChanger(false, R.drawable.ic_fp_disable);
        } else {
            HwTextView titleView = (HwTextView) ViewUtil.findViewById(mView,
                    R.id.strongbox_laya_faceview_subtitle);
            // The face icon is restored only when the subtitle is one of three prompts; other
            // text, such as a lock-out message, leaves the icon as it is.
            String faceTitle = titleView.getText().toString();
            if (getResources().getString(R.string.strong_box_fg_no_face_retry).equals(faceTitle)
                    || getResources().getString(R.string.strong_box_fg_not_match_face_retry).equals(faceTitle)
                    || getResources().getString(R.string.strong_box_fg_face_recog).equals(faceTitle)) {
                forbiddenIcon.setImageDrawable(getDrawable(R.drawable.ic_face_all_info));
                forbiddenIcon.setVisibility(0);
                forbiddenIcon.setOnClickListener(listener);
                mLayaFaceView.setVisibility(8);
            }
            // The fingerprint icon depends on the text of layaFpInfo, so that field must be set
            // before unlocking.
            if (getResources().getString(R.string.strong_box_fg_use_finger_sensor).equals(layaFpInfo.getText().toString())) {
                layaFpViewDawableChanger(true, R.drawable.ic_applock_touchid_ic_day);
            } else {
                layaFpViewDawableChanger(true, R.drawable.ic_fp_management_white);
            }
        }
    }

    /**
     * Returns the longer of the two lock-outs. For example, fingerprint 0 and face 45 gives 45.
     * With no face manager the face value stays -1, so the fingerprint value wins.
     */
    private int getRemainSecs() {
        int fpaLimiteSecs = FingerprintAuth.getInstance().getLimitRemainSecs();
        int faceLimitSecs = -1;
        if (mFaceIDAuthManager != null) {
            faceLimitSecs = mFaceIDAuthManager.getRemainTime();
        }
        return faceLimitSecs > fpaLimiteSecs ? faceLimitSecs : fpaLimiteSecs;
    }

    /**
     * The callback runs before the return intent is built. The stored password is then cleared,
     * and the screen finishes with result code 1.
     */
    public void dismissStrongBoxTip(Consumer callback) {
        runConsumer(callback);
        Intent data = getReturnIntent();
        mAuthOkPwd = null;
        setResult(ACTIVITY_ADD_ENCRYPTABLE_FILE, data);
        finish();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.strongbox_launch_layout;
    }

    @Override
    public void init(Bundle savedInstanceState, View view) {
        // Stored first because every later step looks up views through mView.
        mView = view;
        // Window blur is skipped when the system fingerprint mask is in use.
        if ((mAuthViewFlag == 1 || mAuthViewFlag == 2 && !BindBoxUtil.isIsOpenSysFpMask())
                && isSupportFingerprint()) {
            procWindowBlur();
        }
        boolean isSupportFinger;
        boolean isSupportFace;
        FingerprintAuth fpaInstance = FingerprintAuth.getInstance();
        if (fpaInstance.getAssociation() && fpaInstance.isFingerprintSupport()) {
            isSupportFinger = true;
        } else {
            isSupportFinger = false;
        }
        FaceIDAuth faceIDAuthInstance = FaceIDAuth.getInstance();
        if (FaceIDAuth.getAssociation() && faceIDAuthInstance.isFaceSupport()) {
            isSupportFace = true;
        } else {
            isSupportFace = false;
        }
        // When new biometrics need verifying (value 1), a new enrollment is checked only for a
        // supported modality, and the flags it sets disable face in isSupportFace. Otherwise the
        // stored bound face and finger IDs are refreshed.
        int newBiometricNeedVerify = FingerprintAuth.getInstance().getNewBiometricNeedVerify();
        if (newBiometricNeedVerify == 1) {
            if (isSupportFace && faceIDAuthInstance.findNewFace()) {
                mFindNewFace = true;
            }
            if (isSupportFinger && fpaInstance.findNewFinger()) {
                mFindNewFinger = true;
            }
        } else {
            faceIDAuthInstance.updateBoxBindFaceIds();
            fpaInstance.updateBoxBindFingerIds();
        }
        // The stub views are created before the face info is refreshed and the action bar is set
        // up.
        initStubView();
        refreshFaceInfo();
        initAnimationParms();
        initActionBar();

        PermissionManager.getAuth().checkStoragePermission(mActivity);

        mContentResolver = mActivity.getContentResolver();
        // false means notifyForDescendants is off, so only changes to this exact settings URI
        // reach the observer.
        mContentResolver.registerContentObserver(
                Settings.Global.getUriFor(SINGLE_HAND_STATUS),
                false,
                mSingleHandModeObserver);
    }

}
