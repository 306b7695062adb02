// Stand-in for the vendor security library's LogsUtil: writes to android.util.Log.
package com.hihonor.secure.android.common.util;

import android.util.Log;

public class LogsUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
