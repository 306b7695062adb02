/*
 * Extracts and browses RAR archives through 7-Zip-JBinding, first probing each file with junrar to
 * choose between the RAR and RAR5 formats. Every public operation opens the archive from a
 * RandomAccessFile and walks items by index, reading their PATH, SIZE and IS_FOLDER properties. It
 * then closes the archive, stream and file in a finally block. The ArchiveManager passed to the
 * constructor carries the running flag, polled between items, and the extract and preview
 * listeners that receive the callbacks. Extraction keeps byte counters and a directory count in
 * instance fields, which set the progress values and the final done-or-no-overwrite message.
 * Preview builds a map from backslash-separated directory paths to their child nodes, and
 * compression does nothing.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.interfaces.OnExtractListener;
import com.hihonor.honorcloud.presenter.file.interfaces.OnPreviewListener;
import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ArchiveImproveConstants;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.CompressParamBean;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;
import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;

import com.github.junrar.Archive;
import com.github.junrar.exception.UnsupportedRarV5Exception;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;

public class Rar5Working extends BaseArchive implements ArchiveImproveConstants {
    private static final String TAG = "Rar5Working";

    /**
     * Names of ExtractOperationResult values that signal a wrong password. Results are compared by
     * their toString() text, and either name sends the failure down the password path instead of
     * the generic error path.
     */
    private static final String RAR5_ENCRYP_ERROR = "WRONG_PASSWORD";
    private static final String RAR4_ENCRYP_ERROR = "DATAERROR";

    /**
     * Supplies the running flag, the extract and preview listeners, the ReType reset and the
     * overwrite decision; stays null when the constructor receives null.
     */
    private ArchiveManager mInstance = null;

    /**
     * true - 在解压过程中遇到异常后需要删除存放解压的父文件夹
     */
    private boolean mIsNeedDeleteWhenException = false;

    /**
     * 总的需要解压的文件的大小
     */
    private long mTotalSize = 0;

    /**
     * 过滤掉的文件的大小，包括文件夹
     */
    private long mIgnoreSize = 0;

    /**
     * 已经解压出来的文件的大小
     */
    private long mFinishSize = 0;

    /**
     * 压缩包中目录的数量
     */
    private int mDirectoryCountsInRar = 0;


    /**
     * 构造函数
     *
     * @param archiveManager
     *            ArchiveManager实例对象
     */
    public Rar5Working(ArchiveManager archiveManager) {
        // A null manager is only logged, leaving mInstance null.
        if (archiveManager == null) {
            FilesLogger.e(TAG, "Rar5Working():archiveManager is null");
            return;
        }
        this.mInstance = archiveManager;
    }

    /**
     * Marks wrong-password results so the catch blocks in extract and extractByName can separate
     * them from other failures and prompt for a password.
     */
    private static class RarPwdException extends Exception {
        public RarPwdException(String msg) {
            super(msg);
        }
    }

    /**
     * 压缩解压统一接口, 解压
     *
     * @param context
     *            Context
     * @param paramBean
     *            参数
     */
    @Override
    public void extract(Context context, ExtractParamBean paramBean) {
        // Handles each item in one of two ways: it either skips it (filtered, backslash or
        // escaping path, directory, existing file not to be overwritten) or streams it to disk.
        // Progress is reported as finished plus ignored bytes against mTotalSize. Failures go by
        // type to catchPwdException, catchRarOutOfMemoryError or catchRarOtherException.
        File archiveFile = paramBean.getArchiveFile();
        File outFolder = paramBean.getOutFolder();
        List<String> selectPaths = paramBean.getSelectPaths();

        FilesLogger.i(TAG, "extract():start");
        // Missing context, archive or output folder ends the call with no listener callback.
        if (context == null || archiveFile == null || outFolder == null) {
            FilesLogger.e(TAG, "extract():parameter is null");
            return;
        }

        //将selectPaths中的路径作处理
        selectPaths = selectPaths.stream()
                .map(ArchiveUtil::correctionPath)
                .collect(Collectors.toList());
        //是否是第一次解压
        boolean firstExtract = !outFolder.exists();

        // firstExtract was captured before checkFile can create outFolder, so it reflects whether
        // the folder existed when this call began; it later selects the path that skips overwrite
        // checks.
        RandomAccessFile raf = null;
        File tempFile = null;
        IInArchive inArchive = null;
        RandomAccessFileInStream rafInStream = null;
        try {
            // Reset per call; checkFile sets it when it has to create outFolder, so a password
            // failure deletes only a folder this call created.
            mIsNeedDeleteWhenException = false;

            checkFile(outFolder, true);

            raf = new RandomAccessFile(archiveFile, "r");
            tempFile = null;
            rafInStream = new RandomAccessFileInStream(raf);
            // getFileArchiveFormat opens the file a second time with junrar to pick RAR or RAR5
            // before 7-Zip-JBinding parses it.
            inArchive = SevenZip.openInArchive(getFileArchiveFormat(archiveFile), rafInStream);
            // Computes mTotalSize, checks free space and cancellation, and fires the start
            // callbacks. A false result happens only when a listener is set, and that listener has
            // already been told why.
            boolean isRun = checkExtractCondition(context, inArchive, outFolder);
            if (!isRun) {
                FilesLogger.e(TAG, "extract():discontent extract condition");
                return;
            }

            int successCount = 0;
            boolean isSuccessful = false;
            ExtractOperationResult result;
            int numberOfItems = inArchive.getNumberOfItems();
            for (int i = 0; i < numberOfItems; i++) {
                // Cancellation is checked once per item, before reading it, so an entry already
                // being written runs to its end first.
                if(!mInstance.isRunning()) {
                    if (mInstance.mOnExtractListener != null) {
                        FilesLogger.e(TAG,"extract():isRunning false");
                        mInstance.mOnExtractListener.onExtractCancel(null);
                    }
                    return;
                }

                String name = inArchive.getStringProperty(i, PropID.PATH);
                String size = inArchive.getStringProperty(i, PropID.SIZE);
                // A SIZE property that is not a number throws NumberFormatException, which the
                // generic catch reports through catchRarOtherException.
                long unCompressedSize = Long.parseLong(size);

                //若用户选择了文件,判断该文件是否在用户所选择的范围内
                if (ArchiveUtil.isFilterExtract(paramBean.getMode(), selectPaths, name)) {
                    mIgnoreSize += unCompressedSize;
                    if (mInstance.mOnExtractListener != null) {
                        mInstance.mOnExtractListener.onExtracting(mFinishSize + mIgnoreSize);
                    }
                    continue;
                }

                FilesLogger.d(TAG, "extract():name = " + name);
                String outFileSub = outFolder.getPath() + File.separator + name;
                FilesLogger.d(TAG, "extract():outFile = " + outFileSub);

                // Paths containing a backslash are skipped before successCount is incremented, so
                // they count neither as extracted nor as directories.
                if (outFileSub.contains("\\")) {
                    FilesLogger.e(TAG, "extract():outFile error");
                    continue;
                }

                File entryFile = CreateFileUtil.newFile(outFileSub);
                // Canonical paths resolve '..' segments, so an entry such as '../x' that would
                // land outside outFolder is skipped and not counted.
                if (!isInsideFolder(outFolder, entryFile)) {
                    FilesLogger.e(TAG, "extract():outFile out of outFolder");
                    continue;
                }

                tempFile = entryFile;
                // Sends the entry's display location to the listener before any of its data is
                // written.
                updateExtractFile(outFolder.getPath(), name);

                // Counted before the folder and overwrite checks, so directories and skipped
                // existing files are included; afterDoneMsg compares this count with
                // mDirectoryCountsInRar.
                successCount++;
                boolean isFolder = TextUtils.equals(inArchive.getStringProperty(i, PropID.IS_FOLDER), "+");
                // When outFolder did not exist at the start and has no cloud sync metadata,
                // checkExtractFolder only creates paths. Otherwise checkDesFile may skip an
                // existing local or cloud-only file.
                if (firstExtract && CloudSyncManager.getInstance().querySyncMetas(outFolder.getPath()).isEmpty()) {
                    boolean extractFolder = checkExtractFolder(isFolder, tempFile);
                    if (!extractFolder) {
                        FilesLogger.e(TAG,"extract():checkExtractFolder continue");
                        continue;
                    }
                } else {
                    boolean desFile = checkDesFile(isFolder, unCompressedSize, tempFile);
                    if (!desFile) {
                        FilesLogger.e(TAG,"extract():checkDesFile continue");
                        continue;
                    }
                }

                // The stream gets the bytes already finished or ignored, so its in-entry progress
                // reports continue from that total.
                ISequentialOutStream out = new SequentialOutStream(tempFile,
                        mInstance, mFinishSize + mIgnoreSize);
                result = inArchive.extractSlow(i, out, paramBean.getPwd());
                if (result == ExtractOperationResult.OK) {
                    // Example: with mTotalSize 300, a 100-byte ignored entry and a 50-byte entry
                    // just finished, the listener receives 150.
                    mFinishSize += unCompressedSize;
                    if (mInstance.mOnExtractListener != null) {
                        long finalCur = mFinishSize + mIgnoreSize;
                        FilesLogger.i(TAG, "extract():mFinishSize = " + mFinishSize + ", mIgnoreSize = " + mIgnoreSize);
                        FilesLogger.i(TAG, "extract():mTotalSize = " + mTotalSize + ", finalCur = " + finalCur);
                        mInstance.mOnExtractListener.onExtracting(finalCur);
                    }
                } else {
                    FilesLogger.i(TAG, result.toString());
                    String errorMsg = result.toString();
                    // Password failures are recognised only by the result's name matching one of
                    // the two constants. Any other failed result is logged, its partial file is
                    // deleted, and extraction stops with an error.
                    if (TextUtils.equals(RAR5_ENCRYP_ERROR, errorMsg) ||
                            TextUtils.equals(RAR4_ENCRYP_ERROR, errorMsg)) {//密码错误
                        FilesLogger.e(TAG,"extract():pwd error");
                        throw new RarPwdException(errorMsg);
                    }
                    CommonFileHelper.deleteFile(tempFile);
                    throw new ArchiveException(errorMsg);
                }
                // This is reached only for an OK result.
                isSuccessful = true;
            }

            // Reached only when the loop ends without an exception. isSuccessful is true if at
            // least one item returned OK, and an empty archive arrives with it false and
            // successCount 0.
            afterDoneMsg(isSuccessful, successCount, outFolder, paramBean);
            return;
        } catch (RarPwdException e) {
            FilesLogger.e(TAG, "extract():RarPwdException");
            catchPwdException(archiveFile, outFolder, tempFile, e, paramBean);
        } catch (OutOfMemoryError e) {
            FilesLogger.e(TAG, "extract():OutOfMemoryError");
            catchRarOutOfMemoryError(e);
        } catch (Exception e) {
            FilesLogger.e(TAG, "extract():Exception");
            catchRarOtherException(archiveFile, e);
        } finally {
            // Runs on every exit, including the early returns above, and closes the archive before
            // its stream and file.
            mInstance.setmReType(ArchiveManager.ReType.DEFAULT);
            HiDiskCommonUtil.closeCloseable(inArchive, TAG, "extract");
            HiDiskCommonUtil.closeCloseable(rafInStream, TAG, "extract");
            HiDiskCommonUtil.closeCloseable(raf, TAG, "extract");
        }
    }

    /**
     * 检查解压dest文件的状况, 若是rar5加密文件会命中
     *
     * @param archiveFile 压缩包文件
     * @param outFolder   解压的目的文件夹
     * @param tempFile    正在被解压的文件
     * @param e           异常对象
     * @param paramBean 解压参数
     */
    private void catchPwdException(File archiveFile, File outFolder, File tempFile,
                                   Exception e, ExtractParamBean paramBean) {
        // Cancellation takes priority: it only deletes the partial file and sends cancel.
        // Otherwise the partial file is deleted, and so is outFolder if this call created it. The
        // listener then gets the before-encrypt, encrypt, pwd-error and cancel callbacks in that
        // order.
        if (null == mInstance) {
            FilesLogger.e(TAG, "catchPwdException():mInstance is null");
            return;
        }
        if (!mInstance.isRunning()) {
            if (mInstance.mOnExtractListener != null) {
                CommonFileHelper.deleteFile(tempFile);
                mInstance.mOnExtractListener.onExtractCancel(null);
            }
            FilesLogger.e(TAG, "catchPwdException():extract not running");
            return;
        }
        if (mInstance.mOnExtractListener != null) {
            if (e instanceof RarPwdException) {
                FilesLogger.i(TAG, "catchPwdException():pwd is error");
                CommonFileHelper.deleteFile(tempFile);
                if (mIsNeedDeleteWhenException) {
                    FilesLogger.i(TAG, "catchPwdException():mIsNeedDeleteWhenException is true");
                    CommonFileHelper.deleteFile(outFolder);
                }
                mInstance.mOnExtractListener.onExtractBeforeEncrypt(null);
                String pwd = paramBean.getPwd();
                // The two literals are compared as markers: when pwd equals either, the encrypt
                // callback receives 1, and any other value, null included, gives 0.
                boolean isNormal = !"firstin".equals(pwd) && !"noEncrypt".equals(pwd);
                User.ExtractMode mode = paramBean.getMode();
                mInstance.mOnExtractListener.onExtractEncrypt(archiveFile, outFolder, null, !isNormal ? 1 : 0, mode);
                mInstance.mOnExtractListener.onExtractPwdError(null);
                mInstance.mOnExtractListener.onExtractCancel(null);
            } else {
                mInstance.mOnExtractListener.onExtractError(e);
            }
        }
    }

    /**
     * Reports memory exhaustion to the extract listener only; the OutOfMemoryError is not
     * rethrown.
     */
    private void catchRarOutOfMemoryError(OutOfMemoryError e) {
        if (mInstance.mOnExtractListener != null) {
            mInstance.mOnExtractListener.onExtractOutOfMemoryError(e);
        }
    }

    /**
     * Used when outFolder is new. Directories are created and counted but return false, so nothing
     * is streamed for them. Files get their parent folders and an empty file; an existing file is
     * only logged, not treated as a failure.
     */
    private boolean checkExtractFolder(boolean isFolder, File tempFile) throws Exception {
        if (isFolder) {
            if (!tempFile.exists() && !tempFile.mkdirs()) {
                throwException(mInstance.mOnExtractListener, "create outFolder error");
            }
            mDirectoryCountsInRar++;
            return false;
        }

        File tempFileParentDir = CreateFileUtil.getParentFile(tempFile);
        if (tempFileParentDir != null && !tempFileParentDir.exists() && !tempFileParentDir.mkdirs()) {
            throwException(mInstance.mOnExtractListener, "create fileParentDir error");
        }
        try {
            if (!tempFile.createNewFile()) {
                FilesLogger.i(TAG, "checkExtractFolder():create fail");
            }
        } catch (IOException e) {
            // The IOException becomes an ArchiveException only when a listener is set; otherwise
            // the failure is ignored and the entry is still extracted.
            throwException(mInstance.mOnExtractListener, "checkExtractFolder():create desFile error");
        }
        return true;
    }

    /**
     * 检查dest文件状况
     * @param isFolder 是否是文件夹
     * @param unCompressedSize 即将要解压出的文件的大小
     * @param tempFile 即将要解压出的文件本身
     * @return true-需要解压该文件；false-为文件夹或跳过已存在的同名文件
     * @throws Exception 异常捕获
     */
    private boolean checkDesFile(boolean isFolder, long unCompressedSize, File tempFile)
            throws Exception {
        if (isFolder) {
            if (!tempFile.exists() && !tempFile.mkdirs()) {
                throwException(mInstance.mOnExtractListener, "create outFolder error");
            }
            mDirectoryCountsInRar++;
            return false;
        }

        // A local regular file or a cloud-only file at this path counts as existing. The manager
        // decides whether to overwrite, and a skip adds the size to mIgnoreSize so progress still
        // advances.
        if ((tempFile.exists() && tempFile.isFile()) || isCloudDesFile(tempFile)) {
            if (!mInstance.checkOutFileExists(tempFile)) {//跳过同名的文件
                mIgnoreSize += unCompressedSize;
                if (mInstance.mOnExtractListener != null) {
                    mInstance.mOnExtractListener.onExtracting(mFinishSize + mIgnoreSize);
                }
                return false;
            }
        } else {
            File tempFileParentDir = CreateFileUtil.getParentFile(tempFile);
            if (tempFileParentDir != null && !tempFileParentDir.exists() && !tempFileParentDir.mkdirs()) {
                throwException(mInstance.mOnExtractListener, "create fileParentDir error");
            }

            try {
                if (!tempFile.createNewFile()) {
                    FilesLogger.e(TAG, "checkDesFile create fail");
                }
            } catch (IOException e) {
                throwException(mInstance.mOnExtractListener, "create desFile error");
            }
        }
        return true;
    }

    /**
     * Appends a separator to the base before the prefix test, so a sibling like /out2 is not taken
     * as inside /out; the folder itself also counts as inside.
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String basePath = folder.getCanonicalPath();
        String targetPath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * True only for cloud-only entries that are not directories; the metadata lookup uses the
     * local path string.
     */
    private boolean isCloudDesFile(File tempFile) {
        EntityMeta meta = CloudSyncManager.getInstance().querySyncMetaByPath(tempFile.getPath());
        return CloudUtils.isCloudOnlyFile(meta) && meta.getIsDir() == 0;
    }

    /**
     * Throws only when a listener is present; with no listener the caller carries on as if the
     * step had succeeded.
     */
    private void throwException(OnExtractListener listener, String msg) throws Exception {
        if (listener != null) {
            throw new ArchiveException(msg);
        }
    }

    private void updateExtractFile(String outFolder, String name) {
        if (mInstance.mOnExtractListener != null) {
            // Joins with '/' regardless of File.separator and lets getExtractPathLocation turn the
            // result into the display location.
            String position = HiDiskCommonUtil.getExtractPathLocation(outFolder + '/' + name);
            mInstance.mOnExtractListener.onExtracting(position);
        }
    }

    private void afterDoneMsg(boolean existFilesoverwrite, int allFileCount,
                              File outFolder, ExtractParamBean paramBean) {
        // existFilesoverwrite is extract's isSuccessful. When no item returned OK and not every
        // counted item was a directory, nothing was written, so the listener hears no-overwrite
        // instead of done. Example: one directory and two skipped existing files give allFileCount
        // 3 against 1 directory, so onExtractCancelNoOverwrite. An archive of only directories has
        // equal counts and reports done.
        FilesLogger.i(TAG, "afterDoneMsg():existFileoverwrite = " + existFilesoverwrite +
                ", allFileCount = " + allFileCount + ", mDirectoryCountsInRar = " + mDirectoryCountsInRar);
        if (mInstance.mOnExtractListener != null) {
            if (!existFilesoverwrite && allFileCount != mDirectoryCountsInRar) {
                FilesLogger.i(TAG, "afterDoneMsg():onExtractCancelNoOverwrite");
                mInstance.mOnExtractListener.onExtractCancelNoOverwrite();
            } else {
                FilesLogger.i(TAG, "afterDoneMsg():onExtractDone");
                mInstance.mOnExtractListener.onExtractDone(outFolder, paramBean);
            }
        }
    }

    private boolean checkExtractCondition(Context context, IInArchive inArchive, File outFolder) {
        // Checks run only when an extract listener is set; without one, extraction proceeds and
        // mTotalSize keeps its previous value.
        if (mInstance.mOnExtractListener != null) {
            mInstance.mOnExtractListener.onGetExtractSizeBegin();
            mTotalSize = getExpandSize(inArchive);
            if (mTotalSize < 0) {
                return false;
            }
            mInstance.mOnExtractListener.onGetExtractSizeDone(mTotalSize);

            // Free space is compared with the uncompressed total of every item, even when only
            // selected entries will be extracted. Too little space also clears the manager's
            // running flag.
            long space = FileHelper.getAvailableSpace(context, outFolder);
            if (space < mTotalSize) {
                mInstance.setIsRunning(false);
                mInstance.mOnExtractListener.onLowSpace();
                return false;
            } else if (!mInstance.isRunning()) {
                mInstance.mOnExtractListener.onExtractCancel(null);
                return false;
            }
            mInstance.mOnExtractListener.onExtractStart();
        }
        return true;
    }

    private long getExpandSize(IInArchive inArchive) {
        // Sums the SIZE of every item, directories included. Returns -1 for a SevenZipException,
        // which is already reported to the listener. A non-numeric size throws
        // NumberFormatException out of this method instead.
        long size = 0;
        try {
            int numberOfItems = inArchive.getNumberOfItems();
            for (int i = 0; i < numberOfItems; i++) {
                String itemSize = inArchive.getStringProperty(i, PropID.SIZE);
                size += Long.parseLong(itemSize);
            }
        } catch (SevenZipException e) {
            FilesLogger.e(TAG, "getExpandSize Exception.");
            if (mInstance.mOnExtractListener != null) {
                mInstance.mOnExtractListener.onExtractError(e);
            }
            return -1;
        }
        return size;
    }

    private void catchRarOtherException(File archiveFile, Exception e) {
        if (mInstance.mOnExtractListener != null) {
            // Archives longer than 4,000,000,000 bytes are reported as unsupported instead of as a
            // general error, whatever the exception was.
            if (archiveFile != null && archiveFile.length() > 4000000000L) {
                mInstance.mOnExtractListener.onExtractUnsupportError();
            } else {
                mInstance.mOnExtractListener.onExtractError(e);
            }
        }
    }

    /**
     * Receives one entry's data in the chunks 7-Zip-JBinding pushes and writes them to mOut while
     * reporting progress; extract and extractByName create one per extracted entry.
     */
    private static class SequentialOutStream implements ISequentialOutStream {
        private final File mOut;
        private final ArchiveManager mInstance;

        /**
         * mCurr is the bytes written to this entry so far, and mCurrDisplayed is the value last
         * sent to the extract listener. mPreSize offsets extract progress to the archive-wide
         * total.
         */
        private Long mCurr = 0L;
        private Long mCurrDisplayed = 0L;
        private Long mPreSize;

        /**
         * 构造函数
         * @param out 解压出来的文件
         * @param instance archiveManager实例对象
         * @param preSize 之前的文件以及做过标记的文件总大小
         */
        public SequentialOutStream(File out, ArchiveManager instance, Long preSize) {
            mOut = out;
            mInstance = instance;
            mPreSize = preSize;
        }

        @Override
        public int write(byte[] data) {
            if (data == null || data.length == 0) {
                return 0;
            }
            FileOutputStream outputStream = null;
            try {
                // Reopened for each chunk: the first chunk (mCurr 0) truncates the file prepared
                // earlier, and later chunks append.
                outputStream = new FileOutputStream(mOut, mCurr != 0);
                outputStream.write(data);
                mCurr = mCurr + data.length;

                // Extract progress is throttled to steps of more than 512 KiB. Example: with 300
                // KiB chunks, nothing is sent after the first and mPreSize + 600 KiB after the
                // second. Below the threshold, the preview listener, if set, gets this entry's
                // byte count on every chunk.
                if (mInstance != null && mInstance.isRunning() &&
                        mInstance.mOnExtractListener != null && (mCurr - mCurrDisplayed) > (512 * 1024)) {
                    mCurrDisplayed = mCurr;
                    mInstance.mOnExtractListener.onExtracting(mPreSize + mCurrDisplayed);
                } else if (mInstance != null && mInstance.isRunning() &&
                        mInstance.mOnPreviewListener != null) {
                    FilesLogger.d(TAG, "write():" + mCurr);
                    mInstance.mOnPreviewListener.onExtracting(mCurr);
                }
            } catch (IOException e) {
                FilesLogger.e(TAG, "write():error");
                // Reports 0 bytes consumed for this chunk instead of its length.
                return 0;
            } finally {
                HiDiskCommonUtil.closeCloseable(outputStream, TAG, "write");
            }

            return data.length;
        }
    }

    /**
     * RAR creation is not offered here; the call returns without any callback.
     */
    @Override
    public void compressFiles(Context context, CompressParamBean paramBean) {
        //do nothing
    }

    /**
     * 获取压缩包的结构
     *
     * @param archiveFile
     *            压缩包文件
     * @param destPath
     *            需要显示的根path
     * @param pwd
     *            压缩包密码
     * @return 返回呈现压缩包结构的Map
     */
    @Override
    public Map<String, ArrayList<ArchiveNode>> getArchiveFrame(File archiveFile, String destPath, String pwd) {
        // Keys are directory paths with backslashes, or the archive's file name for the root, and
        // each list starts with a '..' node followed by direct children. The map is returned even
        // after a failure, possibly empty or incomplete.
        Map<String, ArrayList<ArchiveNode>> map = new HashMap<>();

        FilesLogger.i(TAG, "getArchiveFrame():start");
        if (archiveFile == null) {
            FilesLogger.i(TAG, "getArchiveFrame():parameter is null");
            return map;
        }
        if (mInstance.mOnPreviewListener != null) {
            mInstance.mOnPreviewListener.onGetArchiveFrameStart();
        }

        IInArchive inArchive = null;
        RandomAccessFile raf = null;
        RandomAccessFileInStream rafInStream = null;
        try {
            raf = new RandomAccessFile(archiveFile, "r");
            rafInStream = new RandomAccessFileInStream(raf);
            inArchive = SevenZip.openInArchive(getFileArchiveFormat(archiveFile), rafInStream);
            List<ArchiveNode> archiveList = new ArrayList<>();
            String archiveName = archiveFile.getName();

            int numberOfItems = inArchive.getNumberOfItems();
            ArchiveNode node;
            for (int i = 0; i < numberOfItems; i++) {
                node = new ArchiveNode();
                String name = inArchive.getStringProperty(i, PropID.PATH);
                // 规范化路径分隔符
                name = name.replaceAll("/","\\\\");
                node.setPath(name);
                node.setName(getRealName(name));
                node.setSize(Long.parseLong(inArchive.getStringProperty(i, PropID.SIZE)));
                boolean isFolder = TextUtils.equals(inArchive.getStringProperty(i, PropID.IS_FOLDER), "+");
                node.setDirectory(isFolder);
                // Directories record their own path as parent; files leave it null.
                node.setParent(node.isDirectory() ? node.getPath() : null);

                archiveList.add(node);
            }
            // 处理父目录
            archiveList.stream().filter(ArchiveNode::isDirectory)
                    .forEach(archiveNode -> {
                        //留下当前目录
                        ArrayList<ArchiveNode> items = new ArrayList<>();
                        //I.当前目录部分添加上".."
                        items.add(getDirArchiveNode(archiveName, archiveNode));
                        //II.寻找当前父目录下的直系子目录(不包括子孙后代目录)
                        items.addAll(archiveList.stream()
                                //排除与本身相同的子目录或文件
                                .filter(item -> !archiveNode.equals(item))
                                //判断是否为直系子目录或文件
                                .filter(item -> TextUtils.equals(getRealParentPath(item.getPath()), archiveNode.getPath()))
                                .collect(Collectors.toList()));
                        // 若集合只有一个元素,则该目录下没有直系子项,不添加此节点
                        if (items.size() != 1) {
                            // Direct children are found by comparing each node's parent path with
                            // this directory's path, scanning the whole list once per directory. A
                            // list holding only '..' is left out, so empty directories get no key.
                            map.put(archiveNode.getPath(), items);
                        }
                    });

            // 处理根目录
            // I.找出根目录内容
            List<ArchiveNode> root = new ArrayList<>(archiveList.stream()
                    .filter(archiveNode -> isRootPath(archiveNode.getPath()))
                    .collect(Collectors.toList()));
            // II.根目录部分添加上".."
            root.add(0, getRootArchiveNode(archiveName));
            // III.添加根目录
            map.put(archiveName, new ArrayList<>(root));

            // The root list is always stored under the archive name, even for an archive with no
            // items, so a successful call yields at least one key.
            FilesLogger.i(TAG, "getArchiveFrame():map = " + map);
            if (mInstance.mOnPreviewListener != null) {
                FilesLogger.i(TAG, "getArchiveFrame():onGetArchiveFrameDone");
                mInstance.mOnPreviewListener.onGetArchiveFrameDone(map);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getArchiveFrame():Exception");
            if (mInstance.mOnPreviewListener != null) {
                // The same 4,000,000,000-byte length test as extraction chooses between the
                // unsupported and the generic preview error.
                if (archiveFile.length() > 4000000000L) {
                    mInstance.mOnPreviewListener.onExtractUnsupportError();
                } else {
                    mInstance.mOnPreviewListener.onPreviewError(e);
                }
            }
        } finally {
            HiDiskCommonUtil.closeCloseable(rafInStream, TAG, "getArchiveFrame");
            HiDiskCommonUtil.closeCloseable(inArchive, TAG, "getArchiveFrame");
            HiDiskCommonUtil.closeCloseable(raf, TAG, "getArchiveFrame");
        }

        return map;
    }

    /**
     * 获取包含".."的同级目录(包括文件和文件夹)
     * @param fileName 文件名
     * @param node     一个target节点
     * @return 同级目录(包括文件和文件夹)
     */
    private ArchiveNode getDirArchiveNode(String fileName, ArchiveNode node) {
        // The '..' node keeps the directory's own path and points its parent at the enclosing
        // directory. For example, 'a\b' gets parent 'a', and top-level 'a' gets the archive name.
        ArchiveNode archiveNode = new ArchiveNode();
        archiveNode.setName("..");
        archiveNode.setPath(node.getPath());
        archiveNode.setSize(0);
        archiveNode.setDirectory(true);
        String parent = isRootPath(node.getPath()) ? fileName : getRealParentPath(node.getPath());
        archiveNode.setParent(parent);
        return archiveNode;
    }

    /**
     * 获取根目录下包含”..“的node
     * @param fileName 文件名
     * @return 根目录下包含”..“的node
     */
    private ArchiveNode getRootArchiveNode(String fileName) {
        // Both path and parent are the archive name, matching the root key used in the frame map.
        ArchiveNode archiveNode = new ArchiveNode();
        archiveNode.setName("..");
        archiveNode.setPath(fileName);
        archiveNode.setSize(0);
        archiveNode.setDirectory(true);
        archiveNode.setParent(fileName);
        return archiveNode;
    }

    /**
     * 判断path是否为根路径
     * @param path 文件绝对路径
     * @return true-是；false-不是
     */
    private boolean isRootPath(String path) {
        // A path is root-level when splitting on backslash yields one segment: 'a' is root,
        // 'a\b.txt' is not. Empty or null paths are never root.
        if (TextUtils.isEmpty(path)) {
            FilesLogger.e(TAG, "isRootPath():path is null");
            return false;
        }
        String[] split = path.split("\\\\");
        return split.length == 1;
    }

    /**
     * 返回相对路径中的上一级路径
     * @param path 文件路径
     * @return 上一级路径
     */
    private String getRealParentPath(String path) {
        // Removes the last segment and its separator. Example: 'a\b\c.txt' has last segment
        // 'c.txt' (5 characters), so 6 characters are cut, giving 'a\b'. A single-segment path is
        // returned unchanged.
        if (TextUtils.isEmpty(path)) {
            FilesLogger.e(TAG, "getRealParentPath():path is null");
            return path;
        }
        String[] split = path.split("\\\\");
        String parent;
        if (split.length > 1) {
            parent = path.substring(0, path.length() - split[split.length - 1].length() - 1);
        } else {
            // 根目录下的子目录与子文件的上一级均为根路径,即根目录本身
            parent = split[0];
        }
        return parent;
    }

    /**
     * 获取名字
     * @param path 文件路径
     * @return 文件名
     */
    private String getRealName(String path) {
        // Returns the text after the last backslash, so 'a\b\c.txt' gives 'c.txt'; a
        // single-segment path is returned whole.
        if (TextUtils.isEmpty(path)) {
            FilesLogger.e(TAG, "getRealName():path is null");
            return path;
        }
        String[] split = path.split("\\\\");
        String name;
        if (split.length > 1) {
            name = path.substring(path.length() - split[split.length - 1].length());
        } else {
            name = split[0];
        }
        return name;
    }

    /**
     * 通过文件名解压出对应文件
     *
     * @param archiveFile 压缩包
     * @param destPath    解压文件的目标文件
     * @param entryName   需要解压的文件名
     * @param pwd         压缩包密码
     * @return 解压的文件
     */
    @Override
    public File extractByName(File archiveFile, String destPath, String entryName,
                              String entryParentPath, String pwd) {
        // Normalises entry names to backslashes and compares each exactly with entryName, writing
        // only the first match to destPath. Preview start and done callbacks bracket the work,
        // with done sent only while the manager is still running.
        FilesLogger.i(TAG, "extractByName():start");
        onPreviewListenerState(mInstance.mOnPreviewListener, true);
        File desFile = CreateFileUtil.newFile(destPath);

        RandomAccessFile raf = null;
        RandomAccessFileInStream rafInStream = null;
        IInArchive inArchive = null;
        try {
            // Creates the destination's parent folder if missing; this also sets
            // mIsNeedDeleteWhenException, which only extract's password path reads.
            checkFile(CreateFileUtil.getParentFile(desFile), true);

            //解压出单个文件到指定路径
            raf = new RandomAccessFile(archiveFile, "r");
            rafInStream = new RandomAccessFileInStream(raf);
            inArchive = SevenZip.openInArchive(getFileArchiveFormat(archiveFile), rafInStream);

            int numberOfItems = inArchive.getNumberOfItems();
            for (int i = 0; i < numberOfItems; i++) {
                String name = inArchive.getStringProperty(i, PropID.PATH);
                // 规范化路径分隔符
                name = name.replaceAll("/", "\\\\");
                //字符串比对
                if (TextUtils.equals(name, entryName)) {
                    checkFile(desFile, false);
                    // Progress offset is 0 because only this entry is extracted.
                    SequentialOutStream out = new SequentialOutStream(desFile, mInstance, 0L);
                    ExtractOperationResult result = inArchive.extractSlow(i, out, pwd);
                    if (result != ExtractOperationResult.OK) {
                        FilesLogger.i(TAG, result.toString());
                        String errorMsg = result.toString();
                        if (TextUtils.equals(RAR5_ENCRYP_ERROR, errorMsg) ||
                                TextUtils.equals(RAR4_ENCRYP_ERROR, errorMsg)) {//密码错误
                            FilesLogger.e(TAG, "extractByName():pwd error");
                            throw new RarPwdException(errorMsg);
                        }
                    }
                    break;
                } else {
                    continue;
                }
            }

            if (mInstance.isRunning()) {
                onPreviewListenerState(mInstance.mOnPreviewListener, false);
            }
            return desFile;
        } catch (Exception e) {
            FilesLogger.e(TAG, "extractByName():error");
            // A failure after cancellation counts as the cancel itself: no error callback, and
            // null is returned instead of desFile.
            if (!mInstance.isRunning()) {
                FilesLogger.e(TAG, "extractByName():extract not running");
                return null;
            }
            onExtractByNameError(archiveFile, entryName, desFile, e, pwd);
        } finally {
            HiDiskCommonUtil.closeCloseable(inArchive, TAG, "extractByName");
            HiDiskCommonUtil.closeCloseable(rafInStream, TAG, "extractByName");
            HiDiskCommonUtil.closeCloseable(raf, TAG, "extractByName");
        }
        return desFile;
    }

    private void onExtractByNameError(File archiveFile, String name,
                                      File outFile, Exception e, String pwd) {
        // The encrypt prompt is raised for every wrong-password failure. The password-error
        // callback fires only when pwd is neither of the two marker values.
        if (mInstance.mOnPreviewListener != null) {
            if (e instanceof RarPwdException) {
                FilesLogger.i(TAG, "onExtractByNameError():pwd is error");
                mInstance.mOnPreviewListener.onExtractEncrypt(archiveFile, outFile, name, null);
                boolean isNormal = !"firstin".equals(pwd) && !"noEncrypt".equals(pwd);
                if (isNormal) {
                    mInstance.mOnPreviewListener.onExtractEncryptPsdError(e);
                }
            } else {
                mInstance.mOnPreviewListener.onPreviewError(e);
            }
        }
    }

    private void checkFile(File file, boolean isDirectory) throws Exception {
        // Creates a missing directory (recording that in mIsNeedDeleteWhenException) or a missing
        // empty file. An existing path is left as it is, and a null file is ignored.
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            if (isDirectory) {
                //不存在，就创建
                if (!file.mkdirs()) {
                    throw new ArchiveException("Create fileParentDir error");
                }
                mIsNeedDeleteWhenException = true;
            } else {
                if (!file.createNewFile()) {
                    throw new ArchiveException("Create out file error");
                }
            }
        }
    }

    private void onPreviewListenerState(OnPreviewListener previewState, boolean isStart) {
        // Maps the flag to the preview listener's start or done callback; a null listener is
        // ignored.
        if (previewState != null) {
            if (isStart) {
                previewState.onExtractFileStart();
            } else {
                previewState.onExtractFileDone();
            }
        }
    }

    private ArchiveFormat getFileArchiveFormat(File file) {
        // Chooses the 7-Zip-JBinding format from the junrar probe in isRar5.
        return isRar5(file) ? ArchiveFormat.RAR5 : ArchiveFormat.RAR;
    }

    private boolean isRar5(File archiveFile) {
        // junrar reports RAR5 input with UnsupportedRarV5Exception, so that exception or an empty
        // header list means RAR5. A readable header list or any other failure means the older RAR
        // format. try-with-resources closes the junrar Archive on every path.
        if (archiveFile == null) {
            FilesLogger.e(TAG, "isRar5():archiveFile is null");
            return false;
        }
        try (Archive archive = new Archive(archiveFile)) {
            if (archive.getFileHeaders().size() == 0) {
                FilesLogger.e(TAG, "isRar5():fileHeaders is null");
                return true;
            }
        } catch (UnsupportedRarV5Exception e) {
            return true;
        } catch (Exception e) {
            FilesLogger.e(TAG, "isRar5():error");
            return false;
        }
        return false;
    }
}
