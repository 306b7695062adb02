/*
 * Creates sharedrecycle.db at RecycleContext's fixed external-storage path instead of the app's
 * private database folder, and builds table_shared_recycle in it. Wrapping the context in the
 * constructor is what moves the file, because RecycleContext overrides both path lookup and
 * opening. onCreate then builds the table the first time the file is opened without a schema.
 */
package com.hihonor.honorcloud.common.model.db.recycle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * 回收站文件数据库<br>
 */
public class SharedRecycleDBOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sharedrecycle.db";

    private static final int DATABASE_VERSION = 1;

    private static final String TAG = "SharedRecycleDBOpenHelper";

    public SharedRecycleDBOpenHelper(Context context) {
        super(new RecycleContext(context), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        FilesLogger.i(TAG, "onCreate");
        createFileInfoTable(db);
    }

    private void createFileInfoTable(SQLiteDatabase db) {
        // This table has the same columns and constraints as table_local_recycle. A UNIQUE
        // filePath rejects a second row for one path, and nameForSort uses NOCASE, so "Doc" and
        // "doc" compare equal.
        StringBuilder sql = new StringBuilder(512)
                .append("CREATE TABLE IF NOT EXISTS ").append("table_shared_recycle").append(" (")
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
     * This body is empty, so any future version bump leaves the table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
