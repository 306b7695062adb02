/*
 * Toggles a password field between masked and plain text on each click of an image button, keeping
 * the current state in isShow. Each toggle swaps the button background, sets a state-specific
 * content description and sends an accessibility event so the change is announced, then restores
 * the generic description, and puts the cursor back at the end of the text.
 */
package app.strongbox.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.StringResources;

public class ShowPasswordListener implements View.OnClickListener {
    /**
     * Tint for the show-password background; 0 means the untinted resource is used.
     */
    public int color;
    /**
     * True while the text is shown unmasked; flipped at the start of every click.
     */
    public boolean isShow;
    public HwImageButton button;
    public HwEditText editText;
    public Context context;

    public ShowPasswordListener(int color, boolean isShow, HwImageButton button,
                                HwEditText editText, Context context) {
        this.color = color;
        this.isShow = isShow;
        this.button = button;
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if(isShow) {
            isShow = false;
            button.setBackgroundResource(DrawableIds.strongbox_image_btn_selector);
            // The state description lives only long enough for the following accessibility event,
            // then the generic one replaces it.
            button.setContentDescription(context.getString(StringResources.pwd_hidden));
            button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            button.setContentDescription(context
                    .getString(StringResources.pwd_hidden_or_display));
            editText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            // The cursor is placed after the last character; any exception is logged and the click
            // still completes.
            if (editText.getText() != null) {
                try {
                    editText.setSelection(editText.getText().length());
                } catch (Exception e) {
                    FileLog.error("ShowPassWordListener", "onClick exception1.");
                }
            }
        } else {
            isShow = true;
            if(color != 0) {
                // mutate() gives this button its own drawable state, so the color filter does not
                // change other users of the same resource.
                Drawable drawable = context.getResources().getDrawable(DrawableIds.strongbox_image_btn_showpwd_selector).mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                button.setBackgroundDrawable(drawable);
            } else {
                button.setBackgroundResource(DrawableIds.strongbox_image_btn_showpwd_selector);
            }
            button.setContentDescription(context.getString(StringResources.pwd_displayed));
            button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            button.setContentDescription(context
                    .getString(StringResources.pwd_hidden_or_display));
            editText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            if (editText.getText() != null) {
                try {
                    editText.setSelection(editText.getText().length());
                } catch (Exception e) {
                    FileLog.error("ShowPassWordListener", "onClick exception2.");
                }
            }
        }
    }
}
