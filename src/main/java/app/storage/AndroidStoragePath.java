/*
 * Maps the device's storage volumes, read through StorageManager and StorageVolumeUtils, to paths
 * and user-facing labels. Each query lists the volumes afresh and sorts each one into a kind. A
 * volume that is both primary and emulated is internal storage. A non-primary volume is an SD card
 * or a USB drive, decided by the volume info found through its UUID. Display methods replace a
 * volume's root prefix in a path with a localized label. The clone mount path from
 * StoragePathManager gets a label of its own. Only initStoragePath keeps state, through
 * setMainPath.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import app.common.CommonUtil;
import app.path.PathUtils;
import app.log3.FileLog;
import app.resources.StringIds2;
import app.scan3.StoragePathManager;
import app.volume.StorageVolumeUtils;
import app.util3.UIUtil;

public class AndroidStoragePath extends AbsStoragePath {
    @Override
    public String getInternalStoragePath() {
        return null;
    }

    @Override
    public List<String> getPortablePathListByType(boolean isSdCard) {
        return null;
    }

    @Override
    public void initInternalStoragePath(Context context) {
    }

    @Override
    public void initMountedStoragePaths(Context context) {
    }

    @Override
    public void initPortablePathListByType(Context context) {
    }

    @Override
    public void initStoragePath(Context context) {
        String externalStoragePath;
        if (context == null) {
            return;
        }
        // The external storage directory becomes the main path before its state is known, so later
        // steps may overwrite it.
        if (Environment.getExternalStorageDirectory() != null) {
            externalStoragePath = PathUtils.normalizePath(Environment.getExternalStorageDirectory());
            setMainPath(externalStoragePath);
        } else {
            // An empty path makes getStorageState return false, so the volume scan below runs.
            externalStoragePath = "";
        }
        // If the external directory is mounted, it stays the main path and no volume scan happens.
        if (getStorageState(context, externalStoragePath)) {
            return;
        }
        // Fall back to the first mounted volume
        StorageVolume[] storageVolumes = StorageVolumeUtils.getStorageVolumes((StorageManager) context.getSystemService("storage"));
        // Volumes are tried in the order StorageVolumeUtils returns them. If none reports mounted,
        // the main path keeps whatever the earlier step set, or stays unset when there was no
        // external directory.
        int i = 0;
        while (true) {
            if (i < storageVolumes.length) {
                if (getStorageState(context, StorageVolumeUtils.getVolumePath(storageVolumes[i]))) {
                    setMainPath(StorageVolumeUtils.getVolumePath(storageVolumes[i]));
                    return;
                }
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public String getInternalStoragePath(Context context) {
        // A null context gives an empty string rather than null.
        if (context == null) {
            return "";
        }
        String internalPath = "";
        // The first volume that is both primary and emulated is the internal one; its mount state
        // is not checked, and the result stays empty if no such volume exists.
        for (StorageVolume storageVolume : StorageVolumeUtils.getStorageVolumes((StorageManager) context.getSystemService("storage"))) {
            if (storageVolume.isPrimary() && storageVolume.isEmulated()) {
                internalPath = StorageVolumeUtils.getVolumePath(storageVolume);
                break;
            }
        }
        return internalPath;
    }

    @Override
    public List<String> getMountedStoragePaths() {
        FileLog.i("MStoragePath", "getMountedStoragePaths()");
        return null;
    }

    @Override
    public ArrayList<AbsStoragePath.StoragePathInfo> getAllPathMapByType(Context context) {
        // The context is used without a null check, so callers must pass a non-null one.
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        StorageVolume[] storageVolumes = StorageVolumeUtils.getStorageVolumes(storageManager);
        ArrayList<AbsStoragePath.StoragePathInfo> pathInfos = new ArrayList<>();
        for (StorageVolume storageVolume : storageVolumes) {
            // Both read-write and read-only mounted volumes are listed here, unlike
            // getMountedStoragePaths, which accepts only "mounted".
            if ("mounted".equals(storageVolume.getState()) || "mounted_ro".equals(storageVolume.getState())) {
                if (storageVolume.isPrimary() && storageVolume.isEmulated()) {
                    // Internal storage contributes two entries: first the my-files folder, formed
                    // by appending MY_FILES_SUFFIX to the volume root, then the root itself.
                    pathInfos.add(buildMyFilesPath(context, StorageVolumeUtils.getVolumePath(storageVolume) + ConfigConstants.MY_FILES_SUFFIX));
                    pathInfos.add(buildInternalPath(context, StorageVolumeUtils.getVolumePath(storageVolume)));
                } else {
                    // Non-primary volumes with no UUID, or whose volume info is neither SD card
                    // nor USB, are left out of the list.
                    String uuid = storageVolume.getUuid();
                    if (uuid != null) {
                        Object volumeInfo = StorageVolumeUtils.getVolumeInfo(StorageVolumeUtils.findVolumeByUuid(storageManager, uuid));
                        if (volumeInfo != null && StorageVolumeUtils.isSdCard(volumeInfo)) {
                            // SD cards all share one fixed label, while USB drives in the next
                            // branch use the volume's own description.
                            pathInfos.add(buildStoragePath(context, StorageVolumeUtils.getVolumePath(storageVolume), context.getResources().getString(StringIds2.tab_item_sdcard_new)));
                        } else if (volumeInfo != null && StorageVolumeUtils.isUsb(volumeInfo)) {
                            pathInfos.add(buildUsbPath(context, StorageVolumeUtils.getVolumePath(storageVolume), storageVolume.getDescription(context)));
                        }
                    }
                }
            }
        }
        // StoragePathComparator decides the order; if sorting throws, the error is logged and the
        // list is returned in volume order.
        try {
            Collections.sort(pathInfos, new AbsStoragePath.StoragePathComparator());
        } catch (Exception e) {
            FileLog.e("MStoragePath", "CollectionsSort exception");
        }
        return pathInfos;
    }

    @Override
    public ArrayList<String> getMountedStoragePaths(Context context, boolean includeInternal) {
        ArrayList<String> paths = new ArrayList<>();
        if (context == null) {
            return paths;
        }
        for (StorageVolume storageVolume : StorageVolumeUtils.getStorageVolumes((StorageManager) context.getSystemService("storage"))) {
            // The internal root is added only on request and only when fully mounted. Removable
            // non-primary volumes are tested separately and cannot also pass this test, so no path
            // is added twice.
            if (includeInternal && storageVolume.isPrimary() && storageVolume.isEmulated() && "mounted".equals(storageVolume.getState())) {
                paths.add(StorageVolumeUtils.getVolumePath(storageVolume));
            }
            if (!storageVolume.isPrimary() && storageVolume.isRemovable() && "mounted".equals(storageVolume.getState())) {
                paths.add(StorageVolumeUtils.getVolumePath(storageVolume));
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
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        for (StorageVolume storageVolume : StorageVolumeUtils.getStorageVolumes(storageManager)) {
            // Unlike getPortablePathMapByType, no mount state is checked here, so removable
            // volumes of the requested kind are returned even when not mounted.
            if (!storageVolume.isPrimary() && storageVolume.isRemovable()) {
                String uuid = storageVolume.getUuid();
                if (uuid != null) {
                    // isSdCard true selects SD cards, false selects USB drives; volumes of neither
                    // kind, or with no UUID, are skipped.
                    Object volume = StorageVolumeUtils.findVolumeByUuid(storageManager, uuid);
                    Object volumeInfo = StorageVolumeUtils.getVolumeInfo(volume);
                    if (isSdCard) {
                        if (volume != null && volumeInfo != null && StorageVolumeUtils.isSdCard(volumeInfo)) {
                            paths.add(StorageVolumeUtils.getVolumePath(storageVolume));
                        }
                    } else if (volume != null && volumeInfo != null && StorageVolumeUtils.isUsb(volumeInfo)) {
                        paths.add(StorageVolumeUtils.getVolumePath(storageVolume));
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
        // The path is normalized so it can be compared textually with volume roots.
        String path = PathUtils.normalizePath(file);
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        for (StorageVolume storageVolume : StorageVolumeUtils.getStorageVolumes(storageManager)) {
            // The first volume root that prefixes the path decides the result: the root itself
            // gets the volume's label, and any deeper path gets just its file name. A non-primary
            // root of unknown kind falls through, and the scan goes on.
            if (path.startsWith(StorageVolumeUtils.getVolumePath(storageVolume))) {
                if (path.equals(StorageVolumeUtils.getVolumePath(storageVolume))) {
                    if (storageVolume.isPrimary()) {
                        return context.getResources().getString(UIUtil.getMyTitleRes());
                    }
                    if (!storageVolume.isPrimary()) {
                        String uuid = storageVolume.getUuid();
                        if (uuid != null) {
                            Object volume = StorageVolumeUtils.findVolumeByUuid(storageManager, uuid);
                            Object volumeInfo = StorageVolumeUtils.getVolumeInfo(volume);
                            if (volume != null && volumeInfo != null) {
                                if (StorageVolumeUtils.isSdCard(volumeInfo)) {
                                    return context.getResources().getString(StringIds2.tab_item_sdcard_new);
                                }
                                if (StorageVolumeUtils.isUsb(volumeInfo)) {
                                    return storageVolume.getDescription(context);
                                }
                            }
                        }
                    }
                } else {
                    return file.getName();
                }
            }
        }
        // A path under no volume gets its file name, unless it equals the clone mount path
        // exactly, which gets the twin-data label.
        String cloneMountPath = StoragePathManager.getInstance().getCloneMountPath();
        return (cloneMountPath == null || !cloneMountPath.equals(path)) ? file.getName() : context.getResources().getString(StringIds2.hidisk_app_twin_data);
    }

    @Override
    public String getDisplayPath(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return "";
        }
        // One trailing separator is dropped, so "/a/b/" and "/a/b" display the same.
        if (path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        String cloneMountPath = StoragePathManager.getInstance().getCloneMountPath();
        // The clone mount prefix is checked before any volume, and a match returns at once without
        // any volume label being applied.
        if (cloneMountPath != null && path.startsWith(cloneMountPath)) {
            return path.replaceFirst(cloneMountPath, context.getResources().getString(StringIds2.hidisk_app_twin_data));
        }
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        // Every volume is checked in turn, and each matching root is replaced in the path carried
        // into later iterations. Example: if the primary volume's path is /storage/emulated/0,
        // then /storage/emulated/0/Download/ becomes the title string followed by /Download.
        for (StorageVolume storageVolume : StorageVolumeUtils.getStorageVolumes(storageManager)) {
            boolean onPortable = true;
            boolean onPrimary = storageVolume.isPrimary() && path.startsWith(StorageVolumeUtils.getVolumePath(storageVolume));
            // onPortable is true only for a non-primary volume that path starts with.
            if (storageVolume.isPrimary() || !path.startsWith(StorageVolumeUtils.getVolumePath(storageVolume))) {
                onPortable = false;
            }
            if (onPrimary) {
                // Both branches replace the primary root with the same title string.
                if (CommonUtil.isRtlLocale(context)) {
                    StringBuilder builder = new StringBuilder(context.getResources().getString(UIUtil.getMyTitleRes()));
                    path = path.replaceFirst(StorageVolumeUtils.getVolumePath(storageVolume), builder.toString());
                } else {
                    path = path.replaceFirst(StorageVolumeUtils.getVolumePath(storageVolume), context.getResources().getString(UIUtil.getMyTitleRes()));
                }
            } else if (onPortable) {
                String uuid = storageVolume.getUuid();
                if (uuid != null) {
                    Object volume = StorageVolumeUtils.findVolumeByUuid(storageManager, uuid);
                    Object volumeInfo = StorageVolumeUtils.getVolumeInfo(volume);
                    if (volume != null && volumeInfo != null) {
                        if (StorageVolumeUtils.isSdCard(volumeInfo)) {
                            path = path.replaceFirst(StorageVolumeUtils.getVolumePath(storageVolume), context.getResources().getString(StringIds2.tab_item_sdcard_new));
                        } else if (StorageVolumeUtils.isUsb(volumeInfo)) {
                            // The USB description goes through quoteReplacement, so any dollar
                            // sign or backslash in it is inserted literally rather than read as a
                            // group reference.
                            path = path.replaceFirst(StorageVolumeUtils.getVolumePath(storageVolume), Matcher.quoteReplacement(storageVolume.getDescription(context)));
                        }
                    }
                }
            }
        }
        return path;
    }

    @Override
    public String getDisplayPrefix(Context context, String path, HashMap<String, String> volumeNames) {
        // Without a context the path comes back unchanged; with one, path and volumeNames must be
        // non-null.
        if (context == null) {
            return path;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        for (StorageVolume storageVolume : StorageVolumeUtils.getStorageVolumes(storageManager)) {
            String volumePath = StorageVolumeUtils.getVolumePath(storageVolume);
            // Only the first volume whose root prefixes the path is used. Its root-to-label pair
            // is stored in volumeNames, overwriting any earlier entry for that root. A non-primary
            // volume that is neither SD nor USB gets an empty label, so its root is simply
            // removed, e.g. /storage/X/a becomes /a.
            if (path.startsWith(volumePath)) {
                String displayName = "";
                if (storageVolume.isPrimary()) {
                    displayName = context.getResources().getString(UIUtil.getMyTitleRes());
                } else {
                    String uuid = storageVolume.getUuid();
                    if (uuid != null) {
                        Object volume = StorageVolumeUtils.findVolumeByUuid(storageManager, uuid);
                        Object volumeInfo = StorageVolumeUtils.getVolumeInfo(volume);
                        if (volume != null && volumeInfo != null && StorageVolumeUtils.isSdCard(volumeInfo)) {
                            displayName = context.getResources().getString(StringIds2.tab_item_sdcard_new);
                        } else if (volume != null && volumeInfo != null && StorageVolumeUtils.isUsb(volumeInfo)) {
                            displayName = storageVolume.getDescription(context);
                        }
                    }
                }
                volumeNames.put(volumePath, displayName);
                return path.replaceFirst(volumePath, Matcher.quoteReplacement(displayName));
            }
        }
        return path;
    }

    @Override
    public boolean getStorageState(Context context, String path) {
        // A null context or an empty path counts as not mounted.
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        // Only the exact state "mounted" returns true, so a read-only mount ("mounted_ro") counts
        // as not mounted here.
        return "mounted".equals(StorageVolumeUtils.getVolumeState((StorageManager) context.getSystemService("storage"), path));
    }

    @Override
    public String getUuidByCurPath(Context context, String curPath) {
        // Paths on internal storage have no UUID and return an empty string.
        if (context == null || TextUtils.isEmpty(curPath) || curPath.startsWith(getInternalStoragePath(context))) {
            return "";
        }
        // The first removable non-primary volume whose root prefixes curPath supplies its UUID,
        // which may be null if that volume reports none.
        for (StorageVolume storageVolume : StorageVolumeUtils.getStorageVolumes((StorageManager) context.getSystemService("storage"))) {
            if (!storageVolume.isPrimary() && storageVolume.isRemovable()) {
                String uuid = storageVolume.getUuid();
                if (curPath.startsWith(StorageVolumeUtils.getVolumePath(storageVolume))) {
                    return uuid;
                }
            }
        }
        // With no matching volume, the first "/storage/" is removed from the path as a fallback,
        // e.g. /storage/ABCD-1234/x gives ABCD-1234/x.
        return curPath.replaceFirst("/storage/", "");
    }

    @Override
    public ArrayList<AbsStoragePath.StoragePathInfo> getPortablePathMapByType(Context context, boolean isSdCard) {
        ArrayList<AbsStoragePath.StoragePathInfo> pathInfos = new ArrayList<>();
        if (context == null) {
            return pathInfos;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        for (StorageVolume storageVolume : StorageVolumeUtils.getStorageVolumes(storageManager)) {
            // The kind filter is the same as in getPortablePathListByType, but only fully mounted
            // volumes are taken, and each becomes a labelled path entry.
            if (!storageVolume.isPrimary() && storageVolume.isRemovable() && "mounted".equals(storageVolume.getState())) {
                String uuid = storageVolume.getUuid();
                if (uuid != null) {
                    Object volume = StorageVolumeUtils.findVolumeByUuid(storageManager, uuid);
                    Object volumeInfo = StorageVolumeUtils.getVolumeInfo(volume);
                    if (isSdCard) {
                        if (volume != null && volumeInfo != null && StorageVolumeUtils.isSdCard(volumeInfo)) {
                            pathInfos.add(buildStoragePath(context, StorageVolumeUtils.getVolumePath(storageVolume), context.getResources().getString(StringIds2.tab_item_sdcard_new)));
                        }
                    } else if (volume != null && volumeInfo != null && StorageVolumeUtils.isUsb(volumeInfo)) {
                        pathInfos.add(buildUsbPath(context, StorageVolumeUtils.getVolumePath(storageVolume), storageVolume.getDescription(context)));
                    }
                }
            }
        }
        return pathInfos;
    }

    @Override
    public ArrayList<String> getUnmountedPortablePaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        if (context == null) {
            return paths;
        }
        for (StorageVolume storageVolume : StorageVolumeUtils.getStorageVolumes((StorageManager) context.getSystemService("storage"))) {
            // A removable non-primary volume counts as unmounted only in the states "removed",
            // "bad_removal" or "unmounted"; volumes in any other state are left out.
            if (!storageVolume.isPrimary() && storageVolume.isRemovable() && ("removed".equals(storageVolume.getState()) || "bad_removal".equals(storageVolume.getState()) || "unmounted".equals(storageVolume.getState()))) {
                paths.add(StorageVolumeUtils.getVolumePath(storageVolume));
            }
        }
        return paths;
    }
}
