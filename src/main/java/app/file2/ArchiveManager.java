/*
 * Holds the shared state of archive work: the extract, compress and preview listeners, the
 * selected paths, the current folder, and an overwrite choice paired with a wait/release
 * handshake. An archive thread that meets an existing file calls confirmOverwrite. That call
 * notifies the extract listener and blocks in awaitConfirmation. Another thread records the answer
 * with setOverwriteChoice and then calls releaseWait; the choice is read only after the wait ends,
 * so that order matters. createArchive picks a rar, zip or 7z handler by extension, and release
 * drops the listeners and the static instance.
 */
package app.file2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.archive.Rar5Archive;
import app.archive.SevenZipArchiveTask;
import fileutil.FileUtils2;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.interfaces.OnCompressListener;
import com.hihonor.honorcloud.presenter.file.interfaces.OnExtractListener;
import com.hihonor.honorcloud.presenter.file.interfaces.OnPreviewListener;
import com.hihonor.honorcloud.presenter.file.logic.archive.BaseArchive;
import com.hihonor.honorcloud.presenter.file.logic.archive.ZipWorking;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArchiveManager {
    /**
     * Set by the first getInstance call and cleared by release; createArchive hands this field,
     * not the receiver, to the rar handler.
     */
    public static ArchiveManager instance;
    public OnExtractListener extractListener;
    public OnCompressListener compressListener;
    public OnPreviewListener previewListener;

    public List<String> selectedPaths;
    public String currentFolder;
    /**
     * Releases not yet consumed by awaitConfirmation; while it is zero a waiting thread keeps
     * sleeping. Read and written only under this object's monitor.
     */
    public short waitCount;
    public Handler callbackHandler;
    public boolean promptEnabled;
    public String tempArchivePath;
    /**
     * DEFAULT means no answer is pending and is the only state in which confirmOverwrite prompts;
     * YES and NO fall back to DEFAULT after one use, while the two to-all values stay until
     * changed.
     */
    public OverwriteChoice overwriteChoice;

    public enum OverwriteChoice {
        YES_TO_ALL,
        NO_TO_ALL,
        YES,
        NO,
        DEFAULT
    }

    public ArchiveManager(Handler callback) {
        this.overwriteChoice = OverwriteChoice.DEFAULT;
        this.promptEnabled = true;
        this.waitCount = 0;
        this.callbackHandler = null;

        if (callback == null) {
            return;
        }

        this.callbackHandler = callback;
    }

    /**
     * Only the first call's handler is used; later calls return the existing instance unchanged,
     * whatever handler they pass, until release clears the field.
     */
    public static ArchiveManager getInstance(Handler callback) {
        if (instance == null) {
            instance = new ArchiveManager(callback);
        }
        return instance;
    }

    public void setExtractListener(OnExtractListener extractListener) {
        this.extractListener = extractListener;
    }

    public void clearExtractListener() {
        this.extractListener = null;
    }

    public void setCompressListener(OnCompressListener compressListener) {
        this.compressListener = compressListener;
    }

    public void clearCompressListener() {
        this.compressListener = null;
    }

    public boolean isPathSelected(String path) {
        return selectedPaths == null ? false : this.selectedPaths.contains(path);
    }

    /**
     * Null or empty paths are ignored. A path already present is added again, and
     * removeSelectedPath takes out only its first occurrence.
     */
    public void addSelectedPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (this.selectedPaths == null) {
            this.selectedPaths = new ArrayList<>();
        }
        this.selectedPaths.add(path);
    }

    public void removeSelectedPath(String path) {
        if (this.selectedPaths == null) {
            return;
        }
        this.selectedPaths.remove(path);
    }

    /**
     * Blocks until releaseWait has raised waitCount above zero. All pending releases are consumed
     * together, so the next call waits again. An interrupt is logged and ends the wait without
     * changing the count.
     */
    public void awaitConfirmation() {
        synchronized(this) {
            try {
                while (this.waitCount == 0) {
                    wait();
                }

                this.waitCount = 0;
            } catch (InterruptedException e) {
                FileLog.error("ArchiveManager", "setWait exception.");
            }
        }
    }

    public void releaseWait() {
        synchronized(this) {
            this.waitCount = (short) (this.waitCount + 1);
            // notifyAll wakes every waiter; the first to regain the monitor resets the count to
            // zero, so any others see zero and sleep again.
            notifyAll();
        }
    }

    /**
     * Checks each mounted storage in order and returns true at the first whose spare space is
     * strictly greater than the size: with 100 bytes needed, a volume with exactly 100 spare
     * fails. tempArchivePath is left at the last volume checked, the winning one on success; with
     * no mounted paths it stays unchanged and the result is false.
     */
    public boolean isSpaceAvailable(long compressedSize) {
        List<String> storagePaths = StoragePathManager.getInstance().getMountedStoragePaths();
        for (String storagePath: storagePaths) {
            this.tempArchivePath = storagePath + "/.archivetemp/.archivetemp";
            Context context = AppManager.getInstance().getContext();
            File tempFile = FileUtils2.getFile(tempArchivePath);
            long spaceSize = FileHelper.getSpareSpace(context, tempFile);
            if (compressedSize < spaceSize) {
                return true;
            }
        }
        return false;
    }

    public String getTempArchivePath() {
        return tempArchivePath;
    }

    public void setTempArchivePath(String tempArchivePath) {
        this.tempArchivePath = tempArchivePath;
    }

    public void setCurrentFolder(String currentFolder) {
        this.currentFolder = currentFolder;
    }

    public void setPreviewListener(OnPreviewListener previewListener) {
        this.previewListener = previewListener;
        // The zip and 7z workers that createArchive makes report to the logic manager's listener.
        com.hihonor.honorcloud.presenter.file.logic.ArchiveManager.getInstance(callbackHandler)
            .registOnPreviewListener(previewListener);
    }

    public void clearPreviewListener() {
        this.previewListener = null;
        com.hihonor.honorcloud.presenter.file.logic.ArchiveManager.getInstance(callbackHandler)
            .unregistOnPreviewListener();
    }

    public void setPromptEnabled(boolean promptEnabled) {
        this.promptEnabled = promptEnabled;
    }

    public boolean isPromptEnabled() {
        return promptEnabled;
    }

    public String getCurrentFolder() {
        return currentFolder;
    }

    /**
     * Picks the handler by the lower-cased extension: rar, zip or 7z. A null file or any other
     * extension falls back to ZipWorking. Rar is bound to the static instance, zip and 7z to the
     * logic manager's singleton, not to this object.
     */
    public BaseArchive createArchive(File srcFile, boolean supportMuti, Context context) {
        BaseArchive archiver = null;
        // the zip and 7z workers are written against the logic manager; hand them its singleton
        com.hihonor.honorcloud.presenter.file.logic.ArchiveManager workerManager =
            com.hihonor.honorcloud.presenter.file.logic.ArchiveManager.getInstance(callbackHandler);

        if (srcFile != null) {
            String fileExtension = HiDiskCommonUtil.getFileExtension(srcFile);
            // Lower-cased so that a name like A.ZIP still takes the zip branch.
            fileExtension = fileExtension.toLowerCase(Locale.getDefault());
            // The format is recorded before the handler is chosen, so unrecognised extensions are
            // recorded as well.
            ReportParamCache.getInstance().getParam(990360027).putString("format", fileExtension);
            if (fileExtension.equals("rar")) {
                archiver = new Rar5Archive(instance);
            } else if (fileExtension.equals("zip")) {
                archiver = new ZipWorking(workerManager, context);
            } else if (fileExtension.equals("7z")) {
                archiver = new SevenZipArchiveTask(workerManager, context);
            }
        }

        if (archiver == null) {
            archiver = new ZipWorking(workerManager, context);
        }
        return archiver;
    }

    /**
     * Prompts only when the choice is DEFAULT, an extract listener is set and prompting is
     * enabled, and then blocks this thread until releaseWait. The result comes from the choice
     * after any wait: YES or YES_TO_ALL give true, anything else false. For example, DEFAULT with
     * no listener returns false at once, and YES_TO_ALL returns true for every file without
     * prompting.
     */
    public boolean confirmOverwrite(File targetFile) {
        boolean agreeable = false;
        if (overwriteChoice.equals(OverwriteChoice.DEFAULT) && extractListener != null && promptEnabled) {
            extractListener.onExtractFileExits(targetFile);
            FileLog.info("ArchiveManager", "mArchiveThread is waiting ... ");
            awaitConfirmation();
            FileLog.info("ArchiveManager", "mArchiveThread is resume");
        }

        if (overwriteChoice.equals(OverwriteChoice.YES) || overwriteChoice.equals(OverwriteChoice.YES_TO_ALL)) {
            agreeable = true;
        }

        if (overwriteChoice.equals(OverwriteChoice.YES) || overwriteChoice.equals(OverwriteChoice.NO)) {
            // YES and NO apply to a single file only
            overwriteChoice = OverwriteChoice.DEFAULT;
        }

        return agreeable;
    }

    public void setOverwriteChoice(OverwriteChoice overwriteChoice) {
        this.overwriteChoice = overwriteChoice;
    }

    /** True while the viewer previews an archive rather than extracting it. */
    public boolean preview;

    /** False once the screen that uses the manager has gone. */
    public boolean active = true;

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** Wakes a task that waits for a confirmation, so that it can end. */
    public void cancelTasks() {
        // If no thread is waiting, the release stays counted, so the next awaitConfirmation
        // returns at once; a woken confirmOverwrite still reads the current choice, which under
        // DEFAULT gives false.
        releaseWait();
    }

    public void clearCache() {
        if (selectedPaths != null) {
            selectedPaths.clear();
        }
        currentFolder = null;
    }

    /** Drops the listeners and the shared instance, so the next screen gets its own handler. */
    public void release() {
        extractListener = null;
        compressListener = null;
        // Also unregisters the preview listener from the logic-package manager that
        // setPreviewListener registered it with.
        clearPreviewListener();
        // The static field is cleared only when it still points at this object, so releasing an
        // older manager leaves a newer one in place.
        if (instance == this) {
            instance = null;
        }
    }
}
