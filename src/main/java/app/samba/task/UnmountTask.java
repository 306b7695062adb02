/*
 * Unmounts the CIFS shares of Samba servers that are no longer online, leaves alone the server the
 * user is currently in, and then posts message 68. Offline servers are those known to SambaUtil
 * whose key matches the name of none of the given online servers. Their child nodes are unmounted
 * by label.
 */
package app.samba.task;

import android.os.Handler;

import app.samba.SambaUtil;
import app.share.mount.MountManager;
import file.list.FileNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log3.FileLog;

public class UnmountTask implements Runnable {
    public ArrayList<FileNode> servers;
    public FileNode currentServer;
    public Handler handler;

    public UnmountTask(Handler handler, ArrayList<FileNode> servers, FileNode currentServer) {
        this.handler = handler;
        this.servers = servers;
        this.currentServer = currentServer;
    }

    /**
     * Does nothing when Samba is unsupported. The node's label is used as the mount path.
     */
    public final void unmountServer(FileNode node) {
        if (SambaUtil.isSambaSupported()) {
            MountManager.getInstance().unmountCifs(node.getLabel());
        }
    }

    public final ArrayList<FileNode> queryOfflineServers(ArrayList<FileNode> onlineServers) {
        ArrayList<FileNode> offlineServers = new ArrayList<>();
        // A null list yields no offline servers, so run unmounts nothing but still posts 68.
        if (onlineServers == null) {
            FileLog.info("SambaUnmountRunable","queryOfflineServers-servers is null");
            return offlineServers;
        }
        HashMap<String, FileNode> serverList = SambaUtil.getSambaFiles();
        boolean offline = true;
        for (Map.Entry<String, FileNode> server : serverList.entrySet()) {
            for (FileNode fileNode : onlineServers) {
                if (server.getKey().equals(fileNode.getName())) {
                    // 在线
                    offline = false;
                    break;
                }
            }
            if (offline) {
                offlineServers.add(server.getValue());
            }
            // Reset for each known server so that one online match does not carry over to the next
            // entry.
            offline = true;
        }
        serverList.clear();
        FileLog.info("SambaUnmountRunable","queryOfflineServers-offlineServers length:" + offlineServers.size());
        return offlineServers;
    }

    @Override
    public void run() {
        ArrayList<FileNode> offlineServers = queryOfflineServers(servers);
        ArrayList<FileNode> unmountServers = new ArrayList<>();
        for (FileNode fileNode : offlineServers) {
            // 排除用户当前进入的server
            if (currentServer == null || currentServer.getName() == null || !currentServer.getName().equals(fileNode.getName())) {
                unmountServers.addAll(fileNode.getChildren());
            }
        }
        offlineServers.clear();
        for (FileNode fileNode : unmountServers) {
            unmountServer(fileNode);
        }
        unmountServers.clear();
        if (handler != null) {
            handler.sendEmptyMessage(68);
        }
    }
}
