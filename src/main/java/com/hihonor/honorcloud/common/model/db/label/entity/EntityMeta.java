package com.hihonor.honorcloud.common.model.db.label.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the metadata table: a file or folder known to the cloud sync, keyed by its path.
 */
@Entity(tableName = EntityMeta.TABLE_NAME)
public class EntityMeta {

    public static final String TABLE_NAME = "metadata";

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Integer id;

    @ColumnInfo(name = "uud")
    private String uud;

    @ColumnInfo(name = "guid")
    private String guid;

    @ColumnInfo(name = "cloud_name")
    private String cloudName;

    @NonNull
    @ColumnInfo(name = "file_path")
    private String filePath;

    @NonNull
    @ColumnInfo(name = "parent_path")
    private String parentPath;

    @ColumnInfo(name = "thumbnail")
    private String thumbnail;

    @ColumnInfo(name = "is_dir")
    private Integer isDir;

    @ColumnInfo(name = "mime_type")
    private String mimeType;

    @ColumnInfo(name = "size")
    private Long size;

    @ColumnInfo(name = "modify_time")
    private Long modifyTime;

    @ColumnInfo(name = "hash")
    private String hash;

    @ColumnInfo(name = "version")
    private Integer version;

    @ColumnInfo(name = "dirty")
    private Integer dirty;

    @ColumnInfo(name = "recycleTime")
    private Long recycleTime;

    @ColumnInfo(name = "status")
    private Integer status;

    @ColumnInfo(name = "reserved1")
    private String reserved1;

    @ColumnInfo(name = "reserved2")
    private String reserved2;

    @ColumnInfo(name = "reserved3")
    private String reserved3;

    @ColumnInfo(name = "reserved4")
    private Integer reserved4;

    @ColumnInfo(name = "reserved5")
    private Integer reserved5;

    @ColumnInfo(name = "reserved6")
    private Integer reserved6;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUud() {
        return uud;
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

    public String getCloudName() {
        return cloudName;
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

    public String getHash() {
        return hash;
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

    public Long getRecycleTime() {
        return recycleTime;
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

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public Integer getReserved4() {
        return reserved4;
    }

    public void setReserved4(Integer reserved4) {
        this.reserved4 = reserved4;
    }

    public Integer getReserved5() {
        return reserved5;
    }

    public void setReserved5(Integer reserved5) {
        this.reserved5 = reserved5;
    }

    public Integer getReserved6() {
        return reserved6;
    }

    public void setReserved6(Integer reserved6) {
        this.reserved6 = reserved6;
    }
}
