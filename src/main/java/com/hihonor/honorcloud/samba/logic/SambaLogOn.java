/*
 * Logs on to one Samba server on a worker thread and reports the outcome through a Handler. It
 * posts a delayed message 64 and then calls logOn on the scan client. Next it either writes the
 * server's login info to SambaCache or clears it. It then cancels 64, sends 65, and finally sends
 * message 50 with a Response and the server's tag.
 */
package com.hihonor.honorcloud.samba.logic;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.samba.cache.SambaCache;
import com.hihonor.honorcloud.samba.dynamiclink.SambaException;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.samba.model.response.Response;
import com.hihonor.honorcloud.samba.scan.ScanImpl;

public class SambaLogOn implements Runnable {
    private static final String TAG = "SambaLogOn";
    private Handler mHandler;
    private ScanImpl mSambaClient;
    private SambaFile mServerInfo;

    public SambaLogOn(Handler handler, ScanImpl sambaClient, SambaFile serverInfo) {
        this.mSambaClient = sambaClient;
        this.mHandler = handler;
        this.mServerInfo = serverInfo;
    }

    @Override
    public void run() {
        if (null == this.mHandler || null == this.mSambaClient) {
            return;
        }
        if (null == this.mServerInfo) {
            return;
        }
        // The 500 ms delay, with removal once logOn finishes, means the handler only receives
        // message 64 when the logon takes longer than half a second.
        this.mHandler.sendEmptyMessageDelayed(64, 500);
        boolean isOk = false;
        // true when logOn returned without throwing, whatever its result
        boolean isSucceeded = false;
        int resCode = 0;
        try {
            isOk = this.mSambaClient.logOn(this.mServerInfo);
            isSucceeded = true;
        } catch (SambaException e) {
            resCode = e.getErrorCode();
            FilesLogger.e(TAG, "LogOn Err: " + resCode);
        }
        // Login info is kept only when remember-password is set and logOn returned true. A thrown
        // exception leaves isOk false, so the cache is cleared then too.
        if (this.mServerInfo.isRememberPWD() && isOk) {
            SambaCache.writeSamabaLoginInfoToCache(this.mServerInfo);
        } else {
            SambaCache.clearCache(this.mServerInfo);
        }
        this.mHandler.removeMessages(64);
        this.mHandler.sendEmptyMessage(65);
        Response resp = new Response();
        // Result is 0 whenever logOn did not throw, even if it returned false; that boolean
        // travels separately in obj, and errCode stays 0 unless a SambaException supplied one.
        resp.setResult(isSucceeded ? 0 : -1);
        resp.setErrCode(resCode);
        resp.setObj(Boolean.valueOf(isOk));
        Message msg = this.mHandler.obtainMessage(50);
        // arg1 carries the server's tag, telling the receiver which server this reply belongs to.
        msg.arg1 = this.mServerInfo.getTag();
        msg.obj = resp;
        this.mHandler.sendMessage(msg);
    }
}
