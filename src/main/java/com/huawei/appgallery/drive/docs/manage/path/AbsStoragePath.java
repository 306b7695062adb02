/*
 * Base class for storage path lookups. Subclasses supply the volume queries and display names,
 * while this class holds the main card path and provides shared helpers that match paths against
 * the platform's volume list. Paths are matched by plain string prefix, so a path belongs to the
 * first listed volume whose path it starts with. PathInfo is the item type for storage lists; the
 * create methods give it a fixed icon and sort key per kind, and PathComparator orders the items
 * by that key.
 */
package com.huawei.appgallery.drive.docs.manage.path;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import app.appctx.AppContextHolder;
import app.appctx.StorageUtils;
import app.logging.DocsLogger;

import zenrodor.res.DrawableIds;
import zenrodor.res.StringIds;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class AbsStoragePath {

    /**
     * Set by subclasses in initStoragePath; null until then.
     */
    public String mainPath;

    /* 获取当前程序主卡的路径 */
    public String getMainPath() {
        return mainPath;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    /* 初始化所有路径 */
    public abstract void initStoragePath(Context context);

    /**
     * Returns the volume path that prefixes curPath. Failing that, it returns the first path
     * segment of the app cache directory if that prefixes curPath, and otherwise the empty string.
     * Empty input also gives the empty string.
     */
    public String getRootPathByCurrentPath(String curPath) {
        if (TextUtils.isEmpty(curPath)) {
            return "";
        }

        Context context = AppContextHolder.getContext();

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        // 1 查询所有分区
        StorageVolume[] storageVolumes = StorageUtils.getVolumeList(storageManager);

        // The order of the volume list decides the result when more than one volume path prefixes
        // curPath.
        for (StorageVolume storageVolume : storageVolumes) {
            String path = StorageUtils.getVolumePath(storageVolume);
            if (curPath.startsWith(path)) {
                return path;
            }
        }

        try {
            File ctxInternalCacheDir = context.getCacheDir();
            if (ctxInternalCacheDir != null) {
                String ctxCacheDirPath = ctxInternalCacheDir.getPath();
                // Keeps only the first segment: for "/data/user/0/pkg/cache" the second slash is
                // at index 5, giving "/data". A path with no second slash gives -1, substring
                // throws, and the catch below leads to the empty string.
                int index = ctxCacheDirPath.indexOf("/", 1);
                ctxCacheDirPath = ctxCacheDirPath.substring(0, index);
                if (curPath.startsWith(ctxCacheDirPath)) {
                    return ctxCacheDirPath;
                }
            } else {
                DocsLogger.error("AbsStoragePath", "getCacheDir() == null");
            }
        } catch (Exception e) {
            DocsLogger.error("AbsStoragePath", e.toString());
        }

        return "";
    }

    public abstract List<String> getPortablePathListByType(Context context, boolean isSdCard);

    public abstract List<String> getUnmountedPortablePaths(Context context);

    public abstract String getInternalStoragePath(Context context);

    public abstract List<String> getMountedStoragePaths(Context context, boolean isContainInternal);

    /**
     * Compares for exact equality with volume paths only, so a folder inside a volume returns
     * false.
     */
    public boolean isRootPath(String rootPath) {
        if (null == rootPath) {
            return false;
        }

        StorageManager storageManager = (StorageManager) AppContextHolder.getContext()
                .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = StorageUtils.getVolumeList(storageManager);
        for (StorageVolume storageVolume : storageVolumes) {
            if (rootPath.equals(StorageUtils.getVolumePath(storageVolume))) {
                return true;
            }
        }
        return false;
    }

    public abstract List<PathInfo> getAllPathMapByType(Context context);

    public abstract List<PathInfo> getPortablePathMapByType(Context context, boolean isSdCard);

    /**
     * Sort keys and storage types are 0 for phone, 1 for SD card storage and 2 for USB, so
     * PathComparator lists the items in that order.
     */
    public PathInfo createPhoneItem(Context context, String phonePath) {
        String label = context.getResources().getString(StringIds.zenrodor_tab_item_phone);
        return new PathInfo(phonePath, label, DrawableIds.zenrodor_hidisk_ic_classify_phone, 0, 0);
    }

    public PathInfo createStorageItem(Context context, String path, String label) {
        return new PathInfo(path, label, DrawableIds.zenrodor_hidisk_ic_classify_storage, 1, 1);
    }

    public PathInfo createUsbItem(Context context, String path, String label) {
        return new PathInfo(path, label, DrawableIds.zenrodor_hidisk_ic_classify_usb, 2, 2);
    }

    /**
     * True when path lies under any removable volume that the subclass reports as unmounted.
     */
    public boolean isInUnmountedCard(Context context, String path) {
        if (null == path) {
            return false;
        }

        List<String> removePaths = getUnmountedPortablePaths(context);
        for (String removePath : removePaths) {
            if (path.startsWith(removePath)) {
                return true;
            }
        }
        return false;
    }

    public abstract boolean getStorageState(Context context, String path);

    public abstract String getDisplayPath(Context context, String cloudPath);

    /**
     * Returns the path unchanged by default; subclasses may override this.
     */
    public String convertToMntPath(String inPath) {
        return inPath;
    }

    /**
     * 得到当前路径对应的UUID
     *
     * @param context 上下文
     * @param curPath 当前文件夹路径
     * @return UUID
     */
    public abstract String getUuidByCurPath(Context context, String curPath);

    public abstract String getDisplayName(Context context, File file);

    public abstract String getDisplayPrefix(Context context, String cloudPath, HashMap<String, String> pathMapping);

    public static final class PathInfo {
        public final String label;
        public final int iconRes;
        public final String path;
        public final int sortKey;
        public final int storageType;

        public PathInfo(String path, String label, int iconRes, int sortKey, int storageType) {
            this.path = path;
            this.label = label;
            this.iconRes = iconRes;
            this.sortKey = sortKey;
            this.storageType = storageType;
        }

        /**
         * Empty item with a blank path and label, and zero icon, sort key and type.
         */
        public PathInfo() {
            this.path = "";
            this.label = "";
            this.iconRes = 0;
            this.sortKey = 0;
            this.storageType = 0;
        }

        public String getLabel() {
            return label;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getPath() {
            return path;
        }

        public int getSortKey() {
            return sortKey;
        }
    }

    public static class PathComparator implements Comparator<PathInfo>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(PathInfo first, PathInfo second) {
            // Keys are compared as decimal strings. This matches numeric order for the
            // single-digit keys 0 to 2 used above, but it would place 10 before 2.
            return String.valueOf(first.getSortKey())
                    .compareTo(String.valueOf(second.getSortKey()));
        }
    }
}
