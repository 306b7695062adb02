/*
 * Serves the local recycle table through a content provider backed by RecycleDBOpenHelper. Only
 * one URI is registered: the recyclefileprovider authority with the table name as its path. Every
 * query, insert, update, delete and getType call rejects any other URI with
 * IllegalArgumentException. onCreate must run first to build the helper. After that, each call
 * fetches a database from it into the shared database field. applyBatch relies on the framework
 * dispatching each operation back into these methods, and runs them all inside one transaction.
 */
package com.hihonor.honorcloud.common.model.db.recycle;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.log3.FileLog;

import java.util.ArrayList;

/**
 * 回收站provider
 *
 */
public class RecycleFileProvider extends ContentProvider {
    /**
     * The only table this provider touches; it doubles as the path segment the URI matcher
     * expects.
     */
    private static final String TABLE_NAME = "table_local_recycle";

    private static final int TABLE_CODE = 1;

    private static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/recyclefileprovider.table_local_recycle";

    private static final String CONTENT_DIR_TYPE = "vnd.android.cursor.dir/recyclefileprovider.table_local_recycle";

    /**
     * 匹配内容URI
     */
    public static final UriMatcher uriMatcher;

    static {
        // NO_MATCH makes match() return that code for any unregistered URI, which lands in the
        // default branch of every switch below.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.hihonor.honorcloud.filemanager.recyclefileprovider",
            TABLE_NAME,
            TABLE_CODE);
    }

    /**
     * Reassigned by each call; SQLiteOpenHelper returns its cached open instance, so the
     * operations inside a batch run on the connection that holds the batch transaction.
     */
    public SQLiteDatabase database;

    /**
     * Null until onCreate runs; every other method dereferences it.
     */
    public RecycleDBOpenHelper dbHelper = null;

    private static final String TAG = "RecycleFileProvider";

    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations)
        throws OperationApplicationException {
        FileLog.i(TAG, "applyBatch --> " + operations.size());
        database = dbHelper.getWritableDatabase();
        ContentProviderResult[] result;
        // If any operation throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls back every operation of the batch before the exception reaches the
        // caller.
        database.beginTransaction();
        try {
            result = super.applyBatch(operations);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        database = dbHelper.getWritableDatabase();
        String tableName;
        switch (uriMatcher.match(uri)) {
            case TABLE_CODE:
                tableName = TABLE_NAME;
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: " + uri);
        }
        // Returns the number of rows removed; a null selection removes every row of the table.
        return database.delete(tableName, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case TABLE_CODE:
                // Any matched URI reports the directory MIME type.
                return CONTENT_DIR_TYPE;
            default:
                throw new IllegalArgumentException("Uri IllegalArgument:" + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri newUri;
        String tableName;
        switch (uriMatcher.match(uri)) {
            case TABLE_CODE:
                tableName = TABLE_NAME;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        database = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert gives the new row id, or -1 on failure, in which case the method
        // returns null and sends no change notification.
        long id = database.insert(tableName, null, values);
        if (id > 0) {
            // For example, row id 7 turns the table URI into the same URI ending in /7, and
            // observers of that URI are told about the new row.
            newUri = ContentUris.withAppendedId(uri, id);

            getContext().getContentResolver().notifyChange(newUri, null);
            return newUri;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        FileLog.i(TAG, "onCreate");
        dbHelper = new RecycleDBOpenHelper(getContext());
        // Returning true marks the provider as loaded; the helper opens the database file only on
        // the first getWritableDatabase or getReadableDatabase call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        Cursor cursor = null;
        String tableName;
        switch (uriMatcher.match(uri)) {
            case TABLE_CODE:
                tableName = TABLE_NAME;
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        queryBuilder.setTables(tableName);
        database = dbHelper.getReadableDatabase();
        try {
            // Any query failure is logged without details and swallowed, so callers get a null
            // cursor and must check for it.
            cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            FileLog.e(TAG, "Query failed in FileProvider error");
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        database = dbHelper.getReadableDatabase();
        String tableName;
        switch (uriMatcher.match(uri)) {
            case TABLE_CODE:
                tableName = TABLE_NAME;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Returns the count of rows changed; a null selection applies the values to every row.
        return database.update(tableName, values, selection, selectionArgs);
    }
}
