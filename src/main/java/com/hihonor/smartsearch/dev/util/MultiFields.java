/*
 * Maps a multi-field name back to its source field by removing one known suffix. The hour, day,
 * minute, second, month, year and vector suffixes are declared here, but getSourceField returns
 * names ending with them unchanged.
 */
package com.hihonor.smartsearch.dev.util;

/**
 * Multi-field suffix Utils
 *
 */
public interface MultiFields {
    /**
     * ORIGINAL
     *
     */
    String ORIGINAL = "_original";

    /**
     * SYNONYM
     *
     */
    String SYNONYM = "_synonym";

    /**
     * STANDARD
     *
     */
    String STANDARD = "_standard";

    /**
     * PHONETIC
     *
     */
    String PHONETIC = "_phonetic";

    /**
     * PHONETIC_FIRST_LETTER
     *
     */
    String PHONETIC_FIRST_LETTER = "_phoneticFirstLetter";

    /**
     * HOUR
     *
     */
    String HOUR = "_hour";

    /**
     * DAY
     *
     */
    String DAY = "_day";

    /**
     * MINUTE
     *
     */
    String MINUTE = "_minute";

    /**
     * SECOND
     *
     */
    String SECOND = "_second";

    /**
     * MONTH
     *
     */
    String MONTH = "_month";

    /**
     * YEAR
     *
     */
    String YEAR = "_year";

    /**
     * VECTOR
     *
     */
    String VECTOR = "_vector";

    /**
     * Obtain the source field from the multi-field.
     *
     * @param multiField multi-field name
     * @return source field name, or the input if it has no known suffix
     */
    static String getSourceField(String multiField) {
        if (multiField.endsWith(STANDARD)) {
            return multiField.substring(0, multiField.length() - STANDARD.length());
        }

        // This check must come before the plain PHONETIC check: "title_standard_phonetic" also
        // ends with "_phonetic", so testing that first would return "title_standard" instead of
        // "title".
        if (multiField.endsWith(STANDARD + PHONETIC)) {
            return multiField.substring(0, multiField.length() - (STANDARD + PHONETIC).length());
        }

        // This combined suffix likewise ends with "_phoneticFirstLetter", so it has to be stripped
        // before the single PHONETIC_FIRST_LETTER check.
        if (multiField.endsWith(STANDARD + PHONETIC_FIRST_LETTER)) {
            return multiField.substring(0, multiField.length() - (STANDARD + PHONETIC_FIRST_LETTER).length());
        }

        if (multiField.endsWith(SYNONYM)) {
            return multiField.substring(0, multiField.length() - SYNONYM.length());
        }

        if (multiField.endsWith(PHONETIC)) {
            return multiField.substring(0, multiField.length() - PHONETIC.length());
        }

        if (multiField.endsWith(PHONETIC_FIRST_LETTER)) {
            return multiField.substring(0, multiField.length() - PHONETIC_FIRST_LETTER.length());
        }

        // Names with no handled suffix, such as "date_hour", come back unchanged. Only one suffix
        // is removed, so "a_synonym_standard" gives "a_synonym".
        return multiField;
    }
}
