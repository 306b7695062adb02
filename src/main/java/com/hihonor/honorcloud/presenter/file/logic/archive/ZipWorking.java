/*
 * Packs files into zip archives and lists, previews or extracts zip archives, reporting each stage
 * through listeners on the shared ArchiveManager instance. Compression streams java.util.zip
 * entries into a hidden temporary file beside the output and renames it once the stream is closed.
 * Extraction first tries zip4j for encrypted archives; otherwise it walks entries with
 * java.util.zip, retries once with the caller's charset, then hands over to a zip4j pass. The
 * instance's running flag is the cancel signal polled in every loop. Per-run fields such as
 * current, mTotalSize and directoryCountsInZip are reset per operation, so one object should run
 * one operation at a time.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.helper.FileCheckHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.interfaces.OnPreviewListener;
import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.CompressParamBean;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;
import com.hihonor.honorcloud.presenter.file.logic.archive.listenerimpl.ZipEncodingHelper;
import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.util.UnzipUtil;

/**
 * Keeps per-operation state in its own fields and also uses buffer, current, currentNum,
 * mFileNames and rootFolderInfo, which are not declared here and so come from BaseArchiveImp. Each
 * operation drops the read buffer when it ends and requests it again at its next start.
 */
@SuppressLint("NewApi")
public class ZipWorking extends BaseArchiveImp {
    private static final String TAG = "ZipWorking";

    /**
     * Total passed to onGetCompressSizeDone and compared with free space. In external mode it is a
     * count of files; otherwise it is the byte size getCompressSize returns for resFiles. It is
     * reset to zero at each compressFiles call.
     */
    private long mTotalFileSize;

    /**
     * Copied from the parameter on each compress. When true, progress is counted per top-level
     * file through currentNum, and processResFileList also runs filePollingTask over the waiting
     * files.
     */
    private boolean mIsExternalCompress = false;

    /**
     * Time limit in milliseconds for filePollingTask, measured against System.currentTimeMillis. A
     * value of zero means the polling body never runs and every waiting file is reported as not
     * compressed.
     */
    private long mMaxCompressWaitTime = 0;

    /**
     * Set when preExtract had to create the output folder. The low-space, password-prompt,
     * password-error and final-error paths then delete that folder. extract clears it before each
     * run.
     */
    private boolean isNeedDeleteForNewCreate = false;

    /**
     * False once preExtract has created the output folder. extractUnencrypted then writes entries
     * through checkExtractFolder, which never asks about overwriting, unless sync metadata already
     * exists under the root path.
     */
    boolean isOutFolderExist = true;

    /**
     * Number of directory entries handled by checkDesFile or checkExtractFolder in the current
     * run. procDone treats a run in which every processed entry was a directory as a success, even
     * though no file data was written.
     */
    int directoryCountsInZip = 0;

    /**
     * Sum of uncompressed sizes of the non-directory zip4j headers, filled by getFileHeader. It is
     * used for the free-space check and to turn zip4j percentages into byte progress.
     */
    private long mTotalSize = 0;

    /**
     * Set by procIsOrNotPwdErr when its header scan stops on cancellation, so the code after the
     * loop reports the cancel and returns true.
     */
    private boolean isNeedReturn = false;

    public ZipWorking(ArchiveManager instance, Context context) {
        super(instance, context);
    }

    /**
     * Runs the whole compression synchronously on the caller's thread, in this order: name-length
     * check, running flag set, destination created, totals reported, free space checked, entries
     * streamed into the temp file, then close and rename. Every exception is reported through
     * onCompressError. The finally step deletes the temp file whenever the running flag ended up
     * cleared, which covers cancel, low space and errors.
     */
    @Override
    public void compressFiles(Context context, CompressParamBean param) {
        File outFile = param.getOutFile();
        // When the base name-length check returns true, the method leaves before setting the
        // running flag or creating anything.
        if (checkOutFileNameLength(outFile.getName())) {
            return;
        }
        FilesLogger.i(TAG, "compressFiles:compressFile begin");
        this.mInstance.setIsRunning(true);
        if (doCreateDestFileFail(outFile)) {
            return;
        }

        // All entries are written to ".~$temp$archive" in the output's folder, so a file with the
        // requested name only appears after the stream is fully closed. compressFile skips this
        // temp file during recursion, which matters when a source folder is the output folder
        // itself.
        File desTempFile = CreateFileUtil.newFile(
                new StringBuilder(outFile.getParent()).append(File.separator)
                        .append(".~$temp$archive").toString());
        ZipOutputStream zipout = null;

        mTotalFileSize = 0;
        List<File> resFiles = param.getResFiles();
        List<File> waitingProcessFiles = param.getWaitingProcessFiles();

        mIsExternalCompress = param.getIsExternalCompress();
        mMaxCompressWaitTime = param.getMaxScanFileCompressWaitTime();

        try {
            // Sizing, the cancel check and the reset of current happen only when a compress
            // listener is set. Without one, mTotalFileSize stays zero and the free-space check
            // below fails only for a negative space figure.
            if (this.mInstance.mOnCompressListener != null) {
                this.mInstance.mOnCompressListener.onGetCompressSizeBegin();

                // Example: three resFiles plus two waiting files give a total of 5. Progress then
                // advances by one per finished file through currentNum rather than by bytes.
                if (mIsExternalCompress) {
                    mTotalFileSize = resFiles.size() + waitingProcessFiles.size();
                } else {
                    mTotalFileSize = getCompressSize(resFiles);
                }

                this.mInstance.mOnCompressListener.onGetCompressSizeDone(mTotalFileSize);

                // The running flag may be cleared while sizes are being computed; checking here
                // stops the job before any output stream is opened.
                if (!this.mInstance.isRunning()) {
                    this.mInstance.mOnCompressListener.onCompressCancel();
                    return;
                }

                this.mInstance.mOnCompressListener.onCompressStart();
                // Progress starts from zero for this job; without a listener, current keeps
                // whatever value it had before.
                current = 0;
            }

            // Creates the folder for the temp file when it is missing. A failed mkdirs is thrown
            // as ArchiveException and reported by the catch below.
            File dir = CreateFileUtil.getParentFile(desTempFile);
            boolean isCreateDirError = dir != null
                    && !dir.exists()
                    && !dir.mkdirs();
            if (isCreateDirError) {
                FilesLogger.e(TAG, "isCreateDirError : " + isCreateDirError);
                throw new ArchiveException("Create dir error");
            }

            // Too little room clears the running flag before returning, so only onLowSpace is
            // sent, with no error callback, and the finally step deletes any temp file.
            if (FileHelper.getAvailableSpace(context, desTempFile) < mTotalFileSize) {
                this.mInstance.setIsRunning(false);
                if (this.mInstance.mOnCompressListener != null) {
                    this.mInstance.mOnCompressListener.onLowSpace();
                }
                return;
            }

            // A 1 MiB (1048576-byte) output buffer, so each entry's data reaches the file in large
            // writes.
            zipout = new ZipOutputStream(new BufferedOutputStream(CreateFileUtil
                    .newFileOutputStream(desTempFile), 1048576));

            // The shared buffer must exist before compressFile reads into it. checkFilesName runs
            // on resFiles before the loop that takes entry names from mFileNames at the same
            // index.
            this.getBufferForCompress();
            checkFilesName(resFiles);
            boolean checkResult = processResFileList(resFiles, waitingProcessFiles, desTempFile, zipout);
            // True means the job was cancelled with a listener present. Returning here skips the
            // rename, and because the flag is cleared the finally step removes the partial temp
            // file.
            if (checkResult) {
                return;
            }

            // Closing writes the archive's central directory, so it must happen before the rename.
            // Nulling the reference keeps the finally step from flushing a closed stream.
            zipout.close();
            zipout = null;
            // Only the name is passed, so the temp file is renamed within its own folder to the
            // requested output name.
            FileHelper.renameFile(desTempFile, outFile.getName());

            if (this.mInstance.mOnCompressListener != null) {
                this.mInstance.mOnCompressListener.onCompressDone(outFile, param);
            }

        } catch (RuntimeException te) {
            // Runtime and checked exceptions are handled the same way. Clearing the running flag
            // also makes the finally step delete the temp file before the error is reported.
            FilesLogger.e(TAG, "compressFiles RuntimeException.");
            this.mInstance.setIsRunning(false);
            if (this.mInstance.mOnCompressListener != null) {
                this.mInstance.mOnCompressListener.onCompressError(te);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "compressFiles Exception.");
            this.mInstance.setIsRunning(false);
            if (this.mInstance.mOnCompressListener != null) {
                this.mInstance.mOnCompressListener.onCompressError(e);
            }
        } finally {
            doAfterCompressFiles(desTempFile, zipout);
        }
        FilesLogger.i(TAG, "compressFiles:compressFile End");
    }

    /**
     * Final cleanup for every path of compressFiles. The stream is still open only on error or
     * cancel paths; there it is flushed and closed so the handle is released before the possible
     * delete. On success the running flag stays true and the temp file has already been renamed,
     * so nothing is deleted.
     */
    private void doAfterCompressFiles(File desTempFile, ZipOutputStream zipout) {
        if (buffer != null) {
            buffer = null;
        }
        if (zipout != null) {
            try {
                zipout.flush();
            } catch (IOException e) {
                FilesLogger.e(TAG, "compress fail:zipout.flush().");
            }
        }
        HiDiskCommonUtil.closeCloseable(zipout, TAG, "compressFiles out");
        if (!this.mInstance.isRunning() && desTempFile.exists()) {
            CommonFileHelper.deleteFile(desTempFile);
        }
    }

    /**
     * Compresses each source with isResFile true, so its entry path is exactly mFileNames at the
     * same index. For example, "photos" for a folder whose children become "photos/a.jpg". Returns
     * true only when the running flag is cleared and a listener exists. Errors in the polling pass
     * are logged and reported as a cancel but not thrown, so compressFiles goes on to close and
     * rename unless the flag is cleared.
     */
    private boolean processResFileList(List<File> resFiles, List<File> waitingProcessFiles, File desTempFile,
                                       ZipOutputStream zipout) throws IOException {
        for (int i = 0; i < resFiles.size(); i++) {
            compressFile(resFiles.get(i), zipout, mFileNames.get(i), desTempFile, true);
            // compressFile returns early once the flag clears; this check turns that into
            // onCompressCancel and a true result before the next source starts.
            if (!mInstance.isRunning() && this.mInstance.mOnCompressListener != null) {
                this.mInstance.mOnCompressListener.onCompressCancel();
                return true;
            }
            if (mIsExternalCompress) {
                // In external mode currentNum counts finished top-level sources, for example 2
                // after the second one, and filePollingTask continues counting from there.
                currentNum = i + 1;
            }
        }

        try {
            // Waiting files are polled only in external mode and only after all ready sources are
            // written.
            if (mIsExternalCompress && waitingProcessFiles.size() > 0) {
                filePollingTask(waitingProcessFiles, mMaxCompressWaitTime, desTempFile, zipout);
            }
        } catch (Exception e) {
            FilesLogger.i(TAG, "GlobalCollectScanFilePolling exception");
            if (this.mInstance.mOnCompressListener != null) {
                this.mInstance.mOnCompressListener.onCompressCancel();
                FilesLogger.i(TAG, "Process Scan File Cancel, Abort Task");
            }
        }
        // A cancel seen during polling returns true here, so compressFiles skips the rename.
        if (!mInstance.isRunning() && this.mInstance.mOnCompressListener != null) {
            return true;
        }
        return false;
    }

