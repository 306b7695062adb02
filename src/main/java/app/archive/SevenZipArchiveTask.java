package app.archive;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.presenter.file.interfaces.OnCompressListener;
import com.hihonor.honorcloud.presenter.file.logic.archive.ArchiveException;

import app.file2.ArchiveManager;
import app.file2.FileHelper;
import app.file3.CommonFileHelper;
import app.filelist2.FileItem;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.log3.FileLog;
import app.params.CompressParamBean;
import app.params.ExtractParams;
import app.select.SelectConfig.SelectMode;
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

import sh.l_2;
import sh.n_2;
import sh.p_2;
import sh.r_2;

public class SevenZipArchiveTask extends ArchiveCompressor {
    public n_2 sevenZFile = null;
    public n_2 judgeArchive = null;
    public long compressTotalSize;
    public long extractedBytes = 0;
    public long extractBaseSize = 0;
    public long expandSize = 0;
    public boolean isExternalCompress = false;
    public long maxScanWaitTime = 0;
    public byte[] judgeBuffer = null;
    public int dirCount = 0;
    public boolean parentDirCreated = false;

    public SevenZipArchiveTask(ArchiveManager archiveManager, Context context) {
        super(archiveManager,context);
    }

    private boolean isCloudFile(File desFile) {
        EntityMeta entityMeta = CloudSyncManager.getInstance().querySyncMetaByPath(desFile.getPath());
        return CloudUtils.isCloudOnlyMeta(entityMeta) && entityMeta.getIsDir().intValue() == 0;
    }

    private void notifyExtractDone(boolean extractedRes, int dirCount, File outFolder, ExtractParams params) {
        if (task.extractListener == null) {
            return;
        }
        if (!extractedRes && dirCount != this.dirCount) {
            task.extractListener.onExtractCancelNoOverwrite();
        } else {
            task.extractListener.onExtractDone(outFolder, params);
        }
    }

    private void notifyOutOfMemory(OutOfMemoryError error) {
        FileLog.error("SevenZipWorking", "Occur OutOfMemoryError.");
        if (task.extractListener == null) {
            return;
        }
        task.extractListener.onExtractOutOfMemoryError(error);
    }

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

    public long getExpandSize(n_2 sevenZFile) {
        long expandSize = 0;
        try {
            if (sevenZFile != null) {
                for (l_2 ze : sevenZFile.s()) {
                    expandSize = ze.getSize() + expandSize;
                }
            }
        } catch (Exception e) {
            FileLog.error("SevenZipWorking", "getExpandSize error. ");
        }
        return expandSize;
    }

    public final long copyEntryData(FileOutputStream outputStream, long current) throws IOException {
        long extracted = current;
        while (task.isPromptEnabled()) {
            int len = sevenZFile.read(buffer, 0, 131072);
            if (len <= 0) break;
            outputStream.write(buffer, 0, len);
            extracted += len;
            if (task.extractListener != null) {
                task.extractListener.onExtracting(extracted);
            }
        }
        return extracted;
    }

    public final String getPreviewTempPath() {
        if (task.previewListener != null) {
            return task.previewListener.getPreviewFileTempPath();
        }
        return null;
    }

    public final void openArchive(File archiveFile, String pwd) throws IOException {
        boolean isNoPwd = "firstin".equals(pwd) || "noEncrypt".equals(pwd);
        if (isNoPwd) {
            this.sevenZFile = new n_2(archiveFile);
        } else {
            this.sevenZFile = new n_2(archiveFile, pwd.toCharArray());
        }
    }

    public final boolean canContinueWithPassword(String pwd) {
        return (!TextUtils.equals(pwd, "firstin") && task.getCurrentFolder() != null)
                || task.getCurrentFolder() == null;
    }

    public final void notifyPreviewProgress(String filePath, int extracted) {
        if (task.previewListener != null && TextUtils.equals(getPreviewTempPath(), filePath)) {
            task.previewListener.onExtracting(extracted);
        }
    }

