/*
 * Checks whether a locale string is one of two fixed codes held in a static array.
 */
package com.hihonor.honorcloud.model.search;

import java.util.Arrays;

public class FallViewEnum {
    private static final String[] locales = {"ml","es"};

    public static boolean isContained(String locale) {
        return Arrays.asList(locales).contains(locale);
    }
}
