package com.hihonor.honorcloud.view.widget.strongbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

/**
 * Watches two answer input boxes of the strongbox
 *
 */
public class HnDoubleAnsEditLengthWatcher implements TextWatcher {

    private Context mContext;

    //The second answer input box
    private HwErrorTipTextLayout mSecEditText;

    //Last display button
    private HwButton mCompButton;

    //The first answer input box
    private HwErrorTipTextLayout mEditText;

    //Which input box was clicked
    private int whichEditText;

    private Boolean lockStatus = false;

    /**
     * Constructor
     *
     * @param context Context comes in
     * @param editText First answer input box
     * @param secEditText Second answer input box
     * @param whichEditText Click on which input box
     * @param compButton Last button
     */
    public HnDoubleAnsEditLengthWatcher(Context context, HwErrorTipTextLayout editText, HwErrorTipTextLayout secEditText, int whichEditText, HwButton compButton) {
        mContext = context;
        mCompButton = compButton;
        mEditText = editText;
        mSecEditText = secEditText;
        this.whichEditText = whichEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The button state is always computed from both answers. whichEditText only picks which box
     * gets its error updated.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ((mCompButton == null) || (mEditText == null)) {
            return;
        }
        // lockStatus starts false and is never assigned in this class, so this return is not
        // taken.
        if (lockStatus) {
            return;
        }
        // Check for empty input
        Editable firstText = mEditText.getEditText().getEditableText();
        Editable secondText = mSecEditText.getEditText().getEditableText();
        if ((whichEditText == EditLengthWatcher.CLICK_WHICH_FIRST_EDITTEXT) && (firstText != null && secondText != null)) {
            //Evaluate the first input
            firstEditTextChanged(firstText, secondText);
        }
        if ((whichEditText == EditLengthWatcher.CLICK_WHICH_TWO_EDITTEXT) && (secondText != null && firstText != null)) {
            //Evaluate the second input
            secondEditTextChanged(firstText, secondText);
        }
    }

    /**
     * If more than maximum length setError
     *
     * @param firstText
     * @param secondText
     */
    private void secondEditTextChanged(Editable firstText, Editable secondText) {
        // Over 16 characters shows the max-length error, and 16 or fewer clears any error on this
        // box.
        if (secondText.length() > 16) {
            mSecEditText.setError(mContext.getString(R.string.strongbox_password_min_length_error));
        } else {
            mSecEditText.setError(null);
        }
        // The button needs both answers to pass isValidLength. A valid second answer alone is not
        // enough.
        if (isValidLength(firstText) && isValidLength(secondText)) {
            mCompButton.setEnabled(true);
        } else {
            mCompButton.setEnabled(false);
        }
    }

    /**
     * If more than maximum length setError
     *
     * @param firstText
     * @param secondText
     */
    private void firstEditTextChanged(Editable firstText, Editable secondText) {
        if (firstText.length() > 16) {
            mEditText.setError(mContext.getString(R.string.strongbox_password_min_length_error));
        } else {
            mEditText.setError(null);
        }
        if (isValidLength(firstText) && isValidLength(secondText)) {
            mCompButton.setEnabled(true);
        } else {
            mCompButton.setEnabled(false);
        }
    }

    /**
     * All-Chinese text needs 2 to 16 characters, other text 3 to 16.
     *
     * @param secondText
     * @return boolean
     */
    private boolean isValidLength(Editable secondText) {
        String showText = secondText.toString();
        int textLen = secondText.length();
        // Text that is not all Chinese falls through to the 3 to 16 rule.
        if (HiDiskCommonUtil.isAllChinese(showText)) {
            if (textLen >= 2 && textLen <= 16) {
                return true;
            } else {
                return false;
            }
        }

        if (textLen >= 3 && textLen <= 16) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
