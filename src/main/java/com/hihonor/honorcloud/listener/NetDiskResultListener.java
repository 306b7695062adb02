/*
 * Single callback that receives a list of drive model File objects.
 */
package com.hihonor.honorcloud.listener;

import com.huawei.cloud.services.drive.model.File;

import java.util.List;

public interface NetDiskResultListener {
    void onGetNetDiskResult(List<File> list);
}
