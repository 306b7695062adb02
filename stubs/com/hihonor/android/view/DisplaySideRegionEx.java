// Stand-in for the vendor DisplaySideRegionEx: the curved side areas of a waterfall screen, as the
// safe insets and the width of each side (0 left, 1 top, 2 right, 3 bottom).
package com.hihonor.android.view;

import android.graphics.Rect;

public class DisplaySideRegionEx {
    private final Rect safeInsets;

    public DisplaySideRegionEx(Rect safeInsets) {
        this.safeInsets = safeInsets;
    }

    public Rect getSafeInsets() {
        return safeInsets;
    }

    public int getSideWidth(int side) {
        switch (side) {
            case 0:
                return safeInsets.left;
            case 1:
                return safeInsets.top;
            case 2:
                return safeInsets.right;
            case 3:
                return safeInsets.bottom;
            default:
                return 0;
        }
    }
}
