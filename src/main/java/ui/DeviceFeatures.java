/*
 * Feature check that always reports support; isNotSupported is its negation.
 */
package ui;

public class DeviceFeatures {
    public static boolean isSupported() {
        return true;
    }

    public static boolean isNotSupported() {
        return !isSupported();
    }
}
