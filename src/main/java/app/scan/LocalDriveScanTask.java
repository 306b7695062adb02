/*
 * Builds the list of storage roots and optional virtual root entries and posts it to a Handler in
 * one message. doTask first refreshes the package-label map used for recent sources. It then calls
 * queryStorageRoots, which turns each path from StoragePathManager into a root FileCache and
 * appends the gated virtual entries to the shared resultList. Finally sendResult locks every entry
 * and posts the list ahead of pending messages. The sourceTypes array and skipSystemFolders decide
 * which virtual entries appear.
 */
package app.scan;

import app.file.FileInfoHelper;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.DeviceFeatures;
import app.file2.FileDisplayHelper;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.common3.AppInfo2;
import app.log3.FileLog;
import app.drive.cloud.CloudUtils;
import app.cache2.RecentFileUtil;
import app.res3.DrawableIds;
import app.res3.StringResources;
import app.samba.SambaUtil;
import app.scan3.StoragePathManager;
import app.util3.CloudPrefs;
import app.util3.HiDiskCommonUtil;
import app.util3.ThirdOpenUtil;

public class LocalDriveScanTask extends AbstractTask {
    private static final String TAG = "ScanLocalDriveTask";

    /**
     * Each add* method returns early when this array holds its own value. For example, 5 stops
     * addBaiduDalneTia, 0 stops addDalneTiaFolders and 6 stops addICloud.
     */
    public int[] sourceTypes;

    public Handler handler;

    public File rootFile;

    /**
     * Read only by sendResult: true sends message.what 11, false sends 2.
     */
    public boolean refreshMode;

    /**
     * When true, none of the six add* methods adds an entry, but storage roots are still listed.
     */
    public boolean skipSystemFolders = false;

    /**
     * queryStorageRoots and the add* methods append here and never clear it, so calling
     * queryStorageRoots twice on one task repeats every entry.
     */
    public ArrayList<FileCache> resultList;

    /**
     * A null root falls back to the default root path. The root is used only for the hashCode and
     * name that sendResult puts in its message.
     */
    public LocalDriveScanTask(Handler handlerArg, File rootFileArg, boolean refreshModeArg, boolean skipSystemFolders, int[] sourceTypes) {
        this.sourceTypes = sourceTypes;
        resultList = new ArrayList<>();
        this.handler = handlerArg;
        this.rootFile = rootFileArg;
        this.refreshMode = refreshModeArg;
        this.skipSystemFolders = skipSystemFolders;
        if (rootFile == null) {
            rootFile = new File(ConfigConstants.getDefaultRootPath());
        }
    }

    /**
     * Locks every entry before handing the list over. It posts with sendMessageAtFrontOfQueue, so
     * this result is handled before messages already waiting in the handler's queue.
     */
    private void sendResult(File currFolderArg, ArrayList<FileCache> localeFilesArg) {
        for (FileCache fileEntity: localeFilesArg) {
            fileEntity.setLocked(true);
        }
        Message message = Message.obtain();

        message.what = refreshMode ? 11 : 2;
        message.obj = localeFilesArg;
        // arg1 carries the root folder's hashCode, tying the message to the folder it describes.
        message.arg1 = currFolderArg.hashCode();
        message.setTarget(handler);
        handler.sendMessageAtFrontOfQueue(message);
        FileLog.info(TAG, "doTask-this sendHandler currFolder name = " + currFolderArg.getName());
    }

    @Override
    public void doCancel() {
        // do nothing
    }

    @Override
    public void doTask() {
        FileLog.info(TAG, "doTask-Start");

        File currFolder = rootFile.getAbsoluteFile();

        // Runs before the roots are collected. It only replaces the installed package name map and
        // does not touch resultList.
        initSourceNames();

        ArrayList<FileCache> localFiles = queryStorageRoots();

        sendResult(currFolder, localFiles);

        FileLog.info(TAG, "doTask-End");
    }

    /**
     * Adds a root entry for /BaiduNetDisk only when sourceTypes lacks 5, restricted mode is off,
     * skipSystemFolders is false and AppInfo2 reports it available. queryStorageRoots also checks
     * the matching CloudPrefs flag before calling it.
     */
    public final void addBaiduDalneTia() {
        if (HiDiskCommonUtil.arrayContains(sourceTypes, 5)) {
            FileLog.info(TAG, "addBaiduDalneTia:addBaiduDalneTia has BaiduDalneTia");
            return;
        }
        Context context = AppManager.getInstance().getContext();
        boolean needShow = !AppInfo2.isRestrictedMode() && !skipSystemFolders;
        if (needShow && AppInfo2.isBaiduNetdiskAvailable(context)) {
            FileCache baiduDalneTiaFileItem = FileCacheHelper.obtainFromNames("/BaiduNetDisk", context.getString(StringResources.baidu_net_disk));
            baiduDalneTiaFileItem.setIconRid(DrawableIds.baidu_disk_icon);
            baiduDalneTiaFileItem.setRoot(true);
            resultList.add(baiduDalneTiaFileItem);
        }
    }