    public final void notifyPreviewFileState(boolean start) {
        if (!task.isPromptEnabled()) {
            return;
        }
        if (task.previewListener != null) {
            if (start) {
                task.previewListener.onExtractFileStart();
            } else {
                task.previewListener.onExtractFileDone();
            }
        }
    }

    public final boolean isFileAlreadyExtracted(File outFile, l_2 fileEntry, String pwd) {
        return outFile.exists() && outFile.length() == fileEntry.getSize()
                && canContinueWithPassword(pwd);
    }

    public final boolean handleCancel(File outFolder, File outFile) {
        if (!task.isPromptEnabled() && task.extractListener != null) {
            CommonFileHelper.deleteRecursively(outFile);
            if (parentDirCreated && outFolder != null && outFolder.exists()) {
                CommonFileHelper.deleteRecursively(outFolder);
            }
            task.extractListener.onExtractCancel(null);
            return true;
        }
        return false;
    }

    public final void notifyPreviewError(File archiveFile, Exception e) {
        if (task.previewListener != null) {
            if (archiveFile.length() > 4000000000L) {
                task.previewListener.onExtractUnsupportError();
            } else {
                task.previewListener.onPreviewError(e);
            }
        }
    }

    public final boolean handleExtractException(File archiveFile, File outFolder, Exception e, String pwd,
            File desFile) {
        if (!task.isPromptEnabled()) {
            return true;
        }
        boolean isNoPwd = "firstin".equals(pwd) || "noEncrypt".equals(pwd);
        if (!isNoPwd && (e instanceof CorruptedInputException || e.toString().contains("invalid")
                || e.toString().contains("Checksum verification failed"))) {
            notifyPreviewFileState(false);
            if (task.previewListener != null) {
                String outPwd = outFolder != null ? outFolder.getPath() : null;
                task.previewListener.onExtractEncrypt(outFolder, archiveFile, outPwd, desFile);
                task.previewListener.onExtractEncryptPsdError(e);
                return true;
            }
        }
        if (task.previewListener != null) {
            task.previewListener.onPreviewError(e);
        }
        return false;
    }

    public final boolean handlePasswordRequired(File archiveFile, File outFolder,
            PasswordRequiredException e, String pwd, File desFile) {
        if (!task.isPromptEnabled()) {
            return true;
        }
        if ("firstin".equals(pwd)) {
            notifyPreviewFileState(false);
            if (task.previewListener != null) {
                String outPwd = outFolder != null ? outFolder.getPath() : null;
                task.previewListener.onExtractEncrypt(outFolder, archiveFile, outPwd, desFile);
                return true;
            }
        }
        if (task.previewListener != null) {
            task.previewListener.onPreviewPwdError(e);
        }
        return false;
    }

    public final boolean compressAllEntries(List<File> files, List<File> waitingFiles,
            File outFile, r_2 zipout) throws IOException {
        for (int index = 0; index < files.size(); index++) {
            compressEntry(files.get(index), zipout, fileNames.get(index), outFile, true);
            if (!task.isPromptEnabled() && task.compressListener != null) {
                task.compressListener.onCompressCancel();
                return true;
            }
            if (isExternalCompress) {
                count = index + 1;
            }
        }
        try {
            if (isExternalCompress && waitingFiles.size() > 0) {
                pollScanFiles(waitingFiles, maxScanWaitTime, outFile, zipout);
            }
        } catch (Exception e) {
            FileLog.info("SevenZipWorking", "GlobalCollectScanFilePolling exception");
            if (task.compressListener != null) {
                task.compressListener.onCompressCancel();
                FileLog.info("SevenZipWorking", "Process Scan File Cancel, Abort Task");
            }
        } catch (Throwable e2) {
            return false;
        }
        return false;
    }

