/*
 * Scans one local folder on a pool thread and sends the resulting FileItem list to a handler.
 * execute() calls queryFolder(), which returns the storage partitions for the storage root and
 * otherwise the folder's entries gathered by collectFiles(). Lists for folders other than the
 * storage root are sorted, then posted with what 11 or 2 depending on isExtended, the folder's
 * hash in arg1 and the folder count in arg2. collectFiles() increments folderCount as it goes and
 * empties the list if the task is cancelled mid-scan. onCancel() posts what 3 with a null payload
 * for the same folder hash.
 */
package app.thumbnail;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.huawei.appgallery.drive.docs.manage.path.AbsStoragePath;
import com.huawei.appgallery.drive.docs.threadpool.AbstractTask;

import app.cloud.util.DrmHelper;
import app.cloudquery.PathManager;
import app.device.DeviceFlags;
import drm.DrmRightsHelper;
import app.file.FileItemPool;
import app.filebrowser.DisplayMode;
import app.logging.DocsLogger;
import file.model.FileNode;
import app.filebrowser.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Asynchronous task class <br/>
 *
 */
public class ScanLocalFileTask extends AbstractTask {

    /**
     * handler to callback data
     */
    public Handler handler = null;

    /**
     * query in which root path
     */
    public File rootDir = null;

    /**
     * total folder num in this path
     */
    public int folderCount = 0;

    /**
     * is extended
     */
    public boolean isExtended = false;

    /**
     * When true, the result object is an array of the list, extraInfo and extraCode rather than
     * the bare list.
     */
    public boolean withExtras = false;

    public FileNode extraInfo = null;

    public int extraCode = 0;

    /**
     * function description: constructor
     *
     * @param handler thread handler
     * @param root root path
     * @param isExtended :whether the extended message code is used
     */
    public ScanLocalFileTask(Handler handler, File root, boolean isExtended) {
        this.handler = handler;
        this.rootDir = root;
        this.isExtended = isExtended;

        // A null root is replaced by the storage root, so execute() then lists the partitions.
        if (root == null) {
            this.rootDir = new File(DeviceFlags.getStorageRoot());
        }
    }

    /**
     * function description: constructor
     *
     * @param handler thread handler
     * @param rootDir root path
     * @param isExtended :whether the extended message code is used
     * @param withExtras :whether extraInfo and code are sent with the result
     * @param extraInfo :node sent with the result
     * @param code :code sent with the result
     */
    public ScanLocalFileTask(Handler handler, File rootDir, boolean isExtended,
                             boolean withExtras, FileNode extraInfo, int code) {
        this.handler = handler;
        this.rootDir = rootDir;
        this.isExtended = isExtended;
        this.withExtras = withExtras;

        if (rootDir == null) {
            this.rootDir = new File(DeviceFlags.getStorageRoot());
        }
        // extraInfo and code are kept even when withExtras is false, but they are only sent when
        // it is true.
        this.extraInfo = extraInfo;
        this.extraCode = code;
    }

    @Override
    public void onCancel() {
        // arg1 carries the hash of the absolute folder, the same value execute() sends, and arg2
        // is 0.
        File file = rootDir.getAbsoluteFile();
        Message message = Message.obtain();
        message.what = 3;
        message.obj = null;
        message.arg1 = file.hashCode();
        message.arg2 = 0;
        message.setTarget(handler);
        handler.sendMessage(message);
    }

    @Override
    public void execute() {
        DocsLogger.info("ScanLocalFile", "doTask-Start");
        File file = rootDir.getAbsoluteFile();

        try {
            ArrayList<FileItem> data = queryFolder(file);
            // Only non-root lists are sorted; partitions keep the order PathManager returns them
            // in.
            if (!file.getPath().equals(DeviceFlags.getStorageRoot())) {
                Collections.sort(data);
            }

            // A task cancelled during the scan posts nothing from here.
            if (!isCancelled()) {
                Message message = Message.obtain();
                message.what = isExtended ? 11 : 2;
                if (withExtras) {
                    message.obj = new Object[] {data, extraInfo, extraCode};
                } else {
                    message.obj = data;
                }
                message.arg1 = file.hashCode();
                message.arg2 = folderCount;
                message.setTarget(handler);
                handler.sendMessage(message);
            } else {
                DocsLogger.info("ScanLocalFile", "doTask-this task is cancelled");
            }
        } catch (Exception e) {
            DocsLogger.info("ScanLocalFile", "doTask Exception:" + e.toString());
        }
        DocsLogger.info("ScanLocalFile", "doTask-End");
    }

