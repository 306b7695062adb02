// Stand-in for the vendor fold-screen manager. This device has no fold screen: it is not foldable,
// has no fold display mode (0) and never reports a fold state change.
package com.hihonor.android.fsm;

import android.os.Bundle;

public class HwFoldScreenManagerEx {
    public interface FoldableStateListener {
        void onStateChange(Bundle bundle);
    }

    public static boolean isFoldable() {
        return false;
    }

    public static int getDisplayMode() {
        return 0;
    }

    public static boolean isVerticalInwardFoldDevice() {
        return false;
    }

    public static void registerFoldableState(FoldableStateListener listener, int type) {
    }

    public static void unregisterFoldableState(FoldableStateListener listener) {
    }
}
