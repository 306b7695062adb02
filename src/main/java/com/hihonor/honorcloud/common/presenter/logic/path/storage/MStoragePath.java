/*
 * Answers storage questions for the app by listing the volumes StorageInvoke returns from the
 * system StorageManager and sorting each into internal storage (primary and emulated), SD card or
 * USB disk. SD and USB are told apart by asking StorageInvoke about the disk found through the
 * volume's UUID. The same lookup drives plain path lists, StoragePathInfo entries built by the
 * inherited build helpers, and user-facing names and paths in which a mount point is swapped for a
 * localized label. Display methods also recognize the clone mount point held by PathManager, and
 * initStoragePath writes the chosen main path through setMainPath.
 */
package com.hihonor.honorcloud.common.presenter.logic.path.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.common.system.StorageInvoke;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * Each method fetches a fresh volume list rather than caching one, so results follow cards and USB
 * disks that are attached or removed between calls.
 */
public class MStoragePath extends AbsStoragePath {

    private static final String TAG = "MStoragePath";

    @Override
    @SuppressLint("NewApi")
    public String getInternalStoragePath(Context context) {
        // Without a context no StorageManager can be reached, so an empty string stands for no
        // internal path.
        if (context == null) {
            return "";
        }
        String internalPath = "";
        StorageManager storageManager = (StorageManager) context
            .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumeList = StorageInvoke.getVolumeList(storageManager);
        // The first volume that is both primary and emulated is taken as internal storage. If none
        // qualifies the result stays empty, and getUuidByCurPath then treats that empty string as
        // a prefix of every path.
        for (StorageVolume volume : volumeList) {
            if (volume.isPrimary() && volume.isEmulated()) {
                internalPath = StorageInvoke.getPath(volume);
                break;
            }
        }
        return internalPath;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean getStorageState(Context context, String path) {
        // Only MEDIA_MOUNTED counts as ready. A read-only or unmounted volume, or a null state
        // from StorageInvoke, gives false.
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        StorageManager storageManager = (StorageManager) context
            .getSystemService(Context.STORAGE_SERVICE);
        String volumeState = StorageInvoke.getVolumeState(storageManager, path);
        return Environment.MEDIA_MOUNTED.equals(volumeState);
    }

    @Override
    @SuppressLint("NewApi")
    public ArrayList<String> getPortablePathListByType(Context context, boolean isSdcard) {
        ArrayList<String> pathList = new ArrayList<>();
        if (context == null) {
            return pathList;
        }
        StorageManager storageManager = (StorageManager) context
            .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumeList = StorageInvoke.getVolumeList(storageManager);
        for (StorageVolume volume : volumeList) {
            // Only secondary removable volumes with a UUID are considered. Their mount state is
            // not checked here, so the list can include volumes that are not currently mounted.
            if (!volume.isPrimary() && volume.isRemovable()) {
                String uuid = volume.getUuid();
                if (uuid != null) {
                    // Both the volume info and its disk must be non-null before the disk is asked
                    // whether it is an SD card or a USB disk. A volume that is neither is dropped.
                    Object volumeInfo = StorageInvoke.findVolumeByUuid(storageManager, uuid);
                    Object diskInfo = StorageInvoke.getDiskFromVolumeInfo(volumeInfo);
                    // -- sd card
                    if (isSdcard) {
                        if (volumeInfo != null && diskInfo != null
                                && StorageInvoke.isSdByDiskInfo(diskInfo)) {
                            pathList.add(StorageInvoke.getPath(volume));
                        }
                    } else {
                        // -- usb
                        if (volumeInfo != null && diskInfo != null
                                && StorageInvoke.isUsbByDiskInfo(diskInfo)) {
                            pathList.add(StorageInvoke.getPath(volume));
                        }
                    }
                }
            }
        }
        return pathList;
    }

    @Override
    @SuppressLint("NewApi")
    public ArrayList<String> getMountedStoragePaths(Context context,
            boolean isIncludeInternalStorage) {
        ArrayList<String> paths = new ArrayList<>();
        if (context == null) {
            return paths;
        }
        StorageManager storageManager = (StorageManager) context
            .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumeList = StorageInvoke.getVolumeList(storageManager);
        for (StorageVolume volume : volumeList) {
            // A single volume can satisfy at most one of the two checks, since one needs isPrimary
            // and the other its negation. Results keep the system's volume order.
            if (isIncludeInternalStorage && volume.isPrimary() && volume.isEmulated()
                    && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                paths.add(StorageInvoke.getPath(volume));
            }
            // Removable secondary volumes are added whether they are SD or USB, because no disk
            // lookup is made here.
            if (!volume.isPrimary() && volume.isRemovable()
                    && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                paths.add(StorageInvoke.getPath(volume));
            }
        }
        return paths;
    }

    @Override
    @SuppressLint("NewApi")
    public ArrayList<String> getUnmountedPortablePaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        if (context == null) {
            return paths;
        }
        StorageManager storageManager = (StorageManager) context
            .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumeList = StorageInvoke.getVolumeList(storageManager);
        for (StorageVolume volume : volumeList) {
            if (!volume.isPrimary() && volume.isRemovable()) {
                // Only the removed, bad-removal and unmounted states count. Volumes in any other
                // state, such as mounted or being checked, are left out.
                if (Environment.MEDIA_REMOVED.equals(volume.getState()) ||
                        Environment.MEDIA_BAD_REMOVAL.equals(volume.getState()) ||
                        Environment.MEDIA_UNMOUNTED.equals(volume.getState())) {
                    paths.add(StorageInvoke.getPath(volume));
                }
            }
        }
        return paths;
    }

