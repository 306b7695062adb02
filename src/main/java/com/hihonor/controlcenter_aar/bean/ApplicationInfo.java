/*
 * Describes an application by its package name, with app name, activity name and source and
 * destination device names set later through setters. Identity rests on packageName alone: equals
 * and hashCode both use only that field, so instances act as keys in hash-based sets and maps
 * whatever their other fields hold.
 */
package com.hihonor.controlcenter_aar.bean;

import java.util.Objects;

public class ApplicationInfo {
    private String activityName;
    private String appName;
    private String destDeviceName;
    private String packageName;
    private String sourceDeviceName;

    public ApplicationInfo(String packageName) {
        this.packageName = packageName;
    }

    public ApplicationInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    /**
     * Two instances with the same packageName but different appName or device names compare equal.
     * An instance of a subclass never equals one of this class, because getClass must match
     * exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.packageName.equals(((ApplicationInfo) obj).packageName);
    }

    public String getActivityName() {
        return this.activityName;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getDestDeviceName() {
        return this.destDeviceName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getSourceDeviceName() {
        return this.sourceDeviceName;
    }

    public int hashCode() {
        return Objects.hash(this.packageName);
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDestDeviceName(String destDeviceName) {
        this.destDeviceName = destDeviceName;
    }

    /**
     * Changing packageName changes both equals and hashCode, so an instance already stored in a
     * hash set or map should not be given a new package name while it is there.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSourceDeviceName(String sourceDeviceName) {
        this.sourceDeviceName = sourceDeviceName;
    }

    public String toString() {
        return "ApplicationInfo{packageName='" + this.packageName + "', appName='" + this.appName + "', sourceDeviceName='" + this.sourceDeviceName + "', destDeviceName='" + this.destDeviceName + "'}";
    }
}
