package com.hihonor.smartsearch.dev.util;

/**
 * TextUtils
 *
 */
public class TextUtils {
    /**
     * Compares sequences of char items in a string for equality.
     *
     * @param s1 first sequence, may be null
     * @param s2 second sequence, may be null
     * @return {@code true} if sequence items are equal, {@code false} if sequence items are not equal
     */
    public static boolean equals(CharSequence s1, CharSequence s2) {
        // The same reference, including both null, counts as equal.
        if (s1 == s2) {
            return true;
        }
        if (s1 == null || s2 == null || s1.length() != s2.length()) {
            return false;
        }
        if (s1 instanceof String && s2 instanceof String) {
            return s1.equals(s2);
        } else {
            // Non-String sequences are compared char by char. A StringBuilder and a String with
            // the same content are equal here, unlike with String.equals.
            final int length = s1.length();
            for (int i = 0; i < length; ++i) {
                if (s1.charAt(i) != s2.charAt(i)) return false;
            }
            return true;
        }
    }

    /**
     * isEmpty
     * @param string string
     * @return true if empty
     */
    public static boolean isEmpty(CharSequence string) {
        // Null counts as empty; a string of spaces does not.
        if (string == null || string.length() == 0) return true;
        return false;
    }
}
