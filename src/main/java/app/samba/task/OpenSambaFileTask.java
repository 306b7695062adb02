/*
 * Opens a file from a Samba share once its path is confirmed reachable. Regular non-video files
 * are copied into a local cache under the Samba root directory and then handed to the Handler;
 * folders and videos are reported back directly. getPayload drives the flow. downloadFile reuses
 * the cached copy or refreshes it through a .tmp file that copyFile writes. Every outcome ends in
 * a Handler message, most carrying the open mode.
 */
package app.samba.task;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.presenter.file.exception.SingleFileCopyException;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.common3.BaseCommonUtil;
import app.file3.CommonFileHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.samba.SambaUtil;
import app.scan2.SambaFileManager;
import fileutil.FileUtils2;
import app.path.PathUtils;
import com.hihonor.honorcloud.common.model.been.MimeType;
import task.queue.QueueTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.regex.Pattern;

public class OpenSambaFileTask extends AbstractTask{

    public FileCache fileEntry;
    public boolean isDirect;
    public Handler handler;

    public OpenSambaFileTask(Handler handler, FileCache fileEntry, boolean isDirect) {
        this.handler = handler;
        this.fileEntry = fileEntry;
        this.isDirect = isDirect;
    }

    @Override
    public void getSortOrder() {
        handler.obtainMessage(79).sendToTarget();
    }

    @Override
    public void getPayload() {
        if (handler == null || fileEntry == null) {
            FileLog.info("OpenSambaFile","doTask-handler or filecache is null");
            return;
        }
        // Message 64 fires only if the existence check takes over a second. It is removed right
        // after the check either way, and then 65 is posted.
        handler.sendEmptyMessageDelayed(64, 1000L);
        long start = System.currentTimeMillis();
        int errCode = SambaFileManager.checkExistPath(fileEntry.getFilePath());
        handler.removeMessages(64);
        handler.sendEmptyMessage(65);
        long end = System.currentTimeMillis();
        // A check slower than 5000 ms stops here with message 71, whatever code it returned. arg1
        // carries the elapsed milliseconds and arg2 the open mode.
        if ((int) (end - start) > 5000) {
            FileLog.info("OpenSambaFile","doTask-timeout");
            QueueTask queueTask = new QueueTask();
            queueTask.setFileCount(errCode == 0 ? 0:-1);
            queueTask.setSortOrder(errCode);
            queueTask.setPayload(fileEntry);
            Message msg = handler.obtainMessage(71);
            msg.arg1 = (int) (System.currentTimeMillis() - start);
            msg.arg2 = getOpenMode();
            msg.obj = queueTask;
            handler.sendMessage(msg);
            return;
        }
        MimeType mimeType = FileTypeResolver.resolveType(fileEntry.getFile(), fileEntry.isDirectory());

        // Only regular files that are not videos are downloaded.
        if (fileEntry.isFile() && !mimeType.isVideo()) {
            downloadFile(errCode, start);
        } else {
            // Folders and videos are not copied. They are reported with message 71 carrying the
            // unchanged FileCache.
            FileLog.info("OpenSambaFile","doTask-mimeTypeDefine:" + mimeType);
            QueueTask queueTask = new QueueTask();
            queueTask.setFileCount(errCode == 0 ? 0:-1);
            queueTask.setSortOrder(errCode);
            queueTask.setPayload(fileEntry);
            Message msg = handler.obtainMessage(71);
            msg.arg1 = (int) (System.currentTimeMillis() - start);
            msg.obj = queueTask;
            msg.arg2 = getOpenMode();
            handler.sendMessage(msg);
        }
    }

