/*
 * Renames a file on a Samba-backed path on a worker thread and reports one
 * ACTION_RENAME_SAMBA_FILE message to a Handler. It schedules a wait dialog for after one second
 * and checks the old path with SambaFileManager.checkExist. A check slower than SAMBA_TIME_OUT
 * counts as ERR_NETWORK_TIMEOUT, and then nothing is renamed. After a successful rename it also
 * moves bookmarks from the old file to the new one.
 */
package com.hihonor.honorcloud.samba.logic;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.samba.dynamiclink.SambaConstant;
import com.hihonor.honorcloud.samba.model.response.Response;
import com.hihonor.honorcloud.samba.scan.SambaFileManager;

import java.io.File;

public class RenameSambaFileRunable implements Runnable {

    private static final String TAG = "RenameSambaFileRunable";

    private Handler mHandler = null;

    /**
     * List position supplied by the caller; it is used here only to be returned in arg1, so the
     * receiver can find the renamed item.
     */
    private int position = -1;

    private String oldFilePath = null;

    private String newFileName = null;

    public RenameSambaFileRunable(Handler handler, int position,
        String oldFilePath, String newFileName) {
        this.position = position;
        this.oldFilePath = oldFilePath;
        this.newFileName = newFileName;
        this.mHandler = handler;
    }

    @Override
    public void run() {
        if (mHandler == null) {
            FilesLogger.i(TAG, "run-handler is null:");
            return;
        }

        mHandler.sendEmptyMessageDelayed(SambaConstant.SHOW_WAIT_DIALOG,1000);
        long startTime = System.currentTimeMillis();
        int errCode = SambaFileManager.checkExist(oldFilePath);
        if (System.currentTimeMillis() - startTime > SambaConstant.SAMBA_TIME_OUT) {
            FilesLogger.i(TAG, "run-timeout");
            errCode = SambaConstant.ErrCode.ERR_NETWORK_TIMEOUT;
        }

        String newFilePath = null;
        boolean isRenameSuccess = false;
        boolean renameNameSame = false;
        File newRenameFile = null;
        if (errCode == SambaConstant.ErrCode.ERR_NONE) {
            File oldFile = CreateFileUtil.newFile(oldFilePath);
            // The new path keeps the old parent, so /share/a.txt renamed to b.txt becomes
            // /share/b.txt. An existing target is never overwritten; it sets renameNameSame
            // instead.
            newFilePath = new StringBuilder(oldFile.getParent()).append(
                File.separator).append(newFileName).toString();
            newRenameFile = new File(newFilePath);
            if (newRenameFile.exists()) {
                renameNameSame = true;
            }
            else {

                isRenameSuccess = FileHelper.renameFile(oldFile, newFileName);
                if (isRenameSuccess) {
                    // If the old file is still present after a reported rename it is deleted; a
                    // failed delete is only logged, and the bookmark update still runs.
                    if (oldFile.exists() && !oldFile.delete()) {
                        FilesLogger.i(TAG, "run-renameFile fail!");
                    }
                    BookMarkManager.getInstance().updateRenameBookMark(oldFile,newRenameFile);
                }
            }
        }
        mHandler.removeMessages(SambaConstant.SHOW_WAIT_DIALOG);
        mHandler.sendEmptyMessage(SambaConstant.DISMISS_WAIT_DIALOG);
        Response response = new Response();
        // result reflects only the reachability check, so a refused or failed rename still reports
        // SUCCESS; obj holds the new File only when the rename succeeded.
        response.setResult(errCode == SambaConstant.ErrCode.ERR_NONE ? SambaConstant.SUCCESS
            : SambaConstant.FAIL);
        response.setErrCode(errCode);
        response.setObj(isRenameSuccess ? CreateFileUtil.newFile(newFilePath)
            : null);
        Message msg = mHandler
            .obtainMessage(SambaConstant.ACTION_RENAME_SAMBA_FILE);
        msg.arg1 = position;
        // 1: 重命名成功, 2: 目标文件已存在, 0: 失败
        msg.arg2 = isRenameSuccess ? 1 : (renameNameSame ? 2 : 0);
        msg.obj = response;
        mHandler.sendMessage(msg);

    }
}
