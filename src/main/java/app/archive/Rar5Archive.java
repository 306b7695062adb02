/*
 * Reads RAR archives through 7-Zip-JBinding, first probing each file with junrar to choose between
 * the RAR5 and older RAR formats. It offers three operations: extracting all or selected entries
 * into a folder, extracting one named entry for preview, and building a folder-to-children map for
 * browsing. Each operation opens a RandomAccessFile, wraps it in a 7-Zip in-stream, opens the
 * archive, and closes all three in finally. Progress, cancellation, overwrite prompts and errors
 * go through the shared manager and its extract and preview listeners, and the manager's
 * prompt-enabled flag is read as the signal that a run may go on. Extraction keeps running byte
 * totals and a folder count in instance fields, and ExtractOutStream reports its progress offset
 * by those totals.
 */
package app.archive;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.presenter.file.interfaces.OnExtractListener;
import com.hihonor.honorcloud.presenter.file.interfaces.OnPreviewListener;
import com.hihonor.honorcloud.presenter.file.logic.archive.ArchiveException;
import com.hihonor.honorcloud.presenter.file.logic.archive.BaseArchive;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ArchiveImproveConstants;

import app.file2.ArchiveManager;
import app.file2.FileHelper;
import app.file3.CommonFileHelper;
import app.log3.FileLog;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;

import fileutil.FileUtils2;

import com.hihonor.honorcloud.presenter.file.logic.archive.improve.CompressParamBean;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;
import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;

import com.github.junrar.Archive;
import com.github.junrar.exception.UnsupportedRarV5Exception;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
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

/**
 * Rar5Working
 */
public class Rar5Archive extends BaseArchive implements ArchiveImproveConstants {
    private static final String TAG = "Rar5Working";
    /**
     * Shared with ExtractOutStream and every callback path; it stays null when the constructor
     * receives null.
     */
    public ArchiveManager manager = null;

    /**
     * Becomes true only when createOutFile had to create a missing folder, so catchPwdException
     * removes that folder and leaves a folder that already existed.
     */
    public boolean needDeleteOnException = false;

    /**
     * Sum of all entry sizes, filled in by prepareExtract; here it is only logged.
     */
    public long totalSize = 0;

    /**
     * Bytes of entries skipped by the selection filter or by a declined overwrite. Added to
     * finishSize, it gives the progress value, so progress still reaches the total when entries
     * are skipped.
     */
    public long ignoreSize = 0;

    /**
     * Bytes of entries whose extractSlow returned OK.
     */
    public long finishSize = 0;

    /**
     * Number of folder entries handled by checkDesFile or checkExtractFolder; afterDoneMsg
     * compares it with the processed-entry count.
     */
    public int directoryCount = 0;

    /**
     * With a null manager, this only logs and returns, leaving manager null.
     */
    public Rar5Archive(ArchiveManager archiveManager) {
        if (archiveManager == null) {
            FileLog.error(TAG, "Rar5Working():archiveManager is null");
            return;
        }
        this.manager = archiveManager;
    }

    @Override
    public void compressFiles(Context context, CompressParamBean params) {

    }

