package com.hihonor.honorcloud.base.log;

import android.util.Log;

/**
 * Log output of the app: each call goes to android.util.Log under the caller's tag. The version
 * name is set once at start (MainApplication.initApp) and read back by whoever shows or compares
 * it.
 */
public class Logger {
    private static String versionName = "";

    public static void setVersionName(String name) {
        versionName = name == null ? "" : name;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Joins a module tag and a method name into one log tag.
     */
    public static String formatTag(String tag, String methodName) {
        return methodName == null || methodName.isEmpty() ? tag : tag + "_" + methodName;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
