/*
 * Moves files left in the "<download>/Netdisk" folder into the current download path, then reports
 * the outcome to the handler: message 41 for success and 48 for failure. Nothing is moved when the
 * old folder is absent or when the two folders are on different storage devices, and both cases
 * still report 41. renameToFiles first tries one rename of the whole tree and then falls back to
 * moving child by child; the old folder is deleted only when the move reports success.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.path.PathUtil;

import java.io.File;

public class MoveDownloadFileThread extends Thread {
    private static final String TAG = "MoveDownloadFileThread";

    private Handler mHandler;

    public MoveDownloadFileThread(Handler h) {
        mHandler = h;
    }

    @Override
    public void run() {
        FilesLogger.i(TAG, "start move download files");
        /* 迁移下载目录 */
        boolean result = true;
        File oldDir = CreateFileUtil.newFile(PathManager.getInstance().getDownloadPath() + "/Netdisk");
        if (oldDir.exists()) {
            FilesLogger.i(TAG, "netdisk directory exists");
            String path = PathManager.getInstance().getFileDownloadPath(AppManager.getInstance().getApplicationContext());
            File newDir = CreateFileUtil.newFile(path);

            // Moving across storage devices is skipped instead of copied, and result stays true,
            // so this case is reported as success.
            if (!PathUtil.isSameStorageDevice(oldDir, newDir)) {
                FilesLogger.w(TAG, "download file dir is not same storage,do not move");
            } else {
                result = renameToFiles(oldDir, newDir);
                if (result) {
                    // Deleting only after a successful move keeps any files that could not be
                    // moved.
                    HiDiskCommonUtil.delDir(oldDir);
                }
            }
        }

        Message message;
        if (result) {
            FilesLogger.i(TAG, "move download files success");
            // The handler must be non-null; the constructor does not check it.
            message = mHandler.obtainMessage(41);
        } else {
            message = mHandler.obtainMessage(48);
        }
        mHandler.sendMessage(message);
        FilesLogger.i(TAG, "move download files end");
    }

    /**
     * 将旧文件或目录移动到新位置
     *
     * @param oldFile 旧文件
     * @param newFile 新文件
     * @return 是否成功
     */
    private boolean renameToFiles(File oldFile, File newFile) {
        if (oldFile != null && newFile != null) {
            // A single rename succeeds when the target does not exist on the same device;
            // otherwise the fallback below runs.
            boolean success = oldFile.renameTo(newFile);
            if (!success) {
                // 判断是文件还是文件夹
                // 文件直接重命名
                if (oldFile.isFile()) {
                    // A file that cannot be renamed is retried once under a new name from
                    // CommonFileHelper.reName(newFile, 1).
                    File newName = CreateFileUtil.newFile(CommonFileHelper.reName(newFile, 1));
                    return oldFile.renameTo(newName);
                    // 否则遍历该文件夹下的文件并移动
                } else {
                    File oldFiles[] = oldFile.listFiles();
                    // A directory whose listing fails (null) counts as not moved, while an empty
                    // directory counts as moved.
                    boolean isMoved = oldFiles != null;

                    if (oldFiles != null) {
                        for (int index = 0; index < oldFiles.length; index++) {
                            // The recursive call is written before "&& isMoved", so every child is
                            // still attempted after an earlier one fails.
                            isMoved = renameToFiles(
                                    CreateFileUtil.newFile(String.valueOf(oldFile) + File.separator + oldFiles[index].getName()),
                                    CreateFileUtil.newFile(String.valueOf(newFile) + File.separator + oldFiles[index].getName())) && isMoved;
                        }
                    }
                    // The per-child fallback returns true only when every child moved.
                    return isMoved;
                }
            }
            return true;
        }
        // A null old or new file is treated as success, so nothing is attempted and no failure is
        // reported.
        return true;
    }
}
