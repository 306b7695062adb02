/*
 * Forwards log calls to LogAdapterManger after putting the fixed PREFIX in front of the tag, so
 * "FileSha256Util" is logged as PREFIX + "FileSha256Util". A null tag drops the message entirely.
 */
package com.hihonor.android.hncloud.sync.util;

public class LogUtil {
    public static final String PREFIX = "syncSDK[11]-801310.";

    /**
     * No verbose method exists here, so LogAdapterManger.v cannot be reached through this class.
     */
    public static void i(String tag, String msg) {
        if (tag != null) {
            LogAdapterManger.i(PREFIX + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (tag != null) {
            LogAdapterManger.e(PREFIX + tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (tag != null) {
            LogAdapterManger.e(PREFIX + tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (tag != null) {
            LogAdapterManger.d(PREFIX + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (tag != null) {
            LogAdapterManger.w(PREFIX + tag, msg);
        }
    }
}
