/*
 * Logs on to a Samba server through ScanImpl and reports to a Handler as message 50. arg1 holds
 * the server index, and the QueueTask payload is the boxed log-on result. Message 64 is posted
 * with a 500 ms delay and removed afterwards. Saved login info is kept only for a selected server
 * whose log-on succeeded and is removed in every other case.
 */
package app.samba.task;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.samba.dynamiclink.SambaException;

import app.log3.FileLog;
import app.scan2.ScanImpl;
import file.list.FileNode;
import samba.cache.SambaCache;
import task.queue.QueueTask;

public class LogOnTask implements Runnable {
    public ScanImpl session;
    public Handler handler;
    public FileNode server;


    public LogOnTask(Handler handler, ScanImpl session, FileNode server) {
        this.session = session;
        this.handler = handler;
        this.server = server;
    }

    @Override
    public void run() {
        if (handler == null || session == null || server == null) {
            return;
        }
        handler.sendEmptyMessageDelayed(64, 500L);
        int errCode = 0;
        boolean logOnOk = false;
        boolean hasError = false;

        // 认证状态
        try {
            logOnOk = session.logOn(server);
        } catch (SambaException e) {
            errCode = e.getErrorCode();
            FileLog.error("SambaLogOn","LogOn Err: " + errCode);
            hasError = true;
        }

        if (server.isSelected() && logOnOk) {
            SambaCache.saveLoginInfo(server);
        } else {
            SambaCache.removeLoginInfo(server);
        }
        handler.removeMessages(64);
        handler.sendEmptyMessage(65);
        QueueTask queueTask = new QueueTask();
        queueTask.setFileCount(hasError ? -1 : 0);
        queueTask.setSortOrder(errCode);
        queueTask.setPayload(logOnOk);
        Message msg = handler.obtainMessage(50);
        msg.arg1 = server.getIndex();
        msg.obj = queueTask;
        handler.sendMessage(msg);
    }
}
