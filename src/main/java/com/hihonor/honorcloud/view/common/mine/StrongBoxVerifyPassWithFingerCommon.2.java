/*
 * Drives the strong box unlock screen, choosing among face, back-fingerprint, in-screen
 * fingerprint and password views and animating face results. setContentViewBefore reads the auth
 * view flag, prepares the current box, registers the user-switch receiver and the time keeper
 * observers, and reads the intent extras. initStubView then inflates every view stub, hides them
 * all and reveals the one that fits the flag and whether face or fingerprint is supported. Face
 * results first play a detected animation whose length sets detectedTime, and the success or
 * failure steps are posted after that delay. As the WindowBlur observer, the class paints the
 * blurred screenshot behind mOriginView.
 */
package com.hihonor.honorcloud.view.common.mine;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.bitmap.BlurUtils;
import com.hihonor.honorcloud.common.util.bitmap.WindowBlur;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.honorcloud.presenter.strongbox.logic.UdFingerprintCtrl;
import com.hihonor.honorcloud.presenter.strongbox.util.StrongBoxUtil;
import com.hihonor.timekeeper.TimeKeeper;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import java.util.function.Consumer;

public class StrongBoxVerifyPassWithFingerCommon extends StrongBoxBaseCommon implements WindowBlur.OnBlurObserver {

    private static final String INTENT_LOCKISFROMPROXY = "lockIsFromProxy";
    private static final String INTENT_KEY_FROM = "intent_key_from";
    /**
     * Single-tick timer: the 600 ms interval equals the 600 ms duration. In this class it is
     * started by successAnimationEnd after a face match.
     */
    static CountDownTimer countDownTimer = new CountDownTimer(600, 600) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * These flags say which face layout is on screen. setFaceAuthFailText checks mInFaceView
     * first, then mInLayaView, and uses the back-fingerprint face layout only when mBackFaceView
     * alone is set; with none set it does nothing.
     */
    private boolean mInLayaView = false;
    private boolean mInFaceView = false;
    private boolean mBackFaceView = false;
    /**
     * Created in setContentViewBefore only when the flag is 2 and the system fingerprint mask is
     * off; otherwise it stays null.
     */
    private UdFingerprintCtrl mUdCtrl;
    /**
     * Together with mStatusBarColor and mNavigationBarColor, filled by getCurrentColorAndFlags
     * just before the bars are hidden.
     */
    private int oldFlags;
    private int mStatusBarColor;
    private View mView;
    private LinearLayout mOriginView;
    private ContentResolver mContentResolver;
    private boolean lockIsFromProxy;
    private HwImageView mLayaFaceView;
    /**
     * Caller code read from the intent extra, -1 when the extra is absent; the value 4 switches
     * the title to the destroy string and hides the password subtitle.
     */
    private int mInvokeFrom = 0;
    private Consumer initActionBarConsumer;
    /**
     * Each stub is inflated once in initViewStubVisibility. Later calls to setVisibility on the
     * stub are forwarded to its inflated view, which is how a chosen view is shown.
     */
    private ViewStub mFingerViewStub = null;
    private ViewStub mFaceViewStub = null;
    private ViewStub mFaceViewNeoStub = null;
    private ViewStub mLayaViewStub = null;

