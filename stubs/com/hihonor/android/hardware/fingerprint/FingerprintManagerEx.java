// Stand-in for the vendor fingerprint extension. This device has no in-screen fingerprint sensor:
// no in-screen or dual sensor, and an empty sensor position (left, top, right, bottom all 0).
package com.hihonor.android.hardware.fingerprint;

public class FingerprintManagerEx {
    public static int[] getHardwarePosition() {
        return new int[4];
    }

    public static boolean hasFingerprintInScreen() {
        return false;
    }

    public static boolean isSupportDualFingerprint() {
        return false;
    }
}
