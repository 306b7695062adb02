package com.hihonor.honorcloud.presenter.file.thread.recentlydelete;

import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.model.User;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.samba.scan.SambaFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Recently delete base thread
 *
 */
public class RecentlyDeleteBaseThread extends Thread {
    /**
     * normal
     */
    public static final int NORMAL = 0;
    /**
     * break
     */
    public static final int BREAK = 1;
    /**
     * continue
     */
    public static final int CONTINUE = 2;
    public HashMap<String, String> rootFolderInfo;
    private static final String TAG = "RecentlyDeleteBaseThread";
    /**
     * Whether to cancel deletion
     */
    private static volatile boolean sIsDeleteCancel;
    HashMap<String, List<FileCache>> mSplitDatasMap = new HashMap<String, List<FileCache>>();
    /**
     * result map
     */
    HashMap<String, List<FileCache>> mResultMap = new HashMap<String, List<FileCache>>();
    /**
     * Operating context
     */
    private Context mContext = AppManager.getInstance().getApplicationContext();
    /**
     * Wake lock held during deletion
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Whether the thread is running
     */
    public volatile boolean mRunnable = true;

    /**
     * isRunnable
     *
     * @return boolean
     */
    public boolean isRunnable() {
        return mRunnable;
    }

    /**
     * Gets the cancel delete mark
     *
     * @return the boolean value that was set
     */
    public static boolean isIsDeleteCancel() {
        return sIsDeleteCancel;
    }

    /**
     * Set the cancel delete flag
     *
     * @param isDeleteCancel isDeleteCancel
     */
    public static void setIsDeleteCancel(boolean isDeleteCancel) {
        RecentlyDeleteBaseThread.sIsDeleteCancel = isDeleteCancel;
    }

    /**
     * Does nothing beyond Thread.run, so subclasses supply the delete work.
     */
    @Override
    public void run() {
        super.run();
    }

    /**
     * call me before delete.
     */
    protected void workBeforeDelete() {
        FilesLogger.i(TAG, "workBeforeDelete begin");
        PowerManager mPowerManager =
                (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        // This lock keeps the screen on and has no timeout. It is held until clear() releases it,
        // so every path that calls this must reach workAfterPaste.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                RecentlyDeleteBaseThread.class.getSimpleName());
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    /**
     * call me after delete.
     */
    protected void workAfterPaste() {
        FilesLogger.i(TAG, "work after paste");
        User.getInstance().clearCache(false);
        // Refresh data
        User.getInstance().forwardState();
        // To clear
        clear();
    }

    /**
     * mContext is nulled here, so this instance cannot call workBeforeDelete again after clearing.
     */
    private void clear() {
        mContext = null;
        if (mWakeLock != null) {
            // To release a wake lock
            mWakeLock.release();
            mWakeLock = null;
        }
        if (rootFolderInfo != null) {
            rootFolderInfo.clear();
            rootFolderInfo = null;
        }
    }

    /**
     * Stops the thread
     */
    public void halt() {
        mRunnable = false;
    }

    /**
     * Gets the size of the file to delete
     *
     * @param deleteDatas deleteDatas
     * @return long
     */
    protected long getDeleteSize(CopyOnWriteArrayList<FileCache> deleteDatas) {
        // Sums the sizes of the items and returns the partial sum as soon as the thread is halted.
        // For example, a 100-byte cloud-only file plus a 50-byte local file gives 150.
        long size = 0;
        for (FileCache file : deleteDatas) {
            if (!isRunnable()) {
                return size;
            }
            long onceSize = 0;
            if (CloudUtils.isCloudOnlyFile(file)) {
                if (file.isFile()) {
                    onceSize = file.getSize();
                } else {
                    int dirAndFileCount = file.getDirCount() + file.getFileCount();
                    // A cloud-only folder with no subfolders or files counts as zero and skips the
                    // sync-metadata query.
                    if (dirAndFileCount <= 0) {
                        continue;
                    }
                    onceSize = CloudUtils.getCloudFileSize(CloudSyncManager.getInstance()
                            .querySyncMetaByPath(file.getFilePath()), false);
                }
            } else {
                onceSize = getFileSize(file.getFile());
            }
            size += onceSize;
        }
        FilesLogger.i(TAG, "getDeleteSize size = " + size);
        return size;
    }

    /**
     * Gets the size of the file
     *
     * @param sourceFile sourceFile
     * @return long
     */
    private long getFileSize(File sourceFile) {
        // Returns 0 for a null or missing file, or once the thread is halted or the delete is
        // cancelled.
        long fileSize = 0;
        if (sourceFile == null) {
            return fileSize;
        }
        if (!sourceFile.exists()) {
            return fileSize;
        }
        if (!isRunnable()) {
            return fileSize;
        }
        if (sIsDeleteCancel) {
            return fileSize;
        }
        return SambaFileManager.getFileSize(sourceFile);
    }

    /**
     * checkStatus
     *
     * @return boolean
     */
    protected boolean checkStatus() {
        // True means the caller should stop, either because the thread was halted or because the
        // delete was cancelled.
        if (!isRunnable()) {
            return true;
        }
        if (isIsDeleteCancel()) {
            return true;
        }
        return false;
    }

    /**
     * Status check
     *
     * @param i        i
     * @param userList userList
     * @return NORMAL, BREAK or CONTINUE
     */
    protected int checkStatus(int i, List<FileCache> userList) {
        //Check whether the deletion was halted or cancelled
        boolean b = checkStatus();
        // The literals 1, 2 and 0 match BREAK, CONTINUE and NORMAL, so keep them in step with
        // those constants. i must be a valid index into userList.
        if (b) {
            return 1;
        }
        FileCache source = userList.get(i);
        if (source == null) {
            return 2;
        }
        File file = source.getFile();
        if (file == null) {
            return 2;
        }
        return 0;
    }

    /**
     * Creating Object Files
     *
     * @param file        file
     * @param pasteFolder pasteFolder
     * @return File
     */
    @NonNull
    protected File createDestFile(File file, File pasteFolder) {
        // The destination keeps the source name inside the canonical form of pasteFolder. For
        // example, /a/b/../c with x.txt becomes /a/c/x.txt before any rename.
        File destFile = CreateFileUtil.newFile(
                FilePathUtil.getCanonicalPath(pasteFolder) + File.separator + file.getName());

        // To rename the file, check whether the file name is the same. If the file is the same, modify the file name
        return HiDiskCommonUtil.renameFile(destFile);
    }
}
