/*
 * Exposes three SQLite tables, tab_bookmark, tab_recent_doc and cloud_file_trans_table, from the
 * FileDatabaseHelper database. The static UriMatcher turns each URI into a code, and every
 * operation switches on that code. Single-row codes take the id from the second path segment and
 * add an "_id = <id>" condition. Each call fetches a database from dbHelper into the shared
 * database field before using it, so onCreate, which creates dbHelper, must run first. insert
 * accepts only whole-table URIs, bulkInsert only the bookmark table, and update only the bookmark
 * and transfer tables.
 */
package com.hihonor.honorcloud.model.file.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.filemanager.FileDatabaseHelper;
import app.log3.FileLog;

import java.util.Iterator;

public class FileProvider extends ContentProvider {
    /**
     * Built with -1 as the no-match code, so any URI not registered below falls to the default
     * branches. Codes 1, 3 and 5 are single-row URIs ending in a numeric id; codes 2, 4 and 6 are
     * the matching whole-table URIs.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);

    static {
        uriMatcher.addURI("com.hihonor.honorcloud.filemanager.fileprovider2", "tab_bookmark", 2);
        uriMatcher.addURI("com.hihonor.honorcloud.filemanager.fileprovider2", "tab_bookmark/#", 1);
        uriMatcher.addURI("com.hihonor.honorcloud.filemanager.fileprovider2", "tab_recent_doc", 4);
        uriMatcher.addURI("com.hihonor.honorcloud.filemanager.fileprovider2", "tab_recent_doc/#", 3);
        uriMatcher.addURI("com.hihonor.honorcloud.filemanager.fileprovider2", "cloud_file_trans_table/#", 5);
        uriMatcher.addURI("com.hihonor.honorcloud.filemanager.fileprovider2", "cloud_file_trans_table", 6);
    }

    /**
     * Created in onCreate; every operation gets its database from here.
     */
    public FileDatabaseHelper dbHelper = null;

    /**
     * Reassigned at the start of each operation rather than opened once, so it holds whatever
     * handle the current call obtained.
     */
    public SQLiteDatabase database;

    public static final String TAG = "FileProvider";

    /**
     * Deletes from tab_bookmark for a row URI, taking the id from the second path segment. For
     * example, .../tab_bookmark/7 with selection "title = ?" gives the clause "_id = 7 AND (title
     * = ?)". The parentheses keep an OR in the caller's selection from widening the match beyond
     * row 7. Returns the number of rows deleted.
     */
    public int deleteBookmark(Uri uri, String selection, String[] selectionArgs) {
        StringBuilder sb;
        String id = uri.getPathSegments().get(1);
        if (TextUtils.isEmpty(selection)) {
            sb = new StringBuilder();
            sb.append("_id = ");
            sb.append(id);
        } else {
            sb = new StringBuilder();
            sb.append("_id = ");
            sb.append(id);
            sb.append(" AND (");
            sb.append(selection);
            sb.append(")");
        }
        return this.database.delete("tab_bookmark", sb.toString(), selectionArgs);
    }

