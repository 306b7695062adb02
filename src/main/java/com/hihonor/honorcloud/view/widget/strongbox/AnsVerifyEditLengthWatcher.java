/*
 * Text watcher that enables a completion button only when the first answer field is non-empty and
 * the second field, if one is given, is non-empty too; while locked it leaves the button as it is.
 */
package com.hihonor.honorcloud.view.widget.strongbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

public class AnsVerifyEditLengthWatcher implements TextWatcher {
    private HwEditText mSecEdt;
    private HwEditText mEdt;
    private HwButton mCompButton;
    /**
     * Boxed flag read in onTextChanged; while it is true, text changes do not touch the button.
     */
    private Boolean lockStatus = false;

    /**
     * 回答编辑框监视器
     *
     * @param context context
     * @param firstEdit 第一个输入框
     * @param secondEdit 第二个输入框
     * @param compButton 完成按钮
     */
    public AnsVerifyEditLengthWatcher(Context context, HwEditText firstEdit,
                                      HwEditText secondEdit, HwButton compButton) {
        mSecEdt = secondEdit;
        this.mCompButton = compButton;
        mEdt = firstEdit;
    }

    /**
     * 设置锁定状态
     */
    public void setLockStatus(Boolean lockStatus){
        this.lockStatus = lockStatus;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mCompButton != null && mEdt != null) {
            if(lockStatus){

            }else{
                // Both fields are read directly instead of s, so the result is the same whichever
                // field the watcher is attached to and fired from.
                String text = mEdt.getText().toString();
                String secondText;
                if (mSecEdt != null) {
                    secondText = mSecEdt.getText().toString();
                } else {
                    // Without a second field, secondText has length 1, so only the first field decides.
                    secondText = " ";
                }
                // Example: a first field holding "a" and an empty second field disable the button;
                // both non-empty enable it.
                if (text.length() > 0 && secondText.length() > 0) {
                    mCompButton.setEnabled(true);
                } else {
                    mCompButton.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable edit) {
    }
}
