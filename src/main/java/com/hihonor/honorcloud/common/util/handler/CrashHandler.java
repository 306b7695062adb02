package com.hihonor.honorcloud.common.util.handler;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * @Package: com.hihonor.honorcloud.common.util.handler
 * @ClassName: CrashHandler
 * @Description: app异常处理，捕获未处理异常并退出应用
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 打印日志的Tag
     */

    private String TAG = "CrashHandler";

    /**
     * 应用程序crash重写这个方法
     *
     * @param thread 线程
     * @param throwable 异常信息
     */

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The process is killed right after logging, so the thread's previous default handler is
        // never invoked.
        FilesLogger.e(TAG, "uncaughtException in " + thread.getName() + ": "
                + android.util.Log.getStackTraceString(throwable));
        // killProcess does not return, so nothing placed after this line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
