/*
 * Masks text before it goes to the Android debug log. maskIfNeeded returns the text masked or
 * unchanged, and gives an empty string for null or empty input. logMasked skips empty messages.
 */
package app.logging3;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class SensitiveLogUtils {
    /**
     * Each character is tested on its own, so a match means one digit, one ASCII letter, a '|', or
     * one character in the given CJK range.
     */
    public static final Pattern maskPattern = Pattern.compile("[0-9]*[a-z|A-Z]*[一-龥]*");

    // Replaces every second digit, Latin letter or CJK character with '*'
    public static String maskSensitive(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int length = text.length();
        if (1 == length) {
            // A single character is always replaced, even one the pattern would not match.
            return String.valueOf('*');
        }
        StringBuilder sb = new StringBuilder(length);
        int i = 0;
        // count numbers only the matching characters, so other characters are kept and do not
        // shift the alternation; for example "ab-cd" becomes "a*-c*".
        int count = 1;
        while (i < length) {
            char current = text.charAt(i);
            if (maskPattern.matcher(String.valueOf(current)).matches()) {
                if (count % 2 == 0) {
                    current = '*';
                }
                count++;
            }
            i++;
            sb.append(current);
        }
        return sb.toString();
    }

    public static String maskIfNeeded(String text, boolean needMask) {
        StringBuilder sb = new StringBuilder(512);
        if (!TextUtils.isEmpty(text)) {
            if (needMask) {
                sb.append(maskSensitive(text));
            } else {
                sb.append(text);
            }
        }
        return sb.toString();
    }

    public static void logMasked(String tag, String message, boolean needMask) {
        if (!TextUtils.isEmpty(message)) {
            Log.d(tag, SensitiveLogUtils.maskIfNeeded(message, needMask));
        }
    }
}
