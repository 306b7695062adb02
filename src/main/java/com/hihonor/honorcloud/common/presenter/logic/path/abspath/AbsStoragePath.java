/*
 * Base for resolving storage locations: subclasses supply internal, mounted, portable and
 * unmounted path lists and display names, and this class adds shared helpers on top. Root lookups
 * fetch the volume list from the system StorageManager, via the app context from AppManager, on
 * each call. StoragePathInfo bundles a path with its label, icon, type and order; the build
 * methods set type and order together (0 my files, 1 internal, 2 storage, 3 USB), and
 * StoragePathComparator sorts by type. isInUnmountedCard relies on the subclass's
 * getUnmountedPortablePaths.
 */
package com.hihonor.honorcloud.common.presenter.logic.path.abspath;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.log3.FileLog;
import app.resources.DrawableIds;
import app.resources.StringIds2;
import app.scan3.StoragePathManager;
import app.util3.UIUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import app.volume.StorageVolumeUtils;

/**
 * Abstract storage path
 *
 */
public abstract class AbsStoragePath {
    public String mainPath;

    public String getMainPath() {
        return mainPath;
    }

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    /**
     * Initialize the storage paths
     */
    public abstract void initStoragePath(Context context);

    /**
     *
     * Initialize current storage
     *
     */
    public abstract void initInternalStoragePath(Context context);

    /**
     *
     * Get current storage.
     *
     */
    public abstract String getInternalStoragePath(Context context);

    /**
     *
     * Get current storage.
     *
     */
    public abstract String getInternalStoragePath();

    public abstract void initMountedStoragePaths(Context context);

    public abstract void initPortablePathListByType(Context context);

    /**
     *
     * Get mounted storage paths
     *
     */
    public abstract List<String> getMountedStoragePaths(Context context, boolean isNeedContainClonePath);

    /**
     *
     * Get mounted storage path
     *
     */
    public abstract List<String> getMountedStoragePaths();

    /**
     *
     *  Get the mounted card list based on the mounting type
     *
     */
    public abstract List<String> getPortablePathListByType(Context context, boolean isNeedContainClonePath);

    /**
     *
     *  Get the mounted card list based on the mounting type
     *
     */
    public abstract List<String> getPortablePathListByType(boolean isNeedContainClonePath);

    /**
     *
     * Get the unmounted portable storage paths
     *
     */
    public abstract List<String> getUnmountedPortablePaths(Context context);

    public abstract String getDisplayName(Context context, File file);

    public abstract boolean getStorageState(Context context, String path);

    /**
     *
     * Get the display path
     *
     */
    public abstract String getDisplayPath(Context context, String path);

    /**
     * Tries three sources in order and returns the first prefix match: system volumes, the clone
     * mount path, then the first segment of the app cache directory; empty or unmatched input
     * yields an empty string.
     */
    public String getRootPathByCurrentPath(String currentPath) {
        if (TextUtils.isEmpty(currentPath)) {
            return "";
        }
        Context context = AppManager.getInstance().getContext();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        final StorageVolume[] volumes = StorageVolumeUtils.getStorageVolumes(storageManager);
        // Volumes are tested in the order the utility returns them, matched by plain prefix, so
        // the first volume whose path starts currentPath wins.
        for (StorageVolume volume : volumes) {
            String storagePath = StorageVolumeUtils.getVolumePath(volume);
            if (currentPath.startsWith(storagePath)) {
                return storagePath;
            }
        }

        String mountPath = StoragePathManager.getInstance().getCloneMountPath();
        if (mountPath != null && currentPath.startsWith(mountPath)) {
            return mountPath;
        }

        // Only this last step is guarded; an exception here is logged and falls through to the
        // empty result.
        try {
            File pathFile = context.getCacheDir();
            if (pathFile != null) {
                String innerRootPath = pathFile.getPath();
                // The search starts at index 1 to skip the leading slash and keep the first
                // segment: a cache dir of /data/user/0/pkg/cache gives index 5 and root /data.
                int index = innerRootPath.indexOf("/", 1);
                if (index > 0) {
                    innerRootPath = innerRootPath.substring(0, index);
                    if (currentPath.startsWith(innerRootPath)) {
                        return innerRootPath;
                    }
                }
            } else {
                FileLog.e("AbsStoragePath", "getCacheDir() == null");
            }
        } catch (Exception e) {
            FileLog.e("AbsStoragePath", "getRootPathByCurrentPath ERROR --> ");
        }
        return "";
    }

