/*
 * Carries a payload of URIs, text, a data-type code and an extra Bundle across process boundaries
 * as a Parcelable; writeToParcel and the Parcel constructor must keep the same field order: int,
 * list, string, bundle.
 */
package com.hihonor.systemserver.talrorel.common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class TalroRelData implements Parcelable {
    public static final Creator<TalroRelData> CREATOR = new Creator<TalroRelData>() {
        @Override
        public TalroRelData createFromParcel(Parcel in) {
            // A null Parcel is logged and yields a null object rather than an exception.
            if (in == null) {
                Log.e("ShareData", "createFromParcel, source is null");
                return null;
            }
            return new TalroRelData(in);
        }

        @Override
        public TalroRelData[] newArray(int size) {
            return new TalroRelData[size];
        }
    };

    public int dataType = 0;

    public List<Uri> uriList;
    public CharSequence text;
    public Bundle extendData;

    public TalroRelData(List<Uri> mUriList, CharSequence text) {
        this.text = text;
        this.uriList = mUriList;
    }

    public TalroRelData() {

    }

    public TalroRelData(Parcel in) {
        dataType = in.readInt();
        // Reads back the list written by writeList in writeToParcel, using the Uri class loader to
        // rebuild each element.
        uriList = in.readArrayList(Uri.class.getClassLoader());
        text = in.readString();
        extendData = in.readBundle();
    }

    public List<Uri> getmUriList() {
        return uriList;
    }

    public CharSequence getStringText() {
        return text;
    }

    public Bundle getExtendData() {
        return extendData;
    }

    public void setExtendData(Bundle extendData) {
        this.extendData = extendData;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setUriList(List<Uri> mUriList) {
        this.uriList = mUriList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataType);
        dest.writeList(uriList);
        // A null text is written as an empty string, and the field itself is replaced too, so
        // after writing getStringText returns an empty string instead of null.
        if (text == null) {
            text = "";
        }
        dest.writeString(text.toString());
        dest.writeBundle(extendData);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("type").append(dataType).append(", uris size = ");
        if (uriList == null) {
            builder.append("null");
        } else {
            builder.append(uriList.size());
        }
        // TextUtils.isEmpty is true for both null and empty text, so the printed flag does not
        // separate those two cases.
        builder.append(", ").append("text is null: ").append(TextUtils.isEmpty(text));
        return builder.toString();

    }
}