    public final void addEntryToFrame(l_2 entry, String currentPath, ArrayList<FileItem> fileItems,
            Map<String, ArrayList<FileItem>> mapItems) {
        String archiveEntryName = entry.getName();
        ArchiveUtil util = new ArchiveUtil();
        FileItem item = util.createFromEntry(archiveEntryName, entry);
        boolean isDir = entry.isDirectory();
        int indexOf = archiveEntryName.lastIndexOf("/");
        if (indexOf != -1) {
            String tmp = archiveEntryName.substring(0, indexOf);
            FileItem fillItem = util.fillName(item, archiveEntryName, indexOf, isDir);
            if (mapItems.get(tmp) != null) {
                mapItems.get(tmp).add(fillItem);
            } else {
                FileItem rootItem = util.createFromArchiveEntry("..", tmp, currentPath, true);
                ArrayList<FileItem> curItems = new ArrayList<>();
                curItems.add(rootItem);
                curItems.add(fillItem);
                mapItems.put(tmp, curItems);
            }
        } else {
            item = util.fillPath(item, archiveEntryName, isDir);
            ArrayList<FileItem> listArr = mapItems.get(currentPath);
            if (listArr != null) {
                listArr.add(item);
            } else {
                fileItems.add(util.createItemWithName("..", isDir, currentPath, true));
                fileItems.add(item);
                mapItems.put(currentPath, fileItems);
            }
        }
    }

    public final void clearPasswordIfChanged(String targetName) {
        if (!TextUtils.equals(targetName, task.getCurrentFolder())) {
            task.setCurrentFolder(null);
        }
    }

    public final void throwArchiveError(String message) throws Exception {
        if (task.extractListener != null) {
            throw new ArchiveException(message);
        }
    }

    @Override
    public void compressFiles(Context context, CompressParamBean params) {
        List<File> files = params.getResFiles();
        List<File> waitingFiles = params.getWaitingProcessFiles();
        isExternalCompress = params.getIsExternalCompress();
        maxScanWaitTime = params.getMaxScanFileCompressWaitTime();
        File outputFile = params.getOutFile();
        if (checkFileLength(outputFile.getName())) {
            return;
        }
        FileLog.info("SevenZipWorking", "compressFiles:seven compressFile begin");
        task.setPromptEnabled(true);
        if (createOutputFile(outputFile)) {
            return;
        }
        File tmp7zFile = FileUtils2.newFile(new StringBuilder(outputFile.getParent()).append(File.separator).append(".~$temp$").append("archive").toString());
        r_2 zipout = null;
        compressTotalSize = 0;
        try {
            OnCompressListener onCompressListener = task.compressListener;
            if (onCompressListener != null) {
                onCompressListener.onGetCompressSizeBegin();
                if (isExternalCompress) {
                    compressTotalSize = files.size() + waitingFiles.size();
                } else {
                    compressTotalSize = getTotalSize(files);
                }
                task.compressListener.onGetCompressSizeDone(compressTotalSize);
                if (!task.isPromptEnabled()) {
                    task.compressListener.onCompressCancel();
                    return;
                }
                task.compressListener.onCompressStart();
                processedSize = 0;
            }
            File tmpFileParentDir = FileUtils2.getParentFile(tmp7zFile);
            if (tmpFileParentDir != null && !tmpFileParentDir.exists() && (!tmpFileParentDir.mkdirs())) {
                FileLog.error("SevenZipWorking", "isCreateDirError : true");
                throw new ArchiveException("Create dir error");
            }
            long spareSpace = FileHelper.getSpareSpace(context, tmp7zFile);
            if (spareSpace < compressTotalSize) {
                task.setPromptEnabled(false);
                if (task.compressListener != null) {
                    task.compressListener.onLowSpace();
                }
                return;
            } else {
                zipout = new r_2(tmp7zFile);
                zipout.v(p_2.DEFLATE); //采用DEFLATE压缩方式
                ensureBuffer();
                renameDuplicates(files);
                if (compressAllEntries(files, waitingFiles, outputFile, zipout)) {
                    FileLog.error("SevenZipWorking", "process res file list error");
                    zipout.close();
                    return;
                }
                zipout.close();
                FileHelper.renameFile(tmp7zFile, outputFile.getName());
                if (task.compressListener != null) {
                    task.compressListener.onCompressDone(outputFile, params);
                }
            }
        } catch (RuntimeException e3) {
            FileLog.error("SevenZipWorking", "7z compressFiles RuntimeException.");
            task.setPromptEnabled(false);
            if (task.compressListener != null) {
                task.compressListener.onCompressError(e3);
            }
        } catch (Exception e4) {
            FileLog.error("SevenZipWorking", "7z compressFiles Exception.");
            task.setPromptEnabled(false);
            if (task.compressListener != null) {
                task.compressListener.onCompressError(e4);
            }
        } finally {
            finishCompress(tmp7zFile, zipout);
        }
        FileLog.info("SevenZipWorking", "compressFiles:7z compressFile End");
    }

