// Stand-in for the vendor WindowManagerEx. Curved (waterfall) sides are read from the framework's
// display cutout of the insets; a screen without them has no side region (null). The side mode of
// a window is a vendor layout flag, kept on the wrapper only.
package com.hihonor.android.view;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

public class WindowManagerEx {
    public static class LayoutParamsEx {
        private final WindowManager.LayoutParams params;
        private int displaySideMode;

        public LayoutParamsEx(WindowManager.LayoutParams params) {
            this.params = params;
        }

        public void setDisplaySideMode(int mode) {
            displaySideMode = mode;
        }

        public static DisplaySideRegionEx getDisplaySideRegion(WindowInsets insets) {
            if (insets == null) {
                return null;
            }
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout == null) {
                return null;
            }
            Insets waterfall = cutout.getWaterfallInsets();
            if (waterfall.left == 0 && waterfall.top == 0 && waterfall.right == 0 && waterfall.bottom == 0) {
                return null;
            }
            return new DisplaySideRegionEx(new Rect(waterfall.left, waterfall.top, waterfall.right, waterfall.bottom));
        }
    }
}
