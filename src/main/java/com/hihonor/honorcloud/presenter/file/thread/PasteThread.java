package com.hihonor.honorcloud.presenter.file.thread;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.hihonor.honorcloud.common.presenter.logic.exception.DestFileException;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.exception.StopOperationException;

import app.cloudfile.FileListManager;
import app.dialog.ProgressDialogWrapper;
import app.file2.FileHelper;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.notify.CopyAndCutProgressNotification;
import app.path.PathUtils;
import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;
import fileutil.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of the paste threads: copies or moves files and folders into a destination folder, reports
 * progress and questions to the paste handler, and waits on the block condition for the answers
 * the dialogs give. The subclass walks the source list and decides, per file, which copy to use.
 */
public abstract class PasteThread extends Thread {
    private static final String TAG = "PasteThread";

    /**
     * Messages to the paste handler: start (first line and operate state), total count and size,
     * bytes done, and the wait-cancel that ends a wait dialog.
     */
    private static final int MSG_PASTE_START = 1;

    private static final int MSG_TOTAL = 22;

    private static final int MSG_PROGRESS = 9;

    private static final int MSG_WAIT_CANCEL = 19;

    private static final int MSG_NOTIFY_PATH = 23;

    /**
     * Operate states the progress dialog and notification read: 27 copy, 28 move.
     */
    private static final int OPERATE_COPY = 27;

    private static final int OPERATE_CUT = 28;

    private static final int MAX_NAME_BYTES = 250;

    /**
     * What the user chose for a name conflict, kept per file and per folder when "apply to all" is
     * ticked.
     */
    public enum ConflictChoice {
        OVERIDE, PASS, REMAIN, CANCEL
    }

    /**
     * What the user chose when a source file has gone: skip it, skip all such files, or stop.
     */
    public enum OverwriteType {
        SKIP, SKIP_TO_ALL, NO
    }

    public static CopyAndCutProgressNotification pasteNotification;

    /**
     * The conflict dialog's answer: 0 overwrite, 1 cancel, 2 skip, 3 keep both; -1 none yet.
     */
    private static volatile int sOperation = -1;

    /**
     * -1 while the thread waits for the conflict answer, 0 once it is given.
     */
    private static volatile int sState = 0;

    private static volatile boolean sIsCut = false;

    private static volatile int sSuccessNumber = 0;

    private static volatile String sFirstLineMsg = "";

    public Handler handler;

    public Handler mHandler;

    public ConditionVariable blockCondition;

    public ProgressDialogWrapper pendingHolder;

    public String mPickFileName;

    public boolean mPickPathSingleMode;

    public boolean mIsMoveDoc;

    public Handler mMoveDocHandler;

    public int sucFileNum = 0;

    /**
     * The sources are on a network share.
     */
    public boolean useFileDisplayName = false;

    /**
     * The destination is on a network share.
     */
    public boolean isRemote = false;

    /**
     * Sources and destination are on one storage device, so a move may rename.
     */
    public boolean cutFromStorage = false;

    public int sambaErrCode = 0;

    public OverwriteType reType;

    public ArrayList<FileCache> pasteItems = new ArrayList<>();

    public boolean abortNotified = false;

    public long sizeSourceFile = 0L;

    public boolean pendingFlag = false;

    public boolean fileRenamed = false;

    public boolean skipFlag = false;

    public boolean movedFlag = false;

    public int operateStatus;

    public Timer timerRead;

    public TimerTask timerTask;

    public long refreshTime = 1000L;

    public ArrayList<File> tempDestFolderFileList = new ArrayList<>();

    public String srcFileDisplayName = "";

    public ContentResolver contentResolver;

    public Uri contentUri = MediaStore.Files.getContentUri("external");

    private final boolean isDelSource;

    private final FileListManager.FileListSnapshot fileSnapshot;

    private final int sourceType;

    private volatile boolean running = true;

    private boolean overrideAllFile = false;

    private boolean overrideAllFolder = false;

    private ConflictChoice fileOperationType;

    private ConflictChoice folderOperationType;

    private boolean singleFile = false;

    private long doneSize = 0L;

    private int lastPercent = -1;

    private final byte[] buffer = new byte[128 * 1024];

