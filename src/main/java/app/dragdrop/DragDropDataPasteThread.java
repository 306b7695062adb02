/*
 * Runs a paste on a background thread, copying either a list of local files (FileCache entries) or
 * a list of content URIs into destDir, and reports totals, progress, failures and completion as
 * Messages to two Handlers. run() takes the file path through pasteDropData when srcFileList is
 * set; otherwise, unless mediaFile is true, it takes the URI path through workBeforeMediaPaste and
 * pasteFileProviderUriFile. Both paths acquire a screen wake lock, release it at the end and then
 * null context and contentResolver, so an instance serves one paste. Cast modes (pcCastMode, or
 * castMode without windowsCast) send progress to pasteHandler and watch the static pasteCancelled
 * flag, while cancel() stops loops through the volatile runnable field. Local files are written to
 * a ".tmp" sibling and renamed onto the destination only after the whole source was read.
 */
package app.dragdrop;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.exception.DestFileException;
import com.hihonor.honorcloud.common.presenter.logic.exception.SingleFileCopyException;
import com.hihonor.honorcloud.common.presenter.logic.exception.StopOperationException;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.resources.StringIds;
import app.resources.StringIds2;

import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;

import app.filecache.FileCache;
import app.dialogs.CopyProgressDialog;
import app.log3.FileLog;
import app.media.MediaScanHelper;
import app.common3.AppContextHolder;
import app.config.AppState;
import app.file3.CommonFileHelper;
import ui.file.FileOperationHandler;
import model.TimedEntry;
import fileutil.FileUtils2;
import app.path.PathUtils;

/**
 * copiedBytes, totalSize and deletedCount build up across every file of one run; copiedBytes is
 * reset only in pasteFileProviderUriFile, totalSize in getTotalSize, and deletedCount never.
 */
public class DragDropDataPasteThread extends Thread {
    private static final String TAG = "DragDropDataPasteThread";

    /**
     * getRenamedDestFile puts this bracket before the counter, so "a.txt" becomes "a(1).txt".
     */
    private static final String UNDERLINE = "(";

    /**
     * PASTE_COMPLETED, LOSE_PART_OF_DATA and COPY_ERROR are return codes of the proc methods read
     * by pasteDropData, not Message codes.
     */
    private final static int PASTE_COMPLETED = 0;

    /**
     * Makes pasteDropData leave its loop, so the remaining files are not pasted.
     */
    private final static int LOSE_PART_OF_DATA = 1;

    /**
     * Sent to pasteHandler once the URI loop or a cast-mode file paste has finished.
     */
    private final static int SCAN_COMPLETED = 2;

    /**
     * 128 << 10 is 131072 bytes, the size of each read.
     */
    private final static long BUFFER_SIZE = 128 << 10;

    /**
     * Shared by copyFileStream and copyFileStreamForPcCast; reportProgress compares its length
     * with the file length to choose how often to report.
     */
    public byte[] buffer = new byte[(int) BUFFER_SIZE];

    /**
     * When true and srcFileList is null, run() pastes nothing.
     */
    public boolean mediaFile = false;

    public boolean pcCastMode = false;

    /**
     * Static, so one cancel reaches every instance; workBeforePaste (cast path) and run() (URI
     * path) reset it to false at start, which drops any earlier cancel.
     */
    public static volatile boolean pasteCancelled;

    /**
     * Set only by the URI constructor; cancel() dismisses it and clears it only while the dialog
     * is showing.
     */
    public CopyProgressDialog copyTask;

    /**
     * Copy progress message
     */
    private static final int PROGRESS = 4;

    /**
     * Nulled by finishPaste and by the end of pasteFileProviderUriFile; nothing that reads it may
     * run after that.
     */
    public Context context;

    public File destDir;

    /**
     * Read only by the URI path; null when the file-list constructor was used.
     */
    public List<Uri> uriList;

    public ArrayList<FileCache> srcFileList;

    /**
     * obj is the boxed total byte count.
     */
    private final static int UPDATE_TOTAL_SIZE = 1;

    /**
     * obj is the file count: an Integer on the file path, a Long on the URI path because
     * workBeforeMediaPaste holds the count in a long.
     */
    private final static int PASTE_START = 3;

    /**
     * obj is the formatted message built by ensureFileNameLength.
     */
    private static final int FILE_NAME_NOT_ALLOWED = 9;

    /**
     * Skips the current file in pasteDropData without counting it or deleting its source.
     */
    private static final int COPY_ERROR = 2;

    /**
     * Sent to handler when the paste is done outside the cast modes.
     */
    private static final int PASTE_DONE = 1;

    /**
     * arg1 carries the number of files pasted.
     */
    private static final int PASTE_DONE_WITH_COUNT = 2;

    /**
     * Cleared by cancel() and set again by resumeRunning(); the copy loops and the URI loop check
     * it between chunks or items.
     */
    public volatile boolean runnable = true;

    /**
     * Shown after the app title in progress texts when the destination is the share folder.
     */
    public String folderName = "HONOR Share";

    /**
     * Checked for the end and cancel commands to decide whether a completion message is sent.
     */
    public String castCommand;

    public Handler handler;

    /**
     * Read only by pasteFromInputStreamUri, which deletes the source URI after a complete write;
     * the file path deletes sources through procDelSrcAndSystemFile whatever its value.
     */
    public boolean deleteSource = false;

    public boolean castMode = false;
    public boolean windowsCast = false;

    /**
     * Counts URI files whose write threw in createTemporalFile; pasteFileProviderUriFile compares
     * it with the URI count.
     */
    public int deletedCount = 0;

    /**
     * Sum of the source sizes, sent as UPDATE_TOTAL_SIZE and compared with free space.
     */
    public long totalSize = 0;
    /**
     * Bytes written so far across all files of the run, not per file.
     */
    public long copiedBytes = 0;

    /**
     * Gates the final PASTE_DONE of the URI path; createTemporalFile sets it true for each file
     * and false when the first file is cancelled, and the URI loop sets it false when every file
     * failed.
     */
    public boolean sendResult = true;

