/*
 * Background task that unmounts SMB servers and shares and reports to the caller's handler. run()
 * sends message 64, pauses, unmounts each node, then sends 65 followed by message 67 carrying a
 * QueueTask. A SERVER node is expanded to the children recorded for its name in
 * SambaUtil.getSambaFiles(), and each child goes through disconnectItem; any other node goes there
 * directly.
 */
package app.samba.task;

import android.os.Handler;
import android.os.Message;

import app.common.CommonUtil;
import app.log3.FileLog;
import app.samba.SambaUtil;
import app.share.mount.MountManager;
import file.list.FileNode;
import samba.cache.SambaCache;
import task.queue.QueueTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class SambaUnmountRunnable implements Runnable {
    public Handler handler;
    public ArrayList<FileNode> servers;
    public SambaUnmountRunnable(Handler handler, ArrayList<FileNode> servers) {
        this.handler =handler; this.servers = servers;
    }
    @Override
    public void run() {
        if (Objects.isNull(handler) || Objects.isNull(servers)) {
            return;
        }
        handler.sendEmptyMessage(64);
        try {
            // The pause comes after message 64 and before any unmount; an interruption is only
            // logged and the work carries on.
            Thread.sleep(1000L);
        } catch (Exception e) {
            FileLog.error("SambaUnmountRunable", "run exception.");
        }

        for (FileNode node : servers) {
            if (Objects.isNull(node)) {
                continue;
            }
            if (node.getType() == FileNode.NodeType.SERVER) {
                unmountServer(node);
            } else {
                disconnectItem(node);
            }
        }

        handler.sendEmptyMessage(65);
        QueueTask task = new QueueTask();
        task.setFileCount(0);
        // The payload is the same list that was passed in, with a file count of 0.
        task.setPayload(servers);
        Message msg = handler.obtainMessage(67);
        msg.obj = task;
        handler.sendMessage(msg);
    }

    public final void unmountServer(FileNode server) {
        if (Objects.isNull(server)) {
            FileLog.info("SambaUnmountRunable", "doUnmountServer-server is null");
            return;
        }
        // Children come from the cached map entry found by server name, not from the passed node,
        // so a server missing from the map unmounts nothing here.
        HashMap<String, FileNode> serverMap = SambaUtil.getSambaFiles();
        if (serverMap.containsKey(server.getName())) {
            FileNode serverNode = serverMap.get(server.getName());
            ArrayList<FileNode> items = serverNode.getChildren();
            if (Objects.nonNull(items)) {
                for (FileNode item : items) {
                    disconnectItem(item);
                }
            }
        }
        // 仅在wifi连接状态下清除登录信息和登录成功标志
        if (CommonUtil.isWifiConnected()) {
            SambaCache.removeLoginInfo(server);
            server.setReadable(false);
            server.setUser(null);
            server.setWritable(false);
            server.setLabel(null);
            server.setAddress(null);
            server.setSelected(false);
        }
    }

    public final void disconnectItem(FileNode item) {
        // The share's label is passed to unmountCifs as the mount point. A non-zero result clears
        // only the label; a zero result, or no Samba support, also clears readable.
        if (SambaUtil.isSambaSupported() && MountManager.getInstance().unmountCifs(item.getLabel()) != 0) {
            item.setLabel(null);
        } else {
            item.setReadable(false);
            item.setLabel(null);
        }
    }
}
