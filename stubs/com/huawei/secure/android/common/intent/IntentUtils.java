// Stand-in for the vendor security library's IntentUtils: starts an activity and swallows the
// failure (no matching activity, bad extras, missing permission) instead of crashing the caller.
package com.huawei.secure.android.common.intent;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class IntentUtils {
    private static final String TAG = "IntentUtils";

    public static boolean safeStartActivity(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "safeStartActivity: " + e.getClass().getSimpleName());
            return false;
        }
    }
}
