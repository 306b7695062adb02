/*
 * Creates one folder under a parent path and reports to a handler. Message 64 is scheduled one
 * second out and cancelled when creation ends, then 65 is sent, and last 1211 carries a Response
 * with the outcome.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.samba.model.response.Response;

import java.io.File;

/**
 * 本地新建文件夹runable
 *
 */
public class CreateLocalFolderRunable implements Runnable {
    private static final String TAG = "CreateLocalFolderRunable";

    private Handler mHandler;

    private String mFolderPath;

    private String mNewFileName;

    public CreateLocalFolderRunable(Handler handle, String folderPath, String newFileName) {
        this.mHandler = handle;
        this.mFolderPath = folderPath;
        this.mNewFileName = newFileName;
    }

    @Override
    public void run() {
        // With no handler there is nowhere to report, so the method returns without sending
        // anything; an empty path or name also stops it silently.
        if (null == mHandler || TextUtils.isEmpty(mFolderPath) || TextUtils.isEmpty(mNewFileName)) {
            FilesLogger.i(TAG, "run-handle or folderpath or newlocalfilename is null:");
            return;
        }
        int msg;
        // If creation ends within one second, removeMessages below cancels this before delivery,
        // so the handler sees 64 only for slower creations.
        mHandler.sendEmptyMessageDelayed(64, 1000);
        boolean mkdirs = false;
        File newFolder = CreateFileUtil.newFile(mFolderPath + File.separator + mNewFileName);
        try {
            long begin = System.currentTimeMillis();
            mkdirs = FileHelper.createNewFolder(newFolder);
            long totalTime = System.currentTimeMillis() - begin;
            // A 6000 ms creation gives -2 and therefore result -1, even if the folder was made; a
            // 300 ms creation gives 0.
            msg = (totalTime > 5000) ? -2 : 0;
            if (totalTime > 5000) {
                FilesLogger.i(TAG, "mkdirs-timeout:");
            }
        } catch (NoSpaceException e) {
            // Failures keep error code 0, so the result stays 0, while mkdirs stays false, which
            // makes arg1 0 and the response object null.
            msg = 0;
            FilesLogger.e(TAG, "Failed to create new folder: " + "NoSpaceException");
        } catch (Exception e) {
            msg = 0;
            FilesLogger.e(TAG, "Failed to create new folder: "
                    + "Exception");
        }
        mHandler.removeMessages(64);
        mHandler.sendEmptyMessage(65);

        //请求完成
        Response response = new Response();
        response.setResult(msg == 0 ? 0 : -1);
        response.setErrCode(msg);
        response.setObj(mkdirs ? newFolder : null);
        Message message = mHandler.obtainMessage(1211);
        message.arg1 = mkdirs ? 1 : 0;
        message.obj = response;
        mHandler.sendMessage(message);
    }
}
