/*
 * Room entity for one bookmarked file, stored in the bookmark table and read and written through
 * BookMarkDao. Besides the path, name, type and time, it carries sync fields: version, guid and a
 * dirty flag that starts at 1. The raw CREATE_TABLE string builds the table by hand with
 * single-quoted identifiers, and "if not exists" makes re-running it a no-op.
 */
package com.hihonor.honorcloud.common.model.db.label.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 书签bookmark数据库entity
 */
@Entity(tableName = EntityBookMark.TABLE_NAME)
public class EntityBookMark {

    /**
     * Same name that BookMarkDao hardcodes in its SQL, so renaming it means editing those queries
     * too.
     */
    public static final String TABLE_NAME = "bookmark";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_FILE_NAME = "file_name";

    public static final String COLUMN_FILE_PATH = "file_path";

    public static final String COLUMN_FILE_TYPE = "file_type";

    public static final String COLUMN_DATE_MODIFIED = "date_modified";

    public static final String COLUMN_VERSION = "version";

    public static final String COLUMN_GUID = "guid";

    public static final String COLUMN_DIRTY = "dirty";

    public static final String COLUMN_RESERVED1 = "reserved1";

    public static final String COLUMN_RESERVED2 = "reserved2";

    public static final String COLUMN_RESERVED3 = "reserved3";

    public static final String COLUMN_RESERVED4 = "reserved4";

    public static final String COLUMN_RESERVED5 = "reserved5";

    public static final String COLUMN_RESERVED6 = "reserved6";

    /**
     * Builds the DDL by concatenation. With the column constants above, it yields statements like
     * 'file_name' TEXT NOT NULL.
     */
    public static final String CREATE_TABLE = "CREATE TABLE if not exists "
            + "'"+ TABLE_NAME + "' ("
            + "'" + COLUMN_ID + "'" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "'" + COLUMN_FILE_NAME + "'" + " TEXT NOT NULL,"
            + "'" + COLUMN_FILE_PATH + "'" + " TEXT NOT NULL,"
            + "'" + COLUMN_FILE_TYPE + "'" + " TEXT,"
            + "'" + COLUMN_DATE_MODIFIED + "'" + " INTEGER,"
            + "'" + COLUMN_RESERVED1 + "'" + " TEXT,"
            + "'" + COLUMN_RESERVED2 + "'" + " TEXT,"
            + "'" + COLUMN_RESERVED3 + "'" + " TEXT,"
            + "'" + COLUMN_RESERVED4 + "'" + " INTEGER,"
            + "'" + COLUMN_RESERVED5 + "'" + " INTEGER,"
            + "'" + COLUMN_RESERVED6 + "'" + " INTEGER)";

    // 自增主键
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    public transient int id;

    //  文件名称
    @NonNull
    @ColumnInfo(name = COLUMN_FILE_NAME)
    public String fileName;

    // 文件路径
    @NonNull
    @ColumnInfo(name = COLUMN_FILE_PATH)
    public String filePath;

    /**
     * 文件类型
     */
    @ColumnInfo(name = COLUMN_FILE_TYPE)
    public String fileType;

    // 修改时间
    @ColumnInfo(name = COLUMN_DATE_MODIFIED)
    public long dateModified;

    // 版本号
    @ColumnInfo(name = COLUMN_VERSION, defaultValue = "0")
    public Integer version = 0;

    // 全局唯一标识
    @ColumnInfo(name = COLUMN_GUID)
    public String guid;

    // 脏标记，数据修改后置为1
    @ColumnInfo(name = COLUMN_DIRTY, defaultValue = "1")
    private Integer dirty = 1;

    //预留字段
    @ColumnInfo(name = COLUMN_RESERVED1)
    public String reserved1;

    @ColumnInfo(name = COLUMN_RESERVED2)
    public String reserved2;

    @ColumnInfo(name = COLUMN_RESERVED3)
    public String reserved3;

    /**
     * Primitive int, so reserved4 to reserved6 read as 0 rather than null when unset.
     */
    @ColumnInfo(name = COLUMN_RESERVED4)
    public int reserved4;

    @ColumnInfo(name = COLUMN_RESERVED5)
    public int reserved5;

    @ColumnInfo(name = COLUMN_RESERVED6)
    public int reserved6;

    public Integer getDirty() {
        return dirty;
    }

    public void setDirty(Integer dirty) {
        this.dirty = dirty;
    }
}
