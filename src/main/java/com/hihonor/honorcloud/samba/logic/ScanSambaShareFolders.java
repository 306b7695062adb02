/*
 * Lists the shares of one Samba server on a worker thread through ScanImpl.getShares and reports
 * to a Handler. It sends 69 before the scan, then removes it and sends 70 afterwards. Finally it
 * posts a Response holding the boolean from getShares, with the server tag and a hash of the path
 * as message arguments.
 */
package com.hihonor.honorcloud.samba.logic;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.Node;
import com.hihonor.honorcloud.samba.dynamiclink.SambaException;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.samba.model.response.Response;
import com.hihonor.honorcloud.samba.scan.ScanImpl;

public class ScanSambaShareFolders implements Runnable {
    private static final String TAG = "ScanSambaShareFolders";
    private Handler mHandler;
    private boolean mIsFromPickpath = false;
    private boolean mRefreshResult;
    private Node mNode;
    private String mPath;
    private SambaFile mServerInfo;

    /**
     * Only this constructor sets the node, which is attached to the reply when mIsFromPickpath is
     * true.
     */
    public ScanSambaShareFolders(Handler handler, SambaFile serverInfo, String path, Node node, boolean mIsFromPickpath) {
        this.mHandler = handler;
        this.mServerInfo = serverInfo;
        this.mRefreshResult = false;
        this.mPath = path;
        this.mNode = node;
        this.mIsFromPickpath = mIsFromPickpath;
    }

    public ScanSambaShareFolders(Handler handler, SambaFile serverInfo, String path) {
        this.mHandler = handler;
        this.mServerInfo = serverInfo;
        this.mRefreshResult = false;
        this.mPath = path;
    }

    @Override
    public void run() {
        boolean isOk;
        if (this.mHandler == null || this.mServerInfo == null) {
            return;
        }
        this.mHandler.sendEmptyMessage(69);
        boolean sharesFound = false;
        int errorCode = 0;
        try {
            sharesFound = ScanImpl.getInstance(AppManager.getInstance().getApplicationContext()).getShares(this.mServerInfo);
            // isOk only means getShares did not throw; whether shares were found travels
            // separately as sharesFound.
            isOk = true;
        } catch (SambaException e) {
            errorCode = e.getErrorCode();
            isOk = false;
            FilesLogger.e(TAG, "run-SambaException: " + errorCode);
        }
        this.mHandler.removeMessages(69);
        this.mHandler.sendEmptyMessage(70);
        Response resp = new Response();
        resp.setResult(isOk ? 0 : -1);
        resp.setErrCode(errorCode);
        resp.setObj(Boolean.valueOf(sharesFound));
        // mRefreshResult is false from both constructors and nothing here changes it, so the reply
        // goes out as 51.
        Message msg = this.mHandler.obtainMessage(this.mRefreshResult ? 52 : 51);
        msg.arg1 = this.mServerInfo.getTag();
        // arg2 holds mPath's hashCode, or 0 when there is no path.
        msg.arg2 = this.mPath != null ? this.mPath.hashCode() : 0;
        if (this.mIsFromPickpath) {
            // Pick-path callers get an array with the Response first and the node second.
            msg.obj = new Object[]{resp, this.mNode};
        } else {
            msg.obj = resp;
        }
        this.mHandler.sendMessage(msg);
    }
}
