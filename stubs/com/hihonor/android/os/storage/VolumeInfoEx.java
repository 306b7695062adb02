// Stand-in for the vendor VolumeInfoEx: wraps the hidden android.os.storage.VolumeInfo.
package com.hihonor.android.os.storage;

import android.os.storage.DiskInfo;
import android.os.storage.VolumeInfo;

public class VolumeInfoEx {
    private final VolumeInfo volumeInfo;

    public VolumeInfoEx(VolumeInfo volumeInfo) {
        this.volumeInfo = volumeInfo;
    }

    public DiskInfoEx getDisk() {
        DiskInfo disk = volumeInfo.getDisk();
        return disk == null ? null : new DiskInfoEx(disk);
    }
}
