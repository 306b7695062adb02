/*
 * Unmounts the given servers and share folders on a worker thread and reports back through a
 * Handler. run sends 64, waits one second, then handles each non-null item in the list. For a
 * server, every share under its ip in SambaUtil.getAllMountInfo is unmounted, and with Wi-Fi
 * connected its cache and login fields are cleared. A folder is unmounted directly. Afterwards it
 * sends 65, then message 67 with a Response that reports result 0 and carries the same list.
 */
package com.hihonor.honorcloud.samba.logic;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.samba.FileSharingFWKInterface;
import com.hihonor.honorcloud.samba.cache.SambaCache;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.samba.model.response.Response;
import com.hihonor.honorcloud.samba.utils.SambaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SambaUnmountRunable implements Runnable {
    private static final String TAG = "SambaUnmountRunable";
    private Handler mHandler;
    private ArrayList<SambaFile> mSambaShareList;

    public SambaUnmountRunable(Handler handler, ArrayList<SambaFile> sambaShareList) {
        this.mHandler = handler;
        this.mSambaShareList = sambaShareList;
    }

    private void doUnmountServer(SambaFile server) {
        if (server == null) {
            FilesLogger.i(TAG, "doUnmountServer-server is null");
            return;
        }
        HashMap<String, SambaFile> mountedMap = SambaUtil.getAllMountInfo();
        // Shares come from the live mount table rather than from the server object's own children,
        // so only shares mounted under that ip are touched.
        if (mountedMap.containsKey(server.getIp())) {
            ArrayList<SambaFile> shares = mountedMap.get(server.getIp()).getChildren();
            if (shares != null) {
                Iterator<SambaFile> it = shares.iterator();
                while (it.hasNext()) {
                    doUnmountFolder(it.next());
                }
            }
        }
        // Without Wi-Fi the server keeps its cached login, credentials and flags; only its mounted
        // shares are released.
        if (CommonUtil.isWifiConnected()) {
            SambaCache.clearCache(server);
            server.setConnected(false);
            server.setUserName(null);
            server.setChecked(false);
            server.setMountedPath(null);
            server.setPwd(null);
            server.setRememberPWD(false);
        }
    }

    /**
     * Without framework support the unmount counts as success. A nonzero native result still
     * clears the mounted path but leaves the connected flag as it was.
     */
    private void doUnmountFolder(SambaFile share) {
        int resCode;
        if (SambaUtil.isSupportSamabaFWK()) {
            resCode = FileSharingFWKInterface.getInstance().doUnMountCifsNative(share.getMountedPath());
        } else {
            resCode = 0;
        }
        if (resCode != 0) {
            share.setMountedPath(null);
            return;
        }
        share.setConnected(false);
        share.setMountedPath(null);
    }

    @Override
    public void run() {
        if (this.mHandler == null || this.mSambaShareList == null) {
            return;
        }
        this.mHandler.sendEmptyMessage(64);
        try {
            // One-second pause before any unmounting; an interruption is logged and the work goes
            // on.
            Thread.sleep(1000);
        } catch (Exception e) {
            FilesLogger.e(TAG, "run exception.");
        }
        Iterator<SambaFile> it = this.mSambaShareList.iterator();
        while (it.hasNext()) {
            SambaFile item = it.next();
            if (item != null) {
                if (item.getFileType() == SambaFile.FileType.SERVER) {
                    doUnmountServer(item);
                } else {
                    doUnmountFolder(item);
                }
            }
        }
        this.mHandler.sendEmptyMessage(65);
        Response resp = new Response();
        // Result is 0 whatever each unmount returned; per-item outcomes show only in the connected
        // and mountedPath fields of the list's items.
        resp.setResult(0);
        resp.setObj(this.mSambaShareList);
        Message msg = this.mHandler.obtainMessage(67);
        msg.obj = resp;
        this.mHandler.sendMessage(msg);
    }
}
