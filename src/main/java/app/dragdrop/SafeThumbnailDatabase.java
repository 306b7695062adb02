/*
 * Holds one process-wide handle to a key-value thumbnail database on external storage and turns
 * its entries into bitmaps. The single instance is created when the class loads, and its
 * constructor opens the database into a static field. Open failures are only logged, so reads must
 * cope with a database that is missing or not opened. Reads go from getBitmap to getBytes, and
 * getBitmap answers every failure with null rather than an exception.
 */
package app.dragdrop;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.hihonor.android.kvdb.KvData;
import com.hihonor.android.kvdb.KvDatabase;
import com.hihonor.android.kvdb.KvException;

import java.io.File;

import app.log3.FileLog;

public class SafeThumbnailDatabase {
    public static final String DB_PATH = Environment.getExternalStorageDirectory().toString()
            + "/.photoShare/thumb/thumb/PhotoShareDb" + File.separator + "thumbnail.db";
    /**
     * Created eagerly, so the database is opened by whichever thread first touches this class.
     */
    public static volatile SafeThumbnailDatabase instance = new SafeThumbnailDatabase();
    public static KvDatabase<Long> thumbnailDb;

    public static synchronized SafeThumbnailDatabase getInstance() {
        return instance;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public SafeThumbnailDatabase() {
        try {
            thumbnailDb = new KvDatabase<>(DB_PATH, Long.class);
            thumbnailDb.open();
        } catch (KvException e) {
            FileLog.error("SafeKVDatabase", "open thumbnail db failed, kv exception");
        } catch (SecurityException e) {
            FileLog.error("SafeKVDatabase", "may have no access right");
        } catch (Exception e) {
            FileLog.error("SafeKVDatabase", "open thumbnail db failed");
        }
    }

    /**
     * Returns an empty array when the database is absent, the key is missing or the read throws a
     * KvException, so callers never get null.
     */
    @NonNull
    @SuppressLint({"NewApi", "MagicNewApi"})
    public byte[] getBytes(long key) {
        byte[] bytes = null;
        try {
            KvDatabase<Long> db = thumbnailDb;
            if (db != null) {
                KvData data = db.get(key);
                if (data == null) {
                    bytes = new byte[0];
                } else {
                    bytes = data.toBytes();
                }
            }
        } catch (KvException e) {
            FileLog.error("SafeKVDatabase", "kvDatabase.get(key) error");
        }
        if (bytes == null) {
            return new byte[0];
        }
        return bytes;
    }

    /**
     * get bitmap via key
     *
     * @param options the options of get bitmap the key is inner used in get bitmap bytes
     * @return the bitmap
     */
    public synchronized Bitmap getBitmap(long key, BitmapFactory.Options options) {
        try {
            byte[] bytes = this.getBytes(key);
            if (bytes == null) {
                return null;
            }
            // An empty array fails to decode and yields null, which is how a miss reaches
            // decodeById.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (SecurityException e) {
            FileLog.error("SafeKVDatabase", "kvDatabase.getBitmap error");
            return null;
        } catch (Throwable e) {
            FileLog.error("SafeKVDatabase", "kvDatabase.getBitmap Throwable");
        }
        return null;
    }
}
