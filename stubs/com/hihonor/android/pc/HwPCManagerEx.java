// Stand-in for the vendor PC-mode manager. This device has no PC (Windows cast) mode.
package com.hihonor.android.pc;

public class HwPCManagerEx {
    public static boolean isInWindowsCastMode() {
        return false;
    }
}