    @Override
    public void extract(Context context, ExtractParams params) { //解压所有文件
        File archiveFile = params.getArchiveFile();
        File outFolder = params.getOutFolder();
        String pwd = params.getPwd();
        parentDirCreated = false;
        SelectMode mode = params.getMode();
        if (judgeEncrypt(archiveFile, outFolder, pwd, mode)) {
            return;
        }
        this.sevenZFile = createArchive(archiveFile, pwd, outFolder, mode);
        if (this.sevenZFile == null) {
            return;
        }
        if (!checkSpaceAndStart(context, outFolder)) {
            return;
        }
        FileOutputStream outputStream = null;
        boolean result = false;
        try {
            ensureOutputFile(outFolder, true);
            ensureBuffer2();
            File outFile = null;
            long extracted = 0;
            int containDirNums = 0;
            while (!handleCancel(outFolder, outFile)) {
                l_2 ze = this.sevenZFile.v();
                if (ze == null) {
                    notifyExtractDone(result, containDirNums, outFolder, params);
                    break;
                }
                String name = ze.getName();
                if (ArchiveUtil.isFilterExtract2(mode,params.getSelectPaths(), name)) {
                    extractedBytes += ze.getSize();
                    if (task.extractListener != null) {
                        task.extractListener.onExtracting(extractBaseSize + extractedBytes);
                    }
                    continue;
                }
                FileLog.debug("SevenZipWorking", "extract():name = " + name);
                File desFile = FileUtils2.newFile(String.format("%s%s", PathUtils.getFilePath(outFolder) + File.separator, name).replace("\\", "/"));
                outFile = desFile;
                if (!desFile.getCanonicalPath().startsWith(String.format("%s%s", PathUtils.getFilePath(outFolder) + File.separator, name).replace("\\", "/"))) {
                    continue;
                }
                if (task.extractListener != null) {
                    // 此处的名称全部转为可显示的名称
                    task.extractListener.onExtracting(HiDiskCommonUtil.getDisplayPath(
                            String.format("%s%s", PathUtils.getFilePath(outFolder) + File.separator, name).replace("\\", "/")));
                }
                containDirNums++;
                if (prepareEntry(ze, desFile)) {
                    outputStream = FileUtils2.openOutputStream(desFile);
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
            task.setOverwriteChoice(ArchiveManager.OverwriteChoice.DEFAULT);
            HiDiskCommonUtil.closeSilently(this.sevenZFile, "SevenZipWorking", "extract mSevenZFile");
            HiDiskCommonUtil.closeSilently(outputStream, "SevenZipWorking", "extract outputStream");
        }
    }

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
            clearPasswordIfChanged(archivePath);
            desFile = FileUtils2.newFile(targetName);
            openArchive(srcArchiveFile, pwd);
            ensureOutputFile(FileUtils2.getParentFile(desFile), true);
            ensureBuffer2();
            l_2 fileEntry;
            while (task.isPromptEnabled()) {
                fileEntry = this.sevenZFile.v();
                if (fileEntry == null || !fileEntry.getName().equals(relativePath)) {
                    continue;
                }
                checkPathSafe(relativePath);
                waitForExtractRelease(targetName, pwd);
                desFile = FileUtils2.newFile(targetName);
                if (!isFileAlreadyExtracted(desFile, fileEntry, pwd)) {
                    FileLog.info("SevenZipWorking", "extractByName start write");
                    task.addSelectedPath(targetName);
                    outputStream = FileUtils2.openOutputStream(desFile);
                    long progressInterval = fileEntry.getSize() / 100L;
                    long progressNotify = 0;
                    int len = 0;
                    int totalLen = 0;
                    while (task.isPromptEnabled() && (len = this.sevenZFile.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                        totalLen += len;
                        if (totalLen - progressNotify > progressInterval) {
                            notifyPreviewProgress(targetName, totalLen);
                            progressNotify = totalLen;
                        }
                    }
                    FileLog.info("SevenZipWorking", "extractByName end write");
                }
                break;
            }
            if (TextUtils.equals(getPreviewTempPath(), targetName)) {
                notifyPreviewFileState(false);
            }
            return desFile;
        } catch (PasswordRequiredException e) {
            FileLog.error("SevenZipWorking", "extractByName PasswordRequiredException.");
            task.setCurrentFolder(archivePath);
            handlePasswordRequired(srcArchiveFile, new File(relativePath), e, pwd, desFile);
            return desFile;
        } catch (Exception e) {
            FileLog.error("SevenZipWorking", "extractByName Exception");
            handleExtractException(srcArchiveFile, new File(relativePath), e, pwd, desFile);
            return desFile;
        } finally {
            task.removeSelectedPath(targetName);
            HiDiskCommonUtil.closeSilently(outputStream, "SevenZipWorking", "extractByName out");
            HiDiskCommonUtil.closeSilently(this.sevenZFile, "SevenZipWorking", "extractByName 7zf");
        }
    }

    @Override
    public Map<String, ArrayList<FileItem>> getArchiveFrame(File archiveFile, String relativePath,
            String pwd) {
        if (task.previewListener != null) {
            task.previewListener.onGetArchiveFrameStart();
        }
        ArrayList<FileItem> fileItems = new ArrayList<>();
        HashMap<String, ArrayList<FileItem>> mapItems = new HashMap<>();
        String currentPath = archiveFile.getName();
        n_2 tempFile = null;
        try {
            openArchive(archiveFile, pwd);
            tempFile = this.sevenZFile;
            while (task.isPromptEnabled()) {
                l_2 entry = tempFile.v();
                if (entry == null) break;
                addEntryToFrame(entry, currentPath, fileItems, mapItems);
            }
            if (task.previewListener != null) {
                task.previewListener.onGetArchiveFrameDone(mapItems);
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
            notifyPreviewError(archiveFile, e);
        } finally {
            HiDiskCommonUtil.closeSilently(tempFile, "SevenZipWorking", "getArchiveFrame sevenZFile");
        }
        return mapItems;
    }

    public final void waitForExtractRelease(String targetName, String pwd) {
        while (task.isPathSelected(targetName) && canContinueWithPassword(pwd)) {
            try {
                Thread.sleep(100L);
            } catch (Exception e) {
                FileLog.error("SevenZipWorking", "extractByName sleep error");
            }
        }
    }

    public final void notifyExtractError(File archiveFile, String pwd, File outFolder, Exception e,
            SelectMode mode) {
        if (task.extractListener != null) {
            if (archiveFile != null && archiveFile.length() > 4000000000L) {
                task.extractListener.onExtractUnsupportError();
                return;
            }
            if (e instanceof PasswordRequiredException) {
                if ("noEncrypt".equals(pwd)) {
                    task.extractListener.onExtractBeforeEncrypt(e);
                    task.extractListener.onExtractEncrypt(archiveFile, outFolder, e, 1, mode);
                }
            } else {
                if (e instanceof CorruptedInputException || e.toString()
                        .contains("Checksum verification failed")) {
                    FileLog.error("SevenZipWorking", "catchSevenZipOtherException CorruptedInputException.");
                    if (!"noEncrypt".equals(pwd)) {
                        task.extractListener.onExtractBeforeEncrypt(e);
                        task.extractListener.onExtractEncrypt(archiveFile, outFolder, e, 0, mode);
                    }
                    task.extractListener.onExtractPwdError(e);
                } else {
                    FileLog.error("SevenZipWorking", "catchSevenZipOtherException.");
                    if (!"noEncrypt".equals(pwd)) {
                        task.extractListener.onExtractBeforeEncrypt(e);
                        task.extractListener.onExtractPwdError(e);
                        task.extractListener.onExtractEncrypt(archiveFile, outFolder, e, 0, mode);
                    } else {
                        task.extractListener.onExtractError(e);
                    }
                }
            }
        }
    }

    public final boolean prepareEntry(l_2 ze, File desFile) throws Exception {
        if (ze.isDirectory()) {
            if (!desFile.exists() && !desFile.mkdirs()) {
                throwArchiveError("create outFolder error");
            }
            dirCount++;
        } else {
            if ((desFile.isFile() && desFile.exists()) || isCloudFile(desFile)) {
                if (!task.confirmOverwrite(desFile)) {
                    extractedBytes += ze.getSize();
                    if (task.extractListener != null) {
                        task.extractListener.onExtracting(extractBaseSize + extractedBytes);
                    }
                    return false;
                }
            } else {
                File fileParentDir = FileUtils2.getParentFile(desFile);
                if (fileParentDir != null && !fileParentDir.exists() && !fileParentDir.mkdirs()) {
                    throwArchiveError("create fileParentDir error");
                }
                try {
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

    public final boolean checkSpaceAndStart(Context context, File outFolder) {
        if (task.extractListener != null) {
            task.extractListener.onGetExtractSizeBegin();
            expandSize = getExpandSize(sevenZFile);
            task.extractListener.onGetExtractSizeDone(expandSize);
            if (!task.isPromptEnabled()) {
                task.extractListener.onExtractCancel(null);
                return false;
            }
            long spareSpace = FileHelper.getSpareSpace(context, outFolder);
            if (spareSpace < expandSize) {
                task.setPromptEnabled(false);
                task.extractListener.onLowSpace();
                return false;
            }
            task.extractListener.onExtractStart();
        }
        return true;
    }

    public final void checkPathSafe(String relativePath) throws Exception {
        if (relativePath != null && relativePath.contains("/../")) {
            throw new ArchiveException("illegal file to extract");
        }
    }

    public final void closeZipOut(r_2 zipout) {
        if (zipout != null) {
            try {
                zipout.h();
            } catch (IOException e) {
                FileLog.error("SevenZipWorking", "compressFile zipout.close IOException.");
            }
        }
    }


    public void compressEntry(File srcFile, r_2 zipout, String base, File outFile,
                              boolean isFirstEntry) throws IOException {
        String name = isFirstEntry ? base : new StringBuilder(base).append(
                base.trim().length() == 0 ? ""  : File.separator).append(srcFile.getName()).toString();
        String relativePath = resolvePath(srcFile);
        if (task.compressListener != null) {
            task.compressListener.onCompressing(relativePath);
        }
        if (srcFile.isDirectory()) {
            zipout.t(zipout.i(srcFile, name));
            File[] files = srcFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!task.isPromptEnabled()) {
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
                zipout.t(zipout.i(srcFile, name));
                in = srcFile.length() > 1048576L
                        ? new BufferedInputStream(FileUtils2.openInputStream(srcFile), 1048576)
                        : new BufferedInputStream(FileUtils2.openInputStream(srcFile));
                int numBytesRead;
                while (task.isPromptEnabled()) {
                    if ((numBytesRead = in.read(buffer)) == -1) {
                        break;
                    }
                    zipout.y(buffer, 0, numBytesRead);
                    processedSize = processedSize + numBytesRead;
                    notifyProgress(processedSize, count);
                }
                notifyCurrentFile(relativePath);
            } finally {
                HiDiskCommonUtil.closeSilently(in, "SevenZipWorking", "compressFile in");
                closeZipOut(zipout);
            }
        }
    }

    public final n_2 createArchive(File archiveFile, String pwd, File outFolder, SelectMode mode) {
        try {
            if ("noEncrypt".equals(pwd)) {
                return new n_2(archiveFile);
            } else {
                return new n_2(archiveFile, pwd.toCharArray());
            }
        } catch (PasswordRequiredException e) {
            FileLog.error("SevenZipWorking", "createArchive PasswordRequiredException");
            if (task.extractListener != null && "noEncrypt".equals(pwd)) {
                task.extractListener.onExtractBeforeEncrypt(e);
                task.extractListener.onExtractEncrypt(archiveFile, outFolder, e, 0, mode);
            }
        } catch (Exception e) {
            FileLog.error("SevenZipWorking", "createArchive Exception.");
            if (task.extractListener != null) {
                if (e.toString().contains("Checksum verification failed")) {
                    task.extractListener.onExtractBeforeEncrypt(e);
                    task.extractListener.onExtractEncrypt(archiveFile, outFolder, e, 0, mode);
                    task.extractListener.onExtractPwdError(e);
                } else {
                    task.extractListener.onExtractError(e);
                }
            }
        }
        return null;
    }

    public final void finishCompress(File tmpFile, r_2 zipout) {
        if (buffer != null) {
            buffer = null;
        }
        if (zipout != null) {
            try {
                zipout.h();
            } catch (IOException e) {
                FileLog.error("SevenZipWorking", "compress fail:zipout.closeArchiveEntry()");
            } catch (ArrayIndexOutOfBoundsException e) {
                FileLog.error("SevenZipWorking", "ArrayIndexOutOfBoundsException");
            }
        }
        HiDiskCommonUtil.closeSilently(zipout, "SevenZipWorking", "compressFiles out");
        // 取消压缩，删除临时文件
        if (!task.isPromptEnabled() && tmpFile.exists()) {
            CommonFileHelper.deleteRecursively(tmpFile);
        }
    }

    public final boolean judgeEncrypt(File archiveFile, File outFolder, String pwd, SelectMode mode) {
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
                if (!task.isPromptEnabled() && task.extractListener != null) {
                    task.extractListener.onExtractCancel(null);
                    return true;
                }
                l_2 ze = judgeArchive.v();
                if (ze == null) {
                    return false;
                }
                if (ze.f() == 0 && ze.getSize() == 0) {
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

    public void pollScanFiles(List<File> scanFiles, long maxWaitTime,
                                         File outFile, r_2 zipout) {
        FileLog.info("SevenZipWorking", "go in ScanFilePolling task, max wait time is: " + maxWaitTime);
        long startTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - startTime < maxWaitTime) {
            // 处理先收集到的文件, 利用迭代器快速删除已经处理过的文件
            if (task.isPromptEnabled()) {
                Iterator<File> fileIterator = scanFiles.iterator();
                while (fileIterator.hasNext()) {
                    File curItem = fileIterator.next();
                    if (curItem.exists()) {
                        try {
                            count++;
                            compressEntry(curItem, zipout, curItem.getName(), outFile, true);
                        } catch (Exception e) {
                            FileLog.info("SevenZipWorking", "FilePollingTask CompressFile exception");
                            if (task.compressListener != null) {
                                task.compressListener.onCompressCancel();
                                FileLog.info("SevenZipWorking", "Process Scan File Cancel, Abort Task");
                            }
                            break;
                        }
                        fileIterator.remove();
                    }
                }
                // 全部处理完成即认为此次循环任务结束
                if (scanFiles.isEmpty()) {
                    FileLog.info("SevenZipWorking", "All files processing file compress finished");
                    break;
                }
            } else {
                if (task.compressListener != null) {
                    task.compressListener.onCompressCancel();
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
        if (task.compressListener != null) {
            task.compressListener.onSendNotCompressProcessFile(getCanonicalPaths(scanFiles));
        }
    }
	
	public final void ensureBuffer2() {
        if (buffer == null) {
            buffer = new byte[524288];
        }
    }
}