    /**
     * Besides the restricted-mode and skipSystemFolders gates, this checks
     * CloudPrefs.isCloudShowState() itself. A direct call is therefore gated the same way as the
     * call from queryStorageRoots.
     */
    public final void addDalneTiaFolders() {
        if (HiDiskCommonUtil.arrayContains(sourceTypes, 0)) {
            FileLog.info(TAG, "addDalneTiaFolders: addDalneTiaFolders has DalneTia");
            return;
        }
        Context context = AppManager.getInstance().getContext();
        boolean needShow = !AppInfo2.isRestrictedMode() && !skipSystemFolders;
        if (needShow && AppInfo2.isMyDriveAvailable(context) && CloudPrefs.isCloudShowState()) {
            FileCache dalneTiaFileItem = FileCacheHelper.obtainFromNames("/Netdisk", CloudUtils.getMyDriveName(context));
            dalneTiaFileItem.setIconRid(DrawableIds.hidisk_svg_safe_cloud_bg);
            dalneTiaFileItem.setRoot(true);
            resultList.add(dalneTiaFileItem);
        }
    }


    /**
     * Adds the /AppleICloud root entry under the same gates as addBaiduDalneTia, using sourceTypes
     * value 6 and AppInfo2.isICloudAvailable.
     */
    public final void addICloud() {
        if (HiDiskCommonUtil.arrayContains(sourceTypes, 6)) {
            FileLog.info(TAG, "addICloud:addICloud has ICloud");
            return;
        }
        Context context = AppManager.getInstance().getContext();
        boolean needShow = !AppInfo2.isRestrictedMode() && !skipSystemFolders;
        if (needShow && AppInfo2.isICloudAvailable(context)) {
            FileCache icloudFileItem = FileCacheHelper.obtainFromNames("/AppleICloud", context.getString(StringResources.icloud));
            icloudFileItem.setIconRid(DrawableIds.i_cloud_icon);
            icloudFileItem.setRoot(true);
            resultList.add(icloudFileItem);
        }
    }

    /**
     * Adds the /ui_smb_root entry only when Samba is enabled. That is the path
     * LocalFileScanTask.doTask answers with a server listing instead of a folder listing.
     */
    public final void addNetNeighborFolders() {
        if (HiDiskCommonUtil.arrayContains(sourceTypes, 1)) {
            FileLog.info(TAG, "addNetNeighborFolders: addNetNeighborFolders has DalneTia");
            return;
        }
        Context context = AppManager.getInstance().getContext();
        if (!skipSystemFolders && !AppInfo2.isRestrictedMode() && SambaUtil.isSambaEnabled()) {
            FileCache netNeighborFileItem = FileCacheHelper.obtainFromNames("/ui_smb_root", context.getString(StringResources.network_neighbor));
            netNeighborFileItem.setIconRid(DrawableIds.hidisk_svg_blankpage_neighbor_bg);
            netNeighborFileItem.setRoot(true);
            resultList.add(netNeighborFileItem);
        }
    }

    /**
     * Gated only by sourceTypes value 4, restricted mode and skipSystemFolders; no availability
     * check applies.
     */
    public final void addPrivateFolders() {
        if (HiDiskCommonUtil.arrayContains(sourceTypes, 4)) {
            FileLog.info(TAG, "addprivateFolders: addPrivateFolders has privateFolders");
            return;
        }
        Context context = AppManager.getInstance().getContext();
        if (!AppInfo2.isRestrictedMode() && !skipSystemFolders) {
            FileCache strongboxFileItem = FileCacheHelper.obtainFromNames("/Private/", context.getString(StringResources.category_strongbox_title));
            strongboxFileItem.setIconRid(DrawableIds.hidisk_svg_safe_box_bg);
            strongboxFileItem.setRoot(true);
            resultList.add(strongboxFileItem);
        }
    }

