// Stand-in for the vendor security library's LogsUtil: writes to android.util.Log.
package com.huawei.secure.android.common.util;

import android.util.Log;

public class LogsUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
