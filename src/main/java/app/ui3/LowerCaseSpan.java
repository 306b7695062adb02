/*
 * Gives clickable spans a static helper that returns AuthManager's country code lowercased with US
 * rules, or an empty string.
 */
package app.ui3;

import android.text.TextUtils;
import android.text.style.ClickableSpan;

import app.docs.core.AuthManager;

import java.util.Locale;

public abstract class LowerCaseSpan extends ClickableSpan {

    public static String getLowerCaseText() {
        String result = AuthManager.getInstance().getCountryCode();
        return TextUtils.isEmpty(result) ? "" : result.toLowerCase(Locale.US);
    }
}
