/*
 * Declares the Room database for the label, bookmark, label item, table info and metadata entities
 * at schema version 5, and gives out one shared instance of it. getDatabase builds that instance
 * the first time it is called. It first makes sure the storage folder exists, then opens the file
 * at DATABASE_PATH using the context held by AppManager, with four migrations registered that step
 * the schema from 1 up to 5. Callers reach each table through the abstract DAO accessors on that
 * shared instance.
 */
package com.hihonor.honorcloud.common.model.db.label;

import android.os.Environment;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.Room;

import com.hihonor.honorcloud.common.model.db.label.dao.BookMarkDao;
import com.hihonor.honorcloud.common.model.db.label.dao.LabelDao;
import com.hihonor.honorcloud.common.model.db.label.dao.LabelItemDao;
import com.hihonor.honorcloud.common.model.db.label.dao.MetaDao;
import com.hihonor.honorcloud.common.model.db.label.dao.TableInfoDao;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabelItem;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityTableInfo;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.log3.FileLog;

import java.io.File;

/***************************************************************
 * Room database holding labels, bookmarks, label items, table info and file metadata.
 * The database file lives on external storage.
 ***************************************************************/
@Database(entities = {EntityLabel.class, EntityBookMark.class, EntityLabelItem.class, EntityTableInfo.class, EntityMeta.class}, version = 5)
public abstract class AppDatabase extends RoomDatabase {
    // Computed once when the class loads, so a later change in what external storage returns is
    // not seen by this path or by DATABASE_PATH.
    public static final String DATABASE_DIR = Environment.getExternalStorageDirectory()+ "/.fileMOShare/LabelShareDb";
    // Passed to Room as the database name; because it is an absolute path, the file lives in
    // DATABASE_DIR instead of the app's private databases folder.
    public static final  String DATABASE_PATH = DATABASE_DIR + File.separator + "label.db";

    abstract public BookMarkDao bookMarkDao();
    abstract public MetaDao metaDao();

    /***************************************************************
     * Singleton instance, volatile for double-checked locking across threads
     ***************************************************************/
    public static volatile AppDatabase INSTANCE;

    public static AppDatabase getDatabase() {
        // The unlocked check lets callers skip the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building a database.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The folder must exist before Room opens the file, since SQLite does not
                    // create missing parent folders. A failed mkdirs is only logged, so the open
                    // can still fail later.
                    createDatabaseDir();
                    // Room chains these steps from the file's stored version up to 5. No
                    // destructive fallback is set, so a stored version with no path here makes
                    // Room throw on open instead of wiping the data.
                    INSTANCE = Room.databaseBuilder(AppManager.getInstance().getContext(), AppDatabase.class, DATABASE_PATH).addMigrations(DatabaseConstants.MIGRATION_1_2, DatabaseConstants.MIGRATION_2_3, DatabaseConstants.MIGRATION_3_4, DatabaseConstants.MIGRATION_4_5).build();
                }
            }
        }
        return INSTANCE;
    }

    // Does nothing when the folder already exists, so it can be called more than once.
    public static void createDatabaseDir() {
        File databaseDir = new File(DATABASE_DIR);
        if (!databaseDir.exists()) {
            if (!databaseDir.mkdirs()) {
                FileLog.info("AppDatabase", "mk databaseDir failed");
            }
        }
    }

    abstract public LabelDao labelDao();

    abstract public LabelItemDao labelItemDao();

    abstract public TableInfoDao tableInfoDao();
}
