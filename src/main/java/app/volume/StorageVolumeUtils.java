package app.volume;

import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.hihonor.honorcloud.base.common.system.StorageInvoke;

/**
 * The storage volume queries of StorageInvoke under the names the storage path classes use.
 */
public class StorageVolumeUtils {
    public static StorageVolume[] getStorageVolumes(StorageManager storageManager) {
        return StorageInvoke.getVolumeList(storageManager);
    }

    public static String getPath(StorageVolume volume) {
        return StorageInvoke.getPath(volume);
    }

    public static String getVolumePath(StorageVolume volume) {
        return StorageInvoke.getPath(volume);
    }

    public static String getVolumeState(StorageManager storageManager, String path) {
        return StorageInvoke.getVolumeState(storageManager, path);
    }

    /**
     * Mount point of the primary volume of another user (such as the clone user); null when the
     * user has none.
     */
    public static String getVolumePathForUser(StorageManager storageManager, int userId) {
        StorageVolume[] volumes = StorageInvoke.getVolumeListByUserId(storageManager, userId);
        return volumes.length == 0 ? null : StorageInvoke.getPath(volumes[0]);
    }

    public static Object findVolumeByUuid(StorageManager storageManager, String uuid) {
        return StorageInvoke.findVolumeByUuid(storageManager, uuid);
    }

    /**
     * The disk of a volume (the platform's VolumeInfo to DiskInfo).
     */
    public static Object getDisk(Object volumeInfo) {
        return StorageInvoke.getDiskFromVolumeInfo(volumeInfo);
    }

    public static Object getVolumeInfo(Object volumeInfo) {
        return getDisk(volumeInfo);
    }

    public static boolean isSd(Object diskInfo) {
        return StorageInvoke.isSdByDiskInfo(diskInfo);
    }

    public static boolean isSdCard(Object diskInfo) {
        return isSd(diskInfo);
    }

    public static boolean isUsb(Object diskInfo) {
        return StorageInvoke.isUsbByDiskInfo(diskInfo);
    }
}
