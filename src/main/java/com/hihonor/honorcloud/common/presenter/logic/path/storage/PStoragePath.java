/*
 * Maps Android storage volumes to file-system paths and to the labels shown to the user, covering
 * the primary emulated (internal) volume, SD cards and USB drives. Each method fetches the volume
 * list from the "storage" system service through StorageManagerEx and filters it by the primary,
 * emulated and removable flags and by mount state. For a removable volume, it looks up the volume
 * info by UUID and reads its disk to tell an SD card from a USB drive. The display methods swap a
 * volume's path prefix for a label: the device string for primary, the SD string, or the USB
 * volume's description; the clone-app data path from PathManager is handled on its own.
 * initStoragePath stores the main path through the inherited setMainPath.
 */
package com.hihonor.honorcloud.common.presenter.logic.path.storage;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.hihonor.android.os.storage.DiskInfoEx;
import com.hihonor.android.os.storage.StorageManagerEx;
import com.hihonor.android.os.storage.StorageVolumeEx;
import com.hihonor.android.os.storage.VolumeInfoEx;
import com.hihonor.honorcloud.base.common.system.StorageInvoke;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.path.PathConstants;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;

public class PStoragePath extends AbsStoragePath {
    private static final String TAG = "PStoragePath";

    /**
     * Returns the path of the first volume that is both primary and emulated. Gives "" for a null
     * context, when no volume matches, or when listing throws; the exception is only logged.
     */
    @Override
    public String getInternalStoragePath(Context context) {
        String path = "";
        if (context == null) {
            return path;
        }
        StorageVolume[] volumes;
        try {
            StorageManager storage = (StorageManager) context.getSystemService("storage");
            volumes = StorageManagerEx.getVolumeList(storage);
            for (StorageVolume volume : volumes) {
                // The path is read for every volume but is kept only for the matching one.
                String mPath = StorageInvoke.getPath(volume);
                if (volume.isPrimary() && volume.isEmulated()) {
                    path = mPath;
                    break;
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getInternalStoragePath Exception");
        }

        return path;
    }

    /**
     * True only when the reported state equals MEDIA_MOUNTED, so a read-only mount counts as not
     * mounted; a null context or empty path returns false without querying the service.
     */
    @Override
    public boolean getStorageState(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        StorageManager storage = (StorageManager) context.getSystemService("storage");
        String state = StorageInvoke.getVolumeState(storage, path);
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * 按类型获取可移动存储路径
     *
     * @param context    context
     * @param isExternal true 取 sd 卡，false 取 usb
     * @return ArrayList<String>
     */
    @Override
    public ArrayList<String> getPortablePathListByType(Context context, boolean isExternal) {
        ArrayList<String> listPaths = new ArrayList<String>();
        if (context == null) {
            return listPaths;
        }
        StorageManager storage = (StorageManager) context.getSystemService("storage");
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storage);
        for (StorageVolume volume : volumes) {
            // Only portable volumes remain after this; unlike getPortablePathMapByType, the mount
            // state is not checked, so unmounted cards are listed too.
            if (volume.isPrimary() || !volume.isRemovable()) {
                continue;
            }
            String uuid = volume.getUuid();
            // A volume without a UUID cannot be looked up, so it is dropped from both the SD and
            // the USB result.
            if (uuid == null) {
                continue;
            }
            VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(storage, uuid);
            if (isExternal) {
                // The volume info and its disk must both exist; a disk that is neither SD nor USB
                // ends up in neither list.
                if (volumeInfo != null && volumeInfo.getDisk() != null
                        && volumeInfo.getDisk().isSd()) {
                    listPaths.add(StorageInvoke.getPath(volume));
                }
            } else {
                if (volumeInfo != null && volumeInfo.getDisk() != null
                        && volumeInfo.getDisk().isUsb()) {
                    listPaths.add(StorageInvoke.getPath(volume));
                }
            }
        }
        return listPaths;
    }

    /**
     * 获取所有已挂载存储路径
     *
     * @param context         context
     * @param isContainInside isContainInside
     * @return ArrayList<String>
     */
    @Override
    public ArrayList<String> getMountedStoragePaths(Context context, boolean isContainInside) {
        ArrayList<String> listPaths = new ArrayList<String>();
        if (context == null) {
            return listPaths;
        }

        StorageManager storage = (StorageManager) context.getSystemService("storage");
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storage);

        for (StorageVolume volume : volumes) {
            String path = StorageInvoke.getPath(volume);
            if (isContainInside && volume.isPrimary() && volume.isEmulated()) {
                if (Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                    listPaths.add(path);
                }
            }
            if (volume.isPrimary() || !volume.isRemovable()) {
                continue;
            }
            if (Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                listPaths.add(path);
            }
        }
        return listPaths;
    }

    @Override
    public ArrayList<String> getUnmountedPortablePaths(Context context) {
        ArrayList<String> listPaths = new ArrayList<String>();
        if (context == null) {
            return listPaths;
        }
        StorageManager storage = (StorageManager) context.getSystemService("storage");
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storage);
        for (StorageVolume volume : volumes) {
            // Here the path comes from getVolumesPath, which gives the same value as
            // StorageInvoke.getPath.
            String path = getVolumesPath(storage, volume);
            if (volume.isPrimary() || !volume.isRemovable()) {
                continue;
            }
            // Removed, bad-removal and unmounted states are collected; other states such as
            // checking or mounted are left out.
            if (Environment.MEDIA_REMOVED.equals(volume.getState()) ||
                    Environment.MEDIA_BAD_REMOVAL.equals(volume.getState()) ||
                    Environment.MEDIA_UNMOUNTED.equals(volume.getState())) {
                listPaths.add(path);
            }
        }
        return listPaths;
    }

