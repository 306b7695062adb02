/*
 * Implements the storage path queries on top of the platform's volume list. Each method asks
 * StorageManager for the volumes through StorageUtils and sorts them into the primary emulated
 * phone storage, SD cards and USB disks; the last two are told apart by looking up the volume's
 * disk info through its UUID. Mount state, taken from the volume or from
 * StorageUtils.getVolumeState, decides which volumes count. The results are PathInfo items, plain
 * path lists, and display strings in which a volume's path prefix is replaced by its label. The
 * only field this class sets is the inherited main path, in initStoragePath.
 */
package com.huawei.appgallery.drive.docs.manage.path;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import app.appctx.FilePathUtils2;
import app.appctx.StorageUtils;
import app.cloud.util.CommonUtil;
import app.logging.DocsLogger;

import zenrodor.res.StringIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;

public class VolumeStoragePath extends AbsStoragePath {
    /**
     * Sets the main path to the canonical external storage directory. If that is not mounted, the
     * first mounted volume in the list becomes the main path instead; if none is mounted, the
     * earlier value stays.
     */
    @Override
    public void initStoragePath(Context context) {
        if (context == null) {
            return;
        }
        // 主卡路径初始化
        String mainCardPath = "";

        if (null != Environment.getExternalStorageDirectory()) {
            mainCardPath = FilePathUtils2.getCanonicalPath(Environment.getExternalStorageDirectory());
            DocsLogger.debug("MStoragePath", "LmainCardPath1:" + mainCardPath);
            setMainPath(mainCardPath);
        }

        // getStorageState returns false for the empty string, so a missing external directory also
        // leads to the fallback search.
        if (!this.getStorageState(context, mainCardPath)) {

            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume[] storageVolumes = StorageUtils.getVolumeList(storageManager);

            for (int i = 0; i < storageVolumes.length; i++) {
                if (this.getStorageState(context, StorageUtils.getVolumePath(storageVolumes[i]))) {
                    DocsLogger.debug("MStoragePath", "LmainCardPath2:" + mainCardPath);
                    setMainPath(StorageUtils.getVolumePath(storageVolumes[i]));
                    break;
                }
            }
        }
    }

    /**
     * 获取所有存储空间列表，主分区会默认加入。
     *
     * @param context 上下文
     * @return 路径列表
     */
    @Override
    public ArrayList<PathInfo> getAllPathMapByType(Context context) {

        // Mounted or read-only volumes become a phone item when primary and emulated, and
        // otherwise an SD card or USB item chosen from the disk info found by UUID. A failure
        // while listing volumes returns the empty list.
        ArrayList<PathInfo> resultList = new ArrayList<PathInfo>();
        if (context == null) {
            return resultList;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        StorageVolume[] storageVolumeList;

        try {
            // 1 获取分区列表
            storageVolumeList = StorageUtils.getVolumeList(storageManager);
        } catch (Exception e) {
            DocsLogger.error("MStoragePath", "getAllPathMapByType get getVolumeList error" + e.toString());
            return resultList;
        }

        for (StorageVolume storageVolume : storageVolumeList) {
            // 分区类型不属于已挂载类型,UNMOUNTED、CHECKING、NOFS等不执行下面程序
            if (!Environment.MEDIA_MOUNTED.equals(storageVolume.getState())
                    && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageVolume.getState())) {
                continue;
            }
            // 判断是否为主分区
            if (storageVolume.isPrimary() && storageVolume.isEmulated()) {
                resultList.add(createPhoneItem(context, StorageUtils.getVolumePath(storageVolume)));
            } else {
                // 其他分区添加
                String uuid = storageVolume.getUuid();
                // A non-primary volume needs a UUID to reach its disk info through StorageUtils;
                // without one it is skipped.
                if (uuid == null) {
                    continue;
                }
                Object volumeExp = StorageUtils.getVolumeByUuid(storageManager, uuid);
                Object disk = StorageUtils.getDiskInfo(volumeExp);
                // A disk that is neither an SD card nor USB, or no disk at all, adds nothing for
                // this volume.
                if (null != disk && StorageUtils.isSdCardDisk(disk)) {
                    resultList.add(createStorageItem(context, StorageUtils.getVolumePath(storageVolume),
                        context.getResources().getString(StringIds.zenrodor_tab_item_sdcard_new)));
                } else if (null != disk && StorageUtils.isUsbDisk(disk)) {
                    resultList.add(createUsbItem(context, StorageUtils.getVolumePath(storageVolume),
                        storageVolume.getDescription(context)));
                }
            }
        }
        try {
            // Orders the items phone, SD card, USB by sort key. If sorting fails, the error is
            // logged and the list comes back in volume order.
            Collections.sort(resultList, new PathComparator());
        } catch (Exception e) {
            DocsLogger.error("MStoragePath", "CollectionsSort: " + e.toString());
        }

        return resultList;
    }

