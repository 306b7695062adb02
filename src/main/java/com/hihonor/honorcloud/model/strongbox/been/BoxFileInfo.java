/*
 * Holds one file record: its original and current size, path and modification time, card,
 * thumbnail and user details, all set and read through plain accessors. Instances sort by the sort
 * type read from the User singleton on every comparison: by original path with locale collation,
 * by original size, or by original last-modified time, with ties broken by path. Equality and hash
 * use only the id, so two records with the same id are equal even if every other field differs.
 */
package com.hihonor.honorcloud.model.strongbox.been;

import android.icu.text.Collator;

import com.hihonor.honorcloud.common.model.User;

import java.util.Locale;

public class BoxFileInfo implements Comparable<BoxFileInfo> {
    private long id;

    private int encryptType;

    /**
     * Compared by compareTo when the sort type is 2.
     */
    private long orignSize;

    private long curSize;

    /**
     * Compared by compareTo under any sort type other than 0, 1 or 2.
     */
    private long orignLastModified;

    private String orignPath;

    private String originCardDes;

    private String curPath;

    private String thumbnailPath;

    private String description;

    private String uuid;

    private String rootPath;
    /**
     * Exposed through getUserID and setUserID.
     */
    private String userId;

    private int position;

    private String storagePath;

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public long getCurSize() {
        return curSize;
    }

    public void setCurSize(long curSize) {
        this.curSize = curSize;
    }

    public String getCurPath() {
        return curPath;
    }

    public void setCurPath(String curPath) {
        this.curPath = curPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getUserID() {
        return userId;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }

    public String getOriginCardDes() {
        return originCardDes;
    }

    public void setOriginCardDes(String originCardDes) {
        this.originCardDes = originCardDes;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrignSize(long orignSize) {
        this.orignSize = orignSize;
    }

    public void setOrignLastModified(long orignLastModified) {
        this.orignLastModified = orignLastModified;
    }

    public void setOrignPath(String orignPath) {
        this.orignPath = orignPath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        // Leaves out uuid, description, rootPath, position and storagePath, so two records can
        // print the same yet hold different values in those fields.
        return "BoxFileInfo [id=" + id + ", encryptType=" + encryptType
                + ", orignSize=" + orignSize + ", curSize=" + curSize
                + ", orignLastModified=" + orignLastModified + ", orignPath="
                + orignPath + ", originCardDes=" + originCardDes + ", curPath="
                + curPath + ", thumbnailPath=" + thumbnailPath + ", userId=" + userId
                + "]";
    }

    public String getOrignPath() {
        return orignPath;
    }

    public long getOrignSize() {
        return orignSize;
    }

    public long getOrignLastModified() {
        return orignLastModified;
    }

    /**
     * Reads the sort type again on every call, so a sort stays consistent only if that type does
     * not change while it runs. Types 0 and 1 compare original paths with a Collator for the
     * default locale, type 2 compares original sizes, and any other value compares original
     * last-modified times. A tie on size or time falls back to the path comparison, e.g. two
     * 4096-byte files under type 2 end up ordered by path.
     */
    @Override
    public int compareTo(BoxFileInfo another) {

        int flag = 1;

        // Built fresh on each comparison, so it follows the default locale in effect at that
        // moment.
        Collator source = Collator.getInstance(Locale.getDefault());
        switch (User.getInstance().getSortType()) {
            case 0:
            case 1:
                flag = source.compare(getOrignPath(), another.getOrignPath());
                break;
            case 2:
                long orignSize = getOrignSize();
                long anotherOrigSize = another.getOrignSize();
                if (orignSize == anotherOrigSize) {
                    flag = 0;
                } else if (orignSize > anotherOrigSize) {
                    flag = 1;
                } else {
                    flag = -1;
                }
                break;
            default:
                long fileLastModified = getOrignLastModified();
                long anotherFileLastModified = another.getOrignLastModified();
                if (fileLastModified == anotherFileLastModified) {
                    flag = 0;
                } else if (fileLastModified > anotherFileLastModified) {
                    flag = 1;
                } else {
                    flag = -1;
                }
        }

        // For types 0 and 1 this repeats the path comparison already made, which again gives 0.
        if (flag == 0) {
            flag = source.compare(getOrignPath(), another.getOrignPath());
        }

        return flag;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact class, so a subclass instance never equals a BoxFileInfo even when
        // the ids match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        BoxFileInfo other = (BoxFileInfo) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

}
