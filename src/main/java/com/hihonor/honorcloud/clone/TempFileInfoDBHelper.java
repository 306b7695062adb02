/*
 * Keeps a single helper for the temporary database "tempfileinfo.db", which has one table of file
 * records. The constructor passes the name and version to the base helper. onCreate builds the
 * table, and deleteTableData and query empty it or read it back.
 */
package com.hihonor.honorcloud.clone;

import android.content.Context;
import android.database.Cursor;

import com.hihonor.android.redb.SQLiteDatabase;
import com.hihonor.android.redb.SQLiteOpenHelper;

/**
 * strongbox file table helper
 */
public class TempFileInfoDBHelper extends SQLiteOpenHelper {
    /**
     * table name
     */
    public static final String TEMP_TABLE_FILE_INFO = "temp_table_file_info";
    public static final String DATABASE_NAME = "tempfileinfo.db";
    public static final int DATABASE_VERSION = 1;
    /**
     * Volatile, so an instance set inside the lock in getInstance is fully visible to threads that
     * read it outside the lock.
     */
    private static volatile TempFileInfoDBHelper sInstance;
    /**
     * Columns of the temp file info table
     */
    public static final String FILE_UUID = "_uuid";
    public static final String TYPE = "type";
    public static final String FILE_NAME = "fileName";
    public static final String FILE_PATH = "filePath";
    public static final String MODIFY_FILE_PATH = "modifyFilePath";
    public static final String FILE_SIZE = "fileSize";
    public static final String FILE_SHA_256 = "fileSha256";
    public static final String FILE_MODIFY_TIME = "fileModifyTime";
    public static final String APP_PACKAGE = "packageName";
    public static final String MODIFY_TIME = "modifyTime";
    public static final String FILE_STATUS = "fileStatus";

    private TempFileInfoDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * get instance
     *
     * @param context context
     * @return TempFileInfoDBHelper instance
     */
    public static TempFileInfoDBHelper getInstance(Context context) {
        // The first check avoids locking once created, and the second, inside the lock, stops two
        // threads from both constructing. Only the first caller's context is used.
        if (sInstance == null) {
            synchronized (TempFileInfoDBHelper.class) {
                if (sInstance == null) {
                    sInstance = new TempFileInfoDBHelper(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createFileInfoTable(db);
    }

    /**
     * create file info table
     *
     * @param db db
     */
    public void createFileInfoTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeat calls harmless. The table rejects a second row with an equal
        // _uuid, the primary key, or an equal filePath, which is UNIQUE.
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(TEMP_TABLE_FILE_INFO);
        builder.append(" (");
        builder.append(FILE_UUID);
        builder.append(" TEXT PRIMARY KEY,");
        builder.append(TYPE);
        builder.append(" INT8,");
        builder.append(FILE_NAME);
        builder.append(" TEXT,");
        builder.append(FILE_PATH);
        builder.append(" TEXT UNIQUE,");
        builder.append(MODIFY_FILE_PATH);
        builder.append(" TEXT,");
        builder.append(FILE_SIZE);
        builder.append(" INT8,");
        builder.append(FILE_SHA_256);
        builder.append(" TEXT,");
        builder.append(FILE_MODIFY_TIME);
        builder.append(" TEXT,");
        builder.append(APP_PACKAGE);
        builder.append(" TEXT,");
        builder.append(MODIFY_TIME);
        builder.append(" TEXT,");
        builder.append(FILE_STATUS);
        builder.append(" INTEGER");
        builder.append(");");
        db.execSQL(builder.toString());
    }

    /**
     * delete table data
     */
    public void deleteTableData() {
        // Removes every row but keeps the table.
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM ");
        builder.append(TEMP_TABLE_FILE_INFO);
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(builder.toString());
    }

    /**
     * query
     *
     * @return query result cursor
     */
    public Cursor query() {
        // Returns all columns of all rows in no set order; the caller must close the Cursor.
        return getReadableDatabase().query(TEMP_TABLE_FILE_INFO, null, null, null, null, null, null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