    @Override
    public ArrayList<String> getMountedStoragePaths(Context context, boolean isContainInternal) {

        // Only MEDIA_MOUNTED counts here, so read-only volumes are excluded, unlike in
        // getAllPathMapByType. The internal volume is added only when isContainInternal is true.
        ArrayList<String> resultList = new ArrayList<String>();
        if (context == null) {
            return resultList;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumeList = StorageUtils.getVolumeList(storageManager);

        for (StorageVolume storageVolume : storageVolumeList) {
            // One test requires a primary volume and the other a non-primary one, so a volume can
            // pass at most one and no path is added twice.
            if (isContainInternal && storageVolume.isPrimary() && storageVolume.isEmulated()
                    && Environment.MEDIA_MOUNTED.equals(storageVolume.getState())) {
                // 挂载路径为内置且参数isContainInternal为true时加入内置路径
                resultList.add(StorageUtils.getVolumePath(storageVolume));
            }

            if (!storageVolume.isPrimary() && storageVolume.isRemovable()
                    && Environment.MEDIA_MOUNTED.equals(storageVolume.getState())) {
                // 已挂载的可移除外置分区
                resultList.add(StorageUtils.getVolumePath(storageVolume));
            }
        }

        return resultList;
    }

    @Override
    public ArrayList<String> getPortablePathListByType(Context context, boolean isSdCard) {

        // Unlike getPortablePathMapByType, this does not check mount state. A removable SD card or
        // USB volume is listed even when unmounted, as long as its UUID resolves to disk info of
        // the requested kind.
        ArrayList<String> resultList = new ArrayList<String>();
        if (context == null) {
            return resultList;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumeList = StorageUtils.getVolumeList(storageManager);

        for (StorageVolume storageVolume : storageVolumeList) {
            if (!storageVolume.isPrimary() && storageVolume.isRemovable()) {
                String uuid = storageVolume.getUuid();
                if (uuid == null) {
                    continue;
                }
                Object volumeExp = StorageUtils.getVolumeByUuid(storageManager, uuid);
                Object disk = StorageUtils.getDiskInfo(volumeExp);
                // isSdCard selects SD card disks; false selects USB disks, not all portable
                // volumes.
                if (isSdCard) {
                    if (volumeExp != null && disk != null && StorageUtils.isSdCardDisk(disk)) {
                        resultList.add(StorageUtils.getVolumePath(storageVolume));
                    }
                } else {
                    if (volumeExp != null && disk != null && StorageUtils.isUsbDisk(disk)) {
                        resultList.add(StorageUtils.getVolumePath(storageVolume));
                    }

                }
            }
        }

        return resultList;
    }

    @Override
    public ArrayList<PathInfo> getPortablePathMapByType(Context context, boolean isSdCard) {

        // Same selection as getPortablePathListByType, but limited to MEDIA_MOUNTED volumes and
        // returned as PathInfo items. SD cards get the fixed SD card label and USB disks their
        // volume description.
        ArrayList<PathInfo> resultList = new ArrayList<PathInfo>();
        if (context == null) {
            return resultList;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        StorageVolume[] storageVolumeList;

        try {
            // 1 查询所有分区
            storageVolumeList = StorageUtils.getVolumeList(storageManager);
        } catch (Exception e) {
            DocsLogger.error("MStoragePath", "getPortablePathMapByType get getVolumeList error" + e.toString());
            return resultList;
        }

        for (StorageVolume storageVolume : storageVolumeList) {
            if (!storageVolume.isPrimary() && storageVolume.isRemovable()
                    && Environment.MEDIA_MOUNTED.equals(storageVolume.getState())) {
                String uuid = storageVolume.getUuid();
                if (uuid == null) {
                    continue;
                }
                Object volumeExp = StorageUtils.getVolumeByUuid(storageManager, uuid);
                Object disk = StorageUtils.getDiskInfo(volumeExp);
                if (isSdCard) {
                    if (volumeExp != null && disk != null && StorageUtils.isSdCardDisk(disk)) {
                        resultList.add(createStorageItem(context, StorageUtils.getVolumePath(storageVolume),
                            context.getResources().getString(StringIds.zenrodor_tab_item_sdcard_new)));
                    }
                } else {
                    if (volumeExp != null && disk != null && StorageUtils.isUsbDisk(disk)) {
                        resultList.add(createUsbItem(context, StorageUtils.getVolumePath(storageVolume),
                            storageVolume.getDescription(context)));
                    }
                }
            }
        }

        return resultList;
    }

    @Override
    public boolean getStorageState(Context context, String rootPath) {

        // A read-only mount or any other state gives false, as do a null context or an empty path.
        // The state comes from StorageUtils.getVolumeState for that path.
        if (context == null || TextUtils.isEmpty(rootPath)) {
            return false;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        String state = StorageUtils.getVolumeState(storageManager, rootPath);

        return Environment.MEDIA_MOUNTED.equals(state);
    }

    @Override
    public String getInternalStoragePath(Context context) {

        // Path of the first volume that is both primary and emulated, or the empty string when
        // there is none or context is null.
        String mainCardPath = "";
        if (context == null) {
            return mainCardPath;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumesList = StorageUtils.getVolumeList(storageManager);
        for (int i = 0; i < storageVolumesList.length; i++) {
            // 分区中有符合条件的主分区+模拟分区的，记录下来
            if (storageVolumesList[i].isPrimary() && storageVolumesList[i].isEmulated()) {
                mainCardPath = StorageUtils.getVolumePath(storageVolumesList[i]);
                break;
            }
        }
        return mainCardPath;
    }

    /**
     * Returns the empty string for internal storage paths, and the UUID of the removable
     * non-primary volume whose path prefixes curPath. As a fallback it returns curPath with its
     * first "/storage/" removed.
     */
    @Override
    public String getUuidByCurPath(Context context, String curPath) {

        if (context == null || TextUtils.isEmpty(curPath)) {
            return "";
        }

        // If there is no primary emulated volume, the prefix is empty, every path starts with it,
        // and the method returns the empty string.
        String storagePrefix = getInternalStoragePath(context);
        if (curPath.startsWith(storagePrefix)) {
            return "";
        }

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        StorageVolume[] storageVolumeList = StorageUtils.getVolumeList(storageManager);
        String uuid;
        for (StorageVolume storageVolume : storageVolumeList) {
            // Only removable non-primary volumes are matched here; a non-removable secondary
            // volume falls through to the "/storage/" fallback.
            if (!storageVolume.isPrimary() && storageVolume.isRemovable()) {
                uuid = storageVolume.getUuid();
                // A matching volume whose getUuid is null makes the method return null.
                if (curPath.startsWith(StorageUtils.getVolumePath(storageVolume))) {
                    return uuid;
                }
            }
        }

        // curPath: /storage/0C4C-1D03/天气/abc.xml --> 0C4C-1D03/天气/abc.xml
        return curPath.replaceFirst("/storage/", "");
    }

    @Override
    public ArrayList<String> getUnmountedPortablePaths(Context context) {

        // Lists removable non-primary volumes in the removed, bad-removal or unmounted state;
        // other states, such as checking, are left out.
        ArrayList<String> resultList = new ArrayList<String>();
        if (context == null) {
            return resultList;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumeList = StorageUtils.getVolumeList(storageManager);

        for (StorageVolume storageVolume : storageVolumeList) {
            if (!storageVolume.isPrimary() && storageVolume.isRemovable()) {
                // 已移除、异常移除或未挂载的外置分区
                if (Environment.MEDIA_REMOVED.equals(storageVolume.getState())
                        || Environment.MEDIA_BAD_REMOVAL.equals(storageVolume.getState())
                        || Environment.MEDIA_UNMOUNTED.equals(storageVolume.getState())) {
                    resultList.add(StorageUtils.getVolumePath(storageVolume));
                }
            }
        }

        return resultList;
    }

    @Override
    public String getDisplayName(Context context, File file) {
        if (context == null || null == file) {
            return "";
        }
        String currentPath = FilePathUtils2.getCanonicalPath(file);

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        StorageVolume[] storageVolumeList = StorageUtils.getVolumeList(storageManager);

        // For the first volume whose path prefixes the file, a path below the root returns the
        // plain file name. The root itself gets the phone label, the SD card label or the USB
        // description. A non-primary root with no UUID or an unknown disk kind moves on to later
        // volumes, and when nothing matches the file name is returned.
        for (StorageVolume storageVolume : storageVolumeList) {
            String volumePath = StorageUtils.getVolumePath(storageVolume);
            if (!currentPath.startsWith(volumePath)) {
                continue;
            }

            if (!currentPath.equals(StorageUtils.getVolumePath(storageVolume))) {
                return file.getName();
            }

            if (storageVolume.isPrimary()) {
                return context.getResources().getString(StringIds.zenrodor_tab_item_phone);
            }

            if (!storageVolume.isPrimary()) {
                String uuid = storageVolume.getUuid();
                if (uuid == null) {
                    continue;
                }
                Object volumeExp = StorageUtils.getVolumeByUuid(storageManager, uuid);
                Object disk = StorageUtils.getDiskInfo(volumeExp);
                if (volumeExp != null && disk != null) {
                    if (StorageUtils.isSdCardDisk(disk)) {
                        return context.getResources().getString(StringIds.zenrodor_tab_item_sdcard_new);
                    } else if (StorageUtils.isUsbDisk(disk)) {
                        return storageVolume.getDescription(context);
                    }
                }
            }
        }

        return file.getName();
    }

    /**
     * 将路径中的分区前缀替换为分区的展示名称
     *
     * @param cloudPath 输入路径
     * @return 转换后的字符串
     */
    @Override
    public String getDisplayPath(Context context, String cloudPath) {
        // Empty input or a null context gives the empty string rather than the input.
        if (context == null || TextUtils.isEmpty(cloudPath)) {
            return "";
        }
        // 整句中最后一个字符如果是"/"，则去除
        String endCharacter = File.separator;
        String curPath = cloudPath;
        boolean hasEndCharacter = curPath.endsWith(endCharacter);
        if (hasEndCharacter) {
            curPath = curPath.substring(0, curPath.length() - 1);
        }

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumeList = StorageUtils.getVolumeList(storageManager);

        // Every volume is checked, and each one whose path prefixes the current string has that
        // prefix replaced by its label. replaceFirst treats volume paths as regular expressions.
        // Only the USB description goes through Matcher.quoteReplacement, so a dollar sign or
        // backslash in it stays literal.
        for (StorageVolume storageVolume : storageVolumeList) {
            if (storageVolume.isPrimary() && curPath.startsWith(StorageUtils.getVolumePath(storageVolume))) {
                // Both branches produce the same text; the right-to-left case just builds the
                // label through a StringBuilder first.
                if (CommonUtil.isRtlLanguage(context)) {
                    StringBuilder stringBuilder = new StringBuilder(context.getResources()
                            .getString(StringIds.zenrodor_tab_item_phone));
                    curPath = curPath.replaceFirst(StorageUtils.getVolumePath(storageVolume), stringBuilder.toString());
                } else {
                    curPath = curPath.replaceFirst(StorageUtils.getVolumePath(storageVolume),
                            context.getResources().getString(StringIds.zenrodor_tab_item_phone));
                }
            } else if (!storageVolume.isPrimary() && curPath.startsWith(StorageUtils.getVolumePath(storageVolume))) {
                // A non-primary volume without a UUID, or with disk info of another kind, leaves
                // the path unchanged.
                String uuid = storageVolume.getUuid();
                if (uuid == null) {
                    continue;
                }
                Object volumeExp = StorageUtils.getVolumeByUuid(storageManager, uuid);
                Object disk = StorageUtils.getDiskInfo(volumeExp);
                if (volumeExp != null && disk != null) {
                    if (StorageUtils.isSdCardDisk(disk)) {
                        curPath = curPath.replaceFirst(StorageUtils.getVolumePath(storageVolume),
                                context.getResources().getString(StringIds.zenrodor_tab_item_sdcard_new));
                    } else if (StorageUtils.isUsbDisk(disk)) {
                        curPath = curPath.replaceFirst(StorageUtils.getVolumePath(storageVolume),
                                Matcher.quoteReplacement(storageVolume.getDescription(context)));
                    }
                }
            }
        }
        return curPath;
    }

    /**
     * For the first volume whose path prefixes cloudPath, this records the volume path mapped to
     * its label in the caller's pathMapping, replaces that prefix with the label and stops. If no
     * volume matches or context is null, cloudPath comes back unchanged.
     */
    @Override
    public String getDisplayPrefix(Context context, String cloudPath, HashMap<String, String> pathMapping) {
        if (null == context) {
            return cloudPath;
        }
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumeList = StorageUtils.getVolumeList(storageManager);

        for (StorageVolume storageVolume : storageVolumeList) {
            String volumePath = StorageUtils.getVolumePath(storageVolume);
            if (cloudPath.startsWith(volumePath)) { // 寻找到使用中分区
                // Stays empty for a non-primary volume with no UUID or an unknown disk kind. The
                // prefix is then mapped to and replaced by the empty string, so "/storage/ABCD/x"
                // becomes "/x".
                String display = "";
                if (storageVolume.isPrimary()) { // 内置主卡
                    display = context.getResources().getString(StringIds.zenrodor_tab_item_phone);
                } else if (!storageVolume.isPrimary()) {
                    String uuid = storageVolume.getUuid();
                    if (uuid != null) {
                        Object volumeExp = StorageUtils.getVolumeByUuid(storageManager, uuid);
                        Object disk = StorageUtils.getDiskInfo(volumeExp);
                        if (volumeExp != null && disk != null && StorageUtils.isSdCardDisk(disk)) {
                            display = context.getResources().getString(StringIds.zenrodor_tab_item_sdcard_new);
                        } else if (volumeExp != null && disk != null && StorageUtils.isUsbDisk(disk)) {
                            display = storageVolume.getDescription(context);
                        }
                    }
                }
                // 存储前缀映射
                pathMapping.put(volumePath, display);
                // 修正路径并退出
                cloudPath = cloudPath.replaceFirst(volumePath, Matcher.quoteReplacement(display));
                // Stops at the first match, so later volumes cannot rewrite the text already
                // replaced.
                break;
            }
        }
        return cloudPath;
    }

}
