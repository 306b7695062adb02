// Stand-in for the older vendor StorageManagerEx; hands on to com.hihonor.android.os.storage.StorageManagerEx.
package com.huawei.android.os.storage;

import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

public class StorageManagerEx {
    public static StorageVolume[] getVolumeList(StorageManager storageManager) {
        return com.hihonor.android.os.storage.StorageManagerEx.getVolumeList(storageManager);
    }

    public static VolumeInfoEx findVolumeByUuid(StorageManager storageManager, String uuid) {
        try {
            android.os.storage.VolumeInfo info = storageManager.findVolumeByUuid(uuid);
            return info == null ? null : new VolumeInfoEx(info);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
