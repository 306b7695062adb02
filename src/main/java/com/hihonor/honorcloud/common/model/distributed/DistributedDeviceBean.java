/*
 * A device record that extends the base bean with a total string and is built by copying a base
 * bean's values.
 */
package com.hihonor.honorcloud.common.model.distributed;

import java.io.Serializable;

public class DistributedDeviceBean extends BaseDistributedDeviceBean implements Serializable {
    public static final String TAG = "DistributedDeviceBean";

    private String total;

    /**
     * Copies id, selfId, the online flag, name and status field by field. total starts as null
     * until setTotal is called.
     */
    public DistributedDeviceBean(BaseDistributedDeviceBean baseDeviceBean) {
        this.deviceId = baseDeviceBean.getDeviceId();
        this.selfId = baseDeviceBean.getSelfId();
        this.isOnline = baseDeviceBean.isOnline;
        this.deviceName = baseDeviceBean.getDeviceName();
        this.connectedStatus = baseDeviceBean.getConnectedStatus();
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
