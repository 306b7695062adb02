/*
 * Compresses files into a 7z archive and extracts, previews and lists 7z archives through the
 * Apache Commons Compress 7z reader and writer, reporting each stage to the listeners held by
 * mInstance. Compression writes to a hidden temporary file next to the target, then renames it
 * into place; a cancelled run deletes the temporary file. Extraction first opens a throwaway
 * handle to read one chunk so password and checksum errors surface before anything is written. It
 * then checks free space and walks the entries, creating directories, skipping or overwriting
 * existing files and copying data. The shared sevenZFile handle and byte buffer are reused by
 * these paths, and mInstance.isRunning() is polled throughout as the cancel signal.
 */
package app.archive;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.presenter.file.interfaces.OnCompressListener;
import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;
import com.hihonor.honorcloud.presenter.file.logic.archive.ArchiveException;
import com.hihonor.honorcloud.presenter.file.logic.archive.ArchiveUtil;
import com.hihonor.honorcloud.presenter.file.logic.archive.BaseArchiveImp;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.CompressParamBean;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;
import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;

import app.file2.FileHelper;
import app.file3.CommonFileHelper;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.log3.FileLog;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.compress.PasswordRequiredException;
import org.tukaani.xz.CorruptedInputException;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.sevenz.SevenZMethod;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

public class SevenZipArchiveTask extends BaseArchiveImp {
    /**
     * Handle used by extraction, preview and listing; each of openArchive, extract and
     * createArchive replaces it, and each operation closes it in its finally block.
     */
    public SevenZFile sevenZFile = null;
    /**
     * Separate handle opened by judgeEncrypt only for the trial read, and closed there before the
     * real extraction handle is opened.
     */
    public SevenZFile judgeArchive = null;
    /**
     * Size estimate for the current compression: total bytes of the inputs, or, in external mode,
     * the number of input and waiting files.
     */
    public long compressTotalSize;
    /**
     * Bytes of entries that were skipped (filtered out or not overwritten), added to
     * extractBaseSize so the progress value still advances past them.
     */
    public long extractedBytes = 0;
    public long extractBaseSize = 0;
    /**
     * Sum of all entry sizes, compared against free space before extraction starts.
     */
    public long expandSize = 0;
    /**
     * Set per compression run; when true, waiting files are polled after the main list and
     * currentNum counts finished items.
     */
    public boolean isExternalCompress = false;
    public long maxScanWaitTime = 0;
    /**
     * Scratch buffer for the trial read in judgeEncrypt, allocated once at 512 KiB and then
     * reused.
     */
    public byte[] judgeBuffer = null;
    /**
     * Number of directory entries seen by prepareEntry; notifyExtractDone compares it with the
     * number of processed entries.
     */
    public int dirCount = 0;
    /**
     * Reset at the start of extract and set by ensureOutputFile when the output folder is created,
     * so a cancel removes the folder only if this run made it.
     */
    public boolean parentDirCreated = false;

    public SevenZipArchiveTask(ArchiveManager archiveManager, Context context) {
        super(archiveManager,context);
    }

    private boolean isCloudFile(File desFile) {
        EntityMeta entityMeta = CloudSyncManager.getInstance().querySyncMetaByPath(desFile.getPath());
        // A local file has no sync record: the null-safe check, as Rar5Archive's.
        return CloudUtils.isCloudOnlyEntity(entityMeta) && entityMeta.getIsDir().intValue() == 0;
    }

    /**
     * Reports the end of the entry loop: if no file was written and some processed entry was not a
     * directory, the user declined every overwrite. Example: three entries, all existing files the
     * user kept: extractedRes false, dirCount 3 against 0, so the cancel callback fires. An
     * archive holding only directories gives equal counts and reports done.
     */
    private void notifyExtractDone(boolean extractedRes, int dirCount, File outFolder, ExtractParamBean params) {
        if (mInstance.mOnExtractListener == null) {
            return;
        }
        if (!extractedRes && dirCount != this.dirCount) {
            mInstance.mOnExtractListener.onExtractCancelNoOverwrite();
        } else {
            mInstance.mOnExtractListener.onExtractDone(outFolder, params);
        }
    }

    private void notifyOutOfMemory(OutOfMemoryError error) {
        FileLog.error("SevenZipWorking", "Occur OutOfMemoryError.");
        if (mInstance.mOnExtractListener == null) {
            return;
        }
        mInstance.mOnExtractListener.onExtractOutOfMemoryError(error);
    }

    /**
     * Creates the output target when it is absent: as a directory tree when isDesFileDir is true,
     * otherwise as an empty file, throwing ArchiveException if creation fails. A null or existing
     * target is left untouched.
     */
    private void ensureOutputFile(File outFolder, boolean isDesFileDir) throws Exception {
        if (outFolder != null && !outFolder.exists()) {
            if (isDesFileDir) {
                parentDirCreated = true;
                if (!outFolder.mkdirs()) {
                    throw new ArchiveException("Create fileParentDir error");
                }
            } else if (!outFolder.exists()) {
                if (!outFolder.createNewFile()) {
                    throw new ArchiveException("Create out file error");
                }
            }
        }
    }

    /**
     * Adds up the declared uncompressed size of every entry in the archive's directory, without
     * reading data. Any failure is logged and the partial sum returned, so the result is 0 for a
     * null handle.
     */
    public long getExpandSize(SevenZFile sevenZFile) {
        long expandSize = 0;
        try {
            if (sevenZFile != null) {
                for (SevenZArchiveEntry ze : sevenZFile.getEntries()) {
                    expandSize = ze.getSize() + expandSize;
                }
            }
        } catch (Exception e) {
            FileLog.error("SevenZipWorking", "getExpandSize error. ");
        }
        return expandSize;
    }

