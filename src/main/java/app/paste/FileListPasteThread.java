/*
 * Copies or moves a list of source files into one destination folder on a worker thread, and
 * reports progress, warnings and questions to the UI through Handler messages. run() rejects bad
 * input, calls workBeforePaste for flag setup and space checks, then calls pasteFileList. That
 * loop vets each source with pasteSourceFile and hands it to pasteEntry or cutIntoEmptyFolder.
 * Every step returns 0 for done, 1 to stop the whole loop, or 2 to skip this entry. A name
 * conflict parks the thread on blockCondition until the UI's answer or halt() opens it. Successful
 * moves fill movedPathMap for moveLabels and moveBookmarks, and srcToDestPathMap feeds the final
 * result message sent by workAfterPaste.
 */
package app.paste;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.logic.exception.DestFileException;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.presenter.file.exception.StopOperationException;
import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import app.file3.CommonFileHelper;
import filecache.FilePair;
import app.file2.FileHelper;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.cloudfile.FileListManager;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.handler2.BookmarkHandler;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.media.MediaScanHelper;
import com.hihonor.honorcloud.common.util.baseutil.ConnectTypeUtils;
import model.FileItem;
import app.share.mount.MountManager;
import app.notify.CopyAndCutProgressNotification;
import app.files.ops.RecycleBinManager;
import app.files.ops.StoragePathResolver;
import app.res3.StringResources;
import app.samba.SambaUtil;
import app.scan2.SambaFileManager;
import app.config.AppState;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import app.dialog.ProgressDialogWrapper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

public class FileListPasteThread extends PasteThread {
    public static ReentrantLock pasteLock = new ReentrantLock();
    /**
     * The constructors copy the caller's list into this new list, so adding to or removing from
     * the caller's list later does not change what gets pasted.
     */
    public ArrayList<FileCache> sourceFiles;
    /**
     * Holds a copy, made by buildFileInfoList, of each source that has a non-null name; after a
     * copy, refreshAfterPaste passes it to the media notification.
     */
    public ArrayList<FileCache> fileInfos;
    /**
     * The source being handled now. pasteFileList sets it for each entry, and the timer task fills
     * it with the first source while it is still null so progress can show a name.
     */
    public File currentSrcFile;
    /**
     * Maps each labelled file under a moved source, at its old place, to the same file at its new
     * place; moveLabels fills it, passes it on, then clears it.
     */
    public HashMap<FileCache, FileCache> labelMoveMap;
    /**
     * Keyed by the absolute path of each source that was moved with code 0, valued by where it
     * ended up; sources under the special storage prefixes are never recorded.
     */
    public HashMap<String, File> movedPathMap;
    public File destFolder;
    public Context context;

    /**
     * Shared paste state: its paste state value (2 marks a cut, 1 a copy in refreshAfterPaste),
     * the user's conflict answer read by applyUserChoice, and the path list used for media scans.
     */
    public app.files.ops.FileHelper pasteState;
    /**
     * Only written by setPasteMode; it stays 0 until that is called.
     */
    public int pasteMode;

    /**
     * These two class names and the two method names below are passed to
     * FileUtils2.invokeStorageMethod; pasteEntry calls the acquire method for each entry, and
     * run's finally block calls the release method once.
     */
    public String extInputStreamClassName;
    public String extOutputStreamClassName;
    public String releaseMethodName;
    public String acquireMethodName;
    /**
     * Destination files recorded when a conflict or directory merge produces a new target;
     * refreshAfterPaste hands them to the media notification after a copy.
     */
    public ArrayList<File> createdFiles;
    /**
     * Source path to destination path. The containsKey checks keep the first mapping, but the
     * conflict and copy-with-new-name paths put without checking and so overwrite. The values
     * become the "pasteResultList" in workAfterPaste.
     */
    public Map<String, String> srcToDestPathMap;

    /**
     * Takes a snapshot of the sources and wires in the block condition and pending dialog used
     * during conflicts. The 2 passed to super is kept as is. A destination under "/Netdisk" never
     * gets a progress notification (see notifyPasteStart), so any shared notification still
     * showing is dismissed here.
     */
    public FileListPasteThread(Context context, boolean isCut, Handler fileListHandler,
            FileListManager.FileListSnapshot localSnapshot, File destFolder,
            ArrayList<FileCache> sourceFiles, ConditionVariable blockCondition,
            ProgressDialogWrapper pendingHolder, boolean isPickSingleMode, String pickFileName) {
        super(isCut, fileListHandler, localSnapshot, 2);
        this.pasteState = new app.files.ops.FileHelper();
        this.fileInfos = new ArrayList<FileCache>();
        this.labelMoveMap = new HashMap<>();
        this.movedPathMap = new HashMap<>();
        this.context = null;
        this.pasteMode = 0;
        this.extInputStreamClassName = "com.hihonor.android.libcore.io.ExternalStorageFileInputStream";
        this.extOutputStreamClassName = "com.hihonor.android.libcore.io.ExternalStorageFileOutputStream";
        this.releaseMethodName = "releaseSelfRefreshSDCardFS";
        this.acquireMethodName = "acquireSelfRefreshSDCardFS";
        this.createdFiles = new ArrayList<File>();
        this.srcToDestPathMap = new HashMap<String, String>();
        this.sourceFiles = new ArrayList<FileCache>();
        this.sourceFiles.addAll(sourceFiles);
        this.destFolder = destFolder;
        this.blockCondition = blockCondition;
        this.context = context;
        this.pendingHolder = pendingHolder;
        this.mPickFileName = pickFileName;
        this.mPickPathSingleMode = isPickSingleMode;
        if (this.destFolder != null) {
            String laStrPastePath = this.destFolder.getPath();
            if (pasteNotification != null && laStrPastePath != null && laStrPastePath.startsWith("/Netdisk")) {
                pasteNotification.dismissNotification();
            }
        }
    }

    /**
     * Same setup as the other constructor, plus the move-doc flag and handler: pasteSourceFile
     * uses the flag to drop duplicates, and workAfterPaste sends 99, 100 or 101 to the handler
     * when the destination matches one of the three configured move-doc paths.
     */
    public FileListPasteThread(Context context, boolean isCut, Handler fileListHandler,
            FileListManager.FileListSnapshot localSnapshot, File destFolder,
            ArrayList<FileCache> sourceFiles, ConditionVariable blockCondition,
            ProgressDialogWrapper pendingHolder, boolean isPickSingleMode, String pickFileName, boolean isMoveDoc,
            Handler moveDocHandler) {
        super(isCut, fileListHandler, localSnapshot, 2);
        this.pasteState = new app.files.ops.FileHelper();
        this.fileInfos = new ArrayList<FileCache>();
        this.labelMoveMap = new HashMap<>();
        this.movedPathMap = new HashMap<>();
        this.context = null;
        this.pasteMode = 0;
        this.extInputStreamClassName = "com.hihonor.android.libcore.io.ExternalStorageFileInputStream";
        this.extOutputStreamClassName = "com.hihonor.android.libcore.io.ExternalStorageFileOutputStream";
        this.releaseMethodName = "releaseSelfRefreshSDCardFS";
        this.acquireMethodName = "acquireSelfRefreshSDCardFS";
        this.createdFiles = new ArrayList<File>();
        this.srcToDestPathMap = new HashMap<String, String>();
        this.sourceFiles = new ArrayList<FileCache>();
        this.sourceFiles.addAll(sourceFiles);
        this.destFolder = destFolder;
        this.blockCondition = blockCondition;
        this.context = context;
        this.pendingHolder = pendingHolder;
        this.mPickFileName = pickFileName;
        this.mPickPathSingleMode = isPickSingleMode;
        this.mIsMoveDoc = isMoveDoc;
        this.mMoveDocHandler = moveDocHandler;
        if (this.destFolder != null) {
            String laStrPastePath = this.destFolder.getPath();
            if (pasteNotification != null && laStrPastePath != null && laStrPastePath.startsWith("/Netdisk")) {
                pasteNotification.dismissNotification();
            }
        }
    }

    /**
     * Used only for move-doc pastes. When a regular file of the same name and the same length
     * already sits in the destination, the source is deleted and 2 is returned, so the loop skips
     * it. Example: /a/x.pdf of 100 bytes against an existing /b/x.pdf of 100 bytes deletes
     * /a/x.pdf. For two existing directories it recurses into the source's children to delete
     * duplicates inside, but returns 0, so the directory itself is still pasted.
     */
    public final int checkDuplicateInMove(File srcFile, File destFile) {
        File destPathFile;
        String destPath = new StringBuilder(destFile.getPath()).append(File.separator).append(srcFile.getName()).toString();
        destPathFile = FileUtils2.newFile(destPath);
        if (srcFile.isFile() && destPathFile.isFile()) {
            if (destPathFile.exists() && destPathFile.length() == srcFile.length()) {
                boolean result = CommonFileHelper.deleteRecursively(srcFile);
                FileLog.info("FileListPasteThread", "delete duplicate pathPath while moveDoc: success:" + result);
                return 2;
            }
        } else if (srcFile.isDirectory() && destPathFile.isDirectory()) {
            if (destPathFile.exists()) {
                File[] files = srcFile.listFiles();
                // A null listing, from an unreadable folder or an I/O error, returns 0 and the
                // folder is pasted as usual.
                if (files == null) {
                    return 0;
                }
                for (File file : files) {
                    checkDuplicateInMove(file, destPathFile);
                }
            }
        }
        return 0;
    }


