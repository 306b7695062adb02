package app.config;

/**
 * Log switches. Debug output is off unless a build or a test turns it on.
 */
public class LogConfig {
    public static boolean debugEnabled = false;
}
