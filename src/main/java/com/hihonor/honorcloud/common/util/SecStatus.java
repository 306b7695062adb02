package com.hihonor.honorcloud.common.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a caller asked the secure picker for, passed between its screens as
 * "key_sec_pick_intent_info": the intent action, the kind of pick (0 open a document, 1 open one
 * from a given folder, 2 get content, 3 choose a folder), the folder to start in, the calling
 * package and the id of the pick.
 */
public class SecStatus implements Parcelable {
    public static final Creator<SecStatus> CREATOR = new Creator<SecStatus>() {
        @Override
        public SecStatus createFromParcel(Parcel in) {
            SecStatus status = new SecStatus();
            status.action = in.readString();
            status.type = in.readInt();
            status.path = in.readString();
            status.callPkg = in.readString();
            status.pickId = in.readString();
            return status;
        }

        @Override
        public SecStatus[] newArray(int size) {
            return new SecStatus[size];
        }
    };

    public String action;

    public int type = -1;

    public String path;

    public String callPkg;

    public String pickId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeString(callPkg);
        dest.writeString(pickId);
    }
}
