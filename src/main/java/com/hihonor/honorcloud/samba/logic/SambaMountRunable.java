/*
 * Mounts one Samba share as a CIFS folder on a worker thread and reports the result through a
 * Handler. run first checks the share with SambaFileManager.checkExist. If that passes, an
 * existing non-empty mount point counts as already mounted; otherwise it asks
 * FileSharingFWKInterface to mount and records the new mount point on the share. Failures from
 * either step are turned into this class's own error codes. It sends 64 at the start, removes it
 * and sends 65 at the end, then posts message 66 with a Response, plus the node and click position
 * when mIsFromOther is set.
 */
package com.hihonor.honorcloud.samba.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.Node;
import com.hihonor.honorcloud.samba.FileSharingFWKInterface;
import com.hihonor.honorcloud.samba.model.SambaFile;
import com.hihonor.honorcloud.samba.model.response.Response;
import com.hihonor.honorcloud.samba.scan.SambaFileManager;
import com.hihonor.honorcloud.samba.utils.SambaUtil;

import java.io.File;

public class SambaMountRunable implements Runnable {
    private static final String TAG = "SambaMountRunable";
    private int mClickPosition;
    private Handler mHandler;
    private boolean mIsFromOther = false;
    private Node mNode;
    private SambaFile mShareInfo;

    /**
     * Only this constructor sets the node and click position, which are added to the reply when
     * mIsFromOther is true.
     */
    public SambaMountRunable(Handler handler, SambaFile shareInfo, int position, Node node, boolean mIsFromOther) {
        this.mHandler = handler;
        this.mShareInfo = shareInfo;
        this.mIsFromOther = mIsFromOther;
        this.mNode = node;
        this.mClickPosition = position;
    }

    /**
     * Leaves mIsFromOther false, so the reply's obj is the bare Response.
     */
    public SambaMountRunable(Handler handler, SambaFile shareInfo) {
        this.mHandler = handler;
        this.mShareInfo = shareInfo;
    }

    @Override
    public void run() {
        int resCode = 0;
        if (this.mHandler == null || this.mShareInfo == null) {
            return;
        }
        FilesLogger.i(TAG, "run start");
        this.mHandler.sendEmptyMessage(64);
        // A checkExist result of 0 is the only way into the mount logic; any other value goes
        // straight to handleErrCode.
        int errCode = SambaFileManager.checkExist(this.mShareInfo);
        if (errCode == 0) {
            FilesLogger.i(TAG, "run-checkExist return errnone");
            String mountPoint = getPath();
            boolean isMounted = false;
            if (!TextUtils.isEmpty(mountPoint)) {
                File mountDir = new File(mountPoint);
                // listFiles() is null for a missing or unreadable directory, so only a mount point
                // listing at least one entry counts as mounted; an empty directory leads to a
                // fresh mount.
                if (!(mountDir.listFiles() == null || mountDir.listFiles().length <= 0)) {
                    isMounted = true;
                }
            }
            if (isMounted) {
                FilesLogger.i(TAG, "run-already mounted");
                this.mShareInfo.setConnected(true);
                this.mShareInfo.setMountedPath(mountPoint);
            } else {
                int mountResult = getResSamba();
                FilesLogger.i(TAG, "run-no mount use native foundation do mount");
                if (mountResult == 0) {
                    resCode = getResMountSuccess(mountResult);
                } else {
                    FilesLogger.i(TAG, "run-mount failed");
                    this.mShareInfo.setConnected(false);
                    FilesLogger.i(TAG, "run-doMountCifs_native Fail:" + mountResult);
                    // A native result of -2 is reported as -10; any other nonzero value is passed
                    // on unchanged.
                    resCode = mountResult == -2 ? -10 : mountResult;
                }
            }
        } else {
            FilesLogger.i(TAG, "run-getErrCode:" + errCode);
            resCode = handleErrCode(errCode);
        }
        this.mHandler.removeMessages(64);
        FilesLogger.i(TAG, "run-send msg dismiss wait dialog");
        this.mHandler.sendEmptyMessage(65);
        Response resp = new Response();
        // Result is 0 only when resCode is 0; an already-mounted share, for example, reports
        // result 0 with errCode 0.
        resp.setResult(resCode == 0 ? 0 : -1);
        resp.setErrCode(resCode);
        FilesLogger.i(TAG, "run-send msg mount_share_folder");
        Message msg = this.mHandler.obtainMessage(66);
        msg.arg1 = this.mShareInfo.getTag();
        // With mIsFromOther the receiver gets an array of Response, node and boxed position in
        // that order.
        if (this.mIsFromOther) {
            msg.obj = new Object[]{resp, this.mNode, Integer.valueOf(this.mClickPosition)};
        } else {
            msg.obj = resp;
        }
        this.mHandler.sendMessage(msg);
    }

    /**
     * Entered only after a native mount returned 0, so resCode starts at 0. Without framework
     * support the path is empty and -3 is set. Either way, an empty stored mount path marks the
     * share disconnected and returns -3.
     */
    private int getResMountSuccess(int resCode) {
        String mountPoint;
        FilesLogger.i(TAG, "run-mount success");
        this.mShareInfo.setConnected(true);
        if (SambaUtil.isSupportSamabaFWK()) {
            mountPoint = FileSharingFWKInterface.getInstance().getCurMountPoint();
        } else {
            mountPoint = "";
            resCode = -3;
        }
        this.mShareInfo.setMountedPath(mountPoint);
        // The framework is given the same path stored on the share, even when it is empty.
        FileSharingFWKInterface.getInstance().setMountPath(mountPoint);
        if (TextUtils.isEmpty(this.mShareInfo.getMountedPath())) {
            FilesLogger.i(TAG, "run-doMountCifs_native Succerr Error:");
            this.mShareInfo.setConnected(false);
            return -3;
        }
        return resCode;
    }

    /**
     * Mounts using the parent server's ip, user name, password and version with this share's file
     * name. Without framework support no mount is tried and -10 is returned.
     */
    private int getResSamba() {
        int resCode;
        if (SambaUtil.isSupportSamabaFWK()) {
            resCode = FileSharingFWKInterface.getInstance().doMountCifsNative(this.mShareInfo.getParent().getIp(), this.mShareInfo.getFileName(), this.mShareInfo.getParent().getUserName(), this.mShareInfo.getParent().getPwd(), this.mShareInfo.getParent().getVersion());
        } else {
            resCode = -10;
        }
        return resCode;
    }

    /**
     * Returns an empty string without framework support, which run treats as not mounted.
     */
    private String getPath() {
        return SambaUtil.isSupportSamabaFWK() ? FileSharingFWKInterface.getInstance().getMountPoint(this.mShareInfo.getParent().getIp(), this.mShareInfo.getFileName()) : "";
    }

    /**
     * Translates checkExist codes into the ones placed in the Response. For example, -4 and -5
     * both become -8, and any code not listed, such as -3, falls through to -11.
     */
    private int handleErrCode(int errCode) {
        if (errCode == -6) {
            return -2;
        }
        if (errCode == -5 || errCode == -4) {
            return -8;
        }
        if (errCode == -2) {
            return -9;
        }
        if (errCode == -1) {
            return -3;
        }
        return -11;
    }
}
