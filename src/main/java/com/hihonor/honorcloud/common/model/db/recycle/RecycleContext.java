/*
 * A context wrapper that sends every database lookup to one fixed file on external storage,
 * whatever database name is asked for.
 */
package com.hihonor.honorcloud.common.model.db.recycle;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public class RecycleContext extends ContextWrapper {
    public static final String RECYCLE_DB_PATH =
            Environment.getExternalStorageDirectory().toString()
                    + "/.fileMOShare/RecycleShareDb/sharedrecycle.db";

    public RecycleContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String dbName) {
        // The parent folder is created first so that opening does not fail on a missing directory.
        File result =  new File(RECYCLE_DB_PATH);
        File dir = result.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        // The mode and factory arguments are dropped, so the file opens at the fixed path with the
        // default cursor factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }
}
