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

    public Operator(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
    }

    public long insert(String str, V v) {
        if (v == null) {
            return -1;
        }
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null) {
            return -1;
        }
        return sQLiteDatabase.insert(str, null, toContentValues(v));
    }

    public V querySingle(String str, String[] strArr) {
        V obj = null;
        if (this.database == null) {
            return null;
        }
        if (str == null) {
            return null;
        }
        Cursor rawQuery = null;
        try {
            rawQuery = this.database.rawQuery(str, strArr);
            if (rawQuery != null && rawQuery.moveToFirst()) {
                obj = fromCursor(rawQuery);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "querySingleVo error.");
        } finally {
            if (rawQuery != null) {
                rawQuery.close();
            }
        }
        return obj;
    }

    public ArrayList<V> queryList(String str, String[] strArr) {
        Cursor rawQuery = null;
        ArrayList<V> arrayList = null;
        if (this.database == null) {
            return null;
        }
        if (str == null) {
            return null;
        }
        try {
            rawQuery = this.database.rawQuery(str, strArr);
            if (rawQuery != null && rawQuery.moveToFirst()) {
                arrayList = new ArrayList<>();
                do {
                    arrayList.add(fromCursor(rawQuery));
                } while (rawQuery.moveToNext());
            }
        } catch (Exception e) {
            FileLog.error(TAG, "queryListResult4Vo error.");
        } finally {
            if (rawQuery != null) {
                rawQuery.close();
            }
        }
        return arrayList;
    }

    public int execSQL(String str, String[] strArr) {
        if (this.database == null) {
            return 1;
        }
        int i;
        try {
            if (strArr != null) {
                this.database.execSQL(str, strArr);
            } else {
                this.database.execSQL(str);
            }
            i = 0;
        } catch (Exception e) {
            FileLog.error(TAG, "execSQL error.");
            i = 1;
        }
        return i;
    }

    public int queryCount(String str, String[] strArr) {
        int i = 0;
        if (this.database == null) {
            return 0;
        }
        if (str == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(str, strArr);
            if (cursor != null && cursor.moveToFirst()) {
                i = cursor.getInt(0);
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
        return i;
    }
}
