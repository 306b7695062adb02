/*
 * Creates the folder folderPath/folderName and reports the outcome to a Handler. It posts message
 * 64 with a one-second delay, removes it and sends 65 once creation ends, then sends 1211 with
 * arg1 1 on success or 0 on failure and a QueueTask as obj. The handler therefore receives 64 only
 * when creation takes longer than a second.
 */
package app.file2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import fileutil.FileUtils2;
import app.log3.FileLog;
import task.queue.QueueTask;

import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;

import java.io.File;

public class CreateLocalFolderRunnable implements Runnable {
    public Handler handler;
    public String folderPath;
    public String folderName;

    public CreateLocalFolderRunnable(Handler handler, String path,
            String name) {
        this.handler = handler;
        this.folderPath = path;
        this.folderName = name;
    }

    @Override
    public void run() {
        // A missing handler, path or name ends the run with only a log line and no message sent.
        if (handler == null || TextUtils.isEmpty(folderPath)|| TextUtils.isEmpty(folderName)) {
            FileLog.info("CreateLocalFolderRunable", "run-handle or folderpath or newlocalfilename is null:");
            return;
        }

        handler.sendEmptyMessageDelayed(64, 1000l);
        File destFolder = FileUtils2.getFile(folderPath + File.separator + folderName);
        boolean result = false;
        boolean timeoutResult = false;
        long mkdirTimeStart = System.currentTimeMillis();
        try {
            result = FileHelper.mkdirsChecked(destFolder);
            // Elapsed time is checked only after mkdirsChecked returns, so the call is not cut
            // short; over 5000 ms marks a timeout. An exception skips this check.
            if (System.currentTimeMillis() - mkdirTimeStart > 5000L) {
                timeoutResult = true;
                FileLog.info("CreateLocalFolderRunable", "mkdirs-timeout:");
            }
        } catch (NoSpaceException ex) {
            result = false;
            FileLog.error("CreateLocalFolderRunable", "Failed to create new folder: NoSpaceException");
        } catch (Exception e) {
            result = false;
            FileLog.error("CreateLocalFolderRunable", "Failed to create new folder: Exception");
        }

        handler.removeMessages(64);
        handler.sendEmptyMessage(65);

        QueueTask queueTask = new QueueTask();
        // A timeout sets file count -1 and sort order -2, otherwise both are 0; the payload is the
        // folder on success, else null. For example, a successful 6-second mkdir gives -1, -2 and
        // the folder.
        queueTask.setFileCount(timeoutResult ? -1 : 0);
        queueTask.setSortOrder((timeoutResult ? -2 : 0));
        queueTask.setPayload(result ? destFolder : null);

        Message opFinishMsg = handler.obtainMessage(1211);
        opFinishMsg.arg1 = result ? 1 : 0;
        opFinishMsg.obj = queueTask;
        handler.sendMessage(opFinishMsg);

    }
}
