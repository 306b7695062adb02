/*
 * Masks every other letter, digit or CJK character of a text and writes log lines through
 * android.util.Log. maskString does the masking, maskedString appends a masked key to a plain
 * prefix, and maskedContent masks only when asked. The level methods skip empty messages.
 */
package app.log2;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class LogMaskUtil {
    /**
     * Each character is tested on its own, and all three parts are optional, so a single character
     * matches when it falls in any one class.
     */
    public static final Pattern charPattern = Pattern.compile("[0-9]*[a-z|A-Z]*[一-龥]*");
    private static final String maskChar = "*";

    // Replaces every second letter, digit or CJK character with the mask character.
    public static String maskString(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int length = text.length();
        if (1 == length) {
            // A one-character string is fully masked whatever the character, since the
            // every-second rule alone would leave it unmasked.
            return String.valueOf(maskChar.charAt(0));
        }
        StringBuilder builder = new StringBuilder(length);
        int matchCount = 0;
        for (int index = 0; index < length; index++) {
            char ch = text.charAt(index);
            if (charPattern.matcher(String.valueOf(ch)).matches()) {
                matchCount++;
                // Characters outside the pattern are kept and not counted: "ab12" gives "a*1*" and
                // "a-b" gives "a-*".
                if (matchCount % 2 == 0) {
                    ch = maskChar.charAt(0);
                }
            }
            builder.append(ch);
        }
        return builder.toString();
    }

    public static String maskedString(String staticInfo, String key) {
        StringBuilder buf = new StringBuilder(512);
        if (!TextUtils.isEmpty(staticInfo)) {
            buf.append(staticInfo);
        }
        if (!TextUtils.isEmpty(key)) {
            buf.append(maskString(key));
        }
        return buf.toString();
    }

    public static String maskedContent(String content, boolean enableMask) {
        StringBuilder buf = new StringBuilder(512);
        if (!TextUtils.isEmpty(content)) {
            if (enableMask) {
                buf.append(maskString(content));
            } else {
                buf.append(content);
            }
        }
        return buf.toString();
    }

    public static void error(String tag, String info) {
        if (!TextUtils.isEmpty(info)) {
            // Passing false logs the message as given, without masking.
            Log.e(tag, maskedContent(info, false));
        }
    }

    public static void errorPair(String tag, String tip, String key) {
        if (!TextUtils.isEmpty(tip) || !TextUtils.isEmpty(key)) {
            // Logs when either part is present, and only the key is masked: "id=" and "abcd" log
            // "id=a*c*".
            Log.e(tag, maskedString(tip, key));
        }
    }

    public static void warn(String tag, String info) {
        if (!TextUtils.isEmpty(info)) {
            Log.w(tag, maskedContent(info, false));
        }
    }

    public static void debug(String tag, String info) {
        if (!TextUtils.isEmpty(info)) {
            Log.d(tag, maskedContent(info, false));
        }
    }

    public static void info(String tag, String info) {
        if (!TextUtils.isEmpty(info)) {
            Log.i(tag, maskedContent(info, false));
        }
    }
}