    /**
     * Written by createTemporalFile and read right after by pasteFromInputStreamUri to decide
     * whether to delete the source.
     */
    private boolean copyCompleted = false;

    /**
     * Acquired without a timeout in workBeforePaste or workBeforeMediaPaste and released by
     * whichever cleanup ends the run.
     */
    public PowerManager.WakeLock wakeLock;

    public FileOperationHandler pasteHandler;

    private static final int PASTE_CANCEL = 6;

    private final static int OPERATION_CANCEL = 5;

    private final static int NO_SPACE = 2;

    /**
     * Sent after the URI loop when at least one file write failed.
     */
    private final static int SYSTEM_BACKUP_FILE = 10;

    /**
     * obj is the name of a file whose copy failed.
     */
    private static final int COPY_FILE = 8;

    /**
     * Used by procDelSrcAndSystemFile to delete MediaStore rows by path.
     */
    public Uri mediaFilesUri = MediaStore.Files.getContentUri("external");

    /**
     * Taken from the application context when the object is built, so it does not depend on the
     * context argument.
     */
    public ContentResolver contentResolver = AppManager.getInstance().getContext().getContentResolver();

    /**
     * Builds a file-list paste; uriList and copyTask stay null, so run() takes pasteDropData.
     */
    public DragDropDataPasteThread(Context context, File destDir,
                                   ArrayList<FileCache> srcFileList, String castCommand,
                                   Handler handler, boolean castMode,boolean windowsCast,
                                   FileOperationHandler pasteHandler, boolean pcCastMode, boolean deleteSource) {
        this.srcFileList = srcFileList;
        this.destDir = destDir;
        this.context = context;
        this.castCommand = castCommand;
        this.handler = handler;
        this.castMode = castMode;
        this.windowsCast = windowsCast;
        this.pcCastMode = pcCastMode;
        this.pasteHandler = pasteHandler;
        this.deleteSource = deleteSource;
    }

    /**
     * Builds a URI paste; srcFileList stays null and castMode and pcCastMode stay false unless set
     * from outside.
     */
    public DragDropDataPasteThread(Context context, File destDir, List<Uri> uriList, Handler handler,
                                   boolean mediaFile, CopyProgressDialog copytask, FileOperationHandler pasteHandler,
                                   boolean deleteSource, boolean windowsCast, String castCommand) {
        this.uriList = uriList;
        this.destDir = destDir;
        this.context = context;
        this.handler = handler;
        this.mediaFile = mediaFile;
        this.copyTask = copytask;
        this.pasteHandler = pasteHandler;
        this.deleteSource = deleteSource;
        this.windowsCast = windowsCast;
        this.castCommand = castCommand;
    }

    /**
     * Affects every instance, including a paste already running on another thread.
     */
    public static void setPasteCancelled(boolean isCancelled) {
        pasteCancelled = isCancelled;
    }

    public static boolean isPasteCancelled() {
        return pasteCancelled;
    }

    /**
     * Restores runnable only; it does not bring back context or the wake lock after cleanup.
     */
    public void resumeRunning() {
        this.runnable = true;
    }

