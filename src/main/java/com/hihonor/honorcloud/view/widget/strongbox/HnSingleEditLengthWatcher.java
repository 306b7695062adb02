package com.hihonor.honorcloud.view.widget.strongbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

/**
 * Length watcher for a single strongbox input box
 *
 */
public class HnSingleEditLengthWatcher implements TextWatcher {

    private HwEditText hwEditText;
    private HwButton hwCompButton;
    private Context hwContext;
    private int hwMaxLimit;
    private boolean hwNeedLimit;
    /**
     * Set through setLockStatus. While true, onTextChanged leaves the error and the button
     * unchanged.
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
    public HnSingleEditLengthWatcher(Context context, HwEditText editText, HwButton compButton, int maxLimit) {
        hwContext = context;
        hwCompButton = compButton;
        hwEditText = editText;
        this.hwMaxLimit = maxLimit;
        hwNeedLimit = true;
    }

    /*
     * Length of maximum input does not need
     *
     */
    public HnSingleEditLengthWatcher(HwEditText editText, HwButton compButton) {
        hwContext = null;
        hwCompButton = compButton;
        hwEditText = editText;
        // With hwNeedLimit false the -1 limit is never compared, so any non-empty text enables the
        // button.
        this.hwMaxLimit = -1;
        hwNeedLimit = false;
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
        if ((hwCompButton == null) || (hwEditText == null)) {
            return;
        }
        if (lockStatus) {
            return;
        }
        // Check for empty input
        Editable firstEditText = hwEditText.getText();
        // Empty text disables the button. With maxLimit 16, 17 characters shows the error and
        // disables the button. If the context is null, that case changes nothing.
        if (firstEditText.length() <= 0) {
            hwCompButton.setEnabled(false);
        } else if (firstEditText.length() > hwMaxLimit && hwNeedLimit) {
            if (null != hwContext) {
                hwEditText.setError(hwContext.getString(R.string.strongbox_password_min_length_error));
                hwCompButton.setEnabled(false);
            }
        } else {
            hwCompButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
