/*
 * Moves cached files back to their recorded source directories on a background thread while
 * holding a screen-bright wake lock. run skips an empty list, acquires the lock, calls
 * executeRestore, releases the lock in finally, then sends message 2 carrying resultList to the
 * handler. executeRestore tries a rename for each entry and falls back to copyFile followed by a
 * recursive delete of the source. Entries that were renamed, or whose cached file is already gone,
 * are grouped by path and passed to a media scan. copyFile closes its streams itself for local
 * paths and otherwise hands closing and the paste result to Samba tasks.
 */
package app.filerestore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.exception.SingleFileCopyException;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.filecache.FileCache;
import app.file3.CommonFileHelper;
import app.files.ops.RecycleBinManager;
import app.log3.FileLog;
import app.samba.SambaUtil;
import app.samba.task.CloseStreamsTask;
import app.samba.task.PasteResultTask;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.util3.HiDiskCommonUtil;
import model.FileItem;

public class MoveRestoreThread extends Thread {
    private static final String TAG = "MoveRestoreThread";

    /**
     * Copy buffer of 2 * 1024 * 1024 = 2,097,152 bytes, allocated once per copyFile call.
     */
    private static final int BUFF_LEN = 2 * 1024 * 1024;

    private static final String WAKE_LOCK_TAG = "MoveRestoreThread";

    public ArrayList<FileCache> restoreList;

    public Handler handler;

    public Context context;

    public PowerManager.WakeLock wakeLock;

    /**
     * Sent to the handler as msg.obj at the end of run.
     */
    public ArrayList<FileItem> resultList = new ArrayList<>();

    public MoveRestoreThread(Handler handler, ArrayList<FileCache> restoreList) {
        this.restoreList = restoreList;
        this.handler = handler;
        // Taken from the AppManager singleton; acquireWakeLock uses it to reach PowerManager.
        context = AppManager.getInstance().getContext();
    }

    /**
     * Returns true only when the input reports end of data after the copy loop. Any Exception or
     * Error is wrapped in a SingleFileCopyException named after the source file.
     */
    public final boolean copyFile(File srcFile, File destFile)
            throws SingleFileCopyException, NoSpaceException {
        boolean bRet = false;
        InputStream in = null;
        OutputStream out = null;
        FileDescriptor outFd = null;
        boolean bSamba = false;
        boolean bSambaOut = false;
        // The path is destFile plus ".tmp"; here it only decides bSambaOut and is passed to
        // PasteResultTask, while the bytes themselves are written to destFile.
        File tmpDst = FileUtils2.getFile(destFile + ".tmp");
        try {
            // Clears the global copy flag before each copy if it was set.
            if (ConfigConstants.isCopyFlagSet()) {
                ConfigConstants.setCopyFlag(false);
            }
            String srcPath = PathUtils.getFilePath(srcFile);
            bSamba = SambaUtil.isSambaPath(srcPath);

            String tmpPath = PathUtils.getFilePath(tmpDst);
            bSambaOut = SambaUtil.isSambaPath(tmpPath);
            in = FileUtils2.openInputStream(srcFile);
            out = FileUtils2.openOutputStream(destFile);
            // The cast needs openOutputStream to return a FileOutputStream; otherwise the
            // ClassCastException is caught below and rethrown as SingleFileCopyException.
            outFd = ((FileOutputStream) out).getFD();
            byte[] buf = new byte[BUFF_LEN];
            int len = 0;
            // Chunks are copied only while isHostReady returns false. For example, a 5 MB file is
            // read as 2 MiB, 2 MiB and about 1 MiB, then read returns -1 and the loop breaks.
            while (!HiDiskCommonUtil.isHostReady()) {
                len = in.read(buf);
                if (len < 0) {
                    break;
                }
                out.write(buf, 0, len);
                // For Samba destinations each chunk is synced to the descriptor before the next
                // read.
                if (bSambaOut) {
                    outFd.sync();
                }
            }
            // This extra read decides the result: -1 means nothing is left, so the copy is
            // complete.
            if (in.read(buf) == -1) {
                bRet = true;
                return bRet;
            }
            return bRet;
        } catch (Exception e) {
            FileLog.info(TAG, "copyFileStream Exception");
            throw new SingleFileCopyException(srcFile.getName(), e.toString(), e.getCause());
        } catch (Error e) {
            FileLog.info(TAG, "copyFileStream Error");
            throw new SingleFileCopyException(srcFile.getName(), e.toString(), e.getCause());
        } finally {
            FileLog.debug(TAG, "After throw exception procFinally4 thread/IO/File");
            // Streams are closed on this thread only when both sides are local and the host is not
            // ready; otherwise closing and the paste result go to two tasks, with bRet as it stood
            // (false after an exception).
            if (!bSamba && !bSambaOut && !HiDiskCommonUtil.isHostReady()) {
                closeStreams(in, out);
            } else {
                SambaUtil.execute(new CloseStreamsTask(in, out));
                SambaUtil.execute(new PasteResultTask(bRet, srcFile, destFile, tmpDst));
            }
        }
    }

