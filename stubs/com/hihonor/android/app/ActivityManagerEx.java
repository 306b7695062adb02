// Stand-in for the vendor ActivityManagerEx. The window mode is the framework's windowing mode of
// the activity; the vendor split-screen and floating modes (100 and up) don't exist here, so there
// is no split-screen info and a vendor launch mode leaves the options unchanged.
package com.hihonor.android.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.BaseBundle;

public class ActivityManagerEx {
    private static final int FIRST_VENDOR_MODE = 100;

    public static int getActivityWindowMode(Activity activity) {
        return activity.getResources().getConfiguration().windowConfiguration.getWindowingMode();
    }

    public static BaseBundle getSplitScreenInfo() {
        return null;
    }

    public static int getSplitScreenPosition(int taskId) {
        return -1;
    }

    public static BaseBundle getSplitStacksPos(Activity activity, int displayId) {
        return null;
    }

    public static void setLaunchWindowingMode(ActivityOptions options, int mode, Context context) {
        if (options != null && mode < FIRST_VENDOR_MODE) {
            options.setLaunchWindowingMode(mode);
        }
    }
}