    /**
     * Copies the current entry of sevenZFile into outputStream in 128 KiB reads and returns the
     * running byte count, which continues from the passed value so progress stays cumulative
     * across entries. The buffer must already hold at least 131072 bytes (ensureBuffer2 gives
     * 524288), and a cancel stops the copy early, leaving a partial file.
     */
    public final long copyEntryData(FileOutputStream outputStream, long current) throws IOException {
        long extracted = current;
        while (mInstance.isRunning()) {
            int len = sevenZFile.read(buffer, 0, 131072);
            if (len <= 0) break;
            outputStream.write(buffer, 0, len);
            extracted += len;
            if (mInstance.mOnExtractListener != null) {
                mInstance.mOnExtractListener.onExtracting(extracted);
            }
        }
        return extracted;
    }

    public final String getPreviewTempPath() {
        if (mInstance.mOnPreviewListener != null) {
            return mInstance.mOnPreviewListener.getPreviewFileTempPath();
        }
        return null;
    }

    /**
     * The sentinel strings "firstin" and "noEncrypt" mean open without a password; any other value
     * is used as the password, so pwd must not be null in that case.
     */
    public final void openArchive(File archiveFile, String pwd) throws IOException {
        boolean isNoPwd = "firstin".equals(pwd) || "noEncrypt".equals(pwd);
        if (isNoPwd) {
            this.sevenZFile = new SevenZFile(archiveFile);
        } else {
            this.sevenZFile = new SevenZFile(archiveFile, pwd.toCharArray());
        }
    }

    /**
     * False only when an encrypted 7z archive is recorded as current and pwd is still the
     * "firstin" sentinel; with no recorded archive it is always true.
     */
    public final boolean canContinueWithPassword(String pwd) {
        return (!TextUtils.equals(pwd, "firstin") && mInstance.getCurrentEncrypted7ZFile() != null)
                || mInstance.getCurrentEncrypted7ZFile() == null;
    }

    /**
     * Forwards progress only for the file the preview listener is waiting on, matched against its
     * temp path.
     */
    public final void notifyPreviewProgress(String filePath, int extracted) {
        if (mInstance.mOnPreviewListener != null && TextUtils.equals(getPreviewTempPath(), filePath)) {
            mInstance.mOnPreviewListener.onExtracting(extracted);
        }
    }

    /**
     * Fires start or done to the preview listener, but only while the task is still running.
     */
    public final void notifyPreviewFileState(boolean start) {
        if (!mInstance.isRunning()) {
            return;
        }
        if (mInstance.mOnPreviewListener != null) {
            if (start) {
                mInstance.mOnPreviewListener.onExtractFileStart();
            } else {
                mInstance.mOnPreviewListener.onExtractFileDone();
            }
        }
    }

    /**
     * Treats an existing output whose length equals the entry's declared size as already
     * extracted, so extractByName skips rewriting it when the password check also passes.
     */
    public final boolean isFileAlreadyExtracted(File outFile, SevenZArchiveEntry fileEntry, String pwd) {
        return outFile.exists() && outFile.length() == fileEntry.getSize()
                && canContinueWithPassword(pwd);
    }

    /**
     * Runs as the extract loop condition: once the task is stopped and an extract listener exists,
     * it deletes the partly written current file and, if this run created it, the output folder,
     * then reports cancel. It returns true to end the loop.
     */
    public final boolean handleCancel(File outFolder, File outFile) {
        if (!mInstance.isRunning() && mInstance.mOnExtractListener != null) {
            CommonFileHelper.deleteRecursively(outFile);
            if (parentDirCreated && outFolder != null && outFolder.exists()) {
                CommonFileHelper.deleteRecursively(outFolder);
            }
            mInstance.mOnExtractListener.onExtractCancel(null);
            return true;
        }
        return false;
    }

    /**
     * Archives larger than 4,000,000,000 bytes are reported as unsupported instead of as a plain
     * preview error.
     */
    public final void notifyPreviewError(File archiveFile, Exception e) {
        if (mInstance.mOnPreviewListener != null) {
            if (archiveFile.length() > 4000000000L) {
                mInstance.mOnPreviewListener.onExtractUnsupportError();
            } else {
                mInstance.mOnPreviewListener.onPreviewError(e);
            }
        }
    }

    /**
     * Returns true when the caller should stop without further reporting: the task was cancelled,
     * or a user-supplied password led to a corrupt-data, "invalid" or checksum error. That case is
     * treated as a wrong password and the preview listener is asked to prompt again. Other errors,
     * including those opened with a sentinel password, go to onPreviewError and return false.
     */
    public final boolean handleExtractException(File archiveFile, File outFolder, Exception e, String pwd,
            File desFile) {
        if (!mInstance.isRunning()) {
            return true;
        }
        // With a sentinel value no password was given, so decode errors cannot mean a wrong
        // password.
        boolean isNoPwd = "firstin".equals(pwd) || "noEncrypt".equals(pwd);
        if (!isNoPwd && (e instanceof CorruptedInputException || e.toString().contains("invalid")
                || e.toString().contains("Checksum verification failed"))) {
            notifyPreviewFileState(false);
            if (mInstance.mOnPreviewListener != null) {
                String outPwd = outFolder != null ? outFolder.getPath() : null;
                mInstance.mOnPreviewListener.onExtractEncrypt(outFolder, archiveFile, outPwd, desFile);
                mInstance.mOnPreviewListener.onExtractEncryptPsdError(e);
                return true;
            }
        }
        if (mInstance.mOnPreviewListener != null) {
            mInstance.mOnPreviewListener.onPreviewError(e);
        }
        return false;
    }

