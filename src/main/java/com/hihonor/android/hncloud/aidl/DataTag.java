/*
 * Parcelable sync metadata for one data record whose parcel layout depends on its own version
 * field. writeToParcel emits eight fixed fields, then uud when version is at least 11,
 * recycleStatus and recycleTime from 12, and excludeFile from 14. readFromParcel reads the version
 * among the fixed fields and uses it to pick the same tail. buildString renders the fields for
 * toString here and in SyncData, which appends its own parcel data after this layout.
 */
package com.hihonor.android.hncloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class DataTag implements Parcelable {
    public static final Parcelable.Creator<DataTag> CREATOR = new Parcelable.Creator<DataTag>() {
        @Override
        public DataTag createFromParcel(Parcel source) {
            return new DataTag(source);
        }

        @Override
        public DataTag[] newArray(int size) {
            return new DataTag[size];
        }
    };
    public String dataCategory;
    public int excludeFile;
    public String guid;
    /**
     * Parcelled, but buildString leaves it out.
     */
    public String hash;
    public String localId;
    /**
     * Neither parcelled nor printed, so its value stays in the process that set it.
     */
    public long localRecycleTime;
    public int operation;
    public int recycleStatus;
    public long recycleTime;
    public int syncSn;
    public long syncTime;
    public String uud;
    public int version;

    /**
     * Fields absent for the parcel's version keep their Java defaults, null or 0.
     */
    public DataTag(Parcel in) {
        readFromParcel(in);
    }

    public DataTag() {
    }

    /**
     * Appends into the caller's builder and returns it for chaining; hash and localRecycleTime are
     * not included.
     */
    public StringBuilder buildString(StringBuilder sb) {
        sb.append("guid=").append(this.guid);
        sb.append(", localId=");
        sb.append(this.localId);
        sb.append(", uud=");
        sb.append(this.uud);
        sb.append(", dataCategory=");
        sb.append(this.dataCategory);
        sb.append(", syncSn=");
        sb.append(this.syncSn);
        sb.append(", syncTime=");
        sb.append(this.syncTime);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", operation=");
        sb.append(this.operation);
        sb.append(", recycleStatus=");
        sb.append(this.recycleStatus);
        sb.append(", recycleTime=");
        sb.append(this.recycleTime);
        sb.append(", excludeFile=");
        sb.append(this.excludeFile);
        return sb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDataCategory() {
        return this.dataCategory;
    }

    public int getExcludeFile() {
        return this.excludeFile;
    }

    public String getGuid() {
        return this.guid;
    }

    public String getHash() {
        return this.hash;
    }

    public String getLocalId() {
        return this.localId;
    }

    public long getLocalRecycleTime() {
        return this.localRecycleTime;
    }

    public int getOperation() {
        return this.operation;
    }

    public int getRecycleStatus() {
        return this.recycleStatus;
    }

    public long getRecycleTime() {
        return this.recycleTime;
    }

    public int getSyncSn() {
        return this.syncSn;
    }

    public long getSyncTime() {
        return this.syncTime;
    }

    public String getUud() {
        return this.uud;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * version must be read before the gated fields because its value selects them. For example,
     * version 12 reads uud, recycleStatus and recycleTime but stops before excludeFile, while
     * version 10 stops after operation. On a reused object, skipped fields keep whatever value
     * they already had.
     */
    public void readFromParcel(Parcel parcel) {
        this.guid = parcel.readString();
        this.localId = parcel.readString();
        this.dataCategory = parcel.readString();
        this.hash = parcel.readString();
        this.syncSn = parcel.readInt();
        this.syncTime = parcel.readLong();
        this.version = parcel.readInt();
        this.operation = parcel.readInt();
        if (this.version >= 11) {
            this.uud = parcel.readString();
            if (this.version >= 12) {
                this.recycleStatus = parcel.readInt();
                this.recycleTime = parcel.readLong();
                if (this.version >= 14) {
                    this.excludeFile = parcel.readInt();
                }
            }
        }
    }

    public void setDataCategory(String dataCategory) {
        this.dataCategory = dataCategory;
    }

    public void setExcludeFile(int excludeFile) {
        this.excludeFile = excludeFile;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setLocalRecycleTime(long localRecycleTime) {
        this.localRecycleTime = localRecycleTime;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setRecycleStatus(int recycleStatus) {
        this.recycleStatus = recycleStatus;
    }

    public void setRecycleTime(long recycleTime) {
        this.recycleTime = recycleTime;
    }

    public void setSyncSn(int syncSn) {
        this.syncSn = syncSn;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setUud(String uud) {
        this.uud = uud;
    }

    /**
     * Changing the version changes which tail fields the next writeToParcel emits.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DataTag: {");
        buildString(sb);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guid);
        dest.writeString(this.localId);
        dest.writeString(this.dataCategory);
        dest.writeString(this.hash);
        dest.writeInt(this.syncSn);
        dest.writeLong(this.syncTime);
        dest.writeInt(this.version);
        dest.writeInt(this.operation);
        // These gates mirror readFromParcel's; changing one threshold without the other misaligns
        // every field after it, including the fields SyncData appends.
        if (this.version >= 11) {
            // A null uud is sent as an empty string, so a reader of a version 11 or later record
            // gets a non-null uud.
            String uudOrEmpty = this.uud;
            if (uudOrEmpty == null) {
                uudOrEmpty = "";
            }
            dest.writeString(uudOrEmpty);
            if (this.version >= 12) {
                dest.writeInt(this.recycleStatus);
                dest.writeLong(this.recycleTime);
                if (this.version >= 14) {
                    dest.writeInt(this.excludeFile);
                }
            }
        }
    }
}
