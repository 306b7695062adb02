/*
 * Singleton SQLiteOpenHelper for CloudVideo.db at version 1. On first creation it makes the
 * online_video_play_progress table, which has three non-null text columns for file id, progress
 * and time. onUpgrade does nothing, so raising DATABASE_VERSION alone leaves the schema unchanged.
 */
package com.hihonor.honorcloud.model.file.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * 数据库操作
 */
public class VideoDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "CloudVideo.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = "VideoDBHelper";
    private static volatile VideoDBHelper instance = null;

    private VideoDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 单例类 提供获取对象接口
     */
    public static VideoDBHelper getInstance(Context context) {
        // Lazy creation without a lock: only the first caller's context is used, and later
        // contexts are ignored.
        if (null == instance) {
            instance = new VideoDBHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        initDbData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createPlayProgressDB(SQLiteDatabase db) {
        // IF NOT EXISTS makes the statement harmless when the table is already present.
        String sql = "CREATE TABLE IF NOT EXISTS online_video_play_progress"
                + "(mFileId TEXT NOT NULL,"
                + "playProgress TEXT NOT NULL,"
                + "currentTime TEXT NOT NULL" + ");";
        db.execSQL(sql);
    }

    private void initDbData(SQLiteDatabase db) {
        FilesLogger.i(TAG, "initDbData");
        // 创建播放进度数据库表
        createPlayProgressDB(db);
    }
}
