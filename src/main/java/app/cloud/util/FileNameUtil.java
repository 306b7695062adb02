/*
 * Shortens file names to a UTF-8 byte budget and rewrites path-like strings by prefix.
 * truncateFileName hands long names to truncateUtf8. stripPrefix and replacePrefix first run every
 * input through normalizeNfc, so composed and decomposed forms of the same accented text compare
 * equal.
 */
package app.cloud.util;

import java.nio.charset.Charset;
import java.text.Normalizer;

public class FileNameUtil {
    public static String truncateFileName(String fileName) {
        // A name of exactly 255 bytes also enters truncateUtf8, which then keeps it whole because
        // every code point fits.
        if (fileName.getBytes(Charset.forName("UTF-8")).length >= 255) {
            return truncateUtf8(fileName, 255);
        }
        return fileName;
    }

    // Keeps the tail of the value that fits into the given number of UTF-8 bytes.
    public static String truncateUtf8(String value, int maxByteCount) {
        char[] nameChar = value.toCharArray();
        StringBuilder truncatedName = new StringBuilder(maxByteCount);
        // Walks backwards by code point: "ab中" with 4 bytes gives "b中", since '中' uses 3 and 'b'
        // uses the last one.
        for (int index = nameChar.length - 1; index >= 0 && maxByteCount > 0; index--) {
            boolean pair = index > 0 && Character.isLowSurrogate(nameChar[index])
                    && Character.isHighSurrogate(nameChar[index - 1]);
            // A surrogate pair is taken as one unit so a 4-byte character is never split; the
            // pre-decrement moves onto the high surrogate, which the loop's own decrement then
            // steps past.
            String codePoint = pair ? new String(nameChar, --index, 2) : String.valueOf(nameChar[index]);
            if (codePoint.getBytes(Charset.forName("UTF-8")).length > 1) {
                maxByteCount -= codePoint.getBytes(Charset.forName("UTF-8")).length;
                // Stops at the first character that no longer fits, so a smaller character further
                // left is never used to fill the remaining bytes.
                if (maxByteCount < 0) {
                    break;
                }
            } else {
                maxByteCount--;
            }
            truncatedName.insert(0, codePoint);
        }
        return truncatedName.toString();
    }

    public static String stripPrefix(String prefix, String subProject) {
        if (prefix != null && subProject != null) {
            // With both values non-null the result is the NFC form even when the prefix does not
            // match; "/a/" on "/a/b" gives "b".
            subProject = normalizeNfc(subProject);
            String normalizedPrefix = normalizeNfc(prefix);
            if (subProject.startsWith(normalizedPrefix)) {
                subProject = subProject.substring(normalizedPrefix.length(), subProject.length());
            }
        }
        return subProject;
    }

    public static String replacePrefix(String oldPrefix, String newPrefix, String oldStr) {
        if (newPrefix == null || oldPrefix == null || oldStr == null) {
            return oldStr;
        }
        String normalizedOldStr = normalizeNfc(oldStr);
        String normalizedOldPrefix = normalizeNfc(oldPrefix);
        String normalizedNewPrefix = normalizeNfc(newPrefix);
        StringBuilder newFileNameBuilder = new StringBuilder(normalizedOldStr);
        if (normalizedOldStr.startsWith(normalizedOldPrefix)) {
            // startsWith already holds, so this index is 0 and the first prefix-length characters
            // are replaced: "/a", "/x" and "/a/b" give "/x/b".
            int startIndex = normalizedOldStr.indexOf(normalizedOldPrefix);
            newFileNameBuilder.replace(startIndex, normalizedOldPrefix.length() + startIndex, normalizedNewPrefix);
        }
        return newFileNameBuilder.toString();
    }

    public static String normalizeNfc(String value) {
        if (value == null) {
            return null;
        }
        return Normalizer.normalize(value, Normalizer.Form.NFC);
    }
}