    /**
     * @param isCut      true for a move: the sources are deleted once pasted
     * @param handler    paste handler that receives progress, questions and results
     * @param snapshot   the files and operation the paste was started with
     * @param sourceType where the paste comes from (2 the file list)
     */
    public PasteThread(boolean isCut, Handler handler, FileListManager.FileListSnapshot snapshot, int sourceType) {
        this.isDelSource = isCut;
        this.handler = handler;
        this.fileSnapshot = snapshot;
        this.sourceType = sourceType;
        this.operateStatus = isCut ? OPERATE_CUT : OPERATE_COPY;
        this.contentResolver = AppManager.getInstance().getContext().getContentResolver();
        this.mHandler = new NotifyHandler(this);
    }

    public static void setOperation(int operation) {
        sOperation = operation;
    }

    public static int getOperation() {
        return sOperation;
    }

    public static void setState(int state) {
        sState = state;
    }

    public static void setIsCut(boolean isCut) {
        sIsCut = isCut;
    }

    public static boolean isCut() {
        return sIsCut;
    }

    public static void setSuccessNumber(int successNumber) {
        sSuccessNumber = successNumber;
    }

    public static String getFirstLineMsg() {
        return sFirstLineMsg;
    }

    public boolean isRunnable() {
        return running;
    }

    /**
     * Stops the paste: the copy loops end at their next check and a running stream copy throws.
     */
    public void halt() {
        running = false;
    }

    public boolean isDelSource() {
        return isDelSource;
    }

    public void setReType(OverwriteType type) {
        reType = type;
    }

    public void setOverrideAllFile(boolean isAll) {
        overrideAllFile = isAll;
    }

    public void setOverrideAllFolder(boolean isAll) {
        overrideAllFolder = isAll;
    }

    public boolean isOverrideAllFile() {
        return overrideAllFile;
    }

    public boolean isOverrideAllFolder() {
        return overrideAllFolder;
    }

    public void setFileOperationType(ConflictChoice choice) {
        fileOperationType = choice;
    }

    public void setFolderOperationType(ConflictChoice choice) {
        folderOperationType = choice;
    }

    public ConflictChoice getFileOperationType() {
        return fileOperationType;
    }

    public ConflictChoice getFolderOperationType() {
        return folderOperationType;
    }

    public void setSingleFile(boolean isSingle) {
        singleFile = isSingle;
    }

    /**
     * Ends the wait dialog shortly after the paste dialog went away on a cancel; repeated calls
     * leave one message.
     */
    public void sendWaitCancelMessage() {
        if (handler != null) {
            handler.removeMessages(MSG_WAIT_CANCEL);
            handler.sendEmptyMessageDelayed(MSG_WAIT_CANCEL, 300L);
        }
    }

    public void getRealDisplaySrcFilePath(File file) {
        srcFileDisplayName = PathUtils.getCanonicalPath(file);
    }

    public boolean ensureFileExist(File file) {
        return file != null && file.exists();
    }

    /**
     * Names longer than 250 UTF-8 bytes can't be written; subclasses also tell the user.
     */
    public boolean ensureFileNameLength(File file, boolean isCut) {
        return file.getName().getBytes(StandardCharsets.UTF_8).length <= MAX_NAME_BYTES;
    }

    /**
     * Waits for the answer to the missing-file question. Throws when the user chose to stop or
     * the paste was halted meanwhile.
     */
    public void blockPasteThread() throws StopOperationException {
        blockCondition.block();
        blockCondition.close();
        if (!isRunnable() || OverwriteType.NO.equals(reType)) {
            throw new StopOperationException("paste stopped while waiting");
        }
    }

    /**
     * True when the paste was halted or cancelled.
     */
    public boolean checkState() {
        return !isRunnable() || HiDiskCommonUtil.isHostReady();
    }

    /**
     * Called for each top-level file or folder that was pasted.
     */
    public void onFileCopied(File srcFile, File destFile) {
    }

