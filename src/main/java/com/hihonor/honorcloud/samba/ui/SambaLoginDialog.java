/*
 * Builds the Samba login dialog from a custom layout, with account and password fields, an
 * anonymous-login checkbox, a show/hide password toggle, and its own OK and Cancel buttons.
 * Callers attach click listeners to those buttons and read the account, password and anonymous
 * flag back. showDlg wires the back key and shows the dialog. closeDlg dismisses it, clears the
 * screen-record state and drops the dialog and context, after which the methods guarded by a null
 * check do nothing. After the dialog is shown, and after clearAll, a short timer focuses the
 * account field and raises the soft keyboard.
 */
package com.hihonor.honorcloud.samba.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog that display Samba login
 */
public class SambaLoginDialog {
    private static final String TAG = "SambaLoginDialog";
    private HwEditText mAccountName;
    private HwEditText mPassEditText;
    private HwCheckBox mCheckBox;
    private HwImageButton mShowPass;
    private HwButton mSambaLogonDialogCancelBtn;
    private HwButton mSambaLogonDialogOkBtn;
    private HnDialogInterface mSambaDialog;
    private Context mContext;
    /**
     * True while the password is shown as plain text. It starts false, so the password starts
     * masked.
     */
    private boolean mShowOrHide;
    private RelativeLayout mShowPassLayout;

    /**
     * set default account name and password
     *
     * @param accountName default account name
     * @param userPwd default password
     */
    public void setDefaultInfo(String accountName, String userPwd) {
        // Both null and empty inputs clear the field instead of keeping older text.
        if (!TextUtils.isEmpty(accountName)) {
            mAccountName.setText(accountName);
        } else {
            mAccountName.setText("");
        }
        if (!TextUtils.isEmpty(userPwd)) {
            mPassEditText.setText(userPwd);
        } else {
            mPassEditText.setText("");
        }
    }

    /**
     * SambaLoginDialog
     *
     * @param activity activity
     */
    public SambaLoginDialog(Context activity) {
        mShowOrHide = false;
        this.mContext = activity;
        // Must come before initView, which sets the inflated layout as this dialog's content.
        mSambaDialog = WidgetBuilder.createDialog(mContext);
        initView();
    }