    /**
     * Classifies a value for binding. The codes are 0 for null, 4 for a byte array, 2 for Float or
     * Double, and 1 for Byte, Short, Integer or Long. Everything else, including Boolean and
     * String, gets 3.
     */
    public final int getValueType(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof byte[]) {
            return 4;
        }
        return (value instanceof Float) || (value instanceof Double) ? 2 : (value instanceof Long) || (value instanceof Integer) || (value instanceof Short) || (value instanceof Byte) ? 1 : 3;
    }

    /**
     * Builds an INSERT OR REPLACE with one placeholder per column, in keySet order. For keys title
     * and path on tab_bookmark it yields "INSERT OR REPLACE  INTO tab_bookmark(title,path) VALUES
     * (?,?)". An empty ContentValues gives null.
     */
    public final String buildInsertSql(@NonNull ContentValues contentValues, @NonNull String table) {
        String sql = null;
        int max = Math.max(contentValues.size(), 0);
        if (max > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("INSERT");
            sb.append(" OR REPLACE ");
            sb.append(" INTO ");
            sb.append(table);
            sb.append('(');
            int i = 0;
            for (String column : contentValues.keySet()) {
                sb.append(i > 0 ? "," : "");
                sb.append(column);
                i++;
            }
            sb.append(')');
            sb.append(" VALUES (");
            // The placeholder count equals the column count, so bound index n lines up with the
            // n-th key.
            for (int i2 = 0; i2 < max; i2++) {
                sb.append(i2 > 0 ? ",?" : "?");
            }
            sb.append(')');
            sql = sb.toString();
        }
        return sql;
    }

    /**
     * Binds using the code from getValueType, at a 1-based SQLite index. Within code 3, a Boolean
     * is stored as 1 or 0 through bindLong, and anything else is bound as its toString text. A
     * null binds SQL NULL.
     */
    public final void bindStatementArgument(@NonNull SQLiteStatement statement, int index, Object value) {
        int valueType = getValueType(value);
        if (valueType != 0) {
            if (valueType == 1) {
                statement.bindLong(index, ((Number) value).longValue());
            } else if (valueType == 2) {
                statement.bindDouble(index, ((Number) value).doubleValue());
            } else if (valueType != 4) {
                if (value instanceof Boolean) {
                    statement.bindLong(index, ((Boolean) value).booleanValue() ? 1L : 0L);
                    return;
                }
                statement.bindString(index, value.toString());
            } else {
                statement.bindBlob(index, (byte[]) value);
            }
        } else {
            statement.bindNull(index);
        }
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] valuesArray) {
        int match = uriMatcher.match(uri);
        this.database = this.dbHelper.getWritableDatabase();
        String sql = match == 2 ? buildInsertSql(valuesArray[0], "tab_bookmark") : null;
        int count = 0;
        // Begun before compiling, so that the finally block always has a transaction to end and
        // all inserts commit or roll back together.
        this.database.beginTransaction();
        try {
            try (SQLiteStatement statement = this.database.compileStatement(sql)) {
                boolean failed = false;
                for (ContentValues values : valuesArray) {
                    // Binding walks each row's own keySet, so its order must match the first row's
                    // for values to land in the right columns. The statement is reused, and each
                    // bind overwrites the previous row's value at that index.
                    Iterator<String> iterator = values.keySet().iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        index++;
                        bindStatementArgument(statement, index, values.get(key));
                    }
                    if (statement.executeInsert() < 0L) {
                        // The transaction is left unmarked, so the rows inserted so far are rolled back.
                        FileLog.i(TAG, "bulkInsert: failed to insert.");
                        failed = true;
                        count = 0;
                        break;
                    }
                    count++;
                }
                if (!failed) {
                    this.database.setTransactionSuccessful();
                }
            }
        } catch (Exception e) {
            FileLog.e(TAG, "bulkInsert error.");
            // Any exception, whether from compiling, binding or inserting, makes the call report
            // zero rows.
            count = 0;
        } finally {
            this.database.endTransaction();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        this.database = this.dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                return deleteBookmark(uri, selection, selectionArgs);
            case 2:
                return this.database.delete("tab_bookmark", selection, selectionArgs);
            case 3: {
                String id = uri.getPathSegments().get(1);
                String where = TextUtils.isEmpty(selection) ? "_id = " + id : "_id = " + id + " AND (" + selection + ")";
                return this.database.delete("tab_recent_doc", where, selectionArgs);
            }
            case 4:
                return this.database.delete("tab_recent_doc", selection, selectionArgs);
            case 5: {
                String id = uri.getPathSegments().get(1);
                String where = TextUtils.isEmpty(selection) ? "_id = " + id : "_id = " + id + " AND (" + selection + ")";
                return this.database.delete("cloud_file_trans_table", where, selectionArgs);
            }
            case 6:
                return this.database.delete("cloud_file_trans_table", selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Cannot delete from URL.");
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.item/fileprovider.tab_bookmark";
            case 2:
                return "vnd.android.cursor.dir/fileprovider.tab_bookmark";
            case 3:
                return "vnd.android.cursor.item/fileprovider.tab_recent_doc";
            case 4:
                return "vnd.android.cursor.dir/fileprovider.tab_recent_doc";
            case 5:
                return "vnd.android.cursor.item/fileprovider.cloud_file_trans_table";
            case 6:
                return "vnd.android.cursor.dir/fileprovider.cloud_file_trans_table";
            default:
                throw new IllegalArgumentException("Uri IllegalArgument.");
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        String table;
        Uri newUri = null;
        int match = uriMatcher.match(uri);
        if (match != 2) {
            if (match != 4) {
                // The transfer table takes its own return path, but does the same
                // insert-and-notify as the shared code below.
                if (match == 6) {
                    this.database = this.dbHelper.getWritableDatabase();
                    long insert = this.database.insert("cloud_file_trans_table", null, contentValues);
                    if (insert > 0) {
                        newUri = ContentUris.withAppendedId(uri, insert);
                        getContext().getContentResolver().notifyChange(newUri, null);
                    }
                    return newUri;
                }
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
            this.database = this.dbHelper.getWritableDatabase();
            table = "tab_recent_doc";
        } else {
            this.database = this.dbHelper.getWritableDatabase();
            table = "tab_bookmark";
        }
        long rowId = this.database.insert(table, null, contentValues);
        if (rowId > 0) {
            newUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(newUri, null);
        }
        return newUri;
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new FileDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                queryBuilder.setTables("tab_bookmark");
                queryBuilder.appendWhere("_id = ");
                queryBuilder.appendWhere(uri.getPathSegments().get(1));
                break;
            case 2:
                queryBuilder.setTables("tab_bookmark");
                break;
            case 3:
                queryBuilder.setTables("tab_recent_doc");
                queryBuilder.appendWhere("_id = ");
                queryBuilder.appendWhere(uri.getPathSegments().get(1));
                break;
            case 4:
                queryBuilder.setTables("tab_recent_doc");
                break;
            case 5:
                queryBuilder.setTables("cloud_file_trans_table");
                queryBuilder.appendWhere("_id = ");
                queryBuilder.appendWhere(uri.getPathSegments().get(1));
                break;
            case 6:
                queryBuilder.setTables("cloud_file_trans_table");
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        this.database = this.dbHelper.getReadableDatabase();
        try {
            cursor = queryBuilder.query(this.database, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            FileLog.e(TAG, "Query failed in FileProvider error.");
            cursor = null;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        this.database = this.dbHelper.getReadableDatabase();
        int match = uriMatcher.match(uri);
        if (match == 2) {
            return this.database.update("tab_bookmark", contentValues, selection, selectionArgs);
        }
        if (match != 6) {
            return 0;
        }
        return this.database.update("cloud_file_trans_table", contentValues, selection, selectionArgs);
    }
}
