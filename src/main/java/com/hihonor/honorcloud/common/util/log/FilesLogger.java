package com.hihonor.honorcloud.common.util.log;

import com.hihonor.honorcloud.base.log.BaseLogger;

/**
 * 日志输出器.
 *
 * @Description 日志输出类
 */
public class FilesLogger extends BaseLogger {

    private static final String TAG_PREFIX = "Files";

    /**
     * @param method
     * @param message
     */
    public static void i(String method, String message) {
        // The caller's tag goes in the method slot after the fixed "Files" prefix, so all of this
        // module's logs share one prefix.
        i(TAG_PREFIX, method, message);
    }

    /**
     * @param method
     * @param message
     */
    public static void d(String method, String message) {
        d(TAG_PREFIX, method, message);
    }

    /**
     * @param method
     * @param message
     */
    public static void w(String method, String message) {
        w(TAG_PREFIX, method, message);
    }

    /**
     * @param method
     * @param message
     */
    public static void e(String method, String message) {
        e(TAG_PREFIX, method, message);
    }

}
