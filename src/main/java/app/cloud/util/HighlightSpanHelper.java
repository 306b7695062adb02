/*
 * Highlights the first case-insensitive occurrence of a key in text by wrapping it in a
 * TextAppearanceSpan with a fixed font family and this helper's color. highlight finds the start
 * with indexOfIgnoreCase and returns a SpannableString, or the text unchanged when there is no
 * match. highlightInto sets that result on a TextView. The key must already be uppercase, since
 * only the text side is uppercased.
 */
package app.cloud.util;

import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

public class HighlightSpanHelper {
    public final int color;
    public ForegroundColorSpan colorSpan;

    public HighlightSpanHelper(int color) {
        this.color = color;
    }

    public CharSequence highlight(CharSequence text, char[] result) {
        final int start = indexOfIgnoreCase(text, result);
        if (start != -1) {
            if (this.colorSpan == null) {
                this.colorSpan = new ForegroundColorSpan(this.color);
            }

            final SpannableString spannableString = new SpannableString(text);
            final ColorStateList colorStateList = ColorStateList.valueOf(this.color);
            final TextAppearanceSpan span = new TextAppearanceSpan("HwChinese-medium", 0, 0, colorStateList, null);
            spannableString.setSpan(span, start, start + result.length, 0);
            return spannableString;
        } else {
            return text;
        }
    }

    public void highlightInto(TextView target, String source, char[] result) {
        final CharSequence highlight = this.highlight(source, result);
        target.setText(highlight);
    }

    /**
     * Scans for a char whose uppercase equals key[0], then checks the rest in place; after a
     * partial match it resumes one position past that start. Example: text "Report" with key "POR"
     * returns 2. A null text, a null or empty key, or a key longer than the text gives -1.
     */
    public int indexOfIgnoreCase(CharSequence text, char[] key) {
        if (key == null || text == null) {
            return -1;
        }

        final int length = text.length();
        final int resultLength = key.length;
        if (resultLength == 0 || length < resultLength) {
            return -1;
        }

        int i = 0;
        while (i < length) {
            while (i < length && Character.toUpperCase(text.charAt(i)) != key[0]) {
                ++i;
            }

            if (i + resultLength > length) {
                return -1;
            }

            int j = 0;
            while (j < resultLength && Character.toUpperCase(text.charAt(i + j)) == key[j]) {
                ++j;
            }

            if (j == resultLength) {
                return i;
            }

            if (i < length) {
                ++i;
            }
        }

        return -1;
    }
}