    /**
     * Creates the shared notification on first use and shows it at 0 of sizeSourceFile bytes.
     * Status 28 gives the moving text and the "cut" channel, 27 gives the pasting text and the
     * "copy" channel, and any other status keeps the upload_init text with an empty channel id.
     * Notifications 101004 and 101005 are closed first. Any exception is only logged.
     */
    public final void showPasteNotification(String laStrNotificationFilePath, String fileSourcePath) {
        Context context = AppManager.getInstance().getContext();
        String channelId = "";
        try {
            if (pasteNotification == null) {
                pasteNotification = new CopyAndCutProgressNotification(context, 101002, false);
            }
            String firstLine = this.context.getString(StringResources.upload_init);
            if (this.operateStatus == 28) {//剪切
                firstLine = this.context.getString(StringResources.moving) + " 0%";
                channelId = "cut";
            } else if (this.operateStatus == 27) {//复制
                firstLine = this.context.getString(StringResources.pasting) + " 0%";
                channelId = "copy";
            }
            pasteNotification.dismissNotificationById(101004);
            pasteNotification.dismissNotificationById(101005);
            pasteNotification.setChannelId(channelId);
            long aLongSourceFileSize = sizeSourceFile;
            pasteNotification.showMoveNotification(laStrNotificationFilePath, fileSourcePath, aLongSourceFileSize, 0L, firstLine);
        } catch (Exception e) {
            FileLog.error("FileListPasteThread", "sendNotification Exception");
        }
    }

    /**
     * Besides storing the mode, it repeats the constructor's dismissal for "/Netdisk"
     * destinations, in case a notification was created in between.
     */
    public void setPasteMode(int pasteMode) {
        this.pasteMode = pasteMode;
        if (this.destFolder != null) {
            String tempDestFoldername = destFolder.getPath();
            if (pasteNotification != null && tempDestFoldername != null && tempDestFoldername.startsWith("/Netdisk")) {
                pasteNotification.dismissNotification();
            }
        }
    }


    /**
     * These static accessors let the inner timer task read and write the thread's source list and
     * current file and stop its timers.
     */
    public static ArrayList<FileCache> getSourceFiles(FileListPasteThread thread) {
        return thread.sourceFiles;
    }

    public static File getCurrentSrcFile(FileListPasteThread thread) {
        return thread.currentSrcFile;
    }

    public static File setCurrentSrcFile(FileListPasteThread thread, File file) {
        thread.currentSrcFile = file;
        return file;
    }

    public static void stopUpdateTimers(FileListPasteThread thread) {
        thread.cancelTimers();
    }

    /**
     * Periodic task scheduled by startNotifyTimer. Each tick sends message 23 with the display
     * path of the current source, and the first tick that finds the host ready or the thread
     * halted cancels both timers.
     */
    class TimerTaskHolder extends TimerTask {
        TimerTaskHolder() {
        }

        @Override
        public void run() {
            // Reports the display name of the source being pasted (the first one until the loop
            // sets it), the part after the last "/" or the whole name when there is none. It stops
            // once the host is ready, the thread is not runnable, or the list is empty.
            if (!HiDiskCommonUtil.isHostReady() && FileListPasteThread.this.isRunnable()
                    && FileListPasteThread.getSourceFiles(FileListPasteThread.this) != null
                    && !FileListPasteThread.getSourceFiles(FileListPasteThread.this).isEmpty()) {
                FileCache firstFile = getSourceFiles(FileListPasteThread.this).get(0);
                if (firstFile != null) {
                    if (getCurrentSrcFile(FileListPasteThread.this) == null) {
                        FileListPasteThread.setCurrentSrcFile(FileListPasteThread.this, firstFile.getFile());
                    }
                    if (getCurrentSrcFile(FileListPasteThread.this) != null) {
                        // Called before reading srcFileDisplayName, which the next lines cut down
                        // to the part after the last slash, e.g. "dir/a.txt" gives "a.txt".
                        FileListPasteThread.this.getRealDisplaySrcFilePath(getCurrentSrcFile(FileListPasteThread.this));
                        Message message = Message.obtain();
                        message.what = 23;
                        String name = FileListPasteThread.this.srcFileDisplayName;
                        int indexOf = name.lastIndexOf("/");
                        name = name.substring(indexOf + 1);
                        message.obj = StoragePathManager.getInstance().getDisplayPath(name);
                        FileListPasteThread.this.mHandler.sendMessage(message);
                    }
                }
            } else {
                FileLog.info("FileListPasteThread", "startUpdateNotifyTimer updatenotify stop for paste end");
                stopUpdateTimers(FileListPasteThread.this);
            }
        }
    }

    /**
     * Schedules the task to run right away and then every refreshTime milliseconds. If the host is
     * already ready or the thread is halted, it cancels at once. An exception from Timer.schedule,
     * such as one for a non-positive period, is logged, and the timers are cancelled too.
     */
    public final void startNotifyTimer() {
        try {
            this.timerRead = new Timer();
            this.timerTask = new TimerTaskHolder();
            Timer timerRead = this.timerRead;
            TimerTaskHolder timerTask = (TimerTaskHolder) this.timerTask;
            long delay = 0;
            timerRead.schedule(timerTask, delay, refreshTime);
            if (HiDiskCommonUtil.isHostReady() || !isRunnable()) {
                FileLog.info("FileListPasteThread", "startUpdateNotifyTimer updatenotify stop");
                cancelTimers();
                return;
            }
            return;
        } catch (Exception e) {
            FileLog.error("FileListPasteThread", "startUpdateNotifyTimer updatenotify Exception");
            cancelTimers();
            return;
        }
    }

    /**
     * Forwards only successful copies to onFileCopied, so pasteItems never lists a failed target.
     */
    public final void recordIfCopied(File source, boolean copied, File destFile) {
        if (!copied) {
            return;
        }
        onFileCopied(source, destFile);
    }

    /**
     * Paths under "/mnt/media_rw" or "/data/samba" are left out, so moveLabels and moveBookmarks
     * never remap them.
     */
    public final void recordMovedPath(File sourceFile, File movedTarget) {
        if (isSpecialStoragePath(sourceFile.getAbsolutePath())) {
            return;
        }
        movedPathMap.put(sourceFile.getAbsolutePath(), movedTarget);
    }

    /**
     * For a "/Netdisk" destination nothing is changed. Otherwise PC mode is cleared, and the
     * notification is dismissed unless workBeforePaste set abortNotified because there was nothing
     * to paste.
     */
    public final void dismissNotificationIfIdle() {
        if (destFolder != null && destFolder.getPath() != null
                && destFolder.getPath().startsWith("/Netdisk")) {
            return;
        }
        HiDiskCommonUtil.setPcMode(false);
        if (!this.abortNotified && pasteNotification != null) {
            pasteNotification.dismissNotification();
        }
    }


