/*
 * Carries one file conversion task: source and destination paths and sizes, conversion type, work
 * type, state, display position, the linked card, timestamps and the owning user. Every field is
 * public, and every accessor reads or writes its field as is, with no checks, defaults or derived
 * values. A setter call and a direct field write therefore have the same effect. Callers fill the
 * object field by field, and nothing here requires any field to be set before another is read.
 */
package app.filemodel;

/**
 * 文件任务实体类
 *
 */
public class FileTransferInfo {
    //文件id
    public long id;

    //文件转化（加密/解密）类型
    public int fileType;

    //文件工作类型
    public int workType;

    //源文件路径
    public String srcPath;

    //目的文件路径
    public String destPath;

    //文件显示名称
    public String displayName;

    //转化(加密/解密)前文件尺寸
    public long srcSize;

    //转化(加密/解密)后文件尺寸
    public long destSize;

    //缩略图文件路径
    public String thumbPath;

    //显示排序顺序
    public int position;

    //卡片ID
    public String cardUuid;

    //卡片描述
    public String cardDescription;

    //文件转化(加密/解密)状态
    public int fileState;

    //任务创建时间
    public long createTime;

    //最后更新时间
    public long lastModified;

    //关联用户ID
    public String userId;

    /**
     * Setters keep no invariants; for example setSrcSize(-1) stores -1 and touches no other field.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setSrcSize(long srcSize) {
        this.srcSize = srcSize;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    /**
     * Getters return the stored field; a field never set reads as 0 or null.
     */
    public String getCardDescription() {
        return this.cardDescription;
    }

    public String getCardUuid() {
        return this.cardUuid;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDestPath() {
        return this.destPath;
    }

    public long getDestSize() {
        return this.destSize;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public int getFileState() {
        return this.fileState;
    }

    public int getFileType() {
        return this.fileType;
    }

    public long getId() {
        return this.id;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public int getPosition() {
        return this.position;
    }

    public String getSrcPath() {
        return this.srcPath;
    }

    public long getSrcSize() {
        return this.srcSize;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getWorkType() {
        return this.workType;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public void setCardUuid(String cardUuid) {
        this.cardUuid = cardUuid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public void setDestSize(long destSize) {
        this.destSize = destSize;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String toString() {
        // Builds one line naming every field, starting with the label FileInfo and _id; 512 is
        // only the builder's starting capacity, so longer values still fit. The text includes full
        // paths and the user id as stored.
        return new StringBuilder(512).append("FileInfo [_id=").append(this.id)
                .append(", fileType=").append(this.fileType).append(", workType=")
                .append(this.workType).append(", srcPath=").append(this.srcPath)
                .append(", destPath=").append(this.destPath).append(", displayName=")
                .append(this.displayName).append(", srcSize=").append(this.srcSize)
                .append(", destSize=").append(this.destSize).append(", thumbPath=")
                .append(this.thumbPath).append(", position=").append(this.position).append(", cardUuid=")
                .append(this.cardUuid).append(", cardDescription=").append(this.cardDescription)
                .append(", fileState=").append(this.fileState)
                .append(", createTime=").append(this.createTime).append(", lastModified=")
                .append(this.lastModified).append(", userId=").append(this.userId).append("]")
                .toString();
    }
}