    private void initView() {
        View contentView =
                LayoutInflater.from(mContext).inflate(R.layout.samba_logon_dialog, null);

        // A color of 0 makes the show-password icon use its default drawable instead of a tinted
        // one.
        int color = HiDiskCommonUtil.getControlColor(mContext);
        mSambaDialog.setCustomContentView(contentView);

        mAccountName = ViewUtil.findViewById(contentView, R.id.user_account);
        mAccountName.setDisableCopy();
        mPassEditText = ViewUtil.findViewById(contentView, R.id.user_password);
        mPassEditText.setDisableCopy();
        mCheckBox = ViewUtil.findViewById(contentView, R.id.anonymous_login);
        // Checking anonymous login disables both fields but keeps their text, and getAccount and
        // getPwd still return it.
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCheckBox.isChecked()) {
                    mAccountName.setEnabled(false);
                    mPassEditText.setEnabled(false);
                } else {
                    mAccountName.setEnabled(true);
                    mPassEditText.setEnabled(true);
                }
            }
        });
        mShowPass = ViewUtil.findViewById(contentView, R.id.pass_hide_show);
        mShowPassLayout = ViewUtil.findViewById(contentView, R.id.LinearLayout_pass_hide_show);
        mShowPassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mShowOrHide) {
                    mShowOrHide = false;
                    mShowPass.setBackgroundResource(R.drawable.strongbox_image_btn_selector);
                    // Changing the transformation method can move the cursor, so the selection is
                    // put back at the end of the text. Any failure is only logged.
                    mPassEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    if (mPassEditText.getText() != null) {
                        try {
                            mPassEditText.setSelection(mPassEditText.getText().length());
                        }
                        catch (Exception e) {
                            FilesLogger.e(TAG, "mShowPassLayout onClick exception");
                        }
                    }
                } else {
                    mShowOrHide = true;
                    if (color != 0) {
                        // Tints a copy of the pressed-state drawable with the control color, using
                        // SRC_ATOP.
                        Drawable showPasswordClicked =
                                mContext.getResources().getDrawable(R.drawable.strongbox_image_btn_showpwd_selector);
                        showPasswordClicked.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        mShowPass.setBackgroundDrawable(showPasswordClicked);
                    } else {
                        mShowPass.setBackgroundResource(R.drawable.strongbox_image_btn_showpwd_selector);
                    }
                    mPassEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (mPassEditText.getText() != null) {
                        try {
                            mPassEditText.setSelection(mPassEditText.getText().length());
                        }
                        catch (Exception e) {
                            FilesLogger.e(TAG, "mShowPassLayout onClick exception");
                        }
                    }
                }
            }
        });

        mSambaLogonDialogCancelBtn = ViewUtil.findViewById(contentView, R.id.samba_logon_dialog_cancel_btn);
        mSambaLogonDialogOkBtn = ViewUtil.findViewById(contentView, R.id.samba_logon_dialog_ok_btn);
        mSambaDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mAccountName.requestFocus();
                // The keyboard request runs 100 ms later on the Timer's own thread, and the task
                // cancels its timer so that thread ends after one run.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        InputMethodManager inputManager =
                                (InputMethodManager) mAccountName.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(mAccountName, 0);
                        timer.cancel();
                    }
                }, 100L);
            }
        });
    }

    /**
     * set customPositiveButton
     *
     * @param listener listener OnClick
     */
    public void setCustomPositiveButton(View.OnClickListener listener) {
        // Listeners go on the layout's own buttons, not on dialog buttons, so nothing closes the
        // dialog unless the listener does it.
        mSambaLogonDialogOkBtn.setOnClickListener(listener);
    }

    /**
     * set customNegativeButton
     *
     * @param listener listener OnClick
     */
    public void setCustomNegativeButton(View.OnClickListener listener) {
        mSambaLogonDialogCancelBtn.setOnClickListener(listener);
    }

    public HwButton getButton(){return mSambaLogonDialogOkBtn;}

    /**
     * set Custom Title
     *
     * @param title title
     */
    public void setCustomTitle(String title) {
        mSambaDialog.setTitle(title);
    }

    public String getAccount() {
        return mAccountName.getText().toString();
    }

    public String getPwd() {
        return mPassEditText.getText().toString();
    }

    public boolean isAnonymousLogin() {
        return mCheckBox.isChecked();
    }

    /**
     * showDlg
     *
     */
    public void showDlg() {
        // After closeDlg has nulled the dialog, showDlg does nothing. A new SambaLoginDialog is
        // needed to show the login again.
        if (mSambaDialog == null) {
            return;
        }
        mSambaDialog.setCanceledOnTouchOutside(false);
        mSambaDialog.setCancelable(true);
        mSambaDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // mContext is cast to Activity, so the dialog must be built with an Activity
                    // context.
                    Activity activity = (Activity) mContext;
                    if (activity != null) {
                        CommonUtil.clearOrAgreeScreenRecord(activity.getWindow());
                        StorageFragment.setIsNeedSetSecureFlag(false);
                    }
                    // 返回键关闭对话框时清除用户缓存
                    User.getInstance().clearCache(true);
                    if (mSambaDialog != null) {
                        mSambaDialog.setShowingOnClick(false);
                    }
                    closeDlg();
                    return true;
                }
                return false;
            }
        });
        // Showing only when the dialog is not already visible prevents a second show. The
        // showing-on-click flag is set after show so it matches the visible state.
        if (mSambaDialog.getWindow() != null && !mSambaDialog.isShowing()) {
            mAccountName.requestFocus();
            mSambaDialog.show();
            mSambaDialog.setShowingOnClick(true);
        }
    }

    /**
     * @param listener listener
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (mSambaDialog == null) {
            return;
        }
        mSambaDialog.setOnDismissListener(listener);
    }

    /**
     * closeDlg
     *
     */
    public void closeDlg() {
        if (mSambaDialog == null) {
            return;
        }

        // Dismissal and the nulling of the dialog and context happen only when the dialog has a
        // window. Otherwise both references stay set.
        if (mSambaDialog.getWindow() != null) {
            Activity activity = (Activity) mContext;
            if (activity != null) {
                CommonUtil.clearOrAgreeScreenRecord(activity.getWindow());
                StorageFragment.setIsNeedSetSecureFlag(false);
            }
            mSambaDialog.dismiss();
            mSambaDialog = null;
            mContext = null;
        }
    }

    /**
     * Resets both fields and raises the keyboard after 300 ms. It uses the view fields, which
     * closeDlg leaves in place.
     */
    public void clearAll() {
        mAccountName.setText("");
        mAccountName.requestFocus();
        mPassEditText.setText("");
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mAccountName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mAccountName, 0);
                timer.cancel();
            }
        }, 300L);
    }

    /**
     * setShowingOnClick
     *
     * @param showingOnClick showingOnClick
     */
    public void setShowingOnClick(boolean showingOnClick) {
        if (mSambaDialog != null) {
            mSambaDialog.setShowingOnClick(showingOnClick);
        }
    }
}
