package com.hihonor.honorcloud.common.util;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private String mTag;

    public MyUncaughtExceptionHandler(String tag) {
        this.mTag = tag;
    }

    /**
     * Only the thread name is logged. The throwable itself is not written out, and it is not
     * forwarded to any other handler.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        FilesLogger.e(this.mTag, new StringBuilder().append(thread.getName()).append(" : Exception").toString());
    }
}