    /**
     * Unlike getRootPathByCurrentPath, this needs an exact match with a volume path; the clone
     * mount path and cache-derived root are not considered, and null gives false.
     */
    public boolean isRootPath(String path) {
        if (path == null) {
            return false;
        }

        Context context = AppManager.getInstance().getContext();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        final StorageVolume[] allStorageVolume = StorageVolumeUtils.getStorageVolumes(storageManager);
        for (StorageVolume eachStorageVolume : allStorageVolume) {
            String suitablePath = StorageVolumeUtils.getVolumePath(eachStorageVolume);
            if (path.equals(suitablePath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the storage paths with their display names and icons by storage type
     *
     */
    public abstract List<StoragePathInfo> getAllPathMapByType(Context context);

    public abstract List<StoragePathInfo> getPortablePathMapByType(Context context, boolean isNeedContainClonePath);

    public abstract String getDisplayPrefix(Context context, String inputString, HashMap<String, String> myMap);

    /**
     * mount type path information
     *
     */
    public static final class StoragePathInfo {
        /**
         * Immutable description of one storage entry; the four build methods below set type and
         * order to the same value.
         */
        public final String path;

        public final String displayName;

        public final int iconRes;

        public final int type;

        public final int order;

        public StoragePathInfo() {
            this.path = "";
            this.displayName = "";
            this.iconRes = 0;
            this.type = 0;
            this.order = 0;
        }

        public StoragePathInfo(String path, String displayName, int iconRes, int type, int order) {
            this.path = path;
            this.displayName = displayName;
            this.iconRes = iconRes;
            this.type = type;
            this.order = order;
        }

        public String getPath() {
            return path;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getType() {
            return type;
        }

        public int getOrder() {
            return order;
        }

        public int getIconRes() {
            return iconRes;
        }

        /**
         * getDescription, getCardType and getDrawableId return the same fields as getDisplayName,
         * getType and getIconRes under other names.
         */
        public String getDescription() {
            return displayName;
        }

        public int getCardType() {
            return type;
        }

        public int getDrawableId() {
            return iconRes;
        }
    }

    /**
     * Internal entry, type and order 1; its title and icon come from UIUtil rather than fixed
     * resource ids.
     */
    public StoragePathInfo buildInternalPath(Context context, String path) {
        return new StoragePathInfo(path, context.getResources().getString(UIUtil.getMyTitleRes()),
            UIUtil.getClassifyBackground(), 1, 1);
    }

    /**
     * My files entry, type and order 0, so it sorts ahead of every other built entry.
     */
    public StoragePathInfo buildMyFilesPath(Context context, String path) {
        return new StoragePathInfo(path, context.getResources().getString(StringIds2.my_file),
            DrawableIds.hidisk_shortcut_icon_folder, 0, 0);
    }

    /**
     * USB entry, type and order 3, sorted last; the caller supplies the display name.
     */
    public StoragePathInfo buildUsbPath(Context context, String path, String storageName) {
        return new StoragePathInfo(path, storageName, DrawableIds.hidisk_ic_classify_usb, 3, 3);
    }

    /**
     * Storage entry, type and order 2, between internal and USB; the caller supplies the display
     * name.
     */
    public StoragePathInfo buildStoragePath(Context context, String path, String storageName) {
        return new StoragePathInfo(path, storageName, DrawableIds.hidisk_ic_classify_storage, 2, 2);
    }

    public static class StoragePathComparator implements Comparator<StoragePathInfo>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(StoragePathInfo o1, StoragePathInfo o2) {
            // Types are compared as decimal strings, so for the single-digit types 0 to 3 built
            // here the order is numeric: my files, internal, storage, USB; equal types compare as
            // 0.
            return String.valueOf(o1.getType()).compareTo(String.valueOf(o2.getType()));
        }
    }

    /**
     * convert to mount path; returns the path unchanged by default
     */
    public String convertToMntPath(String curPath) {
        // Callers get the path back unchanged unless a subclass overrides this conversion.
        return curPath;
    }

    /**
     * whether the path is on an unmounted portable storage
     */
    public boolean isInUnmountedCard(Context context, String path) {
        if (path == null) {
            return false;
        }
        // A path counts as on an unmounted card if it starts with any unmounted portable root,
        // e.g. /storage/usb/x matches root /storage/usb; an empty list gives false.
        List<String> errorCards = getUnmountedPortablePaths(context);
        boolean result = false;
        for (String e: errorCards) {
            if (path.startsWith(e)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public abstract String getUuidByCurPath(Context context, String curPath);
}
