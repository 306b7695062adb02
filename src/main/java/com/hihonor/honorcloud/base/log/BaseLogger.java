package com.hihonor.honorcloud.base.log;

/**
 * Logger whose calls carry a module prefix, a method (or class) name and the message; the first
 * two form the log tag.
 */
public class BaseLogger extends Logger {
    public static void d(String prefix, String method, String message) {
        d(formatTag(prefix, method), message);
    }

    public static void i(String prefix, String method, String message) {
        i(formatTag(prefix, method), message);
    }

    public static void w(String prefix, String method, String message) {
        w(formatTag(prefix, method), message);
    }

    public static void e(String prefix, String method, String message) {
        e(formatTag(prefix, method), message);
    }
}
