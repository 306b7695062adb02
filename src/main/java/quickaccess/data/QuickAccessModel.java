/*
 * Finds quick-access source folders in two ways: a filesystem scan run by a MediaScanManager, and
 * a database query run by a scanner from ScanTaskRegistry. scanSourceBeans builds a queue of path
 * patterns from the mounted storage roots, the clone mount path if there is one, and the download
 * folder. It gives that queue and an empty result deque to the manager, then submits the callback.
 * The manager is created lazily with the rootPath given to the constructor. stopTask discards it,
 * so the next scan builds a new one. unbindScanner releases the database scanner in the same way.
 */
package quickaccess.data;

import app.file.FileInfoHelper;
import android.text.TextUtils;

import com.hihonor.honorcloud.contract.quickaccess.QuickAccessContract;
import com.hihonor.honorcloud.listener.QuickAccessSourceBeanListener;

import app.cache2.RecentFileUtil;
import app.file2.FileScanner;
import app.file2.MediaScanManager;
import app.file.FileInfoHelper;
import app.scan.ScanSourceFromDbTask;
import app.scan.ScanTaskRegistry;
import app.scan3.StoragePathManager;
import app.util3.CloudPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public class QuickAccessModel implements QuickAccessContract.Model {
    public FileScanner sourceDbTask;
    public MediaScanManager scanTask;
    public String rootPath;


    public void scanSourceBeans(QuickAccessSourceBeanListener callback) {
        if (this.scanTask == null) {
            // The 6 and rootPath are passed to the manager as they are.
            this.scanTask = new MediaScanManager(6, this.rootPath);
        }
        // While a scan is running, a second request returns at once and its callback is never
        // submitted, so only the earlier caller gets results.
        if (this.scanTask.isRunning()) {
            return;
        }
        Queue scanQueue = new ConcurrentLinkedDeque();
        List rootPaths = new ArrayList();
        rootPaths.addAll(StoragePathManager.getInstance().getMountedStoragePaths());
        String downloadPath = StoragePathManager.getInstance().getDownloadPath(null);
        String cloneMountPath = StoragePathManager.getInstance().getCloneMountPath();
        boolean hasClonePath = cloneMountPath != null;
        // The flag is saved in CloudPrefs and read back below when the download folder is checked.
        CloudPrefs.setHasPathForClone(hasClonePath);
        if (hasClonePath) {
            rootPaths.add(cloneMountPath);
        }
        // downloadPrefix stays empty when there is no download path or it equals the internal cache dir. The
        // suffix paths are then built with an empty prefix.
        String downloadPrefix = "";
        if (!TextUtils.isEmpty(downloadPath) && !downloadPath.equals(StoragePathManager.getInstance().getInternalCacheDir())) {
            downloadPrefix = new StringBuilder().append(downloadPath).append("/").toString();
            if (TextUtils.isEmpty(FileInfoHelper.getPkgByFolder(downloadPrefix, true, CloudPrefs.isHasPathForClone(), StoragePathManager.getInstance().getCloneMountPath() != null))) {
                scanQueue.add(downloadPrefix + "*/");
            }
        }
        // The configured source folder list is used when it is non-empty. Otherwise the default
        // source folders are used. Each suffix is expanded against every root path and the
        // download prefix.
        if (FileInfoHelper.getSourceFolderList() == null || FileInfoHelper.getSourceFolderList().size() == 0) {
            for (String suffix : FileInfoHelper.getSourceFolders()) {
                RecentFileUtil.addSuffixedPaths(scanQueue, rootPaths, downloadPrefix, suffix);
            }
        } else {
            for (String suffix : FileInfoHelper.getSourceFolderList()) {
                RecentFileUtil.addSuffixedPaths(scanQueue, rootPaths, downloadPrefix, suffix);
            }
        }
        ConcurrentLinkedDeque resultDeque = new ConcurrentLinkedDeque();
        if (this.scanTask != null) {
            this.scanTask.setQueues(scanQueue, resultDeque);
            this.scanTask.submitTask(callback);
        }
    }


    @Override
    public void getSourceBeanList(QuickAccessSourceBeanListener callback) {
        scanSourceBeans(callback);
    }


    @Override
    public void getSourceFromDb(QuickAccessSourceBeanListener quickAccessSourceBeanListener) {
        if (this.sourceDbTask == null) {
            this.sourceDbTask = ScanTaskRegistry.getInstance().getOrCreate(ScanSourceFromDbTask.class.getName());
        }
        if (this.sourceDbTask != null) {
            this.sourceDbTask.submitTask(new ScanSourceFromDbTask(quickAccessSourceBeanListener));
        }
    }


    @Override
    public void stopTask() {
        if (this.scanTask != null) {
            // Cancelling the slots before stopping ends queued work as well as the running work.
            // Dropping the reference lets the next scanSourceBeans build a fresh manager.
            this.scanTask.cancelSlots();
            this.scanTask.stopRunning();
            this.scanTask = null;
        }
    }


    @Override
    public void unbindScanner() {
        // Only the database scanner is released here; a filesystem scan in progress keeps running.
        ScanTaskRegistry.getInstance().remove(ScanSourceFromDbTask.class.getName());
        this.sourceDbTask = null;
    }

    public QuickAccessModel(String rootPath) {
        this.rootPath = rootPath;
    }
}
