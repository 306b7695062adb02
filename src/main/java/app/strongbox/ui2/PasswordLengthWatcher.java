/*
 * Checks password fields for length as the user types. Mode 0 reports over-length errors on the
 * first field and mode 1 on the second. In either mode the button is enabled only when both fields
 * hold a valid length. Any other mode value leaves the fields and the button unchanged.
 */
package app.strongbox.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;

public class PasswordLengthWatcher implements TextWatcher {
    public HwButton button;
    public HwErrorTipTextLayout firstLayout;
    public HwErrorTipTextLayout secondLayout;
    // 标识是否需要禁用button监控
    public Boolean suppressed = false;

    public Context context;
    public int mode;

    public PasswordLengthWatcher(Context context, HwErrorTipTextLayout firstLayout, HwErrorTipTextLayout secondLayout,
                                 int mode, HwButton button) {
        this.context = context;
        this.button = button;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (button == null || firstLayout == null) {
            return;
        }
        if (suppressed) {
            // 如果设置了禁用监控就不进行button的控制
            return;
        }

        Editable first = firstLayout.getEditText()
            .getEditableText();
        Editable second = secondLayout.getEditText()
                .getEditableText();
        if (mode == 0 && first != null && second != null) {
            validateFirst(first, second);
        }
        if (mode == 1 && second != null && first != null) {
            validateSecond(first, second);
        }
    }

    public final void validateFirst(Editable first, Editable second) {
        // Only lengths above 16 raise the error; values that are too short just keep the button
        // disabled, with no error shown.
        if (first.length() > 16) {
            firstLayout.setError(context.getString(StringResources.strongbox_password_min_length_error));
        } else {
            firstLayout.setError(null);
        }
        // Example: a first value of 17 characters sets the error and disables the button. A first
        // value of 10 with a non-Chinese second value of 2 disables it without any error.
        if (isValidLength(first) && isValidLength(second)) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    public final void validateSecond(Editable first, Editable second) {
        if (second.length() > 16) {
            secondLayout.setError(context.getString(StringResources.strongbox_password_min_length_error));
        } else {
            secondLayout.setError(null);
        }
        if (isValidLength(first) && isValidLength(second)) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The allowed range depends on whether HiDiskCommonUtil.isChineseText accepts the value: 2 to
     * 16 characters if it does, 3 to 16 otherwise. A two-character value passes only in the first
     * case, and 17 characters always fails.
     */
    public final boolean isValidLength(Editable text) {
        boolean result = false;
        String value = text.toString();
        int length = text.length();
        // 中文文本允许的最小长度更短
        if (HiDiskCommonUtil.isChineseText(value)) {
            if (length >= 2 && length <= 16) {
                result = true;
            }
        } else {
            if (length >= 3 && length <= 16) {
                result = true;
            }
        }
        return result;
    }
}