    @Override
    @SuppressLint("NewApi")
    public ArrayList<StoragePathInfo> getPortablePathMapByType(Context context, boolean isSdcard) {
        ArrayList<StoragePathInfo> pathList = new ArrayList<>();
        if (context == null) {
            return pathList;
        }
        StorageManager storageManager = (StorageManager) context
            .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumeList = StorageInvoke.getVolumeList(storageManager);

        for (StorageVolume volume : volumeList) {
            // Unlike getPortablePathListByType, this requires the volume to be mounted before
            // classifying it.
            if (!volume.isPrimary() && volume.isRemovable()
                    && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                String uuid = volume.getUuid();
                if (uuid != null) {
                    Object volumeInfo = StorageInvoke.findVolumeByUuid(storageManager, uuid);
                    Object diskInfo = StorageInvoke.getDiskFromVolumeInfo(volumeInfo);
                    // -- sd card
                    if (isSdcard) {
                        if (volumeInfo != null && diskInfo != null
                                && StorageInvoke.isSdByDiskInfo(diskInfo)) {
                            // Every SD entry gets the same localized SD card label. USB entries
                            // below take the volume's own description, so two USB disks can be
                            // told apart by name.
                            StoragePathInfo attachInfo = buildStoragePath(context,
                                StorageInvoke.getPath(volume), context.getResources()
                                    .getString(R.string.tab_item_sdcard_new));
                            pathList.add(attachInfo);
                        }
                    } else {
                        // -- usb
                        if (volumeInfo != null && diskInfo != null
                                && StorageInvoke.isUsbByDiskInfo(diskInfo)) {
                            StoragePathInfo attachInfo = buildUsbPath(context,
                                StorageInvoke.getPath(volume), volume.getDescription(context));
                            pathList.add(attachInfo);
                        }
                    }
                }
            }
        }

        return pathList;
    }