    /**
     * The first branch is the negation of the cast condition used elsewhere: outside cast modes
     * only PASTE_DONE goes to handler; in cast modes pasteHandler gets SCAN_COMPLETED and handler
     * gets PASTE_DONE_WITH_COUNT.
     */
    public final void notifyPasteResult(int successPasteNum) {
        Message msg = Message.obtain();
        if (!pcCastMode && (!castMode || windowsCast)) {
            msg.what = PASTE_DONE;
            if (handler != null) {
                FileLog.info(TAG, "mHandler.sendMessage");
                handler.sendMessage(msg);
            }
        } else {
            if (pasteHandler != null) {
                FileLog.info(TAG, "isPcCastMode mPasteHandler.sendMessage");
                pasteHandler.obtainMessage(SCAN_COMPLETED).sendToTarget();
            }
            // With no file pasted, handler gets no completion message in cast modes.
            if (successPasteNum == 0) {
                return;
            }
            FileLog.info(TAG, "isPcCastMode sendMessage4Paste.sendMessage successPasteNum: "
                    + successPasteNum);
            msg.what = PASTE_DONE_WITH_COUNT;
            msg.arg1 = successPasteNum;
            if (handler != null) {
                FileLog.info(TAG, "mHandler.sendMessage");
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Only the cast modes report here; arg1 is the count of files pasted so far, passed in as
     * realSrcFileNum.
     */
    public final void notifyProgress(int realSrcFileNum, String destDirPath, int uriCount) {
        if (pcCastMode || castMode && !windowsCast) {
            if (pasteHandler != null) {
                // the progress text
                String progressText = context.getResources().getQuantityString(StringIds.path_select_title,
                        uriCount, uriCount);
                // The share folder is shown as app title plus folderName instead of its raw path.
                if (destDirPath != null && destDirPath.equals(ConfigConstants.getShareFolderPath())) {
                    progressText =
                            progressText + ": " + context.getResources().getString(UIUtil.getMyTitleRes()) + "/"
                                    + folderName;
                } else {
                    progressText = progressText + ": " + destDirPath;
                }
                Message msg = Message.obtain();
                msg.what = PROGRESS;
                msg.obj = progressText;
                msg.arg1 = realSrcFileNum;
                pasteHandler.sendMessage(msg);
            }
        }
    }

    /**
     * && binds tighter than ||, so the test is: castCommand is non-null and holds the end or
     * cancel command, or the cast path is active; with a null castCommand no scan or result is
     * sent, only cleanup.
     */
    public final void finishPaste(int successPasteNum) {
        if (castCommand != null
                && (castCommand.contains("windowscast end") || castCommand.contains("windowscast cancel") ||
                pcCastMode || castMode && !windowsCast)) {
            MediaScanHelper.scanSingleFile(context, destDir.getPath());
            notifyPasteResult(successPasteNum);
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        // Must be the last step of a run, because context and contentResolver are unusable after
        // this.
        context = null;
        wakeLock = null;
        mediaFilesUri = null;
        contentResolver = null;
    }

    /**
     * The size sum reads this.srcFileList while the PASTE_START count comes from the parameter;
     * pasteDropData passes the same list to both.
     */
    public final void workBeforePaste(ArrayList<FileCache> srcFileList) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on during the paste; outside cast modes this
        // lock is the only work done here.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "DragDropDataPasteThread");
        wakeLock.acquire();
        if (pcCastMode || castMode && !windowsCast) {
            setPasteCancelled(false);
            totalSize = getPasteSize(this.srcFileList);
            FileLog.info(TAG, "pasteDropData workBeforePaste totalsize: " + totalSize
                    + " isPasteCancel: " + isPasteCancelled());
            // Skipped only if another thread set the cancel flag while the sizes were being
            // summed.
            if (!isPasteCancelled()) {
                pasteHandler.obtainMessage(UPDATE_TOTAL_SIZE, totalSize).sendToTarget();
                pasteHandler.obtainMessage(PASTE_START, srcFileList.size()).sendToTarget();
            }
            String destDirPath = destDir.getPath();
            // Sends the two messages but returns nothing, so pasteDropData goes on to its copy
            // loop afterwards.
            if (totalSize > CommonFileHelper.getAvailableSpace(destDirPath)) {
                pasteHandler.sendEmptyMessage(PASTE_CANCEL);
                pasteHandler.sendEmptyMessage(NO_SPACE);
            }
        }
    }

    /**
     * Returns false when the URI sizes exceed free space; run() then releases the wake lock and
     * ends without copying. run() calls it only outside windowsCast.
     */
    public final boolean workBeforeMediaPaste(List<Uri> uriList) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "DragDropDataPasteThread");
        wakeLock.acquire();
        long uriCount = uriList.size();
        totalSize = getTotalSize();
        if (!isPasteCancelled()) {
            pasteHandler.obtainMessage(UPDATE_TOTAL_SIZE, totalSize).sendToTarget();
            pasteHandler.obtainMessage(PASTE_START, uriCount).sendToTarget();
        }
        String destDirPath = destDir.getPath();
        if (totalSize > CommonFileHelper.getAvailableSpace(destDirPath)) {
            pasteHandler.sendEmptyMessage(PASTE_CANCEL);
            pasteHandler.sendEmptyMessage(NO_SPACE);
            return false;
        }
        return true;
    }

    /**
     * Returns false only for a null cursor or a rejected name; a failed copy still returns true
     * and is reported as COPY_FILE. pasteFileProviderUriFile ignores the result.
     */
    public final boolean pasteFromProviderUri(int uriCount, Uri srcUri, int realSrcFileNum, String destDirPath) {
        String fileName = null;
        try {
            // Find Display Name
            Cursor cursor = contentResolver.query(srcUri, null, null, null, null);
            if (cursor == null) {
                FileLog.error(TAG, "query return null");
                return false;
            }
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            long fileSize;
            try {
                // moveToFirst's result is not checked; if the cursor is empty the getters throw,
                // fileName stays null and the catch sends no COPY_FILE message.
                cursor.moveToFirst();
                fileName = cursor.getString(nameIndex);
                fileSize = cursor.getLong(sizeIndex);
            } finally {
                cursor.close();
            }

            // Names or paths containing "../" are refused before any file is created.
            if (TextUtils.isEmpty(fileName) || fileName.contains("../") || destDirPath == null
                    || destDirPath.contains("../")) {
                FileLog.warn(TAG, "invalid name: " + fileName);
                return false;
            }
            // fileSize from the SIZE column becomes the denominator of the progress percentage.
            pasteFromInputStreamUri(context, srcUri, fileName, destDirPath, fileSize, realSrcFileNum, uriCount);
        } catch (Exception fe) {
            FileLog.error(TAG, "writeFileFromFileProviderUri Exception");
            if (pasteHandler != null) {
                if (fileName != null) {
                    Message message = pasteHandler.obtainMessage(COPY_FILE, fileName);
                    pasteHandler.sendMessage(message);
                }
            }
        }
        return true;
    }

    public final boolean copyFileStream(File sourceFile, File destFile)
            throws SingleFileCopyException {
        // The copy goes to a ".tmp" sibling so destFile only appears once complete.
        File tempFile = FileUtils2.getFile(destFile + ".tmp");
        boolean copyComplete = false;
        FileInputStream in = null;
        FileOutputStream out = null;
        int len;
        try {
            in = FileUtils2.openInputStream(sourceFile);
            out = FileUtils2.openOutputStream(tempFile);

            while ((len = in.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
            // The loop only ends at end of stream, so this extra read returns -1 and sets
            // copyComplete to true. It stays false only when an exception skips it.
            copyComplete = (len = in.read(buffer)) == -1;
        } catch (Exception e) {
            FileLog.info(TAG, "copyFileStream Exception");
            // Exceptions and errors both become SingleFileCopyException naming the source, after
            // the finally block has cleaned up.
            throw new SingleFileCopyException(sourceFile.getName(), "", e.getCause());
        } catch (Error e) {
            FileLog.info(TAG, "Error:" + e);
            throw new SingleFileCopyException(sourceFile.getName(), "", e.getCause());
        } finally {
            FileLog.info(TAG, "After throw exception procFinally4 thread/IO/File");
            closeStreams(in, out);
            // Runs after the streams are closed, so the rename sees the fully written temp file.
            // On any exception copyComplete is still false, and destFile is not touched.
            commitTempFile(copyComplete, destFile, tempFile);
        }
        // A leftover temp file means commitTempFile did not rename it, so a failed rename also
        // gives false.
        return copyComplete && !tempFile.exists();
    }

    /**
     * Copies a file through a temporary file and reports the copy progress.
     */
    public final boolean copyFileStreamForPcCast(File sourceFile, File destFile,
                                            String fileName, String dstPath, long fileSize, int realSrcFileNum, int uriCount)
            throws SingleFileCopyException {
        // Built once per file and sent with every progress message for it.
        String progressText = context.getResources().getQuantityString(StringIds.path_select_title,
                uriCount, uriCount);
        if (dstPath != null && dstPath.equals(ConfigConstants.getShareFolderPath())) {
            progressText = progressText + ": "
                    + context.getResources().getString(UIUtil.getMyTitleRes()) + "/" + folderName;
        } else {
            progressText = progressText + ": " + dstPath;
        }
        int len;
        boolean copyComplete = false;
        File tempFile = FileUtils2.getFile(destFile + ".tmp");
        FileInputStream in = null;
        FileOutputStream out = null;
        int reportedPercent = 0;
        try {
            in = FileUtils2.openInputStream(sourceFile);
            out = FileUtils2.openOutputStream(tempFile);
            String filePath = dstPath + "/" + fileName;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                // copiedBytes keeps counting across files, so progress covers the whole paste.
                copiedBytes += len;
                reportedPercent = reportProgress(filePath, fileSize, reportedPercent, realSrcFileNum, progressText);

                // After a cancel mid-file the next read returns data, not -1, so copyComplete
                // stays false and commitTempFile deletes the temp file; a cancel after the last
                // chunk still commits.
                if (!this.isRunnable()) {
                    break;
                }
            }
            copyComplete = (len = in.read(buffer)) == -1;
        } catch (Exception e) {
            FileLog.error(TAG, "copyFileStreamForPcCast Exception: ");
            throw new SingleFileCopyException(sourceFile.getName(), "", e.getCause());
        } catch (Error e) {
            FileLog.info(TAG, "copyFileStreamForPcCast Error");
            throw new SingleFileCopyException(sourceFile.getName(), "", e.getCause());
        } finally {
            FileLog.info(TAG, "copyFileStreamForPcCast After throw exception procFinally4 thread/IO/File");
            closeStreams(in, out);
            commitTempFile(copyComplete, destFile, tempFile);
        }
        return copyComplete && !tempFile.exists();
    }

    /**
     * Outside cast modes renameTo moves the file; when it fails, for example across file systems,
     * or in cast modes, a stream copy runs instead. Copy exceptions become a false result.
     */
    public final boolean copySingleFile(File srcFile, File dstFile) throws SingleFileCopyException {
        boolean copyResult = false;
        if (pcCastMode || castMode && !windowsCast) {

        } else {
            copyResult = srcFile.renameTo(dstFile);
        }
        if (!copyResult) {
            try {
                copyResult = copyFileStream(srcFile, dstFile);
            } catch (SingleFileCopyException e) {
                FileLog.error(TAG, " copySingleFile SingleFileCopyException");
            }
        }
        return copyResult;
    }

    /**
     * Moves or copies a single file; in cast mode the copy reports its progress.
     */
    public final boolean copySingleFileNew(File srcFile, File dstFile,
                                      String fileName, String dstPath, long fileSize, int realSrcFileNum, int uriCount)
            throws SingleFileCopyException {
        boolean copyResult = false;
        // Rename is skipped in cast modes and when a file is pasted into its own folder: pasting
        // "/x/a.txt" into "/x" targets "/x/a(1).txt", and renaming would leave no "a.txt" behind,
        // so it is copied.
        if (pcCastMode || castMode && !windowsCast || srcFile.isFile() && destDir.equals(FileUtils2.getParentFile(srcFile))) {

        } else {
            copyResult = srcFile.renameTo(dstFile);
        }
        if (!copyResult) {
            try {
                // Non-cast mode gets here after the rename failed or when pasting a file into its
                // own folder. Cast modes copy with progress messages.
                copyResult = !pcCastMode && !(castMode && !windowsCast) ?
                        copyFileStream(srcFile, dstFile)
                        : copyFileStreamForPcCast(srcFile, dstFile, fileName, dstPath, fileSize, realSrcFileNum, uriCount);
            } catch (SingleFileCopyException e) {
                FileLog.error(TAG, " copySingleFilenNew SingleFileCopyException");
            }
        }
        return copyResult;
    }

    /**
     * Files up to 100 chunks are reported after every chunk and return reportedPercent unchanged;
     * a zero length returns 0 and sends nothing.
     */
    public final int reportProgress(String tempPath, long fileLength, int reportedPercent, int realSrcFileNum, String progressText) {
        if (fileLength == 0) {
            return 0;
        }
        if (pasteHandler == null) {
            return reportedPercent;
        }

        // buffer.length is 131072, so files up to 13,107,200 bytes are reported after every chunk.
        // Larger files send a message only when the whole percentage passes reportedPercent, which rises
        // by at most one per chunk. For a 104,857,600-byte file, eight chunks give 100 * 1,048,576
        // / 104,857,600 = 1 > 0, so the first message goes out then.
        if (buffer.length * 100L >= fileLength) {
            //100 * BUFFER_SIZE >= fileLength
            pasteHandler.obtainMessage(PROGRESS, new TimedEntry(progressText,
                    copiedBytes, realSrcFileNum)).sendToTarget();
        } else {
            //fileLength > 100 * BUFFER_SIZE
            if (100 * copiedBytes / fileLength > reportedPercent) {
                pasteHandler.obtainMessage(PROGRESS, new TimedEntry(progressText,
                        copiedBytes, realSrcFileNum)).sendToTarget();
                reportedPercent++;
            }
        }
        return reportedPercent;
    }

    /**
     * Writes straight into the final destination file under a unique name, without a ".tmp" step,
     * and deletes it on cancel or failure.
     */
    public final void createTemporalFile(Context context, InputStream inputStream, String fileName, String dstPath, long fileLength, int realSrcFileNum, String progressText)
            throws IOException {
        // Both flags are reset per file so results of an earlier file do not carry over.
        sendResult = true;
        copyCompleted = false;
        // A null stream leaves copyCompleted false, so the source is not deleted.
        if (inputStream == null)
            return;

        // A local buffer of the same size as the field keeps reportProgress's threshold correct.
        byte[] buffer = new byte[(int) BUFFER_SIZE];
        int reportedPercent = 0;
        int len;
        OutputStream outputStream = null;
        File outputFile = new File(dstPath, fileName);
        if (!ensureFileNameLength(outputFile)) {
            FileLog.error(TAG, "getPathFromMediaProvider ensureFileNameLength(destFile) == false");
            return;
        }
        // Picks a free name before opening, so an existing file is never overwritten.
        outputFile = getRenamedDestFile(fileName, outputFile);
        try {
            outputStream = new FileOutputStream(outputFile);
            String filePath = dstPath + "/" + fileName;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                copiedBytes += len;
                reportedPercent = reportProgress(filePath, fileLength, reportedPercent, realSrcFileNum, progressText);

                if (!this.isRunnable()) {
                    break;
                }
            }
            outputStream.flush();
            // The partial output is deleted when the paste was cancelled, by the static cancel
            // flag or by cancel() through runnable.
            if (isPasteCancelled() || !isRunnable()) {
                CommonFileHelper.deleteRecursively(outputFile);
            }
            copyCompleted = !isPasteCancelled() && isRunnable();
            // A cancel during the first file suppresses PASTE_DONE for the whole URI paste.
            if (isPasteCancelled() && realSrcFileNum == 0) {
                sendResult = false;
            }
        } catch (Exception e) {
            FileLog.error(TAG, "createTemporalFileFrom Exception");
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // Counts files whose write failed. If it reaches the URI count,
            // pasteFileProviderUriFile treats the whole paste as failed.
            deletedCount++;
            throw new IOException(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    FileLog.error(TAG, "outputStream.close() Exception");
                }
            }
        }
    }

