package app.filemodel;

import android.icu.text.Collator;

import java.util.Locale;

import app.cloudfile.FileListManager;

/**
 * 保险箱文件数据模型类
 *
 */
public class BoxFileInfo implements Comparable<BoxFileInfo> {
    //文件id
    public long id;

    //文件显示名称
    public String displayName;

    //加密类型
    public int encryptType;

    //文件类型
    public int fileType;

    //文件原始大小
    public long orignSize;

    //文件当前大小
    public long curSize;

    //文件原始路径
    public String orignPath;

    //文件当前路径
    public String curPath;

    //文件的备注信息
    public String remark;

    //文件原始最后修改时间
    public long orignLastModified;

    //云空间文件路径
    public String cloudPath;

    //缩略图文件路径
    public String thumbnailPath;

    //文件关联卡片的卡片描述
    public String originCardDes;

    //文件关联卡片的卡片UUID
    public String originCardUuid;

    //用户ID
    public String userId;

    public String salt;

    /**
     * set userID
     *
     * @param userId String
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * set remark
     *
     * @param remark String
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The order depends on FileListManager's sort setting, which is read on every comparison. That
     * setting must not change while a sort is running.
     */
    @Override
    public int compareTo(BoxFileInfo info) {
        int ret;
        // Modes 0 and 1 both compare original paths. Mode 2 compares original size. Mode 3 and any
        // unknown value compare original last-modified time. Every mode sorts ascending.
        switch (FileListManager.getInstance().getSortBy()) {
            case 0:
                // The default-locale collator orders by the device language's rules rather than by
                // raw character codes.
                ret = Collator.getInstance(Locale.getDefault()).
                        compare(getOrignPath(), info.getOrignPath());
                break;
            case 1:
                ret = Collator.getInstance(Locale.getDefault()).
                        compare(getOrignPath(), info.getOrignPath());
                break;
            case 2:
                long fsize = getOrignSize();
                long finfo = info.getOrignSize();
                // Three-way comparison of the longs. For example, sizes 5 and 9 give -1, and equal
                // sizes give 0.
                ret = fsize == finfo ? 0 : fsize > finfo ? 1 : -1;
                break;
            case 3:
            default:
                long ftime = getOrignLastModified();
                long finfotime = info.getOrignLastModified();
                ret = ftime == finfotime ? 0 : ftime > finfotime ? 1 : -1;
                break;
        }
        // Equal sizes or times fall back to the original path. In modes 0 and 1 this runs the same
        // path comparison a second time.
        if (ret == 0) {
            ret = Collator.getInstance(Locale.getDefault()).
                    compare(getOrignPath(), info.getOrignPath());
        }
        return ret;
    }

    /**
     * get the item path.
     *
     * @return the path
     */
    public String getCurPath() {
        return this.curPath;
    }

    /**
     * getCurSize
     *
     * @return long
     */
    public long getCurSize() {
        return this.curSize;
    }

    /**
     * get displayName
     *
     * @return String
     */
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Gets the encrypt type
     *
     * @return int
     */
    public int getEncryptType() {
        return this.encryptType;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // The classes must match exactly. After that, only id decides equality, so two records
        // with the same id are equal even if their paths or sizes differ.
        if (getClass() != object.getClass()) {
            return false;
        }
        BoxFileInfo other = (BoxFileInfo) object;
        return (id == other.id);
    }

    /**
     * getId
     *
     * @return long
     */
    public long getId() {
        return this.id;
    }

    /**
     * getOrignLastModified
     *
     * @return long
     */
    public long getOrignLastModified() {
        return this.orignLastModified;
    }

    /**
     * getOrignPath
     *
     * @return String
     */
    public String getOrignPath() {
        return this.orignPath;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash uses only id, which keeps it consistent with equals. The long is folded to an
        // int by XORing its two halves.
        long id = this.getId();
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    /**
     * get item original size.
     *
     * @return the size
     */
    public long getOrignSize() {
        return this.orignSize;
    }

    /**
     * get file type
     *
     * @return file type
     */
    public int getFileType() {
        return fileType;
    }

    /**
     * get cloud path
     *
     * @return the cloudFile
     */
    public String getCloudPath() {
        return cloudPath;
    }

    /**
     * getThumbnailFile
     *
     * @return thumbnail file
     */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * getRemark
     *
     * @return remark
     */
    public String getRemark() {
        return this.remark;
    }

    /**
     * set the item path.
     *
     * @param curPath the path
     */
    public void setCurPath(String curPath) {
        this.curPath = curPath;
    }

    /**
     * set the size.
     *
     * @param curSize the size
     */
    public void setCurSize(long curSize) {
        this.curSize = curSize;
    }

    /**
     * set displayName.
     *
     * @param displayName String
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * set encryptType
     *
     * @param encryptType int
     */
    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * set id
     *
     * @param id long
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * set Card description
     *
     * @param originCardDes String
     */
    public String getOriginCardDes() {
        return originCardDes;
    }

    public String getOriginCardUuid() {
        return originCardUuid;
    }

    public void setOriginCardUuid(String originCardUuid) {
        this.originCardUuid = originCardUuid;
    }

    public void setOriginCardDes(String originCardDes) {

        this.originCardDes = originCardDes;
    }

    /**
     * set OrignLastModified
     *
     * @param orignLastModified long
     */
    public void setOrignLastModified(long orignLastModified) {
        this.orignLastModified = orignLastModified;
    }

    /**
     * setOrignPath
     *
     * @param orignPath String
     */
    public void setOrignPath(String orignPath) {
        this.orignPath = orignPath;
    }

    /**
     * setOrignSize
     *
     * @param orignSize long
     */
    public void setOrignSize(long orignSize) {
        this.orignSize = orignSize;
    }

    /**
     * set File Type
     *
     * @param fileType file Type
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * setCloudPath
     *
     * @param cloudPath cloud Path
     */
    public void setCloudPath(String cloudPath) {
        this.cloudPath = cloudPath;
    }

    /**
     * set salt
     *
     * @param salt String
     */
    public void setSalt(String salt) {
        this.salt = salt;
    }

    /**
     * set thumbnailFile
     *
     * @param thumbnailPath thumbnail Path
     */
    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public String toString() {
        // The output leaves out displayName, fileType, remark, cloudPath and salt.
        return "BoxFileInfo [id=" + id + ", encryptType="
                + encryptType + ", orignSize=" + orignSize + ", curSize=" + curSize
                + ", orignLastModified=" + orignLastModified + ", orignPath="
                + orignPath + ", originCardDes="
                + originCardDes + ", curPath=" + curPath + ", thumbnailPath=" + thumbnailPath
                + ", userId=" + userId + "]";
    }
}
