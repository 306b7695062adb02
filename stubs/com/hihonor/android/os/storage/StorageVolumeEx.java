// Stand-in for the vendor StorageVolumeEx: the mount path of a volume, from the hidden
// StorageVolume.getPath.
package com.hihonor.android.os.storage;

import android.os.storage.StorageVolume;

public class StorageVolumeEx {
    public static String getPath(StorageVolume volume) {
        return volume.getPath();
    }
}
