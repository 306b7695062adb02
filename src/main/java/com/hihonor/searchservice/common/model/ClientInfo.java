/*
 * Holds the identity of a calling client (device id, process id, calling package, client id, user
 * id) plus a permission flag, with mutable setters and value-based equality. equals and hashCode
 * use the same five identity fields and leave the permission flag out. So two instances that
 * differ only in permission are equal and hash alike, and they act as the same map key.
 */
package com.hihonor.searchservice.common.model;

import java.util.Objects;

public class ClientInfo {
    public static final String LOCAL_DEVICE = "localDevice";

    private String deviceId;

    private int pid;

    private String callingPkg;

    private String clientId;

    private int userId;

    private boolean permission;

    public ClientInfo(String deviceId, int pid, String callingPkg, String clientId, int userId,
        boolean permission) {
        this.deviceId = deviceId;
        this.pid = pid;
        this.callingPkg = callingPkg;
        this.clientId = clientId;
        this.userId = userId;
        this.permission = permission;
    }

    /**
     * Leaves deviceId null and permission false; toString then shows "null" in the device slot,
     * e.g. ClientInfo(100, "pkg", "c1", 0) prints ClientInfo[null_100_pkg_c1_0].
     */
    public ClientInfo(int pid, String callingPkg, String clientId, int userId) {
        this.pid = pid;
        this.callingPkg = callingPkg;
        this.clientId = clientId;
        this.userId = userId;
    }

    public ClientInfo() {
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setCallingPkg(String callingPkg) {
        this.callingPkg = callingPkg;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPid() {
        return pid;
    }

    public String getCallingPkg() {
        return callingPkg;
    }

    public String getClientId() {
        return clientId;
    }

    public int getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isPermission() {
        return permission;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClientInfo)) {
            return false;
        }
        ClientInfo that = (ClientInfo) o;
        // Objects.equals lets two null string fields match each other; userId is boxed here but
        // still compares by value, like pid.
        return pid == that.pid && Objects.equals(deviceId, that.deviceId) && Objects.equals(
            callingPkg, that.callingPkg) && Objects.equals(clientId, that.clientId)
            && Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: a field added to one but not the other breaks hash-based
        // collections.
        return Objects.hash(deviceId, pid, callingPkg, clientId, userId);
    }

    @Override
    public String toString() {
        return "ClientInfo[" + deviceId + "_" + pid + "_" + callingPkg
            + "_" + clientId + "_" + userId + "]";
    }
}
