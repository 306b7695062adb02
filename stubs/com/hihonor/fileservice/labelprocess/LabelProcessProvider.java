// Stand-in for the label app's provider (authority com.hihonor.fileservice.labelprocess), which a
// phone holds in another app: the labels (label), the files that carry them (label_item) and the
// table states (table_info) in one SQLite database, with the columns the program reads and writes.
// After each write it notifies labelIndexChanged (label_item) or labelRoomChanged (the other two),
// the uris the program observes. The start command and the tests register it (TestHost.prepare).
package com.hihonor.fileservice.labelprocess;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class LabelProcessProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.fileservice.labelprocess";

    private static final List<String> TABLES = Arrays.asList("label", "label_item", "table_info");

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "labelprocess.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE label (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT NOT NULL,"
                    + " label_name TEXT NOT NULL, label_color TEXT NOT NULL, create_time INTEGER NOT NULL,"
                    + " modify_time INTEGER NOT NULL, last_mark_time INTEGER NOT NULL, label_sort INTEGER,"
                    + " guid TEXT, version INTEGER DEFAULT 0, dirty INTEGER DEFAULT 1)");
                db.execSQL("CREATE TABLE label_item (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " parent_path TEXT NOT NULL, file_path TEXT NOT NULL, label_uuid_list TEXT NOT NULL,"
                    + " guid TEXT, version INTEGER DEFAULT 0, dirty INTEGER DEFAULT 1, modify_time INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE table_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " item_name TEXT NOT NULL, item_status INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("no table for " + uri);
        }
        return table;
    }

    private void notifyChanged(String table) {
        String changed = "label_item".equals(table) ? "labelIndexChanged" : "labelRoomChanged";
        getContext().getContentResolver().notifyChange(Uri.parse("content://" + AUTHORITY + "/" + changed), null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        long id = helper.getWritableDatabase().insert(table, null, values);
        if (id < 0) {
            return null;
        }
        notifyChanged(table);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                if (db.insert(table, null, row) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            notifyChanged(table);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        int count = helper.getWritableDatabase().update(table, values, selection, selectionArgs);
        if (count > 0) {
            notifyChanged(table);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        int count = helper.getWritableDatabase().delete(table, selection, selectionArgs);
        if (count > 0) {
            notifyChanged(table);
        }
        return count;
    }
}
