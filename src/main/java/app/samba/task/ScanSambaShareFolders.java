/*
 * Asks ScanImpl for the share folders of one server and reports through the handler. Message 69 is
 * sent at the start and removed from the queue once the scan ends, then 70 is sent, then a result
 * message, 51 or 52 when isRetry is set, carrying a QueueTask. isRetry, listener and hasListener
 * can be set after construction and are read only while building the result.
 */
package app.samba.task;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.samba.dynamiclink.SambaException;

import app.log3.FileLog;
import app.scan2.ScanImpl;
import file.list.FileNode;
import filecache.FileTreeNode;
import task.queue.QueueTask;

import java.util.Objects;

public class ScanSambaShareFolders implements Runnable {
    public boolean isRetry;
    public Handler handler;
    public FileNode server;
    public FileTreeNode listener;
    public boolean hasListener = false;
    public String tag;

    public ScanSambaShareFolders(Handler handler, FileNode server, String tag) {
        this.handler = handler;
        this.server = server;
        isRetry = false;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (Objects.isNull(handler) || Objects.isNull(server)) {
            return;
        }
        handler.sendEmptyMessage(69);
        boolean ret = false;
        boolean success = false;
        int errorCode = 0;
        // A SambaException leaves ret false and stores its error code in the task's sort order;
        // other exceptions are not caught here.
        try {
            ret = ScanImpl.getInstance(AppManager.getInstance().getContext()).getShares(server);
            success = true;
        } catch (SambaException e) {
            errorCode = e.getErrorCode();
            FileLog.error("ScanSambaShareFolders", "run-SambaException: " + errorCode);
        }
        handler.removeMessages(69);
        handler.sendEmptyMessage(70);

        QueueTask task = new QueueTask();
        task.setFileCount(success ? 0 : -1); // 区分0成功和-1失败
        task.setSortOrder(errorCode);
        task.setPayload(ret);

        Message msg = handler.obtainMessage(isRetry ? 52 : 51);
        msg.arg1 = server.getIndex();
        // arg1 carries the server index and arg2 the tag's hashCode, or 0 without a tag.
        msg.arg2 = Objects.nonNull(tag) ? tag.hashCode() : 0;
        // With a listener, obj is the two-element array {task, listener}; otherwise it is the bare
        // task.
        if (hasListener) {
            msg.obj = new Object[] { task, listener };
        } else {
            msg.obj = task;
        }
        handler.sendMessage(msg);
    }
}
