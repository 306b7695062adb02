package com.hihonor.filemanager.service.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a client of IIxveTroService wants its file results ordered: the sort type (0 type, 2 size,
 * 3 modification time, any other value name) and the direction. Without a choice the service uses
 * type 2, descending, as its request handler does.
 */
public class SortOption implements Parcelable {
    public static final Creator<SortOption> CREATOR = new Creator<SortOption>() {
        @Override
        public SortOption createFromParcel(Parcel in) {
            return new SortOption(in.readInt(), in.readInt() != 0);
        }

        @Override
        public SortOption[] newArray(int size) {
            return new SortOption[size];
        }
    };

    private final int sortType;

    private final boolean ascending;

    public SortOption() {
        this(2, false);
    }

    public SortOption(int sortType, boolean ascending) {
        this.sortType = sortType;
        this.ascending = ascending;
    }

    public int getSortType() {
        return sortType;
    }

    public boolean isAscending() {
        return ascending;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sortType);
        dest.writeInt(ascending ? 1 : 0);
    }
}
