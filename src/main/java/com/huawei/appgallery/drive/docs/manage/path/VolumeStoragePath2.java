/*
 * Maps file paths to the device's storage volumes and back, using the platform StorageManager plus
 * the extended StorageManagerEx and VolumeInfoEx calls to tell internal, SD-card and USB storage
 * apart. Nearly every method fetches a fresh volume list, walks it in the returned order and
 * matches paths by string prefix, so results follow the current mount state rather than any cache.
 * Failure to read the volume list is logged and turned into an empty string, empty list, false or
 * the unchanged input. The outputs are display labels, PathInfo lists for the storage picker,
 * mount-state queries and the main path that initStoragePath stores through setMainPath.
 */
package com.huawei.appgallery.drive.docs.manage.path;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.huawei.android.os.storage.StorageManagerEx;
import com.huawei.android.os.storage.StorageVolumeEx;
import com.huawei.android.os.storage.VolumeInfoEx;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;

import app.appctx.AppContextHolder;
import app.appctx.FilePathUtils2;
import app.appctx.StorageUtils;
import app.logging.DocsLogger;
import zenrodor.res.StringIds;
import settings.StorageSettings;
import app.cloud.util.CommonUtil;

public class VolumeStoragePath2 extends AbsStoragePath {
    private static final String TAG = "PStoragePath";

    /**
     * Rewrites a path on a removable SD or USB volume onto that volume's internal path from
     * StorageVolumeEx. Only the first non-primary removable volume whose path prefixes the input
     * and has a uuid is considered: the loop breaks there even if its disk info is missing.
     * String.replace swaps every literal occurrence of the volume path, not only the leading one.
     * A path on no such volume is returned unchanged, while a volume-list failure yields ""
     * instead of the input.
     */
    @Override
    public String convertToMntPath(String originPath) {
        StorageManager manager = (StorageManager) AppContextHolder.getContext().getSystemService(
                Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(manager);
        } catch (Exception e) {
            DocsLogger.error(TAG, "convertToMntPath get getVolumeList error" + e.toString());
            return "";
        }
        for (StorageVolume volume : volumes) {
            if (!volume.isPrimary() && volume.isRemovable()) {
                String uuid = volume.getUuid();
                String actualPath = StorageUtils.getVolumePath(volume);
                if (uuid != null && originPath.startsWith(actualPath)) {
                    VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(manager, uuid);
                    if ((volumeInfo != null) && (volumeInfo.getDisk() != null)) {
                        if (volumeInfo.getDisk().isSd() || volumeInfo.getDisk().isUsb()) {
                            originPath = originPath.replace(actualPath, StorageVolumeEx.getInternalPath(volume));
                            DocsLogger.debug("lsm", "2Mnt path --> " + originPath);
                        }
                    }
                    break;
                }
            }
        }
        return originPath;
    }

    /**
     * Delegates to StorageUtils.getVolumePath. Several methods below resolve volume paths through
     * this method, while others call StorageUtils directly.
     */
    public String getVolumePath(StorageManager ssm, StorageVolume volume) {
        return StorageUtils.getVolumePath(volume);
    }

