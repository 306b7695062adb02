/*
 * Runs one copy or cut of a list of files and folders into a destination folder on a background
 * thread, and reports progress and questions to the UI through numbered handler messages. run()
 * checks inputs and free space in workBeforePaste, then processPasteRun walks the sources. For
 * each source, checkCircle screens it and procPaste picks a plain copy, a same-folder duplicate or
 * cut, or conflict handling. Conflict handling can block on mCondition until the UI answers and
 * calls open(). Every step returns NORMAL, CONTINUE or BREAK to drive the loop; after a cut, moved
 * paths feed label and bookmark updates, and workAfterPaste runs from run()'s finally block to
 * scan media, sync cloud state and reset shared flags.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.logic.exception.DestFileException;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.baseutil.ConnectTypeUtils;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;
import com.hihonor.honorcloud.handler.BookMarkHandler;
import com.hihonor.honorcloud.model.file.been.ConflictFile;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.exception.StopOperationException;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.presenter.file.notify.CopyAndCutProgressNotification;
import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.presenter.file.util.BrowserUtil;
import com.hihonor.honorcloud.presenter.file.util.PasteUtil;
import com.hihonor.honorcloud.presenter.file.util.RecentlyDeletedUtil;
import com.hihonor.honorcloud.samba.FileSharingFWKInterface;
import com.hihonor.honorcloud.samba.scan.SambaFileManager;
import com.hihonor.honorcloud.samba.utils.SambaUtil;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

public class FileListPasteThread extends PasteThread {

    private static final String TAG = "FileListPasteThread";
    /**
     * Loop codes returned by checkCircle and the int-returning proc methods: NORMAL counts the
     * item as done and deletes its source on a cut, CONTINUE skips to the next item, and BREAK
     * ends the whole paste.
     */
    private static final int NORMAL = 0;
    private static final int BREAK = 1;
    private static final int CONTINUE = 2;
    private static ReentrantLock dblock = new ReentrantLock();
    /**
     * Item shown in the progress notification; the paste loop writes it and the timer thread reads
     * it, seeding it with the first source while it is still null.
     */
    private File srcFileDisplay;
    private BrowserUtil util = new BrowserUtil();
    /**
     * Copies of the source entries taken in run() before pasting, handed to the media-scan notify
     * after a plain copy.
     */
    private ArrayList<FileCache> orignalFileList = new ArrayList<>();
    /**
     * Label beans of moved items keyed by their old location; filled and cleared within
     * processMoveFileLabel.
     */
    private HashMap<FileCache, FileCache> labeledSrcFile = new HashMap<FileCache, FileCache>();
    /**
     * Absolute source path to destination for each top-level item cut with result NORMAL, leaving
     * out samba sources. processMoveFileLabel reads it and processMoveFileBookMark clears it, so
     * the label step must run first.
     */
    private HashMap<String, File> moveSrcToDestMap = new HashMap<String, File>();
    /**
     * Passed to Process.setThreadPriority in run(); on Android lower values mean higher priority,
     * and -20 is the lowest value allowed.
     */
    private static final int THREAD_PRIORITY = -20;
    private Context mContext = null;
    /**
     * Only stored and returned here; its setter also repeats the /Netdisk notification cancel.
     */
    private int mobileUse = 0;
    // 获取外置设备输入，输出流的包名
    private String EXTERNAL_FILE_INPUT_NAME = "com.hihonor.android.libcore.io.ExternalStorageFileInputStream";
    private String EXTERNAL_FILE_OUTPUT_NAME = "com.hihonor.android.libcore.io.ExternalStorageFileOutputStream";
    // 释放流
    private String RELEASE_METHOD_NAME = "releaseSelfRefreshSDCardFS";
    // 获取流
    private String ACQUIRE_METHOD_NAME = "acquireSelfRefreshSDCardFS";
    // 目标路径下本次粘贴已创建的文件和文件夹
    private ArrayList<File> destFileList = new ArrayList<>();
    /**
     * Private copy of the caller's list, so entries removed here do not change the caller's list,
     * while the FileCache objects themselves are shared.
     */
    private ArrayList<FileCache> srcFileList = new ArrayList<>();
    private File destFolder;

    public FileListPasteThread(Context context, boolean isMove, Handler handler,
        User.UserFileResource resource, File destFolder, ArrayList<FileCache> srcFileList,
        ConditionVariable pasteLock, DialogWithProgress pasteProgress, boolean mPickPathSingleMode,
        String mPickFileName) {
        // Both constructors copy the list and keep the lock shared with the UI in mCondition. They
        // also cancel any existing progress notification when the destination is under /Netdisk,
        // where doForPasteNotify shows none.
        super(isMove, handler, resource, 2);
        this.srcFileList.addAll(srcFileList);
        this.destFolder = destFolder;
        this.mCondition = pasteLock;
        this.mContext = context;
        this.mPasteProgress = pasteProgress;
        this.mPickFileName = mPickFileName;
        this.mPickPathSingleMode = mPickPathSingleMode;
        if (destFolder != null) {
            String pathPath = destFolder.getPath();
            if (pasteNotification != null && pathPath != null && pathPath.startsWith("/Netdisk")) {
                pasteNotification.cancel();
            }
        }
    }

    /**
     * 带移动文档参数的构造方法
     */
    public FileListPasteThread(Context context, boolean isMove, Handler handler,
        User.UserFileResource userFileResource, File destFolder, ArrayList<FileCache> srcFileList,
        ConditionVariable pasteLock, DialogWithProgress dialogWithProgress, boolean mPickPathSingleMode,
        String mPickFileName, boolean isMoveDoc, Handler moveDocHandler) {
        // Same setup plus the move-doc flag and handler, which enable duplicate pruning in
        // checkCircle and the completion messages in workAfterPaste.
        super(isMove, handler, userFileResource, 2);
        this.srcFileList.addAll(srcFileList);
        this.destFolder = destFolder;
        this.mCondition = pasteLock;
        this.mContext = context;
        this.mPasteProgress = dialogWithProgress;
        this.mPickFileName = mPickFileName;
        this.mPickPathSingleMode = mPickPathSingleMode;
        this.mIsMoveDoc = isMoveDoc;
        this.mMoveDocHandler = moveDocHandler;
        if (destFolder != null) {
            String pathPath = destFolder.getPath();
            if (pasteNotification != null && pathPath != null && pathPath.startsWith("/Netdisk")) {
                pasteNotification.cancel();
            }
        }
    }

    public int getMobileUse() {
        return mobileUse;
    }

    /**
     * Besides storing the value, repeats the constructors' cancel of the progress notification for
     * a /Netdisk destination.
     */
    public void setMobileUse(int mobileUse) {
        this.mobileUse = mobileUse;
        if (destFolder != null) {
            String pathPath = destFolder.getPath();
            if (pasteNotification != null && pathPath != null && pathPath.startsWith("/Netdisk")) {
                pasteNotification.cancel();
            }
        }
    }

    /**
     * checkCircle
     *
     * @param i 文件的序号
     * @return int
     */
    private int checkCircle(int i) {
        // 如果取消粘贴，抛消息显示停止粘贴图标，
        // 如果页面选择取消粘贴，则点击后结束此次粘贴操作，
        // 如果是内存空间满，或者是smb中因素导致粘贴无法执行，则退出粘贴线程。设置取消标志位，结束粘贴
        if (HiDiskCommonUtil.isCancel()) {
            pasteHandler.sendEmptyMessage(13);
            return BREAK;
        }

        // The checks run cheapest first: global cancel flag, thread state, a stored SMB error,
        // then the per-file checks below. A null file is skipped, not treated as an error.
        if (!isRunnable()) {
            return BREAK;
        }

        // A non-zero code left by an earlier SMB existence check ends the loop here.
        if (errorCode != 0) {
            pasteHandler.obtainMessage(18, errorCode, 0).sendToTarget();
            halt();
            return BREAK;
        }
        // From here on each check looks at the source at index i.
        File srcFile = srcFileList.get(i).getFile();
        if (srcFile == null) {
            return CONTINUE;
        }
        // 当是从smb粘贴的时候需要到smb上面检测文件是否存在
        if (isPasteFromSmb) {
            // The result is kept in the errorCode field, not a local. A non-zero code sends
            // message 18 and halts the whole paste at once.
            errorCode = SambaFileManager.checkExist(FilePathUtil.getCanonicalPath(srcFile));
            if (errorCode != 0) {
                pasteHandler.obtainMessage(18, errorCode, 0).sendToTarget();
                halt();
                return BREAK;
            }
        }
        // 检测源文件是否存在
        if (!ensureFileExist(srcFile)) {
            // 原来选定跳过所有，，则，跳过
            if (PasteType.SKIP_TO_ALL.equals(mReType)) {
                return CONTINUE;
            }

            // 原来选定放弃操作，，则，结束线程
            if (PasteType.NO.equals(mReType)) {
                return BREAK;
            }

            // 未选定操作方式，，需要弹出对话框，，发送消息显示对话框
            pasteHandler.obtainMessage(7, srcFile.getName()).sendToTarget();
            // setThreadWait parks this thread after message 7 asks about the missing file; a
            // StopOperationException ends the paste, and a normal return skips only this item,
            // with mReType consulted for later missing files.
            try {
                // 进入等待
                setThreadWait();
            } catch (StopOperationException ignored) {
                return BREAK;
            }
            return CONTINUE;
        }
        // 检测文件名是否超长
        if (!ensureFileNameLength(srcFile, isDelSource())) {
            return CONTINUE;
        }
        // 如果目标文件夹是源文件夹的子级，则停止粘贴
        if (isParentFile(destFolder, srcFile)) {
            // isParentFile is true when destFolder is srcFile itself or lies beneath it, e.g.
            // destination /a/b/c with source /a/b; message 3 is sent and only this item is
            // skipped.
            pasteHandler.sendEmptyMessage(3);
            return CONTINUE;
        }

        // For move-doc pastes, duplicates already present at the destination are pruned from the
        // source before pasting.
        if (mIsMoveDoc && null != destFolder) {
            return removeMyDuplicatedFiles(srcFile, destFolder);
        }
        return NORMAL;
    }

    /**
     * Deletes source files whose same-named counterpart in destFolder has the same length, judged
     * by length only, and recurses into same-named folder pairs. A deleted top-level file returns
     * CONTINUE so it is not pasted; folders return NORMAL so what remains is pasted, and the
     * results of the recursive calls are not used.
     */
    private int removeMyDuplicatedFiles(File srcFile, File destFolder) {
        File destFile = CreateFileUtil.newFile(
            new StringBuilder(destFolder.getPath()).append(File.separator).append(srcFile.getName()).toString());
        // Only same-kind pairs are examined; a file meeting a folder, or a missing counterpart, is
        // pasted normally.
        if (srcFile.isFile() && destFile.isFile()) {
            if (!destFile.exists() || destFile.length() != srcFile.length()) {
                return NORMAL;
            }
            // FileUtils.deleteQuietly reports failure as false instead of throwing; the item is
            // skipped whatever it returns.
            boolean success = FileUtils.deleteQuietly(srcFile);
            FilesLogger.i(TAG, "delete duplicate pathPath while moveDoc: success:" + success);
            return CONTINUE;
        } else if (srcFile.isDirectory() && destFile.isDirectory()) {
            if (!destFile.exists()) {
                return NORMAL;
            }
            // 逐个检查源文件夹中的子文件
            File[] files = srcFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Children are pruned in place, so the folder paste that follows carries only
                    // files not already at the destination.
                    removeMyDuplicatedFiles(file, destFile);
                }
            }
            return NORMAL;
        } else {
            return NORMAL;
        }
    }

    /**
     * 返回给外部粘贴的结果，
     *
     * @param i     文件的序号
     * @param src 源文件的路径
     * @param des 目标文件的路径
     * @return int
     */
    private int procDestFileNotExist(int i, File src, File des) {
        // Copies src into destFolder under its own name; des is used only to record the result for
        // split mode. Returns NORMAL on success, CONTINUE when the copy returns false, and BREAK
        // on any exception after reporting it.
        int contiueOrNot = NORMAL;
        try {
            // 调用已有的的文件粘贴方法
            boolean package_true = copyFileIntoFolder(src, destFolder, src.getName());
            contiueOrNot = package_true ? NORMAL : CONTINUE;
            if (package_true) {
                addDestFiles(src, des);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "pasteFile Exception");
            if (e instanceof NoSpaceException) {
                // 空间不足时，如果当前正在粘贴的是手机，图库，下载的任意文件夹的
                // 任意文件则标记这几个文件夹数据脏，需要刷新
                if (i == 0) {
                    // Only a failure on the first item (i == 0) resets the user's dirty-data
                    // state.
                    User.getInstance().setDataDirty(false);
                    User.getInstance().setDirtyTab(-1);
                }
                pasteHandler.sendEmptyMessage(4);
            } else if (e instanceof DestFileException) {
                String error_path = util.getErrorFilePath(e);
                // 如果接收到的错误文件路径为空，则不发送错误
                if (null != error_path) {
                    Message msgError = pasteHandler.obtainMessage(16, error_path);
                    pasteHandler.sendMessage(msgError);
                }
            } else if (e instanceof StopOperationException) {
                // A stop during an SMB transfer is checked against the source: a non-zero code
                // sends message 18, sets the global cancel flag and halts, while a zero code ends
                // the paste through BREAK with no message.
                if (isPasteFromSmb) {
                    int errorCode = SambaFileManager.checkExist(FilePathUtil.getCanonicalPath(src));
                    if (errorCode != 0) {
                        pasteHandler.obtainMessage(18, errorCode, 0).sendToTarget();
                        HiDiskCommonUtil.setCancel(true);
                        halt();
                    }
                } else if (isPasteToSmb) {
                    int errorCode = SambaFileManager.checkExist(FilePathUtil.getCanonicalPath(src));
                    if (errorCode != 0) {
                        pasteHandler.obtainMessage(18, errorCode, 0).sendToTarget();
                        HiDiskCommonUtil.setCancel(true);
                        halt();
                    }
                }
            } else {
                pasteHandler.sendEmptyMessage(15);
            }
            // Every exception kind ends the whole paste, not just this item.
            contiueOrNot = BREAK;
        }
        return contiueOrNot;
    }

    /**
     * 复制 粘贴（不删源），同目录下
     *
     * @param i         文件的序号
     * @param srcFile  源文件的路径
     * @param filename 目标文件
     * @param context  上下文
     * @param isNew 是否记录到目标文件列表
     * @return int
     */
    private int procSameFolderAndNotDelSrc(int i, File srcFile, File filename, Context context,
        boolean isNew) {
        // 同文件，就复制一份到本目录，加上后缀名，名大体如下：源文件名+（1）
        File copyFile = null;
        try {
            // createCopy writes a renamed duplicate next to srcFile. procPaste passes
            // isCopySameFolder, which is true on this branch, so the copy is always recorded in
            // destFileList.
            copyFile = createCopy(srcFile, context);
            if (isNew) {
                destFileList.add(copyFile);
            }
        } catch (Exception e) {
            // SambaFileManager.checkExist runs on every failure here, not only for SMB pastes; a
            // non-zero code halts the paste, otherwise procPasterErr reports the exception.
            int errorCode = SambaFileManager.checkExist(FilePathUtil.getCanonicalPath(srcFile));
            if (errorCode != 0) {
                pasteHandler.obtainMessage(18, errorCode, 0).sendToTarget();
                halt();
                return BREAK;
            }
            FilesLogger.e(TAG, "PasteThread exception");
            return procPasterErr(i, e);
        } finally {
            // The finally block only logs; on success addDestFiles still runs with the new copy.
            if (null == copyFile || !copyFile.exists()) {
                FilesLogger.e(TAG, "PasteThread createCopy Fail");
            }
        }
        addDestFiles(srcFile, copyFile);
        return NORMAL;
    }

    /**
     * Reports an exception to the UI the way procDestFileNotExist does, without the SMB recheck;
     * every branch returns BREAK, so any failure ends the paste.
     */
    private int procPasterErr(int i, Exception e) {
        if (e instanceof NoSpaceException) {
            if (i == 0) {
                User.getInstance().setDataDirty(false);
                User.getInstance().setDirtyTab(-1);
            }
            pasteHandler.sendEmptyMessage(4);
        } else if (e instanceof DestFileException) {
            String error_path = util.getErrorFilePath(e);
            if (null != error_path) {
                Message msgError = pasteHandler.obtainMessage(16,
                    error_path);
                pasteHandler.sendMessage(msgError);
            }
        } else if (e instanceof StopOperationException) {
            // 停止粘贴，停止此循环
            return BREAK;
        } else {
            pasteHandler.sendEmptyMessage(15);
        }
        return BREAK;
    }

    private void procSameFolderAndDelSrc(File srcFile, File filename) {
        try {
            // Same-folder cut delegates to cutCurrentFile; failures are only logged, and procPaste
            // returns NORMAL afterwards, so the caller counts the item.
            cutCurrentFile(srcFile, filename);
        } catch (Exception e) {
            FilesLogger.e(TAG, "cutCurrentFile  error");
        } finally {
            if (!srcFile.exists()) {
                FilesLogger.e(TAG, "PasteThread cut Fail");
            }
        }
    }

    /**
     * 重命名等操作
     *
     * @param i         文件num
     * @param srcFile  src文件信息
     * @param destFile dest文件信息
     * @return
     */
    private int procNOtSameFolder(int i, File srcFile, File destFile) {
        // Handles an existing destination. A file meeting a folder, or a folder meeting a file, is
        // pasted under a new name without asking. Same-kind pairs use a stored override-all choice
        // when there is one, otherwise they prompt the user and wait.
        int isOK;
        File filename;
        // 1.文件与同名文件夹冲突
        // 2.文件夹与同名文件冲突
        if (srcFile.isFile() && destFile.isDirectory()) {
            // The new file name from renameFile is rechecked for length before copying.
            filename = HiDiskCommonUtil.renameFile(destFile);
            if (!ensureFileNameLength(filename, isDelSource())) {
                return CONTINUE;
            }
            isOK = procCopySingleFile(i, srcFile, filename);
            return isOK;
        } else if (srcFile.isDirectory() && destFile.isFile()) {
            // The folder gets a renamed target from renameDirectory and is copied as a new folder.
            filename = FileHelper.renameDirectory(destFile);
            if (!ensureFileNameLength(filename, isDelSource())) {
                return CONTINUE;
            }
            isOK = procCopyFolderToFolder(i, srcFile, filename);
            return isOK;
        } else if (srcFile.isDirectory() && destFile.isDirectory()) {// 文件夹粘贴
            // 文件夹「覆盖所有」 配置结果检查
            if (isOverrideAllFolder()) {
                // Folder and file override-all answers are stored apart: folders use
                // getFolderOperationType, files getFileOperationType.
                return procOverrideAll(i, srcFile, destFile, util.getFolderOperationType(this));
            }
        } else {// 文件粘贴
            // 文件「覆盖所有」配置结果检查
            if (isOverrideAllFile()) {
                return procOverrideAll(i, srcFile, destFile, util.getFileOperationType(this));
            }
        }
        // 弹框选择，想覆盖，或是合并，或是跳过
        pasteHandler.sendEmptyMessage(12);
        // State -1 is stored in util before the prompt; message -1 carries the index i in arg1 and
        // the ConflictFile pair as obj.
        util.setState(-1);
        ConflictFile conflictFile = new ConflictFile(srcFile, destFile);
        Message locmsg = pasteHandler.obtainMessage(-1, i, 0, conflictFile);
        pasteHandler.sendMessage(locmsg);

        // 进入等待
        FilesLogger.d(TAG, "Block Paste Thread");
        // Waits until open() is called, either by the UI after a choice or by halt();
        // procOverrideFile then reads the answer from util.getOperation().
        mCondition.block();
        mCondition.close();
        return procOverrideFile(i, srcFile, destFile);
    }

    /**
     * 点过「覆盖所有」的配置，各种覆盖方式的预处理
     *
     * @param i    文件的num
     * @param fromPath 源文件数据
     * @param toPath 目标文件数据
     * @param type        用户选择配置
     * @return
     */
    private int procOverrideAll(int i, File fromPath, File toPath, OperationType type) {
        // 跳过
        if (type == OperationType.PASS) {
            pasteHandler.sendEmptyMessage(11);
            return CONTINUE;
        }
        // 取消
        if (type == OperationType.CANCEL) {
            return BREAK;
        }
        // REMAIN keeps both: toPath becomes the renamed target from FileHelper.getRenameFile,
        // checked for length and recorded as newly created; other types write onto the existing
        // path.
        if (type == OperationType.REMAIN) {
            toPath = FileHelper.getRenameFile(fromPath, toPath);
            if (!ensureFileNameLength(toPath, isDelSource())) {
                return CONTINUE;
            }
            // Only a renamed target is recorded here; overwritten targets are not added to
            // destFileList by this method.
            destFileList.add(toPath);
        }
        pasteHandler.sendEmptyMessage(11);
        // Folders are merged into the target through procCombineFolder, files are copied over it;
        // a halted thread copies nothing and returns NORMAL.
        if (isRunnable()) {
            if (fromPath.isDirectory()) {
                return procCombineFolder(i, fromPath, toPath);
            }
            return procCopySingleFile(i, fromPath, toPath);
        }
        return NORMAL;
    }

    /**
     * Shared file-copy step: NORMAL when copied or when the thread is no longer runnable, CONTINUE
     * when copySingleFile returns false, BREAK through procPasterErr on any exception.
     */
    private int procCopySingleFile(int i, File fromPath, File toPath) {
        if (isRunnable()) {
            boolean package_true;
            try {
                package_true = copySingleFile(fromPath, toPath);
                if (package_true) {
                    addDestFiles(fromPath, toPath);
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "copy single file error");
                return procPasterErr(i, e);
            }
            // 复制失败则跳过该文件
            if (!package_true) {
                return CONTINUE;
            }
        }
        return NORMAL;
    }

    /**
     * 点过「继续」覆盖的配置，各种覆盖方式的预处理
     *
     * @param i     文件的num
     * @param src 源文件信息
     * @param des 目标文件信息
     * @return
     */
    private int procOverrideFile(int i, File src, File des) {
        // Reads the dialog answer stored in util: 1 aborts, 2 skips, 3 keeps both, and any other
        // value overwrites.
        int key = util.getOperation();
        // 放弃
        if (key == 1) {
            return BREAK;
        } else if (key == 2) { // 跳过
            pasteHandler.sendEmptyMessage(11);
            return CONTINUE;
        } else if (key == 3) { // 保留
            des = FileHelper.getRenameFile(src, des);
            if (!ensureFileNameLength(des, isDelSource())) {
                return CONTINUE;
            }
            destFileList.add(des);
        }// 覆盖，直接覆盖即可
        pasteHandler.sendEmptyMessage(11);
        if (isRunnable()) {
            // A source folder is merged when the target is missing or is a folder; a source folder
            // meeting a file, like every source file, goes to procCopySingleFile.
            if (src.isDirectory()) {
                // 如果目标路径不存在或是文件夹，则合并
                if (!des.exists() || des.isDirectory()) {
                    return procCombineFolder(i, src, des);
                }
            }
            return procCopySingleFile(i, src, des);
        }
        return NORMAL;
    }

    /**
     * 合并文件夹
     *
     * @param i    文件的num号，全局的操作标志
     * @param src 源文件解析对象
     * @param des 目标文件解析对象
     * @return 最后一个子文件的处理结果
     */
    private int procCombineFolder(int i, File src, File des) {
        // Merges src into an existing folder des child by child. Missing children that are not
        // cloud-only are copied directly. The rest go back through procNOtSameFolder, which may
        // prompt and may recurse here for nested folders. Returns the last child's result, or
        // BREAK as soon as a child breaks; an empty source gives NORMAL.
        int isOK = NORMAL;// 返回值的判断，NORMAL是成功，CONTINUE是跳过，BREAK是放弃
        if (src == null || des == null) {
            return CONTINUE;
        }
        boolean isTwoFolder = false;

        if (src.exists() && des.exists()) {
            if (src.isDirectory() && des.isDirectory()) {
                isTwoFolder = true;
            }
        }

        // When either side is missing or not a folder, the whole of src is copied as a folder
        // instead of merged.
        if (!isTwoFolder) {
            return procCopyFolderToFolder(i, src, des);
        }

        File[] srcChildFileList = src.listFiles();
        if (srcChildFileList != null && srcChildFileList.length > 0) {
            for (File srcChildFile : srcChildFileList) {
                // 如果粘贴已取消，则停止
                if (HiDiskCommonUtil.isCancel()) {
                    pasteHandler.sendEmptyMessage(13);
                    return BREAK;
                }
                File desChildFile = CreateFileUtil.newFile(
                    new StringBuilder(des.getPath()).append(File.separator)
                        .append(srcChildFile.getName()).toString());
                // 如果目标不存在且不是仅云端文件，则直接复制
                // 如果目标存在，则可能需要覆盖之
                if (!desChildFile.exists() && !CloudSyncManager.getInstance()
                    .isCloudFile(desChildFile.getPath())) {
                    isOK = procCopyFileInToFolder(i, srcChildFile, des);
                } else {
                    isOK = procNOtSameFolder(i, srcChildFile, desChildFile);
                }
                // 放弃粘贴break
                if (isOK == BREAK) {
                    return isOK;
                }
                // Every child not skipped is recorded in destFileList, including children that
                // were overwritten rather than created.
                if (isOK != CONTINUE) {
                    destFileList.add(desChildFile);
                }
            }
        }
        return isOK;
    }

    /**
     * 复制单个文件
     *
     * @param i      文件num
     * @param chofile 源文件
     * @param des    目标路径
     * @return int 文件复制的结果，
     */
    private int procCopyFileInToFolder(int i, File chofile, File des) {
        // Copies one child into des under its own name. Only the three listed checked exceptions
        // are caught, and each ends the paste. A halted thread returns NORMAL, and unlike
        // procCopyFolderToFolder this does not call addDestFiles.
        boolean package_true;
        if (isRunnable()) {
            try {
                package_true = copyFileIntoFolder(chofile, des, chofile.getName());
            } catch (StopOperationException e) {
                FilesLogger.e(TAG, "procCopyFileInToFolder StopOperationException");
                return procPasterErr(i, e);
            } catch (NoSpaceException e) {
                FilesLogger.e(TAG, "procCopyFileInToFolder NoSpaceException");
                return procPasterErr(i, e);
            } catch (DestFileException e) {
                FilesLogger.e(TAG, "procCopyFileInToFolder DestFileException");
                return procPasterErr(i, e);
            }
            if (!package_true) {
                return CONTINUE;
            }
        }
        return NORMAL;
    }

    /**
     * 文件夹之间的复制
     *
     * @param i    文件num
     * @param chofile 源文件路径
     * @param des 目标文件路径
     * @return
     */
    private int procCopyFolderToFolder(int i, File chofile, File des) {
        // Copies the folder chofile as des and records it for split mode on success; false maps to
        // CONTINUE and the caught exceptions to BREAK.
        if (isRunnable()) {
            boolean package_true;
            try {
                package_true = copyFolderToFolder(chofile, des);
                if (package_true) {
                    addDestFiles(chofile, des);
                }

            } catch (NoSpaceException e) {
                FilesLogger.e(TAG, "procCopyFolderToFolder NoSpaceException");
                return procPasterErr(i, e);
            } catch (StopOperationException e) {
                FilesLogger.e(TAG, "procCopyFolderToFolder StopOperationException");
                return procPasterErr(i, e);
            } catch (DestFileException e) {
                FilesLogger.e(TAG, "procCopyFolderToFolder DestFileException");
                return procPasterErr(i, e);
            }
            if (!package_true) {
                return CONTINUE;
            }
        }
        return NORMAL;
    }

    private void procDelSrcAndSystemFile(File chofile, boolean isCopySameFolder) {
        // Deletes the source after a successful cut item. Nothing is deleted for a same-folder
        // item, once the global cancel flag is set, or while isRanameSuc is set.
        if (isRunnable()) {
            // 删除源文件夹/文件
            if (isDelSource() && !isCopySameFolder) {
                if (!HiDiskCommonUtil.isCancel() && !isRanameSuc) {
                    boolean delete_true = CommonFileHelper.deleteFile(chofile);
                    // 删除失败的系统文件，或本地移动到云盘时，从媒体库删除记录
                    if (!delete_true && CommonFusionField.isSystemFile(
                        FilePathUtil.getCanonicalPath(chofile)) || FileListFragment.getIsLocalToDrive()) {
                        // && binds tighter than ||, so the media-store row is removed either when
                        // a system file could not be deleted or, whatever the delete result, when
                        // FileListFragment reports a local-to-drive move.
                        try {
                            mcontentResolver.delete(fileUri,
                                "_data = ?",
                                new String[]{
                                    FilePathUtil.getCanonicalPath(chofile)
                                });
                        } catch (Exception e) {
                            FilesLogger.e(TAG, "SystemFileDelete Exception");
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void run() {
        // True when the thread is already halted or a required input is null; the paste is then
        // abandoned before the task counter is touched.
        boolean canPaste =
            !isRunnable() || srcFileList == null || destFolder == null;
        // Reset before workBeforePaste, which sets it to true when there is nothing to paste.
        isNotNeedNotify = false;
        setSuccessNumber(0);
        if (canPaste) {
            FilesLogger.e(TAG, "Thread halt or source file is null!");
            User.getInstance().clearCache(true);
            User.getInstance().forwardState();
            util.setSourceFileType();
            return;
        }

        // 如果设置失败，不影响正常的粘贴
        try {
            // 优先级设为-20,避免无关场景影响粘贴速度
            android.os.Process.setThreadPriority(THREAD_PRIORITY);
        } catch (IllegalArgumentException e) {
            FilesLogger.e(TAG, "set thread priority illegal argument.");
        } catch (SecurityException e) {
            FilesLogger.e(TAG, "set thread priority security exception.");
        }
        sucFileNum = 0;
        // 记录正在执行的粘贴任务数
        HiDiskCommonUtil.atomicNotify.incrementAndGet();
        FilesLogger.i(TAG, "copy file begin");
        // 进入粘贴前处理事件，
        workBeforePaste(srcFileList, destFolder);

        // Snapshots the sources before pasting, so the media notify after a copy still has the
        // original entries.
        cloneFileCahes();
        tempDestFolderFileList.clear();

        try {
            String destFolderPath = FilePathUtil.getCanonicalPath(destFolder);
            int size = srcFileList.size();
            // Marks a paste of exactly one regular file; see isSingFile.
            procSingleFile();

            // The loop runs only when no cancel was raised and workBeforePaste found inputs;
            // either way the finally block still runs workAfterPaste.
            processPasteRun(destFolderPath, size, !HiDiskCommonUtil.isCancel() && !isNotNeedNotify);
        } catch (Exception e) {
            FilesLogger.e(TAG, "paste other error");
        } finally {
            // Resets the static local-to-drive flag first so it does not carry into the next
            // paste.
            FileListFragment.setIsLocalToDrive(false);

            // 进入粘贴后处理事件
            workAfterPaste();
            // 清除已移动到网盘的文件列表缓存
            clearFilesMove2NetDiskCache();
            // 释放外置设备的流给系统回收
            CreateFileUtil.invokeMethod(
                AppManager.getInstance().getApplicationContext(), RELEASE_METHOD_NAME,
                EXTERNAL_FILE_INPUT_NAME);
            // Each release mirrors the acquire calls that procPaste makes before every item, for
            // the input and the output stream class.
            CreateFileUtil.invokeMethod(
                AppManager.getInstance().getApplicationContext(), RELEASE_METHOD_NAME,
                EXTERNAL_FILE_OUTPUT_NAME);
            // 任务执行结束
            HiDiskCommonUtil.atomicNotify.decrementAndGet();
        }
    }

    /**
     * Walks the sources in order by index i, screening each with checkCircle and pasting it with
     * procPaste or the empty-destination cut path. After the loop it updates labels, then
     * bookmarks, for moved items, and sends message 25 with the split-mode records when any exist.
     */
    private void processPasteRun(String destPath, int srcFilesSize, boolean needNotify) {
        if (!needNotify) {
            return;
        } else {
            if (!mIsMoveDoc) {
                // Move-doc pastes show no progress notification.
                doForPasteNotify();
            }

            // 检查目标文件夹是否为空
            isDestFolderExistAndZeroSize();

            // Computed from the first source's parent; it only serves the empty-destination cut
            // path, where that one value is used for every item.
            boolean isCopySameFolder = false;
            if (destFolder != null) {
                isCopySameFolder = destFolder.equals(
                    CreateFileUtil.getParentFile(srcFileList.get(0).getFile()));
            }
            // These flags pick fast paths when a storage cut or copy targets an empty destination:
            // a cut goes to procCutFromStorageAndDestSizeIsZero, and a copy skips the existence
            // check in procPaste.
            isProCutFromStorageAndDestSizeIsZero =
                isDelSource() && FileBrowserFragment.isCutCopyFromStorage()
                    && isDestFolderExistAndZeroSize;
            isProCopyFromStorageAndDestSizeIsZero =
                !isDelSource() && FileBrowserFragment.isCutCopyFromStorage()
                    && isDestFolderExistAndZeroSize;
            // 执行粘贴
            int result = NORMAL;
            BookMarkManager.getInstance().checkEmptyAndReset();
            for (int i = 0; i < srcFilesSize; i++) {
                int loopFileTag = checkCircle(i);
                if (loopFileTag == BREAK) {
                    break;
                } else if (loopFileTag == CONTINUE) {
                    continue;
                } else {
                    // isRanameSuc is per item; it is cleared before each paste so a flag left by
                    // an earlier item does not block this item's source delete.
                    isRanameSuc = false;
                    result = NORMAL;
                    // 取srcFile对应结点的数据和获取srcFile的path
                    File srcFile = srcFileList.get(i).getFile();
                    srcFileDisplay = srcFile;
                    boolean canRun = srcFile != null && isRunnable();
                    if (canRun) {
                        // 拼接目标文件的绝对路径
                        File desFile = CreateFileUtil.newFile(new StringBuilder(destPath).append(File.separator)
                            .append(srcFile.getName()).toString());
                        File renameFile = null;
                        boolean isCopySameFolder1;
                        if (!isProCutFromStorageAndDestSizeIsZero) {
                            // renameFile is the name a keep-both paste would get; it is only used
                            // to build the move map below, not to decide how the paste runs.
                            if (desFile.exists() || CloudSyncManager.getInstance()
                                .isCloudFile(desFile.getPath())) {
                                renameFile = FileHelper.getRenameFile(srcFile, desFile);
                            }
                            // 如果是同一个目录不删源的，需要特殊操作
                            isCopySameFolder1 = destFolder.equals(
                                CreateFileUtil.getParentFile(srcFile));
                            result = procPaste(i, srcFile, desFile, isCopySameFolder1);
                        } else {
                            // On the empty-destination cut path renameFile stays null and
                            // isCopySameFolder1 reuses the first-source value.
                            result = procCutFromStorageAndDestSizeIsZero(i, desFile, srcFile);
                            isCopySameFolder1 = isCopySameFolder;
                        }
                        // process build move map
                        processBuildMoveMap(result, srcFile, desFile, renameFile, isCopySameFolder1);
                        FilesLogger.i(TAG, "copy file retCode = " + result);
                        // 用户取消操作
                        if (result == BREAK) {
                            break;
                        }
                        // Any result other than BREAK or CONTINUE counts as success: the source is
                        // deleted when cutting and the new success count is published.
                        if (result != CONTINUE) {
                            // 同目录粘贴时发现用户选择了取消，不删除
                            if (isCopySameFolder1 && HiDiskCommonUtil.isCancel()) {
                                break;
                            }
                            // 剪切时删除源文件
                            procDelSrcAndSystemFile(srcFile, isCopySameFolder1);
                            sucFileNum++;
                            // 更新已复制的文件数
                            setSuccessNumber(sucFileNum);
                        }
                    }
                }
            }
            // end of for files paste
            FilesLogger.i(TAG, "sucFileNum = " + sucFileNum);

            // process move file label and bookmark
            processMoveFileLabel();
            // 移动后处理书签
            processMoveFileBookMark();

            // mDestLocalFileList is only filled by addDestFiles in split mode.
            if (mDestLocalFileList.size() > 0) {
                Message msg = Message.obtain();
                msg.what = 25;
                msg.obj = mDestLocalFileList;
                pasteHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 移动后修改标签
     */
    public void processMoveFileLabel() {
        // For each labeled path that equals or lies under a moved source, builds source and
        // destination beans with the same label value and ORs every label value into labelFlag.
        // Example: moving /s/a to /d/a with /s/a/x.txt labeled gives the destination /d/a/x.txt.
        long begin = System.currentTimeMillis();
        if (!isDelSource()) {
            return;
        }
        Set<String> oldPathList = moveSrcToDestMap.keySet();
        int labelFlag = 0;
        for (Map.Entry<String, Integer> entry : SearchServiceLabelManager.getInstance()
            .getNoEmptyLabelMap().entrySet()) {
            String path = entry.getKey();
            int labelValue = entry.getValue();
            for (String oldPath : oldPathList) {
                // Appending the separator keeps /s/ab from matching the moved path /s/a; the break
                // stops at the first moved source that matches.
                if (path.equals(oldPath) || path.startsWith(oldPath + File.separator)) {
                    File srcFile = new File(path);
                    FileCache srcBeen = new FileCache(srcFile.getAbsolutePath(),
                        srcFile.getName(), srcFile.isDirectory(), labelValue);

                    String desPath = moveSrcToDestMap.get(oldPath).getAbsolutePath();
                    if (!path.equals(oldPath)) {
                        // With path /s/a/x.txt and oldPath /s/a, appendPath is /x.txt, which is
                        // added to the destination folder's path.
                        String appendPath = path.substring(oldPath.length(), path.length());
                        desPath = new StringBuilder(desPath).append(appendPath).toString();
                    }
                    File desFile = CreateFileUtil.newFile(desPath);
                    FileCache desBeen = new FileCache(desFile.getAbsolutePath(),
                        desFile.getName(), desFile.isDirectory(), labelValue, desFile.lastModified());

                    labeledSrcFile.put(srcBeen, desBeen);
                    // labelFlag collects every label value seen, e.g. values 1 and 4 give 5, and
                    // is passed with the whole batch below.
                    labelFlag = labelFlag | labelValue;
                    break;
                }
            }
        }

        String desPath = null;
        if (destFolder != null) {
            desPath = destFolder.getPath();
            FilesLogger.i(TAG, "processMoveFileLabel destPath: " + desPath);
        }
        if (TextUtils.isEmpty(desPath)) {
            return;
        }
        // U盘或samba目标不支持标签，删除标签
        if (PathManager.getInstance().isInUdiskStorage(desPath) || isSamba(desPath)) {
            LabelManager.getInstance().deletedFilesLabel(new ArrayList<>(labeledSrcFile.keySet()), labelFlag);
        } else {
            LabelManager.getInstance().cutFilesUpdateLabel(labeledSrcFile, labelFlag);
        }

        long end = System.currentTimeMillis();
        FilesLogger.i(TAG, "processMoveFileLabel take time：" + (end - begin));
        // Cleared so a later call starts empty; moveSrcToDestMap is kept for
        // processMoveFileBookMark.
        labeledSrcFile.clear();
    }

    /**
     * 移动后修改书签保持原路径差异
     */
    public void processMoveFileBookMark() {
        // Maps each existing bookmark under a moved source to its new path with the same prefix
        // rule as processMoveFileLabel. On a samba destination the bookmarks are collected and
        // removed instead of updated.
        long begin = System.currentTimeMillis();
        if (!isDelSource()) {
            return;
        }
        String desPath = null;
        if (destFolder != null) {
            desPath = destFolder.getPath();
            FilesLogger.i(TAG, "processMoveFileBookMark destPath: " + desPath);
        }
        if (TextUtils.isEmpty(desPath)) {
            return;
        }
        boolean isSamba = isSamba(desPath);
        ArrayList<FileCache> deleteBookmarkList = new ArrayList<>();
        Set<String> oldPathList = moveSrcToDestMap.keySet();
        for (Map.Entry<String, AppDownloadAndBookmark> entry :
            BookMarkManager.getInstance().getBookmarkExistMap().entrySet()) {
            String path = entry.getKey();
            for (String oldPath : oldPathList) {
                if (path.equals(oldPath) || path.startsWith(oldPath + File.separator)) {
                    File srcFile = new File(path);
                    FileCache deleteBookmarkBean = new FileCache(FilePathUtil.getCanonicalPath(srcFile),
                        srcFile.getName());

                    // The destination is canonicalised here, while the label step uses absolute
                    // paths.
                    String desPath1 = FilePathUtil.getCanonicalPath(moveSrcToDestMap.get(oldPath));
                    if (!path.equals(oldPath)) {
                        String appendPath = path.substring(oldPath.length(), path.length());
                        desPath1 = new StringBuilder(desPath1).append(appendPath).toString();
                    }
                    File desFile = CreateFileUtil.newFile(desPath1);
                    if (isSamba) {
                        deleteBookmarkList.add(deleteBookmarkBean);
                    } else {
                        BookMarkManager.getInstance().updateBookmark(srcFile, desFile);
                    }
                    break;
                }
            }
        }

        if (isSamba) {
            FilesLogger.i(TAG, "samba not support bookmark or label！");
            // The removal handler is built on the calling thread's Looper; Looper.myLooper()
            // returns null on a thread without one.
            BookMarkManager.getInstance().removeBookMark(deleteBookmarkList, new BookMarkHandler(
                Looper.myLooper(), 1, mContext));
        }

        long end = System.currentTimeMillis();
        FilesLogger.i(TAG, "processMoveFileBookMark take time：" + (end - begin));
        // Clearing here ends the map's use for this paste, which is why the label step must run
        // before this one.
        moveSrcToDestMap.clear();
    }


    /**
     * Records a top-level item for label and bookmark moves only when cutting with result NORMAL.
     * The precomputed rename name is used unless the item was pasted into its own folder or had no
     * conflict.
     */
    private void processBuildMoveMap(int result, File srcFile, File destFile, File renameFile,
        boolean isCopySameFolder) {
        if (!isDelSource()) {
            return;
        }
        if (result != NORMAL) {
            FilesLogger.i(TAG, "process retCode: " + result);
            return;
        }

        if (!isCopySameFolder && renameFile != null) {
            addSrcToDestFile(srcFile, renameFile);
        } else {
            addSrcToDestFile(srcFile, destFile);
        }
    }

    private void addSrcToDestFile(File srcFile, File destFile) {
        // Samba sources are left out, so their labels and bookmarks are not carried to the
        // destination.
        if (isSamba(srcFile.getAbsolutePath())) {
            return;
        }
        moveSrcToDestMap.put(srcFile.getAbsolutePath(), destFile);
    }

    /**
     * Treats paths under /mnt/media_rw or /data/samba as samba for label and bookmark handling;
     * null or empty gives false.
     */
    private boolean isSamba(String path) {
        if (!TextUtils.isEmpty(path) && (path.startsWith("/mnt/media_rw") || path.startsWith(
            "/data/samba"))) {
            return true;
        }
        return false;
    }

    private void procSingleFile() {
        if (isSingFile()) {
            setSingleFile(true);
        }
    }

    /**
     * Empties the shared set kept by checkSameFilesMove2NetDisk once a /Netdisk move ends; other
     * destinations and operations keep it.
     */
    private void clearFilesMove2NetDiskCache() {
        // 非网盘目录，不处理缓存的刷新逻辑
        if (!FilePathUtil.getCanonicalPath(destFolder).startsWith("/Netdisk")) {
            return;
        }
        // 非移动操作，不处理缓存的刷新逻辑
        int pasteType = User.getInstance().getUserFileResource().getFileOperateType();
        if (pasteType != 2) {
            return;
        }
        // 当已移动到网盘的文件集合不为空时，清空该缓存
        Set<FileCache> move2NetDiskFileList = User.getInstance().getMove2NetDiskFileList();
        if (null != move2NetDiskFileList) {
            move2NetDiskFileList.clear();
        }
    }

    /**
     * Keeps User's set of entries already moved to the cloud disk. On the first move it stores the
     * whole source list; later moves drop sources already in the set and add the rest. Membership
     * depends on FileCache equality.
     */
    private void checkSameFilesMove2NetDisk() {
        FilesLogger.i(TAG, "checkSameFilesMove2NetDisk is begin");
        // 非移动操作，不处理缓存的刷新逻辑
        int pasteType = User.getInstance().getUserFileResource().getFileOperateType();
        if (pasteType != 2) {
            return;
        }
        Set<FileCache> move2NetDiskFileList = User.getInstance().getMove2NetDiskFileList();
        // 当已移动到网盘的文件集合为空时，把当前的源文件集合直接缓存
        if (HiDiskCommonUtil.isNullOrEmpty(move2NetDiskFileList)) {
            // The new HashSet is built from srcFileList, so later changes to either one do not
            // affect the other.
            User.getInstance().setMove2NetDiskFileList(new HashSet<FileCache>(srcFileList));
            return;
        }
        // 当前移动操作的源文件集合中有之前已移动到网盘的文件时，中止该文件的移动操作，否则添加到已移动的集合中
        Iterator<FileCache> iterator = srcFileList.iterator();
        while (iterator.hasNext()) {
            FileCache fileCache = iterator.next();
            // Iterator.remove is used so the list can shrink while it is walked without a
            // ConcurrentModificationException.
            if (move2NetDiskFileList.contains(fileCache)) {
                iterator.remove();
            } else {
                User.getInstance().getMove2NetDiskFileList().add(fileCache);
            }
        }
        FilesLogger.i(TAG, "checkSameFilesMove2NetDisk is end, srcFileList size = " + srcFileList.size());
    }

    /**
     * Sets isDestFolderExistAndZeroSize true when destFolder lists no entries and false when it
     * lists some; a null listing, as for a missing folder, leaves the field unchanged.
     */
    private void isDestFolderExistAndZeroSize() {
        try {
            if (destFolder != null) {
                File[] listFiles = destFolder.listFiles();
                if (null != listFiles) {
                    isDestFolderExistAndZeroSize = listFiles.length == 0;
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "isDestFolderExistAndZeroSize Exception");
        }
    }

    /**
     * Fast path for a storage cut into an empty destination. A file is copied with copySingleFile.
     * A folder on the same device is first tried whole with copyFullFileIntoFolder. Otherwise the
     * folder is created when missing and its children are copied one by one with procMulitiCopy,
     * stopping when checkState() is true.
     */
    private int procCutFromStorageAndDestSizeIsZero(int i, File desFile, File srcFile) {
        int result = NORMAL;
        try {
            if (srcFile.isFile()) {
                boolean package_true = copySingleFile(srcFile, desFile);
                if (package_true) {
                    result = NORMAL;
                } else {
                    result = CONTINUE;
                }
                addDestFilesIfSuccess(srcFile, package_true, desFile);
                return result;
            }
            boolean copyFolderSuccess = true;
            // A successful whole-folder attempt returns at once and skips the per-child loop.
            if (isSameDevice) {
                copyFolderSuccess = copyFullFileIntoFolder(srcFile, desFile);
                if (copyFolderSuccess) {
                    isRanameSuc = false;
                    return NORMAL;
                }
            }
            boolean isDestFileNotExist = !desFile.exists();
            if (isDestFileNotExist) {
                copyFolderSuccess = prcoDestFoleNotExist(srcFile, desFile);
                addDestFilesIfSuccess(srcFile, copyFolderSuccess, desFile);
            }
            // The returned result reflects the folder step; each child's outcome goes into
            // copyFolderSuccess, which only affects the return value when checkState() stops the
            // loop.
            if (copyFolderSuccess) {
                result = NORMAL;
            } else {
                result = CONTINUE;
            }
            // 继续遍历源文件夹，
            File[] listFiles = srcFile.listFiles();
            if (listFiles == null) {
                return result;
            }
            // An empty source folder returns NORMAL without looking at the folder step.
            if (listFiles.length < 1) {
                return NORMAL;
            }
            for (File oldFile : listFiles) {
                if (checkState()) {
                    if (!copyFolderSuccess) {
                        result = CONTINUE;
                    } else {
                        result = NORMAL;
                    }
                    return result;
                }
                // procMulitiCopy gets the child, the new folder path and the folder; a false
                // result is remembered and the loop goes on.
                copyFolderSuccess = procMulitiCopy(oldFile, desFile.getPath(), desFile);
            }
            return result;
        } catch (Exception e) {
            FilesLogger.e(TAG, "procCutFromStorageAndDestSizeIsZero Exception");
            return procExceptionForCutFromStorage(i, srcFile, e);
        }
    }

    /**
     * Same reporting as procDestFileNotExist's catch block; every path returns BREAK.
     */
    private int procExceptionForCutFromStorage(int i, File srcFile, Exception e) {
        if (e instanceof NoSpaceException) {
            if (i == 0) {
                User.getInstance().setDataDirty(false);
                User.getInstance().setDirtyTab(-1);
            }
            pasteHandler.sendEmptyMessage(4);
        } else if (e instanceof DestFileException) {
            String errorPath = util.getErrorFilePath(e);
            if (null != errorPath) {
                Message msgError = pasteHandler.obtainMessage(16,
                    errorPath);
                pasteHandler.sendMessage(msgError);
            }
        } else if (e instanceof StopOperationException) {
            if (isPasteFromSmb) {
                int errorCode = SambaFileManager.checkExist(FilePathUtil.getCanonicalPath(srcFile));
                if (errorCode != 0) {
                    pasteHandler.obtainMessage(18, errorCode, 0).sendToTarget();
                    HiDiskCommonUtil.setCancel(true);
                    halt();
                }
            } else if (isPasteToSmb) {
                int errorCode = SambaFileManager.checkExist(FilePathUtil.getCanonicalPath(srcFile));
                if (errorCode != 0) {
                    pasteHandler.obtainMessage(18, errorCode, 0).sendToTarget();
                    HiDiskCommonUtil.setCancel(true);
                    halt();
                }
            }
        } else {
            pasteHandler.sendEmptyMessage(15);
        }
        return BREAK;
    }

    /**
     * Skips null entries and entries without a name; each kept entry is a copy from
     * FileCacheHelper.copyOf.
     */
    private void cloneFileCahes() {
        for (FileCache fileCache : srcFileList) {
            if (fileCache == null || fileCache.getFileName() == null) {
                continue;
            }
            orignalFileList.add(FileCacheHelper.copyOf(fileCache));
        }
    }

    /**
     * Shows the paste notification and starts the refresh timer, except for /Netdisk destinations
     * or a null or empty path.
     */
    private void doForPasteNotify() {
        if (destFolder == null) {
            FilesLogger.w(TAG, "doForPasteNotify");
            return;
        }
        String desPath = destFolder.getPath();
        if (!TextUtils.isEmpty(desPath)) {
            // 到达网盘的路径名，不弹通知栏
            if (desPath.startsWith("/Netdisk")) {
                return;
            }
            sendNotification(desPath, getFirstLineMsg());
            startUpdateNotifyTimer();
        }
    }

    /**
     * Reuses one CopyAndCutProgressNotification across pastes, created on first use with id
     * 101002. Status 28 sets action cut with the moving text and 27 sets copy with the pasting
     * text, both at 0%; any other status keeps an empty action and the upload_init text. Two
     * completed notifications are cancelled before showing progress against totalSize.
     */
    private void sendNotification(String desPath, String firstLineMsg) {
        Context applicationContext = AppManager.getInstance().getApplicationContext();
        try {
            if (pasteNotification == null) {
                pasteNotification = new CopyAndCutProgressNotification(applicationContext,
                    101002, false);
            }
            String action = "";
            String content = mContext.getString(R.string.upload_init);
            if (operateStatus == 28) {
                action = "cut";
                content = mContext.getString(R.string.moving) + " 0%";
            } else if (operateStatus == 27) {
                action = "copy";
                content = mContext.getString(R.string.pasting) + " 0%";
            }
            pasteNotification.cancelCompletedNotification(101004);
            pasteNotification.cancelCompletedNotification(101005);
            pasteNotification.setAction(action);
            pasteNotification.showNotification(desPath, firstLineMsg, totalSize, 0, content);
        } catch (Exception ex) {
            FilesLogger.e(TAG, "sendNotification Exception");
        }
    }

    /**
     * 每隔一段时间，得到读取的文件path
     */
    private void startUpdateNotifyTimer() {
        // Starts a Timer that fires at once and then every refreshTime ms, sending message 23 to
        // mHandler with the display path of the item being pasted. The task cancels the timer
        // itself once the paste is cancelled, halted or has no sources.
        try {
            // 进度获取线程
            timerRead = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so it reads srcFileDisplay and srcFileList while
                    // the paste thread may change them.
                    if (!HiDiskCommonUtil.isCancel() && isRunnable() && srcFileList
                        != null && !srcFileList.isEmpty()) {
                        FileCache firstSrcFileCache = srcFileList.get(0);
                        if (firstSrcFileCache != null) {
                            // The first source is shown only until the paste loop sets
                            // srcFileDisplay.
                            if (srcFileDisplay == null) {
                                srcFileDisplay = firstSrcFileCache.getFile();
                            }
                            if (srcFileDisplay != null) {
                                getRealDisplaySrcFilePath(srcFileDisplay);
                                Message msg = Message.obtain();
                                msg.what = 23;
                                // Only the part after the last '/' is shown; with no '/',
                                // lastIndexOf gives -1 and the whole name is kept.
                                String srcFilePathTemp =
                                    srcFileDisplayName.substring(srcFileDisplayName.lastIndexOf("/") + 1);
                                msg.obj = PathManager.getInstance().getDisplayPath(srcFilePathTemp);
                                mHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        FilesLogger.i(TAG,
                            "startUpdateNotifyTimer updatenotify stop for paste end");
                        cancleTimer();
                    }
                }
            };
            timerRead.schedule(timerTask, 0, refreshTime);
            // Covers a cancel or halt that happened while the timer was being set up.
            if (HiDiskCommonUtil.isCancel() || !isRunnable()) {
                FilesLogger.i(TAG, "startUpdateNotifyTimer updatenotify stop");
                cancleTimer();
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "startUpdateNotifyTimer updatenotify Exception");
            cancleTimer();
        }
    }

    /**
     * Nulls both fields after cancelling, so repeated calls from the task and from setup do
     * nothing more.
     */
    private void cancleTimer() {
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timerRead) {
            timerRead.cancel();
            timerRead = null;
        }
    }

    /**
     * 整体列表是单个对象
     *
     * @return boolean
     */
    private boolean isSingFile() {
        // True only for a list of exactly one entry whose file exists as a regular file; a single
        // folder gives false.
        if (srcFileList.size() != 1) {
            return false;
        }

        FileCache fileCache = srcFileList.get(0);
        File one_file = fileCache.getFile();
        if (one_file == null) {
            return false;
        }

        return one_file.isFile();
    }

    /**
     * SrcFileList去单个文件进行粘贴操作.
     *
     * @param i      当前文件的序号
     * @param srcFile  当前文件
     * @param desFile 目标文件信息
     * @return
     */
    private int procPaste(int i, File srcFile, File desFile, boolean isCopySameFolder) {
        // 只在粘贴之前申请权限
        CreateFileUtil.invokeMethod(
            AppManager.getInstance().getApplicationContext(), ACQUIRE_METHOD_NAME,
            EXTERNAL_FILE_INPUT_NAME);
        CreateFileUtil.invokeMethod(
            AppManager.getInstance().getApplicationContext(), ACQUIRE_METHOD_NAME,
            EXTERNAL_FILE_OUTPUT_NAME);
        // On a cut, a leftover desFile + ".tmp" sends the item down the conflict path even when
        // desFile itself is missing.
        boolean isTmpFile = true;
        if (isDelSource()) {
            File file = CreateFileUtil.newFile(
                new StringBuilder(FilePathUtil.getCanonicalPath(desFile)).append(".tmp")
                    .toString());
            if (file.exists()) {
                // The .tmp name is built from the canonical destination path.
                isTmpFile = false;
            }
        }
        // || binds looser than &&, so the destination counts as absent when the empty-destination
        // copy flag is set, or when desFile is missing and is not a cloud-only file.
        boolean isDestFileNotExit = isProCopyFromStorageAndDestSizeIsZero
            || !desFile.exists() && !CloudSyncManager.getInstance().isCloudFile(desFile.getPath());
        if (isDestFileNotExit && isTmpFile) {
            return procDestFileNotExist(i, srcFile, desFile);
        }
        // 源文件与目标文件夹是同一个目录，则自copy，
        if (isCopySameFolder) {
            // Copy into the same folder makes a renamed duplicate; cut into the same folder goes
            // to cutCurrentFile and is reported as NORMAL.
            if (!isDelSource()) {
                return procSameFolderAndNotDelSrc(i, srcFile, desFile, mContext, isCopySameFolder);
            } else {
                procSameFolderAndDelSrc(srcFile, desFile);
                return NORMAL;
            }
        }
        // Everything left has an existing or cloud-only destination in another folder, so it goes
        // to conflict handling.
        return procNOtSameFolder(i, srcFile, desFile);
    }

    @Override
    public void halt() {
        // Besides the base halt, wakes any thread blocked in procNOtSameFolder and closes the
        // progress dialog.
        super.halt();
        FilesLogger.d(TAG, "undo block Paste Thread");
        if (mCondition != null) {
            // Opening wakes a thread parked in block(); that thread re-arms the condition with
            // close() once it wakes.
            mCondition.open();
        }
        if (mPasteProgress != null && mPasteProgress.isShowing()) {
            mPasteProgress.dismiss();
            mPasteProgress = null;
        }
    }

    /**
     * ensureFileNameLength 校验文件名长度，返回true时表示文件名正常
     *
     * @param file 检验的文件
     * @param isOtherFile 是否为移动操作
     * @return true 文件名正常 false 文件名不正常
     */
    @Override
    public boolean ensureFileNameLength(File file, boolean isOtherFile) {
        // Names over 250 UTF-8 bytes are rejected, e.g. 84 Chinese characters at 3 bytes each give
        // 252. Such a name has at least 84 chars, so substring(0, 10) is in range. The hint is
        // sent as message 8; isOtherFile picks the move or copy wording, and folder wording is
        // used only for an existing directory.
        int fileNameLen = 0;
        try {
            fileNameLen = file.getName().getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            FilesLogger.e(TAG, "srcFile getName getBytes exception.");
        }
        if (fileNameLen > 250) {
            String pathName = file.getName().substring(0, 10) + "…";
            String hint;
            if (isOtherFile) {
                hint = mContext.getString(
                    (file.exists() && file.isDirectory())
                        ? R.string.move_folder_name_too_long
                        : R.string.move_file_name_too_long);
            } else {
                hint = mContext.getString(
                    (file.exists() && file.isDirectory())
                        ? R.string.copy_folder_name_too_long
                        : R.string.copy_file_name_too_long);
            }
            String err = MessageFormat.format(hint, pathName);
            Message msgError = pasteHandler.obtainMessage(8, err);
            pasteHandler.sendMessage(msgError);
            return false;
        }
        return true;
    }

    /**
     * 预粘贴判断是否是由子目录粘贴作为父目录
     *
     * @param destFolderTemp destFolder路径
     * @param sourceFile     源文件path的路径
     * @return boolean
     */
    public boolean isParentFile(File destFolderTemp, File sourceFile) {
        // Appending a separator to both canonical paths makes this a whole-segment test:
        // destination /a/bc with source /a/b gives false, while /a/b/c or /a/b itself gives true.
        String pathSrc = FilePathUtil.getCanonicalPath(destFolderTemp);
        String fullPathSrc = pathSrc + File.separator;

        String pathFileSrc = FilePathUtil.getCanonicalPath(sourceFile);
        String fullPathSrcFile = pathFileSrc + File.separator;

        return fullPathSrc.startsWith(fullPathSrcFile);
    }

    /**
     * 进入粘贴前处理事件，
     */
    @Override
    public void workBeforePaste(ArrayList<FileCache> srcFileList, File destFolder) {
        // Sends message 2 and turns off the paste loop when inputs are missing. Otherwise it sets
        // the cut and SMB flags, runs the base work, then compares totalSize with the free space
        // at the destination.
        FilesLogger.i(TAG, "workBeforePaste destFolder enter");
        if (destFolder == null || srcFileList == null || srcFileList.size() < 1) {
            pasteHandler.sendEmptyMessage(2);
            isNotNeedNotify = true;
            return;
        }
        // 粘贴前检测
        checkBeforePaste(srcFileList);
        // 通用的处理
        super.workBeforePaste(srcFileList, destFolder);
        // 获取可用空间
        long sizeSourceFile = totalSize;
        boolean isNetDisk = false;
        if (destFolder != null) {
            String pathName = destFolder.getPath();
            isNetDisk = pathName != null && pathName.startsWith("/Netdisk");
        }
        long availableSize;
        // A /Netdisk target is measured with the cloud space check, any other with the local
        // storage at destFolder.
        if (isNetDisk) {
            availableSize = CommonFileHelper.getAvailableStorageSpaceForCloud();
        } else {
            availableSize = CommonFileHelper.getAvailableStorageSpace(destFolder.getPath());
            FilesLogger.i(TAG, "workBeforePaste availableSize is :"
                + availableSize + " sizeSourceFile is :" + sizeSourceFile);
        }
        // 目标不是网盘也不是smb且空间不足时，提示空间不足并取消粘贴
        if (!isNetDisk && !isPasteToSmb && sizeSourceFile > availableSize) {
            // With space short, the paste goes on for a single item or a storage cut/copy on the
            // same device. It is cancelled with messages 4 and 2 when isCutCopyFromStorage() is
            // false with more than one item, or when source and destination are on different
            // devices.
            boolean spaceNotEnough = (!FileBrowserFragment.isCutCopyFromStorage() && srcFileList.size() != 1) || !isSameDevice;
            if (spaceNotEnough) {
                pasteHandler.sendEmptyMessage(4);
                pasteHandler.sendEmptyMessage(2);
                HiDiskCommonUtil.setCancel(true);
            }
        }
        // 目标路径是手机，并且有可检测路径，就检测可用空间为15M以内的情况并弹出提示框，不能取消粘贴
        boolean pasteToPhone = PathManager.getInstance()
            .isInInternalStorage(FilePathUtil.getCanonicalPath(destFolder))
            && PathManager.getInstance().checkHasAnyMountedPortableStorage();
        if (pasteToPhone) {
            checkPhoneCapacity();
        }
    }

    /**
     * 粘贴前初始化剪切及smb状态
     *
     * @param srcFileList 源文件路径列表
     */
    private void checkBeforePaste(ArrayList<FileCache> srcFileList) {
        // Sets the global working and pasting flags and marks a cut when the operate type is 2;
        // workAfterPaste reads that cut flag.
        HiDiskCommonUtil.setWorking(true);
        HiDiskCommonUtil.setIsPastting(true);
        // 剪切标签
        setIsCut(false);
        if (util.getFileOperateType() == 2) {
            setIsCut(true);
        }
        // 粘贴路径，判断 是否是samba的路径
        isPasteToSmb = SambaUtil.isSambaFile(FilePathUtil.getCanonicalPath(destFolder));
        if (srcFileList.size() > 0) {
            FileCache firstfileinfo = srcFileList.get(0);
            // SMB source direction and same-device are judged from the first source only, so a
            // mixed list follows its first item.
            if (firstfileinfo != null) {
                // 取第一个源文件判断
                isPasteFromSmb = SambaUtil.isSambaFile(FilePathUtil.getCanonicalPath(firstfileinfo.getFile()));
                // 判断是否是同一存储设备
                isSameDevice =
                    PasteUtil.getInstance().isSameStorageDevice(firstfileinfo.getFile(), destFolder);
            }
        }
    }

    /**
     * 查看手机 容量
     */
    private void checkPhoneCapacity() {
        long sizeSrc = totalSize;
        // Free space is block size times available blocks, computed as long; 15728640 bytes is 15
        // × 1024 × 1024. Example: 100 MiB free and 90 MiB to paste leaves 10 MiB, so message 6 is
        // sent; a zero or negative remainder sends nothing here.
        StatFs statFs = new StatFs(PathManager.getInstance().getInternalStoragePath());
        long sizeFree = ((long) statFs.getBlockSize()) * statFs.getAvailableBlocks();
        long sizeLeft = sizeFree - sizeSrc;
        if (sizeLeft > 0 && sizeLeft < 15728640L) {
            Message msgError = pasteHandler.obtainMessage(6,
                mContext.getString(R.string.hint_phone_capacity_new));
            pasteHandler.sendMessage(msgError);
        }
    }

    /**
     * 退出粘贴后处理事件
     */
    @Override
    public void workAfterPaste() {
        // 剪切后删除已不存在的文件及其子路径的同步元数据
        if (isCut()) {
            // On a cut, collects paths from the user's file list that no longer exist, plus every
            // sync metadata path under each listed folder, and deletes that metadata before
            // refreshing cloud states.
            ArrayList<CommonFileBean> accomplishFiles = User.getInstance().getFileList();
            // Existence is checked after the paste, so only sources that really left their old
            // place are included.
            List<String> locationPathList = accomplishFiles.stream().map(CommonFileBean::getFilePath)
                .filter(path -> !new File(path).exists()).collect(Collectors.toList());
            List<String> allSubPathList = new ArrayList<>();
            accomplishFiles.stream().filter(CommonFileBean::isDirectory).forEach(file -> {
                List<String> pathList = CloudSyncManager.getInstance()
                    .queryAllSyncMetaPaths(file.getFilePath());
                allSubPathList.addAll(pathList);
            });

            locationPathList.addAll(allSubPathList);
            if (locationPathList.size() != 0) {
                CloudSyncManager.getInstance().deleteSyncMetaData(locationPathList);
                CloudSyncManager.getInstance().refreshCloudStates();
            }
        }
        // 上传到云空间
        CloudSyncManager.getInstance().cloudSync2(false, true);
        super.workAfterPaste();
        // Move-doc pastes notify their handler with 99, 100 or 101 only when destFolder matches
        // one of three configured paths.
        if (mIsMoveDoc && null != mMoveDocHandler) {
            if (TextUtils.equals(destFolder.getAbsolutePath(), ConfigConstants.EMULATED_MY_FILE_ENGLISH_PATH)) {
                mMoveDocHandler.sendEmptyMessage(99);
            }
            if (TextUtils.equals(destFolder.getAbsolutePath(), ConfigConstants.EMULATED_PATH_HONOR_DOCS)) {
                mMoveDocHandler.sendEmptyMessage(100);
            }
            if (TextUtils.equals(destFolder.getAbsolutePath(), ConfigConstants.EMULATED_MY_FILE_CHINESE_PATH)) {
                mMoveDocHandler.sendEmptyMessage(101);
            }
        }
        // Final UI cleanup, in order: unmount SMB, drop the notification, reset the counter and
        // cut flag, send message 2, scan media, clear the user cache, then post message 20 with
        // the destination path after 400 ms.
        if (pasteHandler != null) {
            doUnMountForPasteEnd();
            cancelPasteWaitDialog();
            setSuccessNumber(0);
            setIsCut(false);
            FilesLogger.i(TAG, "copy file end");
            util.setSourceFileType();

            pasteHandler.sendEmptyMessage(2);
            // 通知媒体库扫描源目录和目标目录
            notifyMediaScan();
            User.getInstance().clearCache(true);
            Message msg = Message.obtain();
            msg.what = 20;
            // 目标地址，粘贴结束通知界面刷新
            msg.obj = destFolder.getPath();
            pasteHandler.sendMessageDelayed(msg, 400);
        }
    }

    private void notifyMediaScan() {
        // 通知媒体库刷新，,目标地址
        String desPath = FilePathUtil.getCanonicalPath(destFolder);
        // After a cut, picks the folders to rescan so that nested source and destination folders
        // are scanned once through the outer one. After a plain copy, passes the original entries
        // and the newly created files to notifyMediaFromCopy.
        if (util.getFileOperateType() == 2) {
            // 被扫描路径
            String updatePaths = util.getSrcFolderForCut();
            // 暂时定义为一级目录的路径集合
            ArrayList<String> updateSubPaths = util.getScanSrcFoldersForCut();
            // A source path that is null or under the UI storage root takes the sub-path route;
            // any other path is compared directly with the destination.
            if (updatePaths == null || updatePaths.startsWith(ConfigConstants.getUiStorageRoot())) {
                boolean isCompareRes = false;
                // Each sub path goes through compareScanSrcAndDestPath, which scans sources
                // outside the destination; the destination is scanned only if no source folder
                // contains it.
                if (updateSubPaths != null && updateSubPaths.size() > 0) {
                    isCompareRes = true;
                    for (String sub_scan_path : updateSubPaths) {
                        boolean flag = compareScanSrcAndDestPath(sub_scan_path, desPath);
                        if (!flag) {
                            isCompareRes = false;
                        }
                    }
                    if (isCompareRes) {
                        MediaScanUtils.notifyMediaScan(mContext, desPath);
                    }
                    updateSubPaths.clear();
                } else {
                    // 按源文件的父目录刷新媒体库
                    RecentlyDeletedUtil.getInstance();
                    // With no sub paths, the sources' parent folders are grouped into file and
                    // directory lists for notifyMedia.
                    HashMap<String, ArrayList<String>> listMap = RecentlyDeletedUtil.getTotalParentPath(srcFileList, false);
                    HiDiskCommonUtil.notifyMedia(listMap.get("file"), listMap.get("directory"), desPath);
                }
            } else {
                // 源目录与目标目录互相包含时只扫描外层目录
                if ((updatePaths + File.separator).startsWith(desPath + File.separator)) {
                    // Example: source /x/a/b with destination /x/a scans only /x/a; unrelated
                    // paths scan both.
                    MediaScanUtils.notifyMediaScan(mContext, desPath);
                } else if ((desPath + File.separator).startsWith(updatePaths + File.separator)) {
                    MediaScanUtils.notifyMediaScan(mContext, updatePaths);
                } else {
                    MediaScanUtils.notifyMediaScan(mContext, desPath);
                    MediaScanUtils.notifyMediaScan(mContext, updatePaths);
                }
            }
        } else if (util.getFileOperateType() == 1) {// 普通复制
            // destFileList holds only the targets recorded during this paste, such as renamed
            // copies and merged children.
            HiDiskCommonUtil.notifyMediaFromCopy(mContext, orignalFileList,
                desPath, destFileList);
        }
    }

    private void doUnMountForPasteEnd() {
        // SMB mounts are released only when the network type is not 4 and the framework supports
        // it.
        if (4 != ConnectTypeUtils.checkNetworkType()) {
            if (isPasteFromSmb || isPasteToSmb) {
                // 解除掉粘贴结束后的挂载
                String localMountTempPath = FileSharingFWKInterface.getInstance().getMountPath();
                if (SambaUtil.isSupportSamabaFWK()) {
                    FileSharingFWKInterface.getInstance().doUnMountCifsNative(localMountTempPath);
                }
            }
        }
    }

    /**
     * For /Netdisk destinations this returns before clearing the pasting flag or the notification.
     */
    private void cancelPasteWaitDialog() {
        if (destFolder != null) {
            String pathName = destFolder.getPath();
            if (pathName != null && pathName.startsWith("/Netdisk")) {
                return;
            }
        }
        HiDiskCommonUtil.setIsPastting(false);
        if (!isNotNeedNotify) {
            if (pasteNotification != null) {
                pasteNotification.cancel();
            }
        }
    }

    private boolean compareScanSrcAndDestPath(String updateSrcPath,
        String desPath) {
        boolean isSrcInternal = false;
        if (updateSrcPath == null || updateSrcPath.equals("")) {
            return true;
        }
        if (updateSrcPath.endsWith("/*/")) {
            updateSrcPath = updateSrcPath.substring(0, updateSrcPath.indexOf("/*/"));
        }
        if (!(updateSrcPath + File.separator).startsWith(desPath + File.separator)) {
            MediaScanUtils.notifyMediaScan(mContext, updateSrcPath);
        }
        if (!(desPath + File.separator).startsWith(updateSrcPath + File.separator)) {
            isSrcInternal = true;
        }
        return isSrcInternal;
    }

    @Override
    protected void addDestFiles(File src, File dest) {
        // For split mode, record the files pasted to local.

        if (!SplitUtils.isSplitMode || src == null || dest == null) {
            return;
        }

        // The record keeps the destination plus the source file and its parent folder.
        FileCache fileCache = new FileCache(dest);
        fileCache.setSrcPath(src.getParent());
        fileCache.setSrcFile(src);

        // An entry already listed, by FileCache equality, is not added twice.
        if (!mDestLocalFileList.contains(fileCache)) {
            mDestLocalFileList.add(fileCache);
        }
    }

    private void addDestFilesIfSuccess(File src, boolean package_true, File dest) {
        if (package_true) {
            addDestFiles(src, dest);
        }
    }
}
