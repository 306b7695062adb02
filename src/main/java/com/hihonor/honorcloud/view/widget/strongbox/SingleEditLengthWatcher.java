package com.hihonor.honorcloud.view.widget.strongbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

/**
 * Length watcher for a single strongbox input box
 *
 */
public class SingleEditLengthWatcher implements TextWatcher {
    /*
     *   Input box
     */
    private HwEditText mEditText;

    /*
     *   Button
     */
    private View mCompButton;

    /*
     *   Context
     */
    private Context mContext;

    /*
     *  Maximum limit
     */
    private int mMaxLimit;

    /*
     *  Need a limit
     */
    private boolean mNeedLimit;

    /**
     * Set through setLockStatus. While true, onTextChanged returns before touching the button or
     * the error.
     */
    private Boolean lockStatus = false;

    /**
     * Length of maximum input  need
     *
     * @param context The Context, which the HwEditText is associated with.
     * @param editText Edit frames are associated with HwEditText's
     * @param compButton Button enabled by the input
     * @param maxLimit Length of maximum input
     */
    public SingleEditLengthWatcher(Context context, HwEditText editText, HwButton compButton, int maxLimit) {
        mContext = context;
        mCompButton = compButton;
        mEditText = editText;
        mMaxLimit = maxLimit;
        mNeedLimit = true;
    }

    /*
     * Length of maximum input does not need
     *
     */
    public SingleEditLengthWatcher(HwEditText editText, View compButton) {
        // This constructor accepts any View as the button. Because mNeedLimit is false, the -1
        // limit is never compared.
        mContext = null;
        mCompButton = compButton;
        mEditText = editText;
        mMaxLimit = -1;
        mNeedLimit = false;
    }

    /**
     * To set the lock or unlock mark; while locked, onTextChanged does nothing
     *
     * @param lockStatus Do you want to lock or not
     */
    public void setLockStatus(Boolean lockStatus) {
        this.lockStatus = lockStatus;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ((mCompButton == null) || (mEditText == null)) {
            return;
        }
        if (lockStatus) {
            return;
        }
        // Check for empty input
        Editable firstEditText = mEditText.getText();
        // Empty text disables the button, and any text within the limit enables it. With mMaxLimit
        // 16, 17 characters shows the max-length error and disables the button. That only happens
        // when a context was given.
        if (firstEditText.length() <= 0) {
            mCompButton.setEnabled(false);
        } else if (firstEditText.length() > mMaxLimit && mNeedLimit) {
            if (null != mContext) {
                mEditText.setError(mContext.getString(R.string.strongbox_password_min_length_error));
                mCompButton.setEnabled(false);
            }
        } else {
            mCompButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
