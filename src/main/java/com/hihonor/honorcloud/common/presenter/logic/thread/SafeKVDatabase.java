/*
 * Wraps a thumbnail key-value database with long keys, stored under the external storage
 * directory. The single instance is created when the class initializes and opens the database in
 * its constructor. If opening fails, the error is logged and the handle stays null, after which
 * get returns an empty array and hasKey returns false. getBitmap decodes the stored bytes with the
 * caller's options.
 */
package com.hihonor.honorcloud.common.presenter.logic.thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.hihonor.android.kvdb.KvData;
import com.hihonor.android.kvdb.KvDatabase;
import com.hihonor.android.kvdb.KvException;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;

/**
 * 该类用于包装缩略图KV数据库
 */
public class SafeKVDatabase {
    private static final String TAG = "SafeKVDatabase";

    private static final String DB_PATH =
        Environment.getExternalStorageDirectory().toString() + "/.photoShare/thumb/thumb/PhotoShareDb"
            + File.separator + "thumbnail.db";

    private static final String DB_NAME = "thumbnail.db";

    /**
     * Static and set only by the constructor; null when opening failed.
     */
    private static KvDatabase<Long> kvDatabase;

    /**
     * Eager creation means the database is opened when the class initializes, not on the first
     * getInstance call.
     */
    private static volatile SafeKVDatabase sInstance = new SafeKVDatabase();

    private SafeKVDatabase() {
        try {
            kvDatabase = new KvDatabase<>(DB_PATH, Long.class);
            kvDatabase.open();
        } catch (KvException e) {
            FilesLogger.e(TAG, "open thumbnail db failed, kv exception");
        } catch (SecurityException e) {
            FilesLogger.e(TAG, "may have no access right");
        } catch (Exception e) {
            FilesLogger.e(TAG, "open thumbnail db failed");
        }
    }

    public static synchronized SafeKVDatabase getInstance() {
        return sInstance;
    }

    /**
     * 从KV中获取Bitmap对象
     *
     * @param key KV中的Key值
     * @param opts opts
     * @return 返回Bitmap默认对象
     */
    public synchronized Bitmap getBitmap(long key, BitmapFactory.Options opts) {
        try {
            // get never returns null, so a missing entry reaches the decoder as a zero-length
            // array.
            byte[] bitmapData = get(key);
            if (bitmapData != null) {
                return BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, opts);
            }
        } catch (SecurityException e) {
            FilesLogger.e(TAG, "kvDatabase.getBitmap error");
        } catch (Throwable throwable) {
            FilesLogger.e(TAG, "kvDatabase.getBitmap Throwable");
        }
        return null;
    }

    @NonNull
    public byte[] get(long key) {
        byte[] bitmapData = null;
        try {
            if (kvDatabase != null) {
                KvData data = kvDatabase.get(key);
                // A missing entry, a null handle or a KvException all end in a zero-length array
                // rather than null, matching @NonNull.
                bitmapData = data == null ? new byte[0] : data.toBytes();
            }
        } catch (KvException e) {
            FilesLogger.e(TAG, "kvDatabase.get(key) error");
        }
        if (bitmapData == null) {
            return new byte[0];
        }
        return bitmapData;
    }

    /**
     * hasKey
     *
     * @param key KV中的Key值
     * @return 是否存在该Key，出错时返回false
     */
    public boolean hasKey(long key) {
        boolean hasKey = false;
        try {
            // A null handle throws here and is swallowed like any other error, so the result is
            // false.
            hasKey = kvDatabase.hasKey(key);
        } catch (Throwable e) {
            // hide exception
        }

        return hasKey;
    }
}
