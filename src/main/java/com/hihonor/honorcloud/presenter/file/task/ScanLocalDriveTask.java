/*
 * Builds the root listing for the local drive screen and posts it to a UI Handler. doTask first
 * fills the installed-package label map when quick access is showing for the first time. It then
 * adds one root entry per storage path from PathManager, plus virtual root entries (private
 * folder, network neighbor, recently deleted and, in China, two cloud-disk entries) gated by
 * settings, device support and the caller's hidden-type array. Every add helper appends to the
 * shared resultFileList, which sendHandler marks and sends at the front of the handler's queue.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.uitl.RegionalUtils;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.SPUtil;
import com.hihonor.honorcloud.common.util.ThirdOpenUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.AdapterHandlerHelper;
import com.hihonor.honorcloud.samba.utils.SambaUtil;
import com.hihonor.honorcloud.util.CloudUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * scan local drive, including storage and private
 */
public class ScanLocalDriveTask extends AbstractTask {
    private static final String TAG = "ScanLocalDriveTask";

    /**
     * Receives the result message; it is never null-checked, so the constructor needs a non-null
     * handler.
     */
    private Handler mHandler;

    /**
     * Used only for the message's arg1 and the log: the listing is always the storage root,
     * whatever folder is given.
     */
    private File mCurrFolder;

    /**
     * Picks the message code: true sends what = 11, false sends what = 2.
     */
    private boolean mIsManual;

    /**
     * When true, every virtual entry is skipped and only the storage paths are listed.
     */
    private boolean mIsFromFilePick = false;

    /**
     * at least one file type that can not displayed
     */
    protected int[] mPickTypesForNotDisplayed;

    /**
     * Accumulates entries across the add helpers and is never cleared, so each call to
     * getUiStorageRootFileCaches appends to the entries already there.
     */
    private ArrayList<FileCache> resultFileList;

    public ScanLocalDriveTask(Handler handle, File currFolder, boolean isManual, boolean isFromFilePick,
                              int[] pickTypesForNotDisplayed) {
        mPickTypesForNotDisplayed = pickTypesForNotDisplayed;
        resultFileList = new ArrayList<>();
        mHandler = handle;
        mCurrFolder = currFolder;
        mIsManual = isManual;
        mIsFromFilePick = isFromFilePick;
        // A null folder falls back to the UI storage root path, so doTask can call getAbsoluteFile
        // without a null check.
        if (mCurrFolder == null) {
            mCurrFolder = new File(ConfigConstants.getUiStorageRoot());
        }
    }

    /**
     * Returns the same resultFileList instance the helpers fill, not a copy. Storage paths come
     * first, in PathManager's order, and virtual entries follow in a fixed order.
     */
    @NonNull
    protected ArrayList<FileCache> getUiStorageRootFileCaches() {
        FilesLogger.i(TAG, "is storage root");
        List<AbsStoragePath.StoragePathInfo> pathMapByType = PathManager.getInstance().getAllPathMapByType();
        // Only stores the current time as the storage report timestamp; it does not count
        // anything.
        reportStorageNum();
        for (AbsStoragePath.StoragePathInfo info : pathMapByType) {
            FileCache cache = FileCacheHelper.obtainFromNames(info.getPath(), info.getDescription());
            // card types 2 and 3 are SD card and USB disk
            if (info.getCardType() == 2 || info.getCardType() == 3) {
                // Registers the path so the isInSdOrUdiskStorage check below, and later lookups,
                // recognise it as removable.
                PathManager.getInstance().addSdOrUdiskPath(info.getPath());
            }
            cache.setIconRid(info.getDrawableId());
            cache.setRoot(true);
            resultFileList.add(cache);
            String filePath = cache.getFilePath();
            // Only the emulated storage and removable paths get a pre-computed used size. Other
            // storage types are listed without one.
            if (ConfigConstants.EMULATED_ALL_PATH.equals(filePath)
                    || (PathManager.getInstance()
                    .isInSdOrUdiskStorage(filePath))) {
                AdapterHandlerHelper.setPreStorageUsedSize(cache);
            }
        }

        // In upload mode the listing holds just the storage paths, with no virtual entries.
        if (!ConfigConstants.isFromUpload()) {
            if (RegionalUtils.isChina()) {
                if (SPUtil.getBaiduCloudShowState()) {
                    addBaiduNetDiskFolders();
                }
                if (SPUtil.getCloudShowState()) {
                    addDalneTiaFolders();
                }
            }
            // Private, network neighbor and recently deleted entries are added in every region,
            // after any cloud entries.
            addPrivateFolders();
            addNetNeighborFolders();
            addRecentlyDeletedFolders();
        }
        FilesLogger.i(TAG, "queryFromFolder End storage root");

        return resultFileList;
    }

