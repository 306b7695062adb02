/*
 * Enables a button while its input is non-empty and, when a limit is switched on, no longer than
 * that limit; over-long text gets an error on the field.
 */
package app.strongbox.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import app.res3.StringResources;

public class LengthLimitWatcher implements TextWatcher {

    public HwButton button;
    public HwEditText input;
    // 标识是否需要禁用button监控
    public Boolean suppressed = false;

    /**
     * The limit check is off by default with limit set to -1, so any non-empty text enables the
     * button until limitEnabled is set.
     */
    public boolean limitEnabled;
    public int limit;
    public Context context = null;

    public LengthLimitWatcher(HwEditText input, HwButton button) {
        this.button = button;
        this.input = input;
        limit = -1;
        limitEnabled = false;
    }

    public void setSuppressed(Boolean hide) {
        suppressed = hide;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (button == null || input == null) {
            return;
        }
        if (suppressed) {
            // 如果设置了禁用监控就不进行button的控制
            return;
        }

        CharSequence value = input.getText();
        if (value.length() <= 0) {
            button.setEnabled(false);
        } else if (value.length() > limit && limitEnabled) {
            if (context != null) {
                input.setError(context.getString(StringResources.strongbox_password_min_length_error));
                button.setEnabled(false);
            }
        } else {
            button.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