    /**
     * Caches the remote file under the Samba root, keeping its share path below that root. It
     * reports message 80 with the local File on success, or message 76 with errCode on failure.
     * Message 74, carrying the expected size, and message 75 bracket the copy.
     */
    public final void downloadFile(int errCode, long start) {
        String folderPath = SambaUtil.getSambaRootDir();
        //创建.nomedia文件，不让搜索此文件夹内的图片和视频
        createNoMediaFile(errCode, start, folderPath);
        // createNoMediaFile has already reported message 71 for a null root, so this return sends
        // nothing further.
        if (folderPath == null) {
            FileLog.info("OpenSambaFile","downloadFile-folderpath is null");
            return;
        }
        File srcFile = fileEntry.getFile();
        if (srcFile == null || fileEntry.getFilePath() == null) {
            FileLog.info("OpenSambaFile","downloadFile-srcFile file empty!");
            Message msg = handler.obtainMessage(76);
            msg.arg1 = errCode;
            handler.sendMessage(msg);
            return;
        }
        handler.obtainMessage(74, fileEntry.getSize()).sendToTarget();
        File destFile = FileUtils2.getFile(folderPath + fileEntry.getFilePath());
        long fileSize = srcFile.length();
        long destFileSize = destFile.length();
        // The exists test matters for empty files: a missing destination also has length 0, so a
        // 0-byte source would otherwise match it. A cached copy whose size differs, for example
        // 500 bytes against a 1000-byte source, is downloaded again.
        if (destFile.exists() && destFileSize == fileSize) {
            // 文件已下载过 不需要重复下载，直接使用缓存文件
            if (!isCancelled()) {
                FileLog.info("OpenSambaFile","downloadFile-destFile open");
                handler.obtainMessage(75).sendToTarget();
                Message msg = handler.obtainMessage(80);
                msg.arg1 = 0;
                msg.obj = destFile;
                msg.arg2 = getOpenMode();
                handler.sendMessageDelayed(msg, 200L);
            }
            FileLog.info("OpenSambaFile","downloadFile-return");
            return;
        }
        boolean writeOk = false;
        // The copy goes to a .tmp file that is renamed onto destFile only after a full copy, so
        // destFile is not overwritten by a partial one.
        File tempFile = getTempFile(folderPath);
        try {
            if (tempFile != null) {
                writeOk = copyFile(srcFile, tempFile, fileSize);
            }
        } catch (Exception e) {
            FileLog.error("OpenSambaFile","downloadFile Open error.");
            CommonFileHelper.deleteRecursively(tempFile);
            long recheckStart = System.currentTimeMillis();
            errCode = SambaFileManager.checkExistPath(fileEntry.getFilePath());

            QueueTask queueTask = new QueueTask();
            queueTask.setFileCount(errCode == 0 ? 0:-1);
            queueTask.setSortOrder(errCode);
            queueTask.setPayload(fileEntry);
            Message msg = handler.obtainMessage(71);
            msg.arg1 = (int) (System.currentTimeMillis() - recheckStart);
            msg.obj = queueTask;
            msg.arg2 = getOpenMode();
            handler.sendMessage(msg);
            return;
        } finally {
            // Runs on every exit from the try, including the error return, so the copy path pairs
            // 75 with the 74 sent above.
            handler.obtainMessage(75).sendToTarget();
        }
        if (isCancelled()) {
            // 已取消,不需要打开文件
            return;
        }
        if (writeOk && tempFile != null) {
            // 重命名失败时删除临时文件并报告错误
            if (!tempFile.renameTo(destFile)) {
                FileLog.info("OpenSambaFile","downloadFile-renameTo Fail!");
                CommonFileHelper.deleteRecursively(tempFile);
                Message failMsg = handler.obtainMessage(76);
                failMsg.arg1 = errCode;
                handler.sendMessage(failMsg);
                return;
            }
            Message msg = handler.obtainMessage(80);
            msg.arg1 = 0;
            msg.obj = destFile;
            msg.arg2 = getOpenMode();
            handler.sendMessageDelayed(msg, 200L);
        } else {
            FileLog.info("OpenSambaFile","downloadFile-SambaConstant.STATE_ERROR");
            Message msg = handler.obtainMessage(76);
            msg.arg1 = errCode;
            handler.sendMessage(msg);
        }
    }

    /**
     * Builds the .tmp path next to the cached file. Splitting the share path on the quoted file
     * name keeps the part before the name's first occurrence. For example, /docs/a.txt with name
     * a.txt gives /docs/.
     */
    public final File getTempFile(String folderPath) {
        File tempFile;
        String fileName = fileEntry.getFileName();
        String[] parents = fileEntry.getFilePath().split(Pattern.quote(fileName));
        String parentPath = parents[0];
        FileLog.info("OpenSambaFile","getTempFile- length:" + fileName.getBytes(Charset.defaultCharset()).length);
        // 文件名过长时截断
        if (fileName.length() >= 251) {
            // A 300-character name keeps its first 200 and last 49 characters, 249 in all, before
            // .tmp is appended, so the name's ending survives.
            tempFile = BaseCommonUtil
                    .createFile(folderPath + parentPath + File.separator + fileName.substring(0, 200)
                            + fileName.substring(fileName.length() - 49) + ".tmp");
        } else if (fileName.getBytes(Charset.defaultCharset()).length >= 251) {
            // Reached when the name is under 251 characters but takes 251 bytes or more in the
            // default charset. It drops the five characters just before the last five. For
            // example, with UTF-8, 100 three-byte characters (300 bytes) become 95 characters.
            tempFile = BaseCommonUtil.createFile(folderPath + parentPath + File.separator + fileName.substring(0, fileName.length() - 10)
                    + fileName.substring(fileName.length() - 5) + ".tmp");
        } else {
            tempFile = BaseCommonUtil.createFile(folderPath + fileEntry.getFilePath() + ".tmp");
        }
        return tempFile;
    }

