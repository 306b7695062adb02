/*
 * Drives the unlock screen of a strong box. It picks a password, side or back fingerprint,
 * under-screen ("laya") or face view, reacts to auth events delivered as Handler messages, runs
 * lockout countdowns, and on success either logs into the box or returns the password as the
 * activity result. onInitData reads the auth view flag, box state, lock stores and invokeFrom,
 * then onViewCreated inflates every ViewStub, hides it and shows the one chosen by authViewFlag.
 * The mode flags fingerprintMode, faceMode, faceNeoMode and faceLayaMode record which view is live
 * and gate most handlers; showPasswordView clears them through stopAllAuth. Each runTask call
 * pairs an activity-based lambda with a fragment-proxy lambda, and onStopWith undoes the receiver,
 * observer and content-observer registrations made in onInitData, onViewCreated and
 * hideActionBarAndObserve.
 */
package app.strongbox.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.inter.ThreeConsumer;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.bitmap.WindowBlur;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.widget.ShockImageView;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxVerifyPassWithFingerFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.SelectBoxOrPathActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxBaseActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxVerifyQuesActivity;
import com.hihonor.honorcloud.view.common.mine.StrongBoxBaseCommon;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.timekeeper.TimeObserver;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import strongbox.FaceIdAuth;
import strongbox.StrongBoxManager;
import strongbox.UdFingerprintController;
import app.common3.BaseCommonUtil;
import app.strongbox.account.BindBoxManager;
import storage.PendingState;
import storage.StrongBox;
import app.strongbox.view2.StrongBoxUtil;
import app.ui2.LayoutUtils;
import app.common.CommonUtil;
import event.EventDispatcher;
import app.file3.CommonFileHelper;
import app.bitmap.BlurUtils;
import app.strongbox.view.DismissClickListener;
import app.strongbox.view.ShowPasswordListener;
import lockout.BoxObservable;
import lockout.LockoutTime;
import app.log3.FileLog;
import app.filemodel.BusinessStateInfo;
import app.filemodel.FileItemBase;
import app.filemodel.PinnedFileItem;
import app.fragment.factory.FragmentFactory;
import app.permission.PermissionAuthHolder;
import app.res3.AnimRes;
import app.res3.ColorIds;
import app.res3.DimenRes;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.config.AppState;
import app.view.ViewUtil;
import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.thread2.PathQueryTask;
import app.strongbox.ui2.LengthLimitWatcher;

/**
 * Implements OnBlurObserver so applyBlurBackground can pass itself to WindowBlur: getBaseBitmap
 * supplies the screenshot to blur and onBlurFinish receives the blurred result for overlayView.
 */
public class StrongBoxVerifyView extends StrongBoxBaseCommon implements WindowBlur.OnBlurObserver {
    private static final String TAG = "StrongBoxVerifyView";

    /**
     * Result-intent extra key under which finishWithPassword, finishWithVerifiedPassword and
     * buildResultIntent return the verified password to the caller.
     */
    private static final String EXTRA_PASSWORD = "passwd";

    /**
     * invokeFrom value for the destroy flow: titles switch to the destroy strings, the
     * forgot-password link and password subtitle are hidden, the switch button is relabelled
     * Cancel and handleSwitchBox just finishes.
     */
    private static final int INVOKE_FROM_DESTROY = 4;

    /**
     * Delay before the soft keyboard is shown, and also the delay of the what-0 message that
     * refocuses the password field after a selector returns.
     */
    private static final int PASSWORD_INPUT_DELAY_TIME = 500;

    /**
     * finishVerifyDelayed waits this long after a face success (lastResult 1) so the success
     * animation can be seen before the screen closes.
     */
    private static final int PASSWORD_LOGIN_DELAY_TIME = 400;

    /**
     * Default wait in finishVerifyDelayed; under-screen fingerprint success (authViewFlag 2,
     * lastResult 0) uses no wait at all.
     */
    private static final int PASSWORD_TASK_DELAY_TIME = 300;

    /**
     * showFaceIdleIcon waits this long before swapping the failed face animation back to the idle,
     * clickable face icon.
     */
    private static final int FACE_VIEW_WAITING_TIME = 800;

    /**
     * Request code for the forgot-password question page opened through startVerifyWithTask;
     * onActivityResultWith forwards an OK result for most invokeFrom values and refocuses the
     * password on cancel.
     */
    private static final int SELECTOR_REQUEST_CODE = 256;

    /**
     * faceState values are written by the face handlers and read by FaceViewAnimationListener when
     * a detecting pass ends, to decide whether to loop, play fail, play success or show the
     * disabled icon.
     */
    private static final int FACE_STATE_AUTHING = 1;

    private static final int FACE_STATE_SUCCESS = 2;

    private static final int FACE_STATE_FAIL = 3;

    private static final int FACE_STATE_FORBIDDEN = 4;

    /**
     * Both tick interval and total length of blockTimer, so it fires a single tick before
     * finishing.
     */
    private static final int TIMER_COUNTDOWN_INTERVAL = 600;

