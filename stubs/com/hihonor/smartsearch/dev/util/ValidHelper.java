/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * field-name check; a blank name gives null, which the callers' requireNonNull then rejects.
 */
package com.hihonor.smartsearch.dev.util;

public final class ValidHelper {
    private ValidHelper() {
    }

    public static String validField(String field) {
        return field == null || field.trim().isEmpty() ? null : field;
    }
}