    private ViewStub pwdViewStub = null;
    private ViewStub mFingerViewNEOStub = null;
    protected BroadcastReceiver mUserSwitched = new UserSwitchedBroadcast();
    private TimeKeeper mPasswdTimeKeeper;
    private TimeKeeper mQuesTimeKeeper;
    private HwErrorTipTextLayout mPwdErrorLayout;
    // Auth view type: 0 = normal, 1 = back fingerprint, 2 = in-screen fingerprint
    private int mAuthViewFlag = 0;
    private int mNavigationBarColor;
    private AnimationDrawable faceDdetectedAnimation;
    private AnimationDrawable faceSuccessAnimation;
    private AnimationDrawable faceFailAnimation;
    private Drawable faceDetectedDrawable;
    private Animation faceDetectedAnimation;
    /**
     * Length in ms of the detected animation (frame count times face_animation_duration), used as
     * the delay before the success or failure step. It stays 0 until an AnimationDrawable sets it,
     * and then those steps are posted with no delay.
     */
    private int detectedTime = 0;
    /**
     * With mFindNewFace, selects the password subtitle text in initPwdViewSubtitle.
     */
    private boolean mFindNewFinger = false;
    private boolean mFindNewFace = false;
    /**
     * Runs 800 ms after the fail animation starts. It re-enables face layout clicks, puts the
     * static face icon back with listener attached, and hides the animated view for whichever face
     * mode is active.
     */
    private void failAnimationEnd(){
        // Created without a Looper argument, so it binds to the looper of the calling thread, here
        // the one running handleFailedAnimation's runnable.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                setFaceLayoutClickable(true);
                if (mInLayaView) {
                    HwImageView faceIv = ViewUtil.findViewById(mView, R.id.strongbox_laya_iv);
                    faceIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_all_info));
                    faceIv.setVisibility(View.VISIBLE);
                    faceIv.setOnClickListener(listener);
                    mLayaFaceView.setVisibility(View.GONE);
                } else if (mInFaceView) {
                    HwImageView faceIv = ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_iv);
                    faceIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_face_all_info));
                    faceIv.setVisibility(View.VISIBLE);
                    faceIv.setOnClickListener(listener);
                    faceIv.setClickable(true);
                    HwImageView faceView = ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_view);
                    faceView.setVisibility(View.GONE);
                }
            }
        }.sendMessageDelayed(Message.obtain(), 800);
    }
    /**
     * A type of 0 selects the no-face-data string and any other value selects the not-matching
     * string, written into the text view of the current face mode.
     */
    private void setFaceAuthFailText(int mFaceAuthFailType) {
        if (!mInLayaView && !mInFaceView && !mBackFaceView ){
            return;
        }
        if (mInFaceView) {
            HwTextView faceTypeTv = ViewUtil.findViewById(mView, R.id.strongbox_info_tv);
            if (faceTypeTv != null) {
                faceTypeTv.setText(mFaceAuthFailType == 0 ? R.string.strongbox_face_state_no_data : R.string.strongbox_face_state_fail);
            }
        } else if (mInLayaView) {
            HwTextView tv = ViewUtil.findViewById(mView, R.id.strongbox_laya_faceview_subtitle);
            if (tv != null) {
                tv.setText(mFaceAuthFailType == 0 ? R.string.strong_box_fg_no_face_retry : R.string.strong_box_fg_not_match_face_retry);
            }
        } else {
            HwTextView faceTypeTv = ViewUtil.findViewById(mView, R.id.strongbox_face_info_neo);
            if (faceTypeTv != null) {
                faceTypeTv.setText(mFaceAuthFailType == 0 ? R.string.strongbox_face_state_no_data : R.string.strongbox_face_state_fail);
            }
        }
    }

    /**
     * Face clicks are re-enabled before the 600 ms timer starts.
     */
    private void successAnimationEnd(){
        setFaceLayoutClickable(true);
        countDownTimer.start();
    }

    /**
     * Sets the detected animation as the view background and derives detectedTime from it. For
     * example, 12 frames with a 40 ms frame duration gives detectedTime = 480 ms.
     */
    private void setDetectedAnimation(HwImageView faceImageView) {
        Drawable drawable = getDrawable(R.drawable.detect_anmiation_complete);
        faceImageView.setBackground(drawable);
        if (drawable instanceof AnimationDrawable) {
            faceDdetectedAnimation = (AnimationDrawable) drawable;
            faceDdetectedAnimation.start();
            int frameNumbers = faceDdetectedAnimation.getNumberOfFrames();
            detectedTime = frameNumbers * getResources().getInteger(R.integer.face_animation_duration);
        }
    }

    /**
     * detectedTime is read now, when the runnable is posted, so the fail text, fail animation and
     * 800 ms restore wait for the detected animation to play out.
     */
    private void handleFailedAnimation(HwImageView faceImageView,int  mFaceAuthFailType){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setFaceAuthFailText(mFaceAuthFailType);
                startFailedAnimation(faceImageView);
                failAnimationEnd();
            }
        }, detectedTime);
    }

    /**
     * After detectedTime ms, plays the success animation and starts the timer. It disables the
     * face screen's password button so it can't be pressed while delayJumpAfterAuthOk runs with
     * mFaceLossKeyHit.
     */
    private void handleSucceedAnimation(HwImageView faceView,String mFaceLossKeyHit){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startSuccessedAnimation(faceView);
                successAnimationEnd();
                HwButton strongboxFacePasswdBtn = ViewUtil.findViewById(mView, R.id.strongbox_face_login_by_passwd_btn);
                if (strongboxFacePasswdBtn != null) {
                    strongboxFacePasswdBtn.setEnabled(false);
                }
                delayJumpAfterAuthOk(mFaceLossKeyHit);
            }
        }, detectedTime);
    }


    private void startSuccessedAnimation(HwImageView faceImageView) {
        Drawable drawable = getDrawable(R.drawable.detect_anmiation_success);
        faceImageView.setBackground(drawable);
        if (drawable instanceof AnimationDrawable) {
            faceSuccessAnimation = (AnimationDrawable) drawable;
            faceSuccessAnimation.start();
        }
    }

    /**
     * The fail drawable replaces the detected drawable as the view background.
     */
    private void startFailedAnimation(HwImageView faceImageView) {
        Drawable drawable = getDrawable(R.drawable.detect_anmiation_fail);
        faceImageView.setBackground(drawable);
        if (drawable instanceof AnimationDrawable) {
            faceFailAnimation = (AnimationDrawable) drawable;
            faceFailAnimation.start();
            // The frame count comes from faceDdetectedAnimation, so this step relies on
            // setDetectedAnimation having stored it earlier.
            int frameNumbers = faceDdetectedAnimation.getNumberOfFrames();
            detectedTime = frameNumbers * getResources().getInteger(R.integer.face_animation_duration);
        }
    }

    @Override
    public void onBlurFinish(Bitmap blurBitmap) {
        // The blur result arrives after windowBlur.start(), so it is applied only while the
        // activity still has a base context and a window and is not finishing.
        if (mActivity.getBaseContext() != null && mActivity.getWindow() != null && !isFinishing()) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(200);
            if (mOriginView != null) {
                mOriginView.setBackground(new BitmapDrawable(getResources(), blurBitmap));
            }
        }
    }

    @Override
    public Bitmap getBaseBitmap() {
        // Supplies the screenshot that WindowBlur uses as its base bitmap.
        Bitmap shotBitmap = BlurUtils.screenShotBitmap(getContext(),
                0,
                159999, 0.25f, null);
        return shotBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Consumer consumer) {
        // Assigned before super.onCreate so the resolver is already set for anything
        // super.onCreate triggers.
        this.mContentResolver = AppManager.getInstance().getApplicationContext().getContentResolver();
        super.onCreate(savedInstanceState, consumer);
    }

    @Override
    protected void setContentViewBefore(Bundle savedInstanceState) {
        // Read first because it decides below whether mUdCtrl is created, and later which stub
        // initStubView reveals.
        mAuthViewFlag = FingerprintAuth.getInstance().getAuthViewFlag();
        // A box state of 0 initialises the current box; any other state instead clears the bound
        // account through the password-check path.
        if (StrongBoxManager.getInstance().getBoxState() == 0) {
            FilesLogger.i(TAG, "onCreate initCurrBox");
            StrongBoxManager.getInstance().initCurrBox();
        } else {
            StrongBoxManager.getInstance().clearBindAccountWithCheckPwd();
        }
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.intent.action.USER_SWITCHED");
        // Exported so that the system USER_SWITCHED broadcast reaches mUserSwitched.
        mActivity.registerReceiver(mUserSwitched, intent, Context.RECEIVER_EXPORTED);
        mPasswdTimeKeeper = StrongBoxManager.getInstance().getPasswdTimeKeeper();
        // Observers are attached only when the manager returns a time keeper; when
        // mPasswdTimeKeeper is null, initPwdViewSubtitle skips the remaining-chance check.
        if (mPasswdTimeKeeper != null) {
            mPasswdTimeKeeper.registerObserver(mPassTimeObserver);
        }
        mQuesTimeKeeper = StrongBoxManager.getInstance().getQuesTimeKeeper();
        if (mQuesTimeKeeper != null) {
            mQuesTimeKeeper.registerObserver(mQuesTimeObserver);
        }
        // Defaults apply when the extras are missing: -1 for the caller code and false for the
        // proxy flag.
        mInvokeFrom = getValueFromIntent(INTENT_KEY_FROM, -1);
        lockIsFromProxy = getValueFromIntent(INTENT_LOCKISFROMPROXY, false);
        FilesLogger.i(TAG, "onCreate mInvokeFrom = " + mInvokeFrom);
        // Same condition as the second branch of isNeedHideActionBar.
        if (mAuthViewFlag == 2 && !BindBoxUtil.isIsOpenSysFpMask()) {
            mUdCtrl = new UdFingerprintCtrl(mActivity);
        }
    }


    /**
     * The stubs are looked up before initViewStubVisibility inflates them, because an inflated
     * ViewStub leaves the hierarchy. A flag other than 0, 1 or 2 leaves every view hidden.
     */
    private void initStubView() {
        mFaceViewStub = ViewUtil.findViewById(mView, R.id.strongbox_face_auth_view_id);
        pwdViewStub = ViewUtil.findViewById(mView, R.id.strongbox_verify_pass_view_id);
        mFingerViewStub = ViewUtil.findViewById(mView, R.id.strongbox_fingerprint_auth_view_id);
        mFingerViewNEOStub = ViewUtil.findViewById(mView, R.id.strongbox_fingerprint_auth_view_id_neo);
        mFaceViewNeoStub = ViewUtil.findViewById(mView, R.id.strongbox_face_auth_view_id_neo);
        mLayaViewStub = ViewUtil.findViewById(mView, R.id.strongbox_laya_auth_view);
        initViewStubVisibility();
        switch (mAuthViewFlag) {
            case 0:
                normalFingerprint();
                break;
            case 1:
                backFingerprint();
                break;
            case 2:
                inScreenFingerprint();
                break;
            default:
                break;
        }
    }

    /**
     * The observer is registered before start() so that onBlurFinish receives the result, and the
     * layer view gets the mask color before blurring begins.
     */
    private void procWindowBlur() {
        WindowBlur windowBlur = new WindowBlur(getContext());
        windowBlur.setOnBlurObserver(this);
        windowBlur.setBlurRadius(20);
        initLayerView(windowBlur.getMaskColor());
        windowBlur.start();
    }

    /**
     * Priority is face, then fingerprint, then password.
     */
    private void normalFingerprint() {
        if (isSupportFace()) {
            mFaceViewStub.setVisibility(View.VISIBLE);
            initFaceAuthView();
        } else if (isSupportFingerprint()) {
            mFingerViewStub.setVisibility(View.VISIBLE);
            initFingerprintAuthView();
        } else {
            pwdViewStub.setVisibility(View.VISIBLE);
            initVerifyPassView();
        }
    }

    /**
     * With the system fingerprint mask on, this follows the same order as normalFingerprint. With
     * it off, the laya fingerprint view is preferred over face.
     */
    private void inScreenFingerprint() {
        if (BindBoxUtil.isIsOpenSysFpMask()) {
            if (isSupportFace()) {
                mFaceViewStub.setVisibility(View.VISIBLE);
                initFaceAuthView();
            } else if (isSupportFingerprint()) {
                mFingerViewStub.setVisibility(View.VISIBLE);
                initFingerprintAuthView();
            } else {
                pwdViewStub.setVisibility(View.VISIBLE);
                initVerifyPassView();
            }
        } else {
            if (isSupportFingerprint()) {
                mLayaViewStub.setVisibility(View.VISIBLE);
                initLayaFingerprintAuthView();
            } else if (isSupportFace()) {
                mFaceViewStub.setVisibility(View.VISIBLE);
                initFaceAuthView();
            } else {
                pwdViewStub.setVisibility(View.VISIBLE);
                initVerifyPassView();
            }
        }
    }

    /**
     * Loads the static face icon and the detecting animation used by the face views.
     */
    private void initAnimationParms() {
        faceDetectedDrawable = getDrawable(R.drawable.ic_face_all_info);
        faceDetectedAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.ic_face_detecting_anim);
    }

    /**
     * Both face and fingerprint give the neo face view; face only gives the standard face view;
     * fingerprint only gives the neo fingerprint view; neither gives password.
     */
    private void backFingerprint() {
        if (isSupportFace()) {
            if (isSupportFingerprint()) {
                mFaceViewNeoStub.setVisibility(View.VISIBLE);
                initBackFaceAuthView();
            } else {
                mFaceViewStub.setVisibility(View.VISIBLE);
                initFaceAuthView();
            }
        } else if (isSupportFingerprint()) {
            mFingerViewNEOStub.setVisibility(View.VISIBLE);
            initBackFingerprintAuthView();
        } else {
            pwdViewStub.setVisibility(View.VISIBLE);
            initVerifyPassView();
        }
    }

    /**
     * Every present stub is inflated and then hidden, so exactly one is revealed afterwards. A
     * second inflate of the same stub would throw, so this runs once per view.
     */
    private void initViewStubVisibility() {
        if (mLayaViewStub != null) {
            mLayaViewStub.inflate();
            setViewStubVisibilityGone(mLayaViewStub);
        }
        if (mFingerViewNEOStub != null) {
            mFingerViewNEOStub.inflate();
            setViewStubVisibilityGone(mFingerViewNEOStub);
        }
        if (mFaceViewNeoStub != null) {
            mFaceViewNeoStub.inflate();
            setViewStubVisibilityGone(mFaceViewNeoStub);
        }
        if (pwdViewStub != null) {
            pwdViewStub.inflate();
            // Looked up right after inflation, because the error layout exists only once the
            // password layout has been inflated.
            mPwdErrorLayout = ViewUtil.findViewById(mView, R.id.strongbox_virify_pass_layout);
            setViewStubVisibilityGone(pwdViewStub);
        }
        if (mFingerViewStub != null) {
            mFingerViewStub.inflate();
            setViewStubVisibilityGone(mFingerViewStub);
        }

        if (mFaceViewStub != null) {
            mFaceViewStub.inflate();
            setViewStubVisibilityGone(mFaceViewStub);
        }
    }


    /**
     * Same title rule as initActionBar: the destroy string for caller 4, otherwise the current box
     * title, or the default strongbox title when that title is empty.
     */
    private void initPwdViewActionBar() {
        super.initActionBar();
        if (mInvokeFrom == 4) {
            setActionBarTitle(R.string.strongbox_destroy);
        } else {
            String boxTitle = StrongBoxUtil.getCurrentBoxTitle();
            if (!boxTitle.isEmpty()){
                setActionBarTitle(boxTitle);
            }else{
                setActionBarTitle(R.string.category_strongbox_title);
            }
        }
    }

    /**
     * Newly enrolled biometrics change the wording: both finger and face give the combined
     * message, otherwise the face or finger message, and otherwise the plain password prompt.
     */
    private void initPwdViewSubtitle() {
        HwTextView pwdSubTitleView = ViewUtil.findViewById(mView, R.id.strongbox_use_pwd_subtitle);
        if (pwdSubTitleView == null) {
            return;
        }
        if (mFindNewFinger && mFindNewFace){
            pwdSubTitleView.setText(R.string.box_new_biometric_verify_mdg);
        } else if (mFindNewFace) {
            pwdSubTitleView.setText(R.string.box_new_face_verify_mdg);
        } else if (mFindNewFinger) {
            pwdSubTitleView.setText(R.string.box_new_finger_verify_mdg);
        } else {
            pwdSubTitleView.setText(R.string.strong_box_fg_use_pwd_entry);
        }
        // When a time keeper is present and its remaining chances are 0 or fewer, for example 0
        // after repeated wrong passwords, the subtitle is hidden and the caller-4 check is
        // skipped.
        int remainTimes = 0;
        if (mPasswdTimeKeeper != null) {
            remainTimes = mPasswdTimeKeeper.getRemainingChance();
            if (remainTimes <= 0) {
                pwdSubTitleView.setVisibility(View.GONE);
                return;
            }
        }
        if (mInvokeFrom == 4) {
            pwdSubTitleView.setVisibility(View.GONE);
        } else {
            pwdSubTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In the fingerprint-led modes the bars are hidden after their current state is saved.
     * Otherwise the consumer runs and the title follows the destroy, box-title or default rule.
     */
    @Override
    public void initActionBar() {
        if (isNeedHideActionBar()) {
            getCurrentColorAndFlags();
            setBarHidden();
        } else {
            runConsumer(initActionBarConsumer);
            if (mInvokeFrom == 4) {
                setActionBarTitle(R.string.strongbox_destroy);
            } else {
                String boxTitle = StrongBoxUtil.getCurrentBoxTitle();
                if(!boxTitle.isEmpty()) {
                    setActionBarTitle(boxTitle);
                } else {
                    setActionBarTitle(R.string.category_strongbox_title);
                }
            }
        }
    }

    /**
     * True for back fingerprint, or in-screen without the system mask, and only when fingerprint
     * is supported. For example, flag 2 with the mask on gives false.
     */
    private boolean isNeedHideActionBar() {
        return (mAuthViewFlag == 1
            || (mAuthViewFlag == 2 && !BindBoxUtil.isIsOpenSysFpMask()))
            && isSupportFingerprint();
    }

    /**
     * When there is no window, the saved values are left unchanged (0 unless set earlier).
     */
    private void getCurrentColorAndFlags() {
        Window window = mActivity.getWindow();
        if(window != null) {
            oldFlags = window.getDecorView().getSystemUiVisibility();
            mStatusBarColor = window.getStatusBarColor();
            mNavigationBarColor = window.getNavigationBarColor();
        }
    }

    /**
     * Null-tolerant, because initViewStubVisibility may pass stubs whose ids were not found.
     */
    private void setViewStubVisibilityGone(ViewStub viewStub) {
        if(viewStub != null) {
            viewStub.setVisibility(View.GONE);
        }
    }
}
