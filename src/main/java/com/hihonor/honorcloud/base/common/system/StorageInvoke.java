package com.hihonor.honorcloud.base.common.system;

import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.hihonor.honorcloud.base.log.Logger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Storage volume queries. Public API where it exists; the platform's hidden StorageManager,
 * VolumeInfo and DiskInfo methods through reflection otherwise, with a neutral answer when the
 * platform lacks them.
 */
public class StorageInvoke {
    private static final String TAG = "StorageInvoke";

    private static final StorageVolume[] NO_VOLUMES = new StorageVolume[0];

    public static StorageVolume[] getVolumeList(StorageManager storageManager) {
        if (storageManager == null) {
            return NO_VOLUMES;
        }
        List<StorageVolume> volumes = storageManager.getStorageVolumes();
        return volumes.toArray(new StorageVolume[0]);
    }

    /**
     * Volumes of another user, such as the clone user.
     */
    public static StorageVolume[] getVolumeListByUserId(StorageManager storageManager, int userId) {
        Object result = invokeStatic(StorageManager.class, "getVolumeList", new Class<?>[] {int.class, int.class},
            userId, 0);
        return result instanceof StorageVolume[] ? (StorageVolume[]) result : NO_VOLUMES;
    }

    /**
     * Mount point of the volume, such as /storage/emulated/0; null when it is not mounted.
     */
    public static String getPath(StorageVolume volume) {
        if (volume == null) {
            return null;
        }
        File dir = volume.getDirectory();
        return dir == null ? null : dir.getPath();
    }

    /**
     * State of the volume mounted at path, one of the Environment.MEDIA_* values.
     */
    public static String getVolumeState(StorageManager storageManager, String path) {
        if (storageManager == null || path == null) {
            return Environment.MEDIA_UNKNOWN;
        }
        StorageVolume volume = storageManager.getStorageVolume(new File(path));
        return volume == null ? Environment.MEDIA_UNKNOWN : volume.getState();
    }

    public static Object findVolumeByUuid(StorageManager storageManager, String uuid) {
        return invoke(storageManager, "findVolumeByUuid", new Class<?>[] {String.class}, uuid);
    }

    public static Object getDiskFromVolumeInfo(Object volumeInfo) {
        return invoke(volumeInfo, "getDisk", new Class<?>[0]);
    }

    public static boolean isSdByDiskInfo(Object diskInfo) {
        return Boolean.TRUE.equals(invoke(diskInfo, "isSd", new Class<?>[0]));
    }

    public static boolean isUsbByDiskInfo(Object diskInfo) {
        return Boolean.TRUE.equals(invoke(diskInfo, "isUsb", new Class<?>[0]));
    }

    private static Object invoke(Object target, String name, Class<?>[] types, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(name, types);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.w(TAG, name + " unavailable");
            return null;
        }
    }

    private static Object invokeStatic(Class<?> clazz, String name, Class<?>[] types, Object... args) {
        try {
            return clazz.getMethod(name, types).invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.w(TAG, name + " unavailable");
            return null;
        }
    }
}