    @Override
    public ArrayList<StoragePathInfo> getPortablePathMapByType(Context context, boolean isContainOutSide) {
        ArrayList<StoragePathInfo> listPaths = new ArrayList<StoragePathInfo>();
        if (context == null) {
            return listPaths;
        }
        StorageManager storage = (StorageManager) context.getSystemService("storage");
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storage);
        for (StorageVolume volume : volumes) {
            if (volume.isPrimary() || !volume.isRemovable()) {
                continue;
            }
            // Only fully mounted cards qualify here; MEDIA_MOUNTED_READ_ONLY is skipped, unlike in
            // getAllPathMapByType.
            if (!Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                continue;
            }

            String uuid = volume.getUuid();
            if (uuid == null) {
                continue;
            }

            VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(storage, uuid);
            // With true, SD cards get the fixed SD label; with false, USB drives are built with
            // their own volume description.
            if (isContainOutSide) {
                if (volumeInfo != null && volumeInfo.getDisk() != null && volumeInfo.getDisk().isSd()) {
                    listPaths.add(buildStoragePath(context, StorageInvoke.getPath(volume),
                            context.getResources().getString(R.string.tab_item_sdcard_new)));
                }
            } else {
                if (volumeInfo != null && volumeInfo.getDisk() != null && volumeInfo.getDisk().isUsb()) {
                    listPaths.add(buildUsbPath(context, StorageInvoke.getPath(volume),
                            volume.getDescription(context)));
                }
            }
        }
        return listPaths;
    }

    /**
     * 获取某一路径对应的显示名称
     *
     * @param fileSecurity fileSecurity
     * @param file         file
     * @return String
     */
    @Override
    public String getDisplayName(Context fileSecurity, File file) {
        if (fileSecurity == null || file == null) {
            return "";
        }
        // The canonical form is compared, so a path given through a symlink or with ".." still
        // matches the volume root.
        String filePath = FilePathUtil.getCanonicalPath(file);
        StorageManager storage = (StorageManager) fileSecurity.getSystemService("storage");
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storage);
        for (StorageVolume volume : volumes) {
            String vPath = getVolumesPath(storage, volume);
            if (!filePath.startsWith(vPath)) {
                continue;
            }
            // A path inside a volume returns its own name at once; only the exact volume root gets
            // a storage label. Example: root "/storage/emulated/0" gives the device string, while
            // "/storage/emulated/0/DCIM" gives "DCIM".
            if (!filePath.equals(vPath)) {
                return file.getName();
            }
            if (volume.isPrimary()) { //存储卷是host
                return fileSecurity.getResources().getString(UIUtil.getDeviceStringId());
            } else if (!volume.isPrimary()) {
                String uuid = volume.getUuid();
                boolean isSuccess = (uuid == null) ? false : true;
                Object volumeInfo = null;
                Object diskInfo = null;
                if (isSuccess) {//存储卷是 usb 或者 sd 卡
                    volumeInfo = StorageInvoke.findVolumeByUuid(storage, uuid);
                    diskInfo = StorageInvoke.getDiskFromVolumeInfo(volumeInfo);
                    isSuccess = (volumeInfo != null && diskInfo != null) ? true : false;
                }
                // If the UUID is missing, the lookup fails, or the disk is neither SD nor USB, the
                // loop goes on to the later volumes.
                if (isSuccess) {
                    if (StorageInvoke.isSdByDiskInfo(diskInfo)) { //存储卷是 sd 卡
                        return fileSecurity.getResources()
                                .getString(R.string.tab_item_sdcard_new);
                    } else if (StorageInvoke.isUsbByDiskInfo(diskInfo)) {//存储卷是 usb 卡
                        return volume.getDescription(fileSecurity);
                    }
                }
            }
        }
        // The clone data root is tried only after no volume produced a label, and it must equal
        // the path exactly.
        String twinDataPath = PathManager.getInstance().getMountedPathForClone();
        if (twinDataPath != null && twinDataPath.equals(filePath)) {
            return fileSecurity.getResources().getString(R.string.hidisk_app_twin_data);
        }
        return file.getName();
    }

    @Override
    public String getDisplayPath(Context context, String fullPath) {
        if (context == null || TextUtils.isEmpty(fullPath)) {
            return "";
        }
        // Only one trailing separator is removed, so "/storage/emulated/0/" is handled like
        // "/storage/emulated/0".
        if (fullPath.endsWith(File.separator)) {
            //为了规范拼接路径，直接去掉末尾路径分隔符
            fullPath = fullPath.substring(0, fullPath.length() - 1);
        }
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storageManager);
        String result = fullPath;
        String prefixTwinDataPath = PathManager.getInstance().getMountedPathForClone();
        // The clone prefix wins outright: the method returns before any volume prefix is replaced.
        if ((prefixTwinDataPath != null) && result.startsWith(prefixTwinDataPath)) {
            result = result.replaceFirst(prefixTwinDataPath,
                    context.getResources().getString(R.string.hidisk_app_twin_data));
            return result;
        }

        // replaceFirst reads the volume path as a regular expression and the label as a
        // replacement pattern. Only the USB description goes through Matcher.quoteReplacement, so
        // a $ or \ in it stays literal.
        for (StorageVolume volume : volumes) {
            String vPath = getVolumesPath(storageManager, volume);
            boolean isMain = false;
            boolean isUmount = false;
            String uuid = null;

            // The loop has no break, so each volume is tested against the result as already
            // rewritten. Example: "/storage/emulated/0/DCIM" with the primary at
            // "/storage/emulated/0" becomes "<device label>/DCIM".
            if (volume.isPrimary() && result.startsWith(vPath)) {
                isMain = true;
            }

            if (!volume.isPrimary() && result.startsWith(vPath)) {
                isUmount = true;
            }

            if (isMain) {
                result = result.replaceFirst(vPath,
                        context.getResources().getString(UIUtil.getDeviceStringId()));
            } else if (isUmount) { //存储卷是 sd 卡 或者是 usb 卡
                uuid = volume.getUuid();
                Object volumeInfo = null;
                Object diskInfo = null;
                boolean isSuccess = (uuid == null) ? false : true;
                if (isSuccess) {
                    volumeInfo = StorageInvoke.findVolumeByUuid(storageManager, uuid);
                    diskInfo = StorageInvoke.getDiskFromVolumeInfo(volumeInfo);
                    isSuccess = (volumeInfo != null && diskInfo != null) ? true : false;
                }
                if (isSuccess) {
                    if (StorageInvoke.isSdByDiskInfo(diskInfo)) { //sd 卡的磁盘名称
                        result = result.replaceFirst(vPath,
                                context.getResources().getString(R.string.tab_item_sdcard_new));
                    } else if (StorageInvoke.isUsbByDiskInfo(diskInfo)) { //usb 卡的磁盘名称
                        result = result
                                .replaceFirst(vPath, Matcher.quoteReplacement(volume.getDescription(context)));
                    }
                }
            }
        }
        return result;
    }

    @Override
    public String getDisplayPrefix(Context context, String fullPath, HashMap<String, String> prefixList) {

        // A null context returns fullPath unchanged; when a volume matches, prefixList must be
        // non-null.
        if (context == null) {
            return fullPath;
        }
        String result = fullPath;
        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        StorageVolume[] slist = StorageManagerEx.getVolumeList(storageManager);
        for (StorageVolume vi : slist) {
            String prefixPath = getVolumesPath(storageManager, vi);
            if (!result.startsWith(prefixPath)) {
                continue;
            }
            // Stays empty when the UUID is missing or the disk kind is unknown; the empty label is
            // still recorded and used to replace the prefix.
            String buttonTxt = "";
            if (vi.isPrimary() == true) {
                buttonTxt = context.getResources().getString(UIUtil.getDeviceStringId());
            } else {
                String uuid = vi.getUuid();
                if (uuid != null) {
                    Object volumeInfo = StorageInvoke.findVolumeByUuid(storageManager, uuid);
                    Object diskInfo = StorageInvoke.getDiskFromVolumeInfo(volumeInfo);
                    if (volumeInfo != null && diskInfo != null
                            && StorageInvoke.isSdByDiskInfo(diskInfo)) {
                        buttonTxt = context.getResources().getString(R.string.tab_item_sdcard_new);
                    } else if (volumeInfo != null && diskInfo != null
                            && StorageInvoke.isUsbByDiskInfo(diskInfo)) {
                        String label = vi.getDescription(context);
                        buttonTxt = label;
                    }
                }
            }
            // Records which label stands for which real prefix, so the caller can map the shown
            // text back to the path.
            prefixList.put(prefixPath, buttonTxt);
            result = result.replaceFirst(prefixPath, Matcher.quoteReplacement(buttonTxt));
            // Only the first matching volume is applied, so at most one prefix is replaced per
            // call.
            break;
        }
        return result;
    }

    @Override
    public void initStoragePath(Context context) {
        if (context == null) {
            return;
        }
        String mainPath = "";
        // When the external directory is null, mainPath stays "", getStorageState returns false
        // for it, and the fallback search below runs.
        if (Environment.getExternalStorageDirectory() != null) {
            mainPath =
                    FilePathUtil.getCanonicalPath(Environment.getExternalStorageDirectory());
            setMainPath(mainPath);
        }
        // If the default external directory is mounted, it remains the main path and the volume
        // search is skipped.
        if (getStorageState(context, mainPath)) {
            return;
        }
        // Marks the main storage as unmounted before looking for another volume.
        PathConstants.setIsMainStorageMounted(false);

        StorageManager storageManager = (StorageManager) context.getSystemService("storage");
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storageManager);

        // The first volume reported as mounted becomes the main path; if none is, the main path
        // keeps whatever was set above.
        for (StorageVolume volume : volumes) {
            String vPath = getVolumesPath(storageManager, volume);
            if (getStorageState(context, vPath)) {
                setMainPath(vPath);
                break;
            }
        }
    }

    /**
     * The storageManager argument is not used; the path comes from StorageInvoke alone.
     */
    public String getVolumesPath(StorageManager storageManager, StorageVolume vl) {
        return StorageInvoke.getPath(vl);
    }

    /**
     * 只返回已挂载的内部存储、SD卡和usb
     *
     * @param activity activity
     * @return 排序后的存储信息列表
     */
    @Override
    public ArrayList<StoragePathInfo> getAllPathMapByType(Context activity) {
        // The activity is not null-checked here, unlike the other methods.
        StorageManager storage = (StorageManager) activity.getSystemService("storage");
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storage);
        ArrayList<StoragePathInfo> list = new ArrayList<StoragePathInfo>();
        for (StorageVolume vl : volumes) {
            String vPath = getVolumesPath(storage, vl);
            // Both read-write and read-only mounts are accepted.
            if (!Environment.MEDIA_MOUNTED.equals(vl.getState())
                    && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(vl.getState())) {
                continue;
            }
            // The internal volume gives two entries: a "my files" entry at vPath plus
            // SUFFIX_DOCUMENTS, then the internal storage entry. A primary volume that is not
            // emulated falls to the SD/USB branch.
            if (vl.isPrimary() == true && vl.isEmulated()) {
                list.add(buildMyFilesPath(activity, vPath + ConfigConstants.SUFFIX_DOCUMENTS));
                list.add(buildInternalPath(activity, vPath));
            } else {
                String uuid = vl.getUuid();
                if (uuid != null) {
                    VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(storage, uuid);
                    DiskInfoEx diskInfo = volumeInfo != null ? volumeInfo.getDisk() : null;
                    // Volumes without a UUID, without a disk, or whose disk is neither SD nor USB
                    // are left out.
                    if (diskInfo != null) {
                        if (diskInfo.isSd()) { //sd卡的磁盘名称
                            list.add(buildStoragePath(activity, vPath,
                                    activity.getResources().getString(R.string.tab_item_sdcard_new)));
                        } else if (diskInfo.isUsb()) { //usb的磁盘名称
                            list.add(buildUsbPath(activity, vPath, vl.getDescription(activity)));
                        }
                    }
                }
            }
        }

        try {
            // If sorting throws, the exception is logged and the list is returned in volume-list
            // order.
            Collections.sort(list, new StoragePathComparator());
        } catch (Exception e) {
            FilesLogger.e(TAG, "CollectionsSort exception");
        }

        return list;
    }

    @Override
    public String getUuidByCurPath(Context context, String curPath) {
        // When getInternalStoragePath yields "", every path starts with "" and this returns "" for
        // all input.
        if (context == null || TextUtils.isEmpty(curPath) || curPath.startsWith(getInternalStoragePath(context))) {
            return "";
        }
        StorageManager storage = (StorageManager) context.getSystemService("storage");
        String uuid = "";
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storage);
        for (StorageVolume volume : volumes) {
            uuid = volume.getUuid();
            String path = StorageInvoke.getPath(volume);
            // Returns the UUID of the first removable, non-primary volume containing the path;
            // this can be null if that volume has no UUID.
            if (!volume.isPrimary() && volume.isRemovable() && curPath.startsWith(path)) {
                return uuid;
            }
        }
        // Fallback keeps the rest of the path, not just a UUID. Example:
        // "/storage/1234-ABCD/Music" becomes "1234-ABCD/Music".
        return curPath.replaceFirst("/storage/", "");
    }

    @Override
    public String getRootPathByCurrentPath(String curPath) {
        if (TextUtils.isEmpty(curPath)) {
            return "";
        }
        // Uses the application context from AppManager, so the result does not depend on the
        // caller's context.
        Context application = AppManager.getInstance().getApplicationContext();
        StorageManager storage = (StorageManager) application.getSystemService("storage");
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storage);
        // Matching is by plain string prefix, in volume-list order, and the first hit wins.
        for (StorageVolume volume : volumes) {
            String path = StorageInvoke.getPath(volume);
            if (curPath.startsWith(path)) {
                return path;
            }
        }

        //分身应用数据目录
        String sandBoxRoot = PathManager.getInstance().getMountedPathForClone();
        if (sandBoxRoot != null && curPath.startsWith(sandBoxRoot)) {
            return sandBoxRoot;
        }

        // 应用缓存目录所在的根目录
        try {
            File cacheDir = application.getCacheDir();
            if (null != cacheDir) {
                // The first path segment of the cache dir is taken as a root. Example:
                // "/data/user/0/pkg/cache" has its next "/" at index 5, giving "/data", which is
                // returned if curPath starts with it.
                String externalStorePath = cacheDir.getPath();
                int index = externalStorePath.indexOf("/", 1);
                if (index > 0) {
                    externalStorePath = externalStorePath.substring(0, index);
                    if (curPath.startsWith(externalStorePath)) {
                        return externalStorePath;
                    }
                }
            }
        } catch (Exception e) {
            // A failure while reading the cache dir is logged, and the method falls through to "".
            FilesLogger.e(TAG, "getRootPathByCurrentPath exception");
        }

        return "";
    }

    @Override
    public boolean isRootPath(String curPath) {
        // A null path is never a root.
        if(null == curPath) return  false;
        Context context = AppManager.getInstance().getApplicationContext();
        StorageManager storage = (StorageManager) context.getSystemService("storage");
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storage);
        for (StorageVolume volume : volumes) {
            String path = getVolumesPath(storage, volume);
            // Needs an exact string match, so a trailing separator or a non-canonical form returns
            // false.
            if (curPath.equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String convertToMntPath(String originPath) {
        Context context = AppManager.getInstance().getApplicationContext();
        StorageManager storage = (StorageManager) context.getSystemService("storage");
        StorageVolume[] volumes = StorageManagerEx.getVolumeList(storage);
        for (StorageVolume volume : volumes) {
            // Only removable, non-primary volumes are candidates; volumes without a UUID are
            // passed over without ending the loop.
            if (!volume.isPrimary() && volume.isRemovable()) {
                String uuid =volume.getUuid();
                String path = StorageInvoke.getPath(volume);
                // The first candidate whose path prefixes originPath ends the loop, whether or not
                // its disk is SD or USB.
                if(uuid != null && originPath.startsWith(path)){
                    VolumeInfoEx volumeInfo = StorageManagerEx.findVolumeByUuid(storage, uuid);
                    if (volumeInfo != null && volumeInfo.getDisk() != null && (volumeInfo.getDisk().isSd()
                            || volumeInfo.getDisk().isUsb())) {
                        // String.replace swaps every literal occurrence of the volume path, not
                        // just the prefix, for the path StorageVolumeEx reports for the same
                        // volume.
                        originPath = originPath.replace(path, StorageVolumeEx.getPath(volume));
                    }
                    break;
                }
            }
        }
        return originPath;
    }
}