    private void addBaiduNetDiskFolders() {
        // Each helper first checks the caller's hidden-type array for its own code (5 here, 4, 0,
        // 1 and 2 in the others); a match skips that entry and only logs.
        if (HiDiskCommonUtil.isContainsInArray(mPickTypesForNotDisplayed, 5)) {
            FilesLogger.i(TAG, "addBaiduDalneTia:addBaiduDalneTia has BaiduDalneTia");
            return;
        }

        Context context = AppManager.getInstance().getApplicationContext();
        // Needs all three conditions: not in a parallel space, not a file pick, and device support
        // reported by SystemUtil.
        if (!SystemUtil.isParallelSpace() && !mIsFromFilePick && SystemUtil.isSupportBaiduDalneTia(context)) {
            FileCache cache = FileCacheHelper.obtainFromNames(
                    "/BaiduNetDisk",
                    context.getString(R.string.baidu_net_disk));
            cache.setIconRid(R.drawable.baidu_disk_icon);
            cache.setRoot(true);
            resultFileList.add(cache);
        }
    }

    /**
     * Adds the "/Private/" root entry unless the caller hides code 4, the app runs in a parallel
     * space, or this is a file pick.
     */
    private void addPrivateFolders() {
        if (HiDiskCommonUtil.isContainsInArray(mPickTypesForNotDisplayed, 4)) {
            FilesLogger.i(TAG, "addprivateFolders: addPrivateFolders has privateFolders");
            return;
        }
        Context context = AppManager.getInstance().getApplicationContext();
        if (!SystemUtil.isParallelSpace() && !mIsFromFilePick) {
            FileCache cache = FileCacheHelper.obtainFromNames(
                    "/Private/",
                    context.getString(R.string.category_strongbox_title));
            cache.setIconRid(R.drawable.hidisk_svg_safe_box_bg);
            cache.setRoot(true);
            resultFileList.add(cache);
        }
    }

    /**
     * Uses the label from CloudUtil instead of a string resource, unlike the other helpers.
     */
    private void addDalneTiaFolders() {
        if (HiDiskCommonUtil.isContainsInArray(mPickTypesForNotDisplayed, 0)) {
            FilesLogger.i(TAG, "addDalneTiaFolders: addDalneTiaFolders has DalneTia");
            return;
        }
        Context context = AppManager.getInstance().getApplicationContext();
        if (!SystemUtil.isParallelSpace() && !mIsFromFilePick && SystemUtil.isSupportDalneTia(context)) {
            FileCache cache = FileCacheHelper.obtainFromNames(
                    "/Netdisk",
                    CloudUtil.getCloudString(context));
            cache.setIconRid(R.drawable.hidisk_svg_safe_cloud_bg);
            cache.setRoot(true);
            resultFileList.add(cache);
        }
    }

    private void addNetNeighborFolders() {
        if (HiDiskCommonUtil.isContainsInArray(mPickTypesForNotDisplayed, 1)) {
            FilesLogger.i(TAG, "addNetNeighborFolders: addNetNeighborFolders has DalneTia");
            return;
        }
        Context context = AppManager.getInstance().getApplicationContext();
        // Also needs Samba support, so devices without it get no "/ui_smb_root" entry.
        if (!mIsFromFilePick && !SystemUtil.isParallelSpace() && SambaUtil.isSupportSamba()) {
            FileCache cache = FileCacheHelper.obtainFromNames(
                    "/ui_smb_root",
                    context.getString(R.string.network_neighbor));
            cache.setIconRid(R.drawable.hidisk_svg_blankpage_neighbor_bg);
            cache.setRoot(true);
            resultFileList.add(cache);
        }
    }

