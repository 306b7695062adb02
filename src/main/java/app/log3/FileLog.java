package app.log3;

import app.logging2.AppLog;

/**
 * 日志打印类
 */
public class FileLog extends AppLog {
    /**
     * 打印debugging日志
     *
     * @param methodName 日志标签
     * @param eventName  日志内容
     */
    public static void debug(String methodName, String eventName) {
        // Every level passes the fixed first argument "Files", followed by methodName and
        // eventName unchanged.
        logDebug("Files", methodName, eventName);
    }

    /**
     * 打印error日志
     *
     * @param methodName 日志标签
     * @param eventName  日志内容
     */
    public static void error(String methodName, String eventName) {
        logError("Files", methodName, eventName);
    }

    /**
     * 打印info日志
     *
     * @param methodName 日志标签
     * @param eventName  日志内容
     */
    public static void info(String methodName, String eventName) {
        logInfo("Files", methodName, eventName);
    }

    /**
     * 打印warning日志
     *
     * @param methodName 日志标签
     * @param eventName  日志内容
     */
    public static void warn(String methodName, String eventName) {
        logWarn("Files", methodName, eventName);
    }
}
