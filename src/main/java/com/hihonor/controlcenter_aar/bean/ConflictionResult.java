/*
 * Carries one conflict report and moves it across processes as a Parcelable. The report holds
 * business id and name, conflict type and side, a device id and name, a map of connected device
 * ids to names, a target device id and two connect types. writeToParcel, the Parcel constructor
 * and readFromParcel must handle the same fields in the same order, because a Parcel stores no
 * field names. equals and hashCode use only businessId and conflictSide. Every constructor starts
 * with an empty ConcurrentHashMap and sets both connect types to -1 before applying its arguments.
 */
package com.hihonor.controlcenter_aar.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.controlcenter_aar.utils.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConflictionResult implements Parcelable {
    /**
     * Serves as Android's unmarshalling entry point. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ConflictionResult> CREATOR = new Parcelable.Creator<ConflictionResult>() {
        @Override
        public ConflictionResult createFromParcel(Parcel parcel) {
            return new ConflictionResult(parcel);
        }

        @Override
        public ConflictionResult[] newArray(int size) {
            return new ConflictionResult[size];
        }
    };
    private int businessConnectType;
    private String businessId;
    private String businessName;

    private int conflictSide;
    private Map<String, String> connectedDevIdNameMap;
    private String deviceName;
    private String deviceUdid;
    private int physicalConnectType;
    private String targetDeviceUdid;
    private int conflictType;

    /**
     * Leaves the strings null and sets conflictType and conflictSide to 0, while both connect
     * types start at -1.
     */
    public ConflictionResult() {
        this.connectedDevIdNameMap = new ConcurrentHashMap();
        this.physicalConnectType = -1;
        this.businessConnectType = -1;
    }

    /**
     * Copies the map argument into this object's own map, so later changes to the caller's map do
     * not show here, and null leaves the map empty. ConcurrentHashMap.putAll throws
     * NullPointerException on a null key or value.
     */
    public ConflictionResult(String businessId, String businessName, int conflictType, int conflictSide, String deviceUdid, String deviceName, Map<String, String> connectedDevIdNameMap, String targetDeviceUdid, int physicalConnectType, int businessConnectType) {
        this.connectedDevIdNameMap = new ConcurrentHashMap();
        this.physicalConnectType = -1;
        this.businessConnectType = -1;
        this.businessId = businessId;
        this.businessName = businessName;
        this.conflictType = conflictType;
        this.conflictSide = conflictSide;
        this.deviceUdid = deviceUdid;
        this.deviceName = deviceName;
        if (connectedDevIdNameMap != null) {
            this.connectedDevIdNameMap.putAll(connectedDevIdNameMap);
        }
        this.targetDeviceUdid = targetDeviceUdid;
        this.physicalConnectType = physicalConnectType;
        this.businessConnectType = businessConnectType;
    }

    /**
     * Reads nine values in writeToParcel's order: two strings, two ints, two strings, the map,
     * then two ints. The map read here replaces the empty map created at the start of the
     * constructor.
     */
    public ConflictionResult(Parcel parcel) {
        this.connectedDevIdNameMap = new ConcurrentHashMap();
        this.physicalConnectType = -1;
        this.businessConnectType = -1;
        this.businessId = parcel.readString();
        this.businessName = parcel.readString();
        this.conflictType = parcel.readInt();
        this.conflictSide = parcel.readInt();
        this.deviceUdid = parcel.readString();
        this.deviceName = parcel.readString();
        this.connectedDevIdNameMap = parcel.readHashMap(getClass().getClassLoader(), String.class, String.class);
        this.physicalConnectType = parcel.readInt();
        this.businessConnectType = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares businessId with a null check, then conflictSide. Two results for the same business
     * and side are equal even when their devices, types or maps differ.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ConflictionResult conflictionResult = (ConflictionResult) obj;
        String ownBusinessId = this.businessId;
        if (ownBusinessId == null) {
            if (conflictionResult.businessId != null) {
                return false;
            }
        } else if (!ownBusinessId.equals(conflictionResult.businessId)) {
            return false;
        }
        return this.conflictSide == conflictionResult.conflictSide;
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

    public int getConflictSide() {
        return this.conflictSide;
    }

    public int getConflictType() {
        return this.conflictType;
    }

    /**
     * Returns the held map itself, not a copy, so changes made through the returned map are seen
     * by this object.
     */
    public Map<String, String> getConnectedDevIdNameMap() {
        return this.connectedDevIdNameMap;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    @Nullable
    public String getDeviceUdid() {
        return this.deviceUdid;
    }

    public int getPhysicalConnectType() {
        return this.physicalConnectType;
    }

    public String getTargetDeviceUdid() {
        return this.targetDeviceUdid;
    }

    /**
     * Uses the same two fields as equals, which keeps the two methods consistent. Example: a null
     * businessId and a conflictSide of 2 give (0 + 31) * 31 + 2 = 963.
     */
    public int hashCode() {
        String ownBusinessId = this.businessId;
        return ((ownBusinessId == null ? 0 : ownBusinessId.hashCode()) + 31) * 31 + this.conflictSide;
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor. It replaces the
     * map outright rather than merging into it.
     */
    public void readFromParcel(Parcel parcel) {
        this.businessId = parcel.readString();
        this.businessName = parcel.readString();
        this.conflictType = parcel.readInt();
        this.conflictSide = parcel.readInt();
        this.deviceUdid = parcel.readString();
        this.deviceName = parcel.readString();
        this.connectedDevIdNameMap = parcel.readHashMap(getClass().getClassLoader(), String.class, String.class);
        this.physicalConnectType = parcel.readInt();
        this.businessConnectType = parcel.readInt();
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

    public void setConflictSide(int conflictSide) {
        this.conflictSide = conflictSide;
    }

    public void setConflictType(int conflictType) {
        this.conflictType = conflictType;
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

    public void setTargetDeviceUdid(String targetDeviceUdid) {
        this.targetDeviceUdid = targetDeviceUdid;
    }

    /**
     * Prints the device id, conflict type, conflict side and the map's text, passing the device id
     * and the map text through AppUtils.getPrivacyPrint. Business fields and connect types are not
     * printed.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("conflictionResult deviceId is: ");
        sb.append(AppUtils.getPrivacyPrint(this.deviceUdid));
        sb.append(" conflictType is: ");
        sb.append(this.conflictType);
        sb.append(" conflictSide is: ");
        sb.append(this.conflictSide);
        sb.append(", connectIds: ");
        sb.append(AppUtils.getPrivacyPrint(this.connectedDevIdNameMap.toString()));
        return sb.toString();
    }

    /**
     * Merges into the current map: new keys are added, keys already present take the new name, and
     * nothing is removed. A null argument is ignored.
     */
    public void updateConnectedDevIdNameMap(Map<String, String> connectedDevIdNameMap) {
        if (connectedDevIdNameMap != null) {
            this.connectedDevIdNameMap.putAll(connectedDevIdNameMap);
        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(this.businessId);
        parcel.writeString(this.businessName);
        parcel.writeInt(this.conflictType);
        parcel.writeInt(this.conflictSide);
        parcel.writeString(this.deviceUdid);
        parcel.writeString(this.deviceName);
        parcel.writeMap(this.connectedDevIdNameMap);
        parcel.writeInt(this.physicalConnectType);
        parcel.writeInt(this.businessConnectType);
    }
}
