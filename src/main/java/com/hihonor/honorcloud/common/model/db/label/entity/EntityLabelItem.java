/*
 * Room entity that links one file path to the labels on it. The labels are held as a single string
 * of label uuids in label_uuid_list, and MetaDao joins it to label by substring match. The
 * hand-written CREATE_TABLE makes file_path UNIQUE, so through that DDL each file has at most one
 * row carrying all its labels. Version, guid, dirty and modifyTime are the sync fields, with dirty
 * starting at 1.
 */
package com.hihonor.honorcloud.common.model.db.label.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 标签item数据库entity
 */
@Entity(tableName = EntityLabelItem.TABLE_NAME)
public class EntityLabelItem {

    public static final String TABLE_NAME = "label_item";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_PARENT_PATH = "parent_path";

    public static final String COLUMN_FILE_PATH = "file_path";

    public static final String COLUMN_VERSION = "version";

    public static final String COLUMN_GUID = "guid";

    public static final String COLUMN_DIRTY = "dirty";

    public static final String COLUMN_MODIFY_TIME = "modify_time";

    /**
     * Read by MetaDao with LIKE '%' || uuid || '%', so any uuid appearing anywhere in this string
     * counts as a match.
     */
    public static final String COLUMN_LABEL_UUID_LIST = "label_uuid_list";

    public static final String COLUMN_RESERVED1 = "reserved1";

    public static final String COLUMN_RESERVED2 = "reserved2";

    public static final String COLUMN_RESERVED3 = "reserved3";

    public static final String COLUMN_RESERVED4 = "reserved4";

    public static final String COLUMN_RESERVED5 = "reserved5";

    public static final String COLUMN_RESERVED6 = "reserved6";

    /**
     * Uses backtick identifiers. With file_path UNIQUE, a second insert for the same path fails
     * with a constraint error instead of adding a row.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `"+ TABLE_NAME +"` ("
            + "`" + COLUMN_ID + "` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "`" + COLUMN_PARENT_PATH + "` TEXT NOT NULL, "
            + "`" + COLUMN_FILE_PATH + "` TEXT UNIQUE NOT NULL, "
            + " `" + COLUMN_LABEL_UUID_LIST + "` TEXT NOT NULL, "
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

    //  文件的父路径
    @NonNull
    @ColumnInfo(name = COLUMN_PARENT_PATH)
    public String parentPath;

    //  文件的路径
    @NonNull
    @ColumnInfo(name = COLUMN_FILE_PATH)
    public String filePath;

    // 版本号
    @ColumnInfo(name = COLUMN_VERSION, defaultValue = "0")
    public Integer version = 0;

    // 全局唯一标识
    @ColumnInfo(name = COLUMN_GUID)
    public String guid;

    // 脏标记
    @ColumnInfo(name = COLUMN_DIRTY, defaultValue = "1")
    private Integer dirty = 1;

    // label-item 修改时间
    @ColumnInfo(name = COLUMN_MODIFY_TIME, defaultValue = "0")
    public Long modifyTime = 0L;

    // 标签uuid列表
    @NonNull
    @ColumnInfo(name = COLUMN_LABEL_UUID_LIST)
    public String labelUuidList;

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

    public Integer getDirty() {
        return dirty;
    }

    public void setDirty(Integer dirty) {
        this.dirty = dirty;
    }

}
