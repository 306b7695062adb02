/*
 * Room entity for a user label, with name, color, sort order, a uuid other tables refer to, and
 * the same version/guid/dirty sync fields as the other entities. Unlike EntityBookMark and
 * EntityLabelItem, it has no hand-written CREATE_TABLE, so its table comes only from the Room
 * schema.
 */
package com.hihonor.honorcloud.common.model.db.label.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = EntityLabel.TABLE_NAME)
public class EntityLabel {

    public static final String TABLE_NAME = "label";

    public static final String COLUMN_ID = "_id";

    /**
     * MetaDao matches this column with LIKE against the search text.
     */
    public static final String COLUMN_LABEL_NAME = "label_name";

    public static final String COLUMN_LABEL_COLOR = "label_color";

    public static final String COLUMN_LABEL_SORT = "label_sort";

    /**
     * MetaDao looks for this value as a substring of label_item.label_uuid_list to decide which
     * files carry the label.
     */
    public static final String COLUMN_UUID = "uuid";

    public static final String COLUMN_GUID = "guid";

    public static final String COLUMN_DIRTY = "dirty";

    public static final String COLUMN_CREATE_TIME = "create_time";

    public static final String COLUMN_MODIFY_TIME = "modify_time";

    public static final String COLUMN_LAST_MARK_TIME = "last_mark_time";

    public static final String COLUMN_VERSION = "version";

    public static final String COLUMN_RESERVED1 = "reserved1";

    public static final String COLUMN_RESERVED2 = "reserved2";

    public static final String COLUMN_RESERVED3 = "reserved3";

    public static final String COLUMN_RESERVED4 = "reserved4";

    public static final String COLUMN_RESERVED5 = "reserved5";

    public static final String COLUMN_RESERVED6 = "reserved6";

    // 自增主键
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    public transient int id;

    //  标签名称
    @NonNull
    @ColumnInfo(name = COLUMN_LABEL_NAME)
    public String labelName;

    // 标签颜色
    @NonNull
    @ColumnInfo(name = COLUMN_LABEL_COLOR)
    public String labelColor;

    // 标签排序
    @ColumnInfo(name = COLUMN_LABEL_SORT)
    public Integer labelSort;

    // 标签唯一标识
    @NonNull
    @ColumnInfo(name = COLUMN_UUID)
    public String uuid;

    // 全局唯一标识
    @ColumnInfo(name = COLUMN_GUID)
    public String guid;

    // 脏标记
    @ColumnInfo(name = COLUMN_DIRTY, defaultValue = "1")
    private Integer dirty = 1;

    // 标签创建时间
    @ColumnInfo(name = COLUMN_CREATE_TIME)
    public long createTime;

    // 标签修改时间
    @ColumnInfo(name = COLUMN_MODIFY_TIME)
    public long modifyTime;

    // 标签最后打标签时间
    @ColumnInfo(name = COLUMN_LAST_MARK_TIME)
    public long lastMarkTime;

    // 版本号
    @ColumnInfo(name = COLUMN_VERSION, defaultValue = "0")
    public Integer version = 0;

    //预留字段
    @ColumnInfo(name = COLUMN_RESERVED1)
    public String reserved1;

    @ColumnInfo(name = COLUMN_RESERVED2)
    public String reserved2;

    @ColumnInfo(name = COLUMN_RESERVED3)
    public String reserved3;

    /**
     * Boxed Integer, so reserved4 to reserved6 can be null, unlike the int fields in
     * EntityBookMark.
     */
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
