/*
 * Renames a file on a Samba share within its own folder once it is confirmed reachable, moves any
 * bookmark to the new path, and reports to a Handler as message 72. arg1 echoes the caller's
 * requestCode. arg2 is a result code: 2 when the target name is taken, 1 when renamed, and 0
 * otherwise.
 */
package app.samba.task;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;

import app.file2.FileHelper;
import app.log3.FileLog;
import app.scan2.SambaFileManager;
import fileutil.FileUtils2;
import task.queue.QueueTask;

import java.io.File;

public class RenameSambaFileTask implements Runnable {

    public String filePath;
    public String newName;
    public Handler handler;
    public int requestCode;

    public RenameSambaFileTask(Handler handler, int requestCode, String filePath, String newName) {
        this.requestCode = requestCode;
        this.filePath = filePath;
        this.newName = newName;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler == null) {
            FileLog.info("RenameSambaFileRunable","run-handler is null:");
            return;
        }
        handler.sendEmptyMessageDelayed(64, 1000L);
        int errCode;
        boolean isRenamed = false;
        int renameResultCode = 0;
        String newFilePath = null;
        long start = System.currentTimeMillis();
        errCode = SambaFileManager.checkExistPath(filePath);
        long end = System.currentTimeMillis();
        // A check slower than 5000 ms is treated as code -2 whatever it returned, so no rename is
        // tried.
        if (end - start > 5000L) {
            FileLog.info("RenameSambaFileRunable","run-timeout");
            errCode = -2;
        }
        if (errCode == 0) {
            File srcFile = FileUtils2.getFile(filePath);
            // The new path keeps the parent folder. For example, /share/docs/a.txt renamed to
            // b.txt becomes /share/docs/b.txt.
            newFilePath = new StringBuilder(srcFile.getParent()).append(File.separator).append(newName).toString();
            File destFile = new File(newFilePath);
            if (destFile.exists()) {
                renameResultCode = 2;
            } else {
                // 实现文件重命名
                isRenamed = FileHelper.renameFile(srcFile, newName);
                renameResultCode = isRenamed ? 1 : 0;
                if (isRenamed) {
                    // If the source still exists after a successful rename, it is deleted. A
                    // failed delete is only logged.
                    if (srcFile.exists() && !srcFile.delete()) {
                        FileLog.info("RenameSambaFileRunable","run-renameFile fail!");
                    }
                    // 修改书签
                    BookMarkManager.getInstance().renameBookMarkFile(srcFile, destFile);
                }
            }
        }
        handler.removeMessages(64);
        handler.sendEmptyMessage(65);
        QueueTask queueTask = new QueueTask();
        queueTask.setFileCount(errCode == 0 ? 0:-1);
        queueTask.setSortOrder(errCode);
        // The payload is a File for the new path only after a rename. Check failures, name clashes
        // and failed renames all send null.
        queueTask.setPayload(isRenamed ? FileUtils2.getFile(newFilePath) : null);
        Message msg = handler.obtainMessage(72);
        msg.arg1 = requestCode;
        msg.arg2 = renameResultCode;
        msg.obj = queueTask;
        handler.sendMessage(msg);
    }
}
