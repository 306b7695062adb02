/*
 * Room entity for a small name/status table, with one row per named item and an integer status.
 * Its CREATE_TABLE builds the same columns as the fields by hand, with item_name and item_status
 * both NOT NULL.
 */
package com.hihonor.honorcloud.common.model.db.label.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = EntityTableInfo.TABLE_NAME)
public class EntityTableInfo {

    public static final String TABLE_NAME = "table_info";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_ITEM = "item_name";

    public static final String COLUMN_ITEM_STATUS = "item_status";

    public static final String COLUMN_RESERVED1 = "reserved1";

    public static final String COLUMN_RESERVED2 = "reserved2";

    public static final String COLUMN_RESERVED3 = "reserved3";

    public static final String COLUMN_RESERVED4 = "reserved4";

    public static final String COLUMN_RESERVED5 = "reserved5";

    public static final String COLUMN_RESERVED6 = "reserved6";

    /**
     * Backtick-quoted DDL, and IF NOT EXISTS lets it run again harmlessly. The reserved columns
     * are nullable TEXT and INTEGER, matching the boxed fields below.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `"+ TABLE_NAME +"` ("
            + "`" + COLUMN_ID + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "`" + COLUMN_ITEM + "` TEXT NOT NULL, "
            + "`" + COLUMN_ITEM_STATUS + "` INTEGER NOT NULL, "
            + " `" + COLUMN_RESERVED1 + "` TEXT, "
            + " `" + COLUMN_RESERVED2 + "` TEXT,"
            + " `" + COLUMN_RESERVED3 + "` TEXT,"
            + " `" + COLUMN_RESERVED4 + "` INTEGER,"
            + " `" + COLUMN_RESERVED5 + "` INTEGER,"
            + " `" + COLUMN_RESERVED6 + "` INTEGER"
            + ")";

    // 自增主键
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    public transient int id;

    //  条目名称
    @NonNull
    @ColumnInfo(name = COLUMN_ITEM)
    public String item;

    // 条目状态
    @NonNull
    @ColumnInfo(name = COLUMN_ITEM_STATUS)
    public int status;

    //预留字段
    @ColumnInfo(name = COLUMN_RESERVED1)
    public String reserved1;

    @ColumnInfo(name = COLUMN_RESERVED2)
    public String reserved2;

    @ColumnInfo(name = COLUMN_RESERVED3)
    public String reserved3;

    @ColumnInfo(name = COLUMN_RESERVED4)
    public Integer reserved4;

    @ColumnInfo(name = COLUMN_RESERVED5)
    public Integer reserved5;

    @ColumnInfo(name = COLUMN_RESERVED6)
    public Integer reserved6;

}
