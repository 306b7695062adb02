/*
 * Static logging helper: every call writes under the single tag "DccAarLog", with the caller's tag
 * or prefix joined to the message by ": ". info, warn and error always write, while verbose and
 * debug write only when sIsHnDetailLog is true. That flag is computed once, when the class loads,
 * by reading two public boolean fields of android.util.Log through reflection. verbose and debug
 * join their varargs with a per-thread StringBuilder that is reused between calls.
 */
package com.hihonor.controlcenter_aar.common;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * DccAarLog
 *
 */
public class DccAarLog {
    /**
     * Fixed platform tag, so filtering the log by it catches every message; the caller's tag
     * appears only in the message text.
     */
    private static final String TAG = "DccAarLog";

    private static final String LOG_CONNECT_ARROW = ": ";

    private static final int LOG_DEFAULT_LENGTH = 256;

    private static final String NULL_VALUE_REPLACE = "NULL";

    private static final String HN_INFO = "HWINFO";

    private static final String HN_MODULE_LOG = "HWModuleLog";

    /**
     * Defaults to false and stays false if initLog throws before assigning it, which silences
     * verbose and debug.
     */
    private static boolean sIsHnDetailLog;

    private static boolean sIsHnModuleDebugOpen;

    /**
     * One builder per thread, so concurrent callers never share a buffer. It is cleared and reused
     * rather than allocated for each message.
     */
    private static final ThreadLocal<StringBuilder> BUFFER =
            ThreadLocal.withInitial(() -> new StringBuilder(LOG_DEFAULT_LENGTH));

    static {
        initLog();
    }

    private DccAarLog() {
    }

    /**
     * 打印verbose级别的日志
     *
     * @param prefix 前置打印语句
     * @param args 打印的对象数组
     */
    public static void verbose(String prefix, Object... args) {
        if (sIsHnDetailLog) {
            Log.v(TAG, prefix + LOG_CONNECT_ARROW + buildLogContents(args));
        }
    }

    /**
     * 打印debug级别的日志
     *
     * @param prefix 前置打印语句
     * @param args 打印的对象数组
     */
    public static void debug(String prefix, Object... args) {
        if (sIsHnDetailLog) {
            Log.d(TAG, prefix + LOG_CONNECT_ARROW + buildLogContents(args));
        }
    }

    /**
     * 打印info级别的日志
     *
     * @param tag 打印语句
     * @param msg 打印对象
     */
    public static void info(String tag, String msg) {
        Log.i(TAG, tag + LOG_CONNECT_ARROW + msg);
    }

    /**
     * 打印warn日志
     *
     * @param tag 打印语句
     * @param msg 打印对象
     */
    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + LOG_CONNECT_ARROW + msg);
    }

    /**
     * 打印error日志
     *
     * @param tag 打印语句
     * @param msg 打印对象
     */
    public static void error(String tag, String msg) {
        Log.e(TAG, tag + LOG_CONNECT_ARROW + msg);
    }

    /**
     * 打印error日志
     *
     * @param tag 打印语句
     * @param msg 打印对象
     * @param throwable 异常
     */
    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(TAG, tag + LOG_CONNECT_ARROW + msg, throwable);
    }

    /**
     * 获取清空后的StringBuilder
     *
     * @return BUFFER
     */
    private static StringBuilder getClearedBuffer() {
        StringBuilder buffer = BUFFER.get();
        if (buffer != null) {
            buffer.setLength(0);
        }

        return buffer;
    }

    private static String buildLogContents(Object... args) {
        // Null or empty varargs give "NULL", e.g. debug("p") logs "p: NULL".
        if ((args == null) || (args.length == 0)) {
            return NULL_VALUE_REPLACE;
        }

        StringBuilder buffer = getClearedBuffer();

        // Each argument gets a leading space, and a null argument is appended as "null". For
        // example, debug("p", "a", 3, null) logs "p:  a 3 null", with two spaces after the colon.
        for (Object object : args) {
            buffer.append(" ");
            buffer.append(object);
        }

        return buffer.toString();
    }

    private static void initLog() {
        try {
            // getField finds public fields only, and getBoolean(null) works because these fields
            // are read as static.
            Field logFieldModule = Log.class.getField(HN_MODULE_LOG);
            Field logFieldhwc = Log.class.getField(HN_INFO);
            boolean isHnInfo = logFieldhwc.getBoolean(null);
            // Must be assigned before the next line, because isLogEnabled reads it.
            sIsHnModuleDebugOpen = logFieldModule.getBoolean(null);
            sIsHnDetailLog = isHnInfo || isLogEnabled();
            // Writes only if the flag just computed is true.
            debug(TAG, "sIsHnDetailLog:" + sIsHnDetailLog + " " + "HnModuleDebug:" + sIsHnModuleDebugOpen);
        } catch (IllegalArgumentException e) {
            // error ignores the flags, so a failed lookup is always reported.
            error(TAG, "error:getLogField--IllegalArgumentException" + e.getMessage());
        } catch (IllegalAccessException e) {
            error(TAG, "error:getLogField--IllegalAccessException" + e.getMessage());
        } catch (NoSuchFieldException e) {
            error(TAG, "error:getLogField--NoSuchFieldException" + e.getMessage());
        }
    }

    private static boolean isLogEnabled() {
        // Log.isLoggable asks the platform whether INFO level is enabled for this tag.
        return sIsHnModuleDebugOpen && Log.isLoggable(TAG, Log.INFO);
    }
}
