/*
 * Runs the strong box unlock screen, letting the user verify with a password, fingerprint or face,
 * and swapping between view stubs for each mode. Password check results come in through a UI
 * handler. On success it hides the keyboard, refreshes bound face or finger IDs when new ones were
 * found, checks version compatibility, stores the password and logs into the current box. On
 * failure it hands off to the error path. Two TimeKeeper observers follow the lockouts, and a
 * single-hand-mode observer drops the in-screen fingerprint view, falling back to face or
 * password. A user-switch broadcast closes every activity.
 */
package com.hihonor.honorcloud.view.common.mine;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.bitmap.WindowBlur;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.FaceIDAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.honorcloud.presenter.strongbox.logic.UdFingerprintCtrl;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxBaseActivity;
import com.hihonor.honorcloud.view.widget.strongbox.HnSingleEditLengthWatcher;
import com.hihonor.timekeeper.TimeKeeper;
import com.hihonor.timekeeper.TimeObserver;
import lockout.LockoutTime;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import java.util.function.Consumer;

/**
 * Shared unlock logic for both a fragment proxy host and an activity host; the tip view and action
 * bar callbacks are injected through setters instead of being built here.
 */
public class StrongBoxVerifyPassWithFingerCommon extends StrongBoxBaseCommon implements WindowBlur.OnBlurObserver {
    private static final int BACK_FINGERPRINT = 1;
    private static final int IN_SCREEN_FINGERPRINT = 2;
    private static final int NORMAL_FINGERPRINT = 0;
    protected static final int CANCEL_EXIST_DIALOG = 0;
    public static final int DELAY_MILLIS = 500;
    private static final int FROM_FINGER_OR_FACE_SETTING = 2;
    private static final int FROM_MAIN_VIEW = 0;
    private static final int FROM_RESET_BOX = 3;
    private static final int FROM_SCREEN_OFF = 1;
    private static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";
    private static final int NAVIGATIONBAR_IS_MIN_DEFAULT = 0;
    private static final int REQUEST_CODE_FORGEET_PASS = 256;
    private static final int REQ_CHOOSE_BOX = 4;
    private static final int REQ_CHOOSE_PATH = 5;
    protected static final int SUCCESS_EXIST_DIALOG = 1;
    private static final int WHAT_CHECK_PASSWORD_RESULT = 1;
    private static final int WHAT_DELAY_SHOW_INPUT_MANAGER = 0;
    /**
     * Both callbacks are empty, so running it only marks a 600 ms span with a single tick; as a
     * static field, one instance is shared by every screen of this class.
     */
    static CountDownTimer countDownTimer = new CountDownTimer(600, 600) {
        @Override
        public void onTick(long l) {
        }
        @Override
        public void onFinish() {
        }
    };
    private LinearLayout buttonStyle;
    private HnSingleEditLengthWatcher editLengthWatcher;
    private AnimationDrawable faceDdetectedAnimation;
    private Animation faceDetectedAnimation;
    private Drawable faceDetectedDrawable;
    private boolean isLogin;
    private HwTextView layaFpInfo;
    private HwTextView layaFpTitle;
    private HwImageView layaFpView;
    private boolean lockIsFromProxy;
    private HwButton mConfirmButon;
    private int mCurrentDetector;
    private int mDelayMessageCheckNum;
    // 密码编辑框布局
    private HnListCardLayout mEditTextListCardLayout;
    private boolean mIsPaused;
    private LinearLayout mLayaFaceContainer;
    private HwImageView mLayaFaceView;
    private int mNavigationBarColor;
    private HwImageView mNormalFaceView;
    private LinearLayout mOriginView;
    private TimeKeeper mPasswdTimeKeeper;
    private HwEditText mPwdEdit;
    private HwErrorTipTextLayout mPwdErrorLayout;
    // 锁定
    private HwButton mPwdLock;
    private TimeKeeper mQuesTimeKeeper;
    // 用户查看密码
    private HwImageButton mShowPwd;
    private RelativeLayout mShowPwdLayout;
    private int mStatusBarColor;
    // 取消
    private HwButton mSwitchButton;
    // 密码验证页层
    private HwColumnLinearLayout mVerifyPassContainer;

