package app.appctx;

import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.hihonor.honorcloud.base.common.system.StorageInvoke;

/**
 * The storage volume queries of StorageInvoke under the names the drive's storage paths use.
 */
public class StorageUtils {

    private StorageUtils() {
    }

    public static StorageVolume[] getVolumeList(StorageManager storageManager) {
        return StorageInvoke.getVolumeList(storageManager);
    }

    public static String getVolumePath(StorageVolume volume) {
        return StorageInvoke.getPath(volume);
    }

    public static String getVolumeState(StorageManager storageManager, String path) {
        return StorageInvoke.getVolumeState(storageManager, path);
    }

    /**
     * The platform's VolumeInfo of the volume with this uuid; null when there is none.
     */
    public static Object getVolumeByUuid(StorageManager storageManager, String uuid) {
        return StorageInvoke.findVolumeByUuid(storageManager, uuid);
    }

    /**
     * The disk (DiskInfo) that holds a volume (VolumeInfo).
     */
    public static Object getDiskInfo(Object volumeInfo) {
        return StorageInvoke.getDiskFromVolumeInfo(volumeInfo);
    }

    public static boolean isSdCardDisk(Object diskInfo) {
        return StorageInvoke.isSdByDiskInfo(diskInfo);
    }

    public static boolean isUsbDisk(Object diskInfo) {
        return StorageInvoke.isUsbByDiskInfo(diskInfo);
    }
}