    @Override
    @SuppressLint("NewApi")
    public String getDisplayName(Context context, File file) {

        if (context == null || file == null) {
            return "";
        }

        String path = FilePathUtil.getCanonicalPath(file);

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumeList = StorageInvoke.getVolumeList(storageManager);
        for (StorageVolume volume : volumeList) {
            // The first volume whose mount point prefixes the canonical path decides the result. A
            // file inside it returns its own name, and only the volume root is replaced by a
            // label. For example, with a volume at /storage/emulated/0, the file
            // /storage/emulated/0/DCIM gives DCIM, while /storage/emulated/0 itself gives the
            // device label.
            if (path.startsWith(StorageInvoke.getPath(volume))) {
                if (!path.equals(StorageInvoke.getPath(volume))) {
                    return file.getName();
                } else {
                    if (volume.isPrimary()) {
                        return context.getResources().getString(UIUtil.getDeviceStringId());
                    }

                    // A secondary root with no UUID, no disk info, or a disk that is neither SD
                    // nor USB gets no label here, and the loop moves on to the remaining volumes.
                    if (!volume.isPrimary()) {
                        String uuid = volume.getUuid();
                        boolean isSd = false;
                        if (uuid != null) {
                            Object volumeInfo = StorageInvoke.findVolumeByUuid(storageManager, uuid);
                            Object diskInfo = StorageInvoke.getDiskFromVolumeInfo(volumeInfo);
                            isSd = (volumeInfo != null && diskInfo != null);

                            if (isSd) {
                                // -- sd card
                                if (StorageInvoke.isSdByDiskInfo(diskInfo)) {
                                    return context.getResources().getString(R.string.tab_item_sdcard_new);
                                } else if (StorageInvoke.isUsbByDiskInfo(diskInfo)) {
                                    // -- usb
                                    return volume.getDescription(context);
                                }
                            }
                        }
                    }
                }
            }
        }
        // mount point of the twin app data
        String cloneMountedPath = PathManager.getInstance().getMountedPathForClone();
        // This is reached only when no volume produced a name. The clone mount point must equal
        // the canonical path exactly to get the twin-data label; otherwise the plain file name is
        // used.
        if (cloneMountedPath != null && cloneMountedPath.equals(path)) {
            return context.getResources().getString(R.string.hidisk_app_twin_data);
        }
        return file.getName();
    }

    @Override
    @SuppressLint("NewApi")
    public String getDisplayPath(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return "";
        }
        // One trailing separator is trimmed so a root passed as /storage/emulated/0/ becomes just
        // the label, not the label followed by a slash.
        if (path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }

