/*
 * Reads RAR archives through the junrar library for three jobs driven by a shared ArchiveManager:
 * extracting a whole archive into a folder, building a preview tree of entries grouped by parent
 * path, and extracting one named entry for preview. Progress, cancellation and errors go out
 * through the manager's extract and preview listeners, and the manager's running flag is polled
 * between entries to stop work. The extract path first sizes the archive and checks free space. It
 * then creates each entry's file or directory, skipping entries whose resolved path leaves the
 * output folder, and streams the data in. Progress comes from an UnrarCallback that scales the
 * library's volume position against the total unpacked size, plus the bytes of skipped files,
 * through counters kept in fields.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.interfaces.OnExtractListener;
import com.hihonor.honorcloud.presenter.file.interfaces.OnPreviewListener;
import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.CompressParamBean;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;
import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;

import com.github.junrar.Archive;
import com.github.junrar.UnrarCallback;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;
import com.github.junrar.volume.Volume;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RarWorking extends BaseArchive {
    protected static final String TAG = "RarWorking";

    /**
     * Archive opened by extract or extractByName; getExpandSize and the error handlers read it,
     * and each run closes it in its finally block.
     */
    private Archive mArchive;

    /**
     * Running total of unpacked sizes of entries the user declined to overwrite; it is added to
     * mFinishSize in progress reports so skipped bytes still move progress toward mTotalSize.
     */
    private long mIgnoreSize = 0L;

    /**
     * Estimated unpacked bytes done, written only by ExtractUnrarCallback from the library's
     * volume position.
     */
    private long mFinishSize = 0L;

    /**
     * Sum of full unpack sizes from getExpandSize, set in checkExtractCondition only when an
     * extract listener exists; ExtractUnrarCallback uses it to scale progress.
     */
    private long mTotalSize = 0L;

    /**
     * Owning manager that supplies listeners, the running flag and the reType setting; every
     * public operation below reads it.
     */
    private ArchiveManager mInstance = null;

    /**
     * Set true by checkFile only when it had to create the output folder, so a CRC failure can
     * remove a folder this run made; extract resets it before each run.
     */
    private boolean isNeedDeleteWhenException = false;

    /**
     * unrar构造函数
     *
     * @param instance 实体
     */
    public RarWorking(ArchiveManager instance) {
        // A null manager leaves mInstance null and nothing else is set up.
        if (instance == null) {
            return;
        }
        mInstance = instance;
    }

    /**
     * Opens the archive with ExtractUnrarCallback so extraction progress flows into mFinishSize.
     * On any exception it reports onExtractError and returns null, which makes extract stop before
     * touching the output folder.
     */
    private Archive createArchive(File srcFile) {
        try {
            Archive archive = new Archive(srcFile, new ExtractUnrarCallback());
            // 判断加密
            archive.isEncrypted();
            return archive;
        } catch (Exception e) {
            FilesLogger.e(TAG, "createArchive Exception.");
            if (mInstance.mOnExtractListener != null) {
                mInstance.mOnExtractListener.onExtractError(e);
            }
            return null;
        }
    }

    /**
     * Only when an extract listener exists does this size the archive, compare free space and
     * check for cancellation; without one it returns true and mTotalSize keeps its previous value.
     * For example, 500 bytes free against a total of 1000 takes the low-space branch and returns
     * false.
     */
    private boolean checkExtractCondition(Context context, File outfile) {
        // 检查解压是否满足条件
        if (mInstance.mOnExtractListener != null) {
            mInstance.mOnExtractListener.onGetExtractSizeBegin();
            mTotalSize = getExpandSize(mArchive);
            mInstance.mOnExtractListener.onGetExtractSizeDone(mTotalSize);
            if (FileHelper.getAvailableSpace(context, outfile) < mTotalSize) {
                // Clears the running flag so the manager also reports the run as stopped after the
                // low-space notice.
                mInstance.setIsRunning(false);
                mInstance.mOnExtractListener.onLowSpace();
                return false;
            } else if (!mInstance.isRunning()) {
                mInstance.mOnExtractListener.onExtractCancel(null);
                return false;
            } else {
                mInstance.mOnExtractListener.onExtractStart();
            }
        }
        return true;
    }

    private boolean isOutFolderExist(File outFolder) {
        return outFolder != null && outFolder.exists();
    }

    /**
     * Extracts every entry into outFolder. The output folder's prior existence decides whether
     * existing files are checked for overwrite. Each accepted entry is counted, reported and then
     * either created as a directory or written through a buffered stream. Failures are routed to
     * handlers by exception type.
     */
    @Override
    public void extract(Context context, ExtractParamBean extractParamBean) {
        // 源文件
        File archiveFile = extractParamBean.getArchiveFile();
        // 目标文件夹
        File outFolder = extractParamBean.getOutFolder();
        // Stored in the field so the callbacks, getExpandSize and the error handlers share the
        // same archive.
        mArchive = createArchive(archiveFile);
        // A null archive means createArchive already reported the error; a null outFolder ends the
        // call without any callback.
        if (mArchive != null && outFolder != null) {
            // 校验文件夹是否存在
            boolean isOutFolderExist = isOutFolderExist(outFolder);

            // 检查条件
            if (!checkExtractCondition(context, outFolder)) {
                // Closed here because the early return happens before the try whose finally would
                // close it.
                HiDiskCommonUtil.closeCloseable(mArchive, TAG, "extract");
                return;
            }
            // 流
            BufferedOutputStream bufferedOutputStream = null;
            // 当前解压到的文件
            File desFile = null;

            // 子文件个数
            int fileCount = 0;

            // 是否有一个子文件生成
            boolean haveFileExtended = false;
            try {
                // Reset before checkFile so the flag reflects only whether this run created the
                // output folder.
                isNeedDeleteWhenException = false;
                // 校验解压路径，如果不存在则进行创建
                checkFile(outFolder, true);
                // 循环解压文件
                List<FileHeader> fileHeaderList = mArchive.getFileHeaders();
                for (FileHeader fileHeader : fileHeaderList) {
                    // 是否停止解压
                    boolean isNeedCancel = !mInstance.isRunning() && mInstance.mOnExtractListener != null;
                    if (isNeedCancel) {
                        mInstance.mOnExtractListener.onExtractCancel(null);
                        // The finally block still runs, resetting reType and closing the stream
                        // and archive; afterDoneMsg is not called.
                        return;
                    }
                    // 检查desFile
                    String relativePath = getFileName(fileHeader).replace("\\", "/");
                    String desPhyPath = new StringBuilder(outFolder.getPath()).append(File.separator)
                        .append(relativePath)
                        .toString();
                    // relativePath holds no backslashes after the replace, so this only skips when
                    // outFolder's own path contains one.
                    if (desPhyPath.contains("\\")) {
                        continue;
                    }
                    File entryFile = CreateFileUtil.newFile(desPhyPath);
                    // Canonical paths resolve "..", so an entry such as "../x" that would land
                    // outside outFolder is skipped rather than written.
                    if (!isInsideFolder(outFolder, entryFile)) {
                        continue;
                    }
                    // desFile is assigned only after the containment check, so the error handlers
                    // delete the latest accepted entry.
                    desFile = entryFile;
                    updateExtractFile(outFolder.getPath(), relativePath);
                    // 子文件加1
                    fileCount++;
                    // A folder that did not exist before the run holds no earlier files, so
                    // checkExtractFolder just creates paths. Otherwise checkDesFile asks the
                    // manager before overwriting.
                    if (!isOutFolderExist) {
                        boolean isNext;
                        isNext = checkExtractFolder(fileHeader, desFile);
                        if (!isNext) {
                            continue;
                        }
                    } else {
                        boolean isNext = checkDesFile(fileHeader, desFile);
                        if (!isNext) {
                            continue;
                        }
                    }
                    // 解压
                    bufferedOutputStream =
                        new BufferedOutputStream(CreateFileUtil.newFileOutputStream(desFile));
                    // extractFile writes the entry's data into the stream, and the stream is
                    // closed right after so each file is complete before the next entry. A stream
                    // left open by an exception is closed in finally.
                    mArchive.extractFile(fileHeader, bufferedOutputStream);
                    // 关闭流
                    bufferedOutputStream.close();
                    // Records that at least one file received data; afterDoneMsg uses it to tell a
                    // finished run from one where every file was declined.
                    haveFileExtended = true;
                }
                afterDoneMsg(haveFileExtended, fileCount, outFolder, extractParamBean);
                getExpandSize(mArchive);
            } catch (RarException e) {
                FilesLogger.e(TAG, "extract RarException.");
                catchRarException(outFolder, desFile, e);
            } catch (OutOfMemoryError e) {
                FilesLogger.e(TAG, "extract OutOfMemoryError.");
                catchRarOutOfMemoryError(e);
            } catch (Exception e) {
                FilesLogger.e(TAG, "extract RarException.");
                catchRarOtherException(archiveFile, e);
            } finally {
                // 恢复原有类型
                mInstance.setmReType(ArchiveManager.ReType.DEFAULT);
                HiDiskCommonUtil.closeCloseable(bufferedOutputStream, TAG, "extract os");
                HiDiskCommonUtil.closeCloseable(mArchive, TAG, "extract");
            }
        }
    }

    /**
     * Compares canonical paths, and the trailing separator keeps a sibling such as /a/outside from
     * matching folder /a/out. For example, /a/out/../x resolves to /a/x and fails the prefix
     * /a/out/.
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        return filePath.equals(folderPath) || filePath.startsWith(prefix);
    }

    /**
     * Joins with "/" because relativePath already uses forward slashes, and passes the location
     * form from HiDiskCommonUtil to the listener.
     */
    private void updateExtractFile(String outFolderPath, String relativePath) {
        String folderName = outFolderPath + "/" + relativePath;
        if (mInstance.mOnExtractListener != null) {
            mInstance.mOnExtractListener.onExtracting(HiDiskCommonUtil.getExtractPathLocation(folderName));
        }
    }

    /**
     * Incremented by both check methods for each directory entry; afterDoneMsg compares it with
     * fileCount.
     */
    int directoryCountsInRar = 0;

    /**
     * Used when the output folder is new. A directory entry is created and yields false because it
     * has no data to write. A file entry gets its parent directories and an empty file, then
     * yields true. A false result from createNewFile, meaning the file already exists, is only
     * logged.
     */
    private boolean checkExtractFolder(FileHeader fileHeader, File desFile) throws Exception {
        if (fileHeader.isDirectory()) {
            if (!desFile.exists()) {
                if (!desFile.mkdirs()) {
                    // throwException throws only when an extract listener exists; without one, a
                    // failed mkdirs is passed over and the run continues.
                    throwException(mInstance.mOnExtractListener, "create outFolder error");
                }
            }
            directoryCountsInRar++;
            return false;
        }
        // 创建解压的目录
        File fileParentDir = CreateFileUtil.getParentFile(desFile);
        if (fileParentDir != null) {
            if (!fileParentDir.exists()) {
                if (!fileParentDir.mkdirs()) {
                    throwException(mInstance.mOnExtractListener, "create fileParentDir error");
                }
            }
        }
        try {
            if (!desFile.createNewFile()) {
                FilesLogger.i(TAG, "checkExtractFolder create fail");
            }
        } catch (IOException e) {
            throwException(mInstance.mOnExtractListener, "create desFile error");
        }
        return true;
    }

    /**
     * Archives longer than 4000000000 bytes are reported as unsupported instead of as a generic
     * error.
     */
    private void catchRarOtherException(File archiveFile, Exception e) {
        if (mInstance.mOnExtractListener != null) {
            if (archiveFile != null && archiveFile.length() > 4000000000L) {
                mInstance.mOnExtractListener.onExtractUnsupportError();
            } else {
                mInstance.mOnExtractListener.onExtractError(e);
            }
        }
    }

    /**
     * With 3 accepted entries, 1 of them a directory, and both files declined, 3 differs from 1
     * and the run is reported as cancelled for not overwriting. An archive of only directories, or
     * with no accepted entries, has equal counts and reports done.
     */
    private void afterDoneMsg(boolean haveZipFileExtended, int fileCount, File outFolder,
        ExtractParamBean extractParamBean) {
        if (mInstance.mOnExtractListener != null) {
            if (!haveZipFileExtended && fileCount != directoryCountsInRar) {
                mInstance.mOnExtractListener.onExtractCancelNoOverwrite();
            } else {
                mInstance.mOnExtractListener.onExtractDone(outFolder, extractParamBean);
            }
        }
    }

    /**
     * When the running flag is already cleared, the exception is treated as a cancellation and the
     * partial file is deleted. Otherwise a "crcError" message deletes the partial file, plus the
     * output folder if this run created it, and is reported as encrypted and unsupported. Any
     * other message is reported as a plain extract error.
     */
    private void catchRarException(File outFolder, File desFile, RarException e) {
        // 解压后的总大小
        getExpandSize(mArchive);
        if (!mInstance.isRunning()) {
            if (mInstance.mOnExtractListener != null) {
                CommonFileHelper.deleteFile(desFile);
                mInstance.mOnExtractListener.onExtractCancel(null);
            }
        } else {
            if (mInstance.mOnExtractListener != null) {
                if (TextUtils.equals("crcError", e.getMessage())) {
                    CommonFileHelper.deleteFile(desFile);
                    if (isNeedDeleteWhenException) {
                        CommonFileHelper.deleteFile(outFolder);
                    }
                    mInstance.mOnExtractListener.onRarEncryptUnSupportError(e);
                } else {
                    mInstance.mOnExtractListener.onExtractError(e);
                }
            }
        }
    }

    /**
     * Logs and forwards the error to the extract listener only; nothing on disk is removed.
     */
    private void catchRarOutOfMemoryError(OutOfMemoryError e) {
        FilesLogger.e(TAG, "Occur OutOfMemoryError.");
        if (mInstance.mOnExtractListener != null) {
            mInstance.mOnExtractListener.onExtractOutOfMemoryError(e);
        }
    }

    /**
     * Used when the output folder already existed. Directories are handled as in
     * checkExtractFolder. An existing regular file is passed to the manager's checkOutFileExists;
     * a false answer skips it and adds its size to mIgnoreSize. For example, with 300 bytes done
     * and a 200-byte file skipped, progress reports 500.
     */
    private boolean checkDesFile(FileHeader fileHeader, File desFile) throws Exception {
        if (fileHeader.isDirectory()) {
            if (!desFile.exists()) {
                if (!desFile.mkdirs()) {
                    throwException(mInstance.mOnExtractListener, "create outFolder error");
                }
            }
            directoryCountsInRar++;
            return false;
        } else {
            if (desFile.exists() && desFile.isFile()) {
                // 检查覆盖
                boolean isContinue = mInstance.checkOutFileExists(desFile);
                if (!isContinue) {
                    mIgnoreSize += fileHeader.getFullUnpackSize();
                    if (mInstance.mOnExtractListener != null) {
                        mInstance.mOnExtractListener.onExtracting(mFinishSize + mIgnoreSize);
                    }
                    return false;
                }
            } else {
                // 创建解压的目录
                File fileParentDir = CreateFileUtil.getParentFile(desFile);
                if (fileParentDir != null) {
                    if (!fileParentDir.exists()) {
                        if (!fileParentDir.mkdirs()) {
                            throwException(mInstance.mOnExtractListener, "create fileParentDir error");
                        }
                    }
                }
                try {
                    if (!desFile.createNewFile()) {
                        FilesLogger.e(TAG, "checkDesFile create fail");
                    }
                } catch (IOException e) {
                    throwException(mInstance.mOnExtractListener, "create desFile error");
                }
            }
            return true;
        }
    }

    /**
     * Throws only when a listener exists, so the same creation failure stops the run with a
     * listener and is passed over without one; the exception reaches extract's catch blocks.
     */
    private void throwException(OnExtractListener listener, String message) throws Exception {
        if (listener != null) {
            throw new ArchiveException(message);
        }
    }

    /**
     * 得到解压后的总大小
     *
     * @param mArchive 压缩包
     * @return 大小
     */
    protected long getExpandSize(Archive mArchive) {
        // Adds every header's full unpack size, so an archive with no headers gives 0; the
        // parameter shadows the field of the same name.
        long totalFileSize = 0;
        List<FileHeader> allFile = mArchive.getFileHeaders();
        for (FileHeader fileHeader : allFile) {
            // 每个文件的大小
            totalFileSize += fileHeader.getFullUnpackSize();
        }
        return totalFileSize;
    }

    /**
     * Builds a map from parent path to that folder's nodes, each list starting with a ".." node;
     * top-level entries are keyed by the archive's file name. It opens its own Archive without a
     * callback, closes it in finally, and returns whatever was built, even after cancellation or
     * an exception.
     */
    @Override
    public Map<String, ArrayList<ArchiveNode>> getArchiveFrame(File zipFile, String folderID, String filePwd) {
        if (mInstance.mOnPreviewListener != null) {
            mInstance.mOnPreviewListener.onGetArchiveFrameStart();
        }
        ArrayList<ArchiveNode> listAll = new ArrayList<>();
        Map<String, ArrayList<ArchiveNode>> resultMap = new HashMap<>();
        String outName = zipFile.getName();
        // 文件名含../时，视为异常
        if (outName.contains("../")) {
            if (mInstance.mOnPreviewListener == null) {
                return resultMap;
            }
            mInstance.mOnPreviewListener.onPreviewError(null);
        }
        Archive rarFile = null;
        try {
            rarFile = new Archive(zipFile);
            List<FileHeader> allFile = rarFile.getFileHeaders();
            // An empty archive is reported as an error, yet the loop then does nothing and the
            // done callback still fires with an empty map.
            if (allFile.size() == 0 && mInstance.mOnPreviewListener != null) {
                mInstance.mOnPreviewListener.onPreviewError(new Exception());
            }
            for (FileHeader fileHeader : allFile) {
                // 取消解压
                if (!mInstance.isRunning()) {
                    break;
                }
                processSingleFileHeader(fileHeader, outName, listAll, resultMap);
            }
            if (mInstance.mOnPreviewListener != null) {
                mInstance.mOnPreviewListener.onGetArchiveFrameDone(resultMap);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getArchiveFrame Exception.");
            procException(zipFile, e);
        } finally {
            HiDiskCommonUtil.closeCloseable(rarFile, TAG, "getArchiveFrame");
        }
        return resultMap;
    }

    /**
     * Archives longer than 4000000000 bytes get the unsupported callback; any other failure goes
     * to onPreviewError.
     */
    private void procException(File zipFile, Exception e) {
        if (mInstance.mOnPreviewListener != null) {
            if (zipFile.length() > 4000000000L) {
                mInstance.mOnPreviewListener.onExtractUnsupportError();
            } else {
                mInstance.mOnPreviewListener.onPreviewError(e);
            }
        }
    }

    /**
     * Splits the name at its last backslash; for example "docs\a.txt" joins the list keyed "docs",
     * which is created on first use with a ".." node naming that parent. A name with no backslash
     * goes under outName, and the first such entry installs listAll itself as that list.
     */
    private void processSingleFileHeader(FileHeader fileHeader, String outName, ArrayList<ArchiveNode> listAll,
        Map<String, ArrayList<ArchiveNode>> resultMap) {
        String fileName = getFileName(fileHeader);
        ArchiveUtil archiveUtil = new ArchiveUtil();
        ArchiveNode archiveNode = archiveUtil.setArchiveNode3other(fileName, fileHeader);
        boolean isDirectory = fileHeader.isDirectory();
        int parentIndex = fileName.lastIndexOf("\\");
        if (parentIndex != -1) {
            String parentName = fileName.substring(0, parentIndex);
            ArchiveNode entryNode = archiveUtil.setNameAndParent(archiveNode, fileName, parentIndex, isDirectory);
            if (resultMap.get(parentName) != null) {
                resultMap.get(parentName).add(entryNode);
            } else {
                ArchiveNode upNode = archiveUtil.setArchiveNode4("..", parentName, outName, true);
                ArrayList<ArchiveNode> group = new ArrayList<>();
                group.add(upNode);
                group.add(entryNode);
                resultMap.put(parentName, group);
            }
        } else {
            ArchiveNode entryNode = archiveUtil.setNameAndParent2(archiveNode, fileName, isDirectory);
            if (resultMap.get(outName) != null) {
                resultMap.get(outName).add(entryNode);
            } else {
                ArchiveNode upNode = archiveUtil.setArchiveNode5("..", isDirectory, outName, true);
                listAll.add(upNode);
                listAll.add(entryNode);
                resultMap.put(outName, listAll);
            }
        }
    }

    /**
     * Unicode headers carry their name in getFileNameW; both forms are trimmed so matching in
     * extractByName uses the same text.
     */
    private String getFileName(FileHeader fileHeader) {
        return fileHeader.isUnicode() ? fileHeader.getFileNameW().trim() : fileHeader.getFileNameString().trim();
    }

    /**
     * Creates a missing folder with mkdirs, marking isNeedDeleteWhenException, or a missing file
     * as an empty file; existing paths and null are left as they are. Creation failure throws
     * ArchiveException.
     */
    private void checkFile(File file, boolean isFolder) throws Exception {
        if (file != null && !file.exists()) {
            if (isFolder) {
                if (!file.mkdirs()) {
                    throw new ArchiveException("Create fileParentDir error");
                }
                isNeedDeleteWhenException = true;
            } else {
                if (!file.exists()) {
                    if (!file.createNewFile()) {
                        throw new ArchiveException("Create out file error");
                    }
                }
            }
        }
    }

    /**
     * Sends the start or done preview callback when a preview listener is set.
     */
    private void onPreviewListenerState(OnPreviewListener onPreviewListener, boolean isStart) {
        if (onPreviewListener != null) {
            if (isStart) {
                onPreviewListener.onExtractFileStart();
            } else {
                onPreviewListener.onExtractFileDone();
            }
        }
    }

    /**
     * Writes the first entry whose trimmed name equals archiveFileName to desPhysicalPath and
     * returns that file. With no match it still returns desFile without creating it. Null is
     * returned only when an exception occurs after the running flag was cleared. The shared
     * mArchive field is replaced by an archive using PreviewUnrarCallback.
     */
    @Override
    public File extractByName(File archiveFile, String desPhysicalPath, String desFolderID, String desFolderLogicPath,
        String archiveFileName) {
        BufferedOutputStream bufferedOutputStream = null;
        onPreviewListenerState(mInstance.mOnPreviewListener, true);
        File desFile = CreateFileUtil.newFile(desPhysicalPath);
        try {
            // 加载RAR文件
            mArchive = new Archive(archiveFile, new PreviewUnrarCallback());
            // 校验解压路径，如果不存在则进行创建
            checkFile(CreateFileUtil.getParentFile(desFile), true);
            // 获取rar包中所有文件信息
            List<FileHeader> fileHeaderList = mArchive.getFileHeaders();

            for (FileHeader fileHeader : fileHeaderList) {
                // 取消解压
                if (!mInstance.isRunning()) {
                    break;
                }
                // An exact match on the stored name, so archiveFileName must use the archive's own
                // separators, such as backslashes.
                if (getFileName(fileHeader).equals(archiveFileName)) {
                    checkFile(desFile, false);
                    bufferedOutputStream = new BufferedOutputStream(CreateFileUtil.newFileOutputStream(desFile));
                    mArchive.extractFile(fileHeader, bufferedOutputStream);
                    // Flushed before returning; the close happens in finally.
                    bufferedOutputStream.flush();
                    // The done callback is skipped when the run was cancelled during extraction.
                    if (mInstance.isRunning()) {
                        onPreviewListenerState(mInstance.mOnPreviewListener, false);
                    }
                    return desFile;
                }
            }
            if (mInstance.isRunning()) {
                onPreviewListenerState(mInstance.mOnPreviewListener, false);
            }
            return desFile;
        } catch (Exception e) {
            FilesLogger.e(TAG, "extractByName Exception.");
            if (mInstance.isRunning()) {
                if (mInstance.mOnPreviewListener != null) {
                    // During preview a CRC failure is reported as a password error rather than a
                    // general preview error.
                    if (e instanceof RarException && TextUtils.equals("crcError", e.getMessage())) {
                        mInstance.mOnPreviewListener.onPreviewPwdError(e);
                    } else {
                        mInstance.mOnPreviewListener.onPreviewError(e);
                    }
                }
                return desFile;
            }
        } finally {
            HiDiskCommonUtil.closeCloseable(bufferedOutputStream, TAG, "extractByName");
            HiDiskCommonUtil.closeCloseable(mArchive, TAG, "extractByName");
        }
        return null;
    }

    @Override
    public void compressFiles(Context context, CompressParamBean compressParamBean) {
        return;
    }

    /**
     * Installed by createArchive for full extraction; it drives the extract listener's byte
     * progress.
     */
    private class ExtractUnrarCallback implements UnrarCallback {
        @Override
        public void volumeProgressChanged(long position, long volumeSize) {
            // Scales the current volume position by total unpacked size over volume size. For
            // example, a total of 1000 with a volume of 100 at position 40 gives 40 * 10 = 400.
            mFinishSize = (long) ((double) position * mTotalSize / volumeSize);
            if (mInstance.mOnExtractListener != null) {
                mInstance.mOnExtractListener.onExtracting(mFinishSize + mIgnoreSize);
            }
        }

        @Override
        public boolean isNextVolumeReady(Volume volume) {
            // Returning false tells junrar the next volume is not available, so only the opened
            // volume is read.
            return false;
        }
    }

    /**
     * Installed by extractByName; it passes the raw volume position, unscaled, to the preview
     * listener and only while the run is active.
     */
    private class PreviewUnrarCallback implements UnrarCallback {
        @Override
        public void volumeProgressChanged(long position, long volumeSize) {
            if (mInstance.isRunning() && mInstance.mOnPreviewListener != null) {
                mInstance.mOnPreviewListener.onExtracting(position);
            }
        }

        @Override
        public boolean isNextVolumeReady(Volume volume) {
            // Same as in ExtractUnrarCallback: no further volume is offered to the library.
            return false;
        }
    }
}
