/*
 * Stand-in for the UI kit's usage reporting (com.hihonor.uikit): a vendor analytics service that
 * is not rebuilt; reporting is never enabled here.
 */
package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;

public final class HnHieventUtil {
    private HnHieventUtil() {
    }

    public static boolean isNeedReportEnable(Context context) {
        return false;
    }

    public static void reportWindowTypeWidgets(Context context, String widgetName) {
    }
}
