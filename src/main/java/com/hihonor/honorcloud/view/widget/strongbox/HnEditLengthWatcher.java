package com.hihonor.honorcloud.view.widget.strongbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

/**
 * Watches the new and confirmed password inputs of the strongbox
 *
 */
public class HnEditLengthWatcher implements TextWatcher {

    /**
     * While true, onTextChanged returns at once and leaves every error and the button state as
     * they are.
     */
    public boolean isShowPassClicked = false;

    private int whichEditText;

    private Context hwContext;

    /**
     * Input box for creating a password
     */
    private HwErrorTipTextLayout hwNewEditText;
    /**
     * Input box for confirming a password
     */
    private HwErrorTipTextLayout hwCompleteEditText;

    /**
     * Button for finishing creating a password
     */
    private HwButton comButton;

    /**
     * Constructor of HnEditLengthWatcher
     *
     * @param context            Context
     * @param newEditText        Input box for creating a password
     * @param completeEditText   Input box for confirming a password
     * @param whichEditText      one of two:CLICK_WHICH_FIRST_EDITTEXT or CLICK_WHICH_TWO_EDITTEXT
     * @param comButton          Button for finishing creating a password
     */
    public HnEditLengthWatcher(Context context, HwErrorTipTextLayout newEditText,
                               HwErrorTipTextLayout completeEditText, int whichEditText, HwButton comButton) {
        this.hwNewEditText = newEditText;
        this.hwContext = context;
        this.hwCompleteEditText = completeEditText;
        this.comButton = comButton;
        this.whichEditText = whichEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ((hwContext == null)
                || (hwNewEditText == null)
                || (hwCompleteEditText == null)
                || isShowPassClicked) {
            return;
        }
        // Check for empty input
        Editable second = hwCompleteEditText.getEditText().getEditableText();
        Editable firstEditText = hwNewEditText.getEditText().getEditableText();
        if ((second == null) || (firstEditText == null)) {
            return;
        }

        int firstLength = firstEditText.length();
        // Only the watcher built for the first box updates the new-password error. Both kinds
        // update the confirm box and the button.
        if (whichEditText == EditLengthWatcher.CLICK_WHICH_FIRST_EDITTEXT) {
            if (firstLength == 0) {
                hwNewEditText.setError(null);
            } else if (!HiDiskCommonUtil.isLettersOrDigits(firstEditText.toString())) {
                hwNewEditText.setError(hwContext.getString(R.string.strongbox_pwd_err_tip));
            } else {
                hwNewEditText.setError(null);
            }

            //Whether the length is correct
            if ((firstLength >= 6) && (firstLength <= 16) && (HiDiskCommonUtil.isLettersOrDigits(firstEditText.toString()))) {
                hwNewEditText.setError(null);
            }

            // Runs last, so for text over 16 characters the max-length error replaces the format
            // error.
            if (firstLength > 16) {
                hwNewEditText.setError(hwContext.getString(R.string.strongbox_password_min_length_error));
            }
        }

        //Reenter the password to match the first password
        showSecondError(second, firstEditText);

    }

    /**
     * Judge the content of the second input box and the first input box is unanimous
     * Set secondEditText Error
     *
     * @param second text of the confirming input box
     * @param first text of the new password input box
     */
    private void showSecondError(Editable second, Editable first) {
        //Whether it is greater than the maximum length
        if (second.length() > 16) {
            // The prefix check below can overwrite this, so a mismatch error takes precedence over
            // the max-length error.
            hwCompleteEditText.setError(hwContext.getString(R.string.strongbox_password_min_length_error));
        } else {
            isShowErrorTip(R.string.strongbox_password_dismatch, hwCompleteEditText);
        }

        //The confirmed text must be a prefix of the new password
        String firstString = first.toString(); //new character string
        String secondString = second.toString(); //Confirm the string
        if (firstString.startsWith(secondString)) {
            isShowErrorTip(R.string.strongbox_password_min_length_error, hwCompleteEditText);
        } else {
            hwCompleteEditText.setError(hwContext.getString(R.string.strongbox_password_dismatch));
        }

        if (isShowComButton(firstString, secondString)) {
            comButton.setEnabled(true);
        } else {
            comButton.setEnabled(false);
        }
    }

    /**
     * Clears the error on the layout unless its current text equals the message for the given id.
     */
    private void isShowErrorTip(int id, View view) {
        String errorString = hwContext.getString(id);
        HwErrorTipTextLayout editText = (HwErrorTipTextLayout) view;
        CharSequence editTextHint = editText.getError();
        boolean isShow = (null != editTextHint && editTextHint.toString().compareTo(errorString) == 0);
        if (!isShow) {
            editText.setError(null);
        }
    }

    private boolean isShowComButton(String firstString, String secondstring) {
        if (!TextUtils.isEmpty(firstString) && !TextUtils.isEmpty(secondstring)
                && null != comButton
                && firstString.equals(secondstring)) {
            // Beyond equal strings of 6 to 16 characters, the password must also pass
            // isValidBoxPwd.
            if ((firstString.length() >= 6)
                    && (firstString.length() <= 16)
                    && (secondstring.length() >= 6)
                    && (secondstring.length() <= 16)
                    && HiDiskCommonUtil.isValidBoxPwd(firstString)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
