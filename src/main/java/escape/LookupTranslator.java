/*
 * Replaces the longest table key found at the current position with its mapped value. The
 * constructor records the keys, their first characters and the shortest and longest key length,
 * and translate uses these to reject most positions at once and to bound its search. translate
 * returns how many characters it used, or 0 on no match.
 */
package escape;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

@Deprecated
public class LookupTranslator extends CharSequenceTranslator {
    /**
     * Lets translate skip any position whose character starts no key without building a substring.
     */
    public final HashSet<Character> startChars = new HashSet<>();
    public final HashMap<String, String> lookupMap;
    public final int maxLength;
    public final int minLength;

    /**
     * Define the lookup table to be used in translation
     */
    public LookupTranslator(final CharSequence[]... lookup) {
        // With a null or empty table, minLength stays Integer.MAX_VALUE and maxLength 0, and
        // startChars stays empty, so translate returns 0 everywhere.
        int tmpMinLength = Integer.MAX_VALUE;
        int tmpMaxLength = 0;
        if(lookup != null) {
        lookupMap = new HashMap<>();
        for (final CharSequence[] seq : lookup) {
            // Element 0 of each pair is the key and element 1 the replacement; a repeated key
            // keeps the later value.
            lookupMap.put(seq[0].toString(), seq[1].toString());
            startChars.add(seq[0].charAt(0));

            final int sz = seq[0].length();
            if (sz < tmpMinLength) {
                tmpMinLength = sz;
            }
            if (sz > tmpMaxLength) {
                tmpMaxLength = sz;
            }
        }
        }      else{
            lookupMap = new HashMap<>();
        }
        minLength = tmpMinLength;
        maxLength = tmpMaxLength;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        if (startChars.contains(input.charAt(index))) {
            int max = maxLength;
            // Clamps the longest try to the end of input, e.g. length 10, index 8 and maxLength 4
            // give max 2.
            if (index + maxLength > input.length()) {
                max = input.length() - index;
            }

            // descend so as to get a greedy algorithm
            for (int i = max; i >= minLength; i--) {
                final CharSequence subSeq = input.subSequence(index, index + i);
                final String result = lookupMap.get(subSeq.toString());
                if (result != null) {
                    out.write(result);
                    return i;
                }
            }
        }
        return 0;
    }

}
