/*
 * DataTag subclass carrying a data string and three lists of SyncDataItem named for downloads,
 * deletions and files. writeToParcel writes the DataTag layout first, then data and the lists in
 * the order down, delete, file, and readFromParcel reads them back in that order after the
 * superclass read. Because the DataTag part's length depends on its version, the data string and
 * lists start wherever that version's tail ends.
 */
package com.hihonor.android.hncloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SyncData extends DataTag {
    /**
     * Hides DataTag.CREATOR, so a parcel written by a SyncData must be read through this creator
     * to consume the extra fields.
     */
    public static final Parcelable.Creator<SyncData> CREATOR = new Parcelable.Creator<SyncData>() {
        @Override
        public SyncData createFromParcel(Parcel source) {
            return new SyncData(source);
        }

        @Override
        public SyncData[] newArray(int size) {
            return new SyncData[size];
        }
    };
    public String data;
    public List<SyncDataItem> deleteFileList;
    public List<SyncDataItem> downFileList;
    public List<SyncDataItem> fileList;

    public SyncData() {
    }

    /**
     * DataTag's no-argument constructor runs first, then this class's readFromParcel, which covers
     * both the base layout and the extra fields.
     */
    public SyncData(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static Parcelable.Creator<SyncData> getCreator() {
        return CREATOR;
    }

    public String getData() {
        return this.data;
    }

    public List<SyncDataItem> getDeleteFileList() {
        return this.deleteFileList;
    }

    public List<SyncDataItem> getDownFileList() {
        return this.downFileList;
    }

    public List<SyncDataItem> getFileList() {
        return this.fileList;
    }

    /**
     * Each call replaces the three lists with new ArrayLists filled from the parcel; the order
     * down, delete, file must match writeToParcel.
     */
    @Override
    public void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        this.data = parcel.readString();
        ArrayList downFileList = new ArrayList();
        this.downFileList = downFileList;
        parcel.readTypedList(downFileList, SyncDataItem.CREATOR);
        ArrayList deleteFileList = new ArrayList();
        this.deleteFileList = deleteFileList;
        parcel.readTypedList(deleteFileList, SyncDataItem.CREATOR);
        ArrayList fileList = new ArrayList();
        this.fileList = fileList;
        parcel.readTypedList(fileList, SyncDataItem.CREATOR);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeleteFileList(List<SyncDataItem> deleteFileList) {
        this.deleteFileList = deleteFileList;
    }

    public void setDownFileList(List<SyncDataItem> downFileList) {
        this.downFileList = downFileList;
    }

    public void setFileList(List<SyncDataItem> fileList) {
        this.fileList = fileList;
    }

    /**
     * The three lists are not printed; only the base fields and data appear.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SyncData: {");
        buildString(sb);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        super.writeToParcel(dest, flag);
        dest.writeString(this.data);
        dest.writeTypedList(this.downFileList);
        dest.writeTypedList(this.deleteFileList);
        dest.writeTypedList(this.fileList);
    }
}