        String displayPath = path;
        // mount point of the twin app data
        String cloneMountedPath = PathManager.getInstance().getMountedPathForClone();
        // A path under the clone mount point returns at once with that prefix replaced, without
        // looking at any volume.
        if (cloneMountedPath != null && displayPath.startsWith(cloneMountedPath)) {
            displayPath = displayPath.replaceFirst(cloneMountedPath, context.getResources().getString(R.string.hidisk_app_twin_data));
            return displayPath;
        } else {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume[] volumeList = StorageInvoke.getVolumeList(storageManager);
            // The loop does not stop at a match. Each volume whose mount point prefixes the
            // current, possibly already rewritten, string gets its prefix replaced in turn.
            for (StorageVolume volume : volumeList) {
                boolean isPrimary = volume.isPrimary() && displayPath.startsWith(StorageInvoke.getPath(volume));
                // isSd only means a non-primary volume matched. The disk lookup below decides
                // whether it is SD or USB.
                boolean isSd = !volume.isPrimary() && displayPath.startsWith(StorageInvoke.getPath(volume));
                if (isPrimary) {
                    if (CommonUtil.isRtl(context)) {
                        StringBuilder stringBuilder = new StringBuilder(context.getResources().getString(UIUtil.getDeviceStringId()));
                        displayPath = displayPath.replaceFirst(StorageInvoke.getPath(volume),
                                stringBuilder.toString());
                    } else {
                        displayPath = displayPath.replaceFirst(StorageInvoke.getPath(volume), context.getResources().getString(UIUtil.getDeviceStringId()));
                    }
                } else if (isSd) {
                    String uuid = volume.getUuid();
                    boolean isSdcard = false;
                    if (uuid != null) {
                        Object volumeInfo = StorageInvoke.findVolumeByUuid(storageManager, uuid);
                        Object diskInfo = StorageInvoke.getDiskFromVolumeInfo(volumeInfo);
                        // A matching secondary volume without a UUID or disk info, or whose disk
                        // is neither SD nor USB, keeps its raw mount point in the result.
                        isSdcard = (volumeInfo != null && diskInfo != null);
                        if (isSdcard) {
                            // -- sd card
                            if (StorageInvoke.isSdByDiskInfo(diskInfo)) {
                                displayPath = displayPath.replaceFirst(StorageInvoke.getPath(volume),
                                        context.getResources().getString(R.string.tab_item_sdcard_new));
                            } else if (StorageInvoke.isUsbByDiskInfo(diskInfo)) {
                                // quoteReplacement escapes any backslash or dollar sign in the
                                // volume description, which replaceFirst would otherwise read as
                                // escapes or group references.
                                displayPath = displayPath.replaceFirst(StorageInvoke.getPath(volume),
                                        Matcher.quoteReplacement(volume.getDescription(context)));
                            }
                        }
                    }
                }
            }
        }
        return displayPath;
    }

    @Override
    @SuppressLint("NewApi")
    public String getDisplayPrefix(Context context, String path, HashMap<String, String> volumeMountParts) {

        // With no context the path comes back unchanged and the caller's map is not touched.
        if (context == null) {
            return path;
        }

        StorageManager storageManager = (StorageManager) context
            .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumeList = StorageInvoke.getVolumeList(storageManager);

        for (StorageVolume volume : volumeList) {
            String mountPoint = StorageInvoke.getPath(volume);
            // Only the first volume whose mount point prefixes the path is used; later volumes are
            // not examined.
            if (!path.startsWith(mountPoint)) {
                continue;
            } else {
                // The prefix stays empty when a secondary volume has no UUID or is neither SD nor
                // USB. In that case the mount point is simply cut from the path.
                String displayPrefix = "";
                if (volume.isPrimary()) {
                    displayPrefix = context.getResources().getString(UIUtil.getDeviceStringId());
                } else {
                    String uuid = volume.getUuid();
                    if (uuid != null) {
                        Object volumeInfo = StorageInvoke.findVolumeByUuid(storageManager, uuid);
                        Object diskInfo = StorageInvoke.getDiskFromVolumeInfo(volumeInfo);
                        if (volumeInfo != null && diskInfo != null
                                && StorageInvoke.isSdByDiskInfo(diskInfo)) {

                            displayPrefix = context.getResources().getString(R.string.tab_item_sdcard_new);

                        } else if (volumeInfo != null && diskInfo != null
                                && StorageInvoke.isUsbByDiskInfo(diskInfo)) {

                            displayPrefix = volume.getDescription(context);
                        }
                    }
                }
                // As a side effect, the mount point and its label are recorded in the caller's
                // map, overwriting any earlier entry for that mount point. For example,
                // /storage/ABCD-1234/Music on an SD card yields the SD label followed by /Music
                // and stores /storage/ABCD-1234 against that label.
                volumeMountParts.put(mountPoint, displayPrefix);
                String displayPath = path.replaceFirst(mountPoint, Matcher.quoteReplacement(displayPrefix));
                return displayPath;
            }
        }
        // No volume prefixes the path, so it is returned as given.
        return path;
    }

    @Override
    public void initStoragePath(Context context) {
        if (context == null) {
            return;
        }
        String defaultPath = "";
        // The canonical external storage directory becomes the main path first, before its state
        // is known.
        if (Environment.getExternalStorageDirectory() != null) {
            defaultPath = FilePathUtil.getCanonicalPath(Environment.getExternalStorageDirectory());
            setMainPath(defaultPath);
        }
        // If that path is empty or not mounted, the main path moves to the first volume, in system
        // order, that reports mounted. When none does, setMainPath is not called again.
        boolean isDefaultPathReady = getStorageState(context, defaultPath);
        if (!isDefaultPathReady) {
            StorageManager storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
            StorageVolume[] volumeList = StorageInvoke.getVolumeList(storageManager);
            for (int i = 0; i < volumeList.length; i++) {
                boolean isMyPathReady = getStorageState(context, StorageInvoke.getPath(volumeList[i]));
                if (isMyPathReady) {
                    setMainPath(StorageInvoke.getPath(volumeList[i]));
                    break;
                }
            }
        }
    }

    @Override
    public ArrayList<StoragePathInfo> getAllPathMapByType(Context context) {
        StorageManager storageManager = (StorageManager) context
            .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumeList = StorageInvoke.getVolumeList(storageManager);
        ArrayList<StoragePathInfo> pathList = new ArrayList<>();
        for (StorageVolume volume : volumeList) {
            // Read-only volumes are accepted here, whereas the other listing methods require
            // MEDIA_MOUNTED.
            if (Environment.MEDIA_MOUNTED.equals(volume.getState())
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equals(volume.getState())) {
                // The internal volume contributes two entries: one for its root plus
                // ConfigConstants.SUFFIX_DOCUMENTS, built by buildMyFilesPath, and one for the
                // volume root itself.
                if (volume.isPrimary() && volume.isEmulated()) {
                    StringBuilder pathBuilder = new StringBuilder(
                        StorageInvoke.getPath(volume));
                    pathBuilder.append(ConfigConstants.SUFFIX_DOCUMENTS);
                    String myDocumentPath = pathBuilder.toString();

                    StoragePathInfo myDocInfo = buildMyFilesPath(context, myDocumentPath);
                    pathList.add(myDocInfo);

                    StoragePathInfo volumeInfo = buildInternalPath(context,
                        StorageInvoke.getPath(volume));
                    pathList.add(volumeInfo);
                } else {
                    String uuid = volume.getUuid();
                    if (uuid != null) {
                        Object volumeInfo = StorageInvoke.findVolumeByUuid(storageManager, uuid);
                        Object diskInfo = StorageInvoke.getDiskFromVolumeInfo(volumeInfo);
                        // -- sd card
                        if (diskInfo != null
                                && StorageInvoke.isSdByDiskInfo(diskInfo)) {

                            StoragePathInfo attachInfo = buildStoragePath(context,
                                StorageInvoke.getPath(volume), context.getResources()
                                    .getString(R.string.tab_item_sdcard_new));
                            pathList.add(attachInfo);
                        } else if (diskInfo != null
                                && StorageInvoke.isUsbByDiskInfo(diskInfo)) {

                            StoragePathInfo attachInfo = buildUsbPath(context,
                                StorageInvoke.getPath(volume), volume.getDescription(context));
                            pathList.add(attachInfo);
                        }
                    }
                }
            }
        }
        // The comparator sets the final order. If sorting throws, the failure is logged and the
        // list is returned as it stands.
        try {
            Collections.sort(pathList, new StoragePathComparator());
        } catch (Exception e) {
            FilesLogger.e(TAG, "CollectionsSort exception");
        }
        return pathList;
    }

    @Override
    public String getUuidByCurPath(Context context, String path) {
        // An empty string is returned for a null context or an empty path, and for any path under
        // internal storage.
        if (context == null || TextUtils.isEmpty(path)) {
            return "";
        }
        String internalPath = getInternalStoragePath(context);

        if (path.startsWith(internalPath)) {
            return "";
        }
        StorageManager storageManager = (StorageManager) context
            .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumeList = StorageInvoke.getVolumeList(storageManager);
        for (StorageVolume volume : volumeList) {
            // Only secondary removable volumes can supply a UUID. The first one whose mount point
            // prefixes the path wins, and its UUID is returned even if it is null.
            if (volume.isPrimary() || !volume.isRemovable()) {
                continue;
            }
            String uuid = volume.getUuid();
            if (path.startsWith(StorageInvoke.getPath(volume))) {
                return uuid;
            }
        }
        // When no volume matches, the text after the first /storage/ in the path stands in for the
        // UUID. For example, /storage/ABCD-1234/Music gives ABCD-1234/Music, and a path without
        // /storage/ comes back unchanged.
        return path.replaceFirst("/storage/", "");
    }
}
