/*
 * Moves cached files back to their recorded directories on a background thread while holding a
 * screen wake lock, then sends the handler one message. run takes the lock and returns early with
 * no message on empty input. Otherwise it calls executeRestore and releases the lock in finally.
 * executeRestore tries a rename first, falls back to copyFileStream plus deleting the source, then
 * passes the processed entries to notifyMedia. When either side is a Samba path or the work was
 * cancelled, copyFileStream hands stream closing and result handling to runnables on SambaUtil's
 * executor.
 */
package com.hihonor.honorcloud.splitmode.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.exception.SingleFileCopyException;
import com.hihonor.honorcloud.presenter.file.util.RecentlyDeletedUtil;
import com.hihonor.honorcloud.samba.logic.SambaCloseRunable;
import com.hihonor.honorcloud.samba.logic.SambaPasteResultRunable;
import com.hihonor.honorcloud.samba.utils.SambaUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PasteRestoreThread extends Thread {
    private static final String TAG = "MoveRestoreThread";
    /**
     * Handed to the handler as msg.obj when run finishes.
     */
    private ArrayList<CommonFileBean> mRestoreSuccessList = new ArrayList<>();
    private ArrayList<FileCache> mCommonFileBeans;
    /**
     * Created and acquired by workBeforeRetore; each exit path of run releases it and sets it to
     * null, so it is never released twice.
     */
    private PowerManager.WakeLock mWakeLock;
    private Context mContext;
    private Handler mHandler;

    public PasteRestoreThread(Handler handler, ArrayList<FileCache> commonFileBeans) {
        mCommonFileBeans = commonFileBeans;
        mHandler = handler;
        // The application context is used only to reach PowerManager, so the thread holds no
        // activity reference.
        mContext = AppManager.getInstance().getApplicationContext();
    }

    @Override
    public void run() {
        super.run();
        // The lock is taken before the empty check, so the early-return branch must release it
        // itself.
        workBeforeRetore();

        // Empty input releases the lock and returns without messaging the handler, so the receiver
        // gets no completion message in that case.
        if (mCommonFileBeans.size() < 1) {
            if (mWakeLock != null) {
                mWakeLock.release();
                mWakeLock = null;
            }
            return;
        }
        // Any exception from executeRestore is only logged; finally still releases the lock, and
        // the message below is still sent.
        try {
            executeRestore(mCommonFileBeans);
        } catch (Exception e) {
            FilesLogger.e(TAG, "run exception");
        } finally {
            if (mWakeLock != null) {
                mWakeLock.release();
                mWakeLock = null;
            }
        }
        // A null handler simply skips the notification; otherwise message 2 goes out with arg1 1
        // and the list as obj.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(2);
            msg.obj = mRestoreSuccessList;
            msg.arg1 = 1;
            mHandler.sendMessage(msg);
        }
        FilesLogger.i(TAG, "run End");
    }

    /**
     * work Before Move Restore
     */
    private void workBeforeRetore() {
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on during the restore; acquire has no timeout,
        // so the releases in run are the only ones.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
        mWakeLock.acquire();
    }

    /**
     * paste files to target dir
     *
     * @param cacheFiles cache files
     */
    private void executeRestore(List<FileCache> cacheFiles) {
        // Holds entries whose cached file is already gone or that were renamed successfully; only
        // these feed the media notification at the end.
        ArrayList<FileCache> resultMoveList = new ArrayList<>();
        FileCache fileCache;
        File srcFile;
        String dstPath;
        for (int i = 0; i < cacheFiles.size(); i++) {
            fileCache = cacheFiles.get(i);
            // getSrcPath serves as the destination directory, and getFile is the cached copy that
            // is moved back.
            dstPath = fileCache.getSrcPath();
            srcFile = fileCache.getFile();
            // A missing cached file counts as handled and goes into the notify list without any
            // move.
            if (!srcFile.exists()) {
                FilesLogger.i(TAG, "executeRestore srcFile is not exist");
                resultMoveList.add(fileCache);
                continue;
            }
            File dstFile = CreateFileUtil.newFile(dstPath);
            if (!dstFile.exists()) {
                try {
                    // If the directory cannot be created the entry is skipped; an exception here
                    // is only logged, and processing goes on to the rename.
                    if (!dstFile.mkdirs()) {
                        continue;
                    }
                } catch (Exception e) {
                    FilesLogger.e(TAG, "executeRestore Exception");
                }
            }
            // For directory /a/b and source file x.txt, the target is /a/b/x.txt, built from the
            // directory's canonical path.
            File newDstFile = creatDestFile(fileCache.getSrcFile(), dstFile);
            try {
                // renameTo only succeeds within one filesystem; when it returns false, the stream
                // copy is tried instead.
                if (srcFile.renameTo(newDstFile)) {
                    resultMoveList.add(fileCache);
                } else {
                    try {
                        // The source is deleted only when the copy reports a complete copy.
                        if (copyFileStream(srcFile, newDstFile)) {
                            CommonFileHelper.deleteFile(srcFile);
                        }
                    } catch (SingleFileCopyException e) {
                        FilesLogger.e(TAG, "executeRestore SingleFileCopyException");
                    } catch (NoSpaceException e) {
                        FilesLogger.e(TAG, "executeRestore NoSpaceException");
                    }
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "executeRestore renameTo Exception");
            }
        }
        // The "file" and "directory" lists from this map go to notifyMedia; a missing key is
        // passed as null.
        HashMap<String, ArrayList<String>> filesMap =
                RecentlyDeletedUtil.getInstance().getTotalParentPath(resultMoveList, true);
        HiDiskCommonUtil.notifyMedia(filesMap.get("file"), filesMap.get("directory"), null);
    }

    @NonNull
    protected File creatDestFile(File srcFile, File dstFile) {
        return CreateFileUtil.newFile(FilePathUtil.getCanonicalPath(dstFile) + File.separator + srcFile.getName());
    }

    private boolean copyFileStream(File srcFile, File dstFile) throws SingleFileCopyException, NoSpaceException {
        byte[] buffer = new byte[2097152];
        // This path is the destination with ".tmp" appended. It is used for the Samba check and
        // handed to SambaPasteResultRunable, while the bytes themselves are written to dstFile.
        File fileTemp = CreateFileUtil.newFile(dstFile + ".tmp");
        FileInputStream is = null;
        FileOutputStream os = null;

        boolean isSourceSamba = false;
        boolean isDestSamba = false;
        boolean result = false;
        try {
            // Clears the ConfigConstants send-message flag before copying; this method never sets
            // it back.
            if (ConfigConstants.isCanSendMsg()) {
                ConfigConstants.setCanSendMsg(false);
            }
            isSourceSamba = SambaUtil.isSambaFile(FilePathUtil.getCanonicalPath(srcFile));
            isDestSamba = SambaUtil.isSambaFile(FilePathUtil.getCanonicalPath(fileTemp));
            is = CreateFileUtil.newFileInputStream(srcFile);
            os = CreateFileUtil.newFileOutputStream(dstFile);
            FileDescriptor fd = os.getFD();
            // The loop stops at end of stream or when HiDiskCommonUtil.isCancel reports
            // cancellation, so a cancelled copy can leave a partial file.
            while (!HiDiskCommonUtil.isCancel()) {
                int length = is.read(buffer);
                if (length < 0) {
                    break;
                }
                os.write(buffer, 0, length);
                // For Samba destinations each chunk is synced through the descriptor before the
                // next read.
                if (isDestSamba) {
                    fd.sync();
                }
            }
            // The result is true only if one more read returns -1, meaning the source was fully
            // consumed; after a mid-file cancel this read returns data, so the result is false.
            result = is.read(buffer) == -1;
        } catch (Exception e) {
            result = false;
            FilesLogger.i(TAG, "copyFileStream Exception");
            // Both Exception and Error are wrapped into SingleFileCopyException with the file
            // name, so the caller handles one checked type.
            throw new SingleFileCopyException(srcFile.getName(), e.toString(), e.getCause());
        } catch (Error e) {
            result = false;
            FilesLogger.i(TAG, "copyFileStream Error");
            throw new SingleFileCopyException(srcFile.getName(), e.toString(), e.getCause());
        } finally {
            FilesLogger.d(TAG, "After throw exception procFinally4 thread/IO/File");
            // Samba or cancelled copies close their streams on SambaUtil's executor, so this
            // method can return before the streams are closed; local copies close inline.
            if (isSourceSamba || isDestSamba || HiDiskCommonUtil.isCancel()) {
                SambaUtil.executeThread(new SambaCloseRunable(is, os));
                SambaUtil.executeThread(new SambaPasteResultRunable(result, srcFile, dstFile, fileTemp));
            } else {
                procFinally4CloseIO(is, os);
            }
        }
        return result;
    }

    /**
     * Closes each stream in its own try, so a failure closing the input still lets the output
     * close.
     */
    private void procFinally4CloseIO(InputStream is, OutputStream os) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                FilesLogger.e(TAG, "Close In IO Error");
            }
        }
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
                FilesLogger.e(TAG, "Close Out Error");
            }
        }
    }
}
