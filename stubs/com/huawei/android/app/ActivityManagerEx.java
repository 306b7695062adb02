// Stand-in for the older vendor ActivityManagerEx (looked up by reflection for the window mode of
// an activity); hands on to com.hihonor.android.app.ActivityManagerEx.
package com.huawei.android.app;

import android.app.Activity;

public class ActivityManagerEx {
    public static int getActivityWindowMode(Activity activity) {
        return com.hihonor.android.app.ActivityManagerEx.getActivityWindowMode(activity);
    }
}
