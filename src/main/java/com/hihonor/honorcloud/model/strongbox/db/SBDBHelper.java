/*
 * Manages one SQLite database file and a single handle on it, which each open method caches and
 * returns until close drops it. The file's user version holds a big version in the high 16 bits
 * and a small version in the low 16 bits. openRWDB opens an existing file for writing. On a
 * version mismatch it has DBBackupHelper copy the file, then upgrades older layouts by adding
 * columns. openReadableDB opens the file read-only and never upgrades it, and createRWDB builds a
 * new file with the current tables.
 */
package com.hihonor.honorcloud.model.strongbox.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;

public final class SBDBHelper {
    private static final String TAG = "SBDBHelper";
    private SQLiteDatabase mDatabase = null;
    private String mDBFilePath;
    private int mDBFileVersion;
    /**
     * Small-version threshold, checked only when the big version is 0: below 2, the ff columns cu
     * and cd are missing.
     */
    private static final int VERSION_0 = 2;
    private static final int VERSION_1 = 1 << 16 | 1;
    private static final int VERSION_2 = 2 << 16;
    private static final short CUR_BIG_VERSION = 3;
    private static final short CUR_SMALL_VERSION = 0;
    /**
     * (3 << 16) | 0 = 196608. A stored value v splits as v >> 16 and v & 0xFFFF; for example,
     * 65537 gives big 1, small 1.
     */
    private static final int CUR_VERSION = (CUR_BIG_VERSION << 16) | CUR_SMALL_VERSION;

    /**
     * Stores the canonical form of the given path; openRWDB later replaces it with its mnt form.
     */
    public SBDBHelper(String dbPath) {
        File dbFile = CreateFileUtil.newFile(dbPath);
        mDBFilePath = FilePathUtil.getCanonicalPath(dbFile);
    }

