/*
 * Static helpers pass messages to Android's Log at debug, info, warn and error levels. Each helper
 * first skips null tags and asks isLoggable with the matching Log priority number. The written tag
 * joins a fixed prefix, the bracketed version constant and the caller's tag with a dot.
 */
package app.logging;

import android.util.Log;

public class DocsLogger {
    private static final String PUBLIC_VERSION = "[12.0.0.301]";

    public static void debug(String tag, String message) {
        // Priority 3 is below the threshold of 4 in isLoggable, so debug messages are not written.
        if (tag != null && isLoggable(3)) {
            Log.d("ZenroDor" + PUBLIC_VERSION + "." + tag, message);
        }
    }

    public static void debugWithFlag(String tag, String message, boolean flag) {
        if (tag != null && isLoggable(3)) {
            Log.d("ZenroDor" + PUBLIC_VERSION + "." + tag, message);
        }
    }

    // Only levels from info (4) upward are written.
    public static boolean isLoggable(int logLevel) {
        return logLevel >= 4;
    }

    public static void error(String tag, String message) {
        if (tag != null && isLoggable(6)) {
            Log.e("ZenroDor" + PUBLIC_VERSION + "." + tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (tag != null && isLoggable(4)) {
            Log.i("ZenroDor" + PUBLIC_VERSION + "." + tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (tag != null && isLoggable(5)) {
            Log.w("ZenroDor" + PUBLIC_VERSION + "." + tag, message);
        }
    }
}