    private View mView;
    private int oldFlags;
    private int mSystemFlags = 1280;
    private boolean mInFingerView = false;
    private boolean mInLayaView = false;
    private boolean mInFaceView = false;
    private boolean mBackFingerView = false;
    private boolean mBackFaceView = false;
    private boolean mShowOrHide = false;
    /**
     * Starts at 0, the same value as FROM_MAIN_VIEW.
     */
    private int mInvokeFrom = 0;
    private boolean mIsShownBackFingerView = false;
    private ViewStub mFingerViewStub = null;
    private ViewStub mFaceViewStub = null;
    private ViewStub mFaceViewNeoStub = null;
    private ViewStub mLayaViewStub = null;
    private String mCurActBarTitle = "";

    private Animation.AnimationListener detectedSucceededAnimListener;
    private Animation.AnimationListener detectedFailedAnimListener;

    /**
     * Set by the UI handler only when a password check passes and the keyboard could be hidden;
     * mPassTimeObserver reads it to decide whether to clear the lock view, then resets it.
     */
    private boolean isCheckOK = false;

    private HnDialogInterface mUnCompatibleDialog;

    private ViewStub pwdViewStub = null;
    private boolean mFaceLimitInFace = false;
    private boolean mFingerLimitInFace = false;
    private ViewStub mFingerViewNEOStub = null;
    /**
     * A fresh receiver per instance, so each screen registers and unregisters its own.
     */
    protected BroadcastReceiver mUserSwitched = new UserSwitchedBroadcast();
    private int mAuthViewFlag = 0;
    private int authFromFlag = -1;

    private AnimationDrawable faceSuccessAnimation;
    private AnimationDrawable faceFailAnimation;

    /**
     * Taken once at construction; other code also calls FaceIDAuth.getInstance() directly and
     * relies on both referring to the same object.
     */
    FaceIDAuth mFaceIDAuthManager = FaceIDAuth.getInstance();
    private String mAuthOkPwd = null;
    private UdFingerprintCtrl mUdCtrl;

    private int detectedTime = 0;
    private boolean isInitFaceDdetectedAnimation = false;
    private boolean mFindNewFinger = false;
    private boolean mFindNewFace = false;

    private Consumer getTipViewConsumer;
    private Consumer initActionBarConsumer;

    private ContentResolver mContentResolver;

