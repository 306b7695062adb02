package app.util3;

import app.log3.FileLog;

import java.io.PrintWriter;
import java.io.StringWriter;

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
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace, true));
        FileLog.error(tag, thread.getName() + " : Exception\n" + trace);
    }
}
