// Stand-in for the older vendor VolumeInfoEx: the same as com.hihonor.android.os.storage.VolumeInfoEx.
package com.huawei.android.os.storage;

import android.os.storage.VolumeInfo;

public class VolumeInfoEx extends com.hihonor.android.os.storage.VolumeInfoEx {
    public VolumeInfoEx(VolumeInfo volumeInfo) {
        super(volumeInfo);
    }
}
