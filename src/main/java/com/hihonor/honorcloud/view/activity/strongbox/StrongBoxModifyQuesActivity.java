/*
 * Asks for the current strong-box password before the security question can be changed, and on a
 * match opens StrongBoxSetNewQuesActivity and finishes. The activity is itself the click listener
 * for the hide/show layout and the confirm and cancel buttons, and the keyboard's editor action
 * reaches the same check through the static confirmPassword bridge. onCreate binds the views,
 * builds a LengthLimitWatcher and then a LockCountdownView from them, and registers that presenter
 * on the password store. onDestroy clears the secure window flag and unregisters the presenter.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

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
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import app.util3.UIUtil;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;
import app.common.CommonUtil;
import app.filemodel.PasswordRecoveryMode;
import app.strongbox.ui2.LengthLimitWatcher;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import lockout.BoxObservable;
import strongbox.LockCountdownView;
import strongbox.StrongBoxManager;

public class StrongBoxModifyQuesActivity extends StrongBoxBaseActivity
        implements View.OnClickListener {

    public HnListCardLayout listCardLayout;

    public HwEditText confirmPassEdit;

    public HwErrorTipTextLayout confirmPassErrorLayout;

    /**
     * False means the field is masked; only the hide/show branch of onClick flips it.
     */
    public boolean showPassword = false;

    public HwButton confirmButton;

    public HwButton cancelButton;

    public HwColumnLinearLayout containerLayout;

    public HwImageButton hideShowButton;

    public RelativeLayout hideShowLayout;

    /**
     * Kept as a field because the same watcher instance is given to the edit field and to the
     * LockCountdownView.
     */
    public LengthLimitWatcher textWatcher;

    public BoxObservable cloudObservable;

    public LockCountdownView lockPresenter;

    public HwButton lockButton;

    /**
     * True when the agreement is confirmed or the screen is square; setRequestedOrientation
     * depends on it.
     */
    private boolean isRotationAllowed() {
        return AppManager.getInstance().isAgreementConfirmed() || UIUtil.isSquareScreen(
                AppManager.getInstance().getContext());
    }

    /**
     * Does nothing when the field is not bound; a wrong password is reported to the lock
     * presenter, and a right one clears the error count and leaves for the new-question screen.
     */
    private void verifyConfirmPassword() {
        if (null != confirmPassEdit) {
            String putOld = confirmPassEdit.getText().toString();
            if (!StrongBoxManager.getInstance().checkPasswd(putOld)) {
                lockPresenter.onWrongAttempt();
            } else {
                HiDiskCommonUtil.hideKeyboard(this);
                lockPresenter.resetErrorCount();
                Intent intent = new Intent();
                intent.setClass(this, StrongBoxSetNewQuesActivity.class);
                // The intent is limited to this app's package and carries no extras; finish
                // removes this screen so Back does not return to password entry.
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Static bridge that lets the anonymous editor-action listener run the private check.
     */
    public static void confirmPassword(StrongBoxModifyQuesActivity modifyQuesActivity) {
        modifyQuesActivity.verifyConfirmPassword();
    }

    private void refreshErrorTip() {
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.setImeActionDone(confirmPassErrorLayout);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.LinearLayout_pass_hide_show) {
            // Logs the state as it was before the toggle.
            FileLog.info("StrongBoxModifyQuesActivity", "mShowOrHide:" + showPassword);
            if (showPassword) {
                showPassword = false;
                hideShowButton.setBackgroundResource(DrawableIds.strongbox_image_btn_selector);
                // 设置按钮TalkBack 文字描述
                hideShowButton.setContentDescription(getResources().getString(
                        StringResources.pwd_hidden));
                // The specific description is announced with this event, and then the general
                // label is put back for later focus.
                hideShowButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                hideShowButton.setContentDescription(getResources().getString(
                        StringResources.pwd_hidden_or_display));
                confirmPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                if (confirmPassEdit.getText() != null) {
                    // Any exception from moving the cursor is logged and swallowed, so the toggle
                    // still completes.
                    try {
                        confirmPassEdit.setSelection(confirmPassEdit.getText().length());
                    } catch (Exception e) {
                        FileLog.error("StrongBoxModifyQuesActivity", "onClick exception");
                    }
                }
            } else {
                showPassword = true;
                hideShowButton
                        .setBackgroundResource(DrawableIds.strongbox_image_btn_showpwd_selector);
                // 设置按钮TalkBack 文字描述
                hideShowButton.setContentDescription(getResources().getString(
                        StringResources.pwd_displayed));
                hideShowButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                hideShowButton.setContentDescription(getResources().getString(
                        StringResources.pwd_hidden_or_display));
                confirmPassEdit
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                if (confirmPassEdit.getText() != null) {
                    try {
                        confirmPassEdit.setSelection(confirmPassEdit.getText().length());
                    } catch (Exception e) {
                        FileLog.error("StrongBoxModifyQuesActivity", "onClick exception");
                    }
                }
            }
        } else if (id == ResourceIds.strongbox_confirm_btn) {
            verifyConfirmPassword();
        } else if (id == ResourceIds.strongbox_cancel_btn) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fold width and the padding depend on the window size, so both are applied again
        // after a configuration change.
        CommonUtil.applyFoldWindowWidth(containerLayout, StrongBoxModifyQuesActivity.this);
        adjustPadding(ViewUtil.findActivityView(this, ResourceIds.stongbox_modify_ques_container));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The secure flag is set before the content view is inflated, and every findActivityView
        // call must come after setContentView.
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        CommonUtil.setSecureWindow(window, true);
        HiDiskCommonUtil.addPrivateFlags(window);
        initActionBar();
        setContentView(LayoutIds.strongbox_modify_ques_view);
        // 设置列表卡片
        listCardLayout = ViewUtil.findActivityView(this,
                ResourceIds.modify_ques_listcard_layout);
        confirmButton = ViewUtil.findActivityView(this,
                ResourceIds.strongbox_confirm_btn);
        confirmButton.setOnClickListener(this);
        // Confirm starts disabled and is handed, together with the edit field, to the
        // LengthLimitWatcher built below.
        confirmButton.setEnabled(false);
        cancelButton = ViewUtil
                .findActivityView(this, ResourceIds.strongbox_cancel_btn);
        cancelButton.setOnClickListener(this);
        confirmPassEdit = ViewUtil.findActivityView(this,
                ResourceIds.strongbox_ed_confirm_password_beforeM);
        // 禁止复制粘贴
        confirmPassEdit.setDisableCopy();
        confirmPassErrorLayout = ViewUtil.findActivityView(this,
                ResourceIds.strongbox_ed_confirm_password_Layout);
        confirmPassEdit.requestFocus();
        adjustPadding(ViewUtil.findActivityView(this, ResourceIds.stongbox_modify_ques_container));
        addBottomLayoutListener(ViewUtil.findActivityView(this,
                ResourceIds.LinearLayout_strongbox_modify_buttonStyle));
        // The field starts masked, which matches showPassword being false.
        confirmPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        hideShowButton = ViewUtil.findActivityView(this,
                ResourceIds.btn_pass_hide_show);
        hideShowLayout = ViewUtil.findActivityView(this,
                ResourceIds.LinearLayout_pass_hide_show);
        hideShowLayout.setOnClickListener(this);
        textWatcher = new LengthLimitWatcher(confirmPassEdit, confirmButton);
        confirmPassEdit.addTextChangedListener(textWatcher);
        confirmPassEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Runs the check once per key press, and only while confirm is enabled; returning
            // false leaves the editor's default handling in place.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An editor action runs the check once per key press, and only while confirm is
                // enabled. Returning false keeps the editor's default handling.
                if (confirmButton.isEnabled()
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    confirmPassword(StrongBoxModifyQuesActivity.this);
                }
                return false;
            }
        });
        lockButton = ViewUtil.findActivityView(this,
                ResourceIds.strongbox_ed_confirm_password_beforeM_lock);
        containerLayout = (HwColumnLinearLayout)ViewUtil
            .findActivityView(this, ResourceIds.stongbox_modify_ques_view_bg);
        CommonUtil.applyFoldWindowWidth(containerLayout, StrongBoxModifyQuesActivity.this);
        // The store may be null; then the presenter is still used for counting but is not
        // registered as an observer.
        cloudObservable = StrongBoxManager.getInstance().getPasswdStore();
        lockPresenter = new LockCountdownView(this, confirmPassErrorLayout,
            lockButton, hideShowButton, cloudObservable, confirmButton,
            listCardLayout, PasswordRecoveryMode.PASSWD, textWatcher);
        if (cloudObservable != null) {
            cloudObservable.registerObserver(lockPresenter);
        }
        // Called after the presenter exists; while the agreement is unconfirmed, the error layout
        // gets the IME "done" action.
        refreshErrorTip();
    }

    public void onDestroy() {
        super.onDestroy();
        // Clears the secure flag that onCreate set, then unregisters so the store stops notifying
        // this activity's presenter.
        CommonUtil.setSecureWindow(this.getWindow(), false);
        if (cloudObservable != null) {
            cloudObservable.unregisterObserver(lockPresenter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (isRotationAllowed())
            super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        if (StrongBoxModifyQuesActivity.class.getName().equals(getTopActivityClassName())) {
            handleScreenOff();
        }
    }
}
