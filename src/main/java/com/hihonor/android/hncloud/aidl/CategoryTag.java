/*
 * Parcelable record of a category holding an app name, category name, sync sequence number, sync
 * time, status and sign string. writeToParcel and readFromParcel move the six fields in one fixed
 * order, and CREATOR rebuilds instances through the Parcel constructor, so the two methods must be
 * changed together.
 */
package com.hihonor.android.hncloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryTag implements Parcelable {
    public static final Parcelable.Creator<CategoryTag> CREATOR = new Parcelable.Creator<CategoryTag>() {
        @Override
        public CategoryTag createFromParcel(Parcel source) {
            return new CategoryTag(source);
        }

        @Override
        public CategoryTag[] newArray(int size) {
            return new CategoryTag[size];
        }
    };
    public String appName;
    public String categoryName;
    public String sign;
    public int status;
    public int syncSn;
    public long syncTime;

    /**
     * Defaults syncSn, syncTime and status to 1 and the three strings to null.
     */
    public CategoryTag() {
        this.appName = null;
        this.categoryName = null;
        this.syncSn = 1;
        this.syncTime = 1;
        this.status = 1;
        this.sign = null;
    }

    /**
     * Sets the same defaults, then readFromParcel overwrites all six fields from the parcel.
     */
    public CategoryTag(Parcel in) {
        this.appName = null;
        this.categoryName = null;
        this.syncSn = 1;
        this.syncTime = 1;
        this.status = 1;
        this.sign = null;
        readFromParcel(in);
    }

    /**
     * categoryName comes before appName here, unlike the field and parcel order; because both are
     * String, swapped arguments compile and silently exchange the two names.
     */
    public CategoryTag(String categoryName, String appName, int synSn, long syncTime, int status, String sign) {
        this.appName = appName;
        this.categoryName = categoryName;
        this.syncSn = synSn;
        this.syncTime = syncTime;
        this.status = status;
        this.sign = sign;
    }

    public static Parcelable.Creator<CategoryTag> getCREATOR() {
        return CREATOR;
    }

    /**
     * The order appName, categoryName, syncSn, syncTime, status, sign must match writeToParcel
     * exactly, or every later read lands on the wrong value.
     */
    public final void readFromParcel(Parcel parcel) {
        this.appName = parcel.readString();
        this.categoryName = parcel.readString();
        this.syncSn = parcel.readInt();
        this.syncTime = parcel.readLong();
        this.status = parcel.readInt();
        this.sign = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getSign() {
        return this.sign;
    }

    public int getStatus() {
        return this.status;
    }

    public int getSyncSn() {
        return this.syncSn;
    }

    public long getSyncTime() {
        return this.syncTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSyncSn(int syncSn) {
        this.syncSn = syncSn;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    @Override
    public String toString() {
        // Null string fields print as 'null' inside the quotes.
        return "CategoryTag{appName='" + this.appName + "', categoryName='" + this.categoryName + "', syncSn=" + this.syncSn + ", syncTime=" + this.syncTime + ", status=" + this.status + ", sign='" + this.sign + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(this.appName);
        dest.writeString(this.categoryName);
        dest.writeInt(this.syncSn);
        dest.writeLong(this.syncTime);
        dest.writeInt(this.status);
        dest.writeString(this.sign);
    }
}
