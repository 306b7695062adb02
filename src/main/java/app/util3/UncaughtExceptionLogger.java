package app.util3;

import android.util.Log;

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
        // The thread name and the throwable's stack trace are logged. The throwable is not passed
        // on to any other handler.
        FileLog.error(tag, thread.getName() + " : Exception\n" + Log.getStackTraceString(throwable));
    }
}
