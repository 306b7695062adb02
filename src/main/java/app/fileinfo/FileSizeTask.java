/*
 * Computes the size of a file or folder tree on a worker thread and reports it through
 * FileSizeHandler. run either takes the stored size or walks the tree with computeSize. The walk
 * bumps the per-instance fileCount and totalSize counters and lets sendProgress post an interim
 * string as what 0 every 500 entries. The final total goes out as what 1. When requestId is
 * non-zero, every message carries it under key_request_id so the handler can drop results of an
 * older request.
 */
package app.fileinfo;

import android.os.Bundle;
import android.os.Message;

import app.common.CommonUtil;
import app.config.AppState;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import media.util.FileSizeUtils;

import java.io.File;

public class FileSizeTask implements Runnable {
    public final FileSizeHandler handler;
    public final File file;
    public final FileCache fileItem;
    /**
     * These running counters are shared by the whole recursion. fileCount also counts empty or
     * unlistable folders, while totalSize grows only from regular files. Running the same instance
     * twice continues from the earlier totals.
     */
    public long fileCount = 0L;
    public long totalSize = 0L;
    public long requestId;

    public FileSizeTask(FileSizeHandler handler, File file, FileCache fileItem) {
        this.handler = handler;
        this.file = file;
        this.fileItem = fileItem;
    }

    public FileSizeTask(FileSizeHandler handler, File file, FileCache fileItem, long requestId) {
        this.handler = handler;
        this.file = file;
        this.fileItem = fileItem;
        this.requestId = requestId;
    }

    /**
     * Returns the summed size of the subtree. An empty or unlistable folder counts as one entry of
     * size 0, so progress still advances. An exception is logged and the size gathered so far in
     * this call is returned, so the parent loop goes on with the remaining siblings.
     */
    public final long computeSize(File file) {
        long fileSize = 0L;
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    fileCount++;
                    sendProgress(fileCount, totalSize);
                } else {
                    for (File childFile : files) {
                        fileSize += computeSize(childFile);
                    }
                }
            } else {
                fileCount++;
                fileSize += readFileSize(file);
                // fileSize is 0 on entry to this branch, so totalSize grows by exactly this file's
                // size.
                totalSize += fileSize;
                sendProgress(fileCount, totalSize);
            }
        } catch (Exception e) {
            FileLog.error("FileLengthRunnable", "getFileSize error.");
        }
        return fileSize;
    }

    public final long readFileSize(File file) {
        return FileSizeUtils.getFileSizeIfExists(file);
    }

    public final void sendProgress(long fileCount, long totalSize) {
        // Throttles UI updates: counts 500, 1000 and 1500 post a message, while 499 or 501 do not.
        // fileCount is incremented before every call, so it is never 0 here.
        if (fileCount % 500 == 0) {
            String result =
                    CommonUtil.formatFileSize(
                            AppState.getCurrentActivity(), HiDiskCommonUtil.identity(totalSize));
            Message message = handler.obtainMessage(0, result);
            if (requestId != 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("key_request_id", requestId);
                message.setData(bundle);
            }
            handler.sendMessage(message);
        }
    }

    @Override
    public void run() {
        long fileSize = 0L;
        // Items that cannot be walked locally report their stored size; others are summed recursively
        if (fileItem.isSambaFile()
                || fileItem.isHighlighted()
                || fileItem.isPrivate()
                || CloudUtils.isCloudOnlyCache(fileItem)) {
            // Directories in this branch are not walked and report a size of 0.
            if (fileItem.isFile()) {
                fileSize = fileItem.getSize();
            }
        } else {
            fileSize = computeSize(file);
        }

        String result =
                CommonUtil.formatFileSize(
                        AppState.getCurrentActivity(), HiDiskCommonUtil.identity(fileSize));
        // what 1 marks the final total, which the handler displays the same way as a progress
        // update.
        Message message = handler.obtainMessage(1, result);
        if (requestId != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_request_id", requestId);
            message.setData(bundle);
        }
        handler.sendMessage(message);
    }
}
