/*
 * Opens the SQLite database at version 7 and holds the schema of its two tables: a recent-document
 * table and a file-transfer table. onCreate builds both on a fresh install. onUpgrade picks a
 * migration from the stored old version alone. addFileTansTable repeats the transfer-table
 * statement from onCreate, so a column change has to be made in both places.
 */
package com.hihonor.honorcloud.common.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * 数据库和sql操作管理器
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseOpenHelper";

    private static final String DATABASE_NAME = "FileManager.db";

    private static final int DATABASE_VERSION = 7;

    /**
     * Highest old version taken by the default branch. Versions 1 and 6 have their own cases, so
     * only 2 to 5 and anything below 1 get here.
     */
    private static final int DATABASE_OLD_LAST_VERSION = 5;

    private static final int DATABASE_OLD_VERSION = 6;

    private static final int DATABASE_ORI_VERSION = 1;

    /**
     * 数据库初始化函数
     *
     * @param context 文件管理上下文
     */
    public DatabaseOpenHelper(Context context) {
        // A null cursor factory gives the platform's default cursors. Raising DATABASE_VERSION is
        // what makes onUpgrade run on existing installs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建 最近访问文档 表
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "tab_recent_doc" + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "file_name" + " TEXT, "
            + "file_path" + " TEXT UNIQUE, " +
            // 添加UNIQUE 约束
            "last_access_date" + " INTEGER UNIQUE " + ");");
        // 创建文件传输表
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "cloud_file_trans_table" + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "file_name" + " TEXT, "
                + "file_path" + " TEXT, " +
                "file_type" + " INTEGER ," + "file_source_trans" + " TEXT,"
                + "file_last_modified_time" + " INTEGER ," + "file_state_trans" + " INTEGER  " + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the old version picks the path. From 1, the recent-docs table is dropped and
        // rebuilt. From 2 to 6, the transfer table is added. Any other value only logs and
        // leaves the tables as they are.
        switch (oldVersion) {
            case DATABASE_ORI_VERSION:
                // drop table
                db.execSQL("DROP TABLE IF EXISTS " + "tab_recent_doc" + ";");
                // Both statements in onCreate use IF NOT EXISTS. This call therefore rebuilds the
                // dropped recent-docs table, adds the transfer table if it is missing, and leaves
                // an existing transfer table untouched.
                onCreate(db);
                break;
            case DatabaseOpenHelper.DATABASE_OLD_VERSION:
                // From version 6 the table is added only when the target is exactly 7; an upgrade
                // from 6 to 8 would just log.
                if (newVersion == 7) {
                    addFileTansTable(db);
                } else {
                    FilesLogger.i(TAG, "other onUpgrade");
                }
                break;
            default:
                // Example: a stored version 3 gives 3 <= 5, so the transfer table is added.
                if (oldVersion <= DATABASE_OLD_LAST_VERSION) {
                    addFileTansTable(db);
                    break;
                }
                FilesLogger.i(TAG, "other onUpgrade");
                break;
        }
    }

    /**新增文件传输表
     * @param db 表实例
     */
    private void addFileTansTable(SQLiteDatabase db) {
        String createTableSql = "CREATE TABLE IF NOT EXISTS " + "cloud_file_trans_table" + " ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "file_name" + " TEXT, "
        + "file_path" + " TEXT, " +
        "file_type"+ " INTEGER ," + "file_source_trans" + " TEXT,"
        + "file_last_modified_time" + " INTEGER ," + "file_state_trans"+ " INTEGER  " + ");";
        // IF NOT EXISTS makes a repeat run on a database that already has this table a no-op.
        db.execSQL(createTableSql);
    }
}
