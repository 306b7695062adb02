/*
 * Extends FileItem with the extra state a cloud file row keeps: ids, versions, cache and upload
 * status, recycle, dirty and offline flags, and thumbnail links. An object starts empty, is filled
 * from a FileCache by the converting constructor, or is copied field by field by copyFileModel.
 * instanceToCV then writes it out as ContentValues keyed by column name. getFileId and getSrcPath,
 * with their setters, are overridden to use fileId2 and srcPath2, so the conversions and accessors
 * all go through those fields. hashCode is built from file name, parent and size.
 */
package app.cloudfile;

import android.content.ContentValues;

import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;

import app.filecache.FileCache;
import model.FileItem;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

/**
 * 文件模型
 */
public class FileModel extends FileItem implements Serializable {
    /**
     * Fixed so that adding fields keeps the same serialization version id; changing it makes
     * earlier serialized objects unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Created once at class load from the locale then in effect and shared by every user; a later
     * locale change is not picked up.
     */
    public static Collator collator = Collator.getInstance(Locale.getDefault());
    /**
     * -1 until set; the FileCache constructor leaves it there, while copyFileModel carries it
     * over.
     */
    public long syncTime = -1;

    public int cacheStatus;
    public String contentVersion;
    public String fileId2;
    public String lastViewTime;
    public String lcdPath;
    public String localSha256;
    public int opType;
    public String preFileId;
    public String srcPath2;
    public int uploadStatus;
    public boolean dirty;
    public boolean offline;
    public boolean recycled;
    public boolean directlyRecycled;
    public String thumbnailDownloadLink;
    public String smallThumbnailDownloadLink;
    public boolean downloadFromSearch;

    public FileModel() {
    }

    /**
     * Fills only what FileCache supplies: its getId goes to localId and getFileId to fileId2,
     * while syncTime, statuses, versions and links keep their defaults.
     */
    public FileModel(FileCache file) {
        this.fileId2 = file.getFileId();
        this.fileName = file.getFileName();
        this.fileCategory = file.getFileCategory();
        this.fileType = file.getFileType();
        this.thumbnailPath = file.getThumbnailPath();
        this.cachePath = file.getCachePath();
        // 1000L forces long arithmetic, so the scaled value cannot overflow int before formatting.
        this.modifyTime = TimeUtil.formatLocalizedDateTime(file.getDateModify() * 1000L);
        this.downloaded = file.isDownloaded();
        this.fileSize = file.getFileSize();
        this.localId = file.getId();
        this.isFromDalneTia = file.isFromDalneTia();
        this.fileParent = file.getFileParent();
        this.fileSha256 = file.getFileSHA256();
        this.cloudDirectory = file.isDirectory();
        this.localFile = file.getFile();
        this.fromSearch = file.isFromSearch();
        this.cloudFileType = file.getCloudFileType();
    }

