/*
 * Generic base for SQLite access: subclasses supply toContentValues and fromCursor to map a value
 * type V to and from rows, and the shared helpers run inserts, raw queries and statements against
 * the database passed in at construction. Each helper checks for a null database and returns a
 * sentinel result instead of throwing. Query errors are logged through FileLog and swallowed, and
 * cursors are closed on every exit path.
 */
package com.hihonor.honorcloud.model.strongbox.db.operator;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.log3.FileLog;

public abstract class Operator<V> {
    private static final String TAG = "Operator";
    public final SQLiteDatabase database;

    public abstract ContentValues toContentValues(V v);

    public abstract V fromCursor(Cursor cursor);

    public Operator(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Returns -1 for a null value or database, otherwise the result of SQLiteDatabase.insert,
     * which is also -1 when the insert fails.
     */
    public long insert(String table, V v) {
        if (v == null) {
            return -1;
        }
        SQLiteDatabase db = this.database;
        if (db == null) {
            return -1;
        }
        return db.insert(table, null, toContentValues(v));
    }

    /**
     * Maps only the first row; extra rows are ignored, and no rows or an exception both yield
     * null.
     */
    public V querySingle(String sql, String[] args) {
        V result = null;
        if (this.database == null) {
            return null;
        }
        if (sql == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                result = fromCursor(cursor);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "querySingleVo error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns null, not an empty list, when nothing matches, so callers must null-check; a failure
     * after some rows are mapped returns those rows.
     */
    public ArrayList<V> queryList(String sql, String[] args) {
        Cursor cursor = null;
        ArrayList<V> result = null;
        if (this.database == null) {
            return null;
        }
        if (sql == null) {
            return null;
        }
        try {
            cursor = this.database.rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                result = new ArrayList<>();
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            FileLog.error(TAG, "queryListResult4Vo error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns 0 on success and 1 for a missing database or any thrown error; null args select the
     * overload without bind arguments.
     */
    public int execSQL(String sql, String[] args) {
        if (this.database == null) {
            return 1;
        }
        int result;
        try {
            if (args != null) {
                this.database.execSQL(sql, args);
            } else {
                this.database.execSQL(sql);
            }
            result = 0;
        } catch (Exception e) {
            FileLog.error(TAG, "execSQL error.");
            result = 1;
        }
        return result;
    }

    /**
     * Reads column 0 of the first row as the count, as a SELECT COUNT(*) would give; empty
     * results, a null sql or database, and logged exceptions all give 0.
     */
    public int queryCount(String sql, String[] args) {
        int count = 0;
        if (this.database == null) {
            return 0;
        }
        if (sql == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            FileLog.error(TAG, "queryCount error.");
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return count;
    }
}
