/*
 * Creates and opens the app-private recycle.db, which holds one table, table_local_recycle, for
 * recycle-bin file records. SQLiteOpenHelper calls onCreate only when it opens a file that has no
 * schema yet, and onCreate builds the table. The schema stays at version 1, and onUpgrade does
 * nothing.
 */
package com.hihonor.honorcloud.common.model.db.recycle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * 回收站文件数据库<br>
 */
public class RecycleDBOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "recycle.db";

    private static final int DATABASE_VERSION = 1;

    private static final String TAG = "RecycleDBOpenHelper";

    public RecycleDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        FilesLogger.i(TAG, "onCreate");
        createFileInfoTable(db);
    }

    private void createFileInfoTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeat run harmless. filePath is UNIQUE, so a second row with the
        // same path is rejected. nameForSort compares without regard to case, so sorting on it
        // puts "apple" before "Banana".
        StringBuilder sql = new StringBuilder(512)
            .append("CREATE TABLE IF NOT EXISTS ").append("table_local_recycle").append(" (")
            .append("_id").append(" INTEGER PRIMARY KEY,")
            .append("fileName").append(" TEXT,")
            .append("filePath").append(" TEXT UNIQUE,")
            .append("fileSize").append(" INT8,")
            .append("fileSha256").append(" TEXT,")
            .append("modifyTime").append(" TEXT,")
            .append("fileParent").append(" TEXT,")
            .append("isDirectory").append(" INTEGER,")
            .append("filetype").append(" INTEGER,")
            .append("dirCount").append(" INTEGER,")
            .append("fileCount").append(" INTEGER,")
            .append("fileCategory").append(" INTEGER,")
            .append("srcpath").append(" TEXT,")
            .append("version").append(" TEXT,")
            .append("nameForSort").append(" TEXT COLLATE NOCASE,")
            .append("fileStatus").append(" INTEGER,")
            .append("device").append(" TEXT);");
        db.execSQL(sql.toString());
    }

    /**
     * This body is empty, so raising DATABASE_VERSION would reach it and leave the existing table
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
