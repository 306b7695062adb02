// Stand-in for the vendor DiskInfoEx: wraps the hidden android.os.storage.DiskInfo.
package com.hihonor.android.os.storage;

import android.os.storage.DiskInfo;

public class DiskInfoEx {
    private final DiskInfo diskInfo;

    public DiskInfoEx(DiskInfo diskInfo) {
        this.diskInfo = diskInfo;
    }

    public boolean isSd() {
        return diskInfo.isSd();
    }

    public boolean isUsb() {
        return diskInfo.isUsb();
    }
}