    /**
     * Despite the name, this also reports a null root as message 71 with the check result. The
     * .nomedia marker is created only when the root is known and the marker is missing. Creation
     * failures are only logged.
     */
    public final void createNoMediaFile(int errCode, long start, String folderPath) {
        if (folderPath == null) {
            FileLog.info("OpenSambaFile","createNoMedia-SMB cache path null");
            QueueTask queueTask = new QueueTask();
            queueTask.setFileCount(errCode == 0 ? 0:-1);
            queueTask.setSortOrder(errCode);
            queueTask.setPayload(fileEntry);
            Message msg = handler.obtainMessage(71);
            msg.arg1 = (int) (System.currentTimeMillis() - start);
            msg.obj = queueTask;
            handler.sendMessage(msg);
        } else {
            File file = FileUtils2.getFile(folderPath + File.separator + ".nomedia");
            if (!file.exists()) {
                try {
                    if (!file.createNewFile()) {
                        FileLog.info("OpenSambaFile","createNoMedia-create .nomedia file error!");
                    }
                } catch (IOException e) {
                    FileLog.error("OpenSambaFile","createNoMedia-create .nomedia file error");
                }
            }
        }
    }

    /**
     * Streams srcFile into destFile, checking for cancellation before and after each write. It
     * posts message 77 with the detail path first, then message 78 with the running byte total
     * after every chunk. Buffer size follows file size: 1 MiB above 50 MiB, 48 KiB under 1 MiB,
     * otherwise 256 KiB, so a 10 MiB file is read in 256 KiB chunks.
     */
    public final boolean copyFile(File srcFile, File destFile, long fileSize) throws SingleFileCopyException {
        FileInputStream in = null;
        FileOutputStream out = null;
        boolean writeOk = false;
        byte[] buffer;
        if (fileSize > 52428800L) {
            buffer = new byte[1048576];
        } else if (fileSize < 1048576L) {
            buffer =  new byte[49152];
        } else {
            buffer = new byte[262144];
        }
        try {
            String path = PathUtils.getPath(srcFile);
            String id = SambaPathManager.getInstance().getDetailPath(path);
            handler.obtainMessage(77, id).sendToTarget();
            in = FileUtils2.openInputStream(srcFile);
            out = FileUtils2.openOutputStream(destFile);
            long dataLen = 0;

            while (true) {
                if (!isCancelled()) {
                    int bufferLen = in.read(buffer);

                    if (bufferLen < 0) {
                        break;
                    }
                    out.write(buffer, 0, bufferLen);
                    dataLen += bufferLen;

                    handler.obtainMessage(78, dataLen).sendToTarget();
                    if (isCancelled()) {
                        // 写入后被取消,直接返回失败
                        return writeOk;
                    }
                } else {
                    // 已取消,跳出循环
                    break;
                }
            }
            // 确认已读到流末尾
            if (in.read(buffer) == -1) {
                // writeOk becomes true only if this further read reports end of stream, so a loop
                // left by cancellation before the end reports failure.
                writeOk = true;
            }
            return writeOk;
        } catch (Exception e) {
            FileLog.error("OpenSambaFile","copyFileSream error.");
            // Exceptions and Errors alike are rethrown as SingleFileCopyException naming the
            // source file. downloadFile catches it and reports message 71.
            throw new SingleFileCopyException(srcFile.getName(), e.toString(), e.getCause());
        } catch (Error e) {
            FileLog.error("OpenSambaFile","copyFileSream error");
            throw new SingleFileCopyException(srcFile.getName(), e.toString(), e.getCause());
        } finally {
            // Stream closing and the result handling are passed to SambaUtil.execute with writeOk
            // as it stands at this point. PasteResultTask receives the temp file as its
            // destination: it deletes that file on failure if it exists, and sets its modified
            // time on success.
            SambaUtil.execute(new CloseStreamsTask(in, out));
            SambaUtil.execute(new PasteResultTask(writeOk, srcFile, destFile));
            // 清空缓冲区
            Arrays.fill(buffer, (byte) 0);
        }
    }

    /**
     * Sent as arg2 of the result messages: 2 when the task was created as direct, otherwise 1.
     */
    public final int getOpenMode() {
        if (isDirect) {
            return 2;
        }
        return 1;
    }
}
