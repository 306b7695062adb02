/*
 * Serves one read-only table through a content provider. query answers only when the calling
 * package equals one fixed package name and the URI matches the single registered path. It then
 * runs the caller's projection, selection, arguments and sort order against that table, using a
 * readable database from the helper built in onCreate. Insert, update, delete and getType do
 * nothing and return null or 0.
 */
package com.hihonor.filemanager.businesscenter.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import db.FileInfoDbHelper;

/**
 * 向信任应用提供FileInfo数据查询的Provider
 */
public class FileInfoProvider extends ContentProvider {

    private static final String TAG = "FileInfoProvider";

    /**
     * Maps the one authority and table path to code 1. Any other URI yields NO_MATCH, which query
     * treats as invalid.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public FileInfoDbHelper dbHelper;

    public Context context;

    static {
        uriMatcher.addURI("com.hihonor.filemanager.fileInfoProvider", "table_file_info", 1);
    }

    @Override
    public boolean onCreate() {
        Log.i(TAG, "onCreate");
        context = getContext();
        dbHelper = new FileInfoDbHelper(context);
        return true;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
        @Nullable String[] selectionArgs) {
        // 不实现
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // 不实现
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // 不实现
        return null;
    }

    /**
     * getCallingPackage can return null; the constant-first equals then yields false, so an
     * unknown or absent caller also gets a null cursor. The caller check runs before the URI
     * check.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // 判断caller是否为信任应用
        if (!"com.hihonor.fileservice".equals(getCallingPackage())) {
            Log.w(TAG, "caller is not trust app, packageName: " + getCallingPackage());
            return null;
        }
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // 判断调用是否合法
        if (uriMatcher.match(uri) != 1) {
            Log.w(TAG, "Cannot query from uri: " + uri);
            return null;
        }
        // 设置查询的表
        queryBuilder.setTables("table_file_info");
        // 调用SQLiteQueryBuilder的查询方法
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Group-by and having are passed as null. A query exception is caught and logged and
            // cursor stays null, so the caller gets no result rather than the exception.
            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            Log.e(TAG, "Query failed in FileInfoProvider error");
        }
        return cursor;
    }
}
