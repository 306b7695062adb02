/*
 * Serializable data holder for a connected device, exposed through getters and setters. It carries
 * an id, the device's own id, a name, a type, an online flag and a connection status string. The
 * fields are protected so that DistributedDeviceBean can copy them directly.
 */
package com.hihonor.honorcloud.common.model.distributed;

import java.io.Serializable;

public class BaseDistributedDeviceBean implements Serializable {
    /**
     * Connection-mode codes are held as strings, not ints.
     */
    public static final String ONCE_CONNECT = "1";

    public static final String ALWAYS_CONNECT = "2";

    protected String deviceId;

    protected boolean isOnline;

    protected String connectedStatus;

    protected String deviceName;

    protected String selfId;

    //设备类型
    protected String deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The getter keeps the name isOnline while the setter is setOnline, which follows the usual
     * boolean property pattern.
     */
    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        this.isOnline = online;
    }

    public String getConnectedStatus() {
        return connectedStatus;
    }

    public void setConnectedStatus(String connectedStatus) {
        this.connectedStatus = connectedStatus;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