    /**
     * Reads only from the argument, never from this, and returns a new object with fields assigned
     * one by one, so references are shared. lcdPath, preFileId, downloadFromSearch,
     * onLineViewLink, inDatabase, cloudExist, cloudVersion and localModifyTime are not copied and
     * keep their defaults. instanceToCV on a copy therefore writes defaults for the ones it
     * stores.
     */
    public FileModel copyFileModel(FileModel model) {
        FileModel fo = new FileModel();
        fo.localId = model.localId;
        fo.fileId2= model.fileId2;
        fo.fileName = model.fileName;
        fo.fileSize = model.fileSize;
        fo.fileSha256 = model.fileSha256;
        fo.fileMd5 = model.fileMd5;
        fo.modifyTime = model.modifyTime;
        fo.recycledTime = model.recycledTime;
        fo.fileParent = model.fileParent;
        fo.fileParentLocalId = model.fileParentLocalId;
        fo.cloudDirectory = model.cloudDirectory;
        fo.recycled = model.recycled;
        fo.directlyRecycled = model.directlyRecycled;
        fo.cloudFileType = model.cloudFileType;
        fo.dirCount = model.dirCount;
        fo.fileCount = model.fileCount;
        fo.fileCategory = model.fileCategory;
        fo.srcPath2= model.srcPath2;
        fo.syncTime = model.syncTime;
        fo.contentVersion = model.contentVersion;
        fo.nameForSort = model.nameForSort;
        fo.lastViewTime = model.lastViewTime;
        fo.cacheStatus = model.cacheStatus;
        fo.uploadStatus = model.uploadStatus;
        fo.cachePath = model.cachePath;
        fo.localSha256 = model.localSha256;
        fo.thumbnailPath = model.thumbnailPath;
        fo.opType = model.opType;
        fo.dirty = model.dirty;
        fo.offline = model.offline;
        fo.getedInfo = model.getedInfo;
        fo.isFromDalneTia = model.isFromDalneTia;
        fo.thumbnailDownloadLink = model.thumbnailDownloadLink;
        fo.smallThumbnailDownloadLink = model.smallThumbnailDownloadLink;
        fo.fromSearch = model.fromSearch;
        // downloaded goes through the accessors rather than a field.
        fo.setDownloaded(model.isDownloaded());
        return fo;
    }

    public int getCacheStatus() {
        return this.cacheStatus;
    }

    public String getContentVersion() {
        return this.contentVersion;
    }

    /**
     * Reads fileId2, the same field setFileId writes, rather than whatever FileItem stores.
     */
    @Override
    public String getFileId() {
        return this.fileId2;
    }

    public String getLastViewTime() {
        return this.lastViewTime;
    }

    public String getLcdPath() {
        return this.lcdPath;
    }

    public String getLocalSha256() {
        return this.localSha256;
    }

    public int getOpType() {
        return this.opType;
    }

    public String getPreFileId() {
        return this.preFileId;
    }

    public String getSmallThumbnailDownloadLink() {
        return smallThumbnailDownloadLink;
    }

    /**
     * Backed by srcPath2, paired with setSrcPath, and used by instanceToCV for the srcPath column.
     */
    @Override
    public String getSrcPath() {
        return this.srcPath2;
    }

    public String getThumbnailDownloadLink() {
        return thumbnailDownloadLink;
    }

    public int getUploadStatus() {
        return this.uploadStatus;
    }

    /**
     * Each key is a column name. fileId and srcPath come through the overridden getters, and unset
     * string fields such as lcdPath are put as null values.
     */
    public ContentValues instanceToCV() {
        ContentValues v = new ContentValues();
        v.put("fileId", getFileId());
        v.put("fileName", getFileName());
        // The nameForSort column receives the file name, not the nameForSort field.
        v.put("nameForSort", getFileName());
        v.put("fileSize", getFileSize());
        v.put("fileSha256", getFileSHA256());
        v.put("fileMd5", getFileMD5());
        v.put("modifyTime", getModifyTime());
        v.put("fileParent", getFileParent());
        v.put("_fileParentId", getFileParentLocalId());
        // The table stores each flag as 0 for true and 1 for false (CloudFileDatabase.buildFileModel).
        v.put("isDirectory", isCloudDirectory() ? 0 : 1);
        v.put("isRecycled", recycled ? 0 : 1);
        v.put("directlyRecycled", directlyRecycled ? 0 : 1);
        v.put("isDirty", dirty ? 0 : 1);
        v.put("isCloudExist", cloudExist ? 0 : 1);
        // The fileType column gets getCloudFileType(), not the fileType that the FileCache
        // constructor sets.
        v.put("fileType", getCloudFileType());
        v.put("fileCategory", getFileCategory());
        v.put("srcPath", getSrcPath());
        // cloudVersion is 0 unless setCloudVersion ran.
        v.put("version", cloudVersion);
        v.put("contentVersion", contentVersion);
        v.put("lastViewTime", lastViewTime);
        v.put("cacheStatus", cacheStatus);
        v.put("uploadStatus", uploadStatus);
        v.put("cachePath", getCachePath());
        v.put("localSha256", localSha256);
        v.put("lcdPath", lcdPath);
        v.put("thumbnailPath", getThumbnailPath());
        v.put("opType", opType);
        v.put("localModifyTime", localModifyTime);
        v.put("onLineViewLink", getOnLineViewLink());
        v.put("smallThumbnailDownloadLink", smallThumbnailDownloadLink);
        return v;
    }

