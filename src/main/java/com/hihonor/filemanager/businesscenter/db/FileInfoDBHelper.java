/*
 * Creates and opens the SQLite database of file records, using the name and version from
 * FileInfoConstants. When no database file exists yet, SQLiteOpenHelper calls onCreate, which
 * builds the one file-info table. The column list is written out only here, so a new column needs
 * both a constant and an edit to this statement.
 */
package com.hihonor.filemanager.businesscenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 文件记录数据库帮助类
 *
 */
public class FileInfoDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "FileInfoDBHelper";

    public FileInfoDBHelper(Context context) {
        super(context, FileInfoConstants.DATABASE_NAME, null, FileInfoConstants.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "onCreate");
        createFileInfoTable(db);
    }

    private void createFileInfoTable(SQLiteDatabase db) {
        // _uuid is the TEXT primary key, and filePath is UNIQUE, so a second row with the same
        // source path breaks the constraint. IF NOT EXISTS lets the statement run again without
        // error.
        String createFileInfoTable = "CREATE TABLE IF NOT EXISTS " + FileInfoConstants.TABLE_FILE_INFO + " ("
                + FileInfoConstants.FILE_UUID + " TEXT PRIMARY KEY,"
                + FileInfoConstants.TYPE + " INT8,"
                + FileInfoConstants.FILE_NAME + " TEXT,"
                + FileInfoConstants.FILE_PATH + " TEXT UNIQUE,"
                + FileInfoConstants.MODIFY_FILE_PATH + " TEXT,"
                + FileInfoConstants.FILE_SIZE + " INT8,"
                + FileInfoConstants.FILE_SHA_256 + " TEXT,"
                + FileInfoConstants.FILE_MODIFY_TIME + " TEXT,"
                + FileInfoConstants.APP_PACKAGE + " TEXT,"
                + FileInfoConstants.MODIFY_TIME + " TEXT,"
                + FileInfoConstants.FILE_STATUS + " INTEGER);";
        db.execSQL(createFileInfoTable);
    }

    /**
     * Runs when DATABASE_VERSION is above the stored version; with no body, an existing table
     * keeps its old columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
