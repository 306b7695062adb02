/*
 * Validates a confirm field against a reference field whenever text changes. In mode 0 it first
 * flags confirm text that is not alphanumeric or is too long. In any mode, validateMatch then sets
 * length and mismatch errors on the reference field and enables the button only for an equal pair
 * of valid passwords. clearMismatchError lets one check clear stale errors without wiping the
 * message the other check just set.
 */
package app.strongbox.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;

public class PasswordMatchWatcher implements TextWatcher {
    public HwButton button;
    public HwErrorTipTextLayout confirmLayout;
    public HwErrorTipTextLayout referenceLayout;
    // 标识是否需要禁用button监控
    public boolean suppressed = false;

    public int mode;
    public Context context;

    public PasswordMatchWatcher(Context context, HwErrorTipTextLayout confirmLayout, HwErrorTipTextLayout referenceLayout,
                                int mode, HwButton button) {
        this.confirmLayout = confirmLayout;
        this.context = context;
        this.referenceLayout = referenceLayout;
        this.button = button;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Suppression, or a missing context or layout, stops all checks and leaves the button as
        // it is.
        if (context == null ||confirmLayout == null || referenceLayout == null || suppressed) {
            return;
        }
        Editable reference = referenceLayout.getEditText()
            .getEditableText();
        Editable confirm = confirmLayout.getEditText()
            .getEditableText();
        if (reference == null || confirm == null) {
            return;
        }
        // Later checks override earlier ones. Empty or alphanumeric text clears the error, and a
        // non-alphanumeric value sets it. Over 16 characters sets the length error.
        int length = confirm.length();
        if (mode == 0) {
            if (length == 0) {
                confirmLayout.setError(null);
            } else if (!HiDiskCommonUtil.isAlphanumeric(confirm.toString())) {
                confirmLayout.setError(context.getString(StringResources.strongbox_pwd_err_tip));
            } else {
                confirmLayout.setError(null);
            }

            if (length >= 6 && length <= 16
                    && HiDiskCommonUtil.isAlphanumeric(confirm.toString())) {
                confirmLayout.setError(null);
            }

            if (length > 16) {
                confirmLayout.setError(context.getString(StringResources.strongbox_password_min_length_error));
            }
        }
        validateMatch(reference, confirm);
    }

    public final void validateMatch(Editable reference, Editable confirm) {
        // Errors on the reference layout are set in two steps, and each clear keeps the message
        // the other step owns. Example: a 17-character reference that is still a prefix keeps the
        // length error, while one that diverges shows the mismatch error instead.
        if (reference.length() > 16) {
            referenceLayout.setError(context.getString(StringResources.strongbox_password_min_length_error));
        } else {
            clearMismatchError(StringResources.strongbox_password_dismatch, referenceLayout);
        }

        // Prefix test: confirm "abc123" with reference "abc" is not a mismatch, but reference
        // "abd" is, so a partly typed reference is accepted until it diverges.
        if (!confirm.toString().startsWith(reference.toString())) {
            referenceLayout.setError(context.getString(StringResources.strongbox_password_dismatch));
        } else {
            clearMismatchError(StringResources.strongbox_password_min_length_error, referenceLayout);
        }

        // Example: both fields holding "abc123" meet the length rule, but "abc12" in both does
        // not, so the button stays disabled.
        if (isValidPair(confirm.toString(), reference.toString())) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    // 清除错误提示，与compareID对应文案相同的提示保留
    public final void clearMismatchError(int compareID, View layout) {
        // The error is cleared unless its current text equals the string for compareID, compared
        // as strings.
        String compareSequence = context.getString(compareID);
        HwErrorTipTextLayout targetLayout = (HwErrorTipTextLayout)layout;
        CharSequence errorMessage = targetLayout.getError();
        if (errorMessage != null && errorMessage.toString().compareTo(compareSequence) == 0) {
            return;
        }
        targetLayout.setError(null);
    }

    public final boolean isValidPair(String word, String repeat) {
        // Both strings must be non-empty, equal, 6 to 16 characters long and accepted by
        // HiDiskCommonUtil.isValidAndAccessiblePath, and a button must exist. With a null button
        // every pair is invalid.
        return !TextUtils.isEmpty(word) && !TextUtils.isEmpty(repeat) && button != null
            // 是否重复
            && word.equals(repeat)
            && word.length() >= 6 && word.length() <= 16
            && repeat.length() >= 6 && repeat.length() <= 16
            && HiDiskCommonUtil.isValidAndAccessiblePath(word);
    }
}
