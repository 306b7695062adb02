/*
 * Names, SQL and codes for a cache of recent files: a content URI for the item table, column
 * names, a projection for media queries, CREATE TABLE statements for an item table and a group
 * table, media type codes, a selection fragment and file check modes. The COLUMN_ strings repeat
 * the column names written literally in CREATE_RECENT_DB_ITEM_TABLE, so renaming a column means
 * editing both places. The class holds only constants and keeps no state.
 */
package com.hihonor.honorcloud.common.constants.db;

import android.net.Uri;
import android.provider.MediaStore;

public class RecentDbItemTableContants {
    public static final int MSG_REFRESH_RECENT_TABLE = 100;
    public static final int MSG_RECENT_TABLE_UPGRADED = 101;
    public static final int MSG_RECENT_TABLE_NEED_REFREHED = 102;
    public static final String TABLE_NAME = "table_recent_item";
    /**
     * Number of recent cards that make up one page.
     */
    public static final int RECENT_DATA_CARDS_PER_PAGE_SIZE = 10;
    /**
     * The path segment is TABLE_NAME, so the URI ends in the same table_recent_item name that the
     * CREATE statement below uses.
     */
    public static final Uri ITEM_TABLE_URI =
            Uri.parse("content://com.hihonor.honorcloud.filemanager.recentfileprovider/"
                    + TABLE_NAME);

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_RID = "_rid";
    public static final String COLUMN_GROUP_ID = "group_id";
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN_PARENT_PATH = "parent_path";
    public static final String COLUMN_MIME_TYPE = "mime_type";
    // specical value: OTHER_TYPE = 0;IMG_TYPE = 1;AQUDIO_TYPE = 2;VIDEO_TYPE = 3;
    public static final String COLUMN_MEDIA_TYPE = "media_type";
    public static final String COLUMN_PKG = "package";
    public static final String COLUMN_ADDED_DATE = "date_added";
    public static final String COLUMN_MODIFIED_DATE = "date_modified";
    public static final String GENERATION_MODIFIED_DATE = "generation_modified";
    public static final String GENERATION_ADDED_DATE = "generation_added";
    public static final String COLUMN_DATE_TAKEN = "datetaken";
    public static final String COLUMN_DELETE = "deleted";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_FILE_NAME = "file_name";
    public static final String COLUMN_IS_CLOUD = "is_cloud";
    public static final String COLUMN_FILE_SIZE = "file_size";
    public static final String COLUMN_FILE_THUMBNAIL_PATH = "file_thumbnail_path";
    public static final String COLUMN_CACHE_PATH = "cache_path";
    public static final String COLUMN_CLOUD_FILE_ID = "cloud_file_id";
    public static final String COLUMN_CLOUD_LOCAL_ID = "cloud_local_id";
    public static final String COLUMN_CLOUD_STATUS = "cloud_status";


    /**
     * Array order fixes the column index of each field in a cursor built from this projection:
     * index 0 is _ID, index 1 is the DATA column and index 8 is SIZE. Inserting an entry shifts
     * every index after it.
     */
    public  static final String[] RECENT_SHORT_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            COLUMN_MODIFIED_DATE,
            COLUMN_MIME_TYPE,
            COLUMN_MEDIA_TYPE,
            GENERATION_ADDED_DATE,
            GENERATION_MODIFIED_DATE,
            COLUMN_DURATION,
            MediaStore.Files.FileColumns.SIZE};


    /**
     * IF NOT EXISTS lets this run against a database that already has the table without failing.
     * The table name here is a literal and has no constant of its own.
     */
    public static final String CREATE_RECENT_GROUP_TABLE = "CREATE TABLE IF NOT EXISTS "
            + "table_recent_group ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "file_path TEXT,"
            + "app_pkg TEXT,"
            + "file_type INTEGER,"
            + "primary_directory TEXT,"
            + "date_added INTEGER,"
            + "card_is_cloud INTEGER,"
            + "card_date_modified INTEGER );";

    /**
     * COLLATE NOCASE makes comparisons on file_path ignore ASCII case, so "/A/b.jpg" equals
     * "/a/B.JPG". Because of IF NOT EXISTS, adding a column to this text does not change a table
     * that already exists.
     */
    public static final String CREATE_RECENT_DB_ITEM_TABLE = "CREATE TABLE IF NOT EXISTS "
            + "table_recent_item ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "_rid INTEGER,"
                + "group_id INTEGER,"
                + "file_path TEXT COLLATE NOCASE,"
                + "parent_path TEXT,"
                + "mime_type TEXT, "
                + "media_type INTEGER, "
                + "package TEXT, "
                + "date_added INTEGER, "
                + "date_modified INTEGER, "
                + "generation_added INTEGER, "
                + "generation_modified INTEGER, "
                + "datetaken INTEGER, "
                + "deleted INTEGER, "
                + "duration INTEGER, "
                + "file_name TEXT, "
                + "is_cloud INTEGER,"
                + "file_size INTEGER,"
                + "file_thumbnail_path TEXT,"
                + "cache_path TEXT,"
                + "cloud_file_id TEXT,"
                + "cloud_local_id INTEGER,"
                + "cloud_status INTEGER );";
    /**
     * File name of the marker that excludes a folder from media scanning.
     */
    public static final String NOMEDIA = ".nomedia";

    /**
     * These codes match the values listed in the comment above COLUMN_MEDIA_TYPE; 0, the other
     * type, has no constant here.
     */
    public static final int MEDIA_IMG = 1;
    public static final int MEDIA_AUDIO = 2;
    public static final int MEDIA_VIDEO = 3;
    /**
     * The fragment starts with " OR ", so it can only be appended to an existing WHERE clause.
     * Each underscore in a LIKE pattern matches exactly one character, so the run of 32
     * underscores matches a directory name of exactly 32 characters. The mime_type test limits the
     * match to video/ types, and the parentheses make the whole test OR in as one unit.
     */
    public static final String WECHAT_VIDEO_SELECTION = " OR (_data like " +
            "\'%/tencent/MicroMsg/________________________________/video/%\' " +
            "and mime_type like \'video/%\') ";
    /**
     * MediaStore Files URI for the "external" volume.
     */
    public static final Uri MEDIA_FILE_URI = MediaStore.Files.getContentUri("external");
    /**
     * The modes only name a choice; no behaviour is attached to them here.
     */
    public enum CheckFileMode {
        NO_CHECK,
        FIRST_PAGE_CHECK,
        NEED_CHECK,
    }

}