    @Override
    public ArrayList<PathInfo> getAllPathMapByType(Context context) {
        ArrayList<PathInfo> pathMap = new ArrayList<>();
        if (context == null) {
            return pathMap;
        }
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getAllPathMapByType get getVolumeList error" + e.toString());
            return pathMap;
        }
        for (StorageVolume volume : volumes) {
            String path = getVolumePath(ssm, volume);
            if (Environment.MEDIA_MOUNTED.equals(volume.getState()) ||
                    Environment.MEDIA_MOUNTED_READ_ONLY.equals(volume.getState())) {
                if (volume.isPrimary() && volume.isEmulated()) {
                    pathMap.add(createPhoneItem(context, path));
                } else {
                    String uuid = volume.getUuid();
                    if (uuid != null) {
                        VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(ssm, uuid);
                        // Volumes without disk info get no entry and do not stop the scan.
                        if (volumeInfo == null || volumeInfo.getDisk() == null) {
                            continue;
                        }
                        if (volumeInfo.getDisk().isSd()) {
                            pathMap.add(createStorageItem(context, path,
                                    context.getResources().getString(StringIds.zenrodor_tab_item_sdcard_new)));
                        } else if (volumeInfo.getDisk().isUsb()) {
                            pathMap.add(createUsbItem(context, path, volume.getDescription(context)));
                        }
                    }
                }
            }
        }
        // If sorting with PathComparator throws, the failure is logged and the list is returned in
        // volume-list order instead of being lost.
        try {
            Collections.sort(pathMap, new PathComparator());
        } catch (Exception e) {
            DocsLogger.error(TAG, "CollectionsSort: " + e.toString());
        }
        return pathMap;
    }

    @Override
    public ArrayList<String> getMountedStoragePaths(Context context, boolean containInternalPath) {
        ArrayList<String> paths = new ArrayList<>();
        if (context == null) {
            return paths;
        }
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getMountedStoragePaths get getVolumeList error" + e.toString());
            return paths;
        }
        for (StorageVolume volume : volumes) {
            String path = StorageUtils.getVolumePath(volume);
            if (containInternalPath) {
                if (volume.isPrimary() && volume.isEmulated() && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                    paths.add(path);
                }
            }
            if (!volume.isPrimary() && volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                paths.add(path);
            }
        }
        return paths;
    }

    @Override
    public ArrayList<String> getPortablePathListByType(Context context, boolean isSdCard) {
        ArrayList<String> paths = new ArrayList<>();
        if (context == null) {
            return paths;
        }
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getPortablePathListByType get getVolumeList error" + e.toString());
            return paths;
        }
        for (StorageVolume volume : volumes) {
            if (!volume.isPrimary() && volume.isRemovable()) {
                String uuid = volume.getUuid();
                if (uuid != null) {
                    VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(ssm, uuid);
                    if (isSdCard) {
                        if ((volumeInfo != null) && (volumeInfo.getDisk() != null) && volumeInfo.getDisk().isSd()) {
                            paths.add(StorageUtils.getVolumePath(volume));
                        }
                    } else {
                        if ((volumeInfo != null) && (volumeInfo.getDisk() != null) && volumeInfo.getDisk().isUsb()) {
                            paths.add(StorageUtils.getVolumePath(volume));
                        }
                    }
                }
            }
        }
        return paths;
    }

    @Override
    public String getDisplayName(Context context, File file) {
        if (context == null || file == null) {
            return "";
        }
        String filePath = FilePathUtils2.getPath(file);
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getDisplayName get getVolumeList error" + e.toString());
            return "";
        }
        for (StorageVolume volume : volumes) {
            String path = getVolumePath(ssm, volume);
            // Prefix test on raw strings; the equality check below separates a volume root from
            // anything inside it.
            if (filePath.startsWith(path)) {
                if (!filePath.equals(path)) {
                    return file.getName();
                }
                if (volume.isPrimary()) {
                    return context.getResources().getString(StringIds.zenrodor_tab_item_phone);
                }
                if (!volume.isPrimary()) {
                    String uuid = volume.getUuid();
                    if (uuid != null) {
                        Object volumeInfo = StorageUtils.getVolumeByUuid(ssm, uuid);
                        Object disk = StorageUtils.getDiskInfo(volumeInfo);
                        if ((volumeInfo != null) && (disk != null)) {
                            if (StorageUtils.isSdCardDisk(disk)) {
                                return context.getResources().getString(StringIds.zenrodor_tab_item_sdcard_new);
                            }
                            if (StorageUtils.isUsbDisk(disk)) {
                                return volume.getDescription(context);
                            }
                        }
                    }
                }
            }
        }
        return file.getName();
    }

    @Override
    public String getDisplayPath(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return "";
        }
        // Only one trailing separator is removed, so a root passed as "root/" still matches the
        // volume path exactly.
        if (path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getDisplayPath get getVolumeList error" + e.toString());
            return "";
        }
        // The loop does not stop after a replacement, but once the prefix is swapped for a label
        // the path normally no longer starts with any later volume path.
        for (StorageVolume volume : volumes) {
            String volumePath = getVolumePath(ssm, volume);
            if (volume.isPrimary() && path.startsWith(volumePath)) {
                boolean isRTL = CommonUtil.isRtlLanguage(context);
                if (isRTL) {
                    path = path.replaceFirst(volumePath, context.getResources()
                            .getString(StringIds.zenrodor_tab_item_phone) + "");
                } else {
                    path = path.replaceFirst(volumePath, context.getResources()
                            .getString(StringIds.zenrodor_tab_item_phone));
                }
            } else if (!volume.isPrimary() && path.startsWith(volumePath)) {
                String uuid = volume.getUuid();
                if (uuid != null) {
                    Object volumeInfo = StorageUtils.getVolumeByUuid(ssm, uuid);
                    Object disk = StorageUtils.getDiskInfo(volumeInfo);
                    if ((volumeInfo != null) && (disk != null)) {
                        if (StorageUtils.isSdCardDisk(disk)) {
                            path = path.replaceFirst(volumePath, context.getResources()
                                    .getString(StringIds.zenrodor_tab_item_sdcard_new));
                        } else if (StorageUtils.isUsbDisk(disk)) {
                            // quoteReplacement keeps any '$' or '\' in the USB description literal
                            // in the replacement text.
                            path = path.replaceFirst(volumePath, Matcher.quoteReplacement(volume.getDescription(context)));
                        }
                    }
                }
            }
        }
        return path;
    }

    @Override
    public String getDisplayPrefix(Context context, String path, HashMap<String, String> pathMaps) {
        if (context == null) {
            return path;
        }
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getDisplayPrefix get getVolumeList error" + e.toString());
            return path;
        }
        for (StorageVolume volume : volumes) {
            String actualPath = getVolumePath(ssm, volume);
            if (path.startsWith(actualPath)) {
                String mapedName = "";
                if (volume.isPrimary()) {
                    mapedName = context.getResources().getString(StringIds.zenrodor_tab_item_phone);
                } else {
                    String uuid = volume.getUuid();
                    if (uuid != null) {
                        Object volumeInfo = StorageUtils.getVolumeByUuid(ssm, uuid);
                        Object disk = StorageUtils.getDiskInfo(volumeInfo);
                        if ((volumeInfo != null) && (disk != null) && StorageUtils.isSdCardDisk(disk)) {
                            mapedName = context.getResources().getString(StringIds.zenrodor_tab_item_sdcard_new);
                        } else if ((volumeInfo != null) && (disk != null) && StorageUtils.isUsbDisk(disk)) {
                            mapedName = volume.getDescription(context);
                        }
                    }
                }
                // The mapping is written before the replacement, so callers can later turn the
                // label back into the real volume path.
                pathMaps.put(actualPath, mapedName);
                path = path.replaceFirst(actualPath, Matcher.quoteReplacement(mapedName));
                break;
            }
        }
        return path;
    }

    @Override
    public String getInternalStoragePath(Context context) {
        if (context == null) {
            return "";
        }
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getInternalStoragePath get getVolumeList error" + e.toString());
            return "";
        }
        String primaryVolDir = "";
        for (StorageVolume volume : volumes) {
            String volumePath = StorageUtils.getVolumePath(volume);
            if (volume.isPrimary()) {
                if (volume.isEmulated()) {
                    primaryVolDir = volumePath;
                    break;
                }
            }
        }
        return primaryVolDir;
    }

    @Override
    public String getRootPathByCurrentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        Context context = AppContextHolder.getContext();
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getRootPathByCurrentPath get getVolumeList error" + e.toString());
            return "";
        }
        for (StorageVolume volume : volumes) {
            String volumePath = StorageUtils.getVolumePath(volume);
            if (path.startsWith(volumePath)) {
                return volumePath;
            }
        }
        try {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                String cachePath = cacheDir.getPath();
                // Cuts the cache path at its second separator to keep the top-level directory;
                // "/data/user/0/pkg/cache" gives index 5 and root "/data". With no second
                // separator indexOf returns -1, substring throws, and the catch logs it so the
                // method returns "".
                int cut = cachePath.indexOf(File.separator, 1);
                String rootPath = cachePath.substring(0, cut);
                if (path.startsWith(rootPath)) {
                    return rootPath;
                }
            }
        } catch (Exception e) {
            DocsLogger.error(TAG, e.toString());
        }
        return "";
    }

    @Override
    public boolean getStorageState(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        return Environment.MEDIA_MOUNTED.equals(StorageUtils.getVolumeState(ssm, path));
    }

    @Override
    public String getUuidByCurPath(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return "";
        }
        // If no primary emulated volume exists this is "", and since every string starts with "",
        // every path then returns "".
        String inPath = getInternalStoragePath(context);
        if (path.startsWith(inPath)) {
            return "";
        }
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getAllPathMapByType get getVolumeList error" + e.toString());
            return "";
        }
        for (StorageVolume volume : volumes) {
            String volumePath = StorageUtils.getVolumePath(volume);
            // A volume path that prefixes the input but belongs to a primary or non-removable
            // volume is not taken and the scan goes on to the fallback.
            if (!volume.isPrimary() && volume.isRemovable()) {
                String uuid = volume.getUuid();
                if (path.startsWith(volumePath)) {
                    return uuid;
                }
            }
        }
        // No removable volume matched: derive the id from the path below /storage/
        return path.replaceFirst("/storage/", "");
    }

    @Override
    public ArrayList<PathInfo> getPortablePathMapByType(Context context, boolean isSdCard) {
        ArrayList<PathInfo> pathMap = new ArrayList<>();
        if (context == null) {
            return pathMap;
        }
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getPortablePathMapByType get getVolumeList error" + e.toString());
            return pathMap;
        }
        for (StorageVolume volume : volumes) {
            if (!volume.isPrimary() && volume.isRemovable()) {
                String state = volume.getState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    String uuid = volume.getUuid();
                    if (uuid != null) {
                        VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(ssm, uuid);
                        if (isSdCard) {
                            if ((volumeInfo != null) && (volumeInfo.getDisk() != null) && volumeInfo.getDisk().isSd()) {
                                pathMap.add(
                                        createStorageItem(
                                        context,
                                        StorageUtils.getVolumePath(volume),
                                        context.getResources().getString(StringIds.zenrodor_tab_item_sdcard_new)));
                            }
                        } else {
                            if ((volumeInfo != null) && (volumeInfo.getDisk() != null) && volumeInfo.getDisk().isUsb()) {
                                pathMap.add(
                                        createUsbItem(
                                        context, StorageUtils.getVolumePath(volume),
                                        volume.getDescription(context)));
                            }
                        }
                    }
                }
            }
        }
        return pathMap;
    }

    @Override
    public ArrayList<String> getUnmountedPortablePaths(Context context) {
        ArrayList<String> portablePaths = new ArrayList<>();
        if (context == null) {
            return portablePaths;
        }
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "getUnmountedPortablePaths get getVolumeList error" + e.toString());
            return portablePaths;
        }
        for (StorageVolume volume : volumes) {
            String path = getVolumePath(ssm, volume);
            if (!volume.isPrimary() && volume.isRemovable()) {
                if (Environment.MEDIA_REMOVED.equals(volume.getState())
                        || Environment.MEDIA_BAD_REMOVAL.equals(volume.getState())
                        || Environment.MEDIA_UNMOUNTED.equals(volume.getState())) {
                    portablePaths.add(path);
                }
            }
        }
        return portablePaths;
    }

    @Override
    public void initStoragePath(Context context) {
        if (context == null) {
            return;
        }
        String defaultCardPath = "";
        File mainCard = Environment.getExternalStorageDirectory();
        if (null != mainCard) {
            defaultCardPath = FilePathUtils2.getPath(mainCard);
            DocsLogger.debug(TAG, "LmainCardPath1:" + defaultCardPath);
            setMainPath(defaultCardPath);
        }

        // A null external directory leaves defaultCardPath "", which getStorageState reports as
        // not mounted, so the fallback search also runs in that case.
        if (!getStorageState(context, defaultCardPath)) {
            // Settings are disabled before the volume list is read, so they stay disabled even
            // when the list fails and the method returns early.
            StorageSettings.setEnabled(false);
            StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume[] volumes;
            try {
                volumes = StorageManagerEx.getVolumeList(ssm);
            } catch (Exception e) {
                DocsLogger.error(TAG, "initStoragePath get getVolumeList error" + e.toString());
                return;
            }
            // If no volume is mounted, setMainPath is not called again and the path set above, if
            // any, stays in place.
            for (int i = 0; i < volumes.length; i++) {
                String mainPath = getVolumePath(ssm, volumes[i]);
                if (getStorageState(context, mainPath)) {
                    DocsLogger.debug(TAG, "LmainCardPath2:" + mainPath);
                    setMainPath(mainPath);
                    break;
                }
            }
        }
    }

    @Override
    public boolean isRootPath(String path) {
        if (path == null) {
            return false;
        }
        Context context = AppContextHolder.getContext();
        StorageManager ssm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes;
        try {
            volumes = StorageManagerEx.getVolumeList(ssm);
        } catch (Exception e) {
            DocsLogger.error(TAG, "isRootPath get getVolumeList error" + e.toString());
            return false;
        }
        for (StorageVolume volume : volumes) {
            String sdcardPath = getVolumePath(ssm, volume);
            if (path.equals(sdcardPath)) {
                return true;
            }
        }
        return false;
    }
}
