/*
 * Runs the vault unlock screen. It can show a fingerprint prompt (a back-sensor, a "laya" or a
 * default layout) or a password entry form, and it switches between them by showing and hiding
 * view stubs. A set of boolean flags records which authentication view is on screen. These flags
 * decide which widgets the fingerprint lockout updates touch and which biometric sessions
 * initCountdown tears down before the password form appears. initVerifyPassView builds the
 * password form in a fixed order: restore the bars, set titles, stop biometrics, then wire the
 * widgets. onDestroy hides the keyboard and releases the receiver, fingerprint auth, time-keeper
 * observers, dialog and content observer.
 */
package com.hihonor.honorcloud.view.common.mine;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.bitmap.WindowBlur;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.listener.ShowPassWordListener;
import com.hihonor.honorcloud.presenter.strongbox.logic.FaceIDAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.honorcloud.presenter.strongbox.util.StrongBoxUtil;
import com.hihonor.honorcloud.view.widget.strongbox.HnSingleEditLengthWatcher;
import com.hihonor.timekeeper.TimeKeeper;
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
 * The class implements the blur observer interface, and all of its own screen state lives in the
 * fields below, shared by every method.
 */
public class StrongBoxVerifyPassWithFingerCommon extends StrongBoxBaseCommon implements
        WindowBlur.OnBlurObserver {
    /**
     * closeDialog dismisses this dialog and sets the field to null, so a second call does nothing.
     */
    private HnDialogInterface mUnCompatibleDialog; // 不兼容的弹窗

    /**
     * Restored to the window by clearBarFlags, together with mNavigationBarColor and oldFlags, but
     * only when isNeedHideActionBar returns true.
     */
    private int mStatusBarColor;

    private int mNavigationBarColor;

    private int oldFlags;

    /**
     * Set by initBackFingerprintAuthView and cleared by initCountdown. While true, both title
     * methods return or set the fingerprint title instead of the vault name.
     */
    private boolean mInFingerView = false;

    /**
     * Sends chooseFingerprintShow to the laya widgets and makes updateFingerUI change the icon
     * through layaFpViewDawableChanger. In initCountdown it triggers both the fingerprint teardown
     * and the face teardown.
     */
    private boolean mInLayaView = false;

    private boolean mInFaceView = false;

    /**
     * chooseFingerprintShow checks this flag first, so it wins over mInLayaView. It also picks the
     * back-sensor icons in updateFingerUI.
     */
    private boolean mBackFingerView = false; // 背部指纹对应的View

    private boolean mBackFaceView = false; // 人脸对应的View

    private HwButton mSwitchButton; // 切换保险箱按钮

    private HwButton mConfirmButon; // 确认按钮

    private View mView;

    private LinearLayout mOriginView;

    private HwEditText mPwdEdit;

    private HwButton mPwdLock;

    private HwImageButton mShowPwd;

    private RelativeLayout mShowPwdLayout;

    /**
     * Passed by value into ShowPassWordListener as its starting state, so toggles made inside the
     * listener are not written back here.
     */
    private boolean mShowOrHide = false;

    /**
     * The values 4, 8 and 10 change the title strings, hide the forgot-password link, run
     * getTipViewConsumer, or turn the switch button into a cancel button.
     */
    private int mInvokeFrom = 0;

    /**
     * Set when the back-fingerprint view is built. initVerifyPassView clears it only when
     * mAuthViewFlag is 1.
     */
    private boolean mIsShownBackFingerView = false;

    private ViewStub mFingerViewStub = null;

    private ViewStub mFaceViewStub = null;

    private ViewStub mFaceViewNeoStub = null;

    private ViewStub mLayaViewStub = null;

    private String mCurActBarTitle = "";

    /**
     * Must be assigned before initVerifyPassView runs, because that method makes it visible
     * without a null check.
     */
    private ViewStub pwdViewStub = null;

    protected BroadcastReceiver mUserSwitched = new UserSwitchedBroadcast();

    private ViewStub mFingerViewNEOStub = null;

    private HwErrorTipTextLayout mPwdErrorLayout;

    /**
     * A value of 1 or 2 makes onDestroy play the slide-in/fade transition; 1 also resets
     * mIsShownBackFingerView.
     */
    private int mAuthViewFlag = 0;

    /**
     * Its remaining chances gate the switch button. Its observer is removed in onDestroy.
     */
    private TimeKeeper mPasswdTimeKeeper;

    private TimeKeeper mQuesTimeKeeper;

    private HwColumnLinearLayout mVerifyPassContainer;

    private HnSingleEditLengthWatcher editLengthWatcher;

    private HnListCardLayout mEditTextListCardLayout;

    private LinearLayout buttonStyle;

    /**
     * May still be null at destroy time, so onDestroy unregisters mSingleHandModeObserver only
     * when it is set.
     */
    private ContentResolver mContentResolver;

    /**
     * Started by procFingerprintLimitedTemporal and stopped by initCountdown when the fingerprint
     * view is torn down.
     */
    private FingerprintAuthLimitCountdown mFingerprintLimitCountdown = new FingerprintAuthLimitCountdown();

    private FaceAuthLimitCountdown mFaceLimitCountdown = new FaceAuthLimitCountdown();

    /**
     * When true, setAttrWhenFromProxy overrides initSwitchButton: it disables the switch button
     * and hides forgot-password, whatever chances remain.
     */
    private boolean lockIsFromProxy;

    /**
     * Run only when mInvokeFrom is 8 or 10, during initVerifyPassView.
     */
    private Consumer getTipViewConsumer;
    
    /**
     * Sets the flags before anything else, so updateFingerTitle takes the fingerprint branch and
     * chooseFingerprintShow sends updates to the neo widgets. It ends by drawing the current
     * lockout seconds and starting their countdown, so a screen opened during a lockout shows it
     * at once.
     */
    private void initBackFingerprintAuthView() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FilesLogger.e(TAG, "initBackFingerprintAuthView");
        mInFingerView = true;
        mBackFingerView = true;
        mIsShownBackFingerView = true;
        // Both buttons share the class-wide listener, which tells them apart by view id.
        HwButton backFpVerifyPwd = ViewUtil.findViewById(mView, R.id.strongbox_login_by_passwd_neo);
        HwButton backFpAuthCancel = ViewUtil.findViewById(mView, R.id.strongbox_login_cancel_neo);
        HwTextView hnTitle = ViewUtil.findViewById(mView, R.id.strongbox_prompt_info_title);
        HwTextView errorTips = mActivity.findViewById(R.id.strongbox_prompt_info_neo_tv);
        errorTips.addTextChangedListener(new ErrorTipsWatcher(errorTips));
        backFpVerifyPwd.setOnClickListener(listener);
        backFpAuthCancel.setOnClickListener(listener);
        hnTitle.setText(updateFingerTitle());
        adjustBottomMargin(R.id.back_fp_btn_layout);
        procFingerprintLimitedTemporal(FingerprintAuth.getInstance().getLimitRemainSecs());
    }

    /**
     * Fixes the bottom margin at 16dp converted to pixels. A missing view is skipped, and the cast
     * requires a parent that supplies MarginLayoutParams.
     */
    private void adjustBottomMargin(int layoutId) {
        View v = ViewUtil.findViewById(mView, layoutId);
        if (v != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            int btnBarBottomMargin = HiDiskCommonUtil.dp2px(16);
            params.bottomMargin = btnBarBottomMargin;
            v.setLayoutParams(params);
        }
    }

    /**
     * Applies the UI visibility flags and both bar colors together, and does nothing if the
     * activity has no window yet.
     */
    private void setCurrentColorAndFlags(int flags, int statusBarColor, int navigationBarColor) {
        Window window = mActivity.getWindow();
        if (null != window) {
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
        }
    }

    /**
     * Inserts a full-size empty LinearLayout at index 0 of the content frame, so it sits beneath
     * the existing children. initVerifyPassView hides it later.
     */
    private void initLayerView(int layerResId) {
        FrameLayout layer = ViewUtil.findViewById(mView, android.R.id.content);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mOriginView = new LinearLayout(mActivity);
        mOriginView.setLayoutParams(params);
        layer.addView(mOriginView, 0);
    }

    /**
     * 恢复设置的状态栏和系统栏颜色.
     * 
     */
    private void clearBarFlags() {
        if (isNeedHideActionBar()) {
            setCurrentColorAndFlags(oldFlags, mStatusBarColor, mNavigationBarColor);
        }
        // Shown unconditionally, even when the colors were not restored.
        getActionBar().show(); // 显示actionbar
    }

    /**
     * 返回当前保险箱标题, 获取失败返回默认标题"保险箱".
     * 
     */
    private String updateFingerTitle() {
        // Returns one of four titles. For example, with mInvokeFrom 0, no fingerprint view and an
        // empty box title, the result is the category_strongbox_title string. The isEmpty call
        // assumes getCurrentBoxTitle never returns null.
        String mActionBarTitle = "";
        if (mInvokeFrom == 4) {
            if (mInFingerView) {
                mActionBarTitle = getResources().getString(R.string.strongbox_destroy_with_fingerprint);
            } else {
                mActionBarTitle = getResources().getString(R.string.strongbox_destroy);
            }
        } else {
            if (mInFingerView) {
                // 指纹验证时拼出来标题
                mActionBarTitle = getResources().getString(R.string.applock_fingerprint_access_otherapp_title,
                        getResources().getString(R.string.category_strongbox_title));
            } else {
                String boxName = StrongBoxUtil.getCurrentBoxTitle();
                if (boxName.isEmpty()) {
                    mActionBarTitle = getResources().getString(R.string.category_strongbox_title);
                } else {
                    mActionBarTitle = boxName;
                }
            }
        }
        return mActionBarTitle;
    }

    /**
     * 显示当前保险箱标题, 获取失败显示默认标题"保险箱".
     * 
     */
    private void updateTitle() {
        // Uses the same branches as updateFingerTitle but writes to the action bar. Only the
        // fingerprint branches store the text in mCurActBarTitle.
        if (mInvokeFrom == 4) {
            if (mInFingerView) {
                mCurActBarTitle = getResources().getString(R.string.strongbox_destroy_with_fingerprint);
                // 动态设置标题
                setActionBarTitle(mCurActBarTitle);
            } else {
                setActionBarTitle(R.string.strongbox_destroy);
            }
        } else {
            if (mInFingerView) {
                // 指纹验证时拼出来标题
                mCurActBarTitle = getResources().getString(R.string.applock_fingerprint_access_otherapp_title,
                        getResources().getString(R.string.category_strongbox_title));
                // 动态设置标题
                setActionBarTitle(mCurActBarTitle);
            } else {
                String boxName = StrongBoxUtil.getCurrentBoxTitle();
                if (!boxName.isEmpty()) {
                    setActionBarTitle(boxName);
                } else {
                    // 获取保险箱名字失败
                    setActionBarTitle(R.string.category_strongbox_title);
                }
            }
        }

    }

    /**
     * Draws the current lockout state before starting the countdown with the same number of
     * seconds.
     */
    private void procFingerprintLimitedTemporal(int leftTime) {
        chooseFingerprintShow(leftTime);
        mFingerprintLimitCountdown.countDown(leftTime);
    }

    /**
     * Priority is back sensor, then laya, then the default layout; only one branch runs.
     */
    private void chooseFingerprintShow(int leftTime) {
        if (mBackFingerView) {
            updateBackFingerprintShow(leftTime);
        } else if (mInLayaView) {
            updateLayaFingerprintShow(leftTime);
        } else {
            updateFingerprintShow(leftTime);
        }
    }

    private void updateFingerprintShow(int leftTime) {
        HwTextView errorTips = ViewUtil.findViewById(mView, R.id.strongbox_prompt_info_tv);
        HwImageView fpTips = ViewUtil.findViewById(mView, R.id.strongbox_drawable_iv);
        // Returns early when the layout is not inflated or leftTime is -1, leaving the widgets as
        // they are.
        if (errorTips == null || fpTips == null || -1 == leftTime) {
            return;
        }

        updateFingerUI(leftTime, errorTips, fpTips);
    }

    private void updateBackFingerprintShow(int leftTime) {
        HwTextView errorTips = ViewUtil.findViewById(mView, R.id.strongbox_prompt_info_neo_tv);
        HwImageView fpTips = ViewUtil.findViewById(mView, R.id.strongbox_drawable_neo_iv);
        if (errorTips == null || fpTips == null || -1 == leftTime) {
            return;
        }

        updateFingerUI(leftTime, errorTips, fpTips);
    }

    /**
     * Any positive leftTime shows the plural locked message with that count; for example, 30
     * selects the plural form for 30 and formats 30 into it. Zero and other non-positive values
     * that get past the callers' -1 check show the scan prompt and the normal icon for the active
     * layout.
     */
    private void updateFingerUI(int leftTime, HwTextView errorTips, HwImageView fpTips) {
        if (leftTime > 0) {
            String errorInfo = getResources().getQuantityString(R.plurals.applock_fingerprint_error_locked, leftTime,
                    leftTime);
            errorTips.setText(errorInfo);
            if (!mInLayaView) {
                if (!mBackFingerView) {
                    fpTips.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_ic_wrong));
                } else {
                    fpTips.setImageDrawable(getResources().getDrawable(R.drawable.ic_fp_disable));
                }
            } else {
                layaFpViewDawableChanger(false, R.drawable.ic_fp_disable);
            }
        } else {
            if (mInLayaView) {
                errorTips.setText(R.string.strong_box_fg_use_finger_sensor);
                layaFpViewDawableChanger(true, R.drawable.ic_applock_touchid_ic_day);
            } else {
                if (!mBackFingerView) {
                    errorTips.setText(R.string.applock_fingerprint_scan_finger_hint);
                    fpTips.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_ic_fingerprint_normal));
                } else {
                    errorTips.setText(R.string.applock_fingerprint_auth_neo);
                    fpTips.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_fingerprint_back));
                }
            }
        }
    }

    private void updateLayaFingerprintShow(int leftTime) {
        HwTextView errorTips = ViewUtil.findViewById(mView, R.id.strongbox_laya_fp_info);
        HwImageView fpTips = ViewUtil.findViewById(mView, R.id.strongbox_laya_fp_view);
        if (errorTips == null || fpTips == null || -1 == leftTime) {
            return;
        }

        updateFingerUI(leftTime, errorTips, fpTips);
    }

    /**
     * Returns false on both paths, so the default editor-action handling still runs. No
     * verification happens while the box state is 0.
     */
    private class MyEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView view, int actionigt, KeyEvent event) {
            if (StrongBoxManager.getInstance().getBoxState() == 0) {
                return false;
            }
            onVerifyPassBtn();
            return false;
        }
    }

    private void initVerifyPassView() {
        if (mOriginView != null) {
            mOriginView.setVisibility(View.GONE);
        }
        // Restores the bars and the action bar before the password title is set on it.
        clearBarFlags();
        initPwdViewActionBar();
        initPwdViewSubtitle();
        // This first call runs while the fingerprint flags may still be set. The second call near
        // the end runs after initCountdown has cleared them, so the password title is the one that
        // stays.
        updateTitle();

        // Stops fingerprint and face sessions and clears the view flags before the password
        // widgets are wired.
        initCountdown();

        pwdViewStub.setVisibility(View.VISIBLE);
        if (mLayaViewStub != null) {
            mLayaViewStub.setVisibility(View.GONE);
        }
        if (mFingerViewStub != null) {
            mFingerViewStub.setVisibility(View.GONE);
        }
        setViewStubVisibilityGone(mFaceViewStub);
        setViewStubVisibilityGone(mFaceViewNeoStub);
        setViewStubVisibilityGone(mFingerViewNEOStub);
        if (mAuthViewFlag == 1 && mIsShownBackFingerView) {
            mIsShownBackFingerView = false;
        }

        int color = HiDiskCommonUtil.getControlColor(mActivity);
        Window window = mActivity.getWindow();

        // Screen recording is blocked only outside split mode; the private window flags are added
        // in every case.
        if (!SplitUtils.isSplitMode) {
            CommonUtil.forbidOrAgreeScreenRecord(window, true);
        }
        HiDiskCommonUtil.addPrivateFlags(window);

        mPwdEdit = ViewUtil.findViewById(mView, R.id.strongbox_virify_pass);
        mPwdEdit.setDisableCopy();
        mPwdLock = ViewUtil.findViewById(mView, R.id.strongbox_virify_pass_lock);
        mEditTextListCardLayout = ViewUtil.findViewById(mView, R.id.verifyPassListCardLayout);
        // A control color of 0 means no highlight override.
        if (color != 0) {
            mPwdEdit.setHighlightColor(color);
        }
        mPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        editRequestFocus();

        mShowPwd = ViewUtil.findViewById(mView, R.id.pass_hide_show);
        mShowPwdLayout = ViewUtil.findViewById(mView, R.id.LinearLayout_pass_hide_show);

        ShowPassWordListener showPassWordListener = new ShowPassWordListener(color, mShowOrHide,
                mShowPwd, mPwdEdit, mActivity);
        mShowPwdLayout.setOnClickListener(showPassWordListener);

        mConfirmButon = ViewUtil.findViewById(mView, R.id.strongbox_verify_pass_btn);
        buttonStyle = ViewUtil.findViewById(mView, R.id.StrongBox_LinearLayout_ButtonStyle);

        if (mInvokeFrom == 8 || mInvokeFrom == 10) {
            runConsumer(getTipViewConsumer);
        }

        // The confirm button starts disabled. The length watcher is given both the edit field and
        // the button so typing can change that state.
        mConfirmButon.setOnClickListener(listener);
        // 初始化是disable的
        mConfirmButon.setEnabled(false);
        editLengthWatcher = new HnSingleEditLengthWatcher(mPwdEdit, mConfirmButon);
        mPwdEdit.addTextChangedListener(editLengthWatcher);
        mPwdEdit.setOnEditorActionListener(new MyEditorActionListener());
        HwTextView forgetPassWord = ViewUtil.findViewById(mView, R.id.strongbox_security_forgetpass);
        mVerifyPassContainer = ViewUtil.findViewById(mView, R.id.strongbox_verify_pass_container);
        CommonUtil.fitExpandAndMulti(mVerifyPassContainer, activity);
        RelativeLayout forgetPassLayout = ViewUtil.findViewById(mView, R.id.forget_pass_container);
        if (color != 0) {
            forgetPassWord.setTextColor(color);
        }

        forgetPassLayout.setOnClickListener(listener);
        // Forgot-password is hidden for invoke sources 4, 8 and 10 and shown for the others.
        // setAttrWhenFromProxy can still hide it afterwards.
        if (mInvokeFrom == 4 || mInvokeFrom == 8 || mInvokeFrom == 10) {
            forgetPassWord.setVisibility(View.GONE);
        } else {
            forgetPassWord.setVisibility(View.VISIBLE);
        }
        this.updateForgetPwdDisplay();
        // Must run before setAttrWhenFromProxy, which uses mSwitchButton and would throw if it
        // were still unassigned on the first build.
        initSwitchButton();
        updateTitle();

        // Posted so the width correction runs from the message queue, after the buttons have been
        // laid out.
        buttonStyle.post(new Runnable() {
            @Override public void run() {
                HiDiskCommonUtil.correctBottomButtonWidth(buttonStyle, mSwitchButton, mConfirmButon);
            }
        });

        setAttrWhenFromProxy(forgetPassWord);

        // Only the second callback does work: it hands the edit field and button bar to
        // fragmentProxy for focus and bottom-layout handling.
        runTask(result -> {
        }, result -> {
            fragmentProxy.addRequestFocus(mPwdEdit);
            fragmentProxy.addBottomLayoutListener(buttonStyle);
        });
        setWindowBgAttribute(window);
    }

    private void setAttrWhenFromProxy(HwTextView forgetPassWord) {
        if (lockIsFromProxy) {
            forgetPassWord.setVisibility(View.GONE);
            mSwitchButton.setEnabled(false);
        }
    }

    /**
     * With mInvokeFrom 4 the button becomes Cancel and its enabled state is left alone. Otherwise
     * it is enabled only if a time keeper exists with chances left. For example, 0 chances leaves
     * it disabled.
     */
    private void initSwitchButton() {
        mSwitchButton = ViewUtil.findViewById(mView, R.id.strongbox_switch_box_btn);
        mSwitchButton.setOnClickListener(listener);
        if (mInvokeFrom == 4) {
            mSwitchButton.setText(R.string.cancel);
        } else {
            if (mPasswdTimeKeeper != null && mPasswdTimeKeeper.getRemainingChance() > 0) {
                mSwitchButton.setEnabled(true);
            } else {
                mSwitchButton.setEnabled(false);
            }
        }
        // Runs for every invoke source. When no chances remain, it pushes the current tick to the
        // observer so the lockout shows without waiting for the next tick.
        if (mPasswdTimeKeeper != null && mPasswdTimeKeeper.getRemainingChance() <= 0) {
            mPassTimeObserver.onTimeTick(mPasswdTimeKeeper.getTimeTickInfo());
        }
    }

    /**
     * mInLayaView is cleared only at the end, so both the fingerprint block and the face block see
     * it and tear down their sessions. Auth is aborted before it is closed.
     */
    private void initCountdown() {
        // 销毁展示指纹
        if (mInFingerView || mInLayaView) {
            mInFingerView = false;
            mBackFingerView = false;
            View fingerView = mActivity.findViewById(R.id.strongbox_fingerprint_auth_layout_id);
            if (fingerView != null) {
                fingerView.setVisibility(View.GONE);
            }
            FingerprintAuth.getInstance().abortAuth();

            FingerprintAuth.getInstance().closeAuth();
            mFingerprintLimitCountdown.stop();
        }

        // 销毁人脸识别界面
        if (mInFaceView || mInLayaView) {
            mInFaceView = false;
            View faceView = mActivity.findViewById(R.id.strongbox_face_auth_layout_id);
            if (faceView != null) {
                faceView.setVisibility(View.GONE);
            }

            FaceIDAuth.getInstance().cancelAuth();
            FaceIDAuth.getInstance().release();
            mFaceLimitCountdown.stop();
        }
        // The back face view is torn down on its own flag, separate from mInFaceView.
        if (mBackFaceView) {
            mBackFaceView = false;
            View faceView = mActivity.findViewById(R.id.strongbox_face_auth_layout_neo_id);
            if (faceView != null) {
                faceView.setVisibility(View.GONE);
            }

            FaceIDAuth.getInstance().cancelAuth();
            FaceIDAuth.getInstance().release();
            mFaceLimitCountdown.stop();
        }
        if (mInLayaView) {
            mInLayaView = false;
        }
    }

    /**
     * Runs the caller's consumer first, then releases resources. unregisterReceiver throws
     * IllegalArgumentException unless mUserSwitched was registered earlier.
     */
    @Override
    public void onDestroy(Consumer consumer) {
        runConsumer(consumer);
        if (mAuthViewFlag == 1 || mAuthViewFlag == 2) {
            mActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
        // 关闭键盘
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only if the password field was built, because its window token is
        // needed.
        if (inputManager != null && mPwdEdit != null) {
            inputManager.hideSoftInputFromWindow(mPwdEdit.getWindowToken(), 0);
        }

        mActivity.unregisterReceiver(mUserSwitched);
        // 关闭指纹监听
        FingerprintAuth.getInstance().closeAuth();
        // 注销密码错误倒计时的监听
        if (mPasswdTimeKeeper != null) {
            mPasswdTimeKeeper.unregisterObserver(mPassTimeObserver);
        }
        // 注销问题回答倒计时的监听
        if (mQuesTimeKeeper != null) {
            mQuesTimeKeeper.unregisterObserver(mQuesTimeObserver);
        }
        closeDialog();
        // mContentResolver may be unset, so it is checked for null before use.
        if (mContentResolver != null) {
            mContentResolver.unregisterContentObserver(mSingleHandModeObserver);
        }
    }

    private void changeImeOptions(String inputMethodName) {
        // Applies the IME option change only on non-tablet devices.
        if (!AppManager.getInstance().isTablet()) {
            HiDiskCommonUtil.changeImeOptions(mPwdErrorLayout);
        }
    }

    private void closeDialog() {
        if (mUnCompatibleDialog != null) {
            mUnCompatibleDialog.dismiss();
            mUnCompatibleDialog = null;
        }
    }
}
