package app.samba.task;

import app.file3.CommonFileHelper;
import app.log3.FileLog;

import java.io.File;

public class PasteResultTask implements Runnable {
    public boolean success;
    public File sourceFile;
    public File destFile;
    public File tempFile;
    public long lastModified;

    public PasteResultTask(boolean success, File sourceFile, File destFile) {
        this.success = success;
        this.sourceFile = sourceFile;
        this.destFile = destFile;
    }

    public PasteResultTask(boolean success, File sourceFile, File destFile, File tempFile) {
        this.success = success;
        this.sourceFile = sourceFile;
        this.destFile = destFile;
        this.tempFile = tempFile;
    }

    /**
     * Does nothing for a null target. On success with a source, moves the temp file onto destFile; on
     * failure deletes destFile only when no temp file exists.
     */
    public final void dealFinalResult(File destFile, File sourceFile, File tempFile, boolean success) {
        if (destFile == null) {
            return;
        }
        if (success) {
            if (sourceFile == null) {
                return;
            }
            dealFinalProcess(destFile, tempFile);
        } else {
            if ((tempFile == null || !tempFile.exists()) && destFile.exists()) {
                // temp文件存在时不删除目标文件
                CommonFileHelper.deleteRecursively(destFile);
            }
        }
        // 不管怎么样temp文件不应当存在
        if (tempFile != null && tempFile.exists()) {
            CommonFileHelper.deleteRecursively(tempFile);
        }
    }

    public final void dealFinalProcess(File destFile, File tempFile) {
        // 拷贝成功了重命名回来
        if (tempFile != null && tempFile.exists()) {
            if (!tempFile.renameTo(destFile)) {
                FileLog.error("SambaPasteResultRunable","dealFinalPrc rename FAIL");
            }
        }
        if (!destFile.setLastModified(System.currentTimeMillis())) {
            FileLog.info("SambaPasteResultRunable","SMBPaste setLastModified success!");
        }
        // The source's modified time is copied only if destFile still reports 0 after being set to the
        // current time.
        lastModified = (sourceFile != null) ? sourceFile.lastModified() : 0;
        if (lastModified != 0 && destFile.lastModified() == 0) {
            if (destFile.setLastModified(lastModified)) {
                FileLog.error("SambaPasteResultRunable","dealFinalPrc1 rename FAIL");
            }
        }
    }

    @Override
    public void run() {
        dealFinalResult(destFile, sourceFile, tempFile, success);
    }
}
