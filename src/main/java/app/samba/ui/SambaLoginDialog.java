/*
 * Builds a login dialog with account and password fields, an anonymous-login checkbox, a password
 * visibility toggle and OK/cancel buttons. Callers supply their own listeners and read the entered
 * text through getters. The constructor inflates and wires every view, so the accessors work right
 * after construction. show() sends the back key and, on Android 13 and later, the back gesture to
 * dismissDialog. dismissDialog clears the secure-window flag and the file list, then releaseDialog
 * dismisses and drops both dialog and context. After a release, show and the dialog-level setters
 * return without doing anything.
 */
package app.samba.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.window.OnBackInvokedCallback;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import app.common.CommonUtil;
import app.cloudfile.FileListManager;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;
import app.view.RawAndroidDialog;
import app.view.ViewUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SambaLoginDialog {
    private HnDialogInterface dialog;
    private Context context;
    private HwEditText accountInput;
    private HwEditText passwordInput;
    private HwCheckBox anonymousCheckBox;
    private HwButton okButton;
    private HwButton cancelButton;
    /**
     * Starts false, so the first tap on the toggle reveals the password.
     */
    private boolean passwordVisible = false;
    private HwImageButton passShowButton;
    private RelativeLayout passShowLayout;
    
    public SambaLoginDialog(Context context) {
        this.context = context;
        this.dialog = WidgetBuilder.createDialog(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the dialog hosts it as custom content.
        View dialogView = inflater.inflate(LayoutIds.samba_logon_dialog, null);
        // A nonzero value is used as a tint for the show-password icon; zero leaves the icon
        // untinted.
        final int paintColor = HiDiskCommonUtil.getDisplayMode(context);
        dialog.setCustomContentView(dialogView);
        accountInput = ViewUtil.findChildView(dialogView, ResourceIds.user_account);
        accountInput.setDisableCopy();
        passwordInput = ViewUtil.findChildView(dialogView, ResourceIds.user_password);
        passwordInput.setDisableCopy();
        anonymousCheckBox = ViewUtil.findChildView(dialogView, ResourceIds.anonymous_login);
        // Ticking anonymous only disables the two fields and keeps their text, so callers must
        // check isAnonymousChecked before using it.
        anonymousCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anonymousCheckBox.isChecked()) {
                    accountInput.setEnabled(false);
                    passwordInput.setEnabled(false);
                } else {
                    accountInput.setEnabled(true);
                    passwordInput.setEnabled(true);
                }
            }
        });
        passShowButton = ViewUtil.findChildView(dialogView, ResourceIds.pass_hide_show);
        passShowLayout = ViewUtil.findChildView(dialogView, ResourceIds.LinearLayout_pass_hide_show);
        // The click handler sits on the surrounding layout rather than on passShowButton, so the
        // whole area acts as the toggle.
        passShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) { 
                    passwordVisible = false;
                    passShowButton.setBackgroundResource(DrawableIds.strongbox_image_btn_selector);
                    // After the transformation change, setSelection puts the cursor back at the
                    // end of the text. Any failure is logged and ignored.
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (passwordInput.getText() != null) {
                        try {
                            passwordInput.setSelection(passwordInput.getText().length());
                        } catch (Exception e) {
                            FileLog.error("SambaLoginDialog", "mShowPassLayout onClick exception");
                        }
                    }
                } else {
                    passwordVisible = true;
                    if (paintColor != 0) {
                        // mutate() gives this drawable its own state, so the colour filter does
                        // not spread to other users of the same resource.
                        Drawable backgroundImg = context.getResources().getDrawable(DrawableIds.strongbox_image_btn_showpwd_selector).mutate();
                        backgroundImg.setColorFilter(paintColor, PorterDuff.Mode.SRC_ATOP);
                        passShowButton.setBackgroundDrawable(backgroundImg);
                    } else {
                        passShowButton.setBackgroundResource(DrawableIds.strongbox_image_btn_showpwd_selector);
                    }
                    // Shows the password characters as plain text.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (passwordInput.getText() != null) {
                        try {
                            passwordInput.setSelection(passwordInput.getText().length());
                        } catch (Exception e) {
                            FileLog.error("SambaLoginDialog", "mShowPassLayout onClick exception");
                        }
                    }
                }
            }
        });
        cancelButton = ViewUtil.findChildView(dialogView, ResourceIds.samba_logon_dialog_cancel_btn);
        okButton = ViewUtil.findChildView(dialogView, ResourceIds.samba_logon_dialog_ok_btn);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                accountInput.requestFocus();
                // Open the soft keyboard shortly after the dialog is shown.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager =
                            (InputMethodManager) accountInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(accountInput, 0);
                        timer.cancel();
                    }
                }, 100);
            }
        });
    }

    /**
     * Reflects the live checkbox state, which the field contents do not.
     */
    public boolean isAnonymousChecked() {
        return anonymousCheckBox.isChecked();
    }
    
    public void setCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
    
    public void setOkClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }
    
    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    /**
     * A null or empty value writes "", so values from an earlier fill never remain.
     */
    public void fillCredentials(String userName, String password) {
        if(!TextUtils.isEmpty(userName)){
            accountInput.setText(userName);
        } else {
            accountInput.setText("");
        }
        
        if (!TextUtils.isEmpty(password)) {
            passwordInput.setText(password);
        } else {
            passwordInput.setText("");
        }
    }

    /**
     * Does nothing once releaseDialog has cleared the dialog.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog == null) {
            return;
        }
        dialog.setOnDismissListener(listener);
    }
    
    public void setShowingOnClick(boolean showingOnClick) {
        if (dialog != null) {
            dialog.setShowingOnClick(showingOnClick);
        }
    }
    
    /**
     * Acts only when the dialog still has a window. The cast requires context to be an Activity.
     * Afterwards dialog and context are null, so a second call and show() do nothing.
     */
    public void releaseDialog() {
        if (dialog != null && dialog.getWindow() != null) {
            Activity activity = ((Activity) context);
            if (activity != null) {
                CommonUtil.clearSecureWindow(activity.getWindow());
                StorageFragment.setIsNeedSetSecureFlag(false);
            }
            dialog.dismiss();
            dialog = null;
            context = null;
        }
    }
    
    /**
     * Path for the back key and the back gesture. It clears the secure flag and the file list even
     * when releaseDialog then finds no window and skips the dismiss.
     */
    private void dismissDialog(){
        Activity activity = ((Activity) context);
        if (activity != null) {
            CommonUtil.clearSecureWindow(activity.getWindow());
            StorageFragment.setIsNeedSetSecureFlag(false);
        }
        FileListManager.getInstance().clearFileList(true);
        if (dialog != null) {
            dialog.setShowingOnClick(false);
        }
        releaseDialog();
    }
    
    /**
     * Returns at once after release, so a released instance cannot be shown again.
     */
    public void show() {
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog's default cancel does not
                // run and dismissDialog does the cleanup.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog();
                    return true;
                }
                return false;
            }
        });
        // An already showing dialog is not shown again, but the key listener above is set again on
        // each call.
        if (dialog.getWindow() != null && !dialog.isShowing()) {
            accountInput.requestFocus();
            dialog.show();
            dialog.setShowingOnClick(true);
            if (dialog instanceof RawAndroidDialog) {
                // From Android 13 the back gesture arrives through OnBackInvokedCallback. It is
                // registered only when the dialog is a RawAndroidDialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ((RawAndroidDialog)dialog).registerBackCallback(
                            new OnBackInvokedCallback() {
                                @Override
                                public void onBackInvoked() {
                                    FileLog.info("SambaLoginDialog", "dialog onBackInvoked......");
                                    dismissDialog();
                                }
                            });
                }
            }
        }
    }
    
    public HwButton getOkButton() {
        return okButton;
    }
      
    /**
     * Returns the current text even while the field is disabled by the anonymous option.
     */
    public String getAccountText() {
        return accountInput.getText().toString();
    }
      
    public String getPasswordText() {
        return passwordInput.getText().toString();
    }
}