    /**
     * Gated only by sourceTypes value 2 and skipSystemFolders, so this entry still appears in
     * restricted mode.
     */
    public final void addRecentlyDeletedFolders() {
        if (HiDiskCommonUtil.arrayContains(sourceTypes, 2)) {
            FileLog.info(TAG, "addRecentlyDeletedFolders: addRecentlyDeletedFolders has DalneTia");
            return;
        }

        Context context = AppManager.getInstance().getContext();
        if (!skipSystemFolders) {
            FileCache trashCanFileItem = FileCacheHelper.obtainFromNames("/File_Recycle/", context.getString(StringResources.hidisk_recent_deleted));
            trashCanFileItem.setIconRid(DrawableIds.hidisk_svg_classify_delete_bg);
            trashCanFileItem.setRoot(true);
            resultList.add(trashCanFileItem);
        }
    }

    /**
     * Never returns null; it returns the shared resultList itself, so later changes to the
     * returned list change the task's list.
     */
    @NonNull
    public ArrayList<FileCache> queryStorageRoots() {
        FileLog.info(TAG, "is storage root");
        List<AbsStoragePath.StoragePathInfo> allPathList = StoragePathManager.getInstance().getAllPathMap();
        // The scan time is stored before any path is processed.
        updateLastScanTime();

        for (AbsStoragePath.StoragePathInfo info : allPathList) {
            FileCache storageInfo = FileCacheHelper.obtainFromNames(info.getPath(), info.getDisplayName());
            // storage types 2 and 3 are added to the whitelist
            if (info.getOrder() == 2
                    || info.getOrder() == 3) {
                // Whitelisting happens before the isInWhitelist check below, so roots of order 2
                // or 3 are always preloaded in the same pass.
                StoragePathManager.getInstance().addWhitelistPath(info.getPath());
            }
            storageInfo.setIconRid(info.getIconRes());
            storageInfo.setRoot(true);
            resultList.add(storageInfo);
            // preload the app twin path and whitelisted paths
            String filePath = storageInfo.getFilePath();
            if (ConfigConstants.APP_TWIN_PATH.equals(filePath)
                    || StoragePathManager.getInstance().isInWhitelist(filePath)) {
                // Only the app twin root and whitelisted roots have their file info loaded ahead
                // of time; other roots are listed without it.
                FileDisplayHelper.preloadFileInfo(storageInfo);
            }
        }
        // In limited mode only storage roots are returned. Otherwise the calls below fix the order
        // after the roots. With a supported device and every preference on, the order is Baidu,
        // DalneTia, iCloud, private, network neighbor, then recently deleted.
        if (!ConfigConstants.isLimitedMode()) {
            if (DeviceFeatures.isSupported()) {
                if (CloudPrefs.isBaiduCloudShow()) {
                    addBaiduDalneTia();
                }
                if (CloudPrefs.isCloudShowState()) {
                    addDalneTiaFolders();
                }
            }
            if (CloudPrefs.isICloudShowState()) {
                addICloud();
            }
            addPrivateFolders();
            addNetNeighborFolders();
            addRecentlyDeletedFolders();

        }
        FileLog.info(TAG, "queryFromFolder End storage root resultFileList.size() = " + resultList.size());
        return resultList;
    }

    /**
     * Only acts when quick access display is on. It maps each launcher package that has a
     * recent-source config entry to its application label, then replaces the helper's installed
     * package map with the result.
     */
    public final void initSourceNames() {
        if (RecentFileUtil.isQuickAccessDisplay()) {
            HashMap<String, RecentSourceListBean> recentSourceMap = FileInfoHelper.getRecentConfigMap();
            PackageManager packageManager = AppManager.getInstance().getContext().getPackageManager();
            List<PackageInfo> pkgAppsList = ThirdOpenUtil.queryLauncherPackages(packageManager);
            HashMap<String, String> names = new HashMap<>();
            for (int i = 0; i < pkgAppsList.size(); i++) {
                PackageInfo pkgAppsInfo = pkgAppsList.get(i);
                // Null PackageInfo elements are skipped rather than failing the loop.
                if (pkgAppsInfo != null) {
                    String pkgName = pkgAppsInfo.packageName;
                    if (recentSourceMap.get(pkgName) != null) {
                        ApplicationInfo applicationInfo = null;
                        try {
                            applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            FileLog.error(TAG, "name not found for init source");
                        }
                        // If the package vanished between the two queries, its own package name is
                        // used as the label.
                        String name = applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo).toString() : pkgName;
                        names.put(pkgName, name);
                    }
                }
            }
            FileInfoHelper.setInstalledPkgMap(names);
        }
    }

    public final void updateLastScanTime() {
        // Stored in milliseconds since the epoch, as System.currentTimeMillis returns.
        long scanTime = System.currentTimeMillis();
        CloudPrefs.setStorageStateTime(scanTime);
    }
}