    /**
     * Returns the cached handle unless it is a read-only one from openReadableDB, which is closed
     * and reopened for writing. A missing file is not created; null is returned.
     */
    public synchronized SQLiteDatabase openRWDB() {
        // A cached writable handle is reused as it is, with no second version check; only a
        // read-only handle is closed and replaced.
        if (mDatabase != null) {
            if (!mDatabase.isReadOnly()) {
                return mDatabase;
            }
            mDatabase.close();
            mDatabase = null;
        }

        if (mDBFilePath == null) {
            return null;
        }

        // convert the database path to its mnt form
        PathManager pm = PathManager.getInstance();
        // The converted path is stored back, so later opens, including openReadableDB, use the mnt
        // form.
        mDBFilePath = pm.convert2Mnt(mDBFilePath);

        File file = new File(mDBFilePath);
        SQLiteDatabase db = null;
        // A failed open is logged and leaves db null, so nothing is cached and the caller gets
        // null.
        if (file.exists() && file.isFile()) {
            try {
                db = SQLiteDatabase.openDatabase(mDBFilePath, null,
                        SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {
                FilesLogger.e(TAG, "open database error.");
            }
        }

        if (db != null) {
            // Keeps the version read before any upgrade, and isCompatible reports on that value.
            mDBFileVersion = db.getVersion();
            int bigVersion = mDBFileVersion >> 16;
            int smallVersion = mDBFileVersion & 0xFFFF;
            // The backup runs on any mismatch, before the big-version check. A file with a big
            // version above 3 is copied, then cached and returned unchanged.
            if (mDBFileVersion != CUR_VERSION) {
                DBBackupHelper.backUpOldVersionDb(mDBFilePath);
                if (bigVersion <= CUR_BIG_VERSION) {
                    // Exceptions are logged and swallowed. If the upgrade rolls back, the handle
                    // is still cached and returned and the file keeps its old version; the upgrade
                    // runs again on the first openRWDB after close.
                    db.beginTransaction();
                    try {
                        updateDb(
                                db,
                                bigVersion,
                                smallVersion
                        );
                    } catch (SQLException sqlException) {
                        FilesLogger.e(TAG, "openRWDB SQLException.");
                    } catch (Exception exception) {
                        FilesLogger.e(TAG, "openRWDB Exception.");
                    } finally {
                        db.endTransaction();
                    }
                }
            }
            mDatabase = db;
        }

        return db;
    }

    /**
     * Upgrades step by step, each step falling through to the next. Version 1 (big 0, small 1)
     * adds ff.cu and ff.cd, then mf.cq and mf.awt, then es1 and es2, then qd2, cq2 and qt. 65536
     * (big 1, small 0) starts at cq and awt, 131072 (big 2) adds only qd2, cq2 and qt, and 196609
     * (big 3, small 1) adds nothing and is only restamped. The caller must have begun the
     * transaction.
     */
    private void updateDb(SQLiteDatabase db, int bigVersion, int regularVersion) {
        if (bigVersion == 0) {
             if (regularVersion < VERSION_0) {
                db.execSQL("ALTER TABLE ff ADD COLUMN cu TEXT");
                db.execSQL("ALTER TABLE ff ADD COLUMN cd TEXT");
            }

            // From here a big-0 file is treated as 1.0, so it also gets cq and awt; with small 2
            // or more, the ff columns are taken to be present.
            bigVersion = 1;
            regularVersion = 0;
        }
        if (bigVersion == 1 && regularVersion < 1) {
            db.execSQL("ALTER TABLE mf ADD COLUMN cq TEXT");
            db.execSQL("ALTER TABLE mf ADD COLUMN awt INTEGER");
        }
        FilesLogger.i(TAG, String.valueOf(bigVersion));
        FilesLogger.i(TAG, " 2");
        if (bigVersion < 2) {
            db.execSQL("ALTER TABLE mf ADD COLUMN es1 TEXT");
            db.execSQL("ALTER TABLE mf ADD COLUMN es2 TEXT");
        }

        if (bigVersion < CUR_BIG_VERSION) {
            db.execSQL("ALTER TABLE mf ADD COLUMN qd2 INTEGER");
            db.execSQL("ALTER TABLE mf ADD COLUMN cq2 TEXT");
            db.execSQL("ALTER TABLE mf ADD COLUMN qt TEXT");
        }

        // Stamps the version and marks success last, so if any ALTER above fails, both are rolled
        // back when the caller ends the transaction.
        db.setVersion(CUR_VERSION);
        db.setTransactionSuccessful();

    }

    /**
     * Never upgrades; a version mismatch is only logged. The path is used as stored, which is the
     * mnt form only if openRWDB ran first. openRWDB replaces the cached handle with a writable one.
     */
    public synchronized SQLiteDatabase openReadableDB() {
        // Returns any cached handle, which is writable if openRWDB opened it.
        if (mDatabase != null) {
            return mDatabase;
        }
        if (mDBFilePath == null) {
            FilesLogger.e(TAG, "openReadableDB  mDBFilePath is null");
            return null;
        }

        File file = new File(mDBFilePath);
        SQLiteDatabase db = null;
        // As in openRWDB, the file must already exist; a failed open is logged and leaves db null,
        // and nothing is cached.
        if (file.exists() && file.isFile()) {
            try {
                db = SQLiteDatabase.openDatabase(mDBFilePath, null,
                        SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {
                FilesLogger.e(TAG, "openReadableDB error.");
            }
        }
        if (db != null) {
            // Recorded so that isCompatible reflects the file just opened, even though no upgrade
            // follows.
            mDBFileVersion = db.getVersion();
            int bigVersion = mDBFileVersion >> 16;
            int smallVersion = mDBFileVersion & 0xFFFF;

            if (mDBFileVersion != CUR_VERSION) {
                if (bigVersion > CUR_BIG_VERSION) {
                    FilesLogger.i(TAG, "BigVersion Bigger");
                } else {
                    FilesLogger.i(TAG, "BigVersion Smaller ");
                }

                if (smallVersion > CUR_SMALL_VERSION) {
                    FilesLogger.i(TAG, "SmallVersion");
                }
            }
            mDatabase = db;
        }

        return db;
    }

    /**
     * Use this only for a file without tables: onCreate runs unconditionally, and CREATE TABLE
     * throws on an existing table. The version and the tables are written in one transaction.
     */
    public synchronized SQLiteDatabase createRWDB() {
        if (mDatabase != null) {
            return mDatabase;
        }

        // CREATE_IF_NECESSARY creates the file if it is absent, and a failed open is logged and
        // yields null. The path is used as stored, without the mnt conversion that openRWDB
        // applies.
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(mDBFilePath, null,
                    SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY
                            | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            FilesLogger.e(TAG, "createRWDB error.");
        }

        if (db != null) {
            boolean created = false;
            db.beginTransaction();
            try {
                db.setVersion(CUR_VERSION);
                // Set before onCreate because onCreate runs its statements through this field.
                mDatabase = db;
                onCreate();
                db.setTransactionSuccessful();
                created = true;
            } finally {
                // There is no catch: if onCreate throws, the transaction rolls back, the handle is
                // closed and uncached, and the exception reaches the caller with mDBFileVersion
                // unchanged.
                db.endTransaction();
                if (!created) {
                    mDatabase = null;
                    db.close();
                }
            }
            mDBFileVersion = CUR_VERSION;
        }

        return db;
    }

    public synchronized void close() {
        if (mDatabase == null) {
            return;
        }

        // An open handle is closed and dropped, and the next open call then reads the file again.
        if (mDatabase.isOpen()) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    /**
     * Builds both tables with every column that updateDb adds to older files, plus the index
     * idx_ft on ff.ft; mDatabase must already hold the handle being built.
     */
    private void onCreate() {
        FilesLogger.i(TAG, "Create CloudDatabase!");
        // my info table
        mDatabase.execSQL(
                "CREATE TABLE mf"
                        + " (_id INTEGER NOT NULL PRIMARY KEY,"
                        + "wt"
                        + " INTEGER NOT NULL,"
                        + "wf1" + " TEXT NOT NULL,"
                        + "wf2" + " TEXT NOT NULL,"
                        + "wf3" + " TEXT NOT NULL,"
                        + "qd"
                        + " INTEGER NOT NULL,"
                        + "st" + " TEXT NOT NULL,"
                        + "ct"
                        + " INTEGER NOT NULL,"
                        + "cp" + " TEXT NOT NULL,"
                        + "cd" + " TEXT NOT NULL,"
                        + "op" + " INTEGER NOT NULL,"
                        + "al" + " TEXT NOT NULL,"
                        + "ut" + " TEXT NOT NULL,"
                        + "cq" + " TEXT,"
                        + "awt" + " INTEGER NOT NULL,"
                        + " es1" + " TEXT NOT NULL,"
                        + " es2" + " TEXT NOT NULL,"
                        + "qd2" + " INTEGER NOT NULL,"
                        + "cq2" + " TEXT, "
                        + "qt"
                        + " INTEGER NOT NULL);");
        // file table
        mDatabase.execSQL(
                "CREATE TABLE ff" + "("
                        + "_id" + " INTEGER NOT NULL PRIMARY KEY,"
                        + "ft" + " INTEGER NOT NULL,"
                        + "wt" + " INTEGER NOT NULL,"
                        + "sp" + " TEXT NOT NULL,"
                        + "dp" + " TEXT NOT NULL ,"
                        + "dn" + " TEXT NOT NULL,"
                        + "ss" + " INTEGER NOT NULL DEFAULT 0,"
                        + "ds" + " INTEGER NOT NULL DEFAULT 0,"
                        + "tp" + " TEXT ,"
                        + "pt " + " INTEGER  NOT NULL DEFAULT 0,"
                        + "fs" + " INTEGER NOT NULL,"
                        + "ct" + " INTEGER NOT NULL,"
                        + "lm" + " INTEGER NOT NULL,"
                        + "ut" + " TEXT NOT NULL,"
                        + "cu" + " TEXT,"
                        + "cd" + " TEXT);"
        );
        mDatabase.execSQL("CREATE INDEX idx_ft ON ff" + "("
                + "ft" + ");");
    }

    /**
     * isCompatible
     *
     * @return true,false
     */
    public synchronized boolean isCompatible() {
        // True when the big part of the last version read is at most 3; for example, 262144 (big
        // 4) gives false. Before any open, mDBFileVersion is 0, so the result is true.
        return ((mDBFileVersion >> 16) <= CUR_BIG_VERSION);
    }
}