    /**
     * Sums the sources' size and tells the handler the paste begins: the first line with the
     * operate state, then the number of items and the total size.
     */
    public void workBeforePaste(ArrayList<FileCache> srcFileList, File destFolder) {
        running = true;
        doneSize = 0L;
        lastPercent = -1;
        sizeSourceFile = 0L;
        for (FileCache fileCache : srcFileList) {
            File file = fileCache == null ? null : fileCache.getFile();
            if (file != null) {
                sizeSourceFile += getSize(file);
            }
        }
        Context context = AppManager.getInstance().getContext();
        sFirstLineMsg = context.getString(isDelSource ? StringResources.moving : StringResources.pasting);
        if (handler != null) {
            handler.obtainMessage(MSG_PASTE_START, operateStatus, 0, sFirstLineMsg).sendToTarget();
            handler.obtainMessage(MSG_TOTAL, srcFileList.size(), 0, sizeSourceFile).sendToTarget();
        }
        FileLog.info(TAG, "workBeforePaste type " + sourceType + " size " + sizeSourceFile);
    }

    /**
     * Shows the progress as complete and adds the number of pasted items to the snapshot, which
     * the handler reads to open the destination.
     */
    public void workAfterPaste() {
        if (fileSnapshot != null) {
            fileSnapshot.addBytes(sSuccessNumber);
        }
        if (handler != null) {
            handler.obtainMessage(MSG_PROGRESS, doneSize).sendToTarget();
        }
    }

    /**
     * Pastes a file or folder into destFolder under the given name. A move on one storage device
     * renames; otherwise the content is copied.
     */
    public boolean copyFileIntoFolder(File srcFile, File destFolder, String name)
            throws StopOperationException, NoSpaceException, DestFileException {
        File destFile = FileUtils2.getChildFile(destFolder, name);
        if (srcFile.isDirectory()) {
            return copyFolderToFolder(srcFile, destFile);
        }
        return copySingleFile(srcFile, destFile);
    }

    /**
     * Copies (or, for a move on one device, renames) a file onto destFile, replacing what is
     * there. A folder source replaces the target with the folder.
     */
    public boolean copySingleFile(File srcFile, File destFile)
            throws StopOperationException, NoSpaceException, DestFileException {
        if (srcFile.isDirectory()) {
            if (destFile.isFile() && !destFile.delete()) {
                throw new DestFileException(PathUtils.getCanonicalPath(destFile));
            }
            return copyFolderToFolder(srcFile, destFile);
        }
        if (isDelSource && cutFromStorage && renameOnto(srcFile, destFile)) {
            addDone(destFile.length());
            return true;
        }
        return copyFileStream(srcFile, destFile);
    }

    /**
     * Copies a folder with all it holds to destFile, merging into a folder that is already there.
     */
    public boolean copyFolderToFolder(File srcFolder, File destFolder)
            throws StopOperationException, NoSpaceException, DestFileException {
        if (isDelSource && cutFromStorage && !destFolder.exists() && srcFolder.renameTo(destFolder)) {
            addDone(getSize(destFolder));
            return true;
        }
        if (!destFolder.isDirectory() && !destFolder.mkdirs()) {
            throw new DestFileException(PathUtils.getCanonicalPath(destFolder));
        }
        File[] children = srcFolder.listFiles();
        if (children == null) {
            return true;
        }
        boolean isOk = true;
        for (File child : children) {
            stopIfHalted();
            isOk &= copyFileIntoFolder(child, destFolder, child.getName());
        }
        return isOk;
    }

    /**
     * Moves a whole folder in one rename; false when that can't be done.
     */
    public boolean copyFullFileIntoFolder(File srcFolder, File destFolder) {
        if (destFolder.exists() || !srcFolder.renameTo(destFolder)) {
            return false;
        }
        addDone(getSize(destFolder));
        return true;
    }

    /**
     * Creates the empty target folder that the source folder's entries are then pasted into.
     */
    public boolean createFolderForCopy(File srcFolder, File destFolder) {
        return destFolder.isDirectory() || destFolder.mkdirs();
    }

    /**
     * Pastes one entry of a source folder into destFolder (whose path is destPath).
     */
    public boolean copyEntryIntoFolder(File entry, String destPath, File destFolder)
            throws StopOperationException, NoSpaceException, DestFileException {
        return copyFileIntoFolder(entry, FileUtils2.newFile(destPath), entry.getName());
    }