    /**
     * function description: query a file folder
     *
     * @param rootDir folder path
     * @return list of the scanned files
     */
    public final ArrayList<FileItem> queryFolder(File rootDir) {
        DocsLogger.info("ScanLocalFile", "queryFromFolder start");
        if (rootDir.getPath().equals(DeviceFlags.getStorageRoot())) {
            return queryStorageRoots();
        } else {
            File[] files = rootDir.listFiles();
            // A folder that is empty or cannot be listed yields an empty list with capacity 1.
            if (files == null || files.length < 1) {
                DocsLogger.info("ScanLocalFile", "queryFromFolder-query file is null");
                return new ArrayList<FileItem>(1);
            }

            DocsLogger.info("ScanLocalFile", "queryFromFolder - query file length = " + files.length);
            ArrayList<FileItem> resultFileList = new ArrayList<>(files.length);
            // Regular folders are scanned as non-Samba with hidden entries excluded.
            collectFiles(resultFileList, false, files, false, 0);
            DocsLogger.info("ScanLocalFile", "queryFromFolder End not root");
            return resultFileList;
        }
    }

    public final void collectFiles(ArrayList<FileItem> resultFileList, boolean isSambaFile, File[] files,
        boolean hiddenFile, int displayMode) {
        for (File file : files) {
            // hidden files are skipped unless hiddenFile is set
            if (!file.isHidden() || hiddenFile) {
                // Entries that vanished after listing are skipped.
                if (!file.exists()) {
                    continue;
                }

                // On cancellation the partial results are discarded and the loop stops, so the
                // caller gets an empty list.
                if (isCancelled()) {
                    DocsLogger.info("ScanLocalFile", "queryFromFolder-clear resultFileList");
                    resultFileList.clear();
                    break;
                }
                FileItem fileCache = FileItemPool.obtainByFile(file);
                fileCache.setSambaFile(isSambaFile);

                DrmHelper.checkDrmState(fileCache);
                // DRM rights are queried only for regular files that are not APKs, and the icon
                // size is applied unless the rights report mode 4 or 6.
                if (file.isFile() && !fileCache.isApk()) {
                    DisplayMode drmRightsInfo = DrmRightsHelper.getRightsInfo(fileCache.getFilePath(),
                        fileCache.isDrm());
                    if (!drmRightsInfo.isMode4() && !drmRightsInfo.isMode6()) {
                        fileCache.setItemResource(drmRightsInfo.getIconSize());
                    }
                }
                // count folders
                if (fileCache.isDirectory()) {
                    folderCount++;
                }
                resultFileList.add(fileCache);
            }
        }
    }

    /**
     * function description: storage partitions
     *
     * @return storage partitions
     */
    @NonNull
    public final ArrayList<FileItem> queryStorageRoots() {
        DocsLogger.info("ScanLocalFile", "is storage root");
        ArrayList resultFileList = new ArrayList<>();
        for (AbsStoragePath.PathInfo pathInfo : PathManager.getInstance().getAllPathMap()) {
            // Each partition becomes a root item with its label and icon; setRoot(true) is what
            // makes FileInfoTextThread show usage text for it.
            FileItem fileCache = FileItemPool.obtainByName(pathInfo.getPath(), pathInfo.getLabel());
            fileCache.setIconRid(pathInfo.getIconRes());
            fileCache.setRoot(true);

            resultFileList.add(fileCache);
        }
        DocsLogger.info("ScanLocalFile", "queryFromFolder End storage root");
        return resultFileList;
    }
}