    /**
     * Nulls both references after cancelling, so calling it again from the timer task,
     * startNotifyTimer or stopUpdateTimers does nothing.
     */
    public final void cancelTimers() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        if (this.timerRead != null) {
            this.timerRead.cancel();
            this.timerRead = null;
        }
    }

    /**
     * Sets the global edit and PC modes and the cut flag (true only when the paste state is 2).
     * isRemote is true when the destination is a Samba path. useFileDisplayName and cutFromStorage
     * come only from the first source: whether it is a Samba path, and whether it shares a storage
     * volume with the destination.
     */
    public final void prepareCopyState(ArrayList<FileCache> sourceFiles) {
        HiDiskCommonUtil.setEditMode(true);
        HiDiskCommonUtil.setPcMode(true);
        PasteThread.setIsCut(false);
        if (this.pasteState.getPasteState() == 2) {
            PasteThread.setIsCut(true);
        }
        this.isRemote = SambaUtil.isSambaPath(PathUtils.getCanonicalPath(this.destFolder));
        if (sourceFiles.size() > 0) {
            FileCache firstFile = sourceFiles.get(0);
            if (firstFile != null) {
                this.useFileDisplayName = SambaUtil.isSambaPath(PathUtils.getCanonicalPath(firstFile.getFile()));
                this.cutFromStorage = StoragePathResolver.getDefault().isSameStorage(firstFile.getFile(), this.destFolder);
            }
        }
    }

    /**
     * Vets source cIdx before it is pasted, in this order: host ready (message 13, stop), thread
     * halted (stop), a Samba error left from before (message 18, halt, stop), null file (skip), a
     * missing source, a name longer than 250 bytes (skip), a destination inside the source
     * (message 3, skip), and finally the move-doc duplicate check.
     */
    public final int pasteSourceFile(int cIdx) {
        if (HiDiskCommonUtil.isHostReady()) {
            this.handler.sendEmptyMessage(13);
            return 1;
        } else if (!isRunnable()) {
            return 1;
        } else {
            // A nonzero sambaErrCode left by an earlier check is reported here: message 18, halt,
            // and 1 so the loop stops.
            if (this.sambaErrCode != 0) {
                Message message = this.handler.obtainMessage(18, this.sambaErrCode, 0);
                message.sendToTarget();
                halt();
                return 1;
            } else {
                // cIdx runs below the size the list had when run() started, and the list is never
                // changed while pasting, so the index is in range.
                File sourceFileToPaste = this.sourceFiles.get(cIdx).getFile();
                if (sourceFileToPaste == null) {
                    return 2;
                } else {
                    if (this.useFileDisplayName) {
                        // For a Samba source the path is checked on the server first; a nonzero
                        // code stops the whole paste, not just this entry.
                        this.sambaErrCode = SambaFileManager.checkExistPath(PathUtils.getCanonicalPath(sourceFileToPaste));
                        if (this.sambaErrCode != 0) {
                            this.handler.obtainMessage(18, this.sambaErrCode, 0).sendToTarget();
                            halt();
                            return 1;
                        }
                    }

                    if (!ensureFileExist(sourceFileToPaste)) {
                        // A missing source follows the answer the user already gave: skip-all
                        // skips it, NO stops the loop, and anything else asks again with message 7
                        // and blocks until answered. A StopOperationException while blocked stops
                        // the loop.
                        if (OverwriteType.SKIP_TO_ALL.equals(reType)) {
                            return 2;
                        } else if (OverwriteType.NO.equals(reType)) {
                            return 1;
                        } else {
                            Message message = this.handler.obtainMessage(7, sourceFileToPaste.getName());
                            message.sendToTarget();
                            try {
                                blockPasteThread();
                            } catch (StopOperationException exception) {
                                return 1;
                            }
                            return 2;
                        }
                    } else if (!ensureFileNameLength(sourceFileToPaste, isDelSource())) {
                        return 2;
                    } else if (isInsideFolder(this.destFolder, sourceFileToPaste)) {
                        handler.sendEmptyMessage(3);
                        return 2;
                    } else {
                        if (mIsMoveDoc && destFolder != null) {
                            return checkDuplicateInMove(sourceFileToPaste, destFolder);
                        } else {
                            return 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Free internal bytes are availableBlocks times blockSize, with both cast to long before
     * multiplying so large volumes do not overflow, minus the total source size. The hint (message
     * 6) is shown only when 0 < remaining < 15360 * 1024 = 15,728,640 bytes. Example: 20 MiB free
     * and a 10 MiB source leave 10 MiB, so the hint is shown; if the sources do not fit, the
     * result is negative and no hint is shown.
     */
    public final void checkLowStorage() {
        long freeSpace;
        StatFs statFs = new StatFs(StoragePathManager.getInstance().getInternalStoragePath());
        freeSpace = (((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize())) - this.sizeSourceFile;
        if (freeSpace > 0 && freeSpace < 15360 * 1024) {
            Message message = this.handler.obtainMessage(6, this.context.getString(StringResources.hint_phone_capacity_new));
            this.handler.sendMessage(message);
        }
    }

    /**
     * Empties the selection set in place, and only when the destination is under "/Netdisk" and
     * the list snapshot's index is 2.
     */
    public final void clearNetdiskSelection() {
        if (!PathUtils.getCanonicalPath(this.destFolder).startsWith("/Netdisk")) {
            return;
        }
        if (FileListManager.getInstance().buildSnapshot().getIndex() != 2) {
            return;
        }
        Set<FileCache> fileInfoSet = FileListManager.getInstance().getSelectedFiles();
        if (fileInfoSet != null) {
            fileInfoSet.clear();
        }
    }

    /**
     * Appends without clearing; run() calls it once per paste, after workBeforePaste.
     */
    public final void buildFileInfoList() {
        for (FileCache fileInfo : this.sourceFiles) {
            if (fileInfo != null && fileInfo.getFileName() != null) {
                fileInfos.add(FileCacheHelper.copyOf(fileInfo));
            }
        }
    }

    public final boolean checkOverlapPath(String sourcePath, String destinationPath) {
        if (sourcePath == null || "".equals(sourcePath)) {
            return true;
        }
        if (sourcePath.endsWith("/*/")) {
            sourcePath = sourcePath.substring(0, sourcePath.indexOf("/*/"));
        }
        if (!(sourcePath + File.separator).startsWith(destinationPath + File.separator)) {
            MediaScanHelper.scanSingleFile(context, sourcePath);
        }
        if ((destinationPath + File.separator).startsWith(sourcePath + File.separator)) {
            return false;
        }
        return true;
    }

    /**
     * Shows the progress notification and starts the refresh timer, except for a null, empty or
     * "/Netdisk" destination; pasteFileList skips it for move-doc pastes.
     */
    public final void notifyPasteStart() {
        if (this.destFolder == null) {
            FileLog.warn("FileListPasteThread", "doForPasteNotify");
            return;
        }
        String destPath = this.destFolder.getPath();
        if (TextUtils.isEmpty(destPath)) {
            return;
        }
        if (!destPath.startsWith("/Netdisk")) {
            showPasteNotification(destPath, PasteThread.getFirstLineMsg());
            startNotifyTimer();
        }
    }

    /**
     * When either side of the paste is a Samba path and Samba is supported, the CIFS mount is
     * unmounted; nothing happens when ConnectTypeUtils reports network type 4.
     */
    public final void refreshLocalCache() {
        if (4 == ConnectTypeUtils.checkNetworkType()) {
            return;
        }
        if ((this.useFileDisplayName) || (this.isRemote)) {
            String mountNode = MountManager.getInstance().getMountPath();
            if (SambaUtil.isSambaSupported()) {
                MountManager.getInstance().unmountCifs(mountNode);
            }
        }
    }

    /**
     * pendingFlag becomes true only when the destination lists zero entries. A null listing, or a
     * thrown exception, leaves the previous value.
     */
    public final void checkDestFolderEmpty() {
        try {
            if (this.destFolder != null) {
                File[] destFiles = this.destFolder.listFiles();
                if (destFiles != null) {
                    this.pendingFlag = destFiles.length == 0;
                }
            }
        } catch (Exception tempObj) {
            FileLog.error("FileListPasteThread", "isDestFolderExistAndZeroSize Exception");
        }
    }

    /**
     * True when the destination is the source itself or sits under it, e.g. "/a/" starts with
     * "/a/" for equal paths; both paths are made canonical first, so links and "..": segments do
     * not hide the overlap.
     */
    public boolean isInsideFolder(File destFolder, File sourceFile) {
        String destFolderPath = PathUtils.getCanonicalPath(destFolder);
        String sourcePath = PathUtils.getCanonicalPath(sourceFile);
        if ((destFolderPath + File.separator).startsWith((sourcePath + File.separator))) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isSpecialStoragePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("/mnt/media_rw") || path.startsWith("/data/samba");
    }

    /**
     * True only for exactly one source that exists as a regular file; a folder or a null file
     * gives false.
     */
    public final boolean isSingleFileSource() {
        if (sourceFiles.size() != 1) {
            return false;
        }
        File root = sourceFiles.get(0).getFile();
        if (root == null) {
            return false;
        }
        return root.isFile();
    }

    /**
     * Only in split-screen mode: records each copied target, with its source and source parent, in
     * pasteItems, and skips entries that pasteItems.contains already reports. The list goes out as
     * message 25 when pasteFileList ends.
     */
    @Override
    public void onFileCopied(File srcFile, File targetFile) {
        if (!LayoutUtils.splitModeEnabled || srcFile == null || targetFile == null) {
            return; // 分屏模式不开启，或者传参非文件路径
        }
        FileCache fileInfo = new FileCache(targetFile);
        fileInfo.setSrcPath(srcFile.getParent());
        fileInfo.setSrcFile(srcFile);
        if (!pasteItems.contains(fileInfo)) {
            pasteItems.add(fileInfo);
        }
    }

    @Override
    public boolean ensureFileNameLength(File srcFile, boolean isCut) {
        int nameCharsInUTF8 = 0;
        try {
            nameCharsInUTF8 = srcFile.getName().getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            FileLog.error("FileListPasteThread", "srcFile getName getBytes exception.");
        }
        if (nameCharsInUTF8 > 250L) {
            String errorMessage = context.getString(isCut ? (srcFile.exists() && srcFile.isDirectory() ?
                    StringResources.move_folder_name_too_long : StringResources.move_file_name_too_long)
                    : (srcFile.exists() && srcFile.isDirectory() ? StringResources.copy_folder_name_too_long
                    : StringResources.copy_file_name_too_long));
            String messageFormat = MessageFormat.format(errorMessage,
                    srcFile.getName().substring(0, 10) + "\u2026");
            Message message = this.handler.obtainMessage(8, messageFormat);
            this.handler.sendMessage(message);
            return false;
        }
        return true;
    }

    /**
     * After a cut, with no current path or one under the root path: a non-empty path list is
     * checked with checkOverlapPath, the destination is scanned only if no listed path contains
     * it, and the list is cleared; an empty list sends the sources, grouped into files and
     * directories, to the scan. For any other current path, only the outer path is scanned when
     * one contains the other, e.g. current /s/A/B and destination /s/A scan /s/A; otherwise both
     * are scanned. After a copy, fileInfos and createdFiles go to notifyMediaAfterCopy.
     */
    public final void refreshAfterPaste() {
        String destPath = PathUtils.getCanonicalPath(this.destFolder);
        if (this.pasteState.getPasteState() == 2) {
            String currentPath = this.pasteState.getCurrentPath();
            boolean freshOverlapPath = true;
            ArrayList<String> pathList = this.pasteState.getPathList();
            if (currentPath == null || currentPath.startsWith(ConfigConstants.getRootPath())) {
                if (pathList != null && pathList.size() > 0) {
                    for (String path : pathList) {
                        if (!checkOverlapPath(path, destPath)) {
                            freshOverlapPath = false;
                        }
                    }
                    if (freshOverlapPath) {
                        MediaScanHelper.scanSingleFile(context, destPath);
                    }
                    pathList.clear();
                } else {
                    RecycleBinManager.getInstance();
                    HashMap<String, ArrayList<String>> mediaMap = RecycleBinManager.groupItemsByPath(sourceFiles, false);
                    HiDiskCommonUtil.notifyMediaScan(mediaMap.get("file"), mediaMap.get("directory"), destPath);
                }
            } else if ((currentPath + File.separator).startsWith(destPath + File.separator)) {
                MediaScanHelper.scanSingleFile(context, destPath);
            } else if ((destPath + File.separator).startsWith(currentPath + File.separator)) {
                MediaScanHelper.scanSingleFile(context, currentPath);
            } else {
                MediaScanHelper.scanSingleFile(context, destPath);
                MediaScanHelper.scanSingleFile(context, currentPath);
            }
        } else if (this.pasteState.getPasteState() == 1) {
            HiDiskCommonUtil.notifyMediaAfterCopy(context, fileInfos, destPath, createdFiles);
        }
    }


    /**
     * Merges a source directory into an existing target directory entry by entry. Names that
     * already exist, or that the cloud sync manager knows, go to resolveNameConflict, which may
     * block for the user; other entries go to copyFileIntoDest. Code 1 returns at once; otherwise
     * the last entry's code is returned, and an empty or unreadable folder returns 0. If either
     * side is missing or not a directory, the whole folder is copied by copyFolderIntoDest
     * instead. A null argument returns 2.
     */
    public final int copyDirectoryContents(int currentIndex, File sourceDirectory, File targetDirectory) {
        if (sourceDirectory == null || targetDirectory == null) {
            return 2;
        }
        if (sourceDirectory.exists() && targetDirectory.exists() && sourceDirectory.isDirectory() && targetDirectory.isDirectory()) {
            File[] sourceContents = sourceDirectory.listFiles();
            if (sourceContents == null || sourceContents.length == 0) {
                return 0;
            }
            int result = 0;
            for (File contentEntry : sourceContents) {
                // The host-ready state is checked before each entry, so a large folder stops
                // within one entry and sends message 13.
                if (HiDiskCommonUtil.isHostReady()) {
                    this.handler.sendEmptyMessage(13);
                    return 1;
                }
                String existPath = new StringBuilder(targetDirectory.getPath())
                        .append(File.separator).append(contentEntry.getName()).toString();
                File entryExist = FileUtils2.newFile(existPath);
                // A cloud-only file counts as a conflict even if nothing is on the local disk
                // under that name.
                if (entryExist.exists() || CloudSyncManager.getInstance().isCloudFile(entryExist.getPath())) {
                    result = resolveNameConflict(currentIndex, contentEntry, entryExist);
                } else {
                    result = copyFileIntoDest(currentIndex, contentEntry, targetDirectory);
                }
                if (result == 1) {
                    return result;
                }
                // Code 1 has already returned, so only code 0 records the entry's target, and only
                // the first time its source path is seen.
                if (result != 2) {
                    if (!srcToDestPathMap.containsKey(contentEntry.getPath())) {
                        createdFiles.add(entryExist);
                        srcToDestPathMap.put(contentEntry.getPath(), entryExist.getPath());
                    }
                }
            }
            return result;
        }
        return copyFolderIntoDest(currentIndex, sourceDirectory, targetDirectory);
    }

    /**
     * Copies one file into the destination folder under its own name: a false result skips the
     * entry (2), and any of the three exceptions becomes code 1 through handleCopyException. When
     * the thread is halted nothing is copied and 0 is returned.
     */
    public final int copyFileIntoDest(int index, File sourceFile, File destinationFile) {
        if (isRunnable()) {
            try {
                boolean copySuccess = copyFileIntoFolder(sourceFile, destinationFile, sourceFile.getName());
                if (!copySuccess) {
                    return 2;
                }
                return 0;
            } catch (StopOperationException exception) {
                FileLog.error("FileListPasteThread", "procCopyFileInToFolder StopOperationException");
                return handleCopyException(index, exception);
            } catch (NoSpaceException exception) {
                FileLog.error("FileListPasteThread", "procCopyFileInToFolder NoSpaceException");
                return handleCopyException(index, exception);
            } catch (DestFileException exception) {
                FileLog.error("FileListPasteThread", "procCopyFileInToFolder DestFileException");
                return handleCopyException(index, exception);
            }
        }
        return 0;
    }

    /**
     * Besides stopping the base thread, it wakes any wait on blockCondition and dismisses the
     * pending dialog once. The field is then set to null, so a second halt does not dismiss it
     * again.
     */
    @Override
    public void halt() {
        super.halt();
        FileLog.debug("FileListPasteThread", "undo block Paste Thread");
        if (this.blockCondition != null) {
            // Opening the condition releases a thread waiting in block(); that thread re-arms it
            // with close() once it wakes.
            this.blockCondition.open();
        }
        if (this.pendingHolder != null && this.pendingHolder.isShowing()) {
            this.pendingHolder.dismiss();
            this.pendingHolder = null;
        }
    }

    /**
     * Copies a whole folder into the destination. Success is recorded with onFileCopied, a false
     * result returns 2, and a no-space, stop or destination error returns 1. A halted thread
     * returns 0 without copying.
     */
    public final int copyFolderIntoDest(int index, File sourceFile, File destinationFile) {
        try {
            if (isRunnable()) {
                boolean copySuccess = copyFolderToFolder(sourceFile, destinationFile);
                if (copySuccess) {
                    onFileCopied(sourceFile, destinationFile);
                } else {
                    return 2;
                }
            }
        } catch (NoSpaceException exception) {
            FileLog.error("FileListPasteThread", "procCopyFolderToFolder NoSpaceException");
            return handleCopyException(index, exception);
        } catch (StopOperationException exception) {
            FileLog.error("FileListPasteThread", "procCopyFolderToFolder StopOperationException");
            return handleCopyException(index, exception);
        } catch (DestFileException exception) {
            FileLog.error("FileListPasteThread", "procCopyFolderToFolder DestFileException");
            return handleCopyException(index, exception);
        }
        return 0;
    }

    /**
     * Any exception, not only the three known ones, goes to handleCopyException and stops the loop
     * with 1; a false copy result returns 2.
     */
    public final int copySingleFileEntry(int index, File sourceFile, File destFile) {
        if (isRunnable()) {
            try {
                boolean success = copySingleFile(sourceFile, destFile);
                if (success) {
                    onFileCopied(sourceFile, destFile);
                } else {
                    return 2;
                }
            } catch (Exception exception) {
                FileLog.error("FileListPasteThread", "copy single file error");
                return handleCopyException(index, exception);
            }
        }
        return 0;
    }

    /**
     * Used when cutting from storage into an empty destination (skipFlag). Unlike the other
     * helpers, it takes the destination before the source. A file returns 0 if copySingleFile
     * succeeds, else 2. For a folder, with cutFromStorage set, a whole-folder copy is tried first.
     * Otherwise the folder is created if missing and each child goes through copyEntryIntoFolder,
     * whose results do not change the code returned; the code depends only on creating the folder.
     * An exception returns handleCopyError's 1.
     */
    public final int cutIntoEmptyFolder(int index, File destFile, File srcFile) {
        int retCode = 2;
        File[] files;
        boolean copySuccess;
        try {
            if (srcFile.isFile()) {
                copySuccess = copySingleFile(srcFile, destFile);
                if (copySuccess) {
                    retCode = 0;
                }
                recordIfCopied(srcFile, copySuccess, destFile);
            } else {
                copySuccess = true;
                if (cutFromStorage) {
                    copySuccess = copyFullFileIntoFolder(srcFile, destFile);
                    if (copySuccess) {
                        // Clearing fileRenamed lets deleteSourceFromMediaStore go on to remove the
                        // source of this successful move.
                        fileRenamed = false;
                        return 0;
                    }
                }
                if (!destFile.exists()) {
                    copySuccess = createFolderForCopy(srcFile, destFile);
                    recordIfCopied(srcFile, copySuccess, destFile);
                }
                int folderResult = copySuccess ? 0 : 2;
                files = srcFile.listFiles();
                if (files == null) {
                    return folderResult;
                }
                // An empty source folder counts as done even if creating its copy failed above.
                if (files.length < 1) {
                    return 0;
                }
                int contentLength = files.length;
                for (int contentIndex = 0; contentIndex < contentLength; contentIndex++) {
                    File contentEntry = files[contentIndex];
                    // A true checkState ends the child loop early, with the code based on the last
                    // copy result.
                    if (checkState()) {
                        return copySuccess ? 0 : 2;
                    }
                    copySuccess = copyEntryIntoFolder(contentEntry, destFile.getPath(), destFile);
                }
                return folderResult;
            }
        } catch (Exception exception) {
            FileLog.error("FileListPasteThread", "procCutFromStorageAndDestSizeIsZero Exception");
            retCode = handleCopyError(index, srcFile, exception);
        }
        return retCode;
    }

    /**
     * Runs only for a cut while the thread is runnable, and not for same-folder pastes, while the
     * host is ready, or after a rename. deleteRecursively is the first operand, so it always runs.
     * The MediaStore row whose _data equals the canonical path is then removed when that delete
     * failed on a system path, or when the local-to-drive flag is set. Errors from the resolver
     * are only logged.
     */
    public final void deleteSourceFromMediaStore(File sourceFile, boolean isSameFolder) {
        if (!isRunnable() || !isDelSource()) {
            return;
        }
        if (isSameFolder || HiDiskCommonUtil.isHostReady() || fileRenamed) {
            return;
        }
        if ((!CommonFileHelper.deleteRecursively(sourceFile) && AppState.isSystemPath(PathUtils.getCanonicalPath(sourceFile)))
                || FileListFragment.getIsLocalToDrive()) {
            try {
                this.contentResolver.delete(this.contentUri, "_data = ?", new String[]{PathUtils.getCanonicalPath(sourceFile)});
            } catch (Exception exception) {
                FileLog.error("FileListPasteThread", "SystemFileDelete Exception");
            }
        }
    }

    /**
     * pasteEntry's path when the target name is free: the file is copied into destFolder under its
     * own name, and destinationPath is used only to record the copy. Any exception returns 1, with
     * the same messages as handleCopyError.
     */
    public final int pasteFileWithErrors(int position, File sourcePath, File destinationPath) {
        int resultCode;
        try {
            boolean copySuccess = copyFileIntoFolder(sourcePath, this.destFolder, sourcePath.getName());
            resultCode = copySuccess ? 0 : 2;
            if (copySuccess) {
                onFileCopied(sourcePath, destinationPath);
            }
        } catch (Exception exception) {
            FileLog.error("FileListPasteThread", "pasteFile Exception");
            resultCode = 1;
            if (exception instanceof NoSpaceException) {
                if (position == 0) {
                    FileListManager.getInstance().setRefreshing(false);
                    FileListManager.getInstance().setLoadProgress(-1);
                }
                this.handler.sendEmptyMessage(4);
            } else if (exception instanceof DestFileException) {
                String destFilePath = this.pasteState.getErrorFilePath(exception);
                if (destFilePath != null) {
                    this.handler.obtainMessage(16, destFilePath).sendToTarget();
                }
            } else if (exception instanceof StopOperationException) {
                if (this.useFileDisplayName) {
                    int errCode = SambaFileManager.checkExistPath(PathUtils.getCanonicalPath(sourcePath));
                    if (errCode != 0) {
                        Message message = this.handler.obtainMessage(18, errCode, 0);
                        message.sendToTarget();
                        HiDiskCommonUtil.setSelectionMode(true);
                        halt();
                    }
                } else if (this.isRemote) {
                    int errCode = SambaFileManager.checkExistPath(PathUtils.getCanonicalPath(sourcePath));
                    if (errCode != 0) {
                        Message message = this.handler.obtainMessage(18, errCode, 0);
                        message.sendToTarget();
                        HiDiskCommonUtil.setSelectionMode(true);
                        halt();
                    }
                }
            } else {
                this.handler.sendEmptyMessage(15);
            }
        }
        return resultCode;
    }

    /**
     * Turns a copy failure into UI messages. No space sends 4 and, for the first entry, resets
     * list refresh and progress. A destination error sends 16 with the failing path when one can
     * be found. A stop is checked against the Samba path for Samba sources or destinations, and a
     * nonzero code sends 18, sets selection mode and halts. Anything else sends 15. It always
     * returns 1.
     */
    public final int handleCopyError(int fileIndex, File sourceFile, Exception error) {
        if (error instanceof NoSpaceException) {
            if (fileIndex == 0) {
                FileListManager.getInstance().setRefreshing(false);
                FileListManager.getInstance().setLoadProgress(-1);
            }
            this.handler.sendEmptyMessage(4);
        } else if (error instanceof DestFileException) {
            String destFilePath = this.pasteState.getErrorFilePath(error);
            if (destFilePath != null) {
                this.handler.obtainMessage(16, destFilePath).sendToTarget();
            }
        } else if (error instanceof StopOperationException) {
            if (this.useFileDisplayName) {
                int errCode = SambaFileManager.checkExistPath(PathUtils.getCanonicalPath(sourceFile));
                if (errCode != 0) {
                    Message message = this.handler.obtainMessage(18, errCode, 0);
                    message.sendToTarget();
                    HiDiskCommonUtil.setSelectionMode(true);
                    halt();
                }
            } else if (this.isRemote) {
                int errCode = SambaFileManager.checkExistPath(PathUtils.getCanonicalPath(sourceFile));
                if (errCode != 0) {
                    Message message = this.handler.obtainMessage(18, errCode, 0);
                    message.sendToTarget();
                    HiDiskCommonUtil.setSelectionMode(true);
                    halt();
                }
            }
        } else {
            this.handler.sendEmptyMessage(15);
        }
        return 1;
    }

    /**
     * File onto a directory: the file goes to a unique renamed target. Directory onto a file: the
     * folder goes to a unique name. Two directories: the stored folder choice applies when
     * override-all-folder is set. Any other pair, including a cloud-only target that is neither
     * file nor directory: the stored file choice applies when override-all-file is set. Otherwise
     * the user is asked with message 12 and then message -1, which carries the index and the
     * source/target pair.
     */
    public final int resolveNameConflict(int index, File srcFile, File destination) {

        if (srcFile.isFile() && destination.isDirectory()) {
            File newTargetFile = HiDiskCommonUtil.renameToUnique(destination);
            if (ensureFileNameLength(newTargetFile, isDelSource())) {
                return copySingleFileEntry(index, srcFile, newTargetFile);
            } else {
                return 2;
            }
        }
        if (srcFile.isDirectory() && destination.isFile()) {
            File newTargetFile = FileHelper.getUniqueFile(destination);
            if (ensureFileNameLength(newTargetFile, isDelSource())) {
                return copyFolderIntoDest(index, srcFile, newTargetFile);
            } else {
                return 2;
            }
        }
        if ((srcFile.isDirectory() && destination.isDirectory())) {
            if (isOverrideAllFolder()) {
                return applyConflictChoice(index, srcFile, destination, this.pasteState.getFolderOperationType(this));
            }
        } else if (isOverrideAllFile()) {
            return applyConflictChoice(index, srcFile, destination, this.pasteState.getFileOperationType(this));
        }

        this.handler.sendEmptyMessage(12);
        this.pasteState.setPasteState(-1);
        FilePair pair = new FilePair(srcFile, destination);
        Message message = this.handler.obtainMessage(-1, index, 0, pair);
        this.handler.sendMessage(message);
        FileLog.debug("FileListPasteThread", "Block Paste Thread");
        // Waits until the answer handler, or halt(), opens blockCondition. close() re-arms it for
        // the next conflict, and applyUserChoice reads the answer from pasteState only after this
        // returns.
        this.blockCondition.block();
        this.blockCondition.close();
        return applyUserChoice(index, srcFile, destination);
    }


    /**
     * Applies a remembered choice: CANCEL stops the loop (1), PASS sends 11 and skips (2), and
     * REMAIN switches to a renamed target from resolveTargetFile and records it. Any other choice
     * copies onto the existing target. Directories merge through copyDirectoryContents and files
     * use copySingleFileEntry; a halted thread returns 0.
     */
    public final int applyConflictChoice(int index, File srcFile, File destFile, PasteThread.ConflictChoice choice) {
        if (choice == PasteThread.ConflictChoice.CANCEL) {
            return 1;
        } else if (choice == PasteThread.ConflictChoice.PASS) {
            this.handler.sendEmptyMessage(11);
            return 2;
        } else if (choice == PasteThread.ConflictChoice.REMAIN) {
            destFile = FileHelper.resolveTargetFile(srcFile, destFile);
            if (ensureFileNameLength(destFile, isDelSource())) {
                createdFiles.add(destFile);
                srcToDestPathMap.put(srcFile.getPath(), destFile.getPath());
            } else {
                return 2;
            }
        }
        this.handler.sendEmptyMessage(11);
        if (isRunnable()) {
            if (srcFile.isDirectory()) {
                return copyDirectoryContents(index, srcFile, destFile);
            } else {
                return copySingleFileEntry(index, srcFile, destFile);
            }
        }
        return 0;
    }

    /**
     * Reads the answer the UI stored in pasteState after the block: 1 stops the loop, 2 skips, and
     * 3 renames the target and records it. 0 drops any cloud sync metadata for the target before
     * copying onto it. A directory source merges only when the target is missing or is a
     * directory; otherwise copySingleFileEntry is used.
     */
    public final int applyUserChoice(int index, File srcFile, File destFile) {
        int resultState = this.pasteState.getOperation();
        if (resultState == 1) {
            return 1;
        } else if (resultState == 2) {
            this.handler.sendEmptyMessage(11);
            return 2;
        } else if (resultState == 3) {
            destFile = FileHelper.resolveTargetFile(srcFile, destFile);
            if (ensureFileNameLength(destFile, isDelSource())) {
                createdFiles.add(destFile);
                srcToDestPathMap.put(srcFile.getPath(), destFile.getPath());
            } else {
                return 2;
            }
        } else if (resultState == 0) {
            if (CloudSyncManager.getInstance().isCloudFile(destFile.getPath())) {
                ArrayList<String> filePathList = new ArrayList<String>();
                filePathList.add(destFile.getPath());
                CloudSyncManager.getInstance().deleteSyncMetaData(filePathList);
            }
        }
        this.handler.sendEmptyMessage(11);
        if (isRunnable()) {
            if (srcFile.isDirectory() && (!destFile.exists() || destFile.isDirectory())) {
                return copyDirectoryContents(index, srcFile, destFile);
            } else {
                return copySingleFileEntry(index, srcFile, destFile);
            }
        }
        return 0;
    }

    /**
     * Chooses how one entry is pasted. A conflict exists when the target exists or is a cloud
     * file, unless movedFlag is set, or when a cut finds "<target>.tmp". With a conflict in the
     * same folder, a copy gets a new name through copyWithNewName and a cut goes through
     * cutFileSafely with code 0; a conflict in another folder goes to resolveNameConflict. Without
     * a conflict, pasteFileWithErrors copies straight in. Example: copying /s/a.txt into /s hits
     * its own name, so a renamed copy is made.
     */
    public final int pasteEntry(int cIdx, File sourceName, File destFile, boolean needClipped) {
        int errorCode;
        // Acquire the SD card file system self-refresh on the external storage stream classes
        FileUtils2.invokeStorageMethod(AppManager.getInstance().getContext(), acquireMethodName, extInputStreamClassName);
        FileUtils2.invokeStorageMethod(AppManager.getInstance().getContext(), acquireMethodName, extOutputStreamClassName);
        boolean checkTmp = true;
        if (isDelSource() && FileUtils2.newFile(new StringBuilder(PathUtils.getCanonicalPath(destFile)).append(".tmp").toString()).exists()) {
            checkTmp = false;
        }
        boolean withErrors = ((!movedFlag) && ((destFile.exists()) || (CloudSyncManager.getInstance().isCloudFile(destFile.getPath())))) || (!checkTmp);
        if (withErrors) {
            if (needClipped) {
                if (!isDelSource()) {
                    errorCode = copyWithNewName(cIdx, sourceName, destFile, context, needClipped);
                } else {
                    cutFileSafely(sourceName, destFile);
                    errorCode = 0;
                }
            } else {
                errorCode = resolveNameConflict(cIdx, sourceName, destFile);
            }
        } else {
            errorCode = pasteFileWithErrors(cIdx, sourceName, destFile);
        }
        return errorCode;
    }

    @Override
    @SuppressLint("InflateParams")
    public void run() {
        // A halted thread or a null source list or destination clears the list state and returns
        // before the counter is raised, so the finally block below never runs for this case.
        boolean hasError = !isRunnable() || sourceFiles == null || destFolder == null;
        this.abortNotified = false;
        PasteThread.setSuccessNumber(0);
        if (hasError) {
            FileLog.error("FileListPasteThread", "Thread halt or source file is null!");
            FileListManager.getInstance().clearFileList(true);
            FileListManager.getInstance().forwardState();
            this.pasteState.resetPasteProgress();
            return;
        }
        try {
            // -20 is the most urgent Android thread priority; Process.setThreadPriority can throw
            // either of these exceptions, and the paste goes on at normal priority when it does.
            android.os.Process.setThreadPriority(-20);
        } catch (IllegalArgumentException exception) {
            FileLog.error("FileListPasteThread", "set thread priority illegal argument.");
        } catch (SecurityException exception) {
            FileLog.error("FileListPasteThread", "set thread priority security exception.");
        }
        sucFileNum = 0;
        // Raised here and lowered in the finally block, so every run that gets past the early
        // return restores the counter, even if the paste throws.
        HiDiskCommonUtil.counter.incrementAndGet();

        FileLog.info("FileListPasteThread", "copy file begin");
        workBeforePaste(sourceFiles, destFolder);
        buildFileInfoList();
        tempDestFolderFileList.clear();
        String destPath = null;
        try {
            destPath = PathUtils.getCanonicalPath(destFolder);
            int sourceCount = sourceFiles.size();
            updateSingleFileMode();
            // workBeforePaste sets abortNotified when there is no destination or source, so the
            // loop, which reads the first source, never runs on an empty list.
            boolean canPaste = !HiDiskCommonUtil.isHostReady() && !this.abortNotified;
            pasteFileList(destPath, sourceCount, canPaste);
        } catch (Exception e) {
            FileLog.error("FileListPasteThread", "paste other error");
        } finally {
            FileListFragment.setIsLocalToDrive(false);
            workAfterPaste();
            clearNetdiskSelection();
            // Release the SD card file system self-refresh on the external storage stream classes
            FileUtils2.invokeStorageMethod(AppManager.getInstance().getContext(), releaseMethodName, extInputStreamClassName);
            FileUtils2.invokeStorageMethod(AppManager.getInstance().getContext(), releaseMethodName, extOutputStreamClassName);
            HiDiskCommonUtil.counter.decrementAndGet();
        }
    }

    /**
     * Same mapping as handleCopyError, except that a StopOperationException returns 1 with no
     * message and no Samba check; every branch returns 1.
     */
    public final int handleCopyException(int fileIndex, Exception exception) {
        if (exception instanceof NoSpaceException) {
            if (fileIndex == 0) {
                FileListManager.getInstance().setRefreshing(false);
                FileListManager.getInstance().setLoadProgress(-1);
            }
            this.handler.sendEmptyMessage(4);
        } else if (exception instanceof DestFileException) {
            String destFilePath = this.pasteState.getErrorFilePath(exception);
            if (destFilePath != null) {
                this.handler.obtainMessage(16, destFilePath).sendToTarget();
            }
        } else if (exception instanceof StopOperationException) {
            return 1;
        } else {
            this.handler.sendEmptyMessage(15);
        }
        return 1;
    }

    /**
     * Any exception from the cut is only logged, and pasteEntry reports code 0 for this entry
     * whatever happened.
     */
    public final void cutFileSafely(File srcFile, File destFile) {
        try {
            cutCurrentFile(srcFile, destFile);
        } catch (Exception exception) {
            FileLog.error("FileListPasteThread", "cutCurrentFile  error");
        } finally {
            if (!srcFile.exists()) {
                FileLog.error("FileListPasteThread", "PasteThread cut Fail");
            }
        }
    }

    /**
     * On an exception, a nonzero Samba path code halts the thread and returns 1. Other errors go
     * to handleCopyException, which also returns 1. Paths are recorded only when sameFolder is true.
     */
    public final int copyWithNewName(int cIdx, File srcFile, File destinationFile, Context context, boolean sameFolder) {
        File copiedFile = null;
        try {
            copiedFile = createCopy(srcFile, context);
            if (sameFolder) {
                createdFiles.add(copiedFile);
                srcToDestPathMap.put(srcFile.getPath(), copiedFile.getPath());
            }
        } catch (Exception e) {
            // This Samba path check runs for every exception, whether or not useFileDisplayName or
            // isRemote is set; a zero code falls through to handleCopyException.
            int errCode = SambaFileManager.checkExistPath(PathUtils.getCanonicalPath(srcFile));
            if (errCode != 0) {
                Message message = this.handler.obtainMessage(18, errCode, 0);
                message.sendToTarget();
                halt();
                return 1;
            }
            FileLog.error("FileListPasteThread", "PasteThread exception");
            return handleCopyException(cIdx, e);
        } finally {
            if (copiedFile == null || !copiedFile.exists()) {
                FileLog.error("FileListPasteThread", "PasteThread createCopy Fail");
            }
        }
        // Reached only on success, since every exception path returns from the catch block; the
        // finally log runs before either return.
        onFileCopied(srcFile, copiedFile);
        return 0;
    }

    /**
     * Only ever sets single-file mode on, for a lone regular-file source; it never turns it off.
     */
    public final void updateSingleFileMode() {
        if (isSingleFileSource()) {
            setSingleFile(true);
        }
    }

    /**
     * Records a move only for a cut that returned 0. The target is the renamed target when it is
     * not a same-folder paste and a name clash was resolved before pasting; otherwise it is the
     * plain destination entry. Other codes are logged and not recorded.
     */
    public final void recordMoveResult(int retType, File srcFile, File destFile, File renamedTarget, boolean sameFolder) {
        if (!isDelSource()) {
            return;
        }
        if (retType != 0) {
            FileLog.info("FileListPasteThread", "process retCode: " + retType);
            return;
        }
        File movedTarget = !sameFolder && renamedTarget != null ? renamedTarget : destFile;
        recordMovedPath(srcFile, movedTarget);
    }

    /**
     * After a cut, paths in the file list that no longer exist on disk, plus all sync metadata
     * paths under listed directories, are removed from cloud sync. Then comes a cloud sync, the
     * base cleanup, and the move-doc messages. With a handler present it unmounts Samba if needed,
     * dismisses the notification, resets the static counters, sends 2, runs media scans, and sends
     * message 20 after 400 ms. When at least one entry succeeded, message 20 carries the
     * destination paths as "pasteResultList".
     */
    @Override
    public void workAfterPaste() {
        if (PasteThread.isCut()) {
            // The list is copied first, so the streams below walk a fixed snapshot even if the
            // manager's list changes meanwhile.
            Collection<FileCache> totalFiles = new ArrayList<>(FileListManager.getInstance().getFileList());
            List<String> cloudPaths = totalFiles.stream().filter(Objects::nonNull)// 过滤null
                    .map(FileItem::getFilePath)
                    .filter(laFilePath -> {
                        if (laFilePath == null) {
                            return false;
                        }
                        File laFile = new File(laFilePath);
                        return !laFile.exists();
                    }).collect(Collectors.toList());
            List<String> syncMetas = new ArrayList<>();
            totalFiles.stream().filter(FileItem::isDirectory).forEach(value -> {
                List<String> metas = CloudSyncManager.getInstance().queryAllSyncMetaPaths(value.getFilePath());
                syncMetas.addAll(metas);
            });
            cloudPaths.addAll(syncMetas);
            if (cloudPaths.size() != 0) {
                CloudSyncManager.getInstance().deleteSyncMetaData(cloudPaths);
                CloudSyncManager.getInstance().refreshCloudStates();
            }
        }
        CloudSyncManager.getInstance().cloudSync2(false, true);
        super.workAfterPaste();
        if (mIsMoveDoc && mMoveDocHandler != null) {
            // destFolder is dereferenced here without a check; run() only gets this far with a
            // non-null destFolder.
            if (TextUtils.equals(destFolder.getAbsolutePath(), ConfigConstants.MOVE_DOC_FIRST_PATH)) {
                mMoveDocHandler.sendEmptyMessage(99);
            }
            if (TextUtils.equals(destFolder.getAbsolutePath(), ConfigConstants.MOVE_DOC_SECOND_PATH)) {
                mMoveDocHandler.sendEmptyMessage(100);
            }
            if (TextUtils.equals(destFolder.getAbsolutePath(), ConfigConstants.MOVE_DOC_THIRD_PATH)) {
                mMoveDocHandler.sendEmptyMessage(101);
            }
        }
        if (handler != null) {
            refreshLocalCache();
            dismissNotificationIfIdle();
            PasteThread.setSuccessNumber(0);
            PasteThread.setIsCut(false);
            FileLog.info("FileListPasteThread", "copy file end");
            this.pasteState.resetPasteProgress();
            this.handler.sendEmptyMessage(2);
            refreshAfterPaste();
            FileListManager.getInstance().clearFileList(true);
            Message message = Message.obtain();
            message.what = 20;
            message.obj = this.destFolder.getPath();
            // Only values are sent, so a source recorded twice still gives one entry; with no
            // successes the message goes out without a bundle.
            if (sucFileNum > 0 && srcToDestPathMap.size() > 0) {
                ArrayList<String> pastePaths = new ArrayList<>();
                for (String key : srcToDestPathMap.keySet()) {
                    String value = srcToDestPathMap.get(key);
                    pastePaths.add(value);
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pasteResultList", pastePaths);
                message.setData(bundle);
            }
            this.handler.sendMessageDelayed(message, 400);
        }
    }

    /**
     * With no destination or no sources, message 2 ends the action and abortNotified stops
     * pasteFileList from running. Otherwise prepareCopyState sets the flags before the base method
     * runs, and free space is compared with the total source size. A "/Netdisk" destination uses
     * cached free space and gets no warning.
     */
    @Override
    public void workBeforePaste(ArrayList<FileCache> sourceFiles, File destFile) {
        FileLog.info("FileListPasteThread", "workBeforePaste destFolder enter");
        if (destFile == null || sourceFiles == null || sourceFiles.size() < 1) {
            // Nothing to paste: stop the copy/paste action
            this.handler.sendEmptyMessage(2);
            this.abortNotified = true;
            return;
        }
        prepareCopyState(sourceFiles);
        super.workBeforePaste(sourceFiles, destFile);
        long sourceSize = this.sizeSourceFile;
        long availableSize;
        String laStrPastePath = destFile.getPath();
        boolean isNetdisk = laStrPastePath != null && laStrPastePath.startsWith("/Netdisk");
        if (isNetdisk) {
            availableSize = CommonFileHelper.getCachedFreeSpace();
        } else {
            availableSize = CommonFileHelper.getAvailableSpace(destFile.getPath());
            FileLog.info("FileListPasteThread", "workBeforePaste availableSize is :" + availableSize + " sizeSourceFile is :" + sourceSize);
        }
        // && binds tighter than ||, so the last clause reads (not from storage AND more than one
        // source) OR not same storage. Example: 2 GB of sources, 1 GB free, different storage:
        // messages 4 and 2 are sent and selection mode is set.
        if (!isNetdisk && !isRemote && sourceSize > availableSize
                && (!FileBrowserFragment.isCutCopyFromStorage() && sourceFiles.size() != 1 || !cutFromStorage)) {
            this.handler.sendEmptyMessage(4);
            this.handler.sendEmptyMessage(2);
            HiDiskCommonUtil.setSelectionMode(true);
        }
        // The low-space hint is checked only for an internal-storage destination while some other
        // storage is mounted.
        if (StoragePathManager.getInstance().isInInternalStorage(PathUtils.getCanonicalPath(destFile))) {//移动或复制操作的目标文件夹处于内部存储
            if (StoragePathManager.getInstance().hasMountedStorage()) {//存在已挂载的存储
                checkLowStorage();
            }
        }
    }

    /**
     * Runs only for a cut. Each bookmark equal to or under a moved source is moved with it: for a
     * move of /s/A to /t/A, the bookmark /s/A/x/y.pdf keeps the remainder /x/y.pdf and becomes
     * /t/A/x/y.pdf. A special-storage destination removes the matching bookmarks instead.
     * movedPathMap is cleared at the end, so moveLabels must run first, as pasteFileList does. An
     * empty destination path returns before clearing.
     */
    public void moveBookmarks() {
        long startTime = System.currentTimeMillis();
        if (!isDelSource()) {
            return;
        }
        String destPath = null;
        if (destFolder != null) {
            destPath = destFolder.getPath();
            FileLog.info("FileListPasteThread", "processMoveFileBookMark destPath: " + destPath);
        }
        if (TextUtils.isEmpty(destPath)) {
            return;
        }
        boolean isSamba = isSpecialStoragePath(destPath);
        ArrayList<FileCache> fileCaches = new ArrayList<>();
        Set<String> pathSet = movedPathMap.keySet();
        Map<String, AppDownloadAndBookmark> bookMarks = BookMarkManager.getInstance().getBookMarks();
        Set<Map.Entry<String, AppDownloadAndBookmark>> entrySet = bookMarks.entrySet();
        for (Map.Entry<String, AppDownloadAndBookmark> entry : entrySet) {
            String bookMarkPath = entry.getKey();
            for (String originPath : pathSet) {
                // The added separator keeps /s/AB from matching the moved source /s/A; the break
                // below keeps only the first matching source per bookmark.
                if (bookMarkPath.equals(originPath) || bookMarkPath.startsWith(originPath + File.separator)) {
                    File oldFile = new File(bookMarkPath);
                    FileCache cache = new FileCache(PathUtils.getCanonicalPath(oldFile), oldFile.getName());
                    String movedPath = PathUtils.getCanonicalPath(movedPathMap.get(originPath));
                    if (!bookMarkPath.equals(originPath)) {
                        String remainder = bookMarkPath.substring(originPath.length(), bookMarkPath.length());
                        movedPath = new StringBuilder(movedPath).append(remainder).toString();
                    }
                    File newFile = FileUtils2.newFile(movedPath);
                    if (isSamba) {
                        fileCaches.add(cache);
                    } else {
                        BookMarkManager.getInstance().renameBookMark(oldFile, newFile);
                    }
                    break;
                }
            }
        }
        if (isSamba) {
            FileLog.info("FileListPasteThread", "samba not support bookmark or label！");
            BookMarkManager.getInstance().removeBookMarks(fileCaches, new BookmarkHandler(Looper.myLooper(), 1, context));
        }
        long endTime = System.currentTimeMillis();
        FileLog.info("FileListPasteThread", "processMoveFileBookMark take time：" + (endTime - startTime));
        movedPathMap.clear();
    }

    /**
     * Runs only for a cut. For each labelled path equal to or under a moved source, it pairs the
     * old entry with the new path (old remainder appended), keeping the same label value. sumLabel
     * ORs the labels together, e.g. 1 and 4 give 5. A portable or special-storage destination
     * treats the old entries as deleted labels; any other destination moves them. movedPathMap is
     * left for moveBookmarks.
     */
    public void moveLabels() {
        long startTime = System.currentTimeMillis();
        if (!isDelSource()) {
            return;
        }
        Set<String> originPathSet = movedPathMap.keySet();
        Map<String, Integer> fileMap = SearchServiceLabelManager.getInstance().getLabelMapOrRefresh();
        Set<Map.Entry<String, Integer>> fileEntrySet = fileMap.entrySet();
        int sumLabel = 0;
        for (Map.Entry<String, Integer> entryFile : fileEntrySet) {
            String filePath = entryFile.getKey();
            int label = entryFile.getValue();
            for (String originPath : originPathSet) {
                if (filePath.equals(originPath) || filePath.startsWith(originPath + File.separator)) {
                    File oldFile = new File(filePath);
                    FileCache cacheOld = new FileCache(oldFile.getAbsolutePath(), oldFile.getName(), oldFile.isDirectory(), label);
                    String movedPath = movedPathMap.get(originPath).getAbsolutePath();
                    if (!filePath.equals(originPath)) {
                        String remainder = filePath.substring(originPath.length(), filePath.length());
                        movedPath = new StringBuilder(movedPath).append(remainder).toString();
                    }
                    File newFile = FileUtils2.newFile(movedPath);
                    // Read after the move, so isDirectory and lastModified describe the file at
                    // its new place.
                    FileCache cacheNew = new FileCache(newFile.getAbsolutePath(), newFile.getName(), newFile.isDirectory(), label, newFile.lastModified());
                    labelMoveMap.put(cacheOld, cacheNew);
                    sumLabel = sumLabel | label;
                    break;
                }
            }
        }
        String destPath = null;
        if (destFolder != null) {
            destPath = destFolder.getPath();
            FileLog.info("FileListPasteThread", "processMoveFileLabel destPath: " + destPath);
        }
        if (TextUtils.isEmpty(destPath)) {
            return;
        }
        if (StoragePathManager.getInstance().isInPortablePaths(destPath)
                || isSpecialStoragePath(destPath)) {
            LabelManager.getInstance().deletedFilesUpdateLabel(new ArrayList<>(labelMoveMap.keySet()), sumLabel);
        } else {
            LabelManager.getInstance().cutFilesUpdateLabel(labelMoveMap, sumLabel);
        }
        long endTime = System.currentTimeMillis();
        FileLog.info("FileListPasteThread", "processMoveFileLabel take time：" + (endTime - startTime));
        labelMoveMap.clear();
    }


    /**
     * Main loop, run only when canPaste is true. skipFlag marks a cut from storage into an empty
     * destination, sent to cutIntoEmptyFolder. movedFlag marks a copy from storage into an empty
     * destination, and makes pasteEntry ignore existing targets. Each entry that ends with code 0
     * records its mapping, deletes its source on a cut, and raises the success count. Labels, then
     * bookmarks, are remapped afterwards, and pasteItems goes out as message 25.
     */
    public final void pasteFileList(String destinationPath, int totalItems, boolean canPaste) {
        if (canPaste) {
            if (!mIsMoveDoc) {
                this.notifyPasteStart();
            }
            this.checkDestFolderEmpty();
            // Taken from the first source only; the skipFlag path keeps this value, while the
            // other path recomputes it for each entry below.
            boolean useSameFolder = destFolder != null && destFolder.equals(FileUtils2.getParentFile(sourceFiles.get(0).getFile()));
            this.skipFlag = isDelSource() && FileBrowserFragment.isCutCopyFromStorage() && this.pendingFlag;
            this.movedFlag = !isDelSource() && FileBrowserFragment.isCutCopyFromStorage() && this.pendingFlag;
            // Bookmarks are loaded before the loop so moveBookmarks has them to match against
            // moved paths afterwards.
            BookMarkManager.getInstance().loadBookMarksIfEmpty();
            for (int i = 0; i < totalItems; i++) {
                int stepResult = this.pasteSourceFile(i);
                if (stepResult == 1) {
                    break;
                } else if (stepResult == 2) {
                    continue;
                }

                boolean sameFolder = useSameFolder;
                fileRenamed = false;
                currentSrcFile = sourceFiles.get(i).getFile();
                if (currentSrcFile == null || !this.isRunnable()) {
                    continue;
                }
                int operationCode;
                File destExistingFile = null;
                String destEntryPath = new StringBuilder(destinationPath)
                        .append(File.separator)
                        .append(currentSrcFile.getName())
                        .toString();
                File destEntry = FileUtils2.newFile(destEntryPath);
                if (this.skipFlag) {
                    operationCode = this.cutIntoEmptyFolder(i, destEntry, currentSrcFile);
                } else {
                    if (destEntry.exists() || CloudSyncManager.getInstance().isCloudFile(destEntry.getPath())) {
                        // The renamed target is worked out before any conflict answer;
                        // recordMoveResult uses it only for a successful move outside the source
                        // folder.
                        destExistingFile = FileHelper.resolveTargetFile(currentSrcFile, destEntry);
                    }
                    sameFolder = destFolder.equals(FileUtils2.getParentFile(currentSrcFile));
                    operationCode = this.pasteEntry(i, currentSrcFile, destEntry, sameFolder);
                }
                this.recordMoveResult(operationCode, currentSrcFile, destEntry, destExistingFile, sameFolder);
                FileLog.info("FileListPasteThread", "copy file retCode = " + operationCode);
                if (operationCode == 1) {
                    break;
                }
                if (operationCode == 2) {
                    continue;
                }

                // A same-folder entry that finished just as the host became ready ends the loop
                // before its success is counted.
                if (sameFolder && HiDiskCommonUtil.isHostReady()) {
                    break;
                }
                if (!srcToDestPathMap.containsKey(currentSrcFile.getPath())) {
                    srcToDestPathMap.put(currentSrcFile.getPath(), destEntry.getPath());
                }
                this.deleteSourceFromMediaStore(currentSrcFile, sameFolder);
                sucFileNum++;
                PasteThread.setSuccessNumber(sucFileNum);
            }
            FileLog.info("FileListPasteThread", "sucFileNum = " + sucFileNum);
            // moveLabels must come before moveBookmarks, because moveBookmarks clears
            // movedPathMap, which both of them read.
            this.moveLabels();
            this.moveBookmarks();
            if (mIsMoveDoc) {
                HiDiskCommonUtil.refreshOpenFileData();
            }
            if (pasteItems.size() > 0) {
                Message msg = Message.obtain();
                msg.what = 25;
                msg.obj = pasteItems;
                this.handler.sendMessage(msg);
            }
        }
    }
}
