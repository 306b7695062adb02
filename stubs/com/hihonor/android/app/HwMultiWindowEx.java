// Stand-in for the vendor HwMultiWindowEx: the vendor's own multi-window mode, which a phone
// without the vendor framework never enters.
package com.hihonor.android.app;

public class HwMultiWindowEx {
    public static boolean isInMultiWindowMode() {
        return false;
    }
}