    /**
     * Copies a file or folder beside itself under the next free name, "a(1).txt" for "a.txt".
     */
    public File createCopy(File srcFile, Context context)
            throws StopOperationException, NoSpaceException, DestFileException {
        File copyFile = FileHelper.resolveTargetFile(srcFile, srcFile);
        boolean isOk = srcFile.isDirectory() ? copyFolderToFolder(srcFile, copyFile)
                : copyFileStream(srcFile, copyFile);
        if (!isOk) {
            throw new DestFileException(PathUtils.getCanonicalPath(copyFile));
        }
        return copyFile;
    }

    /**
     * Moves a file within its own folder: nothing moves when it is already there.
     */
    public void cutCurrentFile(File srcFile, File destFile) throws DestFileException {
        if (PathUtils.getCanonicalPath(srcFile).equals(PathUtils.getCanonicalPath(destFile))) {
            fileRenamed = true;
            return;
        }
        if (!renameOnto(srcFile, destFile)) {
            throw new DestFileException(PathUtils.getCanonicalPath(destFile));
        }
        fileRenamed = true;
    }

    private boolean renameOnto(File srcFile, File destFile) {
        if (destFile.isFile() && !destFile.delete()) {
            return false;
        }
        return srcFile.renameTo(destFile);
    }

    /**
     * Streams the file into "dest.tmp" and renames that onto dest when the whole file is there; a
     * stop or a failure leaves dest as it was.
     */
    private boolean copyFileStream(File srcFile, File destFile)
            throws StopOperationException, NoSpaceException, DestFileException {
        File parent = FileUtils2.getParentFile(destFile);
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new DestFileException(PathUtils.getCanonicalPath(destFile));
        }
        if (parent != null && srcFile.length() > parent.getUsableSpace()) {
            throw new NoSpaceException(PathUtils.getCanonicalPath(parent));
        }
        File tempFile = FileUtils2.newFile(PathUtils.getCanonicalPath(destFile) + ".tmp");
        boolean isDone = false;
        try (InputStream in = FileUtils2.openInputStream(srcFile);
             OutputStream out = FileUtils2.openOutputStream(tempFile)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                stopIfHalted();
                out.write(buffer, 0, count);
                addDone(count);
            }
            isDone = true;
        } catch (IOException e) {
            FileLog.error(TAG, "copyFileStream IOException");
            if (parent != null && parent.getUsableSpace() < srcFile.length()) {
                throw new NoSpaceException(PathUtils.getCanonicalPath(parent));
            }
            throw new DestFileException(PathUtils.getCanonicalPath(destFile));
        } finally {
            if (!isDone && tempFile.exists() && !tempFile.delete()) {
                FileLog.error(TAG, "copyFileStream temp file not deleted");
            }
        }
        if (destFile.isFile() && !destFile.delete() || !tempFile.renameTo(destFile)) {
            throw new DestFileException(PathUtils.getCanonicalPath(destFile));
        }
        return true;
    }

    private void stopIfHalted() throws StopOperationException {
        if (checkState()) {
            throw new StopOperationException("paste halted");
        }
    }

    /**
     * Adds pasted bytes and tells the handler each new whole percent.
     */
    private void addDone(long bytes) {
        doneSize += bytes;
        int percent = sizeSourceFile > 0 ? (int) (doneSize * 100 / sizeSourceFile) : 100;
        if (percent != lastPercent && handler != null) {
            lastPercent = percent;
            handler.obtainMessage(MSG_PROGRESS, doneSize).sendToTarget();
        }
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Puts the file being pasted (message 23 from the subclass's timer) into the progress
     * notification.
     */
    private static final class NotifyHandler extends Handler {
        private final PasteThread thread;

        NotifyHandler(PasteThread thread) {
            super(Looper.getMainLooper());
            this.thread = thread;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_NOTIFY_PATH || pasteNotification == null) {
                return;
            }
            int percent = thread.sizeSourceFile > 0 ? (int) (thread.doneSize * 100 / thread.sizeSourceFile) : 0;
            pasteNotification.updateProgressNotification(percent, sFirstLineMsg, String.valueOf(msg.obj));
        }
    }
}