    /**
     * Writes one file or, recursively, a whole folder into the open zip stream. For a top-level
     * source the given path is the entry name. For a child, the parent's entry path, a separator
     * and the file name are joined: "docs" and "a.txt" give "docs/a.txt", and a blank parent path
     * gives just "a.txt". A folder gets its own entry, ending in the separator, before its
     * children.
     */
    protected void compressFile(File resFile, ZipOutputStream zipout, String path, File desTempFile, boolean isResFile)
            throws IOException {
        String zipPath;
        zipPath = isResFile ? path :
                new StringBuilder(path).append(path.trim().length() == 0 ? "" : File.separator)
                        .append(resFile.getName()).toString();
        // The listener gets the path from getResFilePath before any data is read, so it sees the
        // item being processed even for folders.
        String relativePath = getResFilePath(resFile);
        if (this.mInstance.mOnCompressListener != null) {
            this.mInstance.mOnCompressListener.onCompressing(relativePath);
        }

        if (resFile.isDirectory()) {
            File[] files = resFile.listFiles();
            // The folder entry is written even when listFiles returns null or nothing, so empty
            // folders survive in the archive.
            zipout.putNextEntry(new ZipEntry(zipPath + File.separator));
            zipout.flush();
            zipout.closeEntry();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    // Cancellation is checked before each child; the recursion then unwinds
                    // without writing further children.
                    if (!mInstance.isRunning()) {
                        return;
                    }
                    // Skips the temp archive itself when compressing its own parent folder;
                    // otherwise it would read the file being written.
                    if (desTempFile != null && desTempFile.equals(f)) {
                        continue;
                    }

                    compressFile(f, zipout, zipPath, desTempFile, false);
                }
            }
        } else {
            BufferedInputStream in = null;
            try {
                // The entry is opened before the file stream. Files larger than 1 MiB are read
                // through a 1 MiB buffer, and smaller ones use the default BufferedInputStream
                // size.
                zipout.putNextEntry(new ZipEntry(zipPath));
                in = resFile.length() > 1048576L
                        ? new BufferedInputStream(CreateFileUtil.newFileInputStream(resFile),
                        1048576)
                        : new BufferedInputStream(CreateFileUtil.newFileInputStream(resFile));
                int count = 0;
                // Stops on a cleared running flag as well as at end of file. The entry is then
                // closed with partial data, and the callers' flag checks lead to the temp archive
                // being discarded.
                while (mInstance.isRunning() && ((count = in.read(buffer)) != -1)) {
                    zipout.write(buffer, 0, count);
                    // current is the running byte total across all files of this job, so each
                    // progress call reports the overall position, not the position inside this
                    // file.
                    current += count;
                    onCompressing(current, currentNum);
                }

                // Completion of this file is reported by path after its last block.
                onCompressing(relativePath);
            } finally {
                HiDiskCommonUtil.closeCloseable(in, TAG, "compressFile in");
                // The entry is closed in finally, so a read error still leaves the zip stream
                // ready for the caller's cleanup.
                closeZipOutStream(zipout);
            }
        }
    }

    /**
     * Flushes and closes the current entry. IOExceptions are logged and swallowed, so this cleanup
     * in compressFile's finally cannot replace an earlier exception.
     */
    private void closeZipOutStream(ZipOutputStream zipout) {
        if (zipout != null) {
            try {
                zipout.flush();
                zipout.closeEntry();
            } catch (IOException e) {
                FilesLogger.e(TAG, "compressFile : zipout.close IOException.");
            }
        }
    }

    /**
     * Adds up ZipEntry.getSize for every entry read with the given charset, stopping early if the
     * running flag clears. java.util.zip reports -1 for an entry whose size is unknown, which
     * lowers the total. Null arguments return 0, and an IOException returns the sum reached so
     * far.
     */
    protected long getExpandSize(File archiveFile, String encoding) {
        if (null != archiveFile && null != encoding) {
            long expandSize = 0L;
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(archiveFile, Charset.forName(encoding));
                Enumeration entries = zipfile.entries();
                while (entries.hasMoreElements() && mInstance.isRunning()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    expandSize += entry.getSize();
                }
            } catch (RuntimeException e) {
                // retry with UTF-8 when the gbk names can't be read
                if ("gbk".equals(encoding)) {
                    // The partial gbk sum is discarded and replaced by the retry's result. For
                    // other charsets, a RuntimeException returns the sum reached so far.
                    expandSize = getExpandSize(archiveFile, "UTF_8");
                }
            } catch (IOException e) {
                FilesLogger.e(TAG, "getExpandSize error.");
            } finally {
                closeZipFile(zipfile, "getExpandSize");
            }
            return expandSize;
        } else {
            return 0L;
        }
    }

    /**
     * Single-file size, taken from FileCheckHelper.
     */
    protected long getCompressSize(File file) {

        return FileCheckHelper.getFileSize(file);
    }

    /**
     * Builds the preview tree. Each key is a folder path inside the archive, or the archive's own
     * file name for its root, and each value lists the nodes shown in that folder, starting with a
     * ".." node. Encrypted archives are listed from zip4j headers and returned at once; other
     * archives fall through to a java.util.zip pass. The finished map goes both to
     * onGetArchiveFrameDone and back to the caller.
     */
    @Override
    public Map<String, ArrayList<ArchiveNode>> getArchiveFrame(File arc, String code, String pwdZip4j) {
        if (this.mInstance.mOnPreviewListener != null) {
            this.mInstance.mOnPreviewListener.onGetArchiveFrameStart();
        }

        // Captured before detection may rewrite code, so the later GBK override still respects an
        // explicit "UTF_8" request.
        boolean isUtf8 = TextUtils.equals(code, "UTF_8");
        // Only "gbk" goes through detection here; any other charset name is used as given.
        if (TextUtils.equals(code, "gbk")) {
            code = detectAutoEncoding(arc.getPath(), code);
        }

        String name;
        Map<String, ArrayList<ArchiveNode>> actualDirs = new HashMap<>();
        name = arc.getName();

        ZipFile zipfile = null;
        net.lingala.zip4j.ZipFile zip4jFile = null;
        try {
            zip4jFile = new net.lingala.zip4j.ZipFile(arc);
            // If any header name cannot be encoded in GBK, the charset becomes "gbk" unless the
            // caller asked for "UTF_8".
            if (ZipWorking.isRandomCode(zip4jFile.getFileHeaders())) {
                if (!isUtf8) {
                    code = "gbk";
                }
            }
            zip4jFile.setCharset(Charset.forName(code));
            // True only for a valid encrypted archive, whose frame has then been built and
            // delivered from zip4j headers.
            if (getArchiveFrame(pwdZip4j, actualDirs, name, zip4jFile)) {
                return actualDirs;
            }
        } catch (RuntimeException re) {
            FilesLogger.e(TAG, "getArchiveFrame zip4jFile.isEncrypted()RuntimeException; ");
            // With "gbk", this restarts the whole listing with "UTF_8" and returns this call's
            // map, which may be empty; the retry's result reaches the listener. The retry cannot
            // switch back to "gbk", because "UTF_8" skips detection and the GBK override, so there
            // is at most one retry.
            doRuntimeException(arc, code, pwdZip4j, re);
            return actualDirs;
        } catch (ZipException zipe) {
            // An encrypted archive that throws here triggers onPreviewEncryptInit and returns.
            // Anything else falls through to the java.util.zip pass below.
            if (proArchiveFrameZipException(zip4jFile, zipe)) {
                return actualDirs;
            }
        } catch (Exception e) {
            // The error is reported, and the java.util.zip pass below still runs.
            FilesLogger.e(TAG, "getArchiveFrame error.");
            processErrorMsg(this.mInstance.mOnPreviewListener, e);
        } finally {
            if (zip4jFile != null) {
                try {
                    zip4jFile.close();
                } catch (IOException e) {
                    FilesLogger.e(TAG, "getArchiveFrame close zip4jFile exception.");
                }
            }
        }

        // Reached for unencrypted archives and for zip4j failures not handled above. The archive
        // is opened with the possibly rewritten charset.
        try {
            zipfile = new ZipFile(arc, Charset.forName(code));
            Enumeration entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                // Each call consumes exactly one entry from the enumeration. Its return value is
                // ignored, so entries containing "../" are simply left out of the tree.
                traverseZipFile(actualDirs, name, entries, null);
            }
            if (this.mInstance.mOnPreviewListener != null) {
                this.mInstance.mOnPreviewListener.onGetArchiveFrameDone(actualDirs);
            }
        } catch (RuntimeException te) {
            // Same gbk-to-UTF_8 retry as in the zip4j stage; other runtime failures go to
            // processErrorMsg.
            doRuntimeException(arc, code, pwdZip4j, te);
        } catch (Exception e) {
            FilesLogger.e(TAG, "zipfile exception.");
            processErrorMsg(this.mInstance.mOnPreviewListener, e);
        } finally {
            closeZipFile(zipfile, "getArchiveFrame");
        }
        return actualDirs;
    }

    /**
     * Tells a password-protected archive apart from other zip4j failures. Returns true only when a
     * preview listener was notified: either of encryption, or, if the validity check itself
     * throws, of the original exception. False lets getArchiveFrame fall through to the
     * java.util.zip pass.
     */
    private boolean proArchiveFrameZipException(net.lingala.zip4j.ZipFile zip4jFile, ZipException zipe) {
        try {
            if (zip4jFile != null && isValidFileAndEncrypted(zip4jFile)) {
                FilesLogger.e(TAG, "proArchiveFrameZipException zip4jFile.isEncrypted()");
                if (this.mInstance.mOnPreviewListener != null) {
                    this.mInstance.mOnPreviewListener.onPreviewEncryptInit();
                    return true;
                }
            }
        } catch (ZipException e) {
            FilesLogger.e(TAG, "proArchiveFrameZipException zip4jFile.isEncrypted() zipe");
            if (this.mInstance.mOnPreviewListener != null) {
                this.mInstance.mOnPreviewListener.onPreviewError(zipe);
                return true;
            }
        }
        return false;
    }

    /**
     * For "gbk", the listing is redone with "UTF_8" and the listener receives that result; any
     * other charset reports the exception.
     */
    private void doRuntimeException(File arc, String code, String pwdZip4j, RuntimeException re) {
        if ("gbk".equals(code)) {
            getArchiveFrame(arc, "UTF_8", pwdZip4j);
        } else {
            processErrorMsg(this.mInstance.mOnPreviewListener, re);
        }
    }

    /**
     * Checks whether the file is a valid zip file and is encrypted.
     *
     * @param zipFile the zip4j file
     * @return boolean
     * @throws ZipException when the file can't be read
     */
    public boolean isValidFileAndEncrypted(net.lingala.zip4j.ZipFile zipFile) throws ZipException {
        return zipFile.isValidZipFile() && zipFile.isEncrypted();
    }

    /**
     * Used by doEnryptExtract. It is true only for a readable archive with no encrypted entries,
     * which leaves the zip4j pass nothing to do.
     */
    private boolean isValidFileAndNoEncrypted(net.lingala.zip4j.ZipFile zipFile) throws ZipException {
        return zipFile.isValidZipFile() && !zipFile.isEncrypted();
    }

    /**
     * Lists an encrypted archive from zip4j headers after setting pwdZip4j as the password. A null
     * pwdZip4j throws NullPointerException, which the caller's RuntimeException handler takes.
     * Returns false for unencrypted archives so the caller continues.
     */
    private boolean getArchiveFrame(String pwdZip4j, Map<String, ArrayList<ArchiveNode>> actualDirs, String name,
                                    net.lingala.zip4j.ZipFile zip4jFile) throws ZipException {
        if (isValidFileAndEncrypted(zip4jFile)) {
            zip4jFile.setPassword(pwdZip4j.toCharArray());
            List<FileHeader> fileHeaderList = zip4jFile.getFileHeaders();
            for (int i = 0; i < fileHeaderList.size(); i++) {
                traverseZipFile(actualDirs, name, null, fileHeaderList.get(i));
            }
            if (this.mInstance.mOnPreviewListener != null) {
                this.mInstance.mOnPreviewListener.onGetArchiveFrameDone(actualDirs);
            }
            return true;
        }
        return false;
    }

    /**
     * Adds one entry to the tree from exactly one source: the next element of entries when that is
     * non-null, otherwise fileHeader. Returns true when the entry was skipped because its name
     * contains "../" or no source was given, and false when it was added.
     */
    private boolean traverseZipFile(Map<String, ArrayList<ArchiveNode>> actualDirs, String name, Enumeration entries, FileHeader fileHeader) {
        ArchiveUtil archiveUtil = new ArchiveUtil();
        if (entries != null) {
            ZipEntry entryPre = (ZipEntry) entries.nextElement();
            if (entryPre.getName().contains("../")) {
                return true;
            }
            if (entryPre.isDirectory()) {
                processEntryDirectory(actualDirs, name, entryPre, archiveUtil, null);
            } else {
                processEntryFile(actualDirs, name, entryPre, archiveUtil, null);
            }
        } else {
            if (fileHeader != null) {
                if (fileHeader.getFileName().contains("../")) {
                    return true;
                }
                if (fileHeader.isDirectory()) {
                    processEntryDirectory(actualDirs, name, null, archiveUtil, fileHeader);
                } else {
                    processEntryFile(actualDirs, name, null, archiveUtil, fileHeader);
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a file node under its parent folder, creating missing ancestor lists. Example with
     * archive "a.zip" and entry "x/y/f.txt": the node is named "f.txt". If "x/y" has no list, one
     * is created holding a ".." node, buildNode links "y" under "x", and a node for "x" joins the
     * "a.zip" root list unless one is already there. The file node is then appended to "x/y". A
     * name without "/" goes straight into the root list.
     */
    private void processEntryFile(Map<String, ArrayList<ArchiveNode>> actualDirs, String name, ZipEntry entryPre,
                                  ArchiveUtil archiveUtil, FileHeader fileHeader) {
        String path;
        ArchiveNode archiveNodeC;
        if (fileHeader != null) {
            path = fileHeader.getFileName();
            archiveNodeC = archiveUtil.setArchiveNode(entryPre, fileHeader);
        } else {
            path = entryPre.getName();
            archiveNodeC = archiveUtil.setArchiveNode(entryPre, null);
        }
        int lastIndex = path.lastIndexOf("/");
        if (lastIndex != -1) {
            archiveNodeC.setName(path.substring(lastIndex + 1));
            boolean flag = false;
            String paretPath = path.substring(0, lastIndex);
            ArrayList<ArchiveNode> paretNodes;
            // An existing parent list means its ancestors were linked when that list was created,
            // so the node is only appended.
            if (actualDirs.get(paretPath) != null) {
                flag = true;
            } else {
                flag = false;
            }
            if (flag) {
                paretNodes = actualDirs.get(paretPath);
                paretNodes.add(archiveNodeC);
            } else {
                ArchiveNode archiveNodeP = archiveUtil.setArchiveNode4else(
                        "..", paretPath, name, true);
                paretNodes = new ArrayList<>();
                paretNodes.add(archiveNodeP);
                actualDirs.put(paretPath, paretNodes);

                // buildNode returns the top-level folder of paretPath, "x" for "x/y", which is
                // then linked into the root list.
                String currPath = buildNode(actualDirs, name, archiveUtil, paretPath);
                ArchiveUtil archiveUtil1 = new ArchiveUtil();
                ArchiveNode archiveNodeD = archiveUtil1.setArchiveNode2others(currPath, true);
                // The duplicate check by node name keeps one root entry per top-level folder, even
                // when many files share it.
                if (actualDirs.get(name) != null) {
                    flag = false;
                    for (ArchiveNode an : actualDirs.get(name)) {
                        if (currPath.equals(archiveUtil1.getName(an))) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        actualDirs.get(name).add(archiveNodeD);
                    }
                } else {
                    // A fresh root list starts with its own ".." node, followed by the top-level
                    // folder node.
                    ArchiveNode archiveNode = archiveUtil1.setArchiveNode4else(
                            "..", path, name, true);
                    ArrayList<ArchiveNode> list = new ArrayList<>();
                    list.add(archiveNode);
                    list.add(archiveNodeD);
                    actualDirs.put(name, list);
                }
                actualDirs.get(paretPath).add(archiveNodeC);
            }
        } else {
            // For a top-level file the name is the whole path, and the node joins the root list
            // keyed by the archive name.
            archiveNodeC.setName(path);
            if (actualDirs.get(name) != null) {
                actualDirs.get(name).add(archiveNodeC);
            } else {
                ArchiveNode archiveNodeP = archiveUtil.setArchiveNode4other(
                        "..", name, null, true);
                ArrayList<ArchiveNode> list = new ArrayList<>();
                list.add(archiveNodeP);
                list.add(archiveNodeC);
                actualDirs.put(name, list);
            }
        }
    }

    /**
     * Walks paretPath upward one level at a time, making sure each folder is listed in its
     * parent's list, and returns the top-level folder. Example "x/y/z": first "z" (full path
     * "x/y/z") is placed in the "x/y" list, then "y" in the "x" list, and "x" is returned. A list
     * that does not exist yet is created with a ".." node first.
     */
    @NonNull
    private String buildNode(Map<String, ArrayList<ArchiveNode>> actualDirs, String name, ArchiveUtil archiveUtil,
                             String paretPath) {
        ArchiveNode archiveNodeC;
        String currPath = paretPath;
        int lastIndek = paretPath.lastIndexOf("/");
        while (lastIndek != -1) {
            paretPath = paretPath.substring(0, lastIndek);
            ArrayList<ArchiveNode> paretNodes;
            boolean flag;
            if (actualDirs.get(paretPath) != null) {
                // Here currPath's parent equals paretPath, so this is the list just tested. The
                // name after the last "/" is compared, so a folder is added only once.
                paretNodes = actualDirs.get(currPath.substring(0, currPath.lastIndexOf("/")));
                flag = false;
                for (ArchiveNode an : paretNodes) {
                    if (currPath.substring(currPath.lastIndexOf("/") + 1)
                            .equals(archiveUtil.getName(an))) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    archiveNodeC = archiveUtil.setArchiveNode2else(currPath, true);
                    actualDirs.get(currPath.substring(0, currPath.lastIndexOf("/"))).add(archiveNodeC);
                }
            } else {
                ArchiveNode archiveNodeP = archiveUtil.setArchiveNode4else(
                        "..", paretPath, name, true);
                archiveNodeC = archiveUtil.setArchiveNode2else(currPath, true);
                paretNodes = new ArrayList<>();
                paretNodes.add(archiveNodeP);
                paretNodes.add(archiveNodeC);
                actualDirs.put(currPath.substring(0, currPath.lastIndexOf("/")), paretNodes);
            }
            // Steps up: the parent becomes the folder to place in the next round, and the loop
            // ends when no "/" remains.
            currPath = paretPath;
            lastIndek = paretPath.lastIndexOf("/");
        }
        return currPath;
    }


    /**
     * Adds a folder entry, whose name ends in "/", as a node in its parent's list. For "x/", the
     * folder "x" goes into the root list. For "x/y/", the node gets name "y" and full path "x/y"
     * and goes into the "x" list, which is created with a ".." node if missing. Duplicates are
     * skipped by name, and deeper ancestors are left to file entries and buildNode.
     */
    private void processEntryDirectory(Map<String, ArrayList<ArchiveNode>> actualDirs, String name, ZipEntry entryPre,
                                       ArchiveUtil archiveUtil, FileHeader fileHeader) {
        String path;
        ArchiveNode archiveNodeC;
        if (fileHeader != null) {
            path = fileHeader.getFileName();
            archiveNodeC = archiveUtil.setArchiveNode(entryPre, fileHeader);
        } else {
            path = entryPre.getName();
            archiveNodeC = archiveUtil.setArchiveNode(entryPre, null);
        }
        int lastIndex = path.lastIndexOf("/");
        // paretPath holds the folder's own path with the trailing "/" cut, so "x/y/" becomes
        // "x/y".
        String paretPath = path.substring(0, lastIndex);
        String currPath;
        int i = paretPath.lastIndexOf("/");
        i++;
        // i is one past the last "/" in that path, so 0 means a top-level folder: "x" gives -1 + 1
        // = 0.
        if (i == 0 || paretPath.length() < i) {
            currPath = paretPath;
            ArchiveNode archiveNode = archiveUtil.setArchiveNode2other(currPath, archiveNodeC);
            if (actualDirs.get(name) != null) {
                boolean f = false;
                for (ArchiveNode an : actualDirs.get(name)) {
                    if (currPath.equals(archiveUtil.getName(an))) {
                        f = true;
                        break;
                    }
                }
                if (!f) {
                    actualDirs.get(name).add(archiveNode);
                }
            } else {
                ArchiveNode archiveNodeP = archiveUtil.setArchiveNode4else(
                        "..", path, name, true);
                ArrayList<ArchiveNode> list = new ArrayList<>();
                list.add(archiveNodeP);
                list.add(archiveNode);
                actualDirs.put(name, list);
            }

        } else {
            // currPath is the last segment, "y" for "x/y", and paretPath1 below is the containing
            // folder, "x".
            currPath = paretPath.substring(i);
            ArrayList<ArchiveNode> paretNodes;
            boolean flag;
            archiveUtil.setArchiveNode2(archiveNodeC, currPath, paretPath);
            int k = paretPath.lastIndexOf("/");

            String paretPath1 = paretPath.substring(0, k);
            if (actualDirs.get(paretPath1) != null) {
                flag = getFlag(actualDirs, archiveUtil, paretPath1, currPath);
                if (!flag) {
                    actualDirs.get(paretPath1).add(archiveNodeC);
                }
            } else {
                ArchiveNode archiveNode = archiveUtil.setArchiveNode4(
                        "..", paretPath1, name, true);
                paretNodes = new ArrayList<>();
                paretNodes.add(archiveNode);
                paretNodes.add(archiveNodeC);
                actualDirs.put(paretPath1, paretNodes);
            }
        }
    }

    /**
     * True when the list for paretPath1 already holds a node whose name equals currPath. An empty
     * currPath is logged and returns false, so the caller adds the node.
     */
    private boolean getFlag(Map<String, ArrayList<ArchiveNode>> actualDirs, ArchiveUtil archiveUtil, String paretPath1,
                            String currPath) {
        boolean flag;
        flag = false;
        ArrayList<ArchiveNode> compareList = actualDirs.get(paretPath1);
        String tempName = currPath;
        if(TextUtils.isEmpty(tempName)){
            FilesLogger.i(TAG, "getFlag tempName is null:");
            return flag;
        }
        for (ArchiveNode archiveNodeTmp : compareList) {
            if (tempName.equals(archiveUtil.getName(archiveNodeTmp))) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * A java.util.zip ZipException whose message is exactly "invalid CEN header (encrypted entry)"
     * goes to onExtractPwdError so a password can be requested. Every other exception becomes a
     * preview error.
     */
    private void processErrorMsg(OnPreviewListener listener, Exception e) {
        if (listener != null) {
            if (e instanceof java.util.zip.ZipException
                    && TextUtils.equals("invalid CEN header (encrypted entry)",
                    e.getMessage())) {
                listener.onExtractPwdError(e);
            } else {
                listener.onPreviewError(e);
            }
        }
    }

    /**
     * Extracts a single entry whose name equals entryName exactly into the file path desDir.
     * Unencrypted archives are read with java.util.zip and encrypted ones with zip4j using
     * pwdZip4j; the value "firstin" only triggers onExtractEncrypt and returns without reading.
     * Every path returns desFile. Success is signalled only through onExtractFileDone, and only
     * when the job was not cancelled.
     */
    @Override
    public File extractByName(File archiveFile, String desDir, String entryName, String code, String pwdZip4j) {
        //通知进入解压缩方法
        if (this.mInstance.mOnPreviewListener != null) {
            this.mInstance.mOnPreviewListener.onExtractFileStart();
        }

        // Marks that the encrypted branch was reached, so a zip4j exception is then treated as a
        // password problem.
        boolean needEncrype = false;


        File desFile = CreateFileUtil.newFile(desDir);
        // True when the caller asked for "UTF_8"; it keeps the GBK override below from replacing
        // that request.
        boolean isDesGbk = TextUtils.equals(code, "UTF_8");
        ZipFile zipFile = null;
        BufferedInputStream bfin = null;
        BufferedOutputStream bufout = null;
        String codeAfter = code;
        // The zip4j handle is closed by try-with-resources; the java.util.zip handle and the
        // streams are closed in finally through closeStream.
        try (net.lingala.zip4j.ZipFile zip4jFile = new net.lingala.zip4j.ZipFile(archiveFile)) {
            // "gbk" and "Auto" are resolved by detection; other charsets pass through unchanged.
            codeAfter = detectAutoEncoding(archiveFile.getPath(), code);

            FileHeader fileHeaderC = null;
            if (ZipWorking.isRandomCode(zip4jFile.getFileHeaders())) {
                if (!isDesGbk) {
                    codeAfter = "gbk";
                }
            }
            zip4jFile.setCharset(Charset.forName(codeAfter));
            if (!isValidFileAndEncrypted(zip4jFile)) {
                zipFile = new ZipFile(archiveFile, Charset.forName(codeAfter));
                ZipEntry entry = getSameZipEntry(entryName, zipFile);
                if (entry != null) {
                    File fileParentDirC = CreateFileUtil.getParentFile(desFile);
                    checkParentDir(fileParentDirC);

                    // createNewFile is needed only when the file is missing; an existing file is
                    // truncated by the output stream opened next.
                    if (!desFile.exists()) {
                        boolean isCreateError = !desFile.createNewFile();
                        if (isCreateError) {
                            throw new ArchiveException("create desFile error");
                        }
                    }

                    // Open the input and output stream for the source and
                    // destination.
                    bufout = new BufferedOutputStream(CreateFileUtil.newFileOutputStream(desFile),
                            524288);
                    // Both sides use 512 KiB (524288-byte) buffers.
                    bfin = new BufferedInputStream(zipFile.getInputStream(entry), 524288);

                    this.getBuffer();
                    // Counts from 0 for this single entry and reports bytes written so far to
                    // onExtracting.
                    doBufOutWrite(0L, bfin, bufout);
                }
            } else {
                // From here on, a zip4j exception is reported as a password error.
                needEncrype = true;
                // With "firstin", the listener is asked to collect a password and nothing is
                // written yet.
                if ("firstin".equals(pwdZip4j) && this.mInstance.mOnPreviewListener != null) {
                    this.mInstance.mOnPreviewListener.onExtractEncrypt(archiveFile, desFile, entryName, null);
                    return desFile;
                }
                // A null pwdZip4j throws NullPointerException here, which the RuntimeException
                // handler takes.
                zip4jFile.setPassword(pwdZip4j.toCharArray());
                fileHeaderC = getSameFileHeader(entryName, zip4jFile);
                if (fileHeaderC != null) {
                    File fileParentDirC = CreateFileUtil.getParentFile(desFile);
                    checkParentDir(fileParentDirC);

                    if (!desFile.exists()) {
                        boolean isCreateError = !desFile.createNewFile();
                        if (isCreateError) {
                            throw new ArchiveException("create desFile error");
                        }
                    }

                    bufout = new BufferedOutputStream(CreateFileUtil.newFileOutputStream(desFile),
                            524288);
                    bfin = new BufferedInputStream(zip4jFile.getInputStream(fileHeaderC),
                            524288);

                    this.getBuffer();
                    doBufOutWrite(0L, bfin, bufout);
                }
            }

            // After a cancel, neither the extra pass nor the done callback runs.
            if (mInstance.isRunning() && this.mInstance.mOnPreviewListener != null) {
                procZipCryptoForPNG(archiveFile, desDir, entryName, zip4jFile, fileHeaderC);
                this.mInstance.mOnPreviewListener.onExtractFileDone();
            }
        } catch (net.lingala.zip4j.exception.ZipException e1) {
            FilesLogger.i(TAG, "extractByName net.lingala.zip4j.exception.ZipException");
            // Both outcomes return desFile. The helper notifies a password error only when the
            // encrypted branch had been reached.
            if(doZipEncryptZipException(archiveFile, entryName, desFile, needEncrype, e1)){
                return desFile;
            }
            return desFile;
        } catch (RuntimeException re) {
            FilesLogger.e(TAG, "extractByName RuntimeException");
            // A runtime failure under "gbk" retries once with "UTF_8" and "firstin", so an
            // encrypted archive asks for the password again. The retry's return value is not used,
            // only its callbacks.
            if ("gbk".equals(codeAfter)) {
                extractByName(archiveFile, desDir, entryName, "UTF_8",
                    "firstin");
            } else {
                onPreviewError(re);
            }
            return desFile;
        } catch (Exception e) {
            // Exceptions whose text contains "Wrong Password" reopen the password prompt; others
            // become preview errors.
            procPreviewException(archiveFile, entryName, desFile, e);
            return desFile;
        } finally {
            // release all resources
            buffer = null;
            closeStream(bfin, bufout, zipFile);
        }
        return desFile;
    }

    /**
     * Runs for an encrypted archive whose selected header has compression method code 0 (stored,
     * no compression). It extracts the whole archive again into a fixed temporary folder as a
     * zip4j background task watched by getProgressThreadForPreview. It blocks while the monitor is
     * BUSY, then deletes that folder. A missing header or any other method skips the pass.
     */
    private void procZipCryptoForPNG(File archiveFile, String desDir, String entryName, net.lingala.zip4j.ZipFile zip4jFile,
                                     FileHeader fileHeaderC) throws net.lingala.zip4j.exception.ZipException, InterruptedException {
        boolean isValidZipCryptoZipFile = (fileHeaderC != null)
                && (fileHeaderC.getCompressionMethod() != null)
                && (fileHeaderC.getCompressionMethod().getCode() == 0);
        if (isValidFileAndEncrypted(zip4jFile) && isValidZipCryptoZipFile) {
            String desTempDir = PathManager.getInstance().getInternalStoragePath()
                    + "/.archivetemp/.archivetemp/.ZipCryptoZipFile";

            // Without a monitor, the extra pass is skipped entirely.
            ProgressMonitor progressMonitor = zip4jFile.getProgressMonitor();
            if (progressMonitor == null) {
                FilesLogger.i(TAG, "procZipCryptoForPNG progressMonitor == null");
                return;
            }
            Thread thread = getProgressThreadForPreview(archiveFile, desTempDir, progressMonitor, entryName);
            thread.start();
            // The watcher thread is started and runInThread is set before extractAll, so
            // extractAll returns immediately and the loop below waits on the monitor state
            // instead.
            zip4jFile.setRunInThread(true);
            // 适当的暂停，让线程得以启动
            Thread.sleep(5);
            zip4jFile.extractAll(desTempDir);
            // Polls every 10 ms until zip4j leaves BUSY; the watcher thread may cancel the task,
            // which ends this wait early.
            while (progressMonitor.getState() == ProgressMonitor.State.BUSY) {
                Thread.sleep(10);
            }
            CommonFileHelper.deleteFile(new File(desTempDir));
        }

    }

    /**
     * Builds, without starting, a thread that polls the zip4j monitor every 10 ms during the
     * preview pass. It stops when the running flag clears (cancelling zip4j tasks), when zip4j
     * reports ERROR, or when the task is at 99 percent or finished. The temporary folder is
     * deleted in finally on every exit, including exceptions.
     */
    @NonNull
    private Thread getProgressThreadForPreview(File archiveFile, String desTempDir, ProgressMonitor progressMonitor,
                                               String entryName) {
        final File outFolder = new File(desTempDir);
        return new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a preview listener the thread returns at once and nothing is
                    // watched.
                    if (mInstance.mOnPreviewListener == null) {
                        return;
                    }
                    int percentDone = 0;
                    boolean running;
                    boolean reachEnd = false;
                    while (true) {
                        percentDone = progressMonitor.getPercentDone();
                        running = mInstance.isRunning();
                        if (!running) {
                            FilesLogger.i(TAG, "!mInstance.isRunning()");
                            progressMonitor.setCancelAllTasks(true);
                            return;
                        }
                        // An ERROR result is reported as a wrong password for the entry: tasks are
                        // cancelled, the temporary folder is removed, and the listener is asked
                        // for the password again.
                        if (ProgressMonitor.Result.ERROR == progressMonitor.getResult()) {
                            progressMonitor.setCancelAllTasks(true);
                            CommonFileHelper.deleteFile(outFolder);
                            mInstance.mOnPreviewListener.onExtractEncrypt(archiveFile, outFolder,
                                    entryName, null);
                            mInstance.mOnPreviewListener.onExtractEncryptPsdError(null);
                            return;
                        }

                        // once progress has started, an idle monitor means the task has ended
                        if (percentDone != 0 || ProgressMonitor.Result.SUCCESS == progressMonitor.getResult()) {
                            reachEnd = true;
                        }
                        // Example: a monitor at 99 percent ends the loop, and so does one that
                        // showed 30 percent earlier and now has task NONE.
                        if (percentDone >= 99
                                || (reachEnd && progressMonitor.getCurrentTask() == ProgressMonitor.Task.NONE)) {
                            FilesLogger.i(TAG, "getProgressThreadForPreview percentDone >= 99: ");
                            return;
                        }
                        Thread.sleep(10);
                    }
                } catch (Exception e) {
                    FilesLogger.e(TAG, "getProgressThreadForPreview error.");
                } finally {
                    CommonFileHelper.deleteFile(outFolder);
                }
            }
        });
    }

    /**
     * zip4j's wrong-password text appears in the exception string, so such failures reopen the
     * password prompt with the exception; anything else is a preview error.
     */
    private void procPreviewException(File archiveFile, String entryName, File desFile, Exception e) {
        FilesLogger.e(TAG, "extractByName onPreviewError Exception");
        boolean pasdErr = e.toString().contains("Wrong Password");
        if (pasdErr && this.mInstance.mOnPreviewListener != null) {
            this.mInstance.mOnPreviewListener.onExtractEncrypt(archiveFile, desFile, entryName, null);
            this.mInstance.mOnPreviewListener.onExtractEncryptPsdError(e);
        } else {
            onPreviewError(e);
        }
    }

    /**
     * The current parameter shadows the field, so this counts only the bytes of the one previewed
     * entry and leaves the extract total untouched. Copying stops at end of stream, on a
     * zero-length read, or on cancellation.
     */
    private void doBufOutWrite(long current, BufferedInputStream bfin, BufferedOutputStream bufout)
            throws IOException {
        int count;
        while (mInstance.isRunning() && ((count = bfin.read(buffer)) > 0)) {
            bufout.write(buffer, 0, count);
            current += count;
            onPreviewExtracting(current);
        }
    }

    /**
     * Returns true after notifying a password error only when extraction had reached the encrypted
     * branch; otherwise the caller returns desFile without any callback.
     */
    private boolean doZipEncryptZipException(File archiveFile, String entryName, File desFile, boolean needEncrype, net.lingala.zip4j.exception.ZipException e1) {
        if(needEncrype){
            FilesLogger.i(TAG, "extractByName onExtractEncrypt and onExtractEncryptPsdError");
            this.mInstance.mOnPreviewListener.onExtractEncrypt(archiveFile, desFile, entryName, null);
            this.mInstance.mOnPreviewListener.onExtractEncryptPsdError(e1);
            return true;
        }
        return false;
    }

    /**
     * Lazily allocates a 2 MiB (2097152-byte) read buffer. Operations set buffer to null when they
     * end, so the next one allocates again.
     */
    private void getBuffer() {
        if (buffer == null) {
            buffer = new byte[2097152];
        }
    }

    /**
     * Linear scan returning the first entry whose name equals entryNamePre exactly and does not
     * contain "../". Returns null when none matches, in which case extractByName writes nothing.
     */
    @Nullable
    private ZipEntry getSameZipEntry(String entryNamePre, ZipFile zipFile) {
        Enumeration groups = null;
        groups = zipFile.entries();
        ZipEntry entry = null;
        while (groups.hasMoreElements()) {
            entry = (ZipEntry) groups.nextElement();
            boolean isEntryNull = (entry.getName() != null)
                    && !entry.getName().contains("../")
                    && entry.getName().equals(entryNamePre);
            if (isEntryNull) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The same exact-name match over zip4j headers, skipping any name containing "../".
     */
    @Nullable
    private FileHeader getSameFileHeader(String entryNameC, net.lingala.zip4j.ZipFile zip4jFile) throws ZipException {
        List<FileHeader> fileHeaderList = zip4jFile.getFileHeaders();
        FileHeader fileHeaderC = null;
        for (int i = 0; i < fileHeaderList.size(); i++) {
            fileHeaderC = fileHeaderList.get(i);
            boolean isFileHeaderCNull = (fileHeaderC.getFileName() != null)
                    && !fileHeaderC.getFileName().contains("../") &&
                    fileHeaderC.getFileName().equals(entryNameC);
            if (isFileHeaderCNull) {
                return fileHeaderC;
            }
        }
        return null;
    }

    private void onPreviewError(Exception e) {
        if (this.mInstance.mOnPreviewListener != null) {
            this.mInstance.mOnPreviewListener.onPreviewError(e);
        }
    }

    private void onPreviewExtracting(long current) {
        if (this.mInstance.mOnPreviewListener != null) {
            this.mInstance.mOnPreviewListener.onExtracting(current);
        }
    }

    /**
     * Creates missing parent folders for the extracted file; a failed mkdirs becomes an
     * ArchiveException, and a null parent is accepted.
     */
    private void checkParentDir(File fileParentDir) throws Exception {
        boolean fileParentDirIsErr = (fileParentDir != null) && !(fileParentDir.exists())
                && !(fileParentDir.mkdirs());
        if (fileParentDirIsErr) {
            throw new ArchiveException("create fileParentDir error");
        }
    }

    /**
     * Closes the output, then the input, then the java.util.zip handle; closeZipFile logs its own
     * failure instead of throwing.
     */
    private static void closeStream(InputStream bfin,
                                    OutputStream bufout,
                                    ZipFile zipFile) {
        HiDiskCommonUtil.closeCloseable(bufout, TAG, "bufout");
        HiDiskCommonUtil.closeCloseable(bfin, TAG, "bfin");
        closeZipFile(zipFile,"extractByName closeStream");
    }

    /**
     * Prepares an extraction. With a listener, it reports the expanded size (read with "gbk"),
     * stops on low space or cancellation, and resets current. It then creates the output folder if
     * needed. Returns false when the run must stop and true otherwise; a run without a listener
     * skips the size and space checks.
     */
    private boolean preExtract(Context context, File arcFile, File outFolder)
            throws Exception {
        FilesLogger.i(TAG, "Enter preExtract");
        isOutFolderExist = true;
        if (this.mInstance.mOnExtractListener != null) {
            this.mInstance.mOnExtractListener.onGetExtractSizeBegin();
            // Entries of unknown size count as -1, which lowers this estimate.
            long expandS = getExpandSize(arcFile, "gbk");
            this.mInstance.mOnExtractListener.onGetExtractSizeDone(expandS);
            if (FileHelper.getAvailableSpace(context, outFolder) < expandS) {
                this.mInstance.setIsRunning(false);
                this.mInstance.mOnExtractListener.onLowSpace();
                return false;
            }
            if (!this.mInstance.isRunning()) {
                this.mInstance.mOnExtractListener.onExtractCancel(null);
                return false;
            }
            this.mInstance.mOnExtractListener.onExtractStart();
            current = 0;
        }


        // A folder created here is recorded in both flags: isNeedDeleteForNewCreate lets failure
        // paths remove it, and isOutFolderExist false lets extractUnencrypted skip overwrite
        // checks.
        boolean isOutFolderNotExist = !outFolder.exists();
        if (isOutFolderNotExist) {
            isNeedDeleteForNewCreate = true;
            isOutFolderExist = false;
            boolean isCreateError = !outFolder.mkdirs();
            if (isCreateError) {
                throw new ArchiveException("create outFolder error");
            }
        }
        return true;
    }

    // returns true when desFile is a file whose data should be written
    private boolean checkExtractFolder(boolean isDirectory, File desFile)
            throws Exception {
        // Used when the output folder is new, so no existing file is checked. Directories are
        // created and counted; files get their parent folders and an empty file. A failed creation
        // raises ArchiveException only when an extract listener is set.
        if (isDirectory) {
            boolean isCreateError = false;
            if (!(desFile.exists())) {
                isCreateError = !desFile.mkdirs();
                if (isCreateError && (this.mInstance.mOnExtractListener != null)) {
                    throw new ArchiveException("create desDir error");
                }
            }
            // Counted whether or not the folder already existed, for procDone's all-directories
            // case.
            directoryCountsInZip++;
            return false;
        } else {
            File fileParentDir = CreateFileUtil.getParentFile(desFile);
            processParentDir(fileParentDir);

            try {
                // A false result means a file already exists at the path; this is only logged, and
                // the caller still writes to it.
                boolean ret = desFile.createNewFile();
                if (!ret) {
                    FilesLogger.i(TAG, "create new file fail");
                }
            } catch (IOException e) {
                boolean isCreateError = (this.mInstance.mOnExtractListener != null);
                if (isCreateError) {
                    throw new ArchiveException("create desFile error");
                }
            }
            return true;
        }
    }

    /**
     * Creates a missing parent folder. A failure becomes an ArchiveException only when an extract
     * listener is set; otherwise the later FileOutputStream open fails with FileNotFoundException.
     */
    private void processParentDir(File fileParentDir) throws Exception {
        boolean isCreateError = false;
        if ((fileParentDir != null) && !(fileParentDir.exists())) {
            isCreateError = !fileParentDir.mkdirs();
            if (isCreateError && (mInstance.mOnExtractListener != null)) {
                throw new ArchiveException("create fileParentDir error");
            }
        }
    }

    // returns true when desFile is a file whose data should be written; skipped entries still count as progress
    private boolean checkDesFile(boolean isDirectory, long size, File desFile)
            throws Exception {
        // Directories are created when missing and counted exactly as in checkExtractFolder, and
        // never receive data.
        if (isDirectory) {
            boolean isCreateError = false;
            if (!(desFile.exists())) {
                isCreateError = !desFile.mkdirs();
                if (isCreateError && (this.mInstance.mOnExtractListener != null)) {
                    throw new ArchiveException("create desDir error");
                }
            }
            directoryCountsInZip++;
            return false;
        } else if (!(desFile.isFile() && desFile.exists()) && !isCloudDesFile(desFile)) {
            File fileParentDir = CreateFileUtil.getParentFile(desFile);
            processParentDir(fileParentDir);

            try {
                boolean ret = desFile.createNewFile();
                if (!ret) {
                    FilesLogger.i(TAG, "create new file fail");
                }
            } catch (IOException e) {
                boolean isCreateError = (this.mInstance.mOnExtractListener != null);
                if (isCreateError) {
                    throw new ArchiveException("create desFile error");
                }
            }
            return true;
        }
        // When checkOutFileExists returns false, the entry is skipped but its size is still added
        // to current. For example, a skipped 4 MB file moves progress as if written, so the bar
        // still reaches the total.
        if (!(this.mInstance.checkOutFileExists(desFile))) {
            current += size;
            if (this.mInstance.mOnExtractListener != null) {
                this.mInstance.mOnExtractListener.onExtracting(current);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when sync metadata for the path marks a cloud-only file rather than a folder (getIsDir
     * 0). Such a path counts as an existing destination even though no local file is there.
     */
    private boolean isCloudDesFile(File file) {
        EntityMeta entityMeta = CloudSyncManager.getInstance().querySyncMetaByPath(file.getPath());
        return CloudUtils.isCloudOnlyFile(entityMeta) && entityMeta.getIsDir() == 0;
    }

    /**
     * Only "gbk" and "Auto" go through ZipEncodingHelper detection; if detection throws, the
     * helper's current encoding is still returned. Any other charset name is returned unchanged.
     */
    private String detectAutoEncoding(String zipPath, String code) {
        if ((TextUtils.equals(code, "gbk"))
                || TextUtils.equals(code, "Auto")) {
            ZipEncodingHelper zipEncodingHelper = new ZipEncodingHelper(zipPath);
            try {
                zipEncodingHelper.setEncodingByDetection();
            } catch (Exception ex) {
                FilesLogger.e(TAG, "setEncodingByDetection Exception");
            }
            code = zipEncodingHelper.getEncoding();
        }
        return code;
    }


    /**
     * Entry point for a full or selective extraction. "Auto" is resolved once and written back
     * into param, so every later step that reads param's charset sees the detected one. The code
     * passed to extractUnencrypted is kept for its retry. Any exception becomes onExtractError,
     * and ReType is reset to DEFAULT on every exit.
     */
    @Override
    public void extract(Context context, ExtractParamBean param) {
        File arcFile = param.getArchiveFile();
        File outFolder = param.getOutFolder();
        String code = param.getCharset();
        if (TextUtils.equals(code, "Auto") && arcFile != null
                && !TextUtils.isEmpty(arcFile.getPath())) {
            code = detectAutoEncoding(arcFile.getPath(), code);
            param.setCharset(code);
        }
        // Cleared before preExtract, which sets it again only if it creates the output folder.
        isNeedDeleteForNewCreate = false;
        try {
            // A false preExtract (low space or cancel) ends the call; its own callbacks have
            // already informed the listener.
            boolean preExtract = preExtract(context, arcFile, outFolder);
            if (preExtract && arcFile != null) {
                extractUnencrypted(param, false, code);
            }
        } catch (Exception e) {
            if (this.mInstance.mOnExtractListener != null) {
                this.mInstance.mOnExtractListener.onExtractError(e);
                FilesLogger.e(TAG, "Failed to extract the file.");
            }
        } finally {
            this.mInstance.setmReType(ArchiveManager.ReType.DEFAULT);
        }
    }

    /**
     * Last-chance zip4j extraction, reached through procException after both java.util.zip
     * attempts failed. Returns false for a readable unencrypted archive or an unexpected
     * exception, so the caller reports the original error. Returns true once low space, the
     * "noEncrypt" prompt, a zip4j ZipException or a started zip4j extraction has been handled;
     * completion itself is reported from getProgressThread.
     */
    private boolean doEnryptExtract(ExtractParamBean param) {
        File arcFile = param.getArchiveFile();
        File outFolder = param.getOutFolder();
        String code = param.getCharset();
        String pwdZip4j = param.getPwd();

        try (net.lingala.zip4j.ZipFile zip4jFile = new net.lingala.zip4j.ZipFile(arcFile);
        ) {
            String codeAf = code;
            // A requested "UTF_8" is read as "gbk" by zip4j here, and so is any archive whose
            // names do not encode in GBK.
            if (code != null && code.contains("UTF_8")) {
                codeAf = "gbk";
            }
            if (ZipWorking.isRandomCode(zip4jFile.getFileHeaders())) {
                codeAf = "gbk";
            }
            zip4jFile.setCharset(Charset.forName(codeAf));

            if (isValidFileAndNoEncrypted(zip4jFile)) {
                return false;
            }
            mTotalSize = 0;
            // check availableSpace
            getFileHeader(zip4jFile);
            // Example: 2 GB of uncompressed data with 1.5 GB free stops the run, removes a folder
            // created by preExtract and reports low space; without a listener the run goes on.
            if (FileHelper.getAvailableSpace(AppManager.getInstance().getApplicationContext(), outFolder) < mTotalSize) {
                this.mInstance.setIsRunning(false);
                if (isNeedDeleteForNewCreate) {
                    CommonFileHelper.deleteFile(outFolder);
                }
                if (this.mInstance.mOnExtractListener != null) {
                    this.mInstance.mOnExtractListener.onLowSpace();
                    this.mInstance.mOnExtractListener.onExtractBeforeEncrypt(null);
                    return true;
                }
            }

            // Any value other than "noEncrypt" is used as the password.
            if (!"noEncrypt".equals(pwdZip4j)) {
                FilesLogger.i(TAG, "doEnryptExtract equals pw in");
                zip4jFile.setPassword((pwdZip4j).toCharArray());
                if (this.mInstance.mOnExtractListener == null) {
                    return true;
                }

                this.mInstance.mOnExtractListener.onExtractStart();
                // Progress from here comes from the monitor thread, scaled by mTotalSize.
                current = 0;
                final ProgressMonitor progressMonitor = zip4jFile.getProgressMonitor();
                this.mInstance.mOnExtractListener.onGetExtractSizeBegin();
                this.mInstance.mOnExtractListener.onGetExtractSizeDone(mTotalSize);

                Thread thread = getProgressThread(arcFile, outFolder, progressMonitor, param);
                thread.start();
                zip4jFile.setRunInThread(true);
                // 适当的暂停，让线程得以启动
                Thread.sleep(5);
                // With runInThread set, this call returns immediately; the watcher thread started
                // above reports progress, errors and completion.
                zip4jFile.extractAll(outFolder.getPath());
            } else {
                if (isNeedDeleteForNewCreate) {
                    CommonFileHelper.deleteFile(outFolder);
                }
                // With "noEncrypt", the folder created for this run is removed and the listener is
                // asked to collect a password.
                this.mInstance.mOnExtractListener.onExtractBeforeEncrypt(null);
                this.mInstance.mOnExtractListener
                        .onExtractEncrypt(arcFile, outFolder, null, 1, param.getMode());
            }
            return true;
        } catch (ZipException zipException) {
            FilesLogger.e(TAG, "doEnryptExtract ZipException");
            if (doEncryptException(zipException)) {
                return true;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "doEnryptExtract Exception");
        }
        return false;
    }

    /**
     * Builds, without starting, a thread that polls the zip4j monitor every 10 ms during a full
     * encrypted extraction. Each round reports the percentage and a byte estimate (40 percent of
     * an mTotalSize of 5,000,000 gives 2,000,000) plus the current file's display path. It ends on
     * cancellation; on an ERROR result, handled as a wrong password; or on completion, which
     * reports 100 percent and onExtractDone. Exceptions are only logged.
     */
    @NonNull
    private Thread getProgressThread(final File archiveFile, final File outFolder,
                                     final ProgressMonitor progressMonitor, final ExtractParamBean param) {

        return new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mInstance.mOnExtractListener == null) {
                        return;
                    }

                    int percentDone = 0;
                    boolean reachEnd = false;
                    while (true) {
                        percentDone = progressMonitor.getPercentDone();
                        String fileName = progressMonitor.getFileName();
                        long tempSize = (long) ((percentDone * 1.0 / 100) * mTotalSize);
                        mInstance.mOnExtractListener.onEncryptExtracting(percentDone, tempSize);
                        if (fileName != null) {
                            mInstance.mOnExtractListener.onExtracting(HiDiskCommonUtil.getExtractPathLocation(
                                    outFolder.getPath() + "/" + fileName));
                        }
                        if (!mInstance.isRunning()) {
                            progressMonitor.setCancelAllTasks(true);
                            mInstance.mOnExtractListener.onExtractCancel(null);
                            return;
                        }

                        if (ProgressMonitor.Result.ERROR == progressMonitor.getResult()) {
                            progressMonitor.setCancelAllTasks(true);
                            if (isNeedDeleteForNewCreate) {
                                CommonFileHelper.deleteFile(outFolder);
                            }
                            mInstance.mOnExtractListener.onExtractBeforeEncrypt(null);
                            mInstance.mOnExtractListener
                                    .onExtractEncrypt(archiveFile, outFolder, null, 0, param.getMode());
                            mInstance.mOnExtractListener.onExtractPwdError(null);
                            mInstance.mOnExtractListener.onExtractCancel(null);
                            return;
                        }

                        // once progress has started, an idle monitor means the task has ended
                        if (percentDone != 0 || ProgressMonitor.Result.SUCCESS == progressMonitor.getResult()) {
                            reachEnd = true;
                        }
                        if (percentDone >= 99
                                || (reachEnd && progressMonitor.getCurrentTask() == ProgressMonitor.Task.NONE)) {
                            mInstance.mOnExtractListener.onEncryptExtracting(100L,
                                    mTotalSize);
                            mInstance.mOnExtractListener.onExtractDone(outFolder, param);
                            return;
                        }
                        Thread.sleep(10);

                    }

                } catch (Exception e) {
                    FilesLogger.e(TAG, "getProgressThread Exception");
                }
            }
        });
    }

    /**
     * zip4j's "Wrong Password for file" text becomes onExtractPwdError; anything else becomes
     * onExtractError with no exception. Returns true only when an extract listener exists, so a
     * caller without one goes on as if nothing was handled.
     */
    private boolean doEncryptException(ZipException zipException) {
        if (this.mInstance.mOnExtractListener != null) {
            if (!zipException.getMessage().contains("Wrong Password for file")) {
                this.mInstance.mOnExtractListener.onExtractError(null);
            } else {
                this.mInstance.mOnExtractListener.onExtractPwdError(null);
            }
            return true;
        }
        return false;
    }

    /**
     * Sums uncompressed sizes of non-directory headers into mTotalSize, starting from zero. On
     * cancellation it returns with a partial total, which makes the following space check easier
     * to pass.
     */
    private void getFileHeader(net.lingala.zip4j.ZipFile zipFile) throws ZipException {
        mTotalSize = 0;
        List<FileHeader> fileHeaderList = zipFile.getFileHeaders();
        FileHeader fileHeader = null;
        for (int i = 0; i < fileHeaderList.size(); i++) {
            fileHeader = fileHeaderList.get(i);
            if (!mInstance.isRunning()) {
                return;
            }
            if (!fileHeader.isDirectory()) {
                mTotalSize += fileHeader.getUncompressedSize();
            }
        }
    }

    /**
     * First step of every extractUnencrypted call. It picks the zip4j charset and writes it back
     * into param, so a following java.util.zip pass opens the archive with it. Returns true when
     * an encrypted archive was handled or an error reported. Any failure other than ZipException
     * reports onExtractError and also returns true, which ends extraction.
     */
    private boolean extractEncrypted(ExtractParamBean param) {
        File arcFile = param.getArchiveFile();
        String code = param.getCharset();
        try (net.lingala.zip4j.ZipFile zip4jFile = new net.lingala.zip4j.ZipFile(arcFile);
        ) {
            String codeAf = code;
            if (code != null && code.contains("UTF_8")) {
                codeAf = "gbk";
            }
            if (ZipWorking.isRandomCode(zip4jFile.getFileHeaders())) {
                codeAf = "gbk";
            }
            // Example: a request for "UTF_8" leaves param holding "gbk", so the first
            // java.util.zip attempt uses "gbk" and only the retry uses "UTF_8" through
            // codeBeforErr.
            param.setCharset(codeAf);
            zip4jFile.setCharset(Charset.forName(codeAf));
            if (doExtractForEncrypt(param, zip4jFile)) {
                return true;
            }
        } catch (ZipException zipException) {
            FilesLogger.e(TAG, "extractEncrypted ZipException.");
            if (doEncryptException(zipException)) {
                return true;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "extractEncrypted Exception.");
            if (this.mInstance.mOnExtractListener != null) {
                this.mInstance.mOnExtractListener.onExtractError(e);
            }
            return true;
        }
        return false;
    }



    /**
     * uncompress zip file.
     *
     * @param param        extract parameters
     * @param appendMode   true when retrying after a failed first attempt
     * @param codeBeforErr charset used for the retry
     */
    private void extractUnencrypted(ExtractParamBean param, boolean appendMode, String codeBeforErr) {
        FilesLogger.i(TAG, "extractUnencrypted:extract begin");
        File arcFile = param.getArchiveFile();
        File outFolder = param.getOutFolder();
        param.getCharset();
        List<String> selectPaths = param.getSelectPaths();

        // entryCount counts entries that passed the path and filter checks, folders included, and
        // procDone compares it with directoryCountsInZip.
        int entryCount = 0;
        directoryCountsInZip = 0;
        Enumeration entries = null;
        BufferedInputStream bfin = null;
        InputStream entryIn = null;
        BufferedOutputStream bufout = null;
        FileOutputStream outtemp = null;
        ZipFile zipFile = null;
        ZipEntry entry = null;
        boolean successExtract = false;
        // Encrypted archives are handled entirely by zip4j; this call also rewrites the param
        // charset read below.
        if (extractEncrypted(param)) {
            FilesLogger.i(TAG, "extractEncrypted return true");
            return;
        }

        this.getExpandSize(arcFile, "gbk");

        try {
            String code;
            // The first attempt uses param's charset as possibly rewritten by extractEncrypted;
            // the retry uses codeBeforErr, the charset extract resolved before that rewrite.
            if (appendMode) {
                code = codeBeforErr;
            } else {
                code = param.getCharset();
            }

            zipFile = new ZipFile(arcFile, Charset.forName(code));
            this.getBuffer();
            entry = null;
            entries = null;
            entries = zipFile.entries();
            String rootPath = outFolder.getPath();

            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                String desPath = rootPath + File.separator + name;
                // Any destination path containing "../" is skipped without adding progress.
                if (desPath.contains("../")) {
                    continue;
                }

                // Entries left out of a selective extraction still add their size to current, so
                // progress ends at the archive total.
                if (ArchiveUtil.isFilterExtract(param.getMode(), selectPaths, name)) {
                    current += entry.getSize();
                    if (this.mInstance.mOnExtractListener != null) {
                        this.mInstance.mOnExtractListener.onExtracting(current);
                    }
                    continue;
                }

                FilesLogger.d(TAG, "extractUnencrypted():name = " + name);

                File desFile = CreateFileUtil.newFile(desPath);

                if (this.mInstance.mOnExtractListener != null) {
                    this.mInstance.mOnExtractListener.onExtracting(HiDiskCommonUtil.getExtractPathLocation(desPath));
                }
                entryCount++;
                // Overwrite checks apply when the output folder already existed or the sync
                // database holds entries under it; a folder created for this run is written
                // without asking.
                if (isOutFolderExist || !CloudSyncManager.getInstance().querySyncMetas(rootPath).isEmpty()) {
                    if (!checkDesFile(entry.isDirectory(), entry.getSize(),
                            desFile)) {
                        continue;
                    }
                } else {
                    if (!checkExtractFolder(entry.isDirectory(), desFile)) {
                        continue;
                    }
                }

                // Open the input and output stream for the source and
                // destination.
                entryIn = zipFile.getInputStream(entry);
                outtemp = CreateFileUtil.newFileOutputStream(desFile);
                // Entries above 512 KiB (524288 bytes) get 512 KiB buffers on both sides; smaller
                // ones use the default size.
                if (entry.getSize() > 524288L) {
                    bfin = new BufferedInputStream(entryIn, 524288);
                    bufout = new BufferedOutputStream(outtemp, 524288);
                } else {
                    bfin = new BufferedInputStream(entryIn);
                    bufout = new BufferedOutputStream(outtemp);
                }
                // Transfer bytes from the opened file to the required path.
                int count;
                while (mInstance.isRunning() && ((count = bfin.read(buffer)) > 0)) {
                    // Write the bytes read to output
                    bufout.write(buffer, 0, count);
                    current += count;
                    onExtracting(current);
                }
                // Streams are closed per entry, so each file is complete before the next starts;
                // the finally step closes the last ones again.
                bfin.close();
                bufout.close();
                // A cancel removes the partly written file, notifies the listener and returns;
                // finally still closes the handles.
                if (!mInstance.isRunning() && (this.mInstance.mOnExtractListener != null)) {
                    CommonFileHelper.deleteFile(desFile);
                    this.mInstance.mOnExtractListener.onExtractCancel(null);
                    return;
                } else {
                    successExtract = true;
                }
            }// end while

            // Reached only when the loop ends without cancellation.
            procDone(outFolder, successExtract, entryCount, param);

        } catch (Exception e) {
            FilesLogger.e(TAG, "doEnryptExtract close zip error");
            // The first failure restarts the whole extraction in append mode with codeBeforErr. A
            // second failure goes to procException, which tries zip4j before reporting the error.
            if (appendMode) {
                procException(param, e);
            } else {
                extractUnencrypted(param, true, codeBeforErr);
            }
        } finally {
            // release all resources
            buffer = null;
            closeStream(bfin, bufout, outtemp, zipFile, entryIn);
        }

        FilesLogger.i(TAG, "extractUnencrypted:extract end");
    }

    /**
     * uncompress encrypted zip file.
     *
     * @param param   extract parameters
     * @param zipFile the zip4j file
     * @return boolean true if the archive is encrypted and was handled here
     * @throws ZipException when the archive can't be read
     * @throws InterruptedException when interrupted
     */
    private boolean doExtractForEncrypt(ExtractParamBean param, net.lingala.zip4j.ZipFile zipFile) throws ZipException, InterruptedException {
        // Returns false for an archive zip4j sees as unencrypted, so the java.util.zip pass runs.
        // Otherwise it checks free space against mTotalSize. It then either extracts with the
        // password through doExtractForNodest or, for "noEncrypt", removes a folder created for
        // this run and asks for a password.
        File arcFile = param.getArchiveFile();
        File outFolder = param.getOutFolder();
        String pwdZip4j = param.getPwd();
        if (isValidFileAndEncrypted(zipFile)) {
            FilesLogger.i(TAG, "extractEncrypted zip4jFile.isEncrypted(): true");
            mTotalSize = 0;
            // check availableSpace
            getFileHeader(zipFile);
            // Low space stops the run only when an extract listener exists; with none, extraction
            // continues.
            if (FileHelper.getAvailableSpace(AppManager.getInstance().getApplicationContext(), outFolder) < mTotalSize) {
                this.mInstance.setIsRunning(false);
                if (this.mInstance.mOnExtractListener != null) {
                    this.mInstance.mOnExtractListener.onLowSpace();
                    this.mInstance.mOnExtractListener.onExtractBeforeEncrypt(null);
                    return true;
                }
            }

            if (!"noEncrypt".equals(pwdZip4j)) {

                FilesLogger.i(TAG, "doExtractForEncrypt equals pw in");
                return doExtractForNodest(param, zipFile);
            } else {
                if (isNeedDeleteForNewCreate) {
                    CommonFileHelper.deleteFile(outFolder);
                }
                this.mInstance.mOnExtractListener.onExtractBeforeEncrypt(null);
                this.mInstance.mOnExtractListener
                        .onExtractEncrypt(arcFile, outFolder, null, 1, param.getMode());
                return true;
            }
        }
        return false;
    }

    /**
     * Without an extract listener, it returns true and extracts nothing. Otherwise it sets the
     * password, lets procIsOrNotPwdErr test it on one entry, reports start and size, and checks
     * cancellation. It then resets current and streams every entry through doExtractWriteStream.
     * Every normal return is true, which stops extractUnencrypted.
     */
    @Nullable
    private boolean doExtractForNodest(ExtractParamBean param, net.lingala.zip4j.ZipFile zipFile) throws ZipException {
        File arcFile = param.getArchiveFile();
        File outFolder = param.getOutFolder();
        String pwdZip4j = param.getPwd();
        if (this.mInstance.mOnExtractListener == null) {
            return true;
        } else {
            // A null password throws NullPointerException here, which extractEncrypted reports as
            // an extract error.
            zipFile.setPassword((pwdZip4j).toCharArray());
            List<FileHeader> fileHeaderList = zipFile.getFileHeaders();
            if (procIsOrNotPwdErr(arcFile, outFolder, zipFile, fileHeaderList, param.getMode())) {
                return true;
            }

            this.mInstance.mOnExtractListener.onExtractStart();

            this.mInstance.mOnExtractListener.onGetExtractSizeBegin();
            this.mInstance.mOnExtractListener.onGetExtractSizeDone(mTotalSize);

            if (!mInstance.isRunning()) {
                this.mInstance.mOnExtractListener.onExtractCancel(null);
                return true;
            }

            this.mInstance.mOnExtractListener.onExtractStart();
            current = 0;
            doExtractWriteStream(param, zipFile);
        }
        return true;
    }

    /**
     * Streams each zip4j header into outFolder one at a time, so progress, overwrite questions and
     * cancellation work per file as in the java.util.zip path. Filtered entries only advance
     * progress, and procDone reports the result. Exceptions go to onExtractError and return true;
     * the caller does not use the return value.
     */
    private boolean doExtractWriteStream(ExtractParamBean param, net.lingala.zip4j.ZipFile zipFile) throws ZipException {
        int countForNoDest = 0;
        boolean successExtractForNoDest = false;
        File outFolder = param.getOutFolder();
        List<String> selectPaths = param.getSelectPaths();
        List<FileHeader> fileHeaderList = null;
        fileHeaderList = zipFile.getFileHeaders();
        FileHeader fileHeader = null;
        InputStream bfin = null;
        BufferedOutputStream bufout = null;
        ZipInputStream tempStream = null;
        FileOutputStream outtemp = null;

        File desFile = null;
        try {
            for (int i = 0; i < fileHeaderList.size(); i++) {
                fileHeader = fileHeaderList.get(i);

                if (fileHeader == null) {
                    continue;
                }

                String name = fileHeader.getFileName();
                String desPath = outFolder.getPath() + File.separator + name;
                desFile = new File(desPath);
                // Entries whose canonical path does not start with the output folder path and a
                // separator are skipped, so names such as "../x" that resolve outside it are not
                // written.
                if (!desFile.getCanonicalPath().startsWith(outFolder.getPath() + File.separator)) {
                    continue;
                }


                if (ArchiveUtil.isFilterExtract(param.getMode(), selectPaths, name)) {
                    current += fileHeader.getUncompressedSize();
                    if (this.mInstance.mOnExtractListener != null) {
                        this.mInstance.mOnExtractListener.onExtracting(current);
                    }
                    continue;
                }

                FilesLogger.i(TAG, "doExtractWriteStream():name = " + name);

                // Counts entries that passed the path and filter checks, folders included, for
                // procDone.
                countForNoDest++;

                // rootFolderInfo is created on first use, and the listener receives the path after
                // replaceDisplayPrefix has rewritten it.
                if (rootFolderInfo == null) {
                    rootFolderInfo = new HashMap<>();
                }
                String finalPath = PathManager.getInstance().replaceDisplayPrefix(desFile.getPath(),
                    rootFolderInfo);
                onExtracting(finalPath);

                if (!checkDesFile(fileHeader.isDirectory(), fileHeader.getUncompressedSize(), desFile)) {
                    continue;
                }
                tempStream = zipFile.getInputStream(fileHeader);
                outtemp = CreateFileUtil.newFileOutputStream(desFile);
                if (fileHeader.getUncompressedSize() > 524288L) {
                    bfin = new BufferedInputStream(tempStream, 524288);
                    bufout = new BufferedOutputStream(outtemp, 524288);
                } else {
                    bfin = new BufferedInputStream(tempStream);
                    bufout = new BufferedOutputStream(outtemp);
                }

                this.getBuffer();

                // Transfer bytes from the opened file to the required path.
                int count;
                while (mInstance.isRunning() && ((count = bfin.read(buffer)) > 0)) {
                    // Write the bytes read to output
                    // descriptor

                    bufout.write(buffer, 0, count);
                    current += count;
                    onExtracting(current);
                }
                bufout.close();
                bfin.close();

                // Applies the header's stored attributes with zip4j's helper after the data
                // streams are closed.
                UnzipUtil.applyFileAttributes(fileHeader, desFile);

                // The modification time is then set to the extraction time; a failure is only
                // logged.
                if (!desFile.setLastModified(System.currentTimeMillis())) {
                    FilesLogger.i(TAG, "doExtractWriteStream  setLastModified error");
                }
                successExtractForNoDest = true;
                // A cancel after a file deletes that file, reports cancel and ends the loop;
                // procDone below still runs.
                if (onExtractCancel(desFile)) {
                    break;
                }
            }// end for

            procDone(outFolder, successExtractForNoDest, countForNoDest, param);
        } catch (Exception e) {
            FilesLogger.e(TAG, "doExtractWriteStream  Exception.");
            onExtractError(desFile, e);
            return true;
        } finally {
            buffer = null;
            HiDiskCommonUtil.closeCloseable(tempStream, TAG, "doExtractWriteStream in1");
            HiDiskCommonUtil.closeCloseable(outtemp, TAG, "doExtractWriteStream outtemp");
            HiDiskCommonUtil.closeCloseable(bfin, TAG, "doExtractWriteStream in");
            HiDiskCommonUtil.closeCloseable(bufout, TAG, "doExtractWriteStream out");
        }
        return false;
    }

    /**
     * If the running flag is still set, the failure is reported as an error. Otherwise the current
     * file is deleted and a cancel is reported.
     */
    private void onExtractError(File desFile, Exception e) {
        if (this.mInstance.mOnExtractListener != null) {
            if (this.mInstance.isRunning()) {
                this.mInstance.mOnExtractListener.onExtractError(e);
            } else {
                CommonFileHelper.deleteFile(desFile);
                this.mInstance.mOnExtractListener.onExtractCancel(null);
            }
        }
    }

    /**
     * Returns true when the running flag is cleared, after deleting desFile and reporting cancel.
     */
    private boolean onExtractCancel(File desFile) {
        if (!this.mInstance.isRunning()) {
            CommonFileHelper.deleteFile(desFile);
            if (this.mInstance.mOnExtractListener != null) {
                this.mInstance.mOnExtractListener.onExtractCancel(null);
            }
            return true;
        }
        return false;
    }

    private void onExtracting(String desFile) {
        if (this.mInstance.mOnExtractListener != null) {
            this.mInstance.mOnExtractListener.onExtracting(desFile);
        }
    }

    /**
     * Returns true when desFile's canonical path starts with the first external storage path or
     * the first path from getUdiskStoragePath and an extract listener exists. In that case it
     * first clears the running flag and reports onExtractEACCES. Lookup errors are logged and
     * leave both matches false.
     */
    private boolean proEACCES(File desFile) {
        boolean eacces = false;
        boolean eaccesUdisk = false;
        try {
            List<String> lisEternal;
            lisEternal = PathManager.getInstance().getExternalStoragePath();
            if (lisEternal != null && lisEternal.size() > 0) {
                String canonicalPath = FilePathUtil.getCanonicalPath(desFile);
                String falthGetCanonicalPath = lisEternal.get(0);
                eacces = canonicalPath.startsWith(falthGetCanonicalPath, 0);
            }

            List<String> lisUdisk = PathManager.getInstance().getUdiskStoragePath();
            if (lisUdisk != null && lisUdisk.size() > 0) {
                eaccesUdisk = FilePathUtil.getCanonicalPath(desFile).startsWith(lisUdisk.get(0),
                    0);
            }

        } catch (Exception e) {
            FilesLogger.e(TAG, "proEACCES error.");
        }
        if (eacces || eaccesUdisk) {
            this.mInstance.setIsRunning(false);
            if (this.mInstance.mOnExtractListener != null) {
                this.mInstance.mOnExtractListener.onExtractEACCES(null);
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the password before full extraction by test-extracting the first usable entry into a
     * temporary folder. A usable entry is not a folder, has no "/../" in its name, and has a
     * non-zero CRC or compressed size. Success ends the scan and returns false so extraction goes
     * on. A password-like failure reports the prompt, password error and cancel, deletes a folder
     * created for this run and returns true.
     */
    private boolean procIsOrNotPwdErr(File archiveFile, File outFolder, net.lingala.zip4j.ZipFile zipFile,
                                      List fileHeaderList, User.ExtractMode mode) {
        // test-extract the first file entry with data to verify the password
        isNeedReturn = false;
        FileHeader fileHeader;
        boolean isPasswordExists = false;
        boolean tempExist = false;
        for (int i = 0; i < fileHeaderList.size() && !isPasswordExists; i++) {
            fileHeader = (FileHeader) fileHeaderList.get(i);
            if (!mInstance.isRunning() && this.mInstance.mOnExtractListener != null) {
                this.mInstance.mOnExtractListener.onExtractCancel(null);
                isNeedReturn = true;
                break;
            }
            if (isFileHeaderInvalid(fileHeader)) {
                continue;
            }

            if (!mInstance.isRunning() && this.mInstance.mOnExtractListener != null) {
                this.mInstance.mOnExtractListener.onExtractCancel(null);
                return true;
            }
            // Entries with zero CRC and zero compressed size hold no data, so they are not used
            // for the test.
            boolean noCrcAndSize = (fileHeader.getCrc() != 0L)
                    || (fileHeader.getCompressedSize() != 0L);
            if (noCrcAndSize) {
                try {
                    String tempPath = PathManager.getInstance().getInternalStoragePath()
                            + "/.archivetemp/.archivetemp/.ZipEncrypt";
                    File temp = new File(tempPath);
                    // Records whether the temporary folder existed before, so only a folder
                    // created by this test is deleted.
                    if (temp.exists()) {
                        tempExist = true;
                    }
                    zipFile.extractFile(fileHeader, tempPath);
                    if (!tempExist) {
                        CommonFileHelper.deleteFile(temp);
                    }
                    isPasswordExists = true;
                } catch (Exception e) {
                    FilesLogger.e(TAG, "procIsOrNotPwdErr Exception");
                    String message1 = e.getMessage();
                    // zip4j words a wrong password "Wrong Password" for AES, "Wrong password!" for
                    // its standard encryption.
                    boolean isNotPwdErr = (message1 != null)
                            && (message1.contains("Wrong Password") || message1.contains("Wrong password")
                            || message1.contains("invalid CRC")
                            || message1.contains("DataFormatException"));
                    // isNotPwdErr is true when the message contains one of the four texts. Any
                    // other failure is taken as unrelated to the password, and the next entry is
                    // tried.
                    if (!isNotPwdErr) {
                        continue;
                    }
                    this.mInstance.mOnExtractListener.onExtractBeforeEncrypt(null);
                    this.mInstance.mOnExtractListener
                            .onExtractEncrypt(archiveFile, outFolder, null, 0, mode);
                    this.mInstance.mOnExtractListener.onExtractPwdError(null);
                    this.mInstance.mOnExtractListener.onExtractCancel(null);
                    if (isNeedDeleteForNewCreate) {
                        CommonFileHelper.deleteFile(outFolder);
                    }
                    isNeedReturn = true;
                    return true;
                }
            }
        }

        // Reached after the first cancel check broke the loop; the cancel is reported again here
        // before returning true.
        if (isNeedReturn) {
            this.mInstance.mOnExtractListener.onExtractCancel(null);
            return true;
        }
        return false;
    }

    /**
     * Skips null headers, folders and names containing "/../"; such entries are never used for the
     * password test.
     */
    private boolean isFileHeaderInvalid(FileHeader fileHeader) {
        if (fileHeader == null || fileHeader.isDirectory()) {
            return true;
        }

        String fileName = fileHeader.getFileName();
        if (fileName != null && fileName.contains("/../")) {
            FilesLogger.e(TAG, "illegal fileName");
            return true;
        }
        return false;
    }

    /**
     * Also tolerates a null mInstance, unlike the other listener helpers.
     */
    private void onExtracting(long current) {
        if (mInstance != null && (this.mInstance.mOnExtractListener != null)) {
            this.mInstance.mOnExtractListener.onExtracting(current);
        }
    }

    /**
     * Example: three processed entries that are all folders give directoryCountsInZip 3 equal to
     * 3, so the run is done. Three files all declined at the overwrite question give false and 0
     * against 3, so onExtractCancelNoOverwrite is sent. When every entry was filtered out, both
     * counts are 0 and the run is reported done.
     */
    private void procDone(File outFolder, boolean successExtracts, int countFordeTmp, ExtractParamBean param) {
        if (this.mInstance.mOnExtractListener != null) {
            boolean isSuccess = (successExtracts || (directoryCountsInZip == countFordeTmp));
            if (isSuccess) {
                this.mInstance.mOnExtractListener.onExtractDone(outFolder, param);
            } else {
                this.mInstance.mOnExtractListener.onExtractCancelNoOverwrite();
            }
        }
    }

    /**
     * Called after the retry in extractUnencrypted also failed. If doEnryptExtract handled the
     * archive, nothing more is reported. Otherwise a folder created for this run is removed and
     * the original exception is reported.
     */
    private void procException(ExtractParamBean param, Exception e) {
        File outFolder = param.getOutFolder();
        if (this.mInstance.mOnExtractListener != null) {
            if (doEnryptExtract(param)) {
                return;
            }
            if (isNeedDeleteForNewCreate) {
                if (outFolder != null && (outFolder.exists())) {
                    CommonFileHelper.deleteFile(outFolder);
                }
            }
            this.mInstance.mOnExtractListener.onExtractError(e);
        }
    }

    /**
     * Closes the buffered wrappers and the raw entry and file streams separately, so the raw
     * streams are closed even when a failure came before the wrappers were built.
     */
    private void closeStream(BufferedInputStream in, BufferedOutputStream out, FileOutputStream outtemp, ZipFile zipFile, InputStream inputStream) {
        HiDiskCommonUtil.closeCloseable(in, TAG, "in");
        HiDiskCommonUtil.closeCloseable(inputStream, TAG, "in1");
        HiDiskCommonUtil.closeCloseable(out, TAG, "out");
        HiDiskCommonUtil.closeCloseable(outtemp, TAG, "temp");
        closeZipFile(zipFile, "extractUnencrypted closeStream");
    }



    /**
     * closeZipFile.
     *
     * @param zipFile    zipFile
     * @param methodName caller name used in the failure log
     */
    public static void closeZipFile(ZipFile zipFile, String methodName) {
        // A null handle is ignored and close failures are only logged, so callers can use this
        // inside finally blocks.
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (Exception e) {
                FilesLogger.e(TAG, methodName + " close zipFile exception.");
            }
        }
    }

    /**
     * Returns true when any zip4j header name contains a character the GBK encoder cannot encode,
     * which makes the callers read names as "gbk". Null headers are skipped and a null list gives
     * false. A new encoder is created for each name.
     */
    private static boolean isRandomCode(List<FileHeader> fileHeaderList) {
        if (fileHeaderList == null) {
            return false;
        }

        for (int i = 0; i < fileHeaderList.size(); i++) {
            FileHeader fileHeaderC = fileHeaderList.get(i);
            if (fileHeaderC != null) {
                String name = fileHeaderC.getFileName();
                if (!Charset.forName("gbk").newEncoder().canEncode(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Waits up to maxWaitTime for files that were not ready. In each round, every waiting file
     * that now exists is compressed as a top-level entry named after the file and removed from the
     * given list. The thread then sleeps 200 ms. Rounds end on timeout, an empty list or
     * cancellation, and the files still waiting are reported through onSendNotCompressProcessFile.
     */
    public void filePollingTask(List<File> waitingProcessFiles, long maxWaitTime, File desTempFile,
                                 ZipOutputStream zipout) {
        FilesLogger.i(TAG, "go in ScanFilePolling task, max wait time is: " + maxWaitTime);
        long startTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - startTime < maxWaitTime) {
            Iterator<File> files = waitingProcessFiles.iterator();
            if (!mInstance.isRunning()) {
                if (this.mInstance.mOnCompressListener != null) {
                    this.mInstance.mOnCompressListener.onCompressCancel();
                    FilesLogger.i(TAG, "Process Scan File Cancel, Abort Task");
                }
                break;
            }

            while (files.hasNext()) {
                File fileItem = files.next();
                if (fileItem.exists()) {
                    try {
                        // currentNum advances before the file is written, continuing the per-file
                        // count from processResFileList.
                        currentNum++;
                        compressFile(fileItem, zipout, fileItem.getName(), desTempFile, true);
                    } catch (Exception e) {
                        FilesLogger.i(TAG, "FilePollingTask CompressFile exception");
                        if (this.mInstance.mOnCompressListener != null) {
                            this.mInstance.mOnCompressListener.onCompressCancel();
                            FilesLogger.i(TAG, "Process Scan File Cancel, Abort Task");
                        }
                        // The break leaves only the current round. The file stays in the list, and
                        // the outer loop keeps polling until the time limit, an empty list or a
                        // cancel.
                        break;
                    }
                    // Removing through the iterator keeps the iteration valid while the list
                    // shrinks.
                    files.remove();
                }
            }
            if (waitingProcessFiles.isEmpty()) {
                FilesLogger.i(TAG, "All files processing file compress finished");
                break;
            }

            try {
                // An interrupted sleep is logged, and polling continues.
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                FilesLogger.i(TAG, "FilePollingTask exception");
            }
        }
        if (this.mInstance.mOnCompressListener != null) {
            this.mInstance.mOnCompressListener.onSendNotCompressProcessFile(
                getFilePathFromFiles(waitingProcessFiles));
        }
    }
}
