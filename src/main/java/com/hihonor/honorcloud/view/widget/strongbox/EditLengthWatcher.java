package com.hihonor.honorcloud.view.widget.strongbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

/**
 * Watches the new and confirmed password inputs of the strongbox
 *
 */
public class EditLengthWatcher implements TextWatcher {
    /**
     * Click on the first EditText
     */
    public static final int CLICK_WHICH_FIRST_EDITTEXT = 0;

    /**
     * Click on the second EditText
     */
    public static final int CLICK_WHICH_TWO_EDITTEXT = 1;

    /**
     * The whichEditText constructor argument is not stored, so every instance of this watcher runs
     * the same checks regardless of which box it is attached to.
     */
    private Context mContext;

    //Input box for the new password
    private HwEditText mNewEditText;

    //Input box for confirming the password
    private HwErrorTipTextLayout mCompleteEditText;

    //Button for finishing the password input
    private HwButton comButton;

    /**
     * Structure method
     *
     * @param context            context
     * @param newEditText        Input box for the new password
     * @param completeEditText   Input box for confirming the password
     * @param whichEditText      CLICK_WHICH_FIRST_EDITTEXT  or  CLICK_WHICH_TWO_EDITTEXT
     * @param comButton          The last button on the password page
     */
    public EditLengthWatcher(Context context, HwEditText newEditText, HwErrorTipTextLayout completeEditText, int whichEditText, HwButton comButton) {
        mNewEditText = newEditText;
        mContext = context;
        mCompleteEditText = completeEditText;
        this.comButton = comButton;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit. If the context or either box is null, it returns before changing any
     * error or the button. The same happens if either box has no editable text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ((mContext == null) || (mNewEditText == null) || (mCompleteEditText == null)) {
            return;
        }
        //Check for empty input
        Editable second = mCompleteEditText.getEditText().getEditableText();
        Editable firstEditText = mNewEditText.getText();
        if ((second == null) || (firstEditText == null)) {
            return;
        }

        // Lengths 1 to 5 leave the new-password error as it was. Only an empty box, a length of 6
        // to 16, or a length over 16 changes it. For example, 17 characters shows the max-length
        // error.
        int firstLength = firstEditText.length();
        if (firstLength == 0) {
            mNewEditText.setError(null);
        }

        //Whether the length is correct
        if ((firstLength >= 6) && (firstLength <= 16)) {
            mNewEditText.setError(null);
        }

        if (firstLength > 16) {
            mNewEditText.setError(mContext.getString(R.string.strongbox_password_min_length_error));
        }

        // Reenter the password to match the first password
        showSecondError(second, firstEditText);

    }

    /**
     * Check that the strings of the second input box and the first input box are consistent
     * Set the error of secondEditText
     *
     * @param second text of the confirming input box
     * @param first text of the new password input box
     */
    private void showSecondError(Editable second, Editable first) {
        //Whether it is greater than the maximum length
        if (second.length() > 16) {
            // The length check runs first, and the prefix check below can overwrite its result. A
            // mismatch error therefore replaces a max-length error, while a matching prefix keeps
            // it.
            mCompleteEditText.setError(mContext.getString(R.string.strongbox_password_min_length_error));
        } else {
            isShowErrorTip(R.string.strongbox_password_dismatch, mCompleteEditText);
        }

        //The confirmed text must be a prefix of the new password
        String firstString = first.toString(); //new character string
        String secondString = second.toString(); //Confirm the string
        // An empty confirm string is a prefix of anything, so it never shows the mismatch error.
        // For example, "abc" against "abcdef" passes, while "abd" sets the mismatch error.
        if (firstString.startsWith(secondString)) {
            isShowErrorTip(R.string.strongbox_password_min_length_error, mCompleteEditText);
        } else {
            mCompleteEditText.setError(mContext.getString(R.string.strongbox_password_dismatch));
        }

        // The button is enabled only when both strings are equal and 6 to 16 characters long.
        if (isShowComButton(firstString, secondString)) {
            comButton.setEnabled(true);
        } else {
            comButton.setEnabled(false);
        }
    }

    /**
     * Clears the error unless it is the given message
     *
     * @param id string resource id of the message to keep
     * @param view error tip layout
     */
    private void isShowErrorTip(int id, View view) {
        // Clears the current error unless its text equals exactly the message for the given id.
        String errorString = mContext.getString(id);
        HwErrorTipTextLayout editText = (HwErrorTipTextLayout) view;
        CharSequence editTextHint = editText.getError();
        boolean isShow = (null != editTextHint && editTextHint.toString().compareTo(errorString) == 0);
        if (!isShow) {
            editText.setError(null);
        }
    }

    /**
     * Matches whether the button is enabled
     *
     * @param firstString  Input box
     * @param secondstring Password box
     * @return boolean
     */
    private boolean isShowComButton(String firstString, String secondstring) {
        if (!TextUtils.isEmpty(firstString) && !TextUtils.isEmpty(secondstring)
                && null != comButton
                && firstString.equals(secondstring)) {
            if ((firstString.length() >= 6) && (firstString.length() <= 16) && (secondstring.length() >= 6) && (secondstring.length() <= 16)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