    public boolean isDirectlyRecycled() {
        return directlyRecycled;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    /**
     * Separate from fromSearch, which the FileCache constructor sets; instanceToCV does not write
     * it.
     */
    public boolean isDownloadFromSearch() {
        return this.downloadFromSearch;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public void setContentVersion(String contentVersion) {
        this.contentVersion = contentVersion;
    }

    public void setDirectlyRecycled(boolean dr) {
        this.directlyRecycled = dr;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setDownloadFromSearch(boolean fromSearch) {
        downloadFromSearch = fromSearch;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId2= fileId;
    }

    public void setLastViewTime(String lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public void setLcdPath(String lcdPath) {
        this.lcdPath = lcdPath;
    }

    public void setLocalSha256(String localSha256) {
        this.localSha256 = localSha256;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setPreFileId(String preFileId) {
        this.preFileId = preFileId;
    }

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    public void setSmallThumbnailDownloadLink(String smallThumbnailDownloadLink) {
        this.smallThumbnailDownloadLink = smallThumbnailDownloadLink;
    }

    @Override
    public void setSrcPath(String srcPath) {
        this.srcPath2 = srcPath;
    }

    public void setThumbnailDownloadLink(String thumbnailDownloadLink) {
        this.thumbnailDownloadLink = thumbnailDownloadLink;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    /**
     * Multiply-by-31 chain over file name, parent and size, with null counting 0 and the long size
     * folded to an int by XOR of its high and low halves. Example: null name, null parent and size
     * 0 give 31, then 961, then 29791.
     */
    @Override
    public int hashCode() {
        int result = 1;
        final String fileName = getFileName();
        final String fileParent = getFileParent();
        final long fileSize = getFileSize();
        result = (fileName == null ? 0 : fileName.hashCode()) + result * 31;
        result = result * 31 + (fileParent == null ? 0 : fileParent.hashCode());
        // Example: size 4294967297 (2^32 + 1) XORed with its high half 1 leaves 2^32, which the
        // int cast turns into 0.
        result = (int) (fileSize ^ (fileSize >>> 32)) + result * 31;
        return result;
    }

    /**
     * Drive-side state a row of the cloud file table carries: the online view link, whether the
     * row is stored and still exists in the cloud, and the cloud version and local modify time.
     */
    public String onLineViewLink;
    /**
     * Kept on the object only; instanceToCV writes no column for it.
     */
    public boolean inDatabase;
    /**
     * Stored in the isCloudExist column and reached through getIsCloudExist and setIsCloudExist.
     */
    public boolean cloudExist;
    public long cloudVersion;
    public String localModifyTime;

    public String getOnLineViewLink() {
        return onLineViewLink;
    }

    public void setOnLineViewLink(String onLineViewLink) {
        this.onLineViewLink = onLineViewLink;
    }

    public boolean isInDatabase() {
        return inDatabase;
    }

    public void setInDatabase(boolean inDatabase) {
        this.inDatabase = inDatabase;
    }

    public boolean getIsCloudExist() {
        return cloudExist;
    }

    public void setIsCloudExist(boolean cloudExist) {
        this.cloudExist = cloudExist;
    }

    public void setCloudVersion(long cloudVersion) {
        this.cloudVersion = cloudVersion;
    }

    public void setLocalModifyTime(String localModifyTime) {
        this.localModifyTime = localModifyTime;
    }

    public static final class Builder {

    }

}
