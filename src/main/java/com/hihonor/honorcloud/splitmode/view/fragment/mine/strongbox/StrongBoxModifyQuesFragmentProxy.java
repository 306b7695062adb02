/*
 * Checks the strongbox password before the user may set a new security question, then opens
 * StrongBoxSetNewQuesActivity through switchFragment. The proxy is itself the click listener for
 * confirm, cancel and the show/hide area, and onClick dispatches on the view id. The answer
 * field's LengthLimitWatcher is shared with a LockCountdownView, which is registered on the
 * password store while the view is built and unregistered in onDestroy. verifyAnswer asks
 * StrongBoxManager to check the text and reports the result to the lock observer before moving on.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetNewQuesActivity;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import app.util3.HiDiskCommonUtil;

import app.strongbox.ui2.LengthLimitWatcher;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import strongbox.LockCountdownView;
import strongbox.StrongBoxManager;

import lockout.BoxObservable;
import app.filemodel.PasswordRecoveryMode;
import app.ui2.LayoutUtils;
import app.common.CommonUtil;
import app.view.ViewUtil;
import app.log3.FileLog;

public class StrongBoxModifyQuesFragmentProxy extends StrongBoxBaseFragmentProxy implements View.OnClickListener {
    /**
     * Password store from StrongBoxManager; it can be null, so registration and unregistration
     * both check it.
     */
    public BoxObservable securityObservable;

    public HwErrorTipTextLayout errorTipLayout;

    public HwButton confirmButton;

    public HwButton cancelButton;

    /**
     * Starts false so the field is masked, matching the PasswordTransformationMethod applied when
     * the view is built; onClick flips it.
     */
    public boolean showPassword = false;

    public HwButton lockButton;

    public HwImageButton hideShowButton;

    public RelativeLayout hideShowLayout;

    /**
     * Kept as a field because the same instance is passed to both the text field and the
     * LockCountdownView.
     */
    public LengthLimitWatcher passwordWatcher;

    public HwEditText answerEditText;

    public LockCountdownView lockObserver;

    @Override
    public void onScreenTurnedOff() {
        super.onScreenTurnedOff();
        // Only the top fragment reacts to screen-off, so this screen ignores it while covered.
        if (StrongBoxModifyQuesFragmentProxy.class.getName().equals(getTopFragmentName())) {
            onScreenOff();
        }
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.strongbox_modify_ques_view;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        Window window = mActivity.getWindow();
        // The secure flag is set only here; onResume does not apply it again.
        CommonUtil.setSecureWindow(window, true);
        HiDiskCommonUtil.addPrivateFlags(window);
        confirmButton = (HwButton) ViewUtil.findChildView(contentView, ResourceIds.strongbox_confirm_btn);

        confirmButton.setOnClickListener(this);
        // Confirm begins disabled; the watcher attached below is given this button along with the
        // field.
        confirmButton.setEnabled(false);
        cancelButton = (HwButton) ViewUtil.findChildView(contentView, ResourceIds.strongbox_cancel_btn);
        cancelButton.setOnClickListener(this);
        answerEditText = (HwEditText) ViewUtil.findChildView(contentView,
            ResourceIds.strongbox_ed_confirm_password_beforeM);
        // Copying is turned off so the typed password cannot be copied out of the field.
        answerEditText.setDisableCopy();
        errorTipLayout =
            (HwErrorTipTextLayout) ViewUtil.findChildView(contentView,
                ResourceIds.strongbox_ed_confirm_password_Layout);
        addRequestFocus(answerEditText);
        answerEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        hideShowButton = (HwImageButton) ViewUtil.findChildView(contentView, ResourceIds.btn_pass_hide_show);
        hideShowLayout = (RelativeLayout) ViewUtil.findChildView(contentView, ResourceIds.LinearLayout_pass_hide_show);
        // The layout, not the image button, takes the click, so onClick matches on the layout's
        // id.
        hideShowLayout.setOnClickListener(this);
        passwordWatcher = new LengthLimitWatcher(answerEditText, confirmButton);
        answerEditText.addTextChangedListener(passwordWatcher);
        // Any editor action runs the check while confirm is enabled, even with a null event.
        // Returning false keeps the default IME handling.
        answerEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Unlike the password screen, any editor action counts, whatever the event. The
                // check runs only while confirm is enabled, and returning false keeps the default
                // IME handling.
                if (confirmButton.isEnabled()) {
                    verifyAnswer();
                }
                return false;
            }
        });
        lockButton =
            (HwButton) ViewUtil.findChildView(contentView, ResourceIds.strongbox_ed_confirm_password_beforeM_lock);
        securityObservable = StrongBoxManager.getInstance().getPasswdStore();
        // The observer is given the lock button, the toggle, the confirm button and the watcher,
        // so it can change all of them when attempts fail.
        lockObserver =
            new LockCountdownView(mActivity, errorTipLayout, lockButton, hideShowButton, securityObservable,
                confirmButton, PasswordRecoveryMode.PASSWD, passwordWatcher);
        if (null != securityObservable) {
            securityObservable.registerObserver(lockObserver);
        }
        updateErrorTip();
        View bottomButtonArea = ViewUtil.findChildView(contentView,
            ResourceIds.LinearLayout_strongbox_modify_buttonStyle);
        addBottomLayoutListener(bottomButtonArea);
    }

    @Override
    public void onClick(View v) {
        // The id picks one of three actions: toggle visibility, verify, or cancel. Any other id is
        // ignored.
        int id = v.getId();
        if (id == ResourceIds.LinearLayout_pass_hide_show) {
            // Logs the state before it is flipped.
            FileLog.info("StrongBoxModifyQuesFragmentProxy", "mShowOrHide:" + showPassword);
            if (showPassword) {
                showPassword = false;
                hideShowButton.setBackgroundResource(DrawableIds.strongbox_image_btn_selector);
                hideShowButton.setContentDescription(getResources().getString(StringResources.pwd_hidden));
                // The state text is announced with TYPE_VIEW_SELECTED and then swapped for the
                // generic toggle label, so the screen reader hears the new state while the button
                // keeps a neutral label.
                hideShowButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                hideShowButton.setContentDescription(getResources().getString(StringResources.pwd_hidden_or_display));
                answerEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                if (null != answerEditText.getText()) {
                    // Moving the cursor to the end after the transformation change is wrapped, so
                    // a failure is only logged and the toggle still finishes.
                    try {
                        answerEditText.setSelection(answerEditText.getText().length());
                    } catch (Exception e) {
                        FileLog.error("StrongBoxModifyQuesFragmentProxy", "onClick exception");
                    }
                }
            } else {
                showPassword = true;
                // No display-mode tint is applied here; the show drawable is always used as it is.
                hideShowButton.setBackgroundResource(DrawableIds.strongbox_image_btn_showpwd_selector);
                hideShowButton.setContentDescription(getResources().getString(StringResources.pwd_displayed));
                hideShowButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                hideShowButton.setContentDescription(getResources().getString(StringResources.pwd_hidden_or_display));
                answerEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                if (null != answerEditText.getText()) {
                    try {
                        answerEditText.setSelection(answerEditText.getText().length());
                    } catch (Exception e) {
                        FileLog.error("StrongBoxModifyQuesFragmentProxy", "onClick exception1");
                    }
                }
            }
        } else if (id == ResourceIds.strongbox_confirm_btn) {
            verifyAnswer();
        } else if (id == ResourceIds.strongbox_cancel_btn) {
            // Cancel uses eventKeyCancelPressed, not the back-key path.
            eventKeyCancelPressed();
        }
    }

    private void updateErrorTip() {
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.setImeActionDone(errorTipLayout);
        }
    }

    private void hideKeyboard() {
        View view = mActivity.getCurrentFocus();
        hideSoftInputFromWindow(view);
    }

    /**
     * Checks the typed text as the strongbox password, and skips the check if the field was never
     * found. A wrong entry is reported to lockObserver and the method returns. A right one resets
     * the error count, switches to StrongBoxSetNewQuesActivity with the numeric argument 26, and
     * finishes this proxy.
     */
    private void verifyAnswer() {
        String pwdString = null;
        if (null != answerEditText) {
            pwdString = answerEditText.getText().toString();
        }
        if (null != pwdString) {
            if (!StrongBoxManager.getInstance().checkPasswd(pwdString)) {
                lockObserver.onWrongAttempt();
                return;
            } else {
                lockObserver.resetErrorCount();
                // An explicit intent for StrongBoxSetNewQuesActivity, built with the host activity
                // as context.
                final Intent i = new Intent(mActivity, StrongBoxSetNewQuesActivity.class);
                switchFragment(i, 26);
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(StringResources.strongbox_verify_pass, LayoutUtils.splitModeEnabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard for the focused view as the screen is destroyed.
        hideKeyboard();
        // Pairs with the registration in onContentViewCreated, so the store holds no observer that
        // points at destroyed views.
        if (null != securityObservable) {
            securityObservable.unregisterObserver(lockObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
