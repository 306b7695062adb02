/*
 * Moves a Netdisk folder under the temp directory into the download directory on a worker thread
 * and reports the outcome to the Handler it was given. run() moves only when both directories are
 * on the same storage, deletes the Netdisk folder only after a complete move, and sends what 41 on
 * success or 48 on failure.
 */
package app.fileinfo.async;

import android.os.Handler;

import app.file3.CommonFileHelper;
import app.log3.FileLog;
import app.path.PathUtil;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import fileutil.FileUtils2;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.io.File;

public class MoveDownloadFileThread extends Thread {
    private static final String TAG = "MoveDownloadFileThread";
    public Handler handler;

    public MoveDownloadFileThread(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns true for a null argument or a successful rename. A file whose rename fails retries
     * once at a unique target path. A directory moves each child separately and returns true
     * only when every child was moved.
     */
    public final boolean moveFiles(File source, File target) {
        if (source == null || target == null) {
            return true;
        }

        if (source.renameTo(target)) {
            return true;
        } else {
            if (source.isFile()) {
                File targetFile = FileUtils2.getFile(
                        CommonFileHelper.uniqueFilePath(target, 1));
                return source.renameTo(targetFile);
            }

            File[] items = source.listFiles();
            // A null listing, from an unreadable path or a non-directory, starts the result at
            // false, so that case reports failure.
            boolean isMoved = items != null;
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    // The recursive call comes before "&& isMoved", so every child is still tried
                    // after an earlier one fails; the other order would short-circuit and skip the
                    // rest.
                    isMoved = moveFiles(FileUtils2.getFile(
                                    source + File.separator + items[i].getName()),
                            FileUtils2.getFile(
                                    target + File.separator + items[i].getName())) && isMoved;
                }
            }
            return isMoved;
        }
    }

    @Override
    public void run() {
        boolean isSuccessful = true;
        FileLog.info(TAG, "start move download files");
        File netdiskFile = FileUtils2.getFile(StoragePathManager.getInstance().getTempDir()
                + "/Netdisk");
        if (netdiskFile.exists()) {
            FileLog.info(TAG, "netdisk directory exists");
            File downloadFile = FileUtils2.getFile(StoragePathManager.getInstance()
                    .getDownloadPath(AppManager.getInstance().getContext()));
            if (PathUtil.isSameStoragePath(netdiskFile,
                    downloadFile)) {
                isSuccessful = moveFiles(netdiskFile, downloadFile);
                if (isSuccessful) {
                    // Runs only after every item moved, so a partial move leaves the remaining
                    // source files in place.
                    HiDiskCommonUtil.deleteDir(netdiskFile);
                }
            } else {
                FileLog.warn(TAG, "download file dir is not same storage,do not move");
            }
        }

        // A missing Netdisk folder or a storage mismatch leaves isSuccessful true, so both cases
        // also send 41.
        if (isSuccessful) {
            FileLog.info(TAG, "move download files success");
            handler.sendMessage(handler.obtainMessage(41));
        } else {
            handler.sendMessage(handler.obtainMessage(48));
        }
        FileLog.info(TAG, "move download files end");
    }
}
