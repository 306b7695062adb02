/*
 * Stand-in for the UI kit's smooth-corner switch (com.hihonor.uikit). The vendor renderer draws
 * continuous-curvature corners; this host has none, so views keep their plain round corners.
 */
package com.hihonor.uikit.hncurvatureround.widget;

import android.view.View;

public final class HnCurvatureRoundUtils {
    private HnCurvatureRoundUtils() {
    }

    public static void setG2Enable(View view, boolean isEnabled) {
    }
}
