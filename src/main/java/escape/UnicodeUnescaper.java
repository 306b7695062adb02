/*
 * Decodes a backslash-u escape with four hex digits into one char, allowing extra u letters and
 * one plus sign before the digits. It returns the characters used, or 0 when index is not at a
 * backslash followed by u.
 */
package escape;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

@Deprecated
public class UnicodeUnescaper extends CharSequenceTranslator {

    @Override
    public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        if (input.charAt(index) == '\\' && index + 1 < input.length() && input.charAt(index + 1) == 'u') {
            // consume optional additional 'u' chars
            int i = 2;
            while (index + i < input.length() && input.charAt(index + i) == 'u') {
                i++;
            }

            if (index + i < input.length() && input.charAt(index + i) == '+') {
                i++;
            }

            // Once backslash-u is seen, fewer than four remaining characters throw rather than
            // return 0.
            if (index + i + 4 <= input.length()) {
                // Get 4 hex digits
                final CharSequence unicode = input.subSequence(index + i, index + i + 4);

                try {
                    final int value = Integer.parseInt(unicode.toString(), 16);
                    out.write((char) value);
                } catch (final NumberFormatException nfe) {
                    // Non-hex digits such as "zz12" also throw, wrapping the parse error.
                    throw new IllegalArgumentException("Unable to parse unicode value: " + unicode, nfe);
                }
                return i + 4;
            }
            throw new IllegalArgumentException("Less than 4 hex digits in unicode value: '" +
                                               input.subSequence(index, input.length()) +
                                               "' due to end of CharSequence");
        }
        return 0;
    }
}
