/*
 * Asks for the current strongbox password before the user may change it. onContentViewCreated
 * marks the window secure and finds the views. It wires the password field to a LengthLimitWatcher
 * that is also given the confirm button. It registers a LockCountdownView on the store's
 * BoxObservable, which records wrong and right attempts. The confirm button, the IME action and
 * the button listener all lead to verifyOldPassword, while cancel goes back. The observer
 * registered while the view is built is unregistered in onDestroy, so the two calls pair over the
 * view's lifetime.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

public class StrongBoxModifyPassFragmentProxy extends StrongBoxBaseFragmentProxy {
    /**
     * Password store taken from StrongBoxManager; it may be null, so both register and unregister
     * check it first.
     */
    public BoxObservable securityObservable;

    public HwErrorTipTextLayout errorTipLayout;

    public HwButton confirmButton;

    public HwButton cancelButton;

    /**
     * False means the field is masked, which matches the PasswordTransformationMethod set when the
     * view is built; each click on hideShowLayout flips it.
     */
    public boolean showPassword = false;

    public RelativeLayout hideShowLayout;

    public HwImageButton hideShowButton;

    public HwEditText oldPassEditText;

    /**
     * Built in onContentViewCreated and used by verifyOldPassword to record each wrong or right
     * attempt.
     */
    public LockCountdownView lockObserver;

    /**
     * Only when the agreement is not yet confirmed does the error-tip layout get its IME action
     * set to done.
     */
    private void updateErrorTip() {
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.setImeActionDone(errorTipLayout);
        }
    }

    /**
     * Uses whichever view currently has focus in the activity, so the keyboard is hidden no matter
     * which field raised it.
     */
    private void hideKeyboard() {
        View view = mActivity.getCurrentFocus();
        hideSoftInputFromWindow(view);
    }

    private void initButtons() {
        // Looked up under mView, not the contentView passed to onContentViewCreated; both buttons
        // must exist before the listeners are attached there.
        confirmButton = ViewUtil.findChildView(mView, ResourceIds.strongbox_set_pass_confirm);
        cancelButton = ViewUtil.findChildView(mView, ResourceIds.strongbox_set_pass_cancel);
    }

    @Override
    public void onScreenTurnedOff() {
        super.onScreenTurnedOff();
        // Reacts only when this proxy is the top fragment, so a screen-off while another screen is
        // in front leaves it alone.
        if (StrongBoxModifyPassFragmentProxy.class.getName().equals(getTopFragmentName())) {
            onScreenOff();
        }
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds.strongbox_pass_view;
    }

    @Override
    public void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        Window window = mActivity.getWindow();
        // The secure flag is set here and again in onResume, so it is back in place after the user
        // returns to the screen.
        CommonUtil.setSecureWindow(window, true);
        HiDiskCommonUtil.addPrivateFlags(window);
        // Read once and captured by the toggle listener; a non-zero value tints the show-password
        // icon, and zero keeps the plain drawable.
        int colorInt = HiDiskCommonUtil.getDisplayMode(mActivity);
        initButtons();
        hideShowButton = ViewUtil.findChildView(contentView, ResourceIds.pass_hide_show);
        hideShowLayout = ViewUtil.findChildView(contentView, ResourceIds.LinearLayout_pass_hide_show);
        oldPassEditText = ViewUtil.findChildView(contentView, ResourceIds.strongbox_ed_old_pass);
        oldPassEditText.setDisableCopy();
        errorTipLayout =
            ViewUtil.findChildView(contentView, ResourceIds.strongbox_ed_old_pass_layout);
        // Confirm starts disabled; the watcher below receives both the field and this button.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
        addRequestFocus(oldPassEditText);
        // The same watcher instance is also handed to the LockCountdownView, so the text-length
        // watching and the lockout state share one object.
        LengthLimitWatcher lengthLimitWatcher = new LengthLimitWatcher(oldPassEditText, confirmButton);
        oldPassEditText.addTextChangedListener(lengthLimitWatcher);
        // An editor action runs the check once, on key down or with a null event, and only while
        // confirm is enabled. Returning false leaves the default IME handling in place.
        oldPassEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (confirmButton.isEnabled() && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    verifyOldPassword();
                }
                return false;
            }
        });
        oldPassEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Flips between masked and plain text; each branch updates the icon, the accessibility
        // text and the transformation method together.
        hideShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showPassword) {
                    showPassword = false;
                    hideShowButton.setBackgroundResource(DrawableIds.strongbox_image_btn_selector);
                    // The state text is set, announced with TYPE_VIEW_SELECTED, and then replaced
                    // by the generic toggle label, so a screen reader hears the new state while
                    // the button keeps a neutral description.
                    hideShowButton.setContentDescription(getResources().getString(StringResources.pwd_hidden));
                    hideShowButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                    hideShowButton.setContentDescription(getResources().getString(StringResources.pwd_hidden_or_display));
                    oldPassEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (null != oldPassEditText.getText()) {
                        // Setting a new transformation method can move the cursor, so it is put
                        // back at the end of the text.
                        oldPassEditText.setSelection(oldPassEditText.getText().length());
                    }
                } else {
                    showPassword = true;
                    // Example: in a tinted display mode colorInt is non-zero, so the show icon is
                    // loaded as a Drawable and drawn with SRC_ATOP in that color; otherwise the
                    // resource is applied unchanged.
                    if (colorInt != 0) {
                        Drawable showPwdDrawable = getResources().getDrawable(DrawableIds.strongbox_image_btn_showpwd_selector);
                        showPwdDrawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);
                        hideShowButton.setBackgroundDrawable(showPwdDrawable);
                    } else {
                        hideShowButton.setBackgroundResource(DrawableIds.strongbox_image_btn_showpwd_selector);
                    }
                    hideShowButton.setContentDescription(getResources().getString(StringResources.pwd_displayed));
                    hideShowButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                    hideShowButton.setContentDescription(getResources().getString(StringResources.pwd_hidden_or_display));
                    oldPassEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (null != oldPassEditText.getText()) {
                        oldPassEditText.setSelection(oldPassEditText.getText().length());
                    }
                }
            }
        });

        HwButton lockButton =
            ViewUtil.findChildView(contentView, ResourceIds.strongbox_ed_old_pass_lock);
        securityObservable = StrongBoxManager.getInstance().getPasswdStore();
        // Receives the error layout, the lock button, the toggle, the confirm button and the
        // watcher, so it can change all of them when attempts fail.
        lockObserver =
            new LockCountdownView(mActivity, errorTipLayout, lockButton, hideShowButton, securityObservable,
                confirmButton, PasswordRecoveryMode.PASSWD, lengthLimitWatcher);

        if (null != securityObservable) {
            securityObservable.registerObserver(lockObserver);
        }

        updateErrorTip();
        View bottomButtonArea = ViewUtil.findChildView(contentView,
            ResourceIds.LinearLayout_strongbox_old_buttonStyle);
        addBottomLayoutListener(bottomButtonArea);
    }

    /**
     * One listener serves both buttons and dispatches on the view id; any other id does nothing.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == ResourceIds.strongbox_set_pass_confirm) {
                verifyOldPassword();
            } else if (viewId == ResourceIds.strongbox_set_pass_cancel) {
                goBack();
            }
        }
    };

    public final void goBack() {
        eventKeyBackPressed();
    }

    /**
     * Reads the field, and skips the check if the field was never found. A wrong password is
     * reported to lockObserver. A right one resets the error count, then switches with an intent
     * whose extra intent_key_from is 2 and the numeric argument 13, and finishes this proxy.
     */
    public final void verifyOldPassword() {
        String oldPassWord = null;

        if (null != oldPassEditText) {
            oldPassWord = oldPassEditText.getText().toString();
        }

        if (null != oldPassWord) {
            if (!StrongBoxManager.getInstance().checkPasswd(oldPassWord)) {
                if (lockObserver != null) {
                    lockObserver.onWrongAttempt();
                }
            } else {
                lockObserver.resetErrorCount();
                final Intent intent = new Intent();
                intent.putExtra("intent_key_from", 2);
                switchFragment(intent, 13);
                // Runs after switchFragment, so the new screen is requested before this one
                // finishes.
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
        setActionBarTitle(StringResources.strongbox_old_pass_title, LayoutUtils.splitModeEnabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hides the keyboard as the screen is destroyed, so it does not stay open over the next
        // screen.
        hideKeyboard();

        // Pairs with the registration in onContentViewCreated, so the store holds no observer that
        // points at destroyed views.
        if (null != securityObservable) {
            securityObservable.unregisterObserver(lockObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reapplied before super.onResume so the flag is already on the window when the screen
        // comes back.
        CommonUtil.setSecureWindow(mActivity.getWindow(), true);
        super.onResume();
    }
}
