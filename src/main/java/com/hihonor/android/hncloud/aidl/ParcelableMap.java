/*
 * Parcelable wrapper that sends a Map through a parcel and rebuilds it as a HashMap.
 */
package com.hihonor.android.hncloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class ParcelableMap<K, V> implements Parcelable {
    /**
     * Raw-typed creator; key and value types are not checked when a map is read back.
     */
    public static final Parcelable.Creator<ParcelableMap> CREATOR = new Parcelable.Creator<ParcelableMap>() {
        @Override
        public ParcelableMap createFromParcel(Parcel source) {
            return new ParcelableMap(source);
        }

        @Override
        public ParcelableMap[] newArray(int size) {
            return new ParcelableMap[size];
        }
    };
    public Map<K, V> map;

    public ParcelableMap(Parcel parcel) {
        readFromParcel(parcel);
    }

    public ParcelableMap() {
    }

    /**
     * Entries are rebuilt with ParcelableMap's class loader, so custom Parcelable entries need
     * classes that loader can reach; the result is assigned unchecked to Map<K, V>.
     */
    public final void readFromParcel(Parcel parcel) {
        this.map = parcel.readHashMap(ParcelableMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<K, V> getMap() {
        return this.map;
    }

    public void setMap(Map<K, V> map) {
        this.map = map;
    }

    @Override
    public String toString() {
        return "ParcelableMap{map=" + this.map + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Must stay paired with readHashMap in readFromParcel.
        dest.writeMap(this.map);
    }
}