    /**
     * A Handler built with no looper binds to the constructing thread, so the work is posted back
     * through runOnUiThread before views are touched.
     */
    private ContentObserver mSingleHandModeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only reacts when single-hand mode is on and the in-screen fingerprint view
                    // is showing; in any other mode the change is ignored.
                    if (HiDiskCommonUtil.isInSingleHandMode(mActivity) && mInLayaView) {
                        forbidInScreenFinger();
                    }
                }
            });
        }
    };

    /**
     * Watches the security-question lockout.
     */
    private final TimeObserver mQuesTimeObserver = new TimeObserver() {
        @Override
        public void onTimeFinish() {
            // The switch button comes back only while the password keeper still has chances left,
            // so ending the question lockout does not unlock a fully used password budget.
            if (mPasswdTimeKeeper != null && mPasswdTimeKeeper.getRemainingChance() > 0
                    && mSwitchButton != null) {
                mSwitchButton.setEnabled(true);
            }
        }

        @Override
        public void onTimeTick(LockoutTime info) {
        }
    };

    private final TimeObserver mPassTimeObserver = new TimeObserver() {
        @Override
        public void onTimeFinish() {
            FilesLogger.i(TAG, "isCheckOK:" + isCheckOK);
            // After a successful check the lock view is left alone so the box can open without it
            // flashing away first.
            if (!isCheckOK) {
                hideLockView();
            }
            // Reset here so the next lockout starts from a failed state.
            isCheckOK = false;
        }

        @Override
        public void onTimeTick(LockoutTime info) {
            // Each tick rewrites the lock button text and shows the lock view again, keeping it
            // visible for the whole lockout.
            if (info != null && mPwdLock != null) {
                String lockTimeText;
                // Hours fold into minutes and seconds are dropped: 1 h 5 min becomes "65 minutes",
                // and 2 min 30 s shows as "2 minutes".
                if (info.getHours() > 0) {
                    int minutes = info.getHours() * 60 + info.getMinutes();
                    lockTimeText = getResources()
                        .getQuantityString(R.plurals.strongbox_lock_time_minute, minutes, Integer.valueOf(minutes));
                } else if (info.getMinutes() > 0) {
                    lockTimeText = getResources()
                        .getQuantityString(R.plurals.strongbox_lock_time_minute, info.getMinutes(),
                            Integer.valueOf(info.getMinutes()));
                } else if (info.getSeconds() > 0) {
                    lockTimeText = getResources()
                        .getQuantityString(R.plurals.strongbox_lock_time_second, info.getSeconds(),
                            Integer.valueOf(info.getSeconds()));
                } else {
                    // At zero time the empty text is skipped below, so the button keeps its last
                    // label while showLockView still runs.
                    lockTimeText = "";
                }
                if (!TextUtils.isEmpty(lockTimeText)) {
                    mPwdLock.setText(lockTimeText);
                }
                showLockView();
            }
        }
    };

    /**
     * Swaps the in-screen fingerprint icon on press and release, but only when neither the face
     * nor the fingerprint lockout is counting down.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (mFaceIDAuthManager.getRemainTime() <= 0
                    && FingerprintAuth.getInstance().getLimitRemainSecs() <= 0) {
                // Sets the spoken label and announces it, so accessibility users hear the button
                // on every touch while it is active.
                view.setContentDescription(getResources().getString(R.string.fingerprint_button));
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On release, the icon follows the current hint text: the prompt to use the
                    // sensor gives the touch icon, the success text gives the success icon, and
                    // anything else gives the white management icon.
                    if (TextUtils.equals(layaFpInfo.getText(),
                            getResources().getString(R.string.strong_box_fg_use_finger_sensor))) {
                        layaFpViewDawableChanger(true, R.drawable.ic_applock_touchid_ic_day);
                    } else if (TextUtils.equals(layaFpInfo.getText(),
                            getResources().getString(R.string.strong_box_fp_verify_success))) {
                        layaFpViewDawableChanger(false, R.drawable.hidisk_fp_success);
                    } else {
                        layaFpViewDawableChanger(true, R.drawable.ic_fp_management_white);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && FingerprintAuth.getInstance().getLimitRemainSecs() <= 0) {
                    layaFpViewDawableChanger(true, R.drawable.ic_fp_management_white);
                }
            }
            // Returning false leaves the event unconsumed, so click handling on the same view
            // still runs.
            return false;
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Rapid repeated taps are dropped before any branch runs.
            if (BaseCommonUtil.isFastClick()) {
                return;
            }
            int viewId = view.getId();
            if (viewId == R.id.strongbox_verify_pass_btn) {
                // A box state of 0 blocks password submission entirely.
                if (StrongBoxManager.getInstance().getBoxState() == 0) {
                    return;
                }
                onVerifyPassBtn();
            } else if (viewId == R.id.forget_pass_container) {
                dealStrongboxForgetPass();
            } else if (viewId == R.id.strongbox_face_login_by_passwd_btn) {
                // The password view only opens from the face button while the face view is active,
                // and from the fingerprint button while the fingerprint view is active.
                if (mInFaceView) {
                    initVerifyPassView();
                }
            } else if (viewId == R.id.strongbox_login_by_passwd_btn) {
                if (mInFingerView) {
                    initVerifyPassView();
                }
            } else if (isClickLaYaOrNeoUsePasswd(viewId)) {
                clickNeoByPwd();
            } else if (viewId == R.id.strongbox_login_by_passwd_neo_face) {
                clickNeoLoginByPass();
            } else if (isClickLoginCancel(viewId)) {
                switchNextActionByFrom();
            } else if (viewId == R.id.strongbox_switch_box_btn) {
                handleSwitchCancelClick();
            } else if (isClickScreenAuthFace(viewId)) {
                clickScreenAuthFace();
            }
        }
    };

    private boolean isNeedRequestFocus = true;

    /**
     * Message 0 focuses the password field after a delay; message 1 carries a check result in arg1
     * (greater than 0 means passed) and the entered password in obj.
     */
    Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_DELAY_SHOW_INPUT_MANAGER) {
                editRequestFocus();
            } else if (msg.what == WHAT_CHECK_PASSWORD_RESULT) {
                boolean checkResult = msg.arg1 > 0 ? true : false;
                String pwd = (String) msg.obj;
                // A passed check with a null password goes to the error path as well.
                if (checkResult && pwd != null) {
                    boolean isCompatible = StrongBoxManager.getInstance().isCompatibleVersion();

                    InputMethodManager imm = (InputMethodManager) mActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // isCheckOK stays false if the input method service or the edit field is
                    // missing, so the lockout observer will still hide the lock view.
                    if (imm != null && mPwdEdit != null) {
                        imm.hideSoftInputFromWindow(mPwdEdit.getWindowToken(), 0);
                        isCheckOK = true;
                    }

                    // Face and finger IDs found as new during this session are bound to the box
                    // only after the password proves the owner.
                    if (mFindNewFace) {
                        FaceIDAuth.getInstance().updateBoxBindFaceIds();
                    }

                    if (mFindNewFinger) {
                        FingerprintAuth.getInstance().updateBoxBindFingerIds();
                    }

                    // On an incompatible version the dialog is shown and nothing further happens:
                    // the password is not stored, login is skipped and the error count is kept.
                    if (!isCompatible) {
                        showUncompatibleDialog();
                        return;
                    }
                    StrongBoxOject box = StrongBoxManager.getInstance().getCurrBoxObject();
                    if (box != null) {
                        // The password is written under the box's folder name before login, so it
                        // is in place when the box opens.
                        BindBoxUtil.getInstance().wirtePwdOrBoxIdToFile(box.getBoxFolderName(), pwd);
                    }
                    // 打开保险箱
                    StrongBoxManager.getInstance().loginCurrBox(pwd);
                    // The error count is cleared only after a login call, never on an incompatible
                    // or failed check.
                    resetErrorCount();
                } else {
                    procPassError();
                }
            }
            // Passed to the base handler for every message, including the two handled above.
            super.handleMessage(msg);
        }
    };

    /**
     * One countdown object each for the fingerprint lockout, the face lockout and the face view
     * timer, reused across mode switches.
     */
    private FingerprintAuthLimitCountdown mFingerprintLimitCountdown = new FingerprintAuthLimitCountdown();
    private FaceAuthLimitCountdown mFaceLimitCountdown = new FaceAuthLimitCountdown();
    private FaceViewCountDown mFaceViewCountDown = new FaceViewCountDown();

    public StrongBoxVerifyPassWithFingerCommon(StrongBoxBaseFragmentProxy fragmentProxy, String clzName) {
        super(fragmentProxy, clzName);
    }

    public StrongBoxVerifyPassWithFingerCommon(StrongBoxBaseActivity activity, String clzName) {
        super(activity, clzName);
    }

    /**
     * Stored only; a null here means no consumer is set.
     */
    public void setGetTipViewConsumer(Consumer getTipViewConsumer) {
        this.getTipViewConsumer = getTipViewConsumer;
    }

    public void setInitActionBarConsumer(Consumer initActionBarConsumer) {
        this.initActionBarConsumer = initActionBarConsumer;
    }

    /**
     * Leaves the in-screen fingerprint mode: hides the Laya stub, stops fingerprint auth, restores
     * the saved bar flags and colors, then shows the face view if the device supports it and the
     * stub exists, or the password view otherwise.
     */
    private void forbidInScreenFinger() {
        setViewStubVisibilityGone(mLayaViewStub);

        // Fingerprint teardown runs only if a fingerprint or Laya view was active; mInLayaView is
        // cleared below in every case.
        if (mInFingerView || mInLayaView) {
            mInFingerView = false;
            mBackFingerView = false;
            View fpView = mActivity.findViewById(R.id.strongbox_fingerprint_auth_layout_id);
            if (fpView != null) {
                fpView.setVisibility(View.GONE);
            }
            // Auth is aborted before it is closed, and the limit countdown is stopped so it cannot
            // refresh the hidden view.
            FingerprintAuth.getInstance().abortAuth();
            FingerprintAuth.getInstance().closeAuth();
            mFingerprintLimitCountdown.stop();
        }
        mInLayaView = false;
        // Restores the flags and colors captured earlier, undoing the bar changes made for the
        // full-screen fingerprint view.
        setCurrentColorAndFlags(oldFlags, mStatusBarColor, mNavigationBarColor);
        if (isSupportFace() && mFaceViewStub != null) {
            // Any running face auth is cancelled before the face view starts it again, so two
            // sessions never overlap.
            FaceIDAuth.getInstance().cancelAuth();
            mFaceViewStub.setVisibility(View.VISIBLE);
            if (mOriginView != null) {
                mOriginView.setVisibility(View.GONE);
            }
            // Bar flags are cleared before the face view is built and its info and resume state
            // are refreshed, in that order.
            clearBarFlags();
            initFaceAuthView();
            refreshFaceInfo();
            procFaceAuthResumeUI();
        } else {
            initVerifyPassView();
        }
    }

    /**
     * Static, so the receiver holds no reference to the screen that registered it.
     */
    private static class UserSwitchedBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // Intents with no action are ignored; only the user-switched action closes every
            // activity through AppManager.
            if (intentAction == null) {
                return;
            }
            if ("android.intent.action.USER_SWITCHED".equals(intentAction)) {
                AppManager.getInstance().finishAllAct();
            }
        }
    }
}
