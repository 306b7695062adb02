// Stand-in for the older vendor thumbnail key-value database: a KvDatabase with text keys in the
// app's database folder; a key names a thumbnail by media id, modification time, mode and class.
package com.huawei.kvdb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.hihonor.android.kvdb.KvData;
import com.hihonor.android.kvdb.KvDatabase;
import com.hihonor.android.kvdb.KvException;

public class KVDatabase {
    private static final String TAG = "KVDatabase";
    private static volatile KVDatabase instance;

    private final KvDatabase<String> database;

    private KVDatabase(Context context) {
        database = new KvDatabase<>(context.getDatabasePath("kvdb.db").getPath(), String.class);
    }

    public static KVDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (KVDatabase.class) {
                if (instance == null) {
                    instance = new KVDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static String generateKey(int id, long dateModified, int mode, int classify) {
        return id + "_" + dateModified + "_" + mode + "_" + classify;
    }

    public Bitmap getBitmap(String key, BitmapFactory.Options options) {
        try {
            database.open();
            KvData data = database.get(key);
            if (data == null || data.toBytes() == null) {
                return null;
            }
            byte[] bytes = data.toBytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (KvException e) {
            Log.e(TAG, "getBitmap: " + e.getMessage());
            return null;
        }
    }
}