    /**
     * Same contract as handleExtractException, for archives that need a password: on the first
     * attempt ("firstin") the user is prompted and true is returned. After a real password was
     * tried, the preview listener gets a password error and false is returned.
     */
    public final boolean handlePasswordRequired(File archiveFile, File outFolder,
            PasswordRequiredException e, String pwd, File desFile) {
        if (!mInstance.isRunning()) {
            return true;
        }
        if ("firstin".equals(pwd)) {
            notifyPreviewFileState(false);
            if (mInstance.mOnPreviewListener != null) {
                String outPwd = outFolder != null ? outFolder.getPath() : null;
                mInstance.mOnPreviewListener.onExtractEncrypt(outFolder, archiveFile, outPwd, desFile);
                return true;
            }
        }
        if (mInstance.mOnPreviewListener != null) {
            mInstance.mOnPreviewListener.onPreviewPwdError(e);
        }
        return false;
    }

    /**
     * Compresses each top-level input under the name at the same index in mFileNames, so that list
     * must line up with files. It returns true when the run was aborted, either by cancellation or
     * by a failure while polling the waiting files. In external mode currentNum advances by one
     * per finished top-level item for progress.
     */
    public final boolean compressAllEntries(List<File> files, List<File> waitingFiles,
            File outFile, SevenZOutputFile zipout) throws IOException {
        for (int index = 0; index < files.size(); index++) {
            compressEntry(files.get(index), zipout, mFileNames.get(index), outFile, true);
            if (!mInstance.isRunning() && mInstance.mOnCompressListener != null) {
                mInstance.mOnCompressListener.onCompressCancel();
                return true;
            }
            if (isExternalCompress) {
                currentNum = index + 1;
            }
        }
        try {
            // Waiting files are only handled in external mode, after every listed file has been
            // written.
            if (isExternalCompress && waitingFiles.size() > 0) {
                pollScanFiles(waitingFiles, maxScanWaitTime, outFile, zipout);
                if (!mInstance.isRunning()) {
                    return true;
                }
            }
        } catch (Exception e) {
            FileLog.info("SevenZipWorking", "GlobalCollectScanFilePolling exception");
            mInstance.setIsRunning(false);
            if (mInstance.mOnCompressListener != null) {
                mInstance.mOnCompressListener.onCompressCancel();
                FileLog.info("SevenZipWorking", "Process Scan File Cancel, Abort Task");
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * Files one archive entry into a map from parent path to child nodes, where each new list
     * starts with a ".." node pointing back up. Example: "a/b/c.txt" has its last slash at index
     * 3, so it goes under key "a/b", creating that list with a ".." node if absent. A name without
     * a slash goes under currentPath, the archive's file name.
     */
    public final void addEntryToFrame(SevenZArchiveEntry entry, String currentPath, ArrayList<ArchiveNode> fileItems,
            Map<String, ArrayList<ArchiveNode>> mapItems) {
        String archiveEntryName = entry.getName();
        ArchiveUtil util = new ArchiveUtil();
        ArchiveNode item = util.set7ZArchiveNodeother(archiveEntryName, entry);
        boolean isDir = entry.isDirectory();
        int indexOf = archiveEntryName.lastIndexOf("/");
        // Entries with a slash are filed under their parent path; the rest belong to the archive
        // root.
        if (indexOf != -1) {
            String tmp = archiveEntryName.substring(0, indexOf);
            ArchiveNode fillItem = util.setNameAndParent(item, archiveEntryName, indexOf, isDir);
            if (mapItems.get(tmp) != null) {
                mapItems.get(tmp).add(fillItem);
            } else {
                ArchiveNode rootItem = util.setArchiveNode4("..", tmp, currentPath, true);
                ArrayList<ArchiveNode> curItems = new ArrayList<>();
                curItems.add(rootItem);
                curItems.add(fillItem);
                mapItems.put(tmp, curItems);
            }
        } else {
            item = util.setNameAndParent2(item, archiveEntryName, isDir);
            ArrayList<ArchiveNode> listArr = mapItems.get(currentPath);
            if (listArr != null) {
                listArr.add(item);
            } else {
                // The root list is the caller's fileItems object itself, so the caller's list and
                // the map entry stay the same list.
                fileItems.add(util.setArchiveNode5("..", isDir, currentPath, true));
                fileItems.add(item);
                mapItems.put(currentPath, fileItems);
            }
        }
    }

    /**
     * Forgets the remembered encrypted archive when a different archive is opened, so
     * canContinueWithPassword starts fresh for it.
     */
    public final void clearPasswordIfChanged(String targetName) {
        if (!TextUtils.equals(targetName, mInstance.getCurrentEncrypted7ZFile())) {
            mInstance.setCurrentEncrypted7ZFile(null);
        }
    }

    /**
     * Throws only when an extract listener is registered; without one the failure is silently
     * ignored and the caller carries on.
     */
    public final void throwArchiveError(String message) throws Exception {
        if (mInstance.mOnExtractListener != null) {
            throw new ArchiveException(message);
        }
    }

    /**
     * Compression flow: validate the name, mark running, create the destination, measure the
     * inputs, check free space, then write all entries into a temporary archive. The temporary
     * file is renamed onto the output name only after every entry is written and the archive
     * closed. finishCompress always runs and removes the temporary file if the task stopped.
     */
    @Override
    public void compressFiles(Context context, CompressParamBean params) {
        List<File> files = params.getResFiles();
        List<File> waitingFiles = params.getWaitingProcessFiles();
        isExternalCompress = params.getIsExternalCompress();
        maxScanWaitTime = params.getMaxScanFileCompressWaitTime();
        File outputFile = params.getOutFile();
        // Returns early when the name check reports a problem; that check handles its own
        // reporting.
        if (checkOutFileNameLength(outputFile.getName())) {
            return;
        }
        FileLog.info("SevenZipWorking", "compressFiles:seven compressFile begin");
        mInstance.setIsRunning(true);
        if (doCreateDestFileFail(outputFile)) {
            return;
        }
        // The temporary archive sits in the same directory as the target, so the final rename
        // stays within one directory.
        File tmp7zFile = FileUtils2.newFile(new StringBuilder(outputFile.getParent()).append(File.separator).append(".~$temp$").append("archive").toString());
        SevenZOutputFile zipout = null;
        compressTotalSize = 0;
        try {
            OnCompressListener onCompressListener = mInstance.mOnCompressListener;
            if (onCompressListener != null) {
                onCompressListener.onGetCompressSizeBegin();
                // In external mode progress is counted in files, since waiting files may not exist
                // yet to be measured.
                if (isExternalCompress) {
                    compressTotalSize = files.size() + waitingFiles.size();
                } else {
                    compressTotalSize = getCompressSize(files);
                }
                mInstance.mOnCompressListener.onGetCompressSizeDone(compressTotalSize);
                if (!mInstance.isRunning()) {
                    mInstance.mOnCompressListener.onCompressCancel();
                    return;
                }
                mInstance.mOnCompressListener.onCompressStart();
                // Progress bytes restart at zero for each run, but only when a compress listener
                // is present.
                current = 0;
            }
            File tmpFileParentDir = FileUtils2.getParentFile(tmp7zFile);
            if (tmpFileParentDir != null && !tmpFileParentDir.exists() && (!tmpFileParentDir.mkdirs())) {
                FileLog.error("SevenZipWorking", "isCreateDirError : true");
                throw new ArchiveException("Create dir error");
            }
            long spareSpace = FileHelper.getSpareSpace(context, tmp7zFile);
            if (spareSpace < compressTotalSize) {
                mInstance.setIsRunning(false);
                if (mInstance.mOnCompressListener != null) {
                    mInstance.mOnCompressListener.onLowSpace();
                }
                return;
            } else {
                zipout = new SevenZOutputFile(tmp7zFile);
                zipout.setContentCompression(SevenZMethod.DEFLATE); //采用DEFLATE压缩方式
                getBufferForCompress();
                checkFilesName(files);
                // A true result means cancellation or a polling failure; the archive is closed but
                // not renamed, and finishCompress deletes the temporary file.
                if (compressAllEntries(files, waitingFiles, outputFile, zipout)) {
                    FileLog.error("SevenZipWorking", "process res file list error");
                    zipout.close();
                    return;
                }
                // Closing writes the 7z header, which must happen before the file is renamed into
                // place.
                zipout.close();
                FileHelper.renameFile(tmp7zFile, outputFile.getName());
                if (mInstance.mOnCompressListener != null) {
                    mInstance.mOnCompressListener.onCompressDone(outputFile, params);
                }
            }
        } catch (RuntimeException e) {
            FileLog.error("SevenZipWorking", "7z compressFiles RuntimeException.");
            mInstance.setIsRunning(false);
            if (mInstance.mOnCompressListener != null) {
                mInstance.mOnCompressListener.onCompressError(e);
            }
        } catch (Exception e) {
            FileLog.error("SevenZipWorking", "7z compressFiles Exception.");
            mInstance.setIsRunning(false);
            if (mInstance.mOnCompressListener != null) {
                mInstance.mOnCompressListener.onCompressError(e);
            }
        } finally {
            finishCompress(tmp7zFile, zipout);
        }
        FileLog.info("SevenZipWorking", "compressFiles:7z compressFile End");
    }

    /**
     * Extraction flow: judgeEncrypt does a trial read on its own handle and returns true once it
     * has reported a password or error problem. createArchive then opens the real handle, and
     * checkSpaceAndStart compares the summed entry sizes with free space. Entries are then walked
     * until none remain or handleCancel stops the loop. The finally block always resets ReType and
     * closes the handle and the last stream.
     */
    @Override
    public void extract(Context context, ExtractParamBean params) { //解压所有文件
        File archiveFile = params.getArchiveFile();
        File outFolder = params.getOutFolder();
        String pwd = params.getPwd();
        parentDirCreated = false;
        User.ExtractMode mode = params.getMode();
        // Stops before any output is created if the trial read reported a password prompt, an
        // error or a cancel.
        if (judgeEncrypt(archiveFile, outFolder, pwd, mode)) {
            return;
        }
        this.sevenZFile = createArchive(archiveFile, pwd, outFolder, mode);
        if (this.sevenZFile == null) {
            return;
        }
        if (!checkSpaceAndStart(context, outFolder)) {
            HiDiskCommonUtil.closeSilently(this.sevenZFile, "SevenZipWorking", "extract mSevenZFile");
            return;
        }
        FileOutputStream outputStream = null;
        boolean result = false;
        try {
            // Creates the output folder first, which also records whether a cancel may delete it.
            ensureOutputFile(outFolder, true);
            ensureBuffer2();
            File outFile = null;
            // Byte count carried across entries by copyEntryData, so the progress value grows over
            // the whole archive.
            long extracted = 0;
            int containDirNums = 0;
            while (!handleCancel(outFolder, outFile)) {
                SevenZArchiveEntry ze = this.sevenZFile.getNextEntry();
                if (ze == null) {
                    notifyExtractDone(result, containDirNums, outFolder, params);
                    break;
                }
                String name = ze.getName();
                // Entries not selected for this mode still count their size as progress, so the
                // total reaches the expected sum.
                if (ArchiveUtil.isFilterExtract(mode,params.getSelectPaths(), name)) {
                    extractedBytes += ze.getSize();
                    if (mInstance.mOnExtractListener != null) {
                        mInstance.mOnExtractListener.onExtracting(extractBaseSize + extractedBytes);
                    }
                    continue;
                }
                FileLog.debug("SevenZipWorking", "extract():name = " + name);
                File desFile = FileUtils2.newFile(String.format("%s%s", PathUtils.getFilePath(outFolder) + File.separator, name).replace("\\", "/"));
                outFile = null;
                if (!desFile.getCanonicalPath().startsWith(String.format("%s%s", PathUtils.getFilePath(outFolder) + File.separator, name).replace("\\", "/"))) {
                    continue;
                }
                if (mInstance.mOnExtractListener != null) {
                    // 此处的名称全部转为可显示的名称
                    mInstance.mOnExtractListener.onExtracting(HiDiskCommonUtil.getDisplayPath(
                            String.format("%s%s", PathUtils.getFilePath(outFolder) + File.separator, name).replace("\\", "/")));
                }
                // Counts every entry that reaches this point; notifyExtractDone compares it with
                // dirCount.
                containDirNums++;
                // prepareEntry returns true only for a file whose data should be written;
                // directories and files the user chose to keep return false.
                if (prepareEntry(ze, desFile)) {
                    outFile = desFile;
                    outputStream = FileUtils2.openOutputStream(desFile);
                    // The 7z reader is positioned at this entry's data, so the copy must happen
                    // before the next getNextEntry call.
                    extracted = copyEntryData(outputStream, extracted);
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        FileLog.error("SevenZipWorking", "Failed to close outputStream.");
                    }
                    result = true;
                }
            }
        } catch (OutOfMemoryError e) {
            FileLog.error("SevenZipWorking", "extract OutOfMemoryError");
            notifyOutOfMemory(e);
        } catch (Exception e) {
            FileLog.error("SevenZipWorking", "extract Exception.");
            notifyExtractError(archiveFile, pwd, outFolder, e, mode);
        } finally {
            mInstance.setmReType(ArchiveManager.ReType.DEFAULT);
            HiDiskCommonUtil.closeSilently(this.sevenZFile, "SevenZipWorking", "extract mSevenZFile");
            HiDiskCommonUtil.closeSilently(outputStream, "SevenZipWorking", "extract outputStream");
        }
    }

    /**
     * Extracts one entry, found by exact name equal to relativePath, to targetName for preview and
     * returns that file, even after a failure. A target that another call is already writing is
     * waited on. A target of matching size is reused, and progress is sent about every 1% of the
     * entry. The entry's path is registered while writing and removed in finally, which releases
     * waiting callers.
     */
    @Override
    public File extractByName(File srcArchiveFile, String targetName, String relativePath,
            String subFileListString, String pwd) {
        notifyPreviewFileState(true);
        FileOutputStream outputStream = null;
        File desFile = null;
        if (srcArchiveFile == null) { //判断文件是否为空
            FileLog.error("SevenZipWorking", "extractByName archiveFile is null");
            return null;
        }
        String archivePath = srcArchiveFile.getPath();
        try {
            // Runs before opening, so a password remembered for another archive does not affect
            // this one.
            clearPasswordIfChanged(archivePath);
            desFile = FileUtils2.newFile(targetName);
            openArchive(srcArchiveFile, pwd);
            ensureOutputFile(FileUtils2.getParentFile(desFile), true);
            ensureBuffer2();
            SevenZArchiveEntry fileEntry;
            while (mInstance.isRunning()) {
                fileEntry = this.sevenZFile.getNextEntry();
                if (fileEntry == null) {
                    break;
                }
                if (!fileEntry.getName().equals(relativePath)) {
                    continue;
                }
                checkPathSafe(relativePath);
                // Blocks while the same target is being written by another call, so two writers
                // never share one output file.
                waitForExtractRelease(targetName, pwd);
                desFile = FileUtils2.newFile(targetName);
                if (!isFileAlreadyExtracted(desFile, fileEntry, pwd)) {
                    FileLog.info("SevenZipWorking", "extractByName start write");
                    mInstance.addSevenPreviewFilePath(targetName);
                    outputStream = FileUtils2.openOutputStream(desFile);
                    // Example: an entry of 1,000,000 bytes gives an interval of 10,000, so
                    // progress is sent whenever more than 10,000 bytes were written since the last
                    // notice.
                    long progressInterval = fileEntry.getSize() / 100L;
                    long progressNotify = 0;
                    int len = 0;
                    int totalLen = 0;
                    while (mInstance.isRunning() && (len = this.sevenZFile.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                        totalLen += len;
                        if (totalLen - progressNotify > progressInterval) {
                            notifyPreviewProgress(targetName, totalLen);
                            progressNotify = totalLen;
                        }
                    }
                    FileLog.info("SevenZipWorking", "extractByName end write");
                }
                // Only one entry can match, so the scan ends after it whether or not data was
                // written.
                break;
            }
            if (TextUtils.equals(getPreviewTempPath(), targetName)) {
                notifyPreviewFileState(false);
            }
            return desFile;
        } catch (PasswordRequiredException e) {
            FileLog.error("SevenZipWorking", "extractByName PasswordRequiredException.");
            // Remembers this archive as encrypted, which makes canContinueWithPassword false while
            // pwd is still "firstin".
            mInstance.setCurrentEncrypted7ZFile(archivePath);
            // relativePath is wrapped as a File only to hand the entry path to the prompt
            // callback.
            handlePasswordRequired(srcArchiveFile, new File(relativePath), e, pwd, desFile);
            return desFile;
        } catch (Exception e) {
            FileLog.error("SevenZipWorking", "extractByName Exception");
            handleExtractException(srcArchiveFile, new File(relativePath), e, pwd, desFile);
            return desFile;
        } finally {
            mInstance.removeFromSevenPreviewFilePaths(targetName);
            HiDiskCommonUtil.closeSilently(outputStream, "SevenZipWorking", "extractByName out");
            HiDiskCommonUtil.closeSilently(this.sevenZFile, "SevenZipWorking", "extractByName 7zf");
        }
    }

    /**
     * Lists every entry into a map of path to child nodes for browsing, without extracting data.
     * On success the map also goes to onGetArchiveFrameDone. It returns null only when a password
     * prompt or wrong-password path already took over. Other errors return whatever was collected
     * before the failure.
     */
    @Override
    public Map<String, ArrayList<ArchiveNode>> getArchiveFrame(File archiveFile, String relativePath,
            String pwd) {
        if (mInstance.mOnPreviewListener != null) {
            mInstance.mOnPreviewListener.onGetArchiveFrameStart();
        }
        ArrayList<ArchiveNode> fileItems = new ArrayList<>();
        HashMap<String, ArrayList<ArchiveNode>> mapItems = new HashMap<>();
        String currentPath = archiveFile.getName();
        SevenZFile tempFile = null;
        try {
            openArchive(archiveFile, pwd);
            // Keeps its own reference so the finally block closes the handle this call opened.
            tempFile = this.sevenZFile;
            while (mInstance.isRunning()) {
                SevenZArchiveEntry entry = tempFile.getNextEntry();
                if (entry == null) break;
                addEntryToFrame(entry, currentPath, fileItems, mapItems);
            }
            if (mInstance.mOnPreviewListener != null) {
                mInstance.mOnPreviewListener.onGetArchiveFrameDone(mapItems);
            }
        } catch (RuntimeException e) {
            FileLog.error("SevenZipWorking", "getArchiveFrame RuntimeException");
            notifyPreviewError(archiveFile, e);
        } catch (PasswordRequiredException e) {
            FileLog.error("SevenZipWorking", "extractByName PasswordRequiredException.");
            if (handlePasswordRequired(null, null, e, pwd, null)) {
                return null;
            }
        } catch (Exception e) {
            FileLog.error("SevenZipWorking", "getArchiveFrame Exception.");
            if (handleExtractException(null, null, e, pwd, null)) {
                return null;
            }
            // Large archives that failed to list are also flagged as unsupported, in addition to
            // the preview error.
            if (archiveFile.length() > 4000000000L && mInstance.mOnPreviewListener != null) {
                mInstance.mOnPreviewListener.onExtractUnsupportError();
            }
        } finally {
            HiDiskCommonUtil.closeSilently(tempFile, "SevenZipWorking", "getArchiveFrame sevenZFile");
        }
        return mapItems;
    }

    /**
     * Polls every 100 ms with no time limit, until the target leaves the in-progress set or the
     * password check turns false.
     */
    public final void waitForExtractRelease(String targetName, String pwd) {
        while (mInstance.isInSevenPreviewFilePaths(targetName) && canContinueWithPassword(pwd)) {
            try {
                Thread.sleep(100L);
            } catch (Exception e) {
                FileLog.error("SevenZipWorking", "extractByName sleep error");
            }
        }
    }

    /**
     * Maps an extraction failure to listener callbacks by archive size, exception type and whether
     * a password was supplied. Archives over 4,000,000,000 bytes are reported as unsupported. A
     * password requirement prompts only when no password was given. A corrupt or checksum failure
     * is reported as a password error, with a prompt if a password was given. Other errors prompt
     * when a password was given and are plain errors otherwise.
     */
    public final void notifyExtractError(File archiveFile, String pwd, File outFolder, Exception e,
            User.ExtractMode mode) {
        if (mInstance.mOnExtractListener != null) {
            if (archiveFile != null && archiveFile.length() > 4000000000L) {
                mInstance.mOnExtractListener.onExtractUnsupportError();
                return;
            }
            // A password requirement after a real password was tried produces no callback here.
            if (e instanceof PasswordRequiredException) {
                if ("noEncrypt".equals(pwd)) {
                    mInstance.mOnExtractListener.onExtractBeforeEncrypt(e);
                    mInstance.mOnExtractListener.onExtractEncrypt(archiveFile, outFolder, e, 1, mode);
                }
            } else {
                if (e instanceof CorruptedInputException || e.toString()
                        .contains("Checksum verification failed")) {
                    FileLog.error("SevenZipWorking", "catchSevenZipOtherException CorruptedInputException.");
                    if (!"noEncrypt".equals(pwd)) {
                        mInstance.mOnExtractListener.onExtractBeforeEncrypt(e);
                        mInstance.mOnExtractListener.onExtractEncrypt(archiveFile, outFolder, e, 0, mode);
                    }
                    mInstance.mOnExtractListener.onExtractPwdError(e);
                } else {
                    FileLog.error("SevenZipWorking", "catchSevenZipOtherException.");
                    if (!"noEncrypt".equals(pwd)) {
                        mInstance.mOnExtractListener.onExtractBeforeEncrypt(e);
                        mInstance.mOnExtractListener.onExtractPwdError(e);
                        mInstance.mOnExtractListener.onExtractEncrypt(archiveFile, outFolder, e, 0, mode);
                    } else {
                        mInstance.mOnExtractListener.onExtractError(e);
                    }
                }
            }
        }
    }

    /**
     * Decides per entry whether data must be written, returning true only for files. Directories
     * are created if absent, counted in dirCount, and return false. An existing local file or
     * cloud-only file is kept when checkOutFileExists returns false; its size is then counted as
     * progress and false returned. A new file gets its parent folders and an empty file before
     * data is copied.
     */
    public final boolean prepareEntry(SevenZArchiveEntry ze, File desFile) throws Exception {
        if (ze.isDirectory()) {
            if (!desFile.exists() && !desFile.mkdirs()) {
                throwArchiveError("create outFolder error");
            }
            dirCount++;
        } else {
            if ((desFile.isFile() && desFile.exists()) || isCloudFile(desFile)) {
                if (!mInstance.checkOutFileExists(desFile)) {
                    extractedBytes += ze.getSize();
                    if (mInstance.mOnExtractListener != null) {
                        mInstance.mOnExtractListener.onExtracting(extractBaseSize + extractedBytes);
                    }
                    return false;
                }
            } else {
                File fileParentDir = FileUtils2.getParentFile(desFile);
                if (fileParentDir != null && !fileParentDir.exists() && !fileParentDir.mkdirs()) {
                    throwArchiveError("create fileParentDir error");
                }
                try {
                    // An already existing file is not an error here; the later stream opening
                    // writes over it.
                    if (!desFile.createNewFile()) {
                        FileLog.info("SevenZipWorking", "checkDesFile create fail");
                    }
                } catch (IOException e) {
                    throwArchiveError("create desFile error");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * With no extract listener nothing is measured and extraction proceeds. Otherwise the summed
     * entry sizes are reported and compared with free space, and false is returned on cancel or
     * low space; the caller then closes the handle.
     */
    public final boolean checkSpaceAndStart(Context context, File outFolder) {
        if (mInstance.mOnExtractListener != null) {
            mInstance.mOnExtractListener.onGetExtractSizeBegin();
            expandSize = getExpandSize(sevenZFile);
            mInstance.mOnExtractListener.onGetExtractSizeDone(expandSize);
            if (!mInstance.isRunning()) {
                mInstance.mOnExtractListener.onExtractCancel(null);
                return false;
            }
            long spareSpace = FileHelper.getSpareSpace(context, outFolder);
            if (spareSpace < expandSize) {
                mInstance.setIsRunning(false);
                mInstance.mOnExtractListener.onLowSpace();
                return false;
            }
            mInstance.mOnExtractListener.onExtractStart();
        }
        return true;
    }

    /**
     * Rejects entry paths containing a "/../" segment before anything is written for them.
     */
    public final void checkPathSafe(String relativePath) throws Exception {
        if (relativePath != null && relativePath.contains("/../")) {
            throw new ArchiveException("illegal file to extract");
        }
    }

    /**
     * Closes the current archive entry after each file; an IOException is logged rather than
     * thrown so compression continues.
     */
    public final void closeZipOut(SevenZOutputFile zipout) {
        if (zipout != null) {
            try {
                zipout.closeArchiveEntry();
            } catch (IOException e) {
                FileLog.error("SevenZipWorking", "compressFile zipout.close IOException.");
            }
        }
    }


    /**
     * Writes srcFile and, for a directory, all of its children recursively under name. A top-level
     * call uses base as the whole name; nested calls append the file name to the parent name.
     * Example: base "docs" and file "a.txt" give "docs" + File.separator + "a.txt", while a blank
     * base gives just "a.txt". Children equal to outFile are skipped.
     */
    public void compressEntry(File srcFile, SevenZOutputFile zipout, String base, File outFile,
                              boolean isFirstEntry) throws IOException {
        String name = isFirstEntry ? base : new StringBuilder(base).append(
                base.trim().length() == 0 ? ""  : File.separator).append(srcFile.getName()).toString();
        String relativePath = getResFilePath(srcFile);
        if (mInstance.mOnCompressListener != null) {
            mInstance.mOnCompressListener.onCompressing(relativePath);
        }
        // Directories get their own entry first so empty folders survive in the archive.
        if (srcFile.isDirectory()) {
            zipout.putArchiveEntry(zipout.createArchiveEntry(srcFile, name));
            File[] files = srcFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!mInstance.isRunning()) {
                        return;
                    }
                    if (outFile != null && outFile.equals(file)) {
                        continue;
                    }
                    compressEntry(file, zipout, name, outFile, false);
                }
            }
        } else {
            InputStream in = null;
            try {
                zipout.putArchiveEntry(zipout.createArchiveEntry(srcFile, name));
                in = srcFile.length() > 1048576L
                        ? new BufferedInputStream(FileUtils2.openInputStream(srcFile), 1048576)
                        : new BufferedInputStream(FileUtils2.openInputStream(srcFile));
                int numBytesRead;
                while (mInstance.isRunning()) {
                    if ((numBytesRead = in.read(buffer)) == -1) {
                        break;
                    }
                    zipout.write(buffer, 0, numBytesRead);
                    // current is the running byte total across all files of this run, fed to the
                    // progress callback with the item count.
                    current = current + numBytesRead;
                    onCompressing(current, currentNum);
                }
                onCompressing(relativePath);
            } finally {
                HiDiskCommonUtil.closeSilently(in, "SevenZipWorking", "compressFile in");
                closeZipOut(zipout);
            }
        }
    }

    /**
     * Opens the archive for extraction and returns null after reporting any failure to the extract
     * listener. "noEncrypt" opens without a password and any other value is used as the password.
     * A checksum failure on opening is reported as a wrong password.
     */
    public final SevenZFile createArchive(File archiveFile, String pwd, File outFolder, User.ExtractMode mode) {
        try {
            if ("noEncrypt".equals(pwd)) {
                return new SevenZFile(archiveFile);
            } else {
                return new SevenZFile(archiveFile, pwd.toCharArray());
            }
        } catch (PasswordRequiredException e) {
            FileLog.error("SevenZipWorking", "createArchive PasswordRequiredException");
            // A password requirement prompts only when no password was supplied; otherwise only
            // the null result signals the failure.
            if (mInstance.mOnExtractListener != null && "noEncrypt".equals(pwd)) {
                mInstance.mOnExtractListener.onExtractBeforeEncrypt(e);
                mInstance.mOnExtractListener.onExtractEncrypt(archiveFile, outFolder, e, 0, mode);
            }
        } catch (Exception e) {
            FileLog.error("SevenZipWorking", "createArchive Exception.");
            if (mInstance.mOnExtractListener != null) {
                if (e.toString().contains("Checksum verification failed")) {
                    mInstance.mOnExtractListener.onExtractBeforeEncrypt(e);
                    mInstance.mOnExtractListener.onExtractEncrypt(archiveFile, outFolder, e, 0, mode);
                    mInstance.mOnExtractListener.onExtractPwdError(e);
                } else {
                    mInstance.mOnExtractListener.onExtractError(e);
                }
            }
        }
        return null;
    }

    /**
     * Cleanup after every compression attempt: drops the shared buffer, closes any open entry and
     * the archive, then deletes the temporary file if the task is no longer running. A finished
     * run has already renamed the temporary file, so there is nothing left to delete.
     */
    public final void finishCompress(File tmpFile, SevenZOutputFile zipout) {
        if (buffer != null) {
            buffer = null;
        }
        if (zipout != null) {
            try {
                zipout.closeArchiveEntry();
            } catch (IOException e) {
                FileLog.error("SevenZipWorking", "compress fail:zipout.closeArchiveEntry()");
            } catch (ArrayIndexOutOfBoundsException e) {
                FileLog.error("SevenZipWorking", "ArrayIndexOutOfBoundsException");
            }
        }
        HiDiskCommonUtil.closeSilently(zipout, "SevenZipWorking", "compressFiles out");
        // 取消压缩，删除临时文件
        if (!mInstance.isRunning() && tmpFile.exists()) {
            CommonFileHelper.deleteRecursively(tmpFile);
        }
    }

    /**
     * Returns true when extraction must not continue. It opens a separate handle and reads up to
     * 512 KiB from the first entry that has data, so a wrong or missing password shows up through
     * notifyExtractError before output is created. An archive with no data-bearing entry returns
     * false. The handle is closed in every case.
     */
    public final boolean judgeEncrypt(File archiveFile, File outFolder, String pwd, User.ExtractMode mode) {
        judgeArchive = createArchive(archiveFile, pwd, outFolder, mode);
        if (judgeArchive == null) {
            return true;
        }
        try {
            boolean hasContent = false;
            if (judgeBuffer == null) {
                judgeBuffer = new byte[524288];
            }
            while (!hasContent) {
                if (!mInstance.isRunning() && mInstance.mOnExtractListener != null) {
                    mInstance.mOnExtractListener.onExtractCancel(null);
                    return true;
                }
                SevenZArchiveEntry ze = judgeArchive.getNextEntry();
                if (ze == null) {
                    return false;
                }
                // Empty entries without a stream give no data to decrypt, so they cannot reveal a
                // password problem and are skipped.
                if (!ze.hasStream() && ze.getSize() == 0) {
                    continue;
                }
                judgeArchive.read(judgeBuffer);
                hasContent = true;
            }
            return false;
        } catch (Exception e) {
            FileLog.error("SevenZipWorking", "doJudgeEncrypt extract Exception.");
            notifyExtractError(archiveFile, pwd, outFolder, e, mode);
            return true;
        } finally {
            HiDiskCommonUtil.closeSilently(judgeArchive, "SevenZipWorking", "doJudgeEncrypt extract mSevenZFile");
        }
    }

    /**
     * For up to maxWaitTime milliseconds, retries every 200 ms to compress waiting files that now
     * exist, removing each written one from scanFiles. The loop ends early when the list empties,
     * the task is cancelled or a compression fails. Whatever remains in scanFiles at the end is
     * reported as not compressed.
     */
    public void pollScanFiles(List<File> scanFiles, long maxWaitTime,
                                         File outFile, SevenZOutputFile zipout) {
        FileLog.info("SevenZipWorking", "go in ScanFilePolling task, max wait time is: " + maxWaitTime);
        long startTime = System.currentTimeMillis();
        scanLoop:
        while (System.currentTimeMillis() - startTime < maxWaitTime) {
            // 处理先收集到的文件, 利用迭代器快速删除已经处理过的文件
            if (mInstance.isRunning()) {
                Iterator<File> fileIterator = scanFiles.iterator();
                while (fileIterator.hasNext()) {
                    File curItem = fileIterator.next();
                    if (curItem.exists()) {
                        try {
                            currentNum++;
                            // Each waiting file becomes a top-level entry named after the file
                            // itself.
                            compressEntry(curItem, zipout, curItem.getName(), outFile, true);
                        } catch (Exception e) {
                            FileLog.info("SevenZipWorking", "FilePollingTask CompressFile exception");
                            mInstance.setIsRunning(false);
                            if (mInstance.mOnCompressListener != null) {
                                mInstance.mOnCompressListener.onCompressCancel();
                                FileLog.info("SevenZipWorking", "Process Scan File Cancel, Abort Task");
                            }
                            // The labelled break leaves the outer timed loop too, so no further
                            // rounds run after a failure.
                            break scanLoop;
                        }
                        // Removal goes through the iterator, the form allowed while iterating;
                        // files not yet present stay for the next round.
                        fileIterator.remove();
                    }
                }
                // 全部处理完成即认为此次循环任务结束
                if (scanFiles.isEmpty()) {
                    FileLog.info("SevenZipWorking", "All files processing file compress finished");
                    break;
                }
            } else {
                if (mInstance.mOnCompressListener != null) {
                    mInstance.mOnCompressListener.onCompressCancel();
                    FileLog.info("SevenZipWorking", "Process Scan File Cancel, Abort Task");
                }
                break;
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                FileLog.info("SevenZipWorking", "FilePollingTask exception");
            }
        }
        // 最后返回不处理的文件
        if (mInstance.mOnCompressListener != null) {
            mInstance.mOnCompressListener.onSendNotCompressProcessFile(getFilePathFromFiles(scanFiles));
        }
    }
	
	/**
	 * Lazily allocates the shared 512 KiB read buffer used by extraction and preview;
	 * finishCompress sets it back to null.
	 */
	public final void ensureBuffer2() {
        if (buffer == null) {
            buffer = new byte[524288];
        }
    }
}
