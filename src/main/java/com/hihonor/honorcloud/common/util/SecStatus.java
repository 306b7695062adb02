package com.hihonor.honorcloud.common.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request of a secure pick (FileSecPickActivity), handed on to the picker screens under
 * "key_sec_pick_intent_info". pickStatus is the kind of request: 0 open a document with no initial
 * folder, 1 open a document in an initial folder (path), 2 get content, 3 open a folder tree (the
 * result is then a tree URI).
 */
public class SecStatus implements Parcelable {
    public static final Parcelable.Creator<SecStatus> CREATOR = new Parcelable.Creator<SecStatus>() {
        @Override
        public SecStatus createFromParcel(Parcel parcel) {
            return new SecStatus(parcel);
        }

        @Override
        public SecStatus[] newArray(int size) {
            return new SecStatus[size];
        }
    };

    public String action;

    public int pickStatus;

    public String path;

    public String callPkg;

    public String pickId;

    public SecStatus() {
    }

    public SecStatus(Parcel parcel) {
        action = parcel.readString();
        pickStatus = parcel.readInt();
        path = parcel.readString();
        callPkg = parcel.readString();
        pickId = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(action);
        parcel.writeInt(pickStatus);
        parcel.writeString(path);
        parcel.writeString(callPkg);
        parcel.writeString(pickId);
    }
}
