/*
 * Writes info and error messages to the Android log under the caller's tag, with a fixed prefix
 * added by buildTag.
 */
package app.log;

import android.util.Log;

public class TagLogger {
    public static void info(String tag, String msg) {
        Log.i(buildTag(tag), msg);
    }

    public static void error(String tag, String msg) {
        Log.e(buildTag(tag), msg);
    }

    public static String buildTag(String tag) {
        return "SecurityComp10105302: " + tag;
    }
}
