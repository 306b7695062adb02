/*
 * Creates a subfolder under a Samba path once the parent is confirmed reachable, then reports to a
 * Handler. Message 64 is posted with a one-second delay and withdrawn when the check ends, and
 * message 65 follows. The result goes out as message 73, carrying a QueueTask with the check code
 * plus flags for "created" and "already existed".
 */
package app.samba.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.filecache.FileCache;
import app.log3.FileLog;
import app.scan2.SambaFileManager;
import fileutil.FileUtils2;
import task.queue.QueueTask;

import java.io.File;

public class CreateFolderTask implements Runnable {

    public String folderPath;

    public String newName;

    public CreateFolderTask(Handler handler, String folderPath, String newName) {
        this.handler = handler;
        this.folderPath = folderPath;
        this.newName = newName;
    }

    public Handler handler;

    @Override
    public void run() {
        // Any missing input ends the task silently, and no message reaches the handler.
        if (handler == null || TextUtils.isEmpty(folderPath) || TextUtils.isEmpty(newName)) {
            FileLog.info("CreateFolderRunable","run-handle or folderpath or newfilename is null:");
            return;
        }
        handler.sendEmptyMessageDelayed(64, 1000L);
        boolean canCreateFolder =false;
        boolean isExist =false;
        File newFolder = null;
        long start = System.currentTimeMillis();
        int errCode = SambaFileManager.checkExistPath(folderPath);
        long end = System.currentTimeMillis();
        // A slow check counts as failed even if it returned 0. For example, a check taking 6000 ms
        // reports -2 and no folder is made.
        if (end - start > 5000L) {
            FileLog.info("CreateFolderRunable","run-timeout:");
            errCode = -2;
        }
        if (errCode == 0) {
            String newFolderPath = folderPath + File.separator + newName;
            File file = FileUtils2.getFile(newFolderPath);
            newFolder = file;
            if (!file.exists()) {
                // 创建文件夹
                if (file.mkdirs()) {
                    canCreateFolder = true;
                }
            } else {
                // Set whenever something already exists at that path, folder or not, and mkdirs is
                // not attempted.
                isExist = true;
            }
        }
        handler.removeMessages(64);
        handler.sendEmptyMessage(65);

        FileCache fileCache = new FileCache();
        // newFolder is set whenever the check passed, but the FileCache is handed over as payload
        // only when mkdirs succeeded.
        if (newFolder != null) {
            fileCache.setFile(newFolder);
            fileCache.setSortModifyTime(newFolder.lastModified());
        }
        QueueTask queueTask = new QueueTask();
        queueTask.setFileCount(errCode == 0 ? 0:-1);
        queueTask.setSortOrder(errCode);
        queueTask.setPayload(canCreateFolder ? fileCache : null);
        Message msg = handler.obtainMessage(73);
        msg.arg1 = canCreateFolder? 1 : 0;
        msg.arg2 = isExist? 1 : 0;
        msg.obj = queueTask;
        handler.sendMessage(msg);
    }
}
