/*
 * Serves five SQLite tables of recent-file data through ContentProvider URIs, each addressed by a
 * URI whose single path segment is the table name and mapped to a code from 1 to 5 by a static
 * UriMatcher. Every CRUD method switches on that code, fetches a database from the helper set in
 * onCreate and stores it in the shared database field before touching the table. applyBatch and
 * bulkInsert each wrap their work in one transaction, and bulkInsert compiles one INSERT OR
 * REPLACE statement from the first row's columns, then binds every row's values by Java type
 * through getValueType and bindStatementValue. Querying the group table first removes groups that
 * no item refers to, and an unfiltered delete on the item or group table drops and recreates that
 * table.
 */
package com.hihonor.honorcloud.model.file.db;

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
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.filemanager.RecentDbOpenHelper;

import java.util.ArrayList;

import app.log3.FileLog;

/**
 * Content provider for the recent file tables.
 */
public class RecentFileProvider extends ContentProvider {
    private static final String TAG = "RecentFileProvider";
    /**
     * URIs must carry this authority followed by exactly one table-name segment; a URI with an
     * appended id segment, such as table_recent_item/5, matches no code and is rejected or ignored
     * by every method below.
     */
    private static final String AUTHORITY = "com.hihonor.honorcloud.filemanager.recentfileprovider";

    private static final String TABLE_CUSTOM_FILE_INFO = "table_custom_file_info";
    private static final String TABLE_SOURCE_BEAN = "table_source_bean";
    private static final String TABLE_RECENT_ITEM = "table_recent_item";
    private static final String TABLE_RECENT_GROUP = "table_recent_group";
    private static final String TABLE_RECENT_CONFIG = "table_recent_config";

