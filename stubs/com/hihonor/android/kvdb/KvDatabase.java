// Stand-in for the vendor key-value database: a real store in an SQLite file at the given path
// (table kv: key, value bytes). Numeric keys are stored as integers, others as text.
package com.hihonor.android.kvdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

public class KvDatabase<K> {
    private final String path;
    private final Class<K> keyClass;
    private SQLiteDatabase database;

    public KvDatabase(String path, Class<K> keyClass) {
        this.path = path;
        this.keyClass = keyClass;
    }

    public synchronized void open() throws KvException {
        if (database != null) {
            return;
        }
        try {
            File parent = new File(path).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
            boolean numeric = Number.class.isAssignableFrom(keyClass);
            db.execSQL("CREATE TABLE IF NOT EXISTS kv (key " + (numeric ? "INTEGER" : "TEXT")
                    + " PRIMARY KEY, value BLOB)");
            database = db;
        } catch (SQLiteException e) {
            throw new KvException("cannot open " + path, e);
        }
    }

    public synchronized KvData get(K key) throws KvException {
        SQLiteDatabase db = openDatabase();
        try (Cursor cursor = db.rawQuery("SELECT value FROM kv WHERE key = ?", new String[] {String.valueOf(key)})) {
            return cursor.moveToFirst() ? new KvData(cursor.getBlob(0)) : null;
        } catch (SQLiteException e) {
            throw new KvException("cannot read " + key, e);
        }
    }

    public synchronized boolean hasKey(K key) throws KvException {
        SQLiteDatabase db = openDatabase();
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM kv WHERE key = ?", new String[] {String.valueOf(key)})) {
            return cursor.moveToFirst();
        } catch (SQLiteException e) {
            throw new KvException("cannot read " + key, e);
        }
    }

    private SQLiteDatabase openDatabase() throws KvException {
        if (database == null) {
            throw new KvException("database not open: " + path, null);
        }
        return database;
    }
}
