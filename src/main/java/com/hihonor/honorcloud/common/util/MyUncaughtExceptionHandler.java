package com.hihonor.honorcloud.common.util;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private String mTag;

    public MyUncaughtExceptionHandler(String tag) {
        this.mTag = tag;
    }

    /**
     * The thread name and the throwable's stack trace are logged. The throwable is not forwarded
     * to any other handler.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        FilesLogger.e(this.mTag, new StringBuilder().append(thread.getName()).append(" : Exception\n")
                .append(android.util.Log.getStackTraceString(exception)).toString());
    }
}
