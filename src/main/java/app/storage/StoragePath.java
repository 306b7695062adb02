/*
 * Maps Android storage volumes to paths, labels and lists for the file browser, using the
 * StorageManagerEx, VolumeInfoEx and DiskInfoEx helpers to tell internal, SD card and USB volumes
 * apart. Internal storage is the volume that is both primary and emulated; removable non-primary
 * volumes are classified by looking up their disk through the volume UUID. The init methods fill
 * static lists that the argument-free getters later copy, so an init call must come before those
 * getters or they return empty or stale data. The methods that take a Context query the volume
 * list fresh on each call and touch no shared state.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.hihonor.android.os.storage.DiskInfoEx;
import com.hihonor.android.os.storage.StorageManagerEx;
import com.hihonor.android.os.storage.StorageVolumeEx;
import com.hihonor.android.os.storage.VolumeInfoEx;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import app.path.PathUtils;
import app.log3.FileLog;
import app.resources.StringIds2;
import app.scan3.StoragePathManager;
import app.storage.paths.CloudPaths;
import app.util3.UIUtil;
import app.volume.StorageVolumeUtils;

@SuppressLint({"NewApi"})
public class StoragePath extends AbsStoragePath {

    // Shared by every instance and filled only by initMountedStoragePaths; holds the internal
    // volume plus each mounted removable volume.
    public static ArrayList<String> mountedPaths = new ArrayList<>();
    // Filled by initPortablePathListByType together with usbPaths; neither list checks whether the
    // volume is mounted.
    public static ArrayList<String> sdCardPaths = new ArrayList<>();
    public static ArrayList<String> usbPaths = new ArrayList<>();
    // Stays empty until initInternalStoragePath finds a primary emulated volume.
    public static String internalPath = "";

    // The StorageManager argument is not used; the result depends only on the volume.
    public String getVolumePath(StorageManager storageManager, StorageVolume storageVolume) {
        return StorageVolumeUtils.getPath(storageVolume);
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void initInternalStoragePath(Context context) {
        // A null context leaves internalPath at its previous value.
        if (context == null) {
            return;
        }
        try {
            StorageManager tempStorageManager = (StorageManager) context
                    .getSystemService(Context.STORAGE_SERVICE);
            StorageVolume[] tempStorageVolumes = StorageManagerEx.getVolumeList(tempStorageManager);
            // Stops at the first volume that is both primary and emulated; if none matches,
            // internalPath keeps its old value.
            for (StorageVolume sv : tempStorageVolumes) {
                String path = StorageVolumeUtils.getPath(sv);
                if (sv.isPrimary() && sv.isEmulated()) {
                    internalPath = path;
                    break;
                }
            }
        } catch (Exception e) {
            FileLog.e("PStoragePath", "initInternalStoragePath Exception");
        }
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public String getInternalStoragePath(Context context) {
        // Stays empty when the context is null, when no primary emulated volume exists, or when
        // the lookup throws.
        String result = "";
        if (context == null) {
            return result;
        }
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume[] mStorageVolumes = StorageManagerEx.getVolumeList(sm);
            for (StorageVolume sv : mStorageVolumes) {
                String path = StorageVolumeUtils.getPath(sv);
                if (sv.isPrimary() && sv.isEmulated()) {
                    return path;
                }
            }
        } catch (Exception e) {
            FileLog.e("PStoragePath", "getInternalStoragePath Exception");
        }
        return result;
    }

    @Override
    public String getInternalStoragePath() {
        // Returns the cached value and does no lookup; it is empty until initInternalStoragePath
        // has succeeded.
        return internalPath;
    }

    @Override
    public List<String> getMountedStoragePaths() {
        // Returns a new list so callers cannot change the shared static list.
        List<String> retList = new ArrayList<String>();
        retList.addAll(mountedPaths);
        return retList;
    }

    @Override
    public List<String> getPortablePathListByType(boolean isSDCard) {
        // A new list each time; true selects the SD card list and false the USB list, both filled
        // by initPortablePathListByType.
        List<String> retList = new ArrayList<String>();
        if (isSDCard) {
            retList.addAll(sdCardPaths);
        } else {
            retList.addAll(usbPaths);
        }
        return retList;
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void initMountedStoragePaths(Context context) {
        // A null context returns without clearing, so the previous contents of mountedPaths
        // remain.
        if (context == null) {
            return;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);
        // Cleared before refilling, so volumes that have gone away since the last call drop out.
        mountedPaths.clear();
        String tempPath;
        FileLog.i("PStoragePath", "initMountedStoragePaths():storageVolumes length = " + storageVolumes.length);
        for (StorageVolume volume : storageVolumes) {
            tempPath = StorageVolumeUtils.getPath(volume);
            FileLog.i("PStoragePath", "initMountedStoragePaths():path is " + tempPath
                    + ", storageVolume isPrimary " + volume.isPrimary() + ", isEmulated "
                    + volume.isEmulated() + ", state " + volume.getState());
            // The two conditions cannot both hold for one volume, since one needs isPrimary and
            // the other needs it false, so no path is added twice by a single volume.
            if (volume.isPrimary() && volume.isEmulated()
                    && Environment.MEDIA_MOUNTED.equals(volume.getState())) {

                mountedPaths.add(tempPath);
            }

            // A removable volume that is not primary counts only in the mounted state; read-only
            // or unmounted volumes are skipped.
            if (!volume.isPrimary() && volume.isRemovable()
                    && Environment.MEDIA_MOUNTED.equals(volume.getState())) {

                mountedPaths.add(tempPath);
            }
        }
        FileLog.i("PStoragePath", "initMountedStoragePaths():mPathList size = " + mountedPaths.size());

    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public ArrayList<String> getMountedStoragePaths(Context context, boolean containsInternal) {
        // Same filter as initMountedStoragePaths, but computed live and returned without touching
        // the shared list.
        ArrayList<String> storagePaths = new ArrayList<String>();
        if (context == null) {
            return storagePaths;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);
        String tempPath;
        for (StorageVolume volume : storageVolumes) {
            tempPath = StorageVolumeUtils.getPath(volume);
            // With containsInternal false only mounted removable volumes are returned.
            if (containsInternal) {
                if (volume.isPrimary() && volume.isEmulated()
                        && Environment.MEDIA_MOUNTED.equals(volume.getState())) {

                    storagePaths.add(tempPath);
                }
            }
            if (!volume.isPrimary() && volume.isRemovable()
                    && Environment.MEDIA_MOUNTED.equals(volume.getState())) {

                storagePaths.add(tempPath);
            }
        }
        return storagePaths;
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public String convertToMntPath(String path) {
        // Depends on AppManager already holding a context; path must not be null because
        // startsWith is called on it.
        StorageManager storageManager = (StorageManager) AppManager.getInstance()
                .getContext().getSystemService(Context.STORAGE_SERVICE);

        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);
        for (StorageVolume volume : storageVolumes) {
            // Only removable non-primary volumes are candidates for conversion.
            if (!volume.isPrimary() && volume.isRemovable()) {

                String uuid = volume.getUuid();
                String volumePath = StorageVolumeUtils.getPath(volume);

                // A volume with no UUID is skipped and the search goes on to the next volume.
                if (uuid != null && path.startsWith(volumePath)) {
                    VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(storageManager, uuid);
                    if (volumeInfo != null && volumeInfo.getDisk() != null
                            && (volumeInfo.getDisk().isSd()
                            || volumeInfo.getDisk().isUsb())) {

                        // Swaps the prefix from StorageVolumeUtils.getPath for the one
                        // StorageVolumeEx.getPath gives for the same volume.
                        path = path.replace(volumePath, StorageVolumeEx.getPath(volume));
                    }
                    // The loop ends at the first matching volume even when its disk is neither SD
                    // nor USB, in which case the path comes back unchanged.
                    break;
                }
            }
        }
        return path;
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void initPortablePathListByType(Context context) {
        // A null context leaves both lists as they were.
        if (context == null) {
            return;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);

        // Both lists are cleared before the scan so each call rebuilds them from scratch.
        sdCardPaths.clear();
        usbPaths.clear();
        String tempPath = null;
        for (StorageVolume volume : storageVolumes) {
            if (!volume.isPrimary() && volume.isRemovable()) {

                String uuid = volume.getUuid();
                // Without a UUID the disk cannot be looked up, so the volume is left out of both
                // lists.
                if (uuid == null) {
                    continue;
                }
                VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(storageManager, uuid);
                // These two checks are independent, so a disk reporting both SD and USB would be
                // added to both lists.
                if (volumeInfo != null && volumeInfo.getDisk() != null
                        && volumeInfo.getDisk().isSd()) {

                    tempPath = StorageVolumeUtils.getPath(volume);
                    sdCardPaths.add(tempPath);
                }

                if (volumeInfo != null && volumeInfo.getDisk() != null
                        && volumeInfo.getDisk().isUsb()) {

                    tempPath = StorageVolumeUtils.getPath(volume);
                    usbPaths.add(tempPath);
                }
            }

        }
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public ArrayList<String> getPortablePathListByType(Context context, boolean isSDCard) {

        // Live counterpart of initPortablePathListByType for one disk type; mount state is not
        // checked here either.
        ArrayList<String> retList = new ArrayList<String>();
        if (context == null) {
            return retList;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);

        for (StorageVolume volume : storageVolumes) {
            if (!volume.isPrimary() && volume.isRemovable()) {

                String uuid = volume.getUuid();
                if (uuid == null) {
                    continue;
                }
                VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(storageManager, uuid);
                if (isSDCard) {
                    if (volumeInfo != null && volumeInfo.getDisk() != null
                            && volumeInfo.getDisk().isSd()) {
                        retList.add(StorageVolumeUtils.getPath(volume));
                    }
                } else {
                    if (volumeInfo != null && volumeInfo.getDisk() != null
                            && volumeInfo.getDisk().isUsb()) {
                        retList.add(StorageVolumeUtils.getPath(volume));
                    }
                }

            }

        }
        return retList;
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public ArrayList<StoragePathInfo> getPortablePathMapByType(Context context, boolean isSDCard) {

        // Unlike the path-list variants, only mounted volumes are included here.
        ArrayList<StoragePathInfo> retMaps = new ArrayList<StoragePathInfo>();
        if (context == null) {
            return retMaps;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);

        for (StorageVolume volume : storageVolumes) {
            if (!volume.isPrimary() && volume.isRemovable()
                    && Environment.MEDIA_MOUNTED.equals(volume.getState())) {

                String uuid = volume.getUuid();
                if (uuid == null) {
                    continue;
                }
                VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(storageManager, uuid);
                if (isSDCard) {
                    if (volumeInfo != null && volumeInfo.getDisk() != null
                            && volumeInfo.getDisk().isSd()) {
                        // SD card entries share one fixed label string, whereas USB entries below
                        // use the volume's own description.
                        retMaps.add(buildStoragePath(context, StorageVolumeUtils.getPath(volume),
                                context.getResources().getString(StringIds2.tab_item_sdcard_new)));
                    }
                } else {
                    if (volumeInfo != null && volumeInfo.getDisk() != null
                            && volumeInfo.getDisk().isUsb()) {
                        retMaps.add(buildUsbPath(context, StorageVolumeUtils.getPath(volume),
                                volume.getDescription(context)));
                    }
                }

            }
        }
        return retMaps;

    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public ArrayList<String> getUnmountedPortablePaths(Context context) {

        // Collects removable non-primary volumes whose state is removed, bad removal or unmounted.
        ArrayList<String> retList = new ArrayList<String>();
        if (context == null) {
            return retList;
        }
        StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);

        String tempPath = null;
        for (StorageVolume volume : storageVolumes) {
            // The path is computed for each volume but kept only when the state test below passes.
            tempPath = getVolumePath(storageManager, volume);
            if (!volume.isPrimary() && volume.isRemovable()
                    && (Environment.MEDIA_REMOVED.equals(volume.getState())
                    || Environment.MEDIA_BAD_REMOVAL.equals(volume.getState())
                    || Environment.MEDIA_UNMOUNTED.equals(volume.getState()))) {

                retList.add(tempPath);
            }

        }
        return retList;

    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public ArrayList<StoragePathInfo> getAllPathMapByType(Context context) {
        // There is no null check here, so context must be non-null.
        StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);

        ArrayList<StoragePathInfo> retMaps = new ArrayList<StoragePathInfo>();
        for (StorageVolume volume : storageVolumes) {
            String path = getVolumePath(storageManager, volume);
            // 仅 mounted 或 mounted_ro 状态的存储卷可见
            if (!Environment.MEDIA_MOUNTED.equals(volume.getState())
                    && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(volume.getState())) {
                continue;
            }
            // The internal volume yields two entries in this order before sorting: the my-files
            // folder (root plus MY_FILES_PATH_SUFFIX) and the root itself.
            if (volume.isPrimary() && volume.isEmulated()) {
                retMaps.add(buildMyFilesPath(context, path + ConfigConstants.MY_FILES_PATH_SUFFIX));
                retMaps.add(buildInternalPath(context, path));
            } else {
                String uuid = volume.getUuid();
                // Non-primary volumes without a UUID, or whose disk is neither SD nor USB, produce
                // no entry.
                if (uuid != null) {
                    VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(storageManager, uuid);
                    DiskInfoEx diskInfo = volumeInfo != null ? volumeInfo.getDisk() : null;
                    if (diskInfo != null && diskInfo.isSd()) {
                        retMaps.add(buildStoragePath(context, path,
                                context.getResources().getString(StringIds2.tab_item_sdcard_new)));
                    } else if (diskInfo != null && diskInfo.isUsb()) {
                        retMaps.add(buildUsbPath(context, path, volume.getDescription(context)));
                    }
                }
            }
        }
        // If sorting throws, the failure is logged and the list is returned in volume order.
        try {
            Collections.sort(retMaps, new StoragePathComparator());
        } catch (Exception e) {
            FileLog.e("PStoragePath", "CollectionsSort exception");
        }

        return retMaps;

    }

    @Override
    public boolean getStorageState(Context context, String path) {
        // Null context or empty path counts as not available.
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        // Only the plain mounted state returns true; a read-only mount gives false.
        if (Environment.MEDIA_MOUNTED.equals(
                StorageVolumeUtils.getVolumeState(storageManager, path))) {

            return true;
        }
        return false;
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public String getRootPathByCurrentPath(String path) {
        // Resolution order is volume roots, then the clone mount path, then the top directory of
        // the app cache path; an empty string means none matched.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        Context context = AppManager.getInstance().getContext();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);
        String tempRootPath;
        for (StorageVolume volume : storageVolumes) {
            tempRootPath = StorageVolumeUtils.getPath(volume);
            // The first volume whose root is a string prefix of the path wins.
            if (path.startsWith(tempRootPath)) {
                return tempRootPath;
            }
        }

        String twinDataPath = StoragePathManager.getInstance().getCloneMountPath();
        if (twinDataPath != null && path.startsWith(twinDataPath)) {
            return twinDataPath;
        }

        // 目前把app沙盒目录当成内部存储的最后一种情况
        try {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                String cachePath = cacheDir.getPath();
                // Takes the first path segment of the cache directory, e.g.
                // "/data/user/0/pkg/cache" gives slashIndex 5 and rootPath "/data".
                int slashIndex = cachePath.indexOf("/", 1);
                if (slashIndex > 0) {
                    String rootPath = cachePath.substring(0, slashIndex);
                    if (path.startsWith(rootPath)) {
                        return rootPath;
                    }
                }
            }
        } catch (Exception e) {
            FileLog.e("PStoragePath", "getRootPathByCurrentPath exception");
        }
        return "";
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void initStoragePath(Context context) {
        if (context == null) {
            return;
        }
        String externalPath = "";
        // The external storage directory becomes the main path first, and stays so unless it
        // proves not mounted.
        File externalFile = Environment.getExternalStorageDirectory();
        if (externalFile != null) {
            externalPath = PathUtils.getFilePath(externalFile);
            setMainPath(externalPath);
        }

        // When externalFile is null, externalPath stays empty and getStorageState returns false,
        // so the fallback scan below runs.
        boolean isExtAvailable = getStorageState(context, externalPath);
        if (!isExtAvailable) {
            // Cloud paths are disabled whenever the default external storage is not mounted, even
            // if another volume is found below.
            CloudPaths.setEnabled(false);
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);
            // The first mounted volume in list order becomes the main path; if none is mounted,
            // the main path set above remains.
            for (int i = 0; i < storageVolumes.length; i++) {
                String path = getVolumePath(storageManager, storageVolumes[i]);
                boolean state = getStorageState(context, path);
                if (state) {
                    setMainPath(path);
                    return;
                }
            }
        }
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public String getDisplayName(Context context, File file) {
        // Returns the plain file name for paths inside a volume, and a volume label only when the
        // file is exactly a volume root.
        if (context == null || file == null) {
            return "";
        }
        String path = PathUtils.getFilePath(file);
        StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);
        String tempRootPath;
        for (StorageVolume volume : storageVolumes) {
            tempRootPath = getVolumePath(storageManager, volume);
            if (path.startsWith(tempRootPath)) {
                // Any path below a root gets the file name, e.g. "/storage/emulated/0/DCIM" gives
                // "DCIM".
                if (!path.equals(tempRootPath)) {
                    return file.getName();
                } else if (volume.isPrimary()) {
                    return context.getResources().getString(UIUtil.getMyTitleRes());
                } else if (!volume.isPrimary()) {
                    // A removable root without a UUID, or whose disk is neither SD nor USB, moves
                    // on to the next volume and may end with the file name.
                    String uuid = volume.getUuid();
                    if (uuid == null) {
                        continue;
                    }
                    Object volumeInfo = StorageVolumeUtils.findVolumeByUuid(storageManager, uuid);
                    Object disk = StorageVolumeUtils.getDisk(volumeInfo);
                    if (volumeInfo != null && disk != null) {
                        if (StorageVolumeUtils.isSd(disk)) {
                            return context.getResources().getString(StringIds2.tab_item_sdcard_new);
                        } else if (StorageVolumeUtils.isUsb(disk)) {
                            return volume.getDescription(context);
                        }
                    }
                }
            }
        }

        // The clone mount path must match exactly to get its own label; anything else falls back
        // to the file name.
        String twinDataPath = StoragePathManager.getInstance().getCloneMountPath();
        if (twinDataPath != null && twinDataPath.equals(path)) {
            return context.getResources().getString(StringIds2.hidisk_app_twin_data);
        }
        return file.getName();
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public String getDisplayPath(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return "";
        }
        String displayPath = path;
        // Only one trailing separator is removed, so "/storage/emulated/0/" becomes
        // "/storage/emulated/0" before matching.
        if (displayPath.endsWith(File.separator)) {
            displayPath = displayPath.substring(0, displayPath.length() - 1);
        }
        StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);
        String twinDataPath = StoragePathManager.getInstance().getCloneMountPath();
        // The clone mount path is checked before the volume roots and returns at once with its
        // prefix replaced by the twin data label.
        if (twinDataPath != null && displayPath.startsWith(twinDataPath)) {
            return displayPath.replaceFirst(twinDataPath,
                    context.getResources().getString(StringIds2.hidisk_app_twin_data));
        }
        String tempRootPath;
        for (StorageVolume volume : storageVolumes) {
            tempRootPath = getVolumePath(storageManager, volume);
            // For example, "/storage/emulated/0/DCIM" under the primary root becomes the my-title
            // label followed by "/DCIM".
            boolean isInternal = volume.isPrimary() && displayPath.startsWith(tempRootPath);
            boolean isPortable = !volume.isPrimary() && displayPath.startsWith(tempRootPath);
            if (isInternal) {
                displayPath = displayPath.replaceFirst(tempRootPath,
                        context.getResources().getString(UIUtil.getMyTitleRes()));
            } else if (isPortable) {
                String uuid = volume.getUuid();
                if (uuid == null) {
                    // A portable volume with no UUID is skipped, leaving its prefix unreplaced.
                    continue;
                }
                Object volumeInfo = StorageVolumeUtils.findVolumeByUuid(storageManager, uuid);
                Object disk = StorageVolumeUtils.getDisk(volumeInfo);
                if (volumeInfo != null && disk != null) {
                    if (StorageVolumeUtils.isSd(disk)) {
                        displayPath = displayPath.replaceFirst(tempRootPath,
                                context.getResources().getString(StringIds2.tab_item_sdcard_new));
                    } else if (StorageVolumeUtils.isUsb(disk)) {
                        // quoteReplacement makes characters such as dollar signs in the volume
                        // description appear literally instead of as group references.
                        displayPath = displayPath.replaceFirst(tempRootPath,
                                Matcher.quoteReplacement(volume.getDescription(context)));
                    }
                }
            }
        }
        return displayPath;
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public boolean isRootPath(String path) {
        // Only an exact match with a volume root counts, so a trailing separator or a subfolder
        // gives false; AppManager must already hold a context.
        if (path == null) {
            return false;
        }
        StorageManager storageManager = (StorageManager) AppManager.getInstance()
                .getContext().getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageManagerEx.getVolumeList(storageManager);
        for (StorageVolume volume : storageVolumes) {
            String tempPath = getVolumePath(storageManager, volume);
            if (path.equals(tempPath)) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public String getUuidByCurPath(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return "";
        }
        // Any path under internal storage gives an empty string.
        String internalPath = getInternalStoragePath(context);
        if (!path.startsWith(internalPath)) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume[] mStorageVolumes = StorageManagerEx.getVolumeList(storageManager);
            for (StorageVolume sv : mStorageVolumes) {
                String tempRootPath = StorageVolumeUtils.getPath(sv);
                if (!sv.isPrimary() && sv.isRemovable()) {
                    String uuid = sv.getUuid();
                    // Returns the UUID of the first removable non-primary volume whose root
                    // prefixes the path, which may be null if that volume reports none.
                    if (path.startsWith(tempRootPath)) {
                        return uuid;
                    }
                }
            }
            // With no matching volume the first "/storage/" is removed, e.g. "/storage/usb1/docs"
            // gives "usb1/docs".
            return path.replaceFirst("/storage/", "");
        }
        return "";
    }

    @Override
    @SuppressLint({"NewApi", "MagicNewApi"})
    public String getDisplayPrefix(Context context, String origPath, HashMap<String, String> prefixMap) {
        // A null context returns the path unchanged and leaves prefixMap untouched.
        if (context == null) {
            return origPath;
        }
        StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] mStorageVolumes = StorageManagerEx.getVolumeList(storageManager);
        String tempRootPath;
        String dstPath;
        for (StorageVolume sv : mStorageVolumes) {
            tempRootPath = getVolumePath(storageManager, sv);
            // Only the first volume whose root prefixes origPath is handled; origPath must be
            // non-null.
            if (!origPath.startsWith(tempRootPath)) {
                continue;
            }
            // Stays empty for a removable volume without a UUID or with a disk that is neither SD
            // nor USB, so the root is simply dropped, e.g. "/storage/x/a" becomes "/a".
            dstPath = "";
            if (sv.isPrimary()) {
                dstPath = context.getResources().getString(UIUtil.getMyTitleRes());
            } else {
                String uuid = sv.getUuid();
                if (uuid != null) {
                    Object volumeInfo = StorageVolumeUtils.findVolumeByUuid(storageManager, uuid);
                    Object disk = StorageVolumeUtils.getDisk(volumeInfo);
                    if (volumeInfo != null && disk != null && StorageVolumeUtils.isSd(disk)) {

                        dstPath = context.getResources().getString(StringIds2.tab_item_sdcard_new);
                    } else if (volumeInfo != null && disk != null && StorageVolumeUtils.isUsb(disk)) {
                        dstPath = sv.getDescription(context);
                    }
                }
            }
            // Records root to label in the caller's map, which must be non-null when a volume
            // matches, so the caller can map a display prefix back later.
            prefixMap.put(tempRootPath, dstPath);
            return origPath.replaceFirst(tempRootPath, Matcher.quoteReplacement(dstPath));
        }
        // Reached when no volume root prefixes the path; prefixMap is not changed.
        return origPath;
    }
}
