package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.TaggedLogger;

/**
 * Opens "hncloud.db" at schema version 2.
 */
public final class SyncDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "SyncDBHelper";

    public SyncDbHelper(Context context) {
        super(context, "hncloud.db", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        TaggedLogger.info(TAG, "onCreate");
        createTables(db);
    }

    /**
     * Every statement uses IF NOT EXISTS, so calling this on an existing schema leaves present
     * tables and data untouched.
     */
    public final void createTables(SQLiteDatabase db) {
        TaggedLogger.info(TAG, "createTable, version: 2");
        // At most one row per (appName, dataCategory).
        db.execSQL("CREATE TABLE IF NOT EXISTS categoryTag (" +
                "appName TEXT NOT NULL, " +
                "dataCategory TEXT NOT NULL, " +
                "syncSn INTEGER NOT NULL, " +
                "syncTime LONG, " +
                "sign TEXT, " +
                "PRIMARY KEY(appName, dataCategory)" +
                ");");

        // guid is the primary key. The same local item in one app and category may appear only
        // once.
        db.execSQL("CREATE TABLE IF NOT EXISTS dataTag (" +
                "guid TEXT NOT NULL PRIMARY KEY, " +
                "localId TEXT NOT NULL, " +
                "appName TEXT NOT NULL, " +
                "dataCategory TEXT NOT NULL, " +
                "hash TEXT, " +
                "syncSn INTEGER, " +
                "syncTime LONG, " +
                "localRecycleTime LONG, " +
                "recycleStatus INTEGER, " +
                "recycleTime LONG, " +
                "UNIQUE(localId, appName, dataCategory)" +
                ");");

        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_etag_guid ON dataTag(guid);");

        // This table has no key or unique constraint, so duplicate rows are accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS file (" +
                "itemid TEXT NOT NULL, " +
                "dataCategory TEXT NOT NULL, " +
                "hash TEXT NOT NULL, " +
                "name TEXT NOT NULL, " +
                "uud TEXT" +
                ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TaggedLogger.info(TAG, "onUpgrade, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        TaggedLogger.debug(TAG, "dropAll");
        // Without IF EXISTS, a missing table throws here, and createTables below is never reached.
        db.execSQL("DROP TABLE categoryTag");
        db.execSQL("DROP TABLE dataTag");
        db.execSQL("DROP TABLE file");

        createTables(db);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TaggedLogger.info(TAG, "onDowngrade, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        TaggedLogger.debug(TAG, "deleteAll");
        db.execSQL("DELETE FROM categoryTag");
        db.execSQL("DELETE FROM dataTag");
        db.execSQL("DELETE FROM file");
    }
}