    private void addRecentlyDeletedFolders() {
        if (HiDiskCommonUtil.isContainsInArray(mPickTypesForNotDisplayed, 2)) {
            FilesLogger.i(TAG, "addRecentlyDeletedFolders: addRecentlyDeletedFolders has DalneTia");
            return;
        }
        Context context = AppManager.getInstance().getApplicationContext();
        // Only the file-pick flag gates this entry; unlike the others, it still appears inside a
        // parallel space.
        if (!mIsFromFilePick) {
            FileCache cache = FileCacheHelper.obtainFromNames("/File_Recycle/",
                    context.getString(R.string.hidisk_recent_deleted));
            cache.setIconRid(R.drawable.hidisk_svg_classify_delete_bg);
            cache.setRoot(true);
            resultFileList.add(cache);
        }
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask-Start");
        // The absolute form is taken so that arg1's hashCode is computed from a full path.
        File currFolder = mCurrFolder.getAbsoluteFile();
        // Runs before the listing is built, so the package map is set before the UI gets the
        // result.
        initInstalledPkgIfFirstLoad();
        sendHandler(currFolder, getUiStorageRootFileCaches());
        FilesLogger.i(TAG, "doTask-End");
    }

    /**
     * Keeps only installed packages that also appear in the recent-source config. For example, if
     * the config has keys "a.b" and "c.d" but only "a.b" is installed, the stored map is {"a.b":
     * its label}.
     */
    private void initInstalledPkgIfFirstLoad() {
        // When the first-display flag is false, the stored package map is left untouched.
        if (RecentFileUtil.getQuickAccessFirstDisplay()) {
            HashMap<String, RecentSourceListBean> configMap = FileInfoHelper.getRecentConfigMap();
            PackageManager packageManager = AppManager.getInstance().getApplicationContext().getPackageManager();
            List<PackageInfo> installedPkgInfos = ThirdOpenUtil.queryInstallPackagesInfos(packageManager);
            HashMap<String, String> installedPkgMap = new HashMap<>();
            for (int i = 0; i < installedPkgInfos.size(); i++) {
                PackageInfo packageInfo = installedPkgInfos.get(i);
                // Null entries in the query result are skipped instead of failing the loop.
                if (packageInfo == null) {
                    continue;
                }
                String pkgName = packageInfo.packageName;
                RecentSourceListBean browserSourceListBean = configMap.get(pkgName);
                if (browserSourceListBean != null) {
                    String displayName;
                    ApplicationInfo applicationInfo = null;
                    try {
                        applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        FilesLogger.e(TAG, "name not found for init source");
                    }
                    if (applicationInfo != null) {
                        displayName = packageManager.getApplicationLabel(applicationInfo).toString();
                    } else {
                        displayName = pkgName;
                    }
                    installedPkgMap.put(pkgName, displayName);
                }
            }
            // Replaces the stored map. If no package matches, an empty map is stored.
            FileInfoHelper.setInstalledPkgMap(installedPkgMap);
        }
    }

    /**
     * Every entry, including the virtual ones, is flagged as from storage before sending.
     */
    private void sendHandler(File currFolder, ArrayList<FileCache> obj) {
        for (FileCache fileCache : obj) {
            fileCache.setFromStorage(true);
        }
        // Takes a pooled Message instead of allocating a new one.
        Message message = Message.obtain();
        message.what = mIsManual
                ? 11 : 2;
        message.obj = obj;
        // The receiver can compare this hash with the current folder's hash to tell which folder
        // the result belongs to.
        message.arg1 = currFolder.hashCode();
        message.setTarget(mHandler);
        // Placed ahead of any messages already queued, so this result is handled before them.
        mHandler.sendMessageAtFrontOfQueue(message);
        FilesLogger.i(TAG,
                "doTask-this sendHandler currFolder name = " + currFolder.getName());
    }

    @Override
    protected void doCancel() {
    }

    private void reportStorageNum() {
        SPUtil.saveReportStorageStateTime(System.currentTimeMillis());
    }
}