    // Uri match instance
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The codes 1 to 5 registered here are repeated as literals in getTableName, query,
        // insert, delete, getType and update, so adding or renumbering a table means changing
        // every one of those switches.
        uriMatcher.addURI(AUTHORITY, TABLE_CUSTOM_FILE_INFO, 1);
        uriMatcher.addURI(AUTHORITY, TABLE_SOURCE_BEAN, 2);
        uriMatcher.addURI(AUTHORITY, TABLE_RECENT_ITEM, 3);
        uriMatcher.addURI(AUTHORITY, TABLE_RECENT_GROUP, 4);
        uriMatcher.addURI(AUTHORITY, TABLE_RECENT_CONFIG, 5);
    }

    /**
     * Set once in onCreate; each method calls it for a database before its first table access, so
     * none of them can run before onCreate.
     */
    public RecentDbOpenHelper dbHelper = null;
    /**
     * Overwritten by every method call rather than opened once, so its value only reflects the
     * most recent call.
     */
    public SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        dbHelper = RecentDbOpenHelper.getInstance(getContext());
        return true;
    }

    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        FileLog.info(TAG, "applyBatch --> " + operations.size());
        // super.applyBatch hands each operation to this provider's insert, update or delete; if
        // any of them throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls back what was written on this database.
        database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        ContentProviderResult[] results;
        try {
            results = super.applyBatch(operations);
            database.setTransactionSuccessful();
            FileLog.info(TAG, "applyBatch --> end");
        } finally {
            database.endTransaction();
        }
        return results;
    }

    /**
     * delete orphan groups (no media)
     */
    public final void deleteOrphanGroups() {
        // Deletes every group row whose _id is not the group_id of some item row. Under SQL rules,
        // if any item row has a NULL group_id, NOT IN is never true and no group is deleted.
        database = dbHelper.getWritableDatabase();
        database.execSQL("delete from " + TABLE_RECENT_GROUP
                + " where _id"
                + " not in (select DISTINCT group_id"
                + " from " + TABLE_RECENT_ITEM + ")");
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        FileLog.info(TAG, "bulkInsert --> " + values.length);
        int numInserted = 0;
        String table = getTableName(uri);

        if (TextUtils.isEmpty(table)) {
            FileLog.info(TAG, "bulkInsert: uri is invalid ");
            return 0;
        }
        // The column list, and so the number of placeholders, comes only from the first row; each
        // later row is bound in its own key order into that same statement, so all rows are
        // expected to carry the same columns.
        String sql = buildInsertSql(values[0], table);
        if (TextUtils.isEmpty(sql)) {
            FileLog.info(TAG, "bulkInsert: failed to create sql");
            return 0;
        }
        database = dbHelper.getWritableDatabase();
        SQLiteStatement statement = null;
        try {
            database.beginTransaction();
            statement = database.compileStatement(sql);
            for (ContentValues value : values) {
                // SQLite bind positions start at 1, so i is incremented before binding: the first
                // column binds to position 1.
                int i = 0;
                for (String colName : value.keySet()) {
                    i++;
                    bindStatementValue(statement, i, value.get(colName));
                }
                // executeInsert returns -1 when the row is not written. Returning here skips
                // setTransactionSuccessful, so endTransaction in the finally block rolls back this
                // call's rows while the count reached so far is still returned.
                if (statement.executeInsert() < 0) {
                    FileLog.info(TAG, "bulkInsert insert fail--> ");
                    return numInserted;
                } else {
                    numInserted++;
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            FileLog.error(TAG, "bulkInsert error.");
            numInserted = 0;
        } finally {
            // The transaction is ended before the statement is closed; the null check covers a
            // failure in compileStatement, where no statement was assigned.
            database.endTransaction();
            if (statement != null) {
                statement.close();
            }
        }
        return numInserted;
    }

    /**
     * Binds one value at a 1-based position using the type chosen by getValueType. For example,
     * Integer 5 binds as long 5, Float 1.5f as double 1.5, Boolean true as long 1 and a String as
     * text; any other object falls to the default branch and binds its toString().
     */
    public final void bindStatementValue(@NonNull SQLiteStatement statement, int index, Object value) {
        switch (getValueType(value)) {
            case Cursor.FIELD_TYPE_NULL:
                statement.bindNull(index);
                break;
            case Cursor.FIELD_TYPE_INTEGER:
                statement.bindLong(index, ((Number) value).longValue());
                break;
            case Cursor.FIELD_TYPE_FLOAT:
                statement.bindDouble(index, ((Number) value).doubleValue());
                break;
            case Cursor.FIELD_TYPE_BLOB:
                statement.bindBlob(index, (byte[]) value);
                break;
            case Cursor.FIELD_TYPE_STRING:
            default:
                // Boolean is not matched by getValueType and arrives here as STRING, so it is
                // stored as 1 or 0 instead of the text "true" or "false".
                if (value instanceof Boolean) {
                    Boolean bool = (Boolean) value;
                    statement.bindLong(index, bool ? 1 : 0);
                } else {
                    statement.bindString(index, value.toString());
                }
                break;
        }
    }

    /**
     * Checks are made in order: null, byte array, floating point, then whole-number boxes.
     * Everything else, including Boolean, Character and String, reports FIELD_TYPE_STRING.
     */
    public final int getValueType(Object value) {
        if (value == null) {
            return Cursor.FIELD_TYPE_NULL;
        } else if (value instanceof byte[]) {
            return Cursor.FIELD_TYPE_BLOB;
        } else if (value instanceof Float || value instanceof Double) {
            return Cursor.FIELD_TYPE_FLOAT;
        } else if (value instanceof Long || value instanceof Integer
                || value instanceof Short || value instanceof Byte) {
            return Cursor.FIELD_TYPE_INTEGER;
        } else {
            return Cursor.FIELD_TYPE_STRING;
        }
    }

    /**
     * replace into constructed statement
     *
     * @param values initialValues
     * @param table tableName
     * @return String
     */
    public final String buildInsertSql(@NonNull ContentValues values, @NonNull String table) {
        String sql = null;
        // Example: keys file_path and mime_type with table table_recent_item yield "INSERT OR
        // REPLACE  INTO table_recent_item(file_path,mime_type) VALUES (?,?)". The double space is
        // harmless to SQLite. An empty ContentValues yields null, which bulkInsert treats as a
        // failure and returns 0.
        int cntValues = values.size() > 0 ? values.size() : 0;
        if (cntValues > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("INSERT");
            // OR REPLACE makes a row that conflicts on a unique key, such as an existing _id,
            // replace the stored row instead of failing the insert.
            sb.append(" OR REPLACE ");
            sb.append(" INTO ");
            sb.append(table);
            sb.append('(');
            int index = 0;
            for (String colName : values.keySet()) {
                sb.append((index > 0) ? "," : "");
                sb.append(colName);
                index++;
            }
            sb.append(')');
            sb.append(" VALUES (");
            for (int i = 0; i < cntValues; i++) {
                sb.append((i > 0) ? ",?" : "?");
            }
            sb.append(')');
            sql = sb.toString();
        }
        return sql;
    }

    /**
     * get matched table name by uriMatcher
     *
     * @param uri url
     * @return table name
     */
    public final String getTableName(Uri uri) {
        // Returns null for any unmatched URI; bulkInsert checks this and returns 0 instead of
        // throwing.
        switch (uriMatcher.match(uri)) {
            case 1:
                return TABLE_CUSTOM_FILE_INFO;
            case 2:
                return TABLE_SOURCE_BEAN;
            case 3:
                return TABLE_RECENT_ITEM;
            case 4:
                return TABLE_RECENT_GROUP;
            case 5:
                return TABLE_RECENT_CONFIG;
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                qb.setTables(TABLE_CUSTOM_FILE_INFO);
                break;
            case 2:
                qb.setTables(TABLE_SOURCE_BEAN);
                break;
            case 3:
                qb.setTables(TABLE_RECENT_ITEM);
                break;
            case 4:
                // Cleaning up before every group query means the returned cursor lists no group
                // that lacked item rows at query time; this writes to the database even though the
                // call is a read.
                deleteOrphanGroups();
                qb.setTables(TABLE_RECENT_GROUP);
                break;
            case 5:
                qb.setTables(TABLE_RECENT_CONFIG);
                break;
            default:
                throw new IllegalArgumentException("Unknown URL.");
        }
        Cursor cursor = null;
        // qb.query is given no groupBy or having clause. Any exception is logged and swallowed, so
        // callers receive null instead of an error.
        database = dbHelper.getReadableDatabase();
        try {
            cursor = qb.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            FileLog.error(TAG, "Query failed in FileProvider error.");
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowID;
        // Stays null when database.insert returns -1 for a failed row, so callers receive null and
        // no change notification is sent.
        Uri url = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                database = dbHelper.getWritableDatabase();
                rowID = database.insert(TABLE_CUSTOM_FILE_INFO, null, values);
                if (rowID > 0) {
                    // The new row id is appended to the table URI, so observers are notified on a
                    // per-row URI such as table_recent_item/42, not on the table URI itself.
                    url = ContentUris.withAppendedId(uri, rowID);
                    getContext().getContentResolver().notifyChange(url, null);
                }
                break;
            case 2:
                database = dbHelper.getWritableDatabase();
                rowID = database.insert(TABLE_SOURCE_BEAN, null, values);
                if (rowID > 0) {
                    url = ContentUris.withAppendedId(uri, rowID);
                    getContext().getContentResolver().notifyChange(url, null);
                }
                break;
            case 3:
                database = dbHelper.getWritableDatabase();
                rowID = database.insert(TABLE_RECENT_ITEM, null, values);
                if (rowID > 0) {
                    url = ContentUris.withAppendedId(uri, rowID);
                    getContext().getContentResolver().notifyChange(url, null);
                }
                break;
            case 4:
                database = dbHelper.getWritableDatabase();
                rowID = database.insert(TABLE_RECENT_GROUP, null, values);
                if (rowID > 0) {
                    url = ContentUris.withAppendedId(uri, rowID);
                    getContext().getContentResolver().notifyChange(url, null);
                }
                break;
            case 5:
                database = dbHelper.getWritableDatabase();
                rowID = database.insert(TABLE_RECENT_CONFIG, null, values);
                if (rowID > 0) {
                    url = ContentUris.withAppendedId(uri, rowID);
                    getContext().getContentResolver().notifyChange(url, null);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI.");
        }
        return url;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        database = dbHelper.getWritableDatabase();
        // Code 1, table_custom_file_info, has no case here and falls to the exception, so rows of
        // that table cannot be deleted through this provider.
        switch (uriMatcher.match(uri)) {
            case 2:
                return database.delete(TABLE_SOURCE_BEAN, selection, selectionArgs);
            case 3:
                if (!TextUtils.isEmpty(selection)) {
                    return database.delete(TABLE_RECENT_ITEM, selection, selectionArgs);
                } else {
                    // no selection: recreate the table instead of deleting row by row
                    database.execSQL("DROP TABLE IF EXISTS table_recent_item;");
                    database.execSQL("CREATE TABLE IF NOT EXISTS table_recent_item (_id INTEGER PRIMARY KEY AUTOINCREMENT,_rid INTEGER,group_id INTEGER,file_path TEXT COLLATE NOCASE,parent_path TEXT,mime_type TEXT, media_type INTEGER, package TEXT, date_added INTEGER, date_modified INTEGER, generation_added INTEGER, generation_modified INTEGER, datetaken INTEGER, deleted INTEGER, duration INTEGER, file_name TEXT, is_cloud INTEGER,file_size INTEGER,file_thumbnail_path TEXT,cache_path TEXT,cloud_file_id TEXT,cloud_local_id INTEGER,cloud_status INTEGER );");
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(selection)) {
                    return database.delete(TABLE_RECENT_GROUP, selection, selectionArgs);
                } else {
                    // no selection: recreate the table instead of deleting row by row
                    database.execSQL("DROP TABLE IF EXISTS table_recent_group;");
                    database.execSQL("CREATE TABLE IF NOT EXISTS table_recent_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,file_path TEXT,app_pkg TEXT,file_type INTEGER,primary_directory TEXT,date_added INTEGER,card_is_cloud INTEGER,card_date_modified INTEGER );");
                }
                break;
            case 5:
                return database.delete(TABLE_RECENT_CONFIG, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Cannot delete from URL.");
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Codes 1 and 3 report a single-item MIME type while 2, 4 and 5 report a directory type,
        // even though every registered URI names a whole table.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.item/recentfileprovider.table_custom_file_info";
            case 2:
                return "vnd.android.cursor.dir/recentfileprovider.table_source_bean";
            case 3:
                return "vnd.android.cursor.item/recentfileprovider.table_recent_item";
            case 4:
                return "vnd.android.cursor.dir/recentfileprovider.table_recent_group";
            case 5:
                return "vnd.android.cursor.dir/recentfileprovider.table_recent_config";
            default:
                throw new IllegalArgumentException("Uri IllegalArgument.");
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Holds the row count from database.update for codes 1 to 5; an unmatched URI throws
        // before the count is returned.
        int count = 0;// number for update
        database = dbHelper.getReadableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                count = database.update(TABLE_CUSTOM_FILE_INFO, values, selection, selectionArgs);
                break;
            case 2:
                count = database.update(TABLE_SOURCE_BEAN, values, selection, selectionArgs);
                break;
            case 3:
                count = database.update(TABLE_RECENT_ITEM, values, selection, selectionArgs);
                break;
            case 4:
                count = database.update(TABLE_RECENT_GROUP, values, selection, selectionArgs);
                break;
            case 5:
                count = database.update(TABLE_RECENT_CONFIG, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI.");
        }
        return count;
    }
}
