/*
 * Asks for the current strong-box password and, once StrongBoxManager.checkPasswd accepts it,
 * opens StrongBoxSetSecurityActivity and closes itself. onCreate binds the views, disables confirm
 * and hands the edit field and confirm button to a LengthLimitWatcher, then builds a
 * LockCountdownView from those views and registers it on the password store, and onDestroy
 * unregisters it again. Confirm clicks and the keyboard's editor action both go through the static
 * confirmPassword bridge into checkOldPassword, where a wrong entry is reported to the lock
 * presenter and a right one moves on. The hide/show layout flips showPassword and switches the
 * field between masked and plain text, and the window is kept secure through create, pause and
 * resume.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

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
import android.widget.LinearLayout;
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
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import lockout.BoxObservable;
import strongbox.LockCountdownView;
import strongbox.StrongBoxManager;

public class StrongBoxModifyPassActivity extends StrongBoxBaseActivity {

    public HwEditText oldPassEdit;

    public HwErrorTipTextLayout oldPassErrorLayout;

    public HwImageButton hideShowButton;

    public RelativeLayout hideShowLayout;

    public LinearLayout buttonStyleLayout;

    public BoxObservable cloudObservable;

    public LockCountdownView lockPresenter;

    public HwButton cancelButton;

    public HwButton confirmButton;

    public HnListCardLayout listCardLayout;

    public HwColumnLinearLayout containerLayout;

    /**
     * False means the field is masked; only the hide/show click listener changes it, through
     * setShowPassword, and the field starts masked to match.
     */
    public boolean showPassword = false;

    /**
     * 点击键盘上的完成键确保密码的正确性，若密码正确才可进入到设置安全问题页面
     */
    private void checkOldPassword() {
        // Stays null when the edit field was never bound, and in that case the method does nothing
        // at all.
        String oldPassword = null;
        if (null != oldPassEdit) {
            oldPassword = oldPassEdit.getText().toString();
        }
        if (oldPassword != null) {
            // A rejected password is only reported to the lock presenter; the screen stays open so
            // the user can try again.
            if (!StrongBoxManager.getInstance().checkPasswd(oldPassword)) {
                if (lockPresenter != null) {
                    lockPresenter.onWrongAttempt();
                }
            } else {
                // On success the keyboard is hidden and the presenter's error count cleared before
                // leaving, so the count does not carry over into the next attempt.
                HiDiskCommonUtil.hideKeyboard(this);
                lockPresenter.resetErrorCount();
                Intent intent = new Intent(this, StrongBoxSetSecurityActivity.class);
                // setPackage limits the intent to this app's own package, and the extra
                // intent_key_from carries the value 2 to the next screen.
                intent.setPackage(getPackageName());
                intent.putExtra("intent_key_from", 2);
                startActivity(intent);
                // Finishing here removes the password screen, so Back from the next screen does
                // not return to it.
                finish();
            }
        }
    }

    /**
     * 根据ViewID找到页面上的相应按钮
     */
    private void findButtons() {
        // Both buttons must be found before onCreate disables confirm and attaches clickListener,
        // or those calls would hit null fields.
        confirmButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_set_pass_confirm);
        cancelButton = (HwButton) ViewUtil.findActivityView(this, ResourceIds.strongbox_set_pass_cancel);
    }

    /**
     * Serves both buttons by comparing view ids; confirm goes through the static confirmPassword
     * bridge into checkOldPassword, and cancel just closes the screen.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResourceIds.strongbox_set_pass_confirm) {
                confirmPassword(StrongBoxModifyPassActivity.this);
            } else if (id == ResourceIds.strongbox_set_pass_cancel) {
                finish();
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The fold width and the padding depend on the window size, so both are applied again
        // after rotation or folding.
        super.onConfigurationChanged(newConfig);
        CommonUtil.applyFoldWindowWidth(containerLayout, StrongBoxModifyPassActivity.this);
        adjustPadding(ViewUtil.findActivityView(this, ResourceIds.strongbox_pass_container));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView must come before any findActivityView, and the
        // LockCountdownView is built last because it takes the views and the text watcher created
        // earlier.
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(LayoutIds.strongbox_pass_view);
        Window window = getWindow();
        // The secure window stays on in onPause and is set again in onResume.
        CommonUtil.setSecureWindow(window, true);
        HiDiskCommonUtil.addPrivateFlags(window);
        // Read once here; a non-zero value later tints the show-password icon, while 0 leaves the
        // drawable untinted.
        int bglabelColor = HiDiskCommonUtil.getDisplayMode(this);
        findButtons();
        hideShowButton = (HwImageButton) ViewUtil.findActivityView(this, ResourceIds.pass_hide_show);
        // modify_pass的卡片布局
        listCardLayout = (HnListCardLayout) ViewUtil.findActivityView(this,
                ResourceIds.modify_pass_listcard_layout);
        // 显示、隐藏密码的布局
        hideShowLayout = (RelativeLayout) ViewUtil.findActivityView(this,
                ResourceIds.LinearLayout_pass_hide_show);
        oldPassEdit = (HwEditText) ViewUtil.findActivityView(this, ResourceIds.strongbox_ed_old_pass);
        // 禁止复制粘贴
        oldPassEdit.setDisableCopy();
        // 错误提示
        oldPassErrorLayout = (HwErrorTipTextLayout) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_ed_old_pass_layout);
        adjustPadding(ViewUtil.findActivityView(this, ResourceIds.strongbox_pass_container));
        buttonStyleLayout = (LinearLayout) ViewUtil.findActivityView(this,
                ResourceIds.LinearLayout_strongbox_old_buttonStyle);
        addBottomLayoutListener(buttonStyleLayout);
        // Confirm starts disabled, and the same button is handed to the LengthLimitWatcher and to
        // the LockCountdownView below.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        // 默认获得焦点
        oldPassEdit.requestFocus();
        LengthLimitWatcher textWatcher = new LengthLimitWatcher(oldPassEdit, confirmButton);
        oldPassEdit.addTextChangedListener(textWatcher);
        oldPassEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An editor action runs the check once per key press, and only while confirm is
                // enabled. Returning false leaves the editor's default handling in place.
                if (confirmButton.isEnabled()
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    confirmPassword(StrongBoxModifyPassActivity.this);
                }
                return false;
            }
        });
        // The field starts masked, which matches the initial showPassword value of false.
        oldPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Each tap flips showPassword, swaps the icon, announces the new state to accessibility,
        // switches the transformation method and puts the cursor after the last character.
        hideShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowPassword(StrongBoxModifyPassActivity.this)) {
                    setShowPassword(StrongBoxModifyPassActivity.this, false);
                    getHideShowButton(StrongBoxModifyPassActivity.this)
                            .setBackgroundResource(
                                    DrawableIds.strongbox_image_btn_selector);
                    // 设置按钮TalkBack 文字描述
                    getHideShowButton(StrongBoxModifyPassActivity.this).setContentDescription(
                            getResources().getString(StringResources.pwd_hidden));
                    // The description is set to the specific state only for this event so TalkBack
                    // reads it, and is then set back to the general label.
                    getHideShowButton(StrongBoxModifyPassActivity.this).sendAccessibilityEvent(
                            AccessibilityEvent.TYPE_VIEW_SELECTED);
                    getHideShowButton(StrongBoxModifyPassActivity.this).setContentDescription(
                            getResources().getString(StringResources.pwd_hidden_or_display));
                    getOldPassEdit(StrongBoxModifyPassActivity.this).setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                    if (getOldPassEdit(StrongBoxModifyPassActivity.this).getText() != null) {
                        getOldPassEdit(StrongBoxModifyPassActivity.this).setSelection(
                                getOldPassEdit(StrongBoxModifyPassActivity.this).getText().length());
                    }
                } else {
                    setShowPassword(StrongBoxModifyPassActivity.this, true);
                    // When a display-mode colour was found, the show-password drawable is tinted
                    // with it using SRC_ATOP; otherwise the resource is used unchanged.
                    if (bglabelColor != 0) {
                        Drawable drawable = getResources().getDrawable(
                                DrawableIds.strongbox_image_btn_showpwd_selector);
                        drawable.setColorFilter(bglabelColor, PorterDuff.Mode.SRC_ATOP);
                        getHideShowButton(StrongBoxModifyPassActivity.this).setBackgroundDrawable(drawable);
                    } else {
                        getHideShowButton(StrongBoxModifyPassActivity.this).setBackgroundResource(
                                DrawableIds.strongbox_image_btn_showpwd_selector);
                    }
                    // 设置按钮TalkBack 文字描述
                    getHideShowButton(StrongBoxModifyPassActivity.this).setContentDescription(
                            getResources().getString(StringResources.pwd_displayed));
                    getHideShowButton(StrongBoxModifyPassActivity.this).sendAccessibilityEvent(
                            AccessibilityEvent.TYPE_VIEW_SELECTED);
                    getHideShowButton(StrongBoxModifyPassActivity.this).setContentDescription(
                            getResources().getString(StringResources.pwd_hidden_or_display));
                    getOldPassEdit(StrongBoxModifyPassActivity.this).setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                    if (getOldPassEdit(StrongBoxModifyPassActivity.this).getText() != null) {
                        getOldPassEdit(StrongBoxModifyPassActivity.this).setSelection(
                                getOldPassEdit(StrongBoxModifyPassActivity.this).getText().length());
                    }
                }
            }
        });
        // The lock button is used only by the LockCountdownView.
        HwButton lockButton = (HwButton) ViewUtil.findActivityView(this,
                ResourceIds.strongbox_ed_old_pass_lock);
        containerLayout = (HwColumnLinearLayout)ViewUtil
            .findActivityView(this, ResourceIds.strongbox_pass_view_container);
        CommonUtil.applyFoldWindowWidth(containerLayout, StrongBoxModifyPassActivity.this);
        // The store can be null; the presenter is still built and used for counting, but it is not
        // registered as an observer then.
        cloudObservable = StrongBoxManager.getInstance().getPasswdStore();
        lockPresenter = new LockCountdownView(this, oldPassErrorLayout,
            lockButton, hideShowButton, cloudObservable, confirmButton,
            listCardLayout, PasswordRecoveryMode.PASSWD, textWatcher);
        if (cloudObservable != null) {
            cloudObservable.registerObserver(lockPresenter);
        }
        // Runs after the presenter exists; while the agreement is unconfirmed, the error layout is
        // given the IME "done" action.
        refreshErrorTip();
    }

    public void onDestroy() {
        super.onDestroy();
        if (cloudObservable != null) {
            // Unregistering keeps the store from still notifying a presenter that belongs to this
            // destroyed activity.
            cloudObservable.unregisterObserver(lockPresenter);
        }
    }

    @Override
    public void onPause() {
        // Kept set while paused so the recent-apps thumbnail does not show this screen.
        CommonUtil.setSecureWindow(getWindow(), true);
        super.onPause();
    }

    @Override
    public void onResume() {
        CommonUtil.setSecureWindow(getWindow(), true);
        super.onResume();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (isRotationAllowed()) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Static bridges like this one let the anonymous listeners reach the private check and the
     * fields through an explicit instance.
     */
    public static void confirmPassword(StrongBoxModifyPassActivity self) {
        self.checkOldPassword();
    }

    public static boolean isShowPassword(StrongBoxModifyPassActivity self) {
        return self.showPassword;
    }

    public static boolean setShowPassword(StrongBoxModifyPassActivity self, boolean showPassword) {
        self.showPassword = showPassword;
        return showPassword;
    }

    public static HwImageButton getHideShowButton(StrongBoxModifyPassActivity self) {
        return self.hideShowButton;
    }

    public static HwEditText getOldPassEdit(StrongBoxModifyPassActivity self) {
        return self.oldPassEdit;
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        if (StrongBoxModifyPassActivity.class.getName().equals(getTopActivityClassName())) {
            handleScreenOff();
        }
    }

    /**
     * True when the agreement is confirmed or the screen is square; for example, an unconfirmed
     * agreement on a non-square screen gives false.
     */
    public final boolean isRotationAllowed() {
        return AppManager.getInstance().isAgreementConfirmed() || UIUtil.isSquareScreen(
                AppManager.getInstance().getContext());
    }

    private void refreshErrorTip() {
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.setImeActionDone(oldPassErrorLayout);
        }
    }
}
