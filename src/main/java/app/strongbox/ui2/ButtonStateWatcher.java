/*
 * Enables a button only while both watched text fields are non-empty, re-checking on every text
 * change unless suppressed.
 */
package app.strongbox.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

public class ButtonStateWatcher implements TextWatcher {

    public HwButton button;
    public HwEditText firstInput;
    public HwEditText secondInput;
    // 标识是否需要禁用button监控
    public Boolean suppressed = false;

    public ButtonStateWatcher(Context context, HwEditText firstInput, HwEditText secondInput, HwButton button) {
        this.secondInput = secondInput;
        this.button = button;
        this.firstInput = firstInput;
    }

    public void setSuppressed(Boolean suppressed) {
        this.suppressed = suppressed;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (button == null || firstInput == null) {
            return;
        }
        if (suppressed) {
            // 如果设置了禁用监控就不进行button的控制
            return;
        }

        String first = firstInput.getText()
            .toString();
        // With no second input this placeholder has length 1, so only the first field decides the
        // button state.
        String second = " ";
        if (secondInput != null) {
            second = secondInput.getText()
                .toString();
        }
        // Example: "ab" and "" disable the button; "ab" and "c" enable it.
        if (first.length() > 0 && second.length() > 0) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
