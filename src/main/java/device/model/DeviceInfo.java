/*
 * Serializable holder for one device's details: id, name, online flag, connection status, type and
 * a selfId. Each field has a getter and setter with no checks. The strings start null and online
 * starts false until they are set.
 */
package device.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    /**
     * 设备Id
     */
    private String deviceId;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 是否在线
     */
    private boolean online;

    /**
     * 设备链接状态
     */
    private String connectedStatus;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * Set only through setSelfId and returned unchanged; this class attaches no rule to it.
     */
    private String selfId;

    public String getConnectedStatus() {
        return connectedStatus;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setConnectedStatus(String connectedStatus) {
        this.connectedStatus = connectedStatus;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
