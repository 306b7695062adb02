/*
 * Stores and reads online video playback progress in the online_video_play_progress table, one row
 * per file id with progress and current time kept as text. All instances share one static database
 * handle, opened by the first constructor that succeeds; while it is null, every public method
 * returns its failure value instead of throwing. Inserts go through getContentValues, updates and
 * deletes go through execSQL with bound arguments, and reads turn each cursor row back into a bean
 * with getVo.
 */
package com.hihonor.honorcloud.model.file.db.operator;

import static com.hihonor.honorcloud.model.file.db.script.VideoPlayProgressScript.SQL_DELETE;
import static com.hihonor.honorcloud.model.file.db.script.VideoPlayProgressScript.SQL_GET_ALL_PROGRESS;
import static com.hihonor.honorcloud.model.file.db.script.VideoPlayProgressScript.SQL_GET_PROGRESS_BY_FILEID;
import static com.hihonor.honorcloud.model.file.db.script.VideoPlayProgressScript.SQL_UPDATE;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.VideoPlayProgressBean;
import com.hihonor.honorcloud.model.file.db.VideoDBHelper;

import java.util.ArrayList;

/**
 * 描述：在线视频播放数据库操作类
 *
 */
public class VideoPlayProgressOperator {
    private final String TAG = "VideoPlayProgressOperator";

    /**
     * Shared by every instance; a failed open leaves it null, so the next constructor tries again.
     */
    private volatile static SQLiteDatabase sqldb;

    public VideoPlayProgressOperator() {
        if (sqldb == null) {
            try {
                sqldb = VideoDBHelper.getInstance(ContextHolder.getContext()).getWritableDatabase();
            } catch (SQLiteException error) {
                FilesLogger.e(TAG, "getDB() error.");
            }
        }
    }

    /**
     * SQLite3转换VO
     *
     * @param c 数据库查询游标
     * @return VideoPlayProgressBean
     */
    VideoPlayProgressBean getVo(Cursor c) {
        VideoPlayProgressBean videoPlayProgressBean = new VideoPlayProgressBean();

        // Columns are read by position, so the select statements must list mFileId, playProgress
        // and currentTime in exactly this order.
        int index = 0;
        videoPlayProgressBean.setMFileId(c.getString(index++));
        videoPlayProgressBean.setPlayProgress(c.getString(index++));
        videoPlayProgressBean.setCurrentTime(c.getString(index++));

        return videoPlayProgressBean;
    }

    /**
     * 对象转SQLite3中value对象
     *
     * @param videoPlayProgressBean videoPlayProgressBean
     * @return ContentValues
     */
    ContentValues getContentValues(VideoPlayProgressBean videoPlayProgressBean) {
        ContentValues cv = new ContentValues();
        // Keys must match the table's column names; all three columns are NOT NULL, so a bean with
        // a null field makes the insert fail.
        cv.put("mFileId", videoPlayProgressBean.getMFileId());
        cv.put("playProgress", videoPlayProgressBean.getPlayProgress());
        cv.put("currentTime", videoPlayProgressBean.getCurrentTime());

        return cv;
    }

    /**
     * insert
     *
     * @param videoPlayProgressBean videoPlayProgressBean
     * @return long
     */
    public long insert(VideoPlayProgressBean videoPlayProgressBean) {
        if (videoPlayProgressBean == null) {
            return -1;
        }
        if (sqldb == null) {
            return -1;
        }
        ContentValues cv = getContentValues(videoPlayProgressBean);
        // Returns the new row id, or -1 when SQLite rejects the row. The table has no key on
        // mFileId, so inserting the same id twice leaves two rows.
        long result = sqldb.insert("online_video_play_progress", null, cv);
        return result;
    }

    /**
     * delete
     *
     * @param fileId fileId
     * @return int
     */
    public int deleteByFileId(String fileId) {
        String sql = SQL_DELETE;
        // Uses execSQL's codes: 0 means the statement ran, even when no row matched, and 1 means
        // there is no database or an error occurred.
        return execSQL(sql, new String[]{String.valueOf(fileId)});
    }

    /**
     * query
     *
     * @param fileId fileId
     * @return VideoPlayProgressBean
     */
    public VideoPlayProgressBean queryByFileId(String fileId) {
        if (sqldb == null) {
            return null;
        }
        VideoPlayProgressBean result = null;
        Cursor cursor = null;
        String sql = SQL_GET_PROGRESS_BY_FILEID;
        try {
            cursor = sqldb.rawQuery(sql, new String[]{String.valueOf(fileId)});
            if (cursor != null) {
                // Only the first matching row is read, so any duplicate rows for the same id are
                // ignored. No match, a missing database or an exception all return null.
                if (cursor.moveToFirst()) {
                    result = getVo(cursor);
                }
            }
        } catch (Exception error) {
            FilesLogger.e(TAG, "querySingleVo error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * query all
     *
     * @return list
     */
    public ArrayList<VideoPlayProgressBean> queryAllVideoList() {
        if (sqldb == null) {
            return null;
        }
        ArrayList<VideoPlayProgressBean> result = null;
        Cursor cursor = null;
        String sql = SQL_GET_ALL_PROGRESS;

        try {
            cursor = sqldb.rawQuery(sql, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The list is created only once a first row exists, so an empty table returns
                    // null rather than an empty list. An exception part way through returns the
                    // rows read so far.
                    result = new ArrayList<VideoPlayProgressBean>();
                    do {
                        VideoPlayProgressBean info = getVo(cursor);
                        result.add(info);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception error) {
            FilesLogger.e(TAG, "queryListResult4Vo error.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * update
     *
     * @param videoPlayProgressBean videoPlayProgressBean
     * @return int
     */
    public int update(VideoPlayProgressBean videoPlayProgressBean) {
        if (videoPlayProgressBean == null) {
            // Uses the same failure code as execSQL, so callers see a null bean as a failed
            // update.
            return 1;
        }

        String sql = SQL_UPDATE;
        // The order matches the placeholders in SQL_UPDATE: progress, then time, then the file id
        // for the where clause. An id with no row updates nothing and still returns 0.
        return execSQL(sql, new String[]{
                String.valueOf(videoPlayProgressBean.getPlayProgress()),
                String.valueOf(videoPlayProgressBean.getCurrentTime()),
                String.valueOf(videoPlayProgressBean.getMFileId())});
    }

    /**
     * execSQL
     *
     * @param sql       sql
     * @param dataArray dataArray
     * @return int
     */
    public int execSQL(String sql, String[] dataArray) {
        if (sqldb == null) {
            return 1;
        }

        int result = 1;
        try {
            // A null array selects the overload that binds no arguments.
            if (dataArray != null) {
                sqldb.execSQL(sql, dataArray);
            } else {
                sqldb.execSQL(sql);
            }
            // Reached only when execSQL did not throw. Any exception is logged and leaves the
            // result at 1.
            result = 0;
        } catch (Exception error) {
            FilesLogger.e(TAG, "execSQL error.");
        }
        return result;
    }
}
