/*
 * Holds the SQL text for the playback progress table: its creation, plus the delete, update and
 * select statements the operator runs, each keyed on mFileId through a ? placeholder.
 */
package com.hihonor.honorcloud.model.file.db.script;

/**
 * 描述：在线视频播放进度语句
 *
 */
public class VideoPlayProgressScript {
    //create
    public static final String CREATE_TABLE_ONLINE_VIDEO_PLAY_PROGRESS = "CREATE TABLE IF NOT EXISTS "
            + "online_video_play_progress" + "("
            + "mFileId" + " TEXT NOT NULL,"
            + "playProgress" + " TEXT NOT NULL,"
            + "currentTime" + " TEXT NOT NULL);";

    //delete
    public static final String SQL_DELETE = "delete from " + "online_video_play_progress"
            + " where " + "mFileId" + "=?;";

    /**
     * The column order must stay mFileId, playProgress, currentTime, because getVo reads the
     * cursor by position.
     */
    public static final String SQL_GET_ALL_PROGRESS = "select " + "mFileId" + ", " + "playProgress" +
            ", " + "currentTime" + " from " + "online_video_play_progress" + ";";

    //update
    public static final String SQL_UPDATE = "update " + "online_video_play_progress" + " set " +
            "playProgress" + " = ? , "
            + "currentTime" + " = ?"+ " where " + "mFileId" + "=?;";


    /**
     * Uses the same column order as the full select for the same positional reads, and returns
     * every row with the given id.
     */
    public static final String SQL_GET_PROGRESS_BY_FILEID = "select " + "mFileId" + ", " + "playProgress" + ", " + "currentTime" +
            " from " + "online_video_play_progress" + " where " + "mFileId" + "=?;";
}
