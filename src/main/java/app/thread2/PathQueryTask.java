/*
 * Runs a StrongBoxManager password check for one path and posts the outcome to the Handler: what
 * as given, arg1 1 when the check passes and 0 otherwise, obj the path.
 */
package app.thread2;

import android.os.Handler;
import android.os.Message;

import strongbox.StrongBoxManager;

/**
 * 查询路径
 */
public final class PathQueryTask implements Runnable {
    public Handler handler;

    public String path;

    /**
     * public constructor
     *
     * @param handler Handler
     * @param what    消息类型
     * @param path    路径
     */
    public PathQueryTask(Handler handler, int what, String path) {
        this.handler = handler;
        this.path = path;
        this.what = what;
    }

    public int what;

    @Override
    public void run() {
        // A null handler or path ends the task without posting any message.
        if (null == handler || null == path) {
            return;
        }

        // 查询密码参数
        boolean result = StrongBoxManager.getInstance().checkPasswd(path);
        int nResult = result ? 1 : 0;

        Message message = handler.obtainMessage(what, nResult, 0, path);
        handler.sendMessage(message);
    }
}