    /**
     * Walks every archive entry in index order. For each one it filters, validates the target
     * path, prepares the target file or folder, then extracts the bytes with extractSlow. The
     * first non-OK result ends the run. Password failures go to catchPwdException,
     * OutOfMemoryError goes to handleOutOfMemory, and any other exception goes to
     * catchExtractException.
     */
    @Override
    public void extract(Context context, ExtractParamBean params) {
        File archiveFile = params.getArchiveFile();
        File outFolder = params.getOutFolder();
        Collection<String> selectPaths = params.getSelectPaths();
        FileLog.info(TAG, "extract():start");
        if (context == null || archiveFile == null || outFolder == null) {
            FileLog.error(TAG, "extract():parameter is null");
            return;
        }

        // The selected paths are normalised once here, then matched against every entry name by
        // the filter inside the loop.
        List<String> mFilePathList = selectPaths.stream()
                .map(ArchiveUtil::correctionPath)
                .collect(Collectors.toList());

        // Read before createOutFile runs, so it records whether the folder existed before this
        // run, not whether it exists now.
        boolean existFileOverwrite = outFolder.exists();

        IInArchive inArchive = null;
        File outFile = null;
        RandomAccessFile rarFile = null;
        RandomAccessFileInStream rffis = null;
        try {
            // Reset per run; createOutFile sets it again only if it creates outFolder, and
            // catchPwdException then removes that folder.
            needDeleteOnException = false;

            createOutFile(outFolder, true);

            // Open order is file, stream, archive; finally closes them in the reverse order.
            rarFile = new RandomAccessFile(archiveFile, "r");

            rffis = new RandomAccessFileInStream(rarFile);

            // getArchiveFormat parses the file once with junrar before 7-Zip opens it.
            inArchive = SevenZip.openInArchive(getArchiveFormat(archiveFile), rffis);

            // Sends the size, space and cancel notifications before any entry is written; a false
            // result ends the run with no further callback from here.
            if (!prepareExtract(context, inArchive, outFolder)) {
                FileLog.error(TAG, "extract():discontent extract condition");
                return;
            }

            int numberOfItems = inArchive.getNumberOfItems();
            int count = 0;
            boolean extracted = false;
            for (int i = 0; i < numberOfItems; ++i) {
                // Cancellation is checked before each entry, and only when an extract listener
                // exists; entries already written stay on disk.
                if (!manager.isPromptEnabled() && manager.extractListener != null) {
                    FileLog.error(TAG, "extract():isRunning false");
                    manager.extractListener.onExtractCancel(null);
                    return;
                }
                String outItemName = inArchive.getStringProperty(i, PropID.PATH);
                // SIZE is parsed as text into a long; an entry with no size would throw
                // NumberFormatException, which ends up in the generic catch.
                long size = Long.parseLong(inArchive.getStringProperty(i, PropID.SIZE));
                // filter
                if (com.hihonor.honorcloud.presenter.file.logic.archive.ArchiveUtil.isFilterExtract(params.getMode(), mFilePathList, outItemName)) {
                    ignoreSize += size;
                    if (manager.extractListener != null) {
                        manager.extractListener.onExtracting(finishSize + ignoreSize);
                    }
                    continue;
                }

                FileLog.debug(TAG, "extract():name = " + outItemName);
                // Entry names are appended as given, so "dir/a.txt" under "/out" becomes
                // "/out/dir/a.txt".
                String outFileStr = outFolder.getPath() + File.separator + outItemName;
                FileLog.debug(TAG, "extract():outFile = " + outFileStr);
                // Any target path containing a backslash is skipped without being extracted.
                if (outFileStr.contains("\\")) {
                    FileLog.error(TAG, "extract():outFile error");
                    continue;
                }
                outFile = FileUtils2.toFile(outFileStr);
                // Skips entries that resolve outside the output folder. For example, "../x.txt"
                // under "/out" resolves to "/x.txt", which lacks the "/out/" prefix.
                if (!isWithinFolder(outFolder, outFile)) {
                    FileLog.error(TAG, "extract():outFile error");
                    continue;
                }
                // count includes every entry that passed the path checks, including folders and
                // files whose overwrite is later declined.
                notifyExtracting(outFolder.getPath(), outItemName);
                count++;

                String isFolder = inArchive.getStringProperty(i, PropID.IS_FOLDER);
                // 7-Zip-JBinding reports IS_FOLDER as the string "+" for folders.
                boolean bIsFolder =  TextUtils.equals(isFolder, "+");
                // When the output folder was created by this run and has no sync records, the
                // plain checkExtractFolder path is used with no overwrite prompt; otherwise
                // checkDesFile asks before replacing files. Both return false for folders, so
                // folders are created but never passed to extractSlow.
                if (!existFileOverwrite && CloudSyncManager.getInstance().querySyncMetas(outFolder.getPath()).isEmpty()) {
                    if (!checkExtractFolder(bIsFolder, outFile)) {
                        FileLog.error(TAG, "extract():checkExtractFolder continue");
                        continue;
                    }
                } else {
                    if (!checkDesFile(bIsFolder, size, outFile)) {
                        FileLog.error(TAG, "extract():checkDesFile continue");
                        continue;
                    }
                }
                // The base offset finishSize + ignoreSize makes the stream's progress reports
                // cumulative across the whole archive, not per entry.
                ExtractOperationResult operationResult =
                        inArchive.extractSlow(i, new ExtractOutStream(outFile, manager, finishSize + ignoreSize),
                                params.getPwd());
                if (operationResult != ExtractOperationResult.OK) {
                    FileLog.info(TAG, operationResult.toString());
                    String result = operationResult.toString();
                    // Only these two results are treated as a password failure; other non-OK
                    // results are logged, the partial file is deleted and the run ends with an
                    // error.
                    if (TextUtils.equals("WRONG_PASSWORD", result) || TextUtils.equals("DATAERROR", result)) {
                        FileLog.error(TAG, "extract():pwd error");
                        throw new PwdException(result);
                    }
                    // Removes the partial output of the failed entry before the error is reported.
                    CommonFileHelper.deleteRecursively(outFile);
                    throw new ArchiveException(result);
                } else {
                    // Only successful entries add to finishSize; the entry's declared size is
                    // used, not the bytes actually written.
                    finishSize += size;
                    if (manager.extractListener != null) {
                        long curSize = finishSize + ignoreSize;
                        FileLog.info(TAG, "extract():mFinishSize = " + finishSize + ", mIgnoreSize = " + ignoreSize);
                        FileLog.info(TAG, "extract():mTotalSize = " + totalSize + ", finalCur = " + curSize);
                        manager.extractListener.onExtracting(curSize);
                    }
                }
                // Set for any entry whose extractSlow returned OK.
                extracted = true;
            }

            // Passes the extracted flag as afterDoneMsg's first argument, so the run counts as
            // done if at least one entry was written or if every processed entry was a folder.
            afterDoneMsg(extracted, count, outFolder, params);

        } catch (PwdException e) {
            // Covers only the PwdException thrown inside the loop; ArchiveException from non-OK
            // results and from throwListenerError falls to the generic catch below.
            FileLog.error(TAG, "extract():RarPwdException");
            catchPwdException(archiveFile, outFolder, outFile, e, params);
        } catch (OutOfMemoryError eM) {
            // OutOfMemoryError is an Error, so it is caught separately; the generic Exception
            // catch would not see it.
            FileLog.error(TAG, "extract():OutOfMemoryError");
            handleOutOfMemory(eM);
        } catch (Exception e) {
            FileLog.error(TAG, "extract():Exception");
            catchExtractException(archiveFile, e);
        } finally {
            // Runs on every exit, including the early returns, so an overwrite choice made during
            // this run does not carry into the next.
            manager.setOverwriteChoice(ArchiveManager.OverwriteChoice.DEFAULT);
            HiDiskCommonUtil.closeSilently(inArchive, TAG, "extract");
            HiDiskCommonUtil.closeSilently(rffis, TAG, "extract");
            HiDiskCommonUtil.closeSilently(rarFile, TAG, "extract");
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. The separator
     * suffix stops "/out2/a" from matching base "/out". Any IOException, or a null argument,
     * counts as outside.
     */
    private static boolean isWithinFolder(File folder, File file) {
        if (folder == null || file == null) {
            return false;
        }
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Extracts only the first entry whose path, with "/" turned into "\", equals the given path;
     * this is the backslash form that getArchiveFrame stores in its nodes. Only the two password
     * results raise an exception. On failure, a running prompt gets the error callbacks and
     * outFile is still returned; otherwise null is returned.
     */
    @Override
    public File extractByName(File archiveFile, String outSubFile, String path, String playPath, String pass) {
        FileLog.info(TAG, "extractByName():start");
        // The start notice is sent before any checks; the matching done notice at the end is sent
        // only if the prompt is still enabled.
        notifyPreview(manager.previewListener, true);

        RandomAccessFile rarFile = null;
        RandomAccessFileInStream rffis = null;
        IInArchive inArchive = null;
        File outFile = FileUtils2.toFile(outSubFile);
        try {
            File outFileParent = FileUtils2.getParentFile(outFile);
            // Only the parent folder is created here, and it sets needDeleteOnException when it is
            // missing. The file itself is created once a matching entry is found.
            createOutFile(outFileParent, true);

            rarFile = new RandomAccessFile(archiveFile, "r");
            rffis = new RandomAccessFileInStream(rarFile);
            inArchive = SevenZip.openInArchive(getArchiveFormat(archiveFile), rffis);
            int numberOfItems = inArchive.getNumberOfItems();
            for (int i = 0; i < numberOfItems; ++i) {
                String outItemName = inArchive.getStringProperty(i, PropID.PATH);
                if (!TextUtils.equals(outItemName.replaceAll("/", "\\\\"), path)) {
                    continue;
                }

                createOutFile(outFile, false);
                ExtractOperationResult operationResult =
                        inArchive.extractSlow(i, new ExtractOutStream(outFile, manager, 0L), pass);
                if (operationResult != ExtractOperationResult.OK) {
                    FileLog.info(TAG, operationResult.toString());
                    String result = operationResult.toString();
                    if (TextUtils.equals("WRONG_PASSWORD", result) || TextUtils.equals("DATAERROR", result)) {
                        FileLog.error(TAG, "extractByName():pwd error");
                        throw new PwdException(result);
                    }
                }
                break;
            }
            if (manager.isPromptEnabled()) {
                notifyPreview(manager.previewListener, false);
            }

            return outFile;
        } catch (Exception e) {
            FileLog.error(TAG, "extractByName():error");
            if (manager.isPromptEnabled()) {
                notifyByNameError(archiveFile, path, outFile, e, pass);
                return outFile;
            } else {
                FileLog.error(TAG, "extractByName():extract not running");
            }
            return null;
        } finally {
            HiDiskCommonUtil.closeSilently(inArchive, TAG, "extractByName");
            HiDiskCommonUtil.closeSilently(rffis, TAG, "extractByName");
            HiDiskCommonUtil.closeSilently(rarFile, TAG, "extractByName");
        }
    }

    /**
     * Builds a map from each folder path to a list that starts with a ".." entry, followed by the
     * folder's direct children, plus one list keyed by the archive name for the top level. For
     * example, entries "a", "a/b.txt" and "c.txt" in "x.rar" give "a" → [.., a\b.txt] and "x.rar"
     * → [.., a, c.txt]. Folders with no children get no key. The map is returned even on failure,
     * possibly partly filled.
     */
    @Override
    public Map<String, ArrayList<ArchiveNode>> getArchiveFrame(File archive, String ext, String pass) {
        Map<String, ArrayList<ArchiveNode>> map = new HashMap<>();
        FileLog.info(TAG, "getArchiveFrame():start");
        if (archive == null) {
            FileLog.info(TAG, "getArchiveFrame():parameter is null");
            return map;
        }

        if (manager.previewListener != null) {
            manager.previewListener.onGetArchiveFrameStart();
        }

        RandomAccessFile rarFile = null;
        IInArchive inArchive = null;
        RandomAccessFileInStream rf = null;
        try {
            rarFile = new RandomAccessFile(archive, "r");
            rf = new RandomAccessFileInStream(rarFile);
            inArchive = SevenZip.openInArchive(getArchiveFormat(archive), rf);
            int numberOfItems = inArchive.getNumberOfItems();
            ArrayList<ArchiveNode> fileItems = new ArrayList<>();
            String packName = archive.getName();
            for (int i = 0; i < numberOfItems; i++) {
                ArchiveNode fileItem = new ArchiveNode();
                fileItems.add(fileItem);
                // Paths are kept with backslashes; getRealName, getRealParentPath and
                // isRootPath all split on them.
                fileItem.setPath(inArchive.getStringProperty(i, PropID.PATH).replaceAll("/", "\\\\"));
                // getRealName takes the last backslash-separated segment, so "a\b.txt" gets the
                // name "b.txt".
                fileItem.setName(getRealName(fileItem.getPath()));
                fileItem.setSize(Long.parseLong(inArchive.getStringProperty(i, PropID.SIZE)));
                fileItem.setDirectory(TextUtils.equals(inArchive.getStringProperty(i, PropID.IS_FOLDER), "+"));
                // For folders the parent holds the folder's own path, which is also its key in
                // the map.
                fileItem.setParent(fileItem.isDirectory() ? fileItem.getPath() : null);
            }
            // Each folder entry adds its own list; the root list is built afterwards and put under
            // the archive name.
            fileItems.stream()
                    .filter(ArchiveNode::isDirectory)
                    .forEach(entry -> addChildEntries(packName, fileItems, map, entry));

            List<ArchiveNode> rootList = fileItems.stream()
                    .filter(this::isRootEntry)
                    .collect(Collectors.toList());
            // The root list is keyed by the archive file name and starts with a ".." entry whose
            // parent is that name.
            rootList.add(0, createRootEntry(packName));
            map.put(packName, new ArrayList<>(rootList));
            FileLog.info(TAG, "getArchiveFrame():map = " + map);

            if (manager.previewListener != null) {
                FileLog.info(TAG, "getArchiveFrame():onGetArchiveFrameDone");
                manager.previewListener.onGetArchiveFrameDone(map);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "getArchiveFrame():Exception");
            if (manager.previewListener != null) {
                // Archives larger than 4,000,000,000 bytes report the unsupported-error callback
                // instead of the exception itself; catchExtractException applies the same rule.
                if (archive.length() > 4000000000L) {
                    manager.previewListener.onExtractUnsupportError();
                } else {
                    manager.previewListener.onPreviewError(e);
                }
            }
        } finally {
            HiDiskCommonUtil.closeSilently(rf, TAG, "getArchiveFrame");
            HiDiskCommonUtil.closeSilently(inArchive, TAG, "getArchiveFrame");
            HiDiskCommonUtil.closeSilently(rarFile, TAG, "getArchiveFrame");
        }
        return map;
    }

    /**
     * When the prompt is disabled, the run was stopped, so only the partial file is removed and a
     * cancel is sent. Otherwise, a password failure removes the partial file, and the folder if
     * this run created it, then calls the listener in a fixed order: before-encrypt, encrypt,
     * password error, then cancel.
     */
    public final void catchPwdException(File archiveFile, File outFolder, File outFile, Exception e,
                                    ExtractParamBean params) {
        if (manager == null) {
            FileLog.error(TAG, "catchPwdException():mInstance is null");
            return;
        }
        if (!manager.isPromptEnabled()) {
            if (manager.extractListener != null) {
                CommonFileHelper.deleteRecursively(outFile);
                manager.extractListener.onExtractCancel(null);
            }
            FileLog.error(TAG, "catchPwdException():extract not running");
            return;
        }
        if (manager.extractListener != null) {
            if (e instanceof PwdException) {
                FileLog.info(TAG, "catchPwdException():pwd is error");
                CommonFileHelper.deleteRecursively(outFile);
                if (needDeleteOnException) {
                    FileLog.info(TAG, "catchPwdException():mIsNeedDeleteWhenException is true");
                    CommonFileHelper.deleteRecursively(outFolder);
                }
                manager.extractListener.onExtractBeforeEncrypt(null);
                String param = params.getPwd();
                // "firstin" and "noEncrypt" mark an attempt made without a user-entered password,
                // so onExtractEncrypt gets 1 only for them.
                boolean isPwdError = ("firstin".equals(param) || "noEncrypt".equals(param)) ? false : true;
                User.ExtractMode mSelectMode = params.getMode();
                manager.extractListener.onExtractEncrypt(archiveFile, outFolder, null, !isPwdError ? 1 : 0, mSelectMode);
                manager.extractListener.onExtractPwdError(null);
                manager.extractListener.onExtractCancel(null);
            } else {
                manager.extractListener.onExtractError(e);
            }
        }
    }

    /**
     * Without an extract listener, the exception is dropped silently.
     */
    public final void catchExtractException(File archiveFile, Exception e) {
        if (manager.extractListener != null) {
            if (archiveFile != null && archiveFile.length() > 4000000000L) {
                manager.extractListener.onExtractUnsupportError();
            } else {
                manager.extractListener.onExtractError(e);
            }
        }
    }

    /**
     * Sends the preview start callback when start is true and the done callback otherwise; a null
     * listener gets nothing.
     */
    public final void notifyPreview(OnPreviewListener listener, boolean start) {
        if (listener != null) {
            if (start) {
                listener.onExtractFileStart();
            } else {
                listener.onExtractFileDone();
            }
        }
    }

    /**
     * A password failure always reports the entry as encrypted; the password-error callback
     * follows only when a password other than the two marker values was tried.
     */
    public final void notifyByNameError(File archiveFile, String playPath, File outFile, Exception e, String pass) {
        OnPreviewListener listener = manager.previewListener;
        if (listener != null) {
            if (e instanceof Rar5Archive.PwdException) {
                FileLog.info(TAG, "onExtractByNameError():pwd is error");
                manager.previewListener.onExtractEncrypt(archiveFile, outFile, playPath, null);
                if (!"firstin".equals(pass) && !"noEncrypt".equals(pass)) {
                    manager.previewListener.onExtractEncryptPsdError(e);
                }
            } else {
                listener.onPreviewError(e);
            }
        }
    }

    /**
     * Throws only when a listener is present; with no listener it returns, and callers go on as if
     * the failed step had succeeded.
     */
    public final void throwListenerError(OnExtractListener listener, String msg) throws Exception {
        if (listener != null) {
            throw new ArchiveException(msg);
        }
    }

    /**
     * Returns true when the entry should be extracted into desFile. Folders are created and
     * counted, then return false. An existing file, or a cloud-only entry found by isCloudDir,
     * needs confirmOverwrite; a refusal adds the size to ignoreSize, reports progress and returns
     * false. A new file gets its parent folders and an empty file first.
     */
    public final boolean checkDesFile(boolean isFolder, long size, File desFile) throws Exception {
        if (isFolder) {
            if (!desFile.exists()) {
                if (!desFile.mkdirs()) {
                    throwListenerError(manager.extractListener, "create outFolder error");
                }
            }
            directoryCount++;
            return false;
        }

        if ((desFile.exists() && desFile.isFile()) || isCloudDir(desFile)) {
            if (!manager.confirmOverwrite(desFile)) {
                ignoreSize += size;
                if (manager.extractListener != null) {
                    manager.extractListener.onExtracting(finishSize + ignoreSize);
                }
                return false;
            }
        } else {
            File fileParentDir = FileUtils2.getParentFile(desFile);
            if (fileParentDir != null && !fileParentDir.exists()) {
                if (!fileParentDir.mkdirs()) {
                    throwListenerError(manager.extractListener, "create fileParentDir error");
                }
            }
            try {
                // A false result means the file already appeared; it is only logged, and
                // extraction still writes into it.
                if (!desFile.createNewFile()) {
                    FileLog.error(TAG, "checkDesFile create fail");
                }
            } catch (IOException e) {
                throwListenerError(manager.extractListener, "create desFile error");
            }
        }
        return true;
    }

    /**
     * Returns false when the size total fails, there is too little space or the run was cancelled;
     * without a listener nothing is checked and it returns true.
     */
    public final boolean prepareExtract(Context context, IInArchive inArchive, File outFolder) {
        if (manager.extractListener != null) {
            manager.extractListener.onGetExtractSizeBegin();
            totalSize = getExpandSize(inArchive);
            if (totalSize < 0) {
                return false;
            }
            manager.extractListener.onGetExtractSizeDone(totalSize);
            // Failing here disables the prompt, so later isPromptEnabled checks treat the run as
            // stopped.
            if (FileHelper.getSpareSpace(context, outFolder) < totalSize) {
                manager.setPromptEnabled(false);
                manager.extractListener.onLowSpace();
                return false;
            }

            // Catches a cancel made while the size was being summed, before onExtractStart is
            // sent.
            if (!manager.isPromptEnabled()) {
                manager.extractListener.onExtractCancel(null);
                return false;
            }
            manager.extractListener.onExtractStart();
        }
        return true;
    }

    /**
     * Done is reported when the flag is true or when every counted entry was a folder. For
     * example, 2 folders and 3 files with all 3 overwrites declined gives false, with 5 versus 2,
     * so onExtractCancelNoOverwrite is sent.
     */
    public final void afterDoneMsg(boolean existFileOverwrite, int allFileCount, File outFolder, ExtractParamBean params) {
        FileLog.info(TAG, "afterDoneMsg():existFileoverwrite = " + existFileOverwrite + ", allFileCount = " + allFileCount + ", mDirectoryCountsInRar = " + directoryCount);
        if (manager.extractListener != null) {
            if (existFileOverwrite || allFileCount == directoryCount) {
                FileLog.info(TAG, "afterDoneMsg():onExtractDone");
                manager.extractListener.onExtractDone(outFolder, params);
            } else {
                FileLog.info(TAG, "afterDoneMsg():onExtractCancelNoOverwrite");
                manager.extractListener.onExtractCancelNoOverwrite();
            }
        }
    }

    /**
     * The display path is joined with "/" and passed to the listener's onExtracting before the
     * entry is written.
     */
    public final void notifyExtracting(String outFolderPath, String outItemName) {
        OnExtractListener listener = manager.extractListener;
        if (listener != null) {
            listener.onExtracting(
                    HiDiskCommonUtil.getDisplayPath(
                            outFolderPath + "/" + outItemName));
        }
    }

    public final void handleOutOfMemory(OutOfMemoryError e) {
        OnExtractListener listener = manager.extractListener;
        if (listener != null) {
            listener.onExtractOutOfMemoryError(e);
        }
    }

    /**
     * Same as checkDesFile but with no overwrite question; extract uses it when the output folder
     * is new to this run, where no earlier file can exist.
     */
    public final boolean checkExtractFolder(boolean isDir, File outFile) throws Exception {
        if (isDir) {
            if (!outFile.exists()) {
                if (!outFile.mkdirs()) {
                    throwListenerError(manager.extractListener, "create outFolder error");
                }
            }
            directoryCount++;
            return false;
        }
        File fileParentDir = FileUtils2.getParentFile(outFile);
        if (fileParentDir != null && !fileParentDir.exists()) {
            if (!fileParentDir.mkdirs()) {
                throwListenerError(manager.extractListener, "create fileParentDir error");
            }
        }
        try {
            if (!outFile.createNewFile()) {
                FileLog.info(TAG, "checkExtractFolder():create fail");
            }
        } catch (IOException e) {
            throwListenerError(manager.extractListener, "checkExtractFolder():create desFile error");
        }
        return true;
    }

    /**
     * Does nothing for null or for a path that already exists, so needDeleteOnException is set
     * only when a folder is actually created here. Creation failures throw ArchiveException
     * whether or not a listener is present.
     */
    public final void createOutFile(File outFile, boolean isDir) throws Exception {
        if (outFile == null) {
            return;
        }
        if (outFile.exists()) {
            return;
        }

        if (isDir) {
            if (!outFile.mkdirs()) {
                throw new ArchiveException("Create fileParentDir error");
            }
            needDeleteOnException = true;
        } else {
            if (!outFile.createNewFile()) {
                throw new ArchiveException("Create out file error");
            }
        }
    }

    /**
     * Builds the ".." row for a folder's list. Its parent is the folder's own parent path, or the
     * archive name for a top-level folder: "a\b" gives "a", and "a" gives the archive name.
     */
    public final ArchiveNode createParentEntry(String packName, ArchiveNode fileItem) {
        ArchiveNode lastEntry = new ArchiveNode();
        lastEntry.setName("..");
        lastEntry.setPath(fileItem.getPath());
        lastEntry.setSize(0L);
        lastEntry.setDirectory(true);
        lastEntry.setParent(isRootPath(fileItem.getPath()) ? packName : getRealParentPath(fileItem.getPath()));
        return lastEntry;
    }

    /**
     * Adds up the SIZE of every entry. A 7-Zip read error is reported through the listener and
     * returns -1, which prepareExtract treats as failure.
     */
    public final long getExpandSize(IInArchive inArchive) {
        long total = 0;
        try {
            int itemNum = inArchive.getNumberOfItems();
            for (int index = 0; index < itemNum; ++index) {
                total += Long.parseLong(inArchive.getStringProperty(index, PropID.SIZE));
            }
        } catch (SevenZipException error) {
            FileLog.error(TAG, "getExpandSize Exception.");
            if (manager.extractListener != null) {
                manager.extractListener.onExtractError(error);
            }
            return -1;
        }
        return total;
    }

    /**
     * Every open in this class goes through here, so each operation probes the file with junrar
     * first.
     */
    public final ArchiveFormat getArchiveFormat(File file) {
        boolean isRar5 = isRar5(file);
        return isRar5 ? ArchiveFormat.RAR5 : ArchiveFormat.RAR;
    }

    /**
     * Returns the last backslash segment, so "a\b\c.txt" gives "c.txt". A path without a backslash
     * is returned whole, and an empty or null path is returned unchanged.
     */
    public final String getRealName(String path) {
        if (TextUtils.isEmpty(path)) {
            FileLog.error(TAG, "getRealName():path is null");
            return path;
        }
        String[] segments = path.split("\\\\");
        int length = segments.length;
        if (length > 1) {
            return path.substring(path.length() - segments[length - 1].length());
        }
        return segments[0];
    }

    /**
     * Strips the last segment and its backslash. For "a\b\c.txt", with 9 characters and a
     * 5-character last segment, it returns substring(0, 3) = "a\b". A single-segment path returns
     * itself, which is why addChildEntries also needs differs.
     */
    public final String getRealParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            FileLog.error(TAG, "getRealParentPath():path is null");
            return path;
        }
        String[] segments = path.split("\\\\");
        int length = segments.length;
        if (length > 1) {
            return path.substring(0, path.length() - (segments[length - 1].length() + 1));
        }
        return segments[0];
    }

    /**
     * The ".." row at the head of the top-level list uses the archive name as both its path and
     * its parent.
     */
    public final ArchiveNode createRootEntry(String packName) {
        ArchiveNode lastEntry = new ArchiveNode();
        lastEntry.setName("..");
        lastEntry.setPath(packName);
        lastEntry.setSize(0L);
        lastEntry.setDirectory(true);
        lastEntry.setParent(packName);
        return lastEntry;
    }

    public final boolean isCloudDir(File desFile) {
        EntityMeta entityPath = CloudSyncManager.getInstance().querySyncMetaByPath(desFile.getPath());
        // True only for an entry the sync records mark as cloud-only with isDir 0; checkDesFile
        // then asks about overwriting even though no local file exists.
        return CloudUtils.isCloudOnlyEntity(entityPath) && entityPath.getIsDir() == 0;
    }

    /**
     * The file counts as RAR5 when the unrar Archive reports it unsupported as RAR5 or opens it
     * with no headers; any other exception gives false.
     */
    public final boolean isRar5(File archiveFile) {
        boolean bIsRar5 = false;
        if (archiveFile == null) {
            FileLog.error(TAG, "isRar5():archiveFile is null");
            return bIsRar5;
        }

        // The junrar Archive is closed by try-with-resources before 7-Zip reopens the file.
        try (Archive archive = new Archive(archiveFile)) {
            if (archive.getFileHeaders().size() != 0) {
                return bIsRar5;
            }
            FileLog.error(TAG, "isRar5():fileHeaders is null");
            bIsRar5 = true;
        } catch (UnsupportedRarV5Exception e) {
            bIsRar5 = true;
        } catch (Exception e) {
            FileLog.error(TAG, "isRar5():error");
        }
        return bIsRar5;
    }

    /**
     * A path counts as top-level when splitting on backslashes yields one segment, such as "a" or
     * "c.txt"; an empty path is not top-level.
     */
    public final boolean isRootPath(String path) {
        boolean bEmpty = TextUtils.isEmpty(path);
        if (bEmpty) {
            FileLog.error(TAG, "isRootPath():path is null");
            return false;
        }
        return path.split("\\\\").length == 1;
    }

    /**
     * Compares the item's parent path with the folder's full path; for "a\b.txt" and folder "a"
     * this gives "a" equals "a".
     */
    public final boolean isChildOf(ArchiveNode fileParent, ArchiveNode fileItem) {
        return TextUtils.equals(getRealParentPath(fileItem.getPath()), fileParent.getPath());
    }

    /**
     * The ".." row goes first, then every other node whose parent path is this folder. The list is
     * stored only when it holds more than that ".." row.
     */
    public final void addChildEntries(String packName, ArrayList<ArchiveNode> fileItems,
                                 Map<String, ArrayList<ArchiveNode>> map, ArchiveNode fileParent) {
        ArrayList<ArchiveNode> childEntries = new ArrayList<>();
        childEntries.add(createParentEntry(packName, fileParent));
        childEntries.addAll(fileItems.stream()
                .filter(entry -> differs(fileParent, entry))
                .filter(childEntry -> isChildOf(fileParent, childEntry))
                .collect(Collectors.toList())
        );
        if (childEntries.size() != 1) {
            map.put(fileParent.getPath(), childEntries);
        }
    }

    /**
     * Excludes the folder from its own list, because getRealParentPath("a") returns "a" and
     * isChildOf would otherwise match a top-level folder to itself.
     */
    public static boolean differs(ArchiveNode file, ArchiveNode entry) {
        return !file.equals(entry);
    }

    public final boolean isRootEntry(ArchiveNode entry) {
        return isRootPath(entry.getPath());
    }

    /**
     * Receives one entry's decompressed bytes from extractSlow in chunks and appends them to
     * outFile, reporting progress as it goes.
     */
    public static class ExtractOutStream implements ISequentialOutStream {
        public final File outFile;

        public final ArchiveManager manager;

        /**
         * Written-byte total at the last extract-listener report.
         */
        public Long notifiedSize = 0L;

        /**
         * Bytes written so far for this entry; while it is zero the next write truncates the file.
         */
        public Long writtenSize = 0L;

        /**
         * Bytes finished in earlier entries, added to each extract-listener report.
         */
        public Long baseOffset;

        public ExtractOutStream(File outFile, ArchiveManager instance, Long baseOffset) {
            this.outFile = outFile;
            this.manager = instance;
            this.baseOffset = baseOffset;
        }

        /**
         * Opens, writes and closes outFile for every chunk; the first chunk truncates the file and
         * later chunks append. An IOException returns 0 in place of the chunk length.
         */
        @Override
        public int write(byte[] data) {
            if (data == null || data.length == 0) {
                return 0;
            }
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(outFile, !(writtenSize == 0L));
                outputStream.write(data);
                writtenSize += data.length;
                // The extract listener hears only after more than 512 KiB since its last report.
                // With 300 KiB chunks, the second chunk gives 600 KiB, so it reports baseOffset +
                // 600 KiB. Between reports, the preview listener, if set, gets the running byte
                // count on each chunk.
                if (manager != null && manager.isPromptEnabled()
                        && manager.extractListener != null &&
                        (writtenSize - notifiedSize > 512 * 1024L)) {
                    notifiedSize = writtenSize;
                    manager.extractListener.onExtracting(baseOffset + notifiedSize);
                    return data.length;
                } else if (manager != null && manager.isPromptEnabled() && manager.previewListener != null) {
                    FileLog.debug(TAG, "write():" + writtenSize);
                    manager.previewListener.onExtracting(writtenSize);
                }
            } catch (IOException e) {
                FileLog.error(TAG, "write():error");
                return 0;
            } finally {
                HiDiskCommonUtil.closeSilently(outputStream, TAG, "write");
            }
            return data.length;
        }
    }

    /**
     * Carries the 7-Zip result name, WRONG_PASSWORD or DATAERROR, as its message so callers can
     * tell a password failure from other errors.
     */
    public static class PwdException extends Exception {
        public PwdException(String msg) {
            super(msg);
        }
    }
}
