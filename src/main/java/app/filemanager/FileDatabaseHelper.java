/*
 * Creates and upgrades the file manager's SQLite database at schema version 7, which holds a
 * recent-documents table and a cloud transfer state table. onCreate builds both tables. onUpgrade
 * picks its path from the old version alone, and every CREATE uses IF NOT EXISTS, so running it
 * again keeps existing tables.
 */
package app.filemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log3.FileLog;

/**
 * SQL数据库帮助类
 */
public class FileDatabaseHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 7;

    private static final String FILE_DB_NAME = "FileManager.db";

    private static final String TAG = "DatabaseOpenHelper";

    public FileDatabaseHelper (Context context) {
        super(context , FILE_DB_NAME , null, DB_VERSION);
    }

    @Override
    public void onCreate (SQLiteDatabase database) {
        // file_path and last_access_date are both UNIQUE, so two rows with the same access time
        // fail the constraint.
        database.execSQL("CREATE TABLE IF NOT EXISTS tab_recent_doc (_id INTEGER PRIMARY KEY AUTOINCREMENT,file_name TEXT, file_path TEXT UNIQUE, last_access_date INTEGER UNIQUE );");
        database.execSQL("CREATE TABLE IF NOT EXISTS cloud_file_trans_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,file_name TEXT, file_path TEXT, file_type INTEGER ,file_source_trans TEXT,file_last_modified_time INTEGER ,file_state_trans INTEGER  );");
    }

    @Override
    public void onUpgrade (SQLiteDatabase database , int oldVersion , int newVersion) {
        // Version 1 drops the recent-documents table and rebuilds it through onCreate, which also
        // adds the cloud table. Versions 2 to 6 only add the cloud table. Any other version only
        // logs.
        if (oldVersion == 1) {
            database.execSQL("DROP TABLE IF EXISTS tab_recent_doc;");
            onCreate(database);
        } else if (oldVersion <= 6) {
            createCloudFileTable (database);
        } else {
        	FileLog.info(TAG, "other onUpgrade");
        }
    }

    /**
     * 创建云空间传输文件状态表
     * @param sqLiteDatabase 文件数据库
     */
    public final void createCloudFileTable (SQLiteDatabase sqLiteDatabase) {
        // Must keep the same column list as the cloud table in onCreate, because either path can
        // create it.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS cloud_file_trans_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,file_name TEXT, file_path TEXT, file_type INTEGER ,file_source_trans TEXT,file_last_modified_time INTEGER ,file_state_trans INTEGER  );");
    }
}
