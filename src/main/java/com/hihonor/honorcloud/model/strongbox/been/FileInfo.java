/*
 * Carries one file record with an id, file and work type codes, source and destination paths and
 * sizes, a display name, a thumbnail path, a position, card uuid and description, a state code,
 * creation and modification times and a user id. Every field has a plain getter and setter that
 * stores whatever it is given, with no checks or defaults beyond Java's zero and null. The class
 * only holds these values; nothing here reads or changes the files the paths name.
 */
package com.hihonor.honorcloud.model.strongbox.been;

public class FileInfo {
    /**
     * No equals or hashCode is defined, so two records with the same id are still different
     * objects to collections.
     */
    private long id;

    private int fileType;

    private int workType;

    private String srcPath;

    private String destPath;

    private String displayName;

    private long srcSize;

    private long destSize;

    private String thumbPath;

    private int position;

    private String cardUuid;

    private String cardDescription;

    private int fileState;

    private long createTime;

    private long lastModified;

    private String userId;

    @Override
    public String toString() {
        // Sizes the builder at 512 characters up front to fit every field. The id is printed under
        // the label "_id", while all other labels match their field names.
        return new StringBuilder(512)
        .append("FileInfo [_id=").append(id)
        .append(", fileType=").append(fileType)
        .append(", workType=").append(workType)
        .append(", srcPath=").append(srcPath)
        .append(", destPath=").append(destPath)
        .append(", displayName=").append(displayName)
        .append(", srcSize=").append(srcSize)
        .append(", destSize=").append(destSize)
        .append(", thumbPath=").append(thumbPath)
        .append(", position=").append(position)
        .append(", cardUuid=").append(cardUuid)
        .append(", cardDescription=").append(cardDescription)
        .append(", fileState=")
        .append(fileState).append(", createTime=")
        .append(createTime).append(", lastModified=")
        .append(lastModified).append(", userId=")
        .append(userId).append("]").toString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getSrcSize() {
        return srcSize;
    }

    public void setSrcSize(long srcSize) {
        this.srcSize = srcSize;
    }

    public long getDestSize() {
        return destSize;
    }

    public void setDestSize(long destSize) {
        this.destSize = destSize;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCardUuid() {
        return cardUuid;
    }

    public void setCardUuid(String cardUuid) {
        this.cardUuid = cardUuid;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * This accessor pair is named getUserID and setUserID, not getUserId.
     */
    public String getUserID() {
        return userId;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }
}