    @NonNull
    public File getTargetFile(File fromFile, File dstDirectory) {
        // For example, directory "/a/b" and a file named "x.txt" give "/a/b/x.txt".
        return FileUtils2.getFile(PathUtils.getFilePath(dstDirectory) + File.separator
                + fromFile.getName());
    }

    public final void executeRestore(List<FileCache> restoreList) {
        ArrayList<FileCache> successList = new ArrayList<>();
        for (int i = 0; i < restoreList.size(); i++) {
            FileCache fileCache = restoreList.get(i);
            String srcPath = fileCache.getSrcPath();
            File srcFile = fileCache.getFile();
            // A missing cached file still counts as a success, so its path is included in the
            // media scan.
            if (!srcFile.exists()) {
                FileLog.info(TAG, "executeRestore srcFile is not exist");
                successList.add(fileCache);
                continue;
            }
            File dirFile = FileUtils2.getFile(srcPath);
            if (!dirFile.exists()) {
                try {
                    // If the directories cannot be created, the entry is skipped and not scanned;
                    // an exception from mkdirs is only logged, and the rename is still attempted.
                    if (!dirFile.mkdirs()) {
                        continue;
                    }
                } catch (Exception e) {
                    FileLog.error(TAG, "executeRestore Exception");
                }
            }
            File destFile = getTargetFile(fileCache.getSrcFile(), dirFile);
            try {
                // Rename is tried first. An entry restored through copyFile is not added to
                // successList.
                if (srcFile.renameTo(destFile)) {
                    successList.add(fileCache);
                    continue;
                }
                try {
                    // The source is deleted only when copyFile reports a complete copy.
                    if (copyFile(srcFile, destFile)) {
                        CommonFileHelper.deleteRecursively(srcFile);
                    }
                } catch (SingleFileCopyException e) {
                    FileLog.error(TAG, "executeRestore SingleFileCopyException");
                } catch (NoSpaceException e) {
                    FileLog.error(TAG, "executeRestore NoSpaceException");
                }
            } catch (Exception e) {
                FileLog.error(TAG, "executeRestore renameTo Exception");
            }
        }
        // The lists under the keys "file" and "directory" are read here; a missing key passes null
        // to notifyMediaScan.
        HashMap<String, ArrayList<String>> pathMap = RecycleBinManager.getInstance()
                .groupItemsByPath(successList, true);
        HiDiskCommonUtil.notifyMediaScan(pathMap.get("file"),
                pathMap.get("directory"), null);
    }

    /**
     * Each non-null stream is closed on its own, so a failure closing the input does not stop the
     * output from closing.
     */
    public final void closeStreams(InputStream in, OutputStream out) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                FileLog.error(TAG, "Close In IO Error");
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (Exception e) {
                FileLog.error(TAG, "Close Out Error");
            }
        }
    }

    public final void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        // Acquired without a timeout; it is held until the finally block in run releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, WAKE_LOCK_TAG);
        wakeLock.acquire();
    }

    @Override
    public void run() {
        super.run();
        // An empty list returns with no wake lock and no handler message.
        if (this.restoreList.size() < 1) {
            return;
        }
        acquireWakeLock();
        Message msg;
        // finally releases the lock even if executeRestore throws; the handler message is sent in
        // either case.
        try {
            executeRestore(restoreList);
        } catch (Exception e) {
            FileLog.error(TAG, "run exception");
        } finally {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
        if (handler != null) {
            msg = handler.obtainMessage(2);
            msg.obj = this.resultList;
            msg.arg1 = 1;
            handler.sendMessage(msg);
        }
        FileLog.info(TAG, "run End");
    }
}
