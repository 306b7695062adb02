/*
 * Turns a backslash followed by one to three octal digits into the character with that value and
 * returns how many input characters it used, or 0 when no escape starts here. A third digit is
 * taken only when the first is 0 to 3, so the value never exceeds 0377, which is 255.
 */
package escape;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

@Deprecated
public class OctalUnescaper extends CharSequenceTranslator {

    public final boolean isOctalDigit(final char ch) {
        return ch >= '0' && ch <= '7';
    }

    public final boolean isZeroToThree(final char ch) {
        return ch >= '0' && ch <= '3';
    }

    @Override
    public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        // Counts characters after the backslash; at least one octal digit must follow.
        final int remaining = input.length() - index - 1; // how many characters left, ignoring the first \
        final StringBuilder builder = new StringBuilder();
        if (input.charAt(index) == '\\' && remaining > 0 && isOctalDigit(input.charAt(index + 1))) {
            final int next = index + 1;
            final int next2 = index + 2;
            final int next3 = index + 3;

            // first char
            builder.append(input.charAt(next));
            // second char
            if (remaining > 1 && isOctalDigit(input.charAt(next2))) {
                builder.append(input.charAt(next2));
                // third char - we need to look ahead to check the first char
                if (remaining > 2 && isZeroToThree(input.charAt(next)) && isOctalDigit(input.charAt(next3))) {
                    builder.append(input.charAt(next3));
                }
            }

            // unicode value
            out.write(Integer.parseInt(builder.toString(), 8));
            // +1 for the first slash
            return 1 + builder.length();
        }
        return 0;
    }
}
