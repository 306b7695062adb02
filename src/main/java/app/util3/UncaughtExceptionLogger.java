package app.util3;

import app.log3.FileLog;

/**
 * UncaughtExceptionLogger
 *
 */
public class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {

    public String tag;

    public UncaughtExceptionLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Only the thread name is logged. The throwable is neither recorded nor passed on to any
        // other handler.
        FileLog.error(tag, thread.getName() + " : Exception");
    }
}
