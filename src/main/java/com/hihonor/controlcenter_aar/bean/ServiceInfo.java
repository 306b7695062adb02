/*
 * Carries one business's id, name and status, the device it runs on, two connection types and a
 * map of connected device ids to names, and moves them between processes as an Android Parcel.
 * writeToParcel writes the fields in one fixed order. Both the Parcel constructor, which CREATOR
 * uses, and readFromParcel read them back in that same order: business id, name, status, physical
 * type, business type, device udid, device name, then the map. Reordering any one of these three
 * without the others would shift every later field.
 */
package com.hihonor.controlcenter_aar.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.controlcenter_aar.utils.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceInfo implements Parcelable {
    private String businessId;

    private String businessName;

    private int status;

    private String deviceUdid;

    private String deviceName;

    private int physicalConnectType;

    private int businessConnectType;

    /**
     * Starts as an empty ConcurrentHashMap for instances built with the no-arg constructor;
     * unparcelling and the setter replace it with whatever map they receive.
     */
    private Map<String, String> connectedDevIdNameMap = new ConcurrentHashMap<>();

    public ServiceInfo(Parcel in) {
        this.businessId = in.readString();
        this.businessName = in.readString();
        this.status = in.readInt();
        this.physicalConnectType = in.readInt();
        this.businessConnectType = in.readInt();
        this.deviceUdid = in.readString();
        this.deviceName = in.readString();
        // readHashMap returns a HashMap, so an unparcelled instance no longer holds the
        // ConcurrentHashMap default.
        this.connectedDevIdNameMap = in.readHashMap(getClass().getClassLoader(), String.class, String.class);
    }

    public ServiceInfo() {
    }

    /**
     * The Parcelable framework uses this to rebuild single instances and arrays on the receiving
     * side.
     */
    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the written fields.
        return 0;
    }

    public int getBusinessConnectType() {
        return this.businessConnectType;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public String getBusinessName() {
        return this.businessName;
    }

    public Map<String, String> getConnectedDevIdNameMap() {
        return this.connectedDevIdNameMap;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceUdid() {
        return this.deviceUdid;
    }

    public int getPhysicalConnectType() {
        return this.physicalConnectType;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Overwrites every field of an existing instance, reading in the same order as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        this.businessId = in.readString();
        this.businessName = in.readString();
        this.status = in.readInt();
        this.physicalConnectType = in.readInt();
        this.businessConnectType = in.readInt();
        this.deviceUdid = in.readString();
        this.deviceName = in.readString();
        this.connectedDevIdNameMap = in.readHashMap(getClass().getClassLoader(), String.class, String.class);
    }

    public void setBusinessConnectType(int businessConnectType) {
        this.businessConnectType = businessConnectType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setConnectedDevIdNameMap(Map<String, String> connectedDevIdNameMap) {
        // Stores the given map by reference, without copying it.
        this.connectedDevIdNameMap = connectedDevIdNameMap;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public void setPhysicalConnectType(int physicalConnectType) {
        this.physicalConnectType = physicalConnectType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The map is shown only by its size, or as null. The udid and device name pass through
        // AppUtils.getPrivacyPrint, while the business id and name are printed as they are.
        return "ServiceInfo{" + "businessId='" + businessId + '\'' + ", businessName='" + businessName + '\''
                + ", status=" + status + ", deviceUdid='" + AppUtils.getPrivacyPrint(
                this.deviceUdid) + '\'' + ", deviceName='" + AppUtils.getPrivacyPrint(
                this.deviceName) + '\'' + ", physicalConnectType=" + physicalConnectType + ", businessConnectType="
                + businessConnectType + ", connectedDevIdNameMap: "
                + (connectedDevIdNameMap == null ? "null" : String.valueOf(connectedDevIdNameMap.size())) + '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.businessId);
        dest.writeString(this.businessName);
        dest.writeInt(this.status);
        dest.writeInt(this.physicalConnectType);
        dest.writeInt(this.businessConnectType);
        dest.writeString(this.deviceUdid);
        dest.writeString(this.deviceName);
        // Written last, matching the readHashMap call that ends both read paths.
        dest.writeMap(this.connectedDevIdNameMap);
    }
}
