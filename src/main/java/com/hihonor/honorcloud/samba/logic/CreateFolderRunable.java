/*
 * Creates a new folder under a Samba-backed directory on a worker thread and reports the outcome
 * to a Handler. It first checks that the parent path is reachable with
 * SambaFileManager.checkExist, with a wait dialog scheduled to appear only if the work lasts over
 * one second. It then creates the folder and replies with one ACTION_CREATE_SAMBA_FOLDER message
 * carrying a Response.
 */
package com.hihonor.honorcloud.samba.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.samba.dynamiclink.SambaConstant;
import com.hihonor.honorcloud.samba.model.response.Response;
import com.hihonor.honorcloud.samba.scan.SambaFileManager;

import java.io.File;

public class CreateFolderRunable implements Runnable {
    private static final String TAG = "CreateFolderRunable";

    private Handler mHandler = null;

    private String mFolderPath = null;

    private String mNewFileName = null;

    public CreateFolderRunable(Handler handler, String folderPath,
                               String newFileName) {
        super();
        mHandler = handler;
        mFolderPath = folderPath;
        mNewFileName = newFileName;
    }

    @Override
    public void run() {
        if (mHandler == null || TextUtils.isEmpty(mFolderPath) ||
            TextUtils.isEmpty(mNewFileName)) {
            FilesLogger.i(TAG, "run-handle or folderpath or newfilename is null:");
            return;
        }

        // Delayed by 1000 ms so a fast operation never flashes the dialog; the pending message is
        // removed before the dismiss is sent further down.
        mHandler.sendEmptyMessageDelayed(SambaConstant.SHOW_WAIT_DIALOG,1000);
        long startTime = System.currentTimeMillis();
        int errCode = SambaFileManager.checkExist(mFolderPath);
        // Overrides even a successful check: if it took longer than 5000 ms the result is reported
        // as ERR_NETWORK_TIMEOUT and no folder is made.
        if (System.currentTimeMillis() - startTime > SambaConstant.SAMBA_TIME_OUT){
            FilesLogger.i(TAG, "run-timeout:");
            errCode = SambaConstant.ErrCode.ERR_NETWORK_TIMEOUT;
        }

        boolean mkRet = false;
        boolean isExist = false;
        File newFolder = null;
        if (errCode == SambaConstant.ErrCode.ERR_NONE) {
            // For example, folder /share/docs and name new give /share/docs/new. mkdirs also
            // creates missing parents, and an entry that already exists sets isExist instead.
            newFolder = CreateFileUtil.newFile(mFolderPath + File.separator
                + mNewFileName);
            if (!newFolder.exists()) {
                mkRet = newFolder.mkdirs();
            } else {
                isExist = true;
            }
        }
        mHandler.removeMessages(SambaConstant.SHOW_WAIT_DIALOG);
        mHandler.sendEmptyMessage(SambaConstant.DISMISS_WAIT_DIALOG);
        FileCache fileCache = new FileCache();
        if (newFolder != null) {
            fileCache.setFile(newFolder);
            fileCache.setSortModifyTime(newFolder.lastModified());
        }
        Response response = new Response();
        // result reflects only the reachability check, so a failed mkdirs still yields SUCCESS;
        // receivers read arg1 (1 when created) and arg2 (1 when already present) to tell the cases
        // apart.
        response.setResult(errCode == SambaConstant.ErrCode.ERR_NONE ? SambaConstant.SUCCESS
            : SambaConstant.FAIL);
        response.setErrCode(errCode);
        response.setObj(mkRet ? fileCache : null);

        Message msg = mHandler
            .obtainMessage(SambaConstant.ACTION_CREATE_SAMBA_FOLDER);
        msg.arg1 = mkRet ? 1 : 0;
        msg.arg2 = isExist ? 1 : 0;
        msg.obj = response;
        mHandler.sendMessage(msg);

    }

}
