/*
 * Parcelable entry of SyncData's file lists, holding a local id, uud, name and hash string.
 * writeToParcel and readFromParcel move the four strings in the order localId, uud, name, hash,
 * and SyncData reads whole lists of these through CREATOR.
 */
package com.hihonor.android.hncloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncDataItem implements Parcelable {
    public static final Parcelable.Creator<SyncDataItem> CREATOR = new Parcelable.Creator<SyncDataItem>() {
        @Override
        public SyncDataItem createFromParcel(Parcel source) {
            return new SyncDataItem(source);
        }

        @Override
        public SyncDataItem[] newArray(int size) {
            return new SyncDataItem[size];
        }
    };
    public String hash;
    public String localId;
    public String name;
    public String uud;

    public SyncDataItem(Parcel parcel) {
        readFromParcel(parcel);
    }

    public SyncDataItem() {
    }

    public static Parcelable.Creator<SyncDataItem> getCreator() {
        return CREATOR;
    }

    /**
     * Must follow writeToParcel's order; since all four fields are strings, a swapped line still
     * runs and silently exchanges those values.
     */
    public final void readFromParcel(Parcel parcel) {
        this.localId = parcel.readString();
        this.uud = parcel.readString();
        this.name = parcel.readString();
        this.hash = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHash() {
        return this.hash;
    }

    public String getLocalId() {
        return this.localId;
    }

    public String getName() {
        return this.name;
    }

    public String getUud() {
        return this.uud;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUud(String uud) {
        this.uud = uud;
    }

    /**
     * Prints name before uud, unlike the parcel order.
     */
    @Override
    public String toString() {
        return "SyncDataItem{localId='" + this.localId + "', name='" + this.name + "', uud='" + this.uud + "', hash='" + this.hash + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(this.localId);
        dest.writeString(this.uud);
        dest.writeString(this.name);
        dest.writeString(this.hash);
    }
}
