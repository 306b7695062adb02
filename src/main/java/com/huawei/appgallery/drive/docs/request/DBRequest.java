package com.huawei.appgallery.drive.docs.request;

import android.content.ContentValues;

/**
 * One queued change to a transfer table: the values to write (none for a delete) and the row
 * filter with its arguments.
 */
public class DBRequest {

    public final ContentValues values;

    public final String whereArg;

    public final String[] selectionArgs;

    public DBRequest(ContentValues values, String whereArg, String[] selectionArgs) {
        this.values = values;
        this.whereArg = whereArg;
        this.selectionArgs = selectionArgs;
    }

    public ContentValues getValues() {
        return values;
    }

    public String getWhereArg() {
        return whereArg;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }
}
