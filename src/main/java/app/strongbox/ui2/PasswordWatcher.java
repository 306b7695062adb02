/*
 * Enables or disables an action view as a password field's text changes, and all the work happens
 * in onTextChanged. The constructor leaves validation on, sets minLength to -1 with the length
 * check off, and leaves context null. The length error message appears only once context is
 * assigned through its public field.
 */
package app.strongbox.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.res3.StringResources;

import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

public class PasswordWatcher implements TextWatcher {

	public HwEditText editText;
	public View actionView;
	public Context context;
	public int minLength;
	public boolean enforceMinLength;
	/**
	 * Boxed value unboxed in onTextChanged, so setting it to null makes the next text change throw
	 * a NullPointerException.
	 */
	public Boolean skipValidation;

	public PasswordWatcher(HwEditText editText, View actionView) {
		this.skipValidation = false;
		this.context = null;
		this.actionView = actionView;
		this.editText = editText;
		this.minLength = -1;
		this.enforceMinLength = false;
	}

	public void setSkipValidation(Boolean skipValidation) {
		this.skipValidation = skipValidation;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Reads the full text from editText rather than the arguments. Empty text disables the action.
	 * When enforceMinLength is set and the length exceeds minLength, the error and disabling
	 * happen only if context is non-null; otherwise nothing changes. Every other case enables the
	 * action.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (this.actionView != null && this.editText != null) {
			if (this.skipValidation.booleanValue()) {
				return;
			}
			CharSequence pwd = this.editText.getText();
			if (pwd.length() <= 0) {
				actionView.setEnabled(false);
			} else {
				if (pwd.length() > this.minLength && this.enforceMinLength) {
					if (this.context != null) {
						editText.setError(context.getString(StringResources.strongbox_password_min_length_error));
						actionView.setEnabled(false);
					}
				} else {
					actionView.setEnabled(true);
				}
			}
		}
	}

}
