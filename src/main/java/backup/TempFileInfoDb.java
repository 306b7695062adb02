/*
 * Keeps a private SQLite database, tempfileinfo.db, holding one table of temporary file records
 * keyed by _uuid, with filePath unique. Callers reach the shared helper through getInstance. The
 * table is created along with the database and can be emptied with clearTempTable or read whole
 * through queryFileInfo.
 */
package backup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.hihonor.android.redb.SQLiteDatabase;
import com.hihonor.android.redb.SQLiteOpenHelper;

/**
 * 临时文件信息表
 */
@SuppressLint({ "NewApi", "MagicNewApi" })
public class TempFileInfoDb extends SQLiteOpenHelper {
    private static final String TABLE_NAME = "temp_table_file_info";

    private static final String COLUMN_ID = "_uuid";

    private static final String COLUMN_TYPE = "type";

    private static final String COLUMN_FILE_NAME = "fileName";

    private static final String COLUMN_FILE_PATH = "filePath";

    private static final String COLUMN_MODIFY_FILE_PATH = "modifyFilePath";

    private static final String COLUMN_FILE_SIZE = "fileSize";

    private static final String COLUMN_FILE_SHA256 = "fileSha256";

    private static final String COLUMN_FILE_MODIFY_TIME = "fileModifyTime";

    private static final String COLUMN_PACKAGE_NAME = "packageName";

    private static final String COLUMN_MODIFY_TIME = "modifyTime";

    private static final String COLUMN_FILE_STATUS = "fileStatus";

    private static final String DATABASE_NAME = "tempfileinfo.db";

    private static final int DATABASE_VERSION = 1;

    // volatile, so that the double-checked locking in getInstance publishes a fully built instance
    // to other threads.
    public static volatile TempFileInfoDb sInstance;

    @SuppressLint("NewApi")
    public TempFileInfoDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 获取实例
     * @param context context
     * @return instance
     */
    public static TempFileInfoDb getInstance(Context context) {
        // The first check skips locking once the instance exists. The second check, under the
        // class lock, stops two threads that both saw null from each creating an instance. Later
        // calls ignore their Context.
        if (sInstance == null) {
            synchronized (TempFileInfoDb.class) {
                if (sInstance == null) {
                    sInstance = new TempFileInfoDb(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTempTable(db);
    }

    // Empty because only version 1 exists; raising DATABASE_VERSION without adding steps here
    // would leave the table as it is.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // IF NOT EXISTS lets this run again on an existing database without error. _uuid is the
    // primary key and filePath is UNIQUE, so a second row with the same id or the same path is
    // rejected.
    @SuppressLint("NewApi")
    public void createTempTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME);
        sb.append(" (").append(COLUMN_ID).append(" TEXT PRIMARY KEY,").append(COLUMN_TYPE).append(" INT8,");
        sb.append(COLUMN_FILE_NAME).append(" TEXT,").append(COLUMN_FILE_PATH).append(" TEXT UNIQUE,");
        sb.append(COLUMN_MODIFY_FILE_PATH).append(" TEXT,").append(COLUMN_FILE_SIZE).append(" INT8,");
        sb.append(COLUMN_FILE_SHA256).append(" TEXT,").append(COLUMN_FILE_MODIFY_TIME).append(" TEXT,");
        sb.append(COLUMN_PACKAGE_NAME).append(" TEXT,").append(COLUMN_MODIFY_TIME).append(" TEXT,");
        sb.append(COLUMN_FILE_STATUS).append(" INTEGER").append(");");
        String createSql = sb.toString();
        db.execSQL(createSql);
    }

    // Removes every row but keeps the table; it opens the database for writing, which creates it
    // through onCreate on first use.
    @SuppressLint("NewApi")
    public void clearTempTable() {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append(TABLE_NAME);
        final SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sb.toString());
    }

    // Returns every row and column of the table; the caller owns the returned Cursor and closes
    // it.
    @SuppressLint("NewApi")
    public Cursor queryFileInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.query(TABLE_NAME,
            null, null, null, null, null, null);
    }
}
