/*
 * Runs a StrongBoxManager protect-answer check for one path and posts the outcome to the Handler:
 * what as given, arg1 1 for true or 0 for false, obj the path.
 */
package app.thread2;

import android.os.Handler;
import android.os.Message;

import strongbox.StrongBoxManager;

/**
 * 验证路径
 */
public final class PathCheckTask implements Runnable {
    public Handler handler;

    public String path;

    /**
     * public constructor
     *
     * @param handler Handler
     * @param what    消息类型
     * @param path    路径
     */
    public PathCheckTask(Handler handler, int what, String path) {
        this.handler = handler;
        this.path = path;
        this.what = what;
    }

    public int what;

    @Override
    public void run() {
        // With no handler or path the task ends and the receiver gets no reply.
        if (null == handler || null == path) {
            return;
        }
        boolean result = StrongBoxManager.getInstance().checkProtectAnswer(path);
        int nResult = result ? 1 : 0;

        Message message = handler.obtainMessage(what, nResult, 0, path);
        handler.sendMessage(message);
    }
}