    /**
     * Static, so one timer is shared by every instance; both callbacks are empty and startFadeIn
     * is the only caller of start.
     */
    public static CountDownTimer blockTimer =
            new CountDownTimer(TIMER_COUNTDOWN_INTERVAL, TIMER_COUNTDOWN_INTERVAL) {
                @Override
                public void onFinish() {
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            };

    /**
     * Incremented on every pause and on every failed handleVerifyResult call.
     */
    public int pauseCount;

    /**
     * True between onPauseWith and onResumeWith; auth message handlers and all three countdown
     * handlers drop their work while it is set.
     */
    public boolean paused;

    /**
     * Holds the open-fail dialog from showOpenFailDialog so dismissDialog can close it in
     * onStopWith and clear the reference.
     */
    public HnDialogInterface dialog;

    /**
     * Password error store from getPasswdStore; its remaining chances decide whether biometrics
     * may be offered, whether the switch button is enabled and whether the input is locked.
     */
    public BoxObservable primaryLock;

    /**
     * Security-question error store; only its lockout end matters here, through
     * secondaryTimeObserver.
     */
    public BoxObservable secondaryLock;

    /**
     * Enables the verify button from the input length; lockPasswordInput suppresses it and
     * resetVerifyViews releases it, so typing cannot re-enable the button during a lockout.
     */
    public LengthLimitWatcher inputStateWatcher;

    public LinearLayout bottomLayout;

    public HwTextView fingerprintTitle;

    public HwTextView fingerprintInfo;

    public HwImageView fingerprintImage;

    public HwImageView faceView;

    public HwImageView faceImage;

    public LinearLayout faceContainer;

    /**
     * Created in onInitData only when authViewFlag is 2 and binding is not disabled, so it is null
     * outside the under-screen layout; its sensor position decides the laya button and title
     * layout.
     */
    public UdFingerprintController fingerprintHelper;

    /**
     * Full-size layer inserted behind the content by addBlurOverlay; onBlurFinish sets the blurred
     * screenshot as its background and it is hidden when the password view takes over.
     */
    public LinearLayout overlayView;

    /**
     * Written as FACE_STATE_* by the face handlers; FaceViewAnimationListener reads it at the end
     * of each detecting pass.
     */
    public int faceState;

    /**
     * The three window values below are captured by saveWindowState just before the action bar is
     * hidden for an immersive biometric view.
     */
    public int systemUiVisibility;

    public View rootView;

    public int statusBarColor;

    public int navigationBarColor;

    public Drawable faceDrawable;

    public HwEditText passwordInput;

    /**
     * Single detecting animation reused by every face view; its listener is swapped to chain the
     * loop, fail and success sequences.
     */
    public Animation faceAnimation;

    public HwErrorTipTextLayout passwordError;

    /**
     * Created when a face success arrives and attached by FaceViewAnimationListener once the
     * running detecting pass ends, so the success animation never cuts a pass short.
     */
    public Animation.AnimationListener faceSuccessListener;

    public HnListCardLayout cardLayout;

    /**
     * Same hand-off as faceSuccessListener, for face failures and the no-face case; the stored
     * mode picks the retry text later.
     */
    public Animation.AnimationListener faceFailListener;

    public HwButton lockedButton;

    public HwButton verifyButton;

    /**
     * Frame count of this drawable times face_animation_duration gives animationDuration, the
     * delay before the fail or success animation follows.
     */
    public AnimationDrawable faceCompleteAnimation;

    public HwButton switchBoxButton;

    public AnimationDrawable faceSuccessAnimation;

    public HwColumnLinearLayout columnLayout;

    public AnimationDrawable faceFailAnimation;

    public ContentResolver contentResolver;

    private ContentObserver globalSettingsObserver;

    private boolean globalObserverRegistered = false;

    private boolean receiverRegistered = false;

    /**
     * Run by showPasswordView only when invokeFrom is 8 or 10.
     */
    public Consumer onLoadConsumer;

    /**
     * Run by initActionBar only when the action bar is kept visible.
     */
    public Consumer actionBarConsumer;

    /**
     * True only while verifyPasswordTask or finishVerifyAsync is inside its runTask or finish
     * call; read through isProcessing.
     */
    public boolean processing;

    public HwImageButton showHideButton;

    public RelativeLayout showHideLayout;

    /**
     * From the intent extra "lockIsFromProxy"; when set, hideForgetPassIfDisabled hides the
     * forgot-password link and disables the switch button.
     */
    public boolean fromProxy;

    public int layoutHeight = 1280;

    /**
     * Set by the side and back fingerprint views; together with the three face flags it tells
     * which auth view is live, and stopAllAuth or resetFaceView clear it.
     */
    public boolean fingerprintMode = false;

    /**
     * Set by showFaceLayaView; the laya view combines face and under-screen fingerprint, so
     * stopAllAuth treats it as both a fingerprint and a face mode.
     */
    public boolean faceLayaMode = false;

    public boolean faceMode = false;

    /**
     * True only for the back fingerprint view; picks the neo text and image ids when errors,
     * limits and success are shown.
     */
    public boolean fingerprintBackEnabled = false;

    public boolean faceNeoMode = false;

    /**
     * Initial state handed to ShowPasswordListener for the show/hide toggle.
     */
    public boolean passwordHidden = false;

    /**
     * From the intent extra "intent_key_from", -1 when absent; drives the submit path, back
     * handling, titles and how a success is returned.
     */
    public int invokeFrom = 0;

    /**
     * Set by showFaceAuthView and cleared again by showPasswordView when authViewFlag is 1.
     */
    public boolean backFingerprintShown = false;

    public ViewStub fingerprintStub = null;

    public ViewStub faceStub = null;

    public ViewStub faceNeoStub = null;

    public ViewStub layaStub = null;

    /**
     * Passed to every doAuth call; only updateActionBarTitle in fingerprint mode assigns it, so
     * otherwise the empty string is passed.
     */
    public String actionBarTitle = "";

    /**
     * Set once a password is accepted so the next lockout-finish from primaryTimeObserver does not
     * rebuild the input views; that callback clears it again.
     */
    public boolean verifying = false;

    public ViewStub passwordStub = null;

    /**
     * Guard for setFingerprintAborted mode 1 (face lock) so abortAuth runs once per lock and auth
     * is restarted only if this side aborted it.
     */
    public boolean fingerprintAborted = false;

    /**
     * Guard for setFingerprintAborted mode 2 (fingerprint lock); unlike mode 1, clearing it does
     * not restart auth.
     */
    public boolean fingerprintNeoAborted = false;

    public ViewStub fingerprintNeoStub = null;

    /**
     * Registered in onInitData and unregistered in onStopWith, tracked by receiverRegistered so it
     * is never unregistered twice.
     */
    public BroadcastReceiver userSwitchReceiver = new UserSwitchReceiver();

    /**
     * From getAuthViewFlag in onInitData: 0 picks the default stubs, 1 the neo/back stubs through
     * showPendingView, 2 the under-screen layout through applyAuthViewFlag.
     */
    public int authViewFlag = 0;

    /**
     * 0 after a fingerprint success, 1 after a face success, -1 before either; finishVerifyDelayed
     * reads it to pick the delay.
     */
    public int lastResult = -1;

    public FaceIdAuth faceManager = FaceIdAuth.getInstance();

    /**
     * Computed by playFaceCompleteAnim; playFaceFailAnimation and playFaceOkAnimation wait this
     * long so the completion animation finishes first.
     */
    public int animationDuration = 0;

    /**
     * Set in finishWithPassword before login, so getInputPassword can still return the password
     * when no input field exists, and only if checkPasswd still accepts it; cleared once a result
     * intent is built.
     */
    public String passwordCache = null;

    /**
     * Stops startFaceAnimation from restarting a pass already running; cleared when the listener
     * chain moves on or face auth is restarted.
     */
    public boolean faceAnimationShown = false;

    /**
     * True when new fingerprints were enrolled since the bound ids were saved; biometric unlock
     * stays off until the password confirms, after which updateBoxBindFingerIds saves the new set.
     */
    public boolean fingerprintBound = false;

    /**
     * Same rule as fingerprintBound for newly enrolled faces, saved through saveFaceIds after the
     * password is confirmed.
     */
    public boolean faceBound = false;

    /**
     * Watches the single_hand_mode setting, registered in onViewCreated; under-screen auth is
     * refused in single-hand mode by canUseFingerprint, so entering it while the laya view is up
     * falls back through resetFaceView.
     */
    public ContentObserver settingsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // runOnUiThread because resetFaceView changes views and stubs, which must happen on
            // the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (HiDiskCommonUtil.isSingleHandMode(activity) && faceLayaMode) {
                        resetFaceView();
                    }
                }
            });
        }
    };

    /**
     * Runs when the question-store lockout ends and re-enables the switch button only if the
     * password store still has chances, so it never unlocks switching during a password lockout.
     */
    public final TimeObserver secondaryTimeObserver = new TimeObserver() {
        @Override
        public void onTimeFinish() {
            if (primaryLock != null && primaryLock.getRemainingChance() > 0
                    && switchBoxButton != null) {
                switchBoxButton.setEnabled(true);
            }
        }

        @Override
        public void onTimeTick(LockoutTime time) {
        }
    };

    /**
     * Drives the locked password UI from the password store's countdown.
     */
    public final TimeObserver primaryTimeObserver = new TimeObserver() {
        @Override
        public void onTimeFinish() {
            FileLog.info(TAG, "isCheckOK:" + verifying);
            // Skips the rebuild once if a password was accepted meanwhile, so the screen does not
            // flash the input while it is closing.
            if (!verifying) {
                resetVerifyViews();
            }
            verifying = false;
        }

        @Override
        public void onTimeTick(LockoutTime time) {
            // The lock text lives on lockedButton, so ticks before showPasswordView has bound it
            // are ignored.
            if (time == null || lockedButton == null) {
                return;
            }

            String lockTimeTip = "";
            // Only minute and second plurals exist, so hours fold into minutes: 1 h 5 min gives
            // 65; seconds are shown only in the final minute.
            if (time.getHours() > 0) {
                int min = time.getHours() * 60 + time.getMinutes();
                lockTimeTip = getResources()
                        .getQuantityString(StringRes2.strongbox_lock_time_minute, min, min);
            } else if (time.getMinutes() > 0) {
                lockTimeTip = getResources().getQuantityString(
                        StringRes2.strongbox_lock_time_minute, time.getMinutes(), time.getMinutes());
            } else if (time.getSeconds() > 0) {
                lockTimeTip = getResources().getQuantityString(
                        StringRes2.strongbox_lock_time_second, time.getSeconds(), time.getSeconds());
            }

            if (!TextUtils.isEmpty(lockTimeTip)) {
                lockedButton.setText(lockTimeTip);
            }

            // Reapplied on every tick so the locked layout survives a view rebuild during the
            // lockout.
            lockPasswordInput();
        }
    };

    /**
     * Attached to the under-screen fingerprint icon; swaps the icon on press and release to show
     * the sensor highlight and always returns false so the touch keeps propagating.
     */
    public View.OnTouchListener fingerprintTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // While either face or fingerprint lockout time remains, the disabled icon set by the
            // lock code must stay, so nothing changes.
            if (faceManager.getRemainTime() > 0
                    || FingerprintAuth.getInstance().getLimitRemainSecs() > 0) {
                return false;
            }

            view.setContentDescription(
                    getResources().getString(StringResources.fingerprint_button));
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            boolean isClickValid = event.getAction() == MotionEvent.ACTION_UP;
            // On release the icon follows the current info text: the idle hint restores the
            // clickable day icon, the success text keeps the non-clickable success icon, and any
            // error text keeps the highlighted icon.
            if (isClickValid) {
                if (TextUtils.equals(fingerprintInfo.getText(), getResources().getString(
                        StringResources.strong_box_fg_use_finger_sensor))) {
                    setFingerprintIcon(true, DrawableIds.ic_applock_touchid_ic_day);
                } else if (TextUtils.equals(fingerprintInfo.getText(), getResources().getString(
                        StringResources.strong_box_fp_verify_success))) {
                    setFingerprintIcon(false, DrawableIds.hidisk_fp_success);
                } else {
                    setFingerprintIcon(true, DrawableIds.ic_applock_touchid_ic_day_write);
                }
            }

            // A press highlights the sensor only when the fingerprint is not locked.
            boolean isClickValidCond = event.getAction() == MotionEvent.ACTION_DOWN
                    && FingerprintAuth.getInstance().getLimitRemainSecs() <= 0;
            if (isClickValidCond) {
                setFingerprintIcon(true, DrawableIds.ic_applock_touchid_ic_day_write);
            }

            return false;
        }
    };

    /**
     * One listener for every button and icon of all auth views, dispatched by view id;
     * isRepeatedCall drops rapid repeated taps.
     */
    public View.OnClickListener clickListener = view -> {
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }

        int viewId = view.getId();
        if (viewId == ResourceIds.strongbox_verify_pass_btn) {
            // Box state 0 is the state onInitData answers with init, so submitting is ignored
            // until the box has left it.
            if (StrongBoxManager.getInstance().getBoxState() == 0) {
                return;
            }
            submitPassword();

        } else if (viewId == ResourceIds.forget_pass_container) {
            openForgetPassword();

        } else if (viewId == ResourceIds.strongbox_face_login_by_passwd_btn) {
            // The use-password buttons switch views only in their own mode, so a stale tap after
            // the mode changed does nothing.
            if (faceMode) {
                showPasswordView();
            }
        } else if (viewId == ResourceIds.strongbox_login_by_passwd_btn) {
            if (fingerprintMode) {
                showPasswordView();
            }
        } else if (isFaceCancelId(viewId)) {
            resetFaceLockView();

        } else if (viewId == ResourceIds.strongbox_login_by_passwd_neo_face) {
            resetFaceLayoutOnUnlock();
        } else if (isCancelId(viewId)) {
            handleBackPressed();
        } else if (viewId == ResourceIds.strongbox_switch_box_btn) {
            handleSwitchBox();
        } else if (isFaceViewId(viewId)) {
            // A tap on any face icon or face layout restarts face auth in the laya view.
            startLayaFaceAuth();
        }
    };

    /**
     * Cleared while the box selector is open and restored when it returns canceled; while false, a
     * successful handleVerifyResult does not pull focus back to the password.
     */
    public boolean switchAllowed = true;

    /**
     * what 0 refocuses the password field; what 1 carries the PathQueryTask result for box state
     * 1, with arg1 above 0 for success and the typed password in obj.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                focusPasswordInput();
            } else if (msg.what == 1) {
                boolean result = msg.arg1 > 0;
                String password = (String) msg.obj;
                // On success: hide the keyboard, save newly enrolled biometric ids, refuse an
                // incompatible box version with a dialog, store the account binding, log in and
                // reset both error counters.
                if (result && password != null) {
                    boolean isSupport = StrongBoxManager.getInstance().isCompatibleVersion();
                    InputMethodManager imm =
                            (InputMethodManager) activity.getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm != null && passwordInput != null) {
                        imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                        // verifying is set only when the keyboard could be hidden, i.e. the input
                        // view exists.
                        verifying = true;
                    }
                    if (faceBound) {
                        FaceIdAuth.getInstance().saveFaceIds();
                    }
                    if (fingerprintBound) {
                        FingerprintAuth.getInstance().updateBoxBindFingerIds();
                    }
                    // The version check comes after the biometric ids were saved, so the new ids
                    // are stored even when the box cannot be opened.
                    if (!isSupport) {
                        showOpenFailDialog();
                        return;
                    }
                    StrongBox box = StrongBoxManager.getInstance().getBoxInfo();
                    if (box != null) {
                        BindBoxManager.getInstance().insertAccountSafe(box.getBoxFolderName(), password);
                    }
                    StrongBoxManager.getInstance().login(password);
                    resetErrorCounts();
                } else {
                    // A rejected password selects the text for retyping and counts an error
                    // through checkPasswordTries.
                    focusPasswordAndSelect();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Per-second countdown of the fingerprint lock for the fingerprint-only views.
     */
    public FingerprintCountDown fingerprintCountDown = new FingerprintCountDown();

    /**
     * Per-second countdown of face or combined lock in the face views; arg2 carries the lock mode.
     */
    public FaceLockCountDown faceCountDown = new FaceLockCountDown();

    /**
     * Three-second timer after which the face views show the tap-to-retry hint.
     */
    public FaceViewCountDown faceViewCountDown = new FaceViewCountDown();

    public StrongBoxVerifyView(StrongBoxBaseActivity activity, String flag) {
        super(activity, flag);
    }

    public StrongBoxVerifyView(StrongBoxBaseFragmentProxy proxy, String flag) {
        super(proxy, flag);
    }

    /**
     * Called from onResumeWith so a typed password never survives the screen going to the
     * background.
     */
    public static void clearText(HwEditText text) {
        text.setText("");
    }

    /**
     * Opens the path chooser when the selected box is already added; the last argument, 5, matches
     * the branch of onActivityResultWith that opens a pinned path.
     */
    private void openChoosePathPage() {
        Intent intent = new Intent(activity, SelectBoxOrPathActivity.class);
        intent.putExtra("intent_key_from", 7);
        intent.putExtra("key_type", 1);
        try {
            startActivityForResult(intent, 12, 5);
        } catch (ActivityNotFoundException e) {
            FileLog.error(TAG, "promptChoosePathUI ActivityNotFoundException");
        }
    }

    /**
     * Dismisses at most once: the reference is cleared so a second call is a no-op.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Fingerprint lock during a face mode: stops the idle-hint timer and face auth, shows the
     * mode-2 lock text and starts the face countdown, which ignores the start if one is already
     * running.
     */
    public final void lockForSeconds(int time) {
        faceViewCountDown.stopFaceViewTimer();
        FaceIdAuth.getInstance().cancelAuth();
        updateFaceLockState(time, 2);
        faceCountDown.startFaceCountDown(time, 2);
    }

    /**
     * Checks in order: pending newly enrolled biometrics, exhausted password chances, a forbidden
     * auth state, and for the under-screen flag 2 multi-window or single-hand mode; only then does
     * association plus sensor support decide.
     */
    public final boolean canUseFingerprint() {
        if (faceBound || fingerprintBound) {
            return false;
        }

        if (primaryLock != null && primaryLock.getRemainingChance() <= 0) {
            return false;
        }

        FingerprintAuth auth = FingerprintAuth.getInstance();
        if (auth.isAuthForbid()) {
            return false;
        }

        if (authViewFlag == 2) {
            if (HiDiskCommonUtil.isInMultiWindowMode(activity)
                    || HiDiskCommonUtil.isSingleHandMode(activity)) {
                return false;
            }
        }

        return auth.getAssociation() && auth.isFingerprintSupport();
    }

    /**
     * invokeFrom 0, 1, 2, 5, 7, 8 and 10 go through verifyPasswordInput, which follows the box
     * state and may log in asynchronously; every other value, for example 3 or 4, is checked
     * synchronously by verifyPasswordAndSave.
     */
    public final void submitPassword() {
        Editable passwordEdit = passwordInput.getText();
        String finalText = passwordEdit.toString();

        if (invokeFrom == 0 || invokeFrom == 2 || invokeFrom == 5
                || invokeFrom == 1 || invokeFrom == 8
                || invokeFrom == 7 || invokeFrom == 10) {
            verifyPasswordInput(finalText);
        } else {
            verifyPasswordAndSave(finalText);
        }
    }

    /**
     * -1 means no lock information and leaves the view untouched; any other value, including 0
     * where the view is restored, marks the face as forbidden and is routed to the view of the
     * current face mode, the neo view being the fallback.
     */
    public final void updateFaceLockState(int time, int mode) {
        FileLog.info(TAG,
                "updateFaceShow  limitRemianSecs  " + time + "    limitMode " + mode);
        if (-1 == time) {
            return;
        }

        faceState = FACE_STATE_FORBIDDEN;
        if (faceMode) {
            updateFaceStateLocked(time, mode);
        } else if (faceLayaMode) {
            updateLayaFaceState(time, mode);
        } else {
            updateNeoFaceState(time, mode);
        }
    }

    /**
     * Handler for the switch-confirm dialog: what 0 returns at once, leaving the manager's handler
     * set, what 1 opens the box selector, and any other value only clears the handler.
     */
    public final Handler createLockHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message message) {
                int action = message.what;
                if (action == 0) {
                    return;
                }

                if (action == 1) {
                    openBoxSelector();
                }

                StrongBoxManager.getInstance().setHandler(null);
            }
        };
    }

    /**
     * Activity-side launch for the forgot-password page, paired with startFragmentTask.
     */
    public final void launchSelectorActivity(Intent intent, Object ignored) {
        strongBoxActivity.startActivityForResult(intent, SELECTOR_REQUEST_CODE);
    }

    /**
     * On success biometrics start when usable and the window has focus; a fingerprint mode without
     * usable fingerprint falls back to the password view, and the field is focused unless
     * fingerprint is showing or the selector is open.
     */
    public void handleVerifyResult(boolean success, Consumer override) {
        runConsumer(override);
        if (success) {
            if (canUseFingerprint() && hasWindowFocusOrFragment()) {
                startFaceOrFingerprint();
            } else if (fingerprintMode) {
                showPasswordView();
            }

            if (!fingerprintMode && switchAllowed) {
                focusPasswordInput();
            }
        } else {
            pauseCount++;
        }
    }

    /**
     * faceMode lock view: with time above 0 it shows the lock text, replacing the face icon with a
     * disabled one; with time 0 or less it restores the clickable face icon and resumes
     * fingerprint.
     */
    public final void updateFaceStateLocked(int time, int mode) {
        TextView faceTitle = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_info_tv);
        HwImageView imageView =
                (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_face_iv);
        if (faceTitle == null || imageView == null) {
            return;
        }

        if (faceImage == null) {
            return;
        }

        FingerprintAuth auth = FingerprintAuth.getInstance();
        if (time > 0) {
            // When fingerprint is usable the combined biometric texts are used and fingerprint
            // auth is aborted for the lock mode: 1 for a face lock, 2 for a fingerprint lock.
            if (canUseFingerprint()) {
                setFingerprintAborted(true, mode);
                if (mode == 1) {
                    // Part two formats the remaining time, for example 3 gives the three-unit
                    // phrase, and is nested into part one, whose count argument is fixed at 5.
                    String minutes = getResources().getQuantityString(
                            StringRes2.strongbox_bio_face_locked_part_two, time, time);
                    String faceHintText = getResources().getQuantityString(
                            StringRes2.strongbox_bio_face_locked_part_one, 5, Integer.valueOf(5),
                            minutes);
                    ViewUtil.setTextSafely(faceTitle, faceHintText);
                    faceImage.setVisibility(View.GONE);
                } else if (mode == 2) {
                    String minutes = getResources().getQuantityString(
                            StringRes2.strongbox_bio_finger_locked_part_two, time, time);
                    String fingerHintText = getResources().getQuantityString(
                            StringRes2.strongbox_bio_finger_locked_part_one, 5, Integer.valueOf(5),
                            minutes);
                    ViewUtil.setTextSafely(faceTitle, fingerHintText);
                    faceImage.setVisibility(View.GONE);
                }
            } else {
                String minutes = getResources().getQuantityString(
                        StringRes2.strongbox_face_state_locked_part_two, time, time);
                String faceHintText = getResources().getQuantityString(
                        StringRes2.strongbox_face_state_locked_part_one, 5, Integer.valueOf(5),
                        minutes);
                ViewUtil.setTextSafely(faceTitle, faceHintText);
                faceImage.setVisibility(View.GONE);
            }
            // The disabled icon is not clickable, so a tap cannot start face auth during the lock.
            if (faceImage != null) {
                faceImage.clearAnimation();
                imageView =
                        (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_face_iv);
                imageView.setImageDrawable(getResources().getDrawable(
                        DrawableIds.hidisk_face_disable_white));
                imageView.setVisibility(View.VISIBLE);
                imageView.setClickable(false);
                faceImage.setVisibility(View.GONE);
            }
        } else {
            // Lock over: clear the abort flag for this mode and restart fingerprint auth if it is
            // still usable.
            setFingerprintAborted(false, mode);
            if (auth.getAssociation()) {
                if (canUseFingerprint()) {
                    FingerprintAuth.getInstance().doAuth(actionBarTitle);
                }
            }
            setFaceClickable(true);
            faceTitle.setText(StringResources.strong_box_fg_face_recog);
            faceTitle.setTextColor(
                    getResources().getColor(ColorIds.magic_color_text_secondary));
            imageView.setImageDrawable(getResources().getDrawable(DrawableIds.ic_face_all_info));
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(clickListener);
            imageView.setClickable(true);
            faceImage.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the launch through the activity or the fragment proxy with the same request code, so
     * onActivityResultWith sees the same result either way.
     */
    public final void startVerifyWithTask(Intent intent) {
        runTask(bundle -> launchSelectorActivity(intent, bundle),
                bundle -> startFragmentTask(intent, bundle));
    }

    public final void startFragmentTask(Intent intent, Object ignored) {
        fragmentProxy.startFragmentForResult(intent, SELECTOR_REQUEST_CODE);
    }

    /**
     * Resume path for the face views: face usable restarts face and fingerprint auth, otherwise
     * fingerprint or password views take over.
     */
    public final void refreshFingerprintState() {
        if (isFaceAuthMode()) {
            HiDiskCommonUtil.hideKeyboard(activity);

            if (faceLayaMode) {
                faceContainer.setVisibility(View.VISIBLE);
                fingerprintTitle.setVisibility(View.GONE);
            }

            if (canUseFingerprint() && hasWindowFocusOrFragment()) {
                startFaceOrFingerprint();
            }

            // Resets the face engine's authenticating flag and reinitialises it before
            // restartFingerprintAuth starts a new face attempt.
            FaceIdAuth.getInstance().setAuthenticating(false);
            FaceIdAuth.getInstance().init();

            restartFingerprintAuth();
        } else {
            // Face no longer usable in the laya view: hide the face column and show the
            // fingerprint title, with the destroy text for invokeFrom 4.
            if (faceLayaMode) {
                HiDiskCommonUtil.hideKeyboard(activity);
                faceContainer.setVisibility(View.GONE);
                fingerprintTitle.setVisibility(View.VISIBLE);
                if (invokeFrom == INVOKE_FROM_DESTROY) {
                    fingerprintTitle.setText(StringResources.strongbox_destroy_with_fingerprint);
                } else {
                    fingerprintTitle.setText(getResources().getString(
                            StringResources.applock_fingerprint_access_otherapp_title,
                            getResources().getString(StringResources.category_strongbox_title)));
                }
            }

            // Fingerprint-only fallback picks the side view for flag 0 and the neo view for flag
            // 1, and applies any remaining fingerprint lock before auth starts.
            if (canUseFingerprint()) {
                HiDiskCommonUtil.hideKeyboard(activity);
                if (authViewFlag == 0) {
                    showFingerprintAuthView();
                } else if (1 == authViewFlag) {
                    showFaceNeoView();
                }
                updateFingerprintLimit(
                        FingerprintAuth.getInstance().getLimitRemainSecs());

                if (hasWindowFocusOrFragment()) {
                    startFaceOrFingerprint();
                }
            } else {
                showPasswordView();
            }
        }
    }

    /**
     * Title text for the back fingerprint view, with the same precedence as updateActionBarTitle:
     * destroy first, then fingerprint, then the selected box name or the generic title when that
     * name is empty.
     */
    public final String getActionTitleText() {
        if (invokeFrom == INVOKE_FROM_DESTROY) {
            return fingerprintMode
                    ? getResources().getString(StringResources.strongbox_destroy_with_fingerprint)
                    : getResources().getString(StringResources.strongbox_destroy);
        }

        if (fingerprintMode) {
            return getResources().getString(
                    StringResources.applock_fingerprint_access_otherapp_title,
                    getResources().getString(StringResources.category_strongbox_title));
        }

        String boxTitleText = StrongBoxUtil.describeSelected();
        if (boxTitleText.isEmpty()) {
            boxTitleText = getResources().getString(StringResources.category_strongbox_title);
        }

        return boxTitleText;
    }

    /**
     * Only toasts whose arg1 is 5 and whose obj text is not empty are shown; the toast is centred.
     */
    public final void showToastMessage(Message message) {
        if (5 != message.arg1) {
            return;
        }

        String tip = (String) message.obj;
        if (!TextUtils.isEmpty(tip)) {
            Toast toast = Toast.makeText(activity, tip, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Focus is requested first so the input method has a focused view to attach to.
     */
    public final void showKeyboardFor(HwEditText editText) {
        editText.requestFocus();
        InputMethodManager imManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.showSoftInput(editText, 0);
    }

    /**
     * Face attempts left (getRemainNum not 0): with fingerprint associated the fingerprint lock is
     * shown first and face auth starts only if fingerprint retries remain; without association
     * face auth starts at once. No face attempts left shows the face lock.
     */
    public final void restartFingerprintAuth() {
        if (faceManager.getRemainNum() != 0) {
            if (FingerprintAuth.getInstance().getAssociation()) {
                // The laya view shows the longer of the two locks, for example 30 s fingerprint
                // and 45 s face gives 45; it is labelled mode 2 when no fingerprint retries
                // remain, otherwise mode 1.
                if (faceLayaMode) {
                    if (FingerprintAuth.getInstance().getRetryChance() == 0) {
                        updateFaceLockState(getMaxLimitSeconds(), 2);
                        faceCountDown.startFaceCountDown(getMaxLimitSeconds(), 2);
                    } else {
                        updateFaceLockState(getMaxLimitSeconds(), 1);
                        faceCountDown.startFaceCountDown(getMaxLimitSeconds(), 1);
                    }
                } else {
                    updateFaceLockState(
                            FingerprintAuth.getInstance().getLimitRemainSecs(), 2);
                    faceCountDown.startFaceCountDown(
                            FingerprintAuth.getInstance().getLimitRemainSecs(), 2);
                }
                if (FingerprintAuth.getInstance().getRetryChance() != 0) {
                    faceAnimationShown = false;
                    faceManager.startAuth();
                    showFaceAuthing(true);
                }
            } else {
                faceAnimationShown = false;
                faceManager.startAuth();
                showFaceAuthing(true);
            }
        } else {
            updateFaceLockState(FaceIdAuth.getInstance().getRemainTime(), 1);
            faceCountDown.startFaceCountDown(FaceIdAuth.getInstance().getRemainTime(), 1);
        }
    }

    /**
     * mode is the remaining lock in seconds: above 0 the locked text and disabled icon, otherwise
     * the idle prompt and icon of the current variant (laya, side or back).
     */
    public final void updateFingerprintErrorView(int mode, HwTextView errorTextView, HwImageView imageView) {
        if (mode > 0) {
            errorTextView.setText(getResources().getQuantityString(
                    StringRes2.applock_fingerprint_error_locked, mode, mode));
            if (!faceLayaMode) {
                if (!fingerprintBackEnabled) {
                    imageView.setImageDrawable(
                            getResources().getDrawable(DrawableIds.hidisk_ic_wrong));
                } else {
                    imageView.setImageDrawable(
                            getResources().getDrawable(DrawableIds.ic_fp_disable));
                }
            } else {
                setFingerprintIcon(false, DrawableIds.ic_fp_disable);
            }
        } else {
            if (faceLayaMode) {
                errorTextView.setText(StringResources.strong_box_fg_use_finger_sensor);
                setFingerprintIcon(true, DrawableIds.ic_applock_touchid_ic_day);
            } else if (!fingerprintBackEnabled) {
                errorTextView.setText(StringResources.applock_fingerprint_scan_finger_hint);
                imageView.setImageDrawable(
                        getResources().getDrawable(DrawableIds.hidisk_ic_fingerprint_side));
            } else {
                errorTextView.setText(StringResources.applock_fingerprint_auth_neo);
                imageView.setImageDrawable(
                        getResources().getDrawable(DrawableIds.hidisk_fingerprint_back));
            }
        }
    }

    /**
     * Ignored in box state 0; hides the keyboard unless in split screen before opening the
     * question page.
     */
    public final void openForgetPassword() {
        if (StrongBoxManager.getInstance().getBoxState() == 0) {
            return;
        }

        if (isNotSplitScreen()) {
            HiDiskCommonUtil.hideKeyboard(activity);
        }
        Intent intent = new Intent(activity, StrongBoxVerifyQuesActivity.class);
        intent.putExtra("FRAGMENT_TYPE", 18);

        startVerifyWithTask(intent);
        ReportUtil.reportOperateCloud(3);
    }

    /**
     * Posted on the field itself so the keyboard opens only once the field is laid out.
     */
    public final void showKeyboardDelayed(HwEditText editText) {
        editText.postDelayed(() -> showKeyboardFor(editText), PASSWORD_INPUT_DELAY_TIME);
    }

    /**
     * Face event ids 18 to 22 from dispatchMessage; all are dropped while paused.
     */
    public final void dispatchFaceMessage(Message message) {
        if (paused) {
            return;
        }

        switch (message.what) {
            case 18:
                onFaceAuthOk(message);
                break;

            case 20:
                onFaceNoDataMessage();
                break;

            case 19:
                onFaceAuthFailed(message);
                break;

            case 21:
                onFaceForbidden(message);
                break;

            case 22:
                onFaceAuthingStart();
                break;

            default:
                break;
        }
    }

    /**
     * Side-fingerprint lock and prompt update; -1 means no limit information and changes nothing.
     */
    public final void updateFaceBaseView(int mode) {
        HwTextView text = (HwTextView) ViewUtil.findChildView(
                rootView, ResourceIds.strongbox_prompt_info_tv);
        HwImageView imageView = (HwImageView) ViewUtil.findChildView(
                rootView, ResourceIds.strongbox_drawable_iv);
        if (text == null || imageView == null) {
            return;
        }
        if (-1 == mode) {
            return;
        }
        updateFingerprintErrorView(mode, text, imageView);
    }

    /**
     * Waits 0 ms for an under-screen fingerprint success, 400 ms after a face success, otherwise
     * 300 ms, then finishes by invokeFrom: 0, 1 and 2 return the password, 3 logs in if needed and
     * closes, and others run verifyPasswordTask.
     */
    public final void finishVerifyDelayed(String password) {
        int periodOfTime = authViewFlag == 2 && lastResult == 0 ? 0 : PASSWORD_TASK_DELAY_TIME;
        if (lastResult == 1) {
            periodOfTime = PASSWORD_LOGIN_DELAY_TIME;
        }

        // Posted to a new Handler on the calling looper; the finishing check covers the screen
        // closing during the delay.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isActivityFinishing()) {
                    return;
                }
                if (invokeFrom != 0 && invokeFrom != 2 && invokeFrom != 1) {
                    if (invokeFrom == 3) {
                        if (StrongBoxManager.getInstance().getBoxState() != 2) {
                            StrongBoxManager.getInstance().login(password);
                        }
                        finishVerifyAsync();
                    } else {
                        verifying = true;
                        verifyPasswordTask();
                    }
                } else {
                    finishWithPassword(password);
                }
            }
        }.sendMessageDelayed(Message.obtain(), periodOfTime);
    }

    /**
     * RESULT_OK with the caller's extras copied back; the argument is not read.
     */
    public final void finishWithResult(Object result) {
        buildResultAndSet();
        finish();
    }

    /**
     * Shows the current limit at once, then counts it down; startCountDown ignores 0 or an already
     * running count.
     */
    public final void updateFingerprintLimit(int time) {
        updateFingerprintLimitView(time);
        fingerprintCountDown.startCountDown(time);
    }

    /**
     * true shows the locked look: the disabled face image, non-clickable, and the disabled
     * fingerprint icon; false restores the idle face icon and a fingerprint icon matching the info
     * text.
     */
    public final void updateLayaFaceImage(boolean enable) {
        HwImageView imageView =
                (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_iv);
        if (enable) {
            imageView.setImageDrawable(getDrawableById(DrawableIds.ic_fp_disable));
            imageView.setVisibility(View.VISIBLE);
            imageView.setClickable(false);
            faceView.setVisibility(View.GONE);
            setFingerprintIcon(false, DrawableIds.ic_fp_disable);
        } else {
            HwTextView subtitleView = (HwTextView) ViewUtil.findChildView(rootView,
                    ResourceIds.strongbox_laya_faceview_subtitle);
            String text = subtitleView.getText().toString();
            // The idle face icon is restored only under a retry or idle subtitle, so an authing or
            // success subtitle keeps its animation view.
            if (getResources().getString(StringResources.strong_box_fg_no_face_retry)
                    .equals(text)
                    || getResources().getString(
                    StringResources.strong_box_fg_not_match_face_retry).equals(text)
                    || getResources().getString(
                    StringResources.strong_box_fg_face_recog).equals(text)) {
                imageView.setImageDrawable(getDrawableById(DrawableIds.ic_face_all_info));
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(clickListener);
                faceView.setVisibility(View.GONE);
            }

            if (getResources().getString(StringResources.strong_box_fg_use_finger_sensor)
                    .equals(fingerprintInfo.getText().toString())) {
                setFingerprintIcon(true, DrawableIds.ic_applock_touchid_ic_day);
            } else {
                setFingerprintIcon(true, DrawableIds.ic_applock_touchid_ic_day_write);
            }
        }
    }

    /**
     * Box not yet logged in (state other than 2): refuse an incompatible version, store the
     * binding, cache and log in, and the outcome comes back as message 1 to onVerifyResult. State
     * 2: return the password as the result and close.
     */
    public final void finishWithPassword(String password) {
        if (StrongBoxManager.getInstance().getBoxState() != 2) {
            if (!StrongBoxManager.getInstance().isCompatibleVersion()) {
                showOpenFailDialog();
                return;
            }
            StrongBox box = StrongBoxManager.getInstance().getBoxInfo();
            if (box != null) {
                BindBoxManager.getInstance().insertAccountSafe(
                        box.getBoxFolderName(), password);
            }

            passwordCache = password;
            StrongBoxManager.getInstance().login(password);
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_PASSWORD, password);
            setResult(1, intent);

            StrongBox box = StrongBoxManager.getInstance().getBoxInfo();
            if (box != null) {
                BindBoxManager.getInstance().insertAccountSafe(
                        box.getBoxFolderName(), password);
            }

            finish();
        }
    }

    /**
     * Closes first and then sets RESULT_OK with the original extras; the argument is not read.
     */
    public final void finishAfterTask(Object from) {
        finish(true);
        buildResultAndSet();
    }

    public final void onFaceAuthFailed(Message message) {
        FileLog.info(TAG, "procMsgFaceAuthFail");
        onFaceFailState(message.arg1);
    }

    /**
     * The link is enabled only when the business state's successCount is 0 or 3, and greyed
     * otherwise; with no state info it is disabled.
     */
    public final void refreshForgetPassEnabled() {
        if (fingerprintMode) {
            return;
        }
        HwTextView textView =
                (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_security_forgetpass);
        if (textView == null || View.GONE == textView.getVisibility()) {
            return;
        }
        BusinessStateInfo info = StrongBoxManager.getInstance().getBusinessStateInfo();
        boolean isEnableForget = false;
        if (info != null) {
            isEnableForget = (info.successCount == 0 || 3 == info.successCount);
        }
        textView.setEnabled(isEnableForget);
        setTextColorByEnabled(textView, isEnableForget);
    }

    /**
     * Returns the caller's extras plus the current password and forgets the cache before closing.
     */
    public void finishVerifyWith(Consumer override) {
        runConsumer(override);
        Intent intent = buildResultIntent();
        passwordCache = null;
        setResult(1, intent);
        finish();
    }

    /**
     * Activity-side confirm dialog for switching boxes; its handler is from createLockHandler.
     */
    public final void showSwitchDialog(Handler handler, Object ignored) {
        strongBoxActivity.showExitDialog(StringResources.strongbox_setting_change,
                StringResources.strongbox_exit_content_switch, StringResources.strongbox_switch,
                handler);
    }

    public final void onFaceForbidden(Message message) {
        FileLog.info(TAG, "procMsgFaceAuthForbid");
        onFaceForbiddenState(message.arg1);
    }

    /**
     * Under-screen fingerprint limit update; -1 changes nothing.
     */
    public final void updateFingerprintView(int mode) {
        HwTextView text = (HwTextView) ViewUtil.findChildView(
                rootView, ResourceIds.strongbox_laya_fp_info);
        HwImageView imageView = (HwImageView) ViewUtil.findChildView(
                rootView, ResourceIds.strongbox_laya_fp_view);
        if (text == null || imageView == null) {
            return;
        }
        if (-1 == mode) {
            return;
        }

        updateFingerprintErrorView(mode, text, imageView);
    }

    /**
     * Skipped on tablets; otherwise opens the keyboard on the password field after
     * PASSWORD_INPUT_DELAY_TIME if the field exists.
     */
    public final void focusPasswordInput() {
        if (HiDiskCommonUtil.isTablet()) {
            return;
        }

        Optional.ofNullable(passwordInput).ifPresent(
                editText -> showKeyboardDelayed(editText));
    }

    public final void showSwitchDialogCompat(Handler handler, Object v) {
        fragmentProxy.showExitDialog(StringResources.strongbox_setting_change,
                StringResources.strongbox_exit_content_switch, StringResources.strongbox_switch,
                handler);
    }

    public final void onFaceAuthingStart() {
        FileLog.info(TAG, "procMsgFaceAuthing");
        onFaceAuthing();
    }

    /**
     * Laya lock view: above 0 it shows face or fingerprint lock text by mode and the disabled
     * images; 0 or less it restarts fingerprint if associated and restores the idle prompts.
     */
    public final void updateLayaFaceState(int time, int mode) {
        HwTextView subtitleView = (HwTextView) ViewUtil.findChildView(rootView,
                ResourceIds.strongbox_laya_faceview_subtitle);
        HwTextView fpInfoView =
                (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_fp_info);
        if (subtitleView == null || fpInfoView == null) {
            return;
        }

        FingerprintAuth auth = FingerprintAuth.getInstance();
        if (time > 0) {
            if (canUseFingerprint()) {
                setFingerprintAborted(true, mode);
                if (mode == 1) {
                    String timeTipStr = getResources().getQuantityString(
                            StringRes2.strongbox_bio_face_locked_part_two, time, time);
                    String faceFailStr = getResources().getQuantityString(
                            StringRes2.strongbox_bio_face_locked_part_one, 5, Integer.valueOf(5),
                            timeTipStr);
                    ViewUtil.setTextSafely(subtitleView, faceFailStr);
                    fpInfoView.setText(StringResources.strong_box_fp_disable);
                } else if (mode == 2) {
                    // A fingerprint lock while face is still usable shows the combined text on the
                    // fingerprint line and marks face as disabled; without face only the plain
                    // fingerprint lock text is shown.
                    if (isFaceAuthMode()) {
                        String timeTipStr = getResources().getQuantityString(
                                StringRes2.strongbox_bio_finger_locked_part_two, time, time);
                        String fingerFailStr = getResources().getQuantityString(
                                StringRes2.strongbox_bio_finger_locked_part_one, 5,
                                Integer.valueOf(5), timeTipStr);
                        ViewUtil.setTextSafely(fpInfoView, fingerFailStr);
                        subtitleView.setText(StringResources.strong_box_face_disable);
                    } else {
                        ViewUtil.setTextSafely(fpInfoView, getResources().getQuantityString(
                                StringRes2.applock_fingerprint_error_locked, time, time));
                    }
                }
            } else {
                ViewUtil.setTextSafely(subtitleView, getResources().getQuantityString(
                        StringRes2.strongbox_face_state_locked_part_one, 5, Integer.valueOf(5),
                        getResources().getQuantityString(
                                StringRes2.strongbox_face_state_locked_part_two, time, time)));
            }

            // The detecting animation is cleared before the disabled image replaces it.
            if (faceView != null) {
                faceView.clearAnimation();
                updateLayaFaceImage(true);
            }
        } else {
            setFingerprintAborted(false, mode);
            if (auth.getAssociation()) {
                FingerprintAuth.getInstance().doAuth(actionBarTitle);
            }
            if (isFaceAuthMode()) {
                subtitleView.setText(StringResources.strong_box_fg_face_recog);
                fpInfoView.setVisibility(View.VISIBLE);
                fpInfoView.setText(StringResources.strong_box_fg_use_finger_sensor);
            } else {
                fpInfoView.setText(StringResources.strong_box_fg_use_finger_sensor);
            }
            updateLayaFaceImage(false);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.strongbox_launch_layout;
    }

    /**
     * After FACE_VIEW_WAITING_TIME the face icon becomes clickable again so the user can retry;
     * only the laya and faceMode views have an idle icon here.
     */
    public final void showFaceIdleIcon() {
        Handler waitHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                setFaceClickable(true);
                if (faceLayaMode) {
                    HwImageView imageView =
                            (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_iv);
                    imageView.setImageDrawable(
                            getResources().getDrawable(DrawableIds.ic_face_all_info));
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(clickListener);
                    faceView.setVisibility(View.GONE);
                } else if (faceMode) {
                    HwImageView imageView =
                            (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_face_iv);
                    imageView.setImageDrawable(
                            getResources().getDrawable(DrawableIds.ic_face_all_info));
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(clickListener);
                    imageView.setClickable(true);
                    HwImageView faceView = (HwImageView) ViewUtil.findChildView(
                            rootView, ResourceIds.strongbox_drawable_face_view);
                    faceView.setVisibility(View.GONE);
                }
            }
        };

        waitHandler.sendMessageDelayed(Message.obtain(), FACE_VIEW_WAITING_TIME);
    }

    /**
     * Activity-side binding of input focus and the bottom button layout; does nothing without an
     * activity.
     */
    public final void focusAndBindInput(Object callback) {
        StrongBoxBaseActivity baseActivity = strongBoxActivity;
        if (baseActivity == null) {
            return;
        }

        baseActivity.addRequestFocus(passwordInput);
        strongBoxActivity.addBottomLayoutListener(bottomLayout, false);
    }

    public final void onFaceNoDataMessage() {
        FileLog.info(TAG, "procMsgFaceNoData");
        onFaceNoData();
    }

    /**
     * Activating aborts fingerprint auth once per mode; deactivating mode 1 restarts auth only
     * when fingerprint is usable, leaving the flag set otherwise so a later call retries, while
     * mode 2 just clears its flag.
     */
    public final void setFingerprintAborted(boolean actived, int mode) {
        if (actived) {
            if (mode == 1) {
                if (!fingerprintAborted) {
                    FingerprintAuth.getInstance().abortAuth();
                    fingerprintAborted = true;
                }
            } else if (mode == 2) {
                if (!fingerprintNeoAborted) {
                    FingerprintAuth.getInstance().abortAuth();
                    fingerprintNeoAborted = true;
                }
            }
        } else {
            if (mode == 1) {
                if (fingerprintAborted) {
                    if (canUseFingerprint()) {
                        FingerprintAuth.getInstance().doAuth(actionBarTitle);
                        fingerprintAborted = false;
                    }
                }
            } else if (mode == 2) {
                if (fingerprintNeoAborted) {
                    fingerprintNeoAborted = false;
                }
            }
        }
    }

    /**
     * processing is true only for the duration of the runTask call, even if it throws.
     */
    public final void verifyPasswordTask() {
        try {
            setProcessing(true);
            runTask(bundle -> finishWithResult(bundle),
                    bundle -> finishAfterTask(bundle));
        } finally {
            setProcessing(false);
        }
    }

    public final void focusAndBindInputCompat(Object v) {
        fragmentProxy.addRequestFocus(passwordInput);
        fragmentProxy.addBottomLayoutListener(bottomLayout, false);
    }

    /**
     * lastResult is set before onFaceOk so finishVerifyDelayed later picks the face delay.
     */
    public final void onFaceAuthOk(Message message) {
        FileLog.info(TAG, "procMsgFacefAuthOk");
        lastResult = 1;
        onFaceOk((String) message.obj);
    }

    /**
     * Neo face lock view; both branches keep the back-fingerprint image and differ only in text.
     */
    public final void updateNeoFaceState(int time, int mode) {
        HwTextView textView =
                (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_info_neo);
        AppCompatImageView imageView = (HwImageView) ViewUtil.findChildView(
                rootView, ResourceIds.strongbox_face_iv_neo_extra);
        if (textView == null || imageView == null) {
            return;
        }

        FingerprintAuth auth = FingerprintAuth.getInstance();
        if (time > 0) {
            if (canUseFingerprint()) {
                setFingerprintAborted(true, mode);
                if (mode == 1) {
                    String timeFrontStr = getResources().getQuantityString(
                            StringRes2.strongbox_bio_face_locked_part_two, time, time);
                    String faceFailStr = getResources().getQuantityString(
                            StringRes2.strongbox_bio_face_locked_part_one, 5, Integer.valueOf(5),
                            timeFrontStr);
                    ViewUtil.setTextSafely(textView, faceFailStr);
                } else if (mode == 2) {
                    String fingerBackStr = getResources().getQuantityString(
                            StringRes2.strongbox_bio_finger_locked_part_two, time, time);
                    String fingerFailStr = getResources().getQuantityString(
                            StringRes2.strongbox_bio_finger_locked_part_one, 5, Integer.valueOf(5),
                            fingerBackStr);
                    ViewUtil.setTextSafely(textView, fingerFailStr);
                }
            } else {
                String faceBackStr = getResources().getQuantityString(
                        StringRes2.strongbox_face_state_locked_part_two, time, time);
                String faceFailStr = getResources().getQuantityString(
                        StringRes2.strongbox_face_state_locked_part_one, 5, Integer.valueOf(5),
                        faceBackStr);
                ViewUtil.setTextSafely(textView, faceFailStr);
            }
            imageView.setImageDrawable(getResources().getDrawable(DrawableIds.hidisk_fingerprint_back));

        } else {
            setFingerprintAborted(false, mode);
            if (auth.getAssociation()) {
                if (canUseFingerprint()) {
                    FingerprintAuth.getInstance().doAuth(actionBarTitle);
                }
            }
            String faceNormalStr =
                    getResources().getString(StringResources.strongbox_face_state_fail);
            ViewUtil.setTextSafely(textView, faceNormalStr);
            imageView.setImageDrawable(
                    getResources().getDrawable(DrawableIds.hidisk_fingerprint_back));
        }
    }

    /**
     * Without any biometric view this only focuses the password field.
     */
    public final void startFaceOrFingerprint() {
        if (!fingerprintMode && !faceMode && !faceNeoMode && !faceLayaMode) {
            focusPasswordInput();
        } else {
            startFingerprintWithLimit();
        }
    }

    public final Boolean isSplitModeSupport() {
        return HiDiskBaseActivity.isSupportOrientation();
    }

    /**
     * Message 12; a captured fingerprint restarts auth only while resumed and focused.
     */
    public final void onFingerprintCaptured() {
        if (!paused && hasWindowFocusOrFragment()) {
            startFingerprintAuth();
            FileLog.info(TAG, "MSG_ID_STRONG_BOX_FINGERPRINT_AUTH_CAPTURE_COMPLETED");
        }
    }

    /**
     * Besides setting the title, stores it in actionBarTitle in fingerprint mode so later doAuth
     * calls pass it.
     */
    public final void updateActionBarTitle() {
        if (invokeFrom == INVOKE_FROM_DESTROY) {
            if (fingerprintMode) {
                actionBarTitle = getResources().getString(StringResources.strongbox_destroy_with_fingerprint);
                setActionBarTitle(actionBarTitle);
            } else {
                setActionBarTitle(StringResources.strongbox_destroy);
            }
        } else if (fingerprintMode) {
            actionBarTitle = getResources().getString(
                    StringResources.applock_fingerprint_access_otherapp_title,
                    getResources().getString(StringResources.category_strongbox_title));
            setActionBarTitle(actionBarTitle);
        } else {
            String boxName = StrongBoxUtil.describeSelected();
            if (!boxName.isEmpty()) {
                setActionBarTitle(boxName);
            } else {
                setActionBarTitle(StringResources.category_strongbox_title);
            }
        }
    }

    /**
     * rootView must be set first because every lookup below goes through it; the new-biometric
     * check must run before bindViewStubs, since the view choice there reads faceBound and
     * fingerprintBound.
     */
    @Override
    public void onViewCreated(Bundle bundle, View view) {
        rootView = view;
        // The blurred backdrop is applied only to immersive biometric layouts: flag 1, or flag 2
        // with binding allowed, and fingerprint usable.
        if ((authViewFlag == 1 || authViewFlag == 2 && !BindBoxManager.isBindDisabled())
                && canUseFingerprint()) {
            applyBlurBackground();
        }
        FingerprintAuth auth = FingerprintAuth.getInstance();
        boolean fingerprintReady = auth.getAssociation() && auth.isFingerprintSupport();
        FaceIdAuth faceAuth = FaceIdAuth.getInstance();
        boolean faceReady = faceAuth.isFaceAuthAvailable();
        // Newly enrolled biometrics must be confirmed with the password first
        if (FingerprintAuth.getInstance().getNewBiometricNeedVerify() == 1) {
            if (faceReady && faceAuth.hasNewFace()) {
                faceBound = true;
            }
            if (fingerprintReady && auth.findNewFinger()) {
                fingerprintBound = true;
            }
        } else {
            // Without a pending check the current enrolled ids become the saved baseline.
            faceAuth.saveFaceIds();
            auth.updateBoxBindFingerIds();
        }
        bindViewStubs();
        updateFaceTitle();
        loadAnimations();
        initActionBar();
        PermissionAuthHolder.getAuth().checkStoragePermission(activity);
        // Unregistered in onStopWith.
        contentResolver.registerContentObserver(Settings.Global.getUriFor("single_hand_mode"),
                false, settingsObserver);
    }

    /**
     * A remaining fingerprint lock starts the countdown instead of auth, except for fingerprint
     * mode under flag 2; otherwise auth is opened and, unless aborted for a lock, restarted
     * through abortAuth then doAuth.
     */
    public final void startFingerprintWithLimit() {
        int remainSeconds = getFingerprintRemainSeconds();
        if (-1 != remainSeconds && remainSeconds > 0 && (!fingerprintMode || authViewFlag != 2)) {
            startLimitAuth(remainSeconds);
        } else {
            FingerprintAuth.getInstance().openAuth();
            if (!fingerprintAborted && canUseFingerprint()) {
                FingerprintAuth.getInstance().abortAuth();
                FingerprintAuth.getInstance().doAuth(actionBarTitle);
            }
        }
    }

    public final Boolean checkOrientationCompat() {
        return fragmentProxy.isSupportOrientation(activity);
    }

    /**
     * Message 10; arg1 carries the remaining tries that onFingerprintAuthFail shows.
     */
    public final void onFingerprintTick(Message message) {
        if (!paused && hasWindowFocusOrFragment()) {
            onFingerprintAuthFail(message.arg1);
        }
    }

    /**
     * Leaves the laya view: stops fingerprint auth and its countdown, then shows the standalone
     * face view when face is usable, otherwise the password view.
     */
    public final void resetFaceView() {
        hideStub(layaStub);
        if (fingerprintMode || faceLayaMode) {
            fingerprintMode = false;
            fingerprintBackEnabled = false;
            View fingerprintView =
                    activity.findViewById(ResourceIds.strongbox_fingerprint_auth_layout_id);
            if (fingerprintView != null) {
                fingerprintView.setVisibility(View.GONE);
            }
            FingerprintAuth.getInstance().abortAuth();
            FingerprintAuth.getInstance().closeAuth();
            fingerprintCountDown.stopCountDown();
        }
        faceLayaMode = false;

        if (isFaceAuthMode() && faceStub != null) {
            FaceIdAuth.getInstance().cancelAuth();
            faceStub.setVisibility(View.VISIBLE);
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }
            showActionBar();
            showFaceAuthFlow();
            updateFaceTitle();
            restartFingerprintAuth();
        } else {
            showPasswordView();
        }
    }

    /**
     * Message 15; only a fingerprint view falls back to the password view.
     */
    public final void onFingerprintForbidden() {
        FileLog.info(TAG, "MSG_ID_STRONG_BOX_FINGERPRINT_AUTH_FORBID");
        if (paused || !hasWindowFocusOrFragment() || !fingerprintMode) {
            return;
        }
        onFingerprintForbiddenDone();
    }

    public final Context getAppContext() {
        return activity.getApplicationContext();
    }

    public final Boolean isForegroundSupported() {
        return strongBoxActivity.isRunningForeground(activity);
    }

    /**
     * Message 11.
     */
    public final void onFingerprintRefused() {
        if (paused || !hasWindowFocusOrFragment()) {
            return;
        }
        FileLog.info(TAG, "MSG_ID_STRONG_BOX_FINGERPRINT_AUTH_REFAUSE");
        if (fingerprintMode) {
            showPasswordView();
        }
    }

    /**
     * Groups invokeFrom for handleBackPressed: 0, 1 and 2 give 0; 3 gives 1; 8 and 10 give 2; 4
     * and 9 give 3; any other, such as 5 or -1, gives -1.
     */
    public final int getInvokeFromCode() {
        switch (invokeFrom) {
            case 0:
            case 1:
            case 2:
                return 0;
            case 3:
                return 1;
            case 8:
            case 10:
                return 2;
            case 4:
            case 9:
                return 3;
            default:
                break;
        }
        return -1;
    }

    public final Boolean isRunningForegroundCompat() {
        return fragmentProxy.isRunningForeground(activity);
    }

    /**
     * Message 14; arg1 is the temporary lock length in seconds.
     */
    public final void onFingerprintLimitTemp(Message message) {
        FileLog.info(TAG, "MSG_ID_STRONG_BOX_FINGERPRINT_SYSTEM_FAIL_LIMIT_TEMPORAL");
        if (paused || !hasWindowFocusOrFragment()) {
            return;
        }
        onFingerprintLimitSecs(message.arg1);
    }

    /**
     * Captures decor visibility and bar colours just before the immersive layout hides the action
     * bar.
     */
    public final void saveWindowState() {
        Window window = activity.getWindow();
        if (window != null) {
            systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            statusBarColor = window.getStatusBarColor();
            navigationBarColor = window.getNavigationBarColor();
        }
    }

    public final String getBindSuccessTip() {
        return strongBoxActivity.getBindSuccessTip(invokeFrom);
    }

    /**
     * lastResult is recorded before the pause check, so it is set even when the event is dropped.
     */
    public final void onFingerprintOk(Message message) {
        lastResult = 0;
        if (paused || !hasWindowFocusOrFragment()) {
            return;
        }
        onFingerprintSucceed((String) message.obj);
    }

    public final Drawable getDrawableById(int id) {
        return activity.getDrawable(id);
    }

    public final String getBindSuccessTipCompat() {
        return fragmentProxy.getBindSuccessTip(invokeFrom);
    }

    /**
     * Every path that rejects a password ends here, so each rejection is counted once by
     * checkPasswordTries.
     */
    public final void focusPasswordAndSelect() {
        passwordInput.requestFocus();
        passwordInput.selectAll();
        checkPasswordTries();
    }

    public int getInvokeFrom() {
        return invokeFrom;
    }

    public final String getBindFailTip() {
        return strongBoxActivity.getBindFailTip(invokeFrom);
    }

    /**
     * Saves newly enrolled biometric ids now that the password confirmed them, returns the
     * password, stores the binding and resets both error counters.
     */
    public final void finishWithVerifiedPassword(String password) {
        if (fingerprintBound) {
            FingerprintAuth.getInstance().updateBoxBindFingerIds();
        }

        if (faceBound) {
            FaceIdAuth.getInstance().saveFaceIds();
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_PASSWORD, password);
        setResult(1, intent);
        StrongBox box = StrongBoxManager.getInstance().getBoxInfo();
        if (box != null) {
            BindBoxManager.getInstance().insertAccountSafe(box.getBoxFolderName(), password);
        }
        resetErrorCounts();
        finish();
    }

    /**
     * The field text wins even when empty; the cache is returned only when there is no field and
     * it still passes checkPasswd, and null otherwise.
     */
    public final String getInputPassword() {
        if (passwordInput != null) {
            return passwordInput.getText().toString();
        }
        if (passwordCache != null && StrongBoxManager.getInstance().checkPasswd(passwordCache)) {
            return passwordCache;
        }
        return null;
    }

    public final String getBindFailTipCompat() {
        return fragmentProxy.getBindFailTip(invokeFrom);
    }

    /**
     * OK: a cached, already added box opens the path chooser instead; another box is switched to,
     * and in both non-added cases all screens are finished and the box screen restarted. Cancel
     * refocuses the password and allows switching again.
     */
    public final void handleBoxSelectResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            Object cachedObject = PendingState.getInstance().getCachedObject();
            if (cachedObject != null && cachedObject instanceof StrongBox) {
                StrongBox box = (StrongBox) cachedObject;
                if (box != null) {
                    if (box.isAdded()) {
                        openChoosePathPage();
                        return;
                    }
                    StrongBoxManager.getInstance().switchBox(box);
                }
            } else {
                PendingState.getInstance().clearCachedObject();
            }

            Intent intent = new Intent(activity, StrongBoxActivity.class);
            intent.putExtra("intent_key_from", 7);
            finishAll();
            startActivity(intent, 7);
        } else {
            messageHandler.sendEmptyMessageDelayed(0, PASSWORD_INPUT_DELAY_TIME);
            switchAllowed = true;
        }
    }

    public HwEditText getPasswordInput() {
        return passwordInput;
    }

    public final void showTipTask(String tipText, Object ignored) {
        strongBoxActivity.showStrongBoxTip(tipText);
    }

    /**
     * Message 1 with a BusinessStateInfo; it acts only when successCount is 0 and failureCount is
     * 3, then returns the result once the box is logged in, or rejects the password otherwise.
     */
    public final void onVerifyResult(Message message) {
        refreshForgetPassEnabled();

        BusinessStateInfo info = (BusinessStateInfo) message.obj;
        if (info != null && info.successCount == 0 && 3 == info.failureCount) {
            if (2 == StrongBoxManager.getInstance().getBoxState()) {
                // invokeFrom 8 and 10 store the account binding instead and show the success or
                // failure tip.
                if (invokeFrom != 8 && invokeFrom != 10) {
                    Intent intent = buildResultIntent();
                    passwordCache = null;
                    setResult(1, intent);
                    finish();
                } else if (BindBoxManager.getInstance().insertAccountSafe("", getInputPassword())) {
                    showTipAsync(runTask(() -> getBindSuccessTip(),
                            () -> getBindSuccessTipCompat()));
                } else {
                    showTipAsync(runTask(() -> getBindFailTip(),
                            () -> getBindFailTipCompat()));
                }
            } else {
                focusPasswordAndSelect();
            }
        }
    }

    /**
     * Longer of the two locks, for example fingerprint 10 s and face 25 s gives 25; a null face
     * manager counts as -1.
     */
    public final int getMaxLimitSeconds() {
        int fpSecond = FingerprintAuth.getInstance().getLimitRemainSecs();
        int faceSecond = faceManager != null ? faceManager.getRemainTime() : -1;

        if (faceSecond > fpSecond) {
            return faceSecond;
        }

        return fpSecond;
    }

    public final void showTipTaskCompat(String tipText, Object ignored) {
        fragmentProxy.showStrongBoxTip(tipText);
    }

    /**
     * The overlay is added before start so onBlurFinish has a view to set the blurred bitmap on.
     */
    public final void applyBlurBackground() {
        WindowBlur windowBlur = new WindowBlur(getContext());
        windowBlur.setOnBlurObserver(this);
        windowBlur.setBlurRadius(20);
        addBlurOverlay(windowBlur.getMaskColor());
        windowBlur.start();
    }

    /**
     * Copies all caller extras and adds the current password from getInputPassword.
     */
    public final Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.putExtra(EXTRA_PASSWORD, getInputPassword());
        return intent;
    }

    /**
     * Fragment-side exit dialog for the back path from handleBackPressed.
     */
    public final void showExitDialogTask(Object ignored) {
        fragmentProxy.showExitDialog(StringResources.strongbox_exit_title,
                StringResources.strongbox_exit_content, StringResources.exit,
                new ExitHandler());
    }

    /**
     * Event ids registered in registerMessages; unknown ids go to dispatchFaceMessage. The
     * override runs after the switch, but not at all when the activity is finishing.
     */
    public void dispatchMessage(Message msg, Consumer override) {
        if (isActivityFinishing()) {
            return;
        }

        switch (msg.what) {
            case 1:
                onVerifyResult(msg);
                break;
            case 9:
                onFingerprintOk(msg);
                break;
            case 12:
                onFingerprintCaptured();
                break;
            case 11:
                onFingerprintRefused();
                break;
            case 10:
                onFingerprintTick(msg);
                break;
            case 16:
                showPasswordView();
                break;
            case 15:
                onFingerprintForbidden();
                break;
            case 14:
                onFingerprintLimitTemp(msg);
                break;
            case 17:
                handleBackPressed();
                break;

            case 23:
                showToastMessage(msg);
                break;

            default:
                dispatchFaceMessage(msg);
                break;
        }

        runConsumer(override);
    }

    /**
     * Waits for the completion animation, then shows the retry text, plays the fail animation and
     * restores the idle icon after another FACE_VIEW_WAITING_TIME.
     */
    public final void playFaceFailAnimation(HwImageView imageView, int mode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateFaceStateText(mode);
                playFaceFailAnim(imageView);
                showFaceIdleIcon();
            }
        }, animationDuration);
    }

    public final void showExitDialogWithListener(ExitHandler listener, Object ignored) {
        strongBoxActivity.showExitDialog(StringResources.strongbox_exit_title,
                StringResources.strongbox_exit_content, StringResources.exit, listener);
    }

    /**
     * After the completion animation, plays success, disables the use-password button so it cannot
     * interrupt, and finishes after the success delay.
     */
    public final void playFaceOkAnimation(HwImageView imageView, String password) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playFaceSuccessAnim(imageView);
                startFadeIn();
                HwButton button = (HwButton) ViewUtil.findChildView(
                        rootView, ResourceIds.strongbox_face_login_by_passwd_btn);
                if (button != null) {
                    button.setEnabled(false);
                }
                finishVerifyDelayed(password);
            }
        }, animationDuration);
    }

    public final void showExitDialogCompat(ExitHandler handler, Object v) {
        fragmentProxy.showExitDialog(StringResources.strongbox_exit_title,
                StringResources.strongbox_exit_content, StringResources.exit, handler);
    }

    /**
     * With fingerprint usable only the destroy flow gets a combined title here; otherwise the
     * title of the live face view is set, with the destroy text for invokeFrom 4.
     */
    public final void updateFaceTitle() {
        if (canUseFingerprint()) {
            updateDestroyFaceTitle();
        } else if (faceMode) {
            TextView textView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_info_tv);
            if (textView != null) {
                if (invokeFrom == INVOKE_FROM_DESTROY) {
                    textView.setText(StringResources.strongbox_destory_by_face);
                } else {
                    textView.setText(StringResources.strongbox_face_info);
                }
            }
        } else if (faceLayaMode) {
            TextView textView = (HwTextView) ViewUtil.findChildView(rootView,
                    ResourceIds.strongbox_laya_faceview_title);
            if (textView != null) {
                if (invokeFrom == INVOKE_FROM_DESTROY) {
                    textView.setText(StringResources.strongbox_destory_by_face);
                } else {
                    textView.setText(StringResources.strongbox_face_info);
                }
            }
        } else {
            TextView textView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_title_neo);
            if (textView != null) {
                if (invokeFrom == INVOKE_FROM_DESTROY) {
                    textView.setText(StringResources.strongbox_destory_by_face);
                } else {
                    textView.setText(StringResources.strongbox_face_info);
                }
            }
        }
    }

    /**
     * invokeFrom 4 and 9 use the button as Cancel and close; with a non-zero successCount a
     * confirm dialog guards the switch; otherwise the selector opens at once.
     */
    public final void handleSwitchBox() {
        if (INVOKE_FROM_DESTROY == invokeFrom || 9 == invokeFrom) {
            finish(true);
            return;
        }

        if (StrongBoxManager.getInstance().getBusinessStateInfo().successCount != 0) {
            Handler lockHandler = createLockHandler();
            runTask(bundle -> showSwitchDialog(lockHandler, bundle),
                    bundle -> showSwitchDialogCompat(lockHandler, bundle));
            return;
        }
        openBoxSelector();
    }

    public final void showExitDialogAgain(Object ignored) {
        strongBoxActivity.showExitDialog(StringResources.strongbox_exit_title,
                StringResources.strongbox_exit_content, StringResources.exit,
                new ExitHandler());
    }

    /**
     * Combined face-and-fingerprint destroy title, only for invokeFrom 4.
     */
    public final void updateDestroyFaceTitle() {
        if (INVOKE_FROM_DESTROY != invokeFrom) {
            return;
        }

        if (faceMode) {
            TextView textView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_info_tv);
            if (textView != null) {
                textView.setText(StringResources.strongbox_destory_by_face_finger);
            }
        } else if (faceLayaMode) {
            TextView textView = (HwTextView) ViewUtil.findChildView(rootView,
                    ResourceIds.strongbox_laya_faceview_title);
            if (textView != null) {
                textView.setText(StringResources.strongbox_destory_by_face_finger);
            }
        } else {
            TextView textView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_title_neo);
            if (textView != null) {
                textView.setText(StringResources.strongbox_destory_by_face_finger);
            }
        }
    }

    /**
     * In the split layout the fingerprint verify fragment counts as focused even when the activity
     * window lacks focus.
     */
    public final boolean hasWindowFocusOrFragment() {
        FragmentFactory splitManager = PadBrowserFragment.splitManager;
        if (splitManager != null
                && splitManager.getCurrentProxy() instanceof StrongBoxVerifyPassWithFingerFragmentProxy) {
            return true;
        }
        return activity.hasWindowFocus();
    }

    /**
     * enable controls clickability only; the image changes either way.
     */
    public final void setFingerprintIcon(boolean enable, int iconId) {
        if (fingerprintImage != null) {
            fingerprintImage.setImageDrawable(getDrawableById(iconId));
            fingerprintImage.setClickable(enable);
        }
    }

    /**
     * 1 and 0 are unregistered first so re-registering does not add the handler twice; 0 is not
     * registered again. Keep these ids in step with dispatchMessage and unregisterMessages.
     */
    public void registerMessages(Consumer override, Handler handler) {
        runConsumer(override);
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.unregister(1, handler);
        dispatcher.unregister(0, handler);
        dispatcher.register(18, handler);
        dispatcher.register(19, handler);
        dispatcher.register(21, handler);
        dispatcher.register(22, handler);
        dispatcher.register(20, handler);
        dispatcher.register(9, handler);
        dispatcher.register(12, handler);
        dispatcher.register(16, handler);
        dispatcher.register(17, handler);
        dispatcher.register(1, handler);
        dispatcher.register(10, handler);
        dispatcher.register(14, handler);
        dispatcher.register(15, handler);
        dispatcher.register(11, handler);
        dispatcher.register(23, handler);
    }

    /**
     * Undo of lockPasswordInput: re-shows the field, card and toggle, clears the error, enables
     * the verify button only if text is present and refocuses the field after a delay.
     */
    public final void resetVerifyViews() {
        if (inputStateWatcher != null) {
            inputStateWatcher.setSuppressed(Boolean.FALSE);
        }

        if (lockedButton != null) {
            lockedButton.setVisibility(View.GONE);
        }

        if (passwordInput != null) {
            Editable editable = passwordInput.getEditableText();
            passwordInput.setVisibility(View.VISIBLE);
            passwordError.setVisibility(View.VISIBLE);
            passwordError.setError(null);

            if (verifyButton != null) {
                boolean isEnableVerifyButton = editable != null && editable.length() > 0;
                verifyButton.setEnabled(isEnableVerifyButton);
            }
        }

        if (switchBoxButton != null) {
            switchBoxButton.setEnabled(true);
        }

        if (showHideButton != null) {
            showHideButton.setVisibility(View.VISIBLE);
        }

        if (cardLayout != null) {
            cardLayout.setVisibility(View.VISIBLE);
        }

        updatePasswordHint();

        messageHandler.sendEmptyMessageDelayed(0, PASSWORD_INPUT_DELAY_TIME);
    }

    /**
     * In the laya view the longer of the fingerprint and face locks, ties going to fingerprint;
     * otherwise only the fingerprint lock.
     */
    public final int getFingerprintRemainSeconds() {
        if (faceLayaMode) {
            if (FingerprintAuth.getInstance().getLimitRemainSecs() >= faceManager.getRemainTime()) {
                return FingerprintAuth.getInstance().getLimitRemainSecs();
            } else {
                return faceManager.getRemainTime();
            }
        }

        return FingerprintAuth.getInstance().getLimitRemainSecs();
    }

    /**
     * Both counters are reset after any accepted unlock.
     */
    public final void resetErrorCounts() {
        if (secondaryLock != null) {
            secondaryLock.resetErrorCount(getAppContext());
        }

        if (primaryLock != null) {
            primaryLock.resetErrorCount(getAppContext());
        }
    }

    /**
     * For flag 2: with binding disabled the default order applies, face before fingerprint;
     * otherwise the laya view wins whenever fingerprint is usable.
     */
    public final void applyAuthViewFlag() {
        if (BindBoxManager.isBindDisabled()) {
            if (isFaceAuthMode()) {
                faceStub.setVisibility(View.VISIBLE);
                showFaceAuthFlow();
            } else if (canUseFingerprint()) {
                fingerprintStub.setVisibility(View.VISIBLE);
                showFingerprintAuthView();
            } else {
                passwordStub.setVisibility(View.VISIBLE);
                showPasswordView();
            }
        } else if (canUseFingerprint()) {
            layaStub.setVisibility(View.VISIBLE);
            showFaceLayaView();
        } else if (isFaceAuthMode()) {
            faceStub.setVisibility(View.VISIBLE);
            showFaceAuthFlow();
        } else {
            passwordStub.setVisibility(View.VISIBLE);
            showPasswordView();
        }
    }

    /**
     * Fewer than 4 characters are rejected and counted as a failed try. State 0 only starts box
     * init and does not check the password, state 1 checks on the scan pool and answers via
     * messageHandler what 1, state 2 checks in place, and any other state closes with result 4.
     */
    public final void verifyPasswordInput(String password) {
        if (password.isEmpty() || password.length() < 4) {
            focusPasswordAndSelect();
            return;
        }

        int boxState = StrongBoxManager.getInstance().getBoxState();
        if (boxState == 0) {
            StrongBoxManager.getInstance().init();
        } else if (boxState == 1) {
            CommonFileHelper.executeOnScanThreadPool(new PathQueryTask(messageHandler, 1, password));
        } else if (boxState == 2) {
            if (StrongBoxManager.getInstance().checkPasswd(password)) {
                finishWithVerifiedPassword(password);
            } else {
                focusPasswordAndSelect();
            }
        } else {
            setResult(4);
            finish();
        }
    }

    /**
     * Only for screens opened from the proxy.
     */
    public final void hideForgetPassIfDisabled(HwTextView textView) {
        if (fromProxy) {
            textView.setVisibility(View.GONE);
            switchBoxButton.setEnabled(false);
        }
    }

    /**
     * Loaded once per view creation and shared by all face views.
     */
    public final void loadAnimations() {
        faceDrawable = getDrawableById(DrawableIds.ic_face_all_info);
        faceAnimation = AnimationUtils.loadAnimation(activity, AnimRes.ic_face_detecting_anim);
    }

    /**
     * Face and neo face views start the mode-2 face countdown; the laya view uses only that, while
     * every other view also runs the fingerprint countdown.
     */
    public final void startLimitAuth(int time) {
        if (faceMode || faceNeoMode) {
            faceCountDown.startFaceCountDown(time, 2);
        }

        if (faceLayaMode) {
            faceCountDown.startFaceCountDown(time, 2);
        } else {
            fingerprintCountDown.startCountDown(time);
        }
    }

    /**
     * Watches the whole global settings tree, descendants included, so any change reapplies the
     * bottom margins, which depend on the navigation bar height.
     */
    public final void hideActionBarAndObserve() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        globalSettingsObserver = new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The screen-button margin is recomputed only when the sensor is
                                // not low; showFaceLayaView gives the low-sensor layout a fixed
                                // margin instead.
                                if (fingerprintHelper != null && !fingerprintHelper.isFingerprintLowPosition()) {
                                    applyBottomMargin(ResourceIds.screen_fp_face_btn_layout);
                                }

                                applyBottomMargin(ResourceIds.back_fp_btn_layout);
                                applyBottomMargin(ResourceIds.back_fp_face_btn_layout);
                            }
                        });
                    }
                };
        contentResolver.registerContentObserver(Settings.Global.CONTENT_URI,
                true, globalSettingsObserver);
        // Lets onStopWith unregister once and onResumeWith register again.
        globalObserverRegistered = true;
    }

    /**
     * Neo face view, locked to portrait on a black background.
     */
    public final void showFaceNeoView() {
        faceNeoMode = true;
        faceNeoStub.setBackgroundColor(getResources().getColor(ColorIds.hidisk_black));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        HwButton fingerprintUseButton =
                (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_login_by_passwd_neo_face);
        HwButton fingerprintCancelButton =
                (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_login_cancel_neo_face);
        ViewGroup fingerNeoLayout = (ViewGroup) ViewUtil.findChildView(rootView,
                ResourceIds.strongbox_face_auth_layout_neo_id);
        HwImageView fingerImageView =
                (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_face_view_neo);
        HwTextView fingerprintTextView = (HwTextView) activity
                .findViewById(ResourceIds.strongbox_face_info_neo);
        fingerprintTextView.addTextChangedListener(
                new PasswordColorWatcher(fingerprintTextView));

        fingerImageView.setOnClickListener(clickListener);
        fingerNeoLayout.setOnClickListener(clickListener);
        fingerprintUseButton.setOnClickListener(clickListener);
        fingerprintCancelButton.setOnClickListener(clickListener);
        updateActionBarTitle();
        applyBottomMargin(ResourceIds.back_fp_face_btn_layout);
    }

    /**
     * Default order for flag 0: face, then fingerprint, then password.
     */
    public final void showDefaultAuthView() {
        if (isFaceAuthMode()) {
            faceStub.setVisibility(View.VISIBLE);
            showFaceAuthFlow();
        } else if (canUseFingerprint()) {
            fingerprintStub.setVisibility(View.VISIBLE);
            showFingerprintAuthView();
        } else {
            passwordStub.setVisibility(View.VISIBLE);
            showPasswordView();
        }
    }

    /**
     * animationDuration is set only when the drawable really is an AnimationDrawable, otherwise it
     * keeps its previous value.
     */
    public final void playFaceCompleteAnim(HwImageView imageView) {
        Drawable drawable = getDrawableById(DrawableIds.detect_anmiation_complete);
        imageView.setBackground(drawable);
        if (drawable instanceof AnimationDrawable) {
            faceCompleteAnimation = (AnimationDrawable) drawable;
            faceCompleteAnimation.start();
            animationDuration = faceCompleteAnimation.getNumberOfFrames()
                    * getResources().getInteger(DimenRes.face_animation_duration);
        }
    }

    /**
     * Back fingerprint view for flag 1, locked to portrait; sets fingerprintMode and
     * fingerprintBackEnabled so errors and success use the neo ids.
     */
    public final void showFaceAuthView() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FileLog.error(TAG, "initBackFingerprintAuthView");
        fingerprintMode = true;
        fingerprintBackEnabled = true;
        backFingerprintShown = true;

        HwButton fingerprintUseButton =
                (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_login_by_passwd_neo);
        HwButton fingerprintCancelButton =
                (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_login_cancel_neo);

        TextView textView =
                (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_prompt_info_title);
        HwTextView fingerprintTextView = (HwTextView) activity
                .findViewById(ResourceIds.strongbox_prompt_info_neo_tv);
        fingerprintTextView.addTextChangedListener(
                new PasswordColorWatcher(fingerprintTextView));

        fingerprintUseButton.setOnClickListener(clickListener);
        fingerprintCancelButton.setOnClickListener(clickListener);
        textView.setText(getActionTitleText());
        applyBottomMargin(ResourceIds.back_fp_btn_layout);

        updateFingerprintLimit(FingerprintAuth.getInstance().getLimitRemainSecs());
    }

    /**
     * The override runs first with every result. For SELECTOR_REQUEST_CODE a cancel refocuses the
     * password and an OK is forwarded unless invokeFrom is 0, 1 or 2; code 4 is the box selector
     * and code 5 the path chooser.
     */
    public void onActivityResultWith(int requestCode, int resultCode,
                                     Intent intent, ThreeConsumer<Integer, Integer, Intent> override) {
        override.accept(requestCode, resultCode, intent);

        if (requestCode == SELECTOR_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                messageHandler.sendEmptyMessageDelayed(0, PASSWORD_INPUT_DELAY_TIME);
                return;
            }

            if (invokeFrom != 0 && invokeFrom != 2 && invokeFrom != 1) {
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        } else if (requestCode == 4) {
            handleBoxSelectResult(resultCode);
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                Object cachedObject = PendingState.getInstance().getCachedObject();
                // A chosen pinned item reopens the box screen at its path after finishing all
                // screens.
                if (cachedObject != null && cachedObject instanceof PinnedFileItem) {
                    FileItemBase item = (PinnedFileItem) cachedObject;
                    if (item != null) {
                        Intent boxIntent = new Intent(activity, StrongBoxActivity.class);
                        boxIntent.putExtra("key_path", item.getPath());
                        boxIntent.putExtra("intent_key_from", 7);
                        finishAll();
                        startActivity(boxIntent, 7);
                    }
                }
            } else {
                messageHandler.sendEmptyMessageDelayed(0, PASSWORD_INPUT_DELAY_TIME);
                switchAllowed = true;
            }
        }
    }

    /**
     * mode 0 is the no-face case and picks the no-data or retry text; any other mode picks the
     * failure text.
     */
    public final void updateFaceStateText(int mode) {
        if (!faceLayaMode && !faceMode && !faceNeoMode) {
            return;
        }
        if (faceMode) {
            TextView textView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_info_tv);
            if (textView != null) {
                textView.setText(mode == 0
                        ? StringResources.strongbox_face_state_no_data
                        : StringResources.strongbox_face_state_fail);
            }
        } else if (faceLayaMode) {
            TextView textView = (HwTextView) ViewUtil.findChildView(rootView,
                    ResourceIds.strongbox_laya_faceview_subtitle);
            if (textView != null) {
                textView.setText(mode == 0
                        ? StringResources.strong_box_fg_no_face_retry
                        : StringResources.strong_box_fg_not_match_face_retry);
            }
        } else {
            TextView textView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_info_neo);
            if (textView != null) {
                textView.setText(mode == 0
                        ? StringResources.strongbox_face_state_no_data
                        : StringResources.strongbox_face_state_fail);
            }
        }
    }

    @Override
    public void finishAll() {
        super.finishAll();
    }

    /**
     * faceLayaMode counts as both a fingerprint and a face mode, so it is cleared only at the end,
     * after both blocks have run for it.
     */
    public final void stopAllAuth() {
        if (fingerprintMode || faceLayaMode) {
            fingerprintMode = false;
            fingerprintBackEnabled = false;
            View fingerView = activity.findViewById(
                    ResourceIds.strongbox_fingerprint_auth_layout_id);
            if (fingerView != null) {
                fingerView.setVisibility(View.GONE);
            }
            FingerprintAuth.getInstance().abortAuth();
            FingerprintAuth.getInstance().closeAuth();
            fingerprintCountDown.stopCountDown();
        }
        if (faceMode || faceLayaMode) {
            faceMode = false;
            View faceLayout = activity.findViewById(ResourceIds.strongbox_face_auth_layout_id);
            if (faceLayout != null) {
                faceLayout.setVisibility(View.GONE);
            }
            FaceIdAuth.getInstance().cancelAuth();
            FaceIdAuth.getInstance().release();
            faceCountDown.stopFaceCountDown();
        }

        if (faceNeoMode) {
            faceNeoMode = false;
            View view = activity.findViewById(ResourceIds.strongbox_face_auth_layout_neo_id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            FaceIdAuth.getInstance().cancelAuth();
            FaceIdAuth.getInstance().release();
            faceCountDown.stopFaceCountDown();
        }

        if (faceLayaMode) {
            faceLayaMode = false;
        }
    }

    /**
     * The override runs only for invokeFrom 4.
     */
    public void runIfDestroyMode(Consumer override) {
        if (INVOKE_FROM_DESTROY == invokeFrom) {
            runConsumer(override);
        }
    }

    /**
     * Turns taps on the face auth layout on or off; setting it false keeps a running attempt from
     * being restarted by a tap.
     */
    public final void setFaceClickable(boolean enable) {
        ViewGroup layout = (ViewGroup) ViewUtil.findChildView(rootView,
                ResourceIds.strongbox_face_auth_layout_id);
        if (layout != null) {
            layout.setFocusableInTouchMode(enable);
            layout.setClickable(enable);
        }
    }

    /**
     * Screenshot handed to WindowBlur for blurring.
     */
    @Override
    public Bitmap getBaseBitmap() {
        return BlurUtils.screenShotBitmap(getContext(), 0, 159999, 0.25F, null);
    }

    /**
     * One pass at a time: the view gets the idle face background and FaceViewAnimationListener
     * decides at the end of the pass what follows.
     */
    public final void startFaceAnimation(HwImageView imageView) {
        if (faceAnimationShown) {
            return;
        }

        imageView.setBackground(faceDrawable);
        faceAnimation.setAnimationListener(new FaceViewAnimationListener(imageView));
        faceAnimationShown = true;
        imageView.startAnimation(faceAnimation);
    }

    /**
     * A laya view that enters multi-window or single-hand mode falls back to the face or password
     * view; the input is refocused and the padding of both layouts is readjusted after the change.
     */
    public void onConfigChanged(Configuration newConfig, Consumer override) {
        runConsumer(override);
        if (faceLayaMode && (HiDiskCommonUtil.isInMultiWindowMode(activity)
                || HiDiskCommonUtil.isSingleHandMode(activity))) {
            resetFaceView();
        }

        boolean isSplitEnable = runTask(
                () -> isSplitModeSupport(),
                () -> checkOrientationCompat());
        logAndSyncSession("onConfigurationChanged : " + isSplitEnable);
        if (isSplitEnable && canUseFingerprint()) {
            HwTextView promptTextView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_prompt_info_tv);
            if (promptTextView != null) {
                promptTextView.setLayoutParams(
                        (LinearLayout.LayoutParams) ViewUtil.getLayoutParamsOf(promptTextView));
                promptTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(
                        DimenResourceIds.strongbox_prompt_info_tv_drawablePadding));
            }
        }

        focusPasswordInput();

        adjustPadding(ViewUtil.findChildView(rootView, ResourceIds.strongbox_layout_view));
        adjustPadding(ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_auth_layout_id));
    }

    public void setOnLoadConsumer(Consumer consumer) {
        onLoadConsumer = consumer;
    }

    /**
     * faceMode view, locked to portrait; the lock text comes from the fingerprint lock while face
     * attempts remain, otherwise from the face lock.
     */
    public final void showFaceAuthFlow() {
        faceMode = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        HwButton usePasswordButton =
                (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_login_by_passwd_btn);
        HwButton cancelButton =
                (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_login_cancel);
        ViewGroup faceLayout = (ViewGroup) ViewUtil.findChildView(rootView,
                ResourceIds.strongbox_face_auth_layout_id);
        faceImage = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_face_view);
        applyBottomMargin(ResourceIds.strongbox_face_container);

        HwTextView faceTextView =
                (HwTextView) activity.findViewById(ResourceIds.strongbox_info_tv);
        faceTextView.addTextChangedListener(
                new PasswordColorWatcher(faceTextView));

        faceImage.setOnClickListener(clickListener);
        faceLayout.setOnClickListener(clickListener);
        usePasswordButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        updateActionBarTitle();
        if (faceManager.getRemainNum() != 0) {
            updateFaceLockState(FingerprintAuth.getInstance().getLimitRemainSecs(), 2);
        } else {
            updateFaceLockState(FaceIdAuth.getInstance().getRemainTime(), 1);
        }
        applyTransparentStatusBar(activity.getWindow());
    }

    /**
     * Undoes everything registered for this screen; the flags make the receiver and the global
     * observer safe to unregister only when registered.
     */
    public void onStopWith(Consumer override) {
        runConsumer(override);
        if (authViewFlag == 1 || authViewFlag == 2) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (passwordInput != null) {
                imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
            }
        }

        if (receiverRegistered) {
            activity.unregisterReceiver(userSwitchReceiver);
            receiverRegistered = false;
        }
        FingerprintAuth.getInstance().closeAuth();

        if (primaryLock != null) {
            primaryLock.unregisterObserver(primaryTimeObserver);
        }

        if (secondaryLock != null) {
            secondaryLock.unregisterObserver(secondaryTimeObserver);
        }
        dismissDialog();
        contentResolver.unregisterContentObserver(settingsObserver);
        if (globalObserverRegistered) {
            contentResolver.unregisterContentObserver(globalSettingsObserver);
            globalObserverRegistered = false;
        }
    }

    public void setActionBarConsumer(Consumer consumer) {
        actionBarConsumer = consumer;
    }

    /**
     * Immersive biometric layouts hide the action bar after saving the window state; otherwise the
     * title is the destroy title, the selected box name or the generic title, in that order.
     */
    @Override
    public void initActionBar() {
        if (isActionBarVisible()) {
            saveWindowState();
            hideActionBarAndObserve();
        } else {
            runConsumer(actionBarConsumer);
            if (invokeFrom == INVOKE_FROM_DESTROY) {
                setActionBarTitle(StringResources.strongbox_destroy);
                return;
            }

            String boxName = StrongBoxUtil.describeSelected();
            if (!boxName.isEmpty()) {
                setActionBarTitle(boxName);
                return;
            }

            setActionBarTitle(StringResources.category_strongbox_title);
        }
    }

    /**
     * Marks the face as authing and shows the authing text and face image of the live view;
     * skipAnimation leaves any running pass as is.
     */
    public final void showFaceAuthing(boolean skipAnimation) {
        faceState = FACE_STATE_AUTHING;
        if (faceMode) {
            TextView faceTitle =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_info_tv);
            View imageView =
                    (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_face_iv);
            if (faceTitle == null || imageView == null) {
                return;
            }

            if (faceImage == null) {
                return;
            }

            faceTitle.setText(StringResources.strong_box_fg_face_auth_authing);
            imageView.setVisibility(View.GONE);
            faceImage.setVisibility(View.VISIBLE);
            faceImage.setBackgroundResource(DrawableIds.ic_face_all_info);

            if (!skipAnimation) {
                startFaceAnimation(faceImage);
            }
        } else if (faceLayaMode) {
            TextView subtitleView = (HwTextView) ViewUtil.findChildView(rootView,
                    ResourceIds.strongbox_laya_faceview_subtitle);
            if (subtitleView == null) {
                return;
            }

            subtitleView.setText(StringResources.strong_box_fg_face_auth_authing);

            HwImageView imageView =
                    (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_iv);
            imageView.setVisibility(View.GONE);

            faceView.setVisibility(View.VISIBLE);
            faceView.setBackgroundResource(DrawableIds.ic_face_all_info);
            if (!skipAnimation) {
                startFaceAnimation(faceView);
            }
        } else {
            TextView faceTitle =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_info_neo);
            AppCompatImageView fpView = (HwImageView) ViewUtil.findChildView(
                    rootView, ResourceIds.strongbox_face_iv_neo_extra);
            HwImageView neoFaceView = (HwImageView) ViewUtil.findChildView(
                    rootView, ResourceIds.strongbox_drawable_face_view_neo);
            if (faceTitle == null || fpView == null) {
                return;
            }

            faceTitle.setText(StringResources.strongbox_face_state_recognizing);
            fpView.setImageDrawable(getResources().getDrawable(DrawableIds.hidisk_fingerprint_back));
            neoFaceView.setBackgroundResource(DrawableIds.ic_face_all_info);

            if (!skipAnimation) {
                startFaceAnimation(neoFaceView);
            }
        }
    }

    /**
     * mode 0 is ignored here; otherwise the fail listener is stored for FaceViewAnimationListener,
     * which plays it once the current detecting pass ends.
     */
    public final void onFaceFailState(int mode) {
        FileLog.info(TAG, "onFaceAuthFail --> " + mode);
        if (mode == 0) {
            return;
        }

        if (!faceLayaMode && !faceMode && !faceNeoMode) {
            return;
        }

        faceViewCountDown.stopFaceViewTimer();
        faceState = FACE_STATE_FAIL;
        if (faceMode) {
            HwImageView faceDrawableView =
                    (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_face_view);
            if (faceDrawableView != null) {
                faceFailListener = new FaceFailAnimationListener(faceDrawableView, 1);
            }
        } else if (faceLayaMode) {
            if (faceView != null) {
                faceFailListener = new FaceFailAnimationListener(faceView, 1);
            }
        } else {
            HwImageView view = (HwImageView) ViewUtil.findChildView(
                    rootView, ResourceIds.strongbox_drawable_face_view_neo);
            if (view != null) {
                faceFailListener = new FaceFailAnimationListener(view, 1);
            }
        }
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    /**
     * Side fingerprint view, locked to portrait.
     */
    public final void showFingerprintAuthView() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fingerprintMode = true;

        HwTextView fingerprintText =
                (HwTextView) activity.findViewById(ResourceIds.strongbox_prompt_info_tv);
        if (fingerprintText != null) {
            fingerprintText.addTextChangedListener(
                    new PasswordColorWatcher(fingerprintText));
        }

        HwButton fingerprintUseButton =
                (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_login_by_passwd_btn);
        HwButton fingerprintCancelButton =
                (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_login_cancel);

        fingerprintUseButton.setOnClickListener(clickListener);
        fingerprintCancelButton.setOnClickListener(clickListener);
        updateActionBarTitle();
        updateFingerprintLimit(FingerprintAuth.getInstance().getLimitRemainSecs());
        applyTransparentStatusBar(activity.getWindow());
        applyBottomMargin(ResourceIds.strongbox_fingerprint_auth_bottom_id);
    }

    /**
     * A fingerprint failure inside a face view: outside the laya view face auth is cancelled
     * first; mode is the remaining tries, 0 changes nothing further.
     */
    public final void onFaceFingerFail(int mode) {
        FileLog.info(TAG, "onFaceAuthFingerFail " + mode);
        if (!faceLayaMode) {
            if (!faceMode && !faceNeoMode) {
                return;
            }
            FaceIdAuth.getInstance().cancelAuth();
        }

        if (mode == 0) {
            return;
        }

        // In the laya view the tap hint timer is restarted so the hint shows three seconds after
        // the latest failure.
        if (faceLayaMode) {
            faceViewCountDown.stopFaceViewTimer();
            faceViewCountDown.startFaceViewTimer();
        }

        if (faceMode) {
            HwTextView infoView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_info_tv);
            HwImageView faceDrawableView = (HwImageView) ViewUtil.findChildView(
                    rootView, ResourceIds.strongbox_drawable_face_view);
            if (infoView == null || faceDrawableView == null) {
                return;
            }

            infoView.setText(getResources().getQuantityString(
                    StringRes2.applock_fingerprint_error_try_more, mode, mode));
            infoView.setContentDescription(getResources().getQuantityString(
                    StringRes2.applock_fingerprint_error_try_more, mode, mode));
            infoView.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            faceFailListener = new FaceFailAnimationListener(faceDrawableView, 1);
            faceState = FACE_STATE_FAIL;
        } else if (faceLayaMode) {
            FileLog.info(TAG, "onFaceAuthFingerFail  in layaview");
            HwTextView textView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_fp_info);
            fingerprintImage.setImageDrawable(
                    getDrawableById(DrawableIds.ic_applock_touchid_ic_day_write));
            setFingerprintErrorText(textView, mode);
        } else {
            HwTextView textView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_info_neo);
            AppCompatImageView imageView = (HwImageView) ViewUtil.findChildView(
                    rootView, ResourceIds.strongbox_face_iv_neo_extra);
            if (textView == null || imageView == null) {
                return;
            }

            textView.setText(getResources().getQuantityString(
                    StringRes2.applock_fingerprint_error_try_more, mode, mode));
            textView.setContentDescription(getResources().getQuantityString(
                    StringRes2.applock_fingerprint_error_try_more, mode, mode));
            textView.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            imageView.setImageDrawable(getResources().getDrawable(DrawableIds.hidisk_fingerprint_back));
        }
    }

    /**
     * Same result as finishWithResult without closing.
     */
    public final void buildResultAndSet() {
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Under-screen view combining face and fingerprint, locked to portrait; the longer of the two
     * locks is shown and a non-zero lock shows the disabled images.
     */
    public final void showFaceLayaView() {
        faceLayaMode = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        HwButton passwordButton =
                (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_use_pwd);
        HwButton cancelButton =
                (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_cancel);

        passwordButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        faceContainer =
                (LinearLayout) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_face_container);
        faceView = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_faceview);
        HwTextView subtitleView =
                (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_faceview_subtitle);
        fingerprintTitle = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_fp_title);

        fingerprintInfo = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_fp_info);
        fingerprintImage = (HwImageView) ViewUtil.findChildView(
                rootView, ResourceIds.strongbox_laya_fp_view);
        subtitleView.addTextChangedListener(
                new PasswordColorWatcher(subtitleView));
        fingerprintInfo.addTextChangedListener(
                new PasswordColorWatcher(fingerprintInfo));

        updateActionBarTitle();
        int remainSeconds;
        if (FingerprintAuth.getInstance().getLimitRemainSecs() >= faceManager.getRemainTime()) {
            remainSeconds = FingerprintAuth.getInstance().getLimitRemainSecs();
        } else {
            remainSeconds = faceManager.getRemainTime();
        }
        updateFingerprintLimit(remainSeconds);
        if (remainSeconds != 0) {
            updateLayaFaceImage(true);
        }

        LinearLayout buttonLayout = (LinearLayout) ViewUtil.findChildView(
                rootView, ResourceIds.screen_fp_face_btn_layout);
        RelativeLayout.LayoutParams layoutParamsFaceFp =
                (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        // Without usable fingerprint the fingerprint column is hidden and the buttons sit at the
        // bottom above the navigation bar.
        if (!canUseFingerprint()) {
            fingerprintTitle.setVisibility(View.GONE);
            fingerprintTitle.setEnabled(false);
            fingerprintImage.setVisibility(View.GONE);
            fingerprintImage.setEnabled(false);
            fingerprintInfo.setVisibility(View.GONE);
            fingerprintInfo.setEnabled(false);
            layoutParamsFaceFp.addRule(12, ResourceIds.underScreenMaskView);
            applyBottomMargin(ResourceIds.screen_fp_face_btn_layout);
            buttonLayout.setLayoutParams(layoutParamsFaceFp);
        } else {
            fingerprintHelper.setupFingerprintView(fingerprintImage);
            fingerprintImage.setOnTouchListener(fingerprintTouchListener);
            LinearLayout titleLayout = (LinearLayout) ViewUtil.findChildView(
                    rootView, ResourceIds.fingerprint_title_layout);
            RelativeLayout.LayoutParams layoutParamsTitle =
                    (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            // A low sensor puts the title 48 dp above the buttons and the buttons 200 dp from the
            // bottom; otherwise the title sits 100 dp over the sensor icon and the buttons take
            // the navigation-bar margin.
            if (fingerprintHelper.isFingerprintLowPosition()) {
                layoutParamsTitle.addRule(2, ResourceIds.screen_fp_face_btn_layout);
                layoutParamsTitle.bottomMargin = HiDiskCommonUtil.dpToPx(48);
                layoutParamsFaceFp.addRule(12, ResourceIds.underScreenMaskView);
                layoutParamsFaceFp.bottomMargin = HiDiskCommonUtil.dpToPx(200);
            } else {
                layoutParamsTitle.addRule(8, ResourceIds.strongbox_laya_fp_view);
                layoutParamsTitle.bottomMargin = HiDiskCommonUtil.dpToPx(100);
                layoutParamsFaceFp.addRule(12, ResourceIds.underScreenMaskView);
                applyBottomMargin(ResourceIds.screen_fp_face_btn_layout);
            }
            titleLayout.setLayoutParams(layoutParamsTitle);
            buttonLayout.setLayoutParams(layoutParamsFaceFp);
        }

        // Without usable face the face column is hidden and the fingerprint title takes its place.
        if (!isFaceAuthMode()) {
            faceContainer.setVisibility(View.GONE);
            fingerprintTitle.setVisibility(View.VISIBLE);
            if (invokeFrom == INVOKE_FROM_DESTROY) {
                fingerprintTitle.setText(
                        StringResources.strongbox_destroy_with_fingerprint);
            } else {
                fingerprintTitle.setText(getResources().getString(
                        StringResources.applock_fingerprint_access_otherapp_title,
                        getResources().getString(StringResources.category_strongbox_title)));
            }
        }
        applyTransparentStatusBar(activity.getWindow());
    }

    /**
     * Fingerprint success inside a face view: face auth is cancelled and a password the box no
     * longer accepts falls back to the password view.
     */
    public final void onFaceFingerOk(String password) {
        FileLog.info(TAG, "onFaceAuthFingerOk ");
        if (!faceLayaMode && !faceMode && !faceNeoMode) {
            return;
        }

        FaceIdAuth.getInstance().cancelAuth();
        faceViewCountDown.stopFaceViewTimer();
        if (!StrongBoxManager.getInstance().checkPasswd(password)) {
            showPasswordView();
            return;
        }

        if (faceMode) {
            TextView textView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_info_tv);
            if (textView != null) {
                textView.setText(StringResources.strongbox_face_finger_state_ok_new);
            }
        } else if (faceLayaMode) {
            FileLog.info(TAG, "onFaceAuthFingerOk in layaview");
            if (fingerprintInfo != null) {
                fingerprintInfo.setText(StringResources.strong_box_fp_verify_success);
            }
            if (fingerprintImage != null) {
                fingerprintImage.setImageDrawable(getDrawableById(DrawableIds.hidisk_fp_success));
            }
        } else {
            TextView textView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_info_neo);
            AppCompatImageView imageView = (HwImageView) ViewUtil.findChildView(
                    rootView, ResourceIds.strongbox_face_iv_neo_extra);
            if (textView != null && imageView != null) {
                textView.setText(StringResources.strongbox_face_finger_state_ok_new);
                imageView.setImageDrawable(getResources().getDrawable(DrawableIds.hidisk_fingerprint_right));
            }
        }

        // The use-password button is disabled so it cannot interrupt the closing screen.
        HwButton button = (HwButton) ViewUtil.findChildView(
                rootView, ResourceIds.strongbox_face_login_by_passwd_btn);
        if (button != null) {
            button.setEnabled(false);
        }
        finishVerifyDelayed(password);
    }

    /**
     * mode -1 shows the generic retry text, any other value the remaining-tries plural; both are
     * announced for accessibility.
     */
    public final void setFingerprintErrorText(HwTextView errorTextView, int mode) {
        if (errorTextView != null) {
            if (-1 == mode) {
                errorTextView.setText(StringResources.strongbox_fingerprint_auth_retry);
                errorTextView.setContentDescription(
                        getResources().getString(StringResources.strongbox_fingerprint_auth_retry));
                errorTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            } else {
                errorTextView.setText(getResources().getQuantityString(
                        StringRes2.applock_fingerprint_error_try_more, mode, mode));

                errorTextView.setContentDescription(getResources().getQuantityString(
                        StringRes2.applock_fingerprint_error_try_more, mode, mode));

                errorTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
        }
    }

    /**
     * The overlay is inserted at index 0 of the content frame so it stays behind the auth views.
     */
    public final void addBlurOverlay(int blurView) {
        ViewGroup contentLayout =
                (FrameLayout) ViewUtil.findChildView(rootView, android.R.id.content);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayView = new LinearLayout(activity);
        overlayView.setLayoutParams(params);
        contentLayout.addView(overlayView, 0);
    }

    /**
     * The password from face auth is checked first; a password the box no longer accepts falls
     * back to the password view.
     */
    public final void onFaceOk(String password) {
        FileLog.info(TAG, "onFaceAuthOk ");

        if (!faceLayaMode && !faceMode && !faceNeoMode) {
            return;
        }

        faceViewCountDown.stopFaceViewTimer();
        if (!StrongBoxManager.getInstance().checkPasswd(password)) {
            showPasswordView();
            return;
        }

        if (faceMode) {
            TextView faceTitle =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_info_tv);
            HwImageView faceDrawableView = (HwImageView) ViewUtil.findChildView(
                    rootView, ResourceIds.strongbox_drawable_face_view);
            if (faceTitle != null && faceDrawableView != null) {
                startFaceAnimation(faceDrawableView);
                faceTitle.setText(StringResources.strongbox_face_ok_state);
                faceTitle.setTextColor(getResources().getColor(ColorIds.magic_color_text_secondary));
                faceSuccessListener = new FaceOkAnimationListener(faceDrawableView, password);
                faceState = FACE_STATE_SUCCESS;
            }
        } else if (faceLayaMode) {
            TextView subtitleView = (HwTextView) ViewUtil.findChildView(
                    rootView, ResourceIds.strongbox_laya_faceview_subtitle);
            if (subtitleView != null && faceView != null) {
                startFaceAnimation(faceView);
                subtitleView.setText(StringResources.strongbox_face_ok_state);
                faceSuccessListener = new FaceOkAnimationListener(faceView, password);
                faceState = FACE_STATE_SUCCESS;
            }
        } else {
            TextView faceTitle =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_info_neo);
            HwImageView neoFaceView = (HwImageView) ViewUtil.findChildView(
                    rootView, ResourceIds.strongbox_drawable_face_view_neo);
            if (faceTitle != null && neoFaceView != null) {
                startFaceAnimation(neoFaceView);
                faceTitle.setText(StringResources.strongbox_face_ok_state);
                faceTitle.setTextColor(getResources().getColor(ColorIds.magic_color_text_secondary));
                faceSuccessListener = new FaceOkAnimationListener(neoFaceView, password);
                faceState = FACE_STATE_SUCCESS;
            }
        }

        // faceAnimationShown is false here only when no face view was found, so nothing will
        // trigger FaceOkAnimationListener and the screen finishes directly.
        if (!faceAnimationShown) {
            finishVerifyDelayed(password);
        }
    }

    public final void hideStub(ViewStub stub) {
        if (stub != null) {
            stub.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the base action bar setup, then sets the destroy, box-name or generic title in that
     * order.
     */
    public final void initActionBarTitle() {
        super.initActionBar();

        if (invokeFrom == INVOKE_FROM_DESTROY) {
            setActionBarTitle(StringResources.strongbox_destroy);
            return;
        }

        String boxName = StrongBoxUtil.describeSelected();
        if (!boxName.isEmpty()) {
            setActionBarTitle(boxName);
            return;
        }

        setActionBarTitle(StringResources.category_strongbox_title);
    }

    /**
     * Stops the tap hint timer so it cannot overwrite the authing text.
     */
    public final void onFaceAuthing() {
        FileLog.info(TAG, "onFaceAuthing ");

        if (!faceLayaMode && !faceMode && !faceNeoMode) {
            return;
        }

        faceViewCountDown.stopFaceViewTimer();
        showFaceAuthing(false);
    }

    /**
     * Hides the input, card, error, toggle and subtitle, shows the locked button and disables
     * verify and, outside the destroy flow, the switch button.
     */
    public final void lockPasswordInput() {
        if (inputStateWatcher != null) {
            inputStateWatcher.setSuppressed(Boolean.TRUE);
        }

        if (verifyButton != null) {
            verifyButton.setEnabled(false);
        }

        if (passwordError != null) {
            passwordError.setVisibility(View.GONE);
        }

        if (showHideButton != null) {
            showHideButton.setVisibility(View.GONE);
        }

        if (lockedButton != null) {
            lockedButton.setVisibility(View.VISIBLE);
        }

        if (switchBoxButton != null && INVOKE_FROM_DESTROY != invokeFrom) {
            switchBoxButton.setEnabled(false);
        }

        if (passwordInput != null) {
            passwordInput.setVisibility(View.GONE);
        }

        if (cardLayout != null) {
            cardLayout.setVisibility(View.GONE);
        }

        HwTextView subtitleView =
                (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_use_pwd_subtitle);
        if (subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }

        HiDiskCommonUtil.hideKeyboard(activity);
    }

    /**
     * The subtitle names what was newly enrolled; it is hidden when chances are exhausted or for
     * invokeFrom 4.
     */
    public final void updatePasswordHint() {
        HwTextView subtitleView =
                (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_use_pwd_subtitle);
        if (subtitleView == null) {
            return;
        }

        if (fingerprintBound && faceBound) {
            subtitleView.setText(StringResources.box_new_biometric_verify_mdg);
        } else if (faceBound) {
            subtitleView.setText(StringResources.box_new_face_verify_mdg);
        } else if (fingerprintBound) {
            subtitleView.setText(StringResources.box_new_finger_verify_mdg);
        } else {
            subtitleView.setText(StringResources.strong_box_fg_use_pwd_entry);
        }

        if (primaryLock != null && primaryLock.getRemainingChance() <= 0) {
            subtitleView.setVisibility(View.GONE);
        } else {
            if (invokeFrom == INVOKE_FROM_DESTROY) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * mode is the face lock length in seconds and is used as such. In the laya view fingerprint
     * auth stops too, and the disabled image is set now only if no animation runs; otherwise the
     * FORBIDDEN branch of FaceViewAnimationListener sets it.
     */
    public final void onFaceForbiddenState(int mode) {
        FileLog.info(TAG, "onFaceForbiden --> " + mode);
        if (!faceLayaMode && !faceMode && !faceNeoMode) {
            return;
        }

        if (faceLayaMode) {
            if (faceView.getAnimation() == null) {
                updateLayaFaceImage(true);
            }

            FingerprintAuth.getInstance().abortAuth();
            FingerprintAuth.getInstance().closeAuth();
        }

        faceViewCountDown.stopFaceViewTimer();
        updateFaceLockState(mode, 1);
        faceCountDown.startFaceCountDown(mode, 1);
    }

    public final void showTipAsync(String tipText) {
        runTask(bundle -> showTipTask(tipText, bundle),
                bundle -> showTipTaskCompat(tipText, bundle));
    }

    /**
     * The blurred bitmap is applied only while the activity is alive and the overlay exists.
     */
    @Override
    public void onBlurFinish(Bitmap bitmap) {
        if (activity.getBaseContext() == null || activity.getWindow() == null
                || isActivityFinishing()) {
            return;
        }

        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(200L);
        if (overlayView != null) {
            overlayView.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * contentResolver is set first so it exists before any observer registration in this class
     * runs.
     */
    @Override
    public void onCreate(Bundle bundle, Consumer onCreateConsumer) {
        contentResolver = AppManager.getInstance().getContext().getContentResolver();
        super.onCreate(bundle, onCreateConsumer);
    }

    /**
     * Counts one failed try. When no chances remain after counting, the lock is reported in
     * seconds from its largest unit, for example 0 h 2 min gives 120, and the input is locked;
     * otherwise the remaining tries are shown.
     */
    public final void checkPasswordTries() {
        if (primaryLock == null || passwordInput == null) {
            return;
        }

        if (primaryLock.getRemainingChance() <= 0) {
            return;
        }

        if (primaryLock.addErrorCount() <= 0) {
            LockoutTime time = primaryLock.getTimeTickInfo();
            int passwordLockoutTime = 0;
            if (time.getHours() > 0) {
                passwordLockoutTime = time.getHours() * 3600;
            } else if (time.getMinutes() > 0) {
                passwordLockoutTime = time.getMinutes() * 60;
            } else if (time.getSeconds() > 0) {
                passwordLockoutTime = time.getSeconds();
            }

            ReportUtil.reportLockTimes(passwordLockoutTime);
            lockPasswordInput();
        } else {
            String text = getResources().getQuantityString(StringRes2.strongbox_remaining_password_try,
                    primaryLock.getRemainingChance(),
                    Integer.valueOf(primaryLock.getRemainingChance()));
            passwordError.setError(text);
            passwordError.setContentDescription(text);
            passwordError.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        }
    }

    /**
     * Stubs are looked up and inflated first, then the view is chosen by authViewFlag: 0 default
     * order, 1 neo views, 2 under-screen.
     */
    public final void bindViewStubs() {
        faceStub = (ViewStub) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_auth_view_id);
        passwordStub = (ViewStub) ViewUtil.findChildView(rootView, ResourceIds.strongbox_verify_pass_view_id);
        fingerprintStub =
                (ViewStub) ViewUtil.findChildView(rootView, ResourceIds.strongbox_fingerprint_auth_view_id);
        fingerprintNeoStub =
                (ViewStub) ViewUtil.findChildView(rootView, ResourceIds.strongbox_fingerprint_auth_view_id_neo);
        faceNeoStub =
                (ViewStub) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_auth_view_id_neo);
        layaStub = (ViewStub) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_auth_view);

        inflateViewStubs();
        adjustPadding(ViewUtil.findChildView(rootView, ResourceIds.strongbox_layout_view));
        adjustPadding(ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_auth_layout_id));
        if (authViewFlag == 0) {
            showDefaultAuthView();
        } else if (authViewFlag == 1) {
            showPendingView();
        } else if (authViewFlag == 2) {
            applyAuthViewFlag();
        }
    }

    /**
     * No face seen: the fail listener gets mode 0 so the retry text asks for a face rather than
     * reporting a mismatch.
     */
    public final void onFaceNoData() {
        FileLog.info(TAG, "onFaceNoData ");
        if (!faceLayaMode && !faceMode && !faceNeoMode) {
            return;
        }

        faceViewCountDown.stopFaceViewTimer();
        if (faceMode) {
            HwImageView faceDrawableView =
                    (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_face_view);
            if (faceDrawableView != null) {
                faceFailListener = new FaceFailAnimationListener(faceDrawableView, 0);
                faceState = FACE_STATE_FAIL;
            }
        } else if (faceLayaMode) {
            if (faceView != null) {
                faceFailListener = new FaceFailAnimationListener(faceView, 0);
                faceState = FACE_STATE_FAIL;
            }
        } else {
            HwImageView neoFaceView = (HwImageView) ViewUtil.findChildView(
                    rootView, ResourceIds.strongbox_drawable_face_view_neo);
            if (neoFaceView != null) {
                faceFailListener = new FaceFailAnimationListener(neoFaceView, 0);
                faceState = FACE_STATE_FAIL;
            }
        }
    }

    /**
     * Shown when the box version is incompatible; the domestic build shows an update message with
     * confirm and cancel, the other build a single confirm.
     */
    public final void showOpenFailDialog() {
        dialog = WidgetBuilder.createDialog(activity);
        dialog.setTitle(StringResources.warning_title);

        if (ConfigConstants.isDomestic) {
            dialog.setMessage(StringResources.strongbox_open_fail_update);
            dialog.setPositiveButton(StringResources.conform,
                    new DialogConfirmListener(activity));
            dialog.setNegativeButton(StringResources.cancel, new DismissClickListener());
        } else {
            dialog.setMessage(StringResources.strongbox_open_fail_update_oversea);
            dialog.setPositiveButton(StringResources.conform, new DismissClickListener());
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Bottom margin of 16 dp plus the navigation bar height, for example 48 px plus a 126 px bar
     * gives 174 px.
     */
    public final void applyBottomMargin(int id) {
        View fpBtnLayout = ViewUtil.findChildView(rootView, id);
        if (fpBtnLayout == null) {
            return;
        }

        ViewGroup.MarginLayoutParams fpLayoutParams =
                (ViewGroup.MarginLayoutParams) fpBtnLayout.getLayoutParams();
        fpLayoutParams.bottomMargin = HiDiskCommonUtil.dpToPx(16)
                + HiDiskCommonUtil.getNavigationBarHeight(activity);
        fpBtnLayout.setLayoutParams(fpLayoutParams);
    }

    /**
     * For invokeFrom 4 the button reads Cancel; otherwise it is enabled only while the password
     * store has chances, and a locked store gets an immediate tick so the locked UI appears
     * without waiting for the next one.
     */
    public final void bindSwitchBoxButton() {
        switchBoxButton =
                (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_switch_box_btn);
        switchBoxButton.setOnClickListener(clickListener);
        if (INVOKE_FROM_DESTROY == invokeFrom) {
            switchBoxButton.setText(StringResources.cancel);
        } else {
            if (primaryLock != null && primaryLock.getRemainingChance() > 0) {
                switchBoxButton.setEnabled(true);
            } else {
                switchBoxButton.setEnabled(false);
            }
        }

        if (primaryLock != null && primaryLock.getRemainingChance() <= 0) {
            primaryTimeObserver.onTimeTick(primaryLock.getTimeTickInfo());
        }
    }

    /**
     * Restarts fingerprint auth only in the fingerprint or faceMode views and only when
     * fingerprint is usable.
     */
    public final void startFingerprintAuth() {
        if (!fingerprintMode && !faceMode) {
            return;
        }
        if (canUseFingerprint()) {
            FingerprintAuth.getInstance().doAuth(actionBarTitle);
        }
    }

    /**
     * Plays the fail frames and resets animationDuration when the drawable is an
     * AnimationDrawable.
     */
    public final void playFaceFailAnim(HwImageView targetView) {
        Drawable drawable = getDrawableById(DrawableIds.detect_anmiation_fail);
        targetView.setBackground(drawable);
        if (drawable instanceof AnimationDrawable) {
            faceFailAnimation = (AnimationDrawable) drawable;
            faceFailAnimation.start();
            animationDuration =
                    faceCompleteAnimation.getNumberOfFrames() * getResources().getInteger(
                            DimenRes.face_animation_duration);
        }
    }

    /**
     * Order for flag 1: face with fingerprint picks the neo face view, face alone the face view,
     * fingerprint alone the back view, else password.
     */
    public final void showPendingView() {
        if (isFaceAuthMode()) {
            if (canUseFingerprint()) {
                faceNeoStub.setVisibility(View.VISIBLE);
                showFaceNeoView();
            } else {
                faceStub.setVisibility(View.VISIBLE);
                showFaceAuthFlow();
            }
        } else if (canUseFingerprint()) {
            fingerprintNeoStub.setVisibility(View.VISIBLE);
            showFaceAuthView();
        } else {
            passwordStub.setVisibility(View.VISIBLE);
            showPasswordView();
        }
    }

    /**
     * stopAllAuth runs before the stubs swap so no auth keeps running behind the password view;
     * the window is made secure on phones and copying from the field is disabled.
     */
    public final void showPasswordView() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        showActionBar();
        initActionBarTitle();
        updatePasswordHint();
        updateActionBarTitle();
        stopAllAuth();
        passwordStub.setVisibility(View.VISIBLE);
        if (layaStub != null) {
            layaStub.setVisibility(View.GONE);
        }
        if (fingerprintStub != null) {
            fingerprintStub.setVisibility(View.GONE);
        }
        hideStub(faceStub);
        hideStub(faceNeoStub);
        hideStub(fingerprintNeoStub);
        if (authViewFlag == 1 && backFingerprintShown) {
            backFingerprintShown = false;
        }
        int themeColor = HiDiskCommonUtil.getThemeColor(activity);
        Window window = activity.getWindow();
        if (!HiDiskCommonUtil.isTablet()) {
            CommonUtil.setSecureWindow(window, true);
        }
        HiDiskCommonUtil.addPrivateFlags(window);
        passwordInput = (HwEditText) ViewUtil.findChildView(rootView, ResourceIds.strongbox_virify_pass);
        passwordInput.setDisableCopy();
        lockedButton = (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_virify_pass_lock);
        cardLayout = (HnListCardLayout) ViewUtil.findChildView(rootView, ResourceIds.verifyPassListCardLayout);
        if (themeColor != 0) {
            passwordInput.setHighlightColor(themeColor);
        }
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        focusPasswordInput();
        showHideButton = (HwImageButton) ViewUtil.findChildView(rootView, ResourceIds.pass_hide_show);
        showHideLayout = (RelativeLayout) ViewUtil.findChildView(rootView, ResourceIds.LinearLayout_pass_hide_show);
        ShowPasswordListener showPasswordListener = new ShowPasswordListener(themeColor, passwordHidden,
                showHideButton, passwordInput, activity);
        showHideLayout.setOnClickListener(showPasswordListener);
        verifyButton = (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_verify_pass_btn);
        bottomLayout = (LinearLayout) ViewUtil.findChildView(rootView, ResourceIds.StrongBox_LinearLayout_ButtonStyle);
        if (invokeFrom == 8 || invokeFrom == 10) {
            runConsumer(onLoadConsumer);
        }
        verifyButton.setOnClickListener(clickListener);
        // Starts disabled; inputStateWatcher enables it once the input has text.
        verifyButton.setEnabled(false);
        inputStateWatcher = new LengthLimitWatcher(passwordInput, verifyButton);
        passwordInput.addTextChangedListener(inputStateWatcher);
        passwordInput.setOnEditorActionListener(new EditorActionListener());
        HwTextView forgetPassView =
                (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_security_forgetpass);
        columnLayout = (HwColumnLinearLayout) ViewUtil.findChildView(rootView,
                ResourceIds.strongbox_verify_pass_container);
        View forgetPassContainer = (RelativeLayout) ViewUtil.findChildView(rootView, ResourceIds.forget_pass_container);
        if (themeColor != 0) {
            forgetPassView.setTextColor(themeColor);
        }
        forgetPassContainer.setOnClickListener(clickListener);
        // The forgot-password link is hidden for invokeFrom 4, 8 and 10.
        if (invokeFrom != INVOKE_FROM_DESTROY && invokeFrom != 8 && invokeFrom != 10) {
            forgetPassView.setVisibility(View.VISIBLE);
        } else {
            forgetPassView.setVisibility(View.GONE);
        }
        refreshForgetPassEnabled();
        bindSwitchBoxButton();
        updateActionBarTitle();
        // Posted so the button layout is adjusted after it has been measured.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                HiDiskCommonUtil.adjustButtonLayout(activity, bottomLayout, switchBoxButton, verifyButton, 0);
            }
        });
        hideForgetPassIfDisabled(forgetPassView);
        runTask(bundle -> focusAndBindInput(bundle), bundle -> focusAndBindInputCompat(bundle));
        applyTransparentStatusBar(window);
    }

    /**
     * Fingerprint-only views show the remaining tries, shaking the side icon; inside a face view
     * the failure is handled by onFaceFingerFail. mode 0 changes nothing.
     */
    public final void onFingerprintAuthFail(int mode) {
        if (!faceMode && !faceNeoMode && !faceLayaMode) {
            if (!fingerprintMode) {
                return;
            }
            if (mode == 0) {
                return;
            }
            HwTextView textView;
            if (fingerprintBackEnabled) {
                textView = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_prompt_info_neo_tv);
            } else {
                textView = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_prompt_info_tv);
                ShockImageView shockView =
                        (ShockImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_iv);
                if (shockView != null) {
                    shockView.startShockAnim();
                }
            }
            setFingerprintErrorText(textView, mode);
            return;
        }
        onFaceFingerFail(mode);
    }

    /**
     * Only starts the success frames; the close is scheduled by playFaceOkAnimation.
     */
    public final void playFaceSuccessAnim(HwImageView imageView) {
        Drawable drawable = getDrawableById(DrawableIds.detect_anmiation_success);
        imageView.setBackground(drawable);
        if (drawable instanceof AnimationDrawable) {
            faceSuccessAnimation = (AnimationDrawable) drawable;
            faceSuccessAnimation.start();
        }
    }

    /**
     * Disabled text is grey; enabled text uses the selector, replaced by the theme colour when
     * there is one.
     */
    @SuppressLint("ResourceType")
    public final void setTextColorByEnabled(HwTextView textView, boolean enable) {
        if (!enable) {
            textView.setTextColor(Color.GRAY);
        } else {
            textView.setTextColor(getResources().getColorStateList(DrawableIds.textview_color_selector));
            int themeColor = HiDiskCommonUtil.getThemeColor(activity);
            if (themeColor != 0) {
                textView.setTextColor(themeColor);
            }
        }
    }

    /**
     * Every stub is inflated up front and hidden, so later view lookups always succeed. Later
     * setVisibility calls on these stubs still work because a ViewStub forwards visibility to the
     * view it inflated.
     */
    public final void inflateViewStubs() {
        if (layaStub != null) {
            layaStub.inflate();
            hideStub(layaStub);
        }
        if (fingerprintNeoStub != null) {
            fingerprintNeoStub.inflate();
            hideStub(fingerprintNeoStub);
        }
        if (faceNeoStub != null) {
            faceNeoStub.inflate();
            hideStub(faceNeoStub);
        }
        if (passwordStub != null) {
            passwordStub.inflate();
            // The error layout is looked up right after its stub is inflated, because it exists
            // only from then on.
            passwordError = (HwErrorTipTextLayout) ViewUtil.findChildView(rootView,
                    ResourceIds.strongbox_virify_pass_layout);
            hideStub(passwordStub);
        }
        if (fingerprintStub != null) {
            fingerprintStub.inflate();
            hideStub(fingerprintStub);
        }
        if (faceStub != null) {
            faceStub.inflate();
            hideStub(faceStub);
        }
    }

    /**
     * Fingerprint-only views verify the password, show success on the side or back variant and
     * close after the delay; inside a face view onFaceFingerOk takes over.
     */
    public final void onFingerprintSucceed(String password) {
        if (!faceMode && !faceNeoMode && !faceLayaMode) {
            if (!StrongBoxManager.getInstance().checkPasswd(password)) {
                showPasswordView();
                return;
            }
            if (fingerprintBackEnabled) {
                TextView textView =
                        (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_prompt_info_neo_tv);
                AppCompatImageView imageView =
                        (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_neo_iv);
                if (textView != null && imageView != null) {
                    textView.setText(StringResources.strong_box_fp_verify_success);
                    imageView.setImageDrawable(getResources().getDrawable(DrawableIds.hidisk_fingerprint_right));
                }
            } else {
                TextView textView =
                        (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_prompt_info_tv);
                AppCompatImageView imageView =
                        (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_iv);
                if (textView != null && imageView != null) {
                    textView.setText(StringResources.strong_box_fp_verify_success);
                    imageView.setImageDrawable(getResources().getDrawable(DrawableIds.hidisk_ic_complete));
                }
            }
            HwButton button = (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_login_by_passwd_btn);
            if (button != null) {
                button.setEnabled(false);
            }
            finishVerifyDelayed(password);
            return;
        }
        onFaceFingerOk(password);
    }

    /**
     * Re-enables taps on the face layout after a success and starts blockTimer.
     */
    public final void startFadeIn() {
        setFaceClickable(true);
        blockTimer.start();
    }

    /**
     * On phones sets the IME done action on the error layout; the message is not used.
     */
    public final void logAndSyncSession(String message) {
        if (!AppManager.getInstance().isTablet()) {
            HiDiskCommonUtil.setImeActionDone(passwordError);
        }
    }

    /**
     * Use-password buttons of the laya and back fingerprint views.
     */
    public final boolean isFaceCancelId(int id) {
        return id == ResourceIds.strongbox_laya_use_pwd || id == ResourceIds.strongbox_login_by_passwd_neo;
    }

    /**
     * Falls back to the password view only while a fingerprint view is up.
     */
    public final void onFingerprintForbiddenDone() {
        if (!fingerprintMode) {
            return;
        }
        showPasswordView();
    }

    /**
     * Clears switchAllowed until the selector returns; the last argument, 4, matches the branch of
     * onActivityResultWith that calls handleBoxSelectResult.
     */
    public final void openBoxSelector() {
        HiDiskCommonUtil.hideKeyboard(activity);
        switchAllowed = false;
        Intent intent = new Intent();
        intent.setClass(activity, SelectBoxOrPathActivity.class);
        intent.putExtra("intent_key_from", 7);
        intent.putExtra("key_type", 0);
        try {
            startActivityForResult(intent, 12, 4);
        } catch (ActivityNotFoundException e) {
            FileLog.error(TAG, "handleSwitchCancelClick ActivityNotFoundException");
        }
    }

    /**
     * Routes a fingerprint lock update to the back, laya or side view.
     */
    public final void updateFingerprintLimitView(int time) {
        if (fingerprintBackEnabled) {
            updateBackFingerprintView(time);
        } else if (faceLayaMode) {
            updateFingerprintView(time);
        } else {
            updateFaceBaseView(time);
        }
    }

    /**
     * Cancel buttons of all five auth views, all handled as back.
     */
    public final boolean isCancelId(int id) {
        return id == ResourceIds.strongbox_face_login_cancel || id == ResourceIds.strongbox_login_cancel
                || id == ResourceIds.strongbox_login_cancel_neo_face || id == ResourceIds.strongbox_login_cancel_neo
                || id == ResourceIds.strongbox_laya_cancel;
    }

    /**
     * Face views route a fingerprint lock through lockForSeconds; the laya view also shows the
     * disabled images and restarts the face countdown with the new length; fingerprint-only views
     * use the fingerprint countdown.
     */
    public final void onFingerprintLimitSecs(int time) {
        FileLog.info(TAG, "limitRemianSecs --> " + time);
        if (!faceMode && !faceNeoMode) {
            if (faceLayaMode) {
                updateLayaFaceImage(true);
                faceCountDown.stopFaceCountDown();
                lockForSeconds(time);
                return;
            }
            if (!fingerprintMode) {
                return;
            }
            updateFingerprintLimit(time);
            return;
        }
        lockForSeconds(time);
    }

    /**
     * Returns whether back was consumed. Code 0 returns result 3 and finishes all, 1 closes or
     * asks first, 2 returns result 3, 3 closes or asks first, any other code finishes all and
     * returns false.
     */
    public final boolean handleBackPressed() {
        int fromCode = getInvokeFromCode();
        if (fromCode == 0) {
            Intent intent = new Intent();
            intent.putExtras(getIntent());
            setResult(3, intent);
            finishAll();
            return true;
        }
        if (fromCode == 1) {
            // With successCount 0 the box flow closes at once, and on tablets the split view
            // switches back to the strong box fragment; otherwise an exit dialog asks first, and
            // tablets report the key as not consumed.
            if (StrongBoxManager.getInstance().getBusinessStateInfo().successCount == 0) {
                finishAll();
                if (HiDiskCommonUtil.isTablet()) {
                    Intent intent = new Intent();
                    intent.putExtra("FRAGMENT_TYPE", 7);
                    intent.putExtra("FRAGMENT_REMOVE_STACK", true);
                    intent.putExtra("FRAGMENT_MAIN_VIEW", true);
                    PadBrowserFragment.splitManager.setTag("mine_strong_box_fragment_tag");
                    PadBrowserFragment.splitManager.switchTo(intent);
                }
            } else {
                runTask(bundle -> showExitDialogAgain(bundle), bundle -> showExitDialogTask(bundle));
            }
            return !HiDiskCommonUtil.isTablet();
        }
        if (fromCode == 2) {
            setResult(3);
            finish();
            return true;
        }
        if (fromCode == 3) {
            if (StrongBoxManager.getInstance().getBusinessStateInfo().successCount == 0) {
                if (faceLayaMode) {
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                finish(true);
            } else {
                ExitHandler exitHandler = new ExitHandler();
                runTask(bundle -> showExitDialogWithListener(exitHandler, bundle),
                        bundle -> showExitDialogCompat(exitHandler, bundle));
            }
            return true;
        }
        finishAll();
        return false;
    }

    public final void showActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Face icons and face layouts of all views; a tap restarts laya face auth.
     */
    public final boolean isFaceViewId(int id) {
        return id == ResourceIds.strongbox_laya_iv || id == ResourceIds.strongbox_face_auth_layout_neo_id
                || id == ResourceIds.strongbox_face_auth_layout_id || id == ResourceIds.strongbox_drawable_face_view_neo
                || id == ResourceIds.strongbox_drawable_face_iv;
    }

    /**
     * Back and escape stop fingerprint auth and go through handleBackPressed; keys it does not
     * consume fall through to the given function.
     */
    public boolean onKeyDownWith(int keyCode, KeyEvent event, BiFunction<Integer, KeyEvent, Boolean> function) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (isSplitScreen()) {
                fragmentProxy.hideSoftInputFromWindow(passwordInput);
            }
            FingerprintAuth.getInstance().abortAuth();
            if (handleBackPressed()) {
                return true;
            }
        }
        return function.apply(keyCode, event).booleanValue();
    }

    /**
     * processing is true only while finish runs, even if it throws.
     */
    public final void finishVerifyAsync() {
        try {
            setProcessing(true);
            finish(true);
        } finally {
            setProcessing(false);
        }
    }

    /**
     * Must run before view creation: authViewFlag, the lock stores, invokeFrom and
     * fingerprintHelper are all read by the view choice.
     */
    @Override
    public void onInitData(Bundle bundle) {
        authViewFlag = FingerprintAuth.getInstance().getAuthViewFlag();
        // State 0 starts box init; any other state clears a stored password that is no longer
        // valid.
        if (StrongBoxManager.getInstance().getBoxState() == 0) {
            FileLog.info(TAG, "onCreate initCurrBox");
            StrongBoxManager.getInstance().init();
        } else {
            StrongBoxManager.getInstance().clearInvalidPasswd();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.USER_SWITCHED");
        activity.registerReceiver(userSwitchReceiver, filter, 2);
        receiverRegistered = true;
        primaryLock = StrongBoxManager.getInstance().getPasswdStore();
        if (primaryLock != null) {
            primaryLock.registerObserver(primaryTimeObserver);
        }
        secondaryLock = StrongBoxManager.getInstance().getQuestionStore();
        if (secondaryLock != null) {
            secondaryLock.registerObserver(secondaryTimeObserver);
        }
        // An absent extra gives -1, which getInvokeFromCode maps to -1, so back then finishes all
        // screens.
        invokeFrom = getValueFromIntent("intent_key_from", Integer.valueOf(-1)).intValue();
        fromProxy = getValueFromIntent("lockIsFromProxy", Boolean.FALSE).booleanValue();
        FileLog.info(TAG, "onCreate mInvokeFrom = " + invokeFrom);
        if (authViewFlag == 2 && !BindBoxManager.isBindDisabled()) {
            fingerprintHelper = new UdFingerprintController(activity);
        }
    }

    /**
     * Only a fingerprint or laya view switches to the password view; the overlay is hidden either
     * way.
     */
    public final void resetFaceLockView() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        if (fingerprintMode || faceLayaMode) {
            showActionBar();
            showPasswordView();
        }
    }

    public final boolean isActivityFinishing() {
        return activity.isFinishing();
    }

    /**
     * The home button is always consumed and treated as back.
     */
    public boolean onOptionsItemSelectedWith(MenuItem item, Function<MenuItem, Boolean> function) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPressed();
            return true;
        }
        return function.apply(item).booleanValue();
    }

    /**
     * Synchronous path: on success saves newly enrolled ids, logs in if needed, then for
     * invokeFrom 3 closes directly or otherwise returns RESULT_OK through verifyPasswordTask, and
     * resets the counters.
     */
    public final void verifyPasswordAndSave(String password) {
        if (StrongBoxManager.getInstance().checkPasswd(password)) {
            if (faceBound) {
                FaceIdAuth.getInstance().saveFaceIds();
            }
            if (fingerprintBound) {
                FingerprintAuth.getInstance().updateBoxBindFingerIds();
            }
            if (StrongBoxManager.getInstance().getBoxState() != 2) {
                StrongBoxManager.getInstance().login(password);
            }
            HiDiskCommonUtil.hideKeyboard(activity);
            if (invokeFrom == 3) {
                finishVerifyAsync();
            } else {
                verifying = true;
                verifyPasswordTask();
            }
            resetErrorCounts();
        } else {
            focusPasswordAndSelect();
        }
    }

    /**
     * Neo face use-password button; only the neo face view switches to the password view.
     */
    public final void resetFaceLayoutOnUnlock() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        if (faceNeoMode) {
            showPasswordView();
        }
    }

    public boolean isProcessing() {
        return processing;
    }

    /**
     * Stops both countdowns and every biometric auth so no event arrives while paused;
     * onResumeWith restarts what the live mode needs.
     */
    public void onPauseWith(Consumer override) {
        runConsumer(override);
        paused = true;
        pauseCount++;
        fingerprintCountDown.stopCountDown();
        faceCountDown.stopFaceCountDown();
        ConfigConstants.setForegroundState(false);
        FingerprintAuth.getInstance().abortAuth();
        FingerprintAuth.getInstance().closeAuth();
        FaceIdAuth.getInstance().cancelAuth();
        FaceIdAuth.getInstance().release();
        FileLog.info(TAG, "onPause");
    }

    /**
     * Unregisters every id that registerMessages registered.
     */
    public void unregisterMessages(Consumer override, Handler handler) {
        runConsumer(override);
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.unregister(1, handler);
        dispatcher.unregister(10, handler);
        dispatcher.unregister(14, handler);
        dispatcher.unregister(15, handler);
        dispatcher.unregister(11, handler);
        dispatcher.unregister(9, handler);
        dispatcher.unregister(12, handler);
        dispatcher.unregister(16, handler);
        dispatcher.unregister(17, handler);
        dispatcher.unregister(18, handler);
        dispatcher.unregister(19, handler);
        dispatcher.unregister(21, handler);
        dispatcher.unregister(22, handler);
        dispatcher.unregister(20, handler);
        dispatcher.unregister(23, handler);
    }

    /**
     * Shows the authing face and disables taps on the face layout while an attempt runs; auth
     * starts only when face attempts remain and, with fingerprint associated, only while
     * fingerprint retries remain.
     */
    public final void startLayaFaceAuth() {
        if (faceView != null) {
            faceView.setVisibility(View.VISIBLE);
            ((HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_iv)).setVisibility(View.GONE);
            TextView subtitleView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_faceview_subtitle);
            if (subtitleView != null) {
                subtitleView.setText(StringResources.strong_box_fg_face_auth_authing);
            }
        }
        setFaceClickable(false);
        if (faceManager.getRemainNum() != 0) {
            if (FingerprintAuth.getInstance().getAssociation()) {
                if (FingerprintAuth.getInstance().getRetryChance() != 0) {
                    faceAnimationShown = false;
                    faceManager.startAuth();
                }
            } else {
                faceAnimationShown = false;
                faceManager.startAuth();
            }
        }
    }

    /**
     * True for the immersive biometric layouts: flag 1, or flag 2 with binding allowed, and
     * fingerprint usable; initActionBar then hides the action bar.
     */
    public final boolean isActionBarVisible() {
        return (authViewFlag == 1 || authViewFlag == 2 && !BindBoxManager.isBindDisabled())
                && canUseFingerprint();
    }

    /**
     * Clears any typed password, re-registers the global observer if onStopWith dropped it and
     * restarts the auth of the live mode; only the plain password view on phones is made secure
     * here.
     */
    public void onResumeWith(Consumer override) {
        runConsumer(override);
        Optional.ofNullable(passwordInput).ifPresent(text -> clearText(text));
        ConfigConstants.setForegroundState(true);
        paused = false;
        if (globalSettingsObserver != null && !globalObserverRegistered) {
            contentResolver.registerContentObserver(Settings.Global.CONTENT_URI,
                    true, globalSettingsObserver);
            globalObserverRegistered = true;
        }
        if (fingerprintMode) {
            if (canUseFingerprint()) {
                HiDiskCommonUtil.hideKeyboard(activity);
                updateFingerprintLimit(FingerprintAuth.getInstance().getLimitRemainSecs());
                if (hasWindowFocusOrFragment()) {
                    startFaceOrFingerprint();
                }
            } else {
                showPasswordView();
            }
        }
        if (!faceMode && !faceNeoMode && !faceLayaMode) {
            if (!fingerprintMode && !HiDiskCommonUtil.isTablet()) {
                CommonUtil.setSecureWindow(activity.getWindow(), true);
            }
        } else {
            refreshFingerprintState();
        }
        logAndSyncSession("onResume");
        FileLog.info(TAG, "onResume");
        focusPasswordInput();
        if (LayoutUtils.isWideScreen()) {
            ActionBarUtils.setAppbarBackgroundCard(getActionBar(), activity);
        }
    }

    /**
     * -1 means no limit information and changes nothing.
     */
    public final void updateBackFingerprintView(int time) {
        HwTextView textView = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_prompt_info_neo_tv);
        HwImageView imageView = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_drawable_neo_iv);
        if (textView != null && imageView != null && -1 != time) {
            updateFingerprintErrorView(time, textView, imageView);
        }
    }

    /**
     * Face is offered only with no pending new biometrics and password chances left, and only when
     * the face engine reports it available.
     */
    public final boolean isFaceAuthMode() {
        if (fingerprintBound || faceBound) {
            return false;
        }
        if (primaryLock != null && primaryLock.getRemainingChance() <= 0) {
            return false;
        }
        FaceIdAuth faceAuth = FaceIdAuth.getInstance();
        return faceAuth.isFaceAuthAvailable();
    }

    /**
     * Records whether the activity or fragment host is in the foreground.
     */
    public void updateForegroundState(Consumer override) {
        runConsumer(override);
        ConfigConstants.setForegroundState(runTask(() -> isForegroundSupported(), () -> isRunningForegroundCompat()));
    }

    /**
     * Tap-to-retry hint fired by FaceViewCountDown after three seconds.
     */
    public final void updateClickScreenInfo() {
        FileLog.info(TAG, "updateClickScreenInfo");
        if (faceMode) {
            TextView textView = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_info_tv);
            if (textView != null) {
                textView.setText(StringResources.strongbox_bind_face_tip);
            }
        } else if (faceLayaMode) {
            TextView textView =
                    (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_laya_faceview_subtitle);
            if (textView != null) {
                textView.setText(StringResources.strong_box_fg_face_recog);
            }
        } else {
            TextView textView = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_face_info_neo);
            if (textView != null) {
                textView.setText(StringResources.strongbox_bind_face_tip);
            }
        }
    }

    /**
     * Closes every screen of the app when the device switches user, so no unlocked box stays open
     * for another user.
     */
    public static class UserSwitchReceiver extends BroadcastReceiver {
        public UserSwitchReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if ("android.intent.action.USER_SWITCHED".equals(action)) {
                AppManager.getInstance().finishAllAct();
            }
        }
    }

    /**
     * One message per second carrying the remaining seconds. Starting at 3 the view shows 2, 1 and
     * 0, and the tick after 0 stops the countdown and restarts auth, four seconds in all.
     */
    public class FingerprintCountDown extends Handler {
        public boolean running;

        public FingerprintCountDown() {
        }

        /**
         * Ignored when already running or for 0 or fewer seconds.
         */
        public void startCountDown(int seconds) {
            if (!running && seconds > 0) {
                running = true;
                sendTick(seconds);
            }
        }

        public final void sendTick(int seconds) {
            Message message = Message.obtain();
            message.what = 0;
            message.arg1 = seconds;
            sendMessageDelayed(message, 1000L);
        }

        public void stopCountDown() {
            running = false;
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Ticks continue only while resumed, alive and in a fingerprint view; anything else
            // stops the countdown.
            if (!isActivityFinishing() && !paused && fingerprintMode && message != null && running) {
                int seconds = message.arg1;
                if (seconds >= 1) {
                    seconds--;
                    sendTick(seconds);
                } else {
                    stopCountDown();
                    if (hasWindowFocusOrFragment()) {
                        startFaceOrFingerprint();
                    }
                }
                // Updated on both paths, so the final tick shows the idle prompt.
                updateFingerprintLimitView(seconds);
                return;
            }
            stopCountDown();
        }
    }

    /**
     * Same per-second scheme as FingerprintCountDown, with the lock mode carried in arg2 and the
     * view updated through updateFaceLockState.
     */
    public class FaceLockCountDown extends Handler {
        public boolean running;

        public FaceLockCountDown() {
        }

        public void startFaceCountDown(int seconds, int lockMode) {
            if (!running && seconds > 0) {
                running = true;
                sendTick(seconds, lockMode);
            }
        }

        public final void sendTick(int seconds, int lockMode) {
            Message message = Message.obtain();
            message.what = 0;
            message.arg1 = seconds;
            message.arg2 = lockMode;
            sendMessageDelayed(message, 1000L);
        }

        public void stopFaceCountDown() {
            running = false;
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (!isActivityFinishing() && !paused && message != null && running) {
                // Outside any face view the tick returns without scheduling another one.
                if (!faceLayaMode && !faceMode && !faceNeoMode) {
                    FileLog.error(TAG, "NOT IN LAYA  NOT IN FACE");
                    return;
                }
                int seconds = message.arg1;
                int lockMode = message.arg2;
                if (seconds >= 1) {
                    seconds--;
                    sendTick(seconds, lockMode);
                } else {
                    stopFaceCountDown();
                    if (hasWindowFocusOrFragment()) {
                        startFaceOrFingerprint();
                    }
                }
                updateFaceLockState(seconds, lockMode);
                return;
            }
            stopFaceCountDown();
        }
    }

    /**
     * Single three-second timer; running stays true after it fires, so a new start needs
     * stopFaceViewTimer first, which onFaceFingerFail does.
     */
    public class FaceViewCountDown extends Handler {
        public boolean running;

        public FaceViewCountDown() {
        }

        public void startFaceViewTimer() {
            if (running) {
                return;
            }
            running = true;
            sendTick();
        }

        public final void sendTick() {
            FileLog.info(TAG, "FaceViewCountDown");
            Message message = Message.obtain();
            message.what = 0;
            sendMessageDelayed(message, 3000L);
        }

        public void stopFaceViewTimer() {
            FileLog.info(TAG, "FaceViewCountDown stop");
            running = false;
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only the faceMode and neo views get the hint here.
            if (!isActivityFinishing() && !paused && (faceMode || faceNeoMode)
                    && message != null && running) {
                updateClickScreenInfo();
                return;
            }
            stopFaceViewTimer();
        }
    }

    /**
     * Decides at the end of each detecting pass: authing loops the pass, fail or success chains
     * into the stored listener, forbidden shows the disabled icon.
     */
    public class FaceViewAnimationListener implements Animation.AnimationListener {
        public HwImageView targetView;

        public FaceViewAnimationListener(HwImageView view) {
            targetView = view;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (targetView == null || faceAnimation == null) {
                return;
            }
            // Still authing: the same pass is restarted with this listener, so the loop runs until
            // a result changes faceState.
            if (faceState == FACE_STATE_AUTHING) {
                targetView.setVisibility(View.VISIBLE);
                faceAnimation.setAnimationListener(this);
                targetView.startAnimation(faceAnimation);
            } else if (faceState == FACE_STATE_FAIL) {
                if (faceFailListener != null) {
                    targetView.setVisibility(View.VISIBLE);
                    targetView.setBackground(faceDrawable);
                    faceAnimation.setAnimationListener(faceFailListener);
                    targetView.startAnimation(faceAnimation);
                }
                faceAnimationShown = false;
            } else if (faceState == FACE_STATE_SUCCESS) {
                if (faceSuccessListener != null) {
                    targetView.setVisibility(View.VISIBLE);
                    targetView.setBackground(faceDrawable);
                    faceAnimation.setAnimationListener(faceSuccessListener);
                    targetView.startAnimation(faceAnimation);
                }
                faceAnimationShown = false;
            } else if (faceState == FACE_STATE_FORBIDDEN) {
                targetView.setBackgroundResource(DrawableIds.ic_face_all_info);
                targetView.setVisibility(View.GONE);
                if (faceMode) {
                    HwImageView imageView = (HwImageView) ViewUtil.findChildView(rootView,
                            ResourceIds.strongbox_drawable_face_iv);
                    imageView.setImageDrawable(getResources().getDrawable(DrawableIds.hidisk_face_disable_white));
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setClickable(false);
                } else if (faceLayaMode) {
                    updateLayaFaceImage(true);
                }
                faceAnimationShown = false;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Colours a status text by its content: idle and success prompts use the inverse secondary
     * colour, authing, scan and fingerprint-success texts use the body colour on plain layouts or
     * the inverse colour on immersive ones, and any other text such as an error uses
     * magic_color_8.
     */
    public class PasswordColorWatcher implements TextWatcher {
        public HwTextView textView;

        public PasswordColorWatcher(HwTextView view) {
            textView = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            if (!text.equals(getResources().getString(StringResources.strong_box_fg_face_recog))
                    && !text.equals(getResources().getString(StringResources.strong_box_fg_use_finger_sensor))
                    && !text.equals(getResources().getString(StringResources.applock_fingerprint_auth_neo))
                    && !text.equals(getResources().getString(StringResources.strongbox_face_ok_state))) {
                if (!text.equals(getResources().getString(StringResources.strong_box_fg_face_auth_authing))
                        && !text.equals(getResources().getString(StringResources.applock_fingerprint_scan_finger_hint))
                        && !text.equals(getResources().getString(StringResources.strong_box_fp_verify_success))) {
                    textView.setTextColor(getResources().getColor(ColorIds.magic_color_8));
                } else if (authViewFlag != 1 && (authViewFlag != 2 || BindBoxManager.isBindDisabled())
                        || !canUseFingerprint()) {
                    textView.setTextColor(getResources().getColor(ColorIds.magic11_textSizeBody2));
                } else {
                    textView.setTextColor(getResources().getColor(ColorIds.magic_text_secondary_inverse));
                }
            } else {
                textView.setTextColor(getResources().getColor(ColorIds.magic_text_secondary_inverse));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }
    }

    /**
     * Submits like the verify button, once per key press and only while that button is enabled,
     * returns false so the default editor action still runs, and is ignored in box state 0.
     */
    public class EditorActionListener implements TextView.OnEditorActionListener {
        public EditorActionListener() {
        }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (StrongBoxManager.getInstance().getBoxState() == 0) {
                return false;
            }
            if ((verifyButton != null && !verifyButton.isEnabled())
                    || (event != null && event.getAction() != KeyEvent.ACTION_DOWN)) {
                return false;
            }
            submitPassword();
            return false;
        }
    }

    /**
     * Handler for the exit dialog: what 0 returns at once, leaving the manager's handler set, what
     * 1 finishes all screens, and any other value only clears the handler.
     */
    public class ExitHandler extends Handler {
        public ExitHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what == 0) {
                return;
            }
            if (what == 1) {
                finishAll();
            }
            StrongBoxManager.getInstance().setHandler(null);
        }
    }

    /**
     * Positive button of the domestic open-fail dialog; dismisses the dialog when one is given.
     */
    public static class DialogConfirmListener implements DialogInterface.OnClickListener {
        public Activity activity;

        public DialogConfirmListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
        }
    }

    /**
     * Attached after a face failure; when the current detecting pass ends it plays completion and
     * then the fail sequence with the stored mode.
     */
    public class FaceFailAnimationListener implements Animation.AnimationListener {
        public HwImageView targetView;

        public int failMode;

        public FaceFailAnimationListener(HwImageView animationView, int mode) {
            targetView = animationView;
            failMode = mode;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Detached first so the next pass does not fire this listener again.
            faceAnimation.setAnimationListener(null);
            playFaceCompleteAnim(targetView);
            playFaceFailAnimation(targetView, failMode);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Attached after a face success; when the current pass ends it plays completion and then
     * success, which closes the screen with the stored password.
     */
    public class FaceOkAnimationListener implements Animation.AnimationListener {
        public HwImageView targetView;

        public String password;

        public FaceOkAnimationListener(HwImageView view, String password) {
            targetView = view;
            this.password = password;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Detached first so the success sequence runs only once.
            faceAnimation.setAnimationListener(null);
            playFaceCompleteAnim(targetView);
            playFaceOkAnimation(targetView, password);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
