/*
 * Unmounts the shares of servers that are still mounted but missing from a given server list, then
 * notifies a Handler with message 68. queryOfflineServers compares the ip keys of
 * SambaUtil.getAllMountInfo with the list. run skips the server whose ip matches mSambaFile and
 * unmounts every child share of the others. The unmount goes through FileSharingFWKInterface and
 * only happens when the framework is supported.
 */
package com.hihonor.honorcloud.samba.logic;

import android.os.Handler;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.samba.FileSharingFWKInterface;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.samba.utils.SambaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SambaOfflineRunable implements Runnable {
    private static final String TAG = "SambaUnmountRunable";
    private Handler mHandler;
    private SambaFile mSambaFile;
    private ArrayList<SambaFile> mSambaServerList;

    public SambaOfflineRunable(Handler handler, ArrayList<SambaFile> sambaServerList, SambaFile sambaFile) {
        this.mHandler = handler;
        this.mSambaServerList = sambaServerList;
        this.mSambaFile = sambaFile;
    }

    @Override
    public void run() {
        ArrayList<SambaFile> offlineServers = queryOfflineServers(this.mSambaServerList);
        ArrayList<SambaFile> shareFolderList = new ArrayList<>();
        Iterator<SambaFile> it = offlineServers.iterator();
        while (it.hasNext()) {
            SambaFile server = it.next();
            // A server with the same ip as mSambaFile keeps its shares mounted; a null mSambaFile
            // or null ip excludes nothing.
            if (this.mSambaFile == null || this.mSambaFile.getIp() == null || !this.mSambaFile.getIp().equals(server.getIp())) {
                shareFolderList.addAll(server.getChildren());
            }
        }
        offlineServers.clear();
        Iterator<SambaFile> folderIterator = shareFolderList.iterator();
        while (folderIterator.hasNext()) {
            doUnmountFolder(folderIterator.next());
        }
        shareFolderList.clear();
        // The unmount work runs even without a handler; only the notification is skipped.
        if (this.mHandler != null) {
            this.mHandler.sendEmptyMessage(68);
        }
    }

    /**
     * The native result is ignored, and the share's connected flag and mounted path are left as
     * they are.
     */
    private void doUnmountFolder(SambaFile share) {
        if (SambaUtil.isSupportSamabaFWK()) {
            FileSharingFWKInterface.getInstance().doUnMountCifsNative(share.getMountedPath());
        }
    }

    /**
     * A null list returns an empty result. Example: mounted keys A and B with only A present in
     * servers gives a list holding just B's mounted entry.
     */
    private ArrayList<SambaFile> queryOfflineServers(ArrayList<SambaFile> servers) {
        boolean isInclude;
        ArrayList<SambaFile> offlineServers = new ArrayList<>();
        if (servers == null) {
            FilesLogger.i(TAG, "queryOfflineServers-servers is null");
            return offlineServers;
        }
        HashMap<String, SambaFile> mountedMap = SambaUtil.getAllMountInfo();
        for (Map.Entry<String, SambaFile> item : mountedMap.entrySet()) {
            Iterator<SambaFile> it = servers.iterator();
            // Linear search of servers for each mounted key; isInclude is assigned on both exits,
            // so it always has a value when tested.
            while (true) {
                if (it.hasNext()) {
                    if (item.getKey().equals(it.next().getIp())) {
                        isInclude = true;
                        break;
                    }
                } else {
                    isInclude = false;
                    break;
                }
            }
            if (!isInclude) {
                offlineServers.add(item.getValue());
            }
        }
        mountedMap.clear();
        FilesLogger.i(TAG, "queryOfflineServers-offlineServers length:" + offlineServers.size());
        return offlineServers;
    }
}
