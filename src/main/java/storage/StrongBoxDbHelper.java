/*
 * Opens, creates and upgrades one SQLite database file and keeps a single shared handle in
 * database, which every open method returns once it is set, whatever mode was asked for. getRwDb
 * creates the schema and stamps version 196608, that is major 3 in the upper 16 bits and minor 0
 * in the lower. openRwDb opens an existing file, backs it up and upgrades it in a transaction when
 * its version differs; openReadableDb opens read-only and only logs the difference. close drops
 * the handle so the next open call opens the file again.
 */
package storage;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.log3.FileLog;
import app.scan3.StoragePathManager;
import fileutil.FileUtils2;
import app.path.PathUtils;

import java.io.File;

public final class StrongBoxDbHelper {
    public String dbFilePath;
    /**
     * Holds the version read from or written to the file; before any open it is 0.
     */
    public int version;
    public SQLiteDatabase database = null;

    public StrongBoxDbHelper(String dbPath) {
        dbFilePath = PathUtils.getAbsolutePath(FileUtils2.getFile(dbPath));
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }

    public synchronized SQLiteDatabase getRwDb() {
        if (database != null) {
            return database;
        }

        SQLiteDatabase db = null;
        try {
            // CREATE_IF_NECESSARY makes the file if missing; on failure db stays null and null is
            // returned.
            db = SQLiteDatabase.openDatabase(dbFilePath, null,
                    SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY
                            | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            FileLog.error("SBDBHelper", "createRWDB error.");
        }

        if (db != null) {
            // The version and the tables are written in one transaction.
            boolean created = false;
            // If createTables throws, for instance when the opened file already holds these
            // tables, the transaction rolls back, the handle is closed and cleared, and the
            // exception reaches the caller.
            db.beginTransaction();
            try {
                // 设定新建数据库版本号（主版本3，次版本0）
                db.setVersion(196608);
                // Must be set before createTables, which writes through this field rather than
                // through db.
                database = db;
                createTables();
                db.setTransactionSuccessful();
                created = true;
            } finally {
                db.endTransaction();
                if (!created) {
                    database = null;
                    db.close();
                }
            }
            version = 196608;
        }

        return db;
    }

    // 主版本号不高于3时为可识别的数据库版本
    public synchronized boolean isVersionCompatible() {
        // Example: 196608 >> 16 is 3, so true; 262144 (major 4) gives 4, so false.
        return version >> 16 <= 3;
    }

    /**
     * Both tables and the index on ff(ft) are created by plain CREATE statements through the
     * database field, so that field must be set first.
     */
    public final void createTables() {
        // 创建云文件表
        FileLog.info("SBDBHelper", "Create CloudDatabase!");
        database.execSQL(
                "CREATE TABLE mf (" + "_id INTEGER NOT NULL PRIMARY KEY," + "wt INTEGER NOT NULL," + "wf1 TEXT NOT NULL," +
                        "wf2 TEXT NOT NULL," + "wf3 TEXT NOT NULL," + "qd INTEGER NOT NULL," + "st TEXT NOT NULL," +
                        "ct INTEGER NOT NULL," + "cp TEXT NOT NULL," + "cd TEXT NOT NULL," + "op INTEGER NOT NULL," +
                        "al TEXT NOT NULL," + "ut TEXT NOT NULL," + "cq TEXT," + "awt INTEGER NOT NULL, " + "es1 TEXT NOT NULL, " +
                        "es2 TEXT NOT NULL," + "qd2 INTEGER NOT NULL," + "cq2 TEXT, " + "qt INTEGER NOT NULL);");

        database.execSQL(
                "CREATE TABLE ff(" + "_id INTEGER NOT NULL PRIMARY KEY," + "ft INTEGER NOT NULL," + "wt INTEGER NOT NULL," +
                        "sp TEXT NOT NULL," + "dp TEXT NOT NULL ," + "dn TEXT NOT NULL," + "ss INTEGER NOT NULL DEFAULT 0," +
                        "ds INTEGER NOT NULL DEFAULT 0," + "tp TEXT ,"+"pt  INTEGER  NOT NULL DEFAULT 0," +
                        "fs INTEGER NOT NULL," + "ct INTEGER NOT NULL," + "lm INTEGER NOT NULL," + "ut TEXT NOT NULL," +
                        "cu TEXT," + "cd TEXT);");
        database.execSQL("CREATE INDEX idx_ft ON ff(ft);");
    }

    public synchronized SQLiteDatabase openRwDb() {
        if (database != null) {
            return database;
        }
        if (dbFilePath == null) {
            return null;
        }
        // The stored path is replaced by its converted form, so later calls and the backup use the
        // converted path.
        dbFilePath = StoragePathManager.getInstance().convertToMntPath(dbFilePath);
        File dbFile = new File(dbFilePath);
        SQLiteDatabase db = null;
        // No create flag here: a missing file leaves db null, database stays unset and null is
        // returned.
        if (dbFile.exists() && dbFile.isFile()) {
            try {
                db = SQLiteDatabase.openDatabase(dbFilePath, null,
                        SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {
                FileLog.error("SBDBHelper", "open database error.");
            }
        }
        if (db != null) {
            version = db.getVersion();
            int bigVersion = version >> 16;
            int smallVersion = version & 0x0000FFFF;
            // Any version other than 196608 is backed up first, so the copy holds the file as it
            // was before upgrading; majors above 3 are then opened unchanged and
            // isVersionCompatible reports false for them.
            if (version != 196608) {
                // backup
                DbBackupHelper.backupOldVersionDb(dbFilePath);
                // Example: 196609 (major 3, minor 1) enters upgradeDb, where no column step runs
                // and only the version is set back to 196608.
                if (bigVersion <= 3) {
                    // 开启事务
                    db.beginTransaction();
                    try {
                        // upgrade
                        upgradeDb(db, bigVersion, smallVersion);

                    } catch (SQLException e) {
                        FileLog.error("SBDBHelper", "openRWDB SQLException.");
                    } catch (Exception e) {
                        FileLog.error("SBDBHelper", "openRWDB Exception.");
                    } finally {
                        db.endTransaction();
                    }
                }
            }
            database = db;
        }
        return db;
    }

    /**
     * Unlike openRwDb, the path is not converted and nothing is backed up or upgraded; a handle
     * opened here is also what later getRwDb and openRwDb calls return.
     */
    public synchronized SQLiteDatabase openReadableDb() {
        if (database != null) {
            return database;
        }
        if (dbFilePath == null) {
            FileLog.error("SBDBHelper", "openReadableDB  mDBFilePath is null");
            return null;
        }
        File dbFile = new File(dbFilePath);
        SQLiteDatabase db = null;
        if (dbFile.exists() && dbFile.isFile()) {
            try {
                db = SQLiteDatabase.openDatabase(dbFilePath, null,
                        SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {
                FileLog.error("SBDBHelper", "openReadableDB error.");
            }
        }
        if (db != null) {
            version = db.getVersion();
            int bigVersion = version >> 16;
            int smallVersion = version & 0x0000FFFF;
            if (version != 196608) {
                if (bigVersion > 3) {
                    FileLog.info("SBDBHelper", "BigVersion Bigger");
                } else {
                    FileLog.info("SBDBHelper", "BigVersion Smaller ");
                }
                if (smallVersion > 0) {
                    FileLog.info("SBDBHelper", "SmallVersion");
                }
            }
            database = db;
        }

        return db;

    }

    /**
     * Steps cascade from the file's version upward. Example: 65536 (major 1, minor 0) adds cq and
     * awt to mf, then es1 and es2, then qd2, cq2 and qt, then sets 196608. Major 0 first adds cu
     * and cd to ff when minor is below 2 and continues as 1.0. The caller must already be in a
     * transaction, since setTransactionSuccessful needs one.
     */
    public final void upgradeDb(SQLiteDatabase db, int bigVersion, int smallVersion) {
        String sqlUpdateStatement;
        if (bigVersion == 0) {
            if (smallVersion < 2) {
                sqlUpdateStatement = "ALTER TABLE ff ADD COLUMN cu TEXT";
                db.execSQL(sqlUpdateStatement);
                sqlUpdateStatement = "ALTER TABLE ff ADD COLUMN cd TEXT";
                db.execSQL(sqlUpdateStatement);
            }
            smallVersion = 0;
            bigVersion = 1;
        }
        if (bigVersion == 1) {
            if (smallVersion < 1) {
                sqlUpdateStatement = "ALTER TABLE mf ADD COLUMN cq TEXT";
                db.execSQL(sqlUpdateStatement);
                sqlUpdateStatement = "ALTER TABLE mf ADD COLUMN awt INTEGER";
                db.execSQL(sqlUpdateStatement);

            }
        }

        FileLog.info("SBDBHelper", String.valueOf(bigVersion));
        FileLog.info("SBDBHelper", " 2");
        if (bigVersion < 2) {
            sqlUpdateStatement = "ALTER TABLE mf ADD COLUMN es1 TEXT";
            db.execSQL(sqlUpdateStatement);
            sqlUpdateStatement = "ALTER TABLE mf ADD COLUMN es2 TEXT";
            db.execSQL(sqlUpdateStatement);
        }

        if (bigVersion < 3) {
            sqlUpdateStatement = "ALTER TABLE mf ADD COLUMN qd2 INTEGER";
            db.execSQL(sqlUpdateStatement);
            sqlUpdateStatement = "ALTER TABLE mf ADD COLUMN cq2 TEXT";
            db.execSQL(sqlUpdateStatement);
            sqlUpdateStatement = "ALTER TABLE mf ADD COLUMN qt TEXT";
            db.execSQL(sqlUpdateStatement);
        }

        // 升级完成，设置数据库的版本号
        db.setVersion(196608);
        db.setTransactionSuccessful();
    }
}
