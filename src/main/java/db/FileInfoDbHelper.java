/*
 * Creates and opens a local SQLite database, fileinfo.db at schema version 1, holding one table of
 * per-file records. When the database is first created, onCreate builds that table through
 * createTable. Upgrades are accepted without any schema change.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FileInfoDbHelper extends SQLiteOpenHelper {
    public FileInfoDbHelper(Context context) {
        super(context, "fileinfo.db", null, 1);
    }

    /**
     * CREATE TABLE IF NOT EXISTS lets this run again against an existing table without error. The
     * UNIQUE constraint on filePath stops two rows from sharing a path, and _uuid is the row key.
     */
    public final void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "table_file_info" + " ("
                + "_uuid" + " TEXT PRIMARY KEY,"
                + "type" + " INT8,"
                + "fileName" + " TEXT,"
                + "filePath" + " TEXT UNIQUE,"
                + "modifyFilePath" + " TEXT,"
                + "fileSize" + " INT8,"
                + "fileSha256" + " TEXT,"
                + "fileModifyTime" + " TEXT,"
                + "packageName" + " TEXT,"
                + "modifyTime" + " TEXT,"
                + "fileStatus" + " INTEGER" + ");");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("FileInfoDBHelper", "onCreate");
        createTable(db);
    }

    /**
     * The body is empty, so moving to a higher version number changes no tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
