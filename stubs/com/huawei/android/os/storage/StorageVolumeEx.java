// Stand-in for the vendor StorageVolumeEx: the internal (kernel) path of a volume, from the hidden
// StorageVolume.getInternalPath.
package com.huawei.android.os.storage;

import android.os.storage.StorageVolume;

public class StorageVolumeEx {
    public static String getInternalPath(StorageVolume volume) {
        return volume.getInternalPath();
    }
}
