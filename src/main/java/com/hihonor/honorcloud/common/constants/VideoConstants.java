/*
 * Holds compile-time constants for video playback: format names, string keys, speeds with their
 * labels, seek steps and cloud progress keys.
 */
package com.hihonor.honorcloud.common.constants;

public class VideoConstants {
    public static final String VIDEO_FORMAT_MP4 = "mp4";

    public static final String VIDEO_FORMAT_3GP = "3gp";

    public static final String VIDEO_MODIFY_TIME = "modifyTime";

    public static final String VIDEO_FILE_NAME = "fileName";

    public static final String VIDEO_FILE_SIZE = "fileSize";

    public static final String VIDEO_FILE_MODEL = "fielModel";

    public static final String VIDEO_DOWNLOAD_URL = "downloadUrl";

    /**
     * Seven speeds run from 0.5 to 2.0 in steps of 0.25, and each one pairs by position with a
     * label below, for example 1.25f with "1.25X".
     */
    public static final float PLAY_SPEED_FIRST = 0.5f;

    public static final float PLAY_SPEED_SECOND = 0.75f;

    public static final float PLAY_SPEED_THIRD = 1.0f;

    public static final float PLAY_SPEED_FORTH = 1.25f;

    public static final float PLAY_SPEED_FIFTH = 1.5f;

    public static final float PLAY_SPEED_SIXTH = 1.75f;

    public static final float PLAY_SPEED_SEVENTH = 2.0f;

    public static final String PLAY_SPEED_STR_FIRST = "0.5X";

    public static final String PLAY_SPEED_STR_SECOND = "0.75X";

    public static final String PLAY_SPEED_STR_THIRD = "1.0X";

    public static final String PLAY_SPEED_STR_FORTH = "1.25X";

    public static final String PLAY_SPEED_STR_FIFTH = "1.5X";

    public static final String PLAY_SPEED_STR_SIXTH = "1.75X";

    public static final String PLAY_SPEED_STR_SEVENTH = "2.0X";

    public static final int GESTURE_MOTION_PROGRESS = 1;

    /**
     * These signs give direction: +1 moves forward and -1 moves back.
     */
    public static final int MIN_FAST_FORWARD = 1;

    public static final int MIN_BACK_FORWARD = -1;

    public static final String REPORT_CMD_PLAY_VIDEO_ONLINE = "play_video_online";

    /**
     * The indexes 0 to 2 pair with the string keys below, for example 1 with "playProgress".
     */
    public static final int CLOUD_VIDEO_FILEID = 0;
    public static final int CLOUD_VIDEO_PLAY_PROGRESS = 1;
    public static final int CLOUD_VIDEO_CURRENT_TIME = 2;
    public static final String CLOUD_VIDEO_FILEIDSTR = "mFileId";
    public static final String CLOUD_VIDEO_PLAY_PROGRESSSTR = "playProgress";
    public static final String CLOUD_VIDEO_CURRENT_TIMESTR = "currentTime";
    public static final String CLOUD_VIDEO_PLAY_PROGRESS_TABLE = "online_video_play_progress";
    /**
     * In Android's manifest convention, a process name that starts with ":" is private to the app.
     */
    public static final String PLAYER_PROCESS = ":player";
}
