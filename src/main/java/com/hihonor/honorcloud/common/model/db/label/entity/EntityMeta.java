package com.hihonor.honorcloud.common.model.db.label.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the metadata table: a file that the cloud sync tracks (path, parent, cloud guid, size,
 * modify time, dirty and sync status), as AppDatabase creates it and RoomMetaDao reads it.
 */
@Entity(tableName = EntityMeta.TABLE_NAME)
public class EntityMeta {

    public static final String TABLE_NAME = "metadata";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_UUD = "uud";

    public static final String COLUMN_GUID = "guid";

    public static final String COLUMN_CLOUD_NAME = "cloud_name";

    public static final String COLUMN_FILE_PATH = "file_path";

    public static final String COLUMN_PARENT_PATH = "parent_path";

    public static final String COLUMN_THUMBNAIL = "thumbnail";

    public static final String COLUMN_IS_DIR = "is_dir";

    public static final String COLUMN_MIME_TYPE = "mime_type";

    public static final String COLUMN_SIZE = "size";

    public static final String COLUMN_MODIFY_TIME = "modify_time";

    public static final String COLUMN_HASH = "hash";

    public static final String COLUMN_VERSION = "version";

    public static final String COLUMN_DIRTY = "dirty";

    public static final String COLUMN_RECYCLE_TIME = "recycleTime";

    public static final String COLUMN_STATUS = "status";

    public static final String COLUMN_RESERVED1 = "reserved1";

    public static final String COLUMN_RESERVED2 = "reserved2";

    public static final String COLUMN_RESERVED3 = "reserved3";

    public static final String COLUMN_RESERVED4 = "reserved4";

    public static final String COLUMN_RESERVED5 = "reserved5";

    public static final String COLUMN_RESERVED6 = "reserved6";

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_ID)
    private Integer id;

    @ColumnInfo(name = COLUMN_UUD)
    private String uud;

    @ColumnInfo(name = COLUMN_GUID)
    private String guid;

    @ColumnInfo(name = COLUMN_CLOUD_NAME)
    private String cloudName;

    @NonNull
    @ColumnInfo(name = COLUMN_FILE_PATH)
    private String filePath;

    @NonNull
    @ColumnInfo(name = COLUMN_PARENT_PATH)
    private String parentPath;

    @ColumnInfo(name = COLUMN_THUMBNAIL)
    private String thumbnail;

    @ColumnInfo(name = COLUMN_IS_DIR)
    private Integer isDir;

    @ColumnInfo(name = COLUMN_MIME_TYPE)
    private String mimeType;

    @ColumnInfo(name = COLUMN_SIZE)
    private Long size;

    @ColumnInfo(name = COLUMN_MODIFY_TIME)
    private Long modifyTime;

    @ColumnInfo(name = COLUMN_HASH)
    private String hash;

    @ColumnInfo(name = COLUMN_VERSION)
    private Integer version;

    @ColumnInfo(name = COLUMN_DIRTY)
    private Integer dirty;

    @ColumnInfo(name = COLUMN_RECYCLE_TIME)
    private Long recycleTime;

    @ColumnInfo(name = COLUMN_STATUS)
    private Integer status;

    @ColumnInfo(name = COLUMN_RESERVED1)
    private String reserved1;

    @ColumnInfo(name = COLUMN_RESERVED2)
    private String reserved2;

    @ColumnInfo(name = COLUMN_RESERVED3)
    private String reserved3;

    @ColumnInfo(name = COLUMN_RESERVED4)
    private Integer reserved4;

    @ColumnInfo(name = COLUMN_RESERVED5)
    private Integer reserved5;

    @ColumnInfo(name = COLUMN_RESERVED6)
    private Integer reserved6;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUud(String uud) {
        this.uud = uud;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setCloudName(String cloudName) {
        this.cloudName = cloudName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Integer getIsDir() {
        return isDir;
    }

    public void setIsDir(Integer isDir) {
        this.isDir = isDir;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getDirty() {
        return dirty;
    }

    public void setDirty(Integer dirty) {
        this.dirty = dirty;
    }

    public void setRecycleTime(Long recycleTime) {
        this.recycleTime = recycleTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public void setReserved4(Integer reserved4) {
        this.reserved4 = reserved4;
    }

    public void setReserved5(Integer reserved5) {
        this.reserved5 = reserved5;
    }

    public void setReserved6(Integer reserved6) {
        this.reserved6 = reserved6;
    }
}
