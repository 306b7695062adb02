/*
 * Reports a fixed region: isChina always returns true and isOversea always returns false.
 */
package com.hihonor.honorcloud.base.uitl;

public class RegionalUtils {

    private RegionalUtils() {

    }

    public static boolean isChina() {
        return true;
    }

    public static boolean isOversea() {
        return false;
    }
}
