// Stand-in for the vendor StorageManagerEx: hands on to the hidden StorageManager calls for the
// volume list and the volume of a file-system UUID (null where the storage service can't say).
package com.hihonor.android.os.storage;

import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;

public class StorageManagerEx {
    public static StorageVolume[] getVolumeList(StorageManager storageManager) {
        return storageManager.getVolumeList();
    }

    public static VolumeInfoEx findVolumeByUuid(StorageManager storageManager, String uuid) {
        try {
            VolumeInfo info = storageManager.findVolumeByUuid(uuid);
            return info == null ? null : new VolumeInfoEx(info);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
