/*
 * Collects a new strongbox password, typed twice, and acts on it according to fromType: 0 passes
 * it on to the settings screen, 1 stores it (with the current protect answer when one was
 * supplied), and 2 replaces the current password unless it is the same. The fragment runs in one
 * of two modes. With proxy null it reads extras from the hosting activity's intent and ends by
 * setting activity results and finishing. With a StrongBoxSetSecurityFragmentProxy it reads
 * fragment arguments and switches fragments instead. Box outcomes come back through
 * EventDispatcher channel 1, which is registered in onPrepare and handled by onHandleMessage.
 * Internal steps such as showing the waiting dialog or finishing creation are posted to uiHandler.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxSetSecurityFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetSecurityActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSettingSecurityActivity;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Timer;
import java.util.TimerTask;

import app.ui2.LayoutUtils;

import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import app.strongbox.ui2.PasswordMatchWatcher;

import app.filemodel.BusinessStateInfo;
import app.filemodel.NameValuePair;

import app.view.ViewUtil;

import app.common.CommonUtil;

import app.drive.cloud.ToastUtil;

import app.log3.FileLog;

import app.filemanager.ui.FragmentNavigator;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import strongbox.StrongBoxManager;

import lockout.BoxObservable;

import event.EventDispatcher;

import app.common3.BackgroundExecutor;

@SuppressLint("NewApi")
public class StrongBoxSecurityFragment extends StrongBoxBaseFragment implements View.OnClickListener {
    /**
     * uiHandler code that shows the waiting dialog; handleCheckResult removes any pending one
     * before it asks to finish creation.
     */
    private static final int MSG_DISMISS_PROGRESS = 2;

    /**
     * uiHandler code that runs finishCreateNewBox on the handler's thread.
     */
    private static final int MSG_FINISH_CREATE = 3;

    private static final String TAG = "StrongBoxSecurityFragment";

    /**
     * Delay in milliseconds that initInputState passes to Timer.schedule before timerTask asks for
     * the soft keyboard.
     */
    private static final long WAIT_TIME = 300;

    /**
     * Inclusive lower bound on password length: 5 characters are rejected and 6 are accepted.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * Inclusive upper bound: 16 characters are accepted and 17 are rejected, both in
     * submitPassword and in the focus check.
     */
    private static final int MAX_PASSWORD_LENGTH = 16;

    public PasswordMatchWatcher confirmWatcher;

    public HwButton confirmButton;

    public LinearLayout bottomLayout;

    public HwButton cancelButton;

    public HwTextView infoTextView;

    public String keyPath;

    /**
     * Filled only in activity mode by readArguments; in proxy mode it stays -1 and is still
     * forwarded as the isFromFingerOrFace extra.
     */
    public int fingerFlag = -1;

    /**
     * Selects the flow (0, 1 or 2). It is -1 when the key is missing, and then onHandleMessage,
     * onPasswordValid and setAccessibilityTitle take no branch.
     */
    public int fromType;

    public HwTextView confirmTitle;

    public HwTextView passwordTitle;

    /**
     * Non-null selects the proxy mode in almost every method; only the three-argument constructor
     * sets it.
     */
    public StrongBoxSetSecurityFragmentProxy proxy;

    public HwEditText passwordEdit;

    public HwEditText confirmEdit;

    public HwErrorTipTextLayout passwordLayout;

    public HwErrorTipTextLayout confirmLayout;

    public PasswordMatchWatcher passwordWatcher;

    public LinearLayout styleLayout;

    public HnProgressDialogInterface progressDialog;

    /**
     * Created at most once per instance. The null check matters because a TimerTask can only be
     * scheduled once, and scheduling timerTask again would throw IllegalStateException.
     */
    public Timer timer;

    /**
     * Shared state for PasswordToggleListener, which flips it on every click to decide whether the
     * next click shows or hides.
     */
    public boolean passwordVisible = false;

    public HwImageButton toggleButton;

    public RelativeLayout passwordToggleLayout;

    /**
     * Passed on, together with index, to switchFragment when navigateToSettings runs in proxy
     * mode.
     */
    public Fragment fragment;

    public int index;

    /**
     * Public no-argument constructor that Android uses to re-create the fragment; an instance made
     * this way has a null proxy and therefore runs in activity mode.
     */
    public StrongBoxSecurityFragment() {
    }

    /**
     * The values given here are not restored if the system re-creates the fragment through the
     * no-argument constructor, which is why the ValidFragment lint is suppressed.
     */
    @SuppressLint("ValidFragment")
    public StrongBoxSecurityFragment(StrongBoxSetSecurityFragmentProxy proxy, Fragment fragment, int index) {
        this.proxy = proxy;
        this.fragment = fragment;
        this.index = index;
    }

    /**
     * Must run before setAccessibilityTitle and before any result handling, because those read
     * fromType. Proxy mode reads from getArguments and skips all of it when the arguments are
     * null. Activity mode reads the same keys from the activity intent and also reads fingerFlag.
     */
    private void readArguments() {
        if (proxy != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                keyPath = bundle.getString("key_path");
                fromType = bundle.getInt("intent_key_from", -1);
            }
        } else {
            CloudSafeIntent intent = new CloudSafeIntent(getActivity().getIntent());
            keyPath = intent.getStringExtra("key_path");
            fromType = intent.getIntExtra("intent_key_from", -1);
            fingerFlag = intent.getIntExtra("isFromFingerOrFace", -1);
        }
    }

    /**
     * Requires rootView to be inflated already. It caches every widget used later and hands the
     * layout, bottom and tip views to whichever host is present: a StrongBoxSetSecurityActivity or
     * a parent proxy.
     */
    private void initViews() {
        infoTextView = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_security_info_tig_content);
        passwordTitle = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_pass_input_title);
        confirmTitle = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_pass_comfirm_title);
        toggleButton = (HwImageButton) ViewUtil.findChildView(rootView, ResourceIds.pass_hide_show);
        passwordToggleLayout = (RelativeLayout) ViewUtil.findChildView(rootView,
            ResourceIds.LinearLayout_pass_hide_show);
        passwordEdit = (HwEditText) ViewUtil.findChildView(rootView, ResourceIds.strongbox_ed_input_password_content);
        passwordEdit.setDisableCopy();
        passwordLayout = (HwErrorTipTextLayout) ViewUtil.findChildView(rootView,
            ResourceIds.strongbox_ed_input_password_layout);
        confirmEdit = (HwEditText) ViewUtil.findChildView(rootView, ResourceIds.strongbox_ed_confirm_password_content);
        confirmEdit.setDisableCopy();
        confirmLayout = (HwErrorTipTextLayout) ViewUtil.findChildView(rootView,
            ResourceIds.strongbox_ed_confirm_password_Layout);
        confirmButton = (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_security_confrim_btn);
        cancelButton = (HwButton) ViewUtil.findChildView(rootView, ResourceIds.strongbox_security_cancel_btn);
        styleLayout = (LinearLayout) ViewUtil.findChildView(rootView, ResourceIds.strongbox_secuity_style);
        bottomLayout = (LinearLayout) ViewUtil.findChildView(rootView, ResourceIds.StrongBox_LinearLayout_ButtonStyle);
        if (getActivity() instanceof StrongBoxSetSecurityActivity) {
            ((StrongBoxSetSecurityActivity) getActivity()).addBottomLayoutListener(bottomLayout, false);
        }
        columnLayout = (HwColumnLinearLayout) ViewUtil.findChildView(rootView,
            ResourceIds.strongbox_security_container);
        CommonUtil.applyFoldWindowWidth(columnLayout, getActivity());
        View viewLayout = ViewUtil.findChildView(rootView, ResourceIds.strongbox_layout_view);
        View tipLayout = ViewUtil.findChildView(rootView, ResourceIds.strongbox_tip_layout);
        HwTextView tipTextView = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.strongbox_tip_text_view);
        if (getActivity() instanceof StrongBoxSetSecurityActivity) {
            ((StrongBoxSetSecurityActivity) getActivity()).bindLayoutViews(viewLayout, bottomLayout, tipLayout,
                tipTextView);
        } else if (getParentFragment() instanceof StrongBoxSetSecurityFragmentProxy) {
            StrongBoxSetSecurityFragmentProxy fragmentProxy = (StrongBoxSetSecurityFragmentProxy) getParentFragment();
            fragmentProxy.bindViews(viewLayout, bottomLayout, tipLayout, tipTextView);
            fragmentProxy.addBottomLayoutListener(bottomLayout, false);
        }
        // Posted so that the button-width correction runs on a later pass of the UI loop, after
        // the bottom row has been laid out.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                HiDiskCommonUtil.correctButtonWidths(bottomLayout, cancelButton, confirmButton);
            }
        });
    }

    /**
     * Handles only what == 1 and treats obj as a BusinessStateInfo; the fromType value chooses the
     * handler. For example, fromType 1 goes to handleResetResult. Every message is still passed to
     * super.
     */
    @Override
    public boolean onHandleMessage(Message msg) {
        if (1 == msg.what) {
            BusinessStateInfo state = (BusinessStateInfo) msg.obj;
            if (fromType == 0) {
                handleCheckResult(state);
            } else if (fromType == 1) {
                handleResetResult(state);
            } else if (fromType == 2) {
                handleVerifyResult(state);
            }
        }
        return super.onHandleMessage(msg);
    }

    @Override
    public void updateActionBar() {
        super.updateActionBar();
    }

    /**
     * In proxy mode every existing listener on channel 1 is removed first, so only this fragment's
     * handler receives box results; in activity mode the handler is simply added. onRelease
     * unregisters it again.
     */
    @Override
    public void onPrepare() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        if (proxy != null) {
            dispatcher.removeListeners(1);
        }
        dispatcher.register(1, handler);
        super.onPrepare();
    }

    @Override
    public void onRelease() {
        EventDispatcher.getInstance().unregister(1, handler);
        super.onRelease();
    }

    /**
     * Only when the agreement is not yet confirmed does it set the IME action of both input
     * layouts to done; otherwise it changes nothing.
     */
    public final void hideErrorLayouts() {
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.setImeActionDone(passwordLayout);
            HiDiskCommonUtil.setImeActionDone(confirmLayout);
        }
    }

    /**
     * Does nothing until rootView exists. It fills the tip with the 6 and 16 bounds, retitles the
     * fields for flows 1 and 2, masks both fields, and gives focus to the password field either
     * directly or through the parent proxy. The confirm button starts disabled; the watchers
     * created in setupListeners are given the same button.
     */
    public final void initInputState() {
        if (null == rootView) {
            return;
        }
        String message = CommonUtil.formatPairString(getActivity(), StringResources.strongbox_pwd_tip_new,
            MIN_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH);
        infoTextView.setText(message);
        boolean isUpdatePassword = fromType == 2 || fromType == 1;
        if (isUpdatePassword) {
            passwordTitle.setText(StringResources.locale_strongbox_set_new_pass_new);
            confirmTitle.setText(StringResources.strongbox_confirm_password_new);
        }
        PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
        passwordEdit.setTransformationMethod(method);
        confirmEdit.setTransformationMethod(method);
        if (isUpdatePassword) {
            confirmButton.setText(StringResources.menu_done);
        }
        if (proxy != null) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof StrongBoxSetSecurityFragmentProxy) {
                ((StrongBoxSetSecurityFragmentProxy) fragment).addRequestFocus(passwordEdit);
            }
        } else {
            passwordEdit.requestFocus();
        }
        confirmButton.setEnabled(false);
        setupListeners();
        hideErrorLayouts();
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, WAIT_TIME);
        }
    }

    /**
     * Runs on the Timer's own thread. Cancelling the timer from inside the task stops that thread
     * once this single run ends.
     */
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            showSoftKeyboard();
            timer.cancel();
        }
    };

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * fragment. Code 1 disables the confirm button, MSG_DISMISS_PROGRESS shows the waiting dialog,
     * and MSG_FINISH_CREATE finishes creation.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                confirmButton.setEnabled(false);
            } else if (msg.what == MSG_DISMISS_PROGRESS) {
                showProgressDialog(StringResources.waiting);
            } else if (msg.what == MSG_FINISH_CREATE) {
                finishCreateNewBox();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Clears the reference so that the next showProgressDialog call builds a new dialog.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Box state 2 returns result 1 with the typed password and fromType, but it finishes the
     * activity only when split mode is off or proxy is null; in split mode with a proxy nothing
     * more happens here. Any other state returns result 2, finishes, and shows a short failure
     * toast.
     */
    public final void finishCreateNewBox() {
        int ret = StrongBoxManager.getInstance().getBoxState();
        FileLog.info(TAG, "finishCreateNewBox state:" + ret);
        dismissProgress();
        if (ret == 2) {
            Editable editable = passwordEdit.getEditableText();
            String passwd = null;
            if (editable != null) {
                passwd = editable.toString();
            }
            Intent intent = new Intent();
            intent.putExtra("passwd", passwd);
            intent.putExtra("intent_key_from", fromType);
            if (!LayoutUtils.splitModeEnabled || proxy == null) {
                getActivity().setResult(1, intent);
                getActivity().finish();
            }

        } else {
            getActivity().setResult(2);
            getActivity().finish();
            ToastUtil.showToastResInContextWithDuration(getActivity(), StringResources.strongbox_create_fail_toast,
                Toast.LENGTH_SHORT);
        }
    }

    /**
     * Hides the keyboard, then finishes the activity with result 3 whether or not a proxy is
     * present. The parameter shadows the fromType field and is the value passed to super.
     */
    @Override
    public boolean keybackPressed(int fromType) {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != manager) {
            manager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
        }
        getActivity().setResult(3);
        getActivity().finish();
        return super.keybackPressed(fromType);
    }

    /**
     * Returns null when no answer was supplied or the activity has no intent; that null makes
     * updatePasswordWithAnswer use the plain setPasswd path.
     */
    public final String getCurrentAnswer() {
        if (proxy != null) {
            Bundle bundle = getArguments();
            return bundle != null ? bundle.getString("key_current_answer") : null;
        }
        Intent activityIntent = getActivity().getIntent();
        if (activityIntent == null) {
            return null;
        }
        SafeIntent safeIntent = new CloudSafeIntent(activityIntent);
        return safeIntent.getStringExtra("key_current_answer");
    }

    /**
     * Acts only on successCount 0 with failureCount 13. A proxy switches fragments using the
     * navigator's request code; otherwise the activity finishes with RESULT_OK and the fromType
     * extra.
     */
    public final void handleVerifyResult(BusinessStateInfo state) {
        if (state == null) {
            return;
        }
        if (state.successCount == 0 && state.failureCount == 13) {
            Intent data = new Intent();
            data.putExtra("intent_key_from", fromType);
            if (proxy != null) {
                switchFragment(data, FragmentNavigator.getRequestCode());
            } else {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();

            }
        }
    }

    /**
     * Carries the password, keyPath and fingerFlag to the settings screen. Proxy mode stores the
     * intent as result 1 and switches with request code 14, adding FRAGMENT_ADD_STACK for flow 0.
     * Activity mode sets result 1 and starts the settings activity without finishing this one.
     */
    public final void navigateToSettings(String passwd) {
        Intent settingIntent = new Intent(getActivity(), StrongBoxSettingSecurityActivity.class);
        settingIntent.putExtra("passwd", passwd);
        settingIntent.putExtra("key_path", keyPath);
        settingIntent.putExtra("isFromFingerOrFace", fingerFlag);
        if (proxy != null) {
            proxy.setResult(1, settingIntent);
            if (fromType == 0) {
                settingIntent.putExtra("FRAGMENT_ADD_STACK", true);
            }
            switchFragment(settingIntent, 14, fragment, index);
        } else {
            HiDiskCommonUtil.hideKeyboard(getActivity());
            getActivity().setResult(1, settingIntent);
            startActivity(settingIntent);
        }
    }

    /**
     * With an answer, it sends a pair whose key is the answer and whose value is the new password;
     * without one, it sets the password directly. In both cases it then resets the password
     * store's error count, using the application context, when the store exists.
     */
    public final void updatePasswordWithAnswer(String passwd) {
        String answer = getCurrentAnswer();
        if (null == answer) {
            StrongBoxManager.getInstance().setPasswd(passwd);
        } else {
            NameValuePair pair = new NameValuePair();
            pair.key = answer;
            pair.value = passwd;
            StrongBoxManager.getInstance().setPasswdByProtectAnswer(pair);
        }
        BoxObservable observable = StrongBoxManager.getInstance().getPasswdStore();
        if (null != observable) {
            observable.resetErrorCount(getActivity().getApplicationContext());
        }
    }

    /**
     * checkPasswd returning true means the entry matches the current password, so an error is
     * shown and nothing is stored. Otherwise the password is stored and operation 1 is reported;
     * the outcome comes back later to handleVerifyResult.
     */
    public final void setNewPassword(String passwd) {
        boolean isSame = StrongBoxManager.getInstance().checkPasswd(passwd);
        if (isSame) {
            passwordLayout.setError(getString(StringResources.strongbox_differ_new_and_old_password));
        } else {
            StrongBoxManager.getInstance().setPasswd(passwd);
            ReportUtil.reportOperateCloud(1);
        }
    }

    /**
     * Acts only on successCount 0 with failureCount 13. Proxy mode shows a long toast and switches
     * with request code 7 and from 0. Activity mode shows the tip on the hosting
     * StrongBoxSetSecurityActivity and sets RESULT_OK, but leaves the activity open.
     */
    public final void handleResetResult(BusinessStateInfo state) {
        if (state == null) {
            return;
        }
        if (state.successCount == 0 && state.failureCount == 13) {
            Intent data = new Intent();
            if (proxy != null) {
                ToastUtil.showToastResInContextWithDuration(getActivity(), StringResources.strongbox_reset_pass_success,
                    Toast.LENGTH_LONG);
                data.putExtra("intent_key_from", 0);
                switchFragment(data, 7);
            } else {
                HiDiskCommonUtil.hideKeyboard(getActivity());
                ((StrongBoxSetSecurityActivity) getActivity())
                    .showStrongBoxTip(getString(StringResources.strongbox_reset_pass_success));
                data.putExtra("intent_key_from", fromType);
                getActivity().setResult(Activity.RESULT_OK, data);
            }
        }
    }

    /**
     * On successCount 0 with failureCount 1, it drops any queued MSG_DISMISS_PROGRESS so the
     * waiting dialog is not opened afterwards, then queues MSG_FINISH_CREATE.
     */
    public final void handleCheckResult(BusinessStateInfo state) {
        if (state == null) {
            return;
        }
        if (state.successCount == 0 && state.failureCount == 1) {
            uiHandler.removeMessages(MSG_DISMISS_PROGRESS);
            uiHandler.sendEmptyMessage(MSG_FINISH_CREATE);
        }
    }

    /**
     * Returns early when the fragment is detached. Cancel either hands off to the proxy or
     * finishes the activity with result 3, the same code that back-press uses.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (i == ResourceIds.strongbox_security_confrim_btn) {
            submitPassword();
        } else if (i == ResourceIds.strongbox_security_cancel_btn) {
            if (proxy != null) {
                proxy.eventKeyCancelPressed();
            } else {
                activity.setResult(3);
                activity.finish();
            }
        }
    }

    /**
     * Applies the fold-window width again, since the window size can change with the
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CommonUtil.applyFoldWindowWidth(columnLayout, getActivity());
    }

    /**
     * readArguments must come first, because updateActionBar and setAccessibilityTitle run after
     * it and the title depends on fromType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        updateActionBar();
        setAccessibilityTitle();
    }

    /**
     * Marks the host window secure before any view is bound. initViews must run before
     * initInputState, which uses the fields it fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(LayoutIds.strongbox_security_ui, container, false);
        CommonUtil.setSecureWindow(getActivity().getWindow(), true);
        initViews();
        initInputState();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Called from the Timer thread. It does nothing once the fragment is detached, and otherwise
     * hands showSoftInput for the password field to BackgroundExecutor.
     */
    public final void showSoftKeyboard() {
        final Activity activity = getActivity();
        if (activity != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager) {
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        inputMethodManager.showSoftInput(passwordEdit, 0);
                    }
                });
            }
        }
    }

    /**
     * Any editor action on the confirm field submits. Returning false leaves the action
     * unconsumed, so the default handling still runs.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            submitPassword();
            return false;
        }
    };

    /**
     * Attached to the confirm field but checks the first field's text. On gaining focus, 3
     * characters give the too-short error, 17 give the second length error, and a valid length
     * that fails isValidAndAccessiblePath gives the format error. On losing focus it clears the
     * error only when the length is 16 or less, so an over-length error stays.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Editable editable = passwordEdit.getText();
            int length = editable.length();
            if (hasFocus) {
                if (length < MIN_PASSWORD_LENGTH) {
                    passwordLayout.setError(getString(StringResources.strongbox_pwd_input_error,
                        MIN_PASSWORD_LENGTH));
                } else if (length > MAX_PASSWORD_LENGTH) {
                    passwordLayout.setError(getString(StringResources.strongbox_password_min_length_error));
                } else if (!HiDiskCommonUtil.isValidAndAccessiblePath(editable.toString())) {
                    passwordLayout.setError(getString(StringResources.strongbox_pwd_err_tip));
                }
            } else {
                if (length <= MAX_PASSWORD_LENGTH) {
                    passwordLayout.setError(null);
                }
            }
        }
    };

    /**
     * Mode 0 and mode 1 watchers go on the password and confirm fields; both share the two layouts
     * and the confirm button. The display mode doubles as the toggle's tint value. The toggle
     * starts in its hidden-password state, and its description is set both before and after the
     * selection event is sent.
     */
    public final void setupListeners() {
        Context context = getActivity();
        int defaultMode = HiDiskCommonUtil.getDisplayMode(context);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        passwordWatcher = new PasswordMatchWatcher(context, passwordLayout, confirmLayout, 0, confirmButton);
        passwordEdit.addTextChangedListener(passwordWatcher);
        confirmWatcher = new PasswordMatchWatcher(context, passwordLayout, confirmLayout, 1, confirmButton);
        confirmEdit.addTextChangedListener(confirmWatcher);
        PasswordToggleListener passwordToggleListener = new PasswordToggleListener(getContext(), defaultMode);
        toggleButton.setOnClickListener(passwordToggleListener);
        toggleButton.setBackgroundResource(DrawableIds.strongbox_image_btn_selector);
        toggleButton.setContentDescription(context.getString(StringResources.pwd_hidden));
        toggleButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        toggleButton.setContentDescription(context.getString(StringResources.pwd_hidden));
        confirmEdit.setOnEditorActionListener(editorActionListener);
        confirmEdit.setOnFocusChangeListener(focusChangeListener);

    }

    /**
     * Switches both fields together between masked and plain text. tintColor holds the display
     * mode; 0 means the show-password icon is used without a colour filter.
     */
    public class PasswordToggleListener implements View.OnClickListener {
        public Context context;

        public int tintColor;

        public PasswordToggleListener(Context context, int defaultMode) {
            super();
            this.context = context;
            tintColor = defaultMode;
        }

        /**
         * Applies the tint with SRC_ATOP only for a non-zero mode. Both fields switch to
         * HideReturnsTransformationMethod, which shows the characters, and each cursor is moved to
         * the end of its text.
         */
        public final void showPassword() {
            passwordVisible = true;
            if (tintColor != 0) {
                Resources resources = getActivity().getResources();
                Drawable drawable = resources.getDrawable(DrawableIds.strongbox_image_btn_showpwd_selector);
                drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
                toggleButton.setBackgroundDrawable(drawable);
            } else {
                toggleButton.setBackgroundResource(DrawableIds.strongbox_image_btn_showpwd_selector);
            }
            toggleButton.setContentDescription(context.getString(StringResources.pwd_displayed));
            toggleButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            toggleButton.setContentDescription(context.getString(StringResources.pwd_displayed));
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (null != passwordEdit.getText()) {
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
            confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            if (null != confirmEdit.getText()) {
                confirmEdit.setSelection(confirmEdit.getText().length());
            }
        }

        /**
         * Restores the untinted hidden icon and masking on both fields, then moves each cursor to
         * the end of its text.
         */
        public final void hidePassword() {
            passwordVisible = false;
            toggleButton.setBackgroundResource(DrawableIds.strongbox_image_btn_selector);
            toggleButton.setContentDescription(context.getString(StringResources.pwd_hidden));
            toggleButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            toggleButton.setContentDescription(context.getString(StringResources.pwd_hidden));
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            if (null != passwordEdit.getText()) {
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
            if (null != confirmEdit.getText()) {
                confirmEdit.setSelection(confirmEdit.getText().length());
            }
        }

        /**
         * The suppressed flag on both watchers is raised only while the transformation is swapped
         * and is lowered afterwards.
         */
        @Override
        public void onClick(View view) {
            passwordWatcher.suppressed = true;
            confirmWatcher.suppressed = true;
            if (passwordVisible) {
                hidePassword();
            } else {
                showPassword();
            }
            passwordWatcher.suppressed = false;
            confirmWatcher.suppressed = false;
        }
    }

    /**
     * For flows 0, 1 and 2 it sets the page title and uses the same string as the window's
     * accessibility description; any other value leaves both unchanged.
     */
    public final void setAccessibilityTitle() {
        int titleId = 0;
        switch (fromType) {
            case 0: {
                titleId = StringResources.strongbox_pass_set;
                setPageTitleRes(titleId);
                getActivity().getWindow().getDecorView().setContentDescription(getString(titleId));
                break;
            }
            case 1: {
                titleId = StringResources.strongbox_startup_setting_password_new;
                setPageTitleRes(titleId);
                getActivity().getWindow().getDecorView().setContentDescription(getString(titleId));
                break;
            }
            case 2: {
                titleId = StringResources.strongbox_new_pass_set;
                setPageTitleRes(titleId);
                getActivity().getWindow().getDecorView().setContentDescription(getString(titleId));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns without doing anything when detached or when a dialog is already showing. The dialog
     * cannot be cancelled by back or by an outside touch, so only dismissProgress closes it.
     */
    public void showProgressDialog(int resIdContent) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = WidgetBuilder.createProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage(getString(resIdContent));
        progressDialog.show();
    }

    /**
     * Checks both lengths first: an 8-character password with a 5-character confirmation only
     * shows the length toast. Matching entries must then pass isValidAndAccessiblePath. For
     * example, "abc12345" typed twice goes on to onPasswordValid, while a mismatch sets the error
     * on the confirm layout.
     */
    public final void submitPassword() {
        Editable passwordEditable = passwordEdit.getEditableText();
        Editable confirmEditable = confirmEdit.getEditableText();
        if (passwordEditable == null || confirmEditable == null) {
            return;
        }
        String password = passwordEditable.toString();
        String confirmPassword = confirmEditable.toString();

        if (password.length() < MIN_PASSWORD_LENGTH || confirmPassword.length() < MIN_PASSWORD_LENGTH
            || password.length() > MAX_PASSWORD_LENGTH
            || confirmPassword.length() > MAX_PASSWORD_LENGTH) {
            ToastUtil.showToastText(getActivity(),
                CommonUtil.formatPairString(getActivity(), StringResources.strongbox_pwd_length_error,
                    MIN_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH));
            return;
        }
        if (password.equals(confirmPassword)) {
            if (HiDiskCommonUtil.isValidAndAccessiblePath(password)) {
                onPasswordValid(password);
            } else {
                confirmLayout.setError(getString(StringResources.strongbox_pwd_err_tip));
            }
        } else {
            // 密码不匹配
            confirmLayout.setError(getString(StringResources.strongbox_password_dismatch));
        }
    }

    /**
     * Sends a validated password to the flow chosen by fromType; any other value drops it
     * silently.
     */
    public final void onPasswordValid(String password) {
        if (fromType == 0) {
            navigateToSettings(password);
        } else if (fromType == 1) {
            updatePasswordWithAnswer(password);
        } else if (fromType == 2) {
            setNewPassword(password);
        }
    }
}