    /**
     * Counts UTF-8 bytes, not characters, against a 250-byte limit: 100 characters of three bytes
     * each make 300 bytes and are rejected. UTF-8 is always available, so the length is computed.
     */
    public final boolean ensureFileNameLength(File srcFile) {
        int pathlength = 0;
        try {
            pathlength = srcFile.getName().getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            FileLog.error(TAG, "ensureFileNameLength srcFile getName getBytes exception.");
        }
        if (pathlength > 250) {
            if (pasteHandler != null && context != null) {
                String message = null;
                if (srcFile.exists() && srcFile.isDirectory()) {
                    message = context.getString(StringIds2.copy_folder_name_too_long);
                } else {
                    message = context.getString(StringIds2.copy_file_name_too_long);
                }
                // A name over 250 UTF-8 bytes has at least 84 chars, since one char takes at most
                // three bytes, so substring(0, 10) stays in range.
                message = MessageFormat.format(message, srcFile.getName().substring(0, 10) + "…");
                Message msg = pasteHandler.obtainMessage(FILE_NAME_NOT_ALLOWED, message);
                pasteHandler.sendMessage(msg);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns "" for any exception other than DestFileException.
     */
    public final String getErrorFilePath(Exception ex) {
        String errorFilePath = "";
        if (ex instanceof DestFileException) {
            DestFileException destFileException = (DestFileException) ex;
            errorFilePath = destFileException.getErrorFilePath();
        }
        return errorFilePath;
    }

    /**
     * Both branches give destDirPath, a separator and the full name; a name starting with a dot
     * has it removed and added back, so ".hidden" ends as "<dest>/.hidden".
     */
    public final String joinPath(String destDirPath, File srcFile) {
        String dstRealPath;
        if (srcFile.getName().startsWith(".")) {
            String newFileName = srcFile.getName().substring(1, srcFile.getName().length());
            dstRealPath =
                    new StringBuilder(destDirPath).append(File.separator).append(".")
                            .append(newFileName).toString();
        } else {
            dstRealPath =
                    new StringBuilder(destDirPath).append(File.separator).append(srcFile.getName())
                            .toString();
        }
        return dstRealPath;
    }

    /**
     * The context argument opens the stream, while this.context supplies the strings and deletes
     * the source.
     */
    public final void pasteFromInputStreamUri(Context context, Uri uri, String displayName, String destPath, long fileSize, int realSrcFileNum, int uriCount) {
        InputStream inputStream = null;
        String progressText = this.context.getResources().getQuantityString(StringIds.path_select_title,
                uriCount, uriCount);
        if (destPath != null && destPath.equals(ConfigConstants.getShareFolderPath())) {
            progressText =
                    progressText + ": " + this.context.getResources().getString(UIUtil.getMyTitleRes()) + "/"
                            + folderName;
        } else {
            progressText = progressText + ": " + destPath;
        }
        try {
            // A URI without an authority is skipped with no message.
            if (uri.getAuthority() == null) {
                return;
            }
            inputStream = context.getContentResolver().openInputStream(uri);
            createTemporalFile(context, inputStream, displayName, destPath, fileSize, realSrcFileNum, progressText);
            if (!windowsCast) {
                if (pasteHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = PROGRESS;
                    msg.obj = progressText;
                    // arg1 is the count of URIs handled: after the third URI (index 2) it is 3.
                    msg.arg1 = realSrcFileNum + 1;
                    pasteHandler.sendMessage(msg);
                }
            }
            // Runs only when createTemporalFile wrote the whole file; a write error is thrown.
            if (deleteSource && copyCompleted) {
                this.context.getContentResolver().delete(uri, null, null);
            }

        } catch (Exception fe) {
            FileLog.error(TAG, "getPathFromInputStreamUri Exception");
            if (pasteHandler != null) {
                Message message = pasteHandler.obtainMessage(COPY_FILE, displayName);
                pasteHandler.sendMessage(message);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    FileLog.error(TAG, "getPathFromInputStreamUri Exception111");
                }
            }
        }
    }

    /**
     * Each candidate is built from displayName, not the previous candidate, so the names go
     * "a(1).txt", "a(2).txt" and never "a(1)(2).txt". The suffix goes before the last dot; a dot
     * at index 0 does not count as an extension, so ".bashrc" becomes ".bashrc(1)", and "a.tar.gz"
     * becomes "a.tar(1).gz".
     */
    @NonNull
    public final File getRenamedDestFile(String displayName, File destFile) {
        int uniqueNumber = 1;
        String dstPath = destFile.getParent();
        while (destFile.exists()) {
            StringBuilder sb = new StringBuilder();
            int index = displayName.lastIndexOf(".");
            if (index > 0) {
                String extensionName = displayName.substring(index, displayName.length());
                sb.append(displayName.substring(0, index));
                sb.append(UNDERLINE);
                sb.append(uniqueNumber);
                sb.append(")");
                sb.append(extensionName);
            } else {
                sb.append(displayName);
                sb.append(UNDERLINE);
                sb.append(uniqueNumber);
                sb.append(")");
            }
            destFile = FileUtils2.getFile(new StringBuilder(dstPath).append(File.separator)
                    .append(sb.toString()).toString());
            uniqueNumber++;
        }
        return destFile;
    }

    /**
     * Sums the SIZE column of each URI; it stops at the first null cursor or on cancel, and a
     * missing column makes getLong throw, which the catch ends, so the result can be a partial
     * sum.
     */
    public final long getTotalSize() {
        totalSize = 0;
        int uriCount = uriList.size();
        Cursor cursor;
        long size;
        try {
            for (int cno = 0; cno < uriCount && runnable; cno++) {
                Uri srcUri = uriList.get(cno);
                cursor = contentResolver.query(srcUri, null, null, null, null);
                if (cursor == null) {
                    FileLog.error(TAG, "query return null");
                    break;
                }
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                try {
                    cursor.moveToFirst();
                    //one new file size added
                    size = cursor.getLong(sizeIndex);
                    totalSize += size;
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getTotalSize Exception");
        }
        return totalSize;
    }


    /**
     * @return the total size of current paste data
     */
    public final long getPasteSize(ArrayList<FileCache> srcFileList) {
        FileLog.info(TAG, "getPasteSize Start");
        long size = 0;
        // Iterating a CopyOnWriteArrayList copy keeps the loop working on a snapshot even if the
        // caller's list changes.
        CopyOnWriteArrayList<FileCache> srcFiles = new CopyOnWriteArrayList<FileCache>(srcFileList);
        for (FileCache fileCache : srcFiles) {
            if (!isRunnable()) {
                FileLog.info(TAG, "getPasteSize End");
                return size;
            }
            size += fileCache.getFileSize();
        }
        FileLog.info(TAG, "getPasteSize End");
        return size;
    }

    /**
     * pasteFileProviderUriFile also calls this at its end, so runnable stays false after a URI
     * paste.
     */
    public void cancel() {
        runnable = false;
        if (copyTask != null) {
            if (copyTask.isDialogShowing()) {
                copyTask.dismissDialog();
                copyTask = null;
            }
        }
    }

    public boolean isRunnable() {
        return runnable;
    }

    /**
     * Returns false for an empty list before any wake lock is taken; a false return after that
     * point comes only from an exception, once finishPaste has run.
     */
    public final boolean pasteDropData(ArrayList<FileCache> srcFileList) {
        if (srcFileList.size() < 1) {
            FileLog.error(TAG, "pasteDropData srcFileList.size() < 1");
            return false;
        }
        FileLog.info(TAG, "pasteDropData workBeforePaste in");
        workBeforePaste(srcFileList);
        FileLog.info(TAG, "pasteDropData workBeforePaste out");

        File srcFile;
        File destFile = null;
        int ret;
        int successPasteNum = 0;
        boolean isMove = false;
        try {
            String destDirPath = PathUtils.getFilePath(destDir);

            int uriCount = srcFileList.size();
            // Posts the starting progress with a count of 0 in cast modes.
            if (pcCastMode || (castMode && !windowsCast)) {
                notifyPasteStart(destDirPath, uriCount);
            }
            FileLog.info(TAG, "pasteDropData len: " + uriCount);
            ArrayList<String> newList = new ArrayList<String>();
            for (int realSrcFileNum = 0; realSrcFileNum < uriCount; realSrcFileNum++) {
                if (pcCastMode || castMode && !windowsCast) {
                    // Only the cast modes check the shared cancel flag between files here.
                    if (isPasteCancelled()) {
                        FileLog.error(TAG, "pasteDropData isPcCastMode && isPasteCancel() ");
                        pasteHandler.obtainMessage(OPERATION_CANCEL).sendToTarget();
                        break;
                    }
                }
                srcFile = srcFileList.get(realSrcFileNum).getFile();
                if (srcFile == null) {
                    FileLog.error(TAG, "pasteDropData srcFile == null");
                    continue;
                }
                // paths to notify the media provider about after paste
                newList.add(srcFile.getPath());
                String dstRealPath = joinPath(destDirPath, srcFile);
                // A path containing "../" is skipped before any file is touched.
                if (TextUtils.isEmpty(dstRealPath) || dstRealPath.contains("../")) {
                    FileLog.warn(TAG, "invalid path");
                    continue;
                }
                destFile = FileUtils2.getFile(dstRealPath);
                // File name length cannot be larger than 250 bytes, check dest file name length
                if (!ensureFileNameLength(destFile)) {
                    FileLog.error(TAG, "ensureFileNameLength(destFile) == false");
                    continue;
                }
                // If the dest file exists, add a number to the dest file name "aa(number).bb"
                destFile = getRenamedDestFile(srcFile.getName(), destFile);
                // Checked again because the suffix adds bytes: a 248-byte name gains "(1)" and
                // reaches 251, so it is skipped.
                if (!ensureFileNameLength(destFile)) {
                    FileLog.error(TAG , "getRenamedDestFile ensureFileNameLength(destFile) == false");
                    continue;
                }

                // Temporary file
                File dstTmpFile = FileUtils2.getFile(new StringBuilder(PathUtils.getFilePath(destFile)).append(".tmp").toString());
                // whether the file is pasted into its own folder
                File srcFileFolder = FileUtils2.getParentFile(srcFile);
                // True when the source already sits in destDir; procDelSrcAndSystemFile then keeps
                // the original.
                isMove = destDir.equals(srcFileFolder);
                // getRenamedDestFile returns only a name that did not exist, so the else branch is
                // taken when the ".tmp" sibling exists.
                if (!destFile.exists() && !dstTmpFile.exists()) {
                    // Dest file not exist, paste directly
                    ret = procDestFileNotExist(srcFile, destFile, srcFile.getName(),
                            destDirPath, srcFile.length(), realSrcFileNum, uriCount);
                } else {
                    //The target location has the destination file, do not overlay
                    ret = procCopyIntoDir(realSrcFileNum, srcFile, destFile);
                }
                //check the return state
                if (ret == LOSE_PART_OF_DATA) {
                    break;
                } else if (ret == COPY_ERROR) {
                    continue;
                }
                // Only successful files are counted; the count feeds the progress messages and
                // finishPaste.
                successPasteNum++;
                notifyProgress(successPasteNum, destDirPath, uriCount);
                //Delete the source file
                procDelSrcAndSystemFile(srcFile, isMove);
            }
            //send broadcast, notify media provider
            HiDiskCommonUtil.notifyMediaScan(newList, null, null);
        } catch (Exception e) {
            // The catch covers the whole loop; finishPaste still runs in finally before false is
            // returned.
            FileLog.error(TAG, "pasteDropData paste other error");
            return false;
        } finally {
            finishPaste(successPasteNum);
        }
        return true;
    }

    /**
     * paste file of the FileProvider uri
     */
    public final void pasteFileProviderUriFile() {
        int uriCount = uriList.size();
        String destDirPath = this.destDir.getPath();
        copiedBytes = 0;
        // windowsCast runs without pasteHandler; every other mode needs it for progress and cancel
        // messages.
        if (!windowsCast && pasteHandler == null) {
            FileLog.info(TAG, "pasteFileProviderUriFile mPasteHandler == null");
            return;
        }
        if (!windowsCast) {
            String progressText =
                    context.getResources().getQuantityString(StringIds.path_select_title, uriCount, uriCount);
            if (destDirPath != null && destDirPath.equals(ConfigConstants.getShareFolderPath())) {
                progressText =
                        progressText + ": " + context.getResources().getString(UIUtil.getMyTitleRes()) + "/"
                                + folderName;
            } else {
                progressText = progressText + ": " + destDirPath;
            }
            Message msg = Message.obtain();
            msg.what = PROGRESS;
            msg.obj = progressText;
            msg.arg1 = 0;
            pasteHandler.sendMessage(msg);
        }
        int realSrcFileNum;
        // Ends early when cancel() cleared runnable, or, outside windowsCast, when the shared
        // cancel flag is set.
        for (realSrcFileNum = 0; realSrcFileNum < uriCount && runnable; realSrcFileNum++) {
            if (!windowsCast && isPasteCancelled()) {
                pasteHandler.obtainMessage(OPERATION_CANCEL).sendToTarget();
                break;
            }
            Uri srcUri = uriList.get(realSrcFileNum);
            pasteFromProviderUri(uriCount, srcUri, realSrcFileNum, destDirPath);
        }
        if (!windowsCast) {
            if (deletedCount != 0 && pasteHandler != null) {
                // The URI constructor leaves pcCastMode false, so this test passes unless
                // pcCastMode was set from outside.
                if (!pcCastMode || castCommand.contains("windowscast end")) {
                    Message message = pasteHandler.obtainMessage(SYSTEM_BACKUP_FILE);
                    pasteHandler.sendMessage(message);
                }
            }
        }
        // deletedCount counts only write failures, so a URI rejected for its name or cursor does
        // not count toward this.
        if (deletedCount == uriCount) {
            sendResult = false;
        }
        if (!windowsCast) {
            Message msg = pasteHandler.obtainMessage(SCAN_COMPLETED);
            msg.sendToTarget();
        }
        // Scans the parent of destDir, not destDir itself.
        MediaScanHelper.scanSingleFile(AppContextHolder.getAppContext(), this.destDir.getParent());
        if (sendResult) {
            Message msg = Message.obtain();
            msg.what = PASTE_DONE;
            if (handler != null) {
                FileLog.info(TAG, "mHandler.sendMessage");
                // With windowsCast, PASTE_DONE goes out only when castCommand holds the end or
                // cancel command.
                if (windowsCast) {
                    if (castCommand != null && (castCommand.contains("windowscast end") || castCommand.contains("windowscast cancel"))) {
                        handler.sendMessage(msg);
                    }
                } else {
                    handler.sendMessage(msg);
                }
            }
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        // Same cleanup as finishPaste; after it and cancel() the instance cannot run again.
        context = null;
        wakeLock = null;
        mediaFilesUri = null;
        contentResolver = null;
        cancel();

    }

    @Override
    public void run() {
        // Every exit path below decrements the counter exactly once, including the mediaFile case
        // that pastes nothing.
        HiDiskCommonUtil.counter.incrementAndGet();
        FileLog.info(TAG, "copy file begin");
        if (srcFileList != null && isRunnable()) {
            FileLog.info(TAG, "srcFileList != null && isRunnable() in");
            if (!pasteDropData(srcFileList)) {
                FileLog.info(TAG, "pasteDropData error");
                HiDiskCommonUtil.counter.decrementAndGet();
                return;
            }
        } else if (!mediaFile && isRunnable()) {
            FileLog.info(TAG, "!isMediaFile && isRunnable() in");
            setPasteCancelled(false);
            // windowsCast skips the space check and the wake lock, so the cleanup in
            // pasteFileProviderUriFile finds wakeLock null.
            if (!windowsCast && !workBeforeMediaPaste(uriList)) {
                if (wakeLock != null) {
                    wakeLock.release();
                }
                context = null;
                wakeLock = null;
                mediaFilesUri = null;
                contentResolver = null;
                HiDiskCommonUtil.counter.decrementAndGet();
                return;
            }
            pasteFileProviderUriFile();
            FileLog.info(TAG, "!isMediaFile && isRunnable() out");
        }
        HiDiskCommonUtil.counter.decrementAndGet();
        FileLog.info(TAG, "copy file begin out");
    }

    /**
     * Copies a single file to the given destination.
     *
     * @param realsrcFileNum source filenum
     * @param srcFile        source file
     * @param dstFile        dest file
     * @return success or fail
     */
    public final int procCopySingleFile(int realsrcFileNum, File srcFile, File dstFile) {
        // copySingleFile turns SingleFileCopyException into false, which gives COPY_ERROR; only
        // other exceptions reach procPasteError.
        boolean procCopySingleFile;
        try {
            procCopySingleFile = copySingleFile(srcFile, dstFile);
        } catch (Exception e) {
            FileLog.error(TAG, "procCopySingleFile exception");
            return procPasteError(realsrcFileNum, e);
        }
        if (!procCopySingleFile) {
            return COPY_ERROR;
        }
        return PASTE_COMPLETED;
    }

    /**
     * Deletes the source file after pasting; if that fails for a system path,
     * its entry in the media provider is removed.
     */
    public final void procDelSrcAndSystemFile(File srcFile, boolean isMove) {
        // Sources are deleted only outside cast modes and only when they were not already in
        // destDir.
        if (!isMove && !pcCastMode && !(castMode && !windowsCast)) {
            if (!CommonFileHelper.deleteRecursively(srcFile)) {
                // When deleting a file under a system path fails, its MediaStore row is removed by
                // matching the DATA column to the path.
                if (AppState.isSystemPath(PathUtils.getFilePath(srcFile))) {
                    try {
                        contentResolver.delete(mediaFilesUri,
                                MediaStore.MediaColumns.DATA + " = ?", new String[]{
                                        PathUtils.getFilePath(srcFile)
                                });
                    } catch (Exception e) {
                        FileLog.error(TAG, " procDelSrcAndSystemFile SystemFileDelete Exception");
                    }
                }
            }
        }
    }

    /**
     * Copies the source file to a destination that does not exist yet.
     */
    public final int procDestFileNotExist(File srcFile, File dstFile, String fileName, String dstPath, long fileSize, int realSrcFileNum, int uriCount) {
        // The literals match PASTE_COMPLETED, LOSE_PART_OF_DATA and COPY_ERROR; an exception stops
        // the whole paste, while a false copy skips this file only.
        int copyState;
        try {
            boolean copySingleFile = copySingleFileNew(srcFile, dstFile, fileName, dstPath, fileSize, realSrcFileNum, uriCount);
            if (!copySingleFile) {
                //Copy single file fail
                copyState = 2;// COPY_ERROR
            } else {
                //Copy single file success
                copyState = 0;// PASTE_COMPLETED
            }
        } catch (Exception e) {
            copyState = 1;// LOSE_PART_OF_DATA
            FileLog.error(TAG, "procDestFileNotExist Exception");
        }
        return copyState;
    }

    /**
     * Sends without a null check, so it must be called only when pasteHandler is set, as
     * pasteDropData does in cast modes.
     */
    public final void notifyPasteStart(String destDirPath, int uriCount) {
        String tmpTitle =
                context.getResources().getQuantityString(StringIds.path_select_title, uriCount, uriCount);
        if (destDirPath != null && destDirPath.equals(ConfigConstants.getShareFolderPath())) {
            tmpTitle = tmpTitle + ": " + context.getResources().getString(UIUtil.getMyTitleRes()) + "/" + folderName;
        } else {
            tmpTitle = tmpTitle + ": " + destDirPath;
        }
        Message msg = Message.obtain();
        msg.what = PROGRESS;
        msg.obj = tmpTitle;
        msg.arg1 = 0;
        pasteHandler.sendMessage(msg);
    }

    /**
     * Each stream is closed on its own, so a failing close of one still closes the other.
     */
    public final void closeStreams(InputStream in, OutputStream out) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                FileLog.error(TAG, "Close In IO exception");
            }
        }

        if (out != null) {
            try {
                out.close();
            } catch (Exception e) {
                FileLog.error(TAG, "Close Out IO exception");
            }
        }
    }

    /**
     * An incomplete copy deletes the temp file and leaves destFile untouched.
     */
    public final void commitTempFile(boolean copyComplete, File destFile, File tmpFile) {
        if (!copyComplete) {
            if (tmpFile.exists()) {
                CommonFileHelper.deleteRecursively(tmpFile);
            }
            return;
        }
        // If the rename fails, destFile stays as it was and the temp file is kept, so the copy
        // counts as failed.
        if (!tmpFile.renameTo(destFile)) {
            FileLog.error(TAG,"copyFileStream rename fail");
            return;
        }
        // The destination gets the paste time as its modification time, not the source's.
        if (!destFile.setLastModified(System.currentTimeMillis())) {
            FileLog.info(TAG, "setLastModified success!");
        }
        // Removes the temp file in case it still exists after the rename.
        if (tmpFile.exists()) {
            CommonFileHelper.deleteRecursively(tmpFile);
        }
    }

    /**
     * Copies a file into an existing destination directory under a unique name.
     */
    public final int procCopyIntoDir(int realsrcFileNum, File srcFile, File dstFile) {
        // Applies only to a file source and a directory destination; anything else gives
        // COPY_ERROR.
        if (srcFile.isFile() && dstFile.isDirectory()) {
            File renamefile = HiDiskCommonUtil.renameToUnique(dstFile);
            if (ensureFileNameLength(renamefile)) {
                return procCopySingleFile(realsrcFileNum, srcFile, renamefile);
            }
        }
        return COPY_ERROR;
    }

    // pasted errors
    public final int procPasteError(int pastedFileNum, Exception ex) {
        int returnCode;
        if (ex instanceof DestFileException) {
            String errorFilePath = getErrorFilePath(ex);
            if (errorFilePath != null) {
                FileLog.error(TAG, "procPasterErr exception errorFilePath");
            }
            returnCode = LOSE_PART_OF_DATA;
        } else if (ex instanceof StopOperationException) {
            // Canceled
            returnCode = LOSE_PART_OF_DATA;
        } else {
            // Other error
            returnCode = LOSE_PART_OF_DATA;
        }
        return returnCode;
    }

}
